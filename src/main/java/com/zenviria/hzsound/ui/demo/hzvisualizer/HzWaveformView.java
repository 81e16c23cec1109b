package com.zenviria.hzsound.ui.demo.hzvisualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * HzWaveformView - a scrolling wave visualizer
 * with glowy waveform line, color gradient, and particle bursts
 * that scale with frequency.
 *
 * Features:
 *  - Medium baseline, larger stroke width
 *  - Multiple color themes (classic, neon, oscilloscope, aurora)
 *  - Multiple wave types (sine, square, triangle, sawtooth)
 *  - Glow effect under the waveform line (neon and aurora themes)
 *  - Filled area between the baseline and the wave
 *  - Particle system that bursts around wave peaks based on current frequency
 *  - Particles shrink and fade as their life runs out
 */
public class HzWaveformView extends View {

    // ---- Constants ----
    public static final int MAX_CYCLES = 20;    // max wave cycles visible on screen

    // ---- Wave types ----
    public static final int WAVE_SINE     = 0;
    public static final int WAVE_SQUARE   = 1;
    public static final int WAVE_TRIANGLE = 2;
    public static final int WAVE_SAWTOOTH = 3;

    // ---- Color themes (all "wave" related effects: waveline, glow, fill, particles) ----
    public static final int THEME_CLASSIC     = 0; // Violet / Purple
    public static final int THEME_NEON        = 1; // Cyan / Violet neon
    public static final int THEME_OSCILLOSCOPE = 2; // Green scope -- also draws grid lines
    public static final int THEME_AURORA      = 3; // Teal / Lavender

    // ---- State ----
    private float frequency = 10f;         // current frequency value
    private int waveType = WAVE_SINE;       // current wave type
    private int theme = THEME_CLASSIC;      // current color theme
    private boolean playing = false;
    private long startNanos = 0;

    // ---- Paints ----
    private final Paint glowPaint   = new Paint(Paint.ANTI_ALIAS_FLAG); // thick glow stroke
    private final Paint wavePaint   = new Paint(Paint.ANTI_ALIAS_FLAG); // main wave line
    private final Paint fillPaint   = new Paint(Paint.ANTI_ALIAS_FLAG); // filled area under the wave
    private final Paint midPaint    = new Paint(Paint.ANTI_ALIAS_FLAG); // midline
    private final Paint gridPaint   = new Paint(Paint.ANTI_ALIAS_FLAG); // oscilloscope grid
    private final Paint particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Colors (set by applyTheme)
    private int colorPrimary;        // wave line + glow outer
    private int colorSecondary;      // gradient mid + particle alt
    private int colorFill;           // filled area under wave
    private int colorMid;            // midline
    private int colorGrid;           // oscilloscope grid

    // Particles - radius and alpha scale with remaining life
    private static class Particle {
        float x, y;        // current position on screen
        float vx, vy;      // velocity (pixels/sec)
        float life;        // 1.0 -> 0.0, decreases over time
        float size;        // base radius in pixels, shrinks with life
        int color;         // particle color (matches primary or secondary)
    }
    private static final int MAX_PARTICLES = 220;
    private final List<Particle> particles = new ArrayList<>();
    private float particleSpawnAccum = 0f; // fractional accumulator for spawn rate

    public HzWaveformView(Context context) {
        this(context, null);
    }

    public HzWaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HzWaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // --- Main wave stroke paint ---
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStrokeJoin(Paint.Join.ROUND);

        // --- Glow paint (thick neon halo around wave) ---
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);

        // --- Fill area paint ---
        fillPaint.setStyle(Paint.Style.FILL);

        // --- Midline paint ---
        midPaint.setStyle(Paint.Style.STROKE);
        midPaint.setStrokeWidth(dp(1));

        // --- Grid paint ---
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(0.8f));

        // --- Particle paint ---
        particlePaint.setStyle(Paint.Style.FILL);
        particlePaint.setStrokeCap(Paint.Cap.ROUND);

        applyTheme();
    }

    // Setter: slider directly sets our frequency value
    public void setFrequency(float freq) {
        // Only a floor of 0.1 is applied here. onDraw later clamps the visible cycle count to
        // 1..MAX_CYCLES, so 0.5 shows 1 cycle and 50 shows 20. No invalidate is called; the new
        // value appears on the next frame, which only comes by itself while playing.
        this.frequency = Math.max(0.1f, freq);
    }

    public void setWaveType(int type) {
        this.waveType = type;
        invalidate();
    }

    public void setTheme(int theme) {
        this.theme = theme;
        // LinearGradient bakes its colors in when created, so the shaders must be rebuilt after a
        // theme change or the line keeps the old colors.
        applyTheme();
        // rebuild the gradient and fill color for the new theme once laid out
        if (getWidth() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        invalidate();
    }
    
    public void setPlaying(boolean playing) {
        // The clock restarts only on a false-to-true change, so calling setPlaying(true) again
        // does not jump the wave. While stopped, onDraw uses phase 0.
        if (playing && !this.playing) {
            startNanos = System.nanoTime();
            particleSpawnAccum = 0f;
        }
        this.playing = playing;
        invalidate();
    }

    // ======================================================
    // Theme - sets the colors for the wave related elements:
    //   glow, main line, filled area, midline, oscilloscope grid, particles
    // ======================================================
    private void applyTheme() {
        // An unknown theme value gets the classic colors, but the field keeps that value, so no
        // grid and no glow are drawn for it.
        switch (theme) {
            case THEME_NEON:
                colorPrimary   = 0xFF00E5FF; // neon cyan - glow, line, particles
                colorSecondary = 0xFF7C4DFF; // violet - gradient mid, particle alt
                colorFill      = 0x1400E5FF; // cyan fill, low alpha
                colorMid       = 0x3300E5FF; // cyan midline
                colorGrid      = 0x1A00E5FF; // cyan grid lines
                break;
            case THEME_OSCILLOSCOPE:
                colorPrimary   = 0xFF39FF14; // phosphor green - the scope glow
                colorSecondary = 0xFF39FF14; // same; solid oscilloscope look
                colorFill      = 0x1039FF14; // green fill, low alpha
                colorMid       = 0x4439FF14; // green midline
                colorGrid      = 0x3339FF14; // subtle green grid (oscilloscope look)
                break;
            case THEME_AURORA:
                colorPrimary   = 0xFF00CEC9; // teal - glow, line, particles
                colorSecondary = 0xFFA29BFE; // lavender - gradient mid
                colorFill      = 0x1000CEC9; // teal fill, low alpha
                colorMid       = 0x3300CEC9; // teal midline
                colorGrid      = 0x1400CEC9; // teal grid lines
                break;
            case THEME_CLASSIC:
            default:
                colorPrimary   = 0xFF7C4DFF; // violet
                colorSecondary = 0xFF5E35B1; // deep purple
                colorFill      = 0x147C4DFF; // violet fill, low alpha
                colorMid       = 0x22000000; // dark midline
                colorGrid      = 0x14000000; // dark grid lines
                break;
        }
        // Apply derived colors to paints
        midPaint.setColor(colorMid);
        gridPaint.setColor(colorGrid);
    }

    // ======================================================
    // Wave math - compute per-frame y value given x (0..w), phase offset, and wave type
    // Everything normalized: x/w * cycles gives the "t" position for waveform
    // ======================================================
    private float waveValue(float t, int type) {
        // t is already offset by phase (time)
        switch (type) {
            case WAVE_SQUARE: {
                // t in [0,1) -> first half high, second half low
                float frac = t - (float) Math.floor(t);
                return frac < 0.5f ? 1f : -1f;
            }
            case WAVE_TRIANGLE: {
                // sawtooth (0..1) converted to triangle (-1..1)
                float frac = t - (float) Math.floor(t);
                // Maps frac 0 -> -1, 0.25 -> 0, 0.5 -> 1, 0.75 -> 0, so both halves meet at the
                // peak with no jump.
                return frac < 0.5f ? (frac * 4f - 1f) : (3f - frac * 4f);
            }
            case WAVE_SAWTOOTH: {
                // sawtooth (0..1) mapped to (-1..1)
                float frac = t - (float) Math.floor(t);
                return frac * 2f - 1f;
            }
            case WAVE_SINE:
            default:
                return (float) Math.sin(2.0 * Math.PI * t);
        }
    }

    // ======================================================
    // Layout / gradient: this is called when view gets actual widthxheight, so we can
    // build shaders here.
    // ======================================================
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no width yet, the shaders and fill color stay unset until a later call with a
        // positive width.
        if (w <= 0) return;

        // Gradient across whole width for wave line: primary -> secondary -> primary
        Shader wShader = new LinearGradient(
                0, 0, w, 0,
                new int[]{colorPrimary, colorSecondary, colorPrimary},
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP);
        wavePaint.setShader(wShader);

        // Glow paint same gradient (we reuse strokeWidth + alpha to fake a blur-ish glow)
        glowPaint.setShader(wShader);

        // Filled area under wave: set solid fill color (alpha already included in colorFill)
        // Fill is drawn first so the line renders on top of it.
        fillPaint.setColor(colorFill);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float w = getWidth();
        final float h = getHeight();
        if (w <= 0 || h <= 0) return;

        // Medium baseline: baseline line at middle of view, amplitude scales with view height
        final float midY = h / 2f;
        final float amplitude = h * 0.36f;

        // --- Draw oscilloscope grid BEFORE waveform (background grid) ---
        if (theme == THEME_OSCILLOSCOPE) {
            drawGrid(canvas, w, h, midY);
        }

        // --- Draw midline (fixed baseline) ---
        canvas.drawLine(0, midY, w, midY, midPaint);

        // --- Animate: compute clamped "cycles" from frequency + compute phase from time ---
        final float cycles = (float) Math.min(Math.max(frequency, 1.0), MAX_CYCLES);

        // Phase increases with time -> wave scrolls to the left
        // Phase goes 0..1 every 2 seconds, shifting the wave by one full cycle
        float phase = 0f;
        if (playing) {
            // Elapsed seconds mod 2, halved: after 3.0 s, 3.0 % 2 = 1.0, so phase 0.5. Adding
            // phase to t shows later parts of the wave at each x, so the wave moves left.
            phase = (System.nanoTime() - startNanos) / 1e9f % 2f / 2f;
        }

        // --- Build waveform path + filled area path ---
        Path wavePath = new Path();
        Path fillPath = new Path();

        // Example: w = 1080 px at density 2.75 gives dp(1) = 2.75 and w/360 = 3, so step is 3 px
        // and there are about 361 samples. The loop may end short of w; the closing lineTo(w,
        // midY) still reaches the right edge.
        float step = Math.max(dp(1), w / 360f); // horizontal sample step (at least 1dp, at most 360 steps across)

        for (float x = 0f; x <= w; x += step) {
            float t = (x / w) * cycles + phase;            // normalized time position
            float tt = waveValue(t, waveType);             // raw value -1..1
            float y = midY - (tt * amplitude);             // top is negative, bottom positive (flip Y)

            // x is exactly 0 only on the first pass, because it starts at 0 and step is positive.
            if (x == 0f) {
                wavePath.moveTo(x, y);                     // start the wave path
                fillPath.moveTo(x, midY);                  // start fill path at baseline
                fillPath.lineTo(x, y);                     // then up/down to wave point
            } else {
                wavePath.lineTo(x, y);                     // extend wave
                fillPath.lineTo(x, y);                     // extend fill boundary up/down
            }
        }

        // Close fill area back down to baseline (to right edge then to origin)
        fillPath.lineTo(w, midY);
        fillPath.close();

        // --- Draw filled area first (below the line) ---
        canvas.drawPath(fillPath, fillPaint);

        // --- Glow effect: draw thick stroke with low alpha under the main line ---
        // Not real blur, just stroke width + alpha.
        if (theme == THEME_NEON || theme == THEME_AURORA) {
            // softer glow halo for neon and aurora themes
            glowPaint.setStrokeWidth(dp(8));
            glowPaint.setAlpha(40);
            canvas.drawPath(wavePath, glowPaint);

            glowPaint.setStrokeWidth(dp(5));
            glowPaint.setAlpha(80);
            canvas.drawPath(wavePath, glowPaint);
        }
        // classic & oscilloscope use only the stroke (no blur)

        // --- Main wave line (crisp stroke with gradient) ---
        wavePaint.setStrokeWidth(dp(2.8f));
        wavePaint.setAlpha(255);
        canvas.drawPath(wavePath, wavePaint);

        // --- Spawn and update particles around the wave peaks ---
        if (playing) {
            // Particles are spawned and drawn after the wave so they sit on top of it. The update
            // still runs when stopped, so any particles left over step once more on each later
            // redraw.
            spawnParticles(w, midY, amplitude, cycles, phase);
        }
        updateAndDrawParticles(canvas);

        // Continue animating (scroll + particles) if playing
        if (playing) postInvalidateOnAnimation();
    }

    // ======================================================
    // Oscilloscope grid - retro scope look, draw lines before wave.
    // Keep it subtle so it doesn't fight with the glowing line.
    // ======================================================
    private void drawGrid(Canvas canvas, float w, float h, float midY) {
        int cols = 8;
        int rows = 4;
        float colW = w / cols;
        float rowH = h / rows;

        // vertical lines
        for (int c = 0; c <= cols; c++) {
            // The loops run to <= cols and <= rows, so lines are also drawn on the right and
            // bottom edges: 9 vertical lines and 5 horizontal ones.
            float x = c * colW;
            canvas.drawLine(x, 0, x, h, gridPaint);
        }
        // horizontal lines
        for (int r = 0; r <= rows; r++) {
            float y = r * rowH;
            canvas.drawLine(0, y, w, y, gridPaint);
        }
    }

    // ======================================================
    // Particle system - spawn along the wave at sane rate. We spawn
    // a quarter into a random cycle (near a peak), then give each particle:
    //  - random direction + speed
    //  - initial base "size" (radius)
    //  - life decay
    // The drawing is done in updateAndDrawParticles.
    // ======================================================
    private void spawnParticles(float w, float midY, float amplitude, float cycles, float phase) {
        // Spawn rate scaled by frequency - roughly 3 spawns/sec per cycle, capped
        // Calculated as particles per second, then divided into frame delta chunks.
        float spawnPerSec = Math.min(cycles * 3f, 120f);
        // Assumes 60 frames per second. At 20 cycles that is 60 per second, 1 per frame. At 1
        // cycle it is 3 per second, 0.05 per frame, so one particle every 20 frames. Since cycles
        // is at most 20, the rate never goes above 60 per second.
        particleSpawnAccum += spawnPerSec * (1f / 60f); // approx dt

        int toSpawn = (int) particleSpawnAccum;
        // Only the fractional part is carried over. When the cap stops the loop early, the rest of
        // toSpawn is dropped rather than queued.
        particleSpawnAccum -= toSpawn;

        for (int i = 0; i < toSpawn; i++) {
            if (particles.size() >= MAX_PARTICLES) break;

            // Pick a random cycle and take the point a quarter into it (0..1 across width)
            float pos = ((int) (Math.random() * Math.max(1.0, Math.ceil(cycles))) + 0.25f) / Math.max(1f, cycles);

            // Convert to phase position so we match wave height at that spot
            float norm = pos * cycles + phase;
            float offsetFromMid = waveValue(norm, waveType) * amplitude;
            float y = midY - offsetFromMid;   // spawn right at the wave height

            Particle p = new Particle();
            p.x = pos * w;
            p.y = y;

            // Random burst direction (360deg) so particles fly out in all directions
            float angle = (float) (Math.random() * Math.PI * 2.0);
            float speed = dp(20f) + dp(40f) * (float) Math.random();   // randomize initial speed

            p.vx = (float) Math.cos(angle) * speed;
            // Flip the vertical direction for particles above the midline and damp it
            p.vy = (float) Math.sin(angle) * speed * (y < midY ? -1f : 1f) * 0.6f;

            p.life = 1f;
            // Base radius
            p.size = dp(1.5f) + dp(2.5f) * (float) Math.random();

            // Color: primary or secondary for variety
            p.color = Math.random() < 0.5 ? colorPrimary : colorSecondary;

            particles.add(p);
        }
    }

    private void updateAndDrawParticles(Canvas canvas) {
        if (particles.isEmpty()) return;

        // Positive y points down the screen, so this pulls particles downward by 30 dp/s each
        // second.
        float gravityY = dp(30f); // subtle gravity per second

        // Iterate backwards so {remove} doesnt mess indices
        // if you remove here can get outOfBounds issues with forward loops
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle p = particles.get(i);

            // Decay life over time (dt ~ 1/60). Lower => longer particle life.
            p.life -= 0.023333333f; // ~0.7s lifespan per particle

            if (p.life <= 0f) {
                // Particles are removed before moving, so the last frame drawn has life of about
                // 0.02, alpha about 5 and a near-zero radius.
                particles.remove(i);
                continue;
            }

            // Update velocity (gravity) + position
            p.vy += gravityY * (1f / 60f);
            p.x += p.vx * (1f / 60f);
            p.y += p.vy * (1f / 60f);

            particlePaint.setColor(p.color);
            // Alpha fades with life
            particlePaint.setAlpha((int) (255 * p.life));

            // Radius shrinks with life
            canvas.drawCircle(p.x, p.y, p.size * p.life, particlePaint);
        }
    }

    private float dp(float dp) {
        // Converts dp to pixels with the screen density. At density 3, dp(2.8f) is 8.4 px.
        return dp * getResources().getDisplayMetrics().density;
    }
}
