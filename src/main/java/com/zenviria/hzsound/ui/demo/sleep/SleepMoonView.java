/*
 * Draws a breathing guide: twinkling stars, a soft glow, two orbit rings, expanding ripples and a
 * gradient moon whose size and brightness follow a repeating inhale/hold/exhale timer. Each onDraw
 * turns the seconds since startNanos into a 0..1 breath progress and a phase, scales every layer
 * from those two values, and then schedules the next frame, so the view animates whether or not it
 * is playing. Ripples are only emitted and moved while playing, and setPlaying(true) restarts the
 * timer and clears them. onSizeChanged sets the base radius and star layout that drawing relies
 * on.
 */
package com.zenviria.hzsound.ui.demo.sleep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 助眠模组 — 月亮呼吸光球
 *
 * 默认采用 4-7-8 呼吸节律（吸气 4 秒、屏息 7 秒、呼气 8 秒）。
 *
 * 视觉设计：
 * - 月亮呼吸光球（吸气扩大+增亮，呼气收缩+变暗）
 * - 外缘安静的涟漪（缓慢消散）
 * - 稀疏背景星点（微弱闪烁）
 */
public class SleepMoonView extends View {

    /**
     * Zero alpha, so the outer glow gradient fades to fully transparent at its edge.
     */
    private static final int COLOR_MOON_EDGE   = 0x009575FF;
    private static final int COLOR_MOON_DEEP   = 0xFF5E35B1;
    private static final int COLOR_MOON_MID    = 0xFFB39DDB;
    private static final int COLOR_MOON_CORE   = 0xFFF3EFFF;
    private static final int COLOR_RING        = 0x669575FF;
    private static final int COLOR_RIPPLE      = 0xFFB39DDB;
    private static final int COLOR_STAR        = 0xFFFFFFFF;

    /**
     * Cap on live ripples; emitRipples drops the oldest once the list holds this many.
     */
    private static final int MAX_RIPPLES = 8;
    private static final int STAR_COUNT  = 18;

    private boolean  playing       = false;
    /**
     * Time origin for the breath cycle, reset at construction and whenever playing switches from
     * false to true.
     */
    private long     startNanos    = 0L;

    /**
     * Phase lengths in seconds; setBreathingPattern keeps inhale and exhale at least 1 and hold at
     * least 0, so the cycle total is at least 2.
     */
    private int inhaleSec  = 4;
    private int holdSec    = 7;
    private int exhaleSec  = 8;

    private String centerText    = "";
    private String centerSubText = "";

    private final Paint glowPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint moonPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint starPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerSubPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint phasePaint      = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Star> stars    = new ArrayList<>();
    private final List<Ripple> ripples= new ArrayList<>();

    /**
     * Elapsed second at which the next ripple is due; it advances by one full cycle, so one ripple
     * starts at the beginning of each breath.
     */
    private double nextRippleTime = 0;
    /**
     * Base radius all layers scale from: 80% of half the smaller side, e.g. a 1000x800 view gives
     * 320px.
     */
    private float  viewMaxR       = 0f;

    private static final int PHASE_INHALE = 0;
    private static final int PHASE_HOLD   = 1;
    private static final int PHASE_EXHALE = 2;

    public SleepMoonView(Context context) { this(context, null); }
    public SleepMoonView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public SleepMoonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(2));
        ringPaint.setColor(COLOR_RING);

        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeWidth(dp(2));
        ripplePaint.setStrokeCap(Paint.Cap.ROUND);

        starPaint.setColor(COLOR_STAR);

        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setFakeBoldText(true);

        centerSubPaint.setTextAlign(Paint.Align.CENTER);
        phasePaint.setTextAlign(Paint.Align.CENTER);

        startNanos = System.nanoTime();
    }

    /**
     * Only a false-to-true change restarts the timer, so calling this with true twice does not
     * jump the cycle; stopping keeps existing ripples on screen, frozen in place.
     */
    public void setPlaying(boolean p) {
        if (p && !playing) {
            startNanos     = System.nanoTime();
            nextRippleTime = 0;
            ripples.clear();
        }
        playing = p;
        invalidate();
    }

    public void setBreathingPattern(int inhale, int hold, int exhale) {
        inhaleSec = Math.max(1, inhale);
        holdSec   = Math.max(0, hold);
        exhaleSec = Math.max(1, exhale);
        invalidate();
    }

    public void setCenterText(String mainText, String subText) {
        centerText    = mainText  != null ? mainText  : "";
        centerSubText = subText   != null ? subText   : "";
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewMaxR = Math.min(w, h) / 2f * 0.80f;
        centerTextPaint.setTextSize(dp(26));
        centerSubPaint.setTextSize(dp(12));
        phasePaint.setTextSize(dp(13));
        // Stars are rebuilt for every new size so their positions stay proportional to the view.
        generateStars(w, h);
    }

    private void generateStars(int w, int h) {
        stars.clear();
        // A fixed seed gives the same star layout each time for a given size.
        Random rng = new Random(42);
        for (int i = 0; i < STAR_COUNT; i++) {
            Star s = new Star();
            s.x = rng.nextFloat() * w;
            // Each star has an even chance of landing in the top or the bottom 28% of the height,
            // leaving the middle band for the moon.
            if (rng.nextFloat() < 0.5f) {
                s.y = rng.nextFloat() * h * 0.28f;
            } else {
                s.y = h * 0.72f + rng.nextFloat() * h * 0.28f;
            }
            s.baseRadius  = dp(0.8f) + rng.nextFloat() * dp(1.4f);
            s.twinkleSpeed= 0.3f + rng.nextFloat() * 0.8f;
            // About 2π, so phase offsets spread over one full sine period.
            s.phaseOffset = rng.nextFloat() * 6.28f;
            stars.add(s);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fallback for a draw before onSizeChanged has set the radius.
        if (viewMaxR <= 0f) {
            viewMaxR = Math.min(getWidth(), getHeight()) / 2f * 0.80f;
        }

        float cx = getWidth()  / 2f;
        float cy = getHeight() * 0.40f;
        float R  = viewMaxR;

        float elapsed = (System.nanoTime() - startNanos) / 1e9f;

        drawStars(canvas, elapsed);

        float breathT = computeBreathProgress(elapsed);
        int   phase   = computeBreathPhase(elapsed);

        // Moon radius runs from 0.34R at empty lungs to 0.50R at full; with R = 320 that is about
        // 109px to 160px.
        float moonR = R * (0.34f + 0.16f * breathT);

        // 极淡外晕
        glowPaint.setShader(new RadialGradient(
                cx, cy, Math.max(R * 1.4f, 1f),
                new int[]{COLOR_MOON_MID, COLOR_MOON_DEEP, COLOR_MOON_EDGE},
                new float[]{0f, 0.45f, 1f},
                Shader.TileMode.CLAMP));
        // Glow alpha 20 to 70; setAlpha after setShader scales the gradient's own alpha.
        glowPaint.setAlpha((int)(20 + 50f * breathT));
        canvas.drawCircle(cx, cy, R * 1.1f, glowPaint);

        // 安静的呼吸轨道环
        ringPaint.setAlpha((int)(60 + 100f * breathT));
        // Inner ring spans 0.58R to 0.88R and the outer ring 0.70R to 0.90R, the outer one drawn
        // fainter.
        canvas.drawCircle(cx, cy, R * (0.58f + 0.30f * breathT), ringPaint);
        ringPaint.setAlpha((int)(25 + 50f * breathT));
        canvas.drawCircle(cx, cy, R * (0.70f + 0.20f * breathT), ringPaint);

        // 涟漪发射与绘制
        if (playing) {
            // Emitting before updating moves a new ripple one step on its first frame.
            emitRipples(elapsed);
            updateRipples();
        }
        drawRipples(canvas, cx, cy);

        // 梦幻月亮
        float mcx = cx, mcy = cy;

        moonPaint.setShader(new RadialGradient(
                mcx - moonR * 0.25f, mcy - moonR * 0.25f, Math.max(moonR, 1f),
                COLOR_MOON_CORE, COLOR_MOON_MID,
                Shader.TileMode.CLAMP));
        // Moon alpha rises from 200 to 255 with the breath.
        moonPaint.setAlpha((int)(200 + 55f * breathT));
        canvas.drawCircle(cx, cy, moonR, moonPaint);

        // 左上方柔和高光
        moonPaint.setShader(new RadialGradient(
                mcx - moonR * 0.35f, mcy - moonR * 0.35f, Math.max(moonR * 0.5f, 1f),
                0xCCFFFFFF, 0x00FFFFFF,
                Shader.TileMode.CLAMP));
        // Same circle drawn again with a white-to-clear gradient offset up and left, giving a
        // highlight on top of the moon.
        canvas.drawCircle(cx, cy, moonR, moonPaint);

        // 月亮中心文字
        if (!centerText.isEmpty()) {
            // setColor also sets alpha to full, so the breath-based alpha must be applied after
            // it.
            centerTextPaint.setColor(0xFFFFFFFF);
            centerTextPaint.setAlpha((int)(170 + 85f * breathT));
            canvas.drawText(centerText, cx, cy + dp(8), centerTextPaint);
        }
        if (!centerSubText.isEmpty()) {
            centerSubPaint.setColor(0xCCFFFFFF);
            canvas.drawText(centerSubText, cx, cy + dp(26), centerSubPaint);
        }

        // 阶段标签置于视圈下方
        String phaseLabel = getPhaseLabel(phase);
        phasePaint.setColor(COLOR_RIPPLE);
        // Label sits 16dp below 0.95R under the moon centre, inside the rings' outer reach.
        float labelY = cy + R * 0.95f + dp(16);
        canvas.drawText(phaseLabel, cx, labelY, phasePaint);

        // Requests the next frame unconditionally, so drawing never stops while the view is shown.
        postInvalidateOnAnimation();
    }

    private void drawStars(Canvas canvas, float elapsed) {
        for (Star s : stars) {
            // tw moves between 0 and 1, giving star alpha 60 to 220 and radius 70% to 100% of the
            // base.
            float tw = (float)(Math.sin(s.twinkleSpeed * elapsed + s.phaseOffset) + 1.0) / 2f;
            starPaint.setAlpha((int)(60 + 160f * tw));
            float r = s.baseRadius * (0.7f + 0.3f * tw);
            canvas.drawCircle(s.x, s.y, r, starPaint);
        }
    }

    /**
     * With 4-7-8 the cycle is 19s: elapsed 25 gives t = 6, in hold, so 1; elapsed 34 gives t = 15,
     * four seconds into exhale, so 1 − 4/8 = 0.5.
     */
    private float computeBreathProgress(float elapsed) {
        int total = inhaleSec + holdSec + exhaleSec;
        // Guard returns the midpoint for a zero-length cycle.
        if (total <= 0) return 0.5f;
        float t = elapsed % total;
        if (t < inhaleSec)               return t / inhaleSec;
        if (t < inhaleSec + holdSec)     return 1f;
        return Math.max(0f, 1f - (t - inhaleSec - holdSec) / exhaleSec);
    }

    /**
     * Uses the same boundaries as computeBreathProgress, so the label always matches the moon's
     * motion.
     */
    private int computeBreathPhase(float elapsed) {
        int total = inhaleSec + holdSec + exhaleSec;
        if (total <= 0) return PHASE_HOLD;
        float t = elapsed % total;
        if (t < inhaleSec)             return PHASE_INHALE;
        if (t < inhaleSec + holdSec)   return PHASE_HOLD;
        return PHASE_EXHALE;
    }

    private String getPhaseLabel(int phase) {
        switch (phase) {
            case PHASE_INHALE: return "吸气";
            case PHASE_HOLD:   return "屏息";
            // Any value other than inhale or hold is shown as exhale.
            default:           return "呼气";
        }
    }

    // ── 涟漪系统 ────────────────────────────────────────────────────────────

    private void emitRipples(float elapsed) {
        // The loop catches up after a long frame gap by emitting several ripples at once, with the
        // cap trimming the oldest.
        int total = inhaleSec + holdSec + exhaleSec;
        while (nextRippleTime <= elapsed) {
            // New ripples are appended, so index 0 is always the oldest.
            if (ripples.size() >= MAX_RIPPLES) ripples.remove(0);
            Ripple ripple   = new Ripple();
            ripple.radius   = viewMaxR * 0.36f;
            ripple.maxRadius= viewMaxR * 1.20f;
            ripple.alpha    = 1.0f;
            ripples.add(ripple);
            nextRippleTime += total;
        }
    }

    private void updateRipples() {
        // Growth and fade are per frame, so real speed follows the display's frame rate; at 60 fps
        // a ripple grows 0.35R per second and reaches its 1.20R limit from 0.36R after 144 frames,
        // when alpha is still 0.4, so the radius limit usually removes it before the 4s fade ends.
        float expandPxPerFrame = viewMaxR * 0.35f * (1f / 60f);
        // Walking backwards lets remove(i) run without skipping the next ripple.
        for (int i = ripples.size() - 1; i >= 0; i--) {
            Ripple r = ripples.get(i);
            r.radius += expandPxPerFrame;
            r.alpha  -= 1f / (60f * 4.0f);
            if (r.alpha <= 0 || r.radius >= r.maxRadius) {
                ripples.remove(i);
            }
        }
    }

    private void drawRipples(Canvas canvas, float cx, float cy) {
        for (Ripple r : ripples) {
            ripplePaint.setColor(COLOR_RIPPLE);
            // Ripple stroke alpha peaks at 120 and never goes negative.
            ripplePaint.setAlpha((int)(120 * Math.max(0f, r.alpha)));
            canvas.drawCircle(cx, cy, r.radius, ripplePaint);
        }
    }

    /**
     * Converts density-independent units to pixels for the current display.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Fixed position and twinkle settings for one background star.
     */
    private static class Star {
        float x, y;
        float baseRadius;
        float twinkleSpeed;
        float phaseOffset;
    }

    /**
     * A ring that grows from the moon and fades out.
     */
    private static class Ripple {
        float radius;
        float maxRadius;
        float alpha;
    }
}
