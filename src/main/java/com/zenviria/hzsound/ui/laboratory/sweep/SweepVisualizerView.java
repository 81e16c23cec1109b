/*
 * Draws a dark tuning panel: a background grid, a 270-degree progress ring with a glowing head
 * dot, and the frequency, status and percentage text inside it. Below that it draws an animated
 * multi-sine waveform band and a thin progress bar at the bottom. A looping animator writes
 * animPhase and invalidates the view on every frame, and onDraw and drawWaveform read frequency,
 * progress and isPlaying on each pass. The setters only store values and never invalidate, so new
 * values show up on the next animator frame.
 */
package com.zenviria.hzsound.ui.laboratory.sweep;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 现代扫频波形可视化View
 * 科技感UI：动态波形 + 频率标签 + 进度弧 + 脉冲光效
 */
public class SweepVisualizerView extends View {

    // === 画笔 ===
    private final Paint paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintGrid = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintWave = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintWaveGlow = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintProgressBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintTextDim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintArcBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintArcFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterCircle = new Paint(Paint.ANTI_ALIAS_FLAG);

    // === 颜色 ===
    private static final String COLOR_BG = "#0D1117";
    private static final String COLOR_CYAN = "#00E5FF";
    private static final String COLOR_CYAN_DIM = "#3300E5FF";
    private static final String COLOR_GRID = "#1Affffff";
    private static final String COLOR_ACCENT = "#00BFA5";
    private static final String COLOR_TEXT = "#CCFFFFFF";
    private static final String COLOR_TEXT_DIM = "#66FFFFFF";
    private static final String COLOR_PROGRESS_BG = "#1Affffff";

    // === 状态 ===
    private float frequency = 100f;
    /**
     * Held in [0, 1] by setProgress, so the arc sweep and the bar fill can never overshoot.
     */
    private float progress = 0f;
    private boolean isPlaying = false;

    // === 动画 ===
    private ValueAnimator animator;
    /**
     * Runs linearly from 0 to 1 on each animator cycle and shifts the phase of all three waveform
     * sines.
     */
    private float animPhase = 0f;
    /**
     * Only the length of this array is read, so it fixes the waveform at 200 sample points.
     */
    private final float[] wavePoints = new float[200];

    // === 缓存 ===
    private final Path wavePath = new Path();

    public SweepVisualizerView(Context context) {
        super(context);
        init();
    }

    public SweepVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SweepVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets up every paint once, with fixed strokes and styles; onDraw later changes only shaders,
     * text sizes, the grid stroke and the center-circle color. It ends by starting the animator,
     * so the view animates from construction on.
     */
    private void init() {
        paintBg.setColor(Color.parseColor(COLOR_BG));
        paintBg.setStyle(Paint.Style.FILL);

        paintGrid.setColor(Color.parseColor(COLOR_GRID));
        paintGrid.setStrokeWidth(1f);
        paintGrid.setStyle(Paint.Style.STROKE);

        paintWave.setColor(Color.parseColor(COLOR_CYAN));
        paintWave.setStrokeWidth(2.5f);
        paintWave.setStyle(Paint.Style.STROKE);
        paintWave.setStrokeCap(Paint.Cap.ROUND);

        paintWaveGlow.setColor(Color.parseColor(COLOR_CYAN_DIM));
        paintWaveGlow.setStrokeWidth(6f);
        paintWaveGlow.setStyle(Paint.Style.STROKE);
        paintWaveGlow.setStrokeCap(Paint.Cap.ROUND);

        paintProgressBg.setColor(Color.parseColor(COLOR_PROGRESS_BG));
        paintProgressBg.setStyle(Paint.Style.FILL);

        paintText.setColor(Color.parseColor(COLOR_TEXT));
        paintText.setTextAlign(Paint.Align.CENTER);

        paintTextDim.setColor(Color.parseColor(COLOR_TEXT_DIM));
        paintTextDim.setTextAlign(Paint.Align.CENTER);

        paintDot.setColor(Color.parseColor(COLOR_CYAN));
        paintDot.setStyle(Paint.Style.FILL);

        paintArcBg.setColor(Color.parseColor("#0Dffffff"));
        paintArcBg.setStyle(Paint.Style.STROKE);
        paintArcBg.setStrokeCap(Paint.Cap.ROUND);
        paintArcBg.setStrokeWidth(8f);

        paintArcFill.setColor(Color.parseColor(COLOR_CYAN));
        paintArcFill.setStyle(Paint.Style.STROKE);
        paintArcFill.setStrokeCap(Paint.Cap.ROUND);
        paintArcFill.setStrokeWidth(8f);

        paintCenterCircle.setColor(Color.parseColor("#0Dffffff"));
        paintCenterCircle.setStyle(Paint.Style.FILL);

        startAnimation();
    }

    /**
     * Cancels any running animator before replacing it, so two listeners never drive invalidate at
     * once. Each cycle lasts 2000 ms and repeats forever.
     */
    private void startAnimation() {
        if (animator != null && animator.isRunning()) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            animPhase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the animator, so reattaching restarts it; the running check avoids
        // rebuilding an animator that is still live.
        if (animator == null || !animator.isRunning()) startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Per-frame repainting stops once the view leaves the window and restarts when it is
        // attached again.
        if (animator != null) animator.cancel();
    }

    public void setFrequency(float freq) {
        this.frequency = freq;
    }

    public void setProgress(float p) {
        // Out-of-range input is clamped, so 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, p));
    }

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // A view that has not been laid out yet has zero size, so nothing is drawn.
        if (w == 0 || h == 0) return;

        // 背景
        canvas.drawRect(0, 0, w, h, paintBg);

        // 网格
        paintGrid.setStrokeWidth(0.5f);
        // Five horizontal lines at sixths of the full height.
        for (int i = 1; i < 6; i++) {
            float y = h * i / 6f;
            canvas.drawLine(0, y, w, y, paintGrid);
        }
        // Seven vertical lines at eighths of the width, which stop at 65% of the height so the
        // waveform band stays clear.
        for (int i = 1; i < 8; i++) {
            float x = w * i / 8f;
            canvas.drawLine(x, 0, x, h * 0.65f, paintGrid);
        }

        // 圆弧频率计
        float cx = w / 2f;
        // The ring sits at 38% of the height, with a radius of 28% of the shorter side; a 1000x800
        // view gives a radius of 224 centered at (500, 304).
        float cy = h * 0.38f;
        float radius = Math.min(w, h) * 0.28f;
        // Android measures angles clockwise from three o'clock, so an arc from 135 degrees
        // spanning 270 degrees leaves its gap at the bottom.
        RectF arcRect = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        // 弧背景
        canvas.drawArc(arcRect, 135, 270, false, paintArcBg);

        // 进度弧
        if (progress > 0.001f) {
            // A progress of 0.5 gives a 135-degree sweep that ends at 270 degrees, straight above
            // the center.
            float sweepAngle = 270f * progress;
            paintArcFill.setShader(new LinearGradient(
                    cx - radius, cy, cx + radius, cy,
                    Color.parseColor(COLOR_ACCENT), Color.parseColor(COLOR_CYAN), Shader.TileMode.CLAMP));
            canvas.drawArc(arcRect, 135, sweepAngle, false, paintArcFill);

            // 进度头部发光点
            float dotAngle = 135 + sweepAngle;
            // The dot sits at the end of the sweep; at progress 0.5 the angle is 270, cos is 0 and
            // sin is -1, which puts it at (cx, cy - radius).
            float dotX = cx + (float) (radius * Math.cos(Math.toRadians(dotAngle)));
            float dotY = cy + (float) (radius * Math.sin(Math.toRadians(dotAngle)));
            RadialGradient dotGlow = new RadialGradient(dotX, dotY, 12f,
                    Color.parseColor(COLOR_CYAN), Color.parseColor("#0000E5FF"), Shader.TileMode.CLAMP);
            paintDot.setShader(dotGlow);
            canvas.drawCircle(dotX, dotY, 8f, paintDot);
        }

        // 中心圆
        paintCenterCircle.setColor(isPlaying ? Color.parseColor("#1A00E5FF") : Color.parseColor("#0Dffffff"));
        canvas.drawCircle(cx, cy, radius * 0.65f, paintCenterCircle);

        // 频率文字（居中大字）
        String freqStr;
        // The value switches to kHz at 1000 Hz with one decimal, so 1500 shows as "1.5 kHz" and
        // 440 shows as "440 Hz".
        if (frequency >= 1000f) {
            freqStr = String.format("%.1f kHz", frequency / 1000.0);
        } else {
            freqStr = String.format("%.0f Hz", frequency);
        }
        // The size is 9% of the width, capped at 52; a 400-pixel-wide view gets 36.
        float freqTextSize = Math.min(w * 0.09f, 52f);
        paintText.setTextSize(freqTextSize);
        paintText.setFakeBoldText(true);
        canvas.drawText(freqStr, cx, cy + freqTextSize * 0.12f, paintText);

        // 状态文字（频率下方）
        String statusStr = isPlaying ? "正在扫频" : (progress > 0.01f ? "已暂停" : "就绪");
        // The status chosen above reads as playing, then paused once progress has passed 1%, and
        // ready otherwise. It is drawn at 3.5% of the width, capped at 22, just below the
        // frequency.
        float statusTextSize = Math.min(w * 0.035f, 22f);
        paintTextDim.setTextSize(statusTextSize);
        canvas.drawText(statusStr, cx, cy + freqTextSize * 0.55f, paintTextDim);

        // 进度百分比
        String pctStr = String.format("%.0f%%", progress * 100);
        // The percentage uses 85% of the status size and sits above the center, at 35% of the
        // radius.
        paintTextDim.setTextSize(statusTextSize * 0.85f);
        canvas.drawText(pctStr, cx, cy - radius * 0.35f, paintTextDim);

        // 波形区域
        drawWaveform(canvas, w, h);

        // 底部进度条（极细）
        float barY = h - 12f;
        // The bar is inset 8% on each side, is 6 pixels tall, and is centered 12 pixels above the
        // bottom edge.
        float barLeft = w * 0.08f;
        float barRight = w - barLeft;
        paintProgressBg.setColor(Color.parseColor(COLOR_PROGRESS_BG));
        RectF barRect = new RectF(barLeft, barY - 3f, barRight, barY + 3f);
        canvas.drawRoundRect(barRect, 3f, 3f, paintProgressBg);
        if (progress > 0.001f) {
            // In a 1000-wide view the bar spans 80 to 920, so a progress of 0.25 fills up to x =
            // 290.
            float fillRight = barLeft + (barRight - barLeft) * progress;
            Paint barFill = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The gradient spans only the filled part, so the full color range shows at any fill
            // length.
            barFill.setShader(new LinearGradient(barLeft, barY, fillRight, barY,
                    Color.parseColor(COLOR_ACCENT), Color.parseColor(COLOR_CYAN), Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(barLeft, barY - 3f, fillRight, barY + 3f), 3f, 3f, barFill);
        }
    }

    /**
     * Rebuilds the shared wavePath on every call, inside a band from 68% to 88% of the height.
     */
    private void drawWaveform(Canvas canvas, int w, int h) {
        float waveTop = h * 0.68f;
        float waveBottom = h * 0.88f;
        float waveH = waveBottom - waveTop;
        float waveCenterY = waveTop + waveH / 2f;

        wavePath.reset();
        int numPoints = wavePoints.length;
        // Dividing by 199 rather than 200 makes the last point land exactly at x = w.
        float stepX = (float) w / (numPoints - 1);

        // 根据频率生成波形
        float freqFactor = (float) (Math.log10(Math.max(20, frequency) / 20.0) / Math.log10(1000.0));

        // freqFactor above is a log position where 20 Hz gives 0, 200 Hz gives 1/3 and 20000 Hz
        // gives 1. Inputs below 20 count as 20, and inputs above 20000 push the factor past 1.
        for (int i = 0; i < numPoints; i++) {
            float x = i * stepX;
            // t runs from 0 to 0.995 and never reaches 1.
            float t = (float) i / numPoints;

            // 混合正弦波
            float wave = 0;
            // The three sines make 3, 5 and 8 cycles across the width at factor 0, and 15, 13 and
            // 13 at factor 1. Their phases advance by 1, 2 and 3 whole turns per animator cycle,
            // so the motion loops without a jump when the animator repeats.
            wave += Math.sin(2 * Math.PI * (3 + freqFactor * 12) * t + animPhase * Math.PI * 2);
            wave += Math.sin(2 * Math.PI * (5 + freqFactor * 8) * t + animPhase * Math.PI * 4) * 0.5;
            wave += Math.sin(2 * Math.PI * (8 + freqFactor * 5) * t + animPhase * Math.PI * 6) * 0.3;

            // 归一化
            wave /= 1.8;

            // 根据播放状态调整振幅
            float amp = isPlaying ? waveH * 0.4f : waveH * 0.15f;
            // The sum is divided by 1.8, the total of the peak weights, which keeps it within [-1,
            // 1]. The amplitude is 40% of the band height while playing and 15% otherwise, so the
            // peaks stay inside the band.
            float y = waveCenterY + wave * amp;

            // The first point starts the path, and every later point extends it with a straight
            // segment.
            if (i == 0) {
                wavePath.moveTo(x, y);
            } else {
                wavePath.lineTo(x, y);
            }
        }

        // 发光层
        if (isPlaying) {
            // The wider glow stroke is drawn first so the thin main line sits on top of it.
            canvas.drawPath(wavePath, paintWaveGlow);
        }
        // 主线
        canvas.drawPath(wavePath, paintWave);
    }
}
