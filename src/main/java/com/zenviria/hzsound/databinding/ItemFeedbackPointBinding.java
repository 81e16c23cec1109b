/*
 * Gives typed access to the item_feedback_point layout: a LinearLayout root, five TextViews for
 * duration, frequency, intensity, risk level and a suggestion, and a plain View used as a risk
 * indicator. The inflate overloads inflate item_feedback_point and pass the result to bind. bind
 * searches for the six ids in order and creates the binding only after every one is found. A
 * missing id aborts with a NullPointerException carrying that id's resource name.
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

public final class ItemFeedbackPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvIntensity;

  @NonNull
  public final TextView tvRiskLevel;

  @NonNull
  public final TextView tvSuggestion;

  /**
   * Typed as plain View, so any view class with this id passes the lookup. Callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View vRiskIndicator;

  private ItemFeedbackPointBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDuration,
      @NonNull TextView tvFrequency, @NonNull TextView tvIntensity, @NonNull TextView tvRiskLevel,
      @NonNull TextView tvSuggestion, @NonNull View vRiskIndicator) {
    this.rootView = rootView;
    this.tvDuration = tvDuration;
    this.tvFrequency = tvFrequency;
    this.tvIntensity = tvIntensity;
    this.tvRiskLevel = tvRiskLevel;
    this.tvSuggestion = tvSuggestion;
    this.vRiskIndicator = vRiskIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but never lets the inflater attach. The explicit
    // addView below runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackPointBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The checks run tv_duration, tv_frequency, tv_intensity, tv_risk_level, tv_suggestion,
    // v_risk_indicator. For example, a layout missing only tv_risk_level fails at the fourth
    // check, and the last two ids are never searched.
    missingId: {
      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tv_intensity;
      TextView tvIntensity = ViewBindings.findChildViewById(rootView, id);
      if (tvIntensity == null) {
        break missingId;
      }

      id = R.id.tv_risk_level;
      TextView tvRiskLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskLevel == null) {
        break missingId;
      }

      id = R.id.tv_suggestion;
      TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion == null) {
        break missingId;
      }

      id = R.id.v_risk_indicator;
      View vRiskIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vRiskIndicator == null) {
        break missingId;
      }

      // Five arguments share the TextView type, so their order must match the constructor's. A
      // swap would compile and silently bind the wrong views.
      return new ItemFeedbackPointBinding((LinearLayout) rootView, tvDuration, tvFrequency,
          tvIntensity, tvRiskLevel, tvSuggestion, vRiskIndicator);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
