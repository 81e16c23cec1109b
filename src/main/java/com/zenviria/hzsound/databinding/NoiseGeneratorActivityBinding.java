/*
 * Gives typed access to the views of noise_generator_activity, whose root is a LinearLayout: an
 * EqualizerView, play, clear and random controls, a preset container, four timer choices with a
 * timer label, a toolbar and a volume SeekBar with its label. inflate builds the layout and passes
 * its root to bind, which looks up thirteen ids in a fixed order. A complete lookup produces an
 * instance, and the first missing id produces a NullPointerException naming it.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.noise_generator.EqualizerView;

/**
 * The private constructor leaves bind as the only way to create an instance.
 */
public final class NoiseGeneratorActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field has the same name as its type; Java treats the name as the field wherever a variable
   * fits, and as the class only in a type position.
   */
  @NonNull
  public final EqualizerView EqualizerView;

  @NonNull
  public final ImageView btnClear;

  /**
   * Although used as the play/stop control, it is typed as TextView, so the view with this id must
   * be a TextView.
   */
  @NonNull
  public final TextView btnPlayStop;

  @NonNull
  public final ImageView btnRandom;

  /**
   * Typed as LinearLayout, so callers can add or remove child views in it directly.
   */
  @NonNull
  public final LinearLayout presetChipContainer;

  @NonNull
  public final TextView timer15;

  @NonNull
  public final TextView timer30;

  @NonNull
  public final TextView timer60;

  @NonNull
  public final TextView timerOff;

  @NonNull
  public final TextView timerText;

  /**
   * Held as a plain View; callers must cast to reach any toolbar-specific methods.
   */
  @NonNull
  public final View toolbar;

  /**
   * Typed as SeekBar, so the view with this id must be a SeekBar or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final TextView volumeText;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private NoiseGeneratorActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EqualizerView EqualizerView, @NonNull ImageView btnClear,
      @NonNull TextView btnPlayStop, @NonNull ImageView btnRandom,
      @NonNull LinearLayout presetChipContainer, @NonNull TextView timer15,
      @NonNull TextView timer30, @NonNull TextView timer60, @NonNull TextView timerOff,
      @NonNull TextView timerText, @NonNull View toolbar, @NonNull SeekBar volumeSeekBar,
      @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.EqualizerView = EqualizerView;
    this.btnClear = btnClear;
    this.btnPlayStop = btnPlayStop;
    this.btnRandom = btnRandom;
    this.presetChipContainer = presetChipContainer;
    this.timer15 = timer15;
    this.timer30 = timer30;
    this.timer60 = timer60;
    this.timerOff = timerOff;
    this.timerText = timerText;
    this.toolbar = toolbar;
    this.volumeSeekBar = volumeSeekBar;
    this.volumeText = volumeText;
  }

  /**
   * Returns the root with its concrete LinearLayout type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving placement to the caller.
   */
  @NonNull
  public static NoiseGeneratorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoiseGeneratorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind casts;
    // any attaching is done on the next line.
    View root = inflater.inflate(R.layout.noise_generator_activity, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated view whose root is a LinearLayout containing all thirteen ids.
   */
  @NonNull
  public static NoiseGeneratorActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so after a break id names the view that was
    // missing.
    missingId: {
      id = R.id.EqualizerView;
      // Declaring the local with the same name as its type is allowed in Java; from here on the
      // name means this variable.
      EqualizerView EqualizerView = ViewBindings.findChildViewById(rootView, id);
      if (EqualizerView == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnPlayStop;
      TextView btnPlayStop = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayStop == null) {
        break missingId;
      }

      id = R.id.btnRandom;
      ImageView btnRandom = ViewBindings.findChildViewById(rootView, id);
      if (btnRandom == null) {
        break missingId;
      }

      id = R.id.presetChipContainer;
      LinearLayout presetChipContainer = ViewBindings.findChildViewById(rootView, id);
      if (presetChipContainer == null) {
        break missingId;
      }

      id = R.id.timer15;
      TextView timer15 = ViewBindings.findChildViewById(rootView, id);
      if (timer15 == null) {
        break missingId;
      }

      id = R.id.timer30;
      TextView timer30 = ViewBindings.findChildViewById(rootView, id);
      if (timer30 == null) {
        break missingId;
      }

      id = R.id.timer60;
      TextView timer60 = ViewBindings.findChildViewById(rootView, id);
      if (timer60 == null) {
        break missingId;
      }

      id = R.id.timerOff;
      TextView timerOff = ViewBindings.findChildViewById(rootView, id);
      if (timerOff == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.volumeSeekBar;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.volumeText;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new NoiseGeneratorActivityBinding((LinearLayout) rootView, EqualizerView, btnClear,
          btnPlayStop, btnRandom, presetChipContainer, timer15, timer30, timer60, timerOff,
          timerText, toolbar, volumeSeekBar, volumeText);
    }
    // getResourceName turns the numeric id into a readable name, so a missing volumeText gives a
    // message ending in id/volumeText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
