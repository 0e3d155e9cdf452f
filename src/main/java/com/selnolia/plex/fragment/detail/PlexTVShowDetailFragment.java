/*
 * Shows the detail screen for a series and drives a chain of server requests that fills it.
 * initData picks the first key, getPlexTvShowDetailInfo fetches it, and setPlexTvShowDetailInfo
 * renders each response and, based on the flags it was called with, issues the next request: show
 * metadata, then the season list, then the first season's episodes, then a state check on the
 * first episode. The episode grid and page strip share episodeList, pageFocusPosition and
 * episodeSize, so paging and play indexes match the loaded season. The play buttons depend on
 * playAble, which only the state check sets. A refreshData event reruns the whole chain.
 */
package com.selnolia.plex.fragment.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexEpisodePageAdapter;
import com.selnolia.plex.adapter.PlexMovieRoleAdapter;
import com.selnolia.plex.adapter.PlexTVEpisodeAdapter;
import com.selnolia.plex.adapter.PlexTVSeasonAdapter;
import com.selnolia.plex.base.BaseFragment;
import com.selnolia.plex.bean.PlexDeviceDirectoryDao;
import com.selnolia.plex.bean.PlexMediaDetailInfo;
import com.selnolia.plex.bean.dto.GenreDTO;
import com.selnolia.plex.bean.dto.MediaDTO;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.bean.dto.PageDTO;
import com.selnolia.plex.bean.dto.PartDTO;
import com.selnolia.plex.bean.dto.RoleDTO;
import com.selnolia.plex.database.DatabaseManager;
import com.selnolia.plex.databinding.FragmentPlexTvDetailBinding;
import com.selnolia.plex.image.GlideUtils;
import com.selnolia.plex.service.PlexApiCallback;
import com.selnolia.plex.service.PlexServerApi;
import com.selnolia.plex.utils.PlexMediaTool;
import com.selnolia.plex.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.garrotec.tool.others.SelnoliaToast;

/**
 * 电视剧详情
 */
public class PlexTVShowDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the show and onCreate reads it back.
     */
    private final static String KEY_TV = "plex_tv";
    private FragmentPlexTvDetailBinding mBinding;
    /**
     * Item the screen was opened for; its type decides whether loading starts from its parent key
     * or from its rating key.
     */
    private MetadataDTO mPlexTVShow;
    /**
     * Episodes of the currently loaded season, replaced on each season load; page sublists and
     * play indexes are computed against this list.
     */
    private List<MetadataDTO> episodeList = new ArrayList<>();
    private PlexTVSeasonAdapter seasonAdapter;
    private PlexTVEpisodeAdapter episodeAdapter;
    private PlexEpisodePageAdapter pageAdapter;
    /**
     * Number of columns in the episode grid.
     */
    private final int spanCount = 10;
    /**
     * Episodes per page; seasons with more than this many get a page strip.
     */
    private final int episodeCount = 20;
    /**
     * Library section id, set from the show-level response and used for playback and for the
     * database lookup in setPlexEpisodeState.
     */
    private String sectionUUID;
    /**
     * Whether checkEpisodeIsPlayed reported a watched episode in the current season; decides
     * whether the continue button shows.
     */
    private boolean hasPlayed;
    /**
     * -1 means no watched episode was found in the current season; otherwise the index in
     * episodeList of the most recently viewed one.
     */
    private int lastPlayIndex = -1;
    /**
     * Index of the focused page, combined with the grid position to map a click back to an index
     * in episodeList.
     */
    private int pageFocusPosition = 0;
    private PlexMovieRoleAdapter roleAdapter;
    /**
     * Size of episodeList, used as the end of the last page's sublist.
     */
    private int episodeSize;
    /**
     * Stays false until setPlexEpisodeState decides; while false, episode clicks only show a
     * toast.
     */
    private boolean playAble;
    /**
     * Show summary, put back into the summary view when an episode loses focus.
     */
    private String parentSummary;

    /**
     * Stores the show both in the arguments, so the system can restore it on recreation, and
     * directly in the field, so it is set even before onCreate runs.
     */
    public static PlexTVShowDetailFragment newInstance(MetadataDTO plexTVShow) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_TV, plexTVShow);
        PlexTVShowDetailFragment fragment = new PlexTVShowDetailFragment();
        fragment.setArguments(args);
        fragment.setPlexTvShow(plexTVShow);
        return fragment;
    }

    private void setPlexTvShow(MetadataDTO plexTVShow) {
        mPlexTVShow = plexTVShow;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept across view recreation, so inflation, listener setup and the first
        // load happen only once per fragment instance; later calls return the same root view.
        if (mBinding == null) {
            mBinding = FragmentPlexTvDetailBinding.inflate(inflater, container, false);
            initView();
        }
        return mBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Overwrites the field with the argument copy, which is the only source after the
            // system recreates the fragment.
            mPlexTVShow = (MetadataDTO) getArguments().getSerializable(KEY_TV);
        }
    }

    private void initView() {
        mProgressBar = mBinding.progressBar;
        // Message 1001 is scheduled one second ahead; wherever a load finishes or fails it is
        // cancelled and 1000 is sent instead.
        mHandler.removeMessages(1001);
        mHandler.sendEmptyMessageDelayed(1001, 1000L);
        // The load starts before the adapters below are created; its responses use the role,
        // season, page and episode adapters.
        initData();
        initRoleView();
        initTvSeasonView();
        initEpisodePageView();
        initTvEpisodeView();
        mBinding.continuePlay.setOnClickListener(this);
        mBinding.play.setOnClickListener(this);
        // observeForever is not tied to the view lifecycle, so onDetach has to remove this
        // observer; each refreshData event reruns initData.
        LiveEventBus.get("refreshData", String.class).observeForever(observer);
    }

    private void initData() {
        String metaKey;
        // For an episode the first request goes to its parent key with type "episode", and that
        // response is resolved one level further up before the show load; any other type loads the
        // show directly by rating key.
        if (mPlexTVShow.getType().equals("episode")) {
            metaKey = mPlexTVShow.getParentKey();
            getPlexTvShowDetailInfo(metaKey, "episode", false, false,
                    false);
        } else {
            metaKey = "/library/metadata/" + mPlexTVShow.getRatingKey();
            getPlexTvShowDetailInfo(metaKey, "show", false, false, false);
        }
    }

    private void initRoleView() {
        mBinding.movieRoles.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBinding.movieRoles.addItemDecoration(new SpaceItemDecoration(mActivity, 5, 10, 0, 25, 1));
        roleAdapter = new PlexMovieRoleAdapter(mActivity);
        mBinding.movieRoles.setAdapter(roleAdapter);
    }

    private void initTvSeasonView() {
        mBinding.seasonList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBinding.seasonList.addItemDecoration(new SpaceItemDecoration(mActivity, 0, 0, 0, 15, 1));
        seasonAdapter = new PlexTVSeasonAdapter(mActivity);
        mBinding.seasonList.setAdapter(seasonAdapter);
        // Picking a season marks it chosen and loads only its episodes with isSeason set, so the
        // state check is not repeated and playAble from the first load is kept.
        seasonAdapter.setOnItemClickListener((view, list, position) -> {
            seasonAdapter.setChooseSeason(position);
            String metaKey = list.get(position).getKey();
            getPlexTvShowDetailInfo(metaKey, "show", true, true, true);
        });
    }

    private void initEpisodePageView() {
        mBinding.pageList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBinding.pageList.addItemDecoration(new SpaceItemDecoration(mActivity, 0, 0, 0, 15, 1));
        pageAdapter = new PlexEpisodePageAdapter(mActivity);
        mBinding.pageList.setAdapter(pageAdapter);
        // Only focus gains switch pages; pageFocusPosition remembers the page so grid clicks can
        // be mapped back.
        pageAdapter.setOnItemFocusChangeListener((view, hasFocus, list, position) -> {
            if (hasFocus) {
                pageFocusPosition = position;
                // Every page but the last holds exactly episodeCount items, and the last runs to
                // episodeSize. With 45 episodes, focusing page 2 shows subList(40, 45).
                if (position < list.size() - 1) {
                    episodeAdapter.setList(episodeList.subList(position * episodeCount, (position + 1) * episodeCount));
                } else {
                    episodeAdapter.setList(episodeList.subList(position * episodeCount, episodeSize));
                }
            }
        });
    }

    private void initTvEpisodeView() {
        mBinding.tvEpisodes.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false));
        episodeAdapter = new PlexTVEpisodeAdapter(mActivity);
        mBinding.tvEpisodes.setAdapter(episodeAdapter);
        episodeAdapter.setOnItemClickListener((view, list, position) -> {
            // Until the state check marks the season playable, clicks only show a toast.
            if (!playAble) {
                SelnoliaToast.toast(mActivity, getString(R.string.msg_cannot_play));
            } else {
                // Grid positions are relative to the page: position 3 on page 1 gives 1 * 20 + 3 =
                // 23, and the whole episodeList is passed with that index.
                int playIndex = pageFocusPosition * episodeCount + position;
                PlexMediaTool.playPlexTVShow(mActivity, episodeList, sectionUUID, playIndex, false);
            }
        });
        episodeAdapter.setOnItemFocusChangeListener((view, hasFocus, list, position) -> {
            MetadataDTO metadataDTO = list.get(position);
            // Focus changes are posted to the handler rather than applied inside the callback; the
            // runnable swaps the title and summary.
            mHandler.post(new loadEpisodeInfoRunable(hasFocus, metadataDTO));
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continuePlay:
                // Continue starts at the most recently viewed episode, or at the first one when
                // none was found.
                if (lastPlayIndex == -1) {
                    PlexMediaTool.playPlexTVShow(mActivity, episodeList, sectionUUID, 0, false);
                } else {
                    PlexMediaTool.playPlexTVShow(mActivity, episodeList, sectionUUID, lastPlayIndex, false);
                }
                break;
            case R.id.play:
                // Play always starts at the first episode and passes true as the last argument,
                // unlike the other play calls.
                PlexMediaTool.playPlexTVShow(mActivity, episodeList, sectionUUID, 0, true);
                break;
        }
    }

    /**
     * Handles every response of the load chain, which is selected by the flags. type "episode"
     * resolves the parent and reloads as "show". If isChildren is false, the response holds the
     * show's own metadata. If isChildren is true and isEpisode is false, it holds the season list.
     * If both are true, it holds the episodes of one season. isSeason marks loads started by a
     * season click. Any exception from a missing or empty list is caught and printed, and the
     * screen then ends its loading and shows what it has.
     */
    private void setPlexTvShowDetailInfo(PlexMediaDetailInfo plexTvDetailInfo, String type, boolean isChildren,
                                         boolean isEpisode, boolean isSeason) {
        try {
            if (type.equals("episode")) {
                MetadataDTO metadataDTO = plexTvDetailInfo.getMediaContainer().getMetadata().get(0);
                String metaKey = metadataDTO.getParentKey();
                getPlexTvShowDetailInfo(metaKey, "show", false, false, false);
            } else {
                if (!isChildren) {
                    // sectionUUID is set here, before the episode state check that reads it, and
                    // playback also uses it.
                    sectionUUID = plexTvDetailInfo.getMediaContainer().getLibrarySectionUUID();
                    MetadataDTO metadataDTO = plexTvDetailInfo.getMediaContainer().getMetadata().get(0);
                    String metaKey = metadataDTO.getKey();
                    // The season list under this item's key is requested before the header is
                    // filled, so a failure while filling is caught below while that request is
                    // already under way.
                    getPlexTvShowDetailInfo(metaKey, "show", true, false, false);
                    String mainArt = metadataDTO.getThumb();
                    String art = metadataDTO.getArt();
                    String mediaTitle = metadataDTO.getTitle();
                    long year = metadataDTO.getYear();
                    String contentRating = metadataDTO.getContentRating();
                    double rating = metadataDTO.getRating();
                    double audienceRating = metadataDTO.getAudienceRating();
                    String ratingImage = metadataDTO.getRatingImage();
                    String audienceRatingImage = metadataDTO.getAudienceRatingImage();
                    parentSummary = metadataDTO.getSummary();
                    String studio = metadataDTO.getStudio();
                    List<RoleDTO> roles = metadataDTO.getRole();
                    List<GenreDTO> genres = metadataDTO.getGenre();

                    // A missing poster falls back to the placeholder, while a missing backdrop
                    // hides its view.
                    if (mainArt != null) {
                        GlideUtils.loadImageByCache(mActivity, mainArt, R.drawable.ic_poster_video, mBinding.cover);
                    } else {
                        mBinding.cover.setImageResource(R.drawable.ic_poster_video);
                    }

                    if (art != null) {
                        mBinding.tvShowArt.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageByAnimation(mActivity, art, mBinding.tvShowArt);
                    } else {
                        mBinding.tvShowArt.setVisibility(View.GONE);
                    }

                    mBinding.title.setText(mediaTitle);
                    // These views are only ever made visible here, never hidden, so after a
                    // refresh they keep what an earlier load showed.
                    if (year > 0) {
                        mBinding.year.setVisibility(View.VISIBLE);
                        mBinding.year.setText(year + "");
                    }
                    if (!TextUtils.isEmpty(contentRating)) {
                        mBinding.contentRating.setVisibility(View.VISIBLE);
                        mBinding.contentRating.setText(contentRating);
                    }
                    // Both rating rows share ratingLayout, which is shown if either image is
                    // present.
                    if (!TextUtils.isEmpty(ratingImage)) {
                        mBinding.ratingLayout.setVisibility(View.VISIBLE);
                        mBinding.ratingValue.setVisibility(View.VISIBLE);
                        initRatingView(ratingImage, rating, mBinding.ratingImage, mBinding.ratingValue, mBinding.ratingLayout);
                    }
                    if (!TextUtils.isEmpty(audienceRatingImage)) {
                        mBinding.ratingLayout.setVisibility(View.VISIBLE);
                        mBinding.audienceRatingValue.setVisibility(View.VISIBLE);
                        initRatingView(audienceRatingImage, audienceRating, mBinding.audienceRatingImage,
                                mBinding.audienceRatingValue, mBinding.ratingLayout);
                    }
                    if (!TextUtils.isEmpty(parentSummary)) {
                        mBinding.summary.setVisibility(View.VISIBLE);
                        mBinding.summary.setText(parentSummary);
                    }
                    if (genres != null && !genres.isEmpty()) {
                        // Tags are joined with commas and no spaces, so "Drama" and "Crime" give
                        // "Drama,Crime".
                        String genre = "";
                        for (GenreDTO genreDTO : genres) {
                            String tag = genreDTO.getTag();
                            if (genre.equals("")) {
                                genre += tag;
                            } else {
                                genre += "," + tag;
                            }
                        }
                        mBinding.genresLayout.setVisibility(View.VISIBLE);
                        mBinding.genres.setText(genre);
                    }
                    if (!TextUtils.isEmpty(studio)) {
                        mBinding.studioLayout.setVisibility(View.VISIBLE);
                        mBinding.studio.setText(studio);
                    }
                    if (roles != null && !roles.isEmpty()) {
                        mBinding.rolesTitle.setVisibility(View.VISIBLE);
                        roleAdapter.setList(roles);
                    }
                } else {
                    if (!isEpisode) {
                        List<MetadataDTO> metadatas = plexTvDetailInfo.getMediaContainer().getMetadata();
                        // The season strip is shown only when there is more than one season; the
                        // first season is marked chosen, and its episodes are loaded next in every
                        // case.
                        if (metadatas.size() > 1) {
                            mBinding.seasonList.setVisibility(View.VISIBLE);
                            metadatas.get(0).setChoose(true);
                            seasonAdapter.setList(metadatas);
                        } else {
                            mBinding.seasonList.setVisibility(View.GONE);
                        }
                        // isSeason stays false here, so the episode response goes on to the state
                        // check.
                        getPlexTvShowDetailInfo(metadatas.get(0).getKey(), "show", true, true, false);
                    } else {
                        // totalSize from the container drives the page labels, while episodeSize
                        // from the returned list bounds the sublists.
                        int totalSize = plexTvDetailInfo.getMediaContainer().getSize();
                        episodeList = plexTvDetailInfo.getMediaContainer().getMetadata();
                        episodeSize = episodeList.size();
                        // A newly loaded season shows from its first page.
                        pageFocusPosition = 0;
                        hasPlayed = PlexMediaTool.checkEpisodeIsPlayed(episodeList);
                        // Reset so a season without watched episodes does not keep the previous
                        // season's index.
                        lastPlayIndex = -1;
                        if (hasPlayed) {
                            // The comparator orders by lastViewedAt cast to int; the loop then
                            // takes the first episode with that same value as the last played one
                            // and flags it.
                            MetadataDTO maxMetadata = Collections.max(episodeList, (metadata1, metadata2) -> (int) metadata1.getLastViewedAt() - (int) metadata2.getLastViewedAt());
                            for (int i = 0; i < episodeList.size(); i++) {
                                if (maxMetadata.getLastViewedAt() == episodeList.get(i).getLastViewedAt()) {
                                    lastPlayIndex = i;
                                    episodeList.get(i).setLastPlayed(true);
                                    break;
                                }
                            }
                        }
                        // Up to episodeCount episodes fit on one page, so the page strip is
                        // hidden.
                        if (totalSize <= episodeCount) {
                            mBinding.pageList.setVisibility(View.GONE);
                            episodeAdapter.setList(episodeList);
                        } else {
                            mBinding.pageList.setVisibility(View.VISIBLE);
                            // Full pages get ranges such as "1—20" and "21—40", the first marked
                            // selected; a remainder adds one more page. With 45 episodes page is 2
                            // and last is 5, giving "41—45"; with 41 the extra page is just "41".
                            int page = totalSize / episodeCount;
                            int last = totalSize % episodeCount;
                            List<PageDTO> pageList = new ArrayList<>();
                            for (int i = 0; i < page; i++) {
                                String pageName = episodeCount * i + 1 + "—" + episodeCount * (i + 1);
                                if (i == 0) {
                                    pageList.add(new PageDTO(pageName, true));
                                } else {
                                    pageList.add(new PageDTO(pageName, false));
                                }
                            }
                            if (last > 0) {
                                if (last == 1) {
                                    pageList.add(new PageDTO(totalSize + "", false));
                                } else {
                                    String pageName = page * episodeCount + 1 + "—" + totalSize;
                                    pageList.add(new PageDTO(pageName, false));
                                }
                            }
                            pageAdapter.setList(pageList);
                            // The grid starts on the first page, matching the pageFocusPosition
                            // reset above.
                            episodeAdapter.setList(episodeList.subList(0, episodeCount));
                        }
                        // playAble is already true here only after a season switch, and the
                        // buttons are then refreshed for the new hasPlayed; on the first load this
                        // waits for the state check.
                        if (playAble) {
                            setPlayBtnContinuePlay();
                        }
                        // The state check runs once per chain, on the first episode of the first
                        // loaded season, never on season clicks.
                        if (!isSeason) {
                            String metaKey = episodeList.get(0).getKey();
                            checkPlexEpisodeState(metaKey);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the main layout is shown anyway and the loading messages are settled, so
            // the screen is not left hidden by onStart.
            mBinding.mainLayout.setVisibility(View.VISIBLE);
            mHandler.removeMessages(1001);
            mHandler.sendEmptyMessage(1000);
        }
    }

    private void setPlexEpisodeState(PlexMediaDetailInfo plexEpisodeState) {
        try {
            // Only the first part of the first media item of the first episode decides
            // availability.
            MetadataDTO metadataDTO = plexEpisodeState.getMediaContainer().getMetadata().get(0);
            MediaDTO mediaDTO = metadataDTO.getMedia().get(0);
            PartDTO partDTO = mediaDTO.getPart().get(0);
            boolean isExist = partDTO.isExists();
            // If the server reports the file missing, the season is still playable when a stored
            // directory row matches sectionUUID; otherwise play is disabled.
            if (!isExist) {
                long count = DatabaseManager.getSession().getPlexDeviceDirectoryDao().queryBuilder()
                        .where(PlexDeviceDirectoryDao.Properties.Uuid.eq(sectionUUID))
                        .count();
                if (count > 0) {
                    setPlayBtnAble();
                } else {
                    setPlayBtnDisabled();
                }
            } else {
                setPlayBtnAble();
            }
            // With play disabled neither button can take focus, so focus goes to the first episode
            // instead.
            if (!playAble) focusList(mBinding.tvEpisodes, 0);
            // After a full chain, this is where the main layout becomes visible.
            mBinding.mainLayout.setVisibility(View.VISIBLE);
            mHandler.removeMessages(1001);
            mHandler.sendEmptyMessage(1000);
        } catch (Exception e) {
            // Errors here are only printed; layout visibility and handler messages are left as
            // they were.
            e.printStackTrace();
        }
    }

    private void setPlayBtnAble() {
        playAble = true;
        setPlayBtnContinuePlay();
    }

    private void setPlayBtnContinuePlay() {
        mBinding.play.setVisibility(View.VISIBLE);
        mBinding.play.setFocusable(true);
        // Focus goes to continue when something was watched, else to play, whose label switches
        // between replay and play to match.
        mBinding.continuePlay.setVisibility(hasPlayed ? View.VISIBLE : View.GONE);
        if (hasPlayed) {
            mBinding.continuePlay.setFocusable(true);
            mBinding.continuePlay.requestFocus();
            mBinding.play.setText(R.string.plex_replay);
        } else {
            mBinding.play.setFocusable(true);
            mBinding.play.requestFocus();
            mBinding.play.setText(R.string.plex_detail_play);
        }
        mBinding.play.setBackgroundResource(R.drawable.btn_selector);
        mBinding.continuePlay.setBackgroundResource(R.drawable.btn_selector);
    }

    private void setPlayBtnDisabled() {
        // Play stays visible but unfocusable with the unavailable text, and continue is hidden;
        // playAble false also blocks grid clicks.
        playAble = false;
        mBinding.play.setVisibility(View.VISIBLE);
        mBinding.play.setFocusable(false);
        mBinding.play.setText(R.string.video_unavailable);
        mBinding.play.setBackgroundResource(R.drawable.btn_enabled);
        mBinding.continuePlay.setVisibility(View.GONE);
    }

    /**
     * Captures the focus flag and episode at the moment of the focus change, so the later run
     * shows that episode or, on focus loss, restores the show summary.
     */
    private class loadEpisodeInfoRunable implements Runnable {
        private boolean hasFocus;
        private MetadataDTO metadataDTO;


        public loadEpisodeInfoRunable(boolean hasFocus, MetadataDTO metadataDTO) {
            this.hasFocus = hasFocus;
            this.metadataDTO = metadataDTO;
        }

        @Override
        public void run() {
            if (hasFocus) {
                mBinding.episodeTitle.setVisibility(View.VISIBLE);
                mBinding.episodeTitle.setText(metadataDTO.getTitle());
                mBinding.summary.setText(metadataDTO.getSummary());
            } else {
                mBinding.episodeTitle.setVisibility(View.INVISIBLE);
                mBinding.summary.setText(parentSummary);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with observeForever in initView; without it the observer would keep referencing
        // this fragment and reload it after detach.
        LiveEventBus.get("refreshData", String.class).removeObserver(observer);
    }

    /**
     * The event payload is ignored; the chain reloads from mPlexTVShow.
     */
    Observer<String> observer = new Observer<String>() {
        @Override
        public void onChanged(String data) {
            initData();
        }
    };

    /**
     * Shared request for every step of the chain; the flags pass through unchanged to
     * setPlexTvShowDetailInfo, which picks the next step from them.
     */
    private void getPlexTvShowDetailInfo(String metaKey, String type, boolean isChildren, boolean isEpisode,
                                         boolean isSeason) {
        PlexServerApi.getInstance(mActivity).getPlexMediaDetailInfo(new PlexApiCallback<PlexMediaDetailInfo>() {
            @Override
            public void onNext(PlexMediaDetailInfo data) {
                setPlexTvShowDetailInfo(data, type, isChildren, isEpisode, isSeason);
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed step ends the chain; only the loading messages are settled, and the
                // main layout keeps whatever visibility onStart left.
                super.onError(throwable);
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Non-episode steps hide the main layout while they load; episode loads, including
                // season switches, keep it visible.
                if (!isEpisode) {
                    mBinding.mainLayout.setVisibility(View.GONE);
                }
            }
        }, metaKey,false);
    }

    /**
     * Separate request for the first episode's detail, whose media part lets setPlexEpisodeState
     * decide whether playback is possible.
     */
    private void checkPlexEpisodeState(String metaKey) {
        PlexServerApi.getInstance(mActivity).getPlexMediaDetailInfo(new PlexApiCallback<PlexMediaDetailInfo>() {
            @Override
            public void onNext(PlexMediaDetailInfo data) {
                setPlexEpisodeState(data);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            }

        }, metaKey, false);
    }
}
