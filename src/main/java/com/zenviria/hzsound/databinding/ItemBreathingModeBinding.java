/*
 * Binds the item_breathing_mode row: a LinearLayout root holding TextViews for category, mode
 * name, subtitle and a VIP lock label. inflate builds the row without attaching it, adds it to the
 * parent when asked, and hands it to bind. bind looks up each child by id and then either returns
 * a binding that holds all five views or throws, naming the first id it could not find.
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

public final class ItemBreathingModeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvCategory;

    public final TextView tvModeName;

    public final TextView tvSubtitle;

    public final TextView tvVipLock;

    private ItemBreathingModeBinding(LinearLayout rootView, TextView tvCategory, TextView tvModeName,
            TextView tvSubtitle, TextView tvVipLock) {
        this.rootView = rootView;
        this.tvCategory = tvCategory;
        this.tvModeName = tvModeName;
        this.tvSubtitle = tvSubtitle;
        this.tvVipLock = tvVipLock;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemBreathingModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBreathingModeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout params without
        // attaching the view. The explicit addView below does the attaching, so attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_breathing_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBreathingModeBinding bind(View rootView) {
        // A missing child breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Lookups run in field order, so the first absent id is the one reported. For example,
            // if tvCategory is found but tvModeName is not, id still holds R.id.tvModeName when
            // the block is left.
            id = R.id.tvCategory;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tvModeName;
            TextView tvModeName = ViewBindings.findChildViewById(rootView, id);
            if (tvModeName == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvVipLock;
            TextView tvVipLock = ViewBindings.findChildViewById(rootView, id);
            if (tvVipLock == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after every child is found, so a wrong root type
            // shows up as ClassCastException rather than as the missing-view message.
            return new ItemBreathingModeBinding((LinearLayout) rootView, tvCategory, tvModeName, tvSubtitle,
                    tvVipLock);
        }
        // getResourceName turns the int id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
