/*
 * Binds the item_brainwave_spinner_selected layout, whose root is itself a single TextView, so
 * text1 and getRoot() hand out the same view. Both inflate overloads end in bind.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenviria.hzsound.R;

public final class ItemBrainwaveSpinnerSelectedBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView text1;

    private ItemBrainwaveSpinnerSelectedBinding(TextView rootView, TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemBrainwaveSpinnerSelectedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBrainwaveSpinnerSelectedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, while a non-null parent still
        // supplies the layout params. The addView below does the attaching, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_brainwave_spinner_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBrainwaveSpinnerSelectedBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView fails here with ClassCastException.
        TextView text1 = (TextView) rootView;

        return new ItemBrainwaveSpinnerSelectedBinding((TextView) rootView, text1);
    }
}
