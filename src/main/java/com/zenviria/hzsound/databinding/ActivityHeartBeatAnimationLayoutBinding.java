/*
 * Binds the twelve child views of the activity_heart_beat_animation_layout layout, plus its
 * LinearLayout root, to typed final fields. Construction flows from inflate to bind to the private
 * constructor. inflate builds the tree unattached and adds it to a parent only on request. bind
 * looks up each id beneath the root in a fixed order, and the constructor stores the results. A
 * lookup that finds nothing stops bind with a NullPointerException naming that id, so no partly
 * bound instance is returned.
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
import com.zenviria.hzsound.view.BeatingHeartView;

public final class ActivityHeartBeatAnimationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAbout;

  @NonNull
  public final TextView btnPlayPause;

  /**
   * BeatingHeartView is an app view class, so the view under R.id.heartView must be that class or
   * a subclass, or the typed assignment in bind fails.
   */
  @NonNull
  public final BeatingHeartView heartView;

  @NonNull
  public final LinearLayout presetContainer;

  @NonNull
  public final SeekBar seekBpm;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final LinearLayout timerContainer;

  /**
   * Typed as plain View, unlike every other field here, so any kind of view under R.id.toolbar
   * satisfies bind. Callers that need methods of a specific toolbar class have to cast it
   * themselves.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvBpm;

  @NonNull
  public final TextView tvBpmHint;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvVolume;

  private ActivityHeartBeatAnimationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAbout, @NonNull TextView btnPlayPause,
      @NonNull BeatingHeartView heartView, @NonNull LinearLayout presetContainer,
      @NonNull SeekBar seekBpm, @NonNull SeekBar seekVolume,
      @NonNull LinearLayout timerContainer, @NonNull View toolbar, @NonNull TextView tvBpm,
      @NonNull TextView tvBpmHint, @NonNull TextView tvCountdown, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnPlayPause = btnPlayPause;
    this.heartView = heartView;
    this.presetContainer = presetContainer;
    this.seekBpm = seekBpm;
    this.seekVolume = seekVolume;
    this.timerContainer = timerContainer;
    this.toolbar = toolbar;
    this.tvBpm = tvBpm;
    this.tvBpmHint = tvBpmHint;
    this.tvCountdown = tvCountdown;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params during
   * inflation.
   */
  @NonNull
  public static ActivityHeartBeatAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartBeatAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's root rather than parent. When
    // attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_heart_beat_animation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartBeatAnimationLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // These ids use camelCase resource names such as R.id.btnAbout. If several are absent, the
      // one reported is the first absent one in this order.
      id = R.id.btnAbout;
      TextView btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      TextView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.heartView;
      BeatingHeartView heartView = ViewBindings.findChildViewById(rootView, id);
      if (heartView == null) {
        break missingId;
      }

      id = R.id.presetContainer;
      LinearLayout presetContainer = ViewBindings.findChildViewById(rootView, id);
      if (presetContainer == null) {
        break missingId;
      }

      id = R.id.seekBpm;
      SeekBar seekBpm = ViewBindings.findChildViewById(rootView, id);
      if (seekBpm == null) {
        break missingId;
      }

      id = R.id.seekVolume;
      SeekBar seekVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVolume == null) {
        break missingId;
      }

      id = R.id.timerContainer;
      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only presence is checked for this id. Because the variable type is View, no class mismatch
      // can make this assignment fail.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBpm;
      TextView tvBpm = ViewBindings.findChildViewById(rootView, id);
      if (tvBpm == null) {
        break missingId;
      }

      id = R.id.tvBpmHint;
      TextView tvBpmHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBpmHint == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all twelve lookups, so a root of another
      // type shows up as a ClassCastException.
      return new ActivityHeartBeatAnimationLayoutBinding((LinearLayout) rootView, btnAbout,
          btnPlayPause, heartView, presetContainer, seekBpm, seekVolume, timerContainer, toolbar,
          tvBpm, tvBpmHint, tvCountdown, tvVolume);
    }
    // getResourceName yields the full package:id/name form used in the message, which is more
    // useful than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
