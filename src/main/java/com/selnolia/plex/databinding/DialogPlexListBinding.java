/*
 * Binds dialog_plex_list, whose RelativeLayout root contains one required SnapRecyclerView with id
 * list. inflate produces the view tree and bind finds that list, returning a binding or throwing
 * with the missing id's name.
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

public final class DialogPlexListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SnapRecyclerView list;

    private DialogPlexListBinding(@NonNull RelativeLayout rootView,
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
    public static DialogPlexListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlexListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind sees the layout root. Attaching happens below
        // only on request and needs a non-null parent then.
        View root = inflater.inflate(R.layout.dialog_plex_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlexListBinding bind(@NonNull View rootView) {

        int id;
        // A missing list breaks to the error path with id still equal to R.id.list.
        missingId: {
            id = R.id.list;
            // The search is limited to views under rootView, so views with the same id in other
            // layouts are not matched.
            SnapRecyclerView list = (SnapRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // Cast of the root to RelativeLayout; any other root type throws ClassCastException.
            return new DialogPlexListBinding((RelativeLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
