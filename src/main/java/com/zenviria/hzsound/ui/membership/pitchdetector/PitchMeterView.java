/*
 * Draws a tuner gauge: a 240° arc colored red to green to red, tick marks for -50 to +50 cents, a
 * needle, and the note name, octave and cents readout at its center. Callers push readings through
 * updatePitch. It clamps the cents value and then either starts a short animator that moves the
 * needle from its last drawn position, or, when inactive, snaps the needle to zero. The animator's
 * listener writes currentCents and invalidates. onDraw reads that field together with isActive,
 * noteName and octave on every frame. centsToAngle is the one mapping shared by the ticks, the
 * side labels and the needle.
 */
package com.zenviria.hzsound.ui.membership.pitchdetector;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 音高偏差仪表盘自定义View
 * <p>
 * 实现：
 * - 圆弧刻度盘（类似速度表）
 * - 实时音高指示指针（平滑动效）
 * - 音名 + 八度数字显示
 * - cents偏差数值
 * - 颜色梯度（绿→红）
 * - 偏低/偏高标识
 * <p>
 * 所有动画基于 cents（音分）值为单位，而非 Hz
 */
public class PitchMeterView extends View {

    // === 颜色配置 ===
    private static final int COLOR_BG = Color.parseColor("#FFFFFF");
    private static final int COLOR_ARC_BG = Color.parseColor("#EDE7F6");
    private static final int COLOR_RED = Color.parseColor("#E53935");
    private static final int COLOR_ORANGE = Color.parseColor("#FF9800");
    private static final int COLOR_GREEN = Color.parseColor("#43A047");
    private static final int COLOR_YELLOW = Color.parseColor("#F9A825");
    private static final int COLOR_TEXT_PRIMARY = Color.parseColor("#4A148C");
    private static final int COLOR_TEXT_SECONDARY = Color.parseColor("#9E9E9E");
    private static final int COLOR_GLOW = Color.parseColor("#4043A047");
    private static final int COLOR_NEEDLE_CENTER = Color.parseColor("#7E57C2");

    // === 仪表盘角度参数 ===
    private static final float ARC_START_ANGLE = 150f;
    /**
     * Canvas arc angles run clockwise from the 3 o'clock direction. The arc therefore starts at
     * lower left (150°), passes straight up at the center angle 150 + 120 = 270°, and ends at
     * 390°, leaving its open gap facing down.
     */
    private static final float ARC_SWEEP_ANGLE = 240f;
    private static final float ARC_CENTER_ANGLE = ARC_START_ANGLE + ARC_SWEEP_ANGLE / 2f;

    // 画笔
    private Paint arcBgPaint;
    private Paint arcGradientPaint;
    private Paint tickPaint;
    private Paint needlePaint;
    private Paint needleDotPaint;
    private Paint glowPaint;
    private Paint noteTextPaint;
    private Paint octaveTextPaint;
    private Paint centsTextPaint;
    private Paint labelPaint;

    // 数据（基于 cents）
    private String noteName = "--";
    /**
     * -1 means no octave; onDraw draws the octave digit only when this is 0 or more.
     */
    private int octave = -1;
    /**
     * This is the position onDraw uses for the needle and the readout. The animator listener keeps
     * it equal to animatedCents, and the inactive path resets both to 0.
     */
    private double currentCents = 0;
    /**
     * Start value of the next needle animation, so a new reading continues from where the needle
     * is drawn instead of jumping.
     */
    private double animatedCents = 0;
    /**
     * Gates the needle, the glow, the gradient strength and the readout text; when false the view
     * shows the waiting text instead.
     */
    private boolean isActive = false;

    // 动画
    private ValueAnimator needleAnimator;

    public PitchMeterView(Context context) {
        this(context, null);
    }

    public PitchMeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PitchMeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        arcBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcBgPaint.setStyle(Paint.Style.STROKE);
        // Both arc paints share width 24 and round caps, so the gradient arc lies exactly over the
        // background arc.
        arcBgPaint.setStrokeWidth(24f);
        arcBgPaint.setStrokeCap(Paint.Cap.ROUND);
        arcBgPaint.setColor(COLOR_ARC_BG);

        arcGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcGradientPaint.setStyle(Paint.Style.STROKE);
        arcGradientPaint.setStrokeWidth(24f);
        arcGradientPaint.setStrokeCap(Paint.Cap.ROUND);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.parseColor("#33CE93D8"));
        tickPaint.setStrokeWidth(2f);

        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setStrokeWidth(6f);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);

        needleDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needleDotPaint.setStyle(Paint.Style.FILL);
        needleDotPaint.setColor(COLOR_NEEDLE_CENTER);

        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setStyle(Paint.Style.FILL);

        noteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        noteTextPaint.setColor(COLOR_TEXT_PRIMARY);
        noteTextPaint.setTextAlign(Paint.Align.CENTER);
        noteTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));

        octaveTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        octaveTextPaint.setColor(COLOR_TEXT_SECONDARY);
        octaveTextPaint.setTextAlign(Paint.Align.LEFT);
        octaveTextPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        centsTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centsTextPaint.setTextAlign(Paint.Align.CENTER);
        centsTextPaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(COLOR_TEXT_SECONDARY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(28f);
    }

    /**
     * 更新音高数据（使用 cents 作为核心单位）
     */
    public void updatePitch(String noteName, int octave, double cents, boolean active) {
        this.noteName = noteName;
        this.octave = octave;
        this.isActive = active;

        // cents 范围限制在 -50 到 +50
        double clampedCents = Math.max(-50, Math.min(50, cents));

        // Clamping keeps the needle on the arc; for example 80 cents is drawn as 50, which is
        // 390°.
        if (active) {
            animateNeedle(clampedCents);
        } else {
            // Inactive readings skip animation. Both positions drop to 0, and any animation is
            // cancelled so it cannot move the needle back afterwards.
            this.currentCents = 0;
            this.animatedCents = 0;
            if (needleAnimator != null) {
                needleAnimator.cancel();
            }
            invalidate();
        }
    }

    private void animateNeedle(double targetCents) {
        // Cancelling first stops the old animator's listener from writing currentCents alongside
        // the new one.
        if (needleAnimator != null && needleAnimator.isRunning()) {
            needleAnimator.cancel();
        }

        // Starts from the last animated value. For example, a needle at -10 with a new target of
        // +20 sweeps across 30 cents in 120 ms, slowing near the end.
        needleAnimator = ValueAnimator.ofFloat((float) animatedCents, (float) targetCents);
        needleAnimator.setDuration(120);
        needleAnimator.setInterpolator(new DecelerateInterpolator());
        needleAnimator.addUpdateListener(animation -> {
            // getAnimatedValue returns a boxed Float, which the cast unboxes.
            animatedCents = (float) animation.getAnimatedValue();
            currentCents = animatedCents;
            invalidate();
        });
        needleAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is sized as a square from the smaller offered dimension, then 85% of that as
        // its height; for example 1000 by 1200 measures as 1000 by 850.
        int size = Math.min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
        );
        setMeasuredDimension(size, (int) (size * 0.85f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        float cx = width / 2f;
        // The center sits 30 px below the middle, toward the arc's open gap. At 1000 by 850 this
        // gives cx 500, cy 455, and radius 375 from the next line.
        float cy = height / 2f + 30f;
        float radius = Math.min(width, height) / 2f - 50f;

        // 弧形外接矩形
        RectF arcRect = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        // 1. 绘制弧形背景
        canvas.drawArc(arcRect, ARC_START_ANGLE, ARC_SWEEP_ANGLE, false, arcBgPaint);

        // 2. 绘制颜色梯度弧
        int[] gradientColors = new int[]{
                COLOR_RED, COLOR_ORANGE, COLOR_GREEN, COLOR_ORANGE, COLOR_RED
        };
        // SweepGradient positions are fractions of a full turn; the gradient is rotated so 0 sits
        // at the arc start, and each position is measured from there; for example the center
        // 270° becomes 0.3333.
        float[] gradientPositions = new float[]{
                0f,
                60f / 360f,
                (ARC_CENTER_ANGLE - ARC_START_ANGLE) / 360f,
                180f / 360f,
                ARC_SWEEP_ANGLE / 360f
        };

        // The shader is rebuilt every frame from the current cx and cy, so it follows size
        // changes. Red lands at both arc ends, orange at 60° and 180° into the arc, and green at
        // the straight-up center.
        SweepGradient sweepGradient = new SweepGradient(cx, cy, gradientColors, gradientPositions);
        Matrix gradientMatrix = new Matrix();
        gradientMatrix.setRotate(ARC_START_ANGLE, cx, cy);
        sweepGradient.setLocalMatrix(gradientMatrix);
        arcGradientPaint.setShader(sweepGradient);
        // Dimmed to alpha 80 of 255 while inactive.
        if (isActive) {
            arcGradientPaint.setAlpha(230);
        } else {
            arcGradientPaint.setAlpha(80);
        }
        canvas.drawArc(arcRect, ARC_START_ANGLE, ARC_SWEEP_ANGLE, false, arcGradientPaint);

        // 3. 绘制刻度线（每5 cents一格）
        for (int c = -50; c <= 50; c += 5) {
            // There are 21 ticks. c % 10 is 0 for -50, -40 … 50 (negatives included in Java), and
            // those ticks get 20 px length while the rest get 10 px.
            double angle = centsToAngle(c);
            float tickLength = (c % 10 == 0) ? 20f : 10f;
            // Ticks start 20 px inside the arc's centerline and extend toward the center.
            float innerR = radius - 20f;
            float outerR = innerR - tickLength;

            float startX = (float) (cx + innerR * Math.cos(Math.toRadians(angle)));
            float startY = (float) (cy + innerR * Math.sin(Math.toRadians(angle)));
            float endX = (float) (cx + outerR * Math.cos(Math.toRadians(angle)));
            float endY = (float) (cy + outerR * Math.sin(Math.toRadians(angle)));

            // Width and color are set on every pass because the paint is shared; otherwise the
            // green center tick would carry over to the following ticks.
            tickPaint.setStrokeWidth(c == 0 ? 4f : 2f);
            if (c == 0) {
                tickPaint.setColor(COLOR_GREEN);
            } else {
                tickPaint.setColor(Color.parseColor("#33CE93D8"));
            }
            canvas.drawLine(startX, startY, endX, endY, tickPaint);
        }

        // 4. "偏低"和"偏高"标签
        float labelDist = radius + 20f;
        // ±40 cents maps to 270 ∓ 96, that is 174° and 366°, which puts the labels just outside
        // the arc near its two ends.
        float leftAngle = (float) Math.toRadians(centsToAngle(-40));
        float rightAngle = (float) Math.toRadians(centsToAngle(40));

        labelPaint.setTextSize(24f);

        float lx = (float) (cx + labelDist * Math.cos(leftAngle));
        // Adds 8 px so the text baseline sits below the computed anchor point.
        float ly = (float) (cy + labelDist * Math.sin(leftAngle)) + 8f;
        canvas.drawText("偏低", lx, ly, labelPaint);

        float rx = (float) (cx + labelDist * Math.cos(rightAngle));
        float ry = (float) (cy + labelDist * Math.sin(rightAngle)) + 8f;
        canvas.drawText("偏高", rx, ry, labelPaint);

        // 5. 绘制指针
        double needleAngle = centsToAngle(currentCents);

        // Needle color bands by |cents|: under 5 green, 5 to under 15 yellow, 15 to under 30
        // orange, 30 and up red. For example -12 is yellow.
        if (Math.abs(currentCents) < 5) {
            needlePaint.setColor(COLOR_GREEN);
        } else if (Math.abs(currentCents) < 15) {
            needlePaint.setColor(COLOR_YELLOW);
        } else if (Math.abs(currentCents) < 30) {
            needlePaint.setColor(COLOR_ORANGE);
        } else {
            needlePaint.setColor(COLOR_RED);
        }

        // The needle tip stops 60 px inside the arc, short of the ticks, which reach at most 40 px
        // in.
        float needleLength = radius - 60f;
        float needleX = (float) (cx + needleLength * Math.cos(Math.toRadians(needleAngle)));
        float needleY = (float) (cy + needleLength * Math.sin(Math.toRadians(needleAngle)));

        if (isActive) {
            // The glow is drawn before the needle so the needle is painted on top; it appears only
            // within 10 cents.
            if (Math.abs(currentCents) < 10) {
                glowPaint.setColor(COLOR_GLOW);
                canvas.drawCircle(needleX, needleY, 20f, glowPaint);
            }
            canvas.drawLine(cx, cy, needleX, needleY, needlePaint);
        }

        // 6. 中心圆点
        canvas.drawCircle(cx, cy, 12f, needleDotPaint);
        // One paint draws both the purple ring and the white inner dot. Its color is put back
        // afterwards so the next frame's outer circle is purple again.
        needleDotPaint.setColor(COLOR_BG);
        canvas.drawCircle(cx, cy, 6f, needleDotPaint);
        needleDotPaint.setColor(COLOR_NEEDLE_CENTER);

        // 7. 中央音名显示
        float noteTextSize = radius * 0.45f;
        noteTextPaint.setTextSize(noteTextSize);

        // The note turns green only within 5 cents while active, matching the needle's green band.
        if (isActive && Math.abs(currentCents) < 5) {
            noteTextPaint.setColor(COLOR_GREEN);
        } else {
            noteTextPaint.setColor(COLOR_TEXT_PRIMARY);
        }
        // The note text is centered on cx with its baseline 20 px above the center dot.
        canvas.drawText(noteName, cx, cy - 20f, noteTextPaint);

        // 8. 八度数字（音名右侧）
        if (octave >= 0) {
            // The octave is drawn at 40% of the note size and left-aligned just past the note's
            // right edge. That edge is half the note width plus 4 px from cx, on the same
            // baseline.
            octaveTextPaint.setTextSize(noteTextSize * 0.4f);
            float noteWidth = noteTextPaint.measureText(noteName);
            canvas.drawText(String.valueOf(octave),
                    cx + noteWidth / 2 + 4f,
                    cy - 20f,
                    octaveTextPaint);
        }

        // 9. cents偏差数值显示
        centsTextPaint.setTextSize(32f);
        if (isActive) {
            String centsStr;
            // Under 2 cents the in-tune text is shown. Otherwise -12.4 becomes "-12 cents 偏低",
            // because the minus sign comes from the formatting and only positive values get an
            // added plus.
            if (Math.abs(currentCents) < 2) {
                centsStr = "✓ 准确";
                centsTextPaint.setColor(COLOR_GREEN);
            } else {
                String direction = currentCents > 0 ? " 偏高" : " 偏低";
                String sign = currentCents > 0 ? "+" : "";
                centsStr = sign + String.format("%.0f", currentCents) + " cents" + direction;
                // The readout's color bands differ from the needle's: under 10 green, under 25
                // yellow, otherwise orange.
                if (Math.abs(currentCents) < 10) {
                    centsTextPaint.setColor(COLOR_GREEN);
                } else if (Math.abs(currentCents) < 25) {
                    centsTextPaint.setColor(COLOR_YELLOW);
                } else {
                    centsTextPaint.setColor(COLOR_ORANGE);
                }
            }
            // Placed below the center dot by 30% of the note size plus 20 px.
            canvas.drawText(centsStr, cx, cy + noteTextSize * 0.3f + 20f, centsTextPaint);
        } else {
            centsTextPaint.setColor(COLOR_TEXT_SECONDARY);
            canvas.drawText("等待输入...", cx, cy + noteTextSize * 0.3f + 20f, centsTextPaint);
        }
    }

    /**
     * 将 cents 值转换为仪表盘角度
     */
    private double centsToAngle(double cents) {
        // Linear map from ±50 cents onto ±120° around 270°: -50 gives 150°, 0 gives 270°, and +25
        // gives 330°. Nothing is clamped here; updatePitch clamps values before they reach
        // currentCents.
        return ARC_CENTER_ANGLE + (cents / 50.0) * (ARC_SWEEP_ANGLE / 2.0);
    }
}
