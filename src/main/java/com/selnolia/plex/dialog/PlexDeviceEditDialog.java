/*
 * Lets the user pick which Plex devices are added and reorder them, through a menu on the left and
 * a list on the right. Focusing a menu entry swaps the right list's adapter. The device entry
 * shows deviceAdapter, where a click flips a device's added flag; the sort entry shows
 * sortAdapter, where a click starts a move mode driven by the D-pad. Both adapters load rows from
 * PlexDeviceInfoDao, filtered by the current client identifier and account UUID, and every saved
 * change posts "updatePlexDevice" on the "update_device" bus. isSort and lastMenuFocusPos are
 * shared between the key listeners, so focus can return to the last menu entry.
 */
package com.selnolia.plex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexDeviceEditAdapter;
import com.selnolia.plex.adapter.PlexDeviceMenuAdapter;
import com.selnolia.plex.adapter.PlexDeviceSortAdapter;
import com.selnolia.plex.base.BaseDialog;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.bean.PlexDeviceInfoDao;
import com.selnolia.plex.bean.PlexMenuInfo;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.database.DatabaseManager;
import com.selnolia.plex.databinding.DialogPlexDeviceEditBinding;
import com.selnolia.plex.listener.MyItemTouchHelper;
import com.selnolia.plex.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PlexDeviceEditDialog extends BaseDialog {
    private DialogPlexDeviceEditBinding mBinding;
    private Context context;
    private PlexDeviceMenuAdapter menuAdapter;
    private PlexDeviceEditAdapter deviceAdapter;
    private PlexDeviceSortAdapter sortAdapter;
    /**
     * Rows last loaded for the right-hand list; replaced with a fresh query each time a menu entry
     * gains focus.
     */
    private List<PlexDeviceInfo> deviceInfoList = new ArrayList<>();

    /**
     * Source and target of the latest D-pad move in sort mode; written by the Up and Down keys.
     */
    private int fromPosition;
    private int toPosition;
    /**
     * Menu row that last had focus, used to send focus back when Left is pressed in the right
     * list; -1 until the menu is first focused.
     */
    private int lastMenuFocusPos = -1;
    /**
     * True while a row is being moved; the sort key listener treats keys differently in this
     * state.
     */
    private boolean isSort = false;

    public PlexDeviceEditDialog(Context context) {
        super(context, R.style.defaultDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogPlexDeviceEditBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // initView needs mBinding, so it runs only after the binding is inflated and set as
        // content.
        initView();
    }

    private void initView() {
        mBinding.menuList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mBinding.menuList.addItemDecoration(new SpaceItemDecoration(context, 0, 20, 0, 0, 0));
        menuAdapter = new PlexDeviceMenuAdapter(createMenus());
        mBinding.menuList.setAdapter(menuAdapter);

        mBinding.list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mBinding.list.addItemDecoration(new SpaceItemDecoration(context, 0, 10, 0, 0, 0));

        deviceAdapter = new PlexDeviceEditAdapter(context);
        sortAdapter = new PlexDeviceSortAdapter(context);

        ((SimpleItemAnimator) Objects.requireNonNull(mBinding.list.getItemAnimator())).setSupportsChangeAnimations(false);
        // Drag gestures on the right list are handed to MyItemTouchHelper, which is built around
        // sortAdapter.
        MyItemTouchHelper itemTouchHelper = new MyItemTouchHelper(sortAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(itemTouchHelper);
        helper.attachToRecyclerView(mBinding.list);
        setPlexMenuListener();
        setPlexDeviceEditListener();
        setPlexDeviceSortListener();
    }

    private void setPlexDeviceSortListener() {
        // A click outside sort mode enters it and highlights the clicked row; clicks while already
        // sorting do nothing.
        sortAdapter.setOnItemClickListener((itemView, list, position) -> {
            if (!isSort) {
                isSort = true;
                sortAdapter.setSortMode(true);
                sortAdapter.setSelection(position);
            }
        });
        sortAdapter.setOnItemKeyListener((itemView, keyCode, event, list, position) -> {
            // Only key-down events are handled, so each press acts once and the matching key-up
            // falls through with false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isSort) {
                    switch (keyCode) {
                        // Back or Center ends the move: the adapter's current order is written
                        // back as each row's index (row i gets index i), stored in one
                        // transaction, and other screens are told to reload. Returning true keeps
                        // Back from closing the dialog.
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            isSort = false;
                            sortAdapter.setSortMode(false);
                            sortAdapter.setSelection(-1);
                            List<PlexDeviceInfo> infoList = sortAdapter.getList();
                            for (int i = 0; i < infoList.size(); i++) {
                                infoList.get(i).setIndex(i);
                            }
                            DatabaseManager.getSession().getPlexDeviceInfoDao().updateInTx(infoList);
                            LiveEventBus.get("update_device").post("updatePlexDevice");
                            return true;

                        // Up at the top row is consumed without a move. Otherwise the row swaps
                        // with the one above, e.g. position 3 moves to 2, and focus follows the
                        // adapter's selected position so the same device stays under focus.
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (position == 0) return true;
                            fromPosition = position;
                            toPosition = position - 1;
                            sortAdapter.onItemMove(position, position - 1);
                            focusList(mBinding.list, sortAdapter.getSelectedPosition());
                            return true;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down at the last row (position list.size()-1) is consumed the same
                            // way, so focus cannot leave the bottom of the list mid-move.
                            if (position == list.size()-1) return true;
                            fromPosition = position;
                            toPosition = position + 1;
                            sortAdapter.onItemMove(position, position + 1);
                            focusList(mBinding.list, sortAdapter.getSelectedPosition());
                            return true;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Left and right are swallowed while sorting so focus can't leave the
                            // row that is moving.
                            return true;
                        default:
                            break;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    focusList(mBinding.menuList, lastMenuFocusPos);
                    return true;
                }
            }
            return false;
        });
    }

    private void setPlexDeviceEditListener() {
        // A click flips isAdded, saves that single row right away and redraws only that position
        // before notifying listeners on the bus.
        deviceAdapter.setOnItemClickListener((itemView, list, position) -> {
            PlexDeviceInfo deviceInfo = list.get(position);
            boolean added = deviceInfo.getIsAdded();
            deviceInfo.setIsAdded(!added);
            DatabaseManager.getSession()
                    .getPlexDeviceInfoDao().update(deviceInfo);
            deviceAdapter.notifyItemChanged(position);
            LiveEventBus.get("update_device").post("updatePlexDevice");
        });
        deviceAdapter.setOnItemKeyListener((itemView, keyCode, event, list, position) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                focusList(mBinding.menuList, lastMenuFocusPos);
                return true;
            }
            return false;
        });
    }

    private void setPlexMenuListener() {
        // The list contents change on focus, not on click, so moving up and down the menu reloads
        // the right list each time. Type values come from createMenus: 10 is the device entry, 2
        // the sort entry.
        menuAdapter.setOnItemFocusChangeListener((v, hasFocus, list, position) -> {
            if (hasFocus) {
                lastMenuFocusPos = position;
                PlexMenuInfo menuInfo = list.get(position);
                int type = menuInfo.getType();
                String clientIdentifier = PlexConfig.getClientIdentifier(context);
                String plexAccountUUID = PlexConfig.getPlexAccountUUID(context);
                PlexDeviceInfoDao infoDao = DatabaseManager.getSession().getPlexDeviceInfoDao();
                switch (type) {
                    case 2:
                        mBinding.sortTips.setVisibility(View.VISIBLE);
                        mBinding.list.setAdapter(sortAdapter);
                        // Sort view: devices for this client and account in ascending Index order,
                        // the same order that is written back when sort mode ends.
                        deviceInfoList = infoDao.queryBuilder()
                                .where(
                                        PlexDeviceInfoDao.Properties.ClientIdentifier.eq(clientIdentifier),
                                        PlexDeviceInfoDao.Properties.AccountUUID.eq(plexAccountUUID)
                                )
                                .orderAsc(PlexDeviceInfoDao.Properties.Index)
                                .list();
                        // Only the first row whose type is "edit" is dropped, so it can't be
                        // reordered. The break right after remove is needed because continuing a
                        // for-each over a list it just changed would throw
                        // ConcurrentModificationException.
                        for (PlexDeviceInfo device : deviceInfoList) {
                            if (device.getType().equals("edit")) {
                                deviceInfoList.remove(device);
                                break;
                            }
                        }
                        sortAdapter.setList(deviceInfoList);
                        // -1 clears any highlighted row, so a new sort starts only from a click.
                        sortAdapter.setSelection(-1);
                        break;

                    case 10:
                        mBinding.sortTips.setVisibility(View.GONE);
                        mBinding.list.setAdapter(deviceAdapter);
                        // Device view: only rows with a non-null Uuid, with no ordering applied in
                        // the query.
                        deviceInfoList = infoDao.queryBuilder()
                                .where(
                                        PlexDeviceInfoDao.Properties.Uuid.isNotNull(),
                                        PlexDeviceInfoDao.Properties.ClientIdentifier.eq(clientIdentifier),
                                        PlexDeviceInfoDao.Properties.AccountUUID.eq(plexAccountUUID)
                                )
                                .list();
                        deviceAdapter.setList(deviceInfoList);
                        break;
                }
            }
        });
        menuAdapter.setOnItemKeyListener((itemView, keyCode, event, list, position) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    // Right marks the last focused menu entry as selected, so it stays highlighted
                    // while focus moves to the right list; the event is not consumed.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        menuAdapter.setSelectPosition(lastMenuFocusPos);
                        break;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down on the last menu entry is consumed so focus stays in the menu; on
                        // other entries it is passed on.
                        return position == menuAdapter.getItemCount() - 1;
                }
            }
            return false;
        });
    }

    private List<PlexMenuInfo> createMenus() {
        List<PlexMenuInfo> menu = new ArrayList<>();
        // These type codes are the ones switched on in setPlexMenuListener; the device entry comes
        // first.
        menu.add(new PlexMenuInfo(10, context.getString(R.string.device)));
        menu.add(new PlexMenuInfo(2, context.getString(R.string.sort)));
        return menu;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Fixed window size in pixels, centred on screen; set after super.show() so the window
        // already exists.
        attributes.width = 1200;
        attributes.height = 850;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }
}
