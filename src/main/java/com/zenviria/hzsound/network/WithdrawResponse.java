/*
 * Gson model of the withdrawal request reply. isSuccess requires code 200, and getMessage
 * substitutes a default failure text when the server sends none, so it never returns null.
 */
package com.zenviria.hzsound.network;

import com.google.gson.annotations.SerializedName;

/**
 * 提现申请响应
 */
public class WithdrawResponse {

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
        // Falls back to the default text only when message is null. An empty string from the
        // server is returned unchanged.
        return message != null ? message : "提现申请失败";
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 提现记录 ID */
        @SerializedName("id")
        private int id;

        /** 提现金额 */
        @SerializedName("amount")
        private double amount;

        /** 状态 */
        @SerializedName("status")
        private String status;
    }
}
