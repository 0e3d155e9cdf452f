/*
 * Holds typed references to the seven required views of the item_plex_choose_account layout: four
 * image views (icon, isAdmin, isChoose, isLocked) and three text views. inflate builds the layout
 * and gives its root to bind. bind looks each id up in declaration order, then constructs the
 * binding or throws an exception naming the first id that was absent.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

public final class ItemPlexChooseAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * isAdmin, isChoose and isLocked are ImageView references, not booleans; any state they show is
   * set on these views by the code that owns the binding.
   */
  @NonNull
  public final ImageView isAdmin;

  @NonNull
  public final ImageView isChoose;

  @NonNull
  public final ImageView isLocked;

  /**
   * The field keeps the layout id's spelling subcription, because the field name follows the id
   * that bind looks up.
   */
  @NonNull
  public final TextView subcription;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userName;

  private ItemPlexChooseAccountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView isAdmin, @NonNull ImageView isChoose, @NonNull ImageView isLocked,
      @NonNull TextView subcription, @NonNull TextView title, @NonNull TextView userName) {
    this.rootView = rootView;
    this.icon = icon;
    this.isAdmin = isAdmin;
    this.isChoose = isChoose;
    this.isLocked = isLocked;
    this.subcription = subcription;
    this.title = title;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlexChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlexChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, resolves layout params; attaching is a separate addView call, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_plex_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlexChooseAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Lookups run icon, isAdmin, isChoose, isLocked, subcription, title, userName; for example, if
    // isLocked and userName are both missing, only isLocked is reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.isAdmin;
      ImageView isAdmin = ViewBindings.findChildViewById(rootView, id);
      if (isAdmin == null) {
        break missingId;
      }

      id = R.id.isChoose;
      ImageView isChoose = ViewBindings.findChildViewById(rootView, id);
      if (isChoose == null) {
        break missingId;
      }

      id = R.id.isLocked;
      ImageView isLocked = ViewBindings.findChildViewById(rootView, id);
      if (isLocked == null) {
        break missingId;
      }

      // R.id.subcription must exist with exactly this spelling in the layout, or this line does
      // not compile.
      id = R.id.subcription;
      TextView subcription = ViewBindings.findChildViewById(rootView, id);
      if (subcription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the RelativeLayout cast of the root is the
      // last check that can fail.
      return new ItemPlexChooseAccountBinding((RelativeLayout) rootView, icon, isAdmin, isChoose,
          isLocked, subcription, title, userName);
    }
    // The id of the failed step is turned into its package:type/entry name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
