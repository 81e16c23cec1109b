/*
 * Holds the four phase durations of one breathing cycle in whole seconds, each clamped to zero or
 * more. It also offers named presets, a fixed selectable list with index lookup, and a
 * comma-separated string form for storage. selectableAt, indexInSelectable and decode each fall
 * back to the 4-2-6-2 pattern when the input does not match.
 */
package com.zenviria.hzsound.ui.membership.meditation;

/** 吸入 / 秒闭气 / 呼出 / 秒停顿（单位：秒）；可将时长设为 0 表示跳过该相位 */
public final class BreathingPattern {

    public final int inhaleSec;
    public final int holdInSec;
    public final int exhaleSec;
    public final int holdOutSec;

    public BreathingPattern(int inhaleSec, int holdInSec, int exhaleSec, int holdOutSec) {
        // Negative inputs become 0, which phaseDurationMs reports as a zero-length phase that the
        // session controller skips.
        this.inhaleSec = Math.max(0, inhaleSec);
        this.holdInSec = Math.max(0, holdInSec);
        this.exhaleSec = Math.max(0, exhaleSec);
        this.holdOutSec = Math.max(0, holdOutSec);
    }

    public static BreathingPattern pattern4244() {
        return new BreathingPattern(4, 4, 4, 4);
    }

    public static BreathingPattern pattern4262() {
        return new BreathingPattern(4, 2, 6, 2);
    }

    /** 4-7-8 睡眠呼吸法 */
    public static BreathingPattern pattern478() {
        return new BreathingPattern(4, 7, 8, 2);
    }

    /** 等长呼吸法（5-5） */
    public static BreathingPattern pattern55() {
        return new BreathingPattern(5, 0, 5, 0);
    }

    /** 空气呼吸法（5s 吸 / 5s 停 / 5s 呼 / 5s 停，方形呼吸） */
    public static BreathingPattern pattern5555() {
        return new BreathingPattern(5, 5, 5, 5);
    }

    /** 慢长呼吸（6-2-6-2） */
    public static BreathingPattern pattern6262() {
        return new BreathingPattern(6, 2, 6, 2);
    }

    /** 锡拉呼吸（3-3-6-3） */
    public static BreathingPattern pattern3363() {
        return new BreathingPattern(3, 3, 6, 3);
    }

    /** 对称呼吸（4-2-4-2） */
    public static BreathingPattern pattern4242() {
        return new BreathingPattern(4, 2, 4, 2);
    }

    /** 6-4-6-4 平衡节律 */
    public static BreathingPattern pattern6464() {
        return new BreathingPattern(6, 4, 6, 4);
    }

    public BreathingPattern copy() {
        return new BreathingPattern(inhaleSec, holdInSec, exhaleSec, holdOutSec);
    }

    /**
     * 内置预设。
     * <p>默认的 4-2-6-2 位于索引 1，越界或未匹配时均回落到它。
     */
    private static final BreathingPattern[] SELECTABLE = {
            pattern4244(),   // 方形呼吸
            pattern4262(),   // 慢吐 — 延长呼气（默认）
            pattern478(),    // 4-7-8 助眠
            pattern55(),     // 等长呼吸
            pattern5555(),   // 空气呼吸法
            pattern6262(),   // 慢长呼吸
            pattern3363(),   // 锡拉呼吸
            pattern4242(),   // 对称呼吸
            pattern6464(),   // 平衡节律
    };

    public static BreathingPattern[] selectablePatterns() {
        // Returns the shared array itself; selectableAt hands out copies instead.
        return SELECTABLE;
    }

    public static BreathingPattern selectableAt(int index) {
        if (index >= 0 && index < SELECTABLE.length) {
            // A copy is returned, so callers never receive the preset instance stored in the
            // array.
            return SELECTABLE[index].copy();
        }
        return pattern4262().copy();
    }

    public static int indexInSelectable(BreathingPattern p) {
        // Matching compares encoded strings, so all four durations must be equal, and the first
        // matching preset wins. For example, 4,2,6,2 gives 1, and an unlisted 3,0,3,0 also gives
        // 1.
        String enc = p.encode();
        for (int i = 0; i < SELECTABLE.length; i++) {
            if (SELECTABLE[i].encode().equals(enc)) {
                return i;
            }
        }
        return 1;
    }

    /** 存储格式：inhale,holdIn,exhale,holdOut */
    public String encode() {
        return inhaleSec + "," + holdInSec + "," + exhaleSec + "," + holdOutSec;
    }

    public static BreathingPattern decode(String s) {
        // split drops trailing empty fields, so 4,2,6, yields three parts and falls back to the
        // default; spaces around numbers are trimmed before parsing.
        String[] parts = s.split(",");
        if (parts.length != 4) {
            return pattern4262();
        }
        try {
            // Parsed values still pass through the constructor clamp: 5,-1,5,0 decodes to a
            // 5-0-5-0 pattern.
            return new BreathingPattern(
                    Integer.parseInt(parts[0].trim()),
                    Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()),
                    Integer.parseInt(parts[3].trim())
            );
        } catch (NumberFormatException e) {
            return pattern4262();
        }
    }

    public long phaseDurationMs(BreathPhase phase) {
        int sec;
        switch (phase) {
            case INHALE:
                sec = inhaleSec;
                break;
            case HOLD_IN:
                sec = holdInSec;
                break;
            case EXHALE:
                sec = exhaleSec;
                break;
            case HOLD_OUT:
                sec = holdOutSec;
                break;
            default:
                sec = 0;
        }
        // Multiplying by 1000L makes the product a long; 7 s becomes 7000 ms.
        return sec * 1000L;
    }
}
