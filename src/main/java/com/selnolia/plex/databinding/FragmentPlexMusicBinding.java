/*
 * Binds the fragment_plex_music layout to typed, non-null references for its RelativeLayout root
 * and twelve descendant views. Both inflate overloads inflate the layout and pass it to bind,
 * which looks up each id in a fixed order and either builds the instance or throws, naming the
 * first id it could not find. Only bind calls the private constructor, so every public field is
 * assigned once and never holds null.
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
import com.selnolia.plex.view.HighlightImageView;

import org.garrotec.widget.old.SnapRecyclerView;

public final class FragmentPlexMusicBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as a RelativeLayout rather than a
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView openCategoryBar;

  @NonNull
  public final HighlightImageView openNavigation;

  @NonNull
  public final SnapRecyclerView plexMusics;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final ImageView sort;

  @NonNull
  public final ImageView view;

  /**
   * Private, so instances come only from bind once all twelve lookups have succeeded; it stores
   * the arguments as given.
   */
  private FragmentPlexMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryName, @NonNull ImageView filter, @NonNull LinearLayout filterLayout,
      @NonNull LinearLayout noDataLayout, @NonNull TextView openCategoryBar,
      @NonNull HighlightImageView openNavigation, @NonNull SnapRecyclerView plexMusics,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout sectionLayout,
      @NonNull TextView sectionName, @NonNull ImageView sort, @NonNull ImageView view) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.filter = filter;
    this.filterLayout = filterLayout;
    this.noDataLayout = noDataLayout;
    this.openCategoryBar = openCategoryBar;
    this.openNavigation = openNavigation;
    this.plexMusics = plexMusics;
    this.progressBar = progressBar;
    this.sectionLayout = sectionLayout;
    this.sectionName = sectionName;
    this.sort = sort;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root are dropped; use the
   * three-argument overload when the parent is known.
   */
  @NonNull
  public static FragmentPlexMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlexMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater with attach set to false still gives the root layout
    // params from that parent; adding it is done separately below.
    View root = inflater.inflate(R.layout.fragment_plex_music, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ViewGroup; each id is searched in the subtrees of its children, not on the
   * root itself, and the first match is used if an id repeats.
   */
  @NonNull
  public static FragmentPlexMusicBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // A break skips the return and falls through to the throw with id naming the failed lookup.
    // For example, if the first six ids are found and plexMusics is not, id is R.id.plexMusics,
    // and the five ids after it are not searched.
    missingId: {
      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.openCategoryBar;
      TextView openCategoryBar = ViewBindings.findChildViewById(rootView, id);
      if (openCategoryBar == null) {
        break missingId;
      }

      id = R.id.openNavigation;
      HighlightImageView openNavigation = ViewBindings.findChildViewById(rootView, id);
      if (openNavigation == null) {
        break missingId;
      }

      id = R.id.plexMusics;
      SnapRecyclerView plexMusics = ViewBindings.findChildViewById(rootView, id);
      if (plexMusics == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sectionLayout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.sort;
      ImageView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      // Looked up last, so a missing view here is reported only when the eleven ids before it were
      // all found.
      id = R.id.view;
      ImageView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentPlexMusicBinding((RelativeLayout) rootView, categoryName, filter,
          filterLayout, noDataLayout, openCategoryBar, openNavigation, plexMusics, progressBar,
          sectionLayout, sectionName, sort, view);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of inflate and bind need no throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
