/*
 * Holds the data block of a login reply as Gson fills it: the access and refresh tokens, the user
 * profile and the membership details. The tokens and the profile can be replaced through setters;
 * membership details can only be read.
 */
package com.zenviria.hzsound.model;

import com.google.gson.annotations.SerializedName;

/**
 * 登录接口返回的数据 (Gson)：token、refreshToken、用户信息和会员信息
 */
public class LoginData {
    @SerializedName("token")
    private String token;

    @SerializedName("refreshToken")
    private String refreshToken;

    /**
     * Holds the nested user object; the JSON key is userInfo.
     */
    @SerializedName("userInfo")
    private WeChatUserInfo userInfo;

    @SerializedName("membershipInfo")
    private MembershipInfo membershipInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public WeChatUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(WeChatUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Has no matching setter, so the value only comes from deserialization.
     */
    public MembershipInfo getMembershipInfo() {
        return membershipInfo;
    }
}
