/*
 * Binds item_dream_track, a LinearLayout row holding one track's SeekBar, SwitchCompat and name
 * TextView. inflate creates the row detached, optionally adds it to the parent and calls bind.
 * bind resolves the seek bar, then the switch, then the name. It returns a binding holding all
 * four views, or throws naming the first id it could not resolve.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ItemDreamTrackBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final SeekBar seekTrack;

    public final SwitchCompat swTrack;

    public final TextView tvTrackName;

    private ItemDreamTrackBinding(LinearLayout rootView, SeekBar seekTrack, SwitchCompat swTrack,
            TextView tvTrackName) {
        this.rootView = rootView;
        this.seekTrack = seekTrack;
        this.swTrack = swTrack;
        this.tvTrackName = tvTrackName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDreamTrackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDreamTrackBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout params; addView
        // attaches afterwards, so attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_dream_track, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDreamTrackBinding bind(View rootView) {
        // A missing child breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The generic lookup is cast to SeekBar at this assignment, so a seekTrack view of
            // another widget type fails with ClassCastException rather than the missing-view
            // message.
            id = R.id.seekTrack;
            SeekBar seekTrack = ViewBindings.findChildViewById(rootView, id);
            if (seekTrack == null) {
                break missingId;
            }

            // If seekTrack exists but swTrack does not, the block is left here with id holding
            // R.id.swTrack, and tvTrackName is never looked up.
            id = R.id.swTrack;
            SwitchCompat swTrack = ViewBindings.findChildViewById(rootView, id);
            if (swTrack == null) {
                break missingId;
            }

            id = R.id.tvTrackName;
            TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackName == null) {
                break missingId;
            }

            // The LinearLayout cast of the root runs only after all three children resolve.
            return new ItemDreamTrackBinding((LinearLayout) rootView, seekTrack, swTrack, tvTrackName);
        }
        // id is the lookup that returned null, turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
