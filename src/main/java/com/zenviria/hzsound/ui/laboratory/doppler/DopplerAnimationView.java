/*
 * Draws one frame of a Doppler scene each time the view is redrawn: a horizontal track in the
 * upper part, a source dot placed on it from the normalized position, rings expanding from where
 * the source was, a dashed line to a fixed observer below the centre, and an approach or recede
 * label. State arrives only through updateState, which stores it and schedules a redraw. onDraw
 * both advances the ring animation and paints, so rings grow only as often as redraws happen. The
 * ring list and the spawn timestamp persist between draws.
 */
package com.zenviria.hzsound.ui.laboratory.doppler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 多普勒效应动效视图。
 * <p>
 * Canvas 绘制：灰色轨道线 + 声源（圆点+扩散同心圆）+ 波纹 + 观察者 + 接近/远离状态文字。
 * 通过 {@link #updateState(float, float, boolean)} 外部驱动状态刷新。
 * </p>
 */
public class DopplerAnimationView extends View {

    // ==================== Constants ====================

    private static final int COLOR_BG = Color.parseColor("#FFFFFF");
    private static final int COLOR_CYAN = Color.parseColor("#00838F");
    private static final int COLOR_APPROACH = Color.parseColor("#E53935");
    private static final int COLOR_RECEDE = Color.parseColor("#1E88E5");
    private static final int COLOR_TEXT = Color.parseColor("#1A1A2E");
    private static final int COLOR_TEXT_DIM = Color.parseColor("#888888");
    private static final int COLOR_TRACK = Color.parseColor("#E0E2EA");
    private static final int COLOR_OBSERVER = Color.parseColor("#00838F");

    /**
     * Minimum milliseconds between ring spawns. Rings are spawned only inside onDraw, so the real
     * spacing also depends on how often redraws happen.
     */
    private static final long WAVE_SPAWN_INTERVAL = 150;
    /**
     * Pixels added to each ring's radius per onDraw call, not per unit of time. A ring reaches
     * WAVE_MAX_RADIUS after about 200 / 3 ≈ 67 draws and is then removed.
     */
    private static final float WAVE_EXPAND_SPEED = 3f;
    private static final float WAVE_MAX_RADIUS = 200f;

    // ==================== State ====================

    private float normalizedPosition;       // [-1, 1]
    private float amplitude;                // source amplitude [0, 1]
    private boolean approaching = true;

    private long lastWaveSpawnTime;
    /**
     * Each ring keeps the centre it was spawned at, so once the source moves the rings stay behind
     * and bunch up on the side it is heading toward.
     */
    private final List<WaveCircle> waves = new ArrayList<>();

    // ==================== Paints ====================

    private final Paint paintSource = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintObserver = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintWave = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintGlow = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintArrow = new Paint(Paint.ANTI_ALIAS_FLAG);

    // ==================== Constructor ====================

    public DopplerAnimationView(Context context) {
        super(context);
        init();
    }

    public DopplerAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DopplerAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paintSource.setStyle(Paint.Style.FILL);
        paintObserver.setStyle(Paint.Style.FILL);
        paintObserver.setColor(COLOR_OBSERVER);
        paintWave.setStyle(Paint.Style.STROKE);
        paintWave.setStrokeWidth(1.5f);
        paintTrack.setStyle(Paint.Style.STROKE);
        paintTrack.setStrokeWidth(2f);
        paintTrack.setColor(COLOR_TRACK);
        paintText.setColor(COLOR_TEXT);
        paintText.setTextSize(sp(14));
        paintText.setTextAlign(Paint.Align.CENTER);
        paintGlow.setStyle(Paint.Style.FILL);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(1.5f);
        paintLine.setColor(Color.parseColor("#C8CDD5"));
        paintArrow.setStyle(Paint.Style.FILL);
    }

    // ==================== Public API ====================

    /**
     * 外部驱动状态更新，触发重绘。
     *
     * @param normalizedPosition 归一化位置 [-1, 1]
     * @param amplitude 归一化振幅 [0, 1]
     * @param approaching 是否接近（true=接近, false=远离）
     */
    public void updateState(float normalizedPosition, float amplitude, boolean approaching) {
        this.normalizedPosition = normalizedPosition;
        this.amplitude = amplitude;
        this.approaching = approaching;
        // This only schedules a redraw. The ring animation advances when onDraw runs, so callers
        // must keep calling this to keep the rings moving.
        postInvalidateOnAnimation();
    }

    // ==================== Drawing ====================

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // Drawing is skipped before layout gives the view a size, so no rings are spawned or aged
        // then either.
        if (w == 0 || h == 0) return;

        // 背景
        canvas.drawColor(COLOR_BG);

        float centerX = w / 2f;
        float trackY = h * 0.35f;
        float trackLeft = w * 0.08f;
        float trackRight = w - w * 0.08f;
        float observerY = h * 0.75f;

        // ---- 轨道线 ----
        canvas.drawLine(trackLeft, trackY, trackRight, trackY, paintTrack);
        // paintText is shared by three labels with different sizes and colours, so each label sets
        // both before it is drawn.
        paintText.setColor(COLOR_TEXT_DIM);
        paintText.setTextSize(sp(12));
        canvas.drawText("← 远", trackLeft + dp(20), trackY - dp(16), paintText);
        canvas.drawText("远 →", trackRight - dp(20), trackY - dp(16), paintText);

        // ---- 声源位置 ----
        float halfRange = (w - trackLeft * 2f) / 2f;
        float sourceCx = centerX + normalizedPosition * halfRange;

        // ---- 波纹 ----
        long nowMs = System.currentTimeMillis();
        // A near-silent source spawns no new rings, but existing rings still expand and fade. With
        // amplitude above 0.01, a ring spawns at most once per 150 ms of wall-clock time.
        if (amplitude > 0.01f && nowMs - lastWaveSpawnTime > WAVE_SPAWN_INTERVAL) {
            waves.add(new WaveCircle(sourceCx, trackY, 0));
            lastWaveSpawnTime = nowMs;
        }

        int ringColor = approaching ? COLOR_APPROACH : COLOR_RECEDE;

        // The loop runs backwards so that removing a finished ring does not shift the indexes
        // still to be visited.
        for (int i = waves.size() - 1; i >= 0; i--) {
            WaveCircle wc = waves.get(i);
            wc.radius += WAVE_EXPAND_SPEED;
            // Remaining life falls linearly with radius. At radius 100 life is 0.5, which gives
            // alpha 60 out of the starting maximum of 120.
            float life = 1f - wc.radius / WAVE_MAX_RADIUS;
            if (life <= 0) {
                waves.remove(i);
                continue;
            }
            // Every ring, old or new, takes the colour of the current direction, not the direction
            // at the time it was spawned.
            paintWave.setColor(ringColor);
            // setAlpha must come after setColor, because setColor replaces the alpha with the
            // colour's own opaque alpha.
            paintWave.setAlpha((int) (life * 120f));
            canvas.drawCircle(wc.cx, wc.cy, wc.radius, paintWave);
        }

        // ---- 辅助线：声源→观察者 ----
        paintLine.setColor(Color.parseColor("#C8CDD5"));
        paintLine.setStrokeWidth(1f);
        paintLine.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        canvas.drawLine(sourceCx, trackY, centerX, observerY, paintLine);
        paintLine.setPathEffect(null);

        // ---- 声源脉冲光环 ----
        int sourceColor = approaching ? COLOR_APPROACH : COLOR_RECEDE;
        paintGlow.setColor(sourceColor);
        paintGlow.setAlpha(40);
        // Both halo circles grow with amplitude. At amplitude 1 the outer radius is 40 and the
        // inner 23; at 0 they shrink to 10 and 5 around the 8-pixel dot.
        canvas.drawCircle(sourceCx, trackY, 10f + amplitude * 30f, paintGlow);
        paintGlow.setAlpha(80);
        canvas.drawCircle(sourceCx, trackY, 5f + amplitude * 18f, paintGlow);

        // ---- 声源圆点 ----
        paintSource.setColor(sourceColor);
        canvas.drawCircle(sourceCx, trackY, 8f, paintSource);

        // 移动方向箭头
        paintArrow.setColor(sourceColor);
        paintArrow.setAlpha(180);
        // The triangle's base is a short vertical edge at the source centre. Its tip sits 38
        // pixels to the left when approaching and 38 pixels to the right when receding.
        float arrowDx = approaching ? -30f : 30f;
        float arrowLeft = sourceCx + arrowDx;
        Path arrow = new Path();
        arrow.moveTo(sourceCx, trackY - 4);
        arrow.lineTo(sourceCx, trackY + 4);
        if (approaching) {
            arrow.lineTo(arrowLeft - 8, trackY);
        } else {
            arrow.lineTo(arrowLeft + 8, trackY);
        }
        arrow.close();
        canvas.drawPath(arrow, paintArrow);
        paintArrow.setAlpha(255);

        // ---- 观察者 ----
        paintGlow.setColor(COLOR_OBSERVER);
        paintGlow.setAlpha(30);
        canvas.drawCircle(centerX, observerY, 20f, paintGlow);

        paintObserver.setColor(COLOR_OBSERVER);
        canvas.drawCircle(centerX, observerY, 8f, paintObserver);
        paintText.setColor(COLOR_TEXT);
        paintText.setTextSize(sp(14));
        canvas.drawText("观察者", centerX, observerY + dp(30), paintText);

        // ---- 状态文字 ----
        paintText.setTextSize(sp(15));
        paintText.setColor(sourceColor);
        String stateText = approaching ? "接近中 ↑" : "远离中 ↓";
        // The label's x is clamped so its centre stays at least 40 dp inside each track end. This
        // keeps the text from running off the edges when the source is near an end.
        canvas.drawText(stateText, Math.min(Math.max(sourceCx, trackLeft + dp(40)), trackRight - dp(40)),
                trackY - dp(30), paintText);
    }

    private float sp(int s) {
        // Converts sp to pixels using scaled density, so text follows the user's font-size
        // setting. dp below uses plain density.
        return s * getResources().getDisplayMetrics().scaledDensity;
    }

    private float dp(int d) {
        return d * getResources().getDisplayMetrics().density;
    }

    // ==================== Inner Types ====================

    private static class WaveCircle {
        float cx, cy, radius;

        WaveCircle(float cx, float cy, float radius) {
            this.cx = cx;
            this.cy = cy;
            this.radius = radius;
        }
    }
}
