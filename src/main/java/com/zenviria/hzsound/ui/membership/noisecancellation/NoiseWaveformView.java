/*
 * Keeps the last 50 level readings in a ring buffer and draws them as vertically centred bars,
 * with the oldest on the left and the newest on the right. addLevel() normalizes a dBFS value to
 * 0..1, stores it at writeIndex, advances and wraps the index, and requests a redraw through
 * postInvalidate so it can be called from a non-UI thread. Until the buffer wraps for the first
 * time, onDraw shows only the slots written so far.
 */
package com.zenviria.hzsound.ui.membership.noisecancellation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实时噪声波动条形图
 * 环形缓冲区，自动从右向左滚动
 */
public class NoiseWaveformView extends View {

    private static final int BAR_COUNT = 50;
    private final float[] levels = new float[BAR_COUNT];
    private int writeIndex = 0;
    /**
     * Set on the first wrap and never cleared, so from then on all 50 slots are drawn.
     */
    private boolean filled = false;

    private Paint barPaint;

    public NoiseWaveformView(Context context) { super(context); init(); }
    public NoiseWaveformView(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public NoiseWaveformView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    private void init() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 添加一个噪声电平值
     * @param db 噪声电平（dBFS）
     */
    public void addLevel(double db) {
        // Maps -60 dBFS to 0 and -5 dBFS to 1, with -32.5 dBFS landing at 0.5; values outside that
        // range clamp.
        float normalized = (float) Math.max(0, Math.min(1.0, (db + 60.0) / 55.0));
        // db 近似范围: -60dBFS(安静) ~ -5dBFS(极嘈杂) → 映射到 0~1
        levels[writeIndex] = normalized;
        writeIndex = (writeIndex + 1) % BAR_COUNT;
        if (writeIndex == 0) filled = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        float barWidth = (float) w / BAR_COUNT;
        float gap = barWidth * 0.25f;
        float barW = barWidth * 0.75f;

        // Before the first wrap, the readings sit in slots 0 to writeIndex - 1 in arrival order.
        int count = filled ? BAR_COUNT : writeIndex;

        for (int i = 0; i < count; i++) {
            // Once filled, writeIndex points at the oldest slot. For example, with writeIndex = 7,
            // the bars show slots 7–49 and then 0–6.
            int idx = filled ? (writeIndex + i) % BAR_COUNT : i;
            float level = levels[idx];
            float barH = level * h * 0.9f;
            // barW + gap equals barWidth, so bars start flush left and 50 of them span the full
            // width.
            float left = i * (barW + gap);
            // Bars are centred vertically and reach at most 90% of the view height.
            float top = (h - barH) / 2f;

            LinearGradient gradient = new LinearGradient(
                    left, top, left, top + barH,
                    Color.parseColor("#43A047"), Color.parseColor("#2E7D32"),
                    Shader.TileMode.CLAMP
            );
            barPaint.setShader(gradient);
            canvas.drawRoundRect(left, top, left + barW, top + barH, 3f, 3f, barPaint);
        }
        barPaint.setShader(null);
    }
}
