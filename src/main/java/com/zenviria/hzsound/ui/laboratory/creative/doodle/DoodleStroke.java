/*
 * Holds one finger stroke as points with matching timestamps and draws it as a smoothed curve in
 * three layers: two blurred halos and a brightened core line. Line widths shrink as the caller's
 * alpha falls and as recent drawing speed rises. addPoint extends the data and marks the cached
 * path dirty, and draw appends only the new points, so points must only ever be appended.
 * updateLastTouch supplies the position, frequency and color that draw uses for a glowing dot and
 * a Hz label at the newest touch.
 */
package com.zenviria.hzsound.ui.laboratory.creative.doodle;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class DoodleStroke {
    /**
     * Parallel lists in which the point and the timestamp at the same index belong together.
     */
    private List<PointF> points = new ArrayList<>();
    private List<Long> timestamps = new ArrayList<>();
    public int color;
    public long endTime = -1;
    private Paint strokePaint, labelPaint;
    private Paint glowPaint;   // 光晕圆点
    private Paint haloPaint;   // 外发光路径
    /**
     * The two blur radii are created once and reused by both the halo and the dot layers on every
     * frame.
     */
    private BlurMaskFilter blurWide, blurSoft;
    private Path cachedPath = new Path();
    /**
     * Index of the last point already folded into cachedPath; the next rebuild resumes here.
     */
    private int lastDrawnIdx = 0;

    // 脏标记 — 只有点增加时才需要重新计算
    private boolean pathDirty = true;

    // 最后一点的状态
    public float lastX, lastY;
    public float lastFreq;
    public int lastColor;

    /**
     * color stays fixed for the path layers, while lastColor, which colors the dot and the label,
     * can change through updateLastTouch.
     */
    public DoodleStroke(int color) {
        this.color = color;
        this.lastColor = color;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5f);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(color);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(32f);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        haloPaint.setStyle(Paint.Style.STROKE);
        haloPaint.setStrokeCap(Paint.Cap.ROUND);
        haloPaint.setStrokeJoin(Paint.Join.ROUND);
        blurWide = new BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL);
        blurSoft = new BlurMaskFilter(3f, BlurMaskFilter.Blur.NORMAL);
    }

    public void addPoint(float x, float y, long time) {
        points.add(new PointF(x, y));
        timestamps.add(time);
        pathDirty = true;
    }

    public void updateLastTouch(float x, float y, float freq, int currentColor) {
        this.lastX = x;
        this.lastY = y;
        this.lastFreq = freq;
        this.lastColor = currentColor;
    }

    public void draw(Canvas canvas, int alpha) {
        // At least two points are needed because the path loop pairs each point with the next one.
        if (points.size() < 2) return;

        // 增量构建path
        if (pathDirty) {
            // The rebuild continues from the first point not yet appended, and the path is reset
            // only when starting from index 0. The first point is a moveTo, and each later point
            // is a control point whose curve ends at the midpoint to the next point. So the path
            // ends at the midpoint of the last two points, not at the last point.
            int startFrom = lastDrawnIdx;
            if (startFrom == 0) cachedPath.reset();
            // With two points the first pass adds only moveTo(p0) and sets lastDrawnIdx to 1, so
            // nothing visible is drawn yet. At four points the next pass adds quadTo(p1, mid
            // p1-p2) and quadTo(p2, mid p2-p3) and sets lastDrawnIdx to 3.
            for (int i = startFrom; i < points.size() - 1; i++) {
                PointF pt = points.get(i);
                PointF next = points.get(i + 1);
                if (i == 0) {
                    cachedPath.moveTo(pt.x, pt.y);
                } else {
                    float midX = (pt.x + next.x) / 2f;
                    float midY = (pt.y + next.y) / 2f;
                    cachedPath.quadTo(pt.x, pt.y, midX, midY);
                }
            }
            lastDrawnIdx = points.size() - 1;
            pathDirty = false;
        }

        // ---- 数字调色盘渲染 ----
        float alphaFraction = alpha / 255f;
        float baseWidth = computeSpeedAwareWidth();
        int rc = Color.red(this.color);
        int gc = Color.green(this.color);
        int bc = Color.blue(this.color);

        // ① 外发光层 —— 宽模糊，由外而内的柔和光晕
        haloPaint.setColor(Color.argb((int)(alpha * 0.28f), rc, gc, bc));
        // Width grows with alpha: a 9 px base at full alpha gives 2 + 23 = 25 px, and as alpha
        // nears 0 only 2 px remain.
        haloPaint.setStrokeWidth(2f + (baseWidth + 14f) * alphaFraction);
        haloPaint.setMaskFilter(blurWide);
        canvas.drawPath(cachedPath, haloPaint);

        // ② 光晕层2 —— 中等
        haloPaint.setColor(Color.argb((int)(alpha * 0.55f), rc, gc, bc));
        haloPaint.setStrokeWidth(1.5f + (baseWidth + 6f) * alphaFraction);
        haloPaint.setMaskFilter(blurSoft);
        canvas.drawPath(cachedPath, haloPaint);

        // ③ 核心轨迹线 —— 色彩明度提升，收窄
        strokePaint.setColor(brighten(this.color, 0.45f));
        strokePaint.setAlpha(alpha);
        strokePaint.setStrokeWidth(1.2f + baseWidth * alphaFraction);
        strokePaint.setMaskFilter(null);
        canvas.drawPath(cachedPath, strokePaint);

        // ---- 当前点光晕 + 频率计 ----
        if (lastFreq > 0 && alpha > 20) {
            int rc2 = Color.red(this.lastColor);
            int gc2 = Color.green(this.lastColor);
            int bc2 = Color.blue(this.lastColor);
            // The dot radius runs from 4 px at alpha 0 to 22 px at full alpha.
            float r = 4f + 18f * alphaFraction;

            // 光晕层1 —— 大范围半透明
            glowPaint.setColor(Color.argb((int)(alpha * 0.22f), rc2, gc2, bc2));
            glowPaint.setMaskFilter(blurWide);
            canvas.drawCircle(lastX, lastY, r * 2f, glowPaint);

            // 光晕层2 —— 中等范围
            glowPaint.setColor(Color.argb((int)(alpha * 0.55f), rc2, gc2, bc2));
            glowPaint.setMaskFilter(blurSoft);
            canvas.drawCircle(lastX, lastY, r * 1.25f, glowPaint);

            // 核心圆点 —— 实心
            glowPaint.setColor(Color.argb((int)(alpha * 0.85f), rc2, gc2, bc2));
            glowPaint.setMaskFilter(null);
            canvas.drawCircle(lastX, lastY, r, glowPaint);

            // 内部高光 —— 小白点
            glowPaint.setColor(Color.argb((int)(alpha * 0.6f), 255, 255, 255));
            canvas.drawCircle(lastX - r * 0.28f, lastY - r * 0.28f, r * 0.32f, glowPaint);

            // 频率计标签
            String freqStr = lastFreq >= 1000 ? String.format("%.1fk", lastFreq / 1000) : String.format("%.0f", lastFreq);
            freqStr += "Hz";
            float tx = lastX;
            float ty = lastY - r - 18f;
            // The text is drawn twice: first a dark 4 px outline, then the colored fill on top, so
            // the label stands out on any background.
            labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            labelPaint.setStrokeWidth(4f);
            labelPaint.setColor(Color.argb((int)(alpha * 0.55f), 0, 0, 0));
            canvas.drawText(freqStr, tx, ty, labelPaint);
            labelPaint.setStrokeWidth(0);
            labelPaint.setStyle(Paint.Style.FILL);
            labelPaint.setColor(Color.argb(alpha, rc2, gc2, bc2));
            canvas.drawText(freqStr, tx, ty, labelPaint);
        }
    }

    /** 根据滑动速度计算线宽：快→细，慢→粗 */
    private float computeSpeedAwareWidth() {
        int n = points.size();
        if (n < 2) return 5f;
        // Speed is measured from the newest point back to the point five before it; with 10
        // points, start is 4.
        int lookback = 6;
        int start = Math.max(0, n - lookback);
        PointF s = points.get(start);
        PointF e = points.get(n - 1);
        long dt = timestamps.get(n - 1) - timestamps.get(start);
        // Equal timestamps would mean dividing by zero, so the default width of 5 px is used
        // instead.
        if (dt <= 0) return 5f;
        double dist = Math.hypot(e.x - s.x, e.y - s.y);
        float speed = (float)(dist / dt); // px per ms
        // 速度0→9px宽, 高速→2.5px细; clamp
        float width = 9f - Math.min(7f, speed * 3.5f);
        // Speeds above about 1.86 px/ms would go below 2.5 px, so they all clamp to 2.5 px.
        return Math.max(2.5f, width);
    }

    /** 色彩明度提升 */
    private static int brighten(int c, float amount) {
        int r = Color.red(c);
        int g = Color.green(c);
        int b = Color.blue(c);
        // Each channel moves the given fraction of the way toward 255, so red 100 with amount 0.45
        // becomes (int)(100 + 155 * 0.45) = 169.
        r = (int)(r + (255 - r) * amount);
        g = (int)(g + (255 - g) * amount);
        b = (int)(b + (255 - b) * amount);
        // The input's alpha is dropped and the result is fully opaque.
        return Color.rgb(r, g, b);
    }

    public int getPointCount() { return points.size(); }
}
