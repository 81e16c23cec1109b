/*
 * Draws an animated canvas scene: a breathing radial glow in the frequency's color, drifting
 * particles, a sine wave and the Hz label in the center. Callers set the frequency and color, then
 * setAnimating(true) starts a self-sustaining loop in which each onDraw advances the phases by
 * elapsed wall-clock time and posts the next frame until animating is false. Particle positions
 * are kept as fractions of the view size, so they map onto any width and height. When not
 * animating, only the glow at its frozen breath phase and the text are drawn.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 自然疗愈可视化（Canvas 绘制）
 *
 * 画面层级：
 * 1. 背景（透明）
 * 2. 能量光环（中心光，由频率色驱动）
 * 3. 粒子系统（60 个粒子，向上漂散）
 * 4. 正弦波纹
 * 5. 频率数字（中心文字）
 *
 * 使用 View.postInvalidateOnAnimation() 驱动循环
 */
public class HealingVisualizerView extends View {

    private static final int PARTICLE_COUNT = 60;

    private Paint bgPaint;
    private Paint glowPaint;
    private Paint freqTextPaint;
    private Paint particlePaint;
    private Paint wavePaint;

    private int freqColor = 0xFF2196F3;  // 当前频率代表色
    private float frequency = 432;       // 当前频率实际 Hz
    private boolean animating = false;
    /**
     * Time of the previous animated frame, used to compute each frame's elapsed seconds.
     */
    private long animTime = 0;

    private float breathPhase = 0f;      // 呼吸相位
    private float wavePhase = 0f;        // 波纹相位

    // 粒子系统
    private float[] particleX;
    private float[] particleY;
    private float[] particleSpeed;
    private float[] particleAlpha;
    private float[] particleSize;
    private Random random = new Random();

    public HealingVisualizerView(Context context) {
        super(context);
        init();
    }

    public HealingVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HealingVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Software layering lets the BlurMaskFilter blurs on the glow and particle paints render,
        // since hardware-accelerated drawing does not apply mask filters.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.TRANSPARENT);
        bgPaint.setStyle(Paint.Style.FILL);

        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setStyle(Paint.Style.FILL);
        glowPaint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));

        freqTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        freqTextPaint.setColor(0xFFFFFFFF);
        freqTextPaint.setTextAlign(Paint.Align.CENTER);
        freqTextPaint.setFakeBoldText(true);

        particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        particlePaint.setStyle(Paint.Style.FILL);
        particlePaint.setMaskFilter(new BlurMaskFilter(6, BlurMaskFilter.Blur.NORMAL));

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(2);
        wavePaint.setAlpha(120);

        particleX = new float[PARTICLE_COUNT];
        particleY = new float[PARTICLE_COUNT];
        particleSpeed = new float[PARTICLE_COUNT];
        particleAlpha = new float[PARTICLE_COUNT];
        particleSize = new float[PARTICLE_COUNT];

        initParticles();
    }

    private void initParticles() {
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            resetParticle(i);
        }
    }

    /**
     * New particles start within ±0.05 of the center, with alpha 0.3 to 1.0 and a radius of 2 to 6
     * pixels.
     */
    private void resetParticle(int i) {
        particleX[i] = 0.5f + (random.nextFloat() - 0.5f) * 0.1f;
        particleY[i] = 0.5f + (random.nextFloat() - 0.5f) * 0.1f;
        float angle = random.nextFloat() * 360f;
        particleSpeed[i] = 0.001f + random.nextFloat() * 0.003f;
        particleSpeed[i] *= Math.cos(Math.toRadians(angle));
        // particleSpeed ends as a value in 0.001 to 0.004 scaled by sin(angle), so it ranges from
        // about -0.004 to 0.004 and sets each particle's sideways drift.
        particleSpeed[i] = 0.001f + random.nextFloat() * 0.003f;
        particleSpeed[i] *= Math.sin(Math.toRadians(angle));
        particleAlpha[i] = 0.3f + random.nextFloat() * 0.7f;
        particleSize[i] = 2 + random.nextFloat() * 4;
    }

    public void setFrequency(float freq) {
        this.frequency = freq;
        invalidate();
    }

    public void setFreqColor(int color) {
        this.freqColor = color;
        invalidate();
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        if (animating) {
            // Resetting the timestamp keeps the first frame's elapsed time from including the
            // paused interval; turning animation off needs no extra step because onDraw simply
            // stops reposting.
            animTime = System.currentTimeMillis();
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is zero and nothing is drawn.
        if (w == 0 || h == 0) return;

        float cx = w / 2f;
        float cy = h / 2f;
        float minDim = Math.min(w, h);

        // 背景（透明）
        canvas.drawRect(0, 0, w, h, bgPaint);

        // 动画时间
        if (animating) {
            long now = System.currentTimeMillis();
            // Phases follow elapsed time, not frame count; for example a 16 ms frame at 432 Hz
            // adds 0.016 × 4.32 ≈ 0.069 to wavePhase and 0.008 to breathPhase, a breathing period
            // of about 12.6 s.
            float dt = (now - animTime) / 1000f;
            breathPhase += dt * 0.5f;
            wavePhase += dt * (frequency / 100f);
            animTime = now;
        }

        // 能量光环
        float breath = 1f + 0.1f * (float) Math.sin(breathPhase);
        // breath stays between 0.9 and 1.1, so the glow radius swings between 27% and 33% of the
        // smaller side.
        float glowRadius = minDim * 0.3f * breath;

        int glowColorInner = freqColor;
        // Same RGB with zero alpha, so the gradient fades to fully transparent at its edge; it is
        // rebuilt each frame because the radius changes.
        int glowColorOuter = freqColor & 0x00FFFFFF;

        RadialGradient gradient = new RadialGradient(cx, cy, glowRadius,
                glowColorInner, glowColorOuter, Shader.TileMode.CLAMP);
        glowPaint.setShader(gradient);
        // Paint alpha scales the shader output, so the inner circle reuses the same gradient at
        // half the strength.
        glowPaint.setAlpha(80);
        canvas.drawCircle(cx, cy, glowRadius, glowPaint);

        // 内层（较淡）
        glowPaint.setAlpha(40);
        canvas.drawCircle(cx, cy, glowRadius * 0.6f, glowPaint);

        // 粒子系统
        if (animating) {
            // 更新粒子
            for (int i = 0; i < PARTICLE_COUNT; i++) {
                // Particles move by fixed per-frame steps rather than dt; fading 0.003 per frame,
                // one starting at alpha 1.0 is recycled after about 333 frames, or sooner once it
                // leaves the 0..1 square.
                particleX[i] += particleSpeed[i] * 0.5f;
                particleY[i] -= 0.002f;
                particleAlpha[i] -= 0.003f;

                if (particleAlpha[i] <= 0 ||
                        particleX[i] < 0 || particleX[i] > 1 ||
                        particleY[i] < 0 || particleY[i] > 1) {
                    resetParticle(i);
                }

                float px = particleX[i] * w;
                float py = particleY[i] * h;
                int alpha = (int) (particleAlpha[i] * 255);
                // Keeps the frequency's RGB and replaces its alpha with the particle's current
                // fade, for example 0.5 × 255 = 127.
                particlePaint.setColor((freqColor & 0xFFFFFF) | (alpha << 24));
                canvas.drawCircle(px, py, particleSize[i], particlePaint);
            }
        }

        // 正弦波纹
        if (animating) {
            // ANDing with 0x80FFFFFF turns an opaque color into one at about half alpha while
            // keeping its RGB.
            wavePaint.setColor(freqColor & 0x80FFFFFF);
            float waveHeight = minDim * 0.04f;
            // The wave sits below center and spans 0.8 × glowRadius each side of cx, so it
            // breathes with the glow.
            float baseY = cy + glowRadius * 0.3f;
            float waveLen = glowRadius * 0.8f;
            float wx = cx - waveLen;
            float waveW = cx + waveLen - wx;

            // 起点在基线上，之后逐段连接
            float x0 = wx;
            float y0 = baseY;
            for (int i = 1; i <= 100; i++) {
                float x1 = wx + waveW * i / 100f;
                // 100 segments cover 4π radians, giving two full cycles, and shifting wavePhase
                // scrolls them at a speed set by the frequency.
                float y1 = baseY + waveHeight * (float) Math.sin(wavePhase + i / 100f * 4f * 3.1415927f);
                canvas.drawLine(x0, y0, x1, y1, wavePaint);
                x0 = x1;
                y0 = y1;
            }
        }

        // 中心频率数字
        String freqText = (int) frequency + "Hz";
        // Text is 15% of the smaller side, and the baseline moves down by 0.35 of the size to
        // roughly center the digits; the float frequency is truncated for display.
        freqTextPaint.setTextSize(minDim * 0.15f);
        canvas.drawText(freqText, cx, cy + freqTextPaint.getTextSize() * 0.35f, freqTextPaint);

        // 继续动画循环
        if (animating) {
            // Reposting from inside onDraw is what keeps the loop running while animating stays
            // true.
            postInvalidateOnAnimation();
        }
    }
}
