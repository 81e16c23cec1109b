/*
 * Binds the sonic ruler screen's layout. inflate builds R.layout.activity_sonic_ruler and passes
 * its root to bind, which looks up six descendants: a button, a seek bar, three text views and the
 * waveform view. bind gives them, with the LinearLayout root, to the private constructor. A
 * missing descendant makes bind throw NullPointerException naming its ID, so no binding is built
 * with a null field.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.sonic.SonicWaveformView;

public final class ActivitySonicRulerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final SeekBar seekTemperature;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvTemperature;

  /**
   * The lookup result is cast to this app view type, so a view of another class under
   * waveform_view throws ClassCastException inside bind.
   */
  @NonNull
  public final SonicWaveformView waveformView;

  private ActivitySonicRulerBinding(@NonNull LinearLayout rootView, @NonNull Button btnStart,
      @NonNull SeekBar seekTemperature, @NonNull TextView tvDistance, @NonNull TextView tvGuide,
      @NonNull TextView tvTemperature, @NonNull SonicWaveformView waveformView) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.seekTemperature = seekTemperature;
    this.tvDistance = tvDistance;
    this.tvGuide = tvGuide;
    this.tvTemperature = tvTemperature;
    this.waveformView = waveformView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySonicRulerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container's layout parameters apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySonicRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects. It is
    // added to parent only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_sonic_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySonicRulerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Lookups run in a fixed order. If both tv_guide and tv_temperature are missing, the break at
    // tv_guide fires first, so only tv_guide is named.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.seek_temperature;
      SeekBar seekTemperature = ViewBindings.findChildViewById(rootView, id);
      if (seekTemperature == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.waveform_view;
      SonicWaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      // Reached only when all six lookups return non-null. The root is cast to LinearLayout here,
      // after the descendant checks.
      return new ActivitySonicRulerBinding((LinearLayout) rootView, btnStart, seekTemperature,
          tvDistance, tvGuide, tvTemperature, waveformView);
    }
    // Converts the ID left in id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
