/*
 * Shows one music album's details and its track list using two server requests. initView asks for
 * the metadata path built from the given album's rating key. That response fills the header, keeps
 * the library section UUID and then requests the album's own key, whose response fills the track
 * list. Both requests share one callback method, told apart by the isChildren flag. Clicking a
 * track hands the whole list, the section UUID and the clicked rating key to a PlexMediaTool play
 * method.
 */
package com.selnolia.plex.fragment.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexMusicTrackAdapter;
import com.selnolia.plex.base.BaseFragment;
import com.selnolia.plex.bean.PlexMediaDetailInfo;
import com.selnolia.plex.bean.dto.GenreDTO;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.bean.dto.StyleDTO;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.databinding.FragmentPlexAlbumDetailBinding;
import com.selnolia.plex.image.GlideUtils;
import com.selnolia.plex.service.PlexApiCallback;
import com.selnolia.plex.service.PlexServerApi;
import com.selnolia.plex.utils.PlexMediaTool;
import com.selnolia.plex.view.SpaceItemDecoration;

import java.util.List;

public class PlexAlbumDetailFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the album and onCreate reads it back.
     */
    private static final String KEY_ALBUM = "plex_album";

    /**
     * Album passed to newInstance; only its rating key is used here, to build the first request
     * path.
     */
    private MetadataDTO mPlexAlbum;

    private FragmentPlexAlbumDetailBinding mBinding;

    private PlexMusicTrackAdapter trackAdapter;
    /**
     * Full album metadata taken from the first response; its key drives the track request.
     */
    private MetadataDTO metadataDTO;
    /**
     * Library section UUID from the first response, handed to the player with the tracks. It is
     * set before the track request starts, so it is already filled when tracks become clickable.
     */
    private String sectionUUID;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param album the album to show.
     * @return A new instance of fragment PlexAlbumDetailFragment.
     */
    public static PlexAlbumDetailFragment newInstance(MetadataDTO album) {
        // The album goes into the arguments as well as into the field, so onCreate can restore it
        // from the Bundle when the fragment is recreated without this method.
        Bundle args = new Bundle();
        args.putSerializable(KEY_ALBUM, album);
        PlexAlbumDetailFragment fragment = new PlexAlbumDetailFragment();
        fragment.setArguments(args);
        fragment.setAlbum(album);
        return fragment;
    }

    private void setAlbum(MetadataDTO album) {
        mPlexAlbum = album;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPlexAlbum = (MetadataDTO) getArguments().getSerializable(KEY_ALBUM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mBinding == null) {
            // onCreateView can run again for the same instance, for example when it comes back
            // from the back stack. The cached binding is returned then, so inflation, list setup
            // and the first request happen once per instance.
            mBinding = FragmentPlexAlbumDetailBinding.inflate(inflater, container, false);
            initView();
        }
        return mBinding.getRoot();
    }

    private void initView() {
        mProgressBar = mBinding.progressBar;
        initAlbumTrackView();
        // For example, a rating key of "123" gives "/library/metadata/123". Passing false marks
        // this as the album request, not the track request.
        String key = "/library/metadata/" + mPlexAlbum.getRatingKey();
        getPlexMusicAlbumDetailInfo(key, false);
    }


    /**
     * 歌曲列表
     */
    private void initAlbumTrackView() {
        mBinding.albumTracks.setLayoutManager(
                new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        mBinding.albumTracks.addItemDecoration(new SpaceItemDecoration(mActivity, 0, 5, 0, 0, 0));
        trackAdapter = new PlexMusicTrackAdapter(mActivity, true);
        mBinding.albumTracks.setAdapter(trackAdapter);
        // A click plays the adapter's whole list, starting at the clicked track's rating key.
        trackAdapter.setOnItemClickListener((view, list, position) -> {
            MetadataDTO metadataDTO = list.get(position);
            String currentKey = metadataDTO.getRatingKey();
            // A music mode of "0" selects playPlexMusicV2 and any other value selects
            // playPlexMusic; equals is called on the returned mode, so it must not be null.
            if (PlexConfig.getPlexMusicMode().equals("0")) {
                PlexMediaTool.playPlexMusicV2(mActivity, list, sectionUUID, currentKey);
            } else {
                PlexMediaTool.playPlexMusic(mActivity, list, sectionUUID, currentKey);
            }
        });
    }

    /**
     * Handles both responses. With isChildren false it treats the first metadata item as the
     * album, fills the header and starts the track request. With true it loads every returned item
     * into the track list. Any exception, such as an empty metadata list, is printed and dropped,
     * and whatever was already set stays on screen.
     */
    private void setPlexAlbumDetailInfo(PlexMediaDetailInfo detailInfo, boolean isChildren) {

        try {
            if (!isChildren) {
                // Made visible first because onStart hid it; it stays visible even if filling the
                // header fails further down.
                mBinding.mainLayout.setVisibility(View.VISIBLE);
                metadataDTO = detailInfo.getMediaContainer().getMetadata().get(0);
                sectionUUID = detailInfo.getMediaContainer().getLibrarySectionUUID();

                String summary = metadataDTO.getSummary();
                String parentTitle = metadataDTO.getParentTitle();
                String title = metadataDTO.getTitle();
                long year = metadataDTO.getYear();
                double rating = metadataDTO.getRating();
                String thumb = metadataDTO.getThumb();
                String studio = metadataDTO.getStudio();
                List<GenreDTO> genres = metadataDTO.getGenre();
                List<StyleDTO> styles = metadataDTO.getStyle();

                mBinding.parentTitle.setText(parentTitle);
                mBinding.title.setText(title);
                // Optional rows are only ever made visible, never hidden. For example, year 1999
                // shows "1999", while year 0 leaves the row as the layout set it.
                if (year > 0) {
                    mBinding.year.setVisibility(View.VISIBLE);
                    mBinding.year.setText(year + "");
                }
                if (rating > 0) {
                    mBinding.ratingLayout.setVisibility(View.VISIBLE);
                    // The rating is multiplied by ten and shown as a percentage, so 7.5 becomes
                    // "75.0%".
                    mBinding.rating.setText(rating * 10 + "%");
                }
                // With no thumb the default poster is set directly; with a thumb the same default
                // is passed to the loader as its placeholder.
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
                if (!TextUtils.isEmpty(studio)) {
                    mBinding.recordLabelLayout.setVisibility(View.VISIBLE);
                    mBinding.recordLabel.setText(studio);
                }
                if (genres != null && !genres.isEmpty()) {
                    // Tags are joined with commas, so "Rock" then "Pop" give "Rock,Pop".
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
                // Second request: the album's own key, flagged as children, returns its tracks and
                // lands in the else branch below.
                getPlexMusicAlbumDetailInfo(metadataDTO.getKey(), true);
            } else {
                mBinding.mainLayout.setVisibility(View.VISIBLE);
                List<MetadataDTO> metadata = detailInfo.getMediaContainer().getMetadata();
                int size = metadata.size();
                if (size > 0) {
                    mBinding.albumTrackLayout.setVisibility(View.VISIBLE);
                    // For example, 12 tracks give "12 " followed by the plex_detail_tracks string.
                    mBinding.trackTitle.setText(
                            size + " " + getString(R.string.plex_detail_tracks));
                    trackAdapter.setList(metadata);
                    // Moves focus to the first track once the list is loaded.
                    focusList(mBinding.albumTracks, 0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pops this fragment off the parent activity's back stack and returns true so the back
        // press counts as handled.
        getParentActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    /**
     * 获取Plex音乐专辑详情
     *
     * @param metaKey 加载id
     */
    public void getPlexMusicAlbumDetailInfo(String metaKey, boolean isChildren) {
        // Both requests go through here. The callback captures isChildren and passes it on to
        // setPlexAlbumDetailInfo, which chooses header handling or track handling.
        PlexServerApi.getInstance(mActivity)
                .getPlexMediaDetailInfo(new PlexApiCallback<PlexMediaDetailInfo>() {
                    @Override
                    public void onNext(PlexMediaDetailInfo mediaDetailInfo) {
                        setPlexAlbumDetailInfo(mediaDetailInfo, isChildren);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // mHandler is inherited from BaseFragment. A pending 1001 is removed
                        // before a new one is scheduled one second ahead, so overlapping requests
                        // leave at most one pending. The main layout is hidden until onNext shows
                        // it again.
                        mHandler.removeMessages(1001);
                        mHandler.sendEmptyMessageDelayed(1001, 1000L);
                        mBinding.mainLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // If the request finished within a second, the delayed 1001 is cancelled
                        // here and 1000 is sent at once.
                        mHandler.removeMessages(1001);
                        mHandler.sendEmptyMessage(1000);
                    }
                }, metaKey, true);
    }
}
