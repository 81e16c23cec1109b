/*
 * An on-screen ruler measured from the top edge: millimetre ticks are spaced by the display's
 * physical density, and touching or dragging places a red line whose distance from the top is
 * shown in centimetres and reported to the listener in millimetres.
 */
package com.zenviria.hzsound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 屏幕直尺：左边缘为 0，按屏幕实际密度画毫米刻度；手指拖动红线量长度
 */
public class RulerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pxPerMm;
    /**
     * -1 means no line has been placed yet, so none is drawn.
     */
    private float lineY = -1;
    private OnLengthChangeListener listener;

    public interface OnLengthChangeListener {
        void onLengthChange(float mm);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // applyDimension turns 1mm into pixels using the display metrics' dpi.
        pxPerMm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, getResources().getDisplayMetrics());
    }

    public void setOnLengthChangeListener(OnLengthChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The line is clamped to the view, so the reported length stays between 0 and the
                // view's height.
                lineY = Math.max(0, Math.min(event.getY(), getHeight()));
                invalidate();
                if (listener != null) {
                    listener.onLengthChange(lineY / pxPerMm);
                }
                // Returning true for DOWN is what makes the later MOVE events arrive.
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFFFF8DC);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setTextSize(pxPerMm * 3);
        int count = (int) (getHeight() / pxPerMm);
        for (int mm = 0; mm <= count; mm++) {
            float y = mm * pxPerMm;
            // Every 10mm gets a 6mm tick labelled with its centimetre number, every 5mm a 4mm
            // tick, and all others a 2.5mm tick.
            float len = mm % 10 == 0 ? pxPerMm * 6 : (mm % 5 == 0 ? pxPerMm * 4 : pxPerMm * 2.5f);
            canvas.drawLine(0, y, len, y, paint);
            if (mm % 10 == 0 && mm > 0) {
                canvas.drawText(String.valueOf(mm / 10), len + pxPerMm, y + pxPerMm, paint);
            }
        }
        if (lineY >= 0) {
            paint.setColor(Color.RED);
            canvas.drawLine(0, lineY, getWidth(), lineY, paint);
            // With pxPerMm of 10, a line at 250px is 25mm and shows as "2.5 cm".
            canvas.drawText(String.format("%.1f cm", lineY / pxPerMm / 10), getWidth() / 2f, lineY - pxPerMm, paint);
        }
    }
}
