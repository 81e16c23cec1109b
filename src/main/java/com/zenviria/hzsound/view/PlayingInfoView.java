/*
 * Draws a tone preview in a custom View. The upper 62% shows axes, dashed reference lines, scale
 * labels and two cycles of the chosen wave shape. The lower part shows a two-column text table of
 * wave type, volume, channel mode, balance and period. Callers push values through setPlayingInfo
 * and switch animation through setPlaying. While playing, a Runnable posted on the view advances a
 * phase every 33 ms and invalidates, so onDraw redraws the wave shifted; the loop ends when
 * playing is turned off or the view leaves its window.
 */
package com.zenviria.hzsound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PlayingInfoView extends View {

    // 数据参数
    private int frequency = 440;
    /**
     * Volume is a percentage that scales both the Y-axis label and the drawn amplitude; for
     * example 50 gives a label of 162 (325 * 0.5 = 162.5, truncated) and peaks at 0.21 of the
     * graph height.
     */
    private int volume = 100;
    /**
     * Values outside 0 to 3 leave the plotted line flat on the center line and show "未知" in the
     * info table.
     */
    private int waveType = 0; // 0:正弦波, 1:三角波, 2:锯齿波, 3:方波
    private String channelMode = "立体声";
    /**
     * 50 means centered; lower values lean left and higher lean right, for example 30 is shown as
     * "L 20%" and 65 as "R 15%".
     */
    private int centerBalance = 50;

    // 波形动画相关
    private float phase = 0;
    /**
     * isPlaying decides whether the wave curve is drawn, while isAnimationRunning only guards
     * against posting the animation loop twice.
     */
    private boolean isPlaying = false;
    private boolean isAnimationRunning = false;

    // 画笔
    private Paint textPaint;
    private Paint wavePaint;
    private Paint axisPaint;
    private Paint gridPaint;
    private Paint refLinePaint;
    private Paint labelPaint;
    private Path wavePath;

    // 颜色定义 - 精致的冷色调，统一蓝色系
    private int waveColor = Color.parseColor("#00B0FF");    // 亮蓝色 - 波形曲线
    private int freqColor = Color.parseColor("#00E5FF");     // 青色 - 频率数字
    private int axisColor = Color.parseColor("#78909C");     // 稳重的蓝灰色 - 坐标轴
    private int gridColor = Color.parseColor("#37474F");     // 深蓝灰 - 网格线
    private int refLineColor = Color.parseColor("#546E7A");  // 中蓝灰 - 参考线

    // 动画更新
    private final Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop reschedules itself only while both flags hold, so clearing either one ends
            // it at the next tick.
            if (isPlaying && isAnimationRunning) {
                phase += 0.05f;
                // The wave shapes repeat every 2π, so wrapping changes nothing on screen but keeps
                // the float small; at 0.05 per tick a full cycle takes about 126 ticks, roughly
                // 4.2 s.
                if (phase > Math.PI * 2) {
                    phase -= Math.PI * 2;
                }
                invalidate();
                postDelayed(this, 33); // ~30fps
            }
        }
    };

    public PlayingInfoView(Context context) {
        super(context);
        init();
    }

    public PlayingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayingInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The paints are built once and reused on every draw. textPaint and labelPaint are changed
     * during drawing (size, color, alignment), so each drawing step sets what it needs before it
     * draws.
     */
    private void init() {
        // 文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(28f);

        // 波形画笔 - 平滑线条
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setColor(waveColor);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(3f);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStrokeJoin(Paint.Join.ROUND); // 线条转角平滑

        // 坐标轴画笔
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(Color.parseColor("#B0BEC5")); // 亮灰色，确保可见
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(2.5f); // 稍微加粗使其更明显

        // 网格画笔
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);

        // 参考线画笔（虚线）
        refLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        refLinePaint.setColor(refLineColor);
        refLinePaint.setStyle(Paint.Style.STROKE);
        refLinePaint.setStrokeWidth(1f);
        refLinePaint.setPathEffect(new DashPathEffect(new float[]{6, 3}, 0));

        // 标签画笔 - 精致小字
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.parseColor("#CFD8DC")); // 亮灰色，高对比度
        labelPaint.setTextSize(24f);

        wavePath = new Path();
    }

    /**
     * Replaces all five values at once without range checks and only requests a redraw; it does
     * not start or stop the animation.
     */
    public void setPlayingInfo(int frequency, int volume, int waveType, String channelMode, int centerBalance) {
        this.frequency = frequency;
        this.volume = volume;
        this.waveType = waveType;
        this.channelMode = channelMode;
        this.centerBalance = centerBalance;
        invalidate();
    }

    /**
     * Turning playing on starts the loop only if it is not already running; turning it off also
     * removes any queued tick. The invalidate makes the curve appear or vanish right away.
     */
    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
        if (playing && !isAnimationRunning) {
            startAnimation();
        } else if (!playing) {
            stopAnimation();
        }
        invalidate();
    }

    private void startAnimation() {
        if (isAnimationRunning) return;
        isAnimationRunning = true;
        post(animationRunnable);
    }

    private void stopAnimation() {
        isAnimationRunning = false;
        removeCallbacks(animationRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The view is left blank only when stopped and the frequency is 0; when stopped with a
        // frequency, the axes, labels and info text still draw, but the curve is skipped.
        if (!isPlaying && frequency == 0) return;

        int width = getWidth();
        int height = getHeight();

        // For a height of 300, waveHeight is 186: the graph gets y 10 with height 176, and the
        // info table starts at 186 with height 104.
        int waveHeight = (int) (height * 0.62f); // 62%给波形区

        // 绘制波形和坐标轴
        drawWaveformWithAxes(canvas, 10, 10, width - 20, waveHeight - 10);

        // 绘制信息文字
        drawInfo(canvas, 10, waveHeight, width - 20, height - waveHeight - 10);
    }

    private void drawWaveformWithAxes(Canvas canvas, int left, int top, int width, int height) {
        // 左侧边距，留给Y轴标签
        int leftMargin = 45;
        int rightMargin = 5;
        int topMargin = 18;
        int bottomMargin = 10;

        // The 45 px left margin leaves room for the right-aligned Y labels; for a passed width of
        // 480 the plot is 430 px wide. baseY sits halfway down the plot height.
        int graphLeft = left + leftMargin;
        int graphWidth = width - leftMargin - rightMargin;
        int graphHeight = height - topMargin - bottomMargin;

        // 基准线Y位置（0振幅）
        int baseY = top + graphHeight / 2;

        // Y轴最大刻度值（随音量变化）
        int maxAmplitude = 325;
        // For volume 80 the top label reads 260 and the bottom label reads -260.
        int actualMax = (int) (maxAmplitude * volume / 100.0f);

        // 1. 绘制Y轴参考虚线（+max/2 和 -max/2）
        int quarterHeight = graphHeight / 4;
        // These dashed lines sit halfway between the zero line and the plot's top and bottom.
        canvas.drawLine(graphLeft, baseY - quarterHeight, graphLeft + graphWidth, baseY - quarterHeight, refLinePaint);
        canvas.drawLine(graphLeft, baseY + quarterHeight, graphLeft + graphWidth, baseY + quarterHeight, refLinePaint);

        // 2. 绘制坐标轴（X轴和Y轴）
        // Y轴
        canvas.drawLine(graphLeft, top, graphLeft, top + graphHeight, axisPaint);
        // X轴（0线）
        canvas.drawLine(graphLeft, baseY, graphLeft + graphWidth, baseY, axisPaint);

        // 3. 绘制刻度标签（简洁显示，使用labelPaint）
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint.setTextSize(22f);
        // Y轴刻度：只显示最大值、0和-最大值
        String topLabel = "" + actualMax;
        String bottomLabel = "-" + actualMax;
        canvas.drawText(topLabel, graphLeft - 6, top + 14, labelPaint);
        canvas.drawText("0", graphLeft - 6, baseY + 6, labelPaint);
        canvas.drawText(bottomLabel, graphLeft - 6, top + graphHeight + 2, labelPaint);

        // X轴刻度：两个周期的时间（毫秒）
        float period = 1000f / frequency * 2; // 两个周期的毫秒数
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(20f);
        canvas.drawText("0.0", graphLeft, top + graphHeight + 20, labelPaint);
        // The X axis spans two periods, matching the 4π range of t in drawWaveform; at 440 Hz the
        // span is 4.545 ms, so the middle and end labels read "2.3" and "4.5".
        canvas.drawText(formatTime(period / 2), graphLeft + graphWidth / 2, top + graphHeight + 20, labelPaint);
        canvas.drawText(formatTime(period), graphLeft + graphWidth, top + graphHeight + 20, labelPaint);

        // 4. 绘制单位说明
        labelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("ms", graphLeft + graphWidth + 3, baseY + 5, labelPaint);

        // 5. 绘制波形（基于参数）
        if (isPlaying) {
            drawWaveform(canvas, graphLeft, top, graphWidth, graphHeight);
        }

        // 6. 绘制频率数字在右上角
        textPaint.setTextSize(32f);
        textPaint.setColor(freqColor);
        textPaint.setFakeBoldText(true);
        String freqText = frequency + " Hz";
        float freqWidth = textPaint.measureText(freqText);
        // The text is right-aligned by measuring its width. Fake bold is reset afterwards so the
        // info table text is not drawn bold.
        canvas.drawText(freqText, graphLeft + graphWidth - freqWidth, top + topMargin + 8, textPaint);
        textPaint.setFakeBoldText(false);
    }

    /**
     * Below 0.1 ms two decimals are kept (0.05 shows "0.05"); otherwise one decimal (2.27 shows
     * "2.3"). String.format uses the default locale, so the decimal separator follows it.
     */
    private String formatTime(float ms) {
        if (ms < 0.1f) return String.format("%.2f", ms);
        if (ms < 1f) return String.format("%.1f", ms);
        return String.format("%.1f", ms);
    }

    private void drawWaveform(Canvas canvas, int left, int top, int width, int height) {
        int centerY = top + height / 2;
        // 0.42 of the height keeps full-volume peaks inside the plot; for a height of 148 at
        // volume 100 the peak is about 62 px from center.
        float amplitude = height * 0.42f * (volume / 100.0f);

        wavePath.reset();

        // One vertex per pixel column gives width + 1 points; the first uses moveTo so the path
        // has no stray segment from the previous draw.
        for (int i = 0; i <= width; i++) {
            float x = left + i;
            // t runs from 0 to 4π across the plot, two cycles, plus phase. Adding a growing phase
            // shifts the curve left each tick.
            float t = (float) i / width * 4 * (float) Math.PI + phase;
            float y = centerY;

            switch (waveType) {
                case 0: // 正弦波
                    y = centerY - (float) (amplitude * Math.sin(t));
                    break;
                case 1: // 三角波
                    // tri runs from 0 to below 2 per cycle, since t is never negative. The first
                    // half rises from -1 to +1 and the second falls back; for example tri 0.5
                    // gives 0, the center line.
                    float tri = (float) ((t % (2 * Math.PI)) / Math.PI);
                    if (tri < 1f) {
                        y = centerY - (tri * 2 - 1) * amplitude;
                    } else {
                        y = centerY - (3 - tri * 2) * amplitude;
                    }
                    break;
                case 2: // 锯齿波
                    // saw ramps from -1 to +1 over each cycle and then drops back, giving the
                    // vertical edge.
                    float saw = (float) ((t % (2 * Math.PI)) / (2 * Math.PI));
                    y = centerY - (saw * 2 - 1) * amplitude;
                    break;
                case 3: // 方波
                    // Where sin(t) is exactly 0 the level is taken as low.
                    y = centerY - (Math.sin(t) > 0 ? amplitude : -amplitude);
                    break;
            }

            if (i == 0) {
                wavePath.moveTo(x, y);
            } else {
                wavePath.lineTo(x, y);
            }
        }

        wavePaint.setColor(waveColor);
        canvas.drawPath(wavePath, wavePaint);
    }

    /**
     * Rows split the height into thirds, with baselines 5 px above each third's bottom; for a
     * height of 104 they sit at top + 29, 63 and 97. Values are drawn 70 px right of their labels.
     */
    private void drawInfo(Canvas canvas, int left, int top, int width, int height) {
        String waveTypeName = getWaveTypeName(waveType);
        String balanceText = getBalanceText();

        // 双列，3行布局：波形、音量、声道、平衡、周期
        int col1X = left;
        int col2X = left + width / 2;
        int rowHeight = height / 3;

        int row1Y = top + rowHeight - 5;
        int row2Y = row1Y + rowHeight;
        int row3Y = row2Y + rowHeight;

        textPaint.setTextSize(28f);

        // 第一列 第一行：波形
        textPaint.setColor(freqColor);
        canvas.drawText("波形", col1X, row1Y, textPaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(waveTypeName, col1X + 70, row1Y, textPaint);

        // 第二列 第一行：音量
        textPaint.setColor(freqColor);
        canvas.drawText("音量", col2X, row1Y, textPaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(volume + "%", col2X + 70, row1Y, textPaint);

        // 第一列 第二行：声道
        textPaint.setColor(freqColor);
        canvas.drawText("声道", col1X, row2Y, textPaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(channelMode, col1X + 70, row2Y, textPaint);

        // 第二列 第二行：平衡
        textPaint.setColor(freqColor);
        canvas.drawText("平衡", col2X, row2Y, textPaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(balanceText, col2X + 70, row2Y, textPaint);

        // 第一列 第三行：周期
        textPaint.setColor(freqColor);
        canvas.drawText("周期", col1X, row3Y, textPaint);
        textPaint.setColor(Color.WHITE);
        // The period is shown in ms when it is at least 1 ms (frequency up to 1000 Hz), otherwise
        // in μs; for example 2000 Hz shows "500.00 μs". It is left blank when the frequency is not
        // positive.
        if (frequency > 0) {
            float periodMs = 1000f / frequency;
            if (periodMs >= 1f) {
                canvas.drawText(String.format("%.2f ms", periodMs), col1X + 70, row3Y, textPaint);
            } else {
                float periodUs = periodMs * 1000f;
                canvas.drawText(String.format("%.2f \u03bcs", periodUs), col1X + 70, row3Y, textPaint);
            }
        }
    }

    private String getBalanceText() {
        if (centerBalance == 50) {
            return "居中";
        } else if (centerBalance < 50) {
            return "L " + (50 - centerBalance) + "%";
        } else {
            return "R " + (centerBalance - 50) + "%";
        }
    }

    private String getWaveTypeName(int type) {
        switch (type) {
            case 0: return "正弦波";
            case 1: return "三角波";
            case 2: return "锯齿波";
            case 3: return "方波";
            default: return "未知";
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the queued tick so the loop does not keep running after the view is detached.
        stopAnimation();
    }
}
