/*
 * Draws an animated playback indicator: a pulsing central sphere, a radial glow, three rotating
 * arcs, orbiting particles and bouncing bars near the bottom, with a track count or a glyph in the
 * centre. setPlaying only sets a target amplitude of 1 or 0. Each onDraw eases amplitude toward
 * that target and scales the effects by it, so starting grows the scene and pausing shrinks it
 * away. While animating, onDraw ends with invalidate and advances everything by the measured time
 * since the last frame. Once paused and faded out, it draws a static idle state and requests no
 * more frames.
 */
package com.zenviria.hzsound.ui.laboratory.sleep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 多音轨播放状态视图
 * 使用 Canvas 动画展示多个音轨同时播放时的动态效果：
 * - 中心发光球体呼吸脉冲
 * - 多层旋转弧线叠加
 * - 环绕粒子流动效果
 * - 音频波形条跳动
 * - 暂停时平滑过渡到静止的暂停图标
 */
public class SleepPlayingView extends View {

    // ---- 画笔 ----
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * textPaint and subTextPaint are shared by drawIdleState and drawCenterText; the idle drawing
     * changes their colours and restores them afterwards.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // ---- 动画状态 ----
    private float breathPhase = 0f;
    private float rotation1 = 0f;
    private float rotation2 = 0f;
    private float rotation3 = 0f;
    /**
     * The eased scale from 0 to 1 that multiplies sizes, stroke widths, alphas and sweeps;
     * targetAmplitude is only ever 0 or 1.
     */
    private float amplitude = 0f;
    private float targetAmplitude = 0f;
    /**
     * Zero means there is no previous frame; the idle branch resets it so the first frame after
     * resuming uses a nominal 0.016 s step instead of the whole paused gap.
     */
    private long lastTime = 0;  // 初始为0，onDraw 中用 currentTime 校正
    private boolean isPlaying = false;

    // ---- 粒子系统 ----
    private static final int PARTICLE_COUNT = 18;
    /**
     * Parallel per-particle arrays: angles in degrees, speeds in degrees per second (12–32), radii
     * in pixels (2–5.5) and wobble phase offsets (0–30), filled once on the first animated frame
     * by ensureParticlesInit.
     */
    private final float[] particleAngles = new float[PARTICLE_COUNT];
    private final float[] particleSpeeds = new float[PARTICLE_COUNT];
    private final float[] particleSizes = new float[PARTICLE_COUNT];
    private final float[] particleOffsets = new float[PARTICLE_COUNT];
    private boolean particlesInit = false;

    // ---- 波形条 ----
    private static final int BAR_COUNT = 24;
    /**
     * Current and target bar heights as fractions of the maximum bar height.
     */
    private final float[] barHeights = new float[BAR_COUNT];
    private final float[] barTargetHeights = new float[BAR_COUNT];
    private final Random random = new Random();
    private float barUpdateTimer = 0;

    // ---- 当前播放的音频数量 ----
    private int trackCount = 0;

    public SleepPlayingView(Context context) {
        this(context, null);
    }

    public SleepPlayingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepPlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        glowPaint.setStyle(Paint.Style.FILL);
        centerPaint.setStyle(Paint.Style.FILL);
        arcPaint1.setStyle(Paint.Style.STROKE);
        arcPaint1.setStrokeCap(Paint.Cap.ROUND);
        arcPaint2.setStyle(Paint.Style.STROKE);
        arcPaint2.setStrokeCap(Paint.Cap.ROUND);
        arcPaint3.setStyle(Paint.Style.STROKE);
        arcPaint3.setStrokeCap(Paint.Cap.ROUND);
        particlePaint.setStyle(Paint.Style.FILL);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xFF2A3B5C);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        subTextPaint.setStyle(Paint.Style.FILL);
        subTextPaint.setColor(0xB08BA0C0);
        subTextPaint.setTextAlign(Paint.Align.CENTER);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStyle(Paint.Style.FILL);
    }

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
        this.targetAmplitude = playing ? 1f : 0f;
        // Starting needs an invalidate to restart the frame loop, which stops once the idle state
        // is drawn; pausing relies on the loop already running to carry the fade-out.
        if (playing) {
            invalidate();
        }
    }

    public void setTrackCount(int count) {
        this.trackCount = count;
        invalidate();
    }

    private void ensureParticlesInit() {
        if (!particlesInit) {
            particlesInit = true;
            for (int i = 0; i < PARTICLE_COUNT; i++) {
                particleAngles[i] = (float) (Math.random() * 360);
                particleSpeeds[i] = 12f + (float) (Math.random() * 20);
                particleSizes[i] = 2f + (float) (Math.random() * 3.5f);
                particleOffsets[i] = (float) (Math.random() * 30);
            }
        }
    }

    /**
     * Computes the frame step and eases amplitude. It then either draws the idle state and stops,
     * or draws the layers back to front (glow, bars, arcs, particles, sphere, text) and calls
     * invalidate to request the next frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;

        long now = System.currentTimeMillis();
        float deltaTime = (lastTime == 0) ? 0.016f : (now - lastTime) / 1000f;
        // 限制最大帧间隔，防止 delta 过大导致动画跳变
        if (deltaTime > 0.1f) {
            // A gap above 0.1 s is replaced by one nominal 60 fps step rather than clamped, so the
            // animation resumes where it stopped instead of leaping.
            deltaTime = 0.016f;  // 强制为 ~60fps 间隔
        }
        lastTime = now;

        // 平滑过渡：播放时较快展开，暂停时较慢渐隐
        float fadeSpeed = isPlaying ? 0.06f : 0.03f;
        // Exponential easing per frame, so its pace depends on frame rate. From 0 at 0.06,
        // amplitude reaches 1 − 0.94¹⁰ ≈ 0.46 after ten frames. From 1 at 0.03, dropping below
        // 0.005 takes about 174 frames, nearly 3 s at 60 fps.
        amplitude += (targetAmplitude - amplitude) * fadeSpeed;

        // 只有暂停状态且振幅已趋零时才显示 idle，播放时绝不跳过动画帧
        if (!isPlaying && amplitude < 0.005f) {
            amplitude = 0f;
            lastTime = 0;
            drawIdleState(canvas, w, h);
            return;
        }

        // 推进动画时间
        breathPhase += deltaTime * 2.0f;

        // The scene centre sits at 42% of the height, above the bars' baseline at 85%; the base
        // radius is 22% of the shorter side, e.g. 237.6 px on a 1080 × 1500 view.
        float cx = w / 2f;
        float cy = h * 0.42f;
        float baseRadius = Math.min(w, h) * 0.22f;
        // breathPhase advances 2 rad/s, so one breath lasts π ≈ 3.14 s and the scale swings within
        // 1 ± 0.10 × amplitude.
        float breathScale = 1f + (float) Math.sin(breathPhase) * 0.10f * amplitude;

        // 1. 大范围外层光晕
        drawOuterGlow(canvas, cx, cy, baseRadius * 3.2f * breathScale);

        // 2. 音频波形条（底部）
        drawBars(canvas, w, h, deltaTime);

        // 3. 多层旋转弧线
        rotation1 += 50f * deltaTime;
        // Speeds are in degrees per second, with the middle ring turning the other way; the totals
        // grow without bound and drawArc reduces them modulo 360.
        rotation2 -= 35f * deltaTime;
        rotation3 += 65f * deltaTime;
        // Rings sit at 1.55, 1.90 and 2.30 times the base radius; the colour argument also picks
        // the paint, so these colours must match the checks in drawArc.
        drawArc(canvas, cx, cy, baseRadius * 1.55f * breathScale, 80, rotation1, 4f, 0xA08EC5FF);
        drawArc(canvas, cx, cy, baseRadius * 1.90f * breathScale, 55, rotation2, 3f, 0x806AAAF0);
        drawArc(canvas, cx, cy, baseRadius * 2.30f * breathScale, 40, rotation3, 2.5f, 0x604A8FD4);

        // 4. 粒子流动
        ensureParticlesInit();
        drawParticles(canvas, cx, cy, baseRadius * 2.2f, deltaTime);

        // 5. 中心发光球体
        drawCenterCircle(canvas, cx, cy, baseRadius * breathScale);

        // 6. 中心文字
        drawCenterText(canvas, cx, cy, baseRadius);

        // 持续刷新动画
        invalidate();
    }

    // ===== idle 占位 =====

    private void drawIdleState(Canvas canvas, int w, int h) {
        float cx = w / 2f;
        float cy = h * 0.42f;
        float r = Math.min(w, h) * 0.12f;

        ringPaint.setColor(0x253A5858);
        ringPaint.setStrokeWidth(2f);
        canvas.drawCircle(cx, cy, r, ringPaint);

        textPaint.setColor(0x608BA0C0);
        textPaint.setTextSize(r * 0.8f);
        canvas.drawText("\u23F8", cx, cy + textPaint.getTextSize() * 0.35f, textPaint);
        textPaint.setColor(0xFF2A3B5C);

        subTextPaint.setTextSize(r * 0.5f);
        subTextPaint.setColor(0x508BA0C0);
        canvas.drawText("点击声音卡片开始", cx, cy + r * 2.2f, subTextPaint);
        subTextPaint.setColor(0xB08BA0C0);
    }

    // ===== 波形条 =====

    private void drawBars(Canvas canvas, int w, int h, float deltaTime) {
        // 每隔 0.06s 更新一次目标高度（节奏感）
        barUpdateTimer += deltaTime;
        // The timer is reset to zero rather than reduced, so each re-roll waits at least 0.06 s
        // and any leftover time is dropped.
        if (barUpdateTimer >= 0.06f) {
            barUpdateTimer = 0;
            for (int i = 0; i < BAR_COUNT; i++) {
                if (isPlaying) {
                    // Distance from the middle, scaled to 0–1, feeds a Gaussian exp(−3d²). Bar 12
                    // gets weight 1 and bar 0 gets e⁻³ ≈ 0.05. So a target ranges from 0.15 to 1.0
                    // times amplitude in the middle but only about 0.15 to 0.19 at the left edge.
                    float centerWeight = Math.abs((float) i / BAR_COUNT - 0.5f) * 2f;
                    centerWeight = (float) Math.exp(-centerWeight * centerWeight * 3);
                    barTargetHeights[i] = (0.15f + random.nextFloat() * 0.85f * centerWeight) * amplitude;
                } else {
                    barTargetHeights[i] = 0f;
                }
            }
        }

        float barW = w / (float) BAR_COUNT;
        float barCore = barW * 0.5f;
        float barMaxH = h * 0.18f;
        float barBaseline = h * 0.85f;

        for (int i = 0; i < BAR_COUNT; i++) {
            float currentH = barHeights[i];
            currentH += (barTargetHeights[i] - currentH) * 0.18f;
            barHeights[i] = currentH;

            float height = currentH * barMaxH;
            // Each bar fills the middle half of its slot: on a 1080 px view a slot is 45 px, the
            // bar 22.5 px, and bar 0 spans 11.25 to 33.75.
            float left = i * barW + (barW - barCore) / 2f;
            float right = left + barCore;
            float top = barBaseline - height;

            // Alpha rises from 60 to 220 as height goes from 0 to 1; the next lines place it in
            // the top byte above the 24-bit RGB.
            int barAlpha = (int) (60 + currentH * 160);
            int barColor = (i % 2 == 0) ? 0x7EB8F7 : 0x8EC5FF;
            barPaint.setColor((barAlpha << 24) | (barColor & 0x00FFFFFF));
            canvas.drawRoundRect(left, top, right, barBaseline,
                    barCore / 2f, barCore / 2f, barPaint);
        }
    }

    // ===== 光晕 =====

    private void drawOuterGlow(Canvas canvas, float cx, float cy, float radius) {
        // RadialGradient requires a positive radius, hence the 1 px floor. The gradient is
        // transparent at the centre, strongest at half the radius and gone at the edge.
        radius = Math.max(1, radius);
        RadialGradient gradient = new RadialGradient(cx, cy, radius,
                new int[]{0x006AAAF0, 0x407EB8F7, 0x204A8FD4, 0x00000000},
                new float[]{0.2f, 0.5f, 0.8f, 1f},
                Shader.TileMode.CLAMP);
        glowPaint.setShader(gradient);
        canvas.drawCircle(cx, cy, radius, glowPaint);
    }

    // ===== 旋转弧线 =====

    private void drawArc(Canvas canvas, float cx, float cy, float radius,
                         float sweepAngle, float startAngle, float strokeWidth, int colorBase) {
        // Uses the same 1 px floor; any colour other than the first two falls through to
        // arcPaint3.
        radius = Math.max(1, radius);
        Paint paint;
        if (colorBase == 0xA08EC5FF) paint = arcPaint1;
        else if (colorBase == 0x806AAAF0) paint = arcPaint2;
        else paint = arcPaint3;

        paint.setStrokeWidth(strokeWidth * amplitude);
        paint.setColor(colorBase);
        // setColor already took the alpha from colorBase, so this rescales it: 0xA0 = 160 at
        // amplitude 0.5 becomes 80. Stroke and sweep shrink the same way, and a second arc with
        // half the sweep is drawn 180° ahead.
        paint.setAlpha((int) ((colorBase >>> 24) * amplitude));

        RectF rect = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = startAngle % 360f;
        canvas.drawArc(rect, start, sweepAngle * amplitude, false, paint);
        canvas.drawArc(rect, (startAngle + 180f) % 360f, sweepAngle * 0.5f * amplitude, false, paint);
    }

    // ===== 粒子 =====

    private void drawParticles(Canvas canvas, float cx, float cy, float radius, float deltaTime) {
        // t is in fractional seconds, so wobble and alpha change smoothly.
        double t = System.currentTimeMillis() / 1000.0;
        // Each angle advances by speed times the frame step. Distance wobbles ±20 px times
        // amplitude with a period of 2π/0.6 ≈ 10.5 s. Alpha, 0.25 + 0.45·sin floored at 0, ranges
        // from 0 to 0.70 times amplitude.
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            float speed = particleSpeeds[i] * deltaTime;
            particleAngles[i] += speed;
            float angle = (float) Math.toRadians(particleAngles[i] % 360f);

            float distWobble = (float) Math.sin(t * 0.6f + particleOffsets[i]) * 20f;
            float dist = radius + distWobble * amplitude;

            float px = cx + (float) Math.cos(angle) * dist;
            float py = cy + (float) Math.sin(angle) * dist;

            float size = particleSizes[i] * amplitude;
            float alpha = Math.max(0f, 0.25f + (float) Math.sin(t * 1.0f + i * 0.4f) * 0.45f) * amplitude;

            int color = 0x8EC5FF;
            int group = i % 3;
            if (group == 1) color = 0x7EB8F7;
            else if (group == 2) color = 0xA8D4FF;

            particlePaint.setColor(color);
            particlePaint.setAlpha((int) (alpha * 255));
            canvas.drawCircle(px, py, size, particlePaint);
        }
    }

    // ===== 中心球体 =====

    private void drawCenterCircle(Canvas canvas, float cx, float cy, float radius) {
        // A halo out to 1.3 × radius fades to fully transparent 0x007EB8F7. Next comes a diagonal
        // fill whose three colours are evenly spaced because positions are null. Last, a white
        // highlight is centred a quarter radius up and left but drawn only within the sphere.
        radius = Math.max(1, radius);

        // 外层渐变光晕
        RadialGradient innerGlow = new RadialGradient(cx, cy, radius * 1.3f,
                new int[]{0x408EC5FF, 0x7EB8F7},
                new float[]{0.6f, 1f}, Shader.TileMode.CLAMP);
        Paint glowP = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowP.setStyle(Paint.Style.FILL);
        glowP.setShader(innerGlow);
        canvas.drawCircle(cx, cy, radius * 1.3f, glowP);

        // 中心球体
        LinearGradient innerFill = new LinearGradient(
                cx - radius, cy - radius, cx + radius, cy + radius,
                new int[]{0xFF3A7BC8, 0xFF5A9AE0, 0xFF8EC5FF},
                null, Shader.TileMode.CLAMP);
        centerPaint.setShader(innerFill);
        canvas.drawCircle(cx, cy, radius, centerPaint);

        // 高光
        float hlRadius = radius * 0.7f;
        RadialGradient hlGradient = new RadialGradient(
                cx - radius * 0.25f, cy - radius * 0.25f, hlRadius,
                0x60FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        Paint hlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hlPaint.setStyle(Paint.Style.FILL);
        hlPaint.setShader(hlGradient);
        canvas.drawCircle(cx, cy, radius, hlPaint);
    }

    // ===== 中心文字 =====

    private void drawCenterText(Canvas canvas, float cx, float cy, float radius) {
        // Baselines drop by 0.35 of the text size to sit roughly centred on cy; with tracks, the
        // count and a label below it are drawn, otherwise a single glyph.
        if (trackCount > 0) {
            textPaint.setTextSize(radius * 1.1f);
            canvas.drawText(String.valueOf(trackCount), cx, cy + textPaint.getTextSize() * 0.35f, textPaint);
            subTextPaint.setTextSize(radius * 0.42f);
            canvas.drawText("路音效播放中", cx, cy + radius * 1.6f, subTextPaint);
        } else {
            textPaint.setTextSize(radius * 0.9f);
            canvas.drawText("\u266A", cx, cy + textPaint.getTextSize() * 0.35f, textPaint);
        }
    }

    /**
     * Clears the playing state and target so a reattached view fades toward idle until
     * setPlaying(true) is called again; amplitude itself is kept.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isPlaying = false;
        targetAmplitude = 0f;
    }
}
