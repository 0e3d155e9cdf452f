/*
 * Shows a music library section of a Plex server in a TV-style screen driven by the D-pad, as
 * either a grid or, for tracks, a list. Loading starts from the section's "all" path; each
 * response fills the list and also supplies the category types and their filter and sort options.
 * Choosing a category, filter or sort calls loadPlexSectionMusics again, and setPlexMusicInfo
 * applies the result. The adapter, sectionKey, filterParams and mFocusPosition are shared between
 * the key handlers, the dialogs and the load callbacks. Clicking an item opens an artist or album
 * detail or starts playback.
 */
package com.selnolia.plex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexCategoryMusicAdapter;
import com.selnolia.plex.adapter.PlexMusicTrackAdapter;
import com.selnolia.plex.base.BaseFragment;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.bean.PlexMediaInfo;
import com.selnolia.plex.bean.dto.FilterDTO;
import com.selnolia.plex.bean.dto.MetaDTO;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.bean.dto.SortDTO;
import com.selnolia.plex.bean.dto.TypeDTO;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.databinding.FragmentPlexMusicBinding;
import com.selnolia.plex.dialog.PlexMediaFilterDialog;
import com.selnolia.plex.dialog.PlexMediaSortDialog;
import com.selnolia.plex.dialog.PlexMusicTypeMenuDialog;
import com.selnolia.plex.fragment.detail.PlexAlbumDetailFragment;
import com.selnolia.plex.fragment.detail.PlexArtistDetailFragment;
import com.selnolia.plex.service.PlexApiCallback;
import com.selnolia.plex.service.PlexServerApi;
import com.selnolia.plex.utils.PlexMediaTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexMusicFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Bundle key under which newInstance stores the device and onCreate reads it back.
     */
    private static final String KEY_DEVICE = "plex_device";

    /**
     * Filter choices from the filter dialog. They are resent on sort reloads and cleared when a
     * new category is chosen.
     */
    private Map<String, Object> filterParams = new HashMap<>();
    private FragmentPlexMusicBinding mBinding;
    private PlexDeviceInfo mPlexDevice;
    private PlexMediaFilterDialog filterDialog;
    private PlexMediaSortDialog sortDialog;
    private List<TypeDTO> typeDTOs = new ArrayList<>();
    private List<FilterDTO> filterList = new ArrayList<>();
    private List<SortDTO> sortList = new ArrayList<>();
    private List<MetadataDTO> metadata = new ArrayList<>();
    /**
     * Last focused item position, or -1 before any item has taken focus; used to restore focus
     * after the view is rebuilt or the category dialog closes.
     */
    private int mFocusPosition = -1;
    private int mMode;//0:列表； 1:网格
    private final String mSort = "titleSort";
    /**
     * Sent as the start and size of every request; nothing in this class changes them.
     */
    private int start = 0;
    private int size = 50;
    /**
     * Columns in the grid layout; the grid key handling uses it to find row and column edges.
     */
    private final int spanCount = 8;
    /**
     * Index of the chosen category, passed back to the type dialog so it can show the current
     * choice.
     */
    private int selectPos;
    /**
     * Type of the chosen category; only "track" allows the list layout and the view-mode toggle.
     */
    private String categoryType = "";
    private BaseRecyclerAdapter<MetadataDTO,?> musicAdapter;
    /**
     * Key of the chosen category. It stays empty until the first response picks the type matching
     * the device.
     */
    private String sectionKey;

    public PlexMusicFragment() {}

    /**
     * The device is both stored in the arguments and set directly, so it is present before
     * onCreate runs and can be restored from the arguments later.
     */
    public static PlexMusicFragment newInstance(PlexDeviceInfo device){
        Bundle args = new Bundle();
        args.putSerializable(KEY_DEVICE,device);
        PlexMusicFragment fragment = new PlexMusicFragment();
        fragment.setArguments(args);
        fragment.setPlexDevice(device);
        return fragment;
    }
    public void setPlexDevice(PlexDeviceInfo mPlexDevice) {
        this.mPlexDevice = mPlexDevice;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPlexDevice = (PlexDeviceInfo) getArguments().getSerializable(KEY_DEVICE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mBinding == null) {
            mBinding = FragmentPlexMusicBinding.inflate(inflater, container, false);
            initView();
        }
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a view re-creation (for example returning from a detail fragment), focus goes back
        // to the last focused item.
        if (mFocusPosition != -1) {
            focusList(mBinding.plexMusics,mFocusPosition);
        }
    }

    private void initView(){
        mProgressBar = mBinding.progressBar;
        mBinding.sectionName.setText(mPlexDevice.getTitle());
        initMusicView();
        // The first load uses the whole-section path and the default sort with no filters;
        // isSortOrFilter false makes the result focus item 0.
        String typeKey= "/library/sections/"+mPlexDevice.getKey()+"/all";
        loadPlexSectionMusics(typeKey,mSort,null,false,true);
    }

    private void initMusicView(){
        mBinding.openCategoryBar.setOnClickListener(this);
        mBinding.openNavigation.setOnClickListener(this);
        mBinding.filter.setOnClickListener(this);
        mBinding.sort.setOnClickListener(this);
        mBinding.view.setOnClickListener(this);
        mBinding.filter.setOnKeyListener(this::onKey);
        mBinding.sort.setOnKeyListener(this::onKey);
        mBinding.openCategoryBar.setOnKeyListener(this::onKey);
        // The saved mode decides the layout, but mode 0 gives a list only when the category is
        // track.
        mMode = PlexConfig.getTrackViewMode(mActivity);
        setRecycleViewData(mMode);
    }

    /**
     * Rebuilds the layout manager and adapter for the current category and mode. It hands the
     * adapter the current metadata, so switching layouts keeps the loaded items.
     */
    private void setRecycleViewData(int mode) {
        if (!categoryType.equals("") && categoryType.equals("track") && mode == 0) {
            mBinding.plexMusics.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            musicAdapter = new PlexMusicTrackAdapter(mActivity,false);
            mBinding.plexMusics.setAdapter(musicAdapter);
            musicAdapter.setList(metadata);
            // List key handling: up from the first row, and right from any row, go to the filter
            // button; left opens the category dialog. Other keys fall through to default handling.
            musicAdapter.setOnItemKeyListener((view,keyCode,event,list,position) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (position == 0) {
                                mBinding.filter.requestFocus();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            mBinding.filter.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            showMusicTypeDialog();
                            return true;
                    }
                }
                return false;
            });
        } else {
            mBinding.plexMusics.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false));
            musicAdapter = new PlexCategoryMusicAdapter(mActivity);
            mBinding.plexMusics.setAdapter(musicAdapter);
            musicAdapter.setList(metadata);
            // Grid key handling uses spanCount 8: up in the first row (positions 0 to 7) goes to
            // filter, and left in the first column (0, 8, 16…) opens the category dialog.
            musicAdapter.setOnItemKeyListener((view,keyCode,event,list,position) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int sum = musicAdapter.getItemCount();
                    switch(keyCode){
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (position < spanCount) {
                                mBinding.filter.requestFocus();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (position%spanCount == 0) {
                                showMusicTypeDialog();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right on the last item is consumed, so focus cannot leave the grid.
                            if (position+1 == sum) {
                                return true;
                            }
                            // Right on the last column wraps to the start of the next row. For
                            // example, position 7 moves focus to position 8.
                            if ((position+1)%spanCount == 0 && position != sum-1) {
                                focusList(mBinding.plexMusics,position+1);
                                return true;
                            }
                            break;
                    }
                }
                return false;
            });
        }
        // Dispatches on the item's type; types other than artist, album and track do nothing on
        // click.
        musicAdapter.setOnItemClickListener((view,list,position) -> {
            MetadataDTO metadataDTO = list.get(position);
            String type = metadataDTO.getType();
            switch (type) {
                case "artist":
                    getParentActivity().initChildFragment(PlexArtistDetailFragment.newInstance(metadataDTO));
                    break;
                case "album":
                    getParentActivity().initChildFragment(PlexAlbumDetailFragment.newInstance(metadataDTO));
                    break;
                case "track":
                    String currentKey = metadataDTO.getRatingKey();
                    // The whole list and the clicked item's rating key go to the player; a music
                    // mode of "0" selects playPlexMusicV2.
                    if(PlexConfig.getPlexMusicMode().equals("0")){
                        PlexMediaTool.playPlexMusicV2(mActivity,list,mPlexDevice.getUuid(),currentKey);
                    }else{
                        PlexMediaTool.playPlexMusic(mActivity,list,mPlexDevice.getUuid(),currentKey);
                    }
                    break;
            }
        });
        // Only focus gains are recorded, so mFocusPosition holds the last item that had focus.
        musicAdapter.setOnItemFocusChangeListener((view,hasFocus,list,position) -> {
            if (hasFocus) {
                mFocusPosition = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.openCategoryBar:
            case R.id.openNavigation:
                // The category bar is made unfocusable while the dialog is open; the dismiss
                // listener makes it focusable again only when the no-data view is showing.
                mBinding.openCategoryBar.setFocusable(false);
                showMusicTypeDialog();
                break;
            case R.id.filter:
                filterDialog = new PlexMediaFilterDialog(mActivity, mBinding.filterLayout,filterList);
                filterDialog.setOnItemChooseClickListener((view,params) -> {
                    // The chosen params replace the old ones rather than merging, and the reload
                    // keeps the current category and passes isSortOrFilter true so focus is not
                    // reset to item 0.
                    filterParams.clear();
                    for (String key : params.keySet()) {
                        filterParams.put(key, params.get(key));
                    }
                    loadPlexSectionMusics(sectionKey,mSort,filterParams,true,true);
                });
                break;
            case R.id.sort:
                sortDialog = new PlexMediaSortDialog(mActivity, mBinding.filterLayout,sortList);
                sortDialog.setOnItemChooseClickListener((view,position,list) -> {
                    SortDTO data = list.get(position);
                    String key;
                    // Builds the sort key from the option's state: active and ascending gives
                    // key+":desc"; active otherwise gives the bare key; inactive with default
                    // "asc" gives the bare key; otherwise key+":"+defaultDirection. With key
                    // "titleSort" active ascending, the result is "titleSort:desc".
                    if (data.isActive()) {
                        String state = data.getActiveDirection();
                        if (state.equals("asc")) {
                            key = data.getKey()+":desc";
                        } else {
                            key = data.getKey();
                        }
                    } else {
                        String state = data.getDefaultDirection();
                        if (state.equals("asc")) {
                            key = data.getKey();
                        } else {
                            key = data.getKey()+":"+data.getDefaultDirection();
                        }
                    }
                    loadPlexSectionMusics(sectionKey,key,filterParams,true,true);
                });
                break;
            case R.id.view:
                // Toggles between 0 and 1 and saves the mode, then rebuilds the adapter so the new
                // layout takes effect at once.
                mMode = (mMode+1)%2;
                PlexConfig.setTrackViewMode(mActivity,mMode);
                switch (mMode) {
                    case 0:
                        //列表
                        mBinding.view.setImageResource(R.drawable.selector_view_linear);
                        break;
                    case 1:
                        //缩略图
                        mBinding.view.setImageResource(R.drawable.selector_view_grid);
                        break;
                }
                setRecycleViewData(mMode);
                break;
        }
    }

    private void showMusicTypeDialog() {
        // The callback handles a new category choice: it stores the index and key, drops old
        // filters, shows the view toggle only for tracks, rebuilds the adapter for that type, and
        // reloads with the default sort.
        PlexMusicTypeMenuDialog typeMenuDialog = new PlexMusicTypeMenuDialog(mActivity, typeDTOs,selectPos,(type,position) -> {
            selectPos = position;
            sectionKey = type.getKey();
            filterParams.clear();
            categoryType = type.getType();
            if (categoryType.equals("track")) {
                mBinding.view.setVisibility(View.VISIBLE);
            } else {
                mBinding.view.setVisibility(View.GONE);
            }
            setRecycleViewData(mMode);
            loadPlexSectionMusics(sectionKey,mSort,null,false,true);
        });
        typeMenuDialog.setOnDismissListener(() -> {
            // With nothing to show, focus goes to the category bar; otherwise it returns to the
            // last focused item.
            if (mBinding.noDataLayout.getVisibility() == View.VISIBLE) {
                mBinding.openCategoryBar.setFocusable(true);
                mBinding.openCategoryBar.requestFocus();
            } else {
                focusList(mBinding.plexMusics,mFocusPosition);
            }
        });
    }

    /**
     * Handles key presses for the filter, sort and category-bar buttons, and only on key down.
     * Every case acts on the category bar only; for the other buttons each case ends in return
     * false, leaving the default focus search in place.
     */
    private boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int id = v.getId();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (id == R.id.openCategoryBar) {
                    mBinding.filter.requestFocus();
                    return true;
                }
                break;
            // For the category bar, down is consumed before the fall-through into the left case
            // can run, so only left opens the dialog.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (id == R.id.openCategoryBar) {
                    return true;
                }
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (id == R.id.openCategoryBar) {
                    showMusicTypeDialog();
                    return true;
                }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (id == R.id.openCategoryBar) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Pops the parent activity's back stack and returns true, so the press counts as handled
        // here.
        getParentActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    /**
     * Applies a load result. The optional meta supplies the category types and the filter and sort
     * options of the current category, and the metadata replaces the list when the container size
     * is above zero.
     */
    private void setPlexMusicInfo(PlexMediaInfo plexMusicInfo,boolean isSortOrFilter) {
        long totalSize = plexMusicInfo.getMediaContainer().getSize();
        mBinding.filterLayout.setVisibility(View.VISIBLE);
        MetaDTO meta = plexMusicInfo.getMediaContainer().getMeta();
        if (meta != null) {
            typeDTOs = meta.getType();
            if (!typeDTOs.isEmpty()) {
                mBinding.openNavigation.setVisibility(View.VISIBLE);
                mBinding.openNavigation.setImageResource(R.drawable.img_navigation_tip);
                // The navigation hint's start is posted with a 50 ms delay rather than called
                // directly.
                mHandler.postDelayed(() -> mBinding.openNavigation.start(), 50L);
            }
            // Removes the first folder type; the break right after removal keeps the for-each from
            // failing with ConcurrentModificationException.
            for (TypeDTO dto : typeDTOs) {
                if (dto.getType().equals("folder")) {
                    typeDTOs.remove(dto);
                    break;
                }
            }
            // On the first load no section is chosen yet, so the category whose type equals the
            // device's type becomes the current one. Later loads match the category by its stored
            // key.
            if (TextUtils.isEmpty(sectionKey)) {
                for (TypeDTO typeDTO : typeDTOs) {
                    String type = typeDTO.getType();
                    if (type.equals(mPlexDevice.getType())) {
                        sectionKey = typeDTO.getKey();
                        setFilterAndSortData(typeDTO);
                        break;
                    }
                }
            } else {
                for (TypeDTO typeDTO : typeDTOs) {
                    String key = typeDTO.getKey();
                    if (key.equals(sectionKey)) {
                        setFilterAndSortData(typeDTO);
                        break;
                    }
                }
            }
        }
        if (totalSize > 0) {
            mBinding.plexMusics.setVisibility(View.VISIBLE);
            metadata = plexMusicInfo.getMediaContainer().getMetadata();
            musicAdapter.setList(metadata);
            // Only first and category loads move focus to item 0; filter and sort reloads leave
            // focus alone.
            if (!isSortOrFilter) {
                focusList(mBinding.plexMusics,0);
            }
        } else {
            // An empty result hides the list and shows the no-data view, which the category
            // dialog's dismiss listener checks.
            mBinding.plexMusics.setVisibility(View.GONE);
            mBinding.noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setFilterAndSortData(TypeDTO typeDTO) {
        mBinding.sectionLayout.setVisibility(View.VISIBLE);
        // A category titled 作者 is shown with the app's artist string; other titles are shown as
        // given.
        if (typeDTO.getTitle().equals("作者")) {
            mBinding.categoryName.setText(getString(R.string.artist));
        } else {
            mBinding.categoryName.setText(typeDTO.getTitle());
        }
        filterList = typeDTO.getFilter();
        // Marks each filter that has a chosen value in filterParams, so the dialog shows the
        // active choices after a reload.
        for (FilterDTO dto : filterList) {
            String filter = dto.getFilter();
            if (!filterParams.isEmpty() && filterParams.containsKey(filter)) {
                dto.setChoose(true);
                dto.setFilterValue(filterParams.get(filter).toString());
            }
        }
        // An open dialog is refreshed with the new options; a closed one gets them when it is next
        // created in onClick.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.setFilterDTOData(filterList);
        }
        sortList = typeDTO.getSort();
        if (sortDialog != null && sortDialog.isShowing()) {
            sortDialog.setSortDTOData(sortList);
        }
    }

    /**
     * Requests a page of the section at url with the given sort and optional filter params.
     * isSortOrFilter is passed through to setPlexMusicInfo to decide whether focus moves to item
     * 0. Every call in this class passes true for isLoadAll.
     */
    private void loadPlexSectionMusics(String url, String sort, Map<String, Object> params, boolean isSortOrFilter, boolean isLoadAll) {
        PlexServerApi.getInstance(mActivity).getPlexServerMusicDatas(new PlexApiCallback<PlexMediaInfo>() {
            @Override
            public void onNext(PlexMediaInfo plexMusicInfo) {
                setPlexMusicInfo(plexMusicInfo,isSortOrFilter);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On failure, as on completion, the pending delayed message is cancelled and 1000
                // is sent at once.
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The delayed 1001 message fires only if the load takes more than a second;
                // onCompleted or onError removes it before sending 1000.
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 1000);
                // Both the list and the no-data view are hidden while loading; setPlexMusicInfo
                // then shows whichever fits the result.
                mBinding.noDataLayout.setVisibility(View.GONE);
                mBinding.plexMusics.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            }
        },url,sort,start,size,isLoadAll,params);
    }

}
