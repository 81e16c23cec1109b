/*
 * Draws a ring gauge made of a faint full-circle track, a colored arc from the top whose sweep
 * grows with a 0 to 100 score, the score number in the center, and a mood label below it. setScore
 * clamps the score, stores the text and arc color, and requests a redraw. onDraw works out the
 * ring geometry again from the current size on every draw.
 */
package com.zenviria.hzsound.ui.membership.dreamvoicediary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** 能量卡圆环：放松分 0~100 画成圆弧，中间显示分数和情绪 */
public class EnergyCardView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint moodPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int score;
    private String mood = "";

    public EnergyCardView(Context context) {
        this(context, null);
    }

    public EnergyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(10 * d);
        trackPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(10 * d);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        scorePaint.setColor(0xFFFFFFFF);
        scorePaint.setTextAlign(Paint.Align.CENTER);
        scorePaint.setTextSize(36 * d);
        scorePaint.setFakeBoldText(true);
        moodPaint.setColor(0xFFB8C4E0);
        moodPaint.setTextAlign(Paint.Align.CENTER);
        moodPaint.setTextSize(14 * d);
    }

    public void setScore(int score, String moodText, int color) {
        // Clamping keeps the sweep between 0 and 360 degrees: 150 becomes 100 and -5 becomes 0.
        this.score = Math.max(0, Math.min(100, score));
        this.mood = moodText == null ? "" : moodText;
        arcPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = trackPaint.getStrokeWidth();
        // The ring is inset by one stroke width on each side so the thick stroke, which is
        // centered on the oval edge, is not clipped.
        float size = Math.min(getWidth(), getHeight()) - pad * 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise; a score of 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * score / 100f, false, arcPaint);
        canvas.drawText(String.valueOf(score), cx, cy + scorePaint.getTextSize() / 3, scorePaint);
        // The mood line sits one and a half mood text heights below the score baseline.
        canvas.drawText(mood, cx, cy + scorePaint.getTextSize() / 3 + moodPaint.getTextSize() * 1.5f, moodPaint);
    }
}
