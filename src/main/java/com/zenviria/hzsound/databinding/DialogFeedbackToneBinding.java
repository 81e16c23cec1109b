/*
 * Binds the dialog_feedback_tone layout: a root LinearLayout, six Buttons, two SeekBars and a
 * TextView. Both inflate overloads end in bind. bind resolves the nine children in a fixed order
 * and throws naming the first one not found. Only a complete set reaches the private constructor,
 * so every public field is non-null. The binding sets no text, range or listener on any view; all
 * of that comes from the layout or from the code holding the binding.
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

public final class DialogFeedbackToneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFreq100;

  @NonNull
  public final Button btnFreq1000;

  @NonNull
  public final Button btnFreq2000;

  @NonNull
  public final Button btnFreq4000;

  @NonNull
  public final Button btnFreq440;

  @NonNull
  public final Button btnPlayTone;

  @NonNull
  public final SeekBar seekbarFreq;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final TextView tvFreqDisplay;

  /**
   * Argument order matches the field order. The frequency buttons come in alphabetical order, so
   * btnFreq440 follows btnFreq4000.
   */
  private DialogFeedbackToneBinding(@NonNull LinearLayout rootView, @NonNull Button btnFreq100,
      @NonNull Button btnFreq1000, @NonNull Button btnFreq2000, @NonNull Button btnFreq4000,
      @NonNull Button btnFreq440, @NonNull Button btnPlayTone, @NonNull SeekBar seekbarFreq,
      @NonNull SeekBar seekbarVolume, @NonNull TextView tvFreqDisplay) {
    this.rootView = rootView;
    this.btnFreq100 = btnFreq100;
    this.btnFreq1000 = btnFreq1000;
    this.btnFreq2000 = btnFreq2000;
    this.btnFreq4000 = btnFreq4000;
    this.btnFreq440 = btnFreq440;
    this.btnPlayTone = btnPlayTone;
    this.seekbarFreq = seekbarFreq;
    this.seekbarVolume = seekbarVolume;
    this.tvFreqDisplay = tvFreqDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, and the parent only shapes layout params. The root is added to parent
    // on the next lines, which fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_feedback_tone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackToneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. If seekbar_freq is missing after the six
    // buttons were found, id stays R.id.seekbar_freq and the message names it.
    missingId: {
      id = R.id.btn_freq_100;
      Button btnFreq100 = ViewBindings.findChildViewById(rootView, id);
      if (btnFreq100 == null) {
        break missingId;
      }

      id = R.id.btn_freq_1000;
      Button btnFreq1000 = ViewBindings.findChildViewById(rootView, id);
      if (btnFreq1000 == null) {
        break missingId;
      }

      id = R.id.btn_freq_2000;
      Button btnFreq2000 = ViewBindings.findChildViewById(rootView, id);
      if (btnFreq2000 == null) {
        break missingId;
      }

      id = R.id.btn_freq_4000;
      Button btnFreq4000 = ViewBindings.findChildViewById(rootView, id);
      if (btnFreq4000 == null) {
        break missingId;
      }

      // Checked after btn_freq_4000 because the IDs are searched in alphabetical order by name,
      // not by the number in the name.
      id = R.id.btn_freq_440;
      Button btnFreq440 = ViewBindings.findChildViewById(rootView, id);
      if (btnFreq440 == null) {
        break missingId;
      }

      id = R.id.btn_play_tone;
      Button btnPlayTone = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayTone == null) {
        break missingId;
      }

      id = R.id.seekbar_freq;
      // Progress range and starting value are not set here. They come from the layout or from the
      // caller.
      SeekBar seekbarFreq = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFreq == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.tv_freq_display;
      TextView tvFreqDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqDisplay == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new DialogFeedbackToneBinding((LinearLayout) rootView, btnFreq100, btnFreq1000,
          btnFreq2000, btnFreq4000, btnFreq440, btnPlayTone, seekbarFreq, seekbarVolume,
          tvFreqDisplay);
    }
    // Reports the resource name of the ID that ended the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
