/*
 * Gson model of a redeem reply, where code 200 means success and a missing message falls back to a
 * default text.
 */
package com.zenviria.hzsound.network;

import com.google.gson.annotations.SerializedName;

public class RedeemReferralResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Object data;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMessage() {
        return message != null ? message : "兑换失败";
    }
}
