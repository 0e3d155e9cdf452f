/*
 * Holds typed references for the item_plex_device_menu layout: the RelativeLayout root, exposed
 * both through getRoot and as itemLayout, and a required title text view. inflate builds the
 * layout and passes its root to bind, which either constructs the binding or throws an exception
 * naming the missing title id.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

public final class ItemPlexDeviceMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root itself rather than searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView title;

  private ItemPlexDeviceMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlexDeviceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlexDeviceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with a null parent throws NullPointerException in the addView call below, since
    // the parent is used directly.
    View root = inflater.inflate(R.layout.item_plex_device_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlexDeviceMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before the title check runs.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as itemLayout.
      return new ItemPlexDeviceMenuBinding((RelativeLayout) rootView, itemLayout, title);
    }
    // Only the title lookup can leave the block, so the name reported here is always that of the
    // title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
