/*
 * Holds typed references to the 26 child views of the fragment_plex_tv_detail layout, so callers
 * need no repeated id lookups. An instance comes from inflate, which builds the layout and passes
 * its root to bind, or from bind called on a root that was inflated elsewhere. bind looks up each
 * required id in a fixed order. It then either builds the binding from all the found views or
 * throws an exception naming the first id that was absent. Every field is final and non-null once
 * constructed.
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

/**
 * The constructor is private, so instances come only from bind, either directly or through one of
 * the inflate overloads.
 */
public final class FragmentPlexTvDetailBinding implements ViewBinding {
  /**
   * The layout's top view, handed out only through getRoot; it is the same object bind received,
   * narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audienceRatingImage;

  @NonNull
  public final TextView audienceRatingValue;

  @NonNull
  public final TextView contentRating;

  @NonNull
  public final TextView continuePlay;

  /**
   * cover is a RoundedImageView, while audienceRatingImage, ratingImage and tvShowArt are plain
   * ImageView. Each declared type must match the class the layout uses for that id, otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final TextView genres;

  @NonNull
  public final LinearLayout genresLayout;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * A RelativeLayout found by id below the root, distinct from rootView even though both are
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * movieRoles, pageList, seasonList and tvEpisodes are SnapRecyclerView instances; nothing here
   * gives them an adapter or layout manager, so the owner of the binding has to do that.
   */
  @NonNull
  public final SnapRecyclerView movieRoles;

  @NonNull
  public final SnapRecyclerView pageList;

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
  public final TextView rolesTitle;

  @NonNull
  public final SnapRecyclerView seasonList;

  @NonNull
  public final TextView studio;

  @NonNull
  public final LinearLayout studioLayout;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final SnapRecyclerView tvEpisodes;

  @NonNull
  public final ImageView tvShowArt;

  @NonNull
  public final TextView year;

  /**
   * Only stores views that bind has already found, so it performs no null or type checks of its
   * own.
   */
  private FragmentPlexTvDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView audienceRatingImage, @NonNull TextView audienceRatingValue,
      @NonNull TextView contentRating, @NonNull TextView continuePlay,
      @NonNull RoundedImageView cover, @NonNull TextView episodeTitle, @NonNull TextView genres,
      @NonNull LinearLayout genresLayout, @NonNull LinearLayout infoLayout,
      @NonNull RelativeLayout mainLayout, @NonNull SnapRecyclerView movieRoles,
      @NonNull SnapRecyclerView pageList, @NonNull TextView play, @NonNull ProgressBar progressBar,
      @NonNull ImageView ratingImage, @NonNull LinearLayout ratingLayout,
      @NonNull TextView ratingValue, @NonNull TextView rolesTitle,
      @NonNull SnapRecyclerView seasonList, @NonNull TextView studio,
      @NonNull LinearLayout studioLayout, @NonNull TextView summary, @NonNull TextView title,
      @NonNull SnapRecyclerView tvEpisodes, @NonNull ImageView tvShowArt, @NonNull TextView year) {
    this.rootView = rootView;
    this.audienceRatingImage = audienceRatingImage;
    this.audienceRatingValue = audienceRatingValue;
    this.contentRating = contentRating;
    this.continuePlay = continuePlay;
    this.cover = cover;
    this.episodeTitle = episodeTitle;
    this.genres = genres;
    this.genresLayout = genresLayout;
    this.infoLayout = infoLayout;
    this.mainLayout = mainLayout;
    this.movieRoles = movieRoles;
    this.pageList = pageList;
    this.play = play;
    this.progressBar = progressBar;
    this.ratingImage = ratingImage;
    this.ratingLayout = ratingLayout;
    this.ratingValue = ratingValue;
    this.rolesTitle = rolesTitle;
    this.seasonList = seasonList;
    this.studio = studio;
    this.studioLayout = studioLayout;
    this.summary = summary;
    this.title = title;
    this.tvEpisodes = tvEpisodes;
    this.tvShowArt = tvShowArt;
    this.year = year;
  }

  /**
   * The return type is narrowed from View to RelativeLayout so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentPlexTvDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is nullable only when attachToParent is false; the parent both resolves the root's
   * layout params and, when asked, receives the root.
   */
  @NonNull
  public static FragmentPlexTvDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_plex_tv_detail, parent, false);
    // With attachToParent true and parent null, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any root whose subtree holds every required id with the expected view class, and the
   * root itself must be a RelativeLayout.
   */
  @NonNull
  public static FragmentPlexTvDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // id is set before each search, so id still holds the failing view's id when the block is
    // left. If both cover and year are absent, only cover is reported, because cover is checked
    // first.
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

      id = R.id.episodeTitle;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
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

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.movieRoles;
      SnapRecyclerView movieRoles = ViewBindings.findChildViewById(rootView, id);
      if (movieRoles == null) {
        break missingId;
      }

      id = R.id.pageList;
      SnapRecyclerView pageList = ViewBindings.findChildViewById(rootView, id);
      if (pageList == null) {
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

      id = R.id.seasonList;
      SnapRecyclerView seasonList = ViewBindings.findChildViewById(rootView, id);
      if (seasonList == null) {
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

      id = R.id.tvEpisodes;
      SnapRecyclerView tvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodes == null) {
        break missingId;
      }

      id = R.id.tvShowArt;
      ImageView tvShowArt = ViewBindings.findChildViewById(rootView, id);
      if (tvShowArt == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeed. The cast of rootView happens last, so a root
      // that is not a RelativeLayout fails with ClassCastException only after every child was
      // found.
      return new FragmentPlexTvDetailBinding((RelativeLayout) rootView, audienceRatingImage,
          audienceRatingValue, contentRating, continuePlay, cover, episodeTitle, genres,
          genresLayout, infoLayout, mainLayout, movieRoles, pageList, play, progressBar, ratingImage,
          ratingLayout, ratingValue, rolesTitle, seasonList, studio, studioLayout, summary, title,
          tvEpisodes, tvShowArt, year);
    }
    // getResourceName turns the integer id into its package:type/entry name, so a missing genres
    // view is reported with a name ending in id/genres rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull contract, and no partly filled
    // binding is ever created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
