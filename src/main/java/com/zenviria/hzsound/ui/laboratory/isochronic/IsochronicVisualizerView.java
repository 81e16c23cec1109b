/*
 * Draws concentric pulsing rings over a radial background in the colors of the chosen mode's
 * theme. While attached, a self-reposting tick invalidates the view every 32 ms when playing and
 * every 200 ms otherwise. onDraw reads the last phase and pulse rate pushed in through the setters
 * and the elapsed-time clock. Calm modes blend the phase-driven pulse with a slow clock sine.
 */
package com.zenviria.hzsound.ui.laboratory.isochronic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 等时音频可视化区。
 * <p>以 Canvas 动画模拟「靶心」意象：同心脉动圆环 + 模式主题色。</p>
 */
public class IsochronicVisualizerView extends View {

    private final Paint paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintRing = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintGlow = new Paint(Paint.ANTI_ALIAS_FLAG);

    private IsochronicMode mode = IsochronicMode.FOCUS;
    private IsochronicTheme theme = IsochronicTheme.forMode(mode);

    private boolean playing;
    private float pulsePhase01;
    private float pulseHzForVisual = 10f;

    /**
     * Reposts itself, so exactly one chain runs between attach and detach.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, playing ? 32L : 200L);
        }
    };

    public IsochronicVisualizerView(Context context) {
        super(context);
        init();
    }

    public IsochronicVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IsochronicVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paintRing.setStyle(Paint.Style.STROKE);
        paintGlow.setStyle(Paint.Style.STROKE);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public void setIsochronicMode(IsochronicMode m) {
        // A null mode falls back to FOCUS and its theme.
        mode = m != null ? m : IsochronicMode.FOCUS;
        theme = IsochronicTheme.forMode(mode);
        invalidate();
    }

    public void setPlaying(boolean p) {
        if (playing == p) {
            return;
        }
        playing = p;
        invalidate();
    }

    /**
     * No invalidate here, because the tick redraws on its own schedule.
     */
    public void setPulsePhase01(float phase01) {
        pulsePhase01 = phase01;
    }

    public void setPulseHzForVisual(float hz) {
        // Floored at 0.5 Hz to keep the shimmer moving.
        pulseHzForVisual = Math.max(0.5f, hz);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting prevents a second tick chain after reattach.
        removeCallbacks(tick);
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w < 2 || h < 2) {
            return;
        }

        float cx = w * 0.5f;
        float cy = h * 0.5f;
        float minSide = Math.min(w, h);
        float rMax = minSide * 0.72f;

        // 径向背景
        RadialGradient bg = new RadialGradient(
                cx, cy, rMax,
                theme.centerBg,
                theme.edgeBg,
                Shader.TileMode.CLAMP);
        paintBg.setShader(bg);
        canvas.drawRect(0, 0, w, h, paintBg);
        paintBg.setShader(null);

        double t = SystemClock.elapsedRealtime();
        // t is in ms, so 0.0018 rad/ms gives a period of about 3.5 s.
        float slowPulse = (float) (0.5 + 0.5 * Math.sin(t * 0.0018f));
        float pulse;
        if (playing) {
            // The range is −0.3 to 1.0, peaking at phase 0.25. This scales the radius between
            // 0.896 and 1.0 of baseR.
            pulse = (float) (0.35 + 0.65 * Math.sin(pulsePhase01 * Math.PI * 2.0));
        } else {
            pulse = 0.2f;
        }
        if (mode == IsochronicMode.RELAX || mode == IsochronicMode.NIGHT_REPOSE
                || mode == IsochronicMode.MEDITATION || mode == IsochronicMode.STROLL) {
            // Calm modes take 35% from the slow clock wave, softening the beat.
            pulse = pulse * 0.65f + slowPulse * 0.35f;
        }

        float baseR = minSide * 0.36f;
        float r = baseR * (0.92f + 0.08f * pulse);
        float r2 = r * 0.88f;
        float r3 = r * 0.62f;

        // 外层发光
        paintGlow.setStrokeWidth(10f);
        paintGlow.setColor(theme.glow);
        // Alpha runs from 13 to 130 as pulse runs from −0.3 to 1.0.
        paintGlow.setAlpha((int) (40 + pulse * 90));
        canvas.drawCircle(cx, cy, r + 6f, paintGlow);

        // 主环
        paintRing.setStrokeWidth(3f);
        paintRing.setColor(theme.ringDim);
        paintRing.setAlpha(180);
        canvas.drawCircle(cx, cy, r, paintRing);

        paintRing.setStrokeWidth(5f);
        paintRing.setColor(theme.ringBright);
        paintRing.setAlpha((int) (90 + pulse * 140));
        canvas.drawCircle(cx, cy, r2, paintRing);

        paintRing.setStrokeWidth(2f);
        paintRing.setColor(theme.ringDim);
        paintRing.setAlpha(120);
        canvas.drawCircle(cx, cy, r3, paintRing);

        // 外圈微光，闪烁速度随脉冲频率变化
        float micro = (float) (0.5 + 0.5 * Math.sin(t * 0.001f * (1f + pulseHzForVisual * 0.08f)));
        paintRing.setStrokeWidth(1.5f);
        paintRing.setColor(theme.ringBright);
        // Alpha is 30–80 while playing and 30–45 otherwise.
        paintRing.setAlpha(30 + (int) (micro * 50 * (playing ? 1f : 0.3f)));
        canvas.drawCircle(cx, cy, r * 1.12f, paintRing);
    }
}
