/*
 * Binds the views of the activity_dog_whistle layout, whose root is a ScrollView, to typed final
 * fields for the caller. The inflate overloads inflate that layout and pass the tree to bind,
 * which finds 22 child views by id in a fixed order and then builds the object through the private
 * constructor. A null from any lookup ends the search and leads to a NullPointerException naming
 * that id, so an instance never holds a null field. After construction the object only holds
 * references.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.dogwhistle.WaveformView;

public final class ActivityDogWhistleBinding implements ViewBinding {
  /**
   * Root of the inflated layout, the same view given to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final TextView btnTimer10s;

  @NonNull
  public final TextView btnTimer30s;

  @NonNull
  public final TextView btnTimer5s;

  @NonNull
  public final LinearLayout llPresetsRow1;

  @NonNull
  public final LinearLayout llPresetsRow2;

  @NonNull
  public final LinearLayout llTimerButtons;

  @NonNull
  public final LinearLayout panelInterval;

  /**
   * The group and its two RadioButtons are bound as separate fields; which button is checked is
   * read from the views at runtime, not stored here.
   */
  @NonNull
  public final RadioGroup radioGroupMode;

  @NonNull
  public final RadioButton rbContinuous;

  @NonNull
  public final RadioButton rbInterval;

  @NonNull
  public final SeekBar seekBarFrequency;

  @NonNull
  public final SeekBar seekBarIntervalOff;

  @NonNull
  public final SeekBar seekBarIntervalOn;

  @NonNull
  public final SeekBar seekBarVolume;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvHearingLabel;

  @NonNull
  public final TextView tvIntervalOff;

  @NonNull
  public final TextView tvIntervalOn;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final WaveformView waveformView;

  /**
   * Reachable only from bind, after each argument has been found and checked for null; every field
   * is assigned exactly once.
   */
  private ActivityDogWhistleBinding(@NonNull ScrollView rootView, @NonNull Button btnPlay,
      @NonNull TextView btnTimer10s, @NonNull TextView btnTimer30s, @NonNull TextView btnTimer5s,
      @NonNull LinearLayout llPresetsRow1, @NonNull LinearLayout llPresetsRow2,
      @NonNull LinearLayout llTimerButtons, @NonNull LinearLayout panelInterval,
      @NonNull RadioGroup radioGroupMode, @NonNull RadioButton rbContinuous,
      @NonNull RadioButton rbInterval, @NonNull SeekBar seekBarFrequency,
      @NonNull SeekBar seekBarIntervalOff, @NonNull SeekBar seekBarIntervalOn,
      @NonNull SeekBar seekBarVolume, @NonNull Toolbar toolbar, @NonNull TextView tvFrequency,
      @NonNull TextView tvHearingLabel, @NonNull TextView tvIntervalOff,
      @NonNull TextView tvIntervalOn, @NonNull TextView tvVolume,
      @NonNull WaveformView waveformView) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnTimer10s = btnTimer10s;
    this.btnTimer30s = btnTimer30s;
    this.btnTimer5s = btnTimer5s;
    this.llPresetsRow1 = llPresetsRow1;
    this.llPresetsRow2 = llPresetsRow2;
    this.llTimerButtons = llTimerButtons;
    this.panelInterval = panelInterval;
    this.radioGroupMode = radioGroupMode;
    this.rbContinuous = rbContinuous;
    this.rbInterval = rbInterval;
    this.seekBarFrequency = seekBarFrequency;
    this.seekBarIntervalOff = seekBarIntervalOff;
    this.seekBarIntervalOn = seekBarIntervalOn;
    this.seekBarVolume = seekBarVolume;
    this.toolbar = toolbar;
    this.tvFrequency = tvFrequency;
    this.tvHearingLabel = tvHearingLabel;
    this.tvIntervalOff = tvIntervalOff;
    this.tvIntervalOn = tvIntervalOn;
    this.tvVolume = tvVolume;
    this.waveformView = waveformView;
  }

  /**
   * Returns the ScrollView root so a caller can install it, for example as an activity's content
   * view, without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the result is not placed in any view
   * tree.
   */
  @NonNull
  public static ActivityDogWhistleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only on request, so bind always gets the layout
   * root. attachToParent true with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivityDogWhistleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself instead of the parent; the
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_dog_whistle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDogWhistleBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // id is updated before each lookup, so at a break it holds the id of the view that was not
    // found; if every view is present the block returns and that value is never used.
    missingId: {
      id = R.id.btnPlay;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnTimer10s;
      TextView btnTimer10s = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer10s == null) {
        break missingId;
      }

      id = R.id.btnTimer30s;
      TextView btnTimer30s = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer30s == null) {
        break missingId;
      }

      id = R.id.btnTimer5s;
      TextView btnTimer5s = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer5s == null) {
        break missingId;
      }

      id = R.id.llPresetsRow1;
      LinearLayout llPresetsRow1 = ViewBindings.findChildViewById(rootView, id);
      if (llPresetsRow1 == null) {
        break missingId;
      }

      id = R.id.llPresetsRow2;
      LinearLayout llPresetsRow2 = ViewBindings.findChildViewById(rootView, id);
      if (llPresetsRow2 == null) {
        break missingId;
      }

      id = R.id.llTimerButtons;
      LinearLayout llTimerButtons = ViewBindings.findChildViewById(rootView, id);
      if (llTimerButtons == null) {
        break missingId;
      }

      id = R.id.panelInterval;
      LinearLayout panelInterval = ViewBindings.findChildViewById(rootView, id);
      if (panelInterval == null) {
        break missingId;
      }

      id = R.id.radioGroupMode;
      RadioGroup radioGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMode == null) {
        break missingId;
      }

      id = R.id.rbContinuous;
      RadioButton rbContinuous = ViewBindings.findChildViewById(rootView, id);
      if (rbContinuous == null) {
        break missingId;
      }

      id = R.id.rbInterval;
      RadioButton rbInterval = ViewBindings.findChildViewById(rootView, id);
      if (rbInterval == null) {
        break missingId;
      }

      id = R.id.seekBarFrequency;
      SeekBar seekBarFrequency = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFrequency == null) {
        break missingId;
      }

      id = R.id.seekBarIntervalOff;
      SeekBar seekBarIntervalOff = ViewBindings.findChildViewById(rootView, id);
      if (seekBarIntervalOff == null) {
        break missingId;
      }

      id = R.id.seekBarIntervalOn;
      SeekBar seekBarIntervalOn = ViewBindings.findChildViewById(rootView, id);
      if (seekBarIntervalOn == null) {
        break missingId;
      }

      id = R.id.seekBarVolume;
      SeekBar seekBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvFrequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tvHearingLabel;
      TextView tvHearingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHearingLabel == null) {
        break missingId;
      }

      id = R.id.tvIntervalOff;
      TextView tvIntervalOff = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalOff == null) {
        break missingId;
      }

      id = R.id.tvIntervalOn;
      TextView tvIntervalOn = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalOn == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.waveformView;
      WaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      // Runs only after all lookups pass; a root that is not a ScrollView raises
      // ClassCastException here, not the missing-view exception.
      return new ActivityDogWhistleBinding((ScrollView) rootView, btnPlay, btnTimer10s, btnTimer30s,
          btnTimer5s, llPresetsRow1, llPresetsRow2, llTimerButtons, panelInterval, radioGroupMode,
          rbContinuous, rbInterval, seekBarFrequency, seekBarIntervalOff, seekBarIntervalOn,
          seekBarVolume, toolbar, tvFrequency, tvHearingLabel, tvIntervalOff, tvIntervalOn,
          tvVolume, waveformView);
    }
    // Reached only through a break, with id set to the first view in lookup order that was not
    // found; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "com.zenviria.hzsound:id/tvVolume", so the
    // missing id is readable directly. NullPointerException is thrown even though nothing was
    // dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
