/*
 * Holds references to the views of a layout rooted in a LinearLayout: two icons, two text buttons,
 * a step container, four dot views, three line views, a toolbar and a disclaimer text, all as
 * final public fields. Instances come only from bind, reached directly or through the inflate
 * overloads, which inflate the layout unattached and may add it to a parent. bind checks the
 * sixteen ids in the order the fields are declared and stops with a NullPointerException at the
 * first absent one. After success nothing is looked up again, and the fields keep pointing at the
 * same views.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityTinnitusMatchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnHelp;

    @NonNull
    public final ImageView btnHistory;

    /**
     * btn_next and btn_prev are bound as TextView. A Button in the layout still fits, since Button
     * extends TextView.
     */
    @NonNull
    public final TextView btnNext;

    @NonNull
    public final TextView btnPrev;

    /**
     * Typed as FrameLayout, so container_steps must be a FrameLayout or a subclass. Otherwise the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout containerSteps;

    /**
     * The dot and line fields are plain View, so bind applies no cast narrower than View to them,
     * and any view type under these ids is accepted.
     */
    @NonNull
    public final View dotStep1;

    @NonNull
    public final View dotStep2;

    @NonNull
    public final View dotStep3;

    @NonNull
    public final View dotStep4;

    @NonNull
    public final LinearLayout layoutBottomButtons;

    @NonNull
    public final LinearLayout layoutProgress;

    @NonNull
    public final View line12;

    @NonNull
    public final View line23;

    @NonNull
    public final View line34;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvDisclaimerBanner;

    /**
     * Private, so only bind creates instances, and only once all sixteen views are non-null.
     */
    private ActivityTinnitusMatchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnHelp,
            @NonNull ImageView btnHistory, @NonNull TextView btnNext, @NonNull TextView btnPrev,
                                         @NonNull FrameLayout containerSteps, @NonNull View dotStep1, @NonNull View dotStep2,
                                         @NonNull View dotStep3, @NonNull View dotStep4, @NonNull LinearLayout layoutBottomButtons,
            @NonNull LinearLayout layoutProgress, @NonNull View line12, @NonNull View line23,
                                         @NonNull View line34, @NonNull Toolbar toolbar, @NonNull TextView tvDisclaimerBanner) {
        this.rootView = rootView;
        this.btnHelp = btnHelp;
        this.btnHistory = btnHistory;
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.containerSteps = containerSteps;
        this.dotStep1 = dotStep1;
        this.dotStep2 = dotStep2;
        this.dotStep3 = dotStep3;
        this.dotStep4 = dotStep4;
        this.layoutBottomButtons = layoutBottomButtons;
        this.layoutProgress = layoutProgress;
        this.line12 = line12;
        this.line23 = line23;
        this.line34 = line34;
        this.toolbar = toolbar;
        this.tvDisclaimerBanner = tvDisclaimerBanner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTinnitusMatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTinnitusMatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so the returned root is this layout's LinearLayout and
        // not the parent. A true attachToParent with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.activity_tinnitus_match, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast of rootView to LinearLayout appears only in the return statement, after all sixteen
     * lookups. A missing view is therefore reported before a wrong root type would raise
     * ClassCastException.
     */
    @NonNull
    public static ActivityTinnitusMatchBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.btn_help;
            ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.btn_history;
            ImageView btnHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnHistory == null) {
                break missingId;
            }

            id = R.id.btn_next;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_prev;
            TextView btnPrev = ViewBindings.findChildViewById(rootView, id);
            if (btnPrev == null) {
                break missingId;
            }

            id = R.id.container_steps;
            FrameLayout containerSteps = ViewBindings.findChildViewById(rootView, id);
            if (containerSteps == null) {
                break missingId;
            }

            id = R.id.dot_step1;
            View dotStep1 = ViewBindings.findChildViewById(rootView, id);
            if (dotStep1 == null) {
                break missingId;
            }

            id = R.id.dot_step2;
            View dotStep2 = ViewBindings.findChildViewById(rootView, id);
            if (dotStep2 == null) {
                break missingId;
            }

            id = R.id.dot_step3;
            View dotStep3 = ViewBindings.findChildViewById(rootView, id);
            if (dotStep3 == null) {
                break missingId;
            }

            id = R.id.dot_step4;
            View dotStep4 = ViewBindings.findChildViewById(rootView, id);
            if (dotStep4 == null) {
                break missingId;
            }

            id = R.id.layout_bottom_buttons;
            LinearLayout layoutBottomButtons = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomButtons == null) {
                break missingId;
            }

            id = R.id.layout_progress;
            LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutProgress == null) {
                break missingId;
            }

            id = R.id.line_1_2;
            View line12 = ViewBindings.findChildViewById(rootView, id);
            if (line12 == null) {
                break missingId;
            }

            // For example, if only line_2_3 is absent, line12 has already been found. The break
            // here leaves id at R.id.line_2_3, and line_3_4 is never checked.
            id = R.id.line_2_3;
            View line23 = ViewBindings.findChildViewById(rootView, id);
            if (line23 == null) {
                break missingId;
            }

            id = R.id.line_3_4;
            View line34 = ViewBindings.findChildViewById(rootView, id);
            if (line34 == null) {
                break missingId;
            }

            // Typed as the androidx.appcompat Toolbar. A view of another class with this id makes
            // the assignment throw ClassCastException rather than reach the missing-view message.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_disclaimer_banner;
            TextView tvDisclaimerBanner = ViewBindings.findChildViewById(rootView, id);
            if (tvDisclaimerBanner == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned non-null. The root passed in becomes
            // the value later returned by getRoot.
            return new ActivityTinnitusMatchBinding((LinearLayout) rootView, btnHelp, btnHistory,
                    btnNext, btnPrev, containerSteps, dotStep1, dotStep2, dotStep3, dotStep4,
                    layoutBottomButtons, layoutProgress, line12, line23, line34, toolbar,
                    tvDisclaimerBanner);
        }
        // Produces a name such as "com.zenviria.hzsound:id/btn_help" when the first lookup fails, so
        // the message names the XML id, not the field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
