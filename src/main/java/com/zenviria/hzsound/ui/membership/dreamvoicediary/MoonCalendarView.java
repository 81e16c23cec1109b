/*
 * Draws a month grid of day bubbles and reports taps on days. Call setMonth first: until it runs,
 * year is 0 and onDraw draws nothing. setEntries groups DreamDiaryEntry items by their dateKey
 * into dayInfoMap and refreshes todayKey. onDraw looks up each day by the same yyyyMMdd key, picks
 * a gradient bubble or a faint placeholder, and adds a ring for the selected day or today.
 * onTouchEvent turns a touch point back into a day number with the same grid arithmetic that
 * onDraw uses.
 */
package com.zenviria.hzsound.ui.membership.dreamvoicediary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 梦境录音日历视图。
 * <p>
 * 每天显示一个圆形泡泡：
 *   · 有记录 → 渐变圆，颜色取当天最高放松评分条目的情绪
 *            （calm 绿 / neutral 紫 / tense 粉）。
 *   · 无记录 → 极淡的小圆占位，避免日历看起来空洞。
 * 内部 DayInfo 缓存在 setEntries 时一次性计算。
 */
public class MoonCalendarView extends View {

    private static final int COLOR_TODAY = 0xFF6FE7C7;
    private static final int COLOR_TEXT_NORMAL = 0xFFB8C4E0;
    private static final int COLOR_TEXT_DIM = 0xFF6B7A99;

    /** 单天的预计算信息。 */
    private static final class DayInfo {
        int relaxation; // 0-100
        String mood;    // "calm" / "neutral" / "tense"
    }

    /** 日期点击回调。 */
    public interface OnDayClickListener {
        void onDayClick(String dateKey);
    }

    private final Paint dayBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint moodPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todayRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint weekTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int year;
    private int month; // 0-based (Calendar)
    private float cellSize;
    /** 泡泡最大直径（≤ cellSize）。 */
    private float bubbleSize;
    private int firstDayWeek; // 1=SUN ... 7=SAT
    private int daysInMonth;
    /**
     * Assigned only in setEntries, so the today ring cannot appear until entries have been set at
     * least once.
     */
    private String todayKey;

    /**
     * Keyed by yyyyMMdd strings, the same format onDraw and onTouchEvent build, so an entry's
     * dateKey must use that format to match a day.
     */
    private final Map<String, DayInfo> dayInfoMap = new HashMap<>();
    /**
     * -1 means no day is selected; setMonth resets it so a selection never carries over to another
     * month.
     */
    private int selectedDay = -1;
    private OnDayClickListener listener;

    public MoonCalendarView(Context context) {
        super(context);
        init();
    }

    public MoonCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoonCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        dayTextPaint.setTextAlign(Paint.Align.CENTER);
        weekTextPaint.setTextAlign(Paint.Align.CENTER);
        todayRingPaint.setStyle(Paint.Style.STROKE);
        todayRingPaint.setStrokeWidth(dp(2));
        todayRingPaint.setColor(COLOR_TODAY);
    }

    public void setOnDayClickListener(OnDayClickListener l) {
        this.listener = l;
    }

    /** 设置月份。 */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;

        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        firstDayWeek = cal.get(Calendar.DAY_OF_WEEK); // 1=SUN
        daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        selectedDay = -1;

        requestLayout();
        invalidate();
    }

    /** 设置录音条目数据（byDay 在这里预计算）。 */
    public void setEntries(List<DreamDiaryEntry> entries) {
        // Each call replaces all earlier data, and a null list leaves the calendar with no
        // recorded days.
        dayInfoMap.clear();
        if (entries != null) {
            Map<String, List<DreamDiaryEntry>> byDay = new HashMap<>();
            for (DreamDiaryEntry e : entries) {
                byDay.computeIfAbsent(e.dateKey, k -> new ArrayList<>()).add(e);
            }
            for (Map.Entry<String, List<DreamDiaryEntry>> me : byDay.entrySet()) {
                List<DreamDiaryEntry> list = me.getValue();
                DayInfo info = new DayInfo();
                // The strict > means a tie keeps the earliest entry in list order, and a day whose
                // scores are all 0 or below stays "neutral" with relaxation 0.
                int maxRelax = 0;
                String mood = "neutral";
                for (DreamDiaryEntry e : list) {
                    if (e.relaxationScore > maxRelax) {
                        maxRelax = e.relaxationScore;
                        mood = e.moodTag;
                    }
                }
                info.relaxation = maxRelax;
                info.mood = mood;
                dayInfoMap.put(me.getKey(), info);
            }
        }
        todayKey = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new Date());
        invalidate();
    }

    private float dp(int v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored and height follows width: a 700 px width with no padding
        // gives cellSize 100, bubbleSize 60 and height 700 (seven rows).
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int usable = w - getPaddingLeft() - getPaddingRight();
        cellSize = usable / 7f;
        // 泡泡直径 = 单元格 * 0.6，留出呼吸空间
        bubbleSize = cellSize * 0.6f;

        int rows = 7; // 6星期 + 1周标签行
        int h = (int) (cellSize * rows) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (year == 0) return;

        // 星期标签
        String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};
        weekTextPaint.setColor(COLOR_TEXT_DIM);
        weekTextPaint.setTextSize(cellSize * 0.26f);
        // This is the text baseline inside the first row, which is reserved for weekday labels.
        float weekY = getPaddingTop() + cellSize * 0.55f;
        for (int i = 0; i < 7; i++) {
            float cx = getPaddingLeft() + i * cellSize + cellSize / 2f;
            canvas.drawText(weekDays[i], cx, weekY, weekTextPaint);
        }

        // 天数泡泡
        dayTextPaint.setTextSize(cellSize * 0.36f);
        dayTextPaint.setFakeBoldText(true);

        int startOffset = firstDayWeek - 1; // 0=SUN

        for (int day = 1; day <= daysInMonth; day++) {
            // Worked example: a month starting on Wednesday has firstDayWeek 4 and startOffset 3,
            // so day 1 sits at row 0, col 3, and day 10 has cellIdx 12, which gives row 1, col 5.
            int cellIdx = day - 1 + startOffset;
            int row = cellIdx / 7;
            int col = cellIdx % 7;

            float cx = getPaddingLeft() + col * cellSize + cellSize / 2f;
            // The extra cellSize shifts every day row below the weekday label row.
            float cy = getPaddingTop() + cellSize + row * cellSize + cellSize / 2f;

            Calendar cal = Calendar.getInstance();
            cal.set(year, month, day);
            // The key is built the same way as todayKey so that the dayInfoMap lookup and the
            // today check compare like strings.
            String key = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(cal.getTime());

            DayInfo info = dayInfoMap.get(key);
            boolean isToday = key.equals(todayKey);
            boolean isSelected = (day == selectedDay);

            // 绘制底色：有记录 → 渐变泡泡；无记录 → 淡色小圆占位
            if (info != null) {
                int moodColor = moodColor(info.mood, info.relaxation);
                // The bubble mixes 65% of the mood color with 35% of a dark navy for the
                // lower-right end of the gradient.
                int darker = blend(moodColor, 0xFF0F1729, 0.35f);
                dayBgPaint.setShader(new LinearGradient(
                        cx - bubbleSize / 2f, cy - bubbleSize / 2f,
                        cx + bubbleSize / 2f, cy + bubbleSize / 2f,
                        moodColor, darker, Shader.TileMode.CLAMP));
                // setAlpha applies on top of the gradient shader and makes the bubble slightly
                // translucent.
                dayBgPaint.setAlpha(230);
                canvas.drawCircle(cx, cy, bubbleSize / 2f, dayBgPaint);
            } else {
                dayBgPaint.setShader(null);
                // setAlpha then overrides the alpha byte of this color. The placeholder radius is
                // 0.42 of the bubble diameter, so it is smaller than a recorded day's bubble.
                dayBgPaint.setColor(0x14B8C4E0);
                dayBgPaint.setAlpha(0x14);
                canvas.drawCircle(cx, cy, bubbleSize * 0.42f, dayBgPaint);
            }

            // 今天 / 选中环
            if (isSelected) {
                todayRingPaint.setColor(0xFFFFFFFF);
                canvas.drawCircle(cx, cy, bubbleSize * 0.5f, todayRingPaint);
            } else if (isToday) {
                todayRingPaint.setColor(COLOR_TODAY);
                canvas.drawCircle(cx, cy, bubbleSize * 0.5f, todayRingPaint);
            }

            // 日期数字
            dayTextPaint.setColor(info != null ? 0xFFFFFFFF : 0xFFD5DCEF);
            // The 0.15-cell offset moves the baseline down so the digits look vertically centred
            // in the bubble.
            canvas.drawText(String.valueOf(day), cx, cy + cellSize * 0.15f, dayTextPaint);
        }
    }

    // ---- 颜色工具 ----

    private int moodColor(String mood, int relaxation) {
        // Only the tag chooses the color; null and any unrecognised tag fall through to the
        // neutral purple.
        if (mood == null) mood = "neutral";
        switch (mood) {
            case "calm":
                return 0xFF43E97B;
            case "tense":
                return 0xFFFFB3C7;
            default:
                return 0xFF9D8DF1;
        }
    }

    /**
     * Mixes each RGB channel linearly, with ratio as the weight of c2; input alpha is discarded
     * and the result is always opaque.
     */
    private int blend(int c1, int c2, float ratio) {
        float inv = 1f - ratio;
        int r = (int) ((c1 >> 16 & 0xFF) * inv + (c2 >> 16 & 0xFF) * ratio);
        int g = (int) ((c1 >> 8 & 0xFF) * inv + (c2 >> 8 & 0xFF) * ratio);
        int b = (int) ((c1 & 0xFF) * inv + (c2 & 0xFF) * ratio);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();

        // Integer truncation maps x to a column 0–6 within the padded grid.
        int col = (int) ((x - getPaddingLeft()) / cellSize);
        // floor 使星期标签行得到 -1 行，而不是被截断成第 0 行
        int row = (int) Math.floor(((y - getPaddingTop()) - cellSize) / cellSize);
        // This inverts onDraw's cellIdx formula; with firstDayWeek 4, a tap at row 1, col 5 gives
        // 7 + 5 - 3 + 1 = 10. The weekday label row (row -1) and blank leading cells produce
        // values below 1.
        int day = row * 7 + col - (firstDayWeek - 1) + 1;

        boolean inRange = day >= 1 && day <= daysInMonth;

        // Parent interception is blocked only when the press lands on a real day, so scrolling
        // parents can still take gestures that start elsewhere.
        if (action == MotionEvent.ACTION_DOWN) {
            if (inRange) {
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // The selection and callback fire on release, using the day computed from the release
        // position.
        if (action == MotionEvent.ACTION_UP && inRange) {
            selectedDay = day;
            invalidate();
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, day);
            String key = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(cal.getTime());
            if (listener != null) listener.onDayClick(key);
        }
        // Returning true for every event keeps the whole gesture stream coming to this view, not
        // just touches on days.
        return true;
    }
}
