/*
 * Exposes the views of the main_analyzer_layout resource, which include the plot, the note
 * overlay, several selector texts, buttons and readout text views, as typed public fields. inflate
 * builds the tree and passes its root to bind. bind looks up each required view by ID in a fixed
 * order, reuses the root itself as the container field, and throws a NullPointerException naming
 * the first ID it cannot find. Every field is final and checked as non-null before construction,
 * so a caller holding a binding can use any field directly.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.audio_analyzer.code.AnalyzerGraphic;
import com.zenviria.hzsound.audio_analyzer.code.NoteOverlayView;
import com.zenviria.hzsound.audio_analyzer.code.SelectorText;

public final class MainAnalyzerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAverage;

  @NonNull
  public final LinearLayout buttonBar1;

  @NonNull
  public final LinearLayout buttonBar2;

  @NonNull
  public final Button buttonFftlen;

  @NonNull
  public final SelectorText buttonRecording;

  @NonNull
  public final Button buttonSampleRate;

  @NonNull
  public final Button buttonSetCursorFreq;

  @NonNull
  public final RelativeLayout dataBar;

  @NonNull
  public final SelectorText dbA;

  @NonNull
  public final SelectorText freqScalingMode;

  /**
   * Holds the same object as rootView, not a separate child, because bind assigns the cast root
   * here instead of looking it up.
   */
  @NonNull
  public final LinearLayout mainAnalyzerLayoutContainer;

  @NonNull
  public final NoteOverlayView noteOverlay;

  @NonNull
  public final AnalyzerGraphic plot;

  @NonNull
  public final SelectorText run;

  @NonNull
  public final SelectorText spectrumSpectrogramMode;

  @NonNull
  public final TextView textviewCur;

  @NonNull
  public final TextView textviewPeak;

  @NonNull
  public final TextView textviewRMS;

  @NonNull
  public final TextView textviewRec;

  /**
   * Private, so the only way to get an instance is bind or inflate. The parameter order must match
   * the argument order at the single call in bind, since many parameters share a type and a swap
   * would still compile.
   */
  private MainAnalyzerLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAverage,
      @NonNull LinearLayout buttonBar1, @NonNull LinearLayout buttonBar2,
      @NonNull Button buttonFftlen, @NonNull SelectorText buttonRecording,
      @NonNull Button buttonSampleRate, @NonNull Button buttonSetCursorFreq,
      @NonNull RelativeLayout dataBar, @NonNull SelectorText dbA,
      @NonNull SelectorText freqScalingMode, @NonNull LinearLayout mainAnalyzerLayoutContainer,
      @NonNull NoteOverlayView noteOverlay, @NonNull AnalyzerGraphic plot, @NonNull SelectorText run,
      @NonNull SelectorText spectrumSpectrogramMode, @NonNull TextView textviewCur,
      @NonNull TextView textviewPeak, @NonNull TextView textviewRMS, @NonNull TextView textviewRec) {
    this.rootView = rootView;
    this.buttonAverage = buttonAverage;
    this.buttonBar1 = buttonBar1;
    this.buttonBar2 = buttonBar2;
    this.buttonFftlen = buttonFftlen;
    this.buttonRecording = buttonRecording;
    this.buttonSampleRate = buttonSampleRate;
    this.buttonSetCursorFreq = buttonSetCursorFreq;
    this.dataBar = dataBar;
    this.dbA = dbA;
    this.freqScalingMode = freqScalingMode;
    this.mainAnalyzerLayoutContainer = mainAnalyzerLayoutContainer;
    this.noteOverlay = noteOverlay;
    this.plot = plot;
    this.run = run;
    this.spectrumSpectrogramMode = spectrumSpectrogramMode;
    this.textviewCur = textviewCur;
    this.textviewPeak = textviewPeak;
    this.textviewRMS = textviewRMS;
    this.textviewRec = textviewRec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAnalyzerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAnalyzerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attaching
    // is done by hand afterwards, so the View handed to bind is the layout root in both cases. A
    // true attachToParent with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.main_analyzer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainAnalyzerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, and a missing view breaks out of this
    // labeled block. Control then falls to the code below the block, which reports the ID that
    // failed. Example: if button_average and button_bar1 are found but button_bar2 is not, the
    // exception names button_bar2 and no later IDs are searched.
    missingId: {
      id = R.id.button_average;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this ID but of another class throws ClassCastException here rather than
      // returning null. The same applies to the SelectorText, NoteOverlayView and AnalyzerGraphic
      // lookups below.
      Button buttonAverage = ViewBindings.findChildViewById(rootView, id);
      if (buttonAverage == null) {
        break missingId;
      }

      id = R.id.button_bar1;
      LinearLayout buttonBar1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar1 == null) {
        break missingId;
      }

      id = R.id.button_bar2;
      LinearLayout buttonBar2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar2 == null) {
        break missingId;
      }

      id = R.id.button_fftlen;
      Button buttonFftlen = ViewBindings.findChildViewById(rootView, id);
      if (buttonFftlen == null) {
        break missingId;
      }

      id = R.id.button_recording;
      SelectorText buttonRecording = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecording == null) {
        break missingId;
      }

      id = R.id.button_sample_rate;
      Button buttonSampleRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSampleRate == null) {
        break missingId;
      }

      id = R.id.button_set_cursor_freq;
      Button buttonSetCursorFreq = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetCursorFreq == null) {
        break missingId;
      }

      id = R.id.data_bar;
      RelativeLayout dataBar = ViewBindings.findChildViewById(rootView, id);
      if (dataBar == null) {
        break missingId;
      }

      id = R.id.dbA;
      SelectorText dbA = ViewBindings.findChildViewById(rootView, id);
      if (dbA == null) {
        break missingId;
      }

      id = R.id.freq_scaling_mode;
      SelectorText freqScalingMode = ViewBindings.findChildViewById(rootView, id);
      if (freqScalingMode == null) {
        break missingId;
      }

      // No ID is set for this step, so a root that is not a LinearLayout fails with a
      // ClassCastException here, not with the missing-ID exception.
      LinearLayout mainAnalyzerLayoutContainer = (LinearLayout) rootView;

      id = R.id.note_overlay;
      NoteOverlayView noteOverlay = ViewBindings.findChildViewById(rootView, id);
      if (noteOverlay == null) {
        break missingId;
      }

      id = R.id.plot;
      AnalyzerGraphic plot = ViewBindings.findChildViewById(rootView, id);
      if (plot == null) {
        break missingId;
      }

      id = R.id.run;
      SelectorText run = ViewBindings.findChildViewById(rootView, id);
      if (run == null) {
        break missingId;
      }

      id = R.id.spectrum_spectrogram_mode;
      SelectorText spectrumSpectrogramMode = ViewBindings.findChildViewById(rootView, id);
      if (spectrumSpectrogramMode == null) {
        break missingId;
      }

      id = R.id.textview_cur;
      TextView textviewCur = ViewBindings.findChildViewById(rootView, id);
      if (textviewCur == null) {
        break missingId;
      }

      id = R.id.textview_peak;
      TextView textviewPeak = ViewBindings.findChildViewById(rootView, id);
      if (textviewPeak == null) {
        break missingId;
      }

      id = R.id.textview_RMS;
      TextView textviewRMS = ViewBindings.findChildViewById(rootView, id);
      if (textviewRMS == null) {
        break missingId;
      }

      id = R.id.textview_rec;
      TextView textviewRec = ViewBindings.findChildViewById(rootView, id);
      if (textviewRec == null) {
        break missingId;
      }

      // rootView is cast again here. Because the container step above already succeeded, this cast
      // cannot fail at this point.
      return new MainAnalyzerLayoutBinding((LinearLayout) rootView, buttonAverage, buttonBar1,
          buttonBar2, buttonFftlen, buttonRecording, buttonSampleRate, buttonSetCursorFreq, dataBar,
          dbA, freqScalingMode, mainAnalyzerLayoutContainer, noteOverlay, plot, run,
          spectrumSpectrogramMode, textviewCur, textviewPeak, textviewRMS, textviewRec);
    }
    // getResourceName gives the full package:type/entry name of the failing ID, so the message
    // names the view that is absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
