/*
 * Draws two 16-bit sample arrays as stacked waveform envelopes, A above and B below a central
 * divider, on a shared time axis sized to the longer recording. setData derives each duration
 * assuming 44100 samples per second, then invalidates the view. onDraw draws the divider, channel
 * labels and time grid, then calls drawWaveform once per non-null channel. Each channel is scaled
 * to its own peak, so a level difference between A and B does not show as a height difference.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波形对比视图。
 *
 * <p>上下双通道同步显示两段录音的波形。</p>
 */
public class WaveformCompareView extends View {

    private static final int COLOR_A = 0xFF4A9EF5;
    private static final int COLOR_B = 0xFFF5A623;
    private static final int COLOR_GRID = 0xFF1A2535;
    private static final int COLOR_TEXT = 0xFF4A5080;
    private static final int COLOR_BG = 0xFF131520;
    private static final int COLOR_DIVIDER = 0xFF2A3A5A;

    private final Paint paintA;
    private final Paint paintB;
    private final Paint gridPaint;
    private final Paint textPaint;
    private final Paint dividerPaint;

    private short[] waveformA;
    private short[] waveformB;
    private float durationA;
    private float durationB;

    public WaveformCompareView(Context context) {
        super(context);
        paintA = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintB = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public WaveformCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintA = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintB = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public WaveformCompareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paintA = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintB = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    private void init() {
        paintA.setStyle(Paint.Style.STROKE);
        paintA.setStrokeWidth(1.5f);
        paintA.setColor(COLOR_A);

        paintB.setStyle(Paint.Style.STROKE);
        paintB.setStrokeWidth(1.5f);
        paintB.setColor(COLOR_B);

        gridPaint.setColor(COLOR_GRID);
        gridPaint.setStrokeWidth(1f);

        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextSize(22f);

        dividerPaint.setColor(COLOR_DIVIDER);
        dividerPaint.setStrokeWidth(2f);
    }

    public void setData(short[] waveformA, short[] waveformB) {
        this.waveformA = waveformA;
        this.waveformB = waveformB;
        // Duration in seconds at 44100 samples per second; for example, 88200 samples gives 2.0 s.
        if (waveformA != null) durationA = waveformA.length / 44100f;
        if (waveformB != null) durationB = waveformB.length / 44100f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(COLOR_BG);

        int width = getWidth();
        int height = getHeight();
        float leftPad = 50f;
        float rightPad = 16f;
        float topPad = 16f;
        float bottomPad = 30f;
        float plotWidth = width - leftPad - rightPad;
        float plotHeight = height - topPad - bottomPad;
        float dividerY = height / 2f;

        canvas.drawLine(leftPad, dividerY, width - rightPad, dividerY, dividerPaint);

        // Each channel gets half the plot height minus 10 px, which leaves a gap around the
        // divider.
        float channelHeight = plotHeight / 2f - 10f;

        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("A", 30, dividerY - channelHeight / 2f + 8f, textPaint);
        canvas.drawText("B", 30, dividerY + channelHeight / 2f + 8f, textPaint);

        float maxDur = Math.max(durationA, durationB);
        // With no data, the time axis falls back to 0–1 s, which also avoids a zero duration in
        // drawWaveform.
        if (maxDur <= 0) maxDur = 1f;
        // Five vertical lines at quarter points, labelled in seconds; for example, maxDur 2.0
        // gives 0.0, 0.5, 1.0, 1.5 and 2.0.
        for (int i = 0; i <= 4; i++) {
            float x = leftPad + (plotWidth * i) / 4f;
            canvas.drawLine(x, topPad, x, height - bottomPad, gridPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.format("%.1f", maxDur * i / 4f), x, height - bottomPad + 20f, textPaint);
        }

        if (waveformA != null) {
            // Only centerY places each channel: A is centred at dividerY − channelHeight/2, and B
            // is its mirror below the divider.
            drawWaveform(canvas, waveformA, leftPad, 20f, plotWidth, channelHeight - 4f,
                    dividerY - channelHeight / 2f, paintA, maxDur);
        }
        if (waveformB != null) {
            drawWaveform(canvas, waveformB, leftPad, dividerY + 4f, plotWidth, channelHeight - 4f,
                    dividerY + channelHeight / 2f, paintB, maxDur);
        }
    }

    private void drawWaveform(Canvas canvas, short[] waveform, float left, float top,
                               float width, float height, float centerY, Paint paint, float duration) {
        // Uses the shared duration, so a shorter recording ends before the right edge; for
        // example, 2 s across 400 px gives 220.5 samples per pixel.
        float samplesPerPixel = duration * 44100f / width;
        // Peak over the whole recording, used for normalization; the floor of 1 prevents division
        // by zero on silence.
        float maxAmp = 0;
        for (short s : waveform) {
            float abs = Math.abs(s);
            if (abs > maxAmp) maxAmp = abs;
        }
        if (maxAmp < 1) maxAmp = 1;

        // At least one sample per pixel column, even when the plot is wider than the recording has
        // samples.
        float step = Math.max(1f, samplesPerPixel);
        for (float px = 0; px < width; px++) {
            // Truncation sets each column's start; at 220.5 samples per pixel, column 1 covers
            // samples [220, 440).
            int startIdx = (int) (px * samplesPerPixel);
            if (startIdx >= waveform.length) break;
            int endIdx = Math.min(startIdx + (int) step, waveform.length);

            float localMax = 0;
            for (int i = startIdx; i < endIdx; i++) {
                float abs = Math.abs(waveform[i]);
                if (abs > localMax) localMax = abs;
            }

            // The column's peak, as a fraction of the recording's peak, sets a symmetric bar of up
            // to half the channel height around centerY.
            float ampPx = (localMax / maxAmp) * (height / 2f);
            float x = left + px;
            canvas.drawLine(x, centerY - ampPx, x, centerY + ampPx, paint);
        }
    }
}
