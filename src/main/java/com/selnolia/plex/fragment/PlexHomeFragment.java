/*
 * Builds a remote-driven Plex home screen. It fetches the account's users, then the account's
 * server resources, then picks one server and probes its connections, and then fills four
 * horizontal rows: continue watching, library sections, recently added movies and recently added
 * music. Control runs getPlexServerAccountList, setPlexAccountInfoData, loadPlexServerResources,
 * setPlexServerResourceData and savePlexServerInfo, and its background probe thread ends by
 * starting the four server loads. Library sections are synced into a local DAO table and shown by
 * re-querying it when the "update_device" bus event fires. Four position fields remember which row
 * last held focus, and the d-pad handlers combine them with hasWatched to move focus between the
 * header buttons and the rows.
 */
package com.selnolia.plex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexContinueWatchingAdapter;
import com.selnolia.plex.adapter.PlexRecentlyAddedMovieAdapter;
import com.selnolia.plex.adapter.PlexRecentlyAddedMusicAdapter;
import com.selnolia.plex.adapter.PlexSectionAdapter;
import com.selnolia.plex.base.BasePlexFragment;
import com.selnolia.plex.bean.PlexAccountInfo;
import com.selnolia.plex.bean.PlexContinueWatching;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.bean.PlexDeviceInfoDao;
import com.selnolia.plex.bean.PlexRecentlyAddMovie;
import com.selnolia.plex.bean.PlexRecentlyAddMusic;
import com.selnolia.plex.bean.PlexResource;
import com.selnolia.plex.bean.PlexSectionInfo;
import com.selnolia.plex.bean.dto.ConnectionsDTO;
import com.selnolia.plex.bean.dto.DirectoryDTO;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.bean.dto.UsersDTO;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.database.DatabaseManager;
import com.selnolia.plex.databinding.FragmentPlexHomeBinding;
import com.selnolia.plex.dialog.PlexChooseAccountDialog;
import com.selnolia.plex.dialog.PlexChooseServerDialog;
import com.selnolia.plex.dialog.PlexConfirmDialog;
import com.selnolia.plex.dialog.PlexDeviceEditDialog;
import com.selnolia.plex.dialog.PlexSectionMenuDialog;
import com.selnolia.plex.fragment.detail.PlexAlbumDetailFragment;
import com.selnolia.plex.fragment.detail.PlexArtistDetailFragment;
import com.selnolia.plex.fragment.detail.PlexMovieDetailFragment;
import com.selnolia.plex.fragment.detail.PlexTVShowDetailFragment;
import com.selnolia.plex.fragment.device.PlexDeviceFragment;
import com.selnolia.plex.service.PlexApi;
import com.selnolia.plex.service.PlexApiCallback;
import com.selnolia.plex.service.PlexServerApi;
import com.selnolia.plex.utils.ConnectionTool;
import com.selnolia.plex.utils.PlexMediaTool;
import com.selnolia.plex.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks and keys on three header buttons: signOut, changeAccount and
 * choosePlexServer. The four adapters get their own lambdas for click, focus and key events, and
 * those lambdas share this fragment's position and flag fields.
 */
public class PlexHomeFragment extends BasePlexFragment implements View.OnClickListener, View.OnKeyListener {
    private FragmentPlexHomeBinding mBinding;

    /**
     * Holds only the resources kept by setPlexServerResourceData, and it is cleared and refilled
     * on each call. The server chooser reads it, and it is focusable only when this list has more
     * than one entry.
     */
    private List<PlexResource> plexResourceList = new ArrayList<>();
    private PlexSectionAdapter sectionAdapter;
    private PlexContinueWatchingAdapter watchingAdapter;
    private PlexRecentlyAddedMovieAdapter movieAdapter;
    private PlexRecentlyAddedMusicAdapter musicAdapter;
    /**
     * Set once continue-watching data has arrived. When it is set, onViewCreated requests that row
     * again each time the view is attached, so the row is refreshed rather than left as it was
     * when the view was first built.
     */
    private boolean hasLoadWatched =false;
    /**
     * Last focused index in the sections row, or -1. Each row's focus listener stores its own
     * index and sets the other three fields to -1, so after any focus event at most one of the
     * four fields is not -1.
     */
    private int mSectionPosition = -1;
    private int mContinuePosition = -1;
    private int mRMoviePosition = -1;
    private int mRMusicPosition = -1;
    /**
     * True when the latest continue-watching response had at least one item. DOWN from a header
     * button and UP from the sections row use it to choose between the continue-watching row and
     * the sections row.
     */
    private boolean hasWatched = false;

    public static PlexHomeFragment newInstance(){
        return new PlexHomeFragment();
    }

    /**
     * Both the "update_device" and "sort_device" keys feed this one observer. The payload string,
     * not the bus key, picks the branch, and any other payload only moves focus to the logo.
     */
    Observer<String> observer = new Observer<String>() {
        @Override
        public void onChanged(String event) {
            // Focus is parked on the logo before the section list is replaced, and focusList then
            // moves it back into the sections row once the new list is set.
            mBinding.logo.requestFocus();
            String clientIdentifier = PlexConfig.getClientIdentifier(mActivity);
            String accountUUID = PlexConfig.getPlexAccountUUID(mActivity);
            switch (event) {
                case "updatePlexDevice":
                    // Only rows marked added, for the current server and account, are shown,
                    // sorted by ascending Index. The "device" and "edit" entries that
                    // setPlexSectionListData inserts with indices 9999 and 10000 therefore come
                    // after every row with a lower index.
                    List<PlexDeviceInfo> list = DatabaseManager.getSession().getPlexDeviceInfoDao().queryBuilder().where(PlexDeviceInfoDao.Properties.IsAdded.eq(true), PlexDeviceInfoDao.Properties.ClientIdentifier.eq(clientIdentifier), PlexDeviceInfoDao.Properties.AccountUUID.eq(accountUUID)).orderAsc(PlexDeviceInfoDao.Properties.Index).list();
                    sectionAdapter.setList(list);
                    // If a section held focus, focus goes to the last entry, so a list of 6
                    // entries focuses index 5. Otherwise focus goes to index 0.
                    if(mSectionPosition!=-1){
                        focusList(mBinding.plexSections,list.size()-1);
                    }else {
                        focusList(mBinding.plexSections,0);
                    }
                    break;
                case "sortPlexDevice":
                    // Runs the same query as the update branch. The reordered Index values stored
                    // in the table give the new order.
                    List<PlexDeviceInfo> sortedList = DatabaseManager.getSession().getPlexDeviceInfoDao().queryBuilder().where(PlexDeviceInfoDao.Properties.IsAdded.eq(true), PlexDeviceInfoDao.Properties.ClientIdentifier.eq(clientIdentifier), PlexDeviceInfoDao.Properties.AccountUUID.eq(accountUUID)).orderAsc(PlexDeviceInfoDao.Properties.Index).list();
                    sectionAdapter.setList(sortedList);
                    if(mSectionPosition!=-1){
                        focusList(mBinding.plexSections,sortedList.size()-1);
                    }else {
                        focusList(mBinding.plexSections,0);
                    }
                    break;
            }
        }
    };

    /**
     * Copies the posted device's cover onto whichever adapter item sits at mSectionPosition,
     * without matching ids, and then redraws only that item. Nothing happens unless the sections
     * row held focus last.
     */
    Observer<PlexDeviceInfo> changeIconObserver = new Observer<PlexDeviceInfo>() {
        @Override
        public void onChanged(PlexDeviceInfo device) {
            if(mSectionPosition != -1){
                PlexDeviceInfo deviceInfo = sectionAdapter.getItem(mSectionPosition);
                deviceInfo.setCover(device.getCover());
                sectionAdapter.notifyItemChanged(mSectionPosition);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created only once per fragment instance. A later call returns the same
        // root and skips initView, so listeners, bus observers and the account request are not set
        // up twice.
        if(mBinding==null){
            mBinding = FragmentPlexHomeBinding.inflate(inflater,container,false);
            initView();
        }
        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.logo.requestFocus();
        // The display's real height and the scroll view are stored in inherited fields before
        // autoScrollListener() runs.
        DisplayMetrics outMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        mHeightPixel = outMetrics.heightPixels;
        myScrollView = mBinding.myScrollView;
        autoScrollListener();
        mBinding.signOut.setOnClickListener(this);
        mBinding.changeAccount.setOnClickListener(this);
        mBinding.signOut.setOnKeyListener(this);
        mBinding.changeAccount.setOnKeyListener(this);
        mBinding.choosePlexServer.setOnClickListener(this);
        mBinding.choosePlexServer.setOnKeyListener(this);
        // The inherited progress-bar field is pointed at this layout's bar.
        mProgressBar = mBinding.progressBar;
        initContinueWatchingView();
        initPlexSectionView();
        initRecentlyAddMovieView();
        initRecentlyAddMusicView();
        // observeForever is not tied to a lifecycle, so these three registrations stay active
        // until onDetach removes them. Because initView runs once, each observer is registered
        // only once.
        LiveEventBus.get("update_device", String.class).observeForever(observer);
        LiveEventBus.get("sort_device", String.class).observeForever(observer);
        LiveEventBus.get("change_icon", PlexDeviceInfo.class).observeForever(changeIconObserver);
        // Starts the load chain, and every later server load depends on this request succeeding.
        getPlexServerAccountList();
    }

    /**
     * A null account is ignored. The down arrow and the focus of changeAccount are enabled only
     * when there are two or more users. With no stored UUID, several users bring up a chooser that
     * loads resources after a pick, and a single user is stored directly. With zero users nothing
     * is loaded. With a stored UUID, resources load at once without checking that the UUID is
     * still among the users.
     */
    private void setPlexAccountInfoData(PlexAccountInfo plexAccountInfo) {
        if (plexAccountInfo != null) {
            List<UsersDTO> users = plexAccountInfo.getUsers();
            mBinding.down.setVisibility(users.size() > 1?View.VISIBLE:View.GONE);
            mBinding.changeAccount.setFocusable(users.size() > 1);
            String accountUUID = PlexConfig.getPlexAccountUUID(mActivity);
            if(TextUtils.isEmpty(accountUUID)){
                if(!users.isEmpty()){
                    if(users.size()>1){
                        PlexChooseAccountDialog dialog = new PlexChooseAccountDialog(mActivity,users,true);
                        dialog.setAccountSwitchListener(accountInfo -> loadPlexServerResources());
                        dialog.show();
                    }else{
                        String uuid = users.get(0).getUuid();
                        String userName = users.get(0).getTitle();
                        PlexConfig.setPlexAccountUUID(mActivity,uuid);
                        PlexConfig.setUserName(mActivity,userName);
                        loadPlexServerResources();
                    }
                }
            }else{
                //加载服务地址等信息
                loadPlexServerResources();
            }
        }
    }

    private void initContinueWatchingView() {
        // The continue-watching row scrolls horizontally and uses the same spacing decoration type
        // as the other rows.
        mBinding.continueWatching.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        mBinding.continueWatching.addItemDecoration(new SpaceItemDecoration(mActivity,10,10,30,10,1));
        watchingAdapter = new PlexContinueWatchingAdapter(mActivity);
        mBinding.continueWatching.setAdapter(watchingAdapter);
        watchingAdapter.setOnItemClickListener((v, list, position) -> {
            MetadataDTO data = list.get(position);
            // Items of type "episode" open the TV show detail, and every other type opens the
            // movie detail.
            if(data.getType().equals("episode")){
                getParentActivity().initChildFragment(PlexTVShowDetailFragment.newInstance(data));
            }else{
                getParentActivity().initChildFragment(PlexMovieDetailFragment.newInstance(data));
            }
        });
        watchingAdapter.setOnItemFocusChangeListener((v, hasFocus, list, position) -> {
            if(hasFocus){
                mSectionPosition = -1;
                mContinuePosition = position;
                mRMoviePosition = -1;
                mRMusicPosition = -1;
            }
        });
        // On key down, RIGHT on the last item and LEFT on the first return true, so the key is
        // used up and focus stays in the row. UP sends focus to the first focusable header button,
        // in the order server chooser, change account, sign out. Every other key returns false.
        watchingAdapter.setOnItemKeyListener((v, keyCode, event, list, position) -> {
            int action = event.getAction();
            if(action == KeyEvent.ACTION_DOWN){
                switch (keyCode){
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return position == list.size() - 1;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return position == 0;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if(mBinding.choosePlexServer.isFocusable()){
                             return mBinding.choosePlexServer.requestFocus();
                        }else if(mBinding.changeAccount.isFocusable()){
                            return mBinding.changeAccount.requestFocus();
                        }else {
                            return mBinding.signOut.requestFocus();
                        }
                }
            }
            return false;
        });
    }

    private void initPlexSectionView() {
        // The sections row is filled only through the update and sort observers, never directly
        // from network data.
        mBinding.plexSections.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        mBinding.plexSections.addItemDecoration(new SpaceItemDecoration(mActivity,20,20,30,0,1));
        sectionAdapter = new PlexSectionAdapter(mActivity);
        mBinding.plexSections.setAdapter(sectionAdapter);
        sectionAdapter.setOnItemClickListener((v, list, position) -> {
            String type = list.get(position).getType();
            // "edit" and "device" are the extra entries inserted by setPlexSectionListData.
            // "movie" and "show" both open PlexMovieFragment with the entry, and any type not
            // listed here does nothing.
            switch (type){
                case "edit":
                    PlexDeviceEditDialog dialog = new PlexDeviceEditDialog(mActivity);
                    dialog.show();
                    break;
                case "device":
                    getParentActivity().initChildFragment(PlexDeviceFragment.newInstance());
                    break;
                case "movie":
                    getParentActivity().initChildFragment(PlexMovieFragment.newInstance(list.get(position)));
                    break;
                case "show":
                    getParentActivity().initChildFragment(PlexMovieFragment.newInstance(list.get(position)));
                    break;
                case "artist":
                    getParentActivity().initChildFragment(PlexMusicFragment.newInstance(list.get(position)));
                    break;
            }
        });
        // Focusing a section stores its index and clears the other three rows' positions.
        // changeIconObserver and the focus restore in onViewCreated rely on this.
        sectionAdapter.setOnItemFocusChangeListener((v, hasFocus, list, position) -> {
            if(hasFocus){
                mSectionPosition = position;
                mContinuePosition = -1;
                mRMoviePosition = -1;
                mRMusicPosition = -1;
            }
        });
        sectionAdapter.setOnItemKeyListener((v, keyCode, event, list, position) -> {
            int action = event.getAction();
            if(action == KeyEvent.ACTION_DOWN){
                switch (keyCode){
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return position == 0;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return position == list.size() - 1;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // When continue watching has items, this branch does nothing and the break
                        // leads to return false, so the default focus search handles UP.
                        if(hasWatched){
                            //下一个焦点是watched推荐
                        }else{
                            //下一个焦点是右上角按钮
                            if(mBinding.choosePlexServer.isFocusable()){
                                return mBinding.choosePlexServer.requestFocus();
                            }else if(mBinding.changeAccount.isFocusable()){
                                return mBinding.changeAccount.requestFocus();
                            }else {
                                return mBinding.signOut.requestFocus();
                            }
                        }
                        break;
                    // MENU opens the section menu for the focused entry and returns true, so the
                    // key goes no further.
                    case KeyEvent.KEYCODE_MENU:
                        PlexSectionMenuDialog menuDialog = new PlexSectionMenuDialog(mActivity,list.get(position));
                        menuDialog.show();
                        return true;
                }
            }
            return false;
        });
    }

    private void initRecentlyAddMovieView() {
        // Recently added movies open only the movie detail. Their key handler keeps focus from
        // leaving the ends of the row and leaves UP and DOWN to the default focus search.
        mBinding.recentlyAddMovies.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        mBinding.recentlyAddMovies.addItemDecoration(new SpaceItemDecoration(mActivity,10,10,40,10,1));
        movieAdapter = new PlexRecentlyAddedMovieAdapter(mActivity);
        mBinding.recentlyAddMovies.setAdapter(movieAdapter);
        movieAdapter.setOnItemClickListener((v, list, position) -> {
            MetadataDTO data = list.get(position);
            getParentActivity().initChildFragment(PlexMovieDetailFragment.newInstance(data));
        });
        movieAdapter.setOnItemFocusChangeListener((v, hasFocus, list, position) -> {
            if(hasFocus){
                mSectionPosition = -1;
                mContinuePosition = -1;
                mRMoviePosition = position;
                mRMusicPosition = -1;
            }
        });
        movieAdapter.setOnItemKeyListener((v, keyCode, event, list, position) -> {
            int action = event.getAction();
            if(action == KeyEvent.ACTION_DOWN){
                switch (keyCode){
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return position == 0;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return position == list.size() - 1;
                }
            }
            return false;
        });
    }

    private void initRecentlyAddMusicView() {
        mBinding.recentlyAddMusics.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        mBinding.recentlyAddMusics.addItemDecoration(new SpaceItemDecoration(mActivity,10,10,40,10,1));
        musicAdapter = new PlexRecentlyAddedMusicAdapter(mActivity);
        mBinding.recentlyAddMusics.setAdapter(musicAdapter);
        // Only "artist" and "album" items open a detail screen, and clicks on items of any other
        // type are ignored.
        musicAdapter.setOnItemClickListener((v, list, position) -> {
            MetadataDTO data = list.get(position);
            String type = data.getType();
            switch (type){
                case "artist":
                    getParentActivity().initChildFragment(PlexArtistDetailFragment.newInstance(data));
                    break;
                case "album":
                    getParentActivity().initChildFragment(PlexAlbumDetailFragment.newInstance(data));
                    break;
            }
        });
        musicAdapter.setOnItemFocusChangeListener((v, hasFocus, list, position) -> {
            if(hasFocus){
                mSectionPosition = -1;
                mContinuePosition = -1;
                mRMoviePosition = -1;
                mRMusicPosition = position;
            }
        });
        // Handles keys the same way as the movies row, so LEFT on the first item and RIGHT on the
        // last are used up.
        musicAdapter.setOnItemKeyListener((v, keyCode, event, list, position) -> {
            int action = event.getAction();
            if(action == KeyEvent.ACTION_DOWN){
                switch (keyCode){
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return position == 0;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return position == list.size() - 1;
                }
            }
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.signOut:
                // After confirmation, the account UUID, user name, user token and auth token are
                // all set to "". The child fragment is then removed and the login fragment becomes
                // the main fragment.
                PlexConfirmDialog dialog = new PlexConfirmDialog(mActivity, getString(R.string.msg_switch_accounts),v1 -> {
                    PlexConfig.setPlexAccountUUID(mActivity,"");
                    PlexConfig.setUserName(mActivity,"");
                    PlexConfig.setUserToken(mActivity,"");
                    PlexConfig.setPlexAuthToken(mActivity,"");
                    getParentActivity().removeChildFragment();
                    getParentActivity().initMainFragment(PlexLoginFragment.newInstance());
                });
                dialog.show();
                break;
            case R.id.changeAccount:
                // Unlike the first-run chooser in setPlexAccountInfoData, this dialog gets no user
                // list and passes false. A switch reloads the server resources.
                PlexChooseAccountDialog accountDialog = new PlexChooseAccountDialog(mActivity,null,false);
                accountDialog.setAccountSwitchListener(accountInfo -> loadPlexServerResources());
                accountDialog.show();
                break;
            case R.id.choosePlexServer:
                // The chooser opens only when two or more servers are available, which matches the
                // focusability set in setPlexServerResourceData.
                if(plexResourceList.size()>1){
                    PlexChooseServerDialog plexChooseServerDialog = new PlexChooseServerDialog(mActivity,mBinding.choosePlexServer,plexResourceList);
                    plexChooseServerDialog.setOnItemChooseClickListener((v1, position, list) -> {
                        PlexResource data = list.get(position);
                        String clientIdentifier = data.getClientIdentifier();
                        // Picking the server that is already stored, or picking while isLoad is
                        // true, does nothing.
                        if(!isLoad && !clientIdentifier.equals(PlexConfig.getClientIdentifier(mActivity))){
                            // Removing message 1001 before sending it again leaves at most one
                            // delayed 1001 pending. savePlexServerInfo cancels it when it
                            // finishes. Its probes run in the background, so the switch counts as
                            // a load from here on, and no second switch starts meanwhile.
                            mHandler.removeMessages(1001);
                            mHandler.sendEmptyMessageDelayed(1001,1000);
                            isLoad = true;
                            savePlexServerInfo(data);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled. DOWN calls focusContinueWatchedView but still returns
        // false, so the framework's own handling of the key also runs afterwards.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            switch (v.getId()){
                case R.id.signOut:
                    // RIGHT is used up on signOut, so focus cannot move right from it.
                    if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
                        return true;
                    }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                        focusContinueWatchedView();
                    }
                    break;
                case R.id.changeAccount:
                    // LEFT from changeAccount is blocked only when the server chooser is not
                    // focusable. Otherwise focus may move left to the chooser.
                    if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
                        if(!mBinding.choosePlexServer.isFocusable()) return true;
                    }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                        focusContinueWatchedView();
                    }
                    break;
                case R.id.choosePlexServer:
                    if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
                        return true;
                    }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                        focusContinueWatchedView();
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Restores focus only to a remembered item. For example, if the recently added movies row held
     * focus last, both checked positions are -1 and nothing is requested here.
     */
    private void focusContinueWatchedView() {
        if (hasWatched){
            if(mContinuePosition!=-1){
                focusList(mBinding.continueWatching,mContinuePosition);
            }
        }else {
            if(mSectionPosition!=-1){
                focusList(mBinding.plexSections,mSectionPosition);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scroll view is hidden while focus is restored and shown again after 200 ms through
        // the handler.
        mBinding.myScrollView.setVisibility(View.GONE);
        if(hasLoadWatched){
            loadContinueWatchedMovies();
        }
        // At most one of these positions is not -1, so at most one row gets focus back. The
        // continue-watching position is restored later in setContinueWatchedData, once the reload
        // returns.
        if(mSectionPosition!=-1){
            focusList(mBinding.plexSections,mSectionPosition);
        }
        if(mRMoviePosition!=-1){
            focusList(mBinding.recentlyAddMovies,mRMoviePosition);
        }
        if(mRMusicPosition!=-1){
            focusList(mBinding.recentlyAddMusics,mRMusicPosition);
        }
        mHandler.postDelayed(() -> mBinding.myScrollView.setVisibility(View.VISIBLE),200);
    }

    /**
     * Keeps only resources whose provides value is exactly "server" and whose presence flag is
     * true. A value such as "server,player" does not pass the equals check.
     */
    private void setPlexServerResourceData(List<PlexResource> resourceList) {
        try {
            plexResourceList.clear();
            for (PlexResource plexResource : resourceList) {
                String provides = plexResource.getProvides();
                boolean isPresence = plexResource.isPresence();
                if(provides.equals("server") && isPresence){
                    plexResourceList.add(plexResource);
                }
            }
            // The network error view depends only on whether any server is left after filtering.
            if(plexResourceList.isEmpty()){
                mBinding.networkError.setVisibility(View.VISIBLE);
            }else{
                mBinding.networkError.setVisibility(View.GONE);
            }
            mBinding.arrow.setVisibility(plexResourceList.size() > 1?View.VISIBLE:View.GONE);
            mBinding.choosePlexServer.setFocusable(plexResourceList.size() > 1);
            // The stored server is reused if it is still listed. Otherwise the first entry is
            // used, so a stored id missing from [A, B] selects A. An empty list selects nothing,
            // and then no server data loads.
            String identifier = PlexConfig.getClientIdentifier(mActivity);
            if(!TextUtils.isEmpty(identifier)){
                boolean hasFind = false;
                for(PlexResource plexResource:plexResourceList){
                    String clientIdentifier = plexResource.getClientIdentifier();
                    if(identifier.equals(clientIdentifier)){
                         hasFind = true;
                         savePlexServerInfo(plexResource);
                         break;
                    }
                }
                if(!hasFind && plexResourceList.size()>0){
                    savePlexServerInfo(plexResourceList.get(0));
                }
            }else{
                if(plexResourceList.size()>0){
                    savePlexServerInfo(plexResourceList.get(0));
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Both addresses and the auth token are cleared first, so if no probe succeeds,
     * getServerAddress cannot return an address left from the previously chosen server.
     */
    private void savePlexServerInfo(PlexResource plexResource) {
        PlexConfig.setRemoteServerAddress(mActivity,"");
        PlexConfig.setLocalServerAddress(mActivity,"");
        PlexConfig.setPlexAuthToken(mActivity,"");
        String clientIdentifier = plexResource.getClientIdentifier();
        PlexConfig.setClientIdentifier(mActivity,clientIdentifier);
        String serverAuthToken = plexResource.getAccessToken();
        PlexConfig.setPlexAuthToken(mActivity,serverAuthToken);
        boolean httpsRequired = plexResource.isHttpsRequired();
        PlexConfig.setHttpsRequired(mActivity,httpsRequired);
        // The header update is posted to mHandler rather than run here, so it runs after this
        // method returns.
        mHandler.post(new LoadServerInfoRunable(plexResource));
        List<ConnectionsDTO> connections = plexResource.getConnections();
        // Each connection is probed by address on a worker thread, so the screen keeps answering
        // while the probes take. A reachable local URL and a reachable remote URL are both stored,
        // and a later reachable connection of the same kind overwrites an earlier one. The server's
        // data is then loaded back on the main thread.
        new Thread(() -> {
            for (ConnectionsDTO connection:connections){
                String url = connection.getUri();
                String address = connection.getAddress();
                boolean isLocal = connection.isLocal();
                // ConnectionTool.isConnect is called synchronously for every connection, so this
                // loop blocks its thread for as long as the probes take.
                boolean isConnect = ConnectionTool.isConnect(address);
                if(isConnect){
                    if(isLocal){
                        Log.i("lgh","服务可用，本地服务地址："+url);
                        PlexConfig.setLocalServerAddress(mActivity,url);
                    }else{
                        Log.i("lgh","服务可用，远程服务地址："+url);
                        PlexConfig.setRemoteServerAddress(mActivity,url);
                    }
                }else {
                    //服务不可用
                    Log.i("lgh", "服务不可用，服务地址："+url+"===是否本地地址："+isLocal);
                }
            }
            // Runs after every connection has been probed. The four server loads start only when a
            // server address is stored, but message 1001 is removed and 1000 is sent either way.
            mHandler.post(() -> {
                String serverAddress = PlexConfig.getServerAddress(mActivity);
                if(!TextUtils.isEmpty(serverAddress)){
                    //加载媒体服务器上面的数据
                    loadContinueWatchedMovies();
                    loadPlexServerSections();
                    loadRecentlyAddedMovies();
                    loadRecentlyAddedMusics();
                }
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            });
        }).start();
    }

    private void setContinueWatchedData(PlexContinueWatching plexContinueWatching) {
        // The title is shown on any response, even an empty one. Only the row and its empty-state
        // view switch with the size.
        hasLoadWatched = true;
        mBinding.continueWatchingTitle.setVisibility(View.VISIBLE);
        if(plexContinueWatching.getMediaContainer().getSize()>0){
            hasWatched = true;
            mBinding.continueWatching.setVisibility(View.VISIBLE);
            mBinding.noContinueWatching.setVisibility(View.GONE);
            List<MetadataDTO> metadata = plexContinueWatching.getMediaContainer().getMetadata();
            watchingAdapter.setList(metadata);
            // Focus goes back to the remembered item after the new list is set, as requested from
            // onViewCreated.
            if(mContinuePosition!=-1){
                focusList(mBinding.continueWatching,mContinuePosition);
            }
        }else{
            hasWatched = false;
            mBinding.continueWatching.setVisibility(View.GONE);
            mBinding.noContinueWatching.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Syncs the server's libraries into the local table for the current server and account. Stored
     * rows whose uuid the server no longer lists are deleted, and non-photo libraries are inserted
     * or updated. The "device" and "edit" entries are added if missing, and then the event is
     * posted that reloads the sections row.
     */
    private void setPlexSectionListData(PlexSectionInfo plexSectionInfo) {
        try {
            mBinding.networkError.setVisibility(View.GONE);
            mBinding.accountLayout.setVisibility(View.VISIBLE);
            List<DirectoryDTO> directory = plexSectionInfo.getMediaContainer().getDirectory();
            PlexDeviceInfoDao plexDeviceInfoDao = DatabaseManager.getSession().getPlexDeviceInfoDao();
            String clientIdentifier = PlexConfig.getClientIdentifier(mActivity);
            String accountUUID = PlexConfig.getPlexAccountUUID(mActivity);
            // localList is read once, before any deletions or inserts, and the check for the extra
            // entries below uses this same list.
            List<PlexDeviceInfo> localList = plexDeviceInfoDao.queryBuilder().where(PlexDeviceInfoDao.Properties.ClientIdentifier.eq(clientIdentifier), PlexDeviceInfoDao.Properties.AccountUUID.eq(accountUUID)).list();
            for (PlexDeviceInfo local:localList){
                String uuid = local.getUuid();
                boolean isExist = PlexMediaTool.findInServerSection(uuid, directory);
                if(!isExist){
                    plexDeviceInfoDao.delete(local);
                }
            }
            for (DirectoryDTO directoryDTO : directory) {
                String uuid = directoryDTO.getUuid();
                String key = directoryDTO.getKey();
                String title = directoryDTO.getTitle();
                String type = directoryDTO.getType();
                String thumb = directoryDTO.getThumb();
                String locations = new Gson().toJson(directoryDTO.getLocation());
                if(type.equals("photo")){
                    //暂时不添加照片图库
                    continue;
                }
                //从数据库中查找当前图库
                PlexDeviceInfo selectDevice = plexDeviceInfoDao.queryBuilder().where(PlexDeviceInfoDao.Properties.Uuid.eq(uuid), PlexDeviceInfoDao.Properties.ClientIdentifier.eq(clientIdentifier), PlexDeviceInfoDao.Properties.AccountUUID.eq(accountUUID)).unique();
                // The count is taken inside the loop, so rows inserted earlier in the loop are
                // included. For seven new libraries, the first five get IsAdded true and the last
                // two are stored with IsAdded false. The uuid not-null filter leaves out rows
                // without a uuid.
                long addSize = plexDeviceInfoDao.queryBuilder().where(PlexDeviceInfoDao.Properties.ClientIdentifier.eq(clientIdentifier), PlexDeviceInfoDao.Properties.IsAdded.eq(true), PlexDeviceInfoDao.Properties.AccountUUID.eq(accountUUID), PlexDeviceInfoDao.Properties.Uuid.isNotNull()).count();
                if (selectDevice == null) {
                    PlexDeviceInfo deviceInfo = new PlexDeviceInfo();
                    deviceInfo.setKey(key);
                    deviceInfo.setLocations(locations);
                    deviceInfo.setTitle(title);
                    deviceInfo.setType(type);
                    deviceInfo.setThumb(thumb);
                    deviceInfo.setClientIdentifier(clientIdentifier);
                    deviceInfo.setUuid(uuid);
                    // New libraries are shown only while fewer than five added libraries exist.
                    deviceInfo.setIsAdded(addSize < 5);
                    deviceInfo.setAccountUUID(accountUUID);
                    plexDeviceInfoDao.insert(deviceInfo);
                } else {
                    // Existing rows keep their IsAdded, type and index, so the user's choice and
                    // order survive a refresh.
                    selectDevice.setTitle(title);
                    selectDevice.setClientIdentifier(clientIdentifier);
                    selectDevice.setLocations(locations);
                    selectDevice.setKey(key);
                    selectDevice.setThumb(thumb);
                    plexDeviceInfoDao.update(selectDevice);
                }
            }
            List<PlexDeviceInfo> otherDevices = new ArrayList<>();
            // Extra entries use indices 9999 and 10000, which places them after lower-indexed
            // libraries in the sorted query.
            otherDevices.add(new PlexDeviceInfo(clientIdentifier,"device",true,9999,accountUUID));
            otherDevices.add(new PlexDeviceInfo(clientIdentifier,"edit",true,10000,accountUUID));
            for (PlexDeviceInfo deviceInfo:otherDevices){
                String type = deviceInfo.getType();
                boolean hasAdd = PlexMediaTool.findLocalHasAddSection(type,accountUUID, localList);
                if(!hasAdd){
                    plexDeviceInfoDao.insert(new PlexDeviceInfo(clientIdentifier,type,true,deviceInfo.getIndex(),accountUUID));
                }
            }
            LiveEventBus.get("update_device").post("updatePlexDevice");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setRecentlyAddedMovies(PlexRecentlyAddMovie plexRecentlyAddMovie) {
         // An empty response hides both the title and the row instead of showing an empty-state
         // view.
         if(plexRecentlyAddMovie.getMediaContainer().getSize()>0){
             mBinding.recentlyMovieTitle.setVisibility(View.VISIBLE);
             mBinding.recentlyAddMovies.setVisibility(View.VISIBLE);
             List<MetadataDTO> metadata = plexRecentlyAddMovie.getMediaContainer().getMetadata();
             movieAdapter.setList(metadata);
         }else {
             mBinding.recentlyMovieTitle.setVisibility(View.GONE);
             mBinding.recentlyAddMovies.setVisibility(View.GONE);
         }
    }

    private void setRecentlyAddedMusics(PlexRecentlyAddMusic plexRecentlyAddMusic) {
        // Handles the music row the same way as the movies row: the title and row are hidden when
        // the container size is 0.
        if(plexRecentlyAddMusic.getMediaContainer().getSize()>0){
            mBinding.recentlyMusicTitle.setVisibility(View.VISIBLE);
            mBinding.recentlyAddMusics.setVisibility(View.VISIBLE);
            List<MetadataDTO> metadata = plexRecentlyAddMusic.getMediaContainer().getMetadata();
            musicAdapter.setList(metadata);
        }else {
            mBinding.recentlyMusicTitle.setVisibility(View.GONE);
            mBinding.recentlyAddMusics.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // These removals pair with the observeForever calls in initView. Without them, the bus
        // would keep calling into this fragment after it is detached.
        LiveEventBus.get("update_device", String.class).removeObserver(observer);
        LiveEventBus.get("sort_device", String.class).removeObserver(observer);
        LiveEventBus.get("change_icon", PlexDeviceInfo.class).removeObserver(changeIconObserver);
    }

    /**
     * Shows the selected server's name and the change-account button, and displays the stored user
     * name. It changes visibility only, and the focusability of changeAccount is still set in
     * setPlexAccountInfoData.
     */
    private class LoadServerInfoRunable implements Runnable{
        private PlexResource resource;
        public LoadServerInfoRunable(PlexResource resource){
            this.resource = resource;
        }
        @Override
        public void run() {
            String serverName = resource.getName();
            mBinding.choosePlexServer.setVisibility(View.VISIBLE);
            mBinding.serverName.setText(serverName);
            mBinding.changeAccount.setVisibility(View.VISIBLE);
            String userName = PlexConfig.getUserName(mActivity);
            mBinding.userName.setText(userName);
        }
    }


    private void loadPlexServerResources(){
        PlexApi.getInstance(mActivity).getPlexServerResourcesInfo(new PlexApiCallback<List<PlexResource>>() {
            @Override
            public void onNext(List<PlexResource> resourceModelList) {
                // A null list is ignored, and then no server is selected.
                if(resourceModelList!=null){
                    setPlexServerResourceData(resourceModelList);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, the account layout is shown so the header buttons can still be
                // reached.
                mBinding.accountLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onStart() {
                super.onStart();
                // A pending 1001 is replaced by a new one delayed 1000 ms, and 1000 is sent on
                // completion.
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001,1000);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                mHandler.sendEmptyMessage(1000);
            }
        });
    }

    /**
     * Results go through setPlexSectionListData into the local table, not straight into the
     * adapter.
     */
    public void loadPlexServerSections() {
        PlexServerApi.getInstance(mActivity).getPlexServerSections(new PlexApiCallback<PlexSectionInfo>() {
            @Override
            public void onNext(PlexSectionInfo plexSectionInfo) {
                 setPlexSectionListData(plexSectionInfo);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed section request shows the network error view. setPlexSectionListData
                // hides it again on a later success.
                mBinding.networkError.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadContinueWatchedMovies(){
        // Unlike the section request, errors here change no views.
        PlexServerApi.getInstance(mActivity).loadServerContinueWatchedMovies(new PlexApiCallback<PlexContinueWatching>() {
            @Override
            public void onNext(PlexContinueWatching plexContinueWatching) {
                setContinueWatchedData(plexContinueWatching);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void loadRecentlyAddedMovies(){
        PlexServerApi.getInstance(mActivity).loadServerRecentlyAddedMovie(new PlexApiCallback<PlexRecentlyAddMovie>() {
            @Override
            public void onNext(PlexRecentlyAddMovie plexRecentlyAddMovie) {
                setRecentlyAddedMovies(plexRecentlyAddMovie);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        },false,0,10);
    }

    private void loadRecentlyAddedMusics(){
        PlexServerApi.getInstance(mActivity).loadServerRecentlyAddedMusic(new PlexApiCallback<PlexRecentlyAddMusic>() {
            @Override
            public void onNext(PlexRecentlyAddMusic plexRecentlyAddMusic) {
                setRecentlyAddedMusics(plexRecentlyAddMusic);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        },false,0,10);
    }

    /**
     * First request of the chain. Unlike the resource request, it delays message 1001 by 500 ms.
     */
    private void getPlexServerAccountList() {
        PlexApi.getInstance(mActivity).getPlexServerAccountInfo(new PlexApiCallback<PlexAccountInfo>() {
            @Override
            public void onNext(PlexAccountInfo plexAccountInfo) {
                setPlexAccountInfoData(plexAccountInfo);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                mHandler.sendEmptyMessage(1000);
            }
            @Override
            public void onStart() {
                super.onStart();
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001,500);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
