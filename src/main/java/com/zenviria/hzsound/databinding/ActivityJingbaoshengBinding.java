/*
 * Gives typed access to the ten child views of the activity_jingbaosheng layout and to its
 * LinearLayout root. inflate builds the layout without attaching it, adds it to a parent if asked,
 * and passes the root to bind. bind finds each child by id in a fixed order and then calls the
 * private constructor. The first id not found stops binding with a NullPointerException naming
 * that id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.fasong.AlertPulseView;

public final class ActivityJingbaoshengBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlertPulseView alertView;

  @NonNull
  public final TextView btnStopAll;

  /**
   * The binding sets neither an adapter nor a layout manager on this list. That is left to the
   * code using it.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Declared as plain View, so any view class at this id satisfies the lookup, and callers get
   * only View methods.
   */
  @NonNull
  public final View playingDot;

  @NonNull
  public final LinearLayout presetContainer;

  @NonNull
  public final LinearLayout timerContainer;

  /**
   * Also plain View, like playingDot. Code needing methods of a more specific class must cast it
   * itself.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvBenefitDesc;

  @NonNull
  public final TextView tvNowPlayingLabel;

  @NonNull
  public final TextView tvTimerCountdown;

  /**
   * Private, so only bind creates instances. Its parameter order must match bind's argument list,
   * since several parameters share the TextView and LinearLayout types.
   */
  private ActivityJingbaoshengBinding(@NonNull LinearLayout rootView,
      @NonNull AlertPulseView alertView, @NonNull TextView btnStopAll,
      @NonNull RecyclerView mRecyclerView, @NonNull View playingDot,
      @NonNull LinearLayout presetContainer, @NonNull LinearLayout timerContainer,
      @NonNull View toolbar, @NonNull TextView tvBenefitDesc, @NonNull TextView tvNowPlayingLabel,
      @NonNull TextView tvTimerCountdown) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.btnStopAll = btnStopAll;
    this.mRecyclerView = mRecyclerView;
    this.playingDot = playingDot;
    this.presetContainer = presetContainer;
    this.timerContainer = timerContainer;
    this.toolbar = toolbar;
    this.tvBenefitDesc = tvBenefitDesc;
    this.tvNowPlayingLabel = tvNowPlayingLabel;
    this.tvTimerCountdown = tvTimerCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJingbaoshengBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJingbaoshengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own root for bind's LinearLayout cast. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_jingbaosheng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJingbaoshengBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id holding that view's id, so only the first missing id
    // in this order is reported.
    missingId: {
      id = R.id.alertView;
      AlertPulseView alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }

      id = R.id.btnStopAll;
      TextView btnStopAll = ViewBindings.findChildViewById(rootView, id);
      if (btnStopAll == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.playingDot;
      View playingDot = ViewBindings.findChildViewById(rootView, id);
      if (playingDot == null) {
        break missingId;
      }

      id = R.id.presetContainer;
      LinearLayout presetContainer = ViewBindings.findChildViewById(rootView, id);
      if (presetContainer == null) {
        break missingId;
      }

      id = R.id.timerContainer;
      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBenefitDesc;
      TextView tvBenefitDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitDesc == null) {
        break missingId;
      }

      id = R.id.tvNowPlayingLabel;
      TextView tvNowPlayingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPlayingLabel == null) {
        break missingId;
      }

      id = R.id.tvTimerCountdown;
      TextView tvTimerCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerCountdown == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityJingbaoshengBinding((LinearLayout) rootView, alertView, btnStopAll,
          mRecyclerView, playingDot, presetContainer, timerContainer, toolbar, tvBenefitDesc,
          tvNowPlayingLabel, tvTimerCountdown);
    }
    // Maps the id to a name such as com.zenviria.hzsound:id/alertView for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
