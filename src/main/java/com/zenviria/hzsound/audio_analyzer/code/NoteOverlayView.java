/*
 * Shows a detected spectral peak as the nearest note name with its octave, the frequency with its
 * cent offset, and a horizontal tuning meter. Callers push each reading through setPeak, which
 * decides whether the input is silent, finds the nearest whole MIDI pitch through AnalyzerUtil,
 * and computes and clamps the cent offset. setPeak stores the result in shared fields and calls
 * invalidate, and onDraw later reads those same fields to paint. Paints are configured once at
 * construction, with every size scaled by screen density.
 */
package com.zenviria.hzsound.audio_analyzer.code;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 音名显示条（自绘 View）。
 * <p>
 * 显示：
 * <ul>
 *   <li>大号音名 + 八度，例如 "A4"；</li>
 *   <li>频率与音分偏差，例如 "440.0 Hz   +2¢"；</li>
 *   <li>底部水平精度条：中心为最近整数音高，偏低 → 指针向左移，偏高 → 向右移；
 *       偏差越小颜色越亮。</li>
 * </ul>
 * 无有效峰时显示占位符 "--"。
 */
public class NoteOverlayView extends View {

    /** 指针到达精度条边缘时对应的音分偏差 */
    private static final float METER_RANGE_CENTS = 50f;   // ±50 cent = 指针到边

    /**
     * Indexed by pitch class (MIDI number mod 12) with C at 0, so MIDI 69 maps to index 9, "A".
     */
    private static final String[] NOTE_NAMES = {
            "C", "C♯", "D", "D♯", "E", "F", "F♯", "G", "G♯", "A", "A♯", "B"};

    private final Paint bgPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint notePaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint freqPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint meterBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint meterFillPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint meterIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * noteName, frequency and cents are drawn only while silent is false, and they keep their last
     * values through silent periods. The view starts silent.
     */
    private String noteName = "--";
    private double frequency = 0;
    private double cents = 0;
    private boolean silent = true;
    private final float density;

    public NoteOverlayView(Context context) { this(context, null); }
    public NoteOverlayView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public NoteOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be read before init, because every text size, stroke and padding there is
        // multiplied by density.
        density = getResources().getDisplayMetrics().density;
        init();
    }

    private void init() {
        bgPaint.setColor(Color.parseColor("#AA000000"));   // 半透明黑底

        notePaint.setColor(Color.WHITE);
        notePaint.setTextAlign(Paint.Align.CENTER);
        notePaint.setFakeBoldText(true);
        notePaint.setTextSize(54 * density);

        freqPaint.setColor(Color.parseColor("#DDFFFFFF"));
        freqPaint.setTextAlign(Paint.Align.CENTER);
        freqPaint.setTextSize(15 * density);

        meterBgPaint.setColor(Color.parseColor("#22FFFFFF"));
        meterFillPaint.setColor(Color.parseColor("#FFBDBDBD"));
        meterIndicatorPaint.setColor(Color.parseColor("#FF43A047"));
        meterIndicatorPaint.setStyle(Paint.Style.STROKE);
        meterIndicatorPaint.setStrokeWidth(3 * density);

        tickPaint.setColor(Color.parseColor("#88FFFFFF"));
        tickPaint.setStrokeWidth(1 * density);
    }

    /**
     * 更新显示。
     * @param frequency 当前峰值频率（Hz）；&lt;=0、NaN 或无穷 → 视为无声。
     * @param db        峰值电平（dB）；低于 -70dB 视为无声。
     */
    public void setPeak(double frequency, double db) {
        // The explicit NaN test is needed because NaN <= 0 is false, so NaN would otherwise pass.
        // The silent path returns before the note fields are touched.
        if (frequency <= 0 || Double.isNaN(frequency) || Double.isInfinite(frequency)
                || db < -70) {   // -70dB 作为静音阈值
            silent = true;
            invalidate();
            return;
        }
        silent = false;

        // 最近 MIDI 整数音高
        double midiExact = AnalyzerUtil.freq2pitch(frequency);
        int midi = (int) Math.round(midiExact);
        // Treats MIDI 60 as C4: 60/12-1 = 4 and 60%12 = 0 give "C4", and 69 gives "A4". Java's /
        // and % truncate toward zero, so for midi -1 the loop below turns note -1 into 11 and
        // octave -1 into -2, giving "B-2".
        int octave = midi / 12 - 1;
        int note = midi % 12;
        while (note < 0) { note += 12; octave--; }
        while (note > 11) { note -= 12; octave++; }
        noteName = NOTE_NAMES[note] + octave;
        // 音分偏差（cent）：当前频率 vs 最近整数音高
        double pitchFreq = AnalyzerUtil.pitch2freq(midi);
        // Computes 1200*log2(f/pitchFreq). For example, if pitchFreq is 440 and f is 445, the
        // ratio 1.01136 gives about +19.6 cents.
        cents = 1200.0 * Math.log(frequency / pitchFreq) / Math.log(2.0);
        // Clamping to ±50 keeps the pointer between the bar ends.
        if (cents >  METER_RANGE_CENTS) cents =  METER_RANGE_CENTS;
        if (cents < -METER_RANGE_CENTS) cents = -METER_RANGE_CENTS;
        this.frequency = frequency;

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 默认尺寸：宽 180dp、高 128dp
        int w = (int) (180 * density);
        int h = (int) (128 * density);
        // resolveSize keeps the 180x128dp default unless the parent's spec is EXACTLY, which uses
        // the spec size, or AT_MOST with a smaller limit.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec),
                             resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float pad = 10 * density;
        RectF bg = new RectF(0, 0, w, h);
        canvas.drawRoundRect(bg, 14 * density, 14 * density, bgPaint);

        if (silent) {
            // 无峰时显示半透明占位符
            Paint faint = notePaint;
            // faint is the same object as notePaint, not a copy, so the alpha must be restored to
            // 255 or later note text would stay dim.
            faint.setAlpha(120);
            // The y argument of drawText is the baseline, so adding a third of the text size
            // roughly centres the glyphs vertically.
            canvas.drawText("--", w / 2f, h / 2f + notePaint.getTextSize() / 3f, faint);
            faint.setAlpha(255);
            return;
        }

        float cx = w / 2f;

        // 大号音名
        float noteY = pad + notePaint.getTextSize() * 0.85f;
        canvas.drawText(noteName, cx, noteY, notePaint);

        // 频率与音分偏差
        String infoText = String.format(Locale.US, "%.1f Hz   %+d¢", frequency, (int) Math.round(cents));
        canvas.drawText(infoText, cx, noteY + 6 * density + freqPaint.getTextSize(), freqPaint);

        // 底部水平精度条（偏低 → 指针向左；偏高 → 指针向右。中心为最近整数音高）
        float barLeft = pad;
        float barRight = w - pad;
        float barWidth = barRight - barLeft;
        float barTop = h - pad - 5 * density;
        float barHeight = 6 * density;
        float barHalf = barHeight / 2f;
        float barBottom = barTop + barHeight;
        RectF barRect = new RectF(barLeft, barTop, barRight, barBottom);
        // 精度色带：|cents| ≤5 白色；5~25 浅灰；>25 深灰（仅作精度提示，不标示音高高低）
        double absCents = Math.abs(cents);
        int meterColor;
        if (absCents <= 5) {
            meterColor = Color.parseColor("#FFFFFFFF");   // 白 = 完美
        } else if (absCents <= 25) {
            meterColor = Color.parseColor("#FFAAAAAA");   // 浅灰 = 尚可
        } else {
            meterColor = Color.parseColor("#FF666666");   // 深灰 = 偏差较大
        }
        meterFillPaint.setColor(meterColor);
        meterIndicatorPaint.setColor(meterColor);

        // 底槽
        canvas.drawRoundRect(barRect, barHalf, barHalf, meterBgPaint);

        // 中心刻度
        float cPos = barLeft + barWidth / 2f;
        canvas.drawLine(cPos, barTop - 4 * density, cPos, barBottom + 4 * density, tickPaint);

        // 指针：向左 = 偏低，向右 = 偏高
        float rawFrac = (float) (cents / METER_RANGE_CENTS);
        float ptrX = cPos + rawFrac * (barWidth / 2f);
        float indRadius = 6 * density;
        // The 6dp-radius ring is centred on the bar's midline, so it extends past the 6dp-tall
        // bar.
        canvas.drawCircle(ptrX, barTop + barHalf, indRadius, meterIndicatorPaint);
    }
}
