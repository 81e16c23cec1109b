/*
 * Draws raw audio samples as a thick glowing line around a centre axis, with a gain chosen from
 * the frame's peak so quiet and loud signals fill a similar height. setWaveform stores the array
 * and invalidates. onDraw draws the axis, finds the absolute peak, derives a capped gain and maps
 * samples evenly across the width. The shared Paint is reset for the axis and then for the wave on
 * every frame, so the stroke width and shadow that onDraw sets are the ones that take effect.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波形示波器 (Waveform Oscilloscope)
 * <p>
 * 专门用于显示原始音频波形，支持自动增益控制 (AGC)
 * 以及发光描边效果。
 */
public class AnalyzerWaveformView extends View {

    private final Paint paint = new Paint();
    private float[] waveform; // 归一化波形数据 [-1, 1]
    private final Path path = new Path();

    // 颜色配置
    private int waveColor = Color.parseColor("#00E5FF"); // 霓虹蓝/青色
    private int gridColor = Color.parseColor("#33FFFFFF");

    public AnalyzerWaveformView(Context context) {
        super(context);
        init();
    }

    public AnalyzerWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The 6px stroke and 8px glow set here are replaced by 8px and 10px in onDraw before the wave
     * is drawn.
     */
    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f); // 更粗的线条，配合发光效果
        paint.setAntiAlias(true);
        paint.setShadowLayer(8f, 0f, 0f, waveColor); // 外发光，制造“发光灯管”感

        // 使用软件图层，使 setShadowLayer 对线条生效
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setWaveform(float[] data) {
        this.waveform = data;
        invalidate();
    }

    /**
     * No invalidate here; the new colour shows on the next redraw, such as the one setWaveform
     * triggers.
     */
    public void setWaveColor(int color) {
        this.waveColor = color;
        this.paint.setColor(color);
        // 同步更新发光颜色
        this.paint.setShadowLayer(8f, 0f, 0f, waveColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int center = h / 2;

        // 1. 绘制网格
        paint.setColor(gridColor);
        paint.setStrokeWidth(2f);
        // The glow has to be cleared for the axis and is turned back on before the wave is drawn.
        paint.clearShadowLayer(); // 网格不需要发光
        canvas.drawLine(0, center, w, center, paint); // 中心轴

        // The centre axis is drawn even when there is no data.
        if (waveform == null || waveform.length == 0)
            return;

        // 2. 自动增益 (AGC)：按峰值缩放波形
        float maxAmp = 0;
        for (float v : waveform) {
            float abs = Math.abs(v);
            if (abs > maxAmp)
                maxAmp = abs;
        }

        // 设定下限，避免除以极小值
        if (maxAmp < 0.001f)
            maxAmp = 0.001f;

        // Example: a peak of 0.3 gives gain 3, so the peak reaches 0.9 of half the height; a peak
        // of 0.005 would give 180, capped to 100, so it reaches only half of half the height.
        float gain = 0.9f / maxAmp;

        // 限制最大增益，防止无信号时噪音被过度放大
        if (gain > 100f)
            gain = 100f;

        path.reset();

        // 3. 绘制波形 + 发光效果 (加粗 + ShadowLayer)
        paint.setColor(waveColor);
        paint.setStrokeWidth(8f); // 加粗线条
        paint.setShadowLayer(10f, 0f, 0f, waveColor);

        // Sample i sits at i * w / n, so the last sample stops one step short of the right edge; a
        // single sample yields only a moveTo and no visible line.
        float dx = (float) w / waveform.length;
        float halfH = h / 2f;

        // 绘制线条
        path.moveTo(0, center - waveform[0] * gain * halfH);
        for (int i = 1; i < waveform.length; i++) {
            float x = i * dx;
            float y = center - waveform[i] * gain * halfH;
            path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
    }
}
