/*
 * Singleton holding the signed-in user's LoginData in memory and mirroring it as one Gson JSON
 * string in SharedPreferences. The constructor reloads that string, so the login state survives
 * restarts. Each mutating method edits the in-memory object and then rewrites the whole JSON
 * through saveToDisk. Readers go through loginData and return "", null or false when there is
 * none. logout clears both copies and broadcasts an intent to the app's own package.
 */
package com.zenviria.hzsound.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenviria.hzsound.UnitConverterApplication;

/**
 * 用户管理类 单例模式
 * 管理用户登录状态、信息缓存
 */
public class UserManager {
    private static final String SP_NAME = "user_manager";
    public static final String KEY_LOGIN_DATA = "login_data";

    private final Gson gson;

    private final SharedPreferences sp;
    /**
     * Null means signed out. This is the only in-memory copy, and each change to it is followed by
     * saveToDisk to persist it.
     */
    private LoginData loginData;

    private static volatile UserManager instance;

    private UserManager() {
        gson = new Gson();
        sp = UnitConverterApplication.getGlobalContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Loading in the constructor means the first getInstance call already reflects the saved
        // login.
        loadFromDisk();
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    // ==================== 登录状态管理 ====================

    /**
     * 登录成功回调，保存用户数据
     */
    public void onLoginSuccess(LoginData data) {
        this.loginData = data;
        saveToDisk();
    }

    /**
     * 更新用户信息（含VIP状态）
     */
    public void updateUserInfo(WeChatUserInfo userInfo) {
        // Does nothing when no one is logged in or userInfo is null. An existing user info object
        // keeps its other fields and gets only the VIP flag, expiry, plan name, nickname and
        // avatar copied over. When there is none, the passed object is stored as it is.
        if (loginData != null && userInfo != null) {
            if (loginData.getUserInfo() != null) {
                loginData.getUserInfo().setVip(userInfo.isVip());
                loginData.getUserInfo().setVipExpireTime(userInfo.getVipExpireTime());
                loginData.getUserInfo().setVipPlanName(userInfo.getVipPlanName());
                loginData.getUserInfo().setNickname(userInfo.getNickname());
                loginData.getUserInfo().setAvatarUrl(userInfo.getAvatarUrl());
            } else {
                loginData.setUserInfo(userInfo);
            }

            // The membership info's VIP flag and expiry are kept in step with the user info, so
            // both report the same status.
            MembershipInfo membershipInfo = loginData.getMembershipInfo();
            if (membershipInfo != null) {
                membershipInfo.setVip(userInfo.isVip());
                membershipInfo.setVipExpireTime(userInfo.getVipExpireTime());
            }

            saveToDisk();
        }
    }

    /**
     * 更新 token
     */
    public void updateToken(String token, String refreshToken) {
        if (loginData == null) return;
        // Null or empty values leave the stored token unchanged, so a caller can pass only the
        // token it got back. The data is saved even when nothing changed.
        if (token != null && !token.isEmpty()) loginData.setToken(token);
        if (refreshToken != null && !refreshToken.isEmpty()) loginData.setRefreshToken(refreshToken);
        saveToDisk();
    }

    /**
     * 登出，清除用户登录数据
     */
    public void logout() {
        loginData = null;
        sp.edit().remove(KEY_LOGIN_DATA).apply();
        // 通知全局：用户已登出
        try {
            android.content.Context ctx = com.zenviria.hzsound.UnitConverterApplication.getGlobalContext();
            if (ctx != null) {
                android.content.Intent intent = new android.content.Intent("com.zenviria.hzsound.USER_LOGOUT");
                // setPackage limits the broadcast to receivers in this app.
                intent.setPackage(ctx.getPackageName());
                ctx.sendBroadcast(intent);
            }
        } catch (Exception ignored) {}
    }

    /**
     * 判断是否已登录
     */
    public boolean isLoggedIn() {
        // A non-empty token alone is not enough; user info must also be present.
        return loginData != null
                && !TextUtils.isEmpty(loginData.getToken())
                && loginData.getUserInfo() != null;
    }

    /**
     * 获取完整用户信息
     */
    public LoginData getLoginData() {
        return loginData;
    }

    /**
     * 获取用户基本信息
     */
    public WeChatUserInfo getUserInfo() {
        return loginData != null ? loginData.getUserInfo() : null;
    }

    /**
     * 获取 token
     */
    public String getToken() {
        // Returns "" only when there is no login data; a login with a null token still yields
        // null.
        return loginData != null ? loginData.getToken() : "";
    }

    /**
     * 获取 refreshToken
     */
    public String getRefreshToken() {
        return loginData != null ? loginData.getRefreshToken() : "";
    }

    /**
     * 获取昵称
     */
    public String getNickname() {
        WeChatUserInfo info = getUserInfo();
        return info != null ? info.getNickname() : "";
    }

    /**
     * 获取头像 URL
     */
    public String getAvatarUrl() {
        WeChatUserInfo info = getUserInfo();
        return info != null ? info.getAvatarUrl() : "";
    }

    /**
     * 获取VIP状态
     */
    public boolean isVip() {
        WeChatUserInfo info = getUserInfo();
        return info != null && info.isVip();
    }

    /**
     * 获取VIP过期时间，无用户信息或过期时间为空时返回null
     */
    public String getVipExpireTime() {
        WeChatUserInfo info = getUserInfo();
        // An empty expiry string becomes null, so callers need only test for null.
        if (info != null && info.getVipExpireTime() != null && !info.getVipExpireTime().isEmpty()) {
            return info.getVipExpireTime();
        }
        return null;
    }

    /**
     * 获取VIP方案名称
     */
    public String getVipPlanName() {
        WeChatUserInfo info = getUserInfo();
        return info != null ? info.getVipPlanName() : null;
    }

    /**
     * 获取会员信息
     */
    public MembershipInfo getMembershipInfo() {
        return loginData != null ? loginData.getMembershipInfo() : null;
    }

    // ==================== 持久化 ====================

    private void saveToDisk() {
        String json = gson.toJson(loginData);
        sp.edit().putString(KEY_LOGIN_DATA, json).apply();
    }

    private void loadFromDisk() {
        String json = sp.getString(KEY_LOGIN_DATA, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                // Unparsable JSON leaves loginData null, so a corrupt cache reads as signed out
                // and does not break the constructor.
                loginData = gson.fromJson(json, LoginData.class);
            } catch (Exception e) {
                loginData = null;
            }
        }
    }
}
