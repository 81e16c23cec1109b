/*
 * Binds item_chord_type, a layout whose root is one TextView, exposed both as getRoot() and as
 * tvSymbol. The inflate overloads inflate the layout detached, attach it on request and delegate
 * to bind.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenviria.hzsound.R;

public final class ItemChordTypeBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView tvSymbol;

    private ItemChordTypeBinding(TextView rootView, TextView tvSymbol) {
        this.rootView = rootView;
        this.tvSymbol = tvSymbol;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemChordTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemChordTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; addView does the
        // attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_chord_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChordTypeBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tvSymbol is the root itself; a root that is not a TextView fails this cast with
        // ClassCastException.
        TextView tvSymbol = (TextView) rootView;

        return new ItemChordTypeBinding((TextView) rootView, tvSymbol);
    }
}
