/*
 * Defines the four pomodoro phases, each carrying display resources, colors as hex strings, and
 * the default beat and carrier frequencies that the audio controller plays as a binaural pair.
 * FOCUS is the only focus phase, and the other three count as breaks.
 */
package com.zenviria.hzsound.ui.laboratory.pomodoro;

import android.graphics.Color;

import com.zenviria.hzsound.R;

/**
 * 番茄钟阶段枚举
 */
public enum PomodoroPhase {
    /**
     * FOCUS plays 220 Hz left and 240 Hz right, while SUPER_BREAK plays 180 Hz and 182 Hz.
     */
    FOCUS(R.string.pomo_phase_focus, "🎯", "#4A90E2", "#080D18", R.string.pomo_bw_focus_label, 20f, 220f, R.string.pomo_bw_focus_desc),
    SHORT_BREAK(R.string.pomo_phase_short_break, "☕", "#34C759", "#081208", R.string.pomo_bw_short_label, 10f, 210f, R.string.pomo_bw_short_desc),
    LONG_BREAK(R.string.pomo_phase_long_break, "🌿", "#9B59B6", "#0D0818", R.string.pomo_bw_long_label, 6f, 200f, R.string.pomo_bw_long_desc),
    SUPER_BREAK(R.string.pomo_phase_super_break, "😴", "#5C6BC0", "#08091A", R.string.pomo_bw_super_label, 2f, 180f, R.string.pomo_bw_super_desc);

    public final int labelResId;
    public final String emoji;
    public final String primaryColor;
    public final String bgColor;
    public final int brainwaveLabelResId;
    public final float beatFrequency;    // 默认脑波节拍频率
    public final float carrierFrequency; // 默认载波频率
    public final int brainwaveDescResId;

    PomodoroPhase(int labelResId, String emoji, String primaryColor, String bgColor,
                  int brainwaveLabelResId, float beatFrequency, float carrierFrequency, int brainwaveDescResId) {
        this.labelResId = labelResId;
        this.emoji = emoji;
        this.primaryColor = primaryColor;
        this.bgColor = bgColor;
        this.brainwaveLabelResId = brainwaveLabelResId;
        this.beatFrequency = beatFrequency;
        this.carrierFrequency = carrierFrequency;
        this.brainwaveDescResId = brainwaveDescResId;
    }

    public int getPrimaryColorInt() {
        // Parses the hex string on every call; each string above is in #RRGGBB form.
        return Color.parseColor(primaryColor);
    }

    public int getBgColorInt() {
        return Color.parseColor(bgColor);
    }

    /**
     * 是否是专注阶段
     */
    public boolean isFocusPhase() {
        // PomodoroEngine increments its counters and chooses a break only after a phase for which
        // this is true.
        return this == FOCUS;
    }

    /**
     * 是否是休息阶段
     */
    public boolean isBreakPhase() {
        return this != FOCUS;
    }
}
