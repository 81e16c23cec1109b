/*
 * Wraps a login reply in the server's {code, message, data} envelope, with data parsed into
 * LoginData.
 */
package com.zenviria.hzsound.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信登录接口返回 (Gson)：{code, message, data: LoginData}
 */
public class WeChatLoginResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private LoginData data;

    /**
     * Success needs both a code of 200 and a non-null data block; a 200 with no data counts as
     * failure.
     */
    public boolean isSuccess() {
        return code == 200 && data != null;
    }

    public String getMessage() {
        return message;
    }

    public LoginData getData() {
        return data;
    }
}
