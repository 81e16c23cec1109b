/*
 * Draws a live spectrum as 256 bars on a logarithmic 20 Hz to 22.05 kHz axis, with a risk bar
 * across the top, frequency grid lines, and red vertical markers at flagged bins. Callers push
 * data through updateSpectrum and setRiskLevel; each stores its values and calls invalidate, and
 * onDraw then reads those fields. The same log mapping places grid lines and markers through
 * freqToX and picks the frequency each bar samples through xToFreq, so bars, grid and markers line
 * up.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 啸叫频谱条形图 View
 * <p>
 * 紫色主题，256 条对数频率条形图。
 * 啸叫频率以红色高亮显示，顶部有风险进度条。
 */
public class FeedbackSpectrumView extends View {

    private static final int BAR_COUNT = 256;

    // 配色
    private static final int BG_COLOR = Color.parseColor("#F3E5F5");
    private static final int BAR_COLOR_SAFE = Color.parseColor("#81C784");
    private static final int BAR_COLOR_CAUTION = Color.parseColor("#FFB74D");
    private static final int BAR_COLOR_DANGER = Color.parseColor("#EF9A9A");
    private static final int FEEDBACK_LINE_COLOR = Color.parseColor("#E53935");
    private static final int TEXT_COLOR = Color.parseColor("#4A148C");
    private static final int SUB_TEXT_COLOR = Color.parseColor("#7E57C2");
    private static final int GRID_COLOR = Color.parseColor("#CE93D8");

    // 频谱数据
    private float[] spectrumDb;
    /**
     * Rebuilt on every updateSpectrum call; each marker keeps its bin and the frequency derived
     * from it.
     */
    private List<FeedbackMarker> feedbackMarkers = new ArrayList<>();

    // Paint
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 风险级别
    private float riskPercent = 0;
    private FeedbackPoint.RiskLevel riskLevel = FeedbackPoint.RiskLevel.SAFE;

    /**
     * These rectangles are reused so onDraw does not allocate for each bar.
     */
    private final RectF barRect = new RectF();
    private final RectF topBarRect = new RectF();

    public FeedbackSpectrumView(Context context) {
        super(context);
        init();
    }

    public FeedbackSpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedbackSpectrumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Text sizes here are raw pixel values, unlike the spacing in onDraw, which is scaled by
     * display density.
     */
    private void init() {
        barPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(24f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        gridPaint.setColor(GRID_COLOR);
        gridPaint.setStrokeWidth(0.5f);
        bgPaint.setColor(BG_COLOR);
        bgPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(FEEDBACK_LINE_COLOR);
        markerPaint.setStrokeWidth(2f);
        markerTextPaint.setColor(FEEDBACK_LINE_COLOR);
        markerTextPaint.setTextSize(22f);
        markerTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 更新频谱数据和啸叫标记
     */
    public void updateSpectrum(float[] magnitudesDb, List<Integer> feedbackBins) {
        // The array is held by reference, so onDraw draws whatever it contains at draw time.
        this.spectrumDb = magnitudesDb;
        feedbackMarkers.clear();
        if (feedbackBins != null) {
            for (int bin : feedbackBins) {
                // Bins are converted to Hz at 44100/2048, about 21.5 Hz per bin; for example, bin
                // 100 gives about 2153.3 Hz. A null list just clears the markers.
                float frequency = bin * 44100f / 2048f;
                feedbackMarkers.add(new FeedbackMarker(bin, frequency));
            }
        }
        invalidate();
    }

    /**
     * 更新风险级别
     */
    public void setRiskLevel(float riskPercent, FeedbackPoint.RiskLevel level) {
        // riskPercent is read on a 0 to 100 scale: onDraw uses it for the top bar's width fraction
        // and for its colour thresholds.
        this.riskPercent = riskPercent;
        this.riskLevel = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn until the view has a size.
        if (w <= 0 || h <= 0) return;

        // The layout is a 6 dp risk bar on top, a 30 dp strip at the bottom for grid labels, and
        // the bars filling the height between them.
        float topBarHeight = getResources().getDisplayMetrics().density * 6f;
        float bottomMargin = getResources().getDisplayMetrics().density * 30f;
        float plotH = h - topBarHeight - bottomMargin;
        float plotW = w;

        // 背景
        canvas.drawRect(0, 0, w, h, bgPaint);

        // 顶部风险条
        int riskColor = riskPercent > 75 ? BAR_COLOR_DANGER :
                riskPercent > 40 ? BAR_COLOR_CAUTION : BAR_COLOR_SAFE;
        // Above 75 is danger, above 40 is caution, and anything lower is safe. The bar spans
        // riskPercent of the width, so 50 fills half.
        topBarRect.set(0, 0, (riskPercent / 100f) * w, topBarHeight);
        barPaint.setColor(riskColor);
        canvas.drawRect(topBarRect, barPaint);

        // 频谱条形图
        float padLeft = 4 * getResources().getDisplayMetrics().density;
        // Bars, grid lines and markers are inset by 4 dp on each side.
        float drawW = plotW - padLeft * 2;

        // 网格线
        float[] gridFreqs = {100, 500, 1000, 2000, 5000, 10000, 20000};
        float[] gridXs = new float[gridFreqs.length];
        for (int i = 0; i < gridFreqs.length; i++) {
            // For example, 1000 Hz gives log10 = 3 against a 1.301 to 4.343 range, placing it
            // about 55.8% of the way across drawW.
            gridXs[i] = freqToX(gridFreqs[i], drawW, padLeft);
            canvas.drawLine(gridXs[i], topBarHeight, gridXs[i], h - bottomMargin, gridPaint);

            // Labels at 1000 Hz and above use a k suffix, so 5000 becomes "5k". Each label is
            // drawn just right of its line, near the bottom edge.
            String label = gridFreqs[i] >= 1000 ? String.format("%.0fk", gridFreqs[i] / 1000) :
                    String.format("%.0f", gridFreqs[i]);
            textPaint.setColor(SUB_TEXT_COLOR);
            canvas.drawText(label, gridXs[i] + 2, h - 4, textPaint);
        }

        // 频谱条
        if (spectrumDb != null && spectrumDb.length > 0) {
            float barWidth = drawW / BAR_COUNT;

            for (int bar = 0; bar < BAR_COUNT; bar++) {
                // Each bar samples a single bin rather than averaging. Bar 0 is 20 Hz (bin 1), bar
                // 128 is about 664 Hz (bin 31), and bar 255 is about 21.45 kHz (bin about 996).
                // Many low bars fall on the same few bins, so the left side shows repeated
                // heights.
                float freq = xToFreq(bar, BAR_COUNT);
                int binIndex = Math.round(freq * 2048 / 44100f);
                // Clamping keeps the lookup within the length the caller passed, so with a shorter
                // array the high bars repeat its last value.
                if (binIndex < 0) binIndex = 0;
                if (binIndex >= spectrumDb.length) binIndex = spectrumDb.length - 1;

                float db = spectrumDb[binIndex];
                // -90 dB maps to 0 and 0 dB maps to full height, so -45 dB gives half; values
                // outside that range are clipped.
                float normalized = Math.max(0, Math.min(1f, (db + 90f) / 90f));
                float barH = normalized * plotH;
                float left = padLeft + bar * barWidth;

                // 颜色基于风险级别
                int color;
                // Each bar's colour blends from a base toward the risk colour according to its
                // height, using the same thresholds as the top bar.
                if (riskPercent > 75) {
                    color = interpolateColor(BAR_COLOR_SAFE, BAR_COLOR_DANGER, normalized);
                } else if (riskPercent > 40) {
                    color = interpolateColor(BAR_COLOR_SAFE, BAR_COLOR_CAUTION, normalized);
                } else {
                    color = interpolateColor(0xFFE1BEE7, BAR_COLOR_SAFE, normalized);
                }

                barPaint.setColor(color);
                // Bars grow up from the bottom margin, and the minus 1 leaves a one-pixel gap
                // between neighbouring bars.
                barRect.set(left, h - bottomMargin - barH, left + barWidth - 1, h - bottomMargin);
                canvas.drawRect(barRect, barPaint);
            }
        }

        // 啸叫标记线（红色高亮）
        for (FeedbackMarker m : feedbackMarkers) {
            // Markers use the same freqToX as the grid; a marker at 2153.3 Hz is labelled "2.2k".
            float x = freqToX(m.frequency, drawW, padLeft);
            markerPaint.setAlpha(200);
            canvas.drawLine(x, topBarHeight, x, h - bottomMargin, markerPaint);
            String freqLabel = m.frequency >= 1000 ?
                    String.format("%.1fk", m.frequency / 1000) :
                    String.format("%.0f", m.frequency);
            canvas.drawText(freqLabel, x, topBarHeight + 20, markerTextPaint);
        }
    }

    // ---- 频率 ↔ 像素 映射 ----

    private float freqToX(float freq, float wPx, float padLeft) {
        float fMin = 20f;
        float fMax = 22050f;
        float logMin = (float) Math.log10(fMin);
        float logMax = (float) Math.log10(fMax);
        // Frequencies below 20 Hz are pinned to the left edge of the drawing area.
        float logVal = (float) Math.log10(Math.max(fMin, freq));
        return padLeft + ((logVal - logMin) / (logMax - logMin)) * wPx;
    }

    private float xToFreq(int barIndex, int totalBars) {
        float fMin = 20f;
        float fMax = 22050f;
        float logMin = (float) Math.log10(fMin);
        float logMax = (float) Math.log10(fMax);
        // This is the inverse of freqToX for a bar index: the range is split into equal log steps,
        // each about 0.0119 decades for 256 bars.
        float logVal = logMin + (float) barIndex / totalBars * (logMax - logMin);
        return (float) Math.pow(10, logVal);
    }

    // 透明度取自 color1，只插值 RGB
    private int interpolateColor(int color1, int color2, float t) {
        int a1 = Color.alpha(color1), r1 = Color.red(color1), g1 = Color.green(color1), b1 = Color.blue(color1);
        int r2 = Color.red(color2), g2 = Color.green(color2), b2 = Color.blue(color2);
        // t is clamped to 0..1, so t = 0 returns color1's RGB and t = 1 returns color2's.
        t = Math.max(0, Math.min(1f, t));
        return Color.argb(
                a1,
                (int) (r1 + (r2 - r1) * t),
                (int) (g1 + (g2 - g1) * t),
                (int) (b1 + (b2 - b1) * t)
        );
    }

    /**
     * 啸叫标记
     */
    private static class FeedbackMarker {
        final int bin;
        final float frequency;

        FeedbackMarker(int bin, float frequency) {
            this.bin = bin;
            this.frequency = frequency;
        }
    }
}
