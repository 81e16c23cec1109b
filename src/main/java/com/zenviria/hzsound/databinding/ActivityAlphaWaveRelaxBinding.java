/*
 * Connects one inflated layout to typed references for its children so that calling code can reach
 * each widget without its own lookups. The path runs from inflate to bind, which checks every
 * required child in a fixed order, and bind passes the found views to the private constructor. The
 * finished object holds only final fields, so its references stay fixed for its lifetime. If any
 * required id is absent, no binding is built and bind throws with the resource name of the first
 * id it could not find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.alphawave.RippleBreathView;

/**
 * Instances come only from the static inflate or bind methods, because the constructor is private;
 * each instance belongs to one inflated view tree.
 */
public final class ActivityAlphaWaveRelaxBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
   * to LinearLayout, a type that bind enforces with a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight ambient fields are plain TextView instances, so any click or selected-state handling
   * for them lives in the calling code.
   */
  @NonNull
  public final TextView btnAmbientBrown;

  @NonNull
  public final TextView btnAmbientCampfire;

  @NonNull
  public final TextView btnAmbientForest;

  @NonNull
  public final TextView btnAmbientNight;

  @NonNull
  public final TextView btnAmbientOcean;

  @NonNull
  public final TextView btnAmbientRain;

  @NonNull
  public final TextView btnAmbientStream;

  @NonNull
  public final TextView btnAmbientWhite;

  @NonNull
  public final TextView btnDepthCreative;

  @NonNull
  public final TextView btnDepthMeditate;

  @NonNull
  public final TextView btnDepthRelax;

  /**
   * Play/pause and stop are FrameLayout containers rather than buttons, and the icon inside
   * play/pause is reached separately through ivPlayPause.
   */
  @NonNull
  public final FrameLayout btnPlayPause;

  @NonNull
  public final FrameLayout btnStop;

  @NonNull
  public final TextView btnTimer15;

  @NonNull
  public final TextView btnTimer30;

  @NonNull
  public final TextView btnTimer45;

  @NonNull
  public final TextView btnTimer60;

  @NonNull
  public final TextView btnTimerNone;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivPlayPause;

  /**
   * Typed as the app's own view class, so bind's lookup must find exactly that class or a subclass
   * under this id.
   */
  @NonNull
  public final RippleBreathView rippleView;

  @NonNull
  public final SeekBar seekVolume;

  /**
   * Six SwitchCompat toggles; this class only hands them over and holds none of their checked
   * state.
   */
  @NonNull
  public final SwitchCompat swAmbient;

  @NonNull
  public final SwitchCompat swBinaural;

  @NonNull
  public final SwitchCompat swBreathGuide;

  @NonNull
  public final SwitchCompat swChime;

  @NonNull
  public final SwitchCompat swDrone;

  @NonNull
  public final SwitchCompat swPad;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVolumeValue;

  /**
   * Takes every reference already resolved and non-null, because bind calls this constructor only
   * after all lookups have succeeded.
   */
  private ActivityAlphaWaveRelaxBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAmbientBrown, @NonNull TextView btnAmbientCampfire,
      @NonNull TextView btnAmbientForest, @NonNull TextView btnAmbientNight,
      @NonNull TextView btnAmbientOcean, @NonNull TextView btnAmbientRain,
      @NonNull TextView btnAmbientStream, @NonNull TextView btnAmbientWhite,
      @NonNull TextView btnDepthCreative, @NonNull TextView btnDepthMeditate,
      @NonNull TextView btnDepthRelax, @NonNull FrameLayout btnPlayPause,
      @NonNull FrameLayout btnStop, @NonNull TextView btnTimer15, @NonNull TextView btnTimer30,
      @NonNull TextView btnTimer45, @NonNull TextView btnTimer60, @NonNull TextView btnTimerNone,
      @NonNull ImageView ivHelp, @NonNull ImageView ivPlayPause,
      @NonNull RippleBreathView rippleView, @NonNull SeekBar seekVolume,
      @NonNull SwitchCompat swAmbient, @NonNull SwitchCompat swBinaural,
      @NonNull SwitchCompat swBreathGuide, @NonNull SwitchCompat swChime,
      @NonNull SwitchCompat swDrone, @NonNull SwitchCompat swPad, @NonNull Toolbar toolbar,
      @NonNull TextView tvRemaining, @NonNull TextView tvStatus, @NonNull TextView tvVolumeValue) {
    // Each argument is stored once, and the fields are final, so a binding can never be re-pointed
    // at another tree.
    this.rootView = rootView;
    this.btnAmbientBrown = btnAmbientBrown;
    this.btnAmbientCampfire = btnAmbientCampfire;
    this.btnAmbientForest = btnAmbientForest;
    this.btnAmbientNight = btnAmbientNight;
    this.btnAmbientOcean = btnAmbientOcean;
    this.btnAmbientRain = btnAmbientRain;
    this.btnAmbientStream = btnAmbientStream;
    this.btnAmbientWhite = btnAmbientWhite;
    this.btnDepthCreative = btnDepthCreative;
    this.btnDepthMeditate = btnDepthMeditate;
    this.btnDepthRelax = btnDepthRelax;
    this.btnPlayPause = btnPlayPause;
    this.btnStop = btnStop;
    this.btnTimer15 = btnTimer15;
    this.btnTimer30 = btnTimer30;
    this.btnTimer45 = btnTimer45;
    this.btnTimer60 = btnTimer60;
    this.btnTimerNone = btnTimerNone;
    this.ivHelp = ivHelp;
    this.ivPlayPause = ivPlayPause;
    this.rippleView = rippleView;
    this.seekVolume = seekVolume;
    this.swAmbient = swAmbient;
    this.swBinaural = swBinaural;
    this.swBreathGuide = swBreathGuide;
    this.swChime = swChime;
    this.swDrone = swDrone;
    this.swPad = swPad;
    this.toolbar = toolbar;
    this.tvRemaining = tvRemaining;
    this.tvStatus = tvStatus;
    this.tvVolumeValue = tvVolumeValue;
  }

  /**
   * Returns the same LinearLayout that bind received, which is typically the view given to
   * setContentView or returned to a host.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root is inflated without parent layout parameters and stays
   * detached.
   */
  @NonNull
  public static ActivityAlphaWaveRelaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView
   * directly and a null parent would throw there.
   */
  @NonNull
  public static ActivityAlphaWaveRelaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root rather
    // than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_alpha_wave_relax, parent, false);
    // The attachment is done by hand after inflation, which makes the outcome the same as letting
    // the inflater attach while still keeping the root reference.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated trees take the same checked path as views bound from an existing hierarchy.
    return bind(root);
  }

  /**
   * Can be called on a view that was inflated elsewhere, as long as that view is a LinearLayout
   * and contains every required id.
   */
  @NonNull
  public static ActivityAlphaWaveRelaxBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the lookup with its id.
    int id;
    // The labeled block lets any failed check jump straight past the return to the error code,
    // without nesting thirty-two if statements.
    missingId: {
      // The id is assigned before each lookup so that, after a break, the variable still holds the
      // id that failed.
      id = R.id.btnAmbientBrown;
      TextView btnAmbientBrown = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbientBrown == null) {
        break missingId;
      }

      id = R.id.btnAmbientCampfire;
      TextView btnAmbientCampfire = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbientCampfire == null) {
        break missingId;
      }

      id = R.id.btnAmbientForest;
      TextView btnAmbientForest = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbientForest == null) {
        break missingId;
      }

      id = R.id.btnAmbientNight;
      TextView btnAmbientNight = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbientNight == null) {
        break missingId;
      }

      id = R.id.btnAmbientOcean;
      TextView btnAmbientOcean = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbientOcean == null) {
        break missingId;
      }

      id = R.id.btnAmbientRain;
      TextView btnAmbientRain = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbientRain == null) {
        break missingId;
      }

      id = R.id.btnAmbientStream;
      TextView btnAmbientStream = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbientStream == null) {
        break missingId;
      }

      id = R.id.btnAmbientWhite;
      TextView btnAmbientWhite = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbientWhite == null) {
        break missingId;
      }

      id = R.id.btnDepthCreative;
      TextView btnDepthCreative = ViewBindings.findChildViewById(rootView, id);
      if (btnDepthCreative == null) {
        break missingId;
      }

      id = R.id.btnDepthMeditate;
      TextView btnDepthMeditate = ViewBindings.findChildViewById(rootView, id);
      if (btnDepthMeditate == null) {
        break missingId;
      }

      id = R.id.btnDepthRelax;
      TextView btnDepthRelax = ViewBindings.findChildViewById(rootView, id);
      if (btnDepthRelax == null) {
        break missingId;
      }

      // The declared local type decides the generic return type of findChildViewById, so a view of
      // another class under this id would fail at runtime rather than here.
      id = R.id.btnPlayPause;
      FrameLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnStop;
      FrameLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnTimer15;
      TextView btnTimer15 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer15 == null) {
        break missingId;
      }

      id = R.id.btnTimer30;
      TextView btnTimer30 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer30 == null) {
        break missingId;
      }

      id = R.id.btnTimer45;
      TextView btnTimer45 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer45 == null) {
        break missingId;
      }

      id = R.id.btnTimer60;
      TextView btnTimer60 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer60 == null) {
        break missingId;
      }

      id = R.id.btnTimerNone;
      TextView btnTimerNone = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerNone == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      // The same ordered pattern continues; the check order follows field order and only affects
      // which missing id gets reported.
      id = R.id.rippleView;
      RippleBreathView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.seekVolume;
      SeekBar seekVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVolume == null) {
        break missingId;
      }

      id = R.id.swAmbient;
      SwitchCompat swAmbient = ViewBindings.findChildViewById(rootView, id);
      if (swAmbient == null) {
        break missingId;
      }

      id = R.id.swBinaural;
      SwitchCompat swBinaural = ViewBindings.findChildViewById(rootView, id);
      if (swBinaural == null) {
        break missingId;
      }

      id = R.id.swBreathGuide;
      SwitchCompat swBreathGuide = ViewBindings.findChildViewById(rootView, id);
      if (swBreathGuide == null) {
        break missingId;
      }

      id = R.id.swChime;
      SwitchCompat swChime = ViewBindings.findChildViewById(rootView, id);
      if (swChime == null) {
        break missingId;
      }

      id = R.id.swDrone;
      SwitchCompat swDrone = ViewBindings.findChildViewById(rootView, id);
      if (swDrone == null) {
        break missingId;
      }

      id = R.id.swPad;
      SwitchCompat swPad = ViewBindings.findChildViewById(rootView, id);
      if (swPad == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvVolumeValue;
      TextView tvVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeValue == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast throws ClassCastException if
      // the given root is not a LinearLayout.
      return new ActivityAlphaWaveRelaxBinding((LinearLayout) rootView, btnAmbientBrown,
          btnAmbientCampfire, btnAmbientForest, btnAmbientNight, btnAmbientOcean, btnAmbientRain,
          btnAmbientStream, btnAmbientWhite, btnDepthCreative, btnDepthMeditate, btnDepthRelax,
          btnPlayPause, btnStop, btnTimer15, btnTimer30, btnTimer45, btnTimer60, btnTimerNone,
          ivHelp, ivPlayPause, rippleView, seekVolume, swAmbient, swBinaural, swBreathGuide,
          swChime, swDrone, swPad, toolbar, tvRemaining, tvStatus, tvVolumeValue);
    }
    // The integer id is turned back into its resource name for the message. For example, if only
    // swChime were missing, every lookup before it would succeed, id would be R.id.swChime, and
    // the name would take the form package:id/swChime.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is thrown instead of returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
