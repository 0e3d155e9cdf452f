/*
 * Binds the item_plex_overspread_movie layout, a LinearLayout root with a count TextView, a cover
 * ImageView and a RelativeLayout focus. Its cover is a plain ImageView, unlike the rounded one in
 * the other movie bindings. Each inflate overload hands its tree to bind, which alone builds the
 * binding.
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

public final class ItemPlexOverspreadMovieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final RelativeLayout focus;

  private ItemPlexOverspreadMovieBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull ImageView cover, @NonNull RelativeLayout focus) {
    this.rootView = rootView;
    this.count = count;
    this.cover = cover;
    this.focus = focus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlexOverspreadMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps attachment out of the inflater so that bind gets the inflated root rather than parent.
   * addView then attaches it, which requires parent to be non-null.
   */
  @NonNull
  public static ItemPlexOverspreadMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plex_overspread_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three lookups run in the order count, cover, focus. The first null breaks out with id still
   * holding that view's id, and no binding is created.
   */
  @NonNull
  public static ItemPlexOverspreadMovieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.focus;
      RelativeLayout focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException otherwise.
      return new ItemPlexOverspreadMovieBinding((LinearLayout) rootView, count, cover, focus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
