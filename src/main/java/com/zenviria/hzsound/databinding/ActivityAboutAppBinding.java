/*
 * Collects the views of the activity_about_app layout into typed public final fields, so callers
 * avoid repeated lookups and casts. Either inflate overload ends in bind, which checks ten
 * required children in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. The root is not exposed as a named field. It is cast to RelativeLayout only when
 * the object is built, after every lookup has succeeded.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityAboutAppBinding implements ViewBinding {
  /**
   * Read only through getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlAboutMe;

  @NonNull
  public final RelativeLayout rlRate;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivityAboutAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivBack, @NonNull LinearLayout llMiddle, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rlAboutMe, @NonNull RelativeLayout rlRate, @NonNull TextView tvAppName,
      @NonNull TextView tvAppVersion, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.ivBack = ivBack;
    this.llMiddle = llMiddle;
    this.llTop = llTop;
    this.rlAboutMe = rlAboutMe;
    this.rlRate = rlRate;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the returned root must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching but with parent, so layout parameters match the parent while bind
    // still receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error path can name it.
    int id;
    // Labeled block whose only normal exit is the return; every failed lookup breaks out to the
    // exception below. Ids with underscores map to camel-case fields, for example iv_app_icon to
    // ivAppIcon.
    missingId: {
      id = R.id.iv_app_icon;
      // Searches the root's descendants. A view of the wrong type under this id fails at the cast
      // on assignment with ClassCastException, not with the missing-id error.
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_middle;
      LinearLayout llMiddle = ViewBindings.findChildViewById(rootView, id);
      if (llMiddle == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rl_about_me;
      RelativeLayout rlAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutMe == null) {
        break missingId;
      }

      id = R.id.rl_rate;
      RelativeLayout rlRate = ViewBindings.findChildViewById(rootView, id);
      if (rlRate == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The root cast happens here, after all ten lookups. A root that contains every id but is
      // not a RelativeLayout therefore fails with ClassCastException instead of the missing-id
      // error.
      return new ActivityAboutAppBinding((RelativeLayout) rootView, ivAppIcon, ivBack, llMiddle,
          llTop, rlAboutMe, rlRate, tvAppName, tvAppVersion, tvPrivacyPolicy, tvUserAgreement);
    }
    // If tv_privacy_policy and tv_user_agreement are both absent, the break at tv_privacy_policy
    // leaves id on that value, so only it is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout missing any required view stops binding immediately instead of
    // yielding a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
