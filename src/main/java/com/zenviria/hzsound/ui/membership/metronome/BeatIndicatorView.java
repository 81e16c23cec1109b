/*
 * Draws a row of evenly spaced dots, one per beat, and lights the one picked by hit, using an
 * accent color for the first beat and a second color for the others. Callers set the count with
 * setTotalBeats, call hit with each beat's index, and call reset to clear it. Each call redraws
 * through invalidate, and hit also plays a short scale bounce of the whole view.
 */
package com.zenviria.hzsound.ui.membership.metronome;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * 节拍圆点指示器：每拍亮起，首拍高亮，其余拍均匀分布。
 */
public class BeatIndicatorView extends View {

    private static final int COLOR_ACCENT = 0xFFE8875A;
    private static final int COLOR_NORMAL = 0xFF4A90D9;
    private static final int COLOR_DIM = 0x33F5F0E8;
    private static final int COLOR_OUTLINE = 0x22F5F0E8;

    /**
     * setTotalBeats keeps this within 1..12; a currentBeat of -1 means no dot is lit.
     */
    private int totalBeats = 4;
    private int currentBeat = -1;

    private final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BeatIndicatorView(Context context) {
        super(context);
        init();
    }

    public BeatIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BeatIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        accentPaint.setColor(COLOR_ACCENT);
        accentPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(COLOR_NORMAL);
        normalPaint.setStyle(Paint.Style.FILL);
        dimPaint.setColor(COLOR_DIM);
        dimPaint.setStyle(Paint.Style.FILL);
        outlinePaint.setColor(COLOR_OUTLINE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || totalBeats <= 0) return;

        float centerY = h / 2f;
        // Each beat gets an equal slot: for w=400, h=60 and 4 beats, slotW=100, centerY=30, and
        // radius is min(24, 42)=24, with dots centered at 50, 150, 250 and 350.
        float slotW = (float) w / totalBeats;
        float gap = 8f;
        float maxRadius = Math.min(centerY - 6f, slotW / 2f - gap);
        // The 4 px floor keeps the dots visible in a very small view.
        float radius = Math.max(maxRadius, 4f);

        for (int i = 0; i < totalBeats; i++) {
            float cx = slotW * i + slotW / 2f;

            // An index outside 0..totalBeats-1 matches no slot, so no dot lights.
            if (i == currentBeat) {
                Paint fillPaint = i == 0 ? accentPaint : normalPaint;
                // Glow effect for active beat
                Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                glowPaint.setColor(fillPaint.getColor());
                // Alpha 60 replaces the fill color's alpha, which gives a faint halo 1.4 times the
                // dot radius.
                glowPaint.setAlpha(60);
                glowPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, centerY, radius * 1.4f, glowPaint);
                canvas.drawCircle(cx, centerY, radius, fillPaint);
                // Inner highlight
                Paint highlight = new Paint(Paint.ANTI_ALIAS_FLAG);
                highlight.setColor(0x55FFFFFF);
                highlight.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx - radius * 0.2f, centerY - radius * 0.25f, radius * 0.3f, highlight);
            } else {
                canvas.drawCircle(cx, centerY, radius, dimPaint);
                canvas.drawCircle(cx, centerY, radius, outlinePaint);
            }
        }
    }

    /** 设置总拍数 */
    public void setTotalBeats(int count) {
        // Out-of-range counts are clamped, so 0 becomes 1 and 16 becomes 12; the lit beat is
        // cleared because its index may no longer exist.
        this.totalBeats = Math.max(1, Math.min(12, count));
        this.currentBeat = -1;
        invalidate();
    }

    /** 触发一拍 */
    public void hit(int beatIndex) {
        this.currentBeat = beatIndex;
        // Scale bounce animation
        AnimatorSet set = new AnimatorSet();
        // Scales the whole view up to 112% and back over 80 ms with an overshooting ease.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.12f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.12f, 1f);
        set.playTogether(scaleX, scaleY);
        set.setDuration(80);
        set.setInterpolator(new OvershootInterpolator());
        set.start();
        invalidate();
    }

    /** 重置 */
    public void reset() {
        this.currentBeat = -1;
        invalidate();
    }

    public int getTotalBeats() {
        return totalBeats;
    }
}
