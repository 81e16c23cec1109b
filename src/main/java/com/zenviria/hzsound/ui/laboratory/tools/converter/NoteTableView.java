/*
 * Draws a 9×12 grid of frequencies handed in through setNoteTable, matching the shape of
 * FreqConverter.buildFullNoteTable, with a header row of note names and a left column of octave
 * labels. Cell sizes are computed in onDraw and reused by onTouchEvent to map a touch to a cell,
 * so touches are ignored until the first draw. Tapping a cell moves the highlight, redraws the
 * view and reports the octave, note and frequency to the listener.
 */
package com.zenviria.hzsound.ui.laboratory.tools.converter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * NoteTableView — 音阶表（Canvas绘制）
 *
 * <p>9组×12音符（第0~8组），显示频率，
 * 选中的八度行标签与选中的格子高亮（默认 A4）。
 */
public class NoteTableView extends View {

    private static final int COL_COUNT = 12;   // 12个音
    private static final int ROW_COUNT = 9;    // 第0~8组
    private static final float HEADER_COL_W = 80f; // 左侧标签列宽

    private Paint headerPaint, cellPaint, highlightPaint, textPaint, headerTextPaint, borderPaint;

    /**
     * onDraw reads every cell, so the table needs at least 9 rows of 12 values.
     */
    private double[][] noteTable; // [oct][note]
    private float cellW, cellH;
    private int highlightOctave = 4;
    /**
     * The default highlight is row 4, column 9, which is A4.
     */
    private int highlightNote   = 9; // A=9

    private OnCellClickListener clickListener;

    public interface OnCellClickListener {
        void onCellClick(int oct, int note, double freq);
    }

    public NoteTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setColor(0xFFEDE7F6);

        cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellPaint.setColor(0xFFFFFFFF);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(0xFFD1C4E9);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(18f);
        textPaint.setColor(0xFF4A148C);

        headerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerTextPaint.setTextSize(16f);
        headerTextPaint.setColor(0xFF5E35B1);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1f);
        borderPaint.setColor(0xFFCE93D8);
    }

    public void setNoteTable(double[][] table) {
        this.noteTable = table;
        invalidate();
    }

    public void setHighlight(int octave, int note) {
        // Out-of-range values are clamped, so setHighlight(10, -1) highlights row 8, column 0.
        this.highlightOctave = Math.max(0, Math.min(8, octave));
        this.highlightNote   = Math.max(0, Math.min(11, note));
        invalidate();
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (noteTable == null) return;
        int w = getWidth(), h = getHeight();
        // 计算每个单元格
        float availW = w - HEADER_COL_W;
        // The height is split into ten equal rows: one header plus nine octaves. A 500 px height
        // gives 50 px rows, and an 800 px width gives (800 - 80) / 12 = 60 px columns.
        float availH = h / (float)(ROW_COUNT + 1);
        cellW = availW / COL_COUNT;
        cellH = availH;

        // 画表头（音名）
        canvas.drawRect(0, 0, w, cellH, headerPaint);
        headerTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("八度", HEADER_COL_W/2, cellH*0.65f, headerTextPaint);
        for (int n = 0; n < COL_COUNT; n++) {
            float cx = HEADER_COL_W + n * cellW + cellW/2;
            canvas.drawText(FreqConverter.NOTE_NAMES_SHARP[n], cx, cellH*0.65f, headerTextPaint);
        }

        // 画每一行
        for (int oct = 0; oct < ROW_COUNT; oct++) {
            float y = cellH * (oct + 1);
            boolean rowHighlight = (oct == highlightOctave);
            // 八度列
            canvas.drawRect(0, y, HEADER_COL_W, y+cellH, rowHighlight ? highlightPaint : (oct%2==0?cellPaint:headerPaint));
            headerTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("第" + oct + "组", HEADER_COL_W/2, y+cellH*0.65f, headerTextPaint);
            // 各音格子
            for (int n = 0; n < COL_COUNT; n++) {
                float x = HEADER_COL_W + n * cellW;
                boolean cellHl = (oct == highlightOctave && n == highlightNote);
                Paint bg = cellHl ? highlightPaint : (oct%2==0?cellPaint:headerPaint);
                canvas.drawRect(x, y, x+cellW, y+cellH, bg);
                double freq = noteTable[oct][n];
                // Below 100 Hz two decimals are shown, as in 27.50; otherwise one is shown, as in
                // 440.0.
                String text = freq < 100 ? String.format("%.2f", freq) : String.format("%.1f", freq);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // One text paint is shared by all cells, so the colour and size are reset for
                // every cell to stop the highlighted style carrying over.
                textPaint.setColor(cellHl ? 0xFF4A148C : 0xFF5E35B1);
                textPaint.setTextSize(cellHl ? 22f : 18f);
                canvas.drawText(text, x+cellW/2, y+cellH*0.65f, textPaint);
                // The border is drawn after the fill so that the fill does not cover it.
                canvas.drawRect(x, y, x+cellW, y+cellH, borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press selects a cell; all other actions are left unconsumed.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        // cellH stays 0 until the first onDraw, so touches before the first layout and draw are
        // rejected.
        if (noteTable == null || cellH == 0) return false;
        float x = event.getX(), y = event.getY();
        if (y < cellH) return false; // 表头
        // With 50 px rows, y = 275 gives (275 - 50) / 50 = 4, which is octave 4. Touches at the
        // very bottom edge are clamped to the last row.
        int oct = (int)((y - cellH) / cellH);
        oct = Math.min(oct, ROW_COUNT - 1);
        // A touch in the label column gives -1 and is rejected. With 60 px columns, x = 230 gives
        // (230 - 80) / 60 = 2, which is D.
        int note = x < HEADER_COL_W ? -1 : (int)((x - HEADER_COL_W) / cellW);
        note = Math.min(note, COL_COUNT - 1);
        if (oct < 0 || note < 0) return false;
        highlightOctave = oct; highlightNote = note;
        invalidate();
        if (clickListener != null) clickListener.onCellClick(oct, note, noteTable[oct][note]);
        return true;
    }
}
