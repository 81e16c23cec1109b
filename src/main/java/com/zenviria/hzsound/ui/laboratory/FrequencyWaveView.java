/*
 * Draws one sine wave over a grid, fixed axis labels, and a large frequency readout tinted with
 * the wave color. The animation drives itself: while isAnimating is set, each onDraw shifts the
 * phase and calls invalidate, so frames keep coming until stopAnimation clears the flag.
 * setFrequency only stores the value, so it shows on the next draw. A size change sets the wave
 * amplitude from the height and rebuilds the edge-fading gradient.
 */
package com.zenviria.hzsound.ui.laboratory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class FrequencyWaveView extends View {
    private Paint wavePaint;
    private Paint axisPaint;
    private Paint gridPaint;
    private Paint textPaint;
    private Paint valueTextPaint;
    private Paint hzTextPaint;
    private Path wavePath;
    private float mWidth, mHeight;
    /**
     * The number of cycles drawn across the width is frequency / 30.
     */
    private float frequency = 165f;
    private float phase = 0f;
    /**
     * This is replaced by 0.35 of the height once the view is sized.
     */
    private float amplitude = 100f;
    private boolean isAnimating = false;
    private int waveColor = 0xFF2196F3;
    
    public FrequencyWaveView(Context context) {
        super(context);
        init();
    }
    
    public FrequencyWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(6f);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStrokeJoin(Paint.Join.ROUND);
        wavePaint.setColor(waveColor);
        
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(0xFFCBD5E1);
        axisPaint.setStrokeWidth(2f);
        axisPaint.setStyle(Paint.Style.STROKE);
        
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(0xFFE8EEF4);
        gridPaint.setStrokeWidth(1.5f);
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFF94A3B8);
        textPaint.setTextSize(28f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        
        valueTextPaint = new Paint();
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setColor(0xFF94A3B8);
        valueTextPaint.setTextSize(22f);
        valueTextPaint.setTextAlign(Paint.Align.RIGHT);
        
        hzTextPaint = new Paint();
        hzTextPaint.setAntiAlias(true);
        hzTextPaint.setColor(0xFF2196F3);
        hzTextPaint.setTextSize(46f);
        hzTextPaint.setFakeBoldText(true);
        hzTextPaint.setTextAlign(Paint.Align.RIGHT);
        
        wavePath = new Path();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // For example, h = 600 gives 210 px, so the wave spans y 90 to 510 around the center at
        // 300.
        amplitude = mHeight * 0.35f;
        updateShader();
    }
    
    private void updateShader() {
        // Before layout the width is zero, so a color set early gets its gradient only when
        // onSizeChanged runs.
        if (mWidth > 0) {
            wavePaint.setShader(new LinearGradient(0, 0, mWidth, 0,
                new int[]{waveColor & 0x00FFFFFF, waveColor, waveColor & 0x00FFFFFF},
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP));
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        drawGrid(canvas);
        
        drawAxesAndValues(canvas);
        
        drawFrequencyLabel(canvas);
        
        // When not animating, the method returns without calling invalidate, and that is what ends
        // the redraw loop.
        if (!isAnimating) return;
        
        wavePath.reset();
        // wavelength is the cycle length in pixels, with frequency / 30 cycles across the width. For
        // example, 165 Hz on a 1080 px view gives 5.5 cycles of about 196 px.
        float wavelength = mWidth / (frequency / 30f);
        float y = mHeight / 2;
        wavePath.moveTo(0, y);
        
        // The starting moveTo is on the centerline and the first lineTo is at sin(phase), so the
        // path begins with a short vertical segment. Because x steps by 5 px, the last point falls
        // within 5 px of the right edge.
        for (float x = 0; x <= mWidth; x += 5) {
            float waveY = y + (float) (amplitude * Math.sin(2 * Math.PI / wavelength * x + phase));
            wavePath.lineTo(x, waveY);
        }
        
        canvas.drawPath(wavePath, wavePaint);
        
        // Lowering the phase moves the crests toward larger x, so the wave scrolls right. The step
        // is per drawn frame, not per unit of time, so the speed follows the frame rate.
        phase -= 0.15f;
        if (phase < -2 * Math.PI) {
            phase += 2 * Math.PI;
        }
        
        // Requesting another draw from inside onDraw is the animation loop; it keeps going while
        // isAnimating is true.
        invalidate();
    }
    
    private void drawGrid(Canvas canvas) {
        float xStep = mWidth / 8;
        float yStep = mHeight / 4;
        
        for (int i = 1; i < 8; i++) {
            float x = i * xStep;
            canvas.drawLine(x, 0, x, mHeight, gridPaint);
        }
        
        for (int i = 1; i < 4; i++) {
            float y = i * yStep;
            canvas.drawLine(0, y, mWidth, y, gridPaint);
        }
    }
    
    private void drawAxesAndValues(Canvas canvas) {
        float centerY = mHeight / 2;
        float xAxisLength = mWidth;
        float yAxisLength = mHeight;
        
        // The vertical axis sits a fixed 80 px from the left. The right-aligned value labels end
        // 10 px to its left.
        float axisLeft = 80f;
        canvas.drawLine(0, centerY, xAxisLength, centerY, axisPaint);
        canvas.drawLine(axisLeft, 0, axisLeft, yAxisLength, axisPaint);
        
        float yStep = mHeight / 4;
        // These tick texts are fixed strings at the quarter heights and are not computed from
        // amplitude or frequency.
        canvas.drawText("1.0", axisLeft - 10f, yStep + 10f, valueTextPaint);
        canvas.drawText("0.0", axisLeft - 10f, centerY + 10f, valueTextPaint);
        canvas.drawText("-1.0", axisLeft - 10f, yStep * 3f + 10f, valueTextPaint);
        
        canvas.save();
        // Rotating about the label's anchor turns the text vertical. save and restore keep the
        // rotation from affecting later drawing.
        canvas.rotate(-90f, axisLeft - 40f, centerY);
        canvas.drawText("Amp (Norm)", axisLeft - 40f, centerY, textPaint);
        canvas.restore();
        
        float xStep = mWidth / 8;
        canvas.drawText("0ms", axisLeft, yAxisLength - 10f, valueTextPaint);
        canvas.drawText("10ms", axisLeft + xStep * 4f, yAxisLength - 10f, valueTextPaint);
        canvas.drawText("20ms", mWidth - 10f, yAxisLength - 10f, valueTextPaint);
        canvas.drawText("Time (t)", xAxisLength - 20f, centerY + 40f, textPaint);
    }
    
    private void drawFrequencyLabel(Canvas canvas) {
        // %.0f rounds to whole hertz, for example 165.4 becomes "165 Hz".
        String freqText = String.format("%.0f Hz", frequency);
        float freqX = mWidth - 30f;
        float freqY = 60f;
        hzTextPaint.setColor(waveColor);
        canvas.drawText(freqText, freqX, freqY, hzTextPaint);
    }
    
    public void setFrequency(float frequency) {
        // This does not invalidate; the new frequency appears only on the next draw.
        this.frequency = frequency;
    }
    
    public void setWaveColor(int color) {
        this.waveColor = color;
        // With a shader attached, the paint's RGB is ignored and only its alpha applies, so
        // setColor matters only while no gradient exists yet.
        updateShader();
        if (wavePaint != null) {
            wavePaint.setColor(color);
        }
    }
    
    public void startAnimation() {
        isAnimating = true;
        invalidate();
    }
    
    public void stopAnimation() {
        isAnimating = false;
        // The cleared path is not drawn, because the next onDraw returns before reaching the wave.
        wavePath.reset();
        invalidate();
    }
}
