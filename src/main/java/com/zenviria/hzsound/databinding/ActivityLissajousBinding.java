/*
 * Binds the 24 views of the activity_lissajous layout (buttons, preset grid, drawing view, seek
 * bars with their value labels, theme spinner and toolbar) to typed fields. inflate builds the
 * tree from R.layout.activity_lissajous and hands its root to bind. bind looks up every required
 * child in a fixed order. It then either constructs the binding or throws an exception that names
 * the first absent id. The root ScrollView is stored twice: once as the private root behind
 * getRoot and once as the public scrollRoot.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.lissajous.LissajousView;

/**
 * 李萨如界面（activity_lissajous）的 ViewBinding。
 */
public final class ActivityLissajousBinding implements ViewBinding {
  /**
   * This is the same object as scrollRoot. It is kept in its own private field so that getRoot can
   * satisfy the ViewBinding contract with a ScrollView return type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnPlayPause;

  @NonNull
  public final Button btnRandom;

  @NonNull
  public final Button btnResetLocal;

  @NonNull
  public final GridLayout gridPresets;

  @NonNull
  public final LissajousView lissajousView;

  @NonNull
  public final LinearLayout panelLissaCard;

  /**
   * This field is not filled by a child lookup. bind assigns the root view itself here, so
   * scrollRoot and getRoot() always return one and the same ScrollView.
   */
  @NonNull
  public final ScrollView scrollRoot;

  @NonNull
  public final SeekBar seekAmplitude;

  @NonNull
  public final SeekBar seekFreqX;

  @NonNull
  public final SeekBar seekFreqY;

  @NonNull
  public final SeekBar seekPhase;

  @NonNull
  public final SeekBar seekSpeed;

  @NonNull
  public final SeekBar seekStroke;

  @NonNull
  public final Spinner spinnerTheme;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAmplitudeVal;

  @NonNull
  public final TextView tvFreqXVal;

  @NonNull
  public final TextView tvFreqYVal;

  @NonNull
  public final TextView tvParamsVipHint;

  @NonNull
  public final TextView tvPhaseVal;

  @NonNull
  public final TextView tvPresetVipHint;

  @NonNull
  public final TextView tvSpeedVal;

  @NonNull
  public final TextView tvStrokeVal;

  /**
   * The constructor is private, so instances only come from bind, which has already checked every
   * argument for null.
   */
  private ActivityLissajousBinding(@NonNull ScrollView rootView, @NonNull Button btnPlayPause,
      @NonNull Button btnRandom, @NonNull Button btnResetLocal, @NonNull GridLayout gridPresets,
      @NonNull LissajousView lissajousView, @NonNull LinearLayout panelLissaCard,
      @NonNull ScrollView scrollRoot, @NonNull SeekBar seekAmplitude, @NonNull SeekBar seekFreqX,
      @NonNull SeekBar seekFreqY, @NonNull SeekBar seekPhase, @NonNull SeekBar seekSpeed,
      @NonNull SeekBar seekStroke, @NonNull Spinner spinnerTheme, @NonNull Toolbar toolbar,
      @NonNull TextView tvAmplitudeVal, @NonNull TextView tvFreqXVal, @NonNull TextView tvFreqYVal,
      @NonNull TextView tvParamsVipHint, @NonNull TextView tvPhaseVal,
      @NonNull TextView tvPresetVipHint, @NonNull TextView tvSpeedVal,
      @NonNull TextView tvStrokeVal) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.btnRandom = btnRandom;
    this.btnResetLocal = btnResetLocal;
    this.gridPresets = gridPresets;
    this.lissajousView = lissajousView;
    this.panelLissaCard = panelLissaCard;
    this.scrollRoot = scrollRoot;
    this.seekAmplitude = seekAmplitude;
    this.seekFreqX = seekFreqX;
    this.seekFreqY = seekFreqY;
    this.seekPhase = seekPhase;
    this.seekSpeed = seekSpeed;
    this.seekStroke = seekStroke;
    this.spinnerTheme = spinnerTheme;
    this.toolbar = toolbar;
    this.tvAmplitudeVal = tvAmplitudeVal;
    this.tvFreqXVal = tvFreqXVal;
    this.tvFreqYVal = tvFreqYVal;
    this.tvParamsVipHint = tvParamsVipHint;
    this.tvPhaseVal = tvPhaseVal;
    this.tvPresetVipHint = tvPresetVipHint;
    this.tvSpeedVal = tvSpeedVal;
    this.tvStrokeVal = tvStrokeVal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLissajousBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent with no attachment, so the returned root has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLissajousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own ScrollView instead of
    // parent. Passing parent still gives it matching layout params.
    View root = inflater.inflate(R.layout.activity_lissajous, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. A true attachToParent with a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLissajousBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in the order below, and the first null stops the search. For example, if
    // both seek_phase and tv_stroke_val are missing, the exception names seek_phase and nothing
    // after it is checked.
    missingId: {
      id = R.id.btn_play_pause;
      Button btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_random;
      Button btnRandom = ViewBindings.findChildViewById(rootView, id);
      if (btnRandom == null) {
        break missingId;
      }

      id = R.id.btn_reset_local;
      Button btnResetLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnResetLocal == null) {
        break missingId;
      }

      id = R.id.grid_presets;
      GridLayout gridPresets = ViewBindings.findChildViewById(rootView, id);
      if (gridPresets == null) {
        break missingId;
      }

      id = R.id.lissajous_view;
      LissajousView lissajousView = ViewBindings.findChildViewById(rootView, id);
      if (lissajousView == null) {
        break missingId;
      }

      id = R.id.panel_lissa_card;
      LinearLayout panelLissaCard = ViewBindings.findChildViewById(rootView, id);
      if (panelLissaCard == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants and never the root
      // itself, so the root's own id could not be found that way. The cast is used instead.
      // Because it runs before the seek bar lookups, a non-ScrollView root throws
      // ClassCastException even when a later view is also missing.
      ScrollView scrollRoot = (ScrollView) rootView;

      id = R.id.seek_amplitude;
      SeekBar seekAmplitude = ViewBindings.findChildViewById(rootView, id);
      if (seekAmplitude == null) {
        break missingId;
      }

      id = R.id.seek_freq_x;
      SeekBar seekFreqX = ViewBindings.findChildViewById(rootView, id);
      if (seekFreqX == null) {
        break missingId;
      }

      id = R.id.seek_freq_y;
      SeekBar seekFreqY = ViewBindings.findChildViewById(rootView, id);
      if (seekFreqY == null) {
        break missingId;
      }

      id = R.id.seek_phase;
      SeekBar seekPhase = ViewBindings.findChildViewById(rootView, id);
      if (seekPhase == null) {
        break missingId;
      }

      id = R.id.seek_speed;
      SeekBar seekSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeed == null) {
        break missingId;
      }

      id = R.id.seek_stroke;
      SeekBar seekStroke = ViewBindings.findChildViewById(rootView, id);
      if (seekStroke == null) {
        break missingId;
      }

      id = R.id.spinner_theme;
      Spinner spinnerTheme = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTheme == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This expects androidx.appcompat.widget.Toolbar. A view of another type under R.id.toolbar
      // fails with ClassCastException on this assignment rather than returning null.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_amplitude_val;
      TextView tvAmplitudeVal = ViewBindings.findChildViewById(rootView, id);
      if (tvAmplitudeVal == null) {
        break missingId;
      }

      id = R.id.tv_freq_x_val;
      TextView tvFreqXVal = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqXVal == null) {
        break missingId;
      }

      id = R.id.tv_freq_y_val;
      TextView tvFreqYVal = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqYVal == null) {
        break missingId;
      }

      id = R.id.tv_params_vip_hint;
      TextView tvParamsVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvParamsVipHint == null) {
        break missingId;
      }

      id = R.id.tv_phase_val;
      TextView tvPhaseVal = ViewBindings.findChildViewById(rootView, id);
      if (tvPhaseVal == null) {
        break missingId;
      }

      id = R.id.tv_preset_vip_hint;
      TextView tvPresetVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetVipHint == null) {
        break missingId;
      }

      id = R.id.tv_speed_val;
      TextView tvSpeedVal = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedVal == null) {
        break missingId;
      }

      id = R.id.tv_stroke_val;
      TextView tvStrokeVal = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeVal == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, while scrollRoot already holds the same
      // reference.
      return new ActivityLissajousBinding((ScrollView) rootView, btnPlayPause, btnRandom,
          btnResetLocal, gridPresets, lissajousView, panelLissaCard, scrollRoot, seekAmplitude,
          seekFreqX, seekFreqY, seekPhase, seekSpeed, seekStroke, spinnerTheme, toolbar,
          tvAmplitudeVal, tvFreqXVal, tvFreqYVal, tvParamsVipHint, tvPhaseVal, tvPresetVipHint,
          tvSpeedVal, tvStrokeVal);
    }
    // This is reached only through a break, so id still holds the first missing view's id.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
