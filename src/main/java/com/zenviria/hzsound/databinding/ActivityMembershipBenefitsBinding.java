/*
 * Gives an activity typed, ready-made references to the views of the membership benefits layout,
 * so it never has to look them up by ID itself. Both inflate overloads inflate the layout and pass
 * its root to bind. bind finds all 24 child views by ID and hands them to the private constructor,
 * which stores them in final fields. As a result, any instance that exists holds a non-null
 * reference for every field, each taken from the one view hierarchy it was built from. The root is
 * kept private and reached through getRoot.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityMembershipBenefitsBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. bind casts it to RelativeLayout, so a
   * layout whose root is another type fails in bind with a ClassCastException, not later.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once, by the constructor, and never reassigned. Its name is the
   * camelCase form of its view ID, for example btnCopyEmail comes from R.id.btn_copy_email and
   * llSubscribeCta from R.id.ll_subscribe_cta.
   */
  @NonNull
  public final TextView btnCopyEmail;

  @NonNull
  public final TextView btnCopyWechat;

  @NonNull
  public final TextView btnEditReferral;

  @NonNull
  public final TextView btnRedeemReferral;

  @NonNull
  public final TextView btnReferralStats;

  @NonNull
  public final TextView btnSubscribe;

  /**
   * The only editable view in the binding; the other referral views here are TextViews and
   * LinearLayouts.
   */
  @NonNull
  public final EditText etReferralCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAlreadyVip;

  @NonNull
  public final LinearLayout llAnniversaryEntry;

  @NonNull
  public final LinearLayout llContactSupport;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llReferralCard;

  @NonNull
  public final LinearLayout llReferralCodeArea;

  @NonNull
  public final LinearLayout llReferralInputArea;

  @NonNull
  public final LinearLayout llReferralSavedArea;

  @NonNull
  public final LinearLayout llSubscribeCta;

  /**
   * Stored like the other views; bind only requires that it exists, not any visibility state.
   */
  @NonNull
  public final ProgressBar pbReferralLoading;

  @NonNull
  public final TextView tvContactEmail;

  @NonNull
  public final TextView tvContactWechat;

  @NonNull
  public final TextView tvCopyReferralCode;

  @NonNull
  public final TextView tvMemberServiceAgreement;

  @NonNull
  public final TextView tvReferralCode;

  @NonNull
  public final TextView tvSavedReferralCode;

  private ActivityMembershipBenefitsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCopyEmail, @NonNull TextView btnCopyWechat,
      @NonNull TextView btnEditReferral, @NonNull TextView btnRedeemReferral,
      @NonNull TextView btnReferralStats, @NonNull TextView btnSubscribe,
      @NonNull EditText etReferralCode, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAlreadyVip, @NonNull LinearLayout llAnniversaryEntry,
      @NonNull LinearLayout llContactSupport, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llReferralCard, @NonNull LinearLayout llReferralCodeArea,
      @NonNull LinearLayout llReferralInputArea, @NonNull LinearLayout llReferralSavedArea,
      @NonNull LinearLayout llSubscribeCta, @NonNull ProgressBar pbReferralLoading,
      @NonNull TextView tvContactEmail, @NonNull TextView tvContactWechat,
      @NonNull TextView tvCopyReferralCode, @NonNull TextView tvMemberServiceAgreement,
      @NonNull TextView tvReferralCode, @NonNull TextView tvSavedReferralCode) {
    this.rootView = rootView;
    this.btnCopyEmail = btnCopyEmail;
    this.btnCopyWechat = btnCopyWechat;
    this.btnEditReferral = btnEditReferral;
    this.btnRedeemReferral = btnRedeemReferral;
    this.btnReferralStats = btnReferralStats;
    this.btnSubscribe = btnSubscribe;
    this.etReferralCode = etReferralCode;
    this.ivBack = ivBack;
    this.llAlreadyVip = llAlreadyVip;
    this.llAnniversaryEntry = llAnniversaryEntry;
    this.llContactSupport = llContactSupport;
    this.llHeader = llHeader;
    this.llReferralCard = llReferralCard;
    this.llReferralCodeArea = llReferralCodeArea;
    this.llReferralInputArea = llReferralInputArea;
    this.llReferralSavedArea = llReferralSavedArea;
    this.llSubscribeCta = llSubscribeCta;
    this.pbReferralLoading = pbReferralLoading;
    this.tvContactEmail = tvContactEmail;
    this.tvContactWechat = tvContactWechat;
    this.tvCopyReferralCode = tvCopyReferralCode;
    this.tvMemberServiceAgreement = tvMemberServiceAgreement;
    this.tvReferralCode = tvReferralCode;
    this.tvSavedReferralCode = tvSavedReferralCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns RelativeLayout rather than the plain View that ViewBinding declares, so callers get
    // the concrete root type without casting.
    return rootView;
  }

  @NonNull
  public static ActivityMembershipBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout parameters from the XML are not
    // resolved against any container; the caller must add the root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembershipBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so that inflate
    // returns the layout's own root rather than the parent. The parent is still passed so the root
    // gets layout parameters that fit it.
    View root = inflater.inflate(R.layout.activity_membership_benefits, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView here
    // throws a NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding. The lookups in bind only search under this root, so
    // attaching it does not change what they find.
    return bind(root);
  }

  @NonNull
  public static ActivityMembershipBenefitsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one aborts with its ID.
    int id;
    // The labeled block serves as an early exit. id is reassigned just before each lookup, so when
    // a break happens it still holds the ID that failed, and the code after the block reports that
    // ID. Only a pass in which all 24 lookups succeed reaches the return inside the block. For
    // example, if et_referral_code is absent, the first six lookups succeed, id is set to
    // R.id.et_referral_code, the seventh lookup returns null, and the exception names that ID.
    missingId: {
      id = R.id.btn_copy_email;
      // The search looks below rootView, and a view of the expected class must be found under this
      // ID. The result is assigned to the declared local type, so a view of an incompatible class
      // with the right ID would cause a ClassCastException rather than a null.
      TextView btnCopyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyEmail == null) {
        break missingId;
      }

      id = R.id.btn_copy_wechat;
      TextView btnCopyWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyWechat == null) {
        break missingId;
      }

      id = R.id.btn_edit_referral;
      TextView btnEditReferral = ViewBindings.findChildViewById(rootView, id);
      if (btnEditReferral == null) {
        break missingId;
      }

      id = R.id.btn_redeem_referral;
      TextView btnRedeemReferral = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemReferral == null) {
        break missingId;
      }

      id = R.id.btn_referral_stats;
      TextView btnReferralStats = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralStats == null) {
        break missingId;
      }

      id = R.id.btn_subscribe;
      TextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.et_referral_code;
      EditText etReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (etReferralCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_already_vip;
      LinearLayout llAlreadyVip = ViewBindings.findChildViewById(rootView, id);
      if (llAlreadyVip == null) {
        break missingId;
      }

      id = R.id.ll_anniversary_entry;
      LinearLayout llAnniversaryEntry = ViewBindings.findChildViewById(rootView, id);
      if (llAnniversaryEntry == null) {
        break missingId;
      }

      id = R.id.ll_contact_support;
      LinearLayout llContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (llContactSupport == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_referral_card;
      LinearLayout llReferralCard = ViewBindings.findChildViewById(rootView, id);
      if (llReferralCard == null) {
        break missingId;
      }

      id = R.id.ll_referral_code_area;
      LinearLayout llReferralCodeArea = ViewBindings.findChildViewById(rootView, id);
      if (llReferralCodeArea == null) {
        break missingId;
      }

      id = R.id.ll_referral_input_area;
      LinearLayout llReferralInputArea = ViewBindings.findChildViewById(rootView, id);
      if (llReferralInputArea == null) {
        break missingId;
      }

      id = R.id.ll_referral_saved_area;
      LinearLayout llReferralSavedArea = ViewBindings.findChildViewById(rootView, id);
      if (llReferralSavedArea == null) {
        break missingId;
      }

      id = R.id.ll_subscribe_cta;
      LinearLayout llSubscribeCta = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribeCta == null) {
        break missingId;
      }

      id = R.id.pb_referral_loading;
      ProgressBar pbReferralLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbReferralLoading == null) {
        break missingId;
      }

      id = R.id.tv_contact_email;
      TextView tvContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvContactEmail == null) {
        break missingId;
      }

      id = R.id.tv_contact_wechat;
      TextView tvContactWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvContactWechat == null) {
        break missingId;
      }

      id = R.id.tv_copy_referral_code;
      TextView tvCopyReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyReferralCode == null) {
        break missingId;
      }

      id = R.id.tv_member_service_agreement;
      TextView tvMemberServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberServiceAgreement == null) {
        break missingId;
      }

      id = R.id.tv_referral_code;
      TextView tvReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralCode == null) {
        break missingId;
      }

      id = R.id.tv_saved_referral_code;
      TextView tvSavedReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedReferralCode == null) {
        break missingId;
      }

      // Reached only when all 24 locals are non-null. The cast to RelativeLayout happens here,
      // after every lookup, so a missing child is reported before a root of the wrong type.
      return new ActivityMembershipBenefitsBinding((RelativeLayout) rootView, btnCopyEmail,
          btnCopyWechat, btnEditReferral, btnRedeemReferral, btnReferralStats, btnSubscribe,
          etReferralCode, ivBack, llAlreadyVip, llAnniversaryEntry, llContactSupport, llHeader,
          llReferralCard, llReferralCodeArea, llReferralInputArea, llReferralSavedArea,
          llSubscribeCta, pbReferralLoading, tvContactEmail, tvContactWechat, tvCopyReferralCode,
          tvMemberServiceAgreement, tvReferralCode, tvSavedReferralCode);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/entry, so the
    // message names the view, e.g. ending in id/et_referral_code, rather than showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so it passes out of both inflate overloads as well. Nothing here
    // catches it, and any views found before the missing one are dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
