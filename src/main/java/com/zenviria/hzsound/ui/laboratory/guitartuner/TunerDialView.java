/*
 * Draws a tuner dial: a 240° arc split into blue (flat), green (in tune) and red (sharp) segments,
 * tick marks every 10 cents, a triangular needle and the rounded cent value in the middle. Callers
 * push state through setCents, setInTune and setSilent; the first and last clamp a target and
 * start a ValueAnimator from currentCents, which repaints on every frame. onDraw reads
 * currentCents, inTune and silent and paints in a fixed order (shadow, background, arcs, ticks,
 * needle, text), so each layer covers the ones before it. Paint objects are shared between draw
 * steps, so a step resets the color, alpha or width it relies on.
 */
package com.zenviria.hzsound.ui.laboratory.guitartuner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * 调弦仪表盘自定义 View。
 *
 * <p>绘制以下元素：
 * <ul>
 *   <li>白色背景 + 淡阴影</li>
 *   <li>240° 扇形圆弧，含灰色底弧和彩色区段弧</li>
 *   <li>-50 ~ +50 音分刻度线，中心 0 线高亮</li>
 *   <li>三角形指针，随音分角度偏转</li>
 *   <li>中心数字（音分偏差值）+ "Cents" 标签</li>
 * </ul>
 *
 * <p>指针颜色逻辑：
 * <ul>
 *   <li>在调 = 绿色，偏低 = 蓝色，偏高 = 红色，无声 = 灰色</li>
 * </ul>
 */
public class TunerDialView extends View {

    // ====== 常量 ======
    /** 最大显示范围（正负 50 音分） */
    private static final float MAX_CENTS = 50f;
    /** "在调"阈值（±10 音分以内算在调） */
    private static final float IN_TUNE_THRESHOLD = 10f;
    /** 弧起始角度（左下方） */
    // 仪表盘从左下扫过顶部到右下
    // Android Canvas 中角度从 X 轴正向顺时针计算（y 向下）
    // 下面定义弧从左下方经上方到右下方，用 startAngle=150°, sweepAngle=240°
    private static final float ARC_START_DEGREES = 150f;   // 左下方
    /**
     * The span is symmetric about 270° (straight up): 150° + 240° = 390°, which is 30° at the
     * lower right, so each side gets 120°, or 2.4° per cent.
     */
    private static final float ARC_SPAN_DEGREES  = 240f;   // 顺时针扫 240°（经顶部）

    // ====== 颜色 ======
    private static final int COLOR_GREEN       = Color.parseColor("#43A047");  // 在调/指针主色
    /**
     * Used for the in-tune segment while inTune is false.
     */
    private static final int COLOR_GREEN_DIM   = Color.parseColor("#A5D6A7");  // 扇形区间
    private static final int COLOR_BLUE        = Color.parseColor("#5C6BC0");  // 偏低
    private static final int COLOR_RED         = Color.parseColor("#E53935");  // 偏高
    private static final int COLOR_GREY        = Color.parseColor("#E0E0E0");  // 底弧
    private static final int COLOR_BG          = Color.parseColor("#FFFFFF");  // 卡片白
    private static final int COLOR_TEXT        = Color.parseColor("#4A148C");  // 深紫
    /**
     * Shared by ordinary ticks, the silent needle and the silent number.
     */
    private static final int COLOR_TEXT_DIM    = Color.parseColor("#9E9E9E");  // 灰显

    // ====== Paint 对象（预分配避免每帧 new） ======
    private final Paint arcPaint        = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint       = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint       = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both are reused on every frame: arcRect is set again in drawArc and needlePath is reset in
     * drawNeedle.
     */
    private final RectF arcRect         = new RectF();
    private final Path needlePath       = new Path();

    // ====== 状态 ======
    // 当前显示音分偏差（经平滑插值）
    private float currentCents = 0f;
    // 目标值（截断后的传入值）
    private float targetCents  = 0f;
    // 是否在调
    private boolean inTune     = false;
    // 无声状态
    private boolean silent     = true;

    // ====== 动画 ======
    // 音分平滑动画
    private ValueAnimator animator;

    // ====== 构造 ======
    public TunerDialView(Context context) { super(context); init(); }
    public TunerDialView(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public TunerDialView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    /**
     * Only fixed styles are set here; colors, alphas, widths and text sizes are set per frame in
     * the draw methods.
     */
    private void init() {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(COLOR_BG);
        shadowPaint.setStyle(Paint.Style.FILL);
        // drawShadow calls setAlpha(40) on every frame, which replaces the alpha part of this
        // color, so only its RGB part takes effect.
        shadowPaint.setColor(Color.parseColor("#10000000")); // 极淡阴影
    }

    // ===================================================================
    //  公开 API
    // ===================================================================

    /**
     * 推送新的音分值（内部用动画平滑过渡）。
     *
     * @param cents 音分偏差（截断到 -50 ~ +50）
     */
    public void setCents(float cents) {
        // Clearing silent switches the needle and number back to live colors; inTune is left as it
        // is.
        silent = false;
        // Out-of-range input is pinned to the edge, e.g. 73 becomes 50 and -120 becomes -50.
        float clamped = Math.max(-MAX_CENTS, Math.min(MAX_CENTS, cents));
        targetCents = clamped;
        // The short animation starts from the value currently shown, so frequent updates glide
        // instead of jumping.
        animateToTarget(80); // 80ms 平滑过渡
    }

    /**
     * 设置是否"在调"。
     */
    public void setInTune(boolean inTune) {
        this.inTune = inTune;
        // inTune only changes the arc color and starts no animation, so a repaint has to be
        // requested here.
        invalidate();
    }

    /** 进入无声状态：指针回中，颜色=灰，数字=0 */
    public void setSilent() {
        silent = true;
        // Also clears inTune so the green segment dims; the longer 500 ms glide brings the needle
        // back to 0.
        inTune = false;
        targetCents = 0f;
        animateToTarget(500);
    }

    // ===================================================================
    //  动画
    // ===================================================================

    private void animateToTarget(long duration) {
        // Cancelling stops the old listener from writing currentCents, and currentCents keeps the
        // last animated value, which the new animator then starts from.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(currentCents, targetCents);
        animator.setDuration(duration);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(anim -> {
            currentCents = (float) anim.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    // ===================================================================
    //  绘制主方法
    // ===================================================================

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For example, a 300×400 px view at density 2 gives totalR 150, radius 150 − 40 = 110 and
        // strokeW 24.
        int w = getWidth();
        int h = getHeight();
        float cx = w / 2f;
        float cy = h / 2f;
        // 最小边决定内容半径
        float totalR = Math.min(w, h) / 2f;
        // 留出边距
        float radius   = totalR - dpToPx(20);
        // 弧线厚度
        float strokeW  = dpToPx(12);

        // ---------- 1. 背景阴影 ----------
        drawShadow(canvas, cx, cy, radius);

        // ---------- 2. 背景圆 ----------
        drawBackground(canvas, cx, cy, radius);

        // ---------- 3. 彩色圆弧 ----------
        drawArc(canvas, cx, cy, radius, strokeW);

        // ---------- 4. 刻度线 ----------
        drawTicks(canvas, cx, cy, radius);

        // ---------- 5. 指针 ----------
        drawNeedle(canvas, cx, cy, radius);

        // ---------- 6. 中心数字 ----------
        drawCenterInfo(canvas, cx, cy, radius);
    }

    /** 绘制柔阴影 */
    private void drawShadow(Canvas canvas, float cx, float cy, float r) {
        // The shadow circle sits 4dp lower than the background, which is drawn next at the same r
        // + 2dp, so only a crescent along the bottom edge stays visible.
        shadowPaint.setAlpha(40);
        canvas.drawCircle(cx, cy + dpToPx(4), r + dpToPx(2), shadowPaint);
    }

    /** 绘制背景圆 */
    private void drawBackground(Canvas canvas, float cx, float cy, float r) {
        // drawNeedle sets centerPaint to the needle color for the hub dot, so the white must be
        // restored at the start of every frame.
        centerPaint.setColor(COLOR_BG);
        centerPaint.setAlpha(255);
        canvas.drawCircle(cx, cy, r + dpToPx(2), centerPaint);
    }

    /**
     * 绘制圆弧：
     * 1. 灰色底色弧（整段背景）
     * 2. 绿色扇形（-10 ~ +10 音分对应的角度区间）
     * 3. 蓝色（偏低：左侧扫过区）
     * 4. 红色（偏高：右侧扫过区）
     */
    private void drawArc(Canvas canvas, float cx, float cy, float r, float strokeW) {
        // Inset by half the stroke plus 8dp so the stroke stays inside the background circle; at
        // density 2 with a 24 px stroke, pad = 12 + 16 = 28 px.
        float pad = strokeW / 2f + dpToPx(8);
        arcRect.set(
                cx - r + pad,
                cy - r + pad,
                cx + r - pad,
                cy + r - pad
        );
        arcPaint.setStrokeWidth(strokeW);

        // --- 底色（灰）整段 ---
        arcPaint.setColor(COLOR_GREY);
        arcPaint.setAlpha(180);
        canvas.drawArc(arcRect, ARC_START_DEGREES, ARC_SPAN_DEGREES, false, arcPaint);

        // --- 在调区间（绿，±10 音分对应弧角度) ---
        // 0 对应在表顶部正中央，+50 对应右侧，-50 对应左侧
        // 角度映射：cents → angle（ARC_START 到 ARC_START+ARC_SPAN）
        // 0 cents → 顶部居中 = 270° in Android canvas (向上=270°)
        // ±10 cents 对应 ±24°（10 / 50 * 120°）
        float greenHalf = 24f; // 绿色扇半角
        // 对应的 Canvas 角度（顶部 270°）
        float greenStartAngle = 270f - greenHalf; // = 246°
        // 246° to 294° matches centsToAngle(±10) = 270 ± 24; greenHalf is not computed from
        // IN_TUNE_THRESHOLD, so the two have to change together to keep the arc in step with the
        // needle color.
        float greenSweep = greenHalf * 2f;        // = 48°
        // The arc brightness follows the inTune flag set by the caller, while the needle color
        // follows |currentCents| ≤ 10, so the two can differ.
        arcPaint.setColor(inTune ? COLOR_GREEN : COLOR_GREEN_DIM);
        arcPaint.setAlpha(inTune ? 255 : 200);
        canvas.drawArc(arcRect, greenStartAngle, greenSweep, false, arcPaint);

        // --- 蓝色偏低区（-10 ~ -50）---
        // cents -50 在左，-10 在顶部偏左
        // 弧角度：-50 → ARC_START(150°)，-10 → 246°
        arcPaint.setColor(COLOR_BLUE);
        // The blue segment runs from 150° to 246°, a 96° sweep, drawn over the grey base.
        arcPaint.setAlpha(150);
        // 从 ARC_START_DEGREES 到 greenStartAngle
        canvas.drawArc(arcRect, ARC_START_DEGREES, greenStartAngle - ARC_START_DEGREES, false, arcPaint);

        // --- 红色偏高区（+10 ~ +50）---
        // +10 → 294°, +50 → 390°(右下方)
        // greenEnd = 246 + 48 = 294°
        float redStartAngle = greenStartAngle + greenSweep;
        // 150 + 240 = 390, so the red segment runs from 294° with a 96° sweep, mirroring the blue
        // one.
        float redEndAngle   = ARC_START_DEGREES + ARC_SPAN_DEGREES;
        arcPaint.setColor(COLOR_RED);
        arcPaint.setAlpha(150);
        canvas.drawArc(arcRect, redStartAngle, redEndAngle - redStartAngle, false, arcPaint);
    }

    /** 绘制刻度线 */
    private void drawTicks(Canvas canvas, float cx, float cy, float r) {
        // With the 12dp stroke the arc band lies from r − 20dp to r − 8dp, so ticks from r − 28dp
        // to r − 16dp overlap its inner edge and are drawn on top of it.
        float tickLen = dpToPx(12);
        float tickOuter = r - dpToPx(16);
        float tickInner = tickOuter - tickLen;

        // 10 音分一刻度
        for (int cents = -50; cents <= 50; cents += 10) {
            // For example, −30 cents gives 270 − 72 = 198°, on the left side of the arc.
            float angleDeg = centsToAngle(cents);
            float rad = (float) Math.toRadians(angleDeg);
            // cos and sin with y pointing down follow the same clockwise convention as
            // Canvas.drawArc, so ticks line up with the arc.
            float ix = cx + (float) Math.cos(rad) * tickInner;
            float iy = cy + (float) Math.sin(rad) * tickInner;
            float ox = cx + (float) Math.cos(rad) * tickOuter;
            float oy = cy + (float) Math.sin(rad) * tickOuter;

            // 0 点高亮
            boolean isCenter = (cents == 0);
            // Eleven ticks are drawn from −50 to +50; only the 0 tick is wider, green and fully
            // opaque.
            tickPaint.setStrokeWidth(dpToPx(isCenter ? 3 : 2));
            tickPaint.setColor(isCenter ? COLOR_GREEN : COLOR_TEXT_DIM);
            tickPaint.setAlpha(isCenter ? 255 : 180);
            canvas.drawLine(ix, iy, ox, oy, tickPaint);
        }
    }

    /** 绘制指针（三角形，底边在中心，针尖朝外） */
    private void drawNeedle(Canvas canvas, float cx, float cy, float radius) {
        float needleAngle = centsToAngle(currentCents);
        float rad = (float) Math.toRadians(needleAngle);

        // The tip stops 4dp inside the inner end of the ticks (r − 28dp).
        float tipR    = radius - dpToPx(32); // 针尖半径
        float baseW   = dpToPx(4);           // 针底宽度（半宽）

        // 针尖坐标
        float tipX = cx + (float) Math.cos(rad) * tipR;
        float tipY = cy + (float) Math.sin(rad) * tipR;

        // 两个底角（垂直于指针方向偏移）
        float perpRad = rad + (float) Math.PI / 2f;
        // Turning the needle direction by 90° and stepping ±baseW from the center gives the two
        // base corners, an 8dp base centered on (cx, cy).
        float leftX  = cx + (float) Math.cos(perpRad) * baseW;
        float leftY  = cy + (float) Math.sin(perpRad) * baseW;
        float rightX = cx - (float) Math.cos(perpRad) * baseW;
        float rightY = cy - (float) Math.sin(perpRad) * baseW;

        needlePath.reset();
        needlePath.moveTo(tipX, tipY);
        needlePath.lineTo(leftX, leftY);
        needlePath.lineTo(rightX, rightY);
        needlePath.close();

        // 指针颜色
        int color;
        // silent is checked first, so the needle stays grey during the 500 ms return to 0; the
        // other branches use the animated value, so the color changes as the needle crosses ±10,
        // not when the target is set.
        if (silent) {
            color = COLOR_TEXT_DIM;
        } else if (Math.abs(currentCents) <= IN_TUNE_THRESHOLD) {
            color = COLOR_GREEN;
        } else if (currentCents < 0) {
            color = COLOR_BLUE;
        } else {
            color = COLOR_RED;
        }
        needlePaint.setColor(color);
        canvas.drawPath(needlePath, needlePaint);

        // 指针中心圆点
        centerPaint.setColor(color);
        // The hub dot shares the needle color and covers the base of the triangle.
        canvas.drawCircle(cx, cy, dpToPx(6), centerPaint);
    }

    /** 绘制中心数字区域 */
    private void drawCenterInfo(Canvas canvas, float cx, float cy, float radius) {
        // Rounding happens before the sign is added: 4.6 shows "+5", −0.4 rounds to 0 and shows
        // "+0", and −3 keeps its own minus sign.
        int displayCents = Math.round(currentCents);
        String centsStr  = (displayCents >= 0 ? "+" : "") + displayCents;

        // 数字
        textPaint.setColor(silent ? COLOR_TEXT_DIM : COLOR_TEXT);
        textPaint.setAlpha(silent ? 150 : 255);
        textPaint.setTextSize(spToPx(32));
        textPaint.setFakeBoldText(true);
        // The number baseline is 12sp below center and the label baseline 28sp below, keeping both
        // under the hub.
        canvas.drawText(centsStr, cx, cy + spToPx(12), textPaint);

        // "Cents" 标签
        textPaint.setTextSize(spToPx(12));
        textPaint.setFakeBoldText(false);
        // The label keeps the color set for the number but always uses alpha 150.
        textPaint.setAlpha(150);
        canvas.drawText("Cents", cx, cy + spToPx(28), textPaint);
    }

    // ===================================================================
    //  工具方法
    // ===================================================================

    /**
     * 音分偏差 → 弧角度转换。
     *
     * <p>映射：-50 音分 → 150°（左下方），0 → 270°（正上方），+50 → 390°/30°（右下方）。
     * 使用 Android Canvas 角度约定（angle=0 指向右方，顺时针为正）。
     *
     * <p>例：cents=0 → 270°（正上方），cents=±50 → ±120° 偏移。
     *
     * @param cents 音分偏差
     * @return Canvas 绘制角度（度）
     */
    private float centsToAngle(float cents) {
        // The needle angle comes from the animated value, so it is clamped here as well; for
        // example, 25 cents maps to 270 + 0.5 × 120 = 330°.
        float clamped = Math.max(-MAX_CENTS, Math.min(MAX_CENTS, cents));
        // 映射到 [150°, 390°] 范围，0 → 270°（顶部）
        // 等价于线性映射：(cents + 50) / 100 * 240 + 150
        return 270f + (clamped / MAX_CENTS) * (ARC_SPAN_DEGREES / 2f);
        // -50 → 150°  0 → 270°  +50 → 390°
    }

    /** dp → px 转换 */
    private float dpToPx(float dp) {
        // For example, at density 3, 20dp becomes 60 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    /** sp → px 转换 */
    private float spToPx(float sp) {
        // scaledDensity also includes the user's font scale, so the text grows with the system
        // font setting.
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops updates that would invalidate a detached view; setting the field to
        // null means the next animateToTarget creates a fresh animator.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
