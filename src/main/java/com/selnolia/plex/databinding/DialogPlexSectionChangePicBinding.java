/*
 * Binds dialog_plex_section_change_pic: a RelativeLayout root with a RoundedImageView icon and
 * four buttons, cancel, change image, ok and reset. inflate produces the tree and bind resolves
 * the five children in that order, failing on the first one absent. The returned object holds
 * non-null typed references to every control.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

import org.garrotec.widget.image.RoundedImageView;

public final class DialogPlexSectionChangePicBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button cancel;

    /**
     * Bound from the layout id change_image; the underscore id maps to this camel-case field.
     */
    @NonNull
    public final Button changeImage;

    @NonNull
    public final RoundedImageView icon;

    @NonNull
    public final Button ok;

    @NonNull
    public final Button reset;

    private DialogPlexSectionChangePicBinding(@NonNull RelativeLayout rootView,
            @NonNull Button cancel, @NonNull Button changeImage,
            @NonNull RoundedImageView icon, @NonNull Button ok, @NonNull Button reset) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.changeImage = changeImage;
        this.icon = icon;
        this.ok = ok;
        this.reset = reset;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlexSectionChangePicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlexSectionChangePicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the optional addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_plex_section_change_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlexSectionChangePicBinding bind(@NonNull View rootView) {

        int id;
        // id is updated before each search, so at the break it names the first missing child. For
        // example, if cancel, change_image and icon exist but ok does not, the message ends in
        // id/ok and reset is never checked.
        missingId: {
            id = R.id.cancel;
            Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.change_image;
            Button changeImage = (Button) ViewBindings.findChildViewById(rootView, id);
            if (changeImage == null) {
                break missingId;
            }

            id = R.id.icon;
            // Must be a RoundedImageView; another view class under this id throws
            // ClassCastException instead of reaching the error path.
            RoundedImageView icon = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ok;
            Button ok = (Button) ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.reset;
            Button reset = (Button) ViewBindings.findChildViewById(rootView, id);
            if (reset == null) {
                break missingId;
            }

            // Requires the layout root to be a RelativeLayout.
            return new DialogPlexSectionChangePicBinding((RelativeLayout) rootView, cancel,
                    changeImage, icon, ok, reset);
        }
        // Resolves the failing id to its package:id/name string for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
