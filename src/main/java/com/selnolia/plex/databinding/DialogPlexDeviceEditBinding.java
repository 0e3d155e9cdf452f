/*
 * Binds dialog_plex_device_edit: a RelativeLayout root with a MyRecycleView named list, a
 * SnapRecyclerView menu list, a sort tips text and a title. bind checks the four children in the
 * order list, menuList, sortTips, title, and stops at the first one that is missing. inflate is a
 * thin front end that creates the tree and passes its root to bind.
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
import com.selnolia.plex.view.MyRecycleView;

import org.garrotec.widget.old.SnapRecyclerView;

public final class DialogPlexDeviceEditBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as MyRecycleView, so the layout must declare that class for id list or the cast in
     * bind fails with ClassCastException.
     */
    @NonNull
    public final MyRecycleView list;

    @NonNull
    public final SnapRecyclerView menuList;

    @NonNull
    public final TextView sortTips;

    @NonNull
    public final TextView title;

    private DialogPlexDeviceEditBinding(@NonNull RelativeLayout rootView,
            @NonNull MyRecycleView list, @NonNull SnapRecyclerView menuList,
            @NonNull TextView sortTips, @NonNull TextView title) {
        this.rootView = rootView;
        this.list = list;
        this.menuList = menuList;
        this.sortTips = sortTips;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlexDeviceEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlexDeviceEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root is returned as-is. It is added to parent
        // below only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_plex_device_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlexDeviceEditBinding bind(@NonNull View rootView) {

        int id;
        // On any missing child, control leaves this block with id naming that child. If list and
        // menuList exist but sortTips does not, the exception names id/sortTips and title is never
        // looked up.
        missingId: {
            id = R.id.list;
            MyRecycleView list = (MyRecycleView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.menuList;
            SnapRecyclerView menuList = (SnapRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (menuList == null) {
                break missingId;
            }

            id = R.id.sortTips;
            TextView sortTips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sortTips == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Cast of the root to RelativeLayout; any other root type throws ClassCastException.
            return new DialogPlexDeviceEditBinding((RelativeLayout) rootView, list, menuList,
                    sortTips, title);
        }
        // Builds the readable resource name for the error; reached only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
