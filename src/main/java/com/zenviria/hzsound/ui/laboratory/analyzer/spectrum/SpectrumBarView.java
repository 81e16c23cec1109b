/*
 * Renders a spectrum of dB values on a log-frequency axis from 20 Hz to 20 kHz, as bars, mirrored
 * bars, a line or a filled curve, over a dB grid and fixed reference lines. Callers push a dB
 * array through updateSpectrum, which only stores it and invalidates. Each onDraw then maps every
 * one of the 128 display columns to a frequency, then to an FFT bin using fftSize and a 44100 Hz
 * rate, and reads that single bin. Peak-hold values advance once per onDraw, so their decay speed
 * follows the frame rate. Touch events keep a crosshair position and a frequency/dB readout,
 * computed with the inverse of the same mappings.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.spectrum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 全功能频谱柱状图视图
 * 
 * 功能：
 * 1. 6种主题色（彩虹/烈焰/深海/森林/日落/霓虹）
 * 2. 对数频率映射（20Hz~20kHz）
 * 3. 峰值保持 + 峰值衰减
 * 4. dB刻度网格线 + 频率标签
 * 5. 触摸显示十字线及频率/dB数据面板（实时跟踪手指位置）
 * 6. 高分辨率频谱分析
 * 7. 柔和渐变色柱 + 阴影效果
 */
public class SpectrumBarView extends View {

    /**
     * The dB range maps linearly onto 90% of the view height; values outside it are not clamped,
     * so a reading above 0 dB draws above that 90% line.
     */
    private static final float DB_MIN = -90f;
    private static final float DB_MAX = 0f;
    private static final float FREQ_MIN = 20f;
    private static final float FREQ_MAX = 20000f;
    /**
     * Used only to turn a frequency into a bin index, so it has to match the rate of the audio
     * behind the spectrum array for columns to land on the right bins.
     */
    private static final int SAMPLE_RATE = 44100;

    /**
     * Fixed column count; peakDb and barColors are sized from it in init, so both arrays depend on
     * it staying constant.
     */
    private int barCount = 128; // 默认高分辨率
    /**
     * Has to equal the FFT length behind the spectrum array, since frequencyToBin scales by it.
     */
    private int fftSize = 2048;
    /**
     * dB taken off a held peak per drawn frame when the current value does not exceed it; at 0.5 a
     * peak at 0 dB reaches the -90 dB floor after 180 frames.
     */
    private float peakDecayRate = 0.5f;
    private boolean peakHoldEnabled = true;
    private SpectrumTheme.Type theme = SpectrumTheme.Type.RAINBOW;

    // ============================================================================
    // 频谱数据
    // ============================================================================
    private float[] spectrumDb;    // 当前频谱数据（dB值）
    /**
     * One entry per column, not per FFT bin; reset to DB_MIN whenever peak hold is switched off.
     */
    private float[] peakDb;        // 峰值保持数据

    // ============================================================================
    // 画笔
    // ============================================================================
    private Paint barPaint;
    private Paint peakPaint;
    private Paint gridPaint;
    private Paint labelPaint;
    private Paint crosshairPaint;
    private Paint notePaint;
    private Paint tooltipTextPaint;
    private Paint tooltipBgPaint;

    /**
     * Built only once the view has a size, from onSizeChanged or setTheme; drawLineGraph builds it
     * on demand if it is still null.
     */
    private LinearGradient verticalGradient;

    /**
     * One color per column, interpolated across the theme palette by initBarColors.
     */
    private int[] barColors;

    // ============================================================================
    // 触摸状态
    // ============================================================================
    private boolean isTouching = false;
    /**
     * Stay at -1 until the first touch; onDraw needs touchX >= 0 as well as isTouching before it
     * draws the crosshair.
     */
    private float touchX = -1, touchY = -1;
    private float touchFreq = 0f;
    private float touchDb = 0f;

    // ============================================================================
    // 柱状样式
    // ============================================================================
    public enum BarStyle {
        BAR, LINE, FILL, MIRROR
    }

    private BarStyle barStyle = BarStyle.BAR;

    public SpectrumBarView(Context context) {
        super(context);
        init();
    }

    public SpectrumBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Software layer, so the shadow layers set on the shape-drawing paints (bars, peaks,
        // lines, crosshair) are rendered.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        peakDb = new float[barCount];
        // Every peak starts at the floor so the first frame's values replace it.
        for (int i = 0; i < barCount; i++) peakDb[i] = DB_MIN;

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);

        peakPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        peakPaint.setColor(Color.WHITE);
        peakPaint.setStrokeWidth(3f);
        peakPaint.setShadowLayer(8f, 0, 0, 0x88FFFFFF);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0xFF1A2030);
        gridPaint.setStrokeWidth(2f);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(0xFF00FF9F);
        labelPaint.setTextSize(24f);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        notePaint.setColor(0x66FFDC00);
        notePaint.setStrokeWidth(2f);
        notePaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));

        // 十字/悬浮数据面板画笔
        crosshairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crosshairPaint.setColor(0xFF00FFFF);
        crosshairPaint.setStrokeWidth(2f);
        crosshairPaint.setShadowLayer(10f, 0, 0, 0xFF00FFFF);

        // Tooltip 背景
        tooltipBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tooltipBgPaint.setColor(0xD9000000); // 85% 黑色背景
        tooltipBgPaint.setStyle(Paint.Style.FILL);

        // Tooltip 文字
        tooltipTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tooltipTextPaint.setColor(Color.WHITE);
        tooltipTextPaint.setTextSize(32f);
        tooltipTextPaint.setFakeBoldText(true);

        initBarColors();
    }

    /** 设置主题 */
    public void setTheme(SpectrumTheme.Type type) {
        theme = type;
        // Both the per-column colors and the gradient come from the palette, so each is rebuilt
        // before the redraw.
        initBarColors();
        buildVerticalGradient();
        invalidate();
    }

    /** 设置柱状样式 */
    public void setBarStyle(BarStyle style) {
        this.barStyle = style;
        invalidate();
    }

    /** 设置峰值保持开关 */
    public void setPeakHoldEnabled(boolean enabled) {
        this.peakHoldEnabled = enabled;
        // Clearing the peaks means that turning hold back on starts from the floor instead of
        // showing old maxima.
        if (!enabled) for (int i = 0; i < barCount; i++) peakDb[i] = DB_MIN;
        invalidate();
    }

    // ============================================================================
    // 触摸事件
    // ============================================================================
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN has to return true for later MOVE and UP events to arrive. The dB reading uses the
        // height measured from the bottom edge, the inverse of dbToPixelHeight: for h = 400,
        // touching at y = 220 gives 180 px, 180 / 360 = 0.5, which is -45 dB.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                touchX = event.getX();
                touchY = event.getY();
                int w = getWidth();
                touchFreq = xToFreq(touchX, w);
                touchDb = pixelHeightToDb(getHeight() - touchY, getHeight());
                invalidate();
                return true;
            // Lifting the finger only hides the crosshair; the last position and readout stay in
            // the fields.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the full view height, so it has to follow size changes.
        buildVerticalGradient();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        // Grid and reference lines go first so the spectrum covers them; labels and the crosshair
        // go last to stay on top.
        drawGrid(canvas, w, h);
        drawReferenceLines(canvas, w, h);

        if (spectrumDb != null) {
            // Peaks are updated before any drawing so the peak lines match this frame's data.
            updatePeaks();
            switch (barStyle) {
                case LINE:
                    drawLineGraph(canvas, w, h, false);
                    break;
                case FILL:
                    drawLineGraph(canvas, w, h, true);
                    break;
                case MIRROR:
                    drawMirrorBars(canvas, w, h);
                    break;
                default:
                    drawBars(canvas, w, h);
                    break;
            }
            if (peakHoldEnabled) drawPeakLines(canvas, w, h);
        }

        drawFreqLabels(canvas, w, h);

        if (isTouching && touchX >= 0) {
            drawCrosshair(canvas, w, h);
        }
    }

    // ============================================================================
    // 峰值保持
    // ============================================================================
    private void updatePeaks() {
        if (!peakHoldEnabled) return;
        for (int i = 0; i < barCount; i++) {
            // A column whose bin lies past the array is skipped, and its peak neither rises nor
            // decays. A value above the held peak replaces it; otherwise the peak drops by
            // peakDecayRate, never below DB_MIN.
            float freq = mapBarToFrequency(i);
            int bin = frequencyToBin(freq, fftSize);
            if (bin >= spectrumDb.length) continue;
            float currentDb = spectrumDb[bin];
            if (peakDb[i] < currentDb) {
                peakDb[i] = currentDb;
            } else {
                peakDb[i] = Math.max(DB_MIN, peakDb[i] - peakDecayRate);
            }
        }
    }

    // ============================================================================
    // 绘制柱状图
    // ============================================================================
    private void drawBars(Canvas canvas, int w, int h) {
        // Each column takes w / barCount pixels with a 1 px gap: for w = 1280 that is 10 px per
        // column, a 9 px bar at left = i * 10.
        float barW = (float) w / barCount - 1f;
        for (int i = 0; i < barCount; i++) {
            // Column to bin with fftSize 2048: column 0 is 20 Hz, round(0.93) = bin 1; column 64
            // is 10^(1.301 + 0.5 * 3) ≈ 632 Hz, round(29.35) = bin 29.
            float freq = mapBarToFrequency(i);
            int bin = frequencyToBin(freq, fftSize);
            if (bin >= spectrumDb.length) continue;
            float barH = dbToPixelHeight(spectrumDb[bin], h);
            float left = i * (barW + 1f);

            barPaint.setColor(barColors[i]);
            // The mask caps the alpha byte at 0x77 and keeps the RGB, so the glow is a translucent
            // copy of the bar's own color.
            barPaint.setShadowLayer(10f, 0, 0, barColors[i] & 0x77FFFFFF);

            canvas.drawRect(left, (float) h - barH, left + barW, h, barPaint);
        }
    }

    // ============================================================================
    // 绘制镜像柱状图
    // ============================================================================
    private void drawMirrorBars(Canvas canvas, int w, int h) {
        float barW = (float) w / barCount - 1f;
        float centerY = h / 2f;
        for (int i = 0; i < barCount; i++) {
            float freq = mapBarToFrequency(i);
            int bin = frequencyToBin(freq, fftSize);
            if (bin >= spectrumDb.length) continue;
            // Half height, drawn upward from the center line and mirrored below it at alpha 140 of
            // 255.
            float barH = dbToPixelHeight(spectrumDb[bin], h) / 2f;
            float left = i * (barW + 1f);

            barPaint.setColor(barColors[i]);
            barPaint.setShadowLayer(10f, 0, 0, barColors[i] & 0x77FFFFFF);
            canvas.drawRect(left, centerY - barH, left + barW, centerY, barPaint);
            barPaint.setAlpha(140);
            canvas.drawRect(left, centerY, left + barW, centerY + barH, barPaint);
            barPaint.setAlpha(255);
        }
    }

    // ============================================================================
    // 绘制线条图
    // ============================================================================
    private void drawLineGraph(Canvas canvas, int w, int h, boolean fill) {
        // Only the fill uses the gradient; it is built here if no earlier call produced one.
        if (verticalGradient == null) buildVerticalGradient();
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setAntiAlias(true);

        if (fill) {
            linePaint.setShader(verticalGradient);
        } else {
            linePaint.setColor(SpectrumTheme.accent(theme));
            linePaint.setShadowLayer(8, 0, 0, SpectrumTheme.accent(theme) & 0x88FFFFFF);
        }

        android.graphics.Path path = new android.graphics.Path();
        boolean started = false;

        for (int i = 0; i < barCount; i++) {
            float freq = mapBarToFrequency(i);
            int bin = frequencyToBin(freq, fftSize);
            if (bin >= spectrumDb.length) continue;
            float barH = dbToPixelHeight(spectrumDb[bin], h);
            // Points spread from x = 0 at the first column to x = w at the last, not on the bar
            // layout; a skipped column makes the path join straight across its place.
            float x = (float) i / (barCount - 1) * w;
            float y = h - barH;
            if (!started) {
                path.moveTo(x, y);
                started = true;
            } else {
                path.lineTo(x, y);
            }
        }

        // For FILL the curve is closed down the right edge and back along the bottom, so the
        // gradient fills the area under it.
        if (fill) {
            path.lineTo(w, h);
            path.lineTo(0, h);
            path.close();
        }
        canvas.drawPath(path, linePaint);

        // The same points are traced again as an open path so only the curve, not the closing
        // edges, gets the accent outline.
        if (fill) {
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(2.5f);
            strokePaint.setColor(SpectrumTheme.accent(theme));
            strokePaint.setShadowLayer(6, 0, 0, SpectrumTheme.accent(theme) & 0x77FFFFFF);

            android.graphics.Path strokePath = new android.graphics.Path();
            started = false;
            for (int i = 0; i < barCount; i++) {
                float freq = mapBarToFrequency(i);
                int bin = frequencyToBin(freq, fftSize);
                if (bin >= spectrumDb.length) continue;
                float barH = dbToPixelHeight(spectrumDb[bin], h);
                float x = (float) i / (barCount - 1) * w;
                float y = h - barH;
                if (!started) {
                    strokePath.moveTo(x, y);
                    started = true;
                } else {
                    strokePath.lineTo(x, y);
                }
            }
            canvas.drawPath(strokePath, strokePaint);
        }
    }

    // ============================================================================
    // 峰值线
    // ============================================================================
    private void drawPeakLines(Canvas canvas, int w, int h) {
        // Peak lines use the bar layout in every style, and all columns are drawn, including those
        // whose bin was skipped, which stay at their held or floor value.
        float barW = (float) w / barCount - 1f;
        for (int i = 0; i < barCount; i++) {
            float peakH = dbToPixelHeight(peakDb[i], h);
            float left = i * (barW + 1f);
            canvas.drawLine(left, (float) h - peakH, left + barW, (float) h - peakH, peakPaint);
        }
    }

    // ============================================================================
    // dB网格
    // ============================================================================
    private void drawGrid(Canvas canvas, int w, int h) {
        // The 0 dB line gets no label; the other four do.
        float[] gridDb = {0, -20, -40, -60, -80};
        for (float db : gridDb) {
            float y = h - dbToPixelHeight(db, h);
            canvas.drawLine(0, y, w, y, gridPaint);
            if (db != 0) canvas.drawText((int) db + " dB", 50f, y - 8f, labelPaint);
        }
    }

    // ============================================================================
    // 参考线
    // ============================================================================
    private void drawReferenceLines(Canvas canvas, int w, int h) {
        // The 440 Hz line gets the "A4" label and a dashed paint copied from gridPaint; the six
        // frequencies below share notePaint and carry no label.
        float a4X = freqToX(440f, w);
        Paint a4Paint = new Paint(gridPaint);
        a4Paint.setColor(0x55FFDC00);
        a4Paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        canvas.drawLine(a4X, 0, a4X, h, a4Paint);
        canvas.drawText("A4", a4X, 40, labelPaint);

        float[] notes = {65.41f, 130.81f, 261.63f, 523.25f, 1046.5f, 2093.0f};
        for (float freq : notes) {
            float x = freqToX(freq, w);
            canvas.drawLine(x, 0, x, h, notePaint);
        }
    }

    // ============================================================================
    // 频率标签
    // ============================================================================
    private void drawFreqLabels(Canvas canvas, int w, int h) {
        float[] freqs = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000};
        for (float freq : freqs) {
            float x = freqToX(freq, w);
            // Values of 1000 and up show in thousands with a k, truncated: 1000 gives 1k, 20000
            // gives 20k.
            String label = freq >= 1000 ?
                (int)(freq / 1000) + "k" : (int) freq + "";
            canvas.drawText(label, x, h - 4f, labelPaint);
        }
    }

    // ============================================================================
    // 十字线 + 数据面板
    // ============================================================================
    private void drawCrosshair(Canvas canvas, int w, int h) {
        canvas.drawLine(touchX, 0, touchX, h, crosshairPaint);
        canvas.drawLine(0, touchY, w, touchY, crosshairPaint);

        String freqStr = String.format("%.1f Hz / %.1f dB", touchFreq, touchDb);
        float textW = tooltipTextPaint.measureText(freqStr);
        float boxW = textW + 40;
        float boxH = 80;
        // The box opens above and to the right of the finger, moves to the left if it would pass
        // the right edge, and moves below if it would pass the top.
        float boxX = touchX + 20;
        float boxY = touchY - boxH - 20;

        if (boxX + boxW > w) boxX = touchX - boxW - 20;
        if (boxY < 0) boxY = touchY + 20;

        canvas.drawRoundRect(new RectF(boxX, boxY, boxX + boxW, boxY + boxH), 12, 12, tooltipBgPaint);
        canvas.drawText(freqStr, boxX + 20, boxY + 50, tooltipTextPaint);
    }

    // ============================================================================
    // 对数频率映射
    // ============================================================================
    private float mapBarToFrequency(int barIndex) {
        // log10 20 ≈ 1.301 and log10 20000 ≈ 4.301, so each of the 128 columns spans 3/128
        // decades. The last column sits near 18.9 kHz, not 20 kHz, since the index never reaches
        // barCount.
        double logMin = Math.log10(FREQ_MIN);
        double logMax = Math.log10(FREQ_MAX);
        double logFreq = logMin + (double) barIndex / barCount * (logMax - logMin);
        return (float) Math.pow(10, logFreq);
    }

    /**
     * The same log scale over the whole width: 20 Hz at x = 0, 20 kHz at x = viewW, about 632 Hz
     * in the middle.
     */
    private float freqToX(float freq, int viewW) {
        double logMin = Math.log10(FREQ_MIN);
        double logMax = Math.log10(FREQ_MAX);
        return (float) ((Math.log10(freq) - logMin) / (logMax - logMin) * viewW);
    }

    private float xToFreq(float x, int viewW) {
        double logMin = Math.log10(FREQ_MIN);
        return (float) Math.pow(10, logMin + x / viewW * (Math.log10(FREQ_MAX) - logMin));
    }

    private int frequencyToBin(float freq, int fftSize) {
        // Nearest bin for bins spaced SAMPLE_RATE / fftSize apart, about 21.5 Hz at 2048.
        return Math.round((freq * fftSize) / SAMPLE_RATE);
    }

    private float dbToPixelHeight(float db, int viewH) {
        float normalized = (db - DB_MIN) / (DB_MAX - DB_MIN);
        // Only 90% of the height is used, leaving the top 10% as headroom.
        return normalized * viewH * 0.9f;
    }

    private float pixelHeightToDb(float pixelH, int viewH) {
        float normalized = pixelH / (viewH * 0.9f);
        return normalized * (DB_MAX - DB_MIN) + DB_MIN;
    }

    // ============================================================================
    // 颜色
    // ============================================================================
    private void buildVerticalGradient() {
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is zero and no gradient is built; the next onSizeChanged builds
        // it.
        if (w <= 0 || h <= 0) return;
        int[] colors = SpectrumTheme.colors(theme);
        // Runs from bottom to top: the palette's first color at the bottom, its last at the top,
        // evenly spaced.
        verticalGradient = new LinearGradient(
            0, h, 0, 0,
            colors, null, Shader.TileMode.CLAMP);
    }

    private void initBarColors() {
        barColors = new int[barCount];
        int[] colors = SpectrumTheme.colors(theme);
        float[] positions = buildPositions(colors.length);
        for (int i = 0; i < barCount; i++) {
            // pos runs from 0 up to 127/128, so the last column stops just short of the final
            // palette color.
            float pos = (float) i / barCount;
            barColors[i] = interpolateColor(pos, colors, positions);
        }
    }

    private float[] buildPositions(int len) {
        float[] p = new float[len];
        for (int i = 0; i < len; i++) p[i] = (float) i / (len - 1);
        return p;
    }

    private int interpolateColor(float position, int[] colors, float[] positions) {
        // Finds the segment that holds the position and blends its two ends; with five stops at 0,
        // 0.25, 0.5, 0.75 and 1, column 16 (pos 0.125) is an even blend of colors 0 and 1.
        if (position <= positions[0]) return colors[0];
        if (position >= positions[positions.length - 1]) return colors[colors.length - 1];
        for (int i = 0; i < positions.length - 1; i++) {
            if (position >= positions[i] && position <= positions[i + 1]) {
                float t = (position - positions[i]) / (positions[i + 1] - positions[i]);
                return blendColors(colors[i], colors[i + 1], t);
            }
        }
        return colors[colors.length - 1];
    }

    /**
     * Channels are blended linearly and truncated; alpha is dropped, so every result is opaque.
     */
    private int blendColors(int a, int b, float ratio) {
        float inv = 1.0f - ratio;
        int r = (int) (Color.red(a) * inv + Color.red(b) * ratio);
        int g = (int) (Color.green(a) * inv + Color.green(b) * ratio);
        int bl = (int) (Color.blue(a) * inv + Color.blue(b) * ratio);
        return Color.rgb(r, g, bl);
    }

    // ============================================================================
    // 公开API
    // ============================================================================
    public void updateSpectrum(float[] spectrumDb) {
        // The array is kept by reference, so later changes to it show on the next draw.
        this.spectrumDb = spectrumDb;
        invalidate();
    }

    public void setFftSize(int fftSize) {
        // Does not redraw; the new size applies to the bin mapping of the next frame.
        this.fftSize = fftSize;
    }
}
