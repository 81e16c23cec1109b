/*
 * Gson model of the referral code reply. getReferralCode and getStatus read through the nested
 * data object and return null when data is absent. Callers need isSuccess and a null check before
 * using either value.
 */
package com.zenviria.hzsound.network;

import com.google.gson.annotations.SerializedName;

/**
 * 邀请码响应
 */
public class ReferralCodeResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private DataBean data;

    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Success means exactly 200. A missing code defaults to 0 and counts as failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }

    public String getReferralCode() {
        return data != null ? data.code : null;
    }

    public String getStatus() {
        return data != null ? data.status : null;
    }

    public static class DataBean {
        /** 推广码 */
        @SerializedName("code")
        String code;
        
        /** 账户状态 */
        @SerializedName("status")
        String status;
    }
}
