/*
 * Draws a scrolling bar meter of input loudness. Each addLevel call shifts the 40 stored bar
 * heights one slot left, writes the newest normalized level into the last slot, and requests a
 * redraw. onDraw turns the stored 0–1 values into vertically centered rounded bars whose color
 * runs purple, lavender, red and whose opacity rises with the value. reset zeroes every bar.
 */
package com.zenviria.hzsound.ui.membership.pitchdetector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实时音量波形/电平显示View
 * <p>
 * 显示从麦克风输入的实时音量波形，让用户直观地"看到"自己的声音。
 * 采用紫→红渐变风格。
 */
public class PitchWaveformView extends View {

    // 波形颜色
    private static final int COLOR_BAR_LOW = Color.parseColor("#7E57C2");
    private static final int COLOR_BAR_MID = Color.parseColor("#CE93D8");
    private static final int COLOR_BAR_HIGH = Color.parseColor("#E53935");
    private static final int COLOR_BG = Color.parseColor("#FFFFFF");

    // 柱状数量
    private static final int NUM_BARS = 40;

    // dB 范围
    private static final double DB_MIN = -50.0;
    private static final double DB_MAX = -5.0;

    private Paint barPaint;
    private Paint bgPaint;
    /**
     * Values are 0–1, with the oldest at index 0 and the newest at NUM_BARS - 1.
     */
    private final float[] barValues = new float[NUM_BARS];

    public PitchWaveformView(Context context) {
        this(context, null);
    }

    public PitchWaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PitchWaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);

        bgPaint = new Paint();
        bgPaint.setColor(COLOR_BG);
        bgPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 添加新的音量电平数据
     *
     * @param level dBFS 音量电平 (-50 ~ -5 正常范围)
     */
    public void addLevel(double level) {
        // 向前移动柱状图
        System.arraycopy(barValues, 1, barValues, 0, NUM_BARS - 1);

        // 计算归一化的电平 (0.0 ~ 1.0)
        float normalized = (float) ((level - DB_MIN) / (DB_MAX - DB_MIN));
        // Maps -50 dB to 0 and -5 dB to 1 and clamps the rest. For example -27.5 dB gives 22.5 /
        // 45 = 0.5, and -60 dB gives 0.
        normalized = Math.max(0, Math.min(1, normalized));

        // 添加一些随机波动以增加视觉效果
        float jitter = (float) (Math.random() * 0.05 - 0.025);
        // Adds up to ±0.025 and clamps again, so even a silent input can produce a bar up to 0.025
        // tall, above the 0.01 drawing cutoff.
        normalized = Math.max(0, Math.min(1, normalized + jitter));

        barValues[NUM_BARS - 1] = normalized;

        invalidate();
    }

    /**
     * 重置波形
     */
    public void reset() {
        for (int i = 0; i < NUM_BARS; i++) {
            barValues[i] = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        // 绘制背景
        canvas.drawRect(0, 0, w, h, bgPaint);

        // 绘制波形柱
        float barSpacing = (float) w / NUM_BARS;
        // Each bar gets 1/40 of the width and fills 80% of it, leaving 10% gaps on both sides. A
        // corner radius of half the width rounds the ends fully.
        float barWidth = barSpacing * 0.8f;
        float cornerRadius = barWidth / 2f;

        for (int i = 0; i < NUM_BARS; i++) {
            float value = barValues[i];
            // Values below 0.01 are skipped so empty slots draw nothing.
            if (value < 0.01f) continue;

            // Heights top out at 90% of the view and are centered vertically, growing up and down
            // equally.
            float barHeight = value * h * 0.9f;
            float left = i * barSpacing + (barSpacing - barWidth) / 2f;
            float top = (h - barHeight) / 2f;
            float right = left + barWidth;
            float bottom = top + barHeight;

            // 渐变颜色：根据能量深浅
            int color = interpolateColor(value);
            barPaint.setColor(color);
            // Alpha is set after setColor because setColor replaces the whole color, alpha
            // included. It runs from 180 at 0 to 255 at 1; for example 0.5 gives 217.
            barPaint.setAlpha((int) (180 + value * 75));

            canvas.drawRoundRect(
                    new RectF(left, top, right, bottom),
                    cornerRadius, cornerRadius, barPaint);
        }
    }

    private int interpolateColor(float t) {
        // Values under 0.5 blend purple to lavender and the rest blend lavender to red. 0.5 itself
        // is pure lavender and 1 is pure red.
        if (t < 0.5f) {
            return blendColors(COLOR_BAR_LOW, COLOR_BAR_MID, t / 0.5f);
        }
        return blendColors(COLOR_BAR_MID, COLOR_BAR_HIGH, (t - 0.5f) / 0.5f);
    }

    private int blendColors(int color1, int color2, float ratio) {
        // Per-channel linear mix; the result is opaque because Color.rgb sets full alpha.
        float inverse = 1 - ratio;
        int r = (int) (Color.red(color1) * inverse + Color.red(color2) * ratio);
        int g = (int) (Color.green(color1) * inverse + Color.green(color2) * ratio);
        int b = (int) (Color.blue(color1) * inverse + Color.blue(color2) * ratio);
        return Color.rgb(r, g, b);
    }
}
