/*
 * Binds the dialog_plex_confirm layout: a LinearLayout root holding a title, a message, and OK and
 * Cancel buttons. inflate produces the tree and bind resolves all four children in the order
 * cancel, ok, message, title. A binding exists only if every child is found, so callers can use
 * the public fields without null checks.
 */
package com.selnolia.plex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnolia.plex.R;

public final class DialogPlexConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btCancel;

    @NonNull
    public final Button btOk;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView tvTitle;

    private DialogPlexConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
            @NonNull Button btOk, @NonNull TextView message, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btCancel = btCancel;
        this.btOk = btOk;
        this.message = message;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlexConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlexConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout parameters but does not attach it. The addView below
        // does that only on request and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_plex_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlexConfirmBinding bind(@NonNull View rootView) {

        int id;
        // Each lookup sets id before searching, so at the break id names the first missing view,
        // and later lookups never run. For example, with bt_cancel present but bt_ok absent, the
        // message ends in id/bt_ok.
        missingId: {
            id = R.id.bt_cancel;
            Button btCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btCancel == null) {
                break missingId;
            }

            id = R.id.bt_ok;
            Button btOk = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btOk == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout here, unlike most of the other dialog bindings, or
            // this cast throws ClassCastException.
            return new DialogPlexConfirmBinding((LinearLayout) rootView, btCancel, btOk, message,
                    tvTitle);
        }
        // Converts the failing id to its package:id/name string for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
