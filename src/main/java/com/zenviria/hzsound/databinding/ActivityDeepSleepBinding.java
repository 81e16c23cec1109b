/*
 * Binds the views of the activity_deep_sleep layout to typed fields so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root to bind directly. bind looks
 * up each required id under the root in a fixed order, and calls the private constructor only when
 * every lookup succeeds, so a constructed instance never holds a null view. The first missing id
 * stops the search and surfaces as a NullPointerException naming that id's resource.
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
import com.zenviria.hzsound.ui.membership.deepsleep.MoonBreathView;

/**
 * Holds one reference per required view id plus the root. All fields are final and set once in the
 * constructor, so the references never change after construction, though the views they point to
 * stay mutable.
 */
public final class ActivityDeepSleepBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * the plain View of the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field matches the layout id of the same name that bind looks up; for example,
   * btnAmbientBrown comes from R.id.btnAmbientBrown. The declared type must match that view's
   * class, or the assignment in bind throws ClassCastException.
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
  public final TextView btnDepthDeep;

  @NonNull
  public final TextView btnDepthLight;

  @NonNull
  public final TextView btnDepthRem;

  /**
   * Declared as FrameLayout, unlike the TextView buttons above, so the view under
   * R.id.btnPlayPause must be a FrameLayout or one of its subclasses.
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
   * Typed as the app's own MoonBreathView, so the layout must declare that class under
   * R.id.moonView for bind to succeed.
   */
  @NonNull
  public final MoonBreathView moonView;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final SwitchCompat swAmbient;

  @NonNull
  public final SwitchCompat swBinaural;

  @NonNull
  public final SwitchCompat swBreath;

  @NonNull
  public final SwitchCompat swChime;

  @NonNull
  public final SwitchCompat swDrone;

  @NonNull
  public final SwitchCompat swHeartbeat;

  @NonNull
  public final SwitchCompat swPad;

  @NonNull
  public final SwitchCompat swWave;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVolumeValue;

  private ActivityDeepSleepBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAmbientBrown,
      @NonNull TextView btnAmbientCampfire, @NonNull TextView btnAmbientForest,
      @NonNull TextView btnAmbientNight, @NonNull TextView btnAmbientOcean,
      @NonNull TextView btnAmbientRain, @NonNull TextView btnAmbientStream,
      @NonNull TextView btnAmbientWhite, @NonNull TextView btnDepthDeep,
      @NonNull TextView btnDepthLight, @NonNull TextView btnDepthRem,
      @NonNull FrameLayout btnPlayPause, @NonNull FrameLayout btnStop, @NonNull TextView btnTimer15,
      @NonNull TextView btnTimer30, @NonNull TextView btnTimer45, @NonNull TextView btnTimer60,
      @NonNull TextView btnTimerNone, @NonNull ImageView ivHelp, @NonNull ImageView ivPlayPause,
      @NonNull MoonBreathView moonView, @NonNull SeekBar seekVolume, @NonNull SwitchCompat swAmbient,
      @NonNull SwitchCompat swBinaural, @NonNull SwitchCompat swBreath,
      @NonNull SwitchCompat swChime, @NonNull SwitchCompat swDrone,
      @NonNull SwitchCompat swHeartbeat, @NonNull SwitchCompat swPad, @NonNull SwitchCompat swWave,
      @NonNull Toolbar toolbar, @NonNull TextView tvRemaining, @NonNull TextView tvStatus,
      @NonNull TextView tvVolumeValue) {
    this.rootView = rootView;
    this.btnAmbientBrown = btnAmbientBrown;
    this.btnAmbientCampfire = btnAmbientCampfire;
    this.btnAmbientForest = btnAmbientForest;
    this.btnAmbientNight = btnAmbientNight;
    this.btnAmbientOcean = btnAmbientOcean;
    this.btnAmbientRain = btnAmbientRain;
    this.btnAmbientStream = btnAmbientStream;
    this.btnAmbientWhite = btnAmbientWhite;
    this.btnDepthDeep = btnDepthDeep;
    this.btnDepthLight = btnDepthLight;
    this.btnDepthRem = btnDepthRem;
    this.btnPlayPause = btnPlayPause;
    this.btnStop = btnStop;
    this.btnTimer15 = btnTimer15;
    this.btnTimer30 = btnTimer30;
    this.btnTimer45 = btnTimer45;
    this.btnTimer60 = btnTimer60;
    this.btnTimerNone = btnTimerNone;
    this.ivHelp = ivHelp;
    this.ivPlayPause = ivPlayPause;
    this.moonView = moonView;
    this.seekVolume = seekVolume;
    this.swAmbient = swAmbient;
    this.swBinaural = swBinaural;
    this.swBreath = swBreath;
    this.swChime = swChime;
    this.swDrone = swDrone;
    this.swHeartbeat = swHeartbeat;
    this.swPad = swPad;
    this.swWave = swWave;
    this.toolbar = toolbar;
    this.tvRemaining = tvRemaining;
    this.tvStatus = tvStatus;
    this.tvVolumeValue = tvVolumeValue;
  }

  /**
   * Returns the same LinearLayout that bind received, narrowing the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attach. With no container to build layout params from, the
   * inflater does not apply the root's layout_ attributes.
   */
  @NonNull
  public static ActivityDeepSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeepSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. A non-null parent still
    // supplies layout params for the root, and the call returns the root itself rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_deep_sleep, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root as the value passed to bind. parent must be
      // non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeepSleepBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it still names the view that was not found, and
    // the code after the block uses it for the message.
    int id;
    // Labelled block: each failed lookup breaks out of it and skips the return, so control reaches
    // the throw only when some view is missing. Lookups stop at the first miss; for example, with
    // btnDepthDeep and swPad both absent, the message names btnDepthDeep.
    missingId: {
      id = R.id.btnAmbientBrown;
      // findChildViewById is generic, so its result is cast to TextView here. A view of another
      // class under this id throws ClassCastException instead of reaching the null check.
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

      id = R.id.btnDepthDeep;
      TextView btnDepthDeep = ViewBindings.findChildViewById(rootView, id);
      if (btnDepthDeep == null) {
        break missingId;
      }

      id = R.id.btnDepthLight;
      TextView btnDepthLight = ViewBindings.findChildViewById(rootView, id);
      if (btnDepthLight == null) {
        break missingId;
      }

      id = R.id.btnDepthRem;
      TextView btnDepthRem = ViewBindings.findChildViewById(rootView, id);
      if (btnDepthRem == null) {
        break missingId;
      }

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

      id = R.id.moonView;
      MoonBreathView moonView = ViewBindings.findChildViewById(rootView, id);
      if (moonView == null) {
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

      id = R.id.swBreath;
      SwitchCompat swBreath = ViewBindings.findChildViewById(rootView, id);
      if (swBreath == null) {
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

      id = R.id.swHeartbeat;
      SwitchCompat swHeartbeat = ViewBindings.findChildViewById(rootView, id);
      if (swHeartbeat == null) {
        break missingId;
      }

      id = R.id.swPad;
      SwitchCompat swPad = ViewBindings.findChildViewById(rootView, id);
      if (swPad == null) {
        break missingId;
      }

      id = R.id.swWave;
      SwitchCompat swWave = ViewBindings.findChildViewById(rootView, id);
      if (swWave == null) {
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

      // Reached only when every lookup returned non-null. rootView must itself be a LinearLayout,
      // or the cast throws ClassCastException.
      return new ActivityDeepSleepBinding((LinearLayout) rootView, btnAmbientBrown,
          btnAmbientCampfire, btnAmbientForest, btnAmbientNight, btnAmbientOcean, btnAmbientRain,
          btnAmbientStream, btnAmbientWhite, btnDepthDeep, btnDepthLight, btnDepthRem, btnPlayPause,
          btnStop, btnTimer15, btnTimer30, btnTimer45, btnTimer60, btnTimerNone, ivHelp,
          ivPlayPause, moonView, seekVolume, swAmbient, swBinaural, swBreath, swChime, swDrone,
          swHeartbeat, swPad, swWave, toolbar, tvRemaining, tvStatus, tvVolumeValue);
    }
    // getResourceName turns the int id into its package:type/entry name, giving a readable
    // message, for example one ending in id/tvStatus when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
