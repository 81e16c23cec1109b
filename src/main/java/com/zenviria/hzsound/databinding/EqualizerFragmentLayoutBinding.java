/*
 * Builds and holds typed references to the views of the equalizer screen layout. inflate creates
 * the view tree from R.layout.equalizer_fragment_layout and can attach it to a parent, then passes
 * the root to bind. bind looks up each required child by id and hands all of them to the private
 * constructor, which stores them in final fields. The result exposes two AnalogController dials,
 * five VerticalSeekBar and five TextView children, a Spinner, a SwitchCompat, a LineChartView and
 * their containers. bind throws instead of returning, so a built instance never holds a null view.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class EqualizerFragmentLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, which bind casts to RelativeLayout, so the layout's top element has
   * to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * Kept as a plain View, so callers need a cast to use anything beyond the View API.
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
   * Private, so instances come only from bind, directly or through inflate, after every argument
   * has been checked for null.
   */
  private EqualizerFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AnalogController controller3D, @NonNull AnalogController controllerBass,
      @NonNull RelativeLayout equalizerActionContainer, @NonNull ImageView equalizerBackBtn,
      @NonNull FrameLayout equalizerBlocker, @NonNull LinearLayout equalizerContainer,
      @NonNull TextView equalizerFragmentTitle, @NonNull Spinner equalizerPresetSpinner,
      @NonNull SwitchCompat equalizerSwitch, @NonNull LineChartView lineChart,
      @NonNull VerticalSeekBar seekBar1, @NonNull VerticalSeekBar seekBar2,
      @NonNull VerticalSeekBar seekBar3, @NonNull VerticalSeekBar seekBar4,
      @NonNull VerticalSeekBar seekBar5, @NonNull View showcaseViewEqualizer,
      @NonNull ImageView spinnerDropdownIcon, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqualizerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater has no parent from which to build LayoutParams
    // for the root's layout attributes until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqualizerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself rather than the parent, while a
    // non-null parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.equalizer_fragment_layout, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqualizerFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so when a break leaves this block, id still names
    // the view that failed.
    missingId: {
      id = R.id.controller3D;
      // findChildViewById returns null when no child with this id exists, and the null checks turn
      // that into the error below.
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

      // Reached only when all lookups succeeded; the cast throws ClassCastException if rootView is
      // not a RelativeLayout.
      return new EqualizerFragmentLayoutBinding((RelativeLayout) rootView, controller3D,
          controllerBass, equalizerActionContainer, equalizerBackBtn, equalizerBlocker,
          equalizerContainer, equalizerFragmentTitle, equalizerPresetSpinner, equalizerSwitch,
          lineChart, seekBar1, seekBar2, seekBar3, seekBar4, seekBar5, showcaseViewEqualizer,
          spinnerDropdownIcon, textView1, textView2, textView3, textView4, textView5);
    }
    // Turns the failing id into its resource name. For example, if seekBar3 is absent,
    // controller3D through seekBar2 were found, id still holds R.id.seekBar3, and views after it
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, but a layout that lacks these ids
    // fails as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
