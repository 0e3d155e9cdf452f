/*
 * Shows one library section of a Plex server as a TV-remote-driven poster grid, with a category
 * menu, filter and sort dialogs, and a backdrop image for the focused item. initView asks the
 * server for the section's categories and its first page of items. Each load goes through
 * loadPlexSectionMovies, and its callback hands the result to setPlexMovieInfo. That method fills
 * the adapter and refreshes the filter and sort options the dialogs read. D-pad key handlers on
 * the grid and on the header buttons share mFocusPosition and spanCount to move focus between the
 * grid, the header and the category dialog.
 */
package com.selnolia.plex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexCategoryMovieAdapter;
import com.selnolia.plex.base.BaseFragment;
import com.selnolia.plex.bean.PlexCategoryInfo;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.bean.PlexMediaInfo;
import com.selnolia.plex.bean.dto.DirectoryDTO;
import com.selnolia.plex.bean.dto.FilterDTO;
import com.selnolia.plex.bean.dto.MetaDTO;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.bean.dto.SortDTO;
import com.selnolia.plex.bean.dto.TypeDTO;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.databinding.FragmentPlexMovieBinding;
import com.selnolia.plex.dialog.PlexCategoryMenuDialog;
import com.selnolia.plex.dialog.PlexMediaFilterDialog;
import com.selnolia.plex.dialog.PlexMediaSortDialog;
import com.selnolia.plex.fragment.detail.PlexEpisodeDetailFragment;
import com.selnolia.plex.fragment.detail.PlexMovieDetailFragment;
import com.selnolia.plex.fragment.detail.PlexTVShowDetailFragment;
import com.selnolia.plex.image.GlideUtils;
import com.selnolia.plex.service.PlexApiCallback;
import com.selnolia.plex.service.PlexServerApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlexMovieFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the device and onCreate reads it back.
     */
    private static final String KEY_DEVICE = "plex_device";
    private FragmentPlexMovieBinding mBinding;
    /**
     * Adapter position of the last focused grid item; -1 until an item has gained focus. It is
     * used to put focus back after dialogs, key moves and view re-creation.
     */
    private int mFocusPosition = -1;
    private final List<DirectoryDTO> categoryList = new ArrayList<>();
    private PlexCategoryMovieAdapter movieAdapter;
    /**
     * Index of the chosen entry in categoryList, handed to the category dialog so it opens on the
     * current choice.
     */
    private int selectPos = 0;

    private String sectionKey;
    private PlexDeviceInfo mPlexDevice;
    private int spanCount;
    /**
     * Grid density from 0 to 3, stepped by the down and up size buttons and saved through
     * PlexConfig.
     */
    private int mViewMode;
    private PlexMediaFilterDialog filterDialog;
    private PlexMediaSortDialog sortDialog;
    private List<FilterDTO> filterList = new ArrayList<>();
    private List<SortDTO> sortList = new ArrayList<>();
    /**
     * Filter values chosen in the filter dialog, keyed by filter name; setPlexMovieInfo uses them
     * to mark those filters as chosen when fresh filter data arrives.
     */
    private Map<String, Object> filterParams = new HashMap<>();
    private List<MetadataDTO> movieList = new ArrayList<>();
    /**
     * "all" is the category key that setPlexMovieInfo and the category dialog treat as the
     * unfiltered section.
     */
    private String categoryKey = "all";
    private final String mSort = "titleSort";
    /**
     * start and size are passed unchanged to every item request, so each load asks for the same
     * range of 50 items.
     */
    private final int start = 0;
    private final int size = 50;
    private String viewGroup;

    /**
     * The device goes both into the arguments bundle and straight into the field, so it is set
     * before onCreate runs; onCreate then reloads it from the bundle.
     */
    public static PlexMovieFragment newInstance(PlexDeviceInfo plexDevice){
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DEVICE,plexDevice);
        PlexMovieFragment fragment = new PlexMovieFragment();
        fragment.setArguments(bundle);
        fragment.setPlexDevice(plexDevice);
        return fragment;
    }

    public void setPlexDevice(PlexDeviceInfo mPlexDevice) {
        this.mPlexDevice = mPlexDevice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            mPlexDevice = (PlexDeviceInfo) getArguments().getSerializable(KEY_DEVICE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept across view re-creation, so initView and its two server requests run
        // only once per fragment instance; a returning view reuses the loaded grid.
        if (mBinding == null){
            mBinding = FragmentPlexMovieBinding.inflate(inflater,container,false);
            initView();
        }
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the view is re-created, for example after a detail fragment is popped, focus goes
        // back to the grid item that last held it.
        if (mFocusPosition!=-1) {
            focusList(mBinding.plexMovies,mFocusPosition);
        }
    }

    /**
     * mPlexDevice must be set here, since its title, key and type drive the header and every
     * request; the category and item requests are started together and their callbacks run
     * independently.
     */
    private void initView() {
        mProgressBar=mBinding.progressBar;
        mBinding.sectionLayout.setVisibility(View.VISIBLE);
        mBinding.sectionName.setText(mPlexDevice.getTitle());
        mBinding.categoryName.setText(R.string.all);
        sectionKey = mPlexDevice.getKey();
        mViewMode = PlexConfig.getViewMode(mActivity);
        initMovieView();
        getPlexSectionCategory(sectionKey);
        loadPlexSectionMovies(sectionKey,categoryKey,mSort,null,false,true);
    }

    private void initMovieView() {
        mBinding.openCategoryBar.setOnClickListener(this);
        mBinding.openNavigation.setOnClickListener(this);
        mBinding.filter.setOnClickListener(this);
        mBinding.sort.setOnClickListener(this);
        mBinding.downViewSize.setOnClickListener(this);
        mBinding.upViewSize.setOnClickListener(this);
        mBinding.downViewSize.setOnKeyListener(this::onKey);
        mBinding.upViewSize.setOnKeyListener(this::onKey);
        mBinding.filter.setOnKeyListener(this::onKey);
        mBinding.sort.setOnKeyListener(this::onKey);
        mBinding.openCategoryBar.setOnKeyListener(this::onKey);
        setRecycleViewData(mViewMode);
    }

    /**
     * Rebuilds the grid for a density mode: 0 gives 14 columns, 1 gives 11, 2 gives 8 and 3 gives
     * 5. A new adapter is built each time and given the already loaded movieList, so changing size
     * needs no new request. It saves mViewMode, which every caller has already set equal to mode.
     */
    private void setRecycleViewData(int mode) {
        PlexConfig.setViewMode(mActivity,mViewMode);
        switch (mode){
            case 0:
                spanCount=14;
                break;
            case 1:
                spanCount=11;
                break;
            case 2:
                spanCount=8;
                break;
            case 3:
                spanCount=5;
                break;
        }
        mBinding.plexMovies.setLayoutManager(new GridLayoutManager(getContext(),spanCount,RecyclerView.VERTICAL,false));
        movieAdapter = new PlexCategoryMovieAdapter(mActivity,mode);
        mBinding.plexMovies.setAdapter(movieAdapter);
        if(!movieList.isEmpty()) {
            movieAdapter.setViewGroup(viewGroup);
            movieAdapter.setList(movieList);
        }
        // Opens a detail screen chosen by the item's type string; any type other than movie, show
        // or episode does nothing on click.
        movieAdapter.setOnItemClickListener((view, data, position) -> {
            MetadataDTO m = data.get(position);
            String type = m.getType();
            switch (type){
                case "movie":
                    getParentActivity().initChildFragment(PlexMovieDetailFragment.newInstance(m));
                    break;
                case "show":
                    getParentActivity().initChildFragment(PlexTVShowDetailFragment.newInstance(m));
                    break;
                case "episode":
                    getParentActivity().initChildFragment(PlexEpisodeDetailFragment.newInstance(m));
                    break;
            }
        });

        // The backdrop update is posted to the handler, so a focus loss (hide) and the next item's
        // focus gain (show) run in the order they happened.
        movieAdapter.setOnItemFocusChangeListener((view, hasFocus, data, position) -> {
            if (hasFocus) {
                mFocusPosition = position;
                String art = data.get(position).getArt();
                mHandler.post(new LoadMovieArtRunable(art));
            } else {
                mHandler.post(new LoadMovieArtRunable(null));
            }
        });

        movieAdapter.setOnItemKeyListener((view, code, event, data, position) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (code) {
                    // Right on the last item is swallowed so focus cannot leave the grid. At the
                    // end of a full row, e.g. spanCount 8 and position 7, focus jumps to position
                    // 8, the first item of the next row.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (position + 1 == movieAdapter.getItemCount()){
                            return true;
                        }
                        if ((position + 1) % spanCount == 0 && (position!=movieAdapter.getItemCount()-1)) {
                            focusList(mBinding.plexMovies, position + 1);
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Left in the first column, e.g. positions 0, 8, 16 with 8 columns, opens
                        // the category menu.
                        if (position % spanCount == 0) {
                            showCategoryDialog();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up from the top row, any position below spanCount, moves focus to the
                        // size-down button in the header.
                        if (position < spanCount) {
                            mBinding.downViewSize.requestFocus();
                            return true;
                        }
                        break;
                }
            }
            return false;
        });
    }

    /**
     * Key handling for the header buttons. It returns true to consume a key and false to let
     * default focus search run. Only key-down events are handled, so the matching key-up never
     * triggers a second move.
     */
    private boolean onKey(View v, int code, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        int vid = v.getId();
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down and right on the category button are swallowed so focus stays on it, which
                // matters when the no-data layout is showing and there is no grid to move to.
                if (vid == R.id.openCategoryBar) {
                    return true;
                }else if (vid == R.id.downViewSize) {
                    focusList(mBinding.plexMovies,mFocusPosition);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (vid == R.id.openCategoryBar) {
                    mBinding.downViewSize.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (vid == R.id.openCategoryBar) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (vid == R.id.openCategoryBar) {
                    showCategoryDialog();
                    return true;
                }else if (vid == R.id.downViewSize) {
                    focusList(mBinding.plexMovies,mFocusPosition);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * The dialog's choice callback resets filterParams and reloads with the default titleSort
     * order. On dismiss, focus goes to the category button when no items are shown, since the grid
     * is hidden then, and otherwise to the last focused grid item.
     */
    private void showCategoryDialog() {
        PlexCategoryMenuDialog categoryDialog;
        categoryDialog = new PlexCategoryMenuDialog(mActivity,categoryList,selectPos, (category, position) -> {
            selectPos = position;
            categoryKey = category.getKey();
            String categoryName = category.getTitle();
            if(categoryKey.equals("all")) {
                mBinding.categoryName.setText(R.string.all);
            }else {
                mBinding.categoryName.setText(categoryName);
            }
            filterParams.clear();
            loadPlexSectionMovies(sectionKey,categoryKey,mSort,null,false,true);
        });
        categoryDialog.setOnDismissListener(() -> {
            if (mBinding.noDataLayout.getVisibility() == View.VISIBLE) {
                mBinding.openCategoryBar.setFocusable(true);
                mBinding.openCategoryBar.requestFocus();
            } else {
                focusList(mBinding.plexMovies,mFocusPosition);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.downViewSize:
                // Mode 0 is the densest and 3 the sparsest; the guards keep mViewMode inside 0..3
                // so the span switch in setRecycleViewData always sets a value.
                if(mViewMode == 0) {
                    return;
                }
                mViewMode --;
                setRecycleViewData(mViewMode);
                break;
            case R.id.upViewSize:
                if(mViewMode == 3) {
                    return;
                }
                mViewMode ++;
                setRecycleViewData(mViewMode);
                break;
            case R.id.openCategoryBar:
            case R.id.openNavigation:
                // The category button is made unfocusable while the menu is open; it becomes
                // focusable again only on the no-data paths.
                mBinding.openCategoryBar.setFocusable(false);
                showCategoryDialog();
                break;
            case R.id.filter:
                filterDialog = new PlexMediaFilterDialog(mActivity,mBinding.filterLayout,filterList);
                // The dialog's map replaces all earlier filter choices, and the reload is flagged
                // as sort-or-filter so focus is not forced to the first item.
                filterDialog.setOnItemChooseClickListener((dialogView, map) -> {
                    filterParams.clear();
                    for (String key : map.keySet()) {
                        filterParams.put(key,map.get(key));
                    }
                    filterPlexSectionMovies(sectionKey,mSort,filterParams,true);
                });
                break;
            case R.id.sort:
                sortDialog = new PlexMediaSortDialog(mActivity,mBinding.filterLayout,sortList);
                sortDialog.setOnItemChooseClickListener((view, selectPosition, list) -> {
                    String sort;
                    SortDTO data = list.get(selectPosition);
                    // Picking the active sort flips its direction: active ascending gives key +
                    // ":desc", e.g. "titleSort:desc", and active descending gives the bare key. An
                    // inactive sort starts in its default direction, as the bare key for "asc" and
                    // otherwise key + ":" + the default direction.
                    if(data.isActive()){
                        String activeDirection = data.getActiveDirection();
                        if (activeDirection.equals("asc")){
                            sort = data.getKey()+":"+"desc";
                        }else {
                            sort = data.getKey();
                        }
                    }else {
                        String defaultDirection = data.getDefaultDirection();
                        if (defaultDirection.equals("asc")){
                            sort = data.getKey();
                        }else {
                            sort = data.getKey()+":"+data.getDefaultDirection();
                        }
                    }
                    loadPlexSectionMovies(sectionKey,categoryKey,sort,filterParams,true,true);
                });
                break;
        }
    }

    @Override
    public boolean onBackPressed(){
        getParentActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    /**
     * Keeps only directories that are neither secondary nor search and are not the "folder" key,
     * and puts "onDeck" at index 1 so it follows the first kept entry. Any exception while reading
     * the container is printed and the entries added before it are kept.
     */
    private void setPlexServerCategory(PlexCategoryInfo plexCategoryInfo) {
        try {
            List<DirectoryDTO> directorys = plexCategoryInfo.getMediaContainer().getDirectory();
            for (DirectoryDTO directory : directorys) {
                String key = directory.getKey();
                if (!directory.isSecondary() && !directory.isSearch() && !key.equals("folder")) {
                    if (key.equals("onDeck")) {
                        categoryList.add(1, directory);
                    }else {
                        categoryList.add(directory);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The navigation hint is shown only when at least one category was kept; its start call is
        // posted 50 ms later rather than run at once.
        if(!categoryList.isEmpty()) {
            mBinding.openNavigation.setVisibility(View.VISIBLE);
            mBinding.openNavigation.setImageResource(R.drawable.img_navigation_tip);
            mHandler.postDelayed(() -> mBinding.openNavigation.start(),50);
        }
    }

    /**
     * Filter and sort options come only from responses for the "all" category, and only from the
     * meta type whose type string matches the device's type. Other categories hide the filter bar.
     * Open filter and sort dialogs are handed the new lists directly so they update in place.
     */
    private void setPlexMovieInfo(PlexMediaInfo plexMovies,String category,boolean isSortOrFilter) {
        long size = plexMovies.getMediaContainer().getSize();
        if (category.equals("all")) {
            mBinding.filterLayout.setVisibility(View.VISIBLE);
            MetaDTO meta = plexMovies.getMediaContainer().getMeta();
            if (meta != null) {
                List<TypeDTO> type = meta.getType();
                for (TypeDTO typeDTO : type) {
                    if (typeDTO.getType().equals(mPlexDevice.getType())) {
                        filterList = typeDTO.getFilter();
                        for (FilterDTO filterDTO : filterList) {
                            String filter = filterDTO.getFilter();
                            // filterList is replaced with each response, so earlier choices kept
                            // in filterParams are copied onto the matching new FilterDTO entries.
                            if (!filterParams.isEmpty() && filterParams.containsKey(filter)) {
                                filterDTO.setChoose(true);
                                filterDTO.setFilterValue(filterParams.get(filter).toString());
                            }
                        }
                        if (filterDialog != null && filterDialog.isShowing()) {
                            filterDialog.setFilterDTOData(filterList);
                        }
                        sortList = typeDTO.getSort();
                        if (sortDialog != null && sortDialog.isShowing()) {
                            sortDialog.setSortDTOData(sortList);
                        }
                        break;
                    }
                }
            }
        }else {
            mBinding.filterLayout.setVisibility(View.GONE);
        }
        // The container's size, not the metadata list, decides between showing the grid and the
        // no-data layout. First loads and category changes move focus to item 0, or to the
        // category button when empty; sort and filter reloads leave focus where it is.
        if (size > 0) {
            mBinding.noDataLayout.setVisibility(View.GONE);
            mBinding.plexMovies.setVisibility(View.VISIBLE);
            mBinding.movieArt.setVisibility(View.VISIBLE);
            viewGroup = plexMovies.getMediaContainer().getViewGroup();
            movieList = plexMovies.getMediaContainer().getMetadata();
            movieAdapter.setViewGroup(viewGroup);
            movieAdapter.setList(movieList);
            if (!isSortOrFilter) {
                focusList(mBinding.plexMovies, 0);
            }
        }else {
            mBinding.plexMovies.setVisibility(View.GONE);
            mBinding.noDataLayout.setVisibility(View.VISIBLE);
            mBinding.movieArt.setVisibility(View.GONE);
            if (!isSortOrFilter) {
                mBinding.openCategoryBar.setFocusable(true);
                mBinding.openCategoryBar.requestFocus();
            }
        }
    }

    private void getPlexSectionCategory(String key) {
        PlexServerApi.getInstance(mActivity).getPlexServerCategorys(new PlexApiCallback<PlexCategoryInfo>() {
            @Override
            public void onNext(PlexCategoryInfo plexCategoryInfo) {
                setPlexServerCategory(plexCategoryInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        },key);
    }

    /**
     * Filter reloads always query the "all" category, whatever categoryKey holds.
     */
    private void filterPlexSectionMovies(String key, String sort, Map<String,Object> map,boolean isLoadAll) {
        loadPlexSectionMovies(key,"all",sort,map,true,isLoadAll);
    }

    /**
     * isSortOrFilter only controls focus handling in setPlexMovieInfo; map may be null, as for
     * first loads and category changes; key, category, sort, paging, isLoadAll and map are passed
     * on to the server request.
     */
    private void loadPlexSectionMovies(String key, String category, String sort,Map<String,Object> map,boolean isSortOrFilter,boolean isLoadAll) {
        PlexServerApi.getInstance(mActivity).getPlexServerCategoryDatas(new PlexApiCallback<PlexMediaInfo>() {
            @Override
            public void onNext(PlexMediaInfo plexMediaInfo) {
                setPlexMovieInfo(plexMediaInfo,category,isSortOrFilter);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Removing 1001 before sending 1000 keeps the delayed message from firing after a
                // failure.
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            }

            // Message 1001 is scheduled one second ahead and cancelled when the load completes or
            // fails, so a fast load never triggers it. Message 1000 is sent then. Both messages
            // are handled outside this class.
            @Override
            public void onStart() {
                super.onStart();
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 1000);
                // Grid and no-data layouts are both hidden while a request runs; setPlexMovieInfo
                // shows one of them again when data arrives.
                mBinding.noDataLayout.setVisibility(View.GONE);
                mBinding.plexMovies.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            }
        },key,category,sort,start,size,isLoadAll,map);
    }

    /**
     * Carries the art value for one backdrop update; a null art hides the backdrop view, any other
     * value is loaded into it through GlideUtils and the view is shown.
     */
    private class LoadMovieArtRunable implements Runnable {
        private String art;

        public LoadMovieArtRunable(String art) {
            this.art = art;
        }

        @Override
        public void run() {
            if (art != null) {
                GlideUtils.loadImageByAnimation(mActivity, art, mBinding.movieArt);
                mBinding.movieArt.setVisibility(View.VISIBLE);
            } else {
                mBinding.movieArt.setVisibility(View.GONE);
            }
        }
    }
}
