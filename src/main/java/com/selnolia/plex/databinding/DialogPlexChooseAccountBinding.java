/*
 * Gives typed access to the views of the account-choice dialog. inflate builds the layout and
 * hands its root to bind, which finds each required child by id and wraps them all in one binding.
 * The one-argument inflate passes no parent, so the root comes out detached and is not measured
 * against any container's layout params. bind can also be used alone on a view that is already
 * inflated, as long as its root is a RelativeLayout.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

import org.garrotec.widget.old.SnapRecyclerView;

/**
 * Holds typed references to the account list and the progress bar of layout
 * dialog_plex_choose_account, under a RelativeLayout root.
 */
public final class DialogPlexChooseAccountBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SnapRecyclerView list;

    @NonNull
    public final ProgressBar progressBar;

    private DialogPlexChooseAccountBinding(@NonNull RelativeLayout rootView,
            @NonNull SnapRecyclerView list, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.list = list;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlexChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlexChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach off even when attachToParent is true and adds the view afterwards,
        // so the value passed to bind is always the layout's own root, not the parent. Passing
        // true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_plex_choose_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlexChooseAccountBinding bind(@NonNull View rootView) {

        int id;
        // Lookups run in field order and stop at the first missing view, whose id is reported.
        missingId: {
            id = R.id.list;
            // findChildViewById searches the descendants of rootView, never rootView itself; a
            // null result breaks out with id still holding this lookup's id.
            SnapRecyclerView list = (SnapRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast expects the layout root to be a RelativeLayout; a different root type
            // throws ClassCastException here.
            return new DialogPlexChooseAccountBinding((RelativeLayout) rootView, list, progressBar);
        }
        // Turns the failing id into its full resource name, of the form package:id/entry, so the
        // message names the missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
