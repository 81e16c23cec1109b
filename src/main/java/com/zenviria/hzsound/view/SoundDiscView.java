package com.zenviria.hzsound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenviria.div.andriodtools.newcode.home.ui.home.mobilephonetools.weight.World;

/**
 * 分贝表盘：0-120 dB 的半圆刻度，指针与中间数字显示 World.dbCount，refresh() 重绘。
 */
public class SoundDiscView extends View {

    private static final float MAX_DB = 120f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SoundDiscView(Context context) {
        this(context, null);
    }

    public SoundDiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setColor(Color.parseColor("#33FFFFFF"));
        needlePaint.setStrokeWidth(3 * density);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setColor(Color.parseColor("#FF03DAC5"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * density);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float db = Math.max(0, Math.min(MAX_DB, World.dbCount));
        float cx = getWidth() / 2f;
        float cy = getHeight() * 0.8f;
        float radius = Math.min(getWidth() / 2f, cy) - arcPaint.getStrokeWidth();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 180, 180, false, arcPaint);
        arcPaint.setColor(needlePaint.getColor());
        canvas.drawArc(oval, 180, 180 * db / MAX_DB, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#33FFFFFF"));

        double angle = Math.PI * (1 - db / MAX_DB);
        float length = radius * 0.8f;
        canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(angle)), cy - (float) (length * Math.sin(angle)), needlePaint);
        canvas.drawText(Math.round(World.dbCount) + " dB", cx, cy - radius / 3, textPaint);
    }
}
