/*
 * Binds the dialog_doodle_help layout to a holder with its LinearLayout root and a single required
 * TextView, btn_help_close. inflate creates the tree, and bind resolves the view, throwing when it
 * is absent.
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

public final class DialogDoodleHelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnHelpClose;

    private DialogDoodleHelpBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnHelpClose) {
        this.rootView = rootView;
        this.btnHelpClose = btnHelpClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDoodleHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDoodleHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is false, so the result is the root itself. With attachToParent true, a null
        // parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_doodle_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDoodleHelpBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup the labeled block has two outcomes: it returns the holder, or it
        // breaks so the code below reports btn_help_close.
        missingId: {
            id = R.id.btn_help_close;
            TextView btnHelpClose = ViewBindings.findChildViewById(rootView, id);
            if (btnHelpClose == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
            return new DialogDoodleHelpBinding((LinearLayout) rootView, btnHelpClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
