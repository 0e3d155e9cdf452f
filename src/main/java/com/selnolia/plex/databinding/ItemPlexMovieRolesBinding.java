/*
 * Binds the item_plex_movie_roles layout to its RelativeLayout root and five children: a rounded
 * cover, an ImageView focus, a LinearLayout, and the role and tag TextViews. inflate produces the
 * tree and passes it to bind. bind finds each child by id, throws on the first one missing, and
 * otherwise builds the binding through the private constructor.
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

public final class ItemPlexMovieRolesBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view the caller passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final ImageView focus;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView tag;

  private ItemPlexMovieRolesBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView cover, @NonNull ImageView focus,
      @NonNull LinearLayout itemLayout, @NonNull TextView role, @NonNull TextView tag) {
    this.rootView = rootView;
    this.cover = cover;
    this.focus = focus;
    this.itemLayout = itemLayout;
    this.role = role;
    this.tag = tag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attaching, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static ItemPlexMovieRolesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses attachToRoot false and then addView, since an inflate that attaches returns parent
   * instead of the inflated root. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static ItemPlexMovieRolesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plex_movie_roles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets every failed lookup share one throw. id is updated before each lookup,
   * so it names the first missing child; for instance, it names role when cover, focus and
   * itemLayout exist.
   */
  @NonNull
  public static ItemPlexMovieRolesBinding bind(@NonNull View rootView) {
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

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new ItemPlexMovieRolesBinding((RelativeLayout) rootView, cover, focus, itemLayout,
          role, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
