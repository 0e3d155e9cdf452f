/*
 * Lets the user browse one device's library section as a folder tree, with the listing on the left
 * and details of the focused entry in a side panel. Clicking a directory pushes the current folder
 * key and clicked position onto focusFolderList and requests the child listing. Back, from the key
 * or the on-screen button, requests the top entry's folder and pops it only once the response is
 * applied, refocusing the remembered row. isLoad is true from a request's start to its end, and
 * folder clicks and back presses are ignored while it is set. Tracks open the music player,
 * pictures do nothing, and other typed entries open the movie player.
 */
package com.selnolia.plex.fragment.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexDeviceFolderAdapter;
import com.selnolia.plex.base.BaseFragment;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.bean.PlexFocusFolder;
import com.selnolia.plex.bean.PlexMediaInfo;
import com.selnolia.plex.bean.dto.MediaDTO;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.bean.dto.PartDTO;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.databinding.FragmentPlexDeviceFolderBinding;
import com.selnolia.plex.image.GlideUtils;
import com.selnolia.plex.service.PlexApiCallback;
import com.selnolia.plex.service.PlexServerApi;
import com.selnolia.plex.utils.FileUtils;
import com.selnolia.plex.utils.PlexMediaTool;
import com.selnolia.plex.utils.TimeUtils;
import com.selnolia.plex.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PlexDeviceFolderFragment extends BaseFragment implements View.OnClickListener{

    private static final String KEY_DEVICE = "plex_device";

    private PlexDeviceInfo mDevice;
    private PlexDeviceFolderAdapter folderAdapter;
    private String sectionUUID;
    private String folderKey;
    private FragmentPlexDeviceFolderBinding mBinding;
    /**
     * List position to refocus after going back; set in onBackPressed from the stack entry and
     * read when the parent listing arrives.
     */
    private int lastPosition = 0;
    /**
     * True from a request's onStart until its onCompleted or onError; guards against stacking
     * several navigations at once.
     */
    private boolean isLoad = false;
    /**
     * Stack of parent folders, innermost last; each entry holds the key of the folder that was
     * shown and the row clicked to leave it.
     */
    private List<PlexFocusFolder> focusFolderList = new ArrayList<>();

    public PlexDeviceFolderFragment() {
    }

    public static PlexDeviceFolderFragment newInstance(PlexDeviceInfo device) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DEVICE, device);
        PlexDeviceFolderFragment fragment = new PlexDeviceFolderFragment();
        fragment.setArguments(args);
        // The device is also set directly; onCreate reads it back from the arguments, so a
        // fragment recreated by the system has it too.
        fragment.setPlexDevice(device);
        return fragment;
    }

    public void setPlexDevice(PlexDeviceInfo device){
        this.mDevice = device;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was built without newInstance, in which case
        // the value from setPlexDevice is kept.
        if (getArguments() != null) {
            mDevice = (PlexDeviceInfo) getArguments().getSerializable(KEY_DEVICE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding outlives the view, so returning from the back stack reuses the built view
        // and its loaded listing, and initView runs once.
        if (mBinding == null) {
            mBinding = FragmentPlexDeviceFolderBinding.inflate(inflater, container, false);
            initView();
        }
        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.backLast.setOnClickListener(this);
        mProgressBar = mBinding.progressBar;
        // Requires mDevice to be set, through the arguments or setPlexDevice, before the view is
        // created.
        mBinding.sectionName.setText(mDevice.getTitle());
        // A device key of "3", for example, yields "/library/sections/3/folder", the root folder
        // request for that section.
        String key = String.format("/library/sections/%s/folder",mDevice.getKey());
        folderKey = key;
        getPlexSectionFolders(key,false);
        mBinding.plexFolders.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        mBinding.plexFolders.addItemDecoration(new SpaceItemDecoration(mActivity,0,5, 0, 0, 0));
        folderAdapter = new PlexDeviceFolderAdapter(mActivity);
        mBinding.plexFolders.setAdapter(folderAdapter);
        folderAdapter.setOnItemClickListener((view, list, position) -> {
            MetadataDTO metadataDTO = list.get(position);
            String type = metadataDTO.getType();
            // A null type marks a directory entry; the detail panel uses the same test.
            if (type == null) {
                if (isLoad) return;
                // The folder currently shown and the clicked row are saved so back can reload it
                // and refocus that row.
                PlexFocusFolder plexFocusFolder = new PlexFocusFolder();
                plexFocusFolder.setKey(folderKey);
                plexFocusFolder.setPosition(position);
                focusFolderList.add(plexFocusFolder);
                String directoryKey = metadataDTO.getKey();
                folderKey = directoryKey;
                getPlexSectionFolders(directoryKey,false);
            } else {
                switch (type) {
                    case "track":
                        String ratingKey = metadataDTO.getRatingKey();
                        // Mode "0" selects playPlexMusicV2 and any other value playPlexMusic; both
                        // get the whole listing and the clicked track's rating key.
                        if (PlexConfig.getPlexMusicMode().equals("0")) {
                            PlexMediaTool.playPlexMusicV2(mActivity, list, sectionUUID, ratingKey);
                        } else {
                            PlexMediaTool.playPlexMusic(mActivity, list, sectionUUID, ratingKey);
                        }
                        break;
                    case "picture":
                        break;
                    // Every type other than track and picture is handed to the movie player.
                    default:
                        PlexMediaTool.playPlexMovie(mActivity, metadataDTO,sectionUUID, false);
                        break;
                }
            }
        });
        // hasFocus is not checked, so the panel is updated on focus loss as well as gain; the
        // update is posted to the handler, not run inline.
        folderAdapter.setOnItemFocusChangeListener((view, hasFocus, list, position) -> {
            MetadataDTO metadataDTO = list.get(position);
            mHandler.post(new LoadFolderDetailRunable(metadataDTO,position));
        });
    }

    /**
     * Applies a folder listing. When isBackLast is true, the top stack entry is popped, and its key
     * becomes folderKey, only here, after a successful response. A failed back request therefore
     * leaves the stack and folderKey intact and the user can retry.
     */
    private void setPlexSectionFolders(PlexMediaInfo mediaInfo, boolean isBackLast) {
        try {
            if (isBackLast) {
                int size = focusFolderList.size();
                if (size > 0) {
                    folderKey = focusFolderList.remove(size - 1).getKey();
                }
            }
            // Kept for the play calls made from later clicks in this listing.
            sectionUUID = mediaInfo.getMediaContainer().getLibrarySectionUUID();
            if (mediaInfo.getMediaContainer().getSize() > 0) {
                mBinding.plexFolders.setVisibility(View.VISIBLE);
                mBinding.noDataLayout.setVisibility(View.GONE);
                List<MetadataDTO> metadataDTOS = mediaInfo.getMediaContainer().getMetadata();
                folderAdapter.setList(metadataDTOS);
                if (isBackLast) {
                    // After going back, focus returns to the row that was clicked to enter the
                    // child folder.
                    focusList(mBinding.plexFolders, lastPosition);
                } else {
                    focusList(mBinding.plexFolders, 0);
                }
            } else {
                mBinding.plexFolders.setVisibility(View.GONE);
                mBinding.noDataLayout.setVisibility(View.VISIBLE);
                mBinding.backLast.requestFocus();
                folderAdapter.setList(new ArrayList<>());
                mBinding.count.setText("0/0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        // With an empty stack the fragment itself is popped; otherwise the parent folder is
        // requested and the pop waits for its response.
        int size = focusFolderList.size();
        if (size > 0) {
            // Back is consumed but ignored while a request is running.
            if (isLoad) return true;
            PlexFocusFolder plexFocusFolder = focusFolderList.get(size - 1);
            lastPosition = plexFocusFolder.getPosition();
            String key = plexFocusFolder.getKey();
            getPlexSectionFolders(key,true);
        } else {
            getParentActivity().getSupportFragmentManager().popBackStack();
        }
        // Always reports back as handled.
        return true;
    }

    @Override
    public void onClick(View view) {
        // The on-screen back button behaves exactly like the back key.
        onBackPressed();
    }


    /**
     * The folderKey parameter shadows the field, which is why the error handler writes the field
     * through the outer instance.
     */
    private void getPlexSectionFolders(String folderKey, boolean isBackLast){
        PlexServerApi.getInstance(mActivity).getPlexSectionFolders(new PlexApiCallback<PlexMediaInfo>(){
            @Override
            public void onNext(PlexMediaInfo data) {
                setPlexSectionFolders(data,isBackLast);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The same clean-up as onCompleted: loading ends, pending message 1001 is
                // cancelled and message 1000 is sent.
                isLoad = false;
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
                // A folder that failed to open drops the stack entry pushed for it, and folderKey
                // goes back to the folder still shown.
                int size = focusFolderList.size();
                // A failed back request leaves the stack alone so the user can retry.
                if (!isBackLast && size > 0) {
                    PlexDeviceFolderFragment.this.folderKey = focusFolderList.remove(size - 1).getKey();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                isLoad = true;
                mHandler.removeMessages(1001);
                // Message 1001 is delayed by one second; if the request ends sooner it is removed
                // before it is delivered.
                mHandler.sendEmptyMessageDelayed(1001, 1000);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                isLoad = false;
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            }
        },folderKey);
    }

    /**
     * Fills the side panel for the focused entry; each focus change posts one instance to the
     * handler.
     */
    private class LoadFolderDetailRunable implements Runnable{
        private final MetadataDTO metadataDTO;
        private final int position;
        public LoadFolderDetailRunable(MetadataDTO metadataDTO, int position) {
            this.metadataDTO = metadataDTO;
            this.position = position;
        }
        @Override
        public void run() {
            try {
                // Row index 2 of a ten-entry listing, for example, shows "3/10".
                mBinding.count.setText(String.format("%d/%d",position + 1,folderAdapter.getItemCount()));
                String thumb = metadataDTO.getThumb();
                // Directories get a fixed icon and title, and every metadata row is hidden.
                if(metadataDTO.getType() == null){
                    mBinding.cover.setImageResource(R.drawable.img_dir_def);
                    mBinding.title.setText(R.string.device_folder);
                    mBinding.durationLayout.setVisibility(View.GONE);
                    mBinding.addTimeLayout.setVisibility(View.GONE);
                    mBinding.sizeLayout.setVisibility(View.GONE);
                    mBinding.bitrateLayout.setVisibility(View.GONE);
                    mBinding.resolutionLayout.setVisibility(View.GONE);
                    mBinding.frameRateLayout.setVisibility(View.GONE);
                }else{
                    // Only the first media and its first part are read; an empty list throws, is
                    // caught below, and leaves the panel as last filled.
                    MediaDTO mediaDTO = metadataDTO.getMedia().get(0);
                    PartDTO partDTO = mediaDTO.getPart().get(0);
                    if(thumb != null){
                        GlideUtils.loadImageByCache(mActivity,thumb, R.drawable.ic_poster_default, mBinding.cover);
                    }else{
                        mBinding.cover.setImageResource(R.drawable.ic_poster_default);
                    }
                    mBinding.title.setText(metadataDTO.getTitle());
                    long duration = metadataDTO.getDuration();
                    if(duration > 0){
                        mBinding.durationLayout.setVisibility(View.VISIBLE);
                        mBinding.duration.setText(TimeUtils.millSecondToTime(duration));
                    }else{
                        mBinding.durationLayout.setVisibility(View.GONE);
                    }
                    mBinding.addTimeLayout.setVisibility(View.VISIBLE);
                    long addedAt = metadataDTO.getAddedAt();
                    // addedAt is in seconds and is scaled to milliseconds for the date formatter,
                    // so 1,700,000,000 becomes 1,700,000,000,000.
                    mBinding.addTime.setText(TimeUtils.timeStampToDate(addedAt * 1000));

                    long size = partDTO.getSize();
                    if(size > 0){
                        mBinding.sizeLayout.setVisibility(View.VISIBLE);
                        mBinding.fileSize.setText(FileUtils.formatFileSize(size));
                    }else{
                        mBinding.sizeLayout.setVisibility(View.GONE);
                    }

                    long bitrate = mediaDTO.getBitrate();
                    if(bitrate > 0){
                        mBinding.bitrateLayout.setVisibility(View.VISIBLE);
                        // A bitrate of 8000, for example, is shown as "8000kbps".
                        mBinding.bitrate.setText(bitrate + "kbps");
                    }else{
                        mBinding.bitrateLayout.setVisibility(View.GONE);
                    }

                    String videoResolution = mediaDTO.getVideoResolution();
                    if(videoResolution != null){
                        // "4k" is shown as is; other values get a "p" suffix, so "1080" becomes
                        // "1080p".
                        if(!videoResolution.equals("4k")){
                            videoResolution = String.format("%sp",videoResolution);
                        }
                        mBinding.resolutionLayout.setVisibility(View.VISIBLE);
                        mBinding.resolution.setText(videoResolution);
                    }else{
                        mBinding.resolutionLayout.setVisibility(View.GONE);
                    }

                    String videoFrameRate = mediaDTO.getVideoFrameRate();
                    if(videoFrameRate != null){
                        mBinding.frameRateLayout.setVisibility(View.VISIBLE);
                        mBinding.frameRate.setText(videoFrameRate);
                    }else{
                        mBinding.frameRateLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
