/*
 * Binds the item_call_mode row, a LinearLayout root with TextViews for a mode's description, icon
 * and name. Both inflate overloads inflate the layout detached, attach it only on request and then
 * call bind. bind resolves the three children by id before building the binding, and otherwise
 * throws with the name of the first id that is missing.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ItemCallModeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvModeDesc;

    public final TextView tvModeIcon;

    public final TextView tvModeName;

    private ItemCallModeBinding(LinearLayout rootView, TextView tvModeDesc, TextView tvModeIcon,
            TextView tvModeName) {
        this.rootView = rootView;
        this.tvModeDesc = tvModeDesc;
        this.tvModeIcon = tvModeIcon;
        this.tvModeName = tvModeName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCallModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCallModeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the parent only shapes the layout params. Attaching
        // happens through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_call_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCallModeBinding bind(View rootView) {
        // A missing child breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The order here decides the error text: with tvModeDesc absent, the block is left at
            // once and the message names tvModeDesc, even if the other two ids are also missing.
            id = R.id.tvModeDesc;
            TextView tvModeDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvModeDesc == null) {
                break missingId;
            }

            id = R.id.tvModeIcon;
            TextView tvModeIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvModeIcon == null) {
                break missingId;
            }

            id = R.id.tvModeName;
            TextView tvModeName = ViewBindings.findChildViewById(rootView, id);
            if (tvModeName == null) {
                break missingId;
            }

            // The root is cast only once all three children exist; a root that is not a
            // LinearLayout then throws ClassCastException.
            return new ItemCallModeBinding((LinearLayout) rootView, tvModeDesc, tvModeIcon, tvModeName);
        }
        // id still holds the failed lookup's value, because each id is assigned just before its
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
