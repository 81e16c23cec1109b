/*
 * Draws a gradient-filled circle that grows and shrinks continuously to pace breathing, with two
 * faint outer rings, a centered inhale or exhale label and a subtitle. A ValueAnimator started
 * from the constructor drives the shared scale and inhaling fields and requests a redraw on every
 * frame; onDraw reads these fields to size the circle and pick the label. setActive changes only
 * the fill opacity and the subtitle. The animator is cancelled when the view leaves the window and
 * restarted when it returns.
 */
package com.zenviria.hzsound.ui.baby_sleep;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.zenviria.hzsound.R;

public class BreathingCircleView extends View {
    private final Paint circlePaint;
    private final Paint ringPaint;
    private final Paint textPaint;
    private final Paint subTextPaint;
    private ValueAnimator animator;
    private float scale = 0.65f;
    private boolean inhaling = true;
    private boolean active = false;
    private final int sageGreen;
    private final int hazeBlue;
    private final int warmGray;
    private final int milkTeaGray;

    public BreathingCircleView(Context context) {
        this(context, null);
    }

    public BreathingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreathingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sageGreen = ContextCompat.getColor(context, R.color.sage_green);
        hazeBlue = ContextCompat.getColor(context, R.color.haze_blue);
        warmGray = ContextCompat.getColor(context, R.color.warm_gray);
        milkTeaGray = ContextCompat.getColor(context, R.color.milk_tea_gray);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(2));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(16));
        textPaint.setColor(warmGray);
        textPaint.setFakeBoldText(true);

        subTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subTextPaint.setTextAlign(Paint.Align.CENTER);
        subTextPaint.setTextSize(sp(11));
        subTextPaint.setColor(milkTeaGray);

        startBreathing();
    }

    /**
     * Cancelling any previous animator first keeps a single animator updating scale.
     */
    private void startBreathing() {
        if (animator != null) {
            animator.cancel();
        }
        // Runs from 0.65 to 1.0 in 4 s, then back in 4 s, forever, so one full breath takes 8 s;
        // the interpolator eases at both ends.
        animator = ValueAnimator.ofFloat(0.65f, 1.0f);
        animator.setDuration(4000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            scale = (float) animation.getAnimatedValue();
            inhaling = scale < 0.825f
                    && (animation.getAnimatedFraction() < 0.5f || animation.getAnimatedFraction() == 0f);
            // The label follows scale, and 0.825 is the midpoint of 0.65 and 1.0. For example,
            // scale 0.9 sets inhaling true and 0.7 sets it false.
            inhaling = scale >= 0.825f;
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                inhaling = !inhaling;
            }
        });
        animator.start();
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float cx = width / 2f;
        float cy = height / 2f;
        // Radius is 42% of the shorter side times scale; in a 400 by 300 px view it swings from
        // 126 px at scale 1.0 down to about 82 px at 0.65.
        float radius = Math.min(width, height) * 0.42f * scale;

        // The gradient is rebuilt on each frame because its corners follow the current radius,
        // running diagonally across the circle's bounding square.
        Shader shader = new LinearGradient(cx - radius, cy - radius, cx + radius, cy + radius,
                sageGreen, hazeBlue, Shader.TileMode.CLAMP);
        circlePaint.setShader(shader);
        circlePaint.setAlpha(active ? 180 : 110);
        canvas.drawCircle(cx, cy, radius, circlePaint);

        ringPaint.setColor(hazeBlue);
        ringPaint.setAlpha(100);
        // The rings sit 6 dp and 14 dp outside the fill and fade outward from alpha 100 to 50.
        canvas.drawCircle(cx, cy, radius + dp(6), ringPaint);
        ringPaint.setAlpha(50);
        canvas.drawCircle(cx, cy, radius + dp(14), ringPaint);

        String text = inhaling ? "吸气" : "呼气";
        String sub = active ? "跟随节奏，放松入睡" : "轻柔呼吸 · 安定心神";
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // to center the label's glyphs on cy.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, cx, textY, textPaint);
        canvas.drawText(sub, cx, textY + sp(22), subTextPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the animator that was cancelled when the view was last detached.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 2 dp at density
        // 2.75 gives 5.5 + 0.5 = 6 px.
        return (int) (value * density + 0.5f);
    }

    private float sp(int value) {
        // Uses scaledDensity with no rounding, so text sizes follow the user's font scale.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        return value * scaledDensity;
    }
}
