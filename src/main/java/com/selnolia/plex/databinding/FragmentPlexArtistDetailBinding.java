/*
 * Binds the fragment_plex_artist_detail layout to typed fields. inflate produces the view tree
 * from the resource, and bind resolves sixteen child views by resource ID beneath the root before
 * building an immutable binding around them. Because both inflate overloads finish in bind, a
 * binding exists only when every ID was found. Otherwise bind throws a NullPointerException
 * carrying the missing ID's name.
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
 * The private constructor leaves bind as the single way to obtain an instance.
 */
public final class FragmentPlexArtistDetailBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and handed out only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and set once, and bind guarantees it is non-null.
   */
  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final LinearLayout areaLayout;

  @NonNull
  public final SnapRecyclerView artistAlbum;

  @NonNull
  public final TextView countryArea;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView genres;

  @NonNull
  public final LinearLayout genresLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout popTrackLayout;

  @NonNull
  public final SnapRecyclerView popTracks;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout relatedLayout;

  @NonNull
  public final LinearLayout styleLayout;

  @NonNull
  public final TextView styles;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  /**
   * Assigns without checks; the non-null contract depends on bind having verified every view
   * first.
   */
  private FragmentPlexArtistDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView albumTitle, @NonNull LinearLayout areaLayout,
      @NonNull SnapRecyclerView artistAlbum, @NonNull TextView countryArea,
      @NonNull RoundedImageView cover, @NonNull TextView genres,
      @NonNull LinearLayout genresLayout, @NonNull RelativeLayout mainLayout,
      @NonNull LinearLayout popTrackLayout, @NonNull SnapRecyclerView popTracks,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout relatedLayout,
      @NonNull LinearLayout styleLayout, @NonNull TextView styles, @NonNull TextView summary,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.albumTitle = albumTitle;
    this.areaLayout = areaLayout;
    this.artistAlbum = artistAlbum;
    this.countryArea = countryArea;
    this.cover = cover;
    this.genres = genres;
    this.genresLayout = genresLayout;
    this.mainLayout = mainLayout;
    this.popTrackLayout = popTrackLayout;
    this.popTracks = popTracks;
    this.progressBar = progressBar;
    this.relatedLayout = relatedLayout;
    this.styleLayout = styleLayout;
    this.styles = styles;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same object that bind received, so the views held in the fields are all
    // descendants of it.
    return rootView;
  }

  @NonNull
  public static FragmentPlexArtistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlexArtistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. It uses parent only to build the root's layout params,
    // leaving attachment to the addView call that follows.
    View root = inflater.inflate(R.layout.fragment_plex_artist_detail, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    // bind runs after any attaching, so a lookup failure leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPlexArtistDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a missing view, control leaves this block with id still set to that view's ID and falls
    // through to the error path below.
    missingId: {
      // Lookups follow this sequence, which decides which ID is named when several are absent. For
      // example, with areaLayout and title both missing, the error names areaLayout.
      id = R.id.albumTitle;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.areaLayout;
      LinearLayout areaLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.artistAlbum;
      SnapRecyclerView artistAlbum = ViewBindings.findChildViewById(rootView, id);
      if (artistAlbum == null) {
        break missingId;
      }

      id = R.id.countryArea;
      TextView countryArea = ViewBindings.findChildViewById(rootView, id);
      if (countryArea == null) {
        break missingId;
      }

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

      id = R.id.popTrackLayout;
      LinearLayout popTrackLayout = ViewBindings.findChildViewById(rootView, id);
      if (popTrackLayout == null) {
        break missingId;
      }

      id = R.id.popTracks;
      SnapRecyclerView popTracks = ViewBindings.findChildViewById(rootView, id);
      if (popTracks == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relatedLayout;
      LinearLayout relatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatedLayout == null) {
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

      // Runs only when all sixteen lookups returned views. rootView must also be a RelativeLayout,
      // or this cast throws ClassCastException.
      return new FragmentPlexArtistDetailBinding((RelativeLayout) rootView, albumTitle, areaLayout,
          artistAlbum, countryArea, cover, genres, genresLayout, mainLayout, popTrackLayout,
          popTracks, progressBar, relatedLayout, styleLayout, styles, summary, title);
    }
    // getResourceName yields the full package:type/entry name of the ID that failed, and that name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
