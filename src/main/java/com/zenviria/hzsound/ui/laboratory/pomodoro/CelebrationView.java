/*
 * Plays a one-shot confetti burst. startCelebration seeds 45 particles at the view's center with
 * random directions, sizes, colors and spins, then makes the view visible and triggers drawing.
 * Each onDraw moves every particle by one frame step with gravity and drag, fades all of them
 * together during the last 30% of a 2.5-second wall-clock window, and keeps requesting frames
 * until that window ends. It then clears the animating flag and calls the listener. The view must
 * already be laid out when starting, because the center comes from getWidth and getHeight.
 */
package com.zenviria.hzsound.ui.laboratory.pomodoro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CelebrationView extends View {

    private static final int PARTICLE_COUNT = 45;
    /**
     * Total lifetime, measured against wall-clock time rather than counted in frames.
     */
    private static final long DURATION_MS = 2500;
    private static final int[] COLORS = {
            0xFFFFD700, 0xFFFF8F00, 0xFF43A047, 0xFF4CAF50,
            0xFFFFB300, 0xFFFFEB3B, 0xFF66BB6A, 0xFFFFA726
    };

    private final List<Particle> particles = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isAnimating = false;
    private long startTime;
    private OnCompleteListener listener;

    public CelebrationView(Context c) { super(c); }
    public CelebrationView(Context c, AttributeSet a) { super(c, a); }
    public CelebrationView(Context c, AttributeSet a, int d) { super(c, a, d); }

    public void startCelebration() {
        // Restarting discards any particles still in flight, so only one burst exists at a time.
        particles.clear();
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        float d = getResources().getDisplayMetrics().density;

        for (int i = 0; i < PARTICLE_COUNT; i++) {
            Particle p = new Particle();
            p.x = cx;
            p.y = cy;
            float angle = random.nextFloat() * (float)(Math.PI * 2);
            // Speed is 4 to 12 dp per frame, scaled to pixels by the display density.
            float speed = (4 + random.nextFloat() * 8) * d;
            p.vx = (float) Math.cos(angle) * speed;
            // Subtracts 6dp because screen y grows downward, which tilts the whole burst upward
            // before gravity pulls it back down.
            p.vy = (float) Math.sin(angle) * speed - 6 * d;
            p.color = COLORS[random.nextInt(COLORS.length)];
            p.size = (3 + random.nextFloat() * 6) * d;
            // Roughly 60% of particles become circles; the rest are drawn as rectangles.
            p.isCircle = random.nextFloat() > 0.4f;
            p.rotation = random.nextFloat() * 360f;
            // Spin between -5 and +5 degrees per frame.
            p.rotSpeed = (random.nextFloat() - 0.5f) * 10f;
            particles.add(p);
        }

        startTime = System.currentTimeMillis();
        isAnimating = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override protected void onDraw(Canvas cv) {
        // Nothing is drawn until startCelebration has run.
        if (!isAnimating || particles.isEmpty()) return;

        long elapsed = System.currentTimeMillis() - startTime;
        float progress = Math.min(1f, elapsed / (float) DURATION_MS);
        // Alpha stays full until 70% of the time has passed, then drops linearly; at progress 0.85
        // it is 0.5, and at 1.0 it is 0.
        float alpha = progress < 0.7f ? 1f : 1f - (progress - 0.7f) / 0.3f;
        float d = getResources().getDisplayMetrics().density;

        for (Particle p : particles) {
            // Positions advance per frame while the end is time-based, so the distance travelled
            // depends on the frame rate.
            p.x += p.vx;
            p.y += p.vy;
            // Adds 0.3dp of downward speed each frame, and the next line removes 2% of horizontal
            // speed each frame.
            p.vy += 0.3f * d; // gravity
            p.vx *= 0.98f;
            p.rotation += p.rotSpeed;

            paint.setColor(p.color);
            paint.setAlpha((int)(255 * alpha));

            cv.save();
            cv.translate(p.x, p.y);
            cv.rotate(p.rotation);

            if (p.isCircle) {
                cv.drawCircle(0, 0, p.size / 2, paint);
            } else {
                // Rectangles are twice as wide as they are tall, centered on the particle after
                // rotation.
                cv.drawRect(-p.size/2, -p.size/4, p.size/2, p.size/4, paint);
            }
            cv.restore();
        }

        // After the final frame the view does not hide itself; visibility is left to the listener
        // or caller.
        if (progress < 1f) {
            postInvalidateOnAnimation();
        } else {
            isAnimating = false;
            if (listener != null) listener.onComplete();
        }
    }

    public boolean isAnimating() { return isAnimating; }
    public void setOnCompleteListener(OnCompleteListener l) { this.listener = l; }
    public interface OnCompleteListener { void onComplete(); }

    private static class Particle {
        float x, y, vx, vy, size, rotation, rotSpeed;
        int color;
        boolean isCircle;
    }
}
