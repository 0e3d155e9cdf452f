/*
 * Lets the user link each folder path that a Plex device reports to a folder picked in a file
 * browser. onCreate parses the device's locations JSON into the list. Clicking a row, or pressing
 * Menu on it, records its path in directoryPath. If no mapping exists for that uuid and path, the
 * browser opens at once; if one exists, a PlexMenuDialog offers to re-pick or delete it. The
 * browser's answer comes back as a string on the "deviceMapping" bus, where observer checks it,
 * inserts or updates the PlexDeviceDirectory row for directoryPath, then redraws the row at
 * mFocusPosition. The observer is registered in onCreate and removed in dismiss.
 */
package com.selnolia.plex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexDeviceMappingAdapter;
import com.selnolia.plex.bean.PlexDeviceDirectory;
import com.selnolia.plex.bean.PlexDeviceDirectoryDao;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.database.DatabaseManager;
import com.selnolia.plex.databinding.DialogPlexDeviceMappingBinding;
import com.selnolia.plex.view.SpaceItemDecoration;

import java.util.List;

import org.garrotec.tool.others.SelnoliaToast;

import selnolia.browse.BrowseBuilder;

/**
 * Dialog that links each folder path of a device to a folder picked by the browser; mappings
 * are stored by device uuid plus path.
 *
 * Description 设备路径映射弹窗
 */
public class PlexDeviceMappingDialog extends Dialog {
    private DialogPlexDeviceMappingBinding mBinding;
    /**
     * Held as an Activity, so the constructor requires an Activity context; any other context
     * makes the cast fail.
     */
    private final Activity context;
    private final PlexDeviceInfo mDevice;
    private PlexDeviceMappingAdapter directoryAdapter;
    /**
     * Row that last had focus; observer redraws this row after saving, on the basis that the
     * focused row is the one that was chosen.
     */
    private int mFocusPosition;
    /**
     * Device-side path of the row last chosen, read later by observer when the browser result
     * arrives.
     */
    private String directoryPath;

    public PlexDeviceMappingDialog(Context context, PlexDeviceInfo device) {
        super(context, R.style.defaultDialog);
        this.context = (Activity) context;
        this.mDevice = device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogPlexDeviceMappingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.title.setText(mDevice.getTitle());
        mBinding.plexDirectory.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mBinding.plexDirectory.addItemDecoration(new SpaceItemDecoration(context, 0, 10, 0, 0, 0));
        String locations = mDevice.getLocations();
        // The locations JSON is parsed into a typed list; the anonymous TypeToken subclass keeps
        // the generic List<PlexDeviceDirectory> type for Gson.
        List<PlexDeviceDirectory> deviceDirectories =
                new Gson().fromJson(locations, new TypeToken<List<PlexDeviceDirectory>>() {
                }.getType());
        directoryAdapter = new PlexDeviceMappingAdapter(context, mDevice);
        mBinding.plexDirectory.setAdapter(directoryAdapter);
        directoryAdapter.setList(deviceDirectories);
        directoryAdapter.setOnItemClickListener((itemView, list, position) -> {
            directoryPath = list.get(position).getPath();
            chooseMappingDirectory(list, position);
        });
        directoryAdapter.setOnItemKeyListener((itemView, keyCode, event, list, position) -> {
            // The Menu key on a row opens the same choice as a click; other keys and key-ups pass
            // through.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
                chooseMappingDirectory(list, position);
                return true;
            }
            return false;
        });
        directoryAdapter.setOnItemFocusChangeListener((itemView, hasFocus, list, position) -> {
            if (hasFocus) {
                mFocusPosition = position;
            }
        });
        // observeForever is not tied to a lifecycle, which is why dismiss must remove observer.
        LiveEventBus.get("deviceMapping", String.class).observeForever(observer);
    }

    private void chooseMappingDirectory(List<PlexDeviceDirectory> list, int position) {
        directoryPath = list.get(position).getPath();
        PlexDeviceDirectoryDao directoryDao = DatabaseManager.getSession().getPlexDeviceDirectoryDao();
        // unique() yields null when no mapping exists for this device uuid and path, which sends
        // the user straight to the browser.
        PlexDeviceDirectory deviceDirectory = directoryDao.queryBuilder()
                .where(
                        PlexDeviceDirectoryDao.Properties.Uuid.eq(mDevice.getUuid()),
                        PlexDeviceDirectoryDao.Properties.Path.eq(directoryPath)
                ).unique();
        if (deviceDirectory == null) {
            chooseMappingFolder();
        } else {
            PlexMenuDialog plexMenuDialog = new PlexMenuDialog(context);
            plexMenuDialog.setOnMenuListener(menuInfo -> {
                int type = menuInfo.getType();
                switch (type) {
                    // In the menu, type 7 picks a new folder, whose result later overwrites the
                    // mapping through observer; type 8 deletes the stored mapping and redraws the
                    // row.
                    case 7:
                        chooseMappingFolder();
                        break;
                    case 8:
                        directoryDao.delete(deviceDirectory);
                        directoryAdapter.notifyItemChanged(position);
                        break;
                    default:
                        break;
                }
            });
            plexMenuDialog.show();
        }
    }

    private void chooseMappingFolder() {
        // Opens the folder browser; the chosen location is not returned here but posted later on
        // the "deviceMapping" bus.
        new BrowseBuilder(context)
                .setFilter(1)
                .setTitle(context.getString(R.string.mapping_choose_folder))
                .setName(context.getString(R.string.device_folder))
                .setVersion(3)
                .setDevices(31)
                .setTargets(1)
                .setRequestCode(1)
                .browse();
    }

    Observer<String> observer = new Observer<String>() {
        @Override
        public void onChanged(String path) {
            Log.i("lgh", "映射路径：" + path);
            if (path.startsWith("smb://") || path.startsWith("nfs://")) {
                String mappingPath = path.substring(0, path.indexOf("?"));
                String realPath = directoryPath.replaceAll("\\\\", "/");
                String directoryName = realPath.substring(realPath.lastIndexOf("/") + 1);
                String mappingDirectory = mappingPath.substring(mappingPath.lastIndexOf("/") + 1);
                if (!mappingDirectory.equals(directoryName)) {
                    toast(R.string.msg_mapping_path_invalid);
                    return;
                }
                String uuid = mDevice.getUuid();
                PlexDeviceDirectoryDao directoryDao = DatabaseManager.getSession().getPlexDeviceDirectoryDao();
                PlexDeviceDirectory deviceDirectory = directoryDao.queryBuilder()
                        .where(
                                PlexDeviceDirectoryDao.Properties.Uuid.eq(uuid),
                                PlexDeviceDirectoryDao.Properties.Path.eq(directoryPath)
                        ).unique();
                // With no stored row yet, a new mapping copies key, type and uuid from the device;
                // otherwise only the mapping path is replaced.
                if (deviceDirectory == null) {
                    PlexDeviceDirectory directory = new PlexDeviceDirectory();
                    directory.setKey(mDevice.getKey());
                    directory.setPath(directoryPath);
                    directory.setType(mDevice.getType());
                    directory.setUuid(uuid);
                    directory.setMappingPath(path);
                    directoryDao.insert(directory);
                } else {
                    deviceDirectory.setMappingPath(path);
                    directoryDao.update(deviceDirectory);
                }
                directoryAdapter.notifyItemChanged(mFocusPosition);
            } else {
                toast(R.string.msg_mapping_path_invalid);
            }
        }
    };

    private void toast(int msg) {
        SelnoliaToast.toast(context, context.getString(msg));
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Fixed size in pixels, centred, applied after super.show() once the window exists.
        attributes.width = 1620;
        attributes.height = 950;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        // Unregisters observer so a later browser result no longer writes through this dismissed
        // dialog.
        super.dismiss();
        LiveEventBus.get("deviceMapping", String.class).removeObserver(observer);
    }
}
