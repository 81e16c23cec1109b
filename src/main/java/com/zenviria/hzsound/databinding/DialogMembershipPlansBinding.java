/*
 * Gives typed access to the dialog_membership_plans layout, whose root is a ConstraintLayout,
 * through seven child fields: a plain View, a FrameLayout, a RecyclerView and four TextViews.
 * inflate builds the tree and calls bind, and bind resolves every child by id before the private
 * constructor stores them, so a returned binding never has a null field. A missing child ends in
 * NullPointerException naming the resource id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogMembershipPlansBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, matching the cast in bind, so getRoot hands callers the concrete
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so whatever widget class carries divider_footer satisfies the lookup.
   */
  @NonNull
  public final View dividerFooter;

  @NonNull
  public final FrameLayout flPlansScrollArea;

  @NonNull
  public final RecyclerView rvPlans;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvEmptyPlans;

  @NonNull
  public final TextView tvPlanDialogSubtitle;

  @NonNull
  public final TextView tvPlanDialogTitle;

  private DialogMembershipPlansBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerFooter, @NonNull FrameLayout flPlansScrollArea,
      @NonNull RecyclerView rvPlans, @NonNull TextView tvClose, @NonNull TextView tvEmptyPlans,
      @NonNull TextView tvPlanDialogSubtitle, @NonNull TextView tvPlanDialogTitle) {
    this.rootView = rootView;
    this.dividerFooter = dividerFooter;
    this.flPlansScrollArea = flPlansScrollArea;
    this.rvPlans = rvPlans;
    this.tvClose = tvClose;
    this.tvEmptyPlans = tvEmptyPlans;
    this.tvPlanDialogSubtitle = tvPlanDialogSubtitle;
    this.tvPlanDialogTitle = tvPlanDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMembershipPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMembershipPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation; addView below attaches when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_membership_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMembershipPlansBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order, each setting id first; if rv_plans and tv_close were both
    // absent, bind stops at rv_plans and that is the name reported.
    missingId: {
      id = R.id.divider_footer;
      View dividerFooter = ViewBindings.findChildViewById(rootView, id);
      if (dividerFooter == null) {
        break missingId;
      }

      id = R.id.fl_plans_scroll_area;
      FrameLayout flPlansScrollArea = ViewBindings.findChildViewById(rootView, id);
      if (flPlansScrollArea == null) {
        break missingId;
      }

      id = R.id.rv_plans;
      RecyclerView rvPlans = ViewBindings.findChildViewById(rootView, id);
      if (rvPlans == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_empty_plans;
      TextView tvEmptyPlans = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPlans == null) {
        break missingId;
      }

      id = R.id.tv_plan_dialog_subtitle;
      TextView tvPlanDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_plan_dialog_title;
      TextView tvPlanDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDialogTitle == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException when bind is given a root
      // of another class.
      return new DialogMembershipPlansBinding((ConstraintLayout) rootView, dividerFooter,
          flPlansScrollArea, rvPlans, tvClose, tvEmptyPlans, tvPlanDialogSubtitle,
          tvPlanDialogTitle);
    }
    // getResourceName maps the stored id back to its name so the message shows which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
