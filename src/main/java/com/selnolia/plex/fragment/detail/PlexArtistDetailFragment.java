/*
 * Shows a music artist's details together with its popular tracks and its albums. initView
 * requests the artist's metadata path. That response fills the header, keeps the section UUID and
 * requests the artist's own key for its albums. When popularLeaves reports a positive size, it
 * also requests the popular tracks separately. The detail and album responses share one callback
 * method, told apart by isChildren. A track click plays the popular list from that track, and an
 * album click opens PlexAlbumDetailFragment as a child fragment. Focused positions in both lists
 * are recorded so onViewCreated can restore them when the view is attached again.
 */
package com.selnolia.plex.fragment.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexMusicAlbumAdapter;
import com.selnolia.plex.adapter.PlexMusicTrackAdapter;
import com.selnolia.plex.base.BaseFragment;
import com.selnolia.plex.bean.PlexMediaDetailInfo;
import com.selnolia.plex.bean.dto.CountryDTO;
import com.selnolia.plex.bean.dto.GenreDTO;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.bean.dto.PopularLeavesDTO;
import com.selnolia.plex.bean.dto.StyleDTO;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.databinding.FragmentPlexArtistDetailBinding;
import com.selnolia.plex.image.GlideUtils;
import com.selnolia.plex.service.PlexApiCallback;
import com.selnolia.plex.service.PlexServerApi;
import com.selnolia.plex.utils.PlexMediaTool;
import com.selnolia.plex.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PlexArtistDetailFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the artist and onCreate reads it back.
     */
    private static final String KEY_ARTIST = "plex_artist";
    /**
     * Full artist metadata from the first response; its key drives the album request.
     */
    private MetadataDTO metadataDTO;

    /**
     * Artist passed to newInstance; only its rating key is used, to build the first request path.
     */
    private MetadataDTO mPlexArtist;
    /**
     * Section UUID from the first response. It is set before either the album request or the
     * popular track request starts, so it is filled by the time a track can be clicked.
     */
    private String sectionUUID;

    private FragmentPlexArtistDetailBinding mBinding;
    private PlexMusicTrackAdapter trackAdapter;
    private PlexMusicAlbumAdapter albumAdapter;
    /**
     * Latest popular track response; each response replaces it rather than adding to it.
     */
    private List<MetadataDTO> popularTracks = new ArrayList<>();

    /**
     * Last focused position in the popular track list; stays -1 until an item first gains focus.
     */
    private int trackFocusPosition = -1;
    /**
     * Last focused position in the album row; stays -1 until an album first gains focus.
     */
    private int albumFocusPosition = -1;

    public PlexArtistDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param artist 艺术家参数.
     * @return A new instance of fragment PlexArtistDetailFragment.
     */
    public static PlexArtistDetailFragment newInstance(MetadataDTO artist) {
        PlexArtistDetailFragment fragment = new PlexArtistDetailFragment();
        Bundle args = new Bundle();
        // The artist is stored in the arguments so onCreate can restore it after recreation, and
        // it is also set directly on the field.
        args.putSerializable(KEY_ARTIST, artist);
        fragment.setArguments(args);
        fragment.setArtist(artist);
        return fragment;
    }

    /**
     * onCreate overwrites this value from the arguments whenever arguments are present.
     */
    public void setArtist(MetadataDTO artist) {
        this.mPlexArtist = artist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPlexArtist = (MetadataDTO) getArguments().getSerializable(KEY_ARTIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mBinding == null) {
            // The binding is cached, so inflation, list setup and the first requests run once per
            // instance; later calls return the same root view.
            mBinding = FragmentPlexArtistDetailBinding.inflate(inflater, container, false);
            initView();
        }
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the cached view is attached again, for example after returning from an album opened
        // here, focus goes back to the last focused track and album. A value of -1 means nothing
        // has had focus yet, so that list is left alone.
        if (trackFocusPosition != -1) {
            focusList(mBinding.popTracks, trackFocusPosition);
        }
        if (albumFocusPosition != -1) {
            focusList(mBinding.artistAlbum, albumFocusPosition);
        }
    }

    private void initView() {
        mProgressBar = mBinding.progressBar;
        initPopularTrackView();
        initArtistAlbumView();
        // For example, a rating key of "45" gives "/library/metadata/45"; false marks this as the
        // artist request.
        String key = "/library/metadata/" + mPlexArtist.getRatingKey();
        getPlexMusicArtistDetailInfo(key, false);
    }

    /**
     * 歌曲列表
     */
    private void initPopularTrackView() {
        mBinding.popTracks.setLayoutManager(
                new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        mBinding.popTracks.addItemDecoration(new SpaceItemDecoration(mActivity, 0, 5, 0, 0, 0));
        trackAdapter = new PlexMusicTrackAdapter(mActivity, true);
        mBinding.popTracks.setAdapter(trackAdapter);
        // A click plays the whole popular list, starting at the clicked track's rating key.
        trackAdapter.setOnItemClickListener((view, list, position) -> {
            MetadataDTO metadataDTO = list.get(position);
            String currentKey = metadataDTO.getRatingKey();
            // Mode "0" selects playPlexMusicV2 and any other value selects playPlexMusic; the mode
            // must not be null because equals is called on it.
            if (PlexConfig.getPlexMusicMode().equals("0")) {
                PlexMediaTool.playPlexMusicV2(mActivity, list, sectionUUID, currentKey);
            } else {
                PlexMediaTool.playPlexMusic(mActivity, list, sectionUUID, currentKey);
            }
        });
        // Only focus gains are recorded, so losing focus keeps the last position.
        trackAdapter.setOnItemFocusChangeListener(
                (view, hasFocus, list, position) -> {
                    if (hasFocus) {
                        trackFocusPosition = position;
                    }
                });
    }

    /**
     * 艺术家的专辑
     */
    private void initArtistAlbumView() {
        // Albums are laid out in one horizontal row.
        mBinding.artistAlbum.setLayoutManager(
                new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new PlexMusicAlbumAdapter(mActivity);
        mBinding.artistAlbum.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener((view, list, position) -> {
            MetadataDTO metadataDTO = list.get(position);
            // Opens the clicked album through the parent activity. The album focus position
            // recorded below lets onViewCreated refocus it on return.
            getParentActivity().initChildFragment(PlexAlbumDetailFragment.newInstance(metadataDTO));
        });
        albumAdapter.setOnItemFocusChangeListener(
                (view, hasFocus, list, position) -> {
                    if (hasFocus) {
                        albumFocusPosition = position;
                    }
                });
    }

    /**
     * Handles both the artist response and the album response. With isChildren false it uses the
     * first metadata item as the artist. With true it loads every returned item into the album
     * row. Any exception, such as an empty metadata list, is printed and dropped.
     */
    private void setPlexArtistDetailInfo(PlexMediaDetailInfo detailInfo, boolean isChildren) {
        try {
            if (!isChildren) {
                mBinding.mainLayout.setVisibility(View.VISIBLE);
                metadataDTO = detailInfo.getMediaContainer().getMetadata().get(0);
                sectionUUID = detailInfo.getMediaContainer().getLibrarySectionUUID();
                // The album request starts before the header is filled, so an exception in the
                // code below does not stop it.
                getPlexMusicArtistDetailInfo(metadataDTO.getKey(), true);

                String summary = metadataDTO.getSummary();
                String title = metadataDTO.getTitle();
                String thumb = metadataDTO.getThumb();
                List<GenreDTO> genres = metadataDTO.getGenre();
                List<StyleDTO> styles = metadataDTO.getStyle();
                List<CountryDTO> countrys = metadataDTO.getCountry();
                PopularLeavesDTO popularLeaves = metadataDTO.getPopularLeaves();
                // If popularLeaves is null, the popular track section keeps whatever visibility
                // the layout gave it. A size of 0 hides the section, and a positive size starts a
                // separate request whose response shows it.
                if (popularLeaves != null) {
                    int popTrackSize = popularLeaves.getSize();
                    if (popTrackSize > 0) {
                        getPlexArtistPopularTracks(popularLeaves.getKey());
                    } else {
                        mBinding.popTrackLayout.setVisibility(View.GONE);
                    }
                }
                mBinding.title.setText(title);
                // With no thumb the default poster is set directly; with one, the default is the
                // loader's placeholder.
                if (thumb != null) {
                    GlideUtils.loadImageByCache(mActivity, thumb, R.drawable.ic_poster_default,
                            mBinding.cover);
                } else {
                    mBinding.cover.setImageResource(R.drawable.ic_poster_default);
                }
                if (!TextUtils.isEmpty(summary)) {
                    mBinding.summary.setVisibility(View.VISIBLE);
                    mBinding.summary.setText(summary);
                }
                if (countrys != null && !countrys.isEmpty()) {
                    // Country tags are joined with commas, so "France" then "Canada" give
                    // "France,Canada"; genres and styles below follow the same rule.
                    String content = "";
                    for (CountryDTO country : countrys) {
                        String tag = country.getTag();
                        if (content.equals("")) {
                            content += tag;
                        } else {
                            content += "," + tag;
                        }
                    }
                    mBinding.areaLayout.setVisibility(View.VISIBLE);
                    mBinding.countryArea.setText(content);
                }

                if (genres != null && !genres.isEmpty()) {
                    String content = "";
                    for (GenreDTO genre : genres) {
                        String tag = genre.getTag();
                        if (content.equals("")) {
                            content += tag;
                        } else {
                            content += "," + tag;
                        }
                    }
                    mBinding.genresLayout.setVisibility(View.VISIBLE);
                    mBinding.genres.setText(content);
                }

                if (styles != null && !styles.isEmpty()) {
                    String content = "";
                    for (StyleDTO style : styles) {
                        String tag = style.getTag();
                        if (content.equals("")) {
                            content += tag;
                        } else {
                            content += "," + tag;
                        }
                    }
                    mBinding.styleLayout.setVisibility(View.VISIBLE);
                    mBinding.styles.setText(content);
                }
            } else {
                mBinding.mainLayout.setVisibility(View.VISIBLE);
                List<MetadataDTO> metadata = detailInfo.getMediaContainer().getMetadata();
                int size = metadata.size();
                if (size > 0) {
                    mBinding.relatedLayout.setVisibility(View.VISIBLE);
                    // For example, 3 albums give "3 " followed by the plex_detail_album string.
                    mBinding.albumTitle.setText(size + " " + getString(R.string.plex_detail_album));
                    albumAdapter.setList(metadata);
                    // Moves focus to the first album once the row is loaded.
                    focusList(mBinding.artistAlbum, 0);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the popular track request's onNext. It shows the section and replaces the
     * adapter's list with the returned items.
     */
    private void setArtistPopularTracks(PlexMediaDetailInfo popTrackInfo) {
        mBinding.popTrackLayout.setVisibility(View.VISIBLE);
        popularTracks = popTrackInfo.getMediaContainer().getMetadata();
        trackAdapter.setList(popularTracks);
    }

    @Override
    public boolean onBackPressed() {
        // Pops this fragment off the parent activity's back stack and returns true so the back
        // press counts as handled.
        getParentActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    /**
     * 获取Plex音乐艺人详情
     *
     * @param metaKey 加载Id
     */
    private void getPlexMusicArtistDetailInfo(String metaKey, boolean isChildren) {
        // Both the artist request and the album request go through here, and the captured
        // isChildren flag tells the response handler which one answered.
        PlexServerApi.getInstance(mActivity)
                .getPlexMediaDetailInfo(new PlexApiCallback<PlexMediaDetailInfo>() {
                    @Override
                    public void onNext(PlexMediaDetailInfo mediaDetailInfo) {
                        setPlexArtistDetailInfo(mediaDetailInfo, isChildren);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the delayed 1001 is cancelled and 1000 is sent, just as in
                        // onCompleted.
                        mHandler.removeMessages(1001);
                        mHandler.sendEmptyMessage(1000);
                        // The artist's details, already shown when the album request fails, are
                        // shown again.
                        if (isChildren) {
                            mBinding.mainLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mHandler.removeMessages(1001);
                        // Message 1001 is delayed by one second and is cancelled in onCompleted or
                        // onError, so fast requests never trigger it. Message 1000 is sent then.
                        mHandler.sendEmptyMessageDelayed(1001, 1000L);
                        // The content is hidden for every request, including the child album
                        // request. It is made visible again when a response is handled, or when
                        // the album request fails.
                        mBinding.mainLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mHandler.removeMessages(1001);
                        mHandler.sendEmptyMessage(1000);
                    }
                }, metaKey, true);
    }


    /**
     * 获取Plex音乐艺人热门音乐
     *
     * @param key 加载Id
     */
    private void getPlexArtistPopularTracks(String key) {
        // The popular track request has its own callback, which overrides only onNext and onError.
        // It posts no handler messages and does not hide the main layout.
        PlexServerApi.getInstance(mActivity)
                .getPlexMusicArtistPopTracks(new PlexApiCallback<PlexMediaDetailInfo>() {
                    @Override
                    public void onNext(PlexMediaDetailInfo popTrackInfo) {
                        setArtistPopularTracks(popTrackInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }, key);
    }


}
