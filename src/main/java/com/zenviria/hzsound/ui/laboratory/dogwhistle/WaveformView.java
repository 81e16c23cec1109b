/*
 * Draws two animated sine curves across the view's width, around a horizontal centre line. Wave
 * density comes from a frequency value and height from an amplitude of up to 1. startWave and
 * stopWave run a ValueAnimator that moves the amplitude toward a target or toward zero. Meanwhile
 * onDraw keeps scheduling itself through invalidate and shifts the phase each frame, until the
 * amplitude has faded and the animating flag is cleared.
 */
package com.zenviria.hzsound.ui.laboratory.dogwhistle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 超声波波形可视化自定义 View
 * 使用 Canvas 绘制正弦波动画，支持振幅和频率动态变化
 */
public class WaveformView extends View {

    private final Paint wavePaint;
    private final Paint linePaint;
    /**
     * Reused for both curves on every frame; onDraw resets it before building each polyline.
     */
    private final Path path;

    /**
     * Scales the curve height. Both animators start from its current value, so a new start or stop
     * continues from where the previous one left it.
     */
    private float amplitude = 0f;
    /**
     * Default density input; 18000 gives about 5.43 waves across the width (see onDraw).
     */
    private float frequency = 18000f;
    /**
     * Radians added inside the sine so that successive frames shift the curve sideways; advanced
     * by 0.08 per drawn frame.
     */
    private float phase = 0f;
    /**
     * Keeps the redraw loop alive even while amplitude is near zero. Set by startWave and cleared
     * only by the stopWave animator once amplitude reaches 0.001 or less.
     */
    private boolean isAnimating = false;

    /**
     * The single animator shared by startWave and stopWave; cancelFade stops a running one first
     * so two animators never write amplitude at the same time.
     */
    private ValueAnimator fadeAnimator;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setColor(0xFF00E5FF);
        wavePaint.setStrokeWidth(3f);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0x336B8CAE);
        linePaint.setStrokeWidth(1f);

        path = new Path();
    }

    /**
     * 设置当前频率（影响波形密度）
     *
     * @param freq 频率 Hz
     */
    public void setFrequency(float freq) {
        // Only stored; the new density appears on the next onDraw, which happens only while the
        // redraw loop is running.
        this.frequency = freq;
    }

    /**
     * 开始波浪动画，逐步增长至目标振幅
     *
     * @param targetAmplitude 目标振幅，范围 0.0~1.0
     */
    public void startWave(float targetAmplitude) {
        // Cancelling first lets a start interrupt a fade-out mid-way without the old animator
        // overwriting amplitude.
        cancelFade();
        isAnimating = true;

        // Target is capped at 1.0, so startWave(1.5) rises to 1.0 over 300 ms.
        fadeAnimator = ValueAnimator.ofFloat(amplitude, Math.min(targetAmplitude, 1.0f));
        fadeAnimator.setDuration(300);
        fadeAnimator.addUpdateListener(animation -> {
            amplitude = (float) animation.getAnimatedValue();
        });
        fadeAnimator.start();

        // Starts the self-sustaining onDraw loop; the animator only updates the field and does not
        // invalidate by itself.
        invalidate();
    }

    /**
     * 停止波浪动画并弥散消失
     */
    public void stopWave() {
        cancelFade();
        // No invalidate here; the fade becomes visible because onDraw keeps re-invalidating while
        // isAnimating is true.
        fadeAnimator = ValueAnimator.ofFloat(amplitude, 0f);
        fadeAnimator.setDuration(600);
        fadeAnimator.addUpdateListener(animation -> {
            amplitude = (float) animation.getAnimatedValue();
            // Once this clears isAnimating, the animation ends at 0, so onDraw returns early and
            // the loop stops.
            if (amplitude <= 0.001f) {
                isAnimating = false;
            }
        });
        fadeAnimator.start();
    }

    /**
     * 设置当前振幅，影响波形高度
     *
     * @param amp 振幅，范围 0.0~1.0
     */
    public void setAmplitude(float amp) {
        // Applied directly, with no animation and no invalidate.
        this.amplitude = Math.min(amp, 1.0f);
    }

    private void cancelFade() {
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int w = getWidth();
        final int h = getHeight();
        // Skips drawing before layout, which also avoids dividing by w below.
        if (w == 0 || h == 0) {
            return;
        }

        final float centerY = h / 2f;

        // 绘制中心基线
        canvas.drawLine(0, centerY, w, centerY, linePaint);

        // Returning here, before the phase step and invalidate, is what ends the redraw loop once
        // the wave has faded.
        if (amplitude < 0.001f && !isAnimating) {
            return;
        }

        // 根据频率计算波形密度（频率越高，波数越多）
        final float freqRatio = (frequency - 15000f) / 7000f;
        // 15000 Hz gives 2 waves and 22000 Hz gives 10; 18000 gives a ratio of 3000/7000 ≈ 0.43
        // and about 5.43 waves.
        final float waveCount = 2f + freqRatio * 8f;

        // 绘制主波形
        path.reset();
        // One point per pixel column from 0 to w inclusive, so x = w lands exactly on waveCount
        // full cycles. Peak offset is amplitude × centerY × 0.75, so h = 400 at amplitude 1 swings
        // ±150 px.
        for (int x = 0; x <= w; x++) {
            float y = centerY + amplitude * centerY * 0.75f *
                (float) Math.sin(2 * Math.PI * waveCount * x / w + phase);
            if (x == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }

        // The alpha floor of 0.3 keeps a fading wave visible: amplitude 0.1 still draws at alpha
        // 76.
        wavePaint.setAlpha((int) (Math.max(0.3f, amplitude) * 255));
        canvas.drawPath(path, wavePaint);

        // 绘制副波形（相位错开，营造渐变效果）
        path.reset();
        for (int x = 0; x <= w; x++) {
            // Secondary curve is 1.3× denser and 0.4 high (±80 px at h = 400). Its phase moves
            // 1.5× faster, so it drifts against the main curve.
            float y = centerY + amplitude * centerY * 0.4f *
                (float) Math.sin(2 * Math.PI * waveCount * 1.3f * x / w + phase * 1.5f);
            if (x == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }

        // Scaled to 100 instead of 255, so this curve never exceeds about 39% opacity.
        wavePaint.setAlpha((int) (Math.max(0.2f, amplitude) * 100));
        canvas.drawPath(path, wavePaint);

        // 恢复完整透明度
        wavePaint.setAlpha(255);

        // 推进相位，形成流动感
        phase += 0.08f;
        // Resetting after 200π (about 7854 frames) keeps the value bounded. 200π and 1.5 × 200π
        // are whole cycles, so the jump is at most one 0.08 step.
        if (phase > 2 * Math.PI * 100) {
            phase = 0f;
        }

        // 动画进行中或振幅未衰减至0时，触发重绘
        if (isAnimating || amplitude > 0.001f) {
            // Schedules the next frame; each onDraw requests another while the wave is active.
            invalidate();
        }
    }
}
