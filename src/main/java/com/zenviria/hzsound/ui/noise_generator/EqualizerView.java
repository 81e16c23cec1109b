package com.zenviria.hzsound.ui.noise_generator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 32 段噪音频谱编辑器：手指按下或划过时，把所在频段的高度设为手指的高度。
 */
public class EqualizerView extends View implements UIState.LockListener {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private UIState mUiState;

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#8FA98B"));
    }

    public void setUiState(UIState uiState) {
        mUiState = uiState;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mUiState == null) {
            return;
        }
        PhononMutable phonon = mUiState.getPhononMutable();
        float barWidth = getWidth() / (float) PhononMutable.BAND_COUNT;
        int height = getHeight();
        for (int i = 0; i < PhononMutable.BAND_COUNT; i++) {
            float top = height * (1f - phonon.getBar(i));
            canvas.drawRect(i * barWidth + 1, top, (i + 1) * barWidth - 1, height, barPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mUiState == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int band = (int) (event.getX() / getWidth() * PhononMutable.BAND_COUNT);
            band = Math.max(0, Math.min(PhononMutable.BAND_COUNT - 1, band));
            float value = 1f - event.getY() / getHeight();
            mUiState.getPhononMutable().setBar(band, Math.max(0f, Math.min(1f, value)));
            invalidate();
        } else if (action == MotionEvent.ACTION_UP) {
            // 正在播放时，松手后播放新的频谱
            if (NoiseService.isActive()) {
                mUiState.sendToService();
            }
        }
        return true;
    }

    @Override
    public void onLockStateChange(LockEvent lockEvent) {
        invalidate();
    }
}
