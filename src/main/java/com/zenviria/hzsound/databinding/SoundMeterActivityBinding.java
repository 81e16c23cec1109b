/*
 * Wraps the sound_meter_activity layout so callers reach its fifteen views through typed final
 * fields instead of repeated lookups. Both inflate overloads end in bind, which looks up each
 * required view by ID beneath the root and passes them all to the private constructor in one step.
 * A binding therefore exists only when every view was found; otherwise bind throws before any
 * object is built. The fields are set once and never reassigned, so one instance stays tied to the
 * one view tree it was built from.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.SoundDiscView;

public final class SoundMeterActivityBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts whatever view it receives to LinearLayout, so a root of
   * another type fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUnlockVip;

  @NonNull
  public final LinearLayout chipContainer;

  @NonNull
  public final SoundDiscView mSoundDiscView;

  @NonNull
  public final LinearLayout noiseLevelCard;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLevelDesc;

  @NonNull
  public final TextView tvLevelScene;

  @NonNull
  public final TextView tvLevelTitle;

  @NonNull
  public final TextView tvStatAvg;

  @NonNull
  public final TextView tvStatDuration;

  @NonNull
  public final TextView tvStatMax;

  @NonNull
  public final TextView tvStatMin;

  @NonNull
  public final View viewLevelDot;

  @NonNull
  public final LinearLayout vipLockCard;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, which has already rejected every null view; the
   * constructor just stores the references.
   */
  private SoundMeterActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnUnlockVip, @NonNull LinearLayout chipContainer,
      @NonNull SoundDiscView mSoundDiscView, @NonNull LinearLayout noiseLevelCard,
      @NonNull Toolbar toolbar, @NonNull TextView tvLevelDesc, @NonNull TextView tvLevelScene,
      @NonNull TextView tvLevelTitle, @NonNull TextView tvStatAvg,
      @NonNull TextView tvStatDuration, @NonNull TextView tvStatMax, @NonNull TextView tvStatMin,
      @NonNull View viewLevelDot, @NonNull LinearLayout vipLockCard, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnUnlockVip = btnUnlockVip;
    this.chipContainer = chipContainer;
    this.mSoundDiscView = mSoundDiscView;
    this.noiseLevelCard = noiseLevelCard;
    this.toolbar = toolbar;
    this.tvLevelDesc = tvLevelDesc;
    this.tvLevelScene = tvLevelScene;
    this.tvLevelTitle = tvLevelTitle;
    this.tvStatAvg = tvStatAvg;
    this.tvStatDuration = tvStatDuration;
    this.tvStatMax = tvStatMax;
    this.tvStatMin = tvStatMin;
    this.viewLevelDot = viewLevelDot;
    this.vipLockCard = vipLockCard;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static SoundMeterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundMeterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false even when attaching, so root is the layout's own LinearLayout
    // rather than the parent; a non-null parent only supplies layout params, and attaching happens
    // explicitly below.
    View root = inflater.inflate(R.layout.sound_meter_activity, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundMeterActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before the lookup, so a break leaves id holding the view that
    // was not found, and the checks stop at the first absence. Example: if tv_stat_max were
    // absent, the ten earlier lookups succeed, id equals R.id.tv_stat_max at the break, and the
    // exception names that ID.
    missingId: {
      id = R.id.btn_unlock_vip;
      // findChildViewById searches only beneath rootView, not rootView itself, and returns null
      // instead of throwing when no view carries the ID.
      TextView btnUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockVip == null) {
        break missingId;
      }

      id = R.id.chip_container;
      LinearLayout chipContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipContainer == null) {
        break missingId;
      }

      id = R.id.mSoundDiscView;
      SoundDiscView mSoundDiscView = ViewBindings.findChildViewById(rootView, id);
      if (mSoundDiscView == null) {
        break missingId;
      }

      id = R.id.noise_level_card;
      LinearLayout noiseLevelCard = ViewBindings.findChildViewById(rootView, id);
      if (noiseLevelCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_level_desc;
      TextView tvLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelDesc == null) {
        break missingId;
      }

      id = R.id.tv_level_scene;
      TextView tvLevelScene = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelScene == null) {
        break missingId;
      }

      id = R.id.tv_level_title;
      TextView tvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      id = R.id.tv_stat_avg;
      TextView tvStatAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvStatAvg == null) {
        break missingId;
      }

      id = R.id.tv_stat_duration;
      TextView tvStatDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvStatDuration == null) {
        break missingId;
      }

      id = R.id.tv_stat_max;
      TextView tvStatMax = ViewBindings.findChildViewById(rootView, id);
      if (tvStatMax == null) {
        break missingId;
      }

      id = R.id.tv_stat_min;
      TextView tvStatMin = ViewBindings.findChildViewById(rootView, id);
      if (tvStatMin == null) {
        break missingId;
      }

      id = R.id.view_level_dot;
      View viewLevelDot = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelDot == null) {
        break missingId;
      }

      id = R.id.vip_lock_card;
      LinearLayout vipLockCard = ViewBindings.findChildViewById(rootView, id);
      if (vipLockCard == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the argument order must match the
      // constructor's parameter order.
      return new SoundMeterActivityBinding((LinearLayout) rootView, btnUnlockVip, chipContainer,
          mSoundDiscView, noiseLevelCard, toolbar, tvLevelDesc, tvLevelScene, tvLevelTitle,
          tvStatAvg, tvStatDuration, tvStatMax, tvStatMin, viewLevelDot, vipLockCard, webview);
    }
    // Turns the numeric ID into its resource name, so the message shows a name such as
    // "com.zenviria.hzsound:id/webview" instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
