/*
 * Binds the activity_audio_analyzer layout. A LinearLayout root, fifteen child views and the app's
 * own spectrum and waveform views become final fields. Either inflate overload inflates the layout
 * and passes it to bind. bind finds each view by ID, casts it to its field type, and builds the
 * instance only when every lookup found a view. Otherwise it throws, naming the first ID it could
 * not find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.analyzer.AnalyzerSpectrumView;
import com.zenviria.hzsound.ui.laboratory.analyzer.AnalyzerWaveformView;

public final class ActivityAudioAnalyzerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton btnLogScale;

  @NonNull
  public final Button btnRunStop;

  /**
   * Like btnSettings and btnShare, this is held as a LinearLayout rather than a Button. The
   * layout's btn_save element must be a LinearLayout or a subclass, and listeners are set on the
   * container itself.
   */
  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout btnSettings;

  /**
   * btn_settings_card is a separate FrameLayout from btn_settings. Both IDs must be present, or
   * bind fails even though the two only look like parts of one control.
   */
  @NonNull
  public final FrameLayout btnSettingsCard;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout layoutCaptureArea;

  /**
   * Field type is the app's AnalyzerSpectrumView. The layout must create that class, or a subclass
   * of it, for the cast in bind to succeed.
   */
  @NonNull
  public final AnalyzerSpectrumView spectrumView;

  /**
   * Held only as a View, so callers reach toolbar-specific methods only by casting. This is looser
   * than the AppCompat Toolbar field in the asmr binding.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvF0;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPeak;

  @NonNull
  public final TextView tvRms;

  @NonNull
  public final TextView tvThd;

  @NonNull
  public final AnalyzerWaveformView waveformView;

  private ActivityAudioAnalyzerBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton btnLogScale, @NonNull Button btnRunStop, @NonNull LinearLayout btnSave,
      @NonNull LinearLayout btnSettings, @NonNull FrameLayout btnSettingsCard,
      @NonNull LinearLayout btnShare, @NonNull LinearLayout layoutCaptureArea,
      @NonNull AnalyzerSpectrumView spectrumView, @NonNull View toolbar, @NonNull TextView tvF0,
      @NonNull TextView tvNote, @NonNull TextView tvPeak, @NonNull TextView tvRms,
      @NonNull TextView tvThd, @NonNull AnalyzerWaveformView waveformView) {
    this.rootView = rootView;
    this.btnLogScale = btnLogScale;
    this.btnRunStop = btnRunStop;
    this.btnSave = btnSave;
    this.btnSettings = btnSettings;
    this.btnSettingsCard = btnSettingsCard;
    this.btnShare = btnShare;
    this.layoutCaptureArea = layoutCaptureArea;
    this.spectrumView = spectrumView;
    this.toolbar = toolbar;
    this.tvF0 = tvF0;
    this.tvNote = tvNote;
    this.tvPeak = tvPeak;
    this.tvRms = tvRms;
    this.tvThd = tvThd;
    this.waveformView = waveformView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioAnalyzerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root's layout_ attributes unresolved until the
    // caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioAnalyzerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is ignored by the inflater and applied by addView below. When it is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_audio_analyzer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioAnalyzerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each assignment to id comes before its lookup. If a lookup returns null, the break leaves id
    // set to that view's ID, which the error path then names. With both tv_rms and tv_thd missing,
    // tv_rms is the one reported.
    missingId: {
      id = R.id.btn_log_scale;
      ToggleButton btnLogScale = ViewBindings.findChildViewById(rootView, id);
      if (btnLogScale == null) {
        break missingId;
      }

      id = R.id.btn_run_stop;
      Button btnRunStop = ViewBindings.findChildViewById(rootView, id);
      if (btnRunStop == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      LinearLayout btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_settings_card;
      FrameLayout btnSettingsCard = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsCard == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.layout_capture_area;
      LinearLayout layoutCaptureArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutCaptureArea == null) {
        break missingId;
      }

      id = R.id.spectrum_view;
      AnalyzerSpectrumView spectrumView = ViewBindings.findChildViewById(rootView, id);
      if (spectrumView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic return is treated as View here, so any widget class under the toolbar ID is
      // accepted. Only absence fails.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_f0;
      TextView tvF0 = ViewBindings.findChildViewById(rootView, id);
      if (tvF0 == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_peak;
      TextView tvPeak = ViewBindings.findChildViewById(rootView, id);
      if (tvPeak == null) {
        break missingId;
      }

      id = R.id.tv_rms;
      TextView tvRms = ViewBindings.findChildViewById(rootView, id);
      if (tvRms == null) {
        break missingId;
      }

      id = R.id.tv_thd;
      TextView tvThd = ViewBindings.findChildViewById(rootView, id);
      if (tvThd == null) {
        break missingId;
      }

      id = R.id.waveform_view;
      AnalyzerWaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null. A root that is not a
      // LinearLayout throws ClassCastException in this cast.
      return new ActivityAudioAnalyzerBinding((LinearLayout) rootView, btnLogScale, btnRunStop,
          btnSave, btnSettings, btnSettingsCard, btnShare, layoutCaptureArea, spectrumView, toolbar,
          tvF0, tvNote, tvPeak, tvRms, tvThd, waveformView);
    }
    // The resource name, for example com.zenviria.hzsound:id/waveform_view, makes the
    // NullPointerException message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
