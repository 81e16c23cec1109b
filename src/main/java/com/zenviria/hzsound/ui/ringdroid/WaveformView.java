/*
 * Draws a SoundFile's waveform one column per pixel, tints columns inside the selection and draws
 * a play cursor. Frame and pixel are tied by offset (the frame at the left edge) plus x *
 * framesPerPixel; zooming changes the scale around the view's centre, dragging changes the offset,
 * and both go through setOffset, which clamps and tells the listener. Selection and play position
 * come in through setParameters, and taps go out as frames through the listener. The scale starts
 * at 0 and is computed lazily as the fit-whole-sound value once it is read.
 */
package com.zenviria.hzsound.ui.ringdroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 波形视图：画出声音的波形、选区和播放位置。拖动左右滚动，点击设置播放位置，可放大缩小。
 */
public class WaveformView extends View {

    public interface WaveformListener {
        /** 滚动位置变了，标记需要重新摆放 */
        void waveformScrolled();

        /** 点击波形，frame 为点中的帧 */
        void waveformTap(int frame);
    }

    private final Paint wavePaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint cursorPaint = new Paint();
    private SoundFile soundFile;
    private WaveformListener listener;
    /** 每个像素对应的帧数 */
    private float framesPerPixel;
    /** 最左边像素对应的帧 */
    private int offset;
    /**
     * Selection is the half-open frame range [selectionStart, selectionEnd).
     */
    private int selectionStart;
    private int selectionEnd;
    /**
     * -1 hides the cursor.
     */
    private int playFrame = -1;
    /**
     * Captured on ACTION_DOWN so every move is measured from the same origin.
     */
    private float touchDownX;
    private int touchDownOffset;
    private boolean dragged;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#9E9E9E"));
        selectedPaint.setColor(Color.parseColor("#3F7BF6"));
        cursorPaint.setColor(Color.parseColor("#FF5252"));
        cursorPaint.setStrokeWidth(2);
        setBackgroundColor(Color.parseColor("#1E1E2A"));
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        // 0 makes getFramesPerPixel recompute the fit-to-width scale for the new sound.
        framesPerPixel = 0;
        offset = 0;
        invalidate();
    }

    public boolean isReady() {
        // Width is 0 until the view has been laid out.
        return soundFile != null && getWidth() > 0;
    }

    /** 整段声音正好铺满宽度时的帧/像素 */
    private float maxFramesPerPixel() {
        // Never below 1; 441000 frames over 1000 px gives 441, and Math.max(1, width) keeps the
        // divisor non-zero before layout.
        return Math.max(1f, soundFile.getNumFrames() / (float) Math.max(1, getWidth()));
    }

    public float getFramesPerPixel() {
        // 0 means not yet computed; the computed value is cached until the next setSoundFile.
        if (framesPerPixel == 0 && soundFile != null) {
            framesPerPixel = maxFramesPerPixel();
        }
        return framesPerPixel;
    }

    public boolean canZoomIn() {
        return soundFile != null && getFramesPerPixel() > 1f;
    }

    public boolean canZoomOut() {
        return soundFile != null && getFramesPerPixel() < maxFramesPerPixel();
    }

    /** 以视图中间为中心放大一倍 */
    public void zoomIn() {
        if (canZoomIn()) {
            // Halves the scale, floored at 1 frame per pixel; zoomOut doubles it, capped at the
            // fit-to-width value.
            zoomTo(Math.max(1f, framesPerPixel / 2));
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            zoomTo(Math.min(maxFramesPerPixel(), framesPerPixel * 2));
        }
    }

    private void zoomTo(float fpp) {
        // Takes the centre frame under the old scale, then sets the offset so that frame stays at
        // mid-width: width 1000, centre 50000, new scale 50 gives offset 25000.
        int center = pixelToFrame(getWidth() / 2f);
        framesPerPixel = fpp;
        setOffset(Math.round(center - getWidth() / 2f * fpp));
    }

    private void setOffset(int newOffset) {
        // The largest offset that still fills the view with sound, or 0 when the sound is shorter
        // than the view.
        int max = Math.max(0, soundFile.getNumFrames() - Math.round(getWidth() * getFramesPerPixel()));
        offset = Math.max(0, Math.min(max, newOffset));
        invalidate();
        if (listener != null) {
            // Fires on every zoom and on every drag move.
            listener.waveformScrolled();
        }
    }

    public int frameToPixel(int frame) {
        // Can fall outside 0..width when the frame is off screen.
        return Math.round((frame - offset) / getFramesPerPixel());
    }

    public int pixelToFrame(float x) {
        int frame = offset + Math.round(x * getFramesPerPixel());
        // Clamped to [0, numFrames]; numFrames itself is allowed as an end position.
        return Math.max(0, Math.min(soundFile.getNumFrames(), frame));
    }

    public void setParameters(int start, int end, int playFrame) {
        selectionStart = start;
        selectionEnd = end;
        this.playFrame = playFrame;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (soundFile == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownOffset = offset;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - touchDownX;
                // Moves within 10 px count as tap jitter; once passed, dragging stays on until the
                // next ACTION_DOWN.
                if (Math.abs(dx) > 10) {
                    dragged = true;
                }
                if (dragged) {
                    // Uses the offset from touch-down and the total dx, so dragging right shows
                    // earlier frames: 20 px at 100 frames per pixel lowers the offset by 2000.
                    setOffset(touchDownOffset - Math.round(dx * getFramesPerPixel()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never passed the drag threshold counts as a tap.
                if (!dragged && listener != null) {
                    listener.waveformTap(pixelToFrame(event.getX()));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null || getWidth() == 0) {
            return;
        }
        float fpp = getFramesPerPixel();
        int numFrames = soundFile.getNumFrames();
        float mid = getHeight() / 2f;
        float scale = mid / 32768f;
        for (int x = 0; x < getWidth(); x++) {
            // Column x covers frames [from, to).
            int from = offset + Math.round(x * fpp);
            if (from >= numFrames) {
                break;
            }
            int to = Math.min(numFrames, offset + Math.round((x + 1) * fpp));
            // 一个像素内最多取 64 个点估计最大最小值
            int step = Math.max(1, (to - from) / 64);
            // Starting both at 0 makes every column's line cross the centre line.
            int min = 0;
            int max = 0;
            // from + 1 makes sure at least one frame is read.
            for (int f = from; f < Math.max(to, from + 1); f += step) {
                int v = soundFile.getFrameValue(f);
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            // Colour follows the column's first frame.
            Paint p = from >= selectionStart && from < selectionEnd ? selectedPaint : wavePaint;
            // Scale maps 32768 to half the height; y grows downward, so max is subtracted, and + 1
            // keeps a silent column one pixel tall.
            canvas.drawLine(x, mid - max * scale, x, mid - min * scale + 1, p);
        }
        if (playFrame >= 0) {
            float px = frameToPixel(playFrame);
            canvas.drawLine(px, 0, px, getHeight(), cursorPaint);
        }
    }
}
