/*
 * Holds typed references to the four required views of the item_plex_continue_watching layout,
 * whose root is a LinearLayout. inflate builds the layout and passes its root to bind. bind looks
 * up cover, focus, title and watch_progress in that order, and it either constructs the binding or
 * throws an exception naming the first absent id.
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

public final class ItemPlexContinueWatchingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView cover;

  /**
   * Here focus is a RelativeLayout, not an ImageView as in the album item; the declared type must
   * match this layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout focus;

  @NonNull
  public final TextView title;

  /**
   * The field is camel-cased, while the layout id it comes from is watch_progress.
   */
  @NonNull
  public final ProgressBar watchProgress;

  private ItemPlexContinueWatchingBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView cover, @NonNull RelativeLayout focus, @NonNull TextView title,
      @NonNull ProgressBar watchProgress) {
    this.rootView = rootView;
    this.cover = cover;
    this.focus = focus;
    this.title = title;
    this.watchProgress = watchProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlexContinueWatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlexContinueWatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; the parent only supplies
    // layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.item_plex_continue_watching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlexContinueWatchingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // A failure stops at the first missing view; for example, with title and watch_progress both
    // absent, only title is named.
    missingId: {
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

      // The id keeps the underscore form, so renaming it in the layout means changing this
      // reference, not the field.
      id = R.id.watch_progress;
      ProgressBar watchProgress = ViewBindings.findChildViewById(rootView, id);
      if (watchProgress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed.
      return new ItemPlexContinueWatchingBinding((LinearLayout) rootView, cover, focus, title,
          watchProgress);
    }
    // The message uses the package:type/entry name of the failed id, such as one ending in
    // id/watch_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
