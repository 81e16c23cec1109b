/*
 * Draws a six-axis radar chart: four hexagonal grid rings, spokes with optional labels, then two
 * filled polygons, with profile A in blue and profile B in orange drawn on top of it. Data enters
 * through the two setData overloads, which copy values into fixed six-slot arrays and request a
 * redraw. onDraw scales every vertex radius by animProgress, which the caller either sets directly
 * or a ValueAnimator drives from 0 to 1.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class RadarChartView extends View {

    private static final int DIM_COUNT = 6;
    private static final int COLOR_BG = 0xFF131520;
    private static final int COLOR_GRID = 0xFF2A2A4A;
    private static final int COLOR_TEXT = 0xFFE8EAF6;
    private static final int COLOR_A = 0x994A9EF5;      // rgba(74,158,245,0.6)
    private static final int COLOR_A_STROKE = 0xFF4A9EF5;
    private static final int COLOR_B = 0x99F5A623;       // rgba(245,166,35,0.6)
    private static final int COLOR_B_STROKE = 0xFFF5A623;

    /**
     * These six slots are reused across calls, so entries past the end of a shorter input array
     * keep their earlier values.
     */
    private String[] labels = new String[DIM_COUNT];
    private float[] valuesA = new float[DIM_COUNT];
    private float[] valuesB = new float[DIM_COUNT];
    /**
     * Multiplies every polygon radius in onDraw; 0 collapses both shapes to the centre and 1 draws
     * them at full size.
     */
    private float animProgress = 1f; // 0..1 for grow animation
    /**
     * Until setData supplies values, onDraw stops after the grid, axes and labels.
     */
    private boolean hasData = false;

    private final Paint fillA = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokeA = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillB = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokeB = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChartView(Context context) { super(context); init(context); }
    public RadarChartView(Context context, AttributeSet attrs) { super(context, attrs); init(context); }
    public RadarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle); init(context);
    }

    private void init(Context context) {
        fillA.setStyle(Paint.Style.FILL); fillA.setColor(COLOR_A);
        strokeA.setStyle(Paint.Style.STROKE); strokeA.setStrokeWidth(2f); strokeA.setColor(COLOR_A_STROKE);
        fillB.setStyle(Paint.Style.FILL); fillB.setColor(COLOR_B);
        strokeB.setStyle(Paint.Style.STROKE); strokeB.setStrokeWidth(2f); strokeB.setColor(COLOR_B_STROKE);
        gridPaint.setStyle(Paint.Style.STROKE); gridPaint.setStrokeWidth(1f); gridPaint.setColor(COLOR_GRID);
        textPaint.setColor(COLOR_TEXT); textPaint.setTextSize(28f);
        dotPaint.setStyle(Paint.Style.FILL); dotPaint.setColor(COLOR_A_STROKE);
    }

    /**
     * Set single-profile radar data.
     */
    public void setData(String[] labels, float[] valuesA, float animProgress) {
        if (labels != null) for (int i = 0; i < Math.min(labels.length, DIM_COUNT); i++) this.labels[i] = labels[i];
        if (valuesA != null) {
            // Values are fractions of the outer ring radius: 1 lands on the outermost ring and 0.5
            // on the second. Nothing clamps them, so values above 1 reach past the grid.
            for (int i = 0; i < Math.min(valuesA.length, DIM_COUNT); i++) this.valuesA[i] = valuesA[i];
            this.hasData = true;
        }
        // Profile B is cleared, so values from an earlier three-array call are no longer drawn.
        for (int i = 0; i < DIM_COUNT; i++) this.valuesB[i] = 0f;
        // The given progress is drawn as is, and no animation runs; hasData changed above only if
        // valuesA was non-null.
        this.animProgress = animProgress;
        invalidate();
    }

    /**
     * Resets progress to 0 and starts an 800 ms decelerating grow animation; hasData is set even
     * if both value arrays are null.
     */
    public void setData(String[] labels, float[] valuesA, float[] valuesB) {
        if (labels != null) for (int i = 0; i < Math.min(labels.length, DIM_COUNT); i++) this.labels[i] = labels[i];
        if (valuesA != null) for (int i = 0; i < Math.min(valuesA.length, DIM_COUNT); i++) this.valuesA[i] = valuesA[i];
        if (valuesB != null) for (int i = 0; i < Math.min(valuesB.length, DIM_COUNT); i++) this.valuesB[i] = valuesB[i];
        this.hasData = true;
        this.animProgress = 0f;
        startAnimation();
    }

    private void startAnimation() {
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(800);
        anim.setInterpolator(new DecelerateInterpolator());
        // Each animation frame stores the fraction and invalidates, so onDraw reruns with the
        // polygons growing outward from the centre.
        anim.addUpdateListener(a -> {
            animProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(COLOR_BG);

        int w = getWidth(), h = getHeight();
        float cx = w / 2f, cy = h / 2f;
        // Leaves a 60 px margin for the labels, which sit 35 px outside the outer ring. A 400x300
        // view gives 300/2 - 60 = 90, and any view under 220 px on its short side is held at 50.
        float maxRadius = Math.min(w, h) / 2f - 60f;
        if (maxRadius < 50f) maxRadius = 50f;

        float angleStep = (float) Math.PI * 2f / DIM_COUNT;
        // -pi/2 puts axis 0 straight up, because canvas y grows downward; the axes then go
        // clockwise in 60 degree steps.
        float startAngle = (float) -Math.PI / 2f;

        // Draw grid (4 concentric rings)
        for (int ring = 1; ring <= 4; ring++) {
            float r = maxRadius * ring / 4f;
            Path ringPath = new Path();
            // Running to DIM_COUNT inclusive and wrapping with i % DIM_COUNT returns to the first
            // vertex.
            for (int i = 0; i <= DIM_COUNT; i++) {
                float angle = startAngle + angleStep * (i % DIM_COUNT);
                float x = cx + r * (float) Math.cos(angle);
                float y = cy + r * (float) Math.sin(angle);
                if (i == 0) ringPath.moveTo(x, y);
                else ringPath.lineTo(x, y);
            }
            ringPath.close();
            canvas.drawPath(ringPath, gridPaint);
        }

        // Draw axes
        for (int i = 0; i < DIM_COUNT; i++) {
            float angle = startAngle + angleStep * i;
            canvas.drawLine(cx, cy, cx + maxRadius * (float) Math.cos(angle),
                    cy + maxRadius * (float) Math.sin(angle), gridPaint);

            // Labels
            float labelRadius = maxRadius + 35f;
            float lx = cx + labelRadius * (float) Math.cos(angle);
            float ly = cy + labelRadius * (float) Math.sin(angle);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The +10 px baseline offset roughly centres the text vertically on its anchor point,
            // and null labels are skipped.
            if (labels[i] != null) canvas.drawText(labels[i], lx, ly + 10f, textPaint);
        }

        if (!hasData) return;

        float progress = animProgress;

        // Draw profile A
        Path pathA = new Path();
        for (int i = 0; i <= DIM_COUNT; i++) {
            int ii = i % DIM_COUNT;
            // The vertex radius is maxRadius*value*progress, so value 0.8 at progress 0.5 on a 90
            // px chart lands 36 px from the centre.
            float r = maxRadius * valuesA[ii] * progress;
            float angle = startAngle + angleStep * ii;
            float x = cx + r * (float) Math.cos(angle);
            float y = cy + r * (float) Math.sin(angle);
            if (i == 0) pathA.moveTo(x, y);
            else pathA.lineTo(x, y);
        }
        pathA.close();
        canvas.drawPath(pathA, fillA);
        canvas.drawPath(pathA, strokeA);

        // Draw profile B
        Path pathB = new Path();
        // Profile B is drawn after A, so it sits on top; after the single-profile setData, its
        // zeros collapse it to the centre.
        for (int i = 0; i <= DIM_COUNT; i++) {
            int ii = i % DIM_COUNT;
            float r = maxRadius * valuesB[ii] * progress;
            float angle = startAngle + angleStep * ii;
            float x = cx + r * (float) Math.cos(angle);
            float y = cy + r * (float) Math.sin(angle);
            if (i == 0) pathB.moveTo(x, y);
            else pathB.lineTo(x, y);
        }
        pathB.close();
        canvas.drawPath(pathB, fillB);
        canvas.drawPath(pathB, strokeB);
    }
}
