/*
 * Draws an animated three-curve plot: two sine traces for the left and right frequencies share the
 * upper band, and a slow cosine multiplied by a fast sine fills the lower band, over a grid and
 * with frequency labels. When not playing, only one faint static sine is drawn. setPlaying starts
 * or stops a Choreographer loop whose callback advances the shared phase by elapsed frame time,
 * invalidates, and reposts itself. setFrequencies only stores values and redraws. Detaching from
 * the window clears the playing flag and removes the pending callback.
 */
package com.zenviria.hzsound.ui.laboratory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

/**
 * 双耳示波器叠加图组件
 *
 * 功能：用 Canvas 绘制三条波形曲线（左耳 / 右耳 / 拍频包络），
 * 直观呈现"频率差 → 包络"的物理原理。
 *
 * 动画：使用 Choreographer 帧同步推进相位。
 */
public class BinauralWaveformView extends View {

    // 波形画笔
    private final Paint leftWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beatWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint staticPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 波形路径
    private final Path leftWavePath = new Path();
    private final Path rightWavePath = new Path();
    private final Path beatWavePath = new Path();

    // 当前参数
    private int baseFreq = 200;
    private double beatFreq = 10.0;
    private boolean isPlaying = false;
    private float phase = 0f;

    // Choreographer 帧同步
    // 60 fps 下每帧约为 16.67ms（纳秒）
    private static final float NANOS_PER_60FPS_FRAME = 1_000_000_000f / 60f;
    /**
     * At 60 fps the phase gains 0.05 rad per frame, so one 2π turn takes about 126 frames, roughly
     * 2.1 s.
     */
    private static final float PHASE_SPEED_PER_FRAME = 0.05f;
    /**
     * Guards startAnimation so only one frame callback is posted at a time; the callback and
     * stopAnimation both clear it.
     */
    private volatile boolean animating = false;
    /**
     * Zero means no previous frame yet, so the first frame after a start measures zero elapsed
     * time.
     */
    private long lastFrameTimeNanos = 0;

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            // Once playing is switched off, the loop ends here by returning without reposting.
            if (!isPlaying) {
                animating = false;
                return;
            }

            // 计算帧时差，基于时间推进相位
            if (lastFrameTimeNanos == 0) {
                lastFrameTimeNanos = frameTimeNanos;
            }
            long elapsed = frameTimeNanos - lastFrameTimeNanos;
            lastFrameTimeNanos = frameTimeNanos;

            // 相位增量与时间差成正比（归一化到 60 fps）
            float frameScale = Math.min(elapsed / NANOS_PER_60FPS_FRAME, 3f); // 限制最大跳帧影响
            phase += PHASE_SPEED_PER_FRAME * frameScale;
            // Subtracting one full period leaves sin unchanged and keeps the float small. Steps
            // never exceed 0.15, so one subtraction is always enough.
            if (phase > 2 * Math.PI) phase -= 2 * Math.PI;

            // This schedules onDraw, which reads the updated phase.
            invalidate();

            // 请求下一帧
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    public BinauralWaveformView(Context context) {
        super(context);
        init();
    }

    public BinauralWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BinauralWaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        leftWavePaint.setColor(Color.parseColor("#00CEC9"));
        leftWavePaint.setStyle(Paint.Style.STROKE);
        leftWavePaint.setStrokeWidth(2f);

        rightWavePaint.setColor(Color.parseColor("#A29BFE"));
        rightWavePaint.setStyle(Paint.Style.STROKE);
        rightWavePaint.setStrokeWidth(2f);

        beatWavePaint.setStyle(Paint.Style.STROKE);
        beatWavePaint.setStrokeWidth(3f);

        gridPaint.setColor(Color.parseColor("#1A6C5CE7"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);

        labelPaint.setTextSize(24f);

        staticPaint.setStyle(Paint.Style.STROKE);
        staticPaint.setStrokeWidth(3f);
        // Alpha 80 of 255 keeps the idle wave faint, and it still applies once the gradient shader
        // is attached.
        staticPaint.setAlpha(80);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 创建水平渐变着色器
        LinearGradient shader = new LinearGradient(0, 0, w, 0,
                new int[]{
                        Color.parseColor("#6C5CE7"),
                        Color.parseColor("#00CEC9"),
                        Color.parseColor("#A29BFE"),
                        Color.parseColor("#6C5CE7")
                },
                null,
                Shader.TileMode.CLAMP);
        beatWavePaint.setShader(shader);
        staticPaint.setShader(shader);
    }

    /**
     * 设置当前频率参数
     *
     * @param baseFreq 基础频率（Hz）
     * @param beatFreq 拍频差频率（Hz）
     */
    public void setFrequencies(int baseFreq, double beatFreq) {
        // No range check is done; the values take effect on the next draw and do not affect
        // whether the animation runs.
        this.baseFreq = baseFreq;
        this.beatFreq = beatFreq;
        invalidate();
    }

    /**
     * 设置播放状态，控制动画循环
     *
     * @param playing 是否正在播放
     */
    public void setPlaying(boolean playing) {
        // The flag is set before startAnimation so the first doFrame sees it as true.
        this.isPlaying = playing;
        if (playing) {
            startAnimation();
        } else {
            stopAnimation();
        }
        invalidate();
    }

    private void startAnimation() {
        if (animating) return;
        animating = true;
        // Clearing this makes the first frame of a new run measure zero elapsed time instead of
        // the whole paused interval.
        lastFrameTimeNanos = 0;
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    private void stopAnimation() {
        animating = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        int centerY = h / 2;

        // 绘制网格背景
        drawGrid(canvas, w, h);

        // In the idle state, neither the moving traces nor the labels are drawn.
        if (!isPlaying) {
            // 静止状态：绘制静态正弦波
            drawStaticWave(canvas, w, centerY);
            return;
        }

        // 波形振幅
        float amplitude = h * 0.3f;

        // 归一化频率系数（用于绘制周期）
        float waveW = (float) (baseFreq * 0.01);         // 左耳波形——较低频
        float waveR = (float) ((baseFreq + beatFreq) * 0.01); // 右耳波形——较高频

        float cy = centerY;

        // ---- 左耳波形 (青色) ----
        buildSinePath(leftWavePath, w, cy - h * 0.25f, amplitude * 0.4f, (float) (baseFreq * 0.01) * 0.3f, phase);
        canvas.drawPath(leftWavePath, leftWavePaint);

        // ---- 右耳波形 (紫色) ----
        buildSinePath(rightWavePath, w, cy - h * 0.25f, amplitude * 0.4f, waveR * 0.3f, phase);
        canvas.drawPath(rightWavePath, rightWavePaint);

        // ---- 拍频包络 (渐变) ----
        buildBeatPath(beatWavePath, w, cy + h * 0.2f, amplitude * 0.5f, waveW * 0.3f, (float) beatFreq, phase);
        canvas.drawPath(beatWavePath, beatWavePaint);

        // 绘制标签
        drawLabels(canvas, w);
    }

    private void buildSinePath(Path path, int w, float baseY, float amp, float freq, float p) {
        path.reset();
        if (w <= 0) return;
        // Points are sampled every 2 px up to and including x = w; a width of zero or less leaves
        // the path empty.
        for (int x = 0; x <= w; x += 2) {
            float y = (float) (baseY + amp * Math.sin(x * freq + p));
            if (x == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
    }

    private void buildBeatPath(Path path, int w, float baseY, float amp, float freq, float beat, float p) {
        path.reset();
        if (w <= 0) return;
        for (int x = 0; x <= w; x += 2) {
            // 拍频包络：低频余弦包裹着高频正弦
            float y = (float) Math.cos(x * beat * 0.02 + p * 0.5) * amp
                    * (float) Math.sin(x * freq + p) + baseY;
            if (x == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
    }

    private void drawGrid(Canvas canvas, int w, int h) {
        // 水平网格线
        for (int i = 1; i < 4; i++) {
            float y = h * i / 4f;
            canvas.drawLine(0, y, w, y, gridPaint);
        }
        // 垂直网格线
        for (int i = 1; i < 8; i++) {
            float x = w * i / 8f;
            canvas.drawLine(x, 0, x, h, gridPaint);
        }
    }

    private void drawStaticWave(Canvas canvas, int w, int centerY) {
        // 在中间绘制一条低幅正弦线
        float amp = getHeight() * 0.1f;
        beatWavePath.reset();
        for (int x = 0; x <= w; x += 2) {
            float y = centerY + (float) (amp * Math.sin(x * 0.02));
            if (x == 0) beatWavePath.moveTo(x, y);
            else beatWavePath.lineTo(x, y);
        }
        canvas.drawPath(beatWavePath, staticPaint);
    }

    private void drawLabels(Canvas canvas, int w) {
        labelPaint.setColor(Color.parseColor("#00CEC9"));
        canvas.drawText("L: " + baseFreq + " Hz", 16, 32, labelPaint);
        labelPaint.setColor(Color.parseColor("#A29BFE"));
        // The right label truncates the sum, so 200 + 10.5 shows as "R: 210 Hz". The Δ text uses
        // String.format with the default locale, so its decimal separator follows the device
        // settings.
        canvas.drawText("R: " + (int) (baseFreq + beatFreq) + " Hz", w / 2f, 32, labelPaint);
        labelPaint.setColor(Color.parseColor("#6C5CE7"));
        canvas.drawText(String.format("Δ: %.1f Hz", beatFreq), w - 120, 32, labelPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is cleared as well as the callback being removed, so any doFrame that still
        // runs ends the loop.
        isPlaying = false;
        stopAnimation();
    }
}
