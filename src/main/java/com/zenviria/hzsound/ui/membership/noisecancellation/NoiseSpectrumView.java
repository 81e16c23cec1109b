/*
 * Draws 16 paired bars that compare an input and an output magnitude spectrum. updateSpectrum()
 * maps each array onto 16 bands whose widths grow quadratically, converts each band average to dB,
 * normalizes -60..0 dB onto 0..1, and requests a redraw with postInvalidate so it can be called
 * from a non-UI thread. onDraw scales those fractions to the chart height, drawing the input as a
 * translucent bar with the output as a gradient bar inset inside it.
 */
package com.zenviria.hzsound.ui.membership.noisecancellation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 频谱分析对比条形图
 * 每个频带同时显示：
 * - 输入噪声（半透明绿色条）
 * - 输出噪声（绿色渐变条）
 */
public class NoiseSpectrumView extends View {

    /**
     * Must stay equal to the length of BAND_LABELS, because onDraw indexes the labels by band.
     */
    private static final int BAND_COUNT = 16;
    private final float[] inputBands = new float[BAND_COUNT];
    private final float[] outputBands = new float[BAND_COUNT];

    private Paint inputBarPaint;
    private Paint outputBarPaint;
    private Paint labelPaint;

    /**
     * These labels are display text only; the band edges come from bin-index fractions in
     * mapToBands, not from these values.
     */
    private static final String[] BAND_LABELS = {
            "63", "125", "250", "500", "1k", "2k", "3k", "4k",
            "5k", "6k", "7k", "8k", "10k", "12k", "16k", "20k"
    };

    public NoiseSpectrumView(Context context) { super(context); init(); }
    public NoiseSpectrumView(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public NoiseSpectrumView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    private void init() {
        inputBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inputBarPaint.setColor(Color.parseColor("#33" + "43A047")); // 20% 透明度的绿色
        inputBarPaint.setStyle(Paint.Style.FILL);

        outputBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outputBarPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.parseColor("#7F8C8D"));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(18f);
    }

    public void updateSpectrum(double[] inputMagnitudes, double[] outputMagnitudes) {
        // If either array is null, both sets of bars keep their previous values.
        if (inputMagnitudes == null || outputMagnitudes == null) return;
        mapToBands(inputMagnitudes, inputBands);
        mapToBands(outputMagnitudes, outputBands);
        postInvalidate();
    }

    private void mapToBands(double[] magnitudes, float[] bands) {
        int N = magnitudes.length;
        for (int b = 0; b < BAND_COUNT; b++) {
            // Band edges sit at (b/16)² of the bin count, so low bands are narrow and high bands
            // are wide. For example, with N = 1024, band 0 covers bins 0–3, band 1 bins 4–15 and
            // band 15 bins 900–1023.
            double t0 = Math.pow((double) b / BAND_COUNT, 2);
            double t1 = Math.pow((double) (b + 1) / BAND_COUNT, 2);
            int i0 = (int)(t0 * N);
            int i1 = Math.min((int)(t1 * N), N);
            // A band that would round to zero width takes one bin, clamped to N, so an empty array
            // leaves count at 0 and every bar at zero height.
            if (i0 >= i1) i1 = i0 + 1;
            if (i1 > N) i1 = N;
            double sum = 0;
            int count = 0;
            for (int i = i0; i < i1; i++) {
                sum += magnitudes[i];
                count++;
            }
            double avg = count > 0 ? sum / count : 0;
            // For example, an average of 0.1 gives -20 dB, which normalizes to about 0.67, while
            // an average of 0 gives -200 dB, which clamps to 0.
            double db = 20.0 * Math.log10(avg + 1e-10);
            // 归一化到 [0, 1]，对应 -60 ~ 0 dB
            float norm = (float)Math.max(0.0, Math.min(1.0, (db + 60.0) / 60.0));
            bands[b] = norm;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float bottomMargin = 24f;
        float topMargin = 8f;
        // topMargin only shortens the bars; they are anchored at y = chartH, and a full-height bar
        // reaches y = 0, with the labels in the bottom margin below.
        float chartH = h - bottomMargin - topMargin;
        // Keeps 8 px of padding on each side; each band gets an equal slot, and its bar fills the
        // centred 70% of that slot.
        float barWidth = (w - 16f) / BAND_COUNT;
        float barW = barWidth * 0.7f;

        for (int b = 0; b < BAND_COUNT; b++) {
            float cx = 8f + barWidth * b + barWidth / 2f;
            float left = cx - barW / 2f;
            float right = cx + barW / 2f;

            // 绘制输入（半透明背景条）
            float inH = inputBands[b] * chartH;
            canvas.drawRect(left, chartH - inH, right, chartH, inputBarPaint);

            // 绘制输出（绿色条，窄一些，居中于输入条）
            float outH = outputBands[b] * chartH;
            float barInset = 1f;
            // A new gradient is built for each bar because each bar's top differs, running dark at
            // the top to lighter at the baseline.
            LinearGradient gradient = new LinearGradient(
                    0, chartH - outH,
                    0, chartH,
                    Color.parseColor("#2E7D32"),
                    Color.parseColor("#43A047"),
                    Shader.TileMode.CLAMP
            );
            outputBarPaint.setShader(gradient);
            canvas.drawRect(left + barInset, chartH - outH,
                    right - barInset, chartH, outputBarPaint);
            // The shader is cleared so it doesn't carry over to the next band's setup or to later
            // draws.
            outputBarPaint.setShader(null);

            // 频率标签（每2个显示一个）
            if (b % 2 == 0 || b == BAND_COUNT - 1) {
                canvas.drawText(BAND_LABELS[b], cx, h - 4f, labelPaint);
            }
        }
    }
}
