/*
 * Draws a scrolling line chart of float samples against a running count of seconds on a custom
 * Android view. Callers push samples with addValue, which keeps at most maxPoints values by
 * dropping the oldest and asks for a redraw. onDraw then paints the axes, the labels and the
 * polyline. The Y scale comes from maxValue, which the setters store with 10 added, and each
 * sample is mapped onto a plot area inset 100 pixels from every edge.
 */
package com.zenviria.hzsound.ui.demo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenviria.hzsound.R;

import java.util.ArrayList;
import java.util.List;

public class TimeValueGraphView extends View {

    private Paint linePaint, pointPaint, axisPaint, textPaint;
    private List<Float> values; // 数据列表 (当前存储的数据)
    private int maxPoints = 50; // 最多显示的点数量
    private int timeCounter = 0; // 时间计数器 (保持递增)
    private float maxValue = 50f; // Y轴最大值
    private String yTip;

    public TimeValueGraphView(Context context) {
        super(context);
        init();
    }

    public TimeValueGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeValueGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setColor(Color.BLUE);
        linePaint.setStrokeWidth(5f);
        linePaint.setStyle(Paint.Style.STROKE);

        pointPaint = new Paint();
        pointPaint.setColor(Color.RED);
        pointPaint.setStrokeWidth(10f);
        pointPaint.setStyle(Paint.Style.FILL);

        axisPaint = new Paint();
        axisPaint.setColor(Color.BLACK);
        axisPaint.setStrokeWidth(4f);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(30f);

        values = new ArrayList<>();
        yTip = "hz";
    }

    public void setyTip(String yTip) {
        this.yTip = yTip;
    }

    /**
     * 添加数据
     * @param value 新增的值
     */
    public void addValue(float value) {
        // Dropping the oldest before appending keeps a sliding window: with maxPoints 50, the 51st
        // value evicts the first, so 50 remain.
        if (values.size() >= maxPoints) {
            values.remove(0); // 移除最早的数据值
        }
        timeCounter++; // 时间计数器递增
        values.add(value);
        invalidate(); // 刷新绘制
    }

    /**
     * 设置最大值
     * @param maxValue 最大值
     */
    public void setMaxValue(float maxValue) {
        // Adding 10 leaves headroom above the expected peak; passing 40 gives a scale of 50 and a
        // top label of 50.
        this.maxValue = maxValue+10;
        invalidate(); // 刷新绘制
    }

    public void setMaxValueJudge(float maxValue) {
        // The scale only grows here, and the comparison is against the stored value that already
        // includes the headroom. With 50 stored, passing 45 is ignored, while passing 50 raises
        // the scale to 60.
        if(this.maxValue > maxValue) {
            return;
        } else {
            this.maxValue = maxValue+10;
            invalidate(); // 刷新绘制
        }
    }

    public void setMaxPoints(int maxPoints) {
        this.maxPoints = maxPoints;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        drawAxes(canvas, width, height); // 绘制坐标轴

        // A line needs two points, so with zero or one sample only the axes are drawn.
        if (values.size() > 1) {
            drawGraph(canvas, width, height); // 绘制曲线
        }
    }

    private void drawAxes(Canvas canvas, int width, int height) {
        // X 轴
        canvas.drawLine(100, height - 100, width - 100, height - 100, axisPaint);
        // Y 轴
        canvas.drawLine(100, 100, 100, height - 100, axisPaint);

        drawYLabels(canvas, height); // 绘制Y轴标签和刻度线
        drawXLabels(canvas, width, height); // 绘制X轴时间刻度

        // 添加 "时间" 文字
        canvas.drawText(getContext().getString(R.string.shijian), width - 150, height - 50, textPaint);
    }

    private void drawXLabels(Canvas canvas, int width, int height) {
        float xAxisWidth = width - 200; // 计算 x 轴宽度
        // The spacing comes from maxPoints rather than the current count, so points fill from the
        // left and reach the right end only once the window is full. For example, a width of 1100
        // with maxPoints 51 gives 20 pixels per step.
        float xStep = xAxisWidth / (maxPoints - 1); // 每个点的 x 轴步长

        // This is the time label of the oldest kept sample: after 60 adds with 50 kept, labels run
        // from 11s to 60s.
        int firstTime = timeCounter - values.size() + 1;
        if (firstTime < 0) {
            firstTime = 0;
        }

        // 动态调整时间标签间隔
        int step = Math.max(1, values.size() / 6); // 每 X 个数据显示一次时间（X是值的数量的1/6）

        // With 50 values the step is 8, so ticks are drawn at indices 0, 8, up to 48, which gives
        // seven labels.
        for (int i = 0; i < values.size(); i++) {
            if (i % step == 0) { // 根据步长绘制时间刻度
                float x = 100 + i * xStep; // 动态计算当前刻度点的 x 坐标
                int time = firstTime + i; // 当前时间

                // 绘制刻度线
                canvas.drawLine(x, height - 100, x, height - 90, axisPaint);
                // 绘制时间文字
                canvas.drawText(time + "s", x - textPaint.measureText(time + "s") / 2, height - 60, textPaint);
            }
        }
    }

    private void drawYLabels(Canvas canvas, int height) {
        float yStep = (height - 200) / 5f; // 保持 Y 轴均匀显示
        // Six ticks split 0 to maxValue into five equal parts; a maxValue of 55 yields labels 0,
        // 11, 22, 33, 44 and 55, and the int cast truncates any fractional part.
        for (int i = 0; i <= 5; i++) {
            float y = height - 100 - i * yStep; // 计算 y 坐标
            int labelValue = (int) (maxValue / 5f * i); // 计算对应值
            canvas.drawText(labelValue + " " + yTip, 10, y, textPaint); // 绘制标签
            canvas.drawLine(100, y, 110, y, axisPaint); // 绘制刻度线
        }
    }

    private void drawGraph(Canvas canvas, int width, int height) {
        float yAxisHeight = height - 200; // 计算 y 轴高度
        float xAxisWidth = width - 200; // 计算 x 轴宽度
        float xStep = xAxisWidth / (maxPoints - 1); // 每个点的 x 轴步长

        // 绘制数据点和曲线
        float prevX = 100, prevY = mapYValue(values.get(0), yAxisHeight, height); // 初始化第一个点

        // The first sample only starts the line, so no circle is drawn for it.
        for (int i = 1; i < values.size(); i++) { // 从第二个点开始绘制
            float x = 100 + i * xStep; // 动态计算当前点的 x 坐标
            float y = mapYValue(values.get(i), yAxisHeight, height); // 根据 Y 轴高度计算 y 坐标
            canvas.drawLine(prevX, prevY, x, y, linePaint); // 绘制点到点的线
            canvas.drawCircle(x, y, 10, pointPaint); // 绘制当前点
            prevX = x;
            prevY = y;
        }
    }

    /**
     * A value of 0 lands on the X axis at height minus 100, and a value equal to maxValue lands at
     * y = 100.
     */
    private float mapYValue(float value, float yAxisHeight, int height) {
        // 将数据值映射到 y 坐标范围
        return height - 100 - (value / maxValue) * yAxisHeight;
    }

    /**
     * timeCounter is left as it is, so the time labels continue from the last count after a reset.
     */
    public void resetGraph() {
        values.clear(); // 只清空数据列表
        invalidate(); // 重绘
    }
}
