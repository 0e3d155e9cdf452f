/*
 * Gives typed access to the views of the fragment_plex_album_detail layout. inflate turns the
 * layout resource into a view tree and hands it to bind, which looks up each required child by
 * resource ID and packs the results into one immutable binding. A missing ID stops the process
 * with a NullPointerException naming it. Callers then read the public view fields directly and
 * display getRoot.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Instances come only from bind, because the constructor is private, and they hold nothing but
 * final view references.
 */
public final class FragmentPlexAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field here, this is never null in a constructed binding, because bind
   * throws before construction when any lookup fails.
   */
  @NonNull
  public final LinearLayout albumTrackLayout;

  @NonNull
  public final SnapRecyclerView albumTracks;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView genres;

  @NonNull
  public final LinearLayout genresLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView parentTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rating;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final TextView recordLabel;

  @NonNull
  public final LinearLayout recordLabelLayout;

  @NonNull
  public final LinearLayout styleLayout;

  @NonNull
  public final TextView styles;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trackTitle;

  @NonNull
  public final TextView year;

  private FragmentPlexAlbumDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout albumTrackLayout, @NonNull SnapRecyclerView albumTracks,
      @NonNull RoundedImageView cover, @NonNull TextView genres,
      @NonNull LinearLayout genresLayout, @NonNull RelativeLayout mainLayout,
      @NonNull TextView parentTitle, @NonNull ProgressBar progressBar, @NonNull TextView rating,
      @NonNull LinearLayout ratingLayout, @NonNull TextView recordLabel,
      @NonNull LinearLayout recordLabelLayout, @NonNull LinearLayout styleLayout,
      @NonNull TextView styles, @NonNull TextView summary, @NonNull TextView title,
      @NonNull TextView trackTitle, @NonNull TextView year) {
    this.rootView = rootView;
    this.albumTrackLayout = albumTrackLayout;
    this.albumTracks = albumTracks;
    this.cover = cover;
    this.genres = genres;
    this.genresLayout = genresLayout;
    this.mainLayout = mainLayout;
    this.parentTitle = parentTitle;
    this.progressBar = progressBar;
    this.rating = rating;
    this.ratingLayout = ratingLayout;
    this.recordLabel = recordLabel;
    this.recordLabelLayout = recordLabelLayout;
    this.styleLayout = styleLayout;
    this.styles = styles;
    this.summary = summary;
    this.title = title;
    this.trackTitle = trackTitle;
    this.year = year;
  }

  /**
   * Returns the exact view passed to bind, which is the top of the tree that holds all the views
   * in the fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container and the result is left detached.
   */
  @NonNull
  public static FragmentPlexAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentPlexAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when the caller asked to attach, so the parent only
    // supplies layout params. The explicit addView below then attaches the root before bind runs.
    View root = inflater.inflate(R.layout.fragment_plex_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout as long as rootView is a RelativeLayout. Otherwise
   * the cast at construction throws ClassCastException, and only after every lookup has succeeded.
   */
  @NonNull
  public static FragmentPlexAlbumDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path. Because id is assigned
    // just before each search, it then holds the ID that was not found.
    missingId: {
      id = R.id.albumTrackLayout;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // ID.
      LinearLayout albumTrackLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumTrackLayout == null) {
        break missingId;
      }

      id = R.id.albumTracks;
      SnapRecyclerView albumTracks = ViewBindings.findChildViewById(rootView, id);
      if (albumTracks == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so only the first missing view is reported. If cover and
      // year are both absent, the block breaks here with id equal to R.id.cover, and year is never
      // checked.
      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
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

      id = R.id.parentTitle;
      TextView parentTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.recordLabel;
      TextView recordLabel = ViewBindings.findChildViewById(rootView, id);
      if (recordLabel == null) {
        break missingId;
      }

      id = R.id.recordLabelLayout;
      LinearLayout recordLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordLabelLayout == null) {
        break missingId;
      }

      id = R.id.styleLayout;
      LinearLayout styleLayout = ViewBindings.findChildViewById(rootView, id);
      if (styleLayout == null) {
        break missingId;
      }

      id = R.id.styles;
      TextView styles = ViewBindings.findChildViewById(rootView, id);
      if (styles == null) {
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

      id = R.id.trackTitle;
      TextView trackTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackTitle == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups found a view, so every argument passed here is
      // non-null.
      return new FragmentPlexAlbumDetailBinding((RelativeLayout) rootView, albumTrackLayout,
          albumTracks, cover, genres, genresLayout, mainLayout, parentTitle, progressBar, rating,
          ratingLayout, recordLabel, recordLabelLayout, styleLayout, styles, summary, title,
          trackTitle, year);
    }
    // Converts the failing numeric ID into its package:type/entry resource name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller receives this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
