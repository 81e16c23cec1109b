/*
 * Draws a waveform from float samples expected in [-1, 1], handed in through updateData or its
 * alias. Each call replaces the array held by the view and requests a redraw. Live mode traces the
 * samples as an oscilloscope line with a thick stroke; otherwise it draws a peak envelope, one
 * point per 2-pixel column, with filled-and-stroked paint. Both modes rebuild a single shared Path
 * in onDraw, painted with a horizontal gradient; with no data, placeholder text is drawn instead.
 */
package com.zenviria.hzsound.ui.laboratory.audiolab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * AI音频处理实验室 - 波形显示
 * 实时跳动的波形
 */
public class AudioLabWaveView extends View {

    private Paint wavePaint;
    private Paint fillPaint;
    private Paint centerLinePaint;
    private Path wavePath;

    /**
     * Holds the caller's array itself, so its contents must not change after it is passed in.
     */
    private float[] waveformData;

    private boolean isLiveMode = true;

    public AudioLabWaveView(Context context) {
        super(context);
        init();
    }

    public AudioLabWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(3f);
        wavePaint.setColor(Color.parseColor("#6200EA"));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(50);

        centerLinePaint = new Paint();
        centerLinePaint.setColor(0xFFCCCCCC);
        centerLinePaint.setStrokeWidth(1f);

        wavePath = new Path();
    }

    /**
     * Only wavePaint's stroke width and style change; any gradient shader already set is kept.
     */
    public void setLiveMode(boolean live) {
        this.isLiveMode = live;
        if (live) {
            wavePaint.setStrokeWidth(3f);
            wavePaint.setStyle(Paint.Style.STROKE);
        } else {
            wavePaint.setStrokeWidth(1f);
            wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        invalidate();
    }

    /**
     * 更新波形数据
     */
    public void updateData(float[] data) {
        this.waveformData = data;
        invalidate();
    }

    /**
     * 更新波形（alias for updateData）
     */
    public void updateWaveform(float[] data) {
        updateData(data);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        int centerY = height / 2;

        // 绘制中线
        canvas.drawLine(0, centerY, width, centerY, centerLinePaint);

        if (waveformData == null || waveformData.length == 0) {
            drawPlaceholder(canvas, width, height);
            return;
        }

        wavePath.reset();

        if (isLiveMode) {
            drawOscilloscope(canvas, width, height, centerY);
        } else {
            drawEnvelope(canvas, width, height, centerY);
        }

        // 设置渐变色
        if (wavePaint.getShader() == null && width > 0) {
            wavePaint.setShader(new LinearGradient(
                    0, 0, width, 0,
                    new int[]{
                            Color.parseColor("#651FFF"),
                            Color.parseColor("#00E5FF")
                    },
                    null,
                    Shader.TileMode.CLAMP
            ));
        }

        canvas.drawPath(wavePath, wavePaint);
    }

    /**
     * 绘制示波器风格（实时录音）
     */
    private void drawOscilloscope(Canvas canvas, int width, int height, int centerY) {
        int length = waveformData.length;
        // Example: 4096 samples on 1080 px give step 3 and xStep 1080 / 1365.3 ≈ 0.79 px. With 100
        // samples, step stays 1 and points sit 10.8 px apart.
        int step = Math.max(1, length / Math.max(1, width));
        float xStep = (float) width / ((float) length / step);
        float yScale = (float) height * 0.9f;

        wavePath.moveTo(0, centerY);

        int i = 0;
        int x = 0;
        while (i < length) {
            float xPos = x * xStep;
            float value = waveformData[i];
            if (value > 1.0f) value = 1.0f;
            if (value < -1.0f) value = -1.0f;
            // A full-scale sample reaches 45% of the height from the centre, leaving a 5% margin
            // at each edge.
            float yPos = centerY - (value * yScale / 2);

            wavePath.lineTo(xPos, yPos);
            x++;
            i += step;
        }
    }

    /**
     * 绘制包络风格（播放/处理后）
     */
    private void drawEnvelope(Canvas canvas, int width, int height, int centerY) {
        int length = waveformData.length;
        int barCount = width / 2;
        // Example: 88200 samples on 1080 px give 540 bars with step 163, each plotting the peak
        // absolute value upward; the last 180 samples fall outside every bar. Bars past the end of
        // short data fall back to the centre line.
        int step = Math.max(1, length / Math.max(1, barCount));
        float yScale = (float) height * 0.9f;

        wavePath.moveTo(0, centerY);

        for (int i = 0; i < barCount; i++) {
            int start = i * step;
            float maxVal = 0;

            for (int j = 0; j < step && start + j < length; j++) {
                float val = Math.abs(waveformData[start + j]);
                if (val > maxVal) maxVal = val;
            }

            float xPos = i * 2;
            float yPos = centerY - (maxVal * yScale / 2);
            wavePath.lineTo(xPos, yPos);
        }
    }

    private void drawPlaceholder(Canvas canvas, int width, int height) {
        Paint textPaint = new Paint();
        textPaint.setColor(0xFF888888);
        textPaint.setTextSize(32f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Centred horizontally, with the text baseline at mid height.
        canvas.drawText("等待音频输入...", width / 2f, height / 2f, textPaint);
    }
}
