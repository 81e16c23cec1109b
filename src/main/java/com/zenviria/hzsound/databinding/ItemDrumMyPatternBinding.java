/*
 * Binds item_drum_my_pattern, a LinearLayout row for a saved pattern with TextViews for an emoji,
 * name, info line and a delete control. The delete control is a TextView, not a Button. inflate
 * creates the row detached, attaches it on request and calls bind. bind resolves the four children
 * in a fixed order. It then returns a binding holding all five views, or throws a
 * NullPointerException naming the first id that is missing.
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

public final class ItemDrumMyPatternBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as a TextView, so click handling is whatever listener callers set on it.
     */
    public final TextView btnDeletePattern;

    public final TextView tvPatternEmoji;

    public final TextView tvPatternInfo;

    public final TextView tvPatternName;

    private ItemDrumMyPatternBinding(LinearLayout rootView, TextView btnDeletePattern,
            TextView tvPatternEmoji, TextView tvPatternInfo, TextView tvPatternName) {
        this.rootView = rootView;
        this.btnDeletePattern = btnDeletePattern;
        this.tvPatternEmoji = tvPatternEmoji;
        this.tvPatternInfo = tvPatternInfo;
        this.tvPatternName = tvPatternName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDrumMyPatternBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDrumMyPatternBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes the parent supply only layout params; the explicit addView
        // attaches, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_drum_my_pattern, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDrumMyPatternBinding bind(View rootView) {
        // A missing child breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Lookups follow this order: delete control, emoji, info, name. For example, if only
            // tv_pattern_info is absent, the first two succeed, the third breaks out and the
            // message names tv_pattern_info.
            id = R.id.btn_delete_pattern;
            TextView btnDeletePattern = ViewBindings.findChildViewById(rootView, id);
            if (btnDeletePattern == null) {
                break missingId;
            }

            id = R.id.tv_pattern_emoji;
            TextView tvPatternEmoji = ViewBindings.findChildViewById(rootView, id);
            if (tvPatternEmoji == null) {
                break missingId;
            }

            id = R.id.tv_pattern_info;
            TextView tvPatternInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPatternInfo == null) {
                break missingId;
            }

            id = R.id.tv_pattern_name;
            TextView tvPatternName = ViewBindings.findChildViewById(rootView, id);
            if (tvPatternName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only once every child exists, so a wrong root type
            // throws ClassCastException rather than the missing-view message.
            return new ItemDrumMyPatternBinding((LinearLayout) rootView, btnDeletePattern, tvPatternEmoji,
                    tvPatternInfo, tvPatternName);
        }
        // Reached only by a break, so id always names the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
