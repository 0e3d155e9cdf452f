/*
 * Binds dialog_plex_movie_filter: a RelativeLayout root with two SnapRecyclerView lists,
 * parentList and secondaryList, plus two TextViews, line and point. inflate creates the tree and
 * hands it to bind, which resolves the four children in the order line, parentList, point,
 * secondaryList. The binding is built only once all four are found.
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

public final class DialogPlexMovieFilterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView line;

    @NonNull
    public final SnapRecyclerView parentList;

    @NonNull
    public final TextView point;

    @NonNull
    public final SnapRecyclerView secondaryList;

    private DialogPlexMovieFilterBinding(@NonNull RelativeLayout rootView, @NonNull TextView line,
            @NonNull SnapRecyclerView parentList, @NonNull TextView point,
            @NonNull SnapRecyclerView secondaryList) {
        this.rootView = rootView;
        this.line = line;
        this.parentList = parentList;
        this.point = point;
        this.secondaryList = secondaryList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlexMovieFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlexMovieFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the layout root reaches bind. The addView below runs only
        // when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_plex_movie_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlexMovieFilterBinding bind(@NonNull View rootView) {

        int id;
        // Lookups run in sequence and stop at the first miss. If line and parentList exist but
        // point does not, id holds R.id.point, the exception names id/point, and secondaryList is
        // never searched for.
        missingId: {
            id = R.id.line;
            TextView line = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.parentList;
            // Each found view is cast to its declared type; a view of another class under this id
            // throws ClassCastException rather than breaking to the error path.
            SnapRecyclerView parentList = (SnapRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (parentList == null) {
                break missingId;
            }

            id = R.id.point;
            TextView point = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (point == null) {
                break missingId;
            }

            id = R.id.secondaryList;
            SnapRecyclerView secondaryList = (SnapRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryList == null) {
                break missingId;
            }

            // Requires a RelativeLayout root for this cast.
            return new DialogPlexMovieFilterBinding((RelativeLayout) rootView, line, parentList,
                    point, secondaryList);
        }
        // Converts the failing id to its package:id/name form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
