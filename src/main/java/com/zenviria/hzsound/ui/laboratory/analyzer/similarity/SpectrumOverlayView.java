/*
 * Draws two spectra as curves on a shared grid, with a log-frequency axis from 20 Hz to 22050 Hz
 * and a 0 to −80 dB vertical axis. A is solid, B is dashed, and a filled region spans the gap
 * between them. setData stores the arrays, resets animProgress to 0 and starts a 1.3-second
 * animator whose updates invalidate the view. onDraw reads animProgress to decide how many bins to
 * draw and how opaque the difference fill is. The curves grow during the first half of the
 * animation, and the fill fades in over the last 30%.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 频谱叠加对比视图。
 *
 * <p>将两段录音的频谱图绘制在同一坐标系中，使用不同颜色区分。</p>
 */
public class SpectrumOverlayView extends View {

    private static final int COLOR_A = 0xFF4A9EF5;
    private static final int COLOR_B = 0xFFF5A623;
    private static final int COLOR_DIFF = 0x99FF5252;
    private static final int COLOR_GRID = 0xFF1A2535;
    private static final int COLOR_TEXT = 0xFF4A5080;
    private static final int COLOR_BG = 0xFF131520;

    private final Paint paintA;
    private final Paint paintB;
    private final Paint paintDiff;
    private final Paint gridPaint;
    private final Paint textPaint;

    private float[] spectrumA;
    private float[] spectrumB;
    /**
     * Runs from 0 to 1. At 1 everything is fully drawn; only setData and the animator's update
     * listener change it.
     */
    private float animProgress = 1f;

    public SpectrumOverlayView(Context context) {
        super(context);
        paintA = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintB = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDiff = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public SpectrumOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintA = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintB = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDiff = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public SpectrumOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paintA = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintB = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDiff = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    private void init() {
        paintA.setStyle(Paint.Style.STROKE);
        paintA.setStrokeWidth(2.5f);
        paintA.setColor(COLOR_A);

        paintB.setStyle(Paint.Style.STROKE);
        paintB.setStrokeWidth(2.5f);
        paintB.setColor(COLOR_B);
        // Dashes of 8 on and 4 off keep curve B visible where it lies on top of curve A.
        paintB.setPathEffect(new DashPathEffect(new float[]{8, 4}, 0));

        paintDiff.setStyle(Paint.Style.FILL);
        paintDiff.setColor(COLOR_DIFF);

        gridPaint.setColor(COLOR_GRID);
        gridPaint.setStrokeWidth(1f);

        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextSize(22f);
    }

    /**
     * The arrays are kept by reference, so later changes by the caller show up on the next redraw.
     * Each call starts a new animator from zero.
     */
    public void setData(float[] spectrumA, float[] spectrumB) {
        this.spectrumA = spectrumA;
        this.spectrumB = spectrumB;
        this.animProgress = 0f;
        startAnimation();
    }

    private void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1300);
        animator.setInterpolator(new DecelerateInterpolator());
        // Each animation frame stores the eased value and requests a redraw, and onDraw turns that
        // value into reveal and fade amounts.
        animator.addUpdateListener(anim -> {
            animProgress = (float) anim.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(COLOR_BG);

        // Until both spectra are set, only the background is drawn.
        if (spectrumA == null || spectrumB == null) return;

        // Only the shorter length is used, so extra bins of the longer array are ignored. At least
        // two bins are needed to form a line.
        int len = Math.min(spectrumA.length, spectrumB.length);
        if (len < 2) return;

        int width = getWidth();
        int height = getHeight();
        float leftPad = 60f;
        float rightPad = 20f;
        float topPad = 20f;
        float bottomPad = 40f;
        float plotWidth = width - leftPad - rightPad;
        float plotHeight = height - topPad - bottomPad;

        // 网格
        int yGridCount = 5;
        for (int i = 0; i < yGridCount; i++) {
            // Five evenly spaced horizontal lines, at 0%, 25%, 50%, 75% and 100% of the plot
            // height.
            float y = topPad + (plotHeight * i) / (yGridCount - 1);
            canvas.drawLine(leftPad, y, width - rightPad, y, gridPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // Gives labels 0, -20, -40, -60 and -80 for i from 0 to 4, matching the 0 to −80 dB
            // range used for the curves.
            int db = (int) (0f - (0 + 80f * i / (yGridCount - 1)));
            canvas.drawText("" + db, leftPad - 6, y + 7f, textPaint);
        }

        String[] freqLabels = {"100", "1k", "10k"};
        float[] freqPositions = {100f, 1000f, 10000f};
        for (int i = 0; i < freqLabels.length; i++) {
            float logMin = (float) Math.log10(20f);
            float logMax = (float) Math.log10(22050f);
            // Log mapping from 20 Hz to 22050 Hz. For 1000 Hz: (3 − 1.301) / (4.343 − 1.301) ≈
            // 0.559, so the line sits about 56% across the plot.
            float x = leftPad + plotWidth * ((float) Math.log10(Math.max(freqPositions[i], 20f)) - logMin) / (logMax - logMin);
            canvas.drawLine(x, topPad, x, topPad + plotHeight, gridPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(freqLabels[i], x, height - bottomPad + 22f, textPaint);
        }

        int maxBin = len;
        float minDb = 0;
        float maxDb = 80;
        // Doubling the progress makes the curves fully revealed at 0.5; for example, at 0.25 with
        // 512 bins, renderCount is 256.
        float progressClamp = Math.min(animProgress * 2f, 1f);
        int renderCount = (int) (maxBin * progressClamp);

        Path pathA = new Path();
        Path pathB = new Path();

        float minLogF = (float) Math.log10(20f);
        float maxLogF = (float) Math.log10(22050f);

        for (int i = 0; i < renderCount; i++) {
            // The arrays are treated as the first half of an FFT of twice their length. Bins below
            // 20 Hz are skipped because the log axis starts there.
            float freq = FFTAnalyzer.binToFrequency(i, maxBin * 2);
            if (freq < 20) continue;
            float xLog = (float) Math.log10(freq);
            float x = leftPad + plotWidth * (xLog - minLogF) / (maxLogF - minLogF);

            // Values are in dB with 0 at the top and −80 at the bottom; for example, −40 lands at
            // mid-height. Clamping keeps values above 0 or below −80 on the plot edges.
            float yA = topPad + plotHeight * (minDb - spectrumA[i]) / (maxDb - minDb);
            float yB = topPad + plotHeight * (minDb - spectrumB[i]) / (maxDb - minDb);
            yA = Math.max(topPad, Math.min(topPad + plotHeight, yA));
            yB = Math.max(topPad, Math.min(topPad + plotHeight, yB));

            // Both paths start at the same bin and share each x, so checking pathA alone is enough
            // to decide when both begin.
            if (pathA.isEmpty()) {
                pathA.moveTo(x, yA);
                pathB.moveTo(x, yB);
            } else {
                pathA.lineTo(x, yA);
                pathB.lineTo(x, yB);
            }
        }

        // 绘制差异区域
        if (animProgress > 0.7f) {
            // Alpha ramps linearly from 0 to 0x99 (153), the alpha in COLOR_DIFF; for example,
            // progress 0.85 gives (0.15 / 0.3) × 153 ≈ 76.
            int diffAlpha = (int) ((animProgress - 0.7f) / 0.3f * 0x99);
            paintDiff.setAlpha(diffAlpha);
            Path diffPath = new Path();
            for (int i = 0; i < renderCount; i++) {
                float freq = FFTAnalyzer.binToFrequency(i, maxBin * 2);
                if (freq < 20) continue;
                float x = leftPad + plotWidth * ((float) Math.log10(freq) - minLogF) / (maxLogF - minLogF);
                float yA = topPad + plotHeight * (minDb - spectrumA[i]) / (maxDb - minDb);
                float yB = topPad + plotHeight * (minDb - spectrumB[i]) / (maxDb - minDb);
                yA = Math.max(topPad, Math.min(topPad + plotHeight, yA));
                yB = Math.max(topPad, Math.min(topPad + plotHeight, yB));
                // The forward pass starts at A and steps to B at the first bin, then follows curve
                // B.
                if (diffPath.isEmpty()) { diffPath.moveTo(x, yA); diffPath.lineTo(x, yB); } else diffPath.lineTo(x, yB);
            }
            // The backward pass returns along curve A, so closing the path encloses the area
            // between the two curves.
            for (int i = renderCount - 1; i >= 0; i--) {
                float freq = FFTAnalyzer.binToFrequency(i, maxBin * 2);
                if (freq < 20) continue;
                float x = leftPad + plotWidth * ((float) Math.log10(freq) - minLogF) / (maxLogF - minLogF);
                float yA = topPad + plotHeight * (minDb - spectrumA[i]) / (maxDb - minDb);
                yA = Math.max(topPad, Math.min(topPad + plotHeight, yA));
                diffPath.lineTo(x, yA);
            }
            diffPath.close();
            canvas.drawPath(diffPath, paintDiff);
        }

        // The curves are drawn after the fill so they stay on top of it.
        canvas.drawPath(pathA, paintA);
        canvas.drawPath(pathB, paintB);
    }
}
