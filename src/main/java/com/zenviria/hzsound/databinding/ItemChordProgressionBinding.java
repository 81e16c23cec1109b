/*
 * Binds item_chord_progression, a LinearLayout row holding a remove ImageButton, a Spinner for
 * beats and a TextView for the chord label. inflate produces the row detached, adds it to the
 * parent on request and calls bind. bind looks each child up by id and casts it to its declared
 * widget type. It returns the binding only when all three are present; otherwise it throws and
 * names the first missing id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ItemChordProgressionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton btnRemove;

    public final Spinner spinnerBeats;

    public final TextView tvChordLabel;

    private ItemChordProgressionBinding(LinearLayout rootView, ImageButton btnRemove, Spinner spinnerBeats,
            TextView tvChordLabel) {
        this.rootView = rootView;
        this.btnRemove = btnRemove;
        this.spinnerBeats = spinnerBeats;
        this.tvChordLabel = tvChordLabel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemChordProgressionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemChordProgressionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached keeps the parent's role to layout params only; addView attaches
        // afterwards, so a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.item_chord_progression, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChordProgressionBinding bind(View rootView) {
        // A missing child breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The generic lookup result is cast to the variable's type, so a btn_remove view that
            // is not an ImageButton throws ClassCastException rather than the missing-view
            // message.
            id = R.id.btn_remove;
            ImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            // Reached only when btn_remove was found; a missing spinner_beats leaves id here and
            // is reported by name.
            id = R.id.spinner_beats;
            Spinner spinnerBeats = ViewBindings.findChildViewById(rootView, id);
            if (spinnerBeats == null) {
                break missingId;
            }

            id = R.id.tv_chord_label;
            TextView tvChordLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvChordLabel == null) {
                break missingId;
            }

            // The LinearLayout cast of the root happens only after all three children resolve.
            return new ItemChordProgressionBinding((LinearLayout) rootView, btnRemove, spinnerBeats,
                    tvChordLabel);
        }
        // id holds whichever lookup failed, because each one is assigned just before its lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
