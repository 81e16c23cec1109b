/*
 * Draws a plain semicircular tuning gauge with a needle set straight to the last cents value, plus
 * a centre text label. setCents and setCenterText store their input and invalidate, and onDraw
 * reads both. All sizes are in raw pixels rather than dp. mapCentsToAngle places both ticks and
 * needle on the same 180°–360° span.
 */
package com.zenviria.hzsound.ui.laboratory.tuner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TunerView extends View {

    private Paint arcPaint;
    private Paint needlePaint;
    private Paint textPaint;
    private Paint tickPaint;

    /**
     * setCents always keeps this within ±50, the range mapCentsToAngle expects.
     */
    private double currentCents = 0f;
    private String centralText = "--";

    public TunerView(Context context) {
        this(context, null);
    }

    public TunerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TunerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 弧形画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(20f);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        // 刻度画笔
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.LTGRAY);
        tickPaint.setStrokeWidth(4f);

        // 指针画笔
        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        needlePaint.setStrokeWidth(8f);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);

        // 文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(60f);
    }

    public void setCents(double cents) {
        this.currentCents = cents;
        // 限制显示范围
        if (currentCents > 50f) currentCents = 50f;
        if (currentCents < -50f) currentCents = -50f;
        invalidate();
    }

    public void setCenterText(String text) {
        this.centralText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        int cx = w / 2;
        // The arc occupies the upper half of the circle, so the centre is pushed 100 px below the
        // middle to keep the arc on screen.
        int cy = h / 2 + 100; // 向下偏移，留出空间
        int radius = Math.min(w, h) / 2;

        // 绘制半圆弧：180度(左) -> 270度(上) -> 360度(右)
        int arcRadius = radius - 40;
        RectF arcRect = new RectF(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        
        // 绘制背景灰色弧线
        arcPaint.setColor(Color.parseColor("#EEEEEE"));
        // A start of 180° with a sweep of 180° draws from the left, over the top, to the right.
        canvas.drawArc(arcRect, 180, 180, false, arcPaint);
        
        // 绘制刻度
        for (int i = -50; i <= 50; i += 10) {
            double angle = mapCentsToAngle(i);
            // Ticks run from radius − 70 out to the arc at radius − 40, a 30 px line. The 0 and
            // ±50 ticks are drawn twice as wide.
            double bx = cx + Math.cos(Math.toRadians(angle)) * (radius - 70);
            double by = cy + Math.sin(Math.toRadians(angle)) * (radius - 70);
            double ex = cx + Math.cos(Math.toRadians(angle)) * (arcRadius);
            double ey = cy + Math.sin(Math.toRadians(angle)) * (arcRadius);
            
            tickPaint.setStrokeWidth(i == 0 || i == -50 || i == 50 ? 8f : 4f);
            canvas.drawLine((float)bx, (float)by, (float)ex, (float)ey, tickPaint);
        }

        // 绘制指针
        double needleAngle = mapCentsToAngle(currentCents); // 当前角度
        
        // 颜色变化：绿色(准) -> 红色(偏离)
        // +/- 5 cents 为绿色
        if (Math.abs(currentCents) < 5) {
            needlePaint.setColor(Color.parseColor("#4CAF50")); // Green
        } else if (Math.abs(currentCents) < 20) {
            needlePaint.setColor(Color.parseColor("#FFC107")); // Amber
        } else {
            needlePaint.setColor(Color.parseColor("#F44336")); // Red
        }

        // The needle stops 50 px short of the arc, at radius − 90.
        float nx = (float) (cx + Math.cos(Math.toRadians(needleAngle)) * (radius - 90));
        float ny = (float) (cy + Math.sin(Math.toRadians(needleAngle)) * (radius - 90));

        canvas.drawLine(cx, cy, nx, ny, needlePaint);
        
        // 中心圆点
        canvas.drawCircle(cx, cy, 15f, needlePaint);

        // 绘制中心文字
        canvas.drawText(centralText, cx, cy - arcRadius / 2, textPaint);
    }

    /**
     * 将音分映射到 Canvas 角度
     * @param cents -50 ~ +50
     * @return 角度：-50 → 180度(左)，0 → 270度(上)，+50 → 360度(右)
     */
    private double mapCentsToAngle(double cents) {
        // For example, -25 cents → -0.5 × 90 + 270 = 225°, halfway between left and top.
        return cents / 50.0 * 90.0 + 270.0;
    }
}
