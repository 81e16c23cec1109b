package com.zenviria.hzsound.ui.pianoli;

import android.content.Context;

import com.zenviria.hzsound.constants.SharedPreferenceConstants;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;

/**
 * 钢琴的音色与主题，读取 PianoSettingActivity 保存的 piano_type / theme_type（默认 1）
 */
public class Preferences {

    public static int selectedSoundSet(Context context) {
        return (int) SharedPreferencesUtils.get(context, SharedPreferenceConstants.PIANO_TYPE, 1);
    }

    public static int selectedTheme(Context context) {
        return (int) SharedPreferencesUtils.get(context, SharedPreferenceConstants.THEME_TYPE, 1);
    }
}
