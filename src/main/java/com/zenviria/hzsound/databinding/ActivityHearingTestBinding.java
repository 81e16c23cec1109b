/*
 * Binds the six child views of the activity_hearing_test layout, under a LinearLayout root, to
 * typed final fields. The inflate methods build the tree unattached, optionally add it to a
 * parent, then pass the root to bind. bind finds each view by id in field order and calls the
 * private constructor only when none is missing; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityHearingTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hearingBannerHeadphone;

  @NonNull
  public final ImageView hearingIvBack;

  @NonNull
  public final ImageView hearingIvHelp;

  @NonNull
  public final ProgressBar hearingProgressBar;

  @NonNull
  public final TextView hearingTvProgress;

  /**
   * Held as a ViewFlipper, so the view under R.id.hearing_view_flipper must be that class or a
   * subclass, or the assignment in bind fails.
   */
  @NonNull
  public final ViewFlipper hearingViewFlipper;

  private ActivityHearingTestBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hearingBannerHeadphone, @NonNull ImageView hearingIvBack,
      @NonNull ImageView hearingIvHelp, @NonNull ProgressBar hearingProgressBar,
      @NonNull TextView hearingTvProgress, @NonNull ViewFlipper hearingViewFlipper) {
    this.rootView = rootView;
    this.hearingBannerHeadphone = hearingBannerHeadphone;
    this.hearingIvBack = hearingIvBack;
    this.hearingIvHelp = hearingIvHelp;
    this.hearingProgressBar = hearingProgressBar;
    this.hearingTvProgress = hearingTvProgress;
    this.hearingViewFlipper = hearingViewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHearingTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHearingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than parent, which bind
    // needs. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_hearing_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHearingTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported. For example, if both hearing_iv_back and
      // hearing_progress_bar are absent, the message names hearing_iv_back because it is checked
      // first.
      id = R.id.hearing_banner_headphone;
      LinearLayout hearingBannerHeadphone = ViewBindings.findChildViewById(rootView, id);
      if (hearingBannerHeadphone == null) {
        break missingId;
      }

      id = R.id.hearing_iv_back;
      ImageView hearingIvBack = ViewBindings.findChildViewById(rootView, id);
      if (hearingIvBack == null) {
        break missingId;
      }

      id = R.id.hearing_iv_help;
      ImageView hearingIvHelp = ViewBindings.findChildViewById(rootView, id);
      if (hearingIvHelp == null) {
        break missingId;
      }

      id = R.id.hearing_progress_bar;
      ProgressBar hearingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (hearingProgressBar == null) {
        break missingId;
      }

      id = R.id.hearing_tv_progress;
      TextView hearingTvProgress = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvProgress == null) {
        break missingId;
      }

      id = R.id.hearing_view_flipper;
      ViewFlipper hearingViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (hearingViewFlipper == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all six lookups pass, so a root of another type
      // shows up as a ClassCastException rather than as the missing-view message.
      return new ActivityHearingTestBinding((LinearLayout) rootView, hearingBannerHeadphone,
          hearingIvBack, hearingIvHelp, hearingProgressBar, hearingTvProgress, hearingViewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
