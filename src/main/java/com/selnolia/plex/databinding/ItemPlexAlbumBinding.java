/*
 * Holds typed references to the five required views of the item_plex_album layout: a title and
 * year text, a RoundedImageView cover, a focus image and an inner LinearLayout. inflate builds the
 * layout and hands its root to bind. bind looks up each id in a fixed order and either builds the
 * binding or throws an exception naming the first missing id.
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

public final class ItemPlexAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView album;

  @NonNull
  public final RoundedImageView cover;

  /**
   * focus is a plain ImageView in this layout; the type must match the layout's view class for
   * that id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView focus;

  /**
   * A LinearLayout found by id below the RelativeLayout root, so it is a different view from
   * getRoot().
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView year;

  private ItemPlexAlbumBinding(@NonNull RelativeLayout rootView, @NonNull TextView album,
      @NonNull RoundedImageView cover, @NonNull ImageView focus, @NonNull LinearLayout itemLayout,
      @NonNull TextView year) {
    this.rootView = rootView;
    this.album = album;
    this.cover = cover;
    this.focus = focus;
    this.itemLayout = itemLayout;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlexAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlexAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params because attachToRoot is false; the attach, if
    // requested, is done by addView with a non-null parent.
    View root = inflater.inflate(R.layout.item_plex_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlexAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Checked in the order album, cover, focus, itemLayout, year; for example, with focus and year
    // both absent, only focus is named in the exception.
    missingId: {
      id = R.id.album;
      TextView album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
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

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the five lookups succeed.
      return new ItemPlexAlbumBinding((RelativeLayout) rootView, album, cover, focus, itemLayout,
          year);
    }
    // Converts the failing id into its package:type/entry resource name so the message names the
    // view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
