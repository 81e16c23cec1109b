/*
 * Holds string keys grouped into wave, seek progress, voice progress, theme and piano entries. The
 * fields are public static but not final, so any code can reassign one at runtime, and every later
 * read or write through that field then uses the new string.
 */
package com.zenviria.hzsound.constants;

public  class SharedPreferenceConstants {
    public static String WAVE = "wave";
    public static String WAVE_NEW = "wave_new";
    public static String  shen_dao_choice= "shen_dao_choice";
    public static String SEEK_PARAMS_PROGRESS = "seekParams_progress";
    public static String VOICE_PROGRESS = "voice_progress";
    public static String VOICE_PROGRESS_TWO = "voice_progress_two";
    /**
     * Its value is "voice_progress", the same string as VOICE_PROGRESS, so the two fields address
     * one stored entry.
     */
    public static String VOICE_PROGRESS_TWO_ONE = "voice_progress";

    public static String VOICE_PROGRESS_TWO_TWO = "voice_progress_two_two";

    public static String VOICE_PROGRESS_TWO_THREE = "voice_progress_two_three";
    /**
     * The value ends in "forue", so the stored key is exactly that string, not one built from the
     * field name.
     */
    public static String VOICE_PROGRESS_TWO_for = "voice_progress_two_forue";
    public static String VOICE_PROGRESS_TWO_Five = "voice_progress_two_five";
    public static String VOICE_PROGRESS_TWO_Six = "voice_progress_two_six";
    public static String VOICE_PROGRESS_FORTH = "voice_progress_forth";

    public static String  WAVE_TWO = "wave_two";
    public static String WAVE_TWO_ONE = "wave_two_one";
    public static String WAVE_TWO_TWO = "wave_two_two";
    /**
     * In this group the names and values differ, e.g. WAVE_TWO_THREE holds "wave_two_two_three";
     * renaming a field is harmless, but changing a value points reads at a different entry.
     */
    public static String WAVE_TWO_THREE = "wave_two_two_three";
    public static String WAVE_TWO_five = "wave_two_two_five";
    public static String WAVE_TWO_for = "wave_two_two_for";
    public static String WAVE_TWO_Six = "wave_two_two_six";
    //用户选择的音效长度
    public static String WAVE_THREE = "wave_three";
    public static String WAVE_THREE_TIME = "wave_three_time";
    public static String WAVE_THREE_START = "wave_three_start";
    public static String WAVE_THREE_END = "wave_three_end";


    //主题切换
    public static String THEME_TYPE = "theme_type";
    public static String PIANO_TYPE = "piano_type";

    //所有带sp的首页变量
    public static String SEEK_PARAMS_PROGRESS_TWO = "seekParams_progress_two";
    public static String VOICE_PROGRESS_home= "voice_progress_home";
    public static String  wave_chao_pin = "wave_chao_pin";
    public static String SEEK_PARAMS_PROGRESS_chao_ping= "seekParams_progress_chao_pin";
    public static String VOICE_PROGRESS_chao_pin= "voice_progress_chao_pin";
    public static String SEEK_PARAMS_PROGRESS_TWO_ONE="seekParams_progress_two_one";
    public static String SEEK_PARAMS_PROGRESS_TWO_TWO="seekParams_progress_two_two";
    public static String SEEK_PARAMS_PROGRESS_TWO_THREE="seekParams_progress_two_three";
    public static String SEEK_PARAMS_PROGRESS_TWO_five="seekParams_progress_two_five";
    /**
     * The field name is lower-case, but its value follows the same seekParams_progress_two_
     * pattern as the fields above.
     */
    public static String seekParams_progress_two_six="seekParams_progress_two_six";
    //节奏界面用到
    public static String wave_chao_pin_jiezhou = "wave_chao_pin_jiezhou";
    public static String seekParams_progress_jiezhou = "seekParams_progress_jiezhou";
    public static String seekParams_progress_jiezhou_ping = "seekParams_progress_jiezhou_ping";
    public static String SEEK_PARAMS_PROGRESS_TWO_for = "seekParams_progress_two_for";
    public static String zongxin_pianyi_liang = "zongxin_pianyi_liang";
    public static String CHAOPIN_FREQ_TIP_SHOWN = "chaopin_freq_tip_shown";
}
