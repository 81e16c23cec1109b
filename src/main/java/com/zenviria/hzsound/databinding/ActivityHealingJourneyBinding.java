/*
 * Binds the healing journey layout to typed fields. inflate builds the tree and hands it to bind,
 * which looks up two children by id. layout_2 is not looked up at all: it is the root LinearLayout
 * itself. A missing id ends in a NullPointerException that names the id.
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

public final class ActivityHealingJourneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under iv_back must be a TextView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final LinearLayout llJourneyList;

  /**
   * bind passes the same object as rootView and layout_2, so both fields refer to the root.
   */
  private ActivityHealingJourneyBinding(@NonNull LinearLayout rootView, @NonNull TextView ivBack,
      @NonNull LinearLayout layout_2, @NonNull LinearLayout llJourneyList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layout_2 = layout_2;
    this.llJourneyList = llJourneyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealingJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealingJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. When attachToParent is true, parent must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.activity_healing_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealingJourneyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // This step has no lookup and sets no id, so it cannot reach the exception. A root of
      // another class fails this cast before ll_journey_list is searched.
      LinearLayout layout2 = (LinearLayout) rootView;

      id = R.id.ll_journey_list;
      LinearLayout llJourneyList = ViewBindings.findChildViewById(rootView, id);
      if (llJourneyList == null) {
        break missingId;
      }

      return new ActivityHealingJourneyBinding((LinearLayout) rootView, ivBack, layout2,
          llJourneyList);
    }
    // id is iv_back or ll_journey_list, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
