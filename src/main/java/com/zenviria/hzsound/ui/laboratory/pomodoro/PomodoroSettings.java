/*
 * Holds the user's pomodoro preferences as public mutable fields and moves them to and from
 * SharedPreferences. load builds a fresh instance and reads every field under a "pomo_" key,
 * falling back to the same defaults as the field initializers. save writes the same keys back
 * through one editor. The keys in the two methods must match, or a saved value is read back as its
 * default.
 */
package com.zenviria.hzsound.ui.laboratory.pomodoro;

import android.content.SharedPreferences;

/**
 * 番茄钟设置
 */
public class PomodoroSettings {
    // 时长设置(毫秒)
    public long focusDurationMs = 25 * 60 * 1000L;
    /**
     * Durations are in milliseconds and go straight to CountDownTimer; 5 min is 300,000 ms.
     */
    public long shortBreakDurationMs = 5 * 60 * 1000L;
    public long longBreakDurationMs = 15 * 60 * 1000L;
    /**
     * 30 min; PomodoroEngine reads this through getPhaseDuration for SUPER_BREAK.
     */
    public long superBreakDurationMs = 30 * 60 * 1000L;

    // 长休息间隔
    public int longBreakInterval = 4;

    // 自动开始
    public boolean autoStartNext = false;

    // 脑波频率(Hz)
    public float focusBeatHz = 20f;
    public float shortBeatHz = 10f;
    public float longBeatHz = 6f;
    public float superBeatHz = 2f;

    // 载波频率(Hz)
    public float focusCarrierHz = 220f;
    /**
     * One carrier value shared by all break phases, unlike the per-phase beat values above.
     */
    public float breakCarrierHz = 210f;

    // 脑波音量
    public float brainwaveVolume = 0.4f;

    // 提示音类型
    public String toneType = "SOFT";

    // 环境音
    public String bgSoundType = "NONE";
    public float bgSoundVolume = 0.25f;

    // 震动和通知
    public boolean vibrationEnabled = true;
    public boolean notificationEnabled = true;

    // 专注期间屏幕保持常亮
    public boolean screenOnDuringFocus = true;

    /**
     * 从 SharedPreferences 读取
     */
    public static PomodoroSettings load(SharedPreferences prefs) {
        PomodoroSettings s = new PomodoroSettings();
        // Each default repeats the field initializer, so a missing key and a fresh instance give
        // the same value.
        s.focusDurationMs = prefs.getLong("pomo_focusDuration", 25 * 60 * 1000L);
        s.shortBreakDurationMs = prefs.getLong("pomo_shortBreak", 5 * 60 * 1000L);
        s.longBreakDurationMs = prefs.getLong("pomo_longBreak", 15 * 60 * 1000L);
        s.superBreakDurationMs = prefs.getLong("pomo_superBreak", 30 * 60 * 1000L);
        // The engine uses this as a modulus, and the default of 4 gives a long break after every
        // fourth focus phase.
        s.longBreakInterval = prefs.getInt("pomo_longInterval", 4);
        s.autoStartNext = prefs.getBoolean("pomo_autoStart", false);
        s.focusBeatHz = prefs.getFloat("pomo_focusBeat", 20f);
        s.shortBeatHz = prefs.getFloat("pomo_shortBeat", 10f);
        s.longBeatHz = prefs.getFloat("pomo_longBeat", 6f);
        s.superBeatHz = prefs.getFloat("pomo_superBeat", 2f);
        s.focusCarrierHz = prefs.getFloat("pomo_focusCarrier", 220f);
        s.breakCarrierHz = prefs.getFloat("pomo_breakCarrier", 210f);
        s.brainwaveVolume = prefs.getFloat("pomo_brainwaveVol", 0.4f);
        // A stored string comes back as saved; the default applies only when the key is absent.
        s.toneType = prefs.getString("pomo_toneType", "SOFT");
        s.bgSoundType = prefs.getString("pomo_bgSound", "NONE");
        s.bgSoundVolume = prefs.getFloat("pomo_bgSoundVol", 0.25f);
        s.vibrationEnabled = prefs.getBoolean("pomo_vibration", true);
        s.notificationEnabled = prefs.getBoolean("pomo_notification", true);
        s.screenOnDuringFocus = prefs.getBoolean("pomo_screenOn", true);
        return s;
    }

    /**
     * 保存到 SharedPreferences
     */
    public void save(SharedPreferences prefs) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a load right after save sees the new values.
        prefs.edit()
                .putLong("pomo_focusDuration", focusDurationMs)
                .putLong("pomo_shortBreak", shortBreakDurationMs)
                .putLong("pomo_longBreak", longBreakDurationMs)
                .putLong("pomo_superBreak", superBreakDurationMs)
                .putInt("pomo_longInterval", longBreakInterval)
                .putBoolean("pomo_autoStart", autoStartNext)
                .putFloat("pomo_focusBeat", focusBeatHz)
                .putFloat("pomo_shortBeat", shortBeatHz)
                .putFloat("pomo_longBeat", longBeatHz)
                .putFloat("pomo_superBeat", superBeatHz)
                .putFloat("pomo_focusCarrier", focusCarrierHz)
                .putFloat("pomo_breakCarrier", breakCarrierHz)
                .putFloat("pomo_brainwaveVol", brainwaveVolume)
                .putString("pomo_toneType", toneType)
                .putString("pomo_bgSound", bgSoundType)
                .putFloat("pomo_bgSoundVol", bgSoundVolume)
                .putBoolean("pomo_vibration", vibrationEnabled)
                .putBoolean("pomo_notification", notificationEnabled)
                .putBoolean("pomo_screenOn", screenOnDuringFocus)
                .apply();
    }
}
