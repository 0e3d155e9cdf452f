/*
 * Binds the item_plex_large_movie layout, whose root is a LinearLayout, to four child views: two
 * TextViews, a rounded image and a RelativeLayout. Inflating and binding share one path, since
 * each inflate overload ends in bind. bind is the only place a binding is constructed, and it does
 * so only after every child has been found.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

import org.garrotec.widget.image.RoundedImageView;

public final class ItemPlexLargeMovieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final RelativeLayout focus;

  @NonNull
  public final TextView title;

  private ItemPlexLargeMovieBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull RoundedImageView cover, @NonNull RelativeLayout focus, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.cover = cover;
    this.focus = focus;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root receives no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ItemPlexLargeMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so that the inflater returns the inflated root, not the parent, for
   * bind. The explicit addView then does the attaching the caller asked for, which needs a
   * non-null parent.
   */
  @NonNull
  public static ItemPlexLargeMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plex_large_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks count, cover, focus and title in that order. A null from any lookup breaks to the throw
   * with id still set to that view's id.
   */
  @NonNull
  public static ItemPlexLargeMovieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.focus;
      RelativeLayout focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ItemPlexLargeMovieBinding((LinearLayout) rootView, count, cover, focus, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
