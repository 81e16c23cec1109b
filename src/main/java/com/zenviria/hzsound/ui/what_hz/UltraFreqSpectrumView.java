/*
 * Draws an animated sound-sphere visual that redraws itself every frame, using the seconds elapsed
 * since startNanos as its clock. A breath value between 0 and 1 is derived from that clock and
 * drives the glow alpha, the sphere radius, the sphere alpha and the title alpha. While playing,
 * emitRipples adds rings at a rate tied to frequency, updateRipples grows and fades them, and
 * drawRipples paints whatever rings remain. drawWaveform draws a moving sine band near the bottom
 * whose cycle count follows frequency. setPlaying(true) from a stopped state resets the clock, the
 * ripple schedule and the ripple list together.
 */
package com.zenviria.hzsound.ui.what_hz;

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
 * 超声波检测界面的"动态声波"效果：
 *  - 中央呼吸声球，音频播放时按比例脉动（示意声强）；
 *  - 声球外层的空气疏密波纹持续外扩；
 *  - 底部正弦声波，周期数随频率变化（典型超声频率并不可见，故做归一化的可视化，而非真实波形）。
 */
public class UltraFreqSpectrumView extends View {

    // 声球与波纹配色
    private static final int COLOR_DEEP = 0xFF2962FF;   // 蓝
    private static final int COLOR_MID  = 0xFF00E5FF;   // 青
    private static final int COLOR_EDGE = 0x0000E5FF;   // 全透明青
    private static final int COLOR_CORE = 0xFFE0F7FA;   // 亮白
    private static final int COLOR_RING = 0x4400E5FF;   // 半透明青

    /**
     * Caps both the rings emitted per second and how many rings the list may hold at once.
     */
    private static final int MAX_RIPPLES = 16;
    // 波形周期上限（仅可视化，避免频率极高时曲线挤成一团）
    private static final int MAX_CYCLES = 24;

    /**
     * With the default 200 Hz, playing gives breath at the 8 Hz cap, 16 rings per second and 24
     * wave cycles.
     */
    private float frequency = 200f;   // Hz：控制波纹疏密与波形周期数
    private boolean playing = false;

    private final Paint glowPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint corePaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waveGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerSubPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Ripple> ripples = new ArrayList<>();
    private long startNanos = 0L;
    /**
     * Time in seconds, on the same clock as t in onDraw, when the next ring is due; it must be
     * reset together with startNanos, or emitRipples would skip rings or emit a burst.
     */
    private double nextRippleTime = 0d;

    /**
     * Base radius that every ring, glow and sphere size scales from; 0 until the view has a size.
     */
    private float viewMaxR = 0f;
    private String centerText = "";
    private String centerSubText = "";

    private static class Ripple {
        float radius;      // 当前半径
        float maxRadius;   // 最大半径
        float alpha;       // 透明度（越靠外越暗）
    }

    public UltraFreqSpectrumView(Context context) { this(context, null); }

    public UltraFreqSpectrumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltraFreqSpectrumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(1.5f));
        ringPaint.setColor(COLOR_RING);

        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeWidth(dp(2.5f));
        ripplePaint.setStrokeCap(Paint.Cap.ROUND);

        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStrokeWidth(dp(2.5f));

        waveGlowPaint.setStyle(Paint.Style.STROKE);
        waveGlowPaint.setStrokeCap(Paint.Cap.ROUND);
        waveGlowPaint.setStrokeWidth(dp(7f));

        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setFakeBoldText(true);

        centerSubPaint.setTextAlign(Paint.Align.CENTER);

        startNanos = System.nanoTime();
    }

    /** 设置当前频率（Hz），控制波纹外扩速度与波形周期数 */
    public void setFrequency(float hz) {
        // Clamped to at least 1 so every rate derived from it stays positive, e.g. 0 Hz becomes 1
        // ring per second and 1 wave cycle.
        this.frequency = Math.max(1f, hz);
    }

    /** 播放状态：播放时声球呼吸更活跃，波纹持续外扩 */
    public void setPlaying(boolean playing) {
        // Resets only on a stopped-to-playing transition, so calling setPlaying(true) again keeps
        // the running animation.
        if (playing && !this.playing) {
            // 主动开播时重置动画时钟，避免上一次累计相位
            startNanos = System.nanoTime();
            nextRippleTime = 0d;
            ripples.clear();
        }
        this.playing = playing;
        invalidate();
    }

    /** 中心文字（频率数值 + 单位上方 / 描述下方） */
    public void setCenterText(String line1, String line2) {
        this.centerText = line1 == null ? "" : line1;
        this.centerSubText = line2 == null ? "" : line2;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 82% of half the shorter side, e.g. a 400 x 600 view gives 200 * 0.82 = 164 px.
        viewMaxR = Math.min(w, h) / 2f * 0.82f;
        centerTextPaint.setTextSize(dp(26f));
        centerSubPaint.setTextSize(dp(13f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cx = getWidth() / 2f;
        float cy = getHeight() * 0.40f;            // 声球在区域中部靠上
        // Fallback for a draw that runs before onSizeChanged has set a size.
        if (viewMaxR <= 0f) viewMaxR = Math.min(getWidth(), getHeight()) / 2f * 0.82f;
        float maxR = viewMaxR;

        float t = (System.nanoTime() - startNanos) / 1_000_000_000f;

        // —— 0. 呼吸系数（用于声球与发光的脉动）——
        float breath;     // 0..1 呼吸相位
        if (playing) {
            float f = Math.min(frequency, 8f);     // 呼吸频率上限：避免抖成一片
            // Sine mapped into 0..1, so 3 Hz pulses three times a second, while anything above 8
            // Hz pulses at 8 Hz.
            breath = (float) ((Math.sin(t * 2 * Math.PI * f) + 1) / 2f);
        } else {
            // When paused, breath stays between 0.2 and 0.5 and cycles at 0.8 Hz.
            breath = 0.2f + 0.3f * (float) ((Math.sin(t * 0.8f * 2 * Math.PI) + 1) / 2f);
        }

        // —— 1. 背景弥散光 ——
        float coreR = maxR * (0.40f + 0.22f * breath);   // 声球基础大小 + 呼吸叠加
        // Radius kept at least 1 px because RadialGradient rejects a radius of zero or less.
        glowPaint.setShader(new RadialGradient(cx, cy, Math.max(maxR * 1.30f, 1f),
                new int[]{COLOR_MID, COLOR_DEEP, COLOR_EDGE}, new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP));
        // Alpha runs from 25 to 105 and scales the shader's colours.
        glowPaint.setAlpha((int) (25 + 80 * breath));
        canvas.drawCircle(cx, cy, maxR * 1.05f, glowPaint);

        // —— 2. 外框圆环 ——
        ringPaint.setAlpha(60);
        canvas.drawCircle(cx, cy, maxR * 0.92f, ringPaint);
        ringPaint.setAlpha(25);
        canvas.drawCircle(cx, cy, maxR * 0.70f, ringPaint);

        // —— 3. 疏密波纹（按频率生成、向外扩散）——
        if (playing) {
            // Emitting before updating lets a new ring move on the same frame it appears.
            emitRipples(t);
            updateRipples();
        }
        // Drawn even when paused; since updateRipples is skipped, existing rings stay frozen in
        // place.
        drawRipples(canvas, cx, cy);

        // —— 4. 声球主体（径向渐变 + 内晕高光）——
        corePaint.setShader(new RadialGradient(cx - coreR * 0.20f, cy - coreR * 0.20f,
                Math.max(coreR, 1f),
                COLOR_CORE, COLOR_MID, Shader.TileMode.CLAMP));
        // Sphere alpha runs from 170 to 255 with breath.
        corePaint.setAlpha((int) (170 + 85 * breath));
        canvas.drawCircle(cx, cy, coreR, corePaint);

        // —— 5. 中心文字 ——
        if (!centerText.isEmpty()) {
            centerTextPaint.setColor(0xFFFFFFFF);
            centerTextPaint.setAlpha((int) (180 + 75 * breath));
            canvas.drawText(centerText, cx, cy + dp(8f), centerTextPaint);
        }
        if (!centerSubText.isEmpty()) {
            centerSubPaint.setColor(0xCCFFFFFF);
            canvas.drawText(centerSubText, cx, cy + dp(26f), centerSubPaint);
        }

        // —— 6. 底部正弦声波 ——
        drawWaveform(canvas, t);

        // Schedules the next frame unconditionally, so the animation runs for as long as the view
        // keeps drawing.
        postInvalidateOnAnimation();
    }

    private void emitRipples(float t) {
        // E.g. 5 Hz gives a 0.2 s interval, while 1000 Hz is capped at 16 rings per second.
        double rippleRate = Math.min(frequency, MAX_RIPPLES);    // 每秒发射 N 圈，超出截断
        if (rippleRate <= 0) return;
        double interval = 1.0 / rippleRate;
        // Catch-up loop that emits every ring due since the last frame; after a reset
        // nextRippleTime is 0, so one ring appears at once.
        while (nextRippleTime <= t) {
            // Drops the oldest ring first so the list never exceeds MAX_RIPPLES.
            if (ripples.size() >= MAX_RIPPLES) ripples.remove(0);
            Ripple r = new Ripple();
            // Rings start just inside the smallest sphere radius (0.40 of viewMaxR), so they
            // appear to leave the sphere.
            r.radius = viewMaxR * 0.36f;
            r.maxRadius = viewMaxR * 1.25f;
            r.alpha = 1f;
            ripples.add(r);
            nextRippleTime += interval;
        }
    }

    private void updateRipples() {
        float speed = viewMaxR * 1.0f;        // 扩散速度（px/s）
        // Assumes 60 fps, so on slower frames rings travel more slowly in real time.
        float dt = 1f / 60f;                  // 一帧约 16ms，近似固定 dt
        // Iterates backwards so remove(i) does not skip the next element.
        for (int i = ripples.size() - 1; i >= 0; i--) {
            Ripple r = ripples.get(i);
            r.radius += speed * dt;
            // The radius limit usually ends a ring first: covering 0.89 viewMaxR at viewMaxR per
            // second takes about 53 frames, while fading to 0 takes about 71, so rings vanish at
            // roughly 0.24 alpha.
            r.alpha -= dt * 0.85f;            // 约 1.18 秒淡出
            if (r.alpha <= 0 || r.radius >= r.maxRadius) ripples.remove(i);
        }
    }

    private void drawRipples(Canvas canvas, float cx, float cy) {
        for (Ripple r : ripples) {
            ripplePaint.setColor(COLOR_MID);
            // Alpha clamped to 0 and scaled to at most 150.
            ripplePaint.setAlpha((int) (Math.max(0f, r.alpha) * 150));
            canvas.drawCircle(cx, cy, r.radius, ripplePaint);
        }
    }

    private void drawWaveform(Canvas canvas, float t) {
        // The wave occupies the band from 74% to 92% of the view height.
        float top = getHeight() * 0.74f;
        float bottom = getHeight() * 0.92f;
        float mid = (top + bottom) / 2f;
        float halfH = (bottom - top) / 2f;
        float padding = dp(24f);
        float left = padding;
        float right = getWidth() - padding;
        float width = right - left;

        // 可视化周期：保留频率差异但限制上限
        float cyclesFloat = Math.min(frequency, MAX_CYCLES);
        if (frequency > MAX_CYCLES) cyclesFloat = MAX_CYCLES;   // 高频统一满周期，避免挤成一团
        // Cycles equal frequency up to 24, e.g. 10 Hz draws 10 cycles across the width and 200 Hz
        // draws 24.
        float cycles = cyclesFloat;

        // 动态相位：播放时左行，暂停时缓慢晃动
        float speed = playing ? 3f : 1f;
        // The phase advances 3 full turns per second while playing and 1 when paused; adding it
        // inside the sine shifts the pattern leftward.
        float phase = t * speed * (float) Math.PI * 2f;

        // 141 points, so 24 cycles get about 5.9 points each.
        int samples = 140;
        Path path = new Path();
        for (int i = 0; i <= samples; i++) {
            float u = i / (float) samples;
            float x = left + width * u;
            // Amplitude is 72% of half the band height, leaving margin for the thick glow stroke.
            float y = mid - halfH * 0.72f * (float) Math.sin(2 * Math.PI * cycles * u + phase);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }

        wavePaint.setShader(new LinearGradient(left, 0, right, 0,
                COLOR_MID, COLOR_DEEP, Shader.TileMode.CLAMP));
        waveGlowPaint.setShader(new LinearGradient(left, 0, right, 0,
                0x3300E5FF, 0x332962FF, Shader.TileMode.CLAMP));
        waveGlowPaint.setAlpha(playing ? 110 : 40);

        // The wide glow stroke is drawn first so the thin line sits on top of it.
        canvas.drawPath(path, waveGlowPaint);
        canvas.drawPath(path, wavePaint);
    }

    private float dp(float dp) {
        // Converts dp to pixels using the screen density.
        return dp * getResources().getDisplayMetrics().density;
    }
}
