/*
 * Gson-bound model of the referral account reply: a top-level result code and message, plus a data
 * object with the promo code, earnings, balance, referral count, commission rate, minimum
 * withdrawal amount and withdrawal history. Callers check isSuccess before reading getData. Gson
 * leaves data null when the key is absent. Each withdrawal record exposes status predicates and a
 * masked payee account for display, and DataBean decides whether a withdrawal is currently
 * allowed.
 */
package com.zenviria.hzsound.network;

import com.google.gson.annotations.SerializedName;

/**
 * 推广账户详情响应
 */
public class ReferralAccountResponse {

    /**
     * Only 200 counts as success in isSuccess. A missing key leaves Gson's int default of 0, which
     * reads as failure.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private DataBean data;

    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 推广码 */
        @SerializedName("code")
        private String code;

        /** 账户状态 */
        @SerializedName("status")
        private String status;

        /** 累计收益 */
        @SerializedName("totalEarned")
        private double totalEarned;

        /** 可用余额 */
        @SerializedName("balance")
        private double balance;

        /** 成功推广人数 */
        @SerializedName("referralCount")
        private int referralCount;

        /** 佣金比例 */
        @SerializedName("commissionRate")
        private double commissionRate;

        /** 最低提现金额 */
        @SerializedName("minWithdrawAmount")
        private double minWithdrawAmount;

        /** 提现历史 */
        @SerializedName("withdrawals")
        private java.util.List<WithdrawalBean> withdrawals;

        public String getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public double getBalance() {
            return balance;
        }

        public double getTotalEarned() {
            return totalEarned;
        }

        public int getReferralCount() {
            return referralCount;
        }

        public double getCommissionRate() {
            return commissionRate;
        }

        public double getMinWithdrawAmount() {
            return minWithdrawAmount;
        }

        public java.util.List<WithdrawalBean> getWithdrawals() {
            // Never returns null: a missing or null list becomes an immutable empty list, so
            // callers can iterate without a check, but adding to the returned list throws
            // UnsupportedOperationException.
            return withdrawals != null ? withdrawals : java.util.Collections.emptyList();
        }

        /**
         * 是否可提现（余额 >= 最低提现金额）
         */
        public boolean canWithdraw() {
            // Inclusive comparison of the raw doubles: a balance of 50.0 with a minimum of 50.0
            // returns true. If both keys are absent, both default to 0.0 and the result is also
            // true.
            return balance >= minWithdrawAmount;
        }
    }

    /**
     * 提现记录
     */
    public static class WithdrawalBean {
        @SerializedName("id")
        private int id;

        @SerializedName("userId")
        private int userId;

        @SerializedName("amount")
        private double amount;

        @SerializedName("accountType")
        private String accountType;

        /** 收款账号 */
        @SerializedName("accountNo")
        private String accountNo;

        @SerializedName("accountName")
        private String accountName;

        /** PENDING / PAID / FAILED */
        @SerializedName("status")
        private String status;

        @SerializedName("remark")
        private String remark;

        @SerializedName("createdAt")
        private String createdAt;

        @SerializedName("paidAt")
        private String paidAt;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public double getAmount() {
            return amount;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getPaidAt() {
            return paidAt;
        }

        /** 是否待处理 */
        public boolean isPending() {
            // Calling equals on the literal tolerates a null status: a null status makes
            // isPending, isPaid and isFailed all return false.
            return "PENDING".equals(status);
        }

        /** 是否已到账 */
        public boolean isPaid() {
            return "PAID".equals(status);
        }

        /** 是否打款失败 */
        public boolean isFailed() {
            return "FAILED".equals(status);
        }

        /**
         * 脱敏后的收款账号
         * 长度 <= 6：原样返回
         * 8 位及以上纯数字：前 3 位 + **** + 后 2 位
         * 其他：首字符 + ** + 末字符
         */
        public String getMaskedAccountNo() {
            // Null and empty both yield an empty string rather than null, so the result can be
            // shown directly.
            if (accountNo == null || accountNo.isEmpty()) {
                return "";
            }
            int len = accountNo.length();
            // Accounts of up to 6 characters are returned unmasked.
            if (len <= 6) {
                return accountNo;
            }
            // The digits-only rule needs at least 8 characters, so a 7-digit account falls to the
            // generic branch below. Example: "1234567890" becomes "123****90".
            if (len >= 8 && accountNo.matches("\\d+")) {
                // 纯数字账号
                return accountNo.substring(0, 3) + "****" + accountNo.substring(len - 2);
            }
            // 其他账号
            return accountNo.charAt(0) + "**" + accountNo.charAt(len - 1);
        }
    }
}
