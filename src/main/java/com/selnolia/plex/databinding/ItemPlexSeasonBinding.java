/*
 * Binds the item_plex_season layout, a RelativeLayout root with a LinearLayout focus and the line
 * and title TextViews. inflate builds the tree and calls bind. bind checks that all three children
 * exist before calling the private constructor, and otherwise throws naming the first absent one.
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

public final class ItemPlexSeasonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Here focus is a LinearLayout, whereas the other bindings type it as a RelativeLayout or an
   * ImageView.
   */
  @NonNull
  public final LinearLayout focus;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView title;

  private ItemPlexSeasonBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout focus,
      @NonNull TextView line, @NonNull TextView title) {
    this.rootView = rootView;
    this.focus = focus;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlexSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the root itself comes back for bind, then attaches it with addView on
   * request. parent must be non-null in that case.
   */
  @NonNull
  public static ItemPlexSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plex_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run focus, line, title, and id tracks the current one, so a break reports it. For
   * example, it reports title if focus and line were found.
   */
  @NonNull
  public static ItemPlexSeasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.focus;
      LinearLayout focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new ItemPlexSeasonBinding((RelativeLayout) rootView, focus, line, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
