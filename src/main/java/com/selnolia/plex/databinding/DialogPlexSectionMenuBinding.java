/*
 * Binds dialog_plex_section_menu: a LinearLayout root with a clickable-area LinearLayout
 * changeImage, a RoundedImageView icon, a RelativeLayout llRoot and a title. inflate builds the
 * tree and passes it to bind, which resolves the four children in the order changeImage, icon,
 * ll_root, title. The binding is built only if all four are found.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

import org.garrotec.widget.image.RoundedImageView;

public final class DialogPlexSectionMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout here, unlike the Button bound to change_image in the change-picture dialog;
     * the two layouts use different ids for this field.
     */
    @NonNull
    public final LinearLayout changeImage;

    @NonNull
    public final RoundedImageView icon;

    /**
     * A child found by id ll_root, not the binding's root; getRoot returns the outer LinearLayout,
     * a separate view.
     */
    @NonNull
    public final RelativeLayout llRoot;

    @NonNull
    public final TextView title;

    private DialogPlexSectionMenuBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout changeImage, @NonNull RoundedImageView icon,
            @NonNull RelativeLayout llRoot, @NonNull TextView title) {
        this.rootView = rootView;
        this.changeImage = changeImage;
        this.icon = icon;
        this.llRoot = llRoot;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlexSectionMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlexSectionMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout parameters only; attaching is left to the optional
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_plex_section_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlexSectionMenuBinding bind(@NonNull View rootView) {

        int id;
        // Stops at the first missing child, with id naming it. If changeImage and icon are found
        // but ll_root is not, the message ends in id/ll_root and title is never searched for.
        missingId: {
            id = R.id.changeImage;
            LinearLayout changeImage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (changeImage == null) {
                break missingId;
            }

            id = R.id.icon;
            RoundedImageView icon = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ll_root;
            RelativeLayout llRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRoot == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new DialogPlexSectionMenuBinding((LinearLayout) rootView, changeImage, icon,
                    llRoot, title);
        }
        // Converts the failing id into a readable package:id/name string for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
