/*
 * Draws an animated waveform that redraws itself every display frame while the view is attached to
 * a window. A Choreographer callback advances two phase counters and invalidates the view. onDraw
 * then picks one of two renderings. When the engine from setEngine is present, unmuted and reports
 * a positive f1, it draws two component waves, their averaged sum and a text readout of both
 * frequencies. Otherwise it draws a slow, pulsing sine. Geometry is recomputed from the view size
 * on every frame, while the paints and paths are created once and reused.
 */
package com.zenviria.hzsound.ui.membership.dtmf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 频谱可视化 + f1/f2 HUD，由 {@link Choreographer} 逐帧驱动相位。
 */
public class DtmfVisualizerView extends View {

    private static final int COLOR_WAVE = 0xFF00E676;
    private static final int COLOR_WAVE_LIGHT = 0xFF69F0AE;
    private static final int COLOR_F1 = 0xFF69F0AE;
    private static final int COLOR_F2 = 0xFFFFAB40;
    private static final int COLOR_GRID = 0x1400E676;
    private static final int COLOR_AXIS = 0x2200E676;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint baselinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hudPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hudLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path f1Path = new Path();
    private final Path f2Path = new Path();

    /**
     * May stay null; onDraw then falls back to the idle rendering and never calls drawActive.
     */
    @Nullable
    private DtmfEngine engine;
    /**
     * Grows by 0.18 per frame for the active waves; the f2 component uses 1.3 times this value, so
     * the two waves drift against each other.
     */
    private float phase = 0f;
    /**
     * Grows by 0.04 per frame and drives both the idle wave's scroll and its amplitude pulse.
     */
    private float idlePhase = 0f;
    private boolean attached;
    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            // A callback already queued when the view detaches sees false here and does not
            // re-post itself, which ends the loop.
            if (!attached) {
                return;
            }
            phase += 0.18f;
            idlePhase += 0.04f;
            invalidate();
            // Each frame schedules the next, so animation continues without any outside
            // invalidation.
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    public DtmfVisualizerView(Context c) {
        super(c);
        init();
    }

    public DtmfVisualizerView(Context c, AttributeSet a) {
        super(c, a);
        init();
    }

    public DtmfVisualizerView(Context c, AttributeSet a, int d) {
        super(c, a, d);
        init();
    }

    private void init() {
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(dp(2.5f));
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStrokeJoin(Paint.Join.ROUND);

        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(dp(8f));
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);

        subWavePaint.setStyle(Paint.Style.STROKE);
        subWavePaint.setStrokeWidth(dp(1.2f));
        subWavePaint.setStrokeCap(Paint.Cap.ROUND);

        baselinePaint.setStyle(Paint.Style.STROKE);
        baselinePaint.setStrokeWidth(dp(1f));
        baselinePaint.setColor(COLOR_AXIS);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(0.8f));
        gridPaint.setColor(COLOR_GRID);

        hudPaint.setStyle(Paint.Style.FILL);
        hudPaint.setTextAlign(Paint.Align.LEFT);
        hudPaint.setFakeBoldText(true);

        hudLabelPaint.setStyle(Paint.Style.FILL);
        hudLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    public void setEngine(@Nullable DtmfEngine e) {
        this.engine = e;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        hudPaint.setTextSize(dp(10f));
        hudLabelPaint.setTextSize(dp(8f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before layout gives the view a size, which also keeps the later
        // divisions by w away from zero.
        if (w <= 0 || h <= 0) return;

        float midY = h * 0.5f;
        drawGrid(canvas, w, h, midY);

        boolean active = engine != null && !engine.isMuted() && engine.getF1() > 0;
        // The 0.5 default without an engine is never used, because vol only reaches drawActive,
        // which runs only with a non-null engine.
        float vol = engine != null ? engine.getVolume() : 0.5f;

        // Reuse the preallocated paths instead of allocating inside the draw path.
        wavePath.reset();
        f1Path.reset();
        f2Path.reset();

        if (active) {
            drawActive(canvas, w, h, midY, vol);
        } else {
            drawIdle(canvas, w, h, midY);
        }
    }

    private void drawGrid(Canvas canvas, int w, int h, float midY) {
        // 8 垂直细格
        for (int i = 1; i < 8; i++) {
            // Draws the seven interior lines at eighths of the width; for w = 800 they fall at x =
            // 100, 200, up to 700, leaving the edges bare.
            float x = w * i / 8f;
            canvas.drawLine(x, 0, x, h, gridPaint);
        }
        // 中线
        canvas.drawLine(0, midY, w, midY, baselinePaint);
    }

    private void drawActive(Canvas canvas, int w, int h, float midY, float vol) {
        double f1 = engine.getF1();
        double f2 = engine.getF2();
        int wav = engine.getWaveType();
        // Amplitude scales from 40% to 100% of 0.4·h with volume: for h = 200 it is 32 px at vol 0
        // and 80 px at vol 1.
        float amp = h * 0.4f * (0.4f + 0.6f * vol);
        // Cycles across the width grow with the log of the frequency, floored at two: f = 1000
        // gives ln(1000)·2.2 ≈ 15.2 cycles.
        double cycles1 = Math.max(2.0, Math.log(f1) * 2.2);
        double cycles2 = Math.max(2.0, Math.log(f2) * 2.2);
        float subAmp = amp * 0.28f;

        // 子波 f1
        f1Path.moveTo(0, midY);
        for (int x = 0; x <= w; x += 3) {
            double t = (x / (double) w) * Math.PI * 2 * cycles1 + phase;
            double y = waveValue(wav, t) * subAmp;
            f1Path.lineTo(x, midY + (float) y);
        }
        subWavePaint.setColor(COLOR_F1);
        // Alpha is set after the color because setColor also replaces the alpha byte.
        subWavePaint.setAlpha(110);
        canvas.drawPath(f1Path, subWavePaint);

        // 子波 f2
        f2Path.moveTo(0, midY);
        for (int x = 0; x <= w; x += 3) {
            double t = (x / (double) w) * Math.PI * 2 * cycles2 + phase * 1.3;
            double y = waveValue(wav, t) * subAmp;
            f2Path.lineTo(x, midY + (float) y);
        }
        subWavePaint.setColor(COLOR_F2);
        subWavePaint.setAlpha(110);
        canvas.drawPath(f2Path, subWavePaint);

        // 主合成波
        wavePath.moveTo(0, midY);
        // The main wave uses finer 2 px steps; averaging the two values keeps it within ±1 before
        // it is scaled by amp.
        for (int x = 0; x <= w; x += 2) {
            double t1 = (x / (double) w) * Math.PI * 2 * cycles1 + phase;
            double t2 = (x / (double) w) * Math.PI * 2 * cycles2 + phase * 1.3;
            double y = 0.5 * (waveValue(wav, t1) + waveValue(wav, t2));
            wavePath.lineTo(x, midY + (float) y * amp);
        }

        // Opacity rises with volume, from 120 at vol 0 to 255 at vol 1. The wide glow stroke is
        // drawn first at a third of that opacity, so the thin stroke lies on top of it.
        int alpha = (int) (120 + 135 * vol);
        glowPaint.setARGB(alpha / 3, 0, 230, 118);
        canvas.drawPath(wavePath, glowPaint);
        wavePaint.setARGB(alpha, 0, 230, 118);
        canvas.drawPath(wavePath, wavePaint);

        drawHud(canvas, f1, f2, vol);
    }

    private void drawIdle(Canvas canvas, int w, int h, float midY) {
        // The amplitude pulses between 2.5% and 5% of the height: the inner term swings from 0 to
        // 1 with sin(idlePhase), so the multiplier runs from 0.5 to 1.
        float amp = h * 0.05f * (0.5f + 0.5f * (float) (0.5 + 0.5 * Math.sin(idlePhase)));
        wavePath.moveTo(0, midY);
        for (int x = 0; x <= w; x += 4) {
            double t = (x / (double) w) * Math.PI * 4 + idlePhase;
            float y = (float) (Math.sin(t) * amp);
            wavePath.lineTo(x, midY + y);
        }
        glowPaint.setARGB(30, 105, 240, 174);
        canvas.drawPath(wavePath, glowPaint);
        wavePaint.setARGB(120, 105, 240, 174);
        canvas.drawPath(wavePath, wavePaint);
    }

    private void drawHud(Canvas canvas, double f1, double f2, float vol) {
        float pad = dp(6f);
        float baseY = dp(14f);
        hudLabelPaint.setColor(0x9969F0AE);
        hudPaint.setColor(COLOR_F1);
        canvas.drawText("f1", pad, baseY, hudLabelPaint);
        // The frequency is truncated, not rounded, so 440.9 shows as 440 Hz; the value starts 12
        // dp right of its label.
        canvas.drawText((int) f1 + " Hz", pad + dp(12f), baseY, hudPaint);

        hudLabelPaint.setColor(0x99FFAB40);
        hudPaint.setColor(COLOR_F2);
        canvas.drawText("f2", pad, baseY + dp(13f), hudLabelPaint);
        canvas.drawText((int) f2 + " Hz", pad + dp(12f), baseY + dp(13f), hudPaint);
    }

    private static double waveValue(int wav, double t) {
        // Java's % keeps the sign of t, so a negative remainder is shifted up into [0, 2π) before
        // the shape is chosen.
        double x = t % (Math.PI * 2);
        if (x < 0) x += Math.PI * 2;
        switch (wav) {
            case DtmfEngine.WAVE_SQUARE:
                return x < Math.PI ? 1.0 : -1.0;
            case DtmfEngine.WAVE_TRIANGLE: {
                double p = x / (Math.PI * 2);
                // The triangle is +1 at the start of the period, falls to −1 at mid-period (p =
                // 0.5) and climbs back; p = 0.25 gives 0.
                return 4 * Math.abs(p - 0.5) - 1;
            }
            case DtmfEngine.WAVE_SINE:
            default:
                return Math.sin(x);
        }
    }

    private float dp(float v) {
        // Converts density-independent units to pixels: 10 dp at density 2.0 is 20 px.
        return v * getResources().getDisplayMetrics().density;
    }
}
