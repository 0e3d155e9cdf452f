/*
 * Binds the fragment_plex_movie layout to typed, non-null references for its RelativeLayout root
 * and fifteen descendant views. Both inflate overloads inflate the layout and pass the result to
 * bind. bind looks up each child id in a fixed order and either builds the instance or throws,
 * naming the first id it could not find. Only bind reaches the private constructor, so every
 * public field is set once and never holds null. Callers read the fields directly and show the
 * view that getRoot returns.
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

public final class FragmentPlexMovieBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields are final and assigned only in the constructor, so each keeps pointing at
   * the view found when bind ran, even if the hierarchy changes later.
   */
  @NonNull
  public final TextView categoryName;

  @NonNull
  public final LinearLayout changeViewLayout;

  @NonNull
  public final ImageView downViewSize;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ImageView movieArt;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView openCategoryBar;

  @NonNull
  public final HighlightImageView openNavigation;

  @NonNull
  public final SnapRecyclerView plexMovies;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final ImageView sort;

  @NonNull
  public final ImageView upViewSize;

  /**
   * Private, so the only way to get an instance is through bind after all fifteen lookups have
   * succeeded; the arguments are stored without further checks.
   */
  private FragmentPlexMovieBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryName, @NonNull LinearLayout changeViewLayout,
      @NonNull ImageView downViewSize, @NonNull ImageView filter,
      @NonNull LinearLayout filterLayout, @NonNull ImageView movieArt,
      @NonNull LinearLayout noDataLayout, @NonNull TextView openCategoryBar,
      @NonNull HighlightImageView openNavigation, @NonNull SnapRecyclerView plexMovies,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout sectionLayout,
      @NonNull TextView sectionName, @NonNull ImageView sort, @NonNull ImageView upViewSize) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.changeViewLayout = changeViewLayout;
    this.downViewSize = downViewSize;
    this.filter = filter;
    this.filterLayout = filterLayout;
    this.movieArt = movieArt;
    this.noDataLayout = noDataLayout;
    this.openCategoryBar = openCategoryBar;
    this.openNavigation = openNavigation;
    this.plexMovies = plexMovies;
    this.progressBar = progressBar;
    this.sectionLayout = sectionLayout;
    this.sectionName = sectionName;
    this.sort = sort;
    this.upViewSize = upViewSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's own layout_ attributes on its root are dropped; use
   * the three-argument overload when the target ViewGroup is known.
   */
  @NonNull
  public static FragmentPlexMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlexMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for the
    // root from that parent, while adding the view is left to the step below.
    View root = inflater.inflate(R.layout.fragment_plex_movie, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ViewGroup whose children hold every id; ViewBindings.findChildViewById
   * searches the subtrees of the root's children, not the root itself, and returns the first match
   * if an id occurs more than once.
   */
  @NonNull
  public static FragmentPlexMovieBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // A break leaves this labeled block, skips the return and falls through to the throw with id
    // still holding the failed lookup. For example, if categoryName is found but changeViewLayout
    // is not, id is R.id.changeViewLayout and no later id is tried.
    missingId: {
      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.changeViewLayout;
      LinearLayout changeViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeViewLayout == null) {
        break missingId;
      }

      id = R.id.downViewSize;
      ImageView downViewSize = ViewBindings.findChildViewById(rootView, id);
      if (downViewSize == null) {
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

      id = R.id.movieArt;
      ImageView movieArt = ViewBindings.findChildViewById(rootView, id);
      if (movieArt == null) {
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

      id = R.id.plexMovies;
      SnapRecyclerView plexMovies = ViewBindings.findChildViewById(rootView, id);
      if (plexMovies == null) {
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

      id = R.id.upViewSize;
      ImageView upViewSize = ViewBindings.findChildViewById(rootView, id);
      if (upViewSize == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast to RelativeLayout throws
      // ClassCastException if the root has another type.
      return new FragmentPlexMovieBinding((RelativeLayout) rootView, categoryName, changeViewLayout,
          downViewSize, filter, filterLayout, movieArt, noDataLayout, openCategoryBar,
          openNavigation, plexMovies, progressBar, sectionLayout, sectionName, sort, upViewSize);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message names
    // the view from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of inflate and bind see it without a
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
