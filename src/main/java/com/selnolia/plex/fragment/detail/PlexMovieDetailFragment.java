/*
 * Shows the details of one media item. The fragment receives a MetadataDTO through its arguments,
 * asks the server API for full detail info using that item's key, and fills the bound views from
 * the first metadata entry of the response. Whether playback is offered depends on whether the
 * first media part exists, or else on whether a stored directory row matches the response's
 * section UUID; the resulting playAble flag gates both play buttons. A LiveEventBus "refreshData"
 * event repeats the same request, and onDetach removes that observer.
 */
package com.selnolia.plex.fragment.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexMovieRoleAdapter;
import com.selnolia.plex.base.BaseFragment;
import com.selnolia.plex.bean.PlexDeviceDirectoryDao;
import com.selnolia.plex.bean.PlexMediaDetailInfo;
import com.selnolia.plex.bean.dto.DirectorDTO;
import com.selnolia.plex.bean.dto.GenreDTO;
import com.selnolia.plex.bean.dto.MediaDTO;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.bean.dto.PartDTO;
import com.selnolia.plex.bean.dto.RoleDTO;
import com.selnolia.plex.bean.dto.StreamDTO;
import com.selnolia.plex.bean.dto.WriterDTO;
import com.selnolia.plex.database.DatabaseManager;
import com.selnolia.plex.databinding.FragmentPlexMovieDetailBinding;
import com.selnolia.plex.image.GlideUtils;
import com.selnolia.plex.service.PlexApiCallback;
import com.selnolia.plex.service.PlexServerApi;
import com.selnolia.plex.utils.PlexMediaTool;
import com.selnolia.plex.utils.TimeUtils;
import com.selnolia.plex.view.SpaceItemDecoration;

import java.util.List;

import org.garrotec.tool.others.SelnoliaToast;

/**
 * Detail screen for a single item, with play and continue buttons, metadata rows and a horizontal
 * list of roles.
 */
public class PlexMovieDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the item and onCreate reads it back.
     */
    private static final String KEY_MOVIE = "plex_movie";
    private FragmentPlexMovieDetailBinding mBinding;
    /**
     * Item passed in by the caller; only its key is used, to request the detail info.
     */
    private MetadataDTO mPlexMovie;
    /**
     * Set to true by setPlayBtnAble and to false by setPlayBtnDisabled; both click cases return
     * with a toast while it is false.
     */
    private boolean playAble;
    /**
     * Library section UUID from the response container, used both for the directory lookup and as
     * a playback argument.
     */
    private String sectionUUID;
    private PlexMovieRoleAdapter roleAdapter;
    /**
     * True when the response's viewOffset is above zero, for example 0 gives false and 120000
     * gives true; it must be set before setPlayBtnAble reads it.
     */
    private boolean hasPlayed;
    /**
     * Full metadata entry from the response, distinct from mPlexMovie; it is assigned before
     * playAble can become true, so a click never reaches playback while it is unset.
     */
    private MetadataDTO metadataDTO;

    /**
     * Stores the item both in the arguments bundle and directly in the field; onCreate then
     * overwrites the field from the bundle, so a fragment recreated from saved state still has the
     * item.
     */
    public static PlexMovieDetailFragment newInstance(MetadataDTO movie) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_MOVIE, movie);
        PlexMovieDetailFragment fragment = new PlexMovieDetailFragment();
        fragment.setArguments(args);
        fragment.setPlexMovie(movie);
        return fragment;
    }

    public void setPlexMovie(MetadataDTO plexMovie) {
        mPlexMovie = plexMovie;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPlexMovie = (MetadataDTO) getArguments().getSerializable(KEY_MOVIE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept across view recreations, so inflation, listener setup and observer
        // registration in initView happen once per fragment instance.
        if (mBinding == null) {
            mBinding = FragmentPlexMovieDetailBinding.inflate(inflater, container, false);
            initView();
        }
        return mBinding.getRoot();
    }

    private void initView() {
        // Hands the binding's progress bar to the base class field mProgressBar.
        mProgressBar = mBinding.progressBar;
        // Starts the detail request for the item passed in; everything else on screen is filled
        // from its response.
        getPlexMovieDetailInfo(mPlexMovie.getKey());
        mBinding.movieRoles.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.movieRoles.addItemDecoration(new SpaceItemDecoration(mActivity, 5, 10, 0, 25, 1));
        roleAdapter = new PlexMovieRoleAdapter(mActivity);
        mBinding.movieRoles.setAdapter(roleAdapter);
        mBinding.continuePlay.setOnClickListener(this);
        mBinding.play.setOnClickListener(this);

        // observeForever is not tied to a lifecycle, which is why onDetach removes this same
        // observer by reference.
        LiveEventBus.get("refreshData", String.class).observeForever(observer);
    }

    @Override
    public void onClick(View view) {
        // The two buttons differ only in the last argument to playPlexMovie: false for
        // continuePlay, true for play.
        switch (view.getId()) {
            case R.id.continuePlay:
                if (!playAble) {
                    SelnoliaToast.toast(mActivity, getString(R.string.msg_cannot_play));
                    return;
                }
                PlexMediaTool.playPlexMovie(mActivity, metadataDTO, sectionUUID, false);
                break;
            case R.id.play:
                if (!playAble) {
                    SelnoliaToast.toast(mActivity, getString(R.string.msg_cannot_play));
                    return;
                }
                PlexMediaTool.playPlexMovie(mActivity, metadataDTO, sectionUUID, true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pops the parent activity's back stack itself and returns true in every case.
        getParentActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    /**
     * Reads the first metadata entry, its first media and that media's first part; an empty list
     * or null value anywhere in this block throws, the catch prints it, and views set before the
     * failure keep their new state.
     */
    private void setPlexMovieDetailInfo(PlexMediaDetailInfo plexMovieDetailInfo) {
        try {
            mBinding.mainLayout.setVisibility(View.VISIBLE);
            sectionUUID = plexMovieDetailInfo.getMediaContainer().getLibrarySectionUUID();
            metadataDTO = plexMovieDetailInfo.getMediaContainer().getMetadata().get(0);
            long viewOffset = metadataDTO.getViewOffset();
            // The offset also feeds setPlayBtnAble, which shows it as the continue button's text.
            hasPlayed = viewOffset > 0;
            MediaDTO mediaDTO = metadataDTO.getMedia().get(0);
            List<PartDTO> part = mediaDTO.getPart();
            // When the first part reports that it does not exist, playability falls back to the
            // directory lookup below.
            boolean isExist = part.get(0).isExists();
            String thumb = metadataDTO.getThumb();
            String art = metadataDTO.getArt();
            String title = metadataDTO.getTitle();
            long year = metadataDTO.getYear();
            long duration = metadataDTO.getDuration();
            String contentRating = metadataDTO.getContentRating();
            double rating = metadataDTO.getRating();
            double audienceRating = metadataDTO.getAudienceRating();
            String ratingImage = metadataDTO.getRatingImage();
            String audienceRatingImage = metadataDTO.getAudienceRatingImage();
            String summary = metadataDTO.getSummary();
            String studio = metadataDTO.getStudio();
            List<DirectorDTO> directors = metadataDTO.getDirector();
            List<WriterDTO> writers = metadataDTO.getWriter();
            List<RoleDTO> roles = metadataDTO.getRole();
            List<GenreDTO> genres = metadataDTO.getGenre();

            // Without a thumb URL the cover shows the placeholder drawable that also serves as
            // Glide's placeholder.
            if (thumb != null)
                GlideUtils.loadImageByCache(mActivity, thumb, R.drawable.ic_poster_video, mBinding.cover);
            else
                mBinding.cover.setImageResource(R.drawable.ic_poster_video);
            if (art != null) {
                mBinding.movieArt.setVisibility(View.VISIBLE);
                GlideUtils.loadImageByAnimation(mActivity, art, mBinding.movieArt);
            } else
                mBinding.movieArt.setVisibility(View.GONE);

            mBinding.title.setText(title);
            if (!isExist) {
                // Counts stored directory rows whose Uuid equals the section UUID; any match
                // enables play even though the part is missing.
                long count = DatabaseManager.getSession().getPlexDeviceDirectoryDao()
                        .queryBuilder()
                        .where(PlexDeviceDirectoryDao.Properties.Uuid.eq(sectionUUID))
                        .count();
                if (count > 0)
                    setPlayBtnAble(viewOffset);//可以播放
                else
                    setPlayBtnDisabled();//不可播放

            } else
                setPlayBtnAble(viewOffset);//可以播放

            // Optional rows below are only switched to VISIBLE and never hidden here, so after a
            // refresh a row shown earlier stays visible.
            if (year > 0) {
                mBinding.year.setVisibility(View.VISIBLE);
                mBinding.year.setText(year + "");
            }
            if (duration > 0)
                mBinding.duration.setText(TimeUtils.durationToDate(mActivity, duration));

            if (!TextUtils.isEmpty(contentRating)) {
                mBinding.contentRating.setVisibility(View.VISIBLE);
                mBinding.contentRating.setText(contentRating);
            }

            // Both rating blocks share ratingLayout; either non-empty image is enough to show it,
            // and each shows only its own value view.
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

            if (!TextUtils.isEmpty(summary)) {
                mBinding.summary.setVisibility(View.VISIBLE);
                mBinding.summary.setText(summary);
            }

            // Joins the tags with commas and no spaces, for example tags "A" and "B" give "A,B".
            if (directors != null && !directors.isEmpty()) {
                String text = "";
                for (DirectorDTO director : directors) {
                    String tag = director.getTag();
                    if (text.equals(""))
                        text += tag;
                    else
                        text += "," + tag;

                }
                mBinding.directorLayout.setVisibility(View.VISIBLE);
                mBinding.director.setText(text);
            }

            if (genres != null && !genres.isEmpty()) {
                String text = "";
                for (GenreDTO genre : genres) {
                    String tag = genre.getTag();
                    if (text.equals(""))
                        text += tag;
                    else
                        text += "," + tag;

                }
                mBinding.genresLayout.setVisibility(View.VISIBLE);
                mBinding.genres.setText(text);
            }
            if (writers != null && !writers.isEmpty()) {
                String text = "";
                for (WriterDTO writer : writers) {
                    String tag = writer.getTag();
                    if (text.equals(""))
                        text += tag;
                    else
                        text += "," + tag;
                }
                mBinding.writerLayout.setVisibility(View.VISIBLE);
                mBinding.writer.setText(text);
            }
            if (!TextUtils.isEmpty(studio)) {
                mBinding.studioLayout.setVisibility(View.VISIBLE);
                mBinding.studio.setText(studio);
            }

            // Only the first part's streams are shown, and a later stream of the same type
            // overwrites the earlier text.
            if (!part.isEmpty()) {
                PartDTO partDTO = part.get(0);
                if (partDTO != null) {
                    List<StreamDTO> stream = partDTO.getStream();
                    if (!stream.isEmpty()) {
                        for (StreamDTO streamDTO : stream) {
                            int streamType = streamDTO.getStreamType();
                            // Stream type 1 fills the video codec row and type 2 the audio codec
                            // row; any other type is ignored.
                            switch (streamType) {
                                case 1:
                                    mBinding.videoCodecLayout.setVisibility(View.VISIBLE);
                                    mBinding.videoCodec.setText(streamDTO.getDisplayTitle());
                                    break;
                                case 2:
                                    mBinding.audioCodecLayout.setVisibility(View.VISIBLE);
                                    mBinding.audioCodec.setText(streamDTO.getDisplayTitle());
                                    break;
                            }
                        }
                    }
                }
            }
            if (roles != null && !roles.isEmpty()) {
                mBinding.rolesTitle.setVisibility(View.VISIBLE);
                roleAdapter.setList(roles);
                // When playback is disabled the play button is not focusable, so focus is moved to
                // the first role instead.
                if(!playAble)
                    focusList(mBinding.movieRoles,0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With hasPlayed true, continuePlay is shown, focused and labelled with the offset converted
     * by millSecondToTime, while play is relabelled as replay; otherwise continuePlay is hidden
     * and play takes focus.
     */
    private void setPlayBtnAble(long viewOffset) {
        playAble = true;
        mBinding.play.setVisibility(View.VISIBLE);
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
     * Disables playback: playAble becomes false and the button gets the
     * disabled background. The button stays visible so its text can say the video is unavailable.
     */
    private void setPlayBtnDisabled() {
        playAble = false;
        mBinding.play.setVisibility(View.VISIBLE);
        mBinding.play.setFocusable(false);
        mBinding.play.setText(R.string.video_unavailable);
        mBinding.play.setBackgroundResource(R.drawable.btn_enabled);
        // Hiding continuePlay leaves play, with the unavailable text, as the only button.
        mBinding.continuePlay.setVisibility(View.GONE);
    }

    /**
     * Any value posted on the event triggers a full refetch with the original key; the string
     * itself is ignored.
     */
    Observer<String> observer = new Observer<String>() {
        @Override
        public void onChanged(String o) {
            getPlexMovieDetailInfo(mPlexMovie.getKey());
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Without this removal the forever observer would keep this fragment reachable and keep
        // refetching after detach.
        LiveEventBus.get("refreshData", String.class).removeObserver(observer);
    }

    private void getPlexMovieDetailInfo(String metaKey) {
        PlexServerApi.getInstance(mActivity).getPlexMediaDetailInfo(new PlexApiCallback<PlexMediaDetailInfo>() {
            @Override
            public void onNext(PlexMediaDetailInfo plexMovieDetailInfo) {
                setPlexMovieDetailInfo(plexMovieDetailInfo);
            }

            @Override
            public void onError(Throwable t) {
                // Only defers to the base callback; mainLayout, hidden in onStart, stays hidden
                // because only onNext shows it again.
                super.onError(t);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Clears any pending message 1001 and schedules a new one after 1000 ms, then
                // hides the content while the request runs.
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 1000);
                mBinding.mainLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Cancels the delayed 1001, so a request finishing within one second never
                // delivers it, and sends message 1000 at once.
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            }
        }, metaKey, false);
    }
}
