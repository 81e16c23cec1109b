/*
 * Binds the dialog_sleep_playing layout, exposing two text controls, a SleepPlayingView and two
 * text views as final fields. The inflate overloads inflate the layout, optionally add it to a
 * parent, and delegate to bind. bind resolves each ID in turn and either builds the binding or
 * throws naming the first missing ID, so callers can use every field without null checks.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.sleep.SleepPlayingView;

public final class DialogSleepPlayingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPlayingHide;

  @NonNull
  public final TextView btnPlayingStop;

  /**
   * Typed as the app's own SleepPlayingView, so the layout must declare that class under
   * playing_view_dialog. Only that field's type ties the binding to it.
   */
  @NonNull
  public final SleepPlayingView playingViewDialog;

  @NonNull
  public final TextView tvPlayingTimer;

  @NonNull
  public final TextView tvPlayingTracks;

  private DialogSleepPlayingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPlayingHide, @NonNull TextView btnPlayingStop,
      @NonNull SleepPlayingView playingViewDialog, @NonNull TextView tvPlayingTimer,
      @NonNull TextView tvPlayingTracks) {
    this.rootView = rootView;
    this.btnPlayingHide = btnPlayingHide;
    this.btnPlayingStop = btnPlayingStop;
    this.playingViewDialog = playingViewDialog;
    this.tvPlayingTimer = tvPlayingTimer;
    this.tvPlayingTracks = tvPlayingTracks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleepPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and applied afterwards with addView.
    // Passing the parent still lets the root take layout params suited to it. A true flag with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sleep_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepPlayingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID to report it.
    int id;
    missingId: {
      id = R.id.btn_playing_hide;
      // findChildViewById is generic, so the cast to the declared field type happens at each
      // assignment. A view with the right ID but the wrong class throws ClassCastException here
      // rather than the missing-view exception.
      TextView btnPlayingHide = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayingHide == null) {
        break missingId;
      }

      id = R.id.btn_playing_stop;
      TextView btnPlayingStop = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayingStop == null) {
        break missingId;
      }

      id = R.id.playing_view_dialog;
      SleepPlayingView playingViewDialog = ViewBindings.findChildViewById(rootView, id);
      if (playingViewDialog == null) {
        break missingId;
      }

      id = R.id.tv_playing_timer;
      TextView tvPlayingTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingTimer == null) {
        break missingId;
      }

      id = R.id.tv_playing_tracks;
      TextView tvPlayingTracks = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingTracks == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast requires the inflated root
      // to be a LinearLayout.
      return new DialogSleepPlayingBinding((LinearLayout) rootView, btnPlayingHide, btnPlayingStop,
          playingViewDialog, tvPlayingTimer, tvPlayingTracks);
    }
    // id still holds the ID whose lookup failed, because the break leaves the block before the
    // next assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
