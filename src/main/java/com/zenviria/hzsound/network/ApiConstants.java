/*
 * Holds the server base address, endpoint URLs and app identifiers shared by the network clients.
 * baseUrl reads the hzsound.base_url system property on every call and falls back to BASE_URL.
 * MY_CODE_URL and REFRESH_TOKEN_URL are fixed when the interface is first initialized, so a
 * property set later reaches only code that calls baseUrl.
 */
package com.zenviria.hzsound.network;

/**
 * 网络接口常量定义
 */
public interface ApiConstants {

    /**
     * 服务器基础地址
     */
    String BASE_URL = "https://203.0.113.10:8080";

    /**
     * 服务器地址设置：系统属性 hzsound.base_url，未设置时为 BASE_URL
     */
    static String baseUrl() {
        return System.getProperty("hzsound.base_url", BASE_URL);
    }

    /**
     * 打赏列表页：未设置 hzsound.base_url 时在网站（80 端口）上，设置了则在该地址上
     */
    static String rewardListUrl() {
        // Without the property, this uses a plain http host on the default port; with it, the page
        // path is appended to the overriding address.
        return System.getProperty("hzsound.base_url", "http://203.0.113.10") + "/reward/reward_list_page.html";
    }

    /**
     * 我的推荐码接口
     */
    String MY_CODE_URL = baseUrl() + "/api/referral/my-code";

    /**
     * 刷新 Token 接口
     */
    String REFRESH_TOKEN_URL = baseUrl() + "/api/auth/token/refresh";

    /**
     * 微信开放平台 AppID
     */
    String WECHAT_OPEN_APP_ID = "YOUR_WECHAT_OPEN_APP_ID";

    /**
     * 微信小程序原始 ID
     */
    String MINI_PROGRAM_USERNAME = "YOUR_MINI_PROGRAM_USERNAME";
}
