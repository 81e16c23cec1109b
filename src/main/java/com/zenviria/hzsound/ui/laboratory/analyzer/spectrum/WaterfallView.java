/*
 * Renders a scrolling time-frequency heat map: each spectrum passed to pushSpectrum becomes one
 * colored pixel row at the top of a 60-row bitmap, and older rows shift down one row at a time.
 * Columns are spaced on a log scale from 20 Hz to 20 kHz, and each column's color comes from the
 * spectrum bin nearest its frequency, turned from dB into a blended palette color. onDraw
 * stretches that small bitmap over the whole view and draws dashed frequency lines and labels on
 * top. The bitmap is created on resize or reattach, cleared on a theme change, and recycled on
 * detach.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.spectrum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 瀑布图（时频图）View
 *
 * 渲染方案：
 * 1. 使用 Bitmap 存储历史频谱行
 * 2. 每帧将 Bitmap 下移一行
 * 3. 在顶部绘制新一行频谱
 * 4. 热力图颜色渐变
 * 5. logarithmic 频率刻度（x 轴）
 */
public class WaterfallView extends View {

    /**
     * Number of spectrum rows kept; it is the bitmap's height, so the history is this many pushes
     * deep no matter how tall the view is.
     */
    private static final int HISTORY_ROWS = 60;

    /**
     * Holds colors rather than dB values, so stored rows cannot be recolored later; a theme change
     * can only clear them.
     */
    private Bitmap waterfallBitmap;
    private Canvas waterfallCanvas;

    private int width = 0;
    private int height = 0;
    /**
     * Used with a fixed 44100 Hz rate to turn a column's frequency into a bin index; it must match
     * the FFT that produced the data or columns read the wrong bins.
     */
    private int fftSize = 2048;

    // 热力图颜色表
    private int[] heatColors = SpectrumTheme.heatColors(SpectrumTheme.Type.RAINBOW);

    private SpectrumTheme.Type theme = SpectrumTheme.Type.RAINBOW;

    // 刻度画笔
    private Paint axisPaint;
    private Paint textPaint;

    public WaterfallView(Context context) {
        super(context);
        init();
    }

    public WaterfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(0x88FFFFFF);
        axisPaint.setStrokeWidth(2f);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xCCFFFFFF);
        textPaint.setTextSize(26f);
        textPaint.setShadowLayer(4f, 0f, 0f, Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // 创建瀑布图 Bitmap
        if (w > 0) {
            // The bitmap is as wide as the view but only HISTORY_ROWS tall; any resize replaces it
            // and drops the existing history.
            waterfallBitmap = Bitmap.createBitmap(w, HISTORY_ROWS, Bitmap.Config.ARGB_8888);
            waterfallCanvas = new Canvas(waterfallBitmap);
            // 填充黑色背景
            waterfallCanvas.drawColor(Color.BLACK);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returns until onSizeChanged or onAttachedToWindow has created the bitmap, and after a
        // detach has recycled it.
        if (waterfallBitmap == null) return;

        // 绘制瀑布图 - 拉伸到 View 尺寸
        canvas.drawBitmap(waterfallBitmap, null, new RectF(0, 0, width, height), null);

        // 绘制刻度叠加层
        drawScaleOverlay(canvas);
    }

    private void drawScaleOverlay(Canvas canvas) {
        // 频率刻度 (X 轴)
        float[] freqMarks = {100f, 1000f, 5000f, 10000f, 20000f};

        for (float freq : freqMarks) {
            // freqToX puts 20000 Hz exactly at x = width, so the last marker falls on the right
            // edge.
            float x = freqToX(freq, width);
            axisPaint.setPathEffect(new android.graphics.DashPathEffect(new float[]{10, 10}, 0));
            canvas.drawLine(x, 0, x, height, axisPaint);

            // Labels at 1000 Hz and above are shown in whole kHz: 5000 becomes "5k" and 100 stays
            // "100".
            String label = freq >= 1000 ? (int)(freq/1000) + "k" : (int)freq + "";
            canvas.drawText(label, x + 8, height - 20, textPaint);
        }

        // Y 轴 - 时间（最近 X 秒）
        canvas.drawText("Now (0s)", 20, 40, textPaint);
        canvas.drawText("-2.0s", 20, height - 20, textPaint);
    }

    /**
     * 压入一行新的频谱数据（旧数据下移，新行放顶部）
     *
     * @param spectrumData 频谱数据
     */
    public void pushSpectrum(float[] spectrumData) {
        // Nothing is drawn before the bitmap exists, so spectra pushed that early are dropped.
        if (waterfallBitmap == null || width <= 0) return;

        // 将现有 Bitmap 下移一行
        int[] shifted = new int[width * (HISTORY_ROWS - 1)];
        // Reads rows 0 through 58 and writes them back starting at row 1, so the oldest row 59 is
        // overwritten; the shift must come before the new row is written to row 0.
        waterfallBitmap.getPixels(shifted, 0, width, 0, 0, width, HISTORY_ROWS - 1);
        waterfallBitmap.setPixels(shifted, 0, width, 0, 1, width, HISTORY_ROWS - 1);

        // 计算新的一行
        int[] row = new int[width];
        for (int i = 0; i < width; i++) {
            // Example with width 1000: x = 500 maps to 20 * 10^1.5 ≈ 632 Hz, and 632 * 2048 /
            // 44100 ≈ 29.4 rounds to bin 29.
            float freq = xToFreq(i, width);
            int bin = Math.round(freq * fftSize / 44100f);
            // Clamps the bin to the array, so columns above the highest frequency present repeat
            // the last value.
            if (bin >= spectrumData.length) bin = spectrumData.length - 1;
            if (bin < 0) bin = 0;
            float db = spectrumData[bin];
            row[i] = dbToHeatColor(db);
        }

        // 将新行写入顶部
        waterfallBitmap.setPixels(row, 0, width, 0, 0, width, 1);

        invalidate();
    }

    /**
     * dB 值转热力图颜色
     */
    private int dbToHeatColor(float db) {
        // -90~0dB 映射到 0~1
        float normalized = (db + 90f) / 90f;  // 0 ~ 1
        // Example: -45 dB gives 0.5; anything below -90 dB clamps to 0 and anything above 0 dB
        // clamps to 1.
        normalized = Math.max(0, Math.min(1, normalized));
        return interpolateHeatColor(normalized);
    }

    /**
     * 插值热力图颜色
     */
    private int interpolateHeatColor(float t) {
        // t is spread over the palette entries; with five entries, t = 0.5 gives index 2.0 and
        // returns entry 2 unblended.
        float index = t * (heatColors.length - 1);
        int i1 = (int) index;
        // At t = 1 there is no next entry to blend with, so the last color is returned as is.
        if (i1 >= heatColors.length - 1) return heatColors[heatColors.length - 1];
        float frac = index - i1;
        return blendColors(heatColors[i1], heatColors[i1 + 1], frac);
    }

    /**
     * Blends each RGB channel linearly and returns an opaque color, dropping alpha: red 0 and 200
     * at ratio 0.25 gives 50.
     */
    private int blendColors(int c1, int c2, float ratio) {
        float r = Color.red(c1) * (1 - ratio) + Color.red(c2) * ratio;
        float g = Color.green(c1) * (1 - ratio) + Color.green(c2) * ratio;
        float b = Color.blue(c1) * (1 - ratio) + Color.blue(c2) * ratio;
        return Color.rgb((int) r, (int) g, (int) b);
    }

    // Logarithmic 映射
    private float freqToX(float freq, int displayWidth) {
        float minFreq = 20f;
        float maxFreq = 20000f;
        double logMin = Math.log10(minFreq);
        double logMax = Math.log10(maxFreq);
        return (float) ((Math.log10(freq) - logMin) / (logMax - logMin) * displayWidth);
    }

    /**
     * Inverse of freqToX: x = 0 gives 20 Hz and x = displayWidth gives 20000 Hz.
     */
    private float xToFreq(float x, int displayWidth) {
        float minFreq = 20f;
        float maxFreq = 20000f;
        double logMin = Math.log10(minFreq);
        double logMax = Math.log10(maxFreq);
        return (float) Math.pow(10, logMin + ((double) x / displayWidth) * (logMax - logMin));
    }

    public void setFftSize(int size) {
        this.fftSize = size;
    }

    /**
     * 设置热力图主题
     * 清空瀑布图历史数据并更新热力图配色
     */
    public void setTheme(SpectrumTheme.Type type) {
        // Clears the history because the old rows are stored as colors from the previous palette.
        this.theme = type;
        // 更新热力图颜色表
        this.heatColors = SpectrumTheme.heatColors(type);
        // 清空瀑布图
        if (waterfallBitmap != null) {
            waterfallCanvas.drawColor(Color.BLACK);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新附加且尺寸未变时重建 Bitmap
        if (waterfallBitmap == null && width > 0) {
            waterfallBitmap = Bitmap.createBitmap(width, HISTORY_ROWS, Bitmap.Config.ARGB_8888);
            waterfallCanvas = new Canvas(waterfallBitmap);
            waterfallCanvas.drawColor(Color.BLACK);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // View 分离时释放 Bitmap 内存
        if (waterfallBitmap!=null && !waterfallBitmap.isRecycled()) {
            // The field is nulled so onDraw and pushSpectrum return early. A later reattach or
            // onSizeChanged creates a new bitmap.
            waterfallBitmap.recycle();
            waterfallBitmap = null;
        }
    }
}
