/*
 * A round control that turns a finger dragging around its centre into a value. Each degree swept
 * adds or subtracts one unit, and the value is clamped to 0 through max. Touch-down records the
 * start angle, and each move applies the shortest angular change and then notifies the listener.
 * onDraw places a white dot on the rim at the angle given by the value.
 */
package com.zenviria.hzsound.siggen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 旋钮：拖动一圈改变 360 个单位，取值限制在 0 到 max 之间。
 */
public class Knob extends View {

    public interface OnKnobChangeListener {
        void onKnobChange(Knob knob, float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnKnobChangeListener listener;
    /**
     * Clamped to 0 through max on every setValue; max defaults to 360 until setMax changes it.
     */
    private float value;
    private float max = 360;
    /**
     * Finger angle in degrees from the previous touch event, refreshed on down and on every move.
     */
    private double lastAngle;

    public Knob(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKnobChangeListener(OnKnobChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = Math.max(0, Math.min(max, value));
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Angle of the touch point around the view centre, from -180 to 180 degrees. Zero points
        // right, and the angle grows clockwise on screen because y points down.
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastAngle = angle;
                return true;
            case MotionEvent.ACTION_MOVE:
                double delta = angle - lastAngle;
                // 跨过 ±180° 时取最短转向
                if (delta > 180) delta -= 360;
                if (delta < -180) delta += 360;
                lastAngle = angle;
                // setValue clamps the result, so drag past a limit is dropped and turning back
                // moves the value right away.
                setValue((float) (value + delta));
                if (listener != null) {
                    listener.onKnobChange(this, value);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        // Subtracting 90 puts value 0 at the top of the knob and value 90 at the right.
        double a = Math.toRadians(value - 90);
        canvas.drawCircle(cx + (float) Math.cos(a) * r * 0.75f, cy + (float) Math.sin(a) * r * 0.75f, r * 0.08f, paint);
    }
}
