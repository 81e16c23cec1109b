/*
 * Binds the views of the activity_digital_caffeine layout, whose root is a LinearLayout, to typed
 * final fields so callers can reach each control directly. Both inflate overloads inflate that
 * layout and hand the new tree to bind, which finds 28 child views by id and passes them with the
 * root to the private constructor. If any lookup comes back null, bind throws instead of building
 * an object, so every binding that exists has all of its fields set. The instance only holds
 * references and keeps no other state.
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
import com.zenviria.hzsound.ui.membership.digitalcaffeine.CaffeinePulseView;

public final class ActivityDigitalCaffeineBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The BPM, focus and timer fields are separate views, each found by its own id; nothing here
   * links them as a group, so any single-choice behaviour between them is up to the caller.
   */
  @NonNull
  public final TextView btnBpm100;

  @NonNull
  public final TextView btnBpm120;

  @NonNull
  public final TextView btnBpm75;

  @NonNull
  public final TextView btnBpm90;

  @NonNull
  public final TextView btnFocusActive;

  @NonNull
  public final TextView btnFocusDeep;

  @NonNull
  public final TextView btnFocusLight;

  @NonNull
  public final TextView btnFocusSprint;

  /**
   * Typed as FrameLayout because bind assigns whatever view carries this id to that type; changing
   * the layout element's type needs a matching change here, in the constructor and in bind.
   */
  @NonNull
  public final FrameLayout btnPlayPause;

  @NonNull
  public final FrameLayout btnStop;

  @NonNull
  public final TextView btnTimer15;

  @NonNull
  public final TextView btnTimer25;

  @NonNull
  public final TextView btnTimer30;

  @NonNull
  public final TextView btnTimerNone;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivPlayPause;

  /**
   * App-defined view type; bind assigns the view found under R.id.pulseView to it, so the layout
   * element must be of this class.
   */
  @NonNull
  public final CaffeinePulseView pulseView;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final SwitchCompat swAccent;

  @NonNull
  public final SwitchCompat swBinaural;

  @NonNull
  public final SwitchCompat swClick;

  @NonNull
  public final SwitchCompat swDrone;

  @NonNull
  public final SwitchCompat swTick;

  @NonNull
  public final LinearLayout timerGroup;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVolumeValue;

  /**
   * Private so the only way in is through bind, which has already checked every argument for null;
   * the fields are final and set once here.
   */
  private ActivityDigitalCaffeineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBpm100, @NonNull TextView btnBpm120, @NonNull TextView btnBpm75,
      @NonNull TextView btnBpm90, @NonNull TextView btnFocusActive, @NonNull TextView btnFocusDeep,
      @NonNull TextView btnFocusLight, @NonNull TextView btnFocusSprint,
      @NonNull FrameLayout btnPlayPause, @NonNull FrameLayout btnStop, @NonNull TextView btnTimer15,
      @NonNull TextView btnTimer25, @NonNull TextView btnTimer30, @NonNull TextView btnTimerNone,
      @NonNull ImageView ivHelp, @NonNull ImageView ivPlayPause,
      @NonNull CaffeinePulseView pulseView, @NonNull SeekBar seekVolume,
      @NonNull SwitchCompat swAccent, @NonNull SwitchCompat swBinaural,
      @NonNull SwitchCompat swClick, @NonNull SwitchCompat swDrone, @NonNull SwitchCompat swTick,
      @NonNull LinearLayout timerGroup, @NonNull Toolbar toolbar, @NonNull TextView tvRemaining,
      @NonNull TextView tvStatus, @NonNull TextView tvVolumeValue) {
    this.rootView = rootView;
    this.btnBpm100 = btnBpm100;
    this.btnBpm120 = btnBpm120;
    this.btnBpm75 = btnBpm75;
    this.btnBpm90 = btnBpm90;
    this.btnFocusActive = btnFocusActive;
    this.btnFocusDeep = btnFocusDeep;
    this.btnFocusLight = btnFocusLight;
    this.btnFocusSprint = btnFocusSprint;
    this.btnPlayPause = btnPlayPause;
    this.btnStop = btnStop;
    this.btnTimer15 = btnTimer15;
    this.btnTimer25 = btnTimer25;
    this.btnTimer30 = btnTimer30;
    this.btnTimerNone = btnTimerNone;
    this.ivHelp = ivHelp;
    this.ivPlayPause = ivPlayPause;
    this.pulseView = pulseView;
    this.seekVolume = seekVolume;
    this.swAccent = swAccent;
    this.swBinaural = swBinaural;
    this.swClick = swClick;
    this.swDrone = swDrone;
    this.swTick = swTick;
    this.timerGroup = timerGroup;
    this.toolbar = toolbar;
    this.tvRemaining = tvRemaining;
    this.tvStatus = tvStatus;
    this.tvVolumeValue = tvVolumeValue;
  }

  /**
   * Returns the LinearLayout root, so callers can use it, for example, as an activity's content
   * view without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching, so the new tree stands
   * alone until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityDigitalCaffeineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the root by hand, so bind always receives the
   * layout's own root instead of the parent. With attachToParent true, parent must not be null or
   * addView fails with a NullPointerException.
   */
  @NonNull
  public static ActivityDigitalCaffeineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater build layout params suited to
    // that parent for the root view.
    View root = inflater.inflate(R.layout.activity_digital_caffeine, parent, false);
    // When attachToParent is false, the parent is used only for layout params and is never
    // changed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalCaffeineBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // Each successful lookup falls through to the next; only after all 28 are found is the
    // constructor reached and the labelled block left by return, so any code after the block runs
    // only on a failed lookup.
    missingId: {
      id = R.id.btnBpm100;
      TextView btnBpm100 = ViewBindings.findChildViewById(rootView, id);
      if (btnBpm100 == null) {
        break missingId;
      }

      id = R.id.btnBpm120;
      TextView btnBpm120 = ViewBindings.findChildViewById(rootView, id);
      if (btnBpm120 == null) {
        break missingId;
      }

      id = R.id.btnBpm75;
      TextView btnBpm75 = ViewBindings.findChildViewById(rootView, id);
      if (btnBpm75 == null) {
        break missingId;
      }

      id = R.id.btnBpm90;
      TextView btnBpm90 = ViewBindings.findChildViewById(rootView, id);
      if (btnBpm90 == null) {
        break missingId;
      }

      id = R.id.btnFocusActive;
      TextView btnFocusActive = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusActive == null) {
        break missingId;
      }

      id = R.id.btnFocusDeep;
      TextView btnFocusDeep = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusDeep == null) {
        break missingId;
      }

      id = R.id.btnFocusLight;
      TextView btnFocusLight = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusLight == null) {
        break missingId;
      }

      id = R.id.btnFocusSprint;
      TextView btnFocusSprint = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusSprint == null) {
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

      id = R.id.btnTimer25;
      TextView btnTimer25 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer25 == null) {
        break missingId;
      }

      id = R.id.btnTimer30;
      TextView btnTimer30 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer30 == null) {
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

      id = R.id.pulseView;
      CaffeinePulseView pulseView = ViewBindings.findChildViewById(rootView, id);
      if (pulseView == null) {
        break missingId;
      }

      id = R.id.seekVolume;
      SeekBar seekVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVolume == null) {
        break missingId;
      }

      id = R.id.swAccent;
      SwitchCompat swAccent = ViewBindings.findChildViewById(rootView, id);
      if (swAccent == null) {
        break missingId;
      }

      id = R.id.swBinaural;
      SwitchCompat swBinaural = ViewBindings.findChildViewById(rootView, id);
      if (swBinaural == null) {
        break missingId;
      }

      id = R.id.swClick;
      SwitchCompat swClick = ViewBindings.findChildViewById(rootView, id);
      if (swClick == null) {
        break missingId;
      }

      id = R.id.swDrone;
      SwitchCompat swDrone = ViewBindings.findChildViewById(rootView, id);
      if (swDrone == null) {
        break missingId;
      }

      id = R.id.swTick;
      SwitchCompat swTick = ViewBindings.findChildViewById(rootView, id);
      if (swTick == null) {
        break missingId;
      }

      id = R.id.timerGroup;
      LinearLayout timerGroup = ViewBindings.findChildViewById(rootView, id);
      if (timerGroup == null) {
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

      // The cast happens only after every lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ActivityDigitalCaffeineBinding((LinearLayout) rootView, btnBpm100, btnBpm120,
          btnBpm75, btnBpm90, btnFocusActive, btnFocusDeep, btnFocusLight, btnFocusSprint,
          btnPlayPause, btnStop, btnTimer15, btnTimer25, btnTimer30, btnTimerNone, ivHelp,
          ivPlayPause, pulseView, seekVolume, swAccent, swBinaural, swClick, swDrone, swTick,
          timerGroup, toolbar, tvRemaining, tvStatus, tvVolumeValue);
    }
    // Lookup order decides which id is named when several are missing, and only the first is
    // reported. The name has the form package:type/entry, e.g. "com.zenviria.hzsound:id/btnBpm100".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
