/*
 * Draws a four-axis radar chart: four square grid rings, two cross lines, a filled polygon whose
 * vertices sit at each score's share of the radius on a 0–100 scale, and a label with the rounded
 * score at each axis end. setScores replaces the stored values and requests a redraw. Axes run
 * clockwise from the top as clarity, warmth, uniformity and noise.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.rt60;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenviria.hzsound.R;

public class RT60RadarView extends View {

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 marks an axis without a score; it is drawn at the centre and labelled "--".
     */
    private float[] scores = {-1f, -1f, -1f, -1f};

    public RT60RadarView(Context context) {
        super(context);
        init();
    }

    public RT60RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gridPaint.setColor(0xFFCCBE9E);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(1));
        dataPaint.setColor(0xFF78630A);
        dataPaint.setStyle(Paint.Style.STROKE);
        dataPaint.setStrokeWidth(dp(2));
        fillPaint.setColor(0x5578630A);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xFF302B20);
        textPaint.setTextSize(sp(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A null array keeps the previous scores but still redraws; missing or non-finite entries
     * become -1, and values beyond the fourth are ignored.
     */
    public void setScores(float[] values) {
        if (values != null) {
            for (int i = 0; i < scores.length; i++) {
                scores[i] = i < values.length && Float.isFinite(values[i]) ? values[i] : -1f;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves 34 dp around the chart for labels and never drops below 10 px on tiny views.
        float radius = Math.max(10f, Math.min(getWidth(), getHeight()) / 2f - dp(34));
        for (int ring = 1; ring <= 4; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / 4f, null), gridPaint);
        }
        for (int axis = 0; axis < 4; axis++) {
            // -π/2 points up because screen y grows downward, and each π/2 step turns a quarter
            // clockwise.
            double angle = -Math.PI / 2 + axis * Math.PI / 2;
            canvas.drawLine(cx, cy, cx + (float) Math.cos(angle) * radius,
                    cy + (float) Math.sin(angle) * radius, gridPaint);
        }
        Path data = polygon(cx, cy, radius, scores);
        canvas.drawPath(data, fillPaint);
        canvas.drawPath(data, dataPaint);
        String[] labels = {getResources().getString(R.string.rt60_score_clarity),
                getResources().getString(R.string.rt60_score_warmth),
                getResources().getString(R.string.rt60_score_uniformity),
                getResources().getString(R.string.rt60_score_noise)};
        for (int axis = 0; axis < 4; axis++) {
            double angle = -Math.PI / 2 + axis * Math.PI / 2;
            // Labels sit 22 dp beyond the radius horizontally and 18 dp vertically; the 4 sp added
            // below moves the baseline so text roughly centres on that point.
            float labelX = cx + (float) Math.cos(angle) * (radius + dp(22));
            float labelY = cy + (float) Math.sin(angle) * (radius + dp(18));
            String score = scores[axis] >= 0 ? String.format("%.0f", scores[axis]) : "--";
            canvas.drawText(labels[axis] + " " + score, labelX, labelY + sp(4), textPaint);
        }
    }

    private Path polygon(float cx, float cy, float radius, float[] values) {
        Path path = new Path();
        for (int axis = 0; axis < 4; axis++) {
            // With values null every vertex is at full radius, which draws the grid rings;
            // otherwise scores are clamped to 0..100, so 150 plots at the rim and -1 at the
            // centre.
            float v = values == null ? 1f : Math.max(0f, Math.min(100f, values[axis])) / 100f;
            double angle = -Math.PI / 2 + axis * Math.PI / 2;
            float x = cx + (float) Math.cos(angle) * radius * v;
            float y = cy + (float) Math.sin(angle) * radius * v;
            if (axis == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        return path;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }
}
