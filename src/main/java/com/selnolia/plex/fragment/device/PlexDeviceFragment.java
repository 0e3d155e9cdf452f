/*
 * Lists the Plex devices stored in the local database for the current client identifier and
 * account, and tracks which row has focus. Clicking a device hands a PlexDeviceFolderFragment for
 * it to the parent activity, and the menu key opens a mapping dialog for the focused device. The
 * focused index is remembered so focus returns to the same row when the view is recreated.
 */
package com.selnolia.plex.fragment.device;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnolia.plex.adapter.PlexDeviceListAdapter;
import com.selnolia.plex.base.BaseFragment;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.bean.PlexDeviceInfoDao;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.database.DatabaseManager;
import com.selnolia.plex.databinding.FragmentPlexDeviceBinding;
import com.selnolia.plex.dialog.PlexDeviceMappingDialog;
import com.selnolia.plex.view.SpaceItemDecoration;

import java.util.List;

public class PlexDeviceFragment extends BaseFragment {

    private FragmentPlexDeviceBinding mBinding;
    private PlexDeviceListAdapter deviceAdapter;
    /**
     * Index of the last row to gain focus; -1 until any row does.
     */
    private int mFocusPosition = -1;

    public PlexDeviceFragment() {
    }

    public static PlexDeviceFragment newInstance() {
        return new PlexDeviceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept across view recreation, so the database query in initView runs only
        // on first creation and the list is not reloaded on return.
        if (mBinding == null) {
            mBinding = FragmentPlexDeviceBinding.inflate(inflater, container, false);
            initView();
        }
        return mBinding.getRoot();
    }

    private void initView() {
        initPlexSectionView();
    }

    private void initPlexSectionView(){
        mBinding.sectionLayout.setVisibility(View.VISIBLE);
        mBinding.plexSections.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        mBinding.plexSections.addItemDecoration(new SpaceItemDecoration(mActivity,0,10,0,0,0));
        String clientIdentifier = PlexConfig.getClientIdentifier(mActivity);
        String uuid = PlexConfig.getPlexAccountUUID(mActivity);
        // Keeps only rows with a non-null uuid whose client identifier and account UUID equal the
        // values currently in PlexConfig.
        List<PlexDeviceInfo> deviceInfoList = DatabaseManager.getSession().getPlexDeviceInfoDao().queryBuilder()
                .where(PlexDeviceInfoDao.Properties.Uuid.isNotNull(),
                        PlexDeviceInfoDao.Properties.ClientIdentifier.eq(clientIdentifier),
                        PlexDeviceInfoDao.Properties.AccountUUID.eq(uuid))
                .list();
        deviceAdapter = new PlexDeviceListAdapter(mActivity);
        mBinding.plexSections.setAdapter(deviceAdapter);
        deviceAdapter.setList(deviceInfoList);
        // Starts focus on the first device.
        focusList(mBinding.plexSections,0);
        deviceAdapter.setOnItemClickListener((view, list, position) -> {
            PlexDeviceInfo deviceInfo = list.get(position);
            getParentActivity().initChildFragment(PlexDeviceFolderFragment.newInstance(deviceInfo));
        });

        deviceAdapter.setOnItemKeyListener((view, keyCode, event, list, position) -> {
            // Reacts only to the key-down of the menu key; returning false leaves every key event
            // unconsumed.
            if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU){
                PlexDeviceInfo deviceInfo = list.get(position);
                PlexDeviceMappingDialog plexDeviceMappingDialog = new PlexDeviceMappingDialog(mActivity,deviceInfo);
                // The tips view is hidden while the dialog is open and shown again on dismiss.
                plexDeviceMappingDialog.setOnShowListener(dialog -> mBinding.tips.setVisibility(View.GONE));
                plexDeviceMappingDialog.setOnDismissListener(dialog -> {
                    mBinding.tips.setVisibility(View.VISIBLE);
                    // Rebinds the row that last had focus once the dialog closes.
                    deviceAdapter.notifyItemChanged(mFocusPosition);
                });
                plexDeviceMappingDialog.show();
            }
            return false;
        });

        deviceAdapter.setOnItemFocusChangeListener((view, hasFocus, list, position) -> {
            // Only gaining focus updates the title and the remembered index; losing focus changes
            // nothing.
            if(hasFocus){
                mFocusPosition = position;
                PlexDeviceInfo plexDeviceInfo = list.get(position);
                mBinding.sectionName.setText(plexDeviceInfo.getTitle());
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        getParentActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first creation the index is still -1, so the focus on row 0 set in initView stands;
        // later it restores the last focused row.
        if (mFocusPosition != -1) {
            focusList(mBinding.plexSections, mFocusPosition);
        }
    }
}
