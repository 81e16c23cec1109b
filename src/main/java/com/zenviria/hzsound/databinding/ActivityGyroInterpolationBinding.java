/*
 * Gives typed access to the views of the gyro interpolation layout, whose root must be a
 * LinearLayout. The inflate overloads build the view tree and pass it to bind. bind looks up
 * twenty-five child views by id in a fixed order and hands them to the private constructor.
 * Because only bind calls that constructor, an instance exists only when every lookup succeeded.
 * The first id that is not found stops the search and is named in a NullPointerException. An
 * instance holds nothing but these final view references.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.demo.gyro.GyroWaveformView;

public final class ActivityGyroInterpolationBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reachable only through getRoot, which returns it
   * typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three axis views are looked up in X, Y, Z order, so a layout missing several of them
   * reports btnAxisX first.
   */
  @NonNull
  public final TextView btnAxisX;

  @NonNull
  public final TextView btnAxisY;

  @NonNull
  public final TextView btnAxisZ;

  @NonNull
  public final TextView btnFreeze;

  @NonNull
  public final TextView btnOverlay;

  @NonNull
  public final TextView btnReset;

  /**
   * Typed as ImageView, so the layout must put an ImageView or a subclass under this id; any other
   * class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ImageView btnStartStop;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout layoutOverlayWave;

  @NonNull
  public final LinearLayout layoutSplitWave;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInterpolatedCount;

  @NonNull
  public final TextView tvInterpolatedRate;

  @NonNull
  public final TextView tvOriginalCount;

  @NonNull
  public final TextView tvOriginalRate;

  @NonNull
  public final TextView tvOverlayCount;

  @NonNull
  public final TextView tvPeakX;

  @NonNull
  public final TextView tvPeakY;

  @NonNull
  public final TextView tvPeakZ;

  @NonNull
  public final TextView tvSensorStatus;

  @NonNull
  public final TextView tvStatus;

  /**
   * The three waveform fields must be GyroWaveformView instances in the layout, because the
   * generic lookup in bind is checked only by the cast at assignment.
   */
  @NonNull
  public final GyroWaveformView waveInterpolated;

  @NonNull
  public final GyroWaveformView waveOriginal;

  @NonNull
  public final GyroWaveformView waveOverlay;

  /**
   * Private, so each parameter has already passed a null check in bind. The order must match the
   * call at the end of bind: many parameters share a type, so swapping two would compile and
   * silently bind the wrong view.
   */
  private ActivityGyroInterpolationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAxisX, @NonNull TextView btnAxisY, @NonNull TextView btnAxisZ,
      @NonNull TextView btnFreeze, @NonNull TextView btnOverlay, @NonNull TextView btnReset,
      @NonNull ImageView btnStartStop, @NonNull ImageView ivExport, @NonNull ImageView ivHelp,
      @NonNull LinearLayout layoutOverlayWave, @NonNull LinearLayout layoutSplitWave,
      @NonNull Toolbar toolbar, @NonNull TextView tvInterpolatedCount,
      @NonNull TextView tvInterpolatedRate, @NonNull TextView tvOriginalCount,
      @NonNull TextView tvOriginalRate, @NonNull TextView tvOverlayCount, @NonNull TextView tvPeakX,
      @NonNull TextView tvPeakY, @NonNull TextView tvPeakZ, @NonNull TextView tvSensorStatus,
      @NonNull TextView tvStatus, @NonNull GyroWaveformView waveInterpolated,
      @NonNull GyroWaveformView waveOriginal, @NonNull GyroWaveformView waveOverlay) {
    this.rootView = rootView;
    this.btnAxisX = btnAxisX;
    this.btnAxisY = btnAxisY;
    this.btnAxisZ = btnAxisZ;
    this.btnFreeze = btnFreeze;
    this.btnOverlay = btnOverlay;
    this.btnReset = btnReset;
    this.btnStartStop = btnStartStop;
    this.ivExport = ivExport;
    this.ivHelp = ivHelp;
    this.layoutOverlayWave = layoutOverlayWave;
    this.layoutSplitWave = layoutSplitWave;
    this.toolbar = toolbar;
    this.tvInterpolatedCount = tvInterpolatedCount;
    this.tvInterpolatedRate = tvInterpolatedRate;
    this.tvOriginalCount = tvOriginalCount;
    this.tvOriginalRate = tvOriginalRate;
    this.tvOverlayCount = tvOverlayCount;
    this.tvPeakX = tvPeakX;
    this.tvPeakY = tvPeakY;
    this.tvPeakZ = tvPeakZ;
    this.tvSensorStatus = tvSensorStatus;
    this.tvStatus = tvStatus;
    this.waveInterpolated = waveInterpolated;
    this.waveOriginal = waveOriginal;
    this.waveOverlay = waveOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object that bind received and cast, not a new view.
    return rootView;
  }

  @NonNull
  public static ActivityGyroInterpolationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build LayoutParams for the
    // root's layout attributes until the root is attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGyroInterpolationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false. The parent is used only so the inflater can create matching
    // LayoutParams, and the attachment is done by hand below.
    View root = inflater.inflate(R.layout.activity_gyro_interpolation, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing the root may already sit inside parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityGyroInterpolationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null lookup leaves the labeled block with break and falls through to the exception code.
    // Only the success path returns from inside the block.
    missingId: {
      id = R.id.btnAxisX;
      TextView btnAxisX = ViewBindings.findChildViewById(rootView, id);
      if (btnAxisX == null) {
        break missingId;
      }

      id = R.id.btnAxisY;
      TextView btnAxisY = ViewBindings.findChildViewById(rootView, id);
      if (btnAxisY == null) {
        break missingId;
      }

      id = R.id.btnAxisZ;
      TextView btnAxisZ = ViewBindings.findChildViewById(rootView, id);
      if (btnAxisZ == null) {
        break missingId;
      }

      id = R.id.btnFreeze;
      TextView btnFreeze = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeze == null) {
        break missingId;
      }

      id = R.id.btnOverlay;
      TextView btnOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlay == null) {
        break missingId;
      }

      id = R.id.btnReset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnStartStop;
      ImageView btnStartStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStop == null) {
        break missingId;
      }

      id = R.id.ivExport;
      ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.layoutOverlayWave;
      LinearLayout layoutOverlayWave = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlayWave == null) {
        break missingId;
      }

      id = R.id.layoutSplitWave;
      LinearLayout layoutSplitWave = ViewBindings.findChildViewById(rootView, id);
      if (layoutSplitWave == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvInterpolatedCount;
      TextView tvInterpolatedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInterpolatedCount == null) {
        break missingId;
      }

      id = R.id.tvInterpolatedRate;
      TextView tvInterpolatedRate = ViewBindings.findChildViewById(rootView, id);
      if (tvInterpolatedRate == null) {
        break missingId;
      }

      id = R.id.tvOriginalCount;
      TextView tvOriginalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalCount == null) {
        break missingId;
      }

      id = R.id.tvOriginalRate;
      TextView tvOriginalRate = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalRate == null) {
        break missingId;
      }

      id = R.id.tvOverlayCount;
      TextView tvOverlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlayCount == null) {
        break missingId;
      }

      id = R.id.tvPeakX;
      TextView tvPeakX = ViewBindings.findChildViewById(rootView, id);
      if (tvPeakX == null) {
        break missingId;
      }

      id = R.id.tvPeakY;
      TextView tvPeakY = ViewBindings.findChildViewById(rootView, id);
      if (tvPeakY == null) {
        break missingId;
      }

      id = R.id.tvPeakZ;
      TextView tvPeakZ = ViewBindings.findChildViewById(rootView, id);
      if (tvPeakZ == null) {
        break missingId;
      }

      id = R.id.tvSensorStatus;
      TextView tvSensorStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.waveInterpolated;
      GyroWaveformView waveInterpolated = ViewBindings.findChildViewById(rootView, id);
      if (waveInterpolated == null) {
        break missingId;
      }

      id = R.id.waveOriginal;
      GyroWaveformView waveOriginal = ViewBindings.findChildViewById(rootView, id);
      if (waveOriginal == null) {
        break missingId;
      }

      id = R.id.waveOverlay;
      GyroWaveformView waveOverlay = ViewBindings.findChildViewById(rootView, id);
      if (waveOverlay == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another class passes all twenty-five lookups and
      // only then throws ClassCastException.
      return new ActivityGyroInterpolationBinding((LinearLayout) rootView, btnAxisX, btnAxisY,
          btnAxisZ, btnFreeze, btnOverlay, btnReset, btnStartStop, ivExport, ivHelp,
          layoutOverlayWave, layoutSplitWave, toolbar, tvInterpolatedCount, tvInterpolatedRate,
          tvOriginalCount, tvOriginalRate, tvOverlayCount, tvPeakX, tvPeakY, tvPeakZ,
          tvSensorStatus, tvStatus, waveInterpolated, waveOriginal, waveOverlay);
    }
    // id still holds the value of the failed lookup. For example, if only waveOverlay is absent,
    // the twenty-four earlier lookups pass, id is R.id.waveOverlay, and the message ends with its
    // full name in package:id/waveOverlay form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
