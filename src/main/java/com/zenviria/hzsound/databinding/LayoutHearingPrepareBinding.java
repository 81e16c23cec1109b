/*
 * Binds layout_hearing_prepare to a ScrollView root with eight required children: a Button, a
 * CheckBox, three RadioButtons, a RadioGroup and two TextViews. bind finds them all before
 * construction, while inflate only inflates the resource and delegates to bind. As a result,
 * instances never carry a null field.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class LayoutHearingPrepareBinding implements ViewBinding {
  /**
   * Typed as ScrollView; getRoot hands it back without another lookup.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button hearingBtnStart;

  @NonNull
  public final CheckBox hearingCbQuick;

  @NonNull
  public final RadioButton hearingRbBoth;

  @NonNull
  public final RadioButton hearingRbLeft;

  @NonNull
  public final RadioButton hearingRbRight;

  @NonNull
  public final RadioGroup hearingRgEar;

  @NonNull
  public final TextView hearingTvFullModeHint;

  @NonNull
  public final TextView hearingTvNonvipBanner;

  /**
   * Private; bind is its only caller and passes views it has already checked for null.
   */
  private LayoutHearingPrepareBinding(@NonNull ScrollView rootView,
      @NonNull Button hearingBtnStart, @NonNull CheckBox hearingCbQuick,
      @NonNull RadioButton hearingRbBoth, @NonNull RadioButton hearingRbLeft,
      @NonNull RadioButton hearingRbRight, @NonNull RadioGroup hearingRgEar,
      @NonNull TextView hearingTvFullModeHint, @NonNull TextView hearingTvNonvipBanner) {
    this.rootView = rootView;
    this.hearingBtnStart = hearingBtnStart;
    this.hearingCbQuick = hearingCbQuick;
    this.hearingRbBoth = hearingRbBoth;
    this.hearingRbLeft = hearingRbLeft;
    this.hearingRbRight = hearingRbRight;
    this.hearingRgEar = hearingRgEar;
    this.hearingTvFullModeHint = hearingTvFullModeHint;
    this.hearingTvNonvipBanner = hearingTvNonvipBanner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHearingPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHearingPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_hearing_prepare, parent, false);
    // parent is dereferenced only on this branch, so a null parent is fine when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHearingPrepareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the exception below can name its id.
    int id;
    missingId: {
      id = R.id.hearing_btn_start;
      Button hearingBtnStart = ViewBindings.findChildViewById(rootView, id);
      if (hearingBtnStart == null) {
        break missingId;
      }

      id = R.id.hearing_cb_quick;
      CheckBox hearingCbQuick = ViewBindings.findChildViewById(rootView, id);
      if (hearingCbQuick == null) {
        break missingId;
      }

      id = R.id.hearing_rb_both;
      RadioButton hearingRbBoth = ViewBindings.findChildViewById(rootView, id);
      if (hearingRbBoth == null) {
        break missingId;
      }

      id = R.id.hearing_rb_left;
      RadioButton hearingRbLeft = ViewBindings.findChildViewById(rootView, id);
      if (hearingRbLeft == null) {
        break missingId;
      }

      id = R.id.hearing_rb_right;
      RadioButton hearingRbRight = ViewBindings.findChildViewById(rootView, id);
      if (hearingRbRight == null) {
        break missingId;
      }

      // The RadioGroup is looked up after the three RadioButtons, so a missing RadioButton is
      // reported even when the group is also missing.
      id = R.id.hearing_rg_ear;
      RadioGroup hearingRgEar = ViewBindings.findChildViewById(rootView, id);
      if (hearingRgEar == null) {
        break missingId;
      }

      id = R.id.hearing_tv_full_mode_hint;
      TextView hearingTvFullModeHint = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvFullModeHint == null) {
        break missingId;
      }

      id = R.id.hearing_tv_nonvip_banner;
      TextView hearingTvNonvipBanner = ViewBindings.findChildViewById(rootView, id);
      if (hearingTvNonvipBanner == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails here with ClassCastException rather than with the
      // missing-view message.
      return new LayoutHearingPrepareBinding((ScrollView) rootView, hearingBtnStart, hearingCbQuick,
          hearingRbBoth, hearingRbLeft, hearingRbRight, hearingRgEar, hearingTvFullModeHint,
          hearingTvNonvipBanner);
    }
    // For example, if only hearing_tv_nonvip_banner is absent, the seven earlier checks pass and
    // this line resolves that last id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
