/*
 * Draws a frequency spectrum as a stroked curve over a gradient-filled area, with frequency along
 * the horizontal axis and magnitude along the vertical. Callers push magnitude and frequency
 * arrays through setSpectrumData, which triggers a redraw. They set the right-hand frequency limit
 * with setMaxFrequencyViewport, which only takes effect on the next draw. onDraw rebuilds both
 * paths from scratch each frame and scales them to the tallest bin.
 */
package com.zenviria.hzsound.ui.laboratory.ultrasonic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class SpectrumView extends View {

    private Paint linePaint;
    private Paint fillPaint;
    private Path linePath;
    private Path fillPath;
    
    private float[] magnitude;
    private float[] freqs;
    /**
     * Frequency mapped to the right edge; bins above it are not drawn.
     */
    private float maxFreq = 24000.0f; // 默认最大显示频率

    public SpectrumView(Context context) {
        super(context);
        init();
    }

    public SpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 频谱线
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#00E5FF")); // 亮青色
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setAntiAlias(true);

        // 填充区域
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        linePath = new Path();
        fillPath = new Path();
    }

    /**
     * Keeps the arrays as given and requests a redraw. freqs must be at least as long as magnitude
     * and in ascending order, because onDraw indexes it per magnitude bin and stops at the first
     * frequency above the limit.
     */
    public void setSpectrumData(float[] magnitude, float[] freqs) {
        this.magnitude = magnitude;
        this.freqs = freqs;
        invalidate();
    }
    
    public void setMaxFrequencyViewport(float maxFreq) {
        this.maxFreq = maxFreq;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (magnitude == null || freqs == null || magnitude.length == 0) return;

        int width = getWidth();
        int height = getHeight();

        // 创建渐变
        if (fillPaint.getShader() == null) {
            // Built once, on the first draw that has data, spanning the view height at that
            // moment, and reused on later draws.
            Shader shader = new LinearGradient(0, 0, 0, height,
                    Color.parseColor("#4000E5FF"), Color.TRANSPARENT,
                    Shader.TileMode.CLAMP);
            fillPaint.setShader(shader);
        }

        linePath.reset();
        fillPath.reset();

        // X轴线性缩放: 0~maxFreq 映射到 0~width
        
        // Y轴缩放 (幅度归一化)
        // 找最大值以自适应高度
        float maxMag = 0;
        for(float m : magnitude) maxMag = Math.max(maxMag, m);
        
        // 避免除零
        float scaleY = (maxMag > 0) ? (height * 0.8f / maxMag) : 1f;

        boolean first = true;
        
        // 起始点
        linePath.moveTo(0, height);
        fillPath.moveTo(0, height);

        for (int i = 0; i < magnitude.length; i++) {
            float freq = freqs[i];
            if (freq > maxFreq) break; // 只绘制显示范围内的

            // For example, maxFreq 24000 and width 1080 put 12000 Hz at x 540.
            float x = (freq / maxFreq) * width;
            float y = height - (magnitude[i] * scaleY);
            
            y = y - 10; 

            if (first) {
                // The line starts at the first bin, while the fill continues from the bottom-left
                // corner so that its area has a base.
                linePath.moveTo(x, y);
                fillPath.lineTo(x, y);
                first = false;
            } else {
                linePath.lineTo(x, y);
                fillPath.lineTo(x, y);
            }
        }
        
        // 闭合填充路径
        fillPath.lineTo(width, height);
        fillPath.lineTo(0, height);
        fillPath.close();

        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(linePath, linePaint);
    }
}
