// 替身：代替颜色选择器库 com.flask.colorpicker 的 ColorPickerView（该库不在任何仓库中提供）。
// 只含 ui/qrcode 的两个页面用到的成员。圆盘上按 density 圈排列色点：角度为色相，
// 离圆心越远饱和度越高；点按选中最近的色点，亮度由 setLightness 设定。
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /**
     * Only CIRCLE exists here, while the library's enum also offers FLOWER.
     */
    public enum WHEEL_TYPE {
        CIRCLE
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedRing = 0;
    private int selectedIndex = 0;
    private float lightness = 1f;
    private OnColorChangedListener listener;

    /**
     * Only a Context constructor exists here. Unlike the library's view, this one therefore cannot
     * be inflated from layout XML, which needs a (Context, AttributeSet) constructor.
     */
    public ColorPickerView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        selectedRing = Math.min(selectedRing, this.density - 1);
        invalidate();
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        invalidate();
        notifyChanged();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return colorAt(selectedRing, selectedIndex);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - dotRadius();
    }

    private float ringStep() {
        return (Math.min(getWidth(), getHeight()) / 2f) / density;
    }

    private float dotRadius() {
        return ringStep() * 0.4f;
    }

    // 第 ring 圈上的色点数：圈越大点越多，相邻点间距约等于圈距
    private int dotsOnRing(int ring) {
        if (ring == 0) return 1;
        return Math.max(6, Math.round((float) (2 * Math.PI * ring)));
    }

    private int colorAt(int ring, int index) {
        float hue = 360f * index / dotsOnRing(ring);
        float saturation = (float) ring / (density - 1);
        return Color.HSVToColor(new float[]{hue, saturation, lightness});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float step = radius() / (density - 1);
        float dot = dotRadius();
        for (int ring = 0; ring < density; ring++) {
            int count = dotsOnRing(ring);
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                float x = cx + (float) (Math.cos(angle) * ring * step);
                float y = cy + (float) (Math.sin(angle) * ring * step);
                dotPaint.setColor(colorAt(ring, i));
                canvas.drawCircle(x, y, dot, dotPaint);
                if (ring == selectedRing && i == selectedIndex) {
                    ringPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
                    canvas.drawCircle(x, y, dot * 1.3f, ringPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            float step = radius() / (density - 1);
            int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / step));
            double angle = Math.atan2(dy, dx);
            if (angle < 0) angle += 2 * Math.PI;
            int count = dotsOnRing(ring);
            selectedRing = ring;
            selectedIndex = (int) Math.round(angle / (2 * Math.PI) * count) % count;
            invalidate();
            notifyChanged();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void notifyChanged() {
        if (listener != null) listener.onColorChanged(getSelectedColor());
    }
}
