/*
 * Draws an editable grid with one row per drum track and one column per pattern step, reading
 * velocities straight from the DrumPattern it is given. onSizeChanged computes the layout and
 * onDraw reads those sizes. Taps and long presses are mapped back to a (track, step) cell and
 * passed to the listener; the view itself never changes the pattern. Nothing is drawn and no cell
 * is reported until setPattern supplies a pattern.
 */
package com.zenviria.hzsound.ui.laboratory.drummachine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hz Drum Machine — 序列器网格视图
 *
 * 8 轨 × 16 步长的节奏模式编辑矩阵，
 * 支持：
 *   - 单击 / 长按格子回调
 *   - 按力度调整格子透明度
 *   - 当前播放步高亮
 *   - 每 4 步分组线
 *   - 每行显示音色名
 */
public class SequencerGridView extends View {

    private static final int TRACKS = DrumTrack.TRACK_COUNT;   // 8
    private static final int STEPS = DrumPattern.STEPS;

    // ── 布局参数 ──
    private float cellW, cellH;
    private float gridLeft, gridTop;
    /**
     * Replaced by 36 dp in init; the 40 here applies only before init runs.
     */
    private float trackLabelW = 40f;
    private float density;

    // ── 画笔 ──
    private final Paint cellActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cellInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cellPlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beatLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // ── 数据 ──
    private DrumPattern pattern;
    /**
     * -1 means no step is highlighted.
     */
    private int playStep = -1;
    private GestureDetector gestureDetector;
    private OnCellClickListener cellClickListener;

    public SequencerGridView(Context context) { this(context, null); }
    public SequencerGridView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public SequencerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        init();
    }

    private void init() {
        cellInactivePaint.setStyle(Paint.Style.FILL);
        cellInactivePaint.setColor(0xFF1A1A25);

        cellActivePaint.setStyle(Paint.Style.FILL);

        cellPlayPaint.setStyle(Paint.Style.FILL);
        cellPlayPaint.setColor(0x30FFFFFF);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFF252535);
        linePaint.setStrokeWidth(1f * density);

        beatLinePaint.setStyle(Paint.Style.STROKE);
        beatLinePaint.setColor(0xFF404060);
        beatLinePaint.setStrokeWidth(1.5f * density);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xFFE8E8F0);
        textPaint.setTextSize(9f * density);
        textPaint.setTextAlign(Paint.Align.CENTER);

        trackLabelW = 36f * density;

        // Both callbacks report the cell under the touch point and ignore touches outside the
        // grid.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int[] cell = getCellFromXY(e.getX(), e.getY());
                if (cell != null && cellClickListener != null) {
                    cellClickListener.onCellClick(cell[0], cell[1]);
                }
                return true;
            }
            @Override
            public void onLongPress(MotionEvent e) {
                int[] cell = getCellFromXY(e.getX(), e.getY());
                if (cell != null && cellClickListener != null) {
                    cellClickListener.onCellLongPress(cell[0], cell[1]);
                }
            }
        });
    }

    // ── 数据设置 ──
    public void setPattern(DrumPattern p) {
        pattern = p;
        invalidate();
    }

    /**
     * Besides setPattern, this is the only call that triggers a redraw, so edits made directly to
     * the pattern array appear on the next call.
     */
    public void setPlayStep(int step) {
        playStep = step;
        invalidate();
    }

    public void setOnCellClickListener(OnCellClickListener l) { cellClickListener = l; }

    // ── 点击解析 ──
    private int[] getCellFromXY(float x, float y) {
        if (pattern == null) return null;
        // Needed because casting a negative fraction to int truncates toward zero, so a touch half
        // a cell left of the grid would otherwise map to column 0.
        if (x < gridLeft || y < gridTop) return null;
        int col = (int) ((x - gridLeft) / cellW);
        int row = (int) ((y - gridTop) / cellH);
        if (col < 0 || col >= STEPS || row < 0 || row >= TRACKS) return null;
        // Returned as {track, step}. With gridTop 4 and cellH 50, y = 130 gives row 126 / 50 = 2,
        // the closed hi-hat.
        return new int[]{row, col};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With density 2 and a view 408 px high: pad is 4, the label width 72, gridLeft 76, and
        // cellH = (408 − 8) / 8 = 50.
        float pad = 2f * density;
        gridLeft = trackLabelW + pad;
        gridTop = pad;
        cellW = (w - gridLeft - pad) / STEPS;
        cellH = (h - pad - pad) / TRACKS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pattern == null) return;

        float pad = 1.5f * density;

        // 绘制每行
        for (int t = 0; t < TRACKS; t++) {
            // The baseline sits a third of the text size below the row centre, so the label is
            // roughly vertically centred.
            float py = gridTop + t * cellH + cellH / 2f + textPaint.getTextSize() / 3f;

            // 音色标签
            int color = DrumTrack.COLORS[t];
            // textPaint's colour is overwritten on every row, so each label takes its track's
            // colour.
            textPaint.setColor(color);
            canvas.drawText(DrumTrack.NAMES[t], trackLabelW / 2f, py, textPaint);

            for (int s = 0; s < STEPS; s++) {
                float cx = gridLeft + s * cellW;
                float cy = gridTop + t * cellH;
                float radius = 3f * density;
                int vel = pattern.steps[t][s];

                // Inset by 1.5 dp on each side to leave a gap between cells.
                RectF rect = new RectF(cx + pad, cy + pad, cx + cellW - pad, cy + cellH - pad);

                if (vel > 0) {
                    int cc = DrumTrack.COLORS[t];
                    // Opacity rises with velocity: 1 gives 0.55 (alpha 140) and 4 gives 1.0 (alpha
                    // 255).
                    float alpha = 0.4f + (vel * 0.6f / 4f);  // 根据力度调整透明度
                    int a = (int)(alpha * 255);
                    // Keeps the track's RGB and replaces only the alpha byte.
                    cc = (cc & 0x00FFFFFF) | (a << 24);
                    cellActivePaint.setColor(cc);
                    canvas.drawRoundRect(rect, radius, radius, cellActivePaint);
                } else {
                    canvas.drawRoundRect(rect, radius, radius, cellInactivePaint);
                }

                // 播放高亮
                if (s == playStep) {
                    // The translucent white overlay lightens every cell in the playing column,
                    // active or not.
                    canvas.drawRoundRect(rect, radius, radius, cellPlayPaint);
                }
            }
        }

        // 每 4 步分组线
        for (int s = 0; s <= STEPS; s += 4) {
            // s runs up to STEPS inclusive, so a line is also drawn at the right edge of the grid.
            float x = gridLeft + s * cellW;
            canvas.drawLine(x, gridTop, x, gridTop + cellH * TRACKS, beatLinePaint);
        }

        // 播放步指示线
        if (playStep >= 0) {
            // Drawn on the left edge of the playing column.
            float x = gridLeft + playStep * cellW;
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.STROKE);
            p.setColor(0x60FFFFFF);
            p.setStrokeWidth(2f * density);
            canvas.drawLine(x, gridTop, x, gridTop + cellH * TRACKS, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event claims the whole touch sequence, which the detector needs
        // in order to see the events that make up a tap or a long press.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    // ── 回调接口 ──
    public interface OnCellClickListener {
        /**
         * track is the row 0..7 and step the column, as computed by getCellFromXY.
         */
        void onCellClick(int track, int step);
        void onCellLongPress(int track, int step);
    }
}
