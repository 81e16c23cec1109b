/*
 * Wraps the activity_breathing_guide layout so callers reach each of its views through a typed
 * final field instead of repeated findViewById calls. Both inflate overloads turn the layout
 * resource into a view tree and hand it to bind. bind looks up every required child by id and
 * throws a NullPointerException naming the first id it cannot find; only when all lookups succeed
 * does it call the private constructor. An instance therefore exists only when every field refers
 * to a real view, and getRoot returns the top LinearLayout for setContentView or a parent.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.breathing.BreathingPathView;

public final class ActivityBreathingGuideBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field, assigned once in the constructor and never null, because bind returns
   * an instance only after this lookup has succeeded.
   */
  @NonNull
  public final BreathingPathView breathingPathView;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ImageView btnReset;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final LinearLayout cardAmbient;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llModeChips;

  @NonNull
  public final SeekBar seekAmbientVolume;

  @NonNull
  public final Spinner spinnerAmbient;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvCycleCount;

  @NonNull
  public final TextView tvElapsedTime;

  @NonNull
  public final TextView tvGuideText;

  @NonNull
  public final TextView tvModeTag;

  @NonNull
  public final TextView tvPhaseHint;

  @NonNull
  public final TextView tvPhaseLabel;

  @NonNull
  public final TextView tvStats;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private so that bind is the only path to an instance; it stores its arguments without checks,
   * relying on bind to have rejected null lookups first.
   */
  private ActivityBreathingGuideBinding(@NonNull LinearLayout rootView,
      @NonNull BreathingPathView breathingPathView, @NonNull ImageView btnHelp,
      @NonNull ImageView btnPlayPause, @NonNull ImageView btnReset, @NonNull ImageView btnSettings,
      @NonNull LinearLayout cardAmbient, @NonNull ImageView ivBack,
      @NonNull LinearLayout llModeChips, @NonNull SeekBar seekAmbientVolume,
      @NonNull Spinner spinnerAmbient, @NonNull TextView tvCountdown, @NonNull TextView tvCycleCount,
      @NonNull TextView tvElapsedTime, @NonNull TextView tvGuideText, @NonNull TextView tvModeTag,
      @NonNull TextView tvPhaseHint, @NonNull TextView tvPhaseLabel, @NonNull TextView tvStats,
      @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.breathingPathView = breathingPathView;
    this.btnHelp = btnHelp;
    this.btnPlayPause = btnPlayPause;
    this.btnReset = btnReset;
    this.btnSettings = btnSettings;
    this.cardAmbient = cardAmbient;
    this.ivBack = ivBack;
    this.llModeChips = llModeChips;
    this.seekAmbientVolume = seekAmbientVolume;
    this.spinnerAmbient = spinnerAmbient;
    this.tvCountdown = tvCountdown;
    this.tvCycleCount = tvCycleCount;
    this.tvElapsedTime = tvElapsedTime;
    this.tvGuideText = tvGuideText;
    this.tvModeTag = tvModeTag;
    this.tvPhaseHint = tvPhaseHint;
    this.tvPhaseLabel = tvPhaseLabel;
    this.tvStats = tvStats;
    this.tvTotalTime = tvTotalTime;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root gets no layout params from a parent and the
   * caller must place it on screen, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityBreathingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityBreathingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root itself
    // rather than the parent; parent is still passed so the inflater can build layout params
    // suited to it.
    View root = inflater.inflate(R.layout.activity_breathing_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreathingGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call; id always
    // holds the resource id most recently tried, so after a break it names the view that was
    // missing.
    missingId: {
      id = R.id.breathing_path_view;
      // Lookups run in field declaration order and stop at the first null; for example, if
      // breathing_path_view exists but btn_help does not, id is R.id.btn_help when the block is
      // left and no later ids are searched.
      BreathingPathView breathingPathView = ViewBindings.findChildViewById(rootView, id);
      if (breathingPathView == null) {
        break missingId;
      }

      id = R.id.btn_help;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      ImageView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.card_ambient;
      LinearLayout cardAmbient = ViewBindings.findChildViewById(rootView, id);
      if (cardAmbient == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_mode_chips;
      LinearLayout llModeChips = ViewBindings.findChildViewById(rootView, id);
      if (llModeChips == null) {
        break missingId;
      }

      id = R.id.seek_ambient_volume;
      SeekBar seekAmbientVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekAmbientVolume == null) {
        break missingId;
      }

      id = R.id.spinner_ambient;
      Spinner spinnerAmbient = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAmbient == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_cycle_count;
      TextView tvCycleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleCount == null) {
        break missingId;
      }

      id = R.id.tv_elapsed_time;
      TextView tvElapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvElapsedTime == null) {
        break missingId;
      }

      id = R.id.tv_guide_text;
      TextView tvGuideText = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideText == null) {
        break missingId;
      }

      id = R.id.tv_mode_tag;
      TextView tvModeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTag == null) {
        break missingId;
      }

      id = R.id.tv_phase_hint;
      TextView tvPhaseHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPhaseHint == null) {
        break missingId;
      }

      id = R.id.tv_phase_label;
      TextView tvPhaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhaseLabel == null) {
        break missingId;
      }

      id = R.id.tv_stats;
      TextView tvStats = ViewBindings.findChildViewById(rootView, id);
      if (tvStats == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reached only when all lookups returned a view; the cast still throws ClassCastException if
      // the view passed to bind is not a LinearLayout.
      return new ActivityBreathingGuideBinding((LinearLayout) rootView, breathingPathView, btnHelp,
          btnPlayPause, btnReset, btnSettings, cardAmbient, ivBack, llModeChips, seekAmbientVolume,
          spinnerAmbient, tvCountdown, tvCycleCount, tvElapsedTime, tvGuideText, tvModeTag,
          tvPhaseHint, tvPhaseLabel, tvStats, tvTotalTime);
    }
    // Converts the numeric id into its full resource name in package:type/entry form, so the
    // exception message identifies the missing element in the layout rather than an opaque
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
