/*
 * Draws an audiogram chart, with frequency on a log scale across and hearing level in dB going
 * down, for a left-ear and a right-ear result set. setResults or clear replaces the stored maps
 * and calls invalidate. onDraw then paints, in this order, the normal-hearing band, the grid with
 * its labels, both ear curves and the axis titles. Every position comes from freqToX and dbToY,
 * measured inside the area left after the density-scaled padding set up in init.
 */
package com.zenviria.hzsound.health.hearingtest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenviria.hzsound.R;

import java.util.HashMap;
import java.util.Map;

/** 听力图（专业听力坐标：横轴 250–8k Hz 对数刻度，纵轴 −10~80 dB HL） */
public class AudiogramView extends View {

	/** 标准测试频率 */
	public static final float[] TEST_FREQS = {
			250f, 500f, 1000f, 2000f, 3000f, 4000f, 6000f, 8000f
	};

	/**
	 * DB_MIN maps to the top edge of the chart and DB_MAX to the bottom edge, so the scale spans
	 * 90 dB.
	 */
	private static final int DB_MIN = -10;
	private static final int DB_MAX = 80;

	/**
	 * Keys are frequencies. drawEar only looks up the exact TEST_FREQS values, so a point stored
	 * under any other key is kept but never drawn.
	 */
	private final Map<Float, Integer> leftEarResults  = new HashMap<>();
	private final Map<Float, Integer> rightEarResults = new HashMap<>();

	private final Paint gridPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint normalZonePaint = new Paint();
	private final Paint leftPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rightPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint axisPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Pixel insets around the plot area, computed once in init from the display density (for
	 * example padL is 56 × 2 = 112 px at density 2).
	 */
	private float padL, padR, padT, padB;

	public AudiogramView(Context c) { super(c); init(); }
	public AudiogramView(Context c, AttributeSet a) { super(c, a); init(); }
	public AudiogramView(Context c, AttributeSet a, int s) { super(c, a, s); init(); }

	private void init() {
		float d = getResources().getDisplayMetrics().density;
		padL = 56 * d;
		padR = 16 * d;
		padT = 16 * d;
		padB = 36 * d;

		gridPaint.setColor(Color.parseColor("#2A3A50"));
		gridPaint.setStrokeWidth(1 * d);

		normalZonePaint.setColor(Color.parseColor("#1A3A2A"));

		leftPaint.setColor(Color.parseColor("#4A90E2"));
		leftPaint.setStyle(Paint.Style.STROKE);
		leftPaint.setStrokeWidth(2.5f * d);

		rightPaint.setColor(Color.parseColor("#E25454"));
		rightPaint.setStyle(Paint.Style.STROKE);
		rightPaint.setStrokeWidth(2.5f * d);

		labelPaint.setColor(Color.parseColor("#5A7090"));
		labelPaint.setTextSize(10 * d);

		axisPaint.setColor(Color.parseColor("#8090B0"));
		axisPaint.setTextSize(11 * d);
	}

	/**
	 * Copies the entries, so later edits to the caller's maps do not change the chart. A null
	 * argument leaves that ear empty.
	 */
	public void setResults(Map<Float, Integer> left, Map<Float, Integer> right) {
		leftEarResults.clear();
		rightEarResults.clear();
		if (left != null)  leftEarResults.putAll(left);
		if (right != null) rightEarResults.putAll(right);
		invalidate();
	}

	public void clear() {
		leftEarResults.clear();
		rightEarResults.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		float cw = w - padL - padR;
		float ch = h - padT - padB;

		// 正常听力区（0~25 dB HL 视为正常）
		float y0 = padT + dbToY(0,  ch);
		// With ch = 90, dbToY(0) = 10/90 × 90 = 10 and dbToY(25) = 35, so the band fills the 0–25
		// dB rows below padT.
		float y25 = padT + dbToY(25, ch);
		canvas.drawRect(padL, y0, padL + cw, y25, normalZonePaint);

		// 水平网格线 + 纵轴标签：10dB 步进
		int[] dbTicks = {0, 10, 20, 30, 40, 50, 60, 70, 80};
		for (int db : dbTicks) {
			float y = padT + dbToY(db, ch);
			canvas.drawLine(padL, y, padL + cw, y, gridPaint);
			// Labels sit 36 raw pixels left of the plot edge. The +4 drops the text baseline so
			// the number lines up near its grid line.
			canvas.drawText(String.valueOf(db), padL - 36, y + 4, labelPaint);
		}

		// 垂直网格线 + 横轴频率标签
		for (float f : TEST_FREQS) {
			float x = padL + freqToX(f, cw);
			canvas.drawLine(x, padT, x, padT + ch, gridPaint);
			// For example, 250 gives "250", 1000 gives "1k" and 3000 gives "3k"; (int)(f / 1000)
			// keeps only the whole thousands.
			String lab = f >= 1000 ? (f == 1000 ? "1k"
					: ((int)(f / 1000) + "k")) : String.valueOf((int)f);
			float tw = labelPaint.measureText(lab);
			canvas.drawText(lab, x - tw / 2f, padT + ch + 22, labelPaint);
		}

		// 左耳：空心圆圈 + 折线
		drawEar(canvas, leftEarResults, padL, padT, cw, ch, leftPaint, true);
		// 右耳：交叉符号 + 折线
		drawEar(canvas, rightEarResults, padL, padT, cw, ch, rightPaint, false);

		// 坐标轴标题
		canvas.drawText(getContext().getString(R.string.hearing_axis_freq),
				padL + cw / 2f - 40, h - 8, axisPaint);
		canvas.save();
		// Rotating −90° about (18, middle of the chart) makes the dB title read bottom to top near
		// the left edge. save/restore keeps the rotation from affecting any later drawing.
		canvas.rotate(-90, 18, padT + ch / 2f);
		canvas.drawText(getContext().getString(R.string.hearing_axis_db),
				0, padT + ch / 2f, axisPaint);
		canvas.restore();
	}

	private void drawEar(Canvas canvas, Map<Float, Integer> results,
						 float ox, float oy, float cw, float ch,
						 Paint paint, boolean isLeft) {
		// A value of −1 means no point has been drawn yet, so the first measured point gets only a
		// marker. Missing frequencies are skipped, and the line then joins the nearest measured
		// neighbours.
		float prevX = -1, prevY = -1;
		for (float f : TEST_FREQS) {
			if (!results.containsKey(f)) continue;
			int db  = results.get(f);
			float x = ox + freqToX(f, cw);
			float y = oy + dbToY(db, ch);
			if (prevX >= 0) canvas.drawLine(prevX, prevY, x, y, paint);
			if (isLeft) {
				// 空心圆
				paint.setStyle(Paint.Style.STROKE);
				// The marker sizes (radius 7 here, half-width 8 for the cross) are raw pixels and
				// are not scaled by density.
				canvas.drawCircle(x, y, 7, paint);
			} else {
				// 交叉符号
				float s = 8;
				canvas.drawLine(x - s, y - s, x + s, y + s, paint);
				canvas.drawLine(x + s, y - s, x - s, y + s, paint);
			}
			prevX = x;
			prevY = y;
		}
	}

	/** log10 频率 → 像素 X（对数比例） */
	private float freqToX(float f, float cw) {
		double min = Math.log10(250.0);
		double max = Math.log10(8000.0);
		// 250 Hz maps to 0 and 8000 Hz maps to cw. 1000 Hz maps to log10(4)/log10(32) ≈ 0.40 of
		// cw.
		return (float)((Math.log10(f) - min) / (max - min) * cw);
	}

	/** dB → 像素 Y（HL 值越大越靠下） */
	private float dbToY(float db, float ch) {
		// −10 dB maps to 0, 80 dB maps to ch, and 35 dB maps to 45/90 = half of ch.
		return (db - DB_MIN) / (float)(DB_MAX - DB_MIN) * ch;
	}
}
