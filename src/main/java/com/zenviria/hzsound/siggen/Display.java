/*
 * A custom view that draws the signal generator readout on black. The frequency is large and
 * centred, the level sits bottom left, and the waveform name sits bottom right, with the mute
 * label put in front of it while muted. Each setter stores its value and calls invalidate, so the
 * next onDraw shows the change.
 */
package com.zenviria.hzsound.siggen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenviria.hzsound.R;

import java.util.Locale;

/**
 * 信号发生器的读数屏：频率、电平、波形和静音状态。
 */
public class Display extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    double frequency;
    double level;
    String waveform = "";
    boolean mute;

    public Display(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrequency(double frequency) {
        this.frequency = frequency;
        invalidate();
    }

    public void setLevel(double level) {
        this.level = level;
        invalidate();
    }

    public void setWaveform(String waveform) {
        this.waveform = waveform;
        invalidate();
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.BLACK);
        paint.setColor(0xFF00E5FF);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text sizes follow the view height: the frequency uses 40% of it and the bottom line uses
        // one sixth.
        paint.setTextSize(height / 2.5f);
        // The default locale sets the decimal separator, so it may be shown as a comma.
        canvas.drawText(String.format(Locale.getDefault(), "%.2f Hz", frequency), width / 2f, height / 2f, paint);
        paint.setTextSize(height / 6f);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(String.format(Locale.getDefault(), "%.1f dB", level), 10, height - 10, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        // When muted, the mute string comes first, followed by two spaces and the waveform name.
        canvas.drawText(mute ? getContext().getString(R.string.siggen_mute) + "  " + waveform : waveform,
                width - 10, height - 10, paint);
    }
}
