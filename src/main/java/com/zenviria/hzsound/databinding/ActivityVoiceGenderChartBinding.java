/*
 * Binds the activity_voice_gender_chart layout's LinearLayout root and two children,
 * btnStartTraining and ivBack, into typed fields. inflate builds the tree and passes it to bind.
 * bind checks btn_start_training, then iv_back, and throws a NullPointerException naming the first
 * one absent; a binding is built only when both are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityVoiceGenderChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so R.id.btn_start_training must inflate as a TextView or a subclass of
   * it, such as Button.
   */
  @NonNull
  public final TextView btnStartTraining;

  @NonNull
  public final ImageView ivBack;

  private ActivityVoiceGenderChartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnStartTraining, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.btnStartTraining = btnStartTraining;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceGenderChartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment: the root gets no container layout params, and the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceGenderChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than parent; parent only
    // supplies layout params before the manual attach.
    View root = inflater.inflate(R.layout.activity_voice_gender_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceGenderChartBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_start_training;
      TextView btnStartTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTraining == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout, even
      // when both children were found.
      return new ActivityVoiceGenderChartBinding((LinearLayout) rootView, btnStartTraining, ivBack);
    }
    // For a missing iv_back, the message ends with a full name such as
    // com.zenviria.hzsound:id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
