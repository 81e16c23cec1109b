/*
 * Gives typed, non-null references to the root LinearLayout and fourteen child views of the
 * activity_sound_to_shape layout, so callers need no lookups or casts of their own. Either inflate
 * overload loads the layout and hands its root to bind, which finds each child by id and passes
 * them all to the private constructor; bind can also be called directly on a view inflated
 * elsewhere. Every field is final and set once, so a built binding never changes. A layout that
 * lacks any expected id, or whose root is not a LinearLayout, makes bind throw instead of
 * returning a partial binding.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.soundshape.view.SoundShapeView;

public final class ActivitySoundToShapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnStartPause;

  @NonNull
  public final FrameLayout btnStop;

  @NonNull
  public final ImageView ivStartPause;

  /**
   * Typed as the app's custom view, so the assignment in bind throws ClassCastException if the
   * view under this id is of another class.
   */
  @NonNull
  public final SoundShapeView soundShapeView;

  @NonNull
  public final HorizontalScrollView templateScrollView;

  @NonNull
  public final LinearLayout templateStrip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMicStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVipBadge;

  @NonNull
  public final TextView tvVolumePct;

  /**
   * Declared as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View volumeFill;

  @NonNull
  public final FrameLayout volumeTrack;

  /**
   * Private, so bind is the only way to build an instance, and it passes each argument only after
   * checking it for null.
   */
  private ActivitySoundToShapeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnStartPause, @NonNull FrameLayout btnStop,
      @NonNull ImageView ivStartPause, @NonNull SoundShapeView soundShapeView,
      @NonNull HorizontalScrollView templateScrollView, @NonNull LinearLayout templateStrip,
      @NonNull Toolbar toolbar, @NonNull TextView tvDuration, @NonNull TextView tvMicStatus,
      @NonNull TextView tvStatus, @NonNull TextView tvVipBadge, @NonNull TextView tvVolumePct,
      @NonNull View volumeFill, @NonNull FrameLayout volumeTrack) {
    this.rootView = rootView;
    this.btnStartPause = btnStartPause;
    this.btnStop = btnStop;
    this.ivStartPause = ivStartPause;
    this.soundShapeView = soundShapeView;
    this.templateScrollView = templateScrollView;
    this.templateStrip = templateStrip;
    this.toolbar = toolbar;
    this.tvDuration = tvDuration;
    this.tvMicStatus = tvMicStatus;
    this.tvStatus = tvStatus;
    this.tvVipBadge = tvVipBadge;
    this.tvVolumePct = tvVolumePct;
    this.volumeFill = volumeFill;
    this.volumeTrack = volumeTrack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant return type narrows ViewBinding's View to LinearLayout, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivitySoundToShapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root params are not resolved against any container and the
    // result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundToShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because with true LayoutInflater
    // returns the parent instead of the layout's root, and bind would then search and cast the
    // wrong view; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_sound_to_shape, parent, false);
    // Attaching is done by hand after inflating; parent must be non-null whenever attachToParent
    // is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundToShapeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // Lookups run in field order, so if both btnStop and tvStatus are absent the error names
    // btnStop, the first one checked.
    missingId: {
      id = R.id.btnStartPause;
      FrameLayout btnStartPause = ViewBindings.findChildViewById(rootView, id);
      if (btnStartPause == null) {
        break missingId;
      }

      id = R.id.btnStop;
      FrameLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.ivStartPause;
      ImageView ivStartPause = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPause == null) {
        break missingId;
      }

      id = R.id.soundShapeView;
      SoundShapeView soundShapeView = ViewBindings.findChildViewById(rootView, id);
      if (soundShapeView == null) {
        break missingId;
      }

      id = R.id.templateScrollView;
      HorizontalScrollView templateScrollView = ViewBindings.findChildViewById(rootView, id);
      if (templateScrollView == null) {
        break missingId;
      }

      id = R.id.templateStrip;
      LinearLayout templateStrip = ViewBindings.findChildViewById(rootView, id);
      if (templateStrip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMicStatus;
      TextView tvMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMicStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvVipBadge;
      TextView tvVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBadge == null) {
        break missingId;
      }

      id = R.id.tvVolumePct;
      TextView tvVolumePct = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumePct == null) {
        break missingId;
      }

      id = R.id.volumeFill;
      View volumeFill = ViewBindings.findChildViewById(rootView, id);
      if (volumeFill == null) {
        break missingId;
      }

      id = R.id.volumeTrack;
      FrameLayout volumeTrack = ViewBindings.findChildViewById(rootView, id);
      if (volumeTrack == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast needs the layout's root to
      // be a LinearLayout.
      return new ActivitySoundToShapeBinding((LinearLayout) rootView, btnStartPause, btnStop,
          ivStartPause, soundShapeView, templateScrollView, templateStrip, toolbar, tvDuration,
          tvMicStatus, tvStatus, tvVipBadge, tvVolumePct, volumeFill, volumeTrack);
    }
    // getResourceName turns the integer id into its resource name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
