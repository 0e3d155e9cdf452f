/*
 * Gives typed access to the item_plex_recently_add_music layout, whose RelativeLayout root holds
 * album and artist TextViews, a rounded cover, an ImageView focus and a LinearLayout. This is the
 * same field set as the music binding, but for a separate layout. Creation goes from inflate to
 * bind to the private constructor, and bind refuses to build a binding if any child is missing.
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

public final class ItemPlexRecentlyAddMusicBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as RelativeLayout, the type bind casts the passed root to.
   */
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

  private ItemPlexRecentlyAddMusicBinding(@NonNull RelativeLayout rootView, @NonNull TextView album,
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
   * Shorthand for an inflate with no parent and no attaching; the root gets no layout params from
   * a container.
   */
  @NonNull
  public static ItemPlexRecentlyAddMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the inflater returns the root itself for bind. addView does the
   * requested attaching and needs a non-null parent.
   */
  @NonNull
  public static ItemPlexRecentlyAddMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plex_recently_add_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup assigns id first, so the shared throw below reports the first missing child. When
   * album is missing, no further lookups run.
   */
  @NonNull
  public static ItemPlexRecentlyAddMusicBinding bind(@NonNull View rootView) {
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

      return new ItemPlexRecentlyAddMusicBinding((RelativeLayout) rootView, album, artist, cover,
          focus, itemLayout);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
