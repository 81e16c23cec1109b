/*
 * Binds the activity_noise layout, whose RelativeLayout root holds three buttons, a SoundView and
 * a message TextView. Both inflate overloads end in bind. bind casts the root first, then finds
 * the five children in turn and throws a NullPointerException naming the first missing id. When
 * every child is found, the private constructor stores the root and all five children.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.soundanalysis.view.SoundView;

/**
 * ViewBinding for activity_noise.xml.
 */
public final class ActivityNoiseBinding implements ViewBinding {

    private final RelativeLayout rootView;

    /**
     * Refers to the same object as rootView, because bind passes the cast root for both
     * constructor arguments.
     */
    @NonNull
    public final RelativeLayout activityNoise;
    @NonNull
    public final Button buttonc;
    @NonNull
    public final Button buttonp;
    @NonNull
    public final Button buttons;
    /**
     * bind casts the found view to SoundView, so a layout entry of any other class fails with
     * ClassCastException.
     */
    @NonNull
    public final SoundView imaNoiseDisc;
    @NonNull
    public final TextView messageText;

    /**
     * The first two parameters receive the same view. The three Button parameters share a type, so
     * their order in bind's call must match this list.
     */
    private ActivityNoiseBinding(@NonNull RelativeLayout rootView,
                                 @NonNull RelativeLayout activityNoise,
                                 @NonNull Button buttonc,
                                 @NonNull Button buttonp,
                                 @NonNull Button buttons,
                                 @NonNull SoundView imaNoiseDisc,
                                 @NonNull TextView messageText) {
        this.rootView = rootView;
        this.activityNoise = activityNoise;
        this.buttonc = buttonc;
        this.buttonp = buttonp;
        this.buttons = buttons;
        this.imaNoiseDisc = imaNoiseDisc;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoiseBinding inflate(@NonNull LayoutInflater inflater,
                                               ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot is false so that the layout's own root comes back for bind. If
        // attachToParent is true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_noise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root has been attached, so a missing child throws with the root
        // already added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityNoiseBinding bind(@NonNull View rootView) {
        int id;
        // The root is cast before any lookup, so a root that is not a RelativeLayout throws
        // ClassCastException even when all the children exist.
        RelativeLayout activityNoise = (RelativeLayout) rootView;
        // A break skips the return below and goes to the throw; the lookups run in the order
        // buttonc, buttonp, buttons, imaNoise_disc, messageText.
        missingId: {
        id = R.id.buttonc;
        Button buttonc = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonc == null) {
            break missingId;
        }
        id = R.id.buttonp;
        Button buttonp = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonp == null) {
            break missingId;
        }
        id = R.id.buttons;
        Button buttons = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttons == null) {
            break missingId;
        }
        id = R.id.imaNoise_disc;
        SoundView imaNoiseDisc = (SoundView) ViewBindings.findChildViewById(rootView, id);
        if (imaNoiseDisc == null) {
            break missingId;
        }
        id = R.id.messageText;
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
            break missingId;
        }

        // The root is passed twice because activityNoise is the root itself.
        return new ActivityNoiseBinding(activityNoise, activityNoise, buttonc, buttonp, buttons,
                imaNoiseDisc, messageText);
        }
        // id holds the first child id that was not found; for example, a missing buttonp gives a
        // name ending in id/buttonp.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(resourceName));
    }
}
