/*
 * Gives typed access to the sixteen child views of the chao_pin_about_hz layout, whose root is a
 * LinearLayout. Several fields use the app's own view classes, IndicatorSeekBar, NiceImageView and
 * UltraFreqSpectrumView, so the layout must declare those classes under the matching ids. The
 * inflate overloads inflate the layout, attach it only when asked, and pass the root to bind. bind
 * looks the ids up in a fixed order and builds the holder through the private constructor only
 * when all are present; otherwise it throws and names the first missing id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.what_hz.UltraFreqSpectrumView;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;

public final class ChaoPinAboutHzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name differs from its resource id, about_hz_haoping, so renaming the id in the
   * layout means changing the lookup in bind as well as this field.
   */
  @NonNull
  public final LinearLayout aboutHzHaoping;

  /**
   * bind assigns the lookup result to IndicatorSeekBar, so a layout that puts a different view
   * class under this id causes ClassCastException in bind, not the missing-view error; the
   * NiceImageView and UltraFreqSpectrumView fields follow the same rule.
   */
  @NonNull
  public final IndicatorSeekBar indicatorSeekBar;

  @NonNull
  public final ImageView indicatorSeekBarAdd;

  @NonNull
  public final LinearLayout indicatorSeekBarLayout;

  @NonNull
  public final ImageView indicatorSeekBarReduce;

  @NonNull
  public final NiceImageView niceImageViewSound;

  @NonNull
  public final NiceImageView niceImageViewWave;

  @NonNull
  public final NiceImageView playOrStop;

  /**
   * Plain View, so any view class in the layout is accepted under this id; toolbar below is typed
   * the same way.
   */
  @NonNull
  public final View playingDot;

  @NonNull
  public final LinearLayout presetContainer;

  @NonNull
  public final LinearLayout timerContainer;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvFreqDesc;

  @NonNull
  public final TextView tvFreqRange;

  @NonNull
  public final TextView tvTimerCountdown;

  @NonNull
  public final UltraFreqSpectrumView ultraView;

  /**
   * Private, so the only way to get an instance is through bind, which passes in only views it has
   * already found.
   */
  private ChaoPinAboutHzBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutHzHaoping, @NonNull IndicatorSeekBar indicatorSeekBar,
      @NonNull ImageView indicatorSeekBarAdd, @NonNull LinearLayout indicatorSeekBarLayout,
      @NonNull ImageView indicatorSeekBarReduce, @NonNull NiceImageView niceImageViewSound,
      @NonNull NiceImageView niceImageViewWave, @NonNull NiceImageView playOrStop,
      @NonNull View playingDot, @NonNull LinearLayout presetContainer,
      @NonNull LinearLayout timerContainer, @NonNull View toolbar, @NonNull TextView tvFreqDesc,
      @NonNull TextView tvFreqRange, @NonNull TextView tvTimerCountdown,
      @NonNull UltraFreqSpectrumView ultraView) {
    this.rootView = rootView;
    this.aboutHzHaoping = aboutHzHaoping;
    this.indicatorSeekBar = indicatorSeekBar;
    this.indicatorSeekBarAdd = indicatorSeekBarAdd;
    this.indicatorSeekBarLayout = indicatorSeekBarLayout;
    this.indicatorSeekBarReduce = indicatorSeekBarReduce;
    this.niceImageViewSound = niceImageViewSound;
    this.niceImageViewWave = niceImageViewWave;
    this.playOrStop = playOrStop;
    this.playingDot = playingDot;
    this.presetContainer = presetContainer;
    this.timerContainer = timerContainer;
    this.toolbar = toolbar;
    this.tvFreqDesc = tvFreqDesc;
    this.tvFreqRange = tvFreqRange;
    this.tvTimerCountdown = tvTimerCountdown;
    this.ultraView = ultraView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind was given.
    return rootView;
  }

  @NonNull
  public static ChaoPinAboutHzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChaoPinAboutHzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attachToRoot stays false so that the returned view is
    // this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.chao_pin_about_hz, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // Called after any attach, so a missing view throws while the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ChaoPinAboutHzBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block gives every failed lookup one exit that keeps id pointing at that lookup;
    // for example, if about_hz_haoping and indicatorSeekBar are found but indicatorSeekBarAdd is
    // not, id is R.id.indicatorSeekBarAdd on exit and the remaining fourteen lookups never run.
    missingId: {
      // id is set before each search so that a break always reports the view just searched.
      id = R.id.about_hz_haoping;
      LinearLayout aboutHzHaoping = ViewBindings.findChildViewById(rootView, id);
      if (aboutHzHaoping == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBar;
      IndicatorSeekBar indicatorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBar == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarAdd;
      ImageView indicatorSeekBarAdd = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarAdd == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarLayout;
      LinearLayout indicatorSeekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarLayout == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarReduce;
      ImageView indicatorSeekBarReduce = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarReduce == null) {
        break missingId;
      }

      id = R.id.niceImageViewSound;
      NiceImageView niceImageViewSound = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewSound == null) {
        break missingId;
      }

      id = R.id.niceImageViewWave;
      NiceImageView niceImageViewWave = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewWave == null) {
        break missingId;
      }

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

      id = R.id.presetContainer;
      LinearLayout presetContainer = ViewBindings.findChildViewById(rootView, id);
      if (presetContainer == null) {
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

      id = R.id.tvFreqDesc;
      TextView tvFreqDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqDesc == null) {
        break missingId;
      }

      id = R.id.tvFreqRange;
      TextView tvFreqRange = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqRange == null) {
        break missingId;
      }

      id = R.id.tvTimerCountdown;
      TextView tvTimerCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerCountdown == null) {
        break missingId;
      }

      id = R.id.ultraView;
      UltraFreqSpectrumView ultraView = ViewBindings.findChildViewById(rootView, id);
      if (ultraView == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found; the cast requires the bound root to be a
      // LinearLayout, otherwise ClassCastException is thrown.
      return new ChaoPinAboutHzBinding((LinearLayout) rootView, aboutHzHaoping, indicatorSeekBar,
          indicatorSeekBarAdd, indicatorSeekBarLayout, indicatorSeekBarReduce, niceImageViewSound,
          niceImageViewWave, playOrStop, playingDot, presetContainer, timerContainer, toolbar,
          tvFreqDesc, tvFreqRange, tvTimerCountdown, ultraView);
    }
    // Resolves the numeric id to its resource name, so the message shows the missing view's id
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
