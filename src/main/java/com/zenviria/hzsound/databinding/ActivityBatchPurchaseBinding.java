/*
 * Gives typed, ready-made references to the views of the batch purchase screen's layout, so
 * callers don't have to look each one up. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both inflate methods end in bind,
 * which finds each required child by ID and hands them all to the private constructor. All fields
 * are final, so after construction the binding always points at the same view objects and never
 * looks them up again.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * Instances come only from bind, so an existing binding has passed every lookup and no field is
 * null.
 */
public final class ActivityBatchPurchaseBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its static type is LinearLayout because bind casts
   * the supplied root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMinus;

  @NonNull
  public final TextView btnPlus;

  @NonNull
  public final TextView btnPurchase;

  @NonNull
  public final TextView btnShareAll;

  @NonNull
  public final LinearLayout flCodes;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llPlansContainer;

  @NonNull
  public final LinearLayout llSegment;

  @NonNull
  public final LinearLayout llTiers;

  @NonNull
  public final ProgressBar pbCodes;

  @NonNull
  public final ProgressBar pbPlans;

  @NonNull
  public final RecyclerView rvCodes;

  @NonNull
  public final ScrollView svPurchase;

  @NonNull
  public final TextView tvCodesCount;

  @NonNull
  public final TextView tvCodesEmpty;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvMaxQuantity;

  @NonNull
  public final TextView tvPlansEmpty;

  /**
   * Declared as an EditText, unlike the other tv fields, so it accepts typed input. Code reading
   * it gets editable text rather than a fixed label.
   */
  @NonNull
  public final EditText tvQuantity;

  @NonNull
  public final TextView tvSegCodes;

  @NonNull
  public final TextView tvSegPurchase;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvUnitPrice;

  /**
   * Private so the only caller is bind, which guarantees every argument was found before it gets
   * here.
   */
  private ActivityBatchPurchaseBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMinus,
      @NonNull TextView btnPlus, @NonNull TextView btnPurchase, @NonNull TextView btnShareAll,
      @NonNull LinearLayout flCodes, @NonNull ImageView ivBack,
      @NonNull LinearLayout llPlansContainer, @NonNull LinearLayout llSegment,
      @NonNull LinearLayout llTiers, @NonNull ProgressBar pbCodes, @NonNull ProgressBar pbPlans,
      @NonNull RecyclerView rvCodes, @NonNull ScrollView svPurchase, @NonNull TextView tvCodesCount,
      @NonNull TextView tvCodesEmpty, @NonNull TextView tvDiscount, @NonNull TextView tvMaxQuantity,
      @NonNull TextView tvPlansEmpty, @NonNull EditText tvQuantity, @NonNull TextView tvSegCodes,
      @NonNull TextView tvSegPurchase, @NonNull TextView tvTotal, @NonNull TextView tvUnitPrice) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.btnPurchase = btnPurchase;
    this.btnShareAll = btnShareAll;
    this.flCodes = flCodes;
    this.ivBack = ivBack;
    this.llPlansContainer = llPlansContainer;
    this.llSegment = llSegment;
    this.llTiers = llTiers;
    this.pbCodes = pbCodes;
    this.pbPlans = pbPlans;
    this.rvCodes = rvCodes;
    this.svPurchase = svPurchase;
    this.tvCodesCount = tvCodesCount;
    this.tvCodesEmpty = tvCodesEmpty;
    this.tvDiscount = tvDiscount;
    this.tvMaxQuantity = tvMaxQuantity;
    this.tvPlansEmpty = tvPlansEmpty;
    this.tvQuantity = tvQuantity;
    this.tvSegCodes = tvSegCodes;
    this.tvSegPurchase = tvSegPurchase;
    this.tvTotal = tvTotal;
    this.tvUnitPrice = tvUnitPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false builds a detached view tree. The root's layout parameters
    // from the XML are not generated against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root rather than the parent.
    // bind must receive that root, because it casts it to LinearLayout and searches its children.
    View root = inflater.inflate(R.layout.activity_batch_purchase, parent, false);
    if (attachToParent) {
      // The parent is nullable, but attachToParent set to true with a null parent throws a
      // NullPointerException here. Attaching happens before bind, so a missing child view throws
      // only after the root is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchPurchaseBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it still holds the ID that was missing.
    // The error path after the labeled block reads it.
    int id;
    // Any failed lookup breaks out of this block and skips the constructor call below. Control
    // then falls through to the exception, so the method either returns a complete binding or
    // throws.
    missingId: {
      id = R.id.btn_minus;
      // findChildViewById is generic in its return type, so each assignment carries an implicit
      // cast. A view with the right ID but an incompatible class fails with ClassCastException
      // rather than returning null.
      TextView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      TextView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btn_purchase;
      TextView btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.btn_share_all;
      TextView btnShareAll = ViewBindings.findChildViewById(rootView, id);
      if (btnShareAll == null) {
        break missingId;
      }

      id = R.id.fl_codes;
      LinearLayout flCodes = ViewBindings.findChildViewById(rootView, id);
      if (flCodes == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_plans_container;
      LinearLayout llPlansContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlansContainer == null) {
        break missingId;
      }

      id = R.id.ll_segment;
      LinearLayout llSegment = ViewBindings.findChildViewById(rootView, id);
      if (llSegment == null) {
        break missingId;
      }

      id = R.id.ll_tiers;
      LinearLayout llTiers = ViewBindings.findChildViewById(rootView, id);
      if (llTiers == null) {
        break missingId;
      }

      id = R.id.pb_codes;
      ProgressBar pbCodes = ViewBindings.findChildViewById(rootView, id);
      if (pbCodes == null) {
        break missingId;
      }

      id = R.id.pb_plans;
      ProgressBar pbPlans = ViewBindings.findChildViewById(rootView, id);
      if (pbPlans == null) {
        break missingId;
      }

      id = R.id.rv_codes;
      RecyclerView rvCodes = ViewBindings.findChildViewById(rootView, id);
      if (rvCodes == null) {
        break missingId;
      }

      id = R.id.sv_purchase;
      ScrollView svPurchase = ViewBindings.findChildViewById(rootView, id);
      if (svPurchase == null) {
        break missingId;
      }

      id = R.id.tv_codes_count;
      TextView tvCodesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCodesCount == null) {
        break missingId;
      }

      id = R.id.tv_codes_empty;
      TextView tvCodesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCodesEmpty == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_max_quantity;
      TextView tvMaxQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxQuantity == null) {
        break missingId;
      }

      id = R.id.tv_plans_empty;
      TextView tvPlansEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPlansEmpty == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      EditText tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_seg_codes;
      TextView tvSegCodes = ViewBindings.findChildViewById(rootView, id);
      if (tvSegCodes == null) {
        break missingId;
      }

      id = R.id.tv_seg_purchase;
      TextView tvSegPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvSegPurchase == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_unit_price;
      TextView tvUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. A root of another type
      // throws ClassCastException even though every child was found.
      return new ActivityBatchPurchaseBinding((LinearLayout) rootView, btnMinus, btnPlus,
          btnPurchase, btnShareAll, flCodes, ivBack, llPlansContainer, llSegment, llTiers, pbCodes,
          pbPlans, rvCodes, svPurchase, tvCodesCount, tvCodesEmpty, tvDiscount, tvMaxQuantity,
          tvPlansEmpty, tvQuantity, tvSegCodes, tvSegPurchase, tvTotal, tvUnitPrice);
    }
    // Reached only through a break. getResourceName returns the full resource name, for example a
    // name ending in id/btn_minus when the first lookup fails, which is more useful than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, because lookups stop at the first miss. If several
    // views are absent, each one surfaces on a later run after the previous one is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
