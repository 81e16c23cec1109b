/*
 * Draws an arc-shaped tuning gauge from -50 to +50 cents, with a needle that glides to each new
 * reading. Callers push readings through setCents or send the needle back with resetToCenter. Both
 * cancel any running ValueAnimator and start a new one from the needle's current position; its
 * update listener rewrites animatedCents and invalidates, so onDraw repaints. onDraw paints the
 * coloured zones, ticks, needle, hub and an outer border whose colour follows isInTune. Every
 * angle comes from centsToAngle, which keeps zones, ticks and needle aligned.
 */
package com.zenviria.hzsound.ui.laboratory.tuner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 专业调音表 — 弧形指针仪表盘。
 * 绿色区间 -10~+10 音分为"精准区"。
 */
public class TunerMeterView extends View {

    // 角度定义（Canvas 顺时针 = +Y）: 195°(-50音分) → 345°(+50音分)
    // sweep = 150°，0音分 → 270°
    private static final float ARC_START = 195f;    // -50音分
    /**
     * Mapping 150° of sweep onto 100 cents gives 1.5° per cent. ARC_START plus SWEEP_TOTAL ends at
     * 345°, the +50 cents position.
     */
    private static final float SWEEP_TOTAL = 150f;

    // 画笔
    private final Paint arcBgPaint;
    private final Paint greenZonePaint;
    private final Paint blueZonePaint;
    private final Paint redZonePaint;
    private final Paint needlePaint;
    private final Paint tickPaint;
    private final Paint tickTextPaint;
    private final Paint centerDotPaint;
    private final Paint borderPaint;

    // 动画
    private ValueAnimator animator;
    /**
     * Cents value the needle shows right now. It moves frame by frame toward the latest target,
     * and each new animation starts from it.
     */
    private float animatedCents = 0;
    /**
     * Set from the clamped target in setCents, not from the animated value. So the border turns
     * green as soon as a reading within ±10 cents arrives, while the needle is still moving.
     */
    private boolean isInTune = false;
    /**
     * One instance is shared by both animations, so the needle moves fast at first and slows near
     * its target.
     */
    private final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    // 复用 RectF
    private final RectF arcOval = new RectF();
    private final RectF borderOval = new RectF();

    // DP 转 PX 缓存
    private float dpDensity = 1f;
    private float dp1, dp2, dp3, dp4, dp6, dp8, dp10, dp12, dp14, dp16, halfDp;
    private boolean dpCached = false;

    public TunerMeterView(Context context) {
        this(context, null);
    }

    public TunerMeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TunerMeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dpDensity = context.getResources().getDisplayMetrics().density;

        arcBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcBgPaint.setStyle(Paint.Style.STROKE);
        arcBgPaint.setStrokeWidth(8 * dpDensity);
        arcBgPaint.setColor(0xFFE0E0E0);
        arcBgPaint.setStrokeCap(Paint.Cap.ROUND);

        // The copy constructor carries over anti-aliasing, STROKE style and ROUND cap from
        // arcBgPaint; only colour and width change.
        greenZonePaint = new Paint(arcBgPaint);
        greenZonePaint.setColor(0x5543A047); // 浅绿精准区
        greenZonePaint.setStrokeWidth(10 * dpDensity);

        blueZonePaint = new Paint(arcBgPaint);
        blueZonePaint.setColor(0x331E88E5); // 浅蓝偏低区
        blueZonePaint.setStrokeWidth(6 * dpDensity);

        redZonePaint = new Paint(arcBgPaint);
        redZonePaint.setColor(0x33E53935); // 浅红偏高区
        redZonePaint.setStrokeWidth(6 * dpDensity);

        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setColor(0xFF2D3436);
        needlePaint.setStrokeWidth(3 * dpDensity);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(0xFF7F8C8D);
        tickPaint.setStrokeWidth(1 * dpDensity);

        tickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickTextPaint.setColor(0xFF7F8C8D);
        tickTextPaint.setTextSize(10 * dpDensity);
        tickTextPaint.setTextAlign(Paint.Align.CENTER);

        centerDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerDotPaint.setColor(0xFF2D3436);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * dpDensity);
        borderPaint.setColor(0xFFE0E0E0);
    }

    private float centsToAngle(float cents) {
        // Linear map: -50 → 195°, 0 → 270° (straight up, since Canvas angles run clockwise from +X
        // with Y pointing down), +50 → 345°. For example, +20 cents gives 195 + 0.7 × 150 = 300°.
        // Inputs beyond ±50 are not clamped here.
        return ARC_START + ((cents + 50f) / 100f) * SWEEP_TOTAL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing can be drawn until layout has given the view a size.
        if (w == 0 || h == 0) return;

        cacheDpValues();
        float cx = w / 2f;
        // The 195°–345° arc lies wholly above the centre point, so the centre sits at 72% of the
        // height to give the arc most of the view. For example, a 400×300 view gives cx = 200, cy
        // = 216 and radius = min(200, 216) × 0.82 = 164.
        float cy = h * 0.72f;
        float radius = Math.min(cx, cy) * 0.82f;

        arcOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // 1. 背景弧
        canvas.drawArc(arcOval, ARC_START, SWEEP_TOTAL, false, arcBgPaint);
        // 偏低区 / 偏高区
        canvas.drawArc(arcOval, ARC_START, SWEEP_TOTAL * 0.4f, false, blueZonePaint);
        // The first and last 40% of the sweep (60° each) cover -50…-10 and +10…+50 cents. The
        // green band, 40%–60% or -10…+10 cents, is drawn last with a wider stroke so it overlaps
        // the ends of its neighbours.
        canvas.drawArc(arcOval, ARC_START + SWEEP_TOTAL * 0.6f, SWEEP_TOTAL * 0.4f, false, redZonePaint);
        // 精准区
        canvas.drawArc(arcOval, ARC_START + SWEEP_TOTAL * 0.4f, SWEEP_TOTAL * 0.2f, false, greenZonePaint);

        // 2. 刻度线
        drawTicks(canvas, cx, cy, radius);

        // 3. 指针
        drawNeedle(canvas, cx, cy, radius * 0.72f);

        // 4. 中心圆点
        canvas.drawCircle(cx, cy, 6 * dpDensity, centerDotPaint);

        // 5. 外边框
        borderPaint.setColor(isInTune ? 0xFF43A047 : 0xFFE0E0E0);
        // The border arc sits 12dp outside the scale and covers the same 195°–345° span.
        borderOval.set(cx - radius - 12 * dpDensity,
                       cy - radius - 12 * dpDensity,
                       cx + radius + 12 * dpDensity,
                       cy + radius + 12 * dpDensity);
        canvas.drawArc(borderOval, ARC_START, SWEEP_TOTAL, false, borderPaint);
    }

    private void drawTicks(Canvas canvas, float cx, float cy, float radius) {
        // 主刻度: -50, -40, -30, -20, -10, 0, 10, 20, 30, 40, 50
        for (int i = 0; i <= 10; i++) {
            int cents = -50 + i * 10;
            float angle = centsToAngle(cents);
            double rad = Math.toRadians(angle);
            float cosA = (float) Math.cos(rad);
            float sinA = (float) Math.sin(rad);

            float outerR = radius + (2 * dpDensity);
            // The 0-cent tick (i == 5) reaches 14dp inward instead of 8dp and is drawn thicker and
            // green. Every major tick starts 2dp outside the arc.
            float innerR = radius - (i == 5 ? 14 * dpDensity : 8 * dpDensity);

            tickPaint.setStrokeWidth(i == 5 ? 2 * dpDensity : dpDensity);
            tickPaint.setColor(i == 5 ? 0xFF43A047 : 0xFF7F8C8D);

            canvas.drawLine(cx + outerR * cosA, cy + outerR * sinA,
                           cx + innerR * cosA, cy + innerR * sinA, tickPaint);

            // 刻度文字
            if (i == 0 || i == 5 || i == 10) {
                float textR = radius + 16 * dpDensity;
                String label = i == 0 ? "-50" : (i == 10 ? "+50" : "0");
                // Only -50, 0 and +50 get labels, placed 16dp beyond the arc. The +4dp on Y lowers
                // the baseline so the centred text sits roughly on the tick's line.
                canvas.drawText(label, cx + textR * cosA, cy + textR * sinA + 4 * dpDensity, tickTextPaint);
            }
        }

        // 每5音分中间刻度
        tickPaint.setStrokeWidth(0.5f * dpDensity);
        // Colour and width are set once before the loop because every minor tick shares them.
        tickPaint.setColor(0xFFBDBDBD);
        for (int i = 0; i <= 20; i++) {
            int cents = -50 + i * 5;
            // Of the 21 steps at 5-cent spacing, multiples of 10 already have major ticks. That
            // leaves 10 minor ticks at ±5, ±15, ±25, ±35 and ±45. Java's % keeps the sign, so -45
            // % 10 is -5 and that tick is kept.
            if (cents % 10 == 0) continue;
            float angle = centsToAngle(cents);
            double rad = Math.toRadians(angle);
            float cosA = (float) Math.cos(rad);
            float sinA = (float) Math.sin(rad);
            float outerR = radius + 1 * dpDensity;
            float innerR = radius - 4 * dpDensity;
            canvas.drawLine(cx + outerR * cosA, cy + outerR * sinA,
                           cx + innerR * cosA, cy + innerR * sinA, tickPaint);
        }
    }

    private void drawNeedle(Canvas canvas, float cx, float cy, float needleLen) {
        // Uses the animated value rather than the latest target, so each animation frame draws the
        // needle at its in-between position.
        float angle = centsToAngle(animatedCents);
        double rad = Math.toRadians(angle);
        float tipX = cx + needleLen * (float) Math.cos(rad);
        float tipY = cy + needleLen * (float) Math.sin(rad);

        // The colours match the zones: green within ±10 cents, blue below that, red above.
        if (Math.abs(animatedCents) <= 10) {
            needlePaint.setColor(0xFF43A047);
        } else if (animatedCents < 0) {
            needlePaint.setColor(0xFF1E88E5);
        } else {
            needlePaint.setColor(0xFFE53935);
        }

        canvas.drawLine(cx, cy, tipX, tipY, needlePaint);
    }

    public void setCents(float cents) {
        // Clamps to the scale's range first. For example, 73 cents animates to +50 and pins the
        // needle at the right end.
        cents = Math.max(-50f, Math.min(50f, cents));
        isInTune = Math.abs(cents) <= 10;

        // Cancelling stops the old update listener from writing animatedCents, so two animations
        // never compete. The new one starts from wherever the needle stopped.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // Changes under half a cent snap directly instead of building an animator for each tiny
        // jitter.
        if (Math.abs(animatedCents - cents) < 0.5f) {
            animatedCents = cents;
            invalidate();
            return;
        }

        animator = ValueAnimator.ofFloat(animatedCents, cents);
        // An 80 ms duration keeps the needle responsive when readings arrive in quick succession.
        animator.setDuration(80);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(anim -> {
            animatedCents = (float) anim.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void resetToCenter() {
        // Clears the in-tune state at once, so the border turns grey while the needle takes 500 ms
        // to return to 0.
        isInTune = false;

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        if (Math.abs(animatedCents) < 0.5f) {
            animatedCents = 0f;
            invalidate();
            return;
        }

        animator = ValueAnimator.ofFloat(animatedCents, 0f);
        animator.setDuration(500);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(anim -> {
            animatedCents = (float) anim.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * 首次绘制时缓存 dp 值。
     */
    private void cacheDpValues() {
        // Runs only on the first onDraw. dpDensity is fixed in the constructor, so these values
        // never need recomputing.
        if (dpCached) return;
        dpCached = true;
        float d = dpDensity;
        dp1 = d; dp2 = 2*d; dp3 = 3*d; dp4 = 4*d;
        dp6 = 6*d; dp8 = 8*d; dp10 = 10*d; dp12 = 12*d;
        dp14 = 14*d; dp16 = 16*d; halfDp = 0.5f*d;
    }
}
