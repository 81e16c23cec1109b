/*
 * Binds the sleep soundscape screen's layout to typed fields. inflate builds
 * R.layout.activity_sleep_soundscape and passes its root to bind. bind finds each of the
 * thirty-three named descendants and hands them, with the root, to the private constructor.
 * Callers then reach the views through the public final fields and reach the root through getRoot.
 * If any descendant is absent, bind throws before an object exists, so a constructed binding has
 * every field set. The root must be a CoordinatorLayout, because bind casts it to one.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.sleep.SleepWaveformView;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. Instances are
 * immutable: every reference is fixed at construction and never reassigned.
 */
public final class ActivitySleepSoundscapeBinding implements ViewBinding {
  /**
   * This is the view handed to bind, already cast to CoordinatorLayout. getRoot returns this same
   * object rather than doing a fresh lookup.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnMySoundscapes;

  @NonNull
  public final TextView btnRandomMix;

  @NonNull
  public final TextView btnSaveMix;

  @NonNull
  public final TextView btnStopAll;

  @NonNull
  public final TextView btnVipOpen;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivNightMode;

  @NonNull
  public final LinearLayout layoutStatsCard;

  @NonNull
  public final LinearLayout layoutVipBanner;

  @NonNull
  public final LinearLayout llMixer;

  @NonNull
  public final LinearLayout llMySoundscapes;

  @NonNull
  public final LinearLayout llNature;

  @NonNull
  public final LinearLayout llNoise;

  @NonNull
  public final LinearLayout llPlayingCard;

  @NonNull
  public final LinearLayout llPresets;

  @NonNull
  public final LinearLayout llSpecial;

  @NonNull
  public final LinearLayout llWater;

  @NonNull
  public final SeekBar seekbarMasterVolume;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBinauralBtn;

  @NonNull
  public final TextView tvMixerEmpty;

  @NonNull
  public final TextView tvPlayingCount;

  @NonNull
  public final TextView tvPlayingStatus;

  @NonNull
  public final TextView tvPlayingTimerInline;

  @NonNull
  public final TextView tvStatNights;

  @NonNull
  public final TextView tvStatSession;

  @NonNull
  public final TextView tvStatSessions;

  @NonNull
  public final TextView tvStatTotal;

  @NonNull
  public final TextView tvTimerBtn;

  @NonNull
  public final TextView tvTimerRemaining;

  /**
   * Typed as plain View because that is the type bind asks for. Only View members are available on
   * it without a further cast.
   */
  @NonNull
  public final View vNightOverlay;

  @NonNull
  public final View vPlayingDot;

  /**
   * The lookup result is assigned to this app view type. A view of another class under
   * R.id.waveform_view therefore fails with ClassCastException inside bind.
   */
  @NonNull
  public final SleepWaveformView waveformView;

  /**
   * Private, so bind is the only way to create an instance. It copies the arguments to the fields
   * without checking them and depends on bind's null checks having already passed.
   */
  private ActivitySleepSoundscapeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnMySoundscapes, @NonNull TextView btnRandomMix,
      @NonNull TextView btnSaveMix, @NonNull TextView btnStopAll, @NonNull TextView btnVipOpen,
      @NonNull ImageView ivHelp, @NonNull ImageView ivNightMode,
      @NonNull LinearLayout layoutStatsCard, @NonNull LinearLayout layoutVipBanner,
      @NonNull LinearLayout llMixer, @NonNull LinearLayout llMySoundscapes,
      @NonNull LinearLayout llNature, @NonNull LinearLayout llNoise,
      @NonNull LinearLayout llPlayingCard, @NonNull LinearLayout llPresets,
      @NonNull LinearLayout llSpecial, @NonNull LinearLayout llWater,
      @NonNull SeekBar seekbarMasterVolume, @NonNull Toolbar toolbar,
      @NonNull TextView tvBinauralBtn, @NonNull TextView tvMixerEmpty,
      @NonNull TextView tvPlayingCount, @NonNull TextView tvPlayingStatus,
      @NonNull TextView tvPlayingTimerInline, @NonNull TextView tvStatNights,
      @NonNull TextView tvStatSession, @NonNull TextView tvStatSessions,
      @NonNull TextView tvStatTotal, @NonNull TextView tvTimerBtn,
      @NonNull TextView tvTimerRemaining, @NonNull View vNightOverlay, @NonNull View vPlayingDot,
      @NonNull SleepWaveformView waveformView) {
    this.rootView = rootView;
    this.btnMySoundscapes = btnMySoundscapes;
    this.btnRandomMix = btnRandomMix;
    this.btnSaveMix = btnSaveMix;
    this.btnStopAll = btnStopAll;
    this.btnVipOpen = btnVipOpen;
    this.ivHelp = ivHelp;
    this.ivNightMode = ivNightMode;
    this.layoutStatsCard = layoutStatsCard;
    this.layoutVipBanner = layoutVipBanner;
    this.llMixer = llMixer;
    this.llMySoundscapes = llMySoundscapes;
    this.llNature = llNature;
    this.llNoise = llNoise;
    this.llPlayingCard = llPlayingCard;
    this.llPresets = llPresets;
    this.llSpecial = llSpecial;
    this.llWater = llWater;
    this.seekbarMasterVolume = seekbarMasterVolume;
    this.toolbar = toolbar;
    this.tvBinauralBtn = tvBinauralBtn;
    this.tvMixerEmpty = tvMixerEmpty;
    this.tvPlayingCount = tvPlayingCount;
    this.tvPlayingStatus = tvPlayingStatus;
    this.tvPlayingTimerInline = tvPlayingTimerInline;
    this.tvStatNights = tvStatNights;
    this.tvStatSession = tvStatSession;
    this.tvStatSessions = tvStatSessions;
    this.tvStatTotal = tvStatTotal;
    this.tvTimerBtn = tvTimerBtn;
    this.tvTimerRemaining = tvTimerRemaining;
    this.vNightOverlay = vNightOverlay;
    this.vPlayingDot = vPlayingDot;
    this.waveformView = waveformView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent. The root's layout parameters are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static ActivitySleepSoundscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When parent is given, it supplies the layout parameters
   * during inflation, whether or not the view is attached.
   */
  @NonNull
  public static ActivitySleepSoundscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. That root is the view bind needs, and attaching is handled separately below.
    View root = inflater.inflate(R.layout.activity_sleep_soundscape, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException. The view is added before bind runs, so if bind throws, the view stays
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required IDs, including one inflated elsewhere; nothing
   * is inflated here. Calling it twice on the same tree yields two bindings that refer to the same
   * views.
   */
  @NonNull
  public static ActivitySleepSoundscapeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // The labelled block lets each failed lookup break straight to the throw after it, skipping
    // the return. id always holds the ID tried last. Example: if btn_random_mix is missing, the
    // first lookup succeeds, id becomes R.id.btn_random_mix, the null check breaks, and the
    // message ends with that resource's name.
    missingId: {
      id = R.id.btn_my_soundscapes;
      // findChildViewById returns null when no view with this ID is found under rootView. Its
      // generic result is cast to the declared local type, so a view with a matching ID but
      // another class throws ClassCastException instead of reaching the break.
      TextView btnMySoundscapes = ViewBindings.findChildViewById(rootView, id);
      if (btnMySoundscapes == null) {
        break missingId;
      }

      id = R.id.btn_random_mix;
      TextView btnRandomMix = ViewBindings.findChildViewById(rootView, id);
      if (btnRandomMix == null) {
        break missingId;
      }

      id = R.id.btn_save_mix;
      TextView btnSaveMix = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveMix == null) {
        break missingId;
      }

      id = R.id.btn_stop_all;
      TextView btnStopAll = ViewBindings.findChildViewById(rootView, id);
      if (btnStopAll == null) {
        break missingId;
      }

      id = R.id.btn_vip_open;
      TextView btnVipOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnVipOpen == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_night_mode;
      ImageView ivNightMode = ViewBindings.findChildViewById(rootView, id);
      if (ivNightMode == null) {
        break missingId;
      }

      id = R.id.layout_stats_card;
      LinearLayout layoutStatsCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatsCard == null) {
        break missingId;
      }

      id = R.id.layout_vip_banner;
      LinearLayout layoutVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipBanner == null) {
        break missingId;
      }

      id = R.id.ll_mixer;
      LinearLayout llMixer = ViewBindings.findChildViewById(rootView, id);
      if (llMixer == null) {
        break missingId;
      }

      id = R.id.ll_my_soundscapes;
      LinearLayout llMySoundscapes = ViewBindings.findChildViewById(rootView, id);
      if (llMySoundscapes == null) {
        break missingId;
      }

      id = R.id.ll_nature;
      LinearLayout llNature = ViewBindings.findChildViewById(rootView, id);
      if (llNature == null) {
        break missingId;
      }

      id = R.id.ll_noise;
      LinearLayout llNoise = ViewBindings.findChildViewById(rootView, id);
      if (llNoise == null) {
        break missingId;
      }

      id = R.id.ll_playing_card;
      LinearLayout llPlayingCard = ViewBindings.findChildViewById(rootView, id);
      if (llPlayingCard == null) {
        break missingId;
      }

      id = R.id.ll_presets;
      LinearLayout llPresets = ViewBindings.findChildViewById(rootView, id);
      if (llPresets == null) {
        break missingId;
      }

      id = R.id.ll_special;
      LinearLayout llSpecial = ViewBindings.findChildViewById(rootView, id);
      if (llSpecial == null) {
        break missingId;
      }

      id = R.id.ll_water;
      LinearLayout llWater = ViewBindings.findChildViewById(rootView, id);
      if (llWater == null) {
        break missingId;
      }

      id = R.id.seekbar_master_volume;
      SeekBar seekbarMasterVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarMasterVolume == null) {
        break missingId;
      }

      // The local is the AppCompat Toolbar. A platform android.widget.Toolbar under this ID is not
      // a subclass of it, so the assignment's cast would fail.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_binaural_btn;
      TextView tvBinauralBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBinauralBtn == null) {
        break missingId;
      }

      id = R.id.tv_mixer_empty;
      TextView tvMixerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvMixerEmpty == null) {
        break missingId;
      }

      id = R.id.tv_playing_count;
      TextView tvPlayingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingCount == null) {
        break missingId;
      }

      id = R.id.tv_playing_status;
      TextView tvPlayingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingStatus == null) {
        break missingId;
      }

      id = R.id.tv_playing_timer_inline;
      TextView tvPlayingTimerInline = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingTimerInline == null) {
        break missingId;
      }

      id = R.id.tv_stat_nights;
      TextView tvStatNights = ViewBindings.findChildViewById(rootView, id);
      if (tvStatNights == null) {
        break missingId;
      }

      id = R.id.tv_stat_session;
      TextView tvStatSession = ViewBindings.findChildViewById(rootView, id);
      if (tvStatSession == null) {
        break missingId;
      }

      id = R.id.tv_stat_sessions;
      TextView tvStatSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvStatSessions == null) {
        break missingId;
      }

      id = R.id.tv_stat_total;
      TextView tvStatTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStatTotal == null) {
        break missingId;
      }

      id = R.id.tv_timer_btn;
      TextView tvTimerBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerBtn == null) {
        break missingId;
      }

      id = R.id.tv_timer_remaining;
      TextView tvTimerRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerRemaining == null) {
        break missingId;
      }

      id = R.id.v_night_overlay;
      View vNightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vNightOverlay == null) {
        break missingId;
      }

      id = R.id.v_playing_dot;
      View vPlayingDot = ViewBindings.findChildViewById(rootView, id);
      if (vPlayingDot == null) {
        break missingId;
      }

      // This is the last lookup. Passing its check means all thirty-three descendants were found.
      id = R.id.waveform_view;
      SleepWaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens only after every descendant is found. A root of
      // another type therefore fails with ClassCastException, not with the missing-ID message.
      return new ActivitySleepSoundscapeBinding((CoordinatorLayout) rootView, btnMySoundscapes,
          btnRandomMix, btnSaveMix, btnStopAll, btnVipOpen, ivHelp, ivNightMode, layoutStatsCard,
          layoutVipBanner, llMixer, llMySoundscapes, llNature, llNoise, llPlayingCard, llPresets,
          llSpecial, llWater, seekbarMasterVolume, toolbar, tvBinauralBtn, tvMixerEmpty,
          tvPlayingCount, tvPlayingStatus, tvPlayingTimerInline, tvStatNights, tvStatSession,
          tvStatSessions, tvStatTotal, tvTimerBtn, tvTimerRemaining, vNightOverlay, vPlayingDot,
          waveformView);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the null lookup as a NullPointerException. No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
