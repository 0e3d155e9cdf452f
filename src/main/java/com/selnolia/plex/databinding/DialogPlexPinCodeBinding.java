/*
 * Gives typed access to the PIN dialog's input field and its two buttons. inflate creates the
 * layout and passes the root to bind, which resolves the three views in turn and builds the
 * binding only if all are found. The one-argument inflate uses no parent, so the inflated root
 * keeps no parent-derived layout params. Callers that already hold the inflated view can call bind
 * directly.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

/**
 * Holds typed references to the PIN field and the two buttons of layout dialog_plex_pin_code,
 * under a RelativeLayout root.
 */
public final class DialogPlexPinCodeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button cancel;

    @NonNull
    public final Button ok;

    @NonNull
    public final EditText pinCode;

    private DialogPlexPinCodeBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
            @NonNull Button ok, @NonNull EditText pinCode) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.ok = ok;
        this.pinCode = pinCode;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlexPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlexPinCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here: if the inflater attached, it would return the parent, and
        // bind would search the wrong tree. The view is added by hand instead, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_plex_pin_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlexPinCodeBinding bind(@NonNull View rootView) {

        int id;
        // Lookups run in field order and stop at the first missing view, whose id is reported.
        missingId: {
            // id is updated before each lookup, so when the block breaks it still names the view
            // that was not found; for example, a missing ok button leaves id equal to R.id.ok.
            id = R.id.cancel;
            Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.ok;
            Button ok = (Button) ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.pinCode;
            EditText pinCode = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (pinCode == null) {
                break missingId;
            }

            // Reached only when all three views were found; a root that is not a RelativeLayout
            // fails the cast with ClassCastException.
            return new DialogPlexPinCodeBinding((RelativeLayout) rootView, cancel, ok, pinCode);
        }
        // getResourceName gives the package-qualified name, so the error reads as an id such as
        // package:id/pinCode instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
