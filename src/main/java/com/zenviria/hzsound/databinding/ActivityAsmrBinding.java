/*
 * Binds the activity_asmr layout: twelve child views under a LinearLayout root are found once and
 * kept as final fields. Callers inflate through either inflate overload or attach to an existing
 * view tree through bind. In both cases bind checks every ID before the private constructor runs,
 * so either a complete instance is returned or an exception is thrown.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityAsmrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStopAll;

  @NonNull
  public final TextView btnTimer;

  @NonNull
  public final GridLayout gridSounds;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout llIntensity;

  @NonNull
  public final LinearLayout llPresets;

  @NonNull
  public final LinearLayout llSpatial;

  @NonNull
  public final LinearLayout llTracks;

  /**
   * Handed back exactly as it was inflated; the binding sets no range or initial progress. Values
   * come from the layout or from the caller.
   */
  @NonNull
  public final SeekBar seekbarMasterVolume;

  /**
   * Typed as the AppCompat Toolbar, not a plain View, so callers can call Toolbar methods on it
   * without a cast. If the layout declares some other widget class under this ID, bind throws
   * ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHeadphoneBanner;

  @NonNull
  public final TextView tvTimerStatus;

  private ActivityAsmrBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStopAll,
      @NonNull TextView btnTimer, @NonNull GridLayout gridSounds, @NonNull ImageView ivHelp,
      @NonNull LinearLayout llIntensity, @NonNull LinearLayout llPresets,
      @NonNull LinearLayout llSpatial, @NonNull LinearLayout llTracks,
      @NonNull SeekBar seekbarMasterVolume, @NonNull Toolbar toolbar,
      @NonNull TextView tvHeadphoneBanner, @NonNull TextView tvTimerStatus) {
    this.rootView = rootView;
    this.btnStopAll = btnStopAll;
    this.btnTimer = btnTimer;
    this.gridSounds = gridSounds;
    this.ivHelp = ivHelp;
    this.llIntensity = llIntensity;
    this.llPresets = llPresets;
    this.llSpatial = llSpatial;
    this.llTracks = llTracks;
    this.seekbarMasterVolume = seekbarMasterVolume;
    this.toolbar = toolbar;
    this.tvHeadphoneBanner = tvHeadphoneBanner;
    this.tvTimerStatus = tvTimerStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAsmrBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflater has no container to resolve the root's layout_ attributes
    // against. The caller attaches the result, usually through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAsmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attaching happens only through the explicit addView
    // below, so the same code serves both a detached and an attached result. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_asmr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAsmrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the last lookup tried. If a lookup returns null, the break jumps
    // to the error path with that ID. The order of the checks below therefore decides which view
    // is reported when more than one is missing.
    missingId: {
      id = R.id.btn_stop_all;
      TextView btnStopAll = ViewBindings.findChildViewById(rootView, id);
      if (btnStopAll == null) {
        break missingId;
      }

      id = R.id.btn_timer;
      TextView btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.grid_sounds;
      // The generic find is cast to GridLayout when it is assigned here, so a grid_sounds element
      // of another class throws ClassCastException rather than returning null.
      GridLayout gridSounds = ViewBindings.findChildViewById(rootView, id);
      if (gridSounds == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ll_intensity;
      LinearLayout llIntensity = ViewBindings.findChildViewById(rootView, id);
      if (llIntensity == null) {
        break missingId;
      }

      id = R.id.ll_presets;
      LinearLayout llPresets = ViewBindings.findChildViewById(rootView, id);
      if (llPresets == null) {
        break missingId;
      }

      id = R.id.ll_spatial;
      LinearLayout llSpatial = ViewBindings.findChildViewById(rootView, id);
      if (llSpatial == null) {
        break missingId;
      }

      id = R.id.ll_tracks;
      LinearLayout llTracks = ViewBindings.findChildViewById(rootView, id);
      if (llTracks == null) {
        break missingId;
      }

      id = R.id.seekbar_master_volume;
      SeekBar seekbarMasterVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarMasterVolume == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_headphone_banner;
      TextView tvHeadphoneBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadphoneBanner == null) {
        break missingId;
      }

      id = R.id.tv_timer_status;
      TextView tvTimerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerStatus == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root is cast to LinearLayout, so a
      // layout whose top element is another type fails here.
      return new ActivityAsmrBinding((LinearLayout) rootView, btnStopAll, btnTimer, gridSounds,
          ivHelp, llIntensity, llPresets, llSpatial, llTracks, seekbarMasterVolume, toolbar,
          tvHeadphoneBanner, tvTimerStatus);
    }
    // Looks up the readable name of the ID that failed so the exception message names that view,
    // for example com.zenviria.hzsound:id/ll_spatial.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
