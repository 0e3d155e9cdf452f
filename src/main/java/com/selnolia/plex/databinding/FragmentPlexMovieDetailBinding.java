/*
 * Binds the fragment_plex_movie_detail layout to typed, non-null references for its RelativeLayout
 * root and thirty descendant views, one of them a second RelativeLayout held as mainLayout. The
 * two inflate overloads inflate the layout and hand the result to bind. bind checks the ids one at
 * a time in a fixed order, then either builds the instance from all thirty views or throws, naming
 * the first id it could not find. Only bind reaches the private constructor, so each public field
 * is set exactly once and never holds null. Several text fields have a LinearLayout looked up
 * under a matching name, such as director and directorLayout, and each of the two is kept as its
 * own field.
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
import org.garrotec.widget.old.SnapRecyclerView;

public final class FragmentPlexMovieDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a RelativeLayout, so callers can use RelativeLayout
   * methods without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audienceRatingImage;

  @NonNull
  public final TextView audienceRatingValue;

  /**
   * audioCodec, director, genres, studio, videoCodec and writer each have a field with the same
   * name plus Layout; bind looks each one up by its own id and does not check that the text view
   * lies inside its layout.
   */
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
  public final TextView genres;

  @NonNull
  public final LinearLayout genresLayout;

  /**
   * Found by id below the root, so it is never the same reference that getRoot returns, because
   * the lookup in bind never matches the root itself.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView movieArt;

  @NonNull
  public final SnapRecyclerView movieRoles;

  @NonNull
  public final TextView play;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * ratingImage and ratingValue share the name ratingLayout, as audienceRatingImage and
   * audienceRatingValue share the audience prefix; all are separate lookups, with no relation
   * between them enforced here.
   */
  @NonNull
  public final ImageView ratingImage;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final TextView ratingValue;

  @NonNull
  public final TextView rolesTitle;

  @NonNull
  public final TextView studio;

  @NonNull
  public final LinearLayout studioLayout;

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

  @NonNull
  public final TextView year;

  /**
   * Private, so an instance exists only after bind has found all thirty views; the constructor
   * stores each argument without checking it again.
   */
  private FragmentPlexMovieDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView audienceRatingImage, @NonNull TextView audienceRatingValue,
      @NonNull TextView audioCodec, @NonNull LinearLayout audioCodecLayout,
      @NonNull TextView contentRating, @NonNull TextView continuePlay,
      @NonNull RoundedImageView cover, @NonNull TextView director,
      @NonNull LinearLayout directorLayout, @NonNull TextView duration, @NonNull TextView genres,
      @NonNull LinearLayout genresLayout, @NonNull RelativeLayout mainLayout,
      @NonNull ImageView movieArt, @NonNull SnapRecyclerView movieRoles, @NonNull TextView play,
      @NonNull ProgressBar progressBar, @NonNull ImageView ratingImage,
      @NonNull LinearLayout ratingLayout, @NonNull TextView ratingValue, @NonNull TextView rolesTitle,
      @NonNull TextView studio, @NonNull LinearLayout studioLayout, @NonNull TextView summary,
      @NonNull TextView title, @NonNull TextView videoCodec, @NonNull LinearLayout videoCodecLayout,
      @NonNull TextView writer, @NonNull LinearLayout writerLayout, @NonNull TextView year) {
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
    this.genres = genres;
    this.genresLayout = genresLayout;
    this.mainLayout = mainLayout;
    this.movieArt = movieArt;
    this.movieRoles = movieRoles;
    this.play = play;
    this.progressBar = progressBar;
    this.ratingImage = ratingImage;
    this.ratingLayout = ratingLayout;
    this.ratingValue = ratingValue;
    this.rolesTitle = rolesTitle;
    this.studio = studio;
    this.studioLayout = studioLayout;
    this.summary = summary;
    this.title = title;
    this.videoCodec = videoCodec;
    this.videoCodecLayout = videoCodecLayout;
    this.writer = writer;
    this.writerLayout = writerLayout;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root are dropped; the
   * three-argument overload keeps them when the target ViewGroup is known.
   */
  @NonNull
  public static FragmentPlexMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlexMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater create layout params for the
    // root from that parent, while adding the view happens in the separate step below.
    View root = inflater.inflate(R.layout.fragment_plex_movie_detail, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing an id throws only once the view is already
    // in the parent.
    return bind(root);
  }

  /**
   * The root must be a ViewGroup; ViewBindings.findChildViewById returns null for any other view,
   * so passing a plain View makes the first lookup fail and the message names audienceRatingImage.
   * Each id is searched in the subtrees of the root's children, and the first match wins if an id
   * repeats.
   */
  @NonNull
  public static FragmentPlexMovieDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // A break jumps past the return to the throw below, with id still set to the lookup that
    // failed. For example, if the first nine ids are found and duration is not, id is
    // R.id.duration, and the twenty ids after it are never searched.
    missingId: {
      id = R.id.audienceRatingImage;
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

      id = R.id.genres;
      TextView genres = ViewBindings.findChildViewById(rootView, id);
      if (genres == null) {
        break missingId;
      }

      id = R.id.genresLayout;
      LinearLayout genresLayout = ViewBindings.findChildViewById(rootView, id);
      if (genresLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.movieArt;
      ImageView movieArt = ViewBindings.findChildViewById(rootView, id);
      if (movieArt == null) {
        break missingId;
      }

      id = R.id.movieRoles;
      SnapRecyclerView movieRoles = ViewBindings.findChildViewById(rootView, id);
      if (movieRoles == null) {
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

      id = R.id.rolesTitle;
      TextView rolesTitle = ViewBindings.findChildViewById(rootView, id);
      if (rolesTitle == null) {
        break missingId;
      }

      id = R.id.studio;
      TextView studio = ViewBindings.findChildViewById(rootView, id);
      if (studio == null) {
        break missingId;
      }

      id = R.id.studioLayout;
      LinearLayout studioLayout = ViewBindings.findChildViewById(rootView, id);
      if (studioLayout == null) {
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

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned a view; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new FragmentPlexMovieDetailBinding((RelativeLayout) rootView, audienceRatingImage,
          audienceRatingValue, audioCodec, audioCodecLayout, contentRating, continuePlay, cover,
          director, directorLayout, duration, genres, genresLayout, mainLayout, movieArt,
          movieRoles, play, progressBar, ratingImage, ratingLayout, ratingValue, rolesTitle, studio,
          studioLayout, summary, title, videoCodec, videoCodecLayout, writer, writerLayout, year);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message names
    // the view from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of inflate and bind see it without
    // declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
