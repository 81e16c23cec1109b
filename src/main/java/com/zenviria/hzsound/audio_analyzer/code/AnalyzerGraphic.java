/*
 * Custom view that draws either a line spectrum from the latest dB array or a scrolling
 * spectrogram bitmap, plus a yellow cursor line. setSpectrum stores each new array and, once the
 * view has a size, shifts the bitmap one pixel left and paints the newest frame into the rightmost
 * column. freqToX and xToFreq map between frequency and pixel position on a linear or logarithmic
 * axis, and the spectrogram uses them vertically with the height as extent. Touch sets cursorFreq,
 * which the activity also reads and writes.
 */
package com.zenviria.hzsound.audio_analyzer.code;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 分析仪绘图区：频谱（折线）或时频图（逐帧向左滚动的色块），横轴可线性或对数，
 * 纵轴 -120 dB 到 0 dB。触摸放置频率光标。
 */
public class AnalyzerGraphic extends View {

    /**
     * Bottom of the dB axis; the top is 0 dB.
     */
    private static final double MIN_DB = -120;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private double[] db;
    private int sampleRate = 44100;
    /**
     * Created in onSizeChanged at the view's size, so it is null until the first layout, and each
     * resize clears its history.
     */
    private Bitmap spectrogram;

    boolean showSpectrogram;
    boolean logFrequency;
    /** 光标频率，0 表示未放置 */
    double cursorFreq;

    public AnalyzerGraphic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * db[k] 为第 k 个频点（0 到 sampleRate / 2）的分贝值。
     */
    public void setSpectrum(double[] db, int sampleRate) {
        this.db = db;
        this.sampleRate = sampleRate;
        // A column is added for every frame even while the line spectrum is shown, so switching
        // modes shows recent history.
        if (spectrogram != null) {
            addSpectrogramColumn();
        }
        invalidate();
    }

    /** 频率 → 横坐标 */
    private float freqToX(double f, int width) {
        double nyquist = sampleRate / 2.0;
        if (logFrequency) {
            // The lowest shown frequency is nyquist / db.length, e.g. 22050 / 1025 ≈ 21.5 Hz; it
            // maps to 0 and nyquist maps to width.
            double min = nyquist / (db == null ? 1024 : db.length);
            // Frequencies below min clamp to the left edge instead of giving a negative position.
            f = Math.max(f, min);
            return (float) (width * Math.log(f / min) / Math.log(nyquist / min));
        }
        return (float) (width * f / nyquist);
    }

    private double xToFreq(float x, int width) {
        double nyquist = sampleRate / 2.0;
        if (logFrequency) {
            double min = nyquist / (db == null ? 1024 : db.length);
            // Inverse of freqToX: x = 0 gives min and x = width gives nyquist.
            return min * Math.pow(nyquist / min, x / width);
        }
        return nyquist * x / width;
    }

    private void addSpectrogramColumn() {
        int w = spectrogram.getWidth();
        int h = spectrogram.getHeight();
        // 整体左移一列，最右列画新的一帧
        int[] px = new int[w * h];
        spectrogram.getPixels(px, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            // Each row shifts left by one pixel, dropping the oldest column.
            System.arraycopy(px, y * w + 1, px, y * w, w - 1);
            // 上高下低
            double f = xToFreq(h - 1 - y, h);
            int k = (int) Math.min(db.length - 1, Math.round(f / (sampleRate / 2.0) * db.length));
            // level is linear in dB: -120 dB gives 0 (black), -60 dB gives 0.5 (hue 120, half
            // brightness), 0 dB gives 1 (hue 0, full brightness).
            float level = (float) Math.max(0, Math.min(1, (db[k] - MIN_DB) / -MIN_DB));
            px[y * w + w - 1] = Color.HSVToColor(new float[]{240 * (1 - level), 1, level});
        }
        spectrogram.setPixels(px, 0, w, 0, 0, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap needs positive sizes, so a zero dimension becomes 1.
        spectrogram = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        spectrogram.eraseColor(Color.BLACK);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // In spectrogram mode the vertical position, measured up from the bottom, sets the
            // frequency; otherwise the horizontal one does.
            cursorFreq = showSpectrogram
                    ? xToFreq(getHeight() - event.getY(), getHeight())
                    : xToFreq(event.getX(), getWidth());
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.BLACK);
        if (showSpectrogram && spectrogram != null) {
            canvas.drawBitmap(spectrogram, 0, 0, null);
            if (cursorFreq > 0) {
                paint.setColor(Color.YELLOW);
                // Uses freqToX with the height as extent, matching the bitmap's row mapping.
                float y = height - freqToX(cursorFreq, height);
                canvas.drawLine(0, y, width, y, paint);
            }
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.DKGRAY);
        // Grid lines every 20 dB from 0 to -100 dB; -120 dB is the bottom edge and gets no line.
        for (int d = 0; d > MIN_DB; d -= 20) {
            float y = (float) (height * d / MIN_DB);
            canvas.drawLine(0, y, width, y, paint);
        }
        if (db != null) {
            path.rewind();
            // Points are spaced nyquist / db.length apart; bin 0 is skipped, so no point is
            // clamped to the log axis's left edge.
            double binHz = sampleRate / 2.0 / db.length;
            for (int k = 1; k < db.length; k++) {
                float x = freqToX(k * binHz, width);
                // Values are clamped to the axis range before they are mapped to y.
                float y = (float) (height * Math.max(MIN_DB, Math.min(0, db[k])) / MIN_DB);
                if (k == 1) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStrokeWidth(2f);
            paint.setColor(0xFF00E676);
            canvas.drawPath(path, paint);
        }
        if (cursorFreq > 0) {
            paint.setColor(Color.YELLOW);
            float x = freqToX(cursorFreq, width);
            canvas.drawLine(x, 0, x, height, paint);
        }
    }
}
