/*
 * Binds dialog_plex_movie_filter_secondary: a RelativeLayout root holding a SnapRecyclerView list
 * and a noData TextView. inflate builds the tree and passes its root to bind, which finds list and
 * then noData. Both views are required, so a binding never carries a null field.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

import org.garrotec.widget.old.SnapRecyclerView;

public final class DialogPlexMovieFilterSecondaryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SnapRecyclerView list;

    @NonNull
    public final TextView noData;

    private DialogPlexMovieFilterSecondaryBinding(@NonNull RelativeLayout rootView,
            @NonNull SnapRecyclerView list, @NonNull TextView noData) {
        this.rootView = rootView;
        this.list = list;
        this.noData = noData;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlexMovieFilterSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlexMovieFilterSecondaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout parameters at this step; the view is attached below when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_plex_movie_filter_secondary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlexMovieFilterSecondaryBinding bind(@NonNull View rootView) {

        int id;
        // A failed lookup breaks here with id naming the view that was not found. If list is
        // present but noData is missing, the message names id/noData.
        missingId: {
            id = R.id.list;
            // The search covers only views under rootView, so the list id from other layouts does
            // not interfere.
            SnapRecyclerView list = (SnapRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.noData;
            TextView noData = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new DialogPlexMovieFilterSecondaryBinding((RelativeLayout) rootView, list, noData);
        }
        // The resource name is looked up only when a view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
