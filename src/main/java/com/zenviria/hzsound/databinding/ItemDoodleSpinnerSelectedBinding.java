/*
 * Binds item_doodle_spinner_selected, a layout made of one TextView that serves both as getRoot()
 * and as text1. inflate inflates it detached, attaches it when asked and calls bind.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenviria.hzsound.R;

public final class ItemDoodleSpinnerSelectedBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView text1;

    private ItemDoodleSpinnerSelectedBinding(TextView rootView, TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemDoodleSpinnerSelectedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDoodleSpinnerSelectedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false lets a non-null parent provide layout params while addView below
        // performs the attach. That call needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_doodle_spinner_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDoodleSpinnerSelectedBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // text1 and rootView are the same object; a non-TextView root fails this cast with
        // ClassCastException.
        TextView text1 = (TextView) rootView;

        return new ItemDoodleSpinnerSelectedBinding((TextView) rootView, text1);
    }
}
