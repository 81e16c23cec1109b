/*
 * Maps each spatial movement mode to a stereo pan angle and a listener distance, both computed
 * purely from elapsed time, so nothing has to be stored between calls. Elapsed time is the frame
 * count divided by the sample rate, and each mode folds it into its own period with a modulo so
 * the motion repeats. The caller can keep passing a growing frame count and get a continuous path.
 * getAngle and getDistance use the same clock, so calling both with the same arguments gives
 * matching points on one path.
 */
package com.zenviria.hzsound.ui.laboratory.asmr;

import com.zenviria.hzsound.R;

/**
 * 音频方向参数生成器（纯数学函数，零持久化）
 * - LEFT_TO_RIGHT / LR_CYCLE / CIRCLE 3 个完全免费
 */
public enum SpatialMovement {
    LEFT_TO_RIGHT(R.string.asmr_spatial_left_to_right, "→"),
    LR_CYCLE(R.string.asmr_spatial_lr_cycle, "⇆"),
    CIRCLE(R.string.asmr_spatial_circle, "↻"),
    APPROACH(R.string.asmr_spatial_approach, "👉"),
    RANDOM_DRIFT(R.string.asmr_spatial_random_drift, "✨"),
    FIXED_LEFT(R.string.asmr_spatial_fixed_left, "🎙️"),
    FIXED_RIGHT(R.string.asmr_spatial_fixed_right, "🎙️"),
    FIGURE_EIGHT(R.string.asmr_spatial_figure_eight, "∞"),
    BREATH_SYNC(R.string.asmr_spatial_breath_sync, "💊"),
    SPIRAL_IN(R.string.asmr_spatial_spiral_in, "🔴");

    /**
     * String resource id for the display name of this mode.
     */
    public final int nameRes;
    public final String icon;

    SpatialMovement(int nameRes, String icon) {
        this.nameRes = nameRes;
        this.icon = icon;
    }

    /**
     * 返回 [-1, 1]。-1 = 完全左声道，+1 = 完全右声道。
     * @param frameCount 累计音频帧计数（用于相位连续性）
     * @param sampleRate 采样率
     */
    public float getAngle(long frameCount, int sampleRate) {
        // Seconds elapsed; for example, 132300 frames at 44100 Hz gives t = 3.0.
        float t = (float) frameCount / sampleRate;
        switch (this) {
            case LEFT_TO_RIGHT:
                // 6 秒一次：-1 → +1
                return t % 6f / 6f * 2f + -1f;
            case LR_CYCLE:
                // 6 秒完整循环：余弦映射到 [-1, 1]
                return (float) Math.cos(t % 6f / 6f * 2f * Math.PI);
            case CIRCLE:
                // 8 秒转一圈
                return (float) Math.cos(t % 8f / 8f * 2f * Math.PI);
            // Quadratic ease-in-out on u in [0, 1); for example, u = 0.25 gives 2*0.25*0.25 =
            // 0.125, which maps to 0.125*2-1 = -0.75.
            case APPROACH: {
                // 5 秒 ease-in-out：-1 → +1
                float u = t % 5f / 5f;
                return (u < 0.5f ? u * 2f * u : 1f - (float) Math.pow(u * -2f + 2f, 2) / 2f) * 2f + -1f;
            }
            case RANDOM_DRIFT: {
                // 三个不同频率的正弦叠加
                double d = t;
                // The weights 0.5 + 0.3 + 0.2 sum to 1, so the result stays within [-1, 1]; the
                // frequencies share no short common period, so the drift rarely repeats.
                return (float) (Math.sin(d * 0.3) * 0.5 + Math.sin(0.7 * d) * 0.3 + Math.sin(d * 1.1) * 0.2);
            }
            case FIXED_LEFT:
                return -1f;
            case FIXED_RIGHT:
                return 1f;
            case FIGURE_EIGHT:
                // ±80%，左右摆动
                return (float) (Math.sin(t * 0.5) * 0.8);
            case BREATH_SYNC:
                // 8 秒周期，在 [-1, 0] 之间摆动
                return (float) Math.sin(t % 8f / 8f * 2f * Math.PI) * 0.5f + -0.5f;
            case SPIRAL_IN: {
                // 10秒：振幅从100%→40%
                float st = t % 10f / 10f;
                // Cosine of 4π·st swings through two full cycles every 10 seconds; for example, st
                // = 0.5 gives cos(2π) * 0.7 = 0.7.
                return (float) Math.cos(4f * st * Math.PI) * (1f - st * 0.6f);
            }
            default:
                return 0f;
        }
    }

    /**
     * 距离：[0, 1]。0 = 极近贴耳，1 = 远处。
     * @param frameCount 累计音频帧计数
     * @param sampleRate 采样率
     */
    public float getDistance(long frameCount, int sampleRate) {
        float t = (float) frameCount / sampleRate;
        switch (this) {
            case CIRCLE:
                // 8 秒周期
                return (float) Math.sin(t % 8f / 8f * 2f * Math.PI) * 0.5f + 0.5f;
            case APPROACH:
                // 5 秒线性：1.0 → 0.3
                return 1f - t % 5f / 5f * 0.7f;
            case FIGURE_EIGHT:
                // The distance frequency is twice the angle's 0.5 rad/s, which turns the
                // side-to-side swing into a figure-eight path.
                return (float) Math.sin(t * 1.0) * 0.3f + 0.5f;
            case BREATH_SYNC:
                // 4 秒周期，0.3 ~ 0.7
                return (float) Math.sin(t * 0.25f * 2f * Math.PI) * 0.2f + 0.5f;
            case SPIRAL_IN:
                // 10秒线性从0.8靠近到0.2
                return 0.8f - t % 10f / 10f * 0.6f;
            default:
                // Used by every mode not listed above, including the fixed and left-right modes.
                return 0.7f;
        }
    }

    /**
     * True only for the first three declared constants, so reordering the constants changes which
     * modes are free.
     */
    public boolean isFree() {
        return ordinal() < 3;
    }
}
