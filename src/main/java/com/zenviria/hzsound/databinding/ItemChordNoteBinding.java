/*
 * Binds item_chord_note, a LinearLayout row showing one note's name, interval and frequency in
 * three TextViews. Each inflate overload inflates the layout detached, attaches it when asked and
 * delegates to bind. bind resolves the children in the order frequency, interval, note name, and
 * either returns the full binding or throws with the resource name of the first child it failed to
 * find.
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

public final class ItemChordNoteBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvFrequency;

    public final TextView tvInterval;

    public final TextView tvNoteName;

    private ItemChordNoteBinding(LinearLayout rootView, TextView tvFrequency, TextView tvInterval,
            TextView tvNoteName) {
        this.rootView = rootView;
        this.tvFrequency = tvFrequency;
        this.tvInterval = tvInterval;
        this.tvNoteName = tvNoteName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemChordNoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemChordNoteBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false lets a non-null parent set the layout params while the attaching
        // itself waits for addView. attachToParent true with a null parent therefore throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_chord_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChordNoteBinding bind(View rootView) {
        // A missing child breaks out with its id, which is reported below.
        int id;
        missingId: {
            // If tv_frequency and tv_note_name exist but tv_interval does not, the second lookup
            // breaks out and the exception names tv_interval; the third id is never checked.
            id = R.id.tv_frequency;
            TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
            if (tvFrequency == null) {
                break missingId;
            }

            id = R.id.tv_interval;
            TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
            if (tvInterval == null) {
                break missingId;
            }

            id = R.id.tv_note_name;
            TextView tvNoteName = ViewBindings.findChildViewById(rootView, id);
            if (tvNoteName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all three lookups succeed.
            return new ItemChordNoteBinding((LinearLayout) rootView, tvFrequency, tvInterval, tvNoteName);
        }
        // The integer id is turned into its resource name so that the message identifies the
        // layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
