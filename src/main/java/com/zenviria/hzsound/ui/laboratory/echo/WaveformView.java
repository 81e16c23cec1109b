/*
 * Draws a clip as a centred envelope: one vertical bar per pixel column, whose half-height is the
 * loudest sample in that column's slice of the array. Each setter stores the data or a state flag,
 * recomputes the wave colour and requests a redraw with postInvalidate, which may be called off
 * the UI thread; onDraw then reads the stored array.
 */
package com.zenviria.hzsound.ui.laboratory.echo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义波形显示 View，用于实时/回放显示音频波形。
 */
public class WaveformView extends View {

    private final Paint wavePaint;
    private final Paint centerLinePaint;

    private short[] samples;
    private int sampleCount;
    /**
     * Mirrors wavePaint's colour and is recomputed by updateColor on every setter call.
     */
    private int color = 0xFF4A148C;
    private boolean isRecording;
    private boolean isPlaying;

    public WaveformView(Context context) {
        super(context);
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    private void init() {
        wavePaint.setStrokeWidth(2.5f);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        centerLinePaint.setColor(0x38000000);
        centerLinePaint.setStrokeWidth(1f);
    }

    /**
     * 设置要显示的波形数据
     */
    public void setSamples(short[] samples, int sampleCount) {
        // The array is kept by reference, so later changes to it show at the next redraw; only the
        // first sampleCount entries are drawn.
        this.samples = samples;
        this.sampleCount = sampleCount;
        updateColor();
        postInvalidate();
    }

    /**
     * 设置录制状态（更改颜色）
     */
    public void setRecording(boolean recording) {
        this.isRecording = recording;
        updateColor();
        postInvalidate();
    }

    /**
     * 设置播放状态
     */
    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
        updateColor();
        postInvalidate();
    }

    /**
     * 重置为空状态
     */
    public void reset() {
        samples = null;
        sampleCount = 0;
        isRecording = false;
        isPlaying = false;
        updateColor();
        postInvalidate();
    }

    /**
     * Recording takes priority over playing, so with both flags set the wave is red.
     */
    private void updateColor() {
        if (isRecording) {
            color = 0xFFC62828; // 红色：录制中
        } else if (isPlaying) {
            color = 0xFF1B8E2A; // 绿色：播放中
        } else {
            color = 0xFF4A148C; // 默认紫色
        }
        wavePaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) return;

        float centerY = height / 2f;

        // 中心线
        canvas.drawLine(0, centerY, width, centerY, centerLinePaint);

        // The centre line is drawn before this check, so an empty view still shows it.
        if (samples == null || sampleCount <= 0) return;

        // 绘制波形
        int step = Math.max(1, sampleCount / width);
        for (int x = 0; x < width; x++) {
            int start = x * step;
            if (start >= sampleCount) break;

            // 取范围内的最大绝对值（形成波形包络）
            int end = Math.min(start + step, sampleCount);
            int maxVal = 0;
            for (int i = start; i < end; i++) {
                // Math.abs on the int-widened sample turns -32768 into 32768, so a full-scale
                // negative sample reaches exactly 1.0 below.
                int v = Math.abs(samples[i]);
                if (v > maxVal) maxVal = v;
            }

            // A full-scale sample spans 45% of the height above and below the centre, leaving a 5%
            // margin at each edge.
            float barHeight = (maxVal / 32768f) * (0.45f * height);
            float top = centerY - barHeight;
            float bottom = centerY + barHeight;
            canvas.drawLine(x, top, x, bottom, wavePaint);
        }
    }
}
