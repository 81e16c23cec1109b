/*
 * Draws a row of rounded bars that rise and fall on random targets rather than on audio data,
 * scaled by an activity level the caller sets. While the view is attached, an endlessly repeating
 * animator updates the shared heights and targets arrays on every frame and asks for a redraw.
 * onDraw then reads those heights as fractions of the view height. setIntensity changes how often
 * bars get new targets and how tall they must be, so the motion grows busier as the level rises.
 */
package com.zenviria.hzsound.ui.membership.dream;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Simple animated bar visualization driven by random targets instead of real PCM FFT.
 */
public class DreamBarsView extends View {

    /**
     * Fixed bar count; heights and targets are both sized by it, and onDraw splits the width into
     * this many slots.
     */
    private static final int BAR_COUNT = 28;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Current bar heights as a fraction of view height, eased toward targets and read by onDraw;
     * always between 0.08 and 0.9.
     */
    private final float[] heights = new float[BAR_COUNT];
    /**
     * Per-bar goal heights, redrawn at random in the animator; they start at 0.1 so the first
     * frames are flat.
     */
    private final float[] targets = new float[BAR_COUNT];
    private final Random rng = new Random();
    private ValueAnimator animator;
    /**
     * Clamped to 0..1 by setIntensity and read on each animation frame, so a change shows on the
     * next frame.
     */
    private float intensity; // 0 = silent, 1 = full activity

    public DreamBarsView(Context context) {
        super(context);
        init();
    }

    public DreamBarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DreamBarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        barPaint.setColor(0xFF9575C2);
        barPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < BAR_COUNT; i++) {
            heights[i] = 0.1f;
            targets[i] = 0.1f;
        }
    }

    /**
     * @param level 0..1 activity level (0 = idle, 1 = many layers on)
     */
    public void setIntensity(float level) {
        // A level of 1.4 is stored as 1, and -0.2 as 0.
        this.intensity = Math.max(0f, Math.min(1f, level));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Update listeners run on each animation frame, so the 120 ms repeating cycle only keeps
        // frames coming while the view is attached.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(120);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(a -> {
            for (int i = 0; i < BAR_COUNT; i++) {
                // Chance of a new target per bar per frame: 0.25 at intensity 0 and 0.75 at
                // intensity 1, so an idle view still moves.
                if (rng.nextFloat() < 0.25f + 0.5f * intensity) {
                    // Floor for a new target: 0.08 when idle, 0.43 at full intensity; targets fall
                    // in [minH, 0.9).
                    float minH = 0.08f + 0.35f * intensity;
                    targets[i] = minH + rng.nextFloat() * (0.9f - minH);
                }
                // Moves 35% of the remaining gap each frame: from 0.1 toward 0.5 the height goes
                // 0.24, then 0.33, and so on.
                heights[i] += (targets[i] - heights[i]) * 0.35f;
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Null check covers detach without a prior attach; a fresh animator is built on the next
        // attach.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float gap = 3f;
        // Width left after 27 gaps of 3 px, shared evenly: a 365 px view gives (365 - 81) / 28 ≈
        // 10.1 px per bar.
        float barW = (w - gap * (BAR_COUNT - 1)) / BAR_COUNT;
        float radius = barW / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            float bh = heights[i];
            float left = i * (barW + gap);
            // Bars grow up from the bottom edge: height 0.5 in a 200 px view puts the top at 100.
            float top = h - bh * h;
            // Taller bars are more opaque: 0.1 gives alpha 133 and 0.9 gives 241.
            barPaint.setAlpha((int) (120 + 135 * bh));
            canvas.drawRoundRect(left, top, left + barW, h, radius, radius, barPaint);
        }
    }
}
