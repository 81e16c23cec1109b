/*
 * Binds the dialog_custom_timer_new layout: two TextViews and an EditText are found by id under a
 * LinearLayout root and kept in final fields. inflate produces the tree and bind validates it, so
 * a holder exists only when all three views were found.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogCustomTimerNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final EditText etTimerInput;

    private DialogCustomTimerNewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnCancel,
            @NonNull TextView btnConfirm,
            @NonNull EditText etTimerInput) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.etTimerInput = etTimerInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomTimerNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomTimerNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so its result is the layout root. A caller that asks for
        // attachment must pass a non-null parent.
        View root = inflater.inflate(R.layout.dialog_custom_timer_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomTimerNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // btn_cancel and btn_confirm are id names shared with DialogCustomTimerBinding; an id
            // need only be unique within one tree, so each binding resolves it in its own root.
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.et_timer_input;
            EditText etTimerInput = ViewBindings.findChildViewById(rootView, id);
            if (etTimerInput == null) {
                break missingId;
            }

            // The cast and construction happen only after all three lookups succeed; a root that
            // is not a LinearLayout throws ClassCastException.
            return new DialogCustomTimerNewBinding((LinearLayout) rootView, btnCancel, btnConfirm, etTimerInput);
        }
        // Reached only by a break, with id holding the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
