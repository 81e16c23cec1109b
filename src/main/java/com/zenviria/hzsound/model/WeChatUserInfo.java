/*
 * Holds the user profile from the server as Gson fills it: ID, nickname, avatar URL, VIP flag,
 * expiry, plan name and last login time. Every value except the ID and last login time can be
 * changed through a setter. The time fields stay as the strings the server sends.
 */
package com.zenviria.hzsound.model;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的用户信息 (Gson)，含 VIP 状态；vip 只由服务器给出
 */
public class WeChatUserInfo {
    /**
     * Read as a long to match the numeric JSON ID.
     */
    @SerializedName("userId")
    private long userId;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatarUrl")
    private String avatarUrl;

    /**
     * Defaults to false when the key is absent from the reply.
     */
    @SerializedName("vip")
    private boolean vip;

    @SerializedName("vipExpireTime")
    private String vipExpireTime;

    @SerializedName("vipPlanName")
    private String vipPlanName;

    /**
     * Has no setter, so it only reflects the last deserialized reply.
     */
    @SerializedName("lastLoginTime")
    private String lastLoginTime;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public String getVipPlanName() {
        return vipPlanName;
    }

    public void setVipPlanName(String vipPlanName) {
        this.vipPlanName = vipPlanName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }
}
