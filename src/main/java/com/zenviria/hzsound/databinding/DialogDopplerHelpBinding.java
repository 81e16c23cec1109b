/*
 * Binds the dialog_doppler_help layout to a holder with its LinearLayout root and one required
 * TextView found under the id btn_close. inflate builds the tree, and bind resolves the view or
 * throws.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogDopplerHelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnClose;

    private DialogDopplerHelpBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnClose) {
        this.rootView = rootView;
        this.btnClose = btnClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDopplerHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree with no parent, leaving placement of getRoot() to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDopplerHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is kept out of the inflater so bind receives the inflated root. attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_doppler_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDopplerHelpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // btn_close is looked up only among the views under this root, so a view with the same
            // id elsewhere in the window does not satisfy it.
            id = R.id.btn_close;
            TextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            return new DialogDopplerHelpBinding((LinearLayout) rootView, btnClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
