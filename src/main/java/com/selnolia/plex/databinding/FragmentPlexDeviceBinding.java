/*
 * Binds the fragment_plex_device layout: inflate creates the tree from the resource, and bind
 * finds its five required child views by ID. bind returns an immutable binding or throws a
 * NullPointerException that names the first ID it could not find.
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

import org.garrotec.widget.old.SnapRecyclerView;

/**
 * Built only through bind; the fields are final view references with no other state.
 */
public final class FragmentPlexDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SnapRecyclerView plexSections;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final TextView tips;

  /**
   * Callers never reach this constructor directly, so the non-null annotations hold only because
   * bind checks each view first.
   */
  private FragmentPlexDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull SnapRecyclerView plexSections, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout sectionLayout, @NonNull TextView sectionName, @NonNull TextView tips) {
    this.rootView = rootView;
    this.plexSections = plexSections;
    this.progressBar = progressBar;
    this.sectionLayout = sectionLayout;
    this.sectionName = sectionName;
    this.tips = tips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlexDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlexDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. parent just shapes the root's layout params,
    // and addView below attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_plex_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlexDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks to the throw below with id left at the ID that failed. Lookups go in
    // field order, so with plexSections and tips both missing, plexSections is reported.
    missingId: {
      id = R.id.plexSections;
      SnapRecyclerView plexSections = ViewBindings.findChildViewById(rootView, id);
      if (plexSections == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sectionLayout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, and it happens only after all
      // five views were found.
      return new FragmentPlexDeviceBinding((RelativeLayout) rootView, plexSections, progressBar,
          sectionLayout, sectionName, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
