/*
 * Renders audio samples as an oscilloscope trace on a green-on-black grid. onSizeChanged builds
 * the grid bitmap and an offscreen bitmap whose canvas origin sits at the vertical center, so it
 * must run before onDraw draws. onDraw draws the trace and an optional cursor into that bitmap,
 * then copies it to the screen. Other code supplies audio and sets the protected scale, offset,
 * cursor and control fields, which onDraw reads each frame. The peak found while drawing one frame
 * sets the vertical scale of the next.
 */
package com.zenviria.hzsound.ui.demo.shiboqi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * An Oscilloscope View
 */
public class Scope extends View {
 
    private int width;
    private int height;
    /**
     * Holds the peak absolute sample found in the last drawn frame; it is reset to zero once it
     * has set yscale.
     */
    private int max;
    private Path path = new Path();
    private Paint paint = new Paint();
    
    private Bitmap bitmap;
    /**
     * graticule holds only the grid, while bitmap holds the grid plus traces and is drawn through
     * cb.
     */
    private Bitmap graticule;
    private Canvas cb;
 
	protected ShiBoQiMainActivity.Audio audio;
 
    // transformation parameters
    protected float xscale;
    protected float yscale;
    protected float start;
    protected float stretch;
 
    // cursor position
    protected float index;
 
    // controls
    protected boolean storage;
    protected boolean clear;
    protected boolean points;
 
    public Scope(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
 
        width = w;
        height = h;
 
        // make graticule bitmap and drawing canvas
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cb = new Canvas(bitmap);
 
        graticule = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
 
        Canvas gc = new Canvas(graticule);
        gc.drawColor(Color.BLACK);
 
        paint.setStrokeWidth(2.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(255, 0, 63, 0));
 
        // vertical lines every 20 pixels
        for (int l = 0; l < width; l += 20) {
            gc.drawLine(l, 0, l, height, paint);
        }
        // Horizontal lines are mirrored outward from the center, so one always lies on the zero
        // line.
        gc.translate(0,height/2);
        
        // horizontal lines every 20 pixels
        for (int l = 0; l < height/2; l += 20) {
            gc.drawLine(0, l, width, l, paint);
            gc.drawLine(0, -l, width, -l, paint);
        }
 
        cb.drawBitmap(graticule, 0, 0, null);
        // Later drawing through cb treats the center as y = 0, so onDraw offsets the grid by
        // -height/2 to cover the whole bitmap.
        cb.translate(0,height/2);
    }
 
    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
 
        if (audio == null || audio.data == null) {
            canvas.drawBitmap(graticule, 0, 0, null);
            return;
        }
 
        // draw grid to clear
        if (!storage || clear) {
            cb.drawBitmap(graticule, 0, -height/2, null);
 
            // clear only once when requested
            clear = false;
        }
 
        // Gives pixels per sample: with sample 44100 and xscale 1, step is 2 / 0.441 ≈ 4.54. inc
        // rounds 1/step, so a step of 0.25 keeps every fourth sample.
        float step = (float) (2.0/((audio.sample / 100000.0) * xscale));
 
        // start at the beginning
        int first = Math.round(start);
 
        // increment
        int inc = Math.round(1 / step);
 
        // and end at the end of the screen
        int last = Math.round(first + width / step);
 
        // but inside the audio block length
        if (last > audio.length) {
            // Clamps the loop end to the block length.
            last = (int) audio.length;
        }
 
        // keep a minimum vertical scale equivalent to +/- 2048 amplitude
        if (max < 2048) {
            max = 2048;
        }
 
        // With the 2048 floor and height 400, yscale is 10.24, so a sample of 1024 lands 100 px
        // above center; y is negated because screen y grows downward.
        yscale = (float) (max / (height/2.0));
        max = 0;
 
        path.rewind();
        path.moveTo(0, 0);
 
        if (step < 1.0) {
            // more than one sample per pixel, so skip samples
            for (int l = 0; l < last - first; l += inc) {
                if (l+first >= 0 && l+first < audio.data.length) {
                    if (max < Math.abs(audio.data[l+first])) {
                        max = Math.abs(audio.data[l+first]);
                    }
                }

                float x = l * step;
                float y;

                // A sample index outside the data array moves the pen to the baseline instead of
                // drawing a segment.
                if(l+first >= 0 && l+first < audio.data.length) {
                    y = -audio.data[l+first] / yscale;
                    path.lineTo(x, y);
                } else path.moveTo(x, 0);
            }
        } else {
            for (int l = 0; l < last - first; l++) {
                if (l+first >= 0 && l+first < audio.data.length) {
                    if (max < Math.abs(audio.data[l+first])) {
                        max = Math.abs(audio.data[l+first]);
                    }

                    float x = l * step;
                    float y = -audio.data[l+first] / yscale;

                    path.lineTo(x, y);

                    // Adds a 4 px square around each sample, then moves back to the sample so the
                    // line continues from it.
                    if (points) {
                        path.addRect(x - 2, y - 2, x + 2 , y + 2, Path.Direction.CW);
                        path.moveTo(x, y);
                    }
                }
            }
        }

        // draw to bitmap
        paint.setColor(0xFF00FF00); // green
        paint.setAntiAlias(true);
        cb.drawPath(path, paint);
 
        if(index > 0 && index < width) {
            // draw cursor line
            paint.setColor(0xFFFFFF00); // yellow
            paint.setAntiAlias(false);
            cb.drawLine(index, -height/2, index, height/2, paint);
 
            paint.setAntiAlias(true);
            paint.setTextSize(height/48);
            paint.setTextAlign(Paint.Align.LEFT);
 
            // Converts the cursor pixel back to a sample index; that sample's value is printed
            // beside the cursor as a fraction of 32768.
            int position = Math.round(index/step)+first;
            if (position >= 0 && position < audio.data.length) {
                float y = -audio.data[position] / yscale;
                String str = String.format(Locale.getDefault(), "%3.2f", audio.data[position] / (32.0 * 1024.0));
 
                cb.drawText(str, index, y, paint);
            }
 
            paint.setTextAlign(Paint.Align.CENTER);
 
            // The label at the bottom edge divides by 200 when xscale is below 100 and by 200000
            // otherwise, and uses three decimals when xscale is below 1.
            if (xscale < 100) {
                String format = "%3.2f";
                if(xscale < 1) format = "%3.3f";
                else if(xscale < 10) ; 
                else format = "%3.1f";
                
                String str = String.format(Locale.getDefault(), format, (start + index * xscale) / 200.0f);
                cb.drawText(str, index, height/2, paint);
            } else {
                String str = String.format(Locale.getDefault(), "%3.3f", (start + index * xscale) / 200000.0f);
                cb.drawText(str, index, height/2, paint);
            }
        }
 
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
