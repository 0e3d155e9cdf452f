/*
 * Gives typed access to the item_plex_movie layout: a RelativeLayout root holding a rounded cover
 * image, an ImageView named focus, a LinearLayout and two TextViews. Callers get a binding from
 * inflate, which builds the view tree first, or from bind on an existing tree. Only bind calls the
 * private constructor, and only after all five lookups succeed.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

import org.garrotec.widget.image.RoundedImageView;

public final class ItemPlexMovieBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView cover;

  /**
   * Unlike in the large and middle movie bindings, focus here is an ImageView, so shared code must
   * not assume a RelativeLayout.
   */
  @NonNull
  public final ImageView focus;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView year;

  /**
   * Private and reached only from bind, so every argument has already been checked for null.
   */
  private ItemPlexMovieBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView cover,
      @NonNull ImageView focus, @NonNull LinearLayout itemLayout, @NonNull TextView title,
      @NonNull TextView year) {
    this.rootView = rootView;
    this.cover = cover;
    this.focus = focus;
    this.itemLayout = itemLayout;
    this.title = title;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlexMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView instead of by the inflater, so bind receives the inflated root
   * rather than parent. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemPlexMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plex_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run cover, focus, itemLayout, title, year. If only year is absent, four lookups
   * succeed before the throw names year.
   */
  @NonNull
  public static ItemPlexMovieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.focus;
      ImageView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      return new ItemPlexMovieBinding((RelativeLayout) rootView, cover, focus, itemLayout, title,
          year);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
