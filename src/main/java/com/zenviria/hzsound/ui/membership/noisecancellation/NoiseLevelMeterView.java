/*
 * Draws a half-circle gauge from 0 to 100 dB made of a grey track, a gradient arc up to the
 * current value, eleven tick dots, a needle, the number and a level label. updateLevel() clamps
 * the new reading, stores the label, and animates animatedDb over 300 ms from wherever the needle
 * is now to the new value. Each animation step invalidates the view, and onDraw renders only from
 * animatedDb and levelText. The needle and label take their colors from getColorForDb's four
 * bands, while the arc uses a fixed left-to-right gradient.
 */
package com.zenviria.hzsound.ui.membership.noisecancellation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 环境噪声实时测量仪表盘
 * 中心仪表针 + 弧形刻度 + 数值 + 颜色渐变
 */
public class NoiseLevelMeterView extends View {

    /**
     * Target value of the running animation, already clamped to 0..100.
     */
    private float currentDb = 0;
    /**
     * The value actually drawn, which lags currentDb while the needle animates.
     */
    private float animatedDb = 0;
    private String levelText = "安静";

    private Paint arcBgPaint;
    private Paint arcFgPaint;
    private Paint needlePaint;
    private Paint textPaint;
    private Paint labelPaint;
    private Paint dotPaint;
    private RectF arcRect;

    private ValueAnimator needleAnimator;

    // 仪表盘角度：从 180° 到 360°（半圆表盘）
    private static final float ARC_START = 180f;
    /**
     * Canvas angles run clockwise from 3 o'clock with y pointing down, so 180° is 9 o'clock, and
     * sweeping 180° clockwise through 12 o'clock to 3 o'clock gives the upper half of the dial.
     */
    private static final float ARC_SWEEP = 180f;
    private static final float DB_MIN = 0f;
    /**
     * Readings above 100 dB are clamped, so the needle stops at the right end.
     */
    private static final float DB_MAX = 100f;

    public NoiseLevelMeterView(Context context) { super(context); init(); }
    public NoiseLevelMeterView(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public NoiseLevelMeterView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    private void init() {
        // 表盘背景弧
        arcBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcBgPaint.setStyle(Paint.Style.STROKE);
        arcBgPaint.setStrokeWidth(14f);
        arcBgPaint.setColor(Color.parseColor("#E0E0E0"));
        arcBgPaint.setStrokeCap(Paint.Cap.ROUND);

        // 高亮弧
        arcFgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcFgPaint.setStyle(Paint.Style.STROKE);
        arcFgPaint.setStrokeWidth(14f);
        arcFgPaint.setStrokeCap(Paint.Cap.ROUND);

        // 仪表针
        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setColor(Color.parseColor("#2D3436"));
        needlePaint.setStrokeWidth(3f);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);

        // 中心数值文字
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#2D3436"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48f);
        textPaint.setFakeBoldText(true);

        // 标签文字
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.parseColor("#7F8C8D"));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(26f);

        // 表盘刻度圆点
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.WHITE);

        arcRect = new RectF();
    }

    /**
     * ValueAnimator.start() needs a thread with a Looper, so this method is meant to be called on
     * the main thread.
     */
    public void updateLevel(float db, String levelText) {
        this.currentDb = Math.max(DB_MIN, Math.min(DB_MAX, db));
        this.levelText = levelText;

        // Cancelling leaves animatedDb at its mid-flight value, and the new animation starts from
        // there. For example, if the needle is at 52 on its way from 40 to 60 and 50 arrives, it
        // animates 52→50 instead of jumping.
        if (needleAnimator != null && needleAnimator.isRunning()) {
            needleAnimator.cancel();
        }
        needleAnimator = ValueAnimator.ofFloat(animatedDb, currentDb);
        needleAnimator.setDuration(300);
        needleAnimator.setInterpolator(new DecelerateInterpolator());
        needleAnimator.addUpdateListener(animation -> {
            animatedDb = (float) animation.getAnimatedValue();
            invalidate();
        });
        needleAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float w = getWidth();
        float h = getHeight();
        float cx = w / 2f;
        // The centre sits at 85% of the height so the upper semicircle fits above it, and the 30
        // px reserve leaves room for the dots drawn at radius + 20. For example, a 400×300 view
        // gives cx = 200, cy = 255 and radius = 170.
        float cy = h * 0.85f;
        float radius = Math.min(cx, cy) - 30;

        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // 1. 背景弧
        canvas.drawArc(arcRect, ARC_START, ARC_SWEEP, false, arcBgPaint);

        // 2. 高亮弧（渐变）
        float sweepAngle = (animatedDb / DB_MAX) * ARC_SWEEP;
        if (sweepAngle > 0) {
            int color = getColorForDb(animatedDb);
            arcFgPaint.setColor(color);
            // 使用渐变
            LinearGradient gradient = new LinearGradient(
                    cx - radius, cy, cx + radius, cy,
                    new int[]{
                            Color.parseColor("#4CAF50"),  // 安静
                            Color.parseColor("#FFEB3B"),   // 一般
                            Color.parseColor("#FF9800"),   // 嘈杂
                            Color.parseColor("#F44336"),   // 极嘈杂
                            Color.parseColor("#B71C1C")
                    },
                    new float[]{0f, 0.3f, 0.55f, 0.75f, 1f},
                    Shader.TileMode.CLAMP
            );
            // The gradient spans the circle's full width, so an arc point's color comes from its
            // horizontal position, with stops at 0, 30, 55, 75 and 100% of that width.
            arcFgPaint.setShader(gradient);
            canvas.drawArc(arcRect, ARC_START, sweepAngle, false, arcFgPaint);
            // The shader is cleared so that later draws with this paint don't inherit it.
            arcFgPaint.setShader(null);
        }

        // 3. 刻度圆点
        for (int i = 0; i <= 10; i++) {
            // Eleven dots spaced 18° apart mark 0, 10, …, 100 dB.
            float angle = ARC_START + (ARC_SWEEP / 10f) * i;
            float rad = (float) Math.toRadians(angle);
            float dx = cx + (radius + 20) * (float) Math.cos(rad);
            float dy = cy + (radius + 20) * (float) Math.sin(rad);
            // Dot i is lit when i ≤ floor(animatedDb / 10). For example, 47 dB lights dots 0–4,
            // and dot 0 is lit even at 0 dB.
            int dotColor = (i <= (int)(animatedDb / 10f)) ? Color.parseColor("#43A047") : Color.parseColor("#E0E0E0");
            dotPaint.setColor(dotColor);
            canvas.drawCircle(dx, dy, 3f, dotPaint);
        }

        // 4. 仪表指针
        float needleAngle = ARC_START + (animatedDb / DB_MAX) * ARC_SWEEP;
        float needleRad = (float) Math.toRadians(needleAngle);
        float needleLength = radius - 25;
        float nx = cx + needleLength * (float) Math.cos(needleRad);
        float ny = cy + needleLength * (float) Math.sin(needleRad);
        needlePaint.setColor(getColorForDb(animatedDb));
        canvas.drawLine(cx, cy, nx, ny, needlePaint);
        // 中心圆点
        dotPaint.setColor(Color.parseColor("#2D3436"));
        canvas.drawCircle(cx, cy, 6f, dotPaint);

        // 5. 中心大数字
        String dbText = String.format("%.0f", animatedDb);
        canvas.drawText(dbText, cx, cy - 35, textPaint);
        // labelPaint is shared by the "dB" unit and the level text, so its size and color are
        // changed only for one draw and then restored, which is why the order of these calls
        // matters.
        labelPaint.setTextSize(20f);
        canvas.drawText("dB", cx, cy - 10, labelPaint);
        labelPaint.setTextSize(26f);

        // 6. 等级文字
        labelPaint.setColor(getColorForDb(animatedDb));
        canvas.drawText(levelText, cx, cy + 30, labelPaint);
        labelPaint.setColor(Color.parseColor("#7F8C8D"));
    }

    /**
     * Uses the same 35/55/75 thresholds as NoiseProfiler.getNoiseLevel, so the colors match the
     * level text passed in.
     */
    private int getColorForDb(float db) {
        if (db < 35) return Color.parseColor("#4CAF50");
        if (db < 55) return Color.parseColor("#FFEB3B");
        if (db < 75) return Color.parseColor("#FF9800");
        return Color.parseColor("#F44336");
    }
}
