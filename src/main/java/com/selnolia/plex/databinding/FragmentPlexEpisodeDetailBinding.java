/*
 * Holds typed references to every view of the episode detail layout, so callers reach them as
 * fields instead of repeated lookups. Both inflate overloads funnel into bind, and bind can also
 * be called directly on an already inflated tree. bind resolves all twenty-seven child views by ID
 * in a fixed order and builds the object only once every one is found. The first absent ID ends
 * the search and is reported by its resource name in a NullPointerException. Once built, every
 * field of the instance is final and non-null.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

import org.garrotec.widget.image.RoundedImageView;

/**
 * Instances only come from bind, because the constructor is private; the root stays private behind
 * getRoot, while the child views are public final fields.
 */
public final class FragmentPlexEpisodeDetailBinding implements ViewBinding {
  /**
   * The inflated layout's top-level view; bind casts the view it is given to RelativeLayout, so a
   * layout whose root has another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audienceRatingImage;

  @NonNull
  public final TextView audienceRatingValue;

  @NonNull
  public final TextView audioCodec;

  @NonNull
  public final LinearLayout audioCodecLayout;

  @NonNull
  public final TextView contentRating;

  @NonNull
  public final TextView continuePlay;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView director;

  @NonNull
  public final LinearLayout directorLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView episodeArt;

  @NonNull
  public final TextView episodeTitle;

  /**
   * A RelativeLayout found under the root by its ID, distinct from rootView itself.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView originallyAvailableAt;

  @NonNull
  public final LinearLayout originallyLayout;

  @NonNull
  public final TextView play;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ratingImage;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final TextView ratingValue;

  @NonNull
  public final TextView seasonTitle;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView videoCodec;

  @NonNull
  public final LinearLayout videoCodecLayout;

  @NonNull
  public final TextView writer;

  @NonNull
  public final LinearLayout writerLayout;

  /**
   * Takes views that bind has already checked for null and stores them without further checks;
   * many parameters share a type, so a swapped argument in bind would compile but wire the wrong
   * view to a field.
   */
  private FragmentPlexEpisodeDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView audienceRatingImage, @NonNull TextView audienceRatingValue,
      @NonNull TextView audioCodec, @NonNull LinearLayout audioCodecLayout,
      @NonNull TextView contentRating, @NonNull TextView continuePlay,
      @NonNull RoundedImageView cover, @NonNull TextView director,
      @NonNull LinearLayout directorLayout, @NonNull TextView duration,
      @NonNull ImageView episodeArt, @NonNull TextView episodeTitle,
      @NonNull RelativeLayout mainLayout, @NonNull TextView originallyAvailableAt,
      @NonNull LinearLayout originallyLayout, @NonNull TextView play,
      @NonNull ProgressBar progressBar, @NonNull ImageView ratingImage,
      @NonNull LinearLayout ratingLayout, @NonNull TextView ratingValue,
      @NonNull TextView seasonTitle, @NonNull TextView summary, @NonNull TextView title,
      @NonNull TextView videoCodec, @NonNull LinearLayout videoCodecLayout,
      @NonNull TextView writer, @NonNull LinearLayout writerLayout) {
    this.rootView = rootView;
    this.audienceRatingImage = audienceRatingImage;
    this.audienceRatingValue = audienceRatingValue;
    this.audioCodec = audioCodec;
    this.audioCodecLayout = audioCodecLayout;
    this.contentRating = contentRating;
    this.continuePlay = continuePlay;
    this.cover = cover;
    this.director = director;
    this.directorLayout = directorLayout;
    this.duration = duration;
    this.episodeArt = episodeArt;
    this.episodeTitle = episodeTitle;
    this.mainLayout = mainLayout;
    this.originallyAvailableAt = originallyAvailableAt;
    this.originallyLayout = originallyLayout;
    this.play = play;
    this.progressBar = progressBar;
    this.ratingImage = ratingImage;
    this.ratingLayout = ratingLayout;
    this.ratingValue = ratingValue;
    this.seasonTitle = seasonTitle;
    this.summary = summary;
    this.title = title;
    this.videoCodec = videoCodec;
    this.videoCodecLayout = videoCodecLayout;
    this.writer = writer;
    this.writerLayout = writerLayout;
  }

  /**
   * Returns the same root view that bind received, as the ViewBinding contract requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, no container supplies layout params for the root, and the view stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentPlexEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the episode detail layout and binds it; when attachToParent is true, parent must be
   * non-null or the addView call throws a NullPointerException.
   */
  @NonNull
  public static FragmentPlexEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than parent; parent is still passed so the root's layout params are generated for that
    // container.
    View root = inflater.inflate(R.layout.fragment_plex_episode_detail, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated view, which is what
    // bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView by its ID and returns a binding only if all are
   * present; rootView must be the root of the episode detail layout and must be a RelativeLayout.
   */
  @NonNull
  public static FragmentPlexEpisodeDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below, with id still holding the ID being checked. Lookups run in field order, so if both
    // audienceRatingImage and writer are absent, the search stops at the first check and reports
    // audienceRatingImage.
    missingId: {
      id = R.id.audienceRatingImage;
      // findChildViewById searches the views beneath rootView and returns null when none carries
      // the ID; the result is assigned to the declared type, so a view of a different class under
      // that ID fails with a ClassCastException.
      ImageView audienceRatingImage = ViewBindings.findChildViewById(rootView, id);
      if (audienceRatingImage == null) {
        break missingId;
      }

      id = R.id.audienceRatingValue;
      TextView audienceRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (audienceRatingValue == null) {
        break missingId;
      }

      id = R.id.audioCodec;
      TextView audioCodec = ViewBindings.findChildViewById(rootView, id);
      if (audioCodec == null) {
        break missingId;
      }

      id = R.id.audioCodecLayout;
      LinearLayout audioCodecLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioCodecLayout == null) {
        break missingId;
      }

      id = R.id.contentRating;
      TextView contentRating = ViewBindings.findChildViewById(rootView, id);
      if (contentRating == null) {
        break missingId;
      }

      id = R.id.continuePlay;
      TextView continuePlay = ViewBindings.findChildViewById(rootView, id);
      if (continuePlay == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.director;
      TextView director = ViewBindings.findChildViewById(rootView, id);
      if (director == null) {
        break missingId;
      }

      id = R.id.directorLayout;
      LinearLayout directorLayout = ViewBindings.findChildViewById(rootView, id);
      if (directorLayout == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.episodeArt;
      ImageView episodeArt = ViewBindings.findChildViewById(rootView, id);
      if (episodeArt == null) {
        break missingId;
      }

      id = R.id.episodeTitle;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.originallyAvailableAt;
      TextView originallyAvailableAt = ViewBindings.findChildViewById(rootView, id);
      if (originallyAvailableAt == null) {
        break missingId;
      }

      id = R.id.originallyLayout;
      LinearLayout originallyLayout = ViewBindings.findChildViewById(rootView, id);
      if (originallyLayout == null) {
        break missingId;
      }

      id = R.id.play;
      TextView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ratingImage;
      ImageView ratingImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.ratingValue;
      TextView ratingValue = ViewBindings.findChildViewById(rootView, id);
      if (ratingValue == null) {
        break missingId;
      }

      id = R.id.seasonTitle;
      TextView seasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (seasonTitle == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoCodec;
      TextView videoCodec = ViewBindings.findChildViewById(rootView, id);
      if (videoCodec == null) {
        break missingId;
      }

      id = R.id.videoCodecLayout;
      LinearLayout videoCodecLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCodecLayout == null) {
        break missingId;
      }

      id = R.id.writer;
      TextView writer = ViewBindings.findChildViewById(rootView, id);
      if (writer == null) {
        break missingId;
      }

      id = R.id.writerLayout;
      LinearLayout writerLayout = ViewBindings.findChildViewById(rootView, id);
      if (writerLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded; the root cast happens here, after
      // the lookups, so a missing child is reported ahead of a wrong root type.
      return new FragmentPlexEpisodeDetailBinding((RelativeLayout) rootView, audienceRatingImage,
          audienceRatingValue, audioCodec, audioCodecLayout, contentRating, continuePlay, cover,
          director, directorLayout, duration, episodeArt, episodeTitle, mainLayout,
          originallyAvailableAt, originallyLayout, play, progressBar, ratingImage, ratingLayout,
          ratingValue, seasonTitle, summary, title, videoCodec, videoCodecLayout, writer,
          writerLayout);
    }
    // Converts the numeric ID into its package:type/entry resource name, so the message names the
    // view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind or inflate time rather than later, when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
