/*
 * Draws an animated radar: a radial-gradient disc, four fading rings, cross lines, 30° ticks,
 * three direction labels, a rotating sweep wedge and a glowing blip whose angle and size come from
 * a direction and an intensity. Callers push values through updateData, which only stores clamped
 * targets; onDraw eases the displayed values toward them, draws the layers back to front, advances
 * the sweep angle and calls invalidate, so a new frame is requested after each draw. onSizeChanged
 * must run before useful drawing because it sets the centre, the radius and both size-dependent
 * shaders.
 */
package com.zenviria.hzsound.ui.laboratory.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 声音方位雷达视图
 * - 绘制同心圆网格、扇形扫描线、十字坐标线
 * - 根据左右声道能量差绘制目标亮点（带发光）
 * - 通过 sweepAngle 与 sweepPaint.setShader 绑定SweepGradient，营造雷达扫描感
 */
public class RadarView extends View {

    // 配色定义
    private static final int COLOR_GRID = Color.parseColor("#00E5FF");           // 青色网格
    private static final int COLOR_BLIP = Color.parseColor("#FF3B30");           // 警示红目标
    private static final int COLOR_BLIP_GLOW = Color.parseColor("#FF6B35");      // 橙红发光

    // 画笔
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blipHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 状态
    private float sweepAngle = 0f;       // 扫描线角度（度）
    /**
     * Set only in onSizeChanged; until the first layout they stay 0.
     */
    private int centerX, centerY, radius;

    /**
     * Targets written by updateData; onDraw moves the current pair below toward them by a fraction
     * each frame.
     */
    private float targetDirection = 0f;  // -1 左 ~ 1 右
    private float targetIntensity = 0f;  // 0 ~ 1
    private float currentDirection = 0f; // 平滑后的方向
    private float currentIntensity = 0f; // 平滑后的强度

    public RadarView(Context context) {
        super(context);
        init();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Configures the paints once; gridPaint, blipPaint and blipHaloPaint get their alpha set again
     * during drawing, so the values here are only starting points for them.
     */
    private void init() {
        // 同心网格环
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(2f);
        gridPaint.setColor(COLOR_GRID);

        // 次级网格
        dimGridPaint.setStyle(Paint.Style.STROKE);
        dimGridPaint.setStrokeWidth(1.5f);
        dimGridPaint.setColor(COLOR_GRID);
        dimGridPaint.setAlpha(60);

        // 扇形扫描的边缘画笔
        sweepEdgePaint.setStyle(Paint.Style.STROKE);
        sweepEdgePaint.setStrokeWidth(3f);
        sweepEdgePaint.setColor(COLOR_GRID);

        // 目标亮点
        blipPaint.setStyle(Paint.Style.FILL);
        blipPaint.setColor(COLOR_BLIP);
        // A blur of 18 px with zero offset gives an even glow around the filled circle; the
        // software layer type set at the end of init lets this shadow draw around shapes, which
        // hardware-accelerated canvases on older API levels only support for text.
        blipPaint.setShadowLayer(18f, 0, 0, COLOR_BLIP_GLOW);

        blipHaloPaint.setStyle(Paint.Style.STROKE);
        blipHaloPaint.setStrokeWidth(2f);
        blipHaloPaint.setColor(COLOR_BLIP_GLOW);

        // 中心点
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(COLOR_GRID);

        // 刻度
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2f);
        tickPaint.setColor(COLOR_GRID);
        tickPaint.setAlpha(120);

        // 标签
        textPaint.setColor(Color.parseColor("#AAB6D0"));
        textPaint.setTextSize(sp(13));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 使用软件图层绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre, radius and both shaders depend on the view size, so all are recomputed here;
        // the sweep shader is centred on the unrotated centre and turns with the canvas rotation
        // in drawSweep.
        centerX = w / 2;
        centerY = h / 2;
        // Leaves a 28dp margin for the labels outside the circle; e.g. 1080×1200 px at density 3
        // gives centre (540, 600) and radius 540 − 84 = 456 px.
        radius = Math.min(centerX, centerY) - (int) dp(28);
        // On very small views the radius is held at 40dp even if the circle then reaches past the
        // edges.
        if (radius < (int) dp(40)) radius = (int) dp(40);

        // 重建径向渐变背景
        bgPaint.setShader(new RadialGradient(
                centerX, centerY, radius,
                new int[]{0x3300E5FF, 0x140B1426, 0x00050A14},
                new float[]{0f, 0.7f, 1f},
                Shader.TileMode.CLAMP));

        // 重建扫描渐变
        sweepPaint.setShader(new SweepGradient(
                centerX, centerY,
                new int[]{
                        Color.TRANSPARENT,
                        0x0000E5FF & 0xFFFFFFFF,     // 微亮
                        0x66_00E5FF & 0xFFFFFFFF,
                        0xCC_00E5FF & 0xFFFFFFFF,
                },
                new float[]{0f, 0.75f, 0.97f, 1f}));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 平滑插值，防止目标亮点跳动
        currentDirection = lerp(currentDirection, targetDirection, 0.18f);
        currentIntensity = lerp(currentIntensity, targetIntensity, 0.20f);

        // Order matters: the sweep is painted over the grid, the blip over the sweep and the
        // centre dot last on top.
        drawBackground(canvas);
        drawGrid(canvas);
        drawTicks(canvas);
        drawCompass(canvas);
        drawSweep(canvas);
        drawBlip(canvas);
        drawCenter(canvas);

        // 持续旋转
        sweepAngle += 2.2f;
        // At 2.2° per frame a full turn takes about 164 frames, roughly 2.7 s at 60 frames per
        // second; subtracting 360 keeps the angle in [0, 360).
        if (sweepAngle >= 360f) sweepAngle -= 360f;

        // Requesting the next frame from inside onDraw is what keeps the sweep and the easing
        // animated; no separate timer drives the view.
        invalidate();
    }

    /** 绘制圆形背景 */
    private void drawBackground(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, bgPaint);
    }

    /** 绘制同心网格环 */
    private void drawGrid(Canvas canvas) {
        for (int i = 1; i <= 4; i++) {
            // Alpha goes 180, 145, 110, 75 from the innermost ring outward, for radii of ¼, ½, ¾
            // and the full radius.
            gridPaint.setAlpha(180 - (i - 1) * 35);
            canvas.drawCircle(centerX, centerY, radius * i / 4f, gridPaint);
        }
        // 水平与垂直基准线
        canvas.drawLine(centerX - radius, centerY, centerX + radius, centerY, dimGridPaint);
        canvas.drawLine(centerX, centerY - radius, centerX, centerY + radius, dimGridPaint);
    }

    /** 外圈刻度 */
    private void drawTicks(Canvas canvas) {
        for (int i = 0; i < 360; i += 30) {
            // Subtracting 90° puts tick 0 at the top; twelve ticks, each 8dp long, run inward from
            // the rim.
            double rad = Math.toRadians(i - 90);
            double cosR = Math.cos(rad);
            double sinR = Math.sin(rad);
            float r1 = radius - dp(8);
            float r2 = radius;
            canvas.drawLine((float) (centerX + cosR * r1), (float) (centerY + sinR * r1),
                    (float) (centerX + cosR * r2), (float) (centerY + sinR * r2), tickPaint);
        }
    }

    /** 方向标签 */
    private void drawCompass(Canvas canvas) {
        // Labels sit 16dp outside the rim; adding sp(4) to each baseline moves the centred text
        // down so it sits roughly level with its anchor point.
        float offset = radius + dp(16);
        canvas.drawText("正前", centerX, centerY - offset + sp(4), textPaint);
        canvas.drawText("左", centerX - offset, centerY + sp(4), textPaint);
        canvas.drawText("右", centerX + offset, centerY + sp(4), textPaint);
    }

    /** 扫描扇形 */
    private void drawSweep(Canvas canvas) {
        canvas.save();
        // Rotating the canvas about the centre turns the wedge, the edge line and the
        // SweepGradient together; save/restore keeps the rotation off the blip and centre drawn
        // afterwards.
        canvas.rotate(sweepAngle, centerX, centerY);

        // 扇形（从 -60° 起扫过 60°，末端在正右方）
        RectF oval = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
        // With y pointing down, the arc spans from 60° above the +x axis to the axis; since
        // sweepAngle grows clockwise, the edge line at 0° leads and the wedge trails, covering
        // shader positions about 0.83 to 1 so it brightens toward the edge.
        canvas.drawArc(oval, -60f, 60f, true, sweepPaint);

        // 扫描边缘亮线
        canvas.drawLine(centerX, centerY, centerX + radius, centerY, sweepEdgePaint);
        canvas.restore();
    }

    /** 目标亮点：根据 currentDirection 偏转角度 */
    private void drawBlip(Canvas canvas) {
        // Below 0.08 the blip is not drawn, so after intensity is set to 0 it disappears once the
        // eased value drops under this threshold.
        if (currentIntensity < 0.08f) return;

        // direction 映射到屏幕角度：±60° 视野范围内摆动
        double angleRad = Math.toRadians(60f * currentDirection - 90f);
        // The angle above maps direction −1…1 to −150°…−30°, i.e. up to 60° either side of
        // straight up; e.g. direction 0.5 gives −60°, so with radius 456 the blip sits 328 px out
        // at (540 + 164, 600 − 284).
        float distance = radius * 0.72f;
        float bx = (float) (centerX + Math.cos(angleRad) * distance);
        float by = (float) (centerY + Math.sin(angleRad) * distance);

        // 强度决定半径：6dp ~ 28dp
        float coreR = dp(6) + currentIntensity * dp(22);
        // haloPulse swings between 0 and 1 with a period of 2π·180 ≈ 1131 ms from the wall clock,
        // independent of frame rate, so the halo breathes by up to 8dp around a ring 6dp outside
        // the core (core 6dp + intensity·22dp, e.g. 17dp at 0.5).
        float haloPulse = (float) Math.sin(System.currentTimeMillis() / 180.0) * 0.5f + 0.5f;
        float haloR = dp(6) + coreR + haloPulse * dp(8);

        // Halo alpha scales with intensity (45 at 0.5); the core adds 0.2 so a faint blip stays
        // visible, e.g. intensity 0.08 gives alpha 71 and 0.8 or more gives 255.
        blipHaloPaint.setAlpha((int) (90 * Math.min(1f, currentIntensity)));
        canvas.drawCircle(bx, by, haloR, blipHaloPaint);

        blipPaint.setAlpha((int) (255 * Math.min(1f, currentIntensity + 0.2f)));
        canvas.drawCircle(bx, by, coreR, blipPaint);
    }

    /** 中心点 */
    private void drawCenter(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, dp(4), centerPaint);
    }

    /**
     * 外部更新数据入口
     * @param direction 声音方位：-1=左, 0=正中, 1=右
     * @param intensity 声音强度：0~1
     */
    public void updateData(float direction, float intensity) {
        // Only stores pinned targets, e.g. 1.7 becomes 1; the display catches up over the
        // following frames in onDraw.
        this.targetDirection = clamp(direction, -1f, 1f);
        this.targetIntensity = clamp(intensity, 0f, 1f);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    private float dp(float v) {
        // Converts dp to pixels using the display density.
        return v * getResources().getDisplayMetrics().density;
    }

    private float sp(float v) {
        // Uses scaledDensity so the label size also follows the user's font-size setting.
        return v * getResources().getDisplayMetrics().scaledDensity;
    }

    private static float lerp(float a, float b, float t) {
        // t = 0 keeps a, t = 1 returns b; values in between move that fraction of the way.
        return a + (b - a) * t;
    }
}
