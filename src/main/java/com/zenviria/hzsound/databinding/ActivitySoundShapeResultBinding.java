/*
 * Holds typed references to the views of the activity_sound_shape_result layout, whose root is a
 * FrameLayout. The inflate overloads build the tree and hand its root to bind. bind resolves nine
 * required children by id, in a fixed order, before it constructs the holder. The first absent id
 * ends the search with an exception. The fields stay fixed after construction, and getRoot exposes
 * the root.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.soundshape.view.AudioCurveView;
import com.zenviria.hzsound.ui.laboratory.soundshape.view.SoundShapeView;

public final class ActivitySoundShapeResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AudioCurveView audioCurveView;

  @NonNull
  public final ImageView btnBack;

  /**
   * btnRetry, btnSave and btnShare are LinearLayouts and btnBack is an ImageView, so each field
   * type must match the view class at that id; a different class makes bind throw a
   * ClassCastException at that lookup.
   */
  @NonNull
  public final LinearLayout btnRetry;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout btnShare;

  /**
   * Like audioCurveView, typed as an app view class, so only a SoundShapeView at resultShapeView
   * passes bind.
   */
  @NonNull
  public final SoundShapeView resultShapeView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTemplateName;

  private ActivitySoundShapeResultBinding(@NonNull FrameLayout rootView,
      @NonNull AudioCurveView audioCurveView, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnRetry, @NonNull LinearLayout btnSave,
      @NonNull LinearLayout btnShare, @NonNull SoundShapeView resultShapeView,
      @NonNull TextView tvDuration, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTemplateName) {
    this.rootView = rootView;
    this.audioCurveView = audioCurveView;
    this.btnBack = btnBack;
    this.btnRetry = btnRetry;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.resultShapeView = resultShapeView;
    this.tvDuration = tvDuration;
    this.tvSubtitle = tvSubtitle;
    this.tvTemplateName = tvTemplateName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundShapeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_* attributes on the root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundShapeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; parent
    // only supplies layout parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sound_shape_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundShapeResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks stop at the first absent view: with btnSave and tvTitle-style later ids both missing,
    // only btnSave, the earlier one, is reported.
    missingId: {
      // The ids in this layout are camelCase, so each resource name matches its field name
      // exactly.
      id = R.id.audioCurveView;
      AudioCurveView audioCurveView = ViewBindings.findChildViewById(rootView, id);
      if (audioCurveView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      LinearLayout btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnSave;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.resultShapeView;
      SoundShapeView resultShapeView = ViewBindings.findChildViewById(rootView, id);
      if (resultShapeView == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTemplateName;
      TextView tvTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateName == null) {
        break missingId;
      }

      // The root given to bind must be a FrameLayout, or this cast throws a ClassCastException.
      return new ActivitySoundShapeResultBinding((FrameLayout) rootView, audioCurveView, btnBack,
          btnRetry, btnSave, btnShare, resultShapeView, tvDuration, tvSubtitle, tvTemplateName);
    }
    // id still holds the failed lookup's value; for a missing tvDuration, the message ends with
    // id/tvDuration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
