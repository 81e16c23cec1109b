/*
 * Binds the dialog_feedback_challenge_select layout: a root LinearLayout, a close TextView and
 * four level TextViews. Both inflate overloads end in bind. bind finds the five children in a
 * fixed order and throws on the first absent one, so a returned binding has all five.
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

public final class DialogFeedbackChallengeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCloseSelect;

  /**
   * The level fields and constructor arguments run Easy, Extreme, Hard, Normal, which is
   * alphabetical order. Code that maps them to a difficulty scale cannot rely on field order.
   */
  @NonNull
  public final TextView btnLevelEasy;

  @NonNull
  public final TextView btnLevelExtreme;

  @NonNull
  public final TextView btnLevelHard;

  @NonNull
  public final TextView btnLevelNormal;

  /**
   * Reachable only from bind, which passes views in the same order as the fields.
   */
  private DialogFeedbackChallengeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCloseSelect, @NonNull TextView btnLevelEasy,
      @NonNull TextView btnLevelExtreme, @NonNull TextView btnLevelHard,
      @NonNull TextView btnLevelNormal) {
    this.rootView = rootView;
    this.btnCloseSelect = btnCloseSelect;
    this.btnLevelEasy = btnLevelEasy;
    this.btnLevelExtreme = btnLevelExtreme;
    this.btnLevelHard = btnLevelHard;
    this.btnLevelNormal = btnLevelNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackChallengeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackChallengeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView when attachToParent is true. A null parent is
    // allowed only when it is false.
    View root = inflater.inflate(R.layout.dialog_feedback_challenge_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackChallengeSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btn_close_select, easy, extreme, hard, normal. If btn_level_hard is missing, the
    // message names btn_level_hard and btn_level_normal is not searched.
    missingId: {
      id = R.id.btn_close_select;
      TextView btnCloseSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSelect == null) {
        break missingId;
      }

      id = R.id.btn_level_easy;
      TextView btnLevelEasy = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelEasy == null) {
        break missingId;
      }

      id = R.id.btn_level_extreme;
      TextView btnLevelExtreme = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelExtreme == null) {
        break missingId;
      }

      id = R.id.btn_level_hard;
      TextView btnLevelHard = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelHard == null) {
        break missingId;
      }

      id = R.id.btn_level_normal;
      TextView btnLevelNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelNormal == null) {
        break missingId;
      }

      return new DialogFeedbackChallengeSelectBinding((LinearLayout) rootView, btnCloseSelect,
          btnLevelEasy, btnLevelExtreme, btnLevelHard, btnLevelNormal);
    }
    // Converts the held ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
