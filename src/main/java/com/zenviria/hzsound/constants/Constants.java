/*
 * Holds shared keys and codes as interface fields, which are implicitly public, static and final.
 * They cover string keys, the four home fragment type codes 0 to 3, and broadcast action strings
 * for purchase, login, logout and home navigation events. A sender and a receiver must use the
 * same action string for the broadcast to match.
 */
package com.zenviria.hzsound.constants;

public interface Constants {
    /**
     * 首页布局 当前显示模式
     */
    String KEY_HOME_LAYOUT_MODE = "key_home_layout_mode";
    //是否存在京东app
    String no_jingdong_app = "no_jingdong_app_t";

    // 首页Fragment类型常量
    int FRAGMENT_HOME_TYPE = 0;      // 首页
    int FRAGMENT_WATER_VOICE_TYPE = 1; // 水音
    int FRAGMENT_NATURE_TYPE = 2;    // 自然
    int FRAGMENT_BABY_TYPE = 3;      // 婴儿

    String tip_look_ad = "tip_look_ad";
    String FIRST_START_Num = "first_start_num";
    String FIRST_START = "first_start";
    String SP_FILE_NAME = "sp_file_name";
    String gexinghua_data = "gexinghua_data";
    String EXTRA_UNIT_DATA = "extra_unit_data";

    /**
     * 购买VIP成功广播
     */
    String ACTION_VIP_PURCHASE_SUCCESS = "com.zenviria.hzsound.VIP_PURCHASE_SUCCESS";
    /**
     * 退出登陆
     */
    String ACTION_USER_LOGOUT = "com.zenviria.hzsound.USER_LOGOUT";

    /**
     * 微信登陆成功
     */
    String ACTION_WECHAT_LOGIN_SUCCESS = "com.zenviria.hzsound.WECHAT_LOGIN_SUCCESS";

    /**
     * 批量购买成功广播
     */
    String ACTION_BATCH_PURCHASE_SUCCESS = "com.zenviria.hzsound.BATCH_PURCHASE_SUCCESS";
    /**
     * 添加到新首页
     */
    String ACTION_ADD_TO_NEW_HOME = "com.zenviria.hzsound.ADD_TO_NEW_HOME";
    /**
     * 切换并显示会员
     */
    String ACTION_SWITCH_AND_SHOW_MEMBERSHIP = "com.zenviria.hzsound.ACTION_SWITCH_AND_SHOW_MEMBERSHIP";
}
