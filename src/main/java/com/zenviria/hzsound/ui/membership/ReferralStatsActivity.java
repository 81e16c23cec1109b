/*
 * Shows the signed-in user's referral account and lets them ask for a withdrawal. On creation,
 * loadAccount fetches the account through MembershipApiClient, and renderData fills the stat
 * views, sets the withdraw button state and rebuilds the withdrawal history. The history cards are
 * built in code rather than inflated from a layout. The last loaded account is kept in
 * accountData. The withdraw dialog reads that field to check the entered amount, and it refuses to
 * open until a load has succeeded. A successful withdrawal closes the dialog and calls loadAccount
 * again, so the balance and history are fetched afresh.
 */
package com.zenviria.hzsound.ui.membership;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.network.MembershipApiClient;
import com.zenviria.hzsound.network.ReferralAccountResponse;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.List;
import java.util.Locale;

public class ReferralStatsActivity extends BaseActivity {

    private TextView tvReferralCode;
    private TextView tvBalance;
    private TextView tvTotalEarned;
    private TextView tvReferralCount;
    private TextView tvRate;
    private TextView tvMinWithdraw;
    private TextView btnWithdraw;
    private LinearLayout llWithdrawHistory;
    private TextView tvNoWithdrawals;
    private ProgressBar pbLoading;
    /**
     * Stays null until a load returns non-null data, and each later successful load replaces it.
     * showWithdrawDialog does nothing while it is null, and the dialog checks amounts against this
     * snapshot rather than fetching fresh numbers.
     */
    private ReferralAccountResponse.DataBean accountData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_stats);

        // Every view lookup is guarded, because findViewById returns null for an id absent from
        // the inflated layout; the rest of the class repeats these null checks before using any of
        // the fields.
        View ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> finish());
        }

        tvReferralCode = findViewById(R.id.tv_stats_referral_code);
        tvBalance = findViewById(R.id.tv_stats_balance);
        tvTotalEarned = findViewById(R.id.tv_stats_total_earned);
        tvReferralCount = findViewById(R.id.tv_stats_referral_count);
        tvRate = findViewById(R.id.tv_stats_rate);
        tvMinWithdraw = findViewById(R.id.tv_stats_min_withdraw);
        btnWithdraw = findViewById(R.id.btn_withdraw);
        llWithdrawHistory = findViewById(R.id.ll_withdraw_history);
        tvNoWithdrawals = findViewById(R.id.tv_no_withdrawals);
        pbLoading = findViewById(R.id.pb_stats_loading);

        View tvCopy = findViewById(R.id.tv_stats_copy_code);
        if (tvCopy != null) {
            tvCopy.setOnClickListener(v -> copyCode());
        }
        if (btnWithdraw != null) {
            btnWithdraw.setOnClickListener(v -> showWithdrawDialog());
        }

        // The first load happens here, and loadAccount is called again only after a successful
        // withdrawal.
        loadAccount();
    }

    /**
     * Shows the spinner before the request; both callbacks hide it, so it never stays visible
     * after a reply.
     */
    private void loadAccount() {
        if (pbLoading != null) {
            pbLoading.setVisibility(View.VISIBLE);
        }

        MembershipApiClient.getInstance().fetchReferralAccount(new MembershipApiClient.ReferralAccountCallback() {
            @Override
            public void onSuccess(ReferralAccountResponse.DataBean data) {
                // The reply can arrive after the user has left the screen; returning early avoids
                // touching views or showing toasts for a finishing activity.
                if (isFinishing()) {
                    return;
                }
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                // A null payload only hides the spinner; the previous accountData and everything
                // already on screen are kept as they were.
                if (data == null) {
                    return;
                }
                accountData = data;
                renderData(data);
            }

            @Override
            public void onError(String message) {
                if (isFinishing()) {
                    return;
                }
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                // Errors leave accountData untouched, so an earlier successful load still drives
                // the withdraw dialog.
                com.zenviria.hzsound.utils.ToastNativeLayoutUtils.toast(ReferralStatsActivity.this, message);
            }
        });
    }

    private void renderData(ReferralAccountResponse.DataBean data) {
        if (tvReferralCode != null) {
            String code = data.getCode();
            // "---" stands in for a missing code; copyCode copies whatever text this view shows.
            tvReferralCode.setText(code != null ? code : "---");
        }
        if (tvBalance != null) {
            // Locale.CHINA fixes the decimal point and two decimals regardless of device locale,
            // e.g. 12.5 renders as "¥12.50".
            tvBalance.setText(String.format(Locale.CHINA, "¥%.2f", data.getBalance()));
        }
        if (tvTotalEarned != null) {
            tvTotalEarned.setText(String.format(Locale.CHINA, "¥%.2f", data.getTotalEarned()));
        }
        if (tvReferralCount != null) {
            tvReferralCount.setText(String.valueOf(data.getReferralCount()));
        }
        if (tvRate != null) {
            // The rate arrives as a fraction and is shown as a whole percentage with half-up
            // rounding, e.g. 0.15 → "15" and 0.125 → 12.5 → "13".
            tvRate.setText(String.format(Locale.CHINA, "%.0f", data.getCommissionRate() * 100));
        }
        if (tvMinWithdraw != null) {
            tvMinWithdraw.setText(String.format(Locale.CHINA, "¥%.2f", data.getMinWithdrawAmount()));
        }
        if (btnWithdraw != null) {
            // Whether withdrawal is allowed is decided by the DataBean, not here; a disabled
            // button is dimmed to half opacity, relabelled, and no longer delivers clicks to
            // showWithdrawDialog.
            if (data.canWithdraw()) {
                btnWithdraw.setEnabled(true);
                btnWithdraw.setAlpha(1.0f);
                btnWithdraw.setText(R.string.referral_withdraw_btn);
            } else {
                btnWithdraw.setEnabled(false);
                btnWithdraw.setAlpha(0.5f);
                btnWithdraw.setText(R.string.referral_withdraw_disabled);
            }
        }

        renderWithdrawHistory(data.getWithdrawals());
    }

    /**
     * Rebuilds the history list from scratch on every render.
     */
    private void renderWithdrawHistory(List<ReferralAccountResponse.WithdrawalBean> withdrawals) {
        if (llWithdrawHistory == null) {
            return;
        }
        // Clearing first keeps cards from piling up when loadAccount runs again after a
        // withdrawal.
        llWithdrawHistory.removeAllViews();

        // A null or empty list hides the container and shows the "no withdrawals" text instead.
        if (withdrawals == null || withdrawals.isEmpty()) {
            llWithdrawHistory.setVisibility(View.GONE);
            if (tvNoWithdrawals != null) {
                tvNoWithdrawals.setVisibility(View.VISIBLE);
            }
            return;
        }

        llWithdrawHistory.setVisibility(View.VISIBLE);
        if (tvNoWithdrawals != null) {
            tvNoWithdrawals.setVisibility(View.GONE);
        }

        // Pixel sizes are computed once per render and passed to every card; the int cast
        // truncates, e.g. density 2.75 gives 14 dp → 38.5 → 38 px.
        float dp = getResources().getDisplayMetrics().density;
        int dp16 = (int) (16 * dp);
        int dp14 = (int) (14 * dp);
        int dp10 = (int) (10 * dp);
        int dp8 = (int) (8 * dp);
        int dp4 = (int) (4 * dp);

        for (ReferralAccountResponse.WithdrawalBean w : withdrawals) {
            // Cards are appended in list order, so the display order is whatever order the server
            // returned.
            View card = buildWithdrawalCard(w, dp4, dp8, dp10, dp14, dp16);
            llWithdrawHistory.addView(card);
        }
    }

    /**
     * Each card stacks a top row (status badge, flexible spacer, amount), an optional account
     * line, a bottom row of apply and paid times, and an optional remark box.
     */
    private View buildWithdrawalCard(
            ReferralAccountResponse.WithdrawalBean w,
            int dp4, int dp8, int dp10, int dp14, int dp16) {

        // 卡片容器
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.bg_referral_white_card);
        // Elevation needs pixels, so 2 dp is converted with the display density just like the
        // padding values.
        float elevDp = getResources().getDisplayMetrics().density;
        card.setElevation(2 * elevDp);
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardLp.bottomMargin = dp10;
        card.setLayoutParams(cardLp);
        card.setPadding(dp16, dp14, dp16, dp14);

        // 顶行：状态徽章 + 金额
        LinearLayout topRow = new LinearLayout(this);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);

        // 状态徽章
        TextView badge = buildStatusBadge(w, dp4);
        topRow.addView(badge);

        // 占位 spacer
        View spacer = new View(this);
        // Zero width with weight 1 makes the spacer absorb all leftover width, pushing the amount
        // to the right edge of the row.
        LinearLayout.LayoutParams spacerLp = new LinearLayout.LayoutParams(0, 1, 1f);
        spacer.setLayoutParams(spacerLp);
        topRow.addView(spacer);

        // 金额
        TextView tvAmount = new TextView(this);
        tvAmount.setText(String.format(Locale.CHINA, "¥%.2f", w.getAmount()));
        tvAmount.setTextColor(Color.parseColor("#222222"));
        tvAmount.setTextSize(20);
        tvAmount.setTypeface(Typeface.DEFAULT_BOLD);
        topRow.addView(tvAmount);

        card.addView(topRow);

        // 收款账户（账号掩码 + 姓名掩码）
        String accountInfo = buildAccountLine(w);
        // The account line is left out entirely when buildAccountLine has nothing to show, so no
        // empty gap appears.
        if (!accountInfo.isEmpty()) {
            TextView tvAccount = new TextView(this);
            tvAccount.setText(accountInfo);
            tvAccount.setTextColor(Color.parseColor("#888888"));
            tvAccount.setTextSize(13);
            LinearLayout.LayoutParams accLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            accLp.topMargin = dp8;
            card.addView(tvAccount, accLp);
        }

        // 底行：申请时间 + 到账时间
        LinearLayout bottomRow = new LinearLayout(this);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams bottomLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLp.topMargin = dp10;

        TextView tvApply = new TextView(this);
        // The apply time is always shown; if createdAt is missing, formatTime returns "" and only
        // the label remains.
        tvApply.setText(getString(R.string.referral_withdraw_apply_time) + " " + formatTime(w.getCreatedAt()));
        tvApply.setTextColor(Color.parseColor("#AAAAAA"));
        tvApply.setTextSize(11);
        // Weight 1 lets the apply time take the spare width, so the optional paid time sits at the
        // right end.
        LinearLayout.LayoutParams applyLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        bottomRow.addView(tvApply, applyLp);

        // formatTime returns "" only for a null or empty input, so the paid time appears whenever
        // paidAt has any value.
        String paidTime = formatTime(w.getPaidAt());
        if (!paidTime.isEmpty()) {
            TextView tvPaid = new TextView(this);
            tvPaid.setText(getString(R.string.referral_withdraw_paid_time) + " " + paidTime);
            tvPaid.setTextColor(Color.parseColor("#AAAAAA"));
            tvPaid.setTextSize(11);
            bottomRow.addView(tvPaid);
        }
        card.addView(bottomRow, bottomLp);

        // 备注
        if (!TextUtils.isEmpty(w.getRemark())) {
            TextView tvRemark = new TextView(this);
            tvRemark.setText(getString(R.string.referral_withdraw_remark) + ": " + w.getRemark());
            tvRemark.setTextColor(Color.parseColor("#888888"));
            tvRemark.setTextSize(12);
            tvRemark.setBackgroundResource(R.drawable.bg_referral_remark);
            tvRemark.setPadding(dp10, dp8, dp10, dp8);
            LinearLayout.LayoutParams remarkLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            remarkLp.topMargin = dp10;
            card.addView(tvRemark, remarkLp);
        }

        return card;
    }

    /**
     * The status checks run in order (pending, paid, failed) and the first match wins. Any other
     * status shows its raw string, or the "unknown" label when null, in grey on the pending
     * background. dp10 is recomputed here because only dp4 is passed in.
     */
    private TextView buildStatusBadge(ReferralAccountResponse.WithdrawalBean w, int dp4) {
        TextView badge = new TextView(this);
        badge.setTextSize(11);
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        int dp10 = (int) (10 * getResources().getDisplayMetrics().density);
        badge.setPadding(dp10, dp4, dp10, dp4);

        if (w.isPending()) {
            badge.setText(R.string.referral_withdraw_pending);
            badge.setTextColor(Color.parseColor("#E08600"));
            badge.setBackgroundResource(R.drawable.bg_withdraw_status_pending);
        } else if (w.isPaid()) {
            badge.setText(R.string.referral_withdraw_paid);
            badge.setTextColor(Color.parseColor("#52A654"));
            badge.setBackgroundResource(R.drawable.bg_withdraw_status_paid);
        } else if (w.isFailed()) {
            badge.setText(R.string.referral_withdraw_failed);
            badge.setTextColor(Color.parseColor("#D9544F"));
            badge.setBackgroundResource(R.drawable.bg_withdraw_status_failed);
        } else {
            badge.setText(w.getStatus() != null ? w.getStatus() : getString(R.string.referral_withdraw_status_unknown));
            badge.setTextColor(Color.parseColor("#999999"));
            badge.setBackgroundResource(R.drawable.bg_withdraw_status_pending);
        }
        return badge;
    }

    private String buildAccountLine(ReferralAccountResponse.WithdrawalBean w) {
        StringBuilder sb = new StringBuilder();
        String type = w.getAccountType();
        // Only "ALIPAY" is mapped to a localized name; any other non-empty type is shown as the
        // raw string, and a null or empty type is skipped.
        if ("ALIPAY".equals(type)) {
            sb.append(getString(R.string.referral_withdraw_alipay));
        } else if (type != null && !type.isEmpty()) {
            sb.append(type);
        }
        // The result is used without a null check, so this getter is expected to return a non-null
        // string.
        String masked = w.getMaskedAccountNo();
        if (!masked.isEmpty()) {
            // The " · " separator is added only between parts that exist, e.g. type "BANK" with no
            // account number and name "Li" gives "BANK · L*".
            if (sb.length() > 0) sb.append(" · ");
            sb.append(masked);
        }
        String name = w.getAccountName();
        if (name != null && !name.isEmpty()) {
            String maskedName = maskName(name);
            if (sb.length() > 0) sb.append(" · ");
            sb.append(maskedName);
        }
        return sb.toString();
    }

    /** 姓名脱敏：取首字 + * 号填充 + 末字 */
    private String maskName(String name) {
        // Keeps the first and last characters and stars out the rest, e.g. "A" stays "A", "Li" →
        // "L*" and "Wang" → "W**g"; length counts UTF-16 chars, so a surrogate pair counts as two.
        if (name == null || name.isEmpty()) return "";
        int len = name.length();
        if (len == 1) return name;
        if (len == 2) return name.charAt(0) + "*";
        StringBuilder sb = new StringBuilder();
        sb.append(name.charAt(0));
        for (int i = 0; i < len - 2; i++) {
            sb.append('*');
        }
        sb.append(name.charAt(len - 1));
        return sb.toString();
    }

    /** ISO 日期转可读格式 yyyy-MM-dd HH:mm */
    private String formatTime(String iso) {
        // The empty result doubles as the signal callers use to hide the paid time.
        if (iso == null || iso.isEmpty()) return "";
        try {
            // "2026-06-15T10:00:00+08:00" → "2026-06-15 10:00"
            String datePart = iso.replace('T', ' ');
            if (datePart.length() >= 19) {
                datePart = datePart.substring(0, 19);
            }
            java.text.SimpleDateFormat inFmt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            java.util.Date date = inFmt.parse(datePart);
            if (date != null) {
                java.text.SimpleDateFormat outFmt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                return outFmt.format(date);
            }
        } catch (Exception ignored) {
        }
        // Anything that cannot be parsed is shown exactly as received rather than being hidden.
        return iso;
    }

    /**
     * Opens the withdrawal form for the loaded account; nothing happens before the first
     * successful load.
     */
    private void showWithdrawDialog() {
        if (accountData == null) {
            return;
        }
        BaseDialog dialog = new BaseDialog(this)
                .setCustomerContent(R.layout.dialog_withdraw);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // These views live in the custom content set just above, so they must be looked up on the
        // dialog, not the activity.
        TextView tvBalanceTip = dialog.findViewById(R.id.tv_withdraw_balance_tip);
        EditText etAmount = dialog.findViewById(R.id.et_withdraw_amount);
        EditText etAccountNo = dialog.findViewById(R.id.et_withdraw_account_no);
        EditText etAccountName = dialog.findViewById(R.id.et_withdraw_account_name);
        TextView btnConfirm = dialog.findViewById(R.id.btn_withdraw_confirm);

        if (tvBalanceTip != null) {
            // The tip shows the balance from the last load, which is also the upper limit checked
            // on confirm.
            tvBalanceTip.setText(String.format(Locale.CHINA, "可提现余额：¥%.2f", accountData.getBalance()));
        }

        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(v -> {
                // A missing input view counts as an empty field, so it fails the matching check
                // below instead of crashing.
                String amountStr = etAmount != null ? etAmount.getText().toString().trim() : "";
                String accountNo = etAccountNo != null ? etAccountNo.getText().toString().trim() : "";
                String accountName = etAccountName != null ? etAccountName.getText().toString().trim() : "";

                // The checks run in a fixed order and stop at the first failure, leaving the
                // dialog open. With a minimum of 10 and a balance of 50, "5" hits the minimum
                // toast, "60" the balance toast, and "20" moves on to the account fields.
                if (amountStr.isEmpty()) {
                    ToastNativeLayoutUtils.toast(ReferralStatsActivity.this, "请输入提现金额");
                    return;
                }
                double amount;
                try {
                    amount = Double.parseDouble(amountStr);
                } catch (NumberFormatException e) {
                    ToastNativeLayoutUtils.toast(ReferralStatsActivity.this, "请输入正确的金额");
                    return;
                }
                if (amount < accountData.getMinWithdrawAmount()) {
                    ToastNativeLayoutUtils.toast(ReferralStatsActivity.this,
                            String.format(Locale.CHINA, "最低提现金额：¥%.2f", accountData.getMinWithdrawAmount()));
                    return;
                }
                if (amount > accountData.getBalance()) {
                    ToastNativeLayoutUtils.toast(ReferralStatsActivity.this, "提现金额不能超过余额");
                    return;
                }
                if (accountNo.isEmpty()) {
                    ToastNativeLayoutUtils.toast(ReferralStatsActivity.this, "请输入收款账号");
                    return;
                }
                if (accountName.isEmpty()) {
                    ToastNativeLayoutUtils.toast(ReferralStatsActivity.this, "请输入真实姓名");
                    return;
                }

                // 收起键盘
                if (etAmount != null) {
                    // Any view in the dialog shares the window token, so etAmount's token is
                    // enough to hide the keyboard whichever field has focus.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etAmount.getWindowToken(), 0);
                    }
                }

                // Disabling the button while the request is in flight stops a second tap from
                // sending a duplicate withdrawal.
                btnConfirm.setEnabled(false);
                MembershipApiClient.getInstance().requestWithdraw(
                        amount, "ALIPAY", accountNo, accountName,
                        new MembershipApiClient.WithdrawCallback() {
                            @Override
                            public void onSuccess(String message) {
                                if (isFinishing()) {
                                    return;
                                }
                                // The dialog closes only on success, and the following reload
                                // brings in the reduced balance and the new history entry.
                                dialog.dismiss();
                                com.zenviria.hzsound.utils.ToastNativeLayoutUtils.toast(ReferralStatsActivity.this,
                                        message != null ? message : getString(R.string.referral_withdraw_success));
                                // 刷新数据
                                loadAccount();
                            }

                            @Override
                            public void onError(String message) {
                                if (isFinishing()) {
                                    return;
                                }
                                // Re-enabling lets the user retry with the same inputs still in
                                // the form.
                                btnConfirm.setEnabled(true);
                                com.zenviria.hzsound.utils.ToastNativeLayoutUtils.toast(ReferralStatsActivity.this, message);
                            }
                        });
            });
        }

        dialog.show();
    }

    /**
     * Copies the code text currently on screen; an empty view makes this a silent no-op.
     */
    private void copyCode() {
        if (tvReferralCode == null) {
            return;
        }
        CharSequence text = tvReferralCode.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("referral_code", text));
        }
        // The confirmation toast appears even when no clipboard service was returned.
        com.zenviria.hzsound.utils.ToastNativeLayoutUtils.toast(this, R.string.referral_code_copied);
    }
}
