/*
 * Binds the dialog_plex_category_menu layout, exposing its RelativeLayout root and the
 * SnapRecyclerView with id menuView. inflate builds the tree and delegates to bind, which does the
 * single required lookup and either builds the binding or throws, naming the missing id.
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

public final class DialogPlexCategoryMenuBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SnapRecyclerView menuView;

    private DialogPlexCategoryMenuBinding(@NonNull RelativeLayout rootView,
            @NonNull SnapRecyclerView menuView) {
        this.rootView = rootView;
        this.menuView = menuView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlexCategoryMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlexCategoryMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is the layout's own root. It is
        // added to parent only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_plex_category_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlexCategoryMenuBinding bind(@NonNull View rootView) {

        int id;
        // A failed lookup breaks out of this block with id set to the view it wanted; in this
        // class that is only ever menuView.
        missingId: {
            id = R.id.menuView;
            SnapRecyclerView menuView = (SnapRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (menuView == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout, or this cast throws ClassCastException.
            return new DialogPlexCategoryMenuBinding((RelativeLayout) rootView, menuView);
        }
        // The name is resolved only on the failure path, so a successful bind never pays for the
        // resource lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
