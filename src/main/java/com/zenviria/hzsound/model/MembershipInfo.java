/*
 * Holds the membership part of a login reply as Gson fills it: a VIP flag and its expiry time as
 * text.
 */
package com.zenviria.hzsound.model;

import com.google.gson.annotations.SerializedName;

/**
 * 登录时服务器返回的会员信息 (Gson)
 */
public class MembershipInfo {
    @SerializedName("vip")
    private boolean vip;

    /**
     * Kept as the raw string the server sends; the class never parses it.
     */
    @SerializedName("vipExpireTime")
    private String vipExpireTime;

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }
}
