/*
 * Dialog-styled activity that lets the user pick a cover image for a stored device entry, preview
 * it and save it. It reads the entry from the "device" intent extra, previews the stored cover
 * file or a default icon chosen by the entry's type, and keeps the path to save in iconPath.
 * Change image opens a file browser whose result comes back through onActivityResult and replaces
 * iconPath; Reset clears it. OK writes the cover into the entry, updates it in the database, posts
 * it on the "change_icon" event channel and finishes.
 */
package com.selnolia.plex.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.selnolia.plex.R;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.database.DatabaseManager;
import com.selnolia.plex.image.GlideApp;

import java.io.File;

import selnolia.browse.BrowseBuilder;
import selnolia.browse.BrowseUtils;
import selnolia.browse.FileIdentifier;
import selnolia.browse.IdentifyResult;
import selnolia.model.BoxModel;

public class PlexSectionChangePictureDialog extends Activity implements View.OnClickListener {

    private PlexDeviceInfo deviceInfo;
    private ImageView icon;
    /**
     * The path that OK will store; null means an empty cover is stored.
     */
    private String iconPath;
    private String cover = null;
    private String type = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the dialog style applies to the inflated
        // layout.
        setTheme(R.style.activityDialog);
        setContentView(R.layout.dialog_plex_section_change_pic);

        initView();
    }

    private void initView() {
        findViewById(R.id.change_image).setOnClickListener(this);
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        icon = findViewById(R.id.icon);


        deviceInfo = (PlexDeviceInfo) getIntent().getSerializableExtra("device");
        // Without the extra, the buttons are still wired but no icon is loaded and type stays
        // null.
        if (deviceInfo == null) return;

        type = deviceInfo.getType();

        cover = deviceInfo.getCover();
        // OK without a new image keeps the stored cover.
        iconPath = cover;
        if (TextUtils.isEmpty(cover)) {
            initDefaultCover(type);
        } else {
            File file = new File(cover);
            // A stored path whose file no longer exists falls back to the type's default icon, but
            // iconPath still holds that path, so OK keeps it.
            if (file.exists()) {
                GlideApp.with(this)
                        .asBitmap()
                        .placeholder(R.drawable.ic_poster_default)
                        .load(file)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .centerCrop()
                        .into(icon);
            } else {
                initDefaultCover(type);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_image:
                // Request code 1 brings the picked file back through onActivityResult.
                new BrowseBuilder(this).setFilter(9)
                        .setTitle(getString(R.string.select_image))
                        .setName(getString(R.string.filter_name_image))
                        .setVersion(3)
                        .setDevices(31)
                        .setTargets(8)
                        .setClickMode(1)
                        .setRequestCode(1)
                        .browse();
                break;
            case R.id.reset:
                iconPath = null;
                initDefaultCover(type);
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.ok:
                // If the update or the post throws, the error is printed and the activity stays
                // open, so the user can retry or cancel.
                try {
                    if(iconPath==null){
                        // After Reset, or with no cover stored and none picked, the cover is stored
                        // as an empty string, so the default icon is shown on the next open.
                        deviceInfo.setCover("");
                    }else{
                        deviceInfo.setCover(iconPath);
                    }

                    DatabaseManager.getSession().getPlexDeviceInfoDao().update(deviceInfo);
                    LiveEventBus.get("change_icon").post(deviceInfo);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Types other than the five listed leave the icon as it is.
     */
    private void initDefaultCover(String type) {
        switch (type) {
            case "edit":
                icon.setImageResource(R.drawable.home_add);
                break;
            case "movie":
                icon.setImageResource(R.drawable.home_movie);
                break;
            case "show":
                icon.setImageResource(R.drawable.home_tv);
                break;
            case "artist":
                icon.setImageResource(R.drawable.home_none);
                break;
            case "device":
                icon.setImageResource(R.drawable.home_source);
                break;
        }
    }

    /**
     * Removes the file at the given path if it exists, printing and otherwise ignoring any error.
     */
    private void deleteCover(String cover) {
        try {
            if (!TextUtils.isEmpty(cover)) {
                File file = new File(cover);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request and result codes are not checked, so any returned intent is taken as a pick. The
        // identifier is resolved to a file path, which becomes the new iconPath and is previewed
        // at once.
        if (data != null) {
            FileIdentifier identifier = (FileIdentifier) data.getSerializableExtra("identifier");
            IdentifyResult result = BrowseUtils.identify(this, identifier, BoxModel.getModelCode(this));
            iconPath = result.getPath();
            GlideApp.with(this)
                    .asBitmap()
                    .load(iconPath)
                    .placeholder(R.drawable.ic_poster_default)
                    .centerCrop()
                    .into(icon);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
