/*
 * Wraps the inflated shenyin_voice_layout view tree: its root LinearLayout plus 27 child views
 * held in public final fields, each typed to match the layout. Both inflate overloads build the
 * tree from the layout resource and hand its root to bind, and code that already has the tree
 * calls bind directly. bind looks up every child by id in a fixed order, then passes them all with
 * the root to the private constructor, so a returned binding never holds a null view. If an id is
 * absent, bind throws a NullPointerException naming that id and no binding is returned.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.chart.view.LineChartView;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.AnalogController;

public final class ShenyinVoiceLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * typed LinearLayout because bind casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnEqHelp;

  @NonNull
  public final TextView btnImportMusic;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final AnalogController controller3D;

  @NonNull
  public final AnalogController controllerBass;

  @NonNull
  public final RelativeLayout equalizerActionContainer;

  @NonNull
  public final ImageView equalizerBackBtn;

  @NonNull
  public final FrameLayout equalizerBlocker;

  @NonNull
  public final LinearLayout equalizerContainer;

  @NonNull
  public final TextView equalizerFragmentTitle;

  @NonNull
  public final Spinner equalizerPresetSpinner;

  @NonNull
  public final SwitchCompat equalizerSwitch;

  @NonNull
  public final LineChartView lineChart;

  /**
   * seekBar1 through seekBar5 and textView1 through textView5 are separate fields, each found by
   * its own id; nothing here links a seek bar to a text view by its number.
   */
  @NonNull
  public final VerticalSeekBar seekBar1;

  @NonNull
  public final VerticalSeekBar seekBar2;

  @NonNull
  public final VerticalSeekBar seekBar3;

  @NonNull
  public final VerticalSeekBar seekBar4;

  @NonNull
  public final VerticalSeekBar seekBar5;

  /**
   * Declared as plain View, so bind accepts any view class under this id and no narrower cast can
   * fail for it.
   */
  @NonNull
  public final View showcaseViewEqualizer;

  @NonNull
  public final ImageView spinnerDropdownIcon;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Also a plain View, found by R.id.toolbar inside this root only, so other layouts that reuse
   * the same id do not affect this lookup.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvTrackName;

  /**
   * Only bind calls this, after every lookup has returned non-null; the constructor stores the
   * references without checking them again.
   */
  private ShenyinVoiceLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnEqHelp,
      @NonNull TextView btnImportMusic, @NonNull ImageButton btnPlayPause,
      @NonNull AnalogController controller3D, @NonNull AnalogController controllerBass,
      @NonNull RelativeLayout equalizerActionContainer, @NonNull ImageView equalizerBackBtn,
      @NonNull FrameLayout equalizerBlocker, @NonNull LinearLayout equalizerContainer,
      @NonNull TextView equalizerFragmentTitle, @NonNull Spinner equalizerPresetSpinner,
      @NonNull SwitchCompat equalizerSwitch, @NonNull LineChartView lineChart,
      @NonNull VerticalSeekBar seekBar1, @NonNull VerticalSeekBar seekBar2,
      @NonNull VerticalSeekBar seekBar3, @NonNull VerticalSeekBar seekBar4,
      @NonNull VerticalSeekBar seekBar5, @NonNull View showcaseViewEqualizer,
      @NonNull ImageView spinnerDropdownIcon, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull View toolbar, @NonNull TextView tvTrackName) {
    this.rootView = rootView;
    this.btnEqHelp = btnEqHelp;
    this.btnImportMusic = btnImportMusic;
    this.btnPlayPause = btnPlayPause;
    this.controller3D = controller3D;
    this.controllerBass = controllerBass;
    this.equalizerActionContainer = equalizerActionContainer;
    this.equalizerBackBtn = equalizerBackBtn;
    this.equalizerBlocker = equalizerBlocker;
    this.equalizerContainer = equalizerContainer;
    this.equalizerFragmentTitle = equalizerFragmentTitle;
    this.equalizerPresetSpinner = equalizerPresetSpinner;
    this.equalizerSwitch = equalizerSwitch;
    this.lineChart = lineChart;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.seekBar4 = seekBar4;
    this.seekBar5 = seekBar5;
    this.showcaseViewEqualizer = showcaseViewEqualizer;
    this.spinnerDropdownIcon = spinnerDropdownIcon;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.toolbar = toolbar;
    this.tvTrackName = tvTrackName;
  }

  /**
   * Returns the inflated root, not the parent it may have been added to, so callers attach or show
   * the whole tree through this one view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so LayoutInflater builds no LayoutParams from the root's
   * layout_ attributes; the caller supplies them when adding the view.
   */
  @NonNull
  public static ShenyinVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShenyinVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root gets LayoutParams of the parent's type, but attach is false
    // so inflate returns the new root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.shenyin_voice_layout, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException; the
    // nullable parent only works with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is added to the parent before bind runs, so if bind throws, the parent already
    // holds a tree that has no binding.
    return bind(root);
  }

  /**
   * Each lookup either yields a non-null child or breaks out of the labeled block; reaching the
   * constructor call means all 27 succeeded.
   */
  @NonNull
  public static ShenyinVoiceLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A break leaves id holding the lookup that failed, and the success path returns from inside
    // the block, so the code after the block runs only on failure.
    missingId: {
      // The order of these lookups decides which id is reported: if seekBar2 and seekBar4 are both
      // absent, id stops at seekBar2 and seekBar4 is never checked.
      id = R.id.btn_eq_help;
      // findChildViewById searches only below rootView, never rootView itself, and returns null
      // when rootView is not a ViewGroup, which would be reported here as btn_eq_help. The result
      // is inferred as ImageButton, so a view of another class under this id throws
      // ClassCastException on assignment instead of breaking.
      ImageButton btnEqHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnEqHelp == null) {
        break missingId;
      }

      id = R.id.btn_import_music;
      TextView btnImportMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnImportMusic == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.controller3D;
      AnalogController controller3D = ViewBindings.findChildViewById(rootView, id);
      if (controller3D == null) {
        break missingId;
      }

      id = R.id.controllerBass;
      AnalogController controllerBass = ViewBindings.findChildViewById(rootView, id);
      if (controllerBass == null) {
        break missingId;
      }

      id = R.id.equalizer_action_container;
      RelativeLayout equalizerActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (equalizerActionContainer == null) {
        break missingId;
      }

      id = R.id.equalizer_back_btn;
      ImageView equalizerBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (equalizerBackBtn == null) {
        break missingId;
      }

      id = R.id.equalizerBlocker;
      FrameLayout equalizerBlocker = ViewBindings.findChildViewById(rootView, id);
      if (equalizerBlocker == null) {
        break missingId;
      }

      id = R.id.equalizerContainer;
      LinearLayout equalizerContainer = ViewBindings.findChildViewById(rootView, id);
      if (equalizerContainer == null) {
        break missingId;
      }

      id = R.id.equalizer_fragment_title;
      TextView equalizerFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (equalizerFragmentTitle == null) {
        break missingId;
      }

      id = R.id.equalizer_preset_spinner;
      Spinner equalizerPresetSpinner = ViewBindings.findChildViewById(rootView, id);
      if (equalizerPresetSpinner == null) {
        break missingId;
      }

      id = R.id.equalizer_switch;
      SwitchCompat equalizerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (equalizerSwitch == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.seekBar1;
      VerticalSeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.seekBar2;
      VerticalSeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.seekBar3;
      VerticalSeekBar seekBar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar3 == null) {
        break missingId;
      }

      id = R.id.seekBar4;
      VerticalSeekBar seekBar4 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar4 == null) {
        break missingId;
      }

      id = R.id.seekBar5;
      VerticalSeekBar seekBar5 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar5 == null) {
        break missingId;
      }

      id = R.id.showcase_view_equalizer;
      // As a plain View, any class found under this id passes; only absence fails.
      View showcaseViewEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (showcaseViewEqualizer == null) {
        break missingId;
      }

      id = R.id.spinner_dropdown_icon;
      ImageView spinnerDropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDropdownIcon == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_track_name;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ShenyinVoiceLayoutBinding((LinearLayout) rootView, btnEqHelp, btnImportMusic,
          btnPlayPause, controller3D, controllerBass, equalizerActionContainer, equalizerBackBtn,
          equalizerBlocker, equalizerContainer, equalizerFragmentTitle, equalizerPresetSpinner,
          equalizerSwitch, lineChart, seekBar1, seekBar2, seekBar3, seekBar4, seekBar5,
          showcaseViewEqualizer, spinnerDropdownIcon, textView1, textView2, textView3, textView4,
          textView5, toolbar, tvTrackName);
    }
    // Yields the package-qualified name, e.g. com.zenviria.hzsound:id/seekBar3, so the message names
    // the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException if the id cannot be resolved, which would
    // replace this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
