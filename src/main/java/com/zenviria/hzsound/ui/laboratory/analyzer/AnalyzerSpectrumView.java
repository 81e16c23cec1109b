/*
 * Draws a dB spectrum as a filled, outlined curve over a dB/frequency grid, and lets the user drag
 * a vertical cursor that reads off the frequency and level at the touched bin. setSpectrumData
 * stores the array and sample rate and triggers a redraw. onDraw spreads bins evenly across the
 * width and maps -100..0 dB onto the height. onTouchEvent only records the touch position and
 * state and invalidates; onDraw then draws the cursor and reports the reading to the listener. One
 * Paint is switched between fill, stroke and cursor colour within each frame, so the order of
 * those steps matters.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 频谱视图 (Spectrum View)
 * <p>
 * 绘制 dB 频谱曲线及半透明填充，支持"触摸读数" (Touch-to-Read) 交互功能。
 */
public class AnalyzerSpectrumView extends View {

    private final Paint paint = new Paint();
    private final Paint gridPaint = new Paint();
    private final Paint textPaint = new Paint();

    /**
     * Held by reference and read on every draw; treated as bins from 0 Hz up to Nyquist, one dB
     * value each.
     */
    private float[] spectrum; // 频谱数据 (dB)
    private boolean useLogScale = false; // 是否使用对数频率轴
    /**
     * Used only to turn a bin index into Hz for the cursor and to place frequency grid lines.
     */
    private int samplingRate = 48000;

    // 视觉配置
    private int spectrumColor = Color.parseColor("#FFD700"); // 金色
    private int fillColor = Color.parseColor("#33FFD700"); // 半透明金填充

    private final Path path = new Path();

    // 触摸交互
    private float touchX = -1;
    private boolean isTouching = false;
    private OnCursorListener cursorListener;

    /**
     * Called from onDraw each frame the cursor is drawn, so it fires repeatedly on the UI thread
     * while the finger is down.
     */
    public interface OnCursorListener {
        void onCursorUpdate(float freq, float db);
    }

    public AnalyzerSpectrumView(Context context) {
        super(context);
        init();
    }

    public AnalyzerSpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setAntiAlias(true);
        paint.setColor(spectrumColor);

        gridPaint.setColor(Color.parseColor("#33FFFFFF"));
        gridPaint.setStrokeWidth(1f);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24f);
        textPaint.setAntiAlias(true);
    }

    /**
     * The array is not copied, so later writes by the caller show up on the next redraw.
     */
    public void setSpectrumData(float[] data, int rate) {
        this.spectrum = data;
        this.samplingRate = rate;
        invalidate();
    }

    public void setUseLogScale(boolean useLog) {
        this.useLogScale = useLog;
        invalidate();
    }

    public void setCursorListener(OnCursorListener listener) {
        this.cursorListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (spectrum == null || spectrum.length == 0)
            return;

        int w = getWidth();
        int h = getHeight();

        drawGrid(canvas, w, h);

        path.reset();

        // 绘制频谱曲线，显示 [0, Nyquist]
        int size = spectrum.length;

        double nyquist = samplingRate / 2.0;

        // Starting at the bottom-left corner lets the closed path enclose the area under the curve
        // for the fill.
        float startY = h;
        path.moveTo(0, startY);

        for (int i = 0; i < size; i++) {
            // X轴映射：两种模式下数据点都按索引均匀绘制
            float x;
            // Both branches compute x = i / size * w, so the toggle changes only the grid; e.g.
            // 2048 bins on a 1024px view put bin 512 at x = 256, and the last bin sits one step
            // short of the right edge.
            if (useLogScale) {
                x = (float) i / size * w;
            } else {
                x = (float) i / size * w;
            }

            float db = spectrum[i];
            // Clamp to view range -100 to 0
            float normY = (db + 100f) / 100f; // 0..1
            if (normY < 0)
                normY = 0;
            if (normY > 1)
                normY = 1;

            float y = h - (normY * h);

            path.lineTo(x, y);
        }

        // 闭合路径用于填充
        path.lineTo(w, h);
        path.close();

        // 绘制填充
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);

        // 绘制线条
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(spectrumColor);
        canvas.drawPath(path, paint);

        // 绘制触摸游标
        if (isTouching && touchX >= 0 && touchX <= w) {
            // Inverse of the x mapping: touchX 256 of 1024px with 2048 bins gives index 512, and
            // at 48 kHz freq = 512 * 24000 / 2048 = 6000 Hz; touchX equal to the width gives index
            // size, rejected below.
            int index = (int) ((touchX / w) * size);
            if (index >= 0 && index < size) {
                float val = spectrum[index];
                float freq = (float) (index * nyquist / size);

                // The paint is still in STROKE style from the curve pass, so the cursor is a 2px
                // line.
                paint.setColor(Color.RED);
                canvas.drawLine(touchX, 0, touchX, h, paint);

                // 显示数值
                String text = String.format("%.1f Hz, %.1f dB", freq, val);
                // The readout uses textPaint as drawGrid last left it (20px, light gray), not the
                // init values.
                canvas.drawText(text, touchX + 10, h - 50, textPaint);

                // 恢复颜色
                paint.setColor(spectrumColor);

                if (cursorListener != null) {
                    cursorListener.onCursorUpdate(freq, val);
                }
            }
        }
    }

    private void drawGrid(Canvas canvas, int w, int h) {
        textPaint.setTextSize(20f);
        textPaint.setColor(Color.LTGRAY);

        gridPaint.setColor(Color.parseColor("#40FFFFFF"));

        // Y轴 (dB): -20, -60, -100
        int[] dbs = { -20, -60, -100 };
        // Same mapping as the curve: -20 dB lands at 0.2h, -60 dB at 0.6h, and -100 dB on the
        // bottom edge.
        for (int db : dbs) {
            float ratio = (db + 100f) / 100f;
            float y = h - (ratio * h);
            canvas.drawLine(0, y, w, y, gridPaint);
            canvas.drawText(db + " dB", 10, y - 5, textPaint);
        }

        // X轴 (Frequency)
        int nyquist = samplingRate / 2;

        // 简单的标记
        int step = nyquist > 10000 ? 5000 : 1000;

        // 频率网格仅在线性模式下绘制
        for (int f = step; f < nyquist; f += step) {
            // At 48 kHz Nyquist is 24000, so the step is 5000 and lines fall at 5k, 10k, 15k and
            // 20k; at 20 kHz or below the step is 1000. In log mode the loop runs but draws
            // nothing.
            if (!useLogScale) {
                float x = (float) f / nyquist * w;
                canvas.drawLine(x, 0, x, h, gridPaint);
                canvas.drawText((f / 1000) + "k", x + 5, h - 10, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so secondary-pointer events fall through to the default
        // handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                isTouching = true;
                invalidate();
                // 阻止父视图(如ScrollView)拦截事件，以便流畅拖动
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true for DOWN is what keeps the following MOVE and UP events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
