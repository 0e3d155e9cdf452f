/*
 * Wraps the activity_plex_main layout in a view binding: inflate creates the view tree and hands
 * its root to bind, which finds the content_child frame and returns an object holding typed
 * references to the root and that frame. Callers either inflate a fresh tree or call bind on a
 * tree inflated elsewhere. Both paths end in the same lookup and the same failure message when the
 * frame is absent.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

public final class ActivityPlexMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout contentChild;

    /**
     * Same object as rootView: bind casts the root itself rather than searching for a child, so
     * both fields refer to one RelativeLayout.
     */
    @NonNull
    public final RelativeLayout mainLayout;

    private ActivityPlexMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentChild,
            @NonNull RelativeLayout mainLayout) {
        this.rootView = rootView;
        this.contentChild = contentChild;
        this.mainLayout = mainLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlexMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlexMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use the parent's layout
        // parameters without adding the view. Attaching is done separately below, so bind always
        // receives the layout's own root. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_plex_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlexMainBinding bind(@NonNull View rootView) {

        int id;
        // The labeled block sends a failed lookup to one error path, with id still holding the
        // identifier that was not found.
        missingId: {
            id = R.id.content_child;
            FrameLayout contentChild = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentChild == null) {
                break missingId;
            }

            RelativeLayout mainLayout = (RelativeLayout) rootView;

            // The view passed to bind must be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new ActivityPlexMainBinding((RelativeLayout) rootView, contentChild, mainLayout);
        }
        // getResourceName turns the numeric id into its package:id/name form, so a missing frame
        // is reported as ending in id/content_child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
