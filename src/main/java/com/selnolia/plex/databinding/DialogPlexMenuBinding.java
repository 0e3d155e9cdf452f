/*
 * Binds dialog_plex_menu, a RelativeLayout root containing one required SnapRecyclerView with id
 * list. inflate builds the tree and bind finds the list, returning a binding or throwing with the
 * missing id's name.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

import org.garrotec.widget.old.SnapRecyclerView;

public final class DialogPlexMenuBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SnapRecyclerView list;

    private DialogPlexMenuBinding(@NonNull RelativeLayout rootView,
            @NonNull SnapRecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlexMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlexMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false; parent only supplies layout parameters until the
        // optional addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_plex_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlexMenuBinding bind(@NonNull View rootView) {

        int id;
        // The only lookup here is list, so a break always reports that id.
        missingId: {
            id = R.id.list;
            // Searches only under rootView, so an id shared with other layouts resolves to this
            // dialog's view.
            SnapRecyclerView list = (SnapRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout or the cast throws ClassCastException.
            return new DialogPlexMenuBinding((RelativeLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
