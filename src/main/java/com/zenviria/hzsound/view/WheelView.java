package com.zenviria.hzsound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：上下拖动选择一项，松手后停在最近的一项
 */
public class WheelView extends View {
    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private int selected;
    private float offset; // 拖动中的偏移（像素）
    private float lastY;
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(int index, String text);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = 40 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
        selected = 0;
        invalidate();
    }

    public void setSelected(int index) {
        selected = Math.max(0, Math.min(index, data.size() - 1));
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset += event.getY() - lastY;
                // 向上拖动 offset 为负，选中项往后移
                int index = selected - Math.round(offset / itemHeight);
                offset = 0;
                setSelected(index);
                if (listener != null && !data.isEmpty()) {
                    listener.onSelect(selected, data.get(selected));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(0x22000000);
        canvas.drawRect(0, cy - itemHeight / 2, getWidth(), cy + itemHeight / 2, paint);
        int visible = (int) (getHeight() / itemHeight) / 2 + 1;
        for (int i = -visible; i <= visible; i++) {
            int idx = selected + i;
            if (idx < 0 || idx >= data.size()) continue;
            float y = cy + i * itemHeight + offset;
            float scale = 1 - Math.min(1f, Math.abs(y - cy) / (getHeight() / 2f + 1)) * 0.4f;
            paint.setTextSize(itemHeight * 0.5f * scale);
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(data.get(idx), cx, y + paint.getTextSize() / 3, paint);
        }
    }
}
