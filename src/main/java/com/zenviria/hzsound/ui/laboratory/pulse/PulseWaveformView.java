/*
 * Draws a scrolling picture of the gated tone that RhythmicDigitalGenerator plays. The carrier
 * uses the same waveform formulas, and it is flat whenever the rhythm phase is past the duty
 * cycle. Callers push parameters through the update methods, each of which requests a redraw.
 * While animating, onDraw advances a time offset from System.nanoTime and schedules the next frame
 * itself, so the wave scrolls and a radial glow behind it pulses with the rhythm. stopAnimation
 * ends that loop.
 */
package com.zenviria.hzsound.ui.laboratory.pulse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zenviria.hzsound.ui.laboratory.pulse.RhythmicDigitalGenerator.WaveformType;

/**
 * 脉冲波形视图 - 显示占空比调制波形
 */
public class PulseWaveformView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);     // 节奏指示器画笔

    private final Path wavePath = new Path();

    private float toneHz = 440f;    // 音调频率
    private float rhythmHz = 1f;    // 频闪频率
    private float dutyCycle = 0.5f;  // 占空比
    private static final int WAVE_COLOR = 0xFF00B8D4;  // 青色
    private static final int BEAT_COLOR = 0xFF00B8D4;  // 节奏脉冲颜色
    private WaveformType waveformType = WaveformType.SINE; // 波形类型

    // 滚动相关变量
    private float timeWindow = 1f;  // 显示的时间窗口（秒）
    /**
     * The wave is sampled every 2 pixels, which halves the path points.
     */
    private final int densityFactor = 2;  // 密度因子
    private boolean isAnimating = false;
    /**
     * Elapsed animation seconds; subtracting it from each point's time makes the wave move to the
     * right.
     */
    private float timeOffset = 0f;
    private long lastTime = 0;

    public PulseWaveformView(Context context) {
        super(context);
        init();
    }

    public PulseWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PulseWaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        wavePaint.setColor(WAVE_COLOR);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(3f);

        axisPaint.setColor(0xFFE0E0E0);
        axisPaint.setStrokeWidth(1f);

        beatPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The time window spans two rhythm periods, kept between 1 and 2 seconds: 4 Hz gives 0.5 s,
     * raised to 1; 0.5 Hz gives 4 s, cut to 2. A rhythm of zero or less leaves the window as it
     * was.
     */
    public void updateParams(float toneHz, float rhythmHz) {
        this.toneHz = toneHz;
        this.rhythmHz = rhythmHz;
        // 关键：根据节奏频率自适应时间窗口
        if (rhythmHz > 0) {
            // 时间窗口取两个节奏周期，至少 1 秒
            this.timeWindow = Math.max(1.0f, (1.0f / rhythmHz) * 2f);
            // 限制最大时间窗口为 2 秒
            if (timeWindow > 2.0f) {
                timeWindow = 2.0f;
            }
        }
        invalidate();
    }

    public void updateWaveformType(WaveformType waveformType) {
        this.waveformType = waveformType != null ? waveformType : WaveformType.SINE;
        invalidate();
    }

    public void updateDutyCycle(float dutyCycle) {
        this.dutyCycle = dutyCycle;
        invalidate();
    }

    public void startAnimation() {
        isAnimating = true;
        // Resetting lastTime keeps the time spent stopped out of the first frame's step.
        lastTime = System.nanoTime();
        invalidate();
    }

    public void stopAnimation() {
        isAnimating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 更新时间偏移量（用于动画效果）
        if (isAnimating) {
            // onDraw schedules the next frame only while isAnimating is set, so the loop ends on
            // the first frame drawn after stopAnimation.
            long currentTime = System.nanoTime();
            float secondsPassed = (currentTime - lastTime) / 1_000_000_000.0f;

            // 添加最大时间步限制，避免大跳变
            if (secondsPassed > 0.1f) {
                // Caps a single step, so a half-second stall moves the wave only 0.1 s.
                secondsPassed = 0.1f;
            }

            timeOffset += secondsPassed;
            lastTime = currentTime;

            // 强制重绘以实现动画
            postInvalidateOnAnimation();
        }

        int width = getWidth();
        int height = getHeight();
        int centerY = height / 2;
        // A carrier of ±1 reaches 35% of the height from the center line, so the wave stays inside
        // the view.
        float maxAmplitude = height * 0.35f;

        // 绘制节奏指示器背景光效
        if (isAnimating && rhythmHz > 0) {
            drawBeatPulse(canvas, width / 2f, centerY, height);
        }

        // 绘制中心线
        canvas.drawLine(0, centerY, width, centerY, axisPaint);

        // 绘制波形
        wavePath.reset();

        // 计算每像素对应的时间步长
        float timeStep = timeWindow / width;

        // 从左到右滚动绘制波形
        wavePath.moveTo(0, centerY);

        // Each x maps to time x·timeWindow/width; at width 1000 and a 1 s window that is 1 ms per
        // pixel.
        for (int x = 0; x < width; x += densityFactor) {
            // 计算当前位置的时间
            float t = x * timeStep - timeOffset;

            // 计算载波信号
            float carrier = computeCarrier(t);

            // 频闪调制
            double modulation = rhythmHz * t - Math.floor(rhythmHz * t);
            // Same gate as the audio: at 2 Hz with duty 0.25, t=0.3 gives rhythm phase 0.6, which
            // is off, so the point lies on the center line.
            boolean signal = modulation < dutyCycle;

            // 绘制波形
            float y = centerY - (signal ? carrier * maxAmplitude : 0);
            wavePath.lineTo(x, y);
        }

        canvas.drawPath(wavePath, wavePaint);
    }

    /**
     * 计算载波信号
     */
    private float computeCarrier(float t) {
        // 计算载波周期内的相位 (0~1)
        double phase = toneHz * t - Math.floor(toneHz * t);
        // Subtracting floor keeps the phase in 0 to 1 even for the negative times the offset
        // produces; the sine case uses time directly and needs no phase.
        switch (waveformType) {
            case SQUARE:
                return (phase < 0.5f) ? 1f : -1f;
            case TRIANGLE:
                // 三角波：0.0~0.5 上升，0.5~1.0 下降
                return (phase < 0.5f) ? (float) (phase * 4.0 - 1.0) : (float) (3.0 - phase * 4.0);
            case SAWTOOTH:
                return (float) (phase * 2.0 - 1.0);
            case SINE:
            default:
                // 中心对称的正弦波
                return (float) Math.sin(2 * Math.PI * toneHz * t);
        }
    }

    /**
     * 绘制节奏指示器脉冲（淡光晕效果）
     */
    private void drawBeatPulse(Canvas canvas, float cx, float cy, int height) {
        // 计算节奏周期内的相位
        double phase = rhythmHz * timeOffset - Math.floor(rhythmHz * timeOffset);

        // 约定相位 0~dutyCycle 为「点亮」区间，dutyCycle~1 为「熄灭」区间
        // 亮度从完全亮度到微暗，映射占空比视觉关系
        float brightness;
        // With duty 0.5, phase 0.25 gives 1 − 0.5·0.3 = 0.85 and phase 0.75 gives 0.7·(1 − 0.5) =
        // 0.35, so the glow dims through the on part and fades to zero through the off part.
        if (phase < dutyCycle) {
            // 点亮区间：亮度从 1.0 降到 0.7
            brightness = 1f - (float) (phase / dutyCycle) * 0.3f;
        } else {
            // 熄灭区间：亮度从 0.7 降到 0.0
            double offPhase = (phase - dutyCycle) / (1.0 - dutyCycle);
            brightness = 0.7f * (1f - (float) offPhase);
        }

        // 频率高于 8Hz 时，亮度逐渐趋向占空比值
        if (rhythmHz > 8.0f) {
            // The blend toward a steady glow equal to the duty cycle begins at 8 Hz and is
            // complete at 20 Hz; 14 Hz blends half and half.
            float t = Math.min(1.0f, (rhythmHz - 8.0f) / 12.0f);
            brightness = brightness * (1f - t) + dutyCycle * t;
        }

        // 节奏脉冲效果：半径随亮度变化
        float radius = height * 0.50f * (0.25f + 0.75f * brightness);

        // 计算辉光透明度：随亮度变化
        // brightness=0 时透明度为0（完全不可见）
        int alpha = (int) (brightness * 70f);

        // 创建辉光渐变
        RadialGradient gradient = new RadialGradient(
                cx, cy, radius,
                new int[]{
                        Color.argb(alpha, Color.red(BEAT_COLOR), Color.green(BEAT_COLOR), Color.blue(BEAT_COLOR)),
                        0  // 完全透明
                },
                null,
                Shader.TileMode.CLAMP
        );
        // A new gradient is made each frame from brightness: the radius runs from 25% to 100% of
        // half the height and the center alpha from 0 to 70, fading to transparent at the edge.
        beatPaint.setShader(gradient);
        canvas.drawCircle(cx, cy, radius, beatPaint);
    }

}
