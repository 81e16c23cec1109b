/*
 * Draws a bubble level: a filled dial with a crosshair and centre ring, and a bubble whose offset
 * is proportional to the two tilt angles set through setAngle, each clamped to 45 degrees. The
 * bubble is green while both angles are under 1 degree, and orange otherwise.
 */
package com.zenviria.hzsound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平仪：圆形刻度盘里的气泡随倾角移动，倾角为 0 时气泡居中
 */
public class LevelView extends View {
    private static final float MAX_ANGLE = 45f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float horizontalAngle;
    private float verticalAngle;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param horizontal 左右倾角（度）
     * @param vertical   前后倾角（度）
     */
    public void setAngle(float horizontal, float vertical) {
        horizontalAngle = horizontal;
        verticalAngle = vertical;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The dial fills 90% of the smaller half-size, and the bubble radius is a sixth of the
        // dial radius.
        float r = Math.min(cx, cy) * 0.9f;
        float bubble = r / 6;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFDDEEDD);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawCircle(cx, cy, bubble * 1.3f, paint);
        canvas.drawLine(cx - r, cy, cx + r, cy, paint);
        canvas.drawLine(cx, cy - r, cx, cy + r, paint);
        // 气泡往高处跑：向右倾时气泡偏左
        float bx = -clamp(horizontalAngle) / MAX_ANGLE * (r - bubble);
        // At 45 degrees the bubble touches the rim: with r 300 and bubble 50 the travel is 250, so
        // 22.5 degrees right puts it 125px left. A positive vertical angle moves it down, since
        // canvas y grows downward.
        float by = clamp(verticalAngle) / MAX_ANGLE * (r - bubble);
        float len = (float) Math.hypot(bx, by);
        // With both axes large, the vector can pass the rim; 45 and 45 give about 354 against 250,
        // so it is scaled back onto the circle.
        if (len > r - bubble) {
            bx = bx * (r - bubble) / len;
            by = by * (r - bubble) / len;
        }
        paint.setStyle(Paint.Style.FILL);
        boolean level = Math.abs(horizontalAngle) < 1 && Math.abs(verticalAngle) < 1;
        paint.setColor(level ? 0xFF4CAF50 : 0xFFFF9800);
        canvas.drawCircle(cx + bx, cy + by, bubble, paint);
    }

    private float clamp(float a) {
        return Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, a));
    }
}
