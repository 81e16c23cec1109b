/*
 * Draws whatever waveform array was last passed to updateWaveform. That method swaps the reference
 * and invalidates the view, so onDraw redraws it. onSizeChanged caches the size and rebuilds the
 * horizontal gradient for the new width. Until it has run, onDraw falls back to getWidth and
 * getHeight.
 */
package com.zenviria.hzsound.fftpack;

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
 * 实时波形视图：网格、中心线、渐变波形；无数据时显示提示文字。
 */
public class WatermelonWaveView extends View {
    private final Paint wavePaint;
    private final Paint gridPaint;
    private final Paint centerLinePaint;
    private final Path wavePath;
    /**
     * Held by reference exactly as passed in.
     */
    private float[] waveformData;
    private final Paint placeholderPaint;

    private int viewWidth;
    private int viewHeight;

    public WatermelonWaveView(Context context) {
        this(context, null);
    }

    public WatermelonWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermelonWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#F4FBF7"));

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(3f);
        wavePaint.setStrokeJoin(Paint.Join.ROUND);
        wavePaint.setColor(Color.parseColor("#26C281"));

        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#E3F2EA"));
        gridPaint.setStrokeWidth(1f);

        centerLinePaint = new Paint();
        centerLinePaint.setColor(Color.parseColor("#CFE6DA"));
        centerLinePaint.setStrokeWidth(1.5f);

        placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        placeholderPaint.setColor(Color.parseColor("#9CBFB0"));
        placeholderPaint.setTextSize(28f);
        placeholderPaint.setTextAlign(Paint.Align.CENTER);

        wavePath = new Path();
    }

    public void updateWaveform(float[] data) {
        waveformData = data;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // 渐变
        wavePaint.setShader(new LinearGradient(
                0, 0,
                w, 0,
                new int[]{0xFF26C281, 0xFF5BE0A8, 0xFF26C281},
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP
        ));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = viewWidth > 0 ? viewWidth : getWidth();
        int h = viewHeight > 0 ? viewHeight : getHeight();
        int centerY = h / 2;

        drawGrid(canvas, w, h);
        canvas.drawLine(0, centerY, w, centerY, centerLinePaint);

        if (waveformData == null || waveformData.length == 0) {
            canvas.drawText("等待敲击...", w / 2f, centerY - 20, placeholderPaint);
            return;
        }
        wavePath.reset();
        // waveformData 长度可能比 w 大很多(利用 float[] 直接绘制)，先抽样
        int stride = 4; // 可调
        // With stride 4, a 512-sample read becomes 128 points. On a 1024 px view, scaleX is 8 px
        // per point, so the last point lands at x = 1016.
        float scaleX = w / ((float) waveformData.length / stride);
        // Samples are clamped to [-1, 1] and scaled by maxAmp/2. Full scale therefore moves 0.425
        // of the height from the centre and stays within 85% of the view.
        float maxAmp = h * 0.85f;
        // The path starts at the left end of the centre line, so the first segment runs from the
        // centre to the first sample.
        wavePath.moveTo(0, centerY);
        for (int i = 0, x = 0; i < waveformData.length; i += stride, x++) {
            float sample = waveformData[i];
            if (sample > 1f) sample = 1f;
            if (sample < -1f) sample = -1f;
            float y = centerY - sample * maxAmp / 2f;
            wavePath.lineTo(x * scaleX, y);
        }
        canvas.drawPath(wavePath, wavePaint);
    }

    /**
     * Draws interior lines only: 7 vertical and 3 horizontal. The middle horizontal line falls on
     * or next to the centre line.
     */
    private void drawGrid(Canvas canvas, int w, int h) {
        int cols = 8;
        for (int i = 1; i < cols; i++) {
            float x = w * i / (float) cols;
            canvas.drawLine(x, 0, x, h, gridPaint);
        }
        int rows = 4;
        for (int i = 1; i < rows; i++) {
            float y = h * i / (float) rows;
            canvas.drawLine(0, y, w, y, gridPaint);
        }
    }
}
