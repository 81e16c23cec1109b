/*
 * Holds typed references to the views of the activity_morse_code layout, built either by inflating
 * that layout or by looking up each required id in an existing view tree. Both inflate overloads
 * end in bind, which looks up twenty-eight child views in a fixed order and passes them to the
 * private constructor. Callers then reach views through the public final fields and the root
 * through getRoot. If any lookup returns null, bind stops at the first missing id and throws a
 * NullPointerException naming that resource, so a constructed binding never holds a null field.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * ViewBinding for activity_morse_code.xml.
 */
public final class ActivityMorseCodeBinding implements ViewBinding {

    /**
     * Root of the inflated tree. It is kept private and reached only through getRoot, and it is
     * the same view that bind received, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Each public field below is assigned once in the constructor from a lookup in bind that
     * succeeded, so none is null on a binding that was built.
     */
    @NonNull
    public final TextView btnClear;
    @NonNull
    public final TextView btnCopy;
    @NonNull
    public final TextView btnMoreScenarios;
    @NonNull
    public final TextView btnNonvipOpen;
    @NonNull
    public final TextView btnPlayStop;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final GridLayout gridRefLetters;
    @NonNull
    public final GridLayout gridRefNumbers;
    /**
     * Declared as plain View, so bind keeps it without a cast and accepts a view of any class that
     * carries this id.
     */
    @NonNull
    public final View heroCircle;
    @NonNull
    public final LinearLayout layoutNonvipBanner;
    @NonNull
    public final LinearLayout rowFlashlight;
    @NonNull
    public final LinearLayout rowScreen;
    @NonNull
    public final RecyclerView rvQuickInput;
    @NonNull
    public final NestedScrollView scrollContent;
    @NonNull
    public final SeekBar seekbarPitch;
    @NonNull
    public final SeekBar seekbarWpm;
    @NonNull
    public final SwitchCompat switchFlashlight;
    @NonNull
    public final SwitchCompat switchScreen;
    @NonNull
    public final TextView tabDirDecode;
    @NonNull
    public final TextView tabDirEncode;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCurrentChar;
    @NonNull
    public final TextView tvCurrentMorse;
    @NonNull
    public final TextView tvFullMorse;
    @NonNull
    public final TextView tvInputLabel;
    @NonNull
    public final TextView tvPitchValue;
    @NonNull
    public final TextView tvWpmValue;
    /**
     * Like heroCircle, typed only as View, so the layout may use any view class for it.
     */
    @NonNull
    public final View viewSignalLight;

    /**
     * Only bind calls this, and the constructor stores each reference as given. Many parameters
     * share the TextView type, so the argument order in bind's constructor call must match this
     * list: a swap would still compile and would bind the wrong view to a field.
     */
    private ActivityMorseCodeBinding(@NonNull LinearLayout rootView,
                                     @NonNull TextView btnClear,
                                     @NonNull TextView btnCopy,
                                     @NonNull TextView btnMoreScenarios,
                                     @NonNull TextView btnNonvipOpen,
                                     @NonNull TextView btnPlayStop,
                                     @NonNull EditText etInput,
                                     @NonNull GridLayout gridRefLetters,
                                     @NonNull GridLayout gridRefNumbers,
                                     @NonNull View heroCircle,
                                     @NonNull LinearLayout layoutNonvipBanner,
                                     @NonNull LinearLayout rowFlashlight,
                                     @NonNull LinearLayout rowScreen,
                                     @NonNull RecyclerView rvQuickInput,
                                     @NonNull NestedScrollView scrollContent,
                                     @NonNull SeekBar seekbarPitch,
                                     @NonNull SeekBar seekbarWpm,
                                     @NonNull SwitchCompat switchFlashlight,
                                     @NonNull SwitchCompat switchScreen,
                                     @NonNull TextView tabDirDecode,
                                     @NonNull TextView tabDirEncode,
                                     @NonNull Toolbar toolbar,
                                     @NonNull TextView tvCurrentChar,
                                     @NonNull TextView tvCurrentMorse,
                                     @NonNull TextView tvFullMorse,
                                     @NonNull TextView tvInputLabel,
                                     @NonNull TextView tvPitchValue,
                                     @NonNull TextView tvWpmValue,
                                     @NonNull View viewSignalLight) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnCopy = btnCopy;
        this.btnMoreScenarios = btnMoreScenarios;
        this.btnNonvipOpen = btnNonvipOpen;
        this.btnPlayStop = btnPlayStop;
        this.etInput = etInput;
        this.gridRefLetters = gridRefLetters;
        this.gridRefNumbers = gridRefNumbers;
        this.heroCircle = heroCircle;
        this.layoutNonvipBanner = layoutNonvipBanner;
        this.rowFlashlight = rowFlashlight;
        this.rowScreen = rowScreen;
        this.rvQuickInput = rvQuickInput;
        this.scrollContent = scrollContent;
        this.seekbarPitch = seekbarPitch;
        this.seekbarWpm = seekbarWpm;
        this.switchFlashlight = switchFlashlight;
        this.switchScreen = switchScreen;
        this.tabDirDecode = tabDirDecode;
        this.tabDirEncode = tabDirEncode;
        this.toolbar = toolbar;
        this.tvCurrentChar = tvCurrentChar;
        this.tvCurrentMorse = tvCurrentMorse;
        this.tvFullMorse = tvFullMorse;
        this.tvInputLabel = tvInputLabel;
        this.tvPitchValue = tvPitchValue;
        this.tvWpmValue = tvWpmValue;
        this.viewSignalLight = viewSignalLight;
    }

    /**
     * Returns the LinearLayout that bind received, narrowing ViewBinding's View return type so
     * callers get the concrete layout class without a cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent container.
     */
    @NonNull
    public static ActivityMorseCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * otherwise.
     */
    @NonNull
    public static ActivityMorseCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                   ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing false makes LayoutInflater return the layout's own root rather than the parent,
        // and bind needs that root. When parent is non-null it still supplies the root's layout
        // params. Attaching is then done by hand below.
        View root = inflater.inflate(R.layout.activity_morse_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root has been added, so a missing child view throws while the root
        // is already inside parent.
        return bind(root);
    }

    @NonNull
    public static ActivityMorseCodeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, and is read after the labeled block to name the
        // view that was missing.
        int id;
        // Any break jumps past the return to the throw at the end of the method. Reaching the
        // return means every lookup succeeded.
        missingId: {
        // Lookups run in field order, so when several views are missing only the first one in this
        // order is reported.
        id = R.id.btn_clear;
        // findChildViewById returns null when no view with this id is found under rootView. If a
        // view exists with an incompatible class, the cast throws ClassCastException instead.
        TextView btnClear = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnClear == null) {
            break missingId;
        }
        id = R.id.btn_copy;
        TextView btnCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnCopy == null) {
            break missingId;
        }
        id = R.id.btn_more_scenarios;
        TextView btnMoreScenarios = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnMoreScenarios == null) {
            break missingId;
        }
        id = R.id.btn_nonvip_open;
        TextView btnNonvipOpen = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnNonvipOpen == null) {
            break missingId;
        }
        id = R.id.btn_play_stop;
        TextView btnPlayStop = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnPlayStop == null) {
            break missingId;
        }
        id = R.id.et_input;
        EditText etInput = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (etInput == null) {
            break missingId;
        }
        id = R.id.grid_ref_letters;
        GridLayout gridRefLetters = (GridLayout) ViewBindings.findChildViewById(rootView, id);
        if (gridRefLetters == null) {
            break missingId;
        }
        id = R.id.grid_ref_numbers;
        GridLayout gridRefNumbers = (GridLayout) ViewBindings.findChildViewById(rootView, id);
        if (gridRefNumbers == null) {
            break missingId;
        }
        id = R.id.hero_circle;
        // No cast here, because the field is a plain View.
        View heroCircle = ViewBindings.findChildViewById(rootView, id);
        if (heroCircle == null) {
            break missingId;
        }
        id = R.id.layout_nonvip_banner;
        LinearLayout layoutNonvipBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutNonvipBanner == null) {
            break missingId;
        }
        id = R.id.row_flashlight;
        LinearLayout rowFlashlight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (rowFlashlight == null) {
            break missingId;
        }
        id = R.id.row_screen;
        LinearLayout rowScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (rowScreen == null) {
            break missingId;
        }
        id = R.id.rv_quick_input;
        RecyclerView rvQuickInput = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (rvQuickInput == null) {
            break missingId;
        }
        id = R.id.scroll_content;
        NestedScrollView scrollContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollContent == null) {
            break missingId;
        }
        id = R.id.seekbar_pitch;
        SeekBar seekbarPitch = (SeekBar) ViewBindings.findChildViewById(rootView, id);
        if (seekbarPitch == null) {
            break missingId;
        }
        id = R.id.seekbar_wpm;
        SeekBar seekbarWpm = (SeekBar) ViewBindings.findChildViewById(rootView, id);
        if (seekbarWpm == null) {
            break missingId;
        }
        id = R.id.switch_flashlight;
        SwitchCompat switchFlashlight = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
        if (switchFlashlight == null) {
            break missingId;
        }
        id = R.id.switch_screen;
        SwitchCompat switchScreen = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
        if (switchScreen == null) {
            break missingId;
        }
        id = R.id.tab_dir_decode;
        TextView tabDirDecode = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tabDirDecode == null) {
            break missingId;
        }
        id = R.id.tab_dir_encode;
        TextView tabDirEncode = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tabDirEncode == null) {
            break missingId;
        }
        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }
        id = R.id.tv_current_char;
        TextView tvCurrentChar = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvCurrentChar == null) {
            break missingId;
        }
        id = R.id.tv_current_morse;
        TextView tvCurrentMorse = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvCurrentMorse == null) {
            break missingId;
        }
        id = R.id.tv_full_morse;
        TextView tvFullMorse = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvFullMorse == null) {
            break missingId;
        }
        id = R.id.tv_input_label;
        TextView tvInputLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvInputLabel == null) {
            break missingId;
        }
        id = R.id.tv_pitch_value;
        TextView tvPitchValue = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvPitchValue == null) {
            break missingId;
        }
        id = R.id.tv_wpm_value;
        TextView tvWpmValue = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvWpmValue == null) {
            break missingId;
        }
        id = R.id.view_signal_light;
        // Last lookup. When viewSignalLight is the only missing view, id still holds
        // view_signal_light when the break is taken.
        View viewSignalLight = ViewBindings.findChildViewById(rootView, id);
        if (viewSignalLight == null) {
            break missingId;
        }

        // The root is cast only here, after every child id was found. A root that is not a
        // LinearLayout therefore fails with ClassCastException at this point, not with the
        // NullPointerException below.
        return new ActivityMorseCodeBinding((LinearLayout) rootView, btnClear, btnCopy,
                btnMoreScenarios, btnNonvipOpen, btnPlayStop, etInput, gridRefLetters,
                gridRefNumbers, heroCircle, layoutNonvipBanner, rowFlashlight, rowScreen,
                rvQuickInput, scrollContent, seekbarPitch, seekbarWpm, switchFlashlight,
                switchScreen, tabDirDecode, tabDirEncode, toolbar, tvCurrentChar,
                tvCurrentMorse, tvFullMorse, tvInputLabel, tvPitchValue, tvWpmValue,
                viewSignalLight);
        }
        // id still holds the first failed lookup, and getResourceName turns it into the
        // package:type/entry form. For example, if btn_clear and btn_copy are both missing, the
        // loop breaks at btn_clear and the name ends in id/btn_clear.
        String resourceName = rootView.getResources().getResourceName(id);
        // A NullPointerException with this message is thrown instead of returning a binding that
        // has a null field.
        throw new NullPointerException("Missing required view with ID: "
                .concat(resourceName));
    }
}
