/*
 * Binds the twelve required children of goto_sleep_layout under a LinearLayout root. These include
 * a platform SeekBar and project views such as SleepMoonView and NiceImageView. inflate builds the
 * tree and hands its root to bind, which finds each child by id in field order and passes them to
 * the private constructor. Two children, playingDot and toolbar, are held as plain View, so any
 * view class under those ids binds. The first absent id stops binding with a NullPointerException
 * naming it.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.demo.sleep.SleepMoonView;
import com.zenviria.hzsound.view.NiceImageView;

public final class GotoSleepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutHzSleep;

  @NonNull
  public final LinearLayout breathingContainer;

  @NonNull
  public final SleepMoonView moonView;

  @NonNull
  public final NiceImageView playOrStop;

  /**
   * Typed as View, so the cast in bind cannot fail for this id, whatever class the element is.
   * Calls beyond the View API need a cast by the caller; toolbar below works the same way.
   */
  @NonNull
  public final View playingDot;

  @NonNull
  public final LinearLayout timerContainer;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFreqLabel;

  @NonNull
  public final TextView tvTimerCountdown;

  @NonNull
  public final TextView tvVolumeValue;

  /**
   * The platform android.widget.SeekBar, unlike the IndicatorSeekBar in the other bindings here.
   * Only that class or a subclass passes the cast in bind.
   */
  @NonNull
  public final SeekBar volumeSeekBar;

  /**
   * Several same-typed parameters sit next to each other: aboutHzSleep and breathingContainer,
   * then tvDesc through tvVolumeValue. A reordered call can still compile, so bind passes them
   * strictly in field order.
   */
  private GotoSleepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutHzSleep, @NonNull LinearLayout breathingContainer,
      @NonNull SleepMoonView moonView, @NonNull NiceImageView playOrStop, @NonNull View playingDot,
      @NonNull LinearLayout timerContainer, @NonNull View toolbar, @NonNull TextView tvDesc,
      @NonNull TextView tvFreqLabel, @NonNull TextView tvTimerCountdown,
      @NonNull TextView tvVolumeValue, @NonNull SeekBar volumeSeekBar) {
    this.rootView = rootView;
    this.aboutHzSleep = aboutHzSleep;
    this.breathingContainer = breathingContainer;
    this.moonView = moonView;
    this.playOrStop = playOrStop;
    this.playingDot = playingDot;
    this.timerContainer = timerContainer;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
    this.tvFreqLabel = tvFreqLabel;
    this.tvTimerCountdown = tvTimerCountdown;
    this.tvVolumeValue = tvVolumeValue;
    this.volumeSeekBar = volumeSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GotoSleepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GotoSleepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root, which bind casts to LinearLayout. parent
    // must be non-null whenever attachToParent is true, because addView is called on it directly.
    View root = inflater.inflate(R.layout.goto_sleep_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing child. For example, if both moonView and volumeSeekBar are absent,
   * about_hz_sleep and breathingContainer are found, id stops at R.id.moonView, and the message
   * names moonView. volumeSeekBar is never checked.
   */
  @NonNull
  public static GotoSleepLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.about_hz_sleep;
      LinearLayout aboutHzSleep = ViewBindings.findChildViewById(rootView, id);
      if (aboutHzSleep == null) {
        break missingId;
      }

      id = R.id.breathingContainer;
      LinearLayout breathingContainer = ViewBindings.findChildViewById(rootView, id);
      if (breathingContainer == null) {
        break missingId;
      }

      id = R.id.moonView;
      SleepMoonView moonView = ViewBindings.findChildViewById(rootView, id);
      if (moonView == null) {
        break missingId;
      }

      // The search is limited to descendants of rootView, so the same id name in other layouts
      // does not interfere with this lookup.
      id = R.id.playOrStop;
      NiceImageView playOrStop = ViewBindings.findChildViewById(rootView, id);
      if (playOrStop == null) {
        break missingId;
      }

      id = R.id.playingDot;
      View playingDot = ViewBindings.findChildViewById(rootView, id);
      if (playingDot == null) {
        break missingId;
      }

      id = R.id.timerContainer;
      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvFreqLabel;
      TextView tvFreqLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqLabel == null) {
        break missingId;
      }

      id = R.id.tvTimerCountdown;
      TextView tvTimerCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerCountdown == null) {
        break missingId;
      }

      id = R.id.tvVolumeValue;
      TextView tvVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeValue == null) {
        break missingId;
      }

      id = R.id.volumeSeekBar;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all twelve lookups pass. A root of another class
      // throws ClassCastException here.
      return new GotoSleepLayoutBinding((LinearLayout) rootView, aboutHzSleep, breathingContainer,
          moonView, playOrStop, playingDot, timerContainer, toolbar, tvDesc, tvFreqLabel,
          tvTimerCountdown, tvVolumeValue, volumeSeekBar);
    }
    // Resolves the id left by the break into its resource name for the message. getResourceName
    // throws Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
