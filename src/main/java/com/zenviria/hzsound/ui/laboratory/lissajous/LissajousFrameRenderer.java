/*
 * Draws one frame of the animated GIF: a Lissajous curve built from a snapshot, then a translucent
 * bottom band holding the preset name, then a small caption in the lower-right corner.
 * drawGifFrame is the entry point. The curve goes first because drawCurve also fills the canvas
 * with the theme background, and the text is drawn over it. The rotation argument shifts the sine
 * arguments of both axes and also turns the sweep gradient, so stepping it from frame to frame
 * animates the shape and the colours together. Paints, paths and shaders are created fresh on
 * every call, and no state is kept between frames.
 */
package com.zenviria.hzsound.ui.laboratory.lissajous;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;

/**
 * GIF 帧渲染（旋转扫描渐变 + 抗锯齿 Path）。
 */
public final class LissajousFrameRenderer {

    /**
     * Upper bound on curve segments per frame; drawCurve clamps any requested step count into the
     * range 200 to 2600.
     */
    private static final int STEPS_FULL = 2600;

    private LissajousFrameRenderer() {
    }

    /** GIF 帧：曲线，底部预设名为粗体浮层，右下角为标注。 */
    public static void drawGifFrame(Canvas canvas, int w, int h, LissajousSnapshot snapshot,
                                    float rotationRad, int steps,
                                    String presetName, String attribution) {
        // A canvas under 2 px on either side, or a missing snapshot or theme, leaves the canvas
        // untouched and draws no text either.
        if (w < 2 || h < 2 || snapshot == null || snapshot.theme == null) return;
        drawCurve(canvas, w, h, snapshot, rotationRad, steps);
        if (presetName != null && !presetName.isEmpty()) {
            drawPresetOverlay(canvas, w, h, presetName);
        }
        if (attribution != null && !attribution.isEmpty()) {
            drawAttributionCorner(canvas, w, h, attribution);
        }
    }

    private static void drawCurve(Canvas canvas, int w, int h, LissajousSnapshot snapshot,
                                  float rotation, int steps) {
        if (w < 2 || h < 2 || snapshot == null || snapshot.theme == null) return;

        // The GIF exporter's 1600 steps pass through unchanged, 50 is raised to 200, and 5000 is
        // cut to 2600.
        steps = Math.max(200, Math.min(STEPS_FULL, steps));

        Path path = new Path();

        Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        LissajousTheme theme = snapshot.theme;
        // Filling with the background colour wipes whatever the canvas held before, so callers do
        // not need to clear it first.
        canvas.drawColor(theme.backgroundColor);

        int cx = w / 2;
        int cy = h / 2;

        SweepGradient sweepGradient = null;
        int[] strokeColors = theme.strokeColors;
        // With three theme colours the middle one sits at 45% of the sweep around the centre; two
        // colours get an even sweep with no explicit stops.
        if (strokeColors.length >= 3) {
            sweepGradient = new SweepGradient(cx, cy,
                    strokeColors,
                    new float[]{0f, 0.45f, 1f});
            strokePaint.setShader(sweepGradient);
        } else if (strokeColors.length == 2) {
            sweepGradient = new SweepGradient(cx, cy, strokeColors[0], strokeColors[1]);
            strokePaint.setShader(sweepGradient);
        } else {
            // A single colour uses a flat paint colour instead of a shader.
            strokePaint.setShader(null);
            strokePaint.setColor(strokeColors[0]);
        }

        if (sweepGradient != null) {
            Matrix scanMatrix = new Matrix();
            // The gradient turns at 0.35 times the curve rotation: a rotation of π rad turns the
            // colours by 0.35π rad, about 63 degrees, so the colours drift more slowly than the
            // curve shifts.
            scanMatrix.setRotate((float) Math.toDegrees(rotation * 0.35f), w / 2f, h / 2f);
            sweepGradient.setLocalMatrix(scanMatrix);
        }

        float centerX = w / 2f;
        float centerY = h / 2f;
        // The unit radius leaves a 12% margin. On a 640×480 frame the unit is 240 × 0.88 = 211.2
        // px, and an amplitude of 0.88 gives a plotted radius of about 186 px.
        float unit = Math.min(w, h) / 2f * 0.88f;
        float plotScaleX = unit * snapshot.amplitude;
        float plotScaleY = unit * snapshot.amplitude;

        // Rounding and clamping to whole numbers from 1 to 12 keep the closed-loop sampling below
        // valid. For example, 12.4 becomes 12 and 0 becomes 1.
        int freqXInt = Math.round(snapshot.freqX);
        int freqYInt = Math.round(snapshot.freqY);
        freqXInt = Math.max(1, Math.min(12, freqXInt));
        freqYInt = Math.max(1, Math.min(12, freqYInt));

        // With integer frequencies the figure closes after one period, so t runs over 2π, spread
        // over the step count.
        int lSym = lcm(freqXInt, freqYInt);
        int totalCycles = 1;

        path.reset();
        boolean first = true;
        double tMax = totalCycles * 2.0 * Math.PI;

        // The loop takes steps + 1 samples, so the final sample at t = 2π repeats the first point
        // and the path ends where it began.
        for (int i = 0; i <= steps; i++) {
            double t = ((double) i / steps) * tMax;
            // The rotation is added to both sines, while the phase offsets only the x axis.
            double xPos = Math.sin(freqXInt * t + snapshot.phase + rotation);
            double yPos = Math.sin(freqYInt * t + rotation);

            float mappedX = (float) (centerX + plotScaleX * xPos);
            // The y value is subtracted because canvas y grows downward, so positive sine values
            // plot upward.
            float mappedY = (float) (centerY - plotScaleY * yPos);

            if (first) {
                path.moveTo(mappedX, mappedY);
                first = false;
            } else {
                path.lineTo(mappedX, mappedY);
            }
        }

        // The glow alpha is raised by 40 and capped at 255. A theme alpha of 0x66, which is 102,
        // becomes 142.
        int glowAlpha = (theme.glowColor >>> 24) & 0xFF;
        int glowRgb = theme.glowColor & 0x00FFFFFF;
        glowPaint.setColor((Math.min(255, glowAlpha + 40) << 24) | glowRgb);
        // The glow is a wider, blurred copy of the same path, drawn under the main stroke. With a
        // strokeWidthPx of 4 it is 9.6 px wide with a blur radius of 5.6 px.
        glowPaint.setStrokeWidth(snapshot.strokeWidthPx * 2.4f);
        glowPaint.setMaskFilter(new BlurMaskFilter(snapshot.strokeWidthPx * 1.4f, BlurMaskFilter.Blur.NORMAL));
        canvas.drawPath(path, glowPaint);
        glowPaint.setMaskFilter(null);

        strokePaint.setStrokeWidth(snapshot.strokeWidthPx);
        if (sweepGradient == null) {
            strokePaint.setColor(theme.strokeColors[0]);
        }
        canvas.drawPath(path, strokePaint);

    }

    /** GIF 底部预设名：浅色粗体 + 黑描边，居中半透明带。 */
    private static void drawPresetOverlay(Canvas canvas, int w, int h, String presetName) {
        // Sizes scale with the frame width but have minimums. For a 640×480 frame the font base is
        // 19.2, the text size is 14.976, and the band is max(25.92, 31.2) = 31.2 px tall.
        float fontSize = Math.max(10f, w * 0.03f);
        float bandHeight = Math.max(fontSize * 1.35f, h * 0.065f);
        float top = h - bandHeight;
        Paint band = new Paint(Paint.ANTI_ALIAS_FLAG);
        band.setColor(0xCC0A1020);
        canvas.drawRect(0, top, w, h, band);

        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setTextAlign(Paint.Align.CENTER);
        fill.setTextSize(fontSize * 0.78f);
        fill.setColor(0xFFE8EEFF);
        fill.setFakeBoldText(true);
        Paint stroke = new Paint(fill);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(Math.max(1f, fontSize * 0.1f));
        stroke.setColor(0xFF000000);
        stroke.setFakeBoldText(true);

        // Placing the baseline at 72% of the band height leaves room below it for descenders.
        float baseline = top + bandHeight * 0.72f;
        float cx = w / 2f;
        // The black outline is drawn first and the light fill on top of it, so the outline frames
        // the glyphs without covering them.
        canvas.drawText(presetName, cx, baseline, stroke);
        canvas.drawText(presetName, cx, baseline, fill);
    }

    /** 右下角灰色小字水印。 */
    private static void drawAttributionCorner(Canvas canvas, int w, int h, String attribution) {
        float margin = Math.max(6f, w * 0.02f);
        float bottom = Math.max(5f, h * 0.018f);
        float textSize = Math.max(7.5f, w * 0.024f);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setTextAlign(Paint.Align.RIGHT);
        fill.setTextSize(textSize);
        fill.setColor(0xFF9AA8BC);
        Paint stroke = new Paint(fill);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(Math.max(0.8f, textSize * 0.12f));
        stroke.setColor(0xD8000000);
        // Subtracting the descent keeps letters that drop below the baseline above the bottom
        // margin. With right alignment, x marks where the text ends.
        float y = h - bottom - fill.getFontMetrics().descent;
        float x = w - margin;
        canvas.drawText(attribution, x, y, stroke);
        canvas.drawText(attribution, x, y, fill);
    }

    /**
     * Euclid's algorithm on absolute values: gcd(12, 8) goes 12 % 8 = 4, then 8 % 4 = 0, and
     * returns 4. When both inputs are 0 the max returns 1, so callers never divide by zero.
     */
    private static int gcd(int a, int b) {
        a = Math.abs(a);
        b = Math.abs(b);
        while (b != 0) {
            int temp = b;
            b = a % b;
            a = temp;
        }
        return Math.max(1, a);
    }

    /**
     * Multiplies first and then divides by the gcd: lcm(5, 4) = 20 / 1 = 20, and lcm(6, 4) = 24 /
     * 2 = 12.
     */
    private static int lcm(int a, int b) {
        return a * b / gcd(a, b);
    }
}
