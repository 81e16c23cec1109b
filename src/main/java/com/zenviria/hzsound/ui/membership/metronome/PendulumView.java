/*
 * Draws a pendulum hanging from a pivot near the top of the view, with scale ticks, a shaded bob
 * and a highlighted pivot, at the angle held in currentAngle. swing animates that angle to
 * alternating sides through the "angle" property, repaints on each frame, and colors the bob for
 * accented beats; very short durations get a brief scale pulse instead. reset stops the animation
 * and returns the pendulum to rest.
 */
package com.zenviria.hzsound.ui.membership.metronome;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Pendulum visualization
 * Pivot, rod, and bob with shadow and highlight
 */
public class PendulumView extends View {

    private final Paint rodPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pivotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float currentAngle = 0;
    private ObjectAnimator pendulumAnimator;
    private boolean swingRight = true;

    /**
     * The bob uses COLOR_NORMAL or COLOR_ACCENT; swing picks one per beat and reset restores the
     * normal color.
     */
    private static final int COLOR_NORMAL = 0xFF4A90D9;
    private static final int COLOR_ACCENT = 0xFFE8C547;
    private static final int COLOR_PIVOT = 0xFF8A8070;
    private static final int COLOR_ROD = 0xFFB0A080;

    public PendulumView(Context context) {
        super(context);
        init();
    }

    public PendulumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PendulumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rodPaint.setColor(COLOR_ROD);
        // This 4f width is replaced on every draw by 3 dp.
        rodPaint.setStrokeWidth(4f);
        rodPaint.setStrokeCap(Paint.Cap.ROUND);
        rodPaint.setStyle(Paint.Style.STROKE);

        bobPaint.setColor(COLOR_NORMAL);
        bobPaint.setStyle(Paint.Style.FILL);

        shadowPaint.setColor(0x40000000);
        shadowPaint.setStyle(Paint.Style.FILL);

        pivotPaint.setColor(COLOR_PIVOT);
        pivotPaint.setStyle(Paint.Style.FILL);

        tickPaint.setColor(0x33F5F0E8);
        tickPaint.setStrokeWidth(1.5f);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Skips drawing until the view has been laid out with a real size.
        if (w == 0 || h == 0) return;

        // Geometry scales with the view: the pivot sits at 8% of the height, the rod is 75% of the
        // height, and the bob radius is 5.5% of the width.
        float cx = w / 2f;
        float topY = h * 0.08f;
        float length = h * 0.75f;
        float bobRadius = w * 0.055f;
        float density = getResources().getDisplayMetrics().density;

        // Tick marks
        drawTickMarks(canvas, cx, topY, length * 0.95f);

        // Bob position
        double rad = Math.toRadians(currentAngle);
        // Angle 0 hangs straight down and positive angles move the bob to the right, e.g. 28° puts
        // it about 0.47 × length right of center.
        float bobX = cx + length * (float) Math.sin(rad);
        float bobY = topY + length * (float) Math.cos(rad);

        // Rod
        rodPaint.setStrokeWidth(3f * density);
        canvas.drawLine(cx, topY, bobX, bobY, rodPaint);

        // Shadow
        float shadowOffset = 2f * density;
        // The shadow is drawn first and is slightly larger, so the bob covers most of it and
        // leaves a dark rim offset 2 dp down and to the right.
        canvas.drawCircle(bobX + shadowOffset, bobY + shadowOffset, bobRadius + shadowOffset, shadowPaint);

        // Bob
        canvas.drawCircle(bobX, bobY, bobRadius, bobPaint);

        // Bob highlight
        Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(0x33FFFFFF);
        highlightPaint.setStyle(Paint.Style.FILL);
        // A small translucent circle up and to the left of the bob's center gives the highlight.
        canvas.drawCircle(bobX - bobRadius * 0.25f, bobY - bobRadius * 0.3f, bobRadius * 0.35f, highlightPaint);

        // Pivot
        canvas.drawCircle(cx, topY, 6f * density, pivotPaint);

        // Pivot highlight
        Paint pivHL = new Paint(Paint.ANTI_ALIAS_FLAG);
        pivHL.setColor(0x44FFFFFF);
        pivHL.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx - 1.5f * density, topY - 1.5f * density, 2.5f * density, pivHL);
    }

    private void drawTickMarks(Canvas canvas, float cx, float topY, float length) {
        // Seven ticks from -30° to 30° in 10° steps, each running from 92% to 100% of the given
        // radius, which onDraw sets to 95% of the rod length.
        int[] angles = {-30, -20, -10, 0, 10, 20, 30};
        for (int angle : angles) {
            double rad = Math.toRadians(angle);
            float innerR = length * 0.92f;
            float x1 = cx + innerR * (float) Math.sin(rad);
            float y1 = topY + innerR * (float) Math.cos(rad);
            float x2 = cx + length * (float) Math.sin(rad);
            float y2 = topY + length * (float) Math.cos(rad);
            canvas.drawLine(x1, y1, x2, y2, tickPaint);
        }
    }

    /**
     * Trigger pendulum swing with specified duration
     * @param accent Whether this is an accented beat
     * @param swingDurationMs Duration of the swing in ms
     */
    public void swing(boolean accent, int swingDurationMs) {
        bobPaint.setColor(accent ? COLOR_ACCENT : COLOR_NORMAL);

        // For very short durations, pulse instead of swinging
        if (swingDurationMs < 125) {
            // Pulse path: the pendulum is centered and the whole view scales to 1.1 and back over
            // 60 + 60 = 120 ms.
            setAngle(0);
            invalidate();
            animate().scaleX(1.1f).scaleY(1.1f).setDuration(60)
                .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(60).start())
                .start();
            return;
        }

        // Targets alternate between +28° and -28°; the first swing after construction or reset
        // goes right.
        float endAngle = swingRight ? 28 : -28;
        swingRight = !swingRight;

        // Cancel any running pendulum animation
        if (pendulumAnimator != null && pendulumAnimator.isRunning()) {
            // Cancelling stops two animators from writing the angle at once; the new one starts
            // from wherever the old one left currentAngle, so the swing continues without a jump.
            pendulumAnimator.cancel();
        }

        // Pendulum angle animation
        pendulumAnimator = ObjectAnimator.ofFloat(this, "angle", currentAngle, endAngle);
        pendulumAnimator.setDuration(swingDurationMs);
        pendulumAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // setAngle does not repaint, so each animation frame invalidates here.
        pendulumAnimator.addUpdateListener(a -> invalidate());
        pendulumAnimator.start();
    }

    public void reset() {
        // cancel leaves currentAngle wherever the animation stopped, which is why it is zeroed
        // afterwards.
        if (pendulumAnimator != null) pendulumAnimator.cancel();
        currentAngle = 0;
        swingRight = true;
        bobPaint.setColor(COLOR_NORMAL);
        invalidate();
    }

    public void setAngle(float angle) {
        this.currentAngle = angle;
    }

    public float getAngle() {
        return currentAngle;
    }
}
