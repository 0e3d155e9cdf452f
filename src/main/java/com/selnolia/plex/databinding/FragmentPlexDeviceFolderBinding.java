/*
 * Gives typed access to the views of the fragment_plex_device_folder layout. inflate builds the
 * view tree from the resource, and bind resolves twenty required child views by ID under the root.
 * It then wraps them in one immutable binding that callers read through public fields and getRoot.
 * If any ID is absent, bind throws a NullPointerException carrying that ID's resource name, so a
 * binding never holds a partially resolved tree.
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
import org.garrotec.widget.old.SnapRecyclerView;

/**
 * The private constructor makes bind the only source of instances; nothing here changes after
 * construction.
 */
public final class FragmentPlexDeviceFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and non-null once the binding exists, since bind throws
   * before construction if one is missing.
   */
  @NonNull
  public final TextView addTime;

  @NonNull
  public final LinearLayout addTimeLayout;

  @NonNull
  public final TextView backLast;

  @NonNull
  public final TextView bitrate;

  @NonNull
  public final LinearLayout bitrateLayout;

  @NonNull
  public final TextView count;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView frameRate;

  @NonNull
  public final LinearLayout frameRateLayout;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final SnapRecyclerView plexFolders;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resolution;

  @NonNull
  public final LinearLayout resolutionLayout;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final LinearLayout sizeLayout;

  @NonNull
  public final TextView title;

  /**
   * Takes the twenty looked-up views plus the root in the same order bind passes them. Reordering
   * the parameters here must be matched in bind, because many share the types TextView or
   * LinearLayout and a swap would still type-check.
   */
  private FragmentPlexDeviceFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addTime, @NonNull LinearLayout addTimeLayout, @NonNull TextView backLast,
      @NonNull TextView bitrate, @NonNull LinearLayout bitrateLayout, @NonNull TextView count,
      @NonNull RoundedImageView cover, @NonNull TextView duration,
      @NonNull LinearLayout durationLayout, @NonNull TextView fileSize,
      @NonNull TextView frameRate, @NonNull LinearLayout frameRateLayout,
      @NonNull LinearLayout noDataLayout, @NonNull SnapRecyclerView plexFolders,
      @NonNull ProgressBar progressBar, @NonNull TextView resolution,
      @NonNull LinearLayout resolutionLayout, @NonNull TextView sectionName,
      @NonNull LinearLayout sizeLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.addTime = addTime;
    this.addTimeLayout = addTimeLayout;
    this.backLast = backLast;
    this.bitrate = bitrate;
    this.bitrateLayout = bitrateLayout;
    this.count = count;
    this.cover = cover;
    this.duration = duration;
    this.durationLayout = durationLayout;
    this.fileSize = fileSize;
    this.frameRate = frameRate;
    this.frameRateLayout = frameRateLayout;
    this.noDataLayout = noDataLayout;
    this.plexFolders = plexFolders;
    this.progressBar = progressBar;
    this.resolution = resolution;
    this.resolutionLayout = resolutionLayout;
    this.sectionName = sectionName;
    this.sizeLayout = sizeLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind was given, which is the ancestor of every view held in the fields.
    return rootView;
  }

  @NonNull
  public static FragmentPlexDeviceFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: there is no parent to resolve layout params and nothing to
    // attach to.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the parent must be non-null, because addView is invoked on it.
   */
  @NonNull
  public static FragmentPlexDeviceFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is hard-coded to false, so the inflater only uses parent for the root's layout
    // params; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_plex_device_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception leaves the root already
    // attached to parent.
    return bind(root);
  }

  /**
   * Works for any tree inflated from this layout, not only one from inflate. The root must be a
   * RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentPlexDeviceFolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block jumps to the error path. Because id is reassigned before every
    // search, it names the lookup that just failed.
    missingId: {
      id = R.id.addTime;
      // findChildViewById looks only below rootView and yields null when no view there has this
      // ID.
      TextView addTime = ViewBindings.findChildViewById(rootView, id);
      if (addTime == null) {
        break missingId;
      }

      id = R.id.addTimeLayout;
      LinearLayout addTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (addTimeLayout == null) {
        break missingId;
      }

      id = R.id.backLast;
      TextView backLast = ViewBindings.findChildViewById(rootView, id);
      if (backLast == null) {
        break missingId;
      }

      id = R.id.bitrate;
      TextView bitrate = ViewBindings.findChildViewById(rootView, id);
      if (bitrate == null) {
        break missingId;
      }

      id = R.id.bitrateLayout;
      LinearLayout bitrateLayout = ViewBindings.findChildViewById(rootView, id);
      if (bitrateLayout == null) {
        break missingId;
      }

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

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.durationLayout;
      LinearLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.frameRate;
      TextView frameRate = ViewBindings.findChildViewById(rootView, id);
      if (frameRate == null) {
        break missingId;
      }

      id = R.id.frameRateLayout;
      LinearLayout frameRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameRateLayout == null) {
        break missingId;
      }

      // Lookups stop at the first failure, so later views are never searched. For example, with
      // noDataLayout and title both absent, id is R.id.noDataLayout here and title is never
      // checked.
      id = R.id.noDataLayout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.plexFolders;
      SnapRecyclerView plexFolders = ViewBindings.findChildViewById(rootView, id);
      if (plexFolders == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resolution;
      TextView resolution = ViewBindings.findChildViewById(rootView, id);
      if (resolution == null) {
        break missingId;
      }

      id = R.id.resolutionLayout;
      LinearLayout resolutionLayout = ViewBindings.findChildViewById(rootView, id);
      if (resolutionLayout == null) {
        break missingId;
      }

      id = R.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.sizeLayout;
      LinearLayout sizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found their views, which is what lets every
      // constructor argument be non-null.
      return new FragmentPlexDeviceFolderBinding((RelativeLayout) rootView, addTime, addTimeLayout,
          backLast, bitrate, bitrateLayout, count, cover, duration, durationLayout, fileSize,
          frameRate, frameRateLayout, noDataLayout, plexFolders, progressBar, resolution,
          resolutionLayout, sectionName, sizeLayout, title);
    }
    // getResourceName converts the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller receives this exception in place of a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
