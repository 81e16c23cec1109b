/*
 * Gives typed access to the views of the dialog_chord_help layout: inflate builds the view tree
 * and passes its root to bind, which finds four required children by id and stores them, with the
 * FrameLayout root, in final fields. A holder is returned only when every view is found, so each
 * field is non-null afterwards.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogChordHelpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnChordHelpClose;

    @NonNull
    public final Button btnChordHelpOk;

    @NonNull
    public final LinearLayout llHelpSections;

    @NonNull
    public final NestedScrollView nsvChordHelpScroll;

    private DialogChordHelpBinding(@NonNull FrameLayout rootView,
            @NonNull TextView btnChordHelpClose,
            @NonNull Button btnChordHelpOk,
            @NonNull LinearLayout llHelpSections,
            @NonNull NestedScrollView nsvChordHelpScroll) {
        this.rootView = rootView;
        this.btnChordHelpClose = btnChordHelpClose;
        this.btnChordHelpOk = btnChordHelpOk;
        this.llHelpSections = llHelpSections;
        this.nsvChordHelpScroll = nsvChordHelpScroll;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChordHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChordHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false, so the parent only supplies layout params for the
        // root. Attaching happens below, and attachToParent true with a null parent throws a
        // NullPointerException from addView.
        View root = inflater.inflate(R.layout.dialog_chord_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChordHelpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is assigned before each lookup, so a break leaves it naming the first missing
            // view, which the code after the block reports.
            id = R.id.btn_chord_help_close;
            TextView btnChordHelpClose = ViewBindings.findChildViewById(rootView, id);
            if (btnChordHelpClose == null) {
                break missingId;
            }

            id = R.id.btn_chord_help_ok;
            Button btnChordHelpOk = ViewBindings.findChildViewById(rootView, id);
            if (btnChordHelpOk == null) {
                break missingId;
            }

            id = R.id.ll_help_sections;
            LinearLayout llHelpSections = ViewBindings.findChildViewById(rootView, id);
            if (llHelpSections == null) {
                break missingId;
            }

            id = R.id.nsv_chord_help_scroll;
            NestedScrollView nsvChordHelpScroll = ViewBindings.findChildViewById(rootView, id);
            if (nsvChordHelpScroll == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new DialogChordHelpBinding((FrameLayout) rootView, btnChordHelpClose, btnChordHelpOk,
                    llHelpSections, nsvChordHelpScroll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, for example ending in
        // :id/btn_chord_help_close when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
