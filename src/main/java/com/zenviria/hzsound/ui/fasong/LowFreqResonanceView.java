/*
 * Draws a glowing core that pulses, an orbit ring, rings spreading outward from the core and a
 * scrolling sine line below it, all timed by seconds elapsed since startNanos. Callers set the
 * frequency, the playing flag and two center labels; onDraw reads them each frame and, while
 * playing or breathing, requests the next frame with postInvalidateOnAnimation, so the view
 * redraws continuously. While playing, the core pulses at the set frequency, and emitRipples,
 * updateRipples and drawRipples share the ripples list and nextRippleTime. When stopped, the core
 * breathes at 0.4 Hz and no new rings are emitted. All sizes scale from viewMaxR, taken from the
 * shorter side.
 */
package com.zenviria.hzsound.ui.fasong;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部视觉 · 低频声波。
 *
 * 主体是一颗"声音内核"：径向渐变发光、明暗呼吸。播放时内核按实际频率
 * 跳动（每秒 = 声波频率次），同时向外发射一圈圈应力波。内核之外是
 * 发光轨道环 + 随时间流动、密度由频率决定的动态波形。
 */
public class LowFreqResonanceView extends View {

    // 暖橙 / 琥珀色系 — 声音的内核
    private static final int COLOR_CORE = 0xFFFFF3E0;      // 极亮的内核
    private static final int COLOR_MID = 0xFFFF8F00;       // 内核过渡
    private static final int COLOR_EDGE = 0x00FF6F00;      // 内核边缘（透明橙）

    private static final int COLOR_WAVE = 0xFFFFAB40;      // 波形主线
    private static final int COLOR_WAVE_GLOW = 0x44FF8F00; // 波形辉光
    private static final int COLOR_RING = 0x55FF8F00;      // 轨道环

    /**
     * Caps both the ring emission rate per second and the number of rings kept in the list.
     */
    private static final int MAX_RIPPLES = 14;             // 屏幕内可见的应力波上限
    /**
     * Caps how many sine cycles span the waveform's width.
     */
    private static final int MAX_CYCLES = 16;              // 波形最多绘制多少个周期

    /** 当前声音频率，单位 Hz；也是动画 / 应力波的节律来源。 */
    private float frequency = 40f;
    private boolean playing = false;    // true: frequency 驱动（实时频率）；false: 静止呼吸
    private boolean idleBreathing = true; // 停止后是否仍持续内核呼吸动画

    /**
     * Time origin for t in onDraw; it is reset only when playback starts, so breathing runs on
     * from construction or from the last start.
     */
    private long startNanos = System.nanoTime();

    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waveGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerSubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String centerHzText = "";
    private String centerSubText = "";

    private final List<Ripple> ripples = new ArrayList<>();
    private double nextRippleTime = 0;  // 播放时间轴上下一次发射的时刻
    /**
     * Base radius, 0.82 of half the shorter side; for example, a 1080 x 900 px view gives 900 / 2
     * * 0.82 = 369 px.
     */
    private float viewMaxR = 0f;

    public LowFreqResonanceView(Context context) { this(context, null); }

    public LowFreqResonanceView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public LowFreqResonanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Stroke settings are fixed here; colors, alphas and gradient shaders are applied per
        // frame in onDraw.
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(1.5f));
        ringPaint.setColor(COLOR_RING);

        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeWidth(dp(2.5f));
        ripplePaint.setStrokeCap(Paint.Cap.ROUND);

        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStrokeJoin(Paint.Join.ROUND);
        wavePaint.setStrokeWidth(dp(2.5f));

        waveGlowPaint.setStyle(Paint.Style.STROKE);
        waveGlowPaint.setStrokeCap(Paint.Cap.ROUND);
        waveGlowPaint.setStrokeWidth(dp(7f));

        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setFakeBoldText(true);

        centerSubPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 注入声音频率（Hz）。直接驱动内核脉动、应力波发射与波形形态，
     * 频率越大动作越急。
     */
    public void setFrequency(float hz) {
        // Values below 1, including zero and negatives, become 1 Hz, so the core pulse and the
        // sine line never stall.
        this.frequency = Math.max(1f, hz);
    }

    /**
     * 设置播放状态。播放时由实际频率驱动；停止后内核转入静谧呼吸，
     * 不再发射应力波。
     */
    public void setPlaying(boolean playing) {
        // Only a change from stopped to playing resets the clock, the emission schedule and the
        // rings, so repeated calls with true keep the pulse phase; stopping leaves the clock
        // running for the breathing animation.
        if (playing && !this.playing) {
            startNanos = System.nanoTime();
            nextRippleTime = 0;
            ripples.clear();
        }
        this.playing = playing;
        invalidate();
    }

    /** 设置内核中央的大标题与副标题。 */
    public void setCenterText(String hz, String sub) {
        // Null labels become empty strings, which onDraw then skips.
        this.centerHzText = hz == null ? "" : hz;
        this.centerSubText = sub == null ? "" : sub;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Text sizes are also set here, so labels use their final sizes once the view has been
        // measured.
        viewMaxR = Math.min(w, h) / 2f * 0.82f;

        centerTextPaint.setTextSize(dp(34f));
        centerSubPaint.setTextSize(dp(13f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cx = getWidth() / 2f;
        float cy = getHeight() * 0.40f; // 内核位于上半部，波形在下半部
        // Covers a draw that happens before onSizeChanged has set a radius.
        if (viewMaxR <= 0) {
            viewMaxR = Math.min(getWidth(), getHeight()) / 2f * 0.82f;
        }
        float maxR = viewMaxR;
        // t is elapsed seconds since startNanos and drives the pulse, the ring schedule and the
        // waveform phase.
        float t = (playing || idleBreathing) ? (System.nanoTime() - startNanos) / 1_000_000_000f : 0f;

        // ===== 内核脉动：相位就是累计时间，瞬时速度 ω = 2π·f，频率决定节奏 =====
        // 播放时让内核随频率真实跳动（每秒 = 频率次）；静止时降级为舒缓呼吸。
        float pulse = playing
                ? (float) (0.5 + 0.5 * Math.sin(2.0 * Math.PI * frequency * t))
                : (0.15f + 0.35f * (float) (0.5 + 0.5 * Math.sin(2.0 * Math.PI * 0.4 * t)));
        // pulse spans 0..1 while playing and 0.15..0.50 at rest, so coreR spans 0.48..0.78 of maxR
        // while playing and 0.525..0.63 at rest.
        float coreR = maxR * (0.48f + pulse * 0.30f); // 内核随节奏一扩一收

        // ===== 内核外圈弥散辉光：暖橙 → 透明，明暗呼吸 =====
        glowPaint.setShader(new RadialGradient(cx, cy, Math.max(coreR * 1.6f, 1f),
                new int[]{COLOR_MID, COLOR_EDGE}, new float[]{0.3f, 1f}, Shader.TileMode.CLAMP));
        // Glow alpha follows the pulse, from 30 at its lowest to 160 at its peak.
        glowPaint.setAlpha((int) (30 + pulse * 130));
        canvas.drawCircle(cx, cy, coreR * 1.4f, glowPaint);

        // ===== 外圈轨道环（稳定存在，提供结构） =====
        canvas.drawCircle(cx, cy, maxR * 0.92f, ringPaint);

        // ===== 播放时：按频率发射应力波，并推进扩散 =====
        if (playing) {
            // Emitting before updating makes new rings take their first growth step in the same
            // frame.
            emitRipples(t);
            updateRipples();
        }
        drawRipples(canvas, cx, cy);

        // ===== 内核球体：高光向左上偏，制造体积感 =====
        corePaint.setShader(new RadialGradient(cx - coreR * 0.25f, cy - coreR * 0.25f,
                Math.max(coreR, 1f), COLOR_CORE, COLOR_MID, Shader.TileMode.CLAMP));
        // The core is drawn after the rings, so rings starting at 0.38 of viewMaxR stay hidden
        // until they grow past the core edge.
        canvas.drawCircle(cx, cy, coreR, corePaint);

        // ===== 中央文字：大号标题 + 副标题 =====
        if (!centerHzText.isEmpty()) {
            centerTextPaint.setColor(0xFFFFFFFF);
            centerTextPaint.setAlpha((int) (150 + pulse * 105));
            // Baseline offsets put the title just below the center and the subtitle under it.
            canvas.drawText(centerHzText, cx, cy + dp(11f), centerTextPaint);
        }
        if (!centerSubText.isEmpty()) {
            centerSubPaint.setColor(0xCCFFFFFF);
            canvas.drawText(centerSubText, cx, cy + dp(32f), centerSubPaint);
        }

        // ===== 中下方：动态波形（频率驱动，间接体现声音节律） =====
        drawWaveform(canvas, t);

        // Keeps the animation going by requesting another frame.
        if (playing || idleBreathing) {
            postInvalidateOnAnimation();
        }
    }

    // ===== 应力波：按频率从内核向外扩散（每秒最多 MAX_RIPPLES 圈） =====

    private void emitRipples(float t) {
        // At 40 Hz the rate caps at 14, one ring every 1/14 ≈ 0.071 s; at 5 Hz one every 0.2 s.
        // After a long frame the loop emits several rings to catch up, and dropping the oldest
        // first keeps the list at 14 or fewer.
        double rate = Math.min(frequency, MAX_RIPPLES);
        if (rate <= 0) return;
        double emitInterval = 1.0 / rate;
        while (nextRippleTime <= t) {
            if (ripples.size() >= MAX_RIPPLES) {
                ripples.remove(0);
            }
            Ripple r = new Ripple();
            r.radius = viewMaxR * 0.38f;
            r.maxRadius = viewMaxR * 1.25f;        // 扩散到屏幕外淡去
            r.alpha = 1f;
            ripples.add(r);
            nextRippleTime += emitInterval;
        }
    }

    private void updateRipples() {
        // Steps are per frame, not per elapsed time: each frame a ring grows by viewMaxR/60 and
        // fades by 0.015, so going from 0.38 to 1.25 of viewMaxR takes 53 frames, before the alpha
        // (about 67 frames) runs out.
        float dtFactor = 1f / 60f;
        // Iterating backwards lets remove(i) run without skipping the next ring.
        for (int i = ripples.size() - 1; i >= 0; i--) {
            Ripple r = ripples.get(i);
            r.radius += viewMaxR * dtFactor * 1.0f;          // 常速扩散（声速为常数）
            r.alpha -= 0.015000001f;
            if (r.alpha <= 0 || r.radius >= r.maxRadius) {
                ripples.remove(i);
            }
        }
    }

    private void drawRipples(Canvas canvas, float cx, float cy) {
        for (Ripple r : ripples) {
            ripplePaint.setColor(COLOR_MID);
            // Rings fade from alpha 170 toward 0; the max guards against a negative alpha.
            ripplePaint.setAlpha((int) (Math.max(0, r.alpha) * 170));
            canvas.drawCircle(cx, cy, r.radius, ripplePaint);
        }
    }

    // ===== 动态波形：横向正弦，频率决定波形密度，体现"波" =====

    private void drawWaveform(Canvas canvas, float t) {
        // The wave sits in a band from 72% to 92% of the height, below the core.
        float waveTop = getHeight() * 0.72f;     // 波形基线位于下半部
        float waveBottom = getHeight() * 0.92f;
        float centerY = (waveTop + waveBottom) / 2f;
        float halfH = (waveBottom - waveTop) / 2f;

        float left = dp(24f);
        float right = getWidth() - dp(24f);
        float width = right - left;

        // For example, 40 Hz draws 16 cycles across the width, while 3 Hz draws 3.
        float cycles = Math.min(frequency, MAX_CYCLES);
        // 相位随时间推进：播放时流动较快；静止时极缓流动
        float speed = playing ? 2.5f : 0.8f;
        // The phase advances 2.5 cycles per second while playing and 0.8 at rest, which makes the
        // line scroll.
        float phase = t * speed * (float) Math.PI * 2f;

        // 120 steps give 121 points joined by straight segments.
        int steps = 120;
        Path path = new Path();
        for (int i = 0; i <= steps; i++) {
            float fx = left + width * (i / (float) steps);
            // 归一化 x ∈ [0,1]，周期数 = cycles 决定波形密度；相位给出流动
            float angle = 2f * (float) Math.PI * cycles * (i / (float) steps) + phase;
            float wave = (float) Math.sin(angle);
            // 固定振幅比例
            float envelope = 0.75f;
            // The peak height is 0.75 of the band's half height, the same while playing and at
            // rest.
            float fy = centerY - halfH * envelope * wave;
            if (i == 0) {
                path.moveTo(fx, fy);
            } else {
                path.lineTo(fx, fy);
            }
        }

        // 波形辉光（低一档的描边留在底层）
        Shader waveShader = new LinearGradient(left, 0, right, 0,
                COLOR_WAVE, 0xFFFF6F00, Shader.TileMode.CLAMP);
        wavePaint.setShader(waveShader);
        waveGlowPaint.setShader(new LinearGradient(left, 0, right, 0,
                COLOR_WAVE_GLOW, 0x00FF8F00, Shader.TileMode.CLAMP));
        waveGlowPaint.setAlpha(playing ? 120 : 50);

        // The wider glow stroke is drawn first so the main line sits on top of it.
        canvas.drawPath(path, waveGlowPaint);
        canvas.drawPath(path, wavePaint);
    }

    private float dp(float v) {
        // Unlike the activity's dp helper, this one returns unrounded float pixels.
        return v * getResources().getDisplayMetrics().density;
    }

    /**
     * updateRipples grows radius and reduces alpha each frame; a ring is dropped once it reaches
     * maxRadius or its alpha reaches 0.
     */
    private static class Ripple {
        float radius;
        float maxRadius;
        float alpha;
    }
}
