/*
 * A toggle switch view: a rounded track twice as wide as it is tall, with a knob as tall as the
 * track sitting left when off and right when on. A click flips the state, redraws and notifies the
 * listener, while setChecked changes the state without notifying. Colours default to a grey
 * outline, a red track when on, a clear track when off and a white knob, and setBigCircleModel
 * replaces all five together.
 */
package com.zenviria.hzsound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：圆角轨道加一个与轨道等高的大圆钮，点击切换开/关并回调。
 */
public class SlideButton extends View {

    public interface SlideButtonOnCheckedListener {
        void onCheckedChangeListener(boolean checking);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * One dp, used both as the outline width and as the margin around the track.
     */
    private final float strokeWidth;

    private int strokeColor = Color.parseColor("#cccccc");
    private int checkedColor = Color.parseColor("#FF4040");
    private int unCheckedColor = Color.TRANSPARENT;
    private int circleCheckedColor = Color.WHITE;
    private int circleUnCheckedColor = Color.WHITE;

    private boolean checked;
    private SlideButtonOnCheckedListener listener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = getResources().getDisplayMetrics().density;
        // The state flips before the callback, so the listener receives the new value.
        setOnClickListener(v -> {
            checked = !checked;
            invalidate();
            if (listener != null) {
                listener.onCheckedChangeListener(checked);
            }
        });
    }

    /**
     * @param strokeColor          轨道与圆钮的描边色
     * @param checkedColor         打开时轨道色
     * @param unCheckedColor       关闭时轨道色
     * @param circleCheckedColor   打开时圆钮色
     * @param circleUnCheckedColor 关闭时圆钮色
     */
    public void setBigCircleModel(int strokeColor, int checkedColor, int unCheckedColor,
                                  int circleCheckedColor, int circleUnCheckedColor) {
        this.strokeColor = strokeColor;
        this.checkedColor = checkedColor;
        this.unCheckedColor = unCheckedColor;
        this.circleCheckedColor = circleCheckedColor;
        this.circleUnCheckedColor = circleUnCheckedColor;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedListener(SlideButtonOnCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 52 by 28 dp; resolveSize keeps it within any size the parent
        // imposes.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 轨道宽为高的两倍，放在左侧、上下居中
        float h = Math.min(getHeight(), getWidth() / 2f) - strokeWidth * 2;
        // The track height is the smaller of the view height and half the width, less two stroke
        // widths, so the 2h-wide track fits. At 52x28dp and density 2 the view is 104x56px, h is
        // 48, and the track spans 2 to 98 across and 4 to 52 down.
        float top = (getHeight() - h) / 2;
        track.set(strokeWidth, top, strokeWidth + 2 * h, top + h);
        float radius = h / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? checkedColor : unCheckedColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(track, radius, radius, paint);

        // The knob radius is half the track height, so its diameter matches the track; in that
        // example the knob centre is at x 26 when off and 74 when on.
        float cx = checked ? track.right - radius : track.left + radius;
        float cy = track.centerY();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? circleCheckedColor : circleUnCheckedColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
