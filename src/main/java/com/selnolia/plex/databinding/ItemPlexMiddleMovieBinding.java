/*
 * Holds the views of the item_plex_middle_movie layout: a LinearLayout root with count, cover,
 * focus and title children. These are the same field names and types as the large movie binding,
 * but bound to a different layout resource. Views reach the binding only through bind, called
 * directly or at the end of either inflate.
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

public final class ItemPlexMiddleMovieBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout, which is the type bind casts the passed
   * view to.
   */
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

  private ItemPlexMiddleMovieBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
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

  @NonNull
  public static ItemPlexMiddleMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but without attaching lets the root take layout params from parent while
   * the inflater still returns the root itself. addView then attaches it when asked, which
   * requires a non-null parent.
   */
  @NonNull
  public static ItemPlexMiddleMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plex_middle_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found child is held in a local until all four exist. The first missing one ends the
   * block, and the throw reports its resource name.
   */
  @NonNull
  public static ItemPlexMiddleMovieBinding bind(@NonNull View rootView) {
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

      return new ItemPlexMiddleMovieBinding((LinearLayout) rootView, count, cover, focus, title);
    }
    // getResourceName renders the id as package:type/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
