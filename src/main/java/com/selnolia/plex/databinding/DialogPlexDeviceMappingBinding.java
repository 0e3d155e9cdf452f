/*
 * Binds dialog_plex_device_mapping, holding a SnapRecyclerView directory list and a title inside a
 * RelativeLayout root. inflate creates the tree and calls bind, which looks up plexDirectory and
 * then title and fails on the first absent one. The resulting object gives non-null typed access
 * to both views.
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

public final class DialogPlexDeviceMappingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SnapRecyclerView plexDirectory;

    @NonNull
    public final TextView title;

    private DialogPlexDeviceMappingBinding(@NonNull RelativeLayout rootView,
            @NonNull SnapRecyclerView plexDirectory, @NonNull TextView title) {
        this.rootView = rootView;
        this.plexDirectory = plexDirectory;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlexDeviceMappingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlexDeviceMappingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses parent only for layout parameters here; the view joins parent in the next step and
        // only when attachToParent is true, so that case needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_plex_device_mapping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlexDeviceMappingBinding bind(@NonNull View rootView) {

        int id;
        // id is reassigned before each search, so after a break it identifies exactly the lookup
        // that failed. If plexDirectory is missing, title is never searched for.
        missingId: {
            id = R.id.plexDirectory;
            // The result must be a SnapRecyclerView, or the cast throws ClassCastException before
            // the null check runs.
            SnapRecyclerView plexDirectory = (SnapRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (plexDirectory == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new DialogPlexDeviceMappingBinding((RelativeLayout) rootView, plexDirectory,
                    title);
        }
        // Turns the failing id into a package:id/name string so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
