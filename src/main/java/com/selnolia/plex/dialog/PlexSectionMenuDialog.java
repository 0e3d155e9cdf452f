/*
 * Shows a full-screen dialog for one PlexDeviceInfo item, with a title chosen from the item's type
 * and a cover image. The cover is loaded from a local file through Glide, or falls back to a
 * built-in drawable picked by type. Tapping the change-image control starts
 * PlexSectionChangePictureDialog with the item and closes this dialog. onCreate creates the
 * binding before initView, which reads it, and show() resizes the window once it is shown.
 */
package com.selnolia.plex.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selnolia.plex.R;
import com.selnolia.plex.base.BaseDialog;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.databinding.DialogPlexSectionMenuBinding;
import com.selnolia.plex.image.GlideApp;

import java.io.File;

public class PlexSectionMenuDialog extends BaseDialog implements View.OnClickListener {

    private final Context context;
    private final PlexDeviceInfo deviceInfo;
    private DialogPlexSectionMenuBinding mBinding;

    public PlexSectionMenuDialog(Context context, PlexDeviceInfo deviceInfo) {
        super(context, R.style.changeIconDialog);
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogPlexSectionMenuBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
    }

    private void initView() {
        // The type must not be null, since equals is called on it. The "device" and "edit" types
        // get fixed string resources, and every other type shows the item's own title.
        String type = deviceInfo.getType();
        if(type.equals("device")) {
            mBinding.title.setText(R.string.device);
        }else if(type.equals("edit")) {
            mBinding.title.setText(R.string.edit);
        }else {
            mBinding.title.setText(deviceInfo.getTitle());
        }
        // The cover is treated as a local file path. A null or empty value, or a path with no file
        // behind it, falls back to the drawable for the type.
        String cover = deviceInfo.getCover();
        if (TextUtils.isEmpty(cover)) {
            initDefaultCover(type);
        }else {
            File file = new File(cover);
            if (file.exists()) {
                GlideApp.with(context)
                        .asBitmap()
                        .load(file)
                        .placeholder(R.drawable.ic_poster_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .centerCrop()
                        .into(mBinding.icon);
            }else {
                initDefaultCover(type);
            }
        }
        mBinding.changeImage.setOnClickListener(this);
    }

    /**
     * A type outside these five cases sets no image, so the icon keeps whatever the layout gives
     * it.
     */
    private void initDefaultCover(String type) {
        switch (type) {
            case "movie": mBinding.icon.setImageResource(R.drawable.home_movie); break;
            case "show": mBinding.icon.setImageResource(R.drawable.home_tv); break;
            case "device": mBinding.icon.setImageResource(R.drawable.home_source); break;
            case "artist": mBinding.icon.setImageResource(R.drawable.home_none); break;
            case "edit": mBinding.icon.setImageResource(R.drawable.home_add); break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, PlexSectionChangePictureDialog.class);
        // The whole item goes along under the "device" key, and this dialog is dismissed once the
        // new screen is started.
        intent.putExtra("device", deviceInfo);
        context.startActivity(intent);
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(). MATCH_PARENT in both directions, with centered gravity,
        // makes the dialog cover the whole window.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
