/*
 * Draws a breathing-guide orb: a soft glow and a water drop that both scale with breathScale,
 * expanding ripple rings, and, while guiding, the current phase label with its seconds left.
 * startBreathing records a cycle start time and runs an open-ended animator whose updates
 * recompute the scale from the wall clock. The scale, the phase text and the countdown all derive
 * from the same elapsed offset into a 14-second cycle. onBreath queues ripples that onDraw itself
 * advances and removes, and onDraw keeps requesting frames while guiding or while ripples remain;
 * stopBreathing eases the scale back to 1, and detaching cancels the animator and clears the
 * ripples.
 */
package com.zenviria.hzsound.ui.membership.alphawave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 水滴呼吸引导视图。
 *
 * <p>大呼吸：水滴球体在呼吸周期内缩放 4-2-6-2。<br>
 * 点击涟漪：每次呼吸会产生一圈涟漪向外扩散。<br>
 * 引导中水滴内显示当前呼吸阶段文字及剩余秒数。<br>
 * 该 View 不直接控制音频相位，仅用于呼吸引导和 UI 展示。</p>
 */
public class RippleBreathView extends View {

    /* ===== 大呼吸节奏 (总周期 14s) ===== */
    private static final long PHASE_INHALE  = 4000;
    private static final long PHASE_HOLD_IN = 2000;
    private static final long PHASE_EXHALE  = 6000;
    private static final long PHASE_HOLD_OUT= 2000;
    /**
     * 14000 ms; every phase lookup takes the elapsed time modulo this value, so the cycle repeats
     * without any reset.
     */
    private static final long CYCLE_TOTAL   = PHASE_INHALE + PHASE_HOLD_IN + PHASE_EXHALE + PHASE_HOLD_OUT;

    /**
     * With the drop radius at 0.30 of maxR, this range makes the drop span from 0.246 to 0.336 of
     * maxR.
     */
    private static final float SCALE_MIN = 0.82f;
    private static final float SCALE_MAX = 1.12f;

    /* ===== Paint ===== */
    private final Paint glowPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dropPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ValueAnimator breathAnimator;
    /**
     * Shared by the animator listeners and onDraw; 1 is the resting size used outside guidance.
     */
    private float breathScale = 1f;
    /**
     * Gates the animator updates, the text overlay and the continuous redraw at the end of onDraw.
     */
    private boolean guiding = false;

    /** 大呼吸周期起点 */
    private long cycleStartMs = 0;

    /* ===== 涟漪队列 ===== */
    private final List<Ripple> ripples = new ArrayList<>();

    /* ===== 水滴呼吸引导文字 ===== */
    private String textInhale  = "吸气";
    private String textHold    = "屏息";
    private String textExhale  = "呼气";
    private boolean textEnabled = true;

    public RippleBreathView(Context ctx) { this(ctx, null); }
    public RippleBreathView(Context ctx, AttributeSet attrs) { this(ctx, attrs, 0); }
    public RippleBreathView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init();
    }

    private void init() {
        glowPaint.setStyle(Paint.Style.FILL);
        dropPaint.setStyle(Paint.Style.FILL);
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeWidth(3f);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(34f);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        subTextPaint.setColor(Color.parseColor("#E0F2F1"));
        subTextPaint.setTextSize(15f);
        subTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        subTextPaint.setTextAlign(Paint.Align.CENTER);
        subTextPaint.setAntiAlias(true);
    }

    /** 设置水滴内呼吸文字 */
    public void setBreathTexts(String inhale, String hold, String exhale) {
        // No redraw is requested here; while guiding, the continuous redraw picks up the new
        // labels on the next frame.
        textInhale = inhale;
        textHold = hold;
        textExhale = exhale;
    }

    /** 设置是否显示水滴内呼吸文字提示 */
    public void setTextGuideEnabled(boolean enabled) {
        this.textEnabled = enabled;
        invalidate();
    }

    /** 当前是否显示水滴内呼吸文字提示 */
    public boolean isTextGuideEnabled() {
        return textEnabled;
    }

    /* ==================== 呼吸控制 ==================== */

    public void startBreathing() {
        // Repeated starts are ignored, so the cycle start time is never reset in the middle of a
        // cycle.
        if (guiding) return;
        guiding = true;
        // Timing is taken from the wall clock, so the inhale phase begins at this moment.
        cycleStartMs = System.currentTimeMillis();
        startBreathAnimator();
        invalidate();
    }

    public void stopBreathing() {
        // Clearing the flag first makes any pending update of the old animator return without
        // touching breathScale.
        guiding = false;
        cycleStartMs = 0;
        if (breathAnimator != null) { breathAnimator.cancel(); breathAnimator = null; }
        // Eases from whatever scale the cycle had reached, for example 1.12 during the inhale
        // hold, back to 1 over 1.2 s. It is stored in breathAnimator so that a later start or a
        // detach cancels it.
        ValueAnimator settle = ValueAnimator.ofFloat(breathScale, 1f);
        settle.setDuration(1200);
        settle.setInterpolator(new AccelerateDecelerateInterpolator());
        settle.addUpdateListener(a -> { breathScale = (float) a.getAnimatedValue(); invalidate(); });
        settle.start();
        breathAnimator = settle;
    }

    /* ==================== 点击涟漪 ==================== */

    public void onBreath() {
        ripples.add(new Ripple());
        // New ripples are appended at the end, so index 0 is the oldest; a fifth call drops it and
        // keeps the queue at four.
        if (ripples.size() > 4) ripples.remove(0);
        invalidate();
    }

    /* ==================== 内部：呼吸缩放驱动 ==================== */

    private void startBreathAnimator() {
        if (breathAnimator != null) breathAnimator.cancel();
        // The animator serves only as a per-frame tick: its value is ignored and the scale is
        // computed from the clock instead.
        breathAnimator = ValueAnimator.ofInt(0, 1);
        breathAnimator.setDuration(Long.MAX_VALUE);
        breathAnimator.addUpdateListener(a -> {
            if (!guiding) return;
            computeBreathScale();
            invalidate();
        });
        breathAnimator.start();
    }

    private void computeBreathScale() {
        long now = System.currentTimeMillis();
        // Example: 7000 ms after start falls in the exhale window from 6000 to 12000 ms. There t
        // is 1000, easeInOut(1/6) is about 0.074, and the scale is about 1.098.
        long elapsed = (now - cycleStartMs) % CYCLE_TOTAL;
        if (elapsed < PHASE_INHALE) {
            breathScale = lerp(SCALE_MIN, SCALE_MAX, easeInOut((float) elapsed / PHASE_INHALE));
        } else if (elapsed < PHASE_INHALE + PHASE_HOLD_IN) {
            breathScale = SCALE_MAX;
        } else if (elapsed < PHASE_INHALE + PHASE_HOLD_IN + PHASE_EXHALE) {
            long t = elapsed - (PHASE_INHALE + PHASE_HOLD_IN);
            breathScale = lerp(SCALE_MAX, SCALE_MIN, easeInOut((float) t / PHASE_EXHALE));
        } else {
            breathScale = SCALE_MIN;
        }
    }

    /** 当前呼吸阶段文字。 */
    private String currentPhaseText() {
        long now = System.currentTimeMillis();
        long e = (now - cycleStartMs) % CYCLE_TOTAL;
        if (e < PHASE_INHALE) return textInhale;
        if (e < PHASE_INHALE + PHASE_HOLD_IN) return textHold;
        if (e < PHASE_INHALE + PHASE_HOLD_IN + PHASE_EXHALE) return textExhale;
        return textHold;  // hold-out 阶段也显示屏息文字
    }

    /** 当前呼吸阶段剩余秒数。 */
    private int currentPhaseSecondsLeft() {
        long now = System.currentTimeMillis();
        long e = (now - cycleStartMs) % CYCLE_TOTAL;
        // Seconds are rounded up, so 3001 ms left shows 4s and a phase never shows 0 while it
        // lasts; for example, e=1500 gives ceil(2.5)=3.
        if (e < PHASE_INHALE) return (int) Math.ceil((PHASE_INHALE - e) / 1000.0);
        if (e < PHASE_INHALE + PHASE_HOLD_IN) return (int) Math.ceil((PHASE_INHALE + PHASE_HOLD_IN - e) / 1000.0);
        if (e < PHASE_INHALE + PHASE_HOLD_IN + PHASE_EXHALE) return (int) Math.ceil((PHASE_INHALE + PHASE_HOLD_IN + PHASE_EXHALE - e) / 1000.0);
        return (int) Math.ceil((CYCLE_TOTAL - e) / 1000.0);
    }

    /* ==================== Draw ==================== */

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxR = Math.min(getWidth(), getHeight()) / 2f;

        // ---- 外层光晕（呼吸同步）----
        float glowR = maxR * 0.82f * breathScale;
        int[] gc = {
                Color.parseColor("#3326A69A"),
                Color.parseColor("#1A26A69A"),
                Color.parseColor("#0026A69A")
        };
        // The gradient depends on the scaled radius, so a new shader is built on every frame.
        Shader gs = new RadialGradient(cx, cy, glowR, gc, new float[]{0f, 0.6f, 1f}, Shader.TileMode.CLAMP);
        glowPaint.setShader(gs);
        canvas.drawCircle(cx, cy, glowR, glowPaint);
        // The shader is detached so that the paint carries no gradient into later uses.
        glowPaint.setShader(null);

        // ---- 涟漪 ----
        for (int i = ripples.size() - 1; i >= 0; i--) {
            Ripple r = ripples.get(i);
            // Progress advances once per draw rather than by time, so at 0.006 per frame a ripple
            // lasts about 167 draws.
            r.progress += 0.006f;
            if (r.progress >= 1f) { ripples.remove(i); continue; }
            // At progress 0.5 the ring sits at 0.65·maxR with alpha 65 and stroke width 2.25; it
            // grows from 0.35·maxR toward 0.95·maxR as it fades out.
            float rr = maxR * 0.35f + maxR * r.progress * 0.6f;
            int a = (int) (130 * (1f - r.progress));
            ripplePaint.setColor(Color.argb(a, 38, 166, 154));
            ripplePaint.setStrokeWidth(3f * (1f - r.progress * 0.5f));
            canvas.drawCircle(cx, cy, rr, ripplePaint);
        }

        // ---- 水滴主体 ----
        float dr = maxR * 0.30f * breathScale;
        int[] dc = {
                Color.parseColor("#E0F2F1"),
                Color.parseColor("#80CBC4"),
                Color.parseColor("#26A69A")
        };
        // Moving the gradient centre up and to the left, with 1.3 times the radius, places the
        // light stop toward the top-left. Null positions spread the three colours evenly.
        Shader ds = new RadialGradient(cx - dr * 0.3f, cy - dr * 0.3f, dr * 1.3f,
                dc, null, Shader.TileMode.CLAMP);
        // The highlight step below leaves a translucent colour on this same paint, so the alpha is
        // restored before the shader is drawn.
        dropPaint.setAlpha(255);
        dropPaint.setShader(ds);
        canvas.drawCircle(cx, cy, dr, dropPaint);
        dropPaint.setShader(null);

        // ---- 高光 ----
        dropPaint.setColor(Color.parseColor("#CCFFFFFF"));
        canvas.drawCircle(cx - dr * 0.3f, cy - dr * 0.35f, dr * 0.18f, dropPaint);

        // ---- 水滴呼吸引导文字（引导中显示）----
        if (guiding && textEnabled) {
            String phase = currentPhaseText();
            // Both text sizes follow the drop radius, so the labels grow and shrink with the
            // breathing.
            textPaint.setTextSize(dr * 0.42f);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float th = fm.descent - fm.ascent;
            // The baseline sits slightly below centre, and the seconds line goes 0.35 of the text
            // height lower.
            float textY = cy + th * 0.12f;
            canvas.drawText(phase, cx, textY, textPaint);
            int secondsLeft = currentPhaseSecondsLeft();
            subTextPaint.setTextSize(dr * 0.22f);
            canvas.drawText(secondsLeft + "s", cx, textY + th * 0.35f, subTextPaint);
        }

        // While guiding or while ripples remain, each draw requests the next frame as well.
        if (guiding || !ripples.isEmpty()) invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No settle animation runs here; the scale stays wherever it was when the view left the
        // window.
        guiding = false;
        if (breathAnimator != null) { breathAnimator.cancel(); breathAnimator = null; }
        ripples.clear();
    }

    /* ==================== Utils ==================== */

    private static float easeInOut(float t) { return t * t * (3f - 2f * t); }
    private static float lerp(float a, float b, float t) { return a + (b - a) * t; }

    /**
     * Progress runs from 0 to 1; onDraw advances it and removes the ripple once it reaches 1.
     */
    private static class Ripple {
        float progress = 0f;
    }
}
