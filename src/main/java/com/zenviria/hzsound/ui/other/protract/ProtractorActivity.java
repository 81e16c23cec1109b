/*
 * Draws a protractor straight onto a SurfaceView: a half circle centred on the bottom edge, one
 * tick per degree from 0 to 180, a red pointer at the current angle, and the angle written inside.
 * Touch-down and move events turn the finger position into an angle. setAngle rounds that angle,
 * writes it to the toolbar subtitle and redraws. Each draw locks the surface canvas, so nothing is
 * painted before the surface exists; surfaceCreated and surfaceChanged redraw with the stored
 * angle.
 */
package com.zenviria.hzsound.ui.other.protract;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.databinding.ProtractorLayoutBinding;

/**
 * 量角器：在 SurfaceView 上画 0–180° 刻度的半圆，手指拖动指针，标题栏下方显示指针角度
 */
public class ProtractorActivity extends BaseActivity implements SurfaceHolder.Callback {
    private ProtractorLayoutBinding binding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 90, pointing straight up.
     */
    private float angle = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProtractorLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        setToolbarHomeNavigation(true);
        setToolbarTitle(getIntent().getStringExtra("unitDataBeanTitle"));

        binding.mSurface.getHolder().addCallback(this);
        binding.mSurface.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // 圆心在底边中点，角度从右侧水平线逆时针量起
                float dx = event.getX() - v.getWidth() / 2f;
                float dy = v.getHeight() - event.getY();
                // Clamping dy to 0 keeps touches below the baseline on the 0–180 range: left of
                // centre gives 180, right gives 0. A finger directly above the centre gives
                // atan2(dy, 0) = 90.
                setAngle((float) Math.toDegrees(Math.atan2(Math.max(dy, 0), dx)));
            }
            return true;
        });
        // Sets the starting subtitle; if the surface is not ready yet, draw returns and
        // surfaceCreated paints later.
        setAngle(angle);
    }

    private void setAngle(float a) {
        // Keeps whole degrees only, so the subtitle, the pointer and the label agree: 44.6 becomes
        // 45.
        angle = Math.round(a);
        getSupportActionBar().setSubtitle(getString(R.string.protractor_angle, (int) angle));
        draw();
    }

    private void draw() {
        SurfaceHolder holder = binding.mSurface.getHolder();
        Canvas canvas = holder.lockCanvas();
        // lockCanvas gives null while no surface is available, so this call is skipped.
        if (canvas == null) return;
        int w = canvas.getWidth(), h = canvas.getHeight();
        float cx = w / 2f, cy = h;
        // Fits the half circle within half the width and the full height, with a 10% margin:
        // 1080×800 gives min(540, 800)·0.9 = 486.
        float r = Math.min(w / 2f, h) * 0.9f;
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        // Starting at 180° and sweeping 180° draws the upper half, because canvas angles grow
        // clockwise with y pointing down.
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), 180, 180, false, paint);
        paint.setStrokeWidth(2);
        paint.setTextSize(r / 14);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int d = 0; d <= 180; d++) {
            double rad = Math.toRadians(d);
            // Ticks are r/10 long every 10°, r/15 every 5°, and r/25 otherwise.
            float len = d % 10 == 0 ? r / 10 : (d % 5 == 0 ? r / 15 : r / 25);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            // Subtracting sin from cy makes degrees run counterclockwise from the right, since
            // screen y grows downward.
            canvas.drawLine(cx + r * cos, cy - r * sin, cx + (r - len) * cos, cy - (r - len) * sin, paint);
            if (d % 30 == 0) {
                // Text is drawn filled, and the style is restored so later ticks stay as strokes.
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(String.valueOf(d), cx + (r - r / 5) * cos, cy - (r - r / 5) * sin, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
        }
        paint.setColor(Color.RED);
        double rad = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + r * (float) Math.cos(rad), cy - r * (float) Math.sin(rad), paint);
        // The fixed line along 0° forms the second arm, so the angle shows between two lines.
        canvas.drawLine(cx, cy, cx + r, cy, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(r / 8);
        canvas.drawText((int) angle + "°", cx, cy - r / 3, paint);
        // Each non-null lockCanvas must be paired with this call, or the surface stays locked and
        // shows nothing new.
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
