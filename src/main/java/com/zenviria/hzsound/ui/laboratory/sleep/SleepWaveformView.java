/*
 * Draws an animated scene of rounded bars, three gradient-filled layered waves and six drifting
 * dots, all scaled by a smoothed amplitude. setPlaying sets the target amplitude to 1 or 0 and
 * starts the redraw loop. Each onDraw measures the frame time, eases the amplitude toward the
 * target, draws bars, then waves, then dots, and invalidates itself to schedule the next frame.
 * After playback stops and the amplitude decays below a small threshold, onDraw draws nothing and
 * stops invalidating, so the loop ends until setPlaying(true) starts it again. Bar heights are
 * random but biased toward the left; they are refreshed about every 50 ms and eased toward their
 * targets in between.
 */
package com.zenviria.hzsound.ui.laboratory.sleep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 沉浸式流体波形 + 环境粒子动画
 * <p>
 * 三层半透明流体波在底部持续流动，随播放状态起伏，
 * 叠加环境微粒增强梦幻氛围。
 */
public class SleepWaveformView extends View {

    private static final int WAVE_COUNT = 3;
    /**
     * Number of bars spread evenly across the full width.
     */
    private static final int BAR_COUNT = 32;

    private final Paint[] wavePaints = new Paint[WAVE_COUNT];
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 波形参数：每层不同频率相位
    private static final float[] WAVE_SPEEDS = {0.8f, 1.0f, 1.3f};
    /**
     * Per-layer fraction of the height used for wave swing. For layer 1 at full amplitude on a 400
     * px view, the base swing is 400 × 0.85 × 0.35 = 119 px.
     */
    private static final float[] WAVE_AMPLITUDES = {0.6f, 0.85f, 0.45f};
    /**
     * Radians per second added to each layer's phase, so the layers drift at different rates.
     */
    private static final float[] WAVE_PHASE_SPEEDS = {1.2f, 0.9f, 1.5f};

    private float[] phases = new float[WAVE_COUNT];

    // 播放驱动
    private float amplitude = 0f;       // 平滑后实际用于绘制
    private float targetAmplitude = 0f;
    /**
     * Zero means no frame has been drawn yet, so the first frame assumes 16 ms.
     */
    private long lastTime = 0;
    private boolean isPlaying = false;

    // 频谱柱形（底部底色）
    private float[] barHeights = new float[BAR_COUNT];
    private float[] barTargetHeights = new float[BAR_COUNT];
    private final Random random = new Random();
    /**
     * Seconds elapsed since the bars last picked new target heights.
     */
    private float barUpdateTimer = 0f;
    /**
     * Seconds of dot motion. It only advances while playing, so the dots resume from where they
     * stopped.
     */
    private float dotTime = 0f;

    // 渐变色
    private static final int[] WAVE_COLORS_BOTTOM = {
            0x406AAAF0,  // 蓝 25%
            0x304A8FD4,  // 蓝 19%
            0x308EC5FF,  // 淡蓝 19%
    };
    private static final int[] WAVE_COLORS_TOP = {
            0x108EC5FF,  // 淡蓝 6%
            0x086AAAF0,  // 蓝 3%
            0x0C7EB8F7,  // 蓝 5%
    };

    public SleepWaveformView(Context context) {
        this(context, null);
    }

    public SleepWaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepWaveformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        for (int i = 0; i < WAVE_COUNT; i++) {
            wavePaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            wavePaints[i].setStyle(Paint.Style.FILL);
        }

        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(0x308EC5FF);

        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0x60A8D4FF);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < WAVE_COUNT; i++) {
            // The gradient runs in pixels from the bottom edge (y = h) to the top (y = 0), so it
            // must be rebuilt whenever the height changes.
            LinearGradient shader = new LinearGradient(
                    0, h, 0, 0,
                    WAVE_COLORS_BOTTOM[i],
                    WAVE_COLORS_TOP[i],
                    Shader.TileMode.CLAMP
            );
            wavePaints[i].setShader(shader);
        }
    }

    /**
     * 由外部控制播放状态
     */
    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
        // onDraw eases the drawn amplitude toward this value instead of jumping to it.
        this.targetAmplitude = playing ? 1f : 0f;
        // Only starting playback kicks off the loop. When stopping, the loop that is already
        // running keeps drawing until the fade-out ends.
        if (playing) {
            invalidate();
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;

        long now = System.currentTimeMillis();
        float dt = lastTime == 0 ? 0.016f : (now - lastTime) / 1000f;
        // Gaps longer than 100 ms, such as the first frame after the view sat idle, are replaced
        // with 16 ms so phases and timers do not jump.
        if (dt > 0.1f) dt = 0.016f;
        lastTime = now;

        // 振幅平滑插值
        float lerpSpeed = isPlaying ? 0.08f : 0.04f;
        // Starting from 0 while playing, amplitude becomes 0.08 after one frame and 0.1536 after
        // two. While stopping, it keeps 96% each frame, so from 1 it drops below 0.005 after about
        // 130 frames.
        amplitude += (targetAmplitude - amplitude) * lerpSpeed;


        // 未播放时停止刷新节省
        if (!isPlaying && amplitude < 0.005f) {
            // Returning before invalidate ends the frame loop and leaves the view blank.
            amplitude = 0;
            return;
        }

        // 1. 底部频谱柱
        drawBars(canvas, w, h, dt);

        // 2. 三层波形
        for (int i = 0; i < WAVE_COUNT; i++) {
            phases[i] += WAVE_PHASE_SPEEDS[i] * dt;
            drawWave(canvas, w, h, i);
        }

        // 3. 环境粒子
        drawDots(canvas, w, h, dt);

        // 触发下一帧
        invalidate();
    }

    private void drawWave(Canvas canvas, int w, int h, int layer) {
        // The shared amplitude multiplies the swing, so all layers flatten toward the centre line
        // as playback fades.
        float baseAmp = h * WAVE_AMPLITUDES[layer] * amplitude * 0.35f;
        float centerY = h * 0.5f;
        float speed = WAVE_SPEEDS[layer];
        float phase = phases[layer];

        Path path = new Path();
        // 起点：左侧中线
        path.moveTo(0, centerY);

        // 折线逼近平滑波形
        int points = 60;
        float dx = (float) w / points;

        for (int i = 0; i <= points; i++) {
            float x = i * dx;
            float progress = (float) i / points;

            // 叠加两个正弦波 + 一个余弦微动
            double angle = 2 * Math.PI * progress * speed + phase;
            // Sums three terms: a main sine with `speed` cycles across the width, a 0.3-weight
            // sine with 1.5 × speed cycles, and a 0.15-weight cosine covering three quarters of a
            // cycle.
            float y = centerY
                    + (float) (Math.sin(angle) * baseAmp)
                    + (float) (Math.sin(progress * Math.PI * 3 * speed + phase * 1.5) * baseAmp * 0.3f)
                    + (float) (Math.cos(progress * Math.PI * 1.5 + phase * 0.7) * baseAmp * 0.15f);

            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }

        // 闭合到底部，形成流体填充
        path.lineTo(w, h);
        // Closing through both bottom corners fills everything below the curve.
        path.lineTo(0, h);
        path.close();

        canvas.drawPath(path, wavePaints[layer]);
    }

    private void drawBars(Canvas canvas, int w, int h, float dt) {
        // 更新频谱目标
        barUpdateTimer += dt;
        // New targets are picked at most every 50 ms. Resetting the timer to 0 discards any
        // leftover time.
        if (barUpdateTimer >= 0.05f) {
            barUpdateTimer = 0;
            for (int i = 0; i < BAR_COUNT; i++) {
                if (isPlaying) {
                    // 低频（左侧）更高
                    float normalizedPos = (float) i / BAR_COUNT;
                    // The weight is exp(−8x²). It is 1 at bar 0, about 0.135 at bar 16, and close
                    // to 0 at bar 31, so right-hand bars stay near the 0.2 floor.
                    float centerWeight = (float) Math.exp(-normalizedPos * normalizedPos * 8);
                    // Targets are in units of maxBarH and are multiplied by amplitude, so the bars
                    // shrink together with the waves.
                    barTargetHeights[i] = (0.2f + 0.8f * random.nextFloat() * centerWeight) * amplitude;
                } else {
                    barTargetHeights[i] = 0;
                }
            }
        }

        float barWidth = (float) w / BAR_COUNT;
        // Forty percent of each slot is gap, split evenly on both sides. A corner radius of half
        // the bar width gives rounded ends.
        float gap = barWidth * 0.4f;
        float actualBarWidth = barWidth - gap;
        float baseY = h;
        float maxBarH = h * 0.3f;

        for (int i = 0; i < BAR_COUNT; i++) {
            // Each frame closes 15% of the remaining distance to the target height.
            barHeights[i] += (barTargetHeights[i] - barHeights[i]) * 0.15f;
            float x = i * barWidth + gap / 2;
            float barH = barHeights[i] * maxBarH;
            // 底部往上绘制
            float alpha = (0.15f + barHeights[i] * 0.25f);
            barPaint.setAlpha((int) (alpha * 255));
            canvas.drawRoundRect(x, baseY - barH, x + actualBarWidth, baseY, actualBarWidth / 2, actualBarWidth / 2, barPaint);
        }
    }

    private void drawDots(Canvas canvas, int w, int h, float dt) {
        // Dots are drawn only while playing, so the fade-out shows only bars and waves.
        if (!isPlaying) return;

        dotTime += dt;
        float time = dotTime;
        int dotCount = 6;
        for (int i = 0; i < dotCount; i++) {
            float seed = i;
            // 每颗粒子沿不同轨迹飘动
            float px = ((time * (20 + i * 5) + seed * 137.508f) % w);
            // Each dot bobs around 30% of the height by up to 25% of the height, scaled by
            // amplitude.
            float py = h * 0.3f + (float) Math.sin(time * (0.5f + i * 0.3f) + seed) * h * 0.25f * amplitude;

            // Radius ranges from 0.5 to 2.5 px, and alpha from 10 to 70.
            float radius = 1.5f + (float) Math.sin(time * 2 + i) * 1f;
            int alpha = (int) (40 + Math.sin(time * 1.5f + i * 0.8f) * 30);
            dotPaint.setAlpha(alpha);

            canvas.drawCircle(px, py, radius, dotPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing both fields means any later frame fades out and stops the loop.
        isPlaying = false;
        targetAmplitude = 0;
    }
}
