/*
 * Holds typed references to the views of the referral stats layout so callers can reach them
 * without their own lookups. A caller gets an instance from inflate, which builds the layout and
 * passes its root to bind, or calls bind directly on a view that is already inflated. bind finds
 * each required child by ID in a fixed order. It either hands all of them to the private
 * constructor or throws on the first one that is absent. Every field is final, so the set of views
 * cannot change once bound.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * 邀请分成页 布局绑定文件。
 */
public final class ActivityReferralStatsBinding implements ViewBinding {
  /**
   * The outermost view of the bound layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /** 提现按钮。 */
  @NonNull
  public final TextView btnWithdraw;

  /** 返回按钮。 */
  @NonNull
  public final ImageView ivBack;

  /** 提现历史列表容器。 */
  @NonNull
  public final LinearLayout llWithdrawHistory;

  /** 数据加载中的进度条。 */
  @NonNull
  public final ProgressBar pbStatsLoading;

  /** 无提现记录时的空状态文本。 */
  @NonNull
  public final TextView tvNoWithdrawals;

  /** 可提现余额。 */
  @NonNull
  public final TextView tvStatsBalance;

  /** 复制邀请码按钮。 */
  @NonNull
  public final TextView tvStatsCopyCode;

  /** 邀请提示文本。 */
  @NonNull
  public final TextView tvStatsInviteTip;

  /** 提现门槛金额文本。 */
  @NonNull
  public final TextView tvStatsMinWithdraw;

  /** 返佣比例文本。 */
  @NonNull
  public final TextView tvStatsRate;

  /** 邀请码。 */
  @NonNull
  public final TextView tvStatsReferralCode;

  /** 邀请人数文本。 */
  @NonNull
  public final TextView tvStatsReferralCount;

  /** 累计收益。 */
  @NonNull
  public final TextView tvStatsTotalEarned;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null. The parameter order must match the call in bind, so adding a view means changing the
   * field, this list and that call together.
   */
  private ActivityReferralStatsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnWithdraw,
      @NonNull ImageView ivBack, @NonNull LinearLayout llWithdrawHistory, @NonNull ProgressBar pbStatsLoading,
      @NonNull TextView tvNoWithdrawals, @NonNull TextView tvStatsBalance,
      @NonNull TextView tvStatsCopyCode, @NonNull TextView tvStatsInviteTip,
      @NonNull TextView tvStatsMinWithdraw, @NonNull TextView tvStatsRate,
      @NonNull TextView tvStatsReferralCode, @NonNull TextView tvStatsReferralCount,
      @NonNull TextView tvStatsTotalEarned) {
    this.rootView = rootView;
    this.btnWithdraw = btnWithdraw;
    this.ivBack = ivBack;
    this.llWithdrawHistory = llWithdrawHistory;
    this.pbStatsLoading = pbStatsLoading;
    this.tvNoWithdrawals = tvNoWithdrawals;
    this.tvStatsBalance = tvStatsBalance;
    this.tvStatsCopyCode = tvStatsCopyCode;
    this.tvStatsInviteTip = tvStatsInviteTip;
    this.tvStatsMinWithdraw = tvStatsMinWithdraw;
    this.tvStatsRate = tvStatsRate;
    this.tvStatsReferralCode = tvStatsReferralCode;
    this.tvStatsReferralCount = tvStatsReferralCount;
    this.tvStatsTotalEarned = tvStatsTotalEarned;
  }

  /**
   * Returns the same LinearLayout that bind received, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the root gets no layout params from a container and the
   * caller must place it in the view tree itself.
   */
  @NonNull
  public static ActivityReferralStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; the view is added by hand afterwards, so bind sees
   * a detached-or-added root in the same way. parent still lets the inflater build layout params
   * for the root. When attachToParent is true, parent must not be null or addView fails.
   */
  @NonNull
  public static ActivityReferralStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_referral_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of activity_referral_stats and must be a LinearLayout, or the cast
   * before construction throws ClassCastException.
   */
  @NonNull
  public static ActivityReferralStatsBinding bind(@NonNull View rootView) {
    // 逐个查找必需的子视图，缺失时跳出并报告缺失的 ID
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    // The checks run in alphabetical ID order, and only the first absent view is reported: a
    // layout missing both iv_back and tv_stats_rate reports iv_back.
    missingId: {
      // 提现按钮
      id = R.id.btn_withdraw;
      TextView btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }
      // 返回按钮
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      // 提现历史列表容器
      id = R.id.ll_withdraw_history;
      LinearLayout llWithdrawHistory = ViewBindings.findChildViewById(rootView, id);
      if (llWithdrawHistory == null) {
        break missingId;
      }
      // 加载进度条
      id = R.id.pb_stats_loading;
      ProgressBar pbStatsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbStatsLoading == null) {
        break missingId;
      }
      // 暂无提现记录
      id = R.id.tv_no_withdrawals;
      TextView tvNoWithdrawals = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWithdrawals == null) {
        break missingId;
      }
      // 可提现余额
      id = R.id.tv_stats_balance;
      TextView tvStatsBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsBalance == null) {
        break missingId;
      }
      // 复制邀请码
      id = R.id.tv_stats_copy_code;
      TextView tvStatsCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsCopyCode == null) {
        break missingId;
      }
      // 邀请提示
      id = R.id.tv_stats_invite_tip;
      TextView tvStatsInviteTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsInviteTip == null) {
        break missingId;
      }
      // 提现门槛
      id = R.id.tv_stats_min_withdraw;
      TextView tvStatsMinWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsMinWithdraw == null) {
        break missingId;
      }
      // 返佣比例
      id = R.id.tv_stats_rate;
      TextView tvStatsRate = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsRate == null) {
        break missingId;
      }
      // 邀请码
      id = R.id.tv_stats_referral_code;
      TextView tvStatsReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsReferralCode == null) {
        break missingId;
      }
      // 邀请人数
      id = R.id.tv_stats_referral_count;
      TextView tvStatsReferralCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsReferralCount == null) {
        break missingId;
      }
      // 累计收益
      id = R.id.tv_stats_total_earned;
      TextView tvStatsTotalEarned = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsTotalEarned == null) {
        break missingId;
      }
      // Reached only when all thirteen lookups found a view.
      return new ActivityReferralStatsBinding((LinearLayout) rootView, btnWithdraw, ivBack,
          llWithdrawHistory, pbStatsLoading, tvNoWithdrawals, tvStatsBalance, tvStatsCopyCode,
          tvStatsInviteTip, tvStatsMinWithdraw, tvStatsRate, tvStatsReferralCode,
          tvStatsReferralCount, tvStatsTotalEarned);
    }
    // Turns the numeric ID into its full resource name, so the message ends in something like
    // id/btn_withdraw rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull result true for every call that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
