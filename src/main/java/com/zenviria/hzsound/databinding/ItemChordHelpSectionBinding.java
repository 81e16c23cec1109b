/*
 * Binds item_chord_help_section, a LinearLayout root whose two TextViews carry a help section's
 * title and body. inflate creates the view detached, adds it to the parent when requested, and
 * passes it to bind. bind resolves the body first, then the title, and throws a
 * NullPointerException that names the first id it cannot find.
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

public final class ItemChordHelpSectionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvHelpSectionBody;

    public final TextView tvHelpSectionTitle;

    private ItemChordHelpSectionBinding(LinearLayout rootView, TextView tvHelpSectionBody,
            TextView tvHelpSectionTitle) {
        this.rootView = rootView;
        this.tvHelpSectionBody = tvHelpSectionBody;
        this.tvHelpSectionTitle = tvHelpSectionTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemChordHelpSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemChordHelpSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, a non-null parent only supplies layout params. The addView
        // below attaches the view, so attachToParent true requires a parent.
        View root = inflater.inflate(R.layout.item_chord_help_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChordHelpSectionBinding bind(View rootView) {
        // A missing child breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The body is looked up before the title, so when both are absent the message names
            // tv_help_section_body.
            id = R.id.tv_help_section_body;
            TextView tvHelpSectionBody = ViewBindings.findChildViewById(rootView, id);
            if (tvHelpSectionBody == null) {
                break missingId;
            }

            id = R.id.tv_help_section_title;
            TextView tvHelpSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHelpSectionTitle == null) {
                break missingId;
            }

            // The LinearLayout cast comes last, so a mismatched root fails with ClassCastException
            // only after both children were found.
            return new ItemChordHelpSectionBinding((LinearLayout) rootView, tvHelpSectionBody, tvHelpSectionTitle);
        }
        // Reached only through a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
