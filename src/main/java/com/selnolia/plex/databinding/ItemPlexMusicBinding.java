/*
 * Holds typed references for the item_plex_music layout: a RelativeLayout root with album and
 * artist TextViews, a rounded cover, an ImageView focus and a LinearLayout. Both inflate overloads
 * end in bind, the one place a binding is created. bind creates it only after finding all five
 * children and throws on the first one absent.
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

public final class ItemPlexMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView album;

  @NonNull
  public final TextView artist;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final ImageView focus;

  @NonNull
  public final LinearLayout itemLayout;

  /**
   * Only bind calls this, passing views it has already looked up and checked against null.
   */
  private ItemPlexMusicBinding(@NonNull RelativeLayout rootView, @NonNull TextView album,
      @NonNull TextView artist, @NonNull RoundedImageView cover, @NonNull ImageView focus,
      @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.album = album;
    this.artist = artist;
    this.cover = cover;
    this.focus = focus;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so the caller must add it to a container
   * itself.
   */
  @NonNull
  public static ItemPlexMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater does not attach here; attaching by addView keeps the inflated root as the result
   * that goes to bind. A non-null parent is needed when attachToParent is true.
   */
  @NonNull
  public static ItemPlexMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plex_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up album, artist, cover, focus and itemLayout in that order. A null result breaks out
   * with id naming that child.
   */
  @NonNull
  public static ItemPlexMusicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.album;
      TextView album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.artist;
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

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

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new ItemPlexMusicBinding((RelativeLayout) rootView, album, artist, cover, focus,
          itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
