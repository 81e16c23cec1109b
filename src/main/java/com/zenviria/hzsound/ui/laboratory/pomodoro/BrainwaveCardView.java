/*
 * Draws a header card and animated wave for one BrainwaveType. The header row has the emoji and
 * name on the left, a "carrier→carrier+beat" frequency label on the right, and the description
 * squeezed between them. A sine wave runs near the bottom. update() swaps the type and
 * setPlaying() toggles the animation. While playing, each onDraw advances wavePhase by the type's
 * waveSpeed and schedules the next frame, so redrawing continues until setPlaying(false). The wave
 * is also drawn brighter and filled underneath while playing.
 */
package com.zenviria.hzsound.ui.laboratory.pomodoro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class BrainwaveCardView extends View {

    /**
     * Starts on BETA so the card has content before update() is called; setting null through
     * update() makes onDraw draw nothing.
     */
    private BrainwaveType currentBrainwave = BrainwaveType.BETA;
    private Paint wavePaint;
    private Paint waveFillPaint;
    private Paint textPaint;
    private Paint labelPaint;
    /**
     * Phase in radians, subtracted inside the sine, so increasing it makes the wave crests travel
     * toward larger x.
     */
    private float wavePhase = 0f;
    private boolean isPlaying = false;

    public BrainwaveCardView(Context c, AttributeSet a) { super(c, a); init(); }
    public BrainwaveCardView(Context c, AttributeSet a, int d) { super(c, a, d); init(); }

    private void init() {
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        waveFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        waveFillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override protected void onDraw(Canvas cv) {
        if (currentBrainwave == null) return;
        int w = getWidth();
        int h = getHeight();

        // Top row: emoji + brainwave name (left-aligned)
        String nameText = currentBrainwave.emoji + " " + currentBrainwave.name;
        // One baseline shared by the name, frequency label and description, so the three sit on a
        // single row.
        float headerY = dp(22);
        int primaryColor = currentBrainwave.getPrimaryColorInt();
        textPaint.setColor(primaryColor);
        textPaint.setTextSize(sp(14));
        textPaint.setTextAlign(Paint.Align.LEFT);
        cv.drawText(nameText, dp(14), headerY, textPaint);
        // Measured with the paint state just used for drawing; the width fixes where the
        // description may start.
        float nameWidth = textPaint.measureText(nameText);

        // Carrier → Beat frequencies (right-aligned)
        float leftFreq = currentBrainwave.carrierHz;
        float rightFreq = currentBrainwave.carrierHz + currentBrainwave.beatHz;
        // Whole-number beats print without decimals, others with two: BETA 20 gives "20Hz",
        // SCHUMANN 7.83 gives "7.83Hz".
        String deltaStr = currentBrainwave.beatHz == (int)currentBrainwave.beatHz
                ? String.format("%.0fHz", currentBrainwave.beatHz)
                : String.format("%.2fHz", currentBrainwave.beatHz);
        // For BETA this reads "220→240Hz Δ20Hz", since the right frequency is carrier plus beat.
        String freqLabelStr = String.format("%.0f→%.0fHz Δ%s", leftFreq, rightFreq, deltaStr);
        labelPaint.setColor(0xFF666666);
        labelPaint.setTextSize(sp(11));
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        cv.drawText(freqLabelStr, w - dp(12), headerY, labelPaint);
        float beatLabelWidth = labelPaint.measureText(freqLabelStr);

        // Center area: description, truncated with an ellipsis to fit; skipped if there is no room
        float descStartX = dp(14) + nameWidth + dp(8);
        // The description gets the space between the name and the right label, with an 8dp gap on
        // each side.
        float descEndX = w - dp(12) - beatLabelWidth - dp(8);
        float descMaxW = descEndX - descStartX;
        String desc = currentBrainwave.desc;
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setColor(0xFF999999);
        // When the name and frequency label already meet or overlap, the description is not drawn
        // at all.
        if (descMaxW > 0) {
            if (labelPaint.measureText(desc) > descMaxW) {
                // Removes one character at a time until text plus ellipsis fits; at least one
                // character is always kept.
                while (desc.length() > 1 && labelPaint.measureText(desc + "…") > descMaxW) {
                    desc = desc.substring(0, desc.length() - 1);
                }
                desc = desc + "…";
            }
            cv.drawText(desc, descStartX, headerY, labelPaint);
        }

        // Wave animation
        drawWave(cv, w, h, primaryColor);

        // Animate phase
        if (isPlaying) {
            // The wave's speed comes only from how often frames arrive, since each frame adds a
            // fixed waveSpeed.
            wavePhase += currentBrainwave.waveSpeed;
            // Subtracts 100 full turns (about 628.3 rad), which leaves the sine unchanged while
            // keeping the float small enough to stay precise.
            if (wavePhase > Math.PI * 2 * 100) wavePhase -= (float)(Math.PI * 2 * 100);
            // Requests the next frame only while playing, so a paused card redraws only when
            // invalidated.
            postInvalidateOnAnimation();
        }
    }

    private void drawWave(Canvas cv, int w, int h, int color) {
        // The wave sits at 85% of the height with an amplitude of 6% scaled per type; for h=200
        // and BETA (0.6) that is midY 170 and amplitude 7.2px.
        float midY = h * 0.85f;
        float amplitude = h * 0.06f * currentBrainwave.waveAmpFactor;
        float cycles = currentBrainwave.waveCycles;

        // Keeps the type's RGB and only changes the alpha: 180 while playing, 60 when idle.
        wavePaint.setColor(Color.argb(isPlaying ? 180 : 60,
                Color.red(color), Color.green(color), Color.blue(color)));
        wavePaint.setStrokeWidth(dp(currentBrainwave.waveStrokeWidth));

        Path path = new Path();
        // One sample per pixel column from 0 to w inclusive, so exactly waveCycles periods span
        // the width.
        for (int x = 0; x <= w; x++) {
            float y = midY + amplitude * (float)Math.sin(
                    cycles * Math.PI * 2 * x / w - wavePhase);
            if (x == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        cv.drawPath(path, wavePaint);

        // Fill under wave
        if (isPlaying) {
            // Extends the already stroked path down to the bottom corners, so the closing edges
            // are filled but never stroked.
            path.lineTo(w, h);
            path.lineTo(0, h);
            path.close();

            int fillColor = Color.argb(40,
                    Color.red(color), Color.green(color), Color.blue(color));
            int transparent = Color.argb(0,
                    Color.red(color), Color.green(color), Color.blue(color));
            // Vertical fade from the wave's crest level down to the bottom edge, going from alpha
            // 40 to fully transparent.
            LinearGradient grad = new LinearGradient(0, midY - amplitude, 0, h,
                    fillColor, transparent, Shader.TileMode.CLAMP);
            waveFillPaint.setShader(grad);
            cv.drawPath(path, waveFillPaint);
        }
    }

    public void update(BrainwaveType bt) {
        this.currentBrainwave = bt;
        invalidate();
    }

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
        invalidate();
    }

    /**
     * Converts dp to pixels using the display density.
     */
    private float dp(float v) { return v * getResources().getDisplayMetrics().density; }
    /**
     * Uses scaledDensity so text sizes also follow the user's font-size setting.
     */
    private float sp(float v) { return v * getResources().getDisplayMetrics().scaledDensity; }
}
