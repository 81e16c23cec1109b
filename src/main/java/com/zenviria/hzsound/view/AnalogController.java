/*
 * Draws a rotary knob with a ring of dot markers and a pointer line, and turns drag gestures into
 * a stepped position held in deg. Touch handling maps each touch point to one of 24 fifteen-degree
 * sectors around the view centre and moves deg by the change in sector, clamped to 3..21. onDraw
 * lights the dots from 3 up to deg and aims the pointer at deg. Progress is exposed as deg minus
 * 2, so it runs from 1 to 19 while deg stays in range. onDraw stores the centre that onTouchEvent
 * uses, so touch handling relies on a prior draw.
 */
package com.zenviria.hzsound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AnalogController extends View {

    public Paint textPaint, circlePaint, circlePaint2, linePaint;
    String angle;
    String label;
    int lineColor, progressColor;

    /**
     * Knob position in dial steps; touch keeps it between 3 and 21, and the initial 3 means
     * progress 1.
     */
    float deg = 3f;
    /**
     * midx and midy are written by onDraw; downdeg and currdeg hold the sector index (0..23) of
     * the previous and current touch point.
     */
    float midx, midy, downdeg, currdeg;


    public AnalogController(Context context) {
        super(context);
        init();
    }

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnalogController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Invoked on every touch event without a null check, so it must be set before the view
     * receives touches.
     */
    onProgressChangedListener mListener;

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        this.mListener = listener;
    }

    void init() {
        textPaint = new Paint();
        textPaint.setColor(0xFF000000);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(33);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#222222"));
        circlePaint.setStyle(Paint.Style.FILL);

        circlePaint2 = new Paint();
        circlePaint2.setColor(Color.parseColor("#B24242"));
        circlePaint2.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#B24242"));
        linePaint.setStrokeWidth(7);

        angle = "0.0";
        label = "Label";

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        midx = canvas.getWidth() / 2;
        midy = canvas.getHeight() / 2;

        // For example, a 400x300 canvas gives min(200, 150) * 0.90625 = 135 pixels.
        int radius = (int) (Math.min(midx, midy) * .90625f);


        // The dial is divided into 24 steps; deg is kept between 3 and 21.
        float min = Math.max(3, deg);
        float max = Math.min(deg, 21);
        // Draws the steps from the current position up to 21 with circlePaint; the lit loop below
        // then paints over steps 3..deg.
        for (int i = (int) min; i < 22; i++) {
            // Step i sits at angle (1 - i/24)·2π. Step 0 is at the bottom, step 6 at the left (sin
            // = -1), step 12 at the top and step 18 at the right, so steps 3..21 sweep clockwise
            // and leave a gap at the bottom.
            float x = midx + (float) (radius * Math.sin(((1.0 - (i / 24f)) * 2f * Math.PI)));
            float y = midy + (float) (radius * Math.cos(((1.0 - (i / 24f)) * 2f * Math.PI)));
            circlePaint.setColor(Color.parseColor("#00111111"));
            canvas.drawCircle(x, y, radius / 15f, circlePaint);
        }

        // The <= test truncates a fractional deg, so a deg of 7 lights steps 3 through 7.
        for (int i = 3; i <= max; i++) {
            float x = midx + (float) (radius * Math.sin(((1.0 - (i / 24f)) * 2f * Math.PI)));
            float y = midy + (float) (radius * Math.cos(((1.0 - (i / 24f)) * 2f * Math.PI)));
            canvas.drawCircle(x, y, radius / 15f, circlePaint2);
        }


        // Both fractions are equal, so the pointer is a radial segment from 0.4 to 0.6 of the
        // radius at deg's angle.
        float x = deg / 24;
        float y = deg / 24;


        float startx = midx + (float) ((0.4f * radius) * Math.sin(((1.0 - x) * 2f * Math.PI)));
        float starty = midy + (float) ((0.4f * radius) * Math.cos(((1.0 - x) * 2f * Math.PI)));
        float endx = midx + (float) ((0.6f * radius) * Math.sin(((1.0 - y) * 2f * Math.PI)));
        float endy = midy + (float) ((0.6f * radius) * Math.cos(((1.0 - y) * 2f * Math.PI)));
        circlePaint.setColor(Color.parseColor("#4403DAC5"));
        // The two discs are drawn after the dots, forming the knob face, and the pointer line is
        // drawn last so it stays on top.
        canvas.drawCircle(midx, midy, (0.86666667f) * radius, circlePaint);
        circlePaint.setColor(Color.parseColor("#FF03DAC5"));
        canvas.drawCircle(midx, midy, (0.73333333f) * radius, circlePaint);
        canvas.drawText(label, midx, midy + (float) (radius * 1.1), textPaint);
        canvas.drawLine(
                startx,
                starty,
                endx,
                endy,
                linePaint
        );

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This fires before the move handling below changes deg, so each callback carries the
        // value from the previous event.
        mListener.onProgressChanged((int) (deg - 2f));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x1 = event.getX() - midx;
            float y1 = event.getY() - midy;
            // Subtracting 90 makes 0 point straight down on screen and increase clockwise. A touch
            // directly left gives atan2 = 180, then 90, which is sector 6 and matches dot step 6.
            downdeg = (float) (Math.atan2(y1, x1) * 180f / Math.PI) - 90f;
            if (downdeg < 0) {
                downdeg = 360 + downdeg;
            }

            // Angle in 15-degree sectors (0..23)
            downdeg = (float) Math.floor(downdeg / 15);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x2 = event.getX() - midx;
            float y2 = event.getY() - midy;
            currdeg = (float) (Math.atan2(y2, x2) * 180f / Math.PI) - 90f;
            if (currdeg < 0) {
                currdeg = 360 + currdeg;
            }

            currdeg = (float) Math.floor(currdeg / 15);
            // Wrapping across sector 0/23 moves by a single step
            if (currdeg == 0 && downdeg == 23) {
                deg = deg + 1 > 21 ? 21 : deg + 1;
                // downdeg follows the finger after every move, so each move changes deg only by
                // the sectors crossed since the last event.
                downdeg = currdeg;
            } else if (currdeg == 23 && downdeg == 0) {
                deg = deg - 1 < 3 ? 3 : deg - 1;
                downdeg = currdeg;
            } else {
                // The change is clamped to 3..21. For example, deg 10 with downdeg 5 and currdeg 7
                // gives 12.
                deg = deg + currdeg - downdeg > 21 ? 21 : deg + currdeg - downdeg;
                deg = deg < 3 ? 3 : deg;
                downdeg = currdeg;
            }
            angle = deg + "";
            invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            return true;
        }
        return super.onTouchEvent(event);
    }


    public int getProgress() {
        return (int) (deg - 2f);
    }

    public void setProgress(int progress) {
        // Neither clamped nor invalidated, so values outside 1..19 are stored as given and appear
        // only at the next draw.
        deg = progress + 2;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        // Overrides the colour set in init, and the pointer uses it from the next draw.
        linePaint.setColor(lineColor);
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        // Recolours only the lit dots, which all share circlePaint2.
        circlePaint2.setColor(progressColor);
    }
}
