/*
 * Renders a scrolling spectrogram. Each updateFrame call turns a dB spectrum into one 256-pixel
 * row of colours, pushes the older rows down one step in a fixed 256×128 bitmap, and stores the
 * feedback bin indices to mark. onDraw stretches that bitmap over the plot area, draws log-spaced
 * frequency grid lines with labels underneath, and overlays a red vertical line for each stored
 * bin. ensureBitmap creates the bitmap once the view has a size, and it is recycled on detach;
 * while it is absent, updateFrame and clear do nothing.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 反馈检测瀑布图 View
 * X轴：对数频率 20Hz-22050Hz
 * Y轴：时间（最新在顶部）
 * 颜色映射：-90dB → 0dB 线性映射到颜色查找表第 0-213 级
 */
public class FeedbackWaterfallView extends View {

    // 频率范围
    private static final float MIN_FREQ = 20f;
    /**
     * 22050 Hz is half of the 44100 Hz sample rate, so the axis reaches the highest frequency an
     * FFT of that signal can hold.
     */
    private static final float MAX_FREQ = 22050f;
    private static final float MIN_LOG = (float) Math.log10(MIN_FREQ);
    private static final float MAX_LOG = (float) Math.log10(MAX_FREQ);
    /**
     * About 3.04 decades, the span that freqToX and buildColumnLookup divide by to turn a
     * frequency into a 0..1 position.
     */
    private static final float LOG_RANGE = MAX_LOG - MIN_LOG;

    private static final int SAMPLE_RATE = 44100;
    /**
     * Together these give a bin width of 44100 / 2048 ≈ 21.5 Hz, used both to map columns to bins
     * and to map feedback bins back to Hz.
     */
    private static final int FFT_SIZE = 2048;

    // 瀑布图尺寸
    private static final int COLUMN_COUNT = 256; // 水平分辨率（频率轴，log scale）
    /**
     * Row 0 is the newest frame; each update moves every row one step toward row 127, where the
     * oldest is dropped.
     */
    private static final int ROW_COUNT = 128;     // 垂直分辨率（时间轴）

    // 颜色映射查找表
    private final int[] colorLut = new int[256];

    // 瀑布图 Bitmap
    private Bitmap waterfallBitmap;
    private Canvas waterfallCanvas;

    // 像素缓冲（避免每次 draw 分配新数组）
    private int[] pixelBuffer = new int[COLUMN_COUNT * ROW_COUNT];

    // 缓存的反馈频点频段索引（避免 drawLine 中的字节装箱）
    private int[] feedbackBinCache = new int[0];

    // 颜色
    private static final int BG_COLOR = Color.parseColor("#EDE7F6");
    // 颜色查找表的渐变色标
    private static final int COLOR_DARK_BLUE = Color.parseColor("#050A14");
    private static final int COLOR_BLUE = Color.parseColor("#7E57C2");
    private static final int COLOR_CYAN = Color.parseColor("#B39DDB");
    private static final int COLOR_GREEN = Color.parseColor("#81C784");
    private static final int COLOR_YELLOW = Color.parseColor("#FFD54F");
    private static final int COLOR_RED = Color.parseColor("#EF9A9A");
    private static final int GRID_COLOR = Color.parseColor("#B39DDB");
    private static final int FEEDBACK_LINE_COLOR = Color.parseColor("#E53935");

    // 坐标轴参数
    private static final float[] GRID_FREQUENCIES = {
            100, 500, 1000, 2000, 5000, 10000, 20000
    };
    private float labelAreaHeight; // 在 init() 中基于 density 重新赋值

    // 复用的预分配对象，避免 onDraw 中的对象分配
    private final int[] scanline = new int[COLUMN_COUNT];
    private final float[] columnToFreq = new float[COLUMN_COUNT]; // 预计算列→频率映射
    /**
     * Several low columns share a bin because the log axis spaces them far closer than the 21.5 Hz
     * bin width.
     */
    private final int[] columnToBin = new int[COLUMN_COUNT];      // 预计算列→频段索引映射
    private final android.graphics.Paint bitmapPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    private final android.graphics.Paint gridPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    private final android.graphics.Paint gridLabelPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    private final android.graphics.Paint feedbackPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    private final android.graphics.Paint bgPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    private final android.graphics.Rect srcRect = new android.graphics.Rect();

    public FeedbackWaterfallView(Context context) {
        super(context);
        init();
    }

    public FeedbackWaterfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedbackWaterfallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so the colour table and column mapping exist before any frame
     * arrives.
     */
    private void init() {
        buildColorLut();
        buildColumnLookup();
        // 在 init() 中基于 density 初始化 labelAreaHeight
        float density = getResources().getDisplayMetrics().density;
        labelAreaHeight = 24 * density;

        // With filtering off, each bitmap pixel scales up as a hard-edged block instead of
        // blurring into neighbouring rows and columns.
        bitmapPaint.setFilterBitmap(false);

        gridPaint.setColor(GRID_COLOR);
        gridPaint.setAlpha(40);
        gridPaint.setStrokeWidth(0.5f * density);
        gridPaint.setStyle(android.graphics.Paint.Style.STROKE);

        gridLabelPaint.setColor(GRID_COLOR);
        gridLabelPaint.setTextSize(18 * density);
        gridLabelPaint.setTextAlign(android.graphics.Paint.Align.CENTER);

        feedbackPaint.setColor(FEEDBACK_LINE_COLOR);
        feedbackPaint.setStrokeWidth(2f * density);
        feedbackPaint.setStyle(android.graphics.Paint.Style.STROKE);
        feedbackPaint.setAlpha(220);

        bgPaint.setColor(BG_COLOR);
        bgPaint.setStyle(android.graphics.Paint.Style.FILL);
    }

    /** 预构建颜色查找表 */
    private void buildColorLut() {
        // Each row is {table index, red, green, blue}; entries between two stops are linearly
        // blended.
        int[][] stops = {
                {0, Color.red(COLOR_DARK_BLUE), Color.green(COLOR_DARK_BLUE), Color.blue(COLOR_DARK_BLUE)},
                {85, Color.red(COLOR_BLUE), Color.green(COLOR_BLUE), Color.blue(COLOR_BLUE)},
                {170, Color.red(COLOR_CYAN), Color.green(COLOR_CYAN), Color.blue(COLOR_CYAN)},
                {213, Color.red(COLOR_GREEN), Color.green(COLOR_GREEN), Color.blue(COLOR_GREEN)},
                {255, Color.red(COLOR_YELLOW), Color.green(COLOR_YELLOW), Color.blue(COLOR_YELLOW)}
        };

        for (int i = 0; i < 256; i++) {
            if (i <= stops[0][0]) {
                colorLut[i] = Color.argb(255, stops[0][1], stops[0][2], stops[0][3]);
            } else if (i >= stops[4][0]) {
                // The last stop sits at 255, so t is 0 and index 255 is exactly the yellow stop.
                float t = stops[4][0] >= 255 ? 0f : Math.min(1f, (float) (i - stops[4][0]) / (255 - stops[4][0]));
                int r = (int) (stops[4][1] + (Color.red(COLOR_RED) - stops[4][1]) * t);
                int g = (int) (stops[4][2] + (Color.green(COLOR_RED) - stops[4][2]) * t);
                int b = (int) (stops[4][3] + (Color.blue(COLOR_RED) - stops[4][3]) * t);
                colorLut[i] = Color.argb(255, r, g, b);
            } else {
                for (int s = 0; s < stops.length - 1; s++) {
                    if (i >= stops[s][0] && i <= stops[s + 1][0]) {
                        // For example, i = 128 falls between stops 85 and 170, so t = 43 / 85 ≈
                        // 0.51.
                        float t = (float) (i - stops[s][0]) / (stops[s + 1][0] - stops[s][0]);
                        int r = (int) (stops[s][1] + (stops[s + 1][1] - stops[s][1]) * t);
                        int g = (int) (stops[s][2] + (stops[s + 1][2] - stops[s][2]) * t);
                        int b = (int) (stops[s][3] + (stops[s + 1][3] - stops[s][3]) * t);
                        colorLut[i] = Color.argb(255, r, g, b);
                        break;
                    }
                }
            }
        }
    }

    /** 预计算每列到频率和频段索引的映射，避免 onDraw 中的重复计算 */
    private void buildColumnLookup() {
        for (int col = 0; col < COLUMN_COUNT; col++) {
            // Column 0 gives 20 Hz and bin round(0.93) = 1; column 255 gives 22050 Hz and bin
            // 1024.
            float logFreq = MIN_LOG + (col / (float) (COLUMN_COUNT - 1)) * LOG_RANGE;
            float freq = (float) Math.pow(10, logFreq);
            columnToFreq[col] = freq;
            columnToBin[col] = Math.round(freq * FFT_SIZE / SAMPLE_RATE);
        }
    }

    /**
     * 更新瀑布图一帧
     * @param magnitudeSpectrum FFT 幅度谱（dB）
     * @param feedbackBins 反馈频点的频段索引列表（在 onDraw 中标记红线）
     */
    public void updateFrame(float[] magnitudeSpectrum, List<Integer> feedbackBins) {
        if (waterfallBitmap == null || waterfallBitmap.isRecycled()) return;

        // 1. 读出旧瀑布图（高度 h-1，从第 0 行开始）
        waterfallBitmap.getPixels(pixelBuffer, 0, COLUMN_COUNT, 0, 0, COLUMN_COUNT, ROW_COUNT - 1);

        // 2. 向下平移一行
        System.arraycopy(pixelBuffer, 0, pixelBuffer, COLUMN_COUNT, COLUMN_COUNT * (ROW_COUNT - 1));

        // 3. 填充顶行（最新时刻，log scale 映射）
        if (magnitudeSpectrum != null && magnitudeSpectrum.length > 0) {
            float minDb = -90f;
            float maxDb = 0f;
            float range = maxDb - minDb;

            for (int col = 0; col < COLUMN_COUNT; col++) {
                int binIdx = columnToBin[col];
                if (binIdx < 0) binIdx = 0;
                // With a 1024-entry spectrum, column 255's bin 1024 is clamped to 1023.
                if (binIdx >= magnitudeSpectrum.length) binIdx = magnitudeSpectrum.length - 1;

                float db = magnitudeSpectrum[binIdx];
                // Maps −90 dB to 0 and 0 dB to 213; −45 dB gives round(106.5) = 107, and about
                // +17.7 dB reaches 255.
                int colorIdx = Math.round((db - minDb) / range * 213);
                if (colorIdx < 0) colorIdx = 0;
                if (colorIdx > 255) colorIdx = 255;
                scanline[col] = colorLut[colorIdx];
            }
        } else {
            // A null or empty spectrum still scrolls the waterfall but adds a row of the quietest
            // colour.
            int quietColor = colorLut[0];
            for (int col = 0; col < COLUMN_COUNT; col++) {
                scanline[col] = quietColor;
            }
        }

        System.arraycopy(scanline, 0, pixelBuffer, 0, COLUMN_COUNT);
        waterfallBitmap.setPixels(pixelBuffer, 0, COLUMN_COUNT, 0, 0, COLUMN_COUNT, ROW_COUNT);

        // 4. 缓存反馈频点列表为 int[] 数组（供 onDraw 中的 canvas.drawLine 使用，避免 drawLine 中的字节装箱）
        if (feedbackBins != null && !feedbackBins.isEmpty()) {
            // The list is copied into a new array rather than kept, so later changes to the
            // caller's list do not affect the markers.
            feedbackBinCache = new int[feedbackBins.size()];
            for (int i = 0; i < feedbackBins.size(); i++) {
                feedbackBinCache[i] = feedbackBins.get(i);
            }
        } else {
            feedbackBinCache = new int[0];
        }

        // 5. 让 View 重绘
        invalidate();
    }

    /**
     * 清空瀑布图
     */
    public void clear() {
        // Does nothing before the bitmap exists, so ensureBitmap calls it again after creating
        // one.
        if (waterfallBitmap != null && !waterfallBitmap.isRecycled()) {
            int quietColor = colorLut[0];
            for (int col = 0; col < COLUMN_COUNT; col++) {
                scanline[col] = quietColor;
            }
            for (int row = 0; row < ROW_COUNT; row++) {
                // Writes the single prepared scanline into each row in turn.
                waterfallBitmap.setPixels(scanline, 0, COLUMN_COUNT, 0, row, COLUMN_COUNT, 1);
            }
            // Feedback markers are cleared along with the image.
            feedbackBinCache = new int[0];
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ensureBitmap();
    }

    private void ensureBitmap() {
        int w = getWidth();
        int h = getHeight();
        // A view that has not been laid out yet has no size, so creation waits for onSizeChanged
        // or a later attach.
        if (w <= 0 || h <= 0) return;

        // The bitmap size is constant, so this branch runs only when none exists (first layout or
        // after detach); later resizes keep it and onDraw stretches it instead.
        if (waterfallBitmap == null || waterfallBitmap.getWidth() != COLUMN_COUNT || waterfallBitmap.getHeight() != ROW_COUNT) {
            if (waterfallBitmap != null) waterfallBitmap.recycle();
            waterfallBitmap = Bitmap.createBitmap(COLUMN_COUNT, ROW_COUNT, Bitmap.Config.ARGB_8888);
            waterfallCanvas = new Canvas(waterfallBitmap);
            // Fills the fresh bitmap with the −90 dB colour so the plot starts uniform instead of
            // blank.
            clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) return;

        float density = getResources().getDisplayMetrics().density;
        float leftPadding = 4 * density;
        float rightPadding = 4 * density;
        float bottomLabelHeight = this.labelAreaHeight;
        float plotWidth = width - leftPadding - rightPadding;
        // The plot uses the full height above the label strip, and the full width minus 4 dp on
        // each side.
        float plotHeight = height - bottomLabelHeight;

        // 背景
        canvas.drawRect(0, 0, width, height, bgPaint);

        // 瀑布图 Bitmap（拉伸到 plot 区域）
        if (waterfallBitmap != null && !waterfallBitmap.isRecycled()) {
            srcRect.set(0, 0, COLUMN_COUNT, ROW_COUNT);
            // Scales the 256×128 bitmap to the plot area, so one bitmap column always spans
            // plotWidth / 256 pixels.
            canvas.drawBitmap(waterfallBitmap, srcRect,
                    new android.graphics.Rect((int) leftPadding, 0, (int) (leftPadding + plotWidth), (int) plotHeight), bitmapPaint);
        }

        // 网格线和标签
        gridPaint.setAlpha(40);
        for (float freq : GRID_FREQUENCIES) {
            float x = freqToX(freq, plotWidth, leftPadding);
            canvas.drawLine(x, 0, x, plotHeight, gridPaint);
        }

        // 频率标签（底部）
        for (float freq : GRID_FREQUENCIES) {
            float x = freqToX(freq, plotWidth, leftPadding);
            String label;
            // For example, 1000 gives "1k", 20000 gives "20k", and 500 stays "500".
            if (freq >= 1000) {
                label = String.format("%.0fk", freq / 1000);
            } else {
                label = String.format("%.0f", freq);
            }
            // The text baseline sits 70% of the way down the label strip, leaving room for the
            // glyphs above it.
            canvas.drawText(label, x, plotHeight + labelAreaHeight * 0.7f, gridLabelPaint);
        }

        // 反馈频点细线标记（使用缓存的 int[] 数组避免 canvas.drawLine 中的字节装箱）
        if (feedbackBinCache.length > 0) {
            for (int binIdx : feedbackBinCache) {
                // Converts a bin back to Hz; bin 100 gives 100 × 44100 / 2048 ≈ 2153 Hz.
                float freq = (float) binIdx * SAMPLE_RATE / FFT_SIZE;
                float x = freqToX(freq, plotWidth, leftPadding);
                canvas.drawLine(x, 0, x, plotHeight, feedbackPaint);
            }
        }
    }

    private float freqToX(float freq, float plotWidth, float leftPadding) {
        // Anything under 20 Hz, including bin 0, is pinned to the left edge; 1000 Hz lands at (3 −
        // 1.301) / 3.042 ≈ 0.56 of plotWidth.
        float logFreq = (float) Math.log10(Math.max(MIN_FREQ, freq));
        return leftPadding + (logFreq - MIN_LOG) / LOG_RANGE * plotWidth;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the bitmap that onDetachedFromWindow recycled, provided the view still has a
        // size.
        ensureBitmap();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (waterfallBitmap != null) {
            // Recycling frees the pixel memory; the null check in ensureBitmap, updateFrame and
            // onDraw stops later use of the recycled bitmap.
            waterfallBitmap.recycle();
            waterfallBitmap = null;
            waterfallCanvas = null;
        }
    }
}
