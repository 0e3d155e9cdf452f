/*
 * Gives typed access to the views of the item_plex_episode layout: a RelativeLayout root and five
 * children. Both inflate methods create the view tree and hand it to bind. bind looks up every
 * child by id and only then calls the private constructor, so a binding never holds a missing
 * view.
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
import com.selnolia.plex.view.CustomOffcutView;

public final class ItemPlexEpisodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout focus;

  @NonNull
  public final CustomOffcutView lastPlayed;

  @NonNull
  public final TextView lastViewAt;

  @NonNull
  public final ImageView playFinished;

  @NonNull
  public final TextView title;

  private ItemPlexEpisodeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout focus,
      @NonNull CustomOffcutView lastPlayed, @NonNull TextView lastViewAt,
      @NonNull ImageView playFinished, @NonNull TextView title) {
    this.rootView = rootView;
    this.focus = focus;
    this.lastPlayed = lastPlayed;
    this.lastViewAt = lastViewAt;
    this.playFinished = playFinished;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlexEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off and adds the root by hand, because LayoutInflater returns the
   * parent when it attaches and bind needs the inflated root. Passing parent still gives the root
   * layout params from it. Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ItemPlexEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plex_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and breaks out at the first null. id is set before each
   * lookup, so after a break it holds the failing id. For example, if focus and lastPlayed are
   * found but lastViewAt is not, the message names lastViewAt.
   */
  @NonNull
  public static ItemPlexEpisodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.focus;
      RelativeLayout focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.lastPlayed;
      CustomOffcutView lastPlayed = ViewBindings.findChildViewById(rootView, id);
      if (lastPlayed == null) {
        break missingId;
      }

      id = R.id.lastViewAt;
      TextView lastViewAt = ViewBindings.findChildViewById(rootView, id);
      if (lastViewAt == null) {
        break missingId;
      }

      id = R.id.playFinished;
      ImageView playFinished = ViewBindings.findChildViewById(rootView, id);
      if (playFinished == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemPlexEpisodeBinding((RelativeLayout) rootView, focus, lastPlayed, lastViewAt,
          playFinished, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
