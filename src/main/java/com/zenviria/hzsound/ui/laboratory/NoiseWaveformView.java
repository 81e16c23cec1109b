/*
 * Shows a scrolling trace of simulated colored noise. While playing, a Runnable on the view's
 * message queue runs every 50 ms: it shifts a 100-sample buffer left by five and fills the freed
 * slots with Gaussian values passed through a filter chosen by noiseType, whose state lives in
 * fields. onDraw spreads the buffer across the width. noiseType also picks the gradient colors and
 * the label, and setNoiseType resets the filter state. When not playing, only a faint center line
 * is drawn.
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
import android.view.View;

import java.util.Random;

/**
 * 噪音波形组件
 *
 * 功能：使用 Canvas 绘制动态噪音波形示意图。
 * 根据 noiseType 切换颜色和波形形状，播放时波形随时间滚动。
 * noiseType：0 白噪音，1 粉红，2 棕色，3 蓝色，4 紫色。
 */
public class NoiseWaveformView extends View {

    /**
     * Each tick replaces 5 samples, so the whole buffer turns over in 20 ticks, about one second
     * at 50 ms.
     */
    private static final int SAMPLE_COUNT = 100;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();

    private int noiseType = 0;       // 当前噪音类型
    private boolean isPlaying = false;
    /**
     * The buffer starts as all zeros, so after the first tick the trace is flat except for the 5
     * newest points at the right.
     */
    private float[] samples;
    private Random random = new Random();

    // 噪音滤波状态
    private double pinkB0 = 0, pinkB1 = 0, pinkB2 = 0;
    private double brownLast = 0;
    private double bluePrev = 0;
    private double violetPrev1 = 0, violetPrev2 = 0;

    public NoiseWaveformView(Context context) {
        super(context);
        init();
    }

    public NoiseWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoiseWaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(2f);

        gridPaint.setColor(Color.parseColor("#1A6C5CE7"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);

        // 初始化样本
        samples = new float[SAMPLE_COUNT];

        updateColors();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateColors();
    }

    private void updateColors() {
        int w = getWidth();
        // Before layout the width is 0, so the gradient falls back to 400 px; onSizeChanged
        // rebuilds it with the real width.
        if (w <= 0) w = 400;
        int[] colors;
        // Any type outside 1 to 4 uses the white and gray scheme, which matches the default label.
        switch (noiseType) {
            case 1:
                colors = new int[]{
                        Color.parseColor("#FF6B9D"),
                        Color.parseColor("#C44569"),
                        Color.parseColor("#FF6B9D")
                };
                break;
            case 2:
                colors = new int[]{
                        Color.parseColor("#A0522D"),
                        Color.parseColor("#8B4513"),
                        Color.parseColor("#A0522D")
                };
                break;
            case 3:
                colors = new int[]{
                        Color.parseColor("#7AB0EC"),
                        Color.parseColor("#3A7BCC"),
                        Color.parseColor("#7AB0EC")
                };
                break;
            case 4:
                colors = new int[]{
                        Color.parseColor("#9B7BE0"),
                        Color.parseColor("#6C5CE7"),
                        Color.parseColor("#9B7BE0")
                };
                break;
            default:
                colors = new int[]{
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#AAAAAA"),
                        Color.parseColor("#FFFFFF")
                };
                break;
        }
        wavePaint.setShader(new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP));
    }

    /**
     * 设置噪音类型
     */
    public void setNoiseType(int type) {
        this.noiseType = type;
        updateColors();
        // 重置滤波状态
        pinkB0 = pinkB1 = pinkB2 = 0;
        brownLast = 0;
        bluePrev = 0;
        violetPrev1 = violetPrev2 = 0;
        invalidate();
    }

    /**
     * 设置播放状态
     */
    public void setPlaying(boolean playing) {
        // Passing false only clears the flag; the posted Runnable sees it on its next run and does
        // not repost.
        this.isPlaying = playing;
        if (playing) {
            startAnimation();
        }
        invalidate();
    }

    private void startAnimation() {
        // post runs the Runnable on the UI thread, so sample generation and onDraw never overlap.
        post(new Runnable() {
            @Override
            public void run() {
                if (isPlaying) {
                    generateSamples();
                    invalidate();
                    postDelayed(this, 50);
                }
            }
        });
    }

    private void generateSamples() {
        // 平移数组
        System.arraycopy(samples, 5, samples, 0, SAMPLE_COUNT - 5);
        for (int i = SAMPLE_COUNT - 5; i < SAMPLE_COUNT; i++) {
            // Gaussian input with standard deviation 0.5.
            double w = (random.nextGaussian()) * 0.5;
            double y;
            switch (noiseType) {
                case 1:
                    pinkB0 = 0.99 * pinkB0 + w * 0.10;
                    pinkB1 = 0.96 * pinkB1 + w * 0.20;
                    pinkB2 = 0.75 * pinkB2 + w * 0.40;
                    y = (pinkB0 + pinkB1 + pinkB2) * 0.5;
                    break;
                case 2:
                    // This is a leaky integrator, about 0.909 × last + 0.091 × w, with a gain of 3
                    // applied to the output.
                    brownLast = (brownLast + w * 0.1) / 1.1;
                    y = brownLast * 3.0;
                    break;
                case 3:
                    // The first difference of successive raw inputs boosts high frequencies; the
                    // raw input is kept for the next sample.
                    y = (w - bluePrev) * 0.7;
                    bluePrev = w;
                    break;
                case 4:
                    // The second difference w − 2·prev1 + prev2 tilts the spectrum further toward
                    // high frequencies than the blue case.
                    y = (w - 2.0 * violetPrev1 + violetPrev2) * 0.5;
                    violetPrev2 = violetPrev1;
                    violetPrev1 = w;
                    break;
                default:
                    y = w;
                    break;
            }
            // Clamping to [-1, 1] keeps the trace inside the amplitude band. For white noise with
            // σ = 0.5, values beyond 2σ, about 5% of samples, get clipped.
            samples[i] = (float) Math.max(-1, Math.min(1, y));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        int centerY = h / 2;

        drawGrid(canvas, w, h);

        if (!isPlaying) {
            // 静态显示：绘制一条半透明水平线
            wavePaint.setAlpha(80);
            canvas.drawLine(0, centerY, w, centerY, wavePaint);
            wavePaint.setAlpha(255);
            return;
        }

        // 构建波形路径
        wavePath.reset();
        // With samples clamped to ±1, the trace stays at least 0.1 h from the top and bottom; h =
        // 200 gives ±80 px around y = 100.
        float amplitude = h * 0.4f;
        // Dividing by SAMPLE_COUNT − 1 puts sample 0 at x = 0 and sample 99 at x = w; for example,
        // w = 990 gives 10 px per step.
        float step = (float) w / (SAMPLE_COUNT - 1);

        for (int i = 0; i < SAMPLE_COUNT; i++) {
            float x = i * step;
            float y = centerY + samples[i] * amplitude;
            if (i == 0) {
                wavePath.moveTo(x, y);
            } else {
                wavePath.lineTo(x, y);
            }
        }

        canvas.drawPath(wavePath, wavePaint);

        // 绘制类型标签
        drawLabel(canvas, w, h);
    }

    private void drawGrid(Canvas canvas, int w, int h) {
        float centerY = h / 2f;
        // 中心线
        canvas.drawLine(0, centerY, w, centerY, gridPaint);
        // 垂直网格
        for (int i = 1; i < 8; i++) {
            float x = w * i / 8f;
            canvas.drawLine(x, 0, x, h, gridPaint);
        }
    }

    private void drawLabel(Canvas canvas, int w, int h) {
        // A new Paint is built on each draw, and its color is the first gradient color of the
        // current type.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(24f);
        String label;
        switch (noiseType) {
            case 1:
                label = "Pink Noise";
                paint.setColor(Color.parseColor("#FF6B9D"));
                break;
            case 2:
                label = "Brown Noise";
                paint.setColor(Color.parseColor("#A0522D"));
                break;
            case 3:
                label = "Blue Noise";
                paint.setColor(Color.parseColor("#7AB0EC"));
                break;
            case 4:
                label = "Violet Noise";
                paint.setColor(Color.parseColor("#9B7BE0"));
                break;
            default:
                label = "White Noise";
                paint.setColor(Color.parseColor("#FFFFFF"));
                break;
        }
        canvas.drawText(label, 16, 28, paint);
    }
}
