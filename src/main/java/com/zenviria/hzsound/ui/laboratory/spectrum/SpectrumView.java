/*
 * Draws a bar-graph spectrum from an array of magnitudes, which callers push with setSpectrumData,
 * and a filter mode set with setFilter; both calls schedule a redraw. onDraw first draws three
 * horizontal grid lines. It then averages the data into a fixed number of bars and scales each bar
 * against a fixed full-scale value. Each bar is either greyed out by the filter's rule or filled
 * with a vertical gradient chosen by the filter type. The array is kept by reference, so later
 * writes by the caller show up at the next draw.
 */
package com.zenviria.hzsound.ui.laboratory.spectrum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class SpectrumView extends View {
    
    private Paint paint;
    private Paint gridPaint;
    private float[] spectrumData;
    /**
     * Sets how many bars are drawn, whatever the data length; barGap is the pixel gap between
     * neighbouring bars.
     */
    private int barCount = 64;
    private int barGap = 4;
    /**
     * filterType 1–5 pick a greying rule driven by filterValue, which is read as a percentage of
     * barCount. Types 6–12 pick a colour gradient, and any other value falls back to the default
     * gradient.
     */
    private int filterType = 0;
    private int filterValue = 50;
    
    public SpectrumView(Context context) {
        this(context, null);
    }
    
    public SpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        paint = new Paint();
        paint.setColor(0xFF0000FF);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        
        gridPaint = new Paint();
        gridPaint.setColor(0x33000000);
        gridPaint.setStrokeWidth(2f);
    }
    
    public void setSpectrumData(float[] data) {
        this.spectrumData = data;
        // postInvalidate may be called from any thread, so data can be pushed from outside the UI
        // thread.
        postInvalidate();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        int[] colors = new int[]{
            0xFF2979FF,
            0xFF00E5FF,
            0xFFFF1744
        };
        
        float[] positions = new float[]{0f, 0.6f, 1f};
        
        // Runs from the bottom edge (first colour) to the top edge (last colour), with the middle
        // colour at 60% of the height.
        LinearGradient gradient = new LinearGradient(0, h, 0, 0, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int width = getWidth();
        int height = getHeight();
        
        // Draws grid lines at 1/4, 2/4 and 3/4 of the height, even when there is no data.
        for (int i = 1; i < 4; i++) {
            float y = height * i / 4f;
            canvas.drawLine(0, y, width, y, gridPaint);
        }
        
        if (spectrumData == null || spectrumData.length == 0) {
            return;
        }
        
        int dataLength = spectrumData.length;
        // Each bar averages step consecutive values: 512 values over 64 bars gives step 8, so bar
        // 3 averages indices 24–31. With fewer values than bars, step is 1, and bars past the end
        // of the data get count 0 and height 0.
        int step = dataLength / barCount;
        if (step < 1) step = 1;
        
        // The bars share the width left after the barCount - 1 gaps: a width of 1080 gives (1080 -
        // 252) / 64 ≈ 12.94 px per bar.
        float barWidth = (width - (barCount - 1) * barGap) / (float) barCount;
        
        for (int i = 0; i < barCount; i++) {
            float sum = 0;
            int count = 0;
            
            for (int j = 0; j < step; j++) {
                int index = i * step + j;
                if (index < dataLength) {
                    sum += spectrumData[index];
                    count++;
                }
            }
            
            float magnitude = count > 0 ? sum / count : 0;
            
            // A magnitude of 50 fills the full height. A magnitude of 25 in a 400 px view gives
            // 200 px, and anything above 50 is capped at the top.
            float normalized = magnitude / 50f;
            float barHeight = normalized * height;
            
            if (barHeight > height) barHeight = height;
            
            float left = i * (barWidth + barGap);
            float top = height - barHeight;
            float right = left + barWidth;
            float bottom = height;
            
            // The flat colour is set again for each bar because a greyed bar changes the colour
            // and alpha of the shared paint.
            paint.setColor(0xFF2196F3);
            
            boolean shouldGray = false;
            
            // The cutoff bar is filterValue percent of barCount, truncated: value 50 with 64 bars
            // gives bar 32. Type 1 greys bars above 32, type 2 greys bars below 32, type 4 keeps
            // only bars 28–36 and type 5 greys bars 29–35. Type 3 keeps every (2 + value/20)th
            // bar, so value 50 keeps bars 0, 4, 8 and so on.
            switch (filterType) {
                case 1:
                    shouldGray = i > (int)(filterValue / 100f * barCount);
                    break;
                case 2:
                    shouldGray = i < (int)(filterValue / 100f * barCount);
                    break;
                case 3:
                    shouldGray = i % (2 + filterValue / 20) != 0;
                    break;
                case 4:
                    int targetBar = (int)(filterValue / 100f * barCount);
                    shouldGray = Math.abs(i - targetBar) > 4;
                    break;
                case 5:
                    int excludeBar = (int)(filterValue / 100f * barCount);
                    shouldGray = Math.abs(i - excludeBar) <= 3;
                    break;
            }
            
            boolean isFilterGreen = filterType == 6;
            boolean isFilterViolet = filterType == 7;
            boolean isFilterOrange = filterType == 8;
            boolean isFilterCyan = filterType == 9;
            boolean isFilterRose = filterType == 10;
            boolean isFilterSkyBlue = filterType == 11;
            boolean isFilterIndigo = filterType == 12;
            
            // Greyed bars use a dark flat colour at alpha 80 of 255. The other branch puts alpha
            // back to 255 because the same paint is reused for every bar.
            if (shouldGray) {
                paint.setColor(0xFF424242);
                paint.setAlpha(80);
            } else {
                paint.setAlpha(255);
                // The gradient always spans the full view height, so taller bars reach further into it
                if (isFilterGreen) {
                    int[] filterColors = new int[]{
                        0xFF00C853,
                        0xFF69F0AE,
                        0xFFB9F6CA
                    };
                    float[] filterPositions = new float[]{0f, 0.6f, 1f};
                    LinearGradient filterGradient = new LinearGradient(0, bottom, 0, 0, filterColors, filterPositions, Shader.TileMode.CLAMP);
                    paint.setShader(filterGradient);
                } else if (isFilterViolet) {
                    int[] filterColors = new int[]{
                        0xFF6200EA,
                        0xFF7C4DFF,
                        0xFFB388FF
                    };
                    float[] filterPositions = new float[]{0f, 0.6f, 1f};
                    LinearGradient filterGradient = new LinearGradient(0, bottom, 0, 0, filterColors, filterPositions, Shader.TileMode.CLAMP);
                    paint.setShader(filterGradient);
                } else if (isFilterOrange) {
                    int[] filterColors = new int[]{
                        0xFFFF6D00,
                        0xFFFFAB40,
                        0xFFFFE0B2
                    };
                    float[] filterPositions = new float[]{0f, 0.6f, 1f};
                    LinearGradient filterGradient = new LinearGradient(0, bottom, 0, 0, filterColors, filterPositions, Shader.TileMode.CLAMP);
                    paint.setShader(filterGradient);
                } else if (isFilterCyan) {
                    int[] filterColors = new int[]{
                        0xFF00BFA5,
                        0xFF64FFDA,
                        0xFFFFFFFF
                    };
                    float[] filterPositions = new float[]{0f, 0.6f, 1f};
                    LinearGradient filterGradient = new LinearGradient(0, bottom, 0, 0, filterColors, filterPositions, Shader.TileMode.CLAMP);
                    paint.setShader(filterGradient);
                } else if (isFilterRose) {
                    int[] filterColors = new int[]{
                        0xFFC51162,
                        0xFFFF4081,
                        0xFFFF80AB
                    };
                    float[] filterPositions = new float[]{0f, 0.6f, 1f};
                    LinearGradient filterGradient = new LinearGradient(0, bottom, 0, 0, filterColors, filterPositions, Shader.TileMode.CLAMP);
                    paint.setShader(filterGradient);
                } else if (isFilterSkyBlue) {
                    int[] filterColors = new int[]{
                        0xFF0288D1,
                        0xFF4FC3F7,
                        0xFFE1F5FE
                    };
                    float[] filterPositions = new float[]{0f, 0.6f, 1f};
                    LinearGradient filterGradient = new LinearGradient(0, bottom, 0, 0, filterColors, filterPositions, Shader.TileMode.CLAMP);
                    paint.setShader(filterGradient);
                } else if (isFilterIndigo) {
                    int[] filterColors = new int[]{
                        0xFF1A237E,
                        0xFF311B92,
                        0xFFB39DDB
                    };
                    float[] filterPositions = new float[]{0f, 0.6f, 1f};
                    LinearGradient filterGradient = new LinearGradient(0, bottom, 0, 0, filterColors, filterPositions, Shader.TileMode.CLAMP);
                    paint.setShader(filterGradient);
                } else {
                    int[] colors = new int[]{
                        0xFF2979FF,
                        0xFF00E5FF,
                        0xFFFF1744
                    };
                    float[] positions = new float[]{0f, 0.6f, 1f};
                    LinearGradient gradient = new LinearGradient(0, bottom, 0, 0, colors, positions, Shader.TileMode.CLAMP);
                    paint.setShader(gradient);
                }
            }
            
            canvas.drawRect(left, top, right, bottom, paint);
            // Clearing the shader stops this bar's gradient from overriding the flat colour of a
            // greyed bar drawn next.
            paint.setShader(null);
        }
    }
    
    /**
     * Both values are stored unchecked, and onDraw treats value as a 0–100 percentage.
     */
    public void setFilter(int type, int value) {
        this.filterType = type;
        this.filterValue = value;
        postInvalidate();
    }
}
