/*
 * Draws the absolute differences between two float arrays as a heatmap, with time on the
 * horizontal axis and frequency on the vertical. It also draws percent ticks, frequency labels and
 * a color bar. setData samples a freqBins × timeBins grid from the arrays, records the largest
 * difference and invalidates. onDraw divides each cell by that maximum and colors it through
 * heatColor. Until setData receives two non-null arrays, only the background is painted.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 差异热力图 - 自定义 View，显示两段音频的频谱差异
 * 横坐标=时间，纵坐标=频率，颜色=差异强度
 */
public class DiffHeatmapView extends View {

    private float[][] diffMatrix;
    private int timeBins;
    private int freqBins;
    /**
     * Divisor for normalizing cells. Its floor of 1 keeps tiny differences from being stretched to
     * full red.
     */
    private float maxDiff = 1f;

    private static final int COLOR_TEXT = 0xFF4A5080;
    private static final int COLOR_BG = 0xFF131520;

    private final Paint pixelPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiffHeatmapView(Context context) {
        super(context);
        init();
    }

    public DiffHeatmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiffHeatmapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextSize(20f);
    }

    /**
     * 设置差异数据
     *
     * @param features1 第一段音频的特征
     * @param features2 第二段音频的特征
     */
    public void setData(float[] features1, float[] features2) {
        if (features1 == null || features2 == null) {
            return;
        }

        int len = Math.min(features1.length, features2.length);
        // Example: len 1024 gives 64 × 32 bins and len 100 gives 6 × 3. For len 20 both bins come
        // out below 2 and are raised to 2.
        timeBins = Math.min(64, len / 16);
        freqBins = Math.min(32, len / 32);
        if (timeBins < 2) timeBins = 2;
        if (freqBins < 2) freqBins = 2;

        diffMatrix = new float[freqBins][timeBins];
        maxDiff = 0f;

        int segmentSize = len / timeBins;
        int freqSegSize = len / (freqBins * 2);

        for (int t = 0; t < timeBins; t++) {
            for (int f = 0; f < freqBins; f++) {
                // Example with len 1024: freqSegSize = 16 and segmentSize = 16, so the time term
                // is t × 16 / 64 = t / 4 in integer math. Cell (f=0, t=0) reads index 8 and cell
                // (f=31, t=63) reads 31 × 16 + 8 + 15 = 519. Math.min keeps short arrays in range.
                int sampleIdx = Math.min(f * freqSegSize + freqSegSize / 2 + t * segmentSize / timeBins, len - 1);
                float diff = Math.abs(features1[sampleIdx] - features2[sampleIdx]);
                diffMatrix[f][t] = diff;
                if (diff > maxDiff) {
                    maxDiff = diff;
                }
            }
        }

        if (maxDiff < 1f) {
            maxDiff = 1f;
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(COLOR_BG);

        if (diffMatrix == null) {
            return;
        }

        int w = getWidth();
        int h = getHeight();
        float padLeft = 50f;
        float padRight = 16f;
        float padTop = 16f;
        float padBottom = 30f;
        float usableW = w - padLeft - padRight;
        float usableH = h - padTop - padBottom;

        // Cells stretch to fill the plot area. Frequency row 0 is drawn at the bottom.
        float cellW = usableW / timeBins;
        float cellH = usableH / freqBins;

        for (int f = 0; f < freqBins; f++) {
            for (int t = 0; t < timeBins; t++) {
                // maxDiff is at least every cell value, so the result stays in 0..1.
                float normalized = diffMatrix[f][t] / maxDiff;
                int color = heatColor(normalized);
                pixelPaint.setColor(color);

                float left = padLeft + t * cellW;
                // Rows are flipped so that frequency row 0 sits at the bottom of the plot.
                float top = padTop + (freqBins - 1 - f) * cellH;
                canvas.drawRect(left, top, left + cellW, top + cellH, pixelPaint);
            }
        }

        // X轴标签（时间）
        for (int i = 0; i <= 4; i++) {
            int pct = i * 25;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(pct + "%", padLeft + i * usableW / 4, padTop + usableH + 18, textPaint);
        }

        // Y轴标签（频率）
        float[] freqLabels = {100, 500, 1000, 5000};
        for (float freq : freqLabels) {
            // Places labels on a log scale from 20 Hz to 22050 Hz. For example, 1000 Hz gives
            // ln(50) / ln(1102.5) ≈ 0.558, so the label sits 55.8% up from the bottom. Labels
            // falling outside the plot area are skipped.
            float yFraction = (float) Math.log(freq / 20f) / (float) Math.log(22050.0 / 20.0) * freqBins / freqBins;
            float y = padTop + usableH * (1f - yFraction);
            if (y >= padTop && y <= padTop + usableH) {
                String label = freq >= 1000 ? (int) (freq / 1000) + "k" : (int) freq + "";
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, padLeft - 4, y + 6, textPaint);
            }
        }

        // 颜色条
        float barW = 20f;
        float barX = w - padRight - barW;
        // Twenty swatches cover fractions 0 to 1 from bottom to top. Each is one pixel taller than
        // the step so neighbours leave no gap.
        for (int i = 0; i < 20; i++) {
            float frac = i / 19f;
            pixelPaint.setColor(heatColor(frac));
            float y = padTop + usableH * (1f - frac);
            canvas.drawRect(barX, y, barX + barW, y + usableH / 19f + 1, pixelPaint);
        }
    }

    /**
     * 热力图颜色：绿(低)->黄(中)->红(高)
     */
    private int heatColor(float value) {
        // Below 0.5, red rises from 0 to 255 while green stays at 200 and blue falls from 50 to 0;
        // above 0.5, red is 255 and green falls to 0. Examples: 0.25 gives (127, 200, 25) and 0.75
        // gives (255, 100, 0).
        value = Math.max(0f, Math.min(1f, value));
        int r, g, b;
        if (value < 0.5f) {
            float t = value * 2f;
            r = (int) (255 * t);
            g = (int) (200 * (1f - t) + 200 * t);
            b = (int) (50 * (1f - t));
        } else {
            float t = (value - 0.5f) * 2f;
            r = 255;
            g = (int) (200 * (1f - t));
            b = 0;
        }
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
