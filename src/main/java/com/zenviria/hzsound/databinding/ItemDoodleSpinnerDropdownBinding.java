/*
 * Binds item_doodle_spinner_dropdown, whose root is a single TextView, exposed both as getRoot()
 * and as text1. Both inflate overloads inflate the layout detached and end in bind.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenviria.hzsound.R;

public final class ItemDoodleSpinnerDropdownBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView text1;

    private ItemDoodleSpinnerDropdownBinding(TextView rootView, TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemDoodleSpinnerDropdownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDoodleSpinnerDropdownBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false leaves the attaching to addView, while a non-null parent still supplies
        // the layout params. attachToParent true with a null parent therefore fails at addView.
        View root = inflater.inflate(R.layout.item_doodle_spinner_dropdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDoodleSpinnerDropdownBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root doubles as text1; any root that is not a TextView throws ClassCastException
        // here.
        TextView text1 = (TextView) rootView;

        return new ItemDoodleSpinnerDropdownBinding((TextView) rootView, text1);
    }
}
