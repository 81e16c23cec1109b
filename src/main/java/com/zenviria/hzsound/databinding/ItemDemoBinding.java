/*
 * Binds item_demo, a LinearLayout row with an STextView for content and a TextView for the title.
 * inflate creates the row detached, attaches it when requested and hands it to bind. bind resolves
 * the content view first and the title second, and either returns the binding or throws, naming
 * the first missing id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevio.freefont.core.view.STextView;
import com.zenviria.hzsound.R;

public final class ItemDemoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final STextView tvContent;

    public final TextView tvTitle;

    private ItemDemoBinding(LinearLayout rootView, STextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDemoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDemoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false lets a non-null parent set the layout params without attaching the
        // view. The addView below attaches it, so attachToParent true needs a parent.
        View root = inflater.inflate(R.layout.item_demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDemoBinding bind(View rootView) {
        // A missing child breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.tv_content;
            // The generic result is cast to STextView at this assignment, so a tv_content view of
            // another class throws ClassCastException instead of breaking out.
            STextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Checked only after tv_content was found; if both are absent, the message names
            // tv_content.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both children exist.
            return new ItemDemoBinding((LinearLayout) rootView, tvContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
