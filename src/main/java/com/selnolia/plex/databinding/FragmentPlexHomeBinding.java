/*
 * Holds typed references to the views of the home screen layout, whose root is a
 * ScrollLinearLayout. Both inflate overloads end in bind, which can also be called directly on an
 * inflated tree. bind looks up twenty child views by ID in a fixed order and takes the scroll
 * container as the root itself rather than searching for it. It builds the object only when every
 * lookup succeeds; the first missing ID stops the search and is thrown as a NullPointerException
 * naming that resource.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;
import com.selnolia.plex.view.ScrollLinearLayout;

import org.garrotec.widget.old.SnapRecyclerView;

/**
 * Only bind constructs instances; child views are public final fields, and the root is reachable
 * through getRoot.
 */
public final class FragmentPlexHomeBinding implements ViewBinding {
  /**
   * Holds the same object as myScrollView; both are set from the view passed to bind.
   */
  @NonNull
  private final ScrollLinearLayout rootView;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout changeAccount;

  @NonNull
  public final LinearLayout choosePlexServer;

  @NonNull
  public final SnapRecyclerView continueWatching;

  @NonNull
  public final TextView continueWatchingTitle;

  @NonNull
  public final ImageView down;

  @NonNull
  public final ImageView logo;

  /**
   * Not looked up by ID: bind casts the root to ScrollLinearLayout and stores it here, so this
   * field and getRoot return the same view.
   */
  @NonNull
  public final ScrollLinearLayout myScrollView;

  @NonNull
  public final TextView networkError;

  @NonNull
  public final TextView noContinueWatching;

  @NonNull
  public final SnapRecyclerView plexSections;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SnapRecyclerView recentlyAddMovies;

  @NonNull
  public final SnapRecyclerView recentlyAddMusics;

  @NonNull
  public final TextView recentlyMovieTitle;

  @NonNull
  public final TextView recentlyMusicTitle;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ImageView signOut;

  @NonNull
  public final TextView userName;

  /**
   * Stores the views resolved in bind; rootView and myScrollView arrive as the same reference, and
   * parameters of equal type must stay in the order bind passes them.
   */
  private FragmentPlexHomeBinding(@NonNull ScrollLinearLayout rootView,
      @NonNull LinearLayout accountLayout, @NonNull ImageView arrow,
      @NonNull LinearLayout changeAccount, @NonNull LinearLayout choosePlexServer,
      @NonNull SnapRecyclerView continueWatching, @NonNull TextView continueWatchingTitle,
      @NonNull ImageView down, @NonNull ImageView logo, @NonNull ScrollLinearLayout myScrollView,
      @NonNull TextView networkError, @NonNull TextView noContinueWatching,
      @NonNull SnapRecyclerView plexSections, @NonNull ProgressBar progressBar,
      @NonNull SnapRecyclerView recentlyAddMovies, @NonNull SnapRecyclerView recentlyAddMusics,
      @NonNull TextView recentlyMovieTitle, @NonNull TextView recentlyMusicTitle,
      @NonNull TextView serverName, @NonNull ImageView setting, @NonNull ImageView signOut,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.arrow = arrow;
    this.changeAccount = changeAccount;
    this.choosePlexServer = choosePlexServer;
    this.continueWatching = continueWatching;
    this.continueWatchingTitle = continueWatchingTitle;
    this.down = down;
    this.logo = logo;
    this.myScrollView = myScrollView;
    this.networkError = networkError;
    this.noContinueWatching = noContinueWatching;
    this.plexSections = plexSections;
    this.progressBar = progressBar;
    this.recentlyAddMovies = recentlyAddMovies;
    this.recentlyAddMusics = recentlyAddMusics;
    this.recentlyMovieTitle = recentlyMovieTitle;
    this.recentlyMusicTitle = recentlyMusicTitle;
    this.serverName = serverName;
    this.setting = setting;
    this.signOut = signOut;
    this.userName = userName;
  }

  /**
   * Returns the ScrollLinearLayout root that bind received.
   */
  @Override
  @NonNull
  public ScrollLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any container; the caller has to add the root to a view hierarchy
   * itself.
   */
  @NonNull
  public static FragmentPlexHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentPlexHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, which bind expects; parent is
    // passed so the root gets layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_plex_home, parent, false);
    // The manual attach happens after inflation and before binding, so the root is already inside
    // parent when bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all twenty required child views exist under rootView; rootView has
   * to be a ScrollLinearLayout or the casts below fail.
   */
  @NonNull
  public static FragmentPlexHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Any failed lookup breaks out of this block with id set to that view's ID, skipping the
    // constructor. Checks follow field order, so if both arrow and userName are absent, the error
    // names arrow.
    missingId: {
      id = R.id.accountLayout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.changeAccount;
      LinearLayout changeAccount = ViewBindings.findChildViewById(rootView, id);
      if (changeAccount == null) {
        break missingId;
      }

      id = R.id.choosePlexServer;
      LinearLayout choosePlexServer = ViewBindings.findChildViewById(rootView, id);
      if (choosePlexServer == null) {
        break missingId;
      }

      id = R.id.continueWatching;
      SnapRecyclerView continueWatching = ViewBindings.findChildViewById(rootView, id);
      if (continueWatching == null) {
        break missingId;
      }

      id = R.id.continueWatchingTitle;
      TextView continueWatchingTitle = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchingTitle == null) {
        break missingId;
      }

      id = R.id.down;
      ImageView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root of the wrong type throws
      // ClassCastException here even if a later child view is also missing; a missing view from
      // accountLayout through logo is still reported first.
      ScrollLinearLayout myScrollView = (ScrollLinearLayout) rootView;

      id = R.id.networkError;
      TextView networkError = ViewBindings.findChildViewById(rootView, id);
      if (networkError == null) {
        break missingId;
      }

      id = R.id.noContinueWatching;
      TextView noContinueWatching = ViewBindings.findChildViewById(rootView, id);
      if (noContinueWatching == null) {
        break missingId;
      }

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

      id = R.id.recentlyAddMovies;
      SnapRecyclerView recentlyAddMovies = ViewBindings.findChildViewById(rootView, id);
      if (recentlyAddMovies == null) {
        break missingId;
      }

      id = R.id.recentlyAddMusics;
      SnapRecyclerView recentlyAddMusics = ViewBindings.findChildViewById(rootView, id);
      if (recentlyAddMusics == null) {
        break missingId;
      }

      id = R.id.recentlyMovieTitle;
      TextView recentlyMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentlyMovieTitle == null) {
        break missingId;
      }

      id = R.id.recentlyMusicTitle;
      TextView recentlyMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentlyMusicTitle == null) {
        break missingId;
      }

      id = R.id.serverName;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.signOut;
      ImageView signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; rootView is cast again and passed alongside
      // myScrollView, so two parameters carry the same object.
      return new FragmentPlexHomeBinding((ScrollLinearLayout) rootView, accountLayout, arrow,
          changeAccount, choosePlexServer, continueWatching, continueWatchingTitle, down, logo,
          myScrollView, networkError, noContinueWatching, plexSections, progressBar,
          recentlyAddMovies, recentlyAddMusics, recentlyMovieTitle, recentlyMusicTitle, serverName,
          setting, signOut, userName);
    }
    // Turns the failed ID into its resource name so the exception message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
