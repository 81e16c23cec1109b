/*
 * Draws one breathing cycle as a polyline, with one horizontal span per phase in
 * BreathingPhase.getCycleOrder(). Each span's width is proportional to config.getPhaseWeight, and
 * each span ends at either the top or the bottom level. A linear ValueAnimator drives progress
 * from 0 to 1 over config.getCycleDuration(). On each frame, setProgress clamps the value, places
 * the ball inside the phase whose cumulative weight range contains it, reports the phase to the
 * listener, and then redraws. The path points exist only after calculatePathPoints has run with a
 * non-zero size, which happens from onSizeChanged or setConfig. Until then, onDraw and
 * updateBallPosition do nothing.
 */
package com.zenviria.hzsound.ui.membership.breathing;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 呼吸折线路径绘制控件
 *
 * 特性：
 * - 折线路径由各阶段时间比例计算得出
 * - 小球沿路径移动
 * - 多层渐变发光效果
 * - 各阶段节点标记
 * - 支持暂停、恢复、循环
 */
public class BreathingPathView extends View {

    // 路径关键点坐标缓存
    private float[] pointsX;
    private float[] pointsY;
    /**
     * The initial 6 is replaced in calculatePathPoints with cycle length + 1, which is 5 + 1 = 6
     * for the five phases.
     */
    private int pointCount = 6; // 起点 + 各阶段终点

    // 当前进度 (0~1)，作为动画的基础
    private float progress = 0f;
    /**
     * Holds the last phase that was reported, so updateCurrentPhase can tell a phase change from a
     * repeat of the same phase.
     */
    private BreathingPhase currentPhase = BreathingPhase.PREPARE;

    // 绘笔
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint phaseDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint phaseTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BreathingConfig config;
    private OnPhaseChangeListener phaseChangeListener;
    private ValueAnimator cycleAnimator;
    private boolean isPaused = false;
    private float ballRadius = 10f;
    private float pathStrokeWidth = 3f;
    private int completedCycles = 0;
    private float ballX, ballY;
    // 各阶段在路径上占的归一化比例起始位置
    private double[] segmentStartNorm;
    private double[] segmentLengths;
    private double totalPathLength;

    /**
     * 构造
     */
    public BreathingPathView(Context context) {
        super(context);
        init();
    }

    public BreathingPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BreathingPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // ---- 初始化 ----

    private void init() {
        config = new BreathingConfig();
        setupPaints();
        // A software layer makes the shadow layer set on ballPaint render on the filled circle
        // even where hardware acceleration would not draw shadow layers on shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    // ---- 配置 ----

    public void setConfig(BreathingConfig config) {
        this.config = config;
        setupPaints();
        // Before layout the width is 0, so the points are computed later in onSizeChanged. The
        // ball position is not recomputed here; that happens on the next setProgress.
        if (getWidth() > 0) {
            calculatePathPoints();
        }
        invalidate();
    }

    /**
     * 设置阶段变化监听
     */
    public void setOnPhaseChangeListener(OnPhaseChangeListener listener) {
        this.phaseChangeListener = listener;
    }

    private void setupPaints() {
        // Colours come from config, so setConfig must call this method again after replacing
        // config. Stroke widths use the current pathStrokeWidth, which onSizeChanged may already
        // have scaled.
        int ballColor = config.getBallColor();

        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(pathStrokeWidth);
        pathPaint.setColor(config.getPathColor());
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);

        pathActivePaint.setStyle(Paint.Style.STROKE);
        pathActivePaint.setStrokeWidth(pathStrokeWidth + 1f);
        pathActivePaint.setColor(config.getPathActiveColor());
        pathActivePaint.setStrokeCap(Paint.Cap.ROUND);
        pathActivePaint.setStrokeJoin(Paint.Join.ROUND);

        ballPaint.setStyle(Paint.Style.FILL);
        ballPaint.setColor(ballColor);

        glowPaint1.setStyle(Paint.Style.FILL);
        glowPaint2.setStyle(Paint.Style.FILL);
        glowPaint3.setStyle(Paint.Style.FILL);

        phaseTextPaint.setTextSize(24f);
        phaseTextPaint.setColor(android.graphics.Color.parseColor("#555555"));
        phaseTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    // ---- 尺寸变化 ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Points must exist before updateBallPosition, because that method interpolates between
        // them. Size then scales with width: w = 1080 gives a ball radius of 19.44 and a stroke of
        // 4.32, while w = 300 hits the minimums of 8 and 2.
        calculatePathPoints();
        updateBallPosition();
        ballRadius = Math.max(8f, w * 0.018f);
        pathStrokeWidth = Math.max(2f, w * 0.004f);
        pathPaint.setStrokeWidth(pathStrokeWidth);
        pathActivePaint.setStrokeWidth(pathStrokeWidth + 1f);
    }

    /**
     * 计算路径关键点坐标
     *
     * 折线路径形态：
     * 起点 → 准备(底部平台) → 吸气(上升) → 屏息(平台) → 呼气(下降) → 放松(底部平台)
     *
     * 形态示意（高度方向，y减小表示上升）：
     *
     *        ↑吸气峰值(top)
     *       / \
     *      /   \屏息平台
     *     /     \
     *    /       \
     *   准备→   呼气→放松
     */
    private void calculatePathPoints() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;

        // Example: with w = 1000 and h = 400, padding is 80, bottomY is 340, topY is 60, rightX is
        // 920, and usableW becomes 840.
        float padding = w * 0.08f;
        float bottomY = h - h * 0.15f;  // 底部（吸气起始、呼气完成的位置）
        float topY = h * 0.15f;     // 顶部（屏息高水位位置）
        float rightX = w - padding;

        // 各阶段在路径上的归一化比例
        BreathingPhase[] cycleOrder = BreathingPhase.getCycleOrder();
        double[] weights = new double[cycleOrder.length];
        for (int i = 0; i < cycleOrder.length; i++) {
            // Each phase's horizontal span is usableW × weight. The last point therefore lands on
            // rightX only when the weights sum to 1.
            weights[i] = config.getPhaseWeight(cycleOrder[i]);
        }

        // 计算关键点坐标
        // 从左到右：吸气上升，屏息保持高位，呼气下降到底部，放松保持底部
        float currentX = padding;
        float usableW = rightX - padding;

        pointCount = cycleOrder.length + 1;
        pointsX = new float[pointCount];
        pointsY = new float[pointCount];

        pointsX[0] = padding;
        pointsY[0] = bottomY;

        for (int i = 0; i < cycleOrder.length; i++) {
            // With the example above and a weight of 0.1, currentX moves from 80 to 80 + 84 = 164.
            currentX += (float)(usableW * weights[i]);
            // PREPARE, EXHALE and REST end at the bottom, while INHALE and HOLD end at the top.
            // The INHALE segment therefore rises, HOLD stays flat, and EXHALE falls.
            switch (cycleOrder[i]) {
                case PREPARE:
                    // 准备 → 保持在底部
                    pointsX[i + 1] = currentX;
                    pointsY[i + 1] = bottomY;
                    break;
                case INHALE:
                    // 吸气 → 从底部上升到高点
                    pointsX[i + 1] = currentX;
                    pointsY[i + 1] = topY;
                    break;
                case HOLD:
                    // 屏息 → 保持在高位
                    pointsX[i + 1] = currentX;
                    pointsY[i + 1] = topY;
                    break;
                case EXHALE:
                    // 呼气 → 从高位下降到底部
                    pointsX[i + 1] = currentX;
                    pointsY[i + 1] = bottomY;
                    break;
                case REST:
                    // 放松 → 保持在底部
                    pointsX[i + 1] = currentX;
                    pointsY[i + 1] = bottomY;
                    break;
            }
        }

        // 计算路径总长度和各阶段归一化位置
        segmentLengths = new double[cycleOrder.length];
        totalPathLength = 0;
        for (int i = 0; i < cycleOrder.length; i++) {
            float dx = pointsX[i + 1] - pointsX[i];
            float dy = pointsY[i + 1] - pointsY[i];
            segmentLengths[i] = Math.sqrt(dx * dx + dy * dy);
            totalPathLength += segmentLengths[i];
        }

        // Segment starts are built from weights rather than segmentLengths. The ball's position
        // inside a segment therefore tracks time share, not travelled distance, so it moves faster
        // along the longer sloped segments.
        segmentStartNorm = new double[cycleOrder.length];
        double accumulated = 0;
        for (int i = 0; i < cycleOrder.length; i++) {
            segmentStartNorm[i] = accumulated;
            accumulated += config.getPhaseWeight(cycleOrder[i]);
        }
    }

    // ---- 渲染 ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until calculatePathPoints has produced at least two points.
        if (pointsX == null || pointsX.length < 2) return;

        // Drawing order sets the layering: base line, then the travelled line, then the joint
        // dots, with the ball on top.
        drawFullPath(canvas);
        drawActivePath(canvas);
        drawKeyPoints(canvas);
        drawGlowingBall(canvas);
    }

    /**
     * 绘制完整路径（浅色线）
     */
    private void drawFullPath(Canvas canvas) {
        Path path = new Path();
        path.moveTo(pointsX[0], pointsY[0]);
        for (int i = 1; i < pointCount; i++) {
            path.lineTo(pointsX[i], pointsY[i]);
        }
        canvas.drawPath(path, pathPaint);
    }

    /**
     * 绘制已走过的路径（亮色实线）
     */
    private void drawActivePath(Canvas canvas) {
        // At progress 0, including right after stopAnimation, no highlighted path is drawn.
        if (progress <= 0) return;
        Path path = new Path();
        path.moveTo(pointsX[0], pointsY[0]);

        // 根据当前进度绘制活跃路径，当前段画到小球位置
        BreathingPhase[] order = BreathingPhase.getCycleOrder();
        for (int i = 0; i < order.length; i++) {
            double segStart = segmentStartNorm[i];
            double segEnd = segStart + config.getPhaseWeight(order[i]);

            // Fully passed segments are drawn to their end point. The segment that contains
            // progress stops at ballX/ballY, which setProgress updates before calling invalidate.
            if (progress >= segEnd) {
                path.lineTo(pointsX[i + 1], pointsY[i + 1]);
            } else {
                // When progress equals segStart exactly, the current segment has not started, so
                // no partial line is added.
                if (progress > segStart) {
                    path.lineTo(ballX, ballY);
                }
                break;
            }
        }

        canvas.drawPath(path, pathActivePaint);
    }

    /**
     * 绘制关键点标记
     */
    private void drawKeyPoints(Canvas canvas) {
        // Dot and halo sizes follow ballRadius, so they scale with the view width. The halo uses
        // alpha 55 of 255 in the active colour.
        float dotRadius = ballRadius * 0.55f;
        float haloRadius = ballRadius * 1.2f;
        int dotColor = config.getPathActiveColor();
        int r = android.graphics.Color.red(dotColor);
        int g = android.graphics.Color.green(dotColor);
        int b = android.graphics.Color.blue(dotColor);

        for (int i = 0; i < pointCount; i++) {
            // 发光底 + 实心点：比纯点更易看清「拐点」。
            phaseDotPaint.setColor(android.graphics.Color.argb(55, r, g, b));
            canvas.drawCircle(pointsX[i], pointsY[i], haloRadius, phaseDotPaint);
            phaseDotPaint.setColor(dotColor);
            canvas.drawCircle(pointsX[i], pointsY[i], dotRadius, phaseDotPaint);
        }
    }

    /**
     * 绘制发光小球（多层渐变模拟发光效果）
     */
    private void drawGlowingBall(Canvas canvas) {
        int ballColor = config.getBallColor();

        // 第三层最外圈大光晕
        float glow3 = ballRadius * 5f;
        // The gradient is rebuilt on every frame because its centre follows the ball. It fades
        // from the tinted colour at the centre to fully transparent (0) at the rim, with stops
        // evenly spaced because the positions array is null.
        glowPaint3.setShader(new RadialGradient(ballX, ballY, glow3,
                new int[]{ android.graphics.Color.argb(30, android.graphics.Color.red(ballColor), android.graphics.Color.green(ballColor), android.graphics.Color.blue(ballColor)), 0 },
                null, Shader.TileMode.CLAMP));
        canvas.drawCircle(ballX, ballY, glow3, glowPaint3);

        // 第二层中圈光晕
        float glow2 = ballRadius * 3f;
        glowPaint2.setShader(new RadialGradient(ballX, ballY, glow2,
                new int[]{ android.graphics.Color.argb(60, android.graphics.Color.red(ballColor), android.graphics.Color.green(ballColor), android.graphics.Color.blue(ballColor)), 0 },
                null, Shader.TileMode.CLAMP));
        canvas.drawCircle(ballX, ballY, glow2, glowPaint2);

        // 第一层内圈光晕
        float glow1 = ballRadius * 1.8f;
        glowPaint1.setShader(new RadialGradient(ballX, ballY, glow1,
                new int[]{ android.graphics.Color.argb(120, android.graphics.Color.red(ballColor), android.graphics.Color.green(ballColor), android.graphics.Color.blue(ballColor)), 0 },
                null, Shader.TileMode.CLAMP));
        canvas.drawCircle(ballX, ballY, glow1, glowPaint1);

        // 实心球
        ballPaint.setColor(ballColor);
        // The shadow blur radius is 0.8 × ballRadius, and it relies on the software layer set in
        // init().
        ballPaint.setShadowLayer(ballRadius * 0.8f, 0, 0, ballColor);
        canvas.drawCircle(ballX, ballY, ballRadius, ballPaint);

        // 高光点
        Paint highlight = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlight.setColor(android.graphics.Color.argb(180, 255, 255, 255));
        canvas.drawCircle(ballX - ballRadius * 0.25f, ballY - ballRadius * 0.3f,
                ballRadius * 0.3f, highlight);
    }

    // ---- 动画控制 ----

    /** 设置进度 (0~1) */
    public void setProgress(float progress) {
        // Clamping keeps the later lookups in range: 1.2 becomes 1 and −0.1 becomes 0.
        this.progress = Math.max(0, Math.min(1, progress));
        updateBallPosition();
        updateCurrentPhase();
        invalidate();
    }

    /** 获取当前进度 */
    public float getProgress() {
        return progress;
    }

    /**
     * 根据进度更新小球坐标
     */
    private void updateBallPosition() {
        // This is a no-op before layout. onDraw also returns early in that state, so the stale
        // ball coordinates are never drawn.
        if (pointsX == null || segmentStartNorm == null) return;

        BreathingPhase[] order = BreathingPhase.getCycleOrder();
        for (int i = 0; i < order.length; i++) {
            double segStart = segmentStartNorm[i];
            double segEnd = segStart + config.getPhaseWeight(order[i]);

            // Picks the first phase whose cumulative end is at or past progress, so a value
            // exactly on a boundary stays at t = 1 of the earlier phase. The last index catches
            // values beyond the final cumulative weight. Example with the weights above: progress
            // 0.35 falls in HOLD (0.3 to 0.4), giving t = 0.5 and the ball midway between points 2
            // and 3.
            if (progress <= segEnd || i == order.length - 1) {
                double t = (progress - segStart) / (segEnd - segStart);
                t = Math.max(0, Math.min(1, t));
                ballX = pointsX[i] + (float)((pointsX[i + 1] - pointsX[i]) * t);
                ballY = pointsY[i] + (float)((pointsY[i + 1] - pointsY[i]) * t);
                break;
            }
        }
    }

    /**
     * 根据进度判断当前阶段并通知
     */
    private void updateCurrentPhase() {
        // Cumulative starts are recomputed from config here rather than read from
        // segmentStartNorm. The phase is therefore known even before layout.
        BreathingPhase[] order = BreathingPhase.getCycleOrder();
        BreathingPhase newPhase = order[0];
        float phaseProgress = 0;
        double segStart = 0;

        for (int i = 0; i < order.length; i++) {
            double segEnd = segStart + config.getPhaseWeight(order[i]);
            if (progress <= segEnd || i == order.length - 1) {
                newPhase = order[i];
                phaseProgress = (float)((progress - segStart) / (segEnd - segStart));
                phaseProgress = Math.max(0, Math.min(1, phaseProgress));
                break;
            }
            segStart = segEnd;
        }

        // The listener is called on every progress update, not only when the phase changes. Both
        // branches pass the same arguments; the first one also records the new phase, so handlers
        // should expect frequent calls.
        if (newPhase != currentPhase) {
            currentPhase = newPhase;
            if (phaseChangeListener != null) {
                phaseChangeListener.onPhaseChanged(newPhase, phaseProgress);
            }
        } else if (phaseChangeListener != null) {
            phaseChangeListener.onPhaseChanged(currentPhase, phaseProgress);
        }
    }

    /** 获取当前阶段 */
    public BreathingPhase getCurrentPhase() {
        return currentPhase;
    }

    /** 开始循环动画 */
    public void startAnimation() {
        // Cancels any previous animator and resets progress to 0. completedCycles and currentPhase
        // are reset so the cycle count starts fresh.
        stopAnimation();
        long totalDuration = config.getCycleDuration();
        completedCycles = 0;
        currentPhase = BreathingPhase.PREPARE;

        cycleAnimator = ValueAnimator.ofFloat(0f, 1f);
        cycleAnimator.setDuration(totalDuration);
        cycleAnimator.setInterpolator(new LinearInterpolator());

        // Without looping, the animator runs once and never repeats, so onCycleComplete is never
        // called for that run.
        if (config.isLoop()) {
            cycleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            cycleAnimator.setRepeatMode(ValueAnimator.RESTART);
        }

        // ofFloat yields a Float, and the cast unboxes it. Each frame goes through setProgress, so
        // the ball, phase and redraw all stay in step.
        cycleAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setProgress(value);
        });

        cycleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                // onAnimationRepeat fires at each restart, so the count equals the number of
                // cycles that have finished.
                completedCycles++;
                if (phaseChangeListener != null) {
                    phaseChangeListener.onCycleComplete(completedCycles);
                }
            }
        });

        isPaused = false;
        cycleAnimator.start();
    }

    /** 暂停动画 */
    public void pauseAnimation() {
        // Only a running animator is paused, and isPaused records that resumeAnimation has
        // something to resume.
        if (cycleAnimator != null && cycleAnimator.isRunning()) {
            cycleAnimator.pause();
            isPaused = true;
        }
    }

    /** 恢复动画 */
    public void resumeAnimation() {
        // The animator is resumed only when it was paused through pauseAnimation. After
        // startAnimation or stopAnimation, isPaused is false.
        if (cycleAnimator != null && isPaused) {
            cycleAnimator.resume();
            isPaused = false;
        }
    }

    /** 停止动画 */
    public void stopAnimation() {
        if (cycleAnimator != null) {
            // The animator is cancelled before the reference is dropped. Setting progress to 0
            // hides the highlighted path, but the ball keeps its last coordinates and the listener
            // is not told until the next setProgress.
            cycleAnimator.cancel();
            cycleAnimator = null;
        }
        isPaused = false;
        progress = 0f;
        invalidate();
    }

    /** 是否正在运行 */
    public boolean isAnimating() {
        return cycleAnimator != null && cycleAnimator.isRunning();
    }

    /** 是否已暂停 */
    public boolean isPaused() {
        return isPaused;
    }

    /** 获取已完成的循环次数 */
    public int getCompletedCycles() {
        return completedCycles;
    }

    /** 释放资源 */
    public void release() {
        // Releasing only stops the animation; this class holds no other resources that need
        // freeing.
        stopAnimation();
    }

    /**
     * 阶段变化监听接口
     */
    public interface OnPhaseChangeListener {
        /**
         * 阶段变化回调
         * @param phase 当前阶段
         * @param phaseProgress 阶段内进度 (0~1)
         */
        void onPhaseChanged(BreathingPhase phase, float phaseProgress);

        /**
         * 一个完整循环结束回调
         * @param cycleCount 已完成循环次数
         */
        void onCycleComplete(int cycleCount);
    }
}
