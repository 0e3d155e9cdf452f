/*
 * Shows the details of one TV episode fetched from a Plex server and starts its playback.
 * newInstance stores the episode in the arguments, and onCreate restores it from there. On the
 * first onCreateView, initView requests "/library/metadata/<ratingKey>", wires both buttons and
 * subscribes to "refreshData" events, each of which repeats that request. Every response goes
 * through setPlexEpisodeDetailInfo, which fills the views, rebuilds the one-item play list and
 * decides whether playing is allowed. The event subscription is removed again in onDetach.
 */
package com.selnolia.plex.fragment.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.selnolia.plex.R;
import com.selnolia.plex.base.BaseFragment;
import com.selnolia.plex.bean.PlexDeviceDirectoryDao;
import com.selnolia.plex.bean.PlexMediaDetailInfo;
import com.selnolia.plex.bean.dto.DirectorDTO;
import com.selnolia.plex.bean.dto.MediaDTO;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.bean.dto.PartDTO;
import com.selnolia.plex.bean.dto.StreamDTO;
import com.selnolia.plex.bean.dto.WriterDTO;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.database.DatabaseManager;
import com.selnolia.plex.databinding.FragmentPlexEpisodeDetailBinding;
import com.selnolia.plex.image.GlideUtils;
import com.selnolia.plex.service.PlexApiCallback;
import com.selnolia.plex.service.PlexServerApi;
import com.selnolia.plex.utils.PlexMediaTool;
import com.selnolia.plex.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.garrotec.tool.others.SelnoliaToast;

public class PlexEpisodeDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key under which newInstance stores the serialized episode and onCreate reads it
     * back.
     */
    private static final String KEY_TV = "plex_tv";
    /**
     * Only its rating key is used, to build the metadata path for every request.
     */
    private MetadataDTO mEpisode;
    /**
     * Holds just the single episode from the latest response and is passed to playback with start
     * index 0.
     */
    private List<MetadataDTO> episodeList = new ArrayList<>();
    private FragmentPlexEpisodeDetailBinding mBinding;

    /**
     * True when the server reports a view offset above zero; setPlayBtnAble uses it to show the
     * continue button.
     */
    private boolean hasPlayed;
    /**
     * Stays false until a response enables playback, so taps that arrive before the first response
     * only show a toast.
     */
    private boolean playAble;
    /**
     * Taken from the response container and used both for the local-directory lookup and for
     * playback.
     */
    private String sectionUUID;

    public PlexEpisodeDetailFragment() {
        // Required empty public constructor
    }

    public static PlexEpisodeDetailFragment newInstance(MetadataDTO episode) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_TV, episode);
        PlexEpisodeDetailFragment fragment = new PlexEpisodeDetailFragment();
        fragment.setArguments(args);
        // The field is also set directly, but onCreate replaces it with the copy read from the
        // arguments.
        fragment.setPlexEpisode(episode);
        return fragment;
    }

    private void setPlexEpisode(MetadataDTO episode) {
        mEpisode = episode;
    }

    /**
     * The binding is created once per fragment instance, so a recreated view reuses the old root
     * without a second fetch or a second event subscription.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mBinding == null) {
            mBinding = FragmentPlexEpisodeDetailBinding.inflate(inflater, container, false);
            initView();
        }
        return mBinding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEpisode = (MetadataDTO) getArguments().getSerializable(KEY_TV);
        }
    }

    private void initView() {
        mProgressBar = mBinding.progressBar;
        // Needs mEpisode, which onCreate has already restored; a missing episode fails here with a
        // null dereference.
        getPlexEpisodeDetailInfo("/library/metadata/" + mEpisode.getRatingKey());
        mBinding.play.setOnClickListener(this);
        mBinding.continuePlay.setOnClickListener(this);
        // observeForever is not tied to a lifecycle, so onDetach must remove this exact observer
        // instance.
        LiveEventBus.get("refreshData", String.class).observeForever(observer);
    }

    @Override
    public void onClick(View view) {
        // Both buttons call playback with the same list, section and index 0; they differ only in
        // the final boolean.
        switch (view.getId()) {
            case R.id.play:
                if (!playAble) {
                    SelnoliaToast.toast(mActivity, this.getString(R.string.msg_cannot_play));
                    return;
                }
                PlexMediaTool.playPlexTVShow(mActivity, episodeList, sectionUUID, 0, true);
                break;
            case R.id.continuePlay:
                if (!playAble) {
                    SelnoliaToast.toast(mActivity, this.getString(R.string.msg_cannot_play));
                    return;
                }
                PlexMediaTool.playPlexTVShow(mActivity, episodeList, sectionUUID, 0, false);
                break;
        }
    }

    /**
     * Any exception, for example an empty metadata, media or part list, is printed and skips the
     * remaining steps, including making mainLayout visible.
     */
    private void setPlexEpisodeDetailInfo(PlexMediaDetailInfo plexTvDetailInfo) {
        try {
            sectionUUID = plexTvDetailInfo.getMediaContainer().getLibrarySectionUUID();
            boolean isZh = PlexConfig.isZh(mActivity);
            MetadataDTO metadataDTO = plexTvDetailInfo.getMediaContainer().getMetadata().get(0);
            long viewOffset = metadataDTO.getViewOffset();
            // Must be set before setPlayBtnAble runs below, because that method reads it.
            hasPlayed = viewOffset > 0;
            // Clearing first keeps repeated refreshes from piling up copies of the episode.
            episodeList.clear();
            episodeList.add(metadataDTO);
            String thumb = metadataDTO.getThumb();
            String art = metadataDTO.getArt();
            String grandparentTitle = metadataDTO.getGrandparentTitle();
            String title = metadataDTO.getTitle();
            long parentIndex = metadataDTO.getParentIndex();
            long index = metadataDTO.getIndex();
            long duration = metadataDTO.getDuration();
            String contentRating = metadataDTO.getContentRating();
            double rating = metadataDTO.getRating();
            double audienceRating = metadataDTO.getAudienceRating();
            String ratingImage = metadataDTO.getRatingImage();
            String audienceRatingImage = metadataDTO.getAudienceRatingImage();
            String summary = metadataDTO.getSummary();
            String originallyAvailableAt = metadataDTO.getOriginallyAvailableAt();
            MediaDTO mediaDTO = metadataDTO.getMedia().get(0);
            List<PartDTO> part = mediaDTO.getPart();
            List<DirectorDTO> directors = metadataDTO.getDirector();
            List<WriterDTO> writers = metadataDTO.getWriter();
            // Reads the first part, so an episode without parts throws here and ends in the catch
            // block.
            boolean isExist = part.get(0).isExists();

            if (thumb != null) {
                GlideUtils.loadImageByCache(mActivity, thumb, R.drawable.ic_poster_video, mBinding.cover);
            } else {
                mBinding.cover.setImageResource(R.drawable.ic_poster_video);
            }
            if (art != null) {
                mBinding.episodeArt.setVisibility(View.VISIBLE);
                GlideUtils.loadImageByAnimation(mActivity, art, mBinding.episodeArt);
            } else {
                mBinding.episodeArt.setVisibility(View.GONE);
            }
            mBinding.title.setText(grandparentTitle);
            String seasonTitle;
            String episodeTitle;
            // Example: parentIndex 2 and index 5 give "第2" followed by the season string in
            // Chinese; otherwise they give the season string followed by "2", with no space added.
            if (isZh) {
                seasonTitle = "第" + parentIndex + getString(R.string.season);
                episodeTitle = "第" + index + getString(R.string.episode);
            } else {
                seasonTitle = getString(R.string.season) + parentIndex;
                episodeTitle = getString(R.string.episode) + index;
            }
            mBinding.seasonTitle.setText(seasonTitle);
            // With an episode string "Episode 5" and title "Pilot", this shows "Episode 5
            // (Pilot)".
            mBinding.episodeTitle.setText(episodeTitle + " (" + title + ")");
            mBinding.duration.setText(TimeUtils.durationToDate(mActivity, duration));
            if (!TextUtils.isEmpty(contentRating)) {
                mBinding.contentRating.setVisibility(View.VISIBLE);
                mBinding.contentRating.setText(contentRating);
            }
            // Both rating blocks share ratingLayout, so either image alone is enough to show it.
            if (!TextUtils.isEmpty(ratingImage)) {
                mBinding.ratingLayout.setVisibility(View.VISIBLE);
                mBinding.ratingValue.setVisibility(View.VISIBLE);
                initRatingView(ratingImage, rating, mBinding.ratingImage, mBinding.ratingValue, mBinding.ratingLayout);
            }
            if (!TextUtils.isEmpty(audienceRatingImage)) {
                mBinding.ratingLayout.setVisibility(View.VISIBLE);
                mBinding.audienceRatingValue.setVisibility(View.VISIBLE);
                initRatingView(audienceRatingImage, audienceRating, mBinding.audienceRatingImage, mBinding.audienceRatingValue, mBinding.ratingLayout);
            }
            // When the server says the file does not exist, playback is still allowed if any saved
            // device directory row has the same section UUID.
            if (!isExist) {
                //查询有无本地文件影片
                long count = DatabaseManager.getSession().getPlexDeviceDirectoryDao().queryBuilder().where(PlexDeviceDirectoryDao.Properties.Uuid.eq(sectionUUID)).count();
                if (count > 0) {
                    setPlayBtnAble(viewOffset);
                } else {
                    setPlayBtnDisabled();
                }
            } else {
                setPlayBtnAble(viewOffset);
            }
            if (!TextUtils.isEmpty(summary)) {
                mBinding.summary.setVisibility(View.VISIBLE);
                mBinding.summary.setText(summary);
            }

            // Tags are joined with a bare comma, so "A" and "B" give "A,B". While the joined text
            // is still empty, the next tag gets no comma, and a null tag is appended as "null".
            if (directors != null && !directors.isEmpty()) {
                String displayContent = "";
                for (DirectorDTO director : directors) {
                    String content = director.getTag();
                    if (displayContent.equals("")) {
                        displayContent += content;
                    } else {
                        displayContent += "," + content;
                    }
                }
                mBinding.directorLayout.setVisibility(View.VISIBLE);
                mBinding.director.setText(displayContent);
            }

            if (writers != null && !writers.isEmpty()) {
                String displayContent = "";
                for (WriterDTO writer : writers) {
                    String content = writer.getTag();
                    if (displayContent.equals("")) {
                        displayContent += content;
                    } else {
                        displayContent += "," + content;
                    }
                }
                mBinding.writerLayout.setVisibility(View.VISIBLE);
                mBinding.writer.setText(displayContent);
            }

            if (originallyAvailableAt != null) {
                mBinding.originallyLayout.setVisibility(View.VISIBLE);
                mBinding.originallyAvailableAt.setText(originallyAvailableAt);
            }

            // Only the first part is examined; a null stream list throws and ends in the catch
            // block.
            if (!part.isEmpty()) {
                PartDTO partDTO = part.get(0);
                if (partDTO != null) {
                    List<StreamDTO> stream = partDTO.getStream();
                    if (!stream.isEmpty()) {
                        // Each matching stream overwrites the text, so the last video stream and
                        // the last audio stream are the ones shown.
                        for (StreamDTO streamDTO : stream) {
                            int streamType = streamDTO.getStreamType();
                            switch (streamType) {
                                case 1: //video
                                    mBinding.videoCodecLayout.setVisibility(View.VISIBLE);
                                    mBinding.videoCodec.setText(streamDTO.getDisplayTitle());
                                    break;
                                case 2: //audio
                                    mBinding.audioCodecLayout.setVisibility(View.VISIBLE);
                                    mBinding.audioCodec.setText(streamDTO.getDisplayTitle());
                                    break;
                            }
                        }
                    }
                }
            }
            mBinding.mainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the episode was partly watched, focus goes to the continue button, which shows the
     * resume time, and the play button is relabelled as replay. Otherwise the play button takes
     * focus.
     */
    private void setPlayBtnAble(long viewOffset) {
        playAble = true;
        mBinding.play.setVisibility(View.VISIBLE);
        mBinding.play.setFocusable(true);
        mBinding.continuePlay.setVisibility(hasPlayed ? View.VISIBLE : View.GONE);
        if (hasPlayed) {
            mBinding.continuePlay.setFocusable(true);
            mBinding.continuePlay.requestFocus();
            mBinding.continuePlay.setText(TimeUtils.millSecondToTime(viewOffset));
            mBinding.play.setText(R.string.plex_replay);
        } else {
            mBinding.play.setFocusable(true);
            mBinding.play.requestFocus();
            mBinding.play.setText(R.string.plex_detail_play);
        }
        mBinding.play.setBackgroundResource(R.drawable.btn_selector);
        mBinding.continuePlay.setBackgroundResource(R.drawable.btn_selector);
    }

    /**
     * The play button stays visible but cannot take focus, and continue is hidden; a click still
     * reaches onClick and only shows the toast.
     */
    private void setPlayBtnDisabled() {
        playAble = false;
        mBinding.play.setVisibility(View.VISIBLE);
        mBinding.play.setFocusable(false);
        mBinding.play.setText(R.string.video_unavailable);
        mBinding.play.setBackgroundResource(R.drawable.btn_enabled);
        mBinding.continuePlay.setVisibility(View.GONE);
    }

    /**
     * Ignores the event payload and reads mEpisode when the event fires, so each "refreshData"
     * post triggers a full re-fetch of the same episode.
     */
    Observer<String> observer = data -> getPlexEpisodeDetailInfo("/library/metadata/" + mEpisode.getRatingKey());

    /**
     * Pairs with the observeForever call in initView; without the removal, events would keep
     * reaching this fragment after it is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        LiveEventBus.get("refreshData", String.class).removeObserver(observer);
    }

    /**
     * onStart cancels any pending message 1001 and posts it again one second later; onCompleted
     * cancels 1001 and sends 1000 at once. A request that completes within a second therefore
     * never delivers 1001. onError only delegates to the base callback.
     */
    private void getPlexEpisodeDetailInfo(String metaKey) {
        PlexServerApi.getInstance(mActivity).getPlexMediaDetailInfo(new PlexApiCallback<PlexMediaDetailInfo>() {
            @Override
            public void onNext(PlexMediaDetailInfo plexTvDetailInfo) {
                setPlexEpisodeDetailInfo(plexTvDetailInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 1000);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            }
        }, metaKey, false);
    }
}
