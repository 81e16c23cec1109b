/*
 * Draws a seven-slot bar chart of daily pomodoro counts, with the last slot marked as today in a
 * darker color and bold label. setData takes a list ordered oldest first, such as the one
 * PomodoroStats.getDayStats(7) returns. It stores the highest count as the scale and asks for a
 * redraw, and onDraw scales every bar against that peak. The weekday labels are worked out once in
 * the constructor from the clock at that moment.
 */
package com.zenviria.hzsound.ui.laboratory.pomodoro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 周番茄统计柱状图
 * 显示最近 7 天每日的番茄钟完成数
 */
public class WeeklyChartView extends View {

    private List<PomodoroStats.DayStats> weekData = new ArrayList<>();
    /**
     * Starts at 1 and never falls below it, so the bar height division never divides by zero.
     */
    private int maxCount = 1;

    private final Paint barPaint;
    private final Paint labelPaint;
    private final Paint valuePaint;

    private final String[] dayLabels;

    /**
     * Set to size-1 on each setData, so the last list entry is the one shown as today.
     */
    private int todayIndex = 6; // 今天在 weekData 中的索引（最后一个）

    public WeeklyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.parseColor("#999999"));

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // 提前缓存 7 天的星期标签
        dayLabels = new String[7];
        // Formats the full Chinese weekday name, and only its last character is kept as the label.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.CHINESE);
        long now = System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            // Slot 0 falls six 24-hour spans before now and slot 6 is now, the same order as the
            // data list.
            long dayMillis = now - (6 - i) * 24L * 60 * 60 * 1000;
            String day = sdf.format(new Date(dayMillis));
            // 取最后一个字（周一→一，周日→日）
            dayLabels[i] = day.length() >= 1 ? day.substring(day.length() - 1) : String.valueOf(i + 1);
        }
    }

    /**
     * Does the same Paint and label setup as the two-argument constructor; a change to one must be
     * made in the other.
     */
    public WeeklyChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.parseColor("#999999"));

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        dayLabels = new String[7];
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.CHINESE);
        long now = System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            long dayMillis = now - (6 - i) * 24L * 60 * 60 * 1000;
            String day = sdf.format(new Date(dayMillis));
            dayLabels[i] = day.length() >= 1 ? day.substring(day.length() - 1) : String.valueOf(i + 1);
        }
    }

    /**
     * 设置 7 天统计数据
     */
    public void setData(List<PomodoroStats.DayStats> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        this.weekData = data;
        // Resetting to 1 means an all-zero week draws only the minimum stubs; counts 0, 2 and 5
        // give a peak of 5.
        maxCount = 1;
        for (PomodoroStats.DayStats d : weekData) {
            if (d.pomodoros > maxCount) maxCount = d.pomodoros;
        }
        // 今天始终是最后一个
        todayIndex = weekData.size() - 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        float density = getResources().getDisplayMetrics().density;

        float paddingBottom = 26 * density; // 底部留给标签
        float paddingTop = 16 * density;     // 顶部留给余量
        float paddingHorizontal = 12 * density;
        // The room for bars between the top margin and the label strip; a very short view can make
        // this negative.
        float maxBarHeight = h - paddingTop - paddingBottom;

        // Always seven slots: missing entries draw as zero and entries past the seventh are not
        // drawn.
        int count = 7;
        float barSlotWidth = (w - paddingHorizontal * 2) / count;
        float barWidth = barSlotWidth * 0.55f;

        // 文字大小
        labelPaint.setTextSize(10 * density);
        valuePaint.setTextSize(9 * density);

        int primaryColor = Color.parseColor("#43A047"); // 绿色
        int todayColor = Color.parseColor("#2E7D32");   // 深绿色
        int emptyColor = Color.parseColor("#999999");

        for (int i = 0; i < count; i++) {
            float cx = paddingHorizontal + barSlotWidth * i + barSlotWidth / 2;

            // 计算柱子高度
            int pomoCount = (i < weekData.size()) ? weekData.get(i).pomodoros : 0;
            float barHeight = 0;
            if (maxCount > 0) {
                // The tallest bar uses 85% of the room, leaving space for its number; 3 against a
                // peak of 6 gives 0.425 of maxBarHeight.
                barHeight = (pomoCount / (float) maxCount) * maxBarHeight * 0.85f;
            }

            float left = cx - barWidth / 2;
            // Empty days still show a 2dp stub, because the drawn height is never below that.
            float top = h - paddingBottom - Math.max(barHeight, 2 * density);
            float right = cx + barWidth / 2;
            float bottom = h - paddingBottom;

            boolean isToday = (i == todayIndex);

            // 柱子颜色
            barPaint.setColor(isToday ? todayColor : primaryColor);
            barPaint.setAlpha(isToday ? 255 : 180);

            // The corner radius is the smaller of 4dp and half the bar width, so narrow bars still
            // get round ends.
            float radius = Math.min(barWidth / 2, 4 * density);
            canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, barPaint);

            // 数值标签（有数据时显示）
            if (pomoCount > 0) {
                valuePaint.setColor(isToday ? todayColor : primaryColor);
                // The number's baseline sits 4dp above the bar top, inside the top padding kept
                // for it.
                canvas.drawText(String.valueOf(pomoCount), cx, top - 4 * density, valuePaint);
            }

            // 星期标签
            labelPaint.setColor(isToday ? todayColor : emptyColor);
            labelPaint.setTypeface(isToday
                    ? Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    : Typeface.DEFAULT);
            // The label baseline sits 6dp above the view bottom, within the 26dp reserved below
            // the bars.
            canvas.drawText(dayLabels[i], cx, h - 6 * density, labelPaint);
        }
    }
}
