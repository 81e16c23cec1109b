/*
 * Draws a 240° arc gauge of a risk percentage with a needle, a rounded number and a status word.
 * setRisk clamps the target and restarts a 100 ms linear animation from the value currently on
 * screen. Each animation step stores displayPercent and invalidates the view. onDraw uses
 * displayPercent for the arc, needle and number, but riskLevel, which changes at once, for the
 * colours and text. The progress arc is filled with a sweep gradient running from green through
 * orange to red, aligned to the arc.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 啸叫风险百分比仪表盘
 * <p>
 * 弧形计量表，显示风险百分比，指针与状态文字颜色随风险等级变化：
 * - 安全：绿色
 * - 注意：橙色
 * - 危险：红色
 * <p>
 * 动画效果：平滑过渡到目标百分比
 */
public class FeedbackMeterView extends View
{

    // 颜色
    private static final int COLOR_SAFE = 0xFF43A047;    // 绿
    private static final int COLOR_CAUTION = 0xFFFF8F00;    // 橙
    private static final int COLOR_DANGER = 0xFFE53935;    // 红
    private static final int BG_COLOR = 0xFFFFFFFF;
    private static final int TEXT_COLOR = 0xFF4A148C;
    private static final int SUB_TEXT_COLOR = 0xFF7E57C2;

    // 当前值
    private float riskPercent = 0;
    /**
     * The value actually drawn; it lags riskPercent while an animation runs and is where the next
     * animation starts.
     */
    private float displayPercent = 0;
    private FeedbackPoint.RiskLevel riskLevel = FeedbackPoint.RiskLevel.SAFE;

    // 动画
    private ValueAnimator animator;

    // 画笔
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF arcRect = new RectF();

    // 角度
    private int arcStartAngle = 150;   // 从150度开始
    /**
     * Android angles run clockwise from 3 o'clock, so the arc goes from lower left over the top to
     * lower right (150° to 30°), leaving a 120° gap at the bottom.
     */
    private int arcSweepAngle = 240;   // 顺时针240度

    public FeedbackMeterView(Context context)
    {
        super(context);
        init();
    }

    public FeedbackMeterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FeedbackMeterView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);
        bgArcPaint.setColor(0xFFE0E0E0);

        needlePaint.setStyle(Paint.Style.STROKE);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);

        subTextPaint.setColor(SUB_TEXT_COLOR);
        subTextPaint.setTextAlign(Paint.Align.CENTER);

        centerPaint.setColor(BG_COLOR);
        centerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 更新啸叫风险百分比
     *
     * @param percent 风险百分比 (0-100)
     * @param level   风险等级
     */
    public void setRisk(float percent, FeedbackPoint.RiskLevel level)
    {
        // Only the percent is clamped; the level is stored as given and alone chooses the colours
        // and the status word.
        this.riskPercent = Math.max(0, Math.min(100, percent));
        this.riskLevel = level;

        // 平滑动画
        float fromPercent = displayPercent;
        float toPercent = this.riskPercent;

        // Cancelling and starting again from displayPercent keeps the needle continuous when
        // updates arrive faster than the 100 ms animation.
        if (animator != null && animator.isRunning())
        {
            animator.cancel();
        }

        animator = ValueAnimator.ofFloat(fromPercent, toPercent);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            displayPercent = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;

        float density = getResources().getDisplayMetrics().density;
        float arcWidth = 12 * density;
        // The radius leaves 16 dp of margin plus room for the stroke; arcRect then grows by
        // arcWidth, so the stroke centre lies at radius + arcWidth and the needle, of length
        // radius, stops short of the arc.
        float radius = Math.min(w, h) / 2f - 16 * density - arcWidth;
        float cx = w / 2f;
        // The centre sits 8 dp below the view's centre, and the number and status text are drawn
        // 28 dp and 50 dp below that point.
        float cy = h / 2f + 8 * density;

        // 绘制圆弧背景
        arcRect.set(cx - radius - arcWidth, cy - radius - arcWidth,
                cx + radius + arcWidth, cy + radius + arcWidth);
        bgArcPaint.setStrokeWidth(arcWidth);
        canvas.drawArc(arcRect, arcStartAngle, arcSweepAngle, false, bgArcPaint);

        // 绘制进度弧（渐变）
        arcPaint.setStrokeWidth(arcWidth);
        // Example: 50% sweeps 120° of the 240°.
        float sweep = (displayPercent / 100f) * arcSweepAngle;

        // 创建渐变
        int[] colors = new int[]{COLOR_SAFE, COLOR_CAUTION, COLOR_DANGER, COLOR_DANGER, COLOR_SAFE};
        float span = arcSweepAngle / 360f;
        // With span 240/360 ≈ 0.667 the stops fall at 0, 0.333, 0.667, 0.833 and 1, putting orange
        // at the arc's midpoint and red at its end.
        float[] positions = new float[]{0f, 0.5f * span, span, (1f + span) / 2f, 1f};
        // SweepGradient positions span the full circle clockwise from 3 o'clock, so they are
        // scaled to the sweep and the gradient is rotated to start at the arc's start angle.
        // Across the gap it turns back to green, so the round start cap stays green.
        SweepGradient gradient = new SweepGradient(cx, cy, colors, positions);
        Matrix gradientMatrix = new Matrix();
        gradientMatrix.setRotate(arcStartAngle, cx, cy);
        gradient.setLocalMatrix(gradientMatrix);
        arcPaint.setShader(gradient);
        // The shader is rebuilt on every draw, and the progress arc reveals it only up to the
        // current sweep, so low values show just the green end.
        canvas.drawArc(arcRect, arcStartAngle, sweep, false, arcPaint);

        // 指针
        float pointerAngle = arcStartAngle + (displayPercent / 100f) * arcSweepAngle;
        // The needle uses the same mapping as the sweep: 0% points to 150° (lower left) and 100%
        // to 390°, which is 30° (lower right).
        float pointerRad = (float) Math.toRadians(pointerAngle);
        float pointerLen = radius;
        float px = cx + (float) Math.cos(pointerRad) * pointerLen;
        float py = cy + (float) Math.sin(pointerRad) * pointerLen;
        needlePaint.setColor(getCurrentColor());
        needlePaint.setStrokeWidth(3 * density);
        canvas.drawLine(cx, cy, px, py, needlePaint);

        // 中心圆
        centerPaint.setColor(getCurrentColor());
        canvas.drawCircle(cx, cy, 5 * density, centerPaint);

        // 百分比数字
        String percentText = String.format("%.0f%%", displayPercent);
        // The number shows the animated value rounded to a whole percent.
        textPaint.setTextSize(48 * density);
        canvas.drawText(percentText, cx, cy + 28 * density, textPaint);

        // 状态文字
        String statusText;
        // The status word and all colours follow riskLevel, not the percent, so they switch at
        // once while the number is still animating.
        switch (riskLevel)
        {
            case DANGER:
                statusText = "危险";
                break;
            case CAUTION:
                statusText = "注意";
                break;
            default:
                statusText = "安全";
                break;
        }
        subTextPaint.setTextSize(18 * density);
        subTextPaint.setColor(getCurrentColor());
        canvas.drawText(statusText, cx, cy + 50 * density, subTextPaint);
    }

    private int getCurrentColor()
    {
        switch (riskLevel)
        {
            case DANGER:
                return COLOR_DANGER;
            case CAUTION:
                return COLOR_CAUTION;
            default:
                return COLOR_SAFE;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the update listener from invalidating a view that is no
        // longer in a window.
        if (animator != null && animator.isRunning())
        {
            animator.cancel();
        }
    }
}
