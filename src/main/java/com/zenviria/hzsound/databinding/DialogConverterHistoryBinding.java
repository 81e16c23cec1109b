/*
 * Wraps the dialog_converter_history layout in a holder with two TextViews, a LinearLayout and a
 * ScrollView, all found under a LinearLayout root. inflate creates the view tree and delegates to
 * bind, which either returns a fully populated holder or throws. The fields are final, so a holder
 * always refers to the views it was bound with.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogConverterHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnHistoryClose;

    @NonNull
    public final LinearLayout llHistoryItems;

    @NonNull
    public final ScrollView svHistoryList;

    @NonNull
    public final TextView tvHistoryEmpty;

    private DialogConverterHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnHistoryClose,
            @NonNull LinearLayout llHistoryItems,
            @NonNull ScrollView svHistoryList,
            @NonNull TextView tvHistoryEmpty) {
        this.rootView = rootView;
        this.btnHistoryClose = btnHistoryClose;
        this.llHistoryItems = llHistoryItems;
        this.svHistoryList = svHistoryList;
        this.tvHistoryEmpty = tvHistoryEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConverterHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a tree that is not placed in a container yet; with no parent, the
        // root's own layout_ attributes produce no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConverterHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_converter_history, parent, false);
        // Attaching is done here rather than by the inflater, so bind always receives the inflated
        // root and not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConverterHistoryBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks out of this labeled block, and the statements after it
        // turn the value left in id into an exception. Views are therefore checked in declaration
        // order, and only the first missing one is named.
        missingId: {
            id = R.id.btn_history_close;
            TextView btnHistoryClose = ViewBindings.findChildViewById(rootView, id);
            if (btnHistoryClose == null) {
                break missingId;
            }

            id = R.id.ll_history_items;
            LinearLayout llHistoryItems = ViewBindings.findChildViewById(rootView, id);
            if (llHistoryItems == null) {
                break missingId;
            }

            id = R.id.sv_history_list;
            ScrollView svHistoryList = ViewBindings.findChildViewById(rootView, id);
            if (svHistoryList == null) {
                break missingId;
            }

            id = R.id.tv_history_empty;
            TextView tvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryEmpty == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the cast throws ClassCastException if
            // the bound view is not a LinearLayout.
            return new DialogConverterHistoryBinding((LinearLayout) rootView, btnHistoryClose, llHistoryItems,
                    svHistoryList, tvHistoryEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
