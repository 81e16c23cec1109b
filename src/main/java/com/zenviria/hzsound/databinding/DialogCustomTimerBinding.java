/*
 * Binds the dialog_custom_timer layout to eleven required views: two Buttons, two ImageButtons, an
 * EditText, two LinearLayouts, three TextViews and a TimePicker, plus the CardView root. inflate
 * creates the tree and hands the root to bind, which resolves each id in turn and constructs the
 * holder only after all eleven are found. A missing view aborts binding with a
 * NullPointerException that names it, and a root that is not a CardView aborts with a
 * ClassCastException, so a returned holder always has every field set.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogCustomTimerBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ImageButton btnMinus;

    @NonNull
    public final ImageButton btnPlus;

    @NonNull
    public final EditText etDuration;

    @NonNull
    public final LinearLayout layoutDurationInput;

    @NonNull
    public final LinearLayout layoutTimeInput;

    @NonNull
    public final TextView tabDuration;

    @NonNull
    public final TextView tabTargetTime;

    @NonNull
    public final TimePicker timePicker;

    @NonNull
    public final TextView tvTimePreview;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Two Buttons, two ImageButtons, two LinearLayouts and three TextViews share types, so
     * swapping arguments of the same type would still compile but bind fields to the wrong views.
     */
    private DialogCustomTimerBinding(@NonNull CardView rootView,
            @NonNull Button btnCancel,
            @NonNull Button btnConfirm,
            @NonNull ImageButton btnMinus,
            @NonNull ImageButton btnPlus,
            @NonNull EditText etDuration,
            @NonNull LinearLayout layoutDurationInput,
            @NonNull LinearLayout layoutTimeInput,
            @NonNull TextView tabDuration,
            @NonNull TextView tabTargetTime,
            @NonNull TimePicker timePicker,
            @NonNull TextView tvTimePreview) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.btnMinus = btnMinus;
        this.btnPlus = btnPlus;
        this.etDuration = etDuration;
        this.layoutDurationInput = layoutDurationInput;
        this.layoutTimeInput = layoutTimeInput;
        this.tabDuration = tabDuration;
        this.tabTargetTime = tabTargetTime;
        this.timePicker = timePicker;
        this.tvTimePreview = tvTimePreview;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomTimerBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree: with a null parent nothing is attached, and the root's layout_
        // attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is false, so the inflater returns the CardView root rather than the parent.
        // Adding to the parent is left to the next step, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_custom_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomTimerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id first, so when a lookup yields null the break leaves the failing
            // id in place. The eleven lookups run in field order, and the exception reports only
            // the earliest missing one.
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_minus;
            ImageButton btnMinus = ViewBindings.findChildViewById(rootView, id);
            if (btnMinus == null) {
                break missingId;
            }

            id = R.id.btn_plus;
            ImageButton btnPlus = ViewBindings.findChildViewById(rootView, id);
            if (btnPlus == null) {
                break missingId;
            }

            id = R.id.et_duration;
            EditText etDuration = ViewBindings.findChildViewById(rootView, id);
            if (etDuration == null) {
                break missingId;
            }

            id = R.id.layout_duration_input;
            LinearLayout layoutDurationInput = ViewBindings.findChildViewById(rootView, id);
            if (layoutDurationInput == null) {
                break missingId;
            }

            id = R.id.layout_time_input;
            LinearLayout layoutTimeInput = ViewBindings.findChildViewById(rootView, id);
            if (layoutTimeInput == null) {
                break missingId;
            }

            id = R.id.tab_duration;
            TextView tabDuration = ViewBindings.findChildViewById(rootView, id);
            if (tabDuration == null) {
                break missingId;
            }

            id = R.id.tab_target_time;
            TextView tabTargetTime = ViewBindings.findChildViewById(rootView, id);
            if (tabTargetTime == null) {
                break missingId;
            }

            // findChildViewById returns the view typed as the receiving variable, so an id that
            // exists but belongs to another widget class throws ClassCastException here, not the
            // missing-view error.
            id = R.id.time_picker;
            TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
            if (timePicker == null) {
                break missingId;
            }

            id = R.id.tv_time_preview;
            TextView tvTimePreview = ViewBindings.findChildViewById(rootView, id);
            if (tvTimePreview == null) {
                break missingId;
            }

            return new DialogCustomTimerBinding((CardView) rootView, btnCancel, btnConfirm, btnMinus, btnPlus,
                    etDuration, layoutDurationInput, layoutTimeInput, tabDuration, tabTargetTime, timePicker,
                    tvTimePreview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
