/*
 * Draws an animated audio spectrum of 36 bars from FFT byte arrays, as vertical bars with a
 * reflection or as spokes around a centre, and turns touches into ripples, a style toggle and a
 * tone-control gesture. updateFromFft and fallToBottom only nudge the smoothed targets and start
 * the frame loop; tick then eases the displayed heights, peaks, overall energy, ripple and
 * particles each frame and requests a redraw, which onDraw paints from that shared state. Once
 * started, the loop reposts itself every frame until the view is detached. A touch-down arms a
 * tone that engages after a short hold or a long enough drag, reports horizontal position as 0 to
 * 1 to the tone listener, and ends on lift or cancel.
 */
package com.zenviria.hzsound.ui.membership.bowelrelax;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public final class RainbowSpectrumView extends View {

    /**
     * Theme ids index the rows of THEME_STOPS; setTheme maps any id outside 0 to THEME_COUNT-1 to
     * the rainbow theme.
     */
    public static final int THEME_RAINBOW = 0;
    public static final int THEME_AURORA = 1;
    public static final int THEME_OCEAN = 2;
    public static final int THEME_NEON = 3;
    public static final int THEME_SUNSET = 4;
    public static final int THEME_MONO = 5;
    public static final int THEME_COUNT = 6;

    /** 可视化样式：条形 / 圆形辐射 */
    public static final int STYLE_BARS = 0;
    public static final int STYLE_RADIAL = 1;
    public static final int STYLE_COUNT = 2;

    /**
     * Smoothing factors are per-call or per-frame fractions of the remaining distance:
     * INPUT_SMOOTH per FFT update, ATTACK when a bar rises, RELEASE when it falls. MAIN_RATIO is
     * the share of the padded height above the bar baseline.
     */
    private static final int BAR_COUNT = 36;
    private static final float INPUT_SMOOTH = 0.55f;
    private static final float ATTACK = 0.45f;
    private static final float RELEASE = 0.10f;
    private static final float MAIN_RATIO = 0.66f;
    private static final float REFLECTION_ALPHA = 0.20f;
    private int theme = THEME_RAINBOW;

    /**
     * Six HSV stops per theme, each {hue in degrees, saturation, value}, spread evenly from the
     * first bar to the last.
     */
    private static final float[][][] THEME_STOPS = {
            { {270f, .62f, .68f}, {210f, .70f, .86f}, {150f, .70f, .86f}, { 50f, .85f, .95f}, { 25f, .80f, .90f}, {  0f, .78f, .91f} },
            { {275f, .55f, .72f}, {240f, .60f, .85f}, {190f, .65f, .90f}, {160f, .60f, .92f}, {150f, .45f, .95f}, {180f, .25f, .98f} },
            { {245f, .78f, .55f}, {220f, .78f, .78f}, {200f, .70f, .88f}, {185f, .55f, .95f}, {190f, .20f, .98f}, {200f, .05f, 1.0f} },
            { {320f, .92f, .98f}, {285f, .88f, .95f}, {220f, .85f, .98f}, {185f, .90f, 1.0f}, {150f, .80f, .95f}, { 75f, .85f, .98f} },
            { {275f, .70f, .62f}, {310f, .72f, .82f}, {350f, .80f, .90f}, { 25f, .88f, .95f}, { 40f, .90f, .98f}, { 50f, .65f, 1.0f} },
            { {210f, .85f, .40f}, {210f, .80f, .58f}, {205f, .72f, .74f}, {200f, .62f, .86f}, {195f, .45f, .94f}, {195f, .20f, .99f} }
    };

    private int style = STYLE_BARS;

    public interface OnStyleChangeListener {
        void onStyleChanged(int style);
    }

    private OnStyleChangeListener styleListener;

    /**
     * Time and position of the previous touch-down, used only to detect a double tap; a time of 0
     * means the next down cannot complete a double tap.
     */
    private long lastTapTime;
    private float lastTapX;
    private float lastTapY;
    private static final long DOUBLE_TAP_MS = 280L;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint peakPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int[] barColors = new int[BAR_COUNT];

    /**
     * Per-bar levels in 0 to 1: smoothed is the target fed by input, displayed eases toward it
     * each frame, and peak holds the highest recent displayed value while it slowly drops.
     */
    private final float[] smoothed = new float[BAR_COUNT];
    private final float[] displayed = new float[BAR_COUNT];
    private final float[] peak = new float[BAR_COUNT];

    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float energy;
    private static final float ENERGY_SMOOTH = 0.12f;

    /**
     * rippleCenter is a bar index, or -1 when no ripple is running; rippleRadius is measured in
     * bars, not pixels.
     */
    private int rippleCenter = -1;
    private float rippleRadius;
    private float rippleEnergy;
    private static final int MAX_RINGS = 5;
    /**
     * Fixed pool of touch rings used as a circular buffer; ringHead is the slot the next touch
     * overwrites, and a slot with alpha below 0.01 is idle.
     */
    private final float[] ringX = new float[MAX_RINGS];
    private final float[] ringY = new float[MAX_RINGS];
    private final float[] ringR = new float[MAX_RINGS];
    private final float[] ringA = new float[MAX_RINGS];
    private int ringHead = 0;

    private static final int PARTICLE_COUNT = 20;
    /**
     * Floating particles, placed lazily once the view has a size and placed again after every size
     * change.
     */
    private final float[] pX = new float[PARTICLE_COUNT];
    private final float[] pY = new float[PARTICLE_COUNT];
    private final float[] pSpd = new float[PARTICLE_COUNT];
    private final float[] pSize = new float[PARTICLE_COUNT];
    private final float[] pPhase = new float[PARTICLE_COUNT];
    private boolean particlesInited;

    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * curX and curY follow every touch event so a delayed engage can read the latest position;
     * cursorX and cursorY are where the cursor is drawn while a tone is engaged.
     */
    private float curX, curY;
    private float cursorX;
    private float cursorY;
    private boolean cursorVisible;

    private static final long TONE_ENGAGE_DELAY_MS = 150L;

    private final Runnable engageToneRun = this::engageTone;

    public interface OnSpectrumToneListener {
        void onToneStart(float xFit01);

        void onToneMove(float xFit01);

        void onToneEnd();
    }

    private OnSpectrumToneListener toneListener;

    /**
     * toneEngaged is true between onToneStart and onToneEnd; tonePending is true from touch-down
     * until lift or cancel and gates the delayed engage.
     */
    private boolean toneEngaged;

    private boolean tonePending;

    private float downX;
    private float downY;

    /**
     * True while the frame callback is posted, so ensureAnimating never queues a second loop.
     */
    private boolean animating;

    private final Runnable frame = this::tick;

    private final float density;
    private float cornerRadius;

    public RainbowSpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStyle(Paint.Style.STROKE);
        particlePaint.setStyle(Paint.Style.FILL);
        centerPaint.setStyle(Paint.Style.FILL);
        density = getResources().getDisplayMetrics().density;
        cornerRadius = 6f * density;
        rebuildColors();
    }

    /**
     * Maps each bar onto the stop list by position. Example: bar 10 gives pos 10/35*5 ≈ 1.43, so
     * it blends stops 1 and 2 with t ≈ 0.43; the last bar lands exactly on the last stop, which is
     * then blended with itself.
     */
    private void rebuildColors() {
        float[][] s = THEME_STOPS[theme];
        for (int i = 0; i < BAR_COUNT; i++) {
            float pos = (i / (float) (BAR_COUNT - 1)) * (s.length - 1);
            int lo = (int) pos;
            float t = pos - lo;
            float[] a = s[lo];
            float[] b = (lo + 1 < s.length) ? s[lo + 1] : a;
            // Takes the shorter way around the hue circle. Example in the sunset theme, 350 to 25
            // gives dh = -325, corrected to +35; halfway this yields 367.5, wrapped to 7.5.
            float dh = b[0] - a[0];
            if (dh > 180f) dh -= 360f;
            if (dh < -180f) dh += 360f;
            float h = a[0] + dh * t;
            if (h < 0f) h += 360f;
            if (h >= 360f) h -= 360f;
            float sat = lerp(a[1], b[1], t);
            float vv = lerp(a[2], b[2], t);
            barColors[i] = Color.HSVToColor(new float[]{h, sat, vv});
        }
        invalidate();
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    public void setTheme(int t) {
        if (t < 0 || t >= THEME_COUNT) {
            t = THEME_RAINBOW;
        }
        if (t == theme) {
            return;
        }
        theme = t;
        rebuildColors();
    }

    public int getTheme() {
        return theme;
    }

    public void setStyle(int s) {
        if (s < 0 || s >= STYLE_COUNT) {
            s = STYLE_BARS;
        }
        if (s == style) return;
        style = s;
        invalidate();
    }

    public int getStyle() {
        return style;
    }

    public void setOnStyleChangeListener(OnStyleChangeListener l) {
        this.styleListener = l;
    }

    public void setOnSpectrumToneListener(OnSpectrumToneListener l) {
        this.toneListener = l;
    }

    public boolean isToneEngaged() {
        return toneEngaged;
    }

    /**
     * Bytes are read as real and imaginary pairs, bin t at indices 2t and 2t+1, starting from bin
     * 1, so the first two bytes are skipped. Null or fewer than 4 bytes lets every bar fall toward
     * zero.
     */
    public void updateFromFft(byte[] fft) {
        if (fft == null || fft.length < 4) {
            for (int i = 0; i < BAR_COUNT; i++) {
                setTarget(i, 0f);
            }
            ensureAnimating();
            return;
        }
        int n = fft.length;
        int half = n / 2;
        int usable = half - 1;
        if (usable < 1) {
            for (int i = 0; i < BAR_COUNT; i++) {
                setTarget(i, 0f);
            }
            ensureAnimating();
            return;
        }

        float[] raw = new float[BAR_COUNT];
        float globalMax = 1e-6f;
        for (int b = 0; b < BAR_COUNT; b++) {
            // A 2.2 power curve gives low bars few bins and high bars many. Example with 1024
            // bytes (usable 511): bar 0 covers bin 1 only, while bar 35 spans bins 481 to 511.
            double f0 = Math.pow(b / (float) BAR_COUNT, 2.2) * usable;
            double f1 = Math.pow((b + 1) / (float) BAR_COUNT, 2.2) * usable;
            int lo = (int) Math.floor(f0);
            int hi = (int) Math.ceil(f1);
            int k = 1 + lo;
            int hEnd = 1 + hi;
            // Forces at least one bin per bar, then caps the range at the last pair held in the
            // array.
            if (hEnd <= k) {
                hEnd = k + 1;
            }
            if (hEnd > half) {
                hEnd = half;
            }
            float sum = 0f;
            int count = 0;
            for (int t = k; t < hEnd; t++) {
                int ri = t * 2, ii = ri + 1;
                if (ii >= n) {
                    break;
                }
                float re = fft[ri];
                float im = fft[ii];
                sum += (float) Math.sqrt(re * re + im * im);
                count++;
            }
            float mag = count > 0 ? sum / count : 0f;
            // Magnitudes of signed byte pairs can reach about 181, so norm can exceed 1 here; the
            // division below clamps it.
            float norm = mag / 128f;
            raw[b] = norm;
            if (norm > globalMax) {
                globalMax = norm;
            }
        }
        // Normalise against at least a raw magnitude of 32 so quiet input stays low
        float scale = Math.max(globalMax, 32f / 128f);
        // Squaring and boosting by 1.4 gives quiet bands less height and lets loud ones fill the
        // bar early. Example: n01 = 0.5 gives 0.35, and any n01 above about 0.845 is capped at 1.
        for (int b = 0; b < BAR_COUNT; b++) {
            float n01 = raw[b] / scale;
            n01 = Math.min(1f, n01);
            float amp = n01 * n01 * 1.4f;
            if (amp > 1f) {
                amp = 1f;
            }
            setTarget(b, amp);
        }
        ensureAnimating();
    }

    public void fallToBottom() {
        for (int i = 0; i < BAR_COUNT; i++) {
            setTarget(i, 0f);
        }
        ensureAnimating();
    }

    /**
     * Moves the target 55% of the way toward the new value instead of setting it. Example: from 0
     * with input 1, two calls give 0.55 and then about 0.80.
     */
    private void setTarget(int i, float v) {
        smoothed[i] += (v - smoothed[i]) * INPUT_SMOOTH;
    }

    /**
     * Must follow every target change, because nothing is redrawn while no frame is posted.
     */
    private void ensureAnimating() {
        if (!animating) {
            animating = true;
            postOnAnimation(frame);
        }
    }

    /**
     * Per-frame step: eases bars and peaks, recomputes energy from the mean displayed level, ages
     * the ripple and rings, moves particles, then redraws and reposts itself unconditionally.
     */
    private void tick() {
        float energySum = 0f;
        for (int i = 0; i < BAR_COUNT; i++) {
            float target = smoothed[i];
            float cur = displayed[i];
            float diff = target - cur;
            // Differences within 0.001 snap straight to the target so the easing settles instead
            // of creeping forever.
            if (Math.abs(diff) > 0.001f) {
                cur += diff * (diff > 0 ? ATTACK : RELEASE);
                displayed[i] = cur;
            } else {
                displayed[i] = target;
            }
            energySum += displayed[i];
            // A peak falls 0.012 per frame but never below its bar, so a peak at 1 with its bar at
            // rest takes about 84 frames to land.
            if (displayed[i] >= peak[i]) {
                peak[i] = displayed[i];
            } else {
                peak[i] -= 0.012f;
                if (peak[i] < displayed[i]) {
                    peak[i] = displayed[i];
                }
            }
        }
        float targetEnergy = energySum / BAR_COUNT;
        energy += (targetEnergy - energy) * ENERGY_SMOOTH;

        // The ripple spreads 0.9 bars per frame while fading by 8%; the radius limit ends it
        // first, after 45 frames at radius 40.5, when energy is still about 0.024.
        if (rippleCenter >= 0) {
            rippleRadius += 0.9f;
            rippleEnergy *= 0.92f;
            if (rippleEnergy < 0.02f || rippleRadius > 40f) {
                rippleCenter = -1;
            }
        }

        // Each ring grows 3.5 dp per frame and fades by 6%, reaching idle after about 75 frames.
        for (int i = 0; i < MAX_RINGS; i++) {
            if (ringA[i] > 0.01f) {
                ringR[i] += 3.5f * density;
                ringA[i] *= 0.94f;
                if (ringA[i] < 0.01f) {
                    ringA[i] = 0f;
                }
            }
        }

        updateParticles();

        invalidate();
        postOnAnimation(frame);
    }

    /**
     * Sizes are floored at 1 so random placement still works before layout; speeds and radii scale
     * with screen density.
     */
    private void initParticles() {
        if (particlesInited) {
            return;
        }
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            pX[i] = (float) Math.random() * w;
            pY[i] = (float) Math.random() * h;
            pSpd[i] = (0.15f + (float) Math.random() * 0.35f) * density;
            pSize[i] = (1.2f + (float) Math.random() * 2.0f) * density;
            pPhase[i] = (float) Math.random() * 6.283f;
        }
        particlesInited = true;
    }

    /**
     * The first call after a reset only places particles. Later calls move them upward faster as
     * energy rises and send any that leave the top back below the bottom edge at a new random x.
     */
    private void updateParticles() {
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        if (!particlesInited) {
            initParticles();
            return;
        }
        float speedMul = 0.5f + energy * 2.0f;
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            pY[i] -= pSpd[i] * speedMul;
            pPhase[i] += 0.04f;
            if (pY[i] < -pSize[i] * 2) {
                pY[i] = h + pSize[i];
                pX[i] = (float) Math.random() * w;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clears the flag so particles are spread over the new bounds on the next frame or draw.
        particlesInited = false;
    }

    /**
     * Paints back to front: background glow, particles, the bars or radial spokes, touch rings,
     * and the tone cursor on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (!particlesInited) {
            initParticles();
        }

        float padDp = 6f * density;

        drawEnergyGlow(canvas, w, h, padDp);

        drawParticles(canvas, w, h);

        if (style == STYLE_RADIAL) {
            drawRadialMode(canvas, w, h, padDp);
        } else {
            drawBarsMode(canvas, w, h, padDp);
        }

        drawRippleRings(canvas);

        // The cursor is a faint full-height line with a solid dot, ringed by a translucent halo in
        // the middle bar's colour.
        if (cursorVisible) {
            float strokeW = density * 2.5f;
            float pad2 = 6f * density;
            cursorPaint.setStrokeWidth(strokeW);
            cursorPaint.setColor(0x80FFFFFF);
            canvas.drawLine(cursorX, pad2, cursorX, h - pad2, cursorPaint);
            cursorPaint.setColor(0xE6FFFFFF);
            canvas.drawCircle(cursorX, cursorY, 5f * density, cursorPaint);
            int glowColor = barColors[18];
            cursorPaint.setColor(withAlpha(glowColor, 0.45f));
            canvas.drawCircle(cursorX, cursorY, 9f * density, cursorPaint);
        }
    }

    /**
     * The glow centres on the bar baseline in bar mode and on the view centre in radial mode. Its
     * radius runs from 35% to 80% of the half-diagonal, and its opacity from 0.10 to 0.38, as
     * energy goes from 0 to 1.
     */
    private void drawEnergyGlow(Canvas canvas, int w, int h, float padDp) {
        float cx = w / 2f;
        float cy = (style == STYLE_RADIAL) ? h / 2f : padDp + (h - 2f * padDp) * MAIN_RATIO;
        float maxR = (float) Math.hypot(cx, h / 2f) * (0.35f + energy * 0.45f);
        if (maxR < 1f) maxR = 1f;
        int c0 = barColors[BAR_COUNT / 2];
        int inner = withAlpha(c0, 0.10f + energy * 0.28f);
        int outer = withAlpha(c0, 0.0f);
        glowPaint.setShader(new RadialGradient(cx, cy, maxR, inner, outer, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, glowPaint);
        glowPaint.setShader(null);
    }

    private void drawParticles(Canvas canvas, int w, int h) {
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            // Twinkle swings between 0.4 and 1 as each particle's phase advances.
            float twinkle = 0.4f + 0.6f * (float) (0.5 + 0.5 * Math.sin(pPhase[i]));
            float alpha = (0.08f + energy * 0.35f) * twinkle;
            if (alpha < 0.02f) {
                continue;
            }
            // Spreads particle colours across the palette: particle 19 takes bar colour 34.
            int colorIdx = i * BAR_COUNT / PARTICLE_COUNT;
            particlePaint.setColor(withAlpha(barColors[colorIdx], alpha));
            float r = pSize[i] * (1f + energy * 0.5f);
            canvas.drawCircle(pX[i], pY[i], r, particlePaint);
        }
    }

    /**
     * The area above the baseline holds the bars and the area below holds a fading reflection,
     * each bar topped by a white peak cap.
     */
    private void drawBarsMode(Canvas canvas, int w, int h, float padDp) {
        float pad2 = padDp * 2f;
        float gap = 3f * density;
        // Example: width 1080 at density 3 gives padding 18, gap 9 and bar width (1080 - 36 - 315)
        // / 36 = 20.25 px.
        float barW = (w - pad2 - gap * (BAR_COUNT - 1)) / BAR_COUNT;
        if (barW < 1f) barW = 1f;

        float baseY = padDp + (h - pad2) * MAIN_RATIO;
        float mainMaxH = baseY - padDp;
        // Ratio, not pixels, of reflection room to bar room, so a full-height bar's reflection
        // ends exactly at the bottom edge.
        float reflMaxH = (h - baseY) / mainMaxH;

        float rCorn = Math.min(cornerRadius, barW * 0.5f);
        float peakCapHeight = 2.5f * density;
        float peakGap = 2f * density;

        for (int i = 0; i < BAR_COUNT; i++) {
            float amp = displayed[i];

            float ripple = computeRippleBoost(i);
            amp = amp + ripple;
            if (amp < 0f) {
                amp = 0f;
            }
            if (amp > 1f) {
                amp = 1f;
            }

            float hPx = amp * mainMaxH;
            // Any visible bar is at least two corner radii tall so its rounded ends keep their
            // shape.
            if (hPx < rCorn * 2f && hPx > 0f) {
                hPx = rCorn * 2f;
            }

            float left = padDp + i * (barW + gap);
            float right = left + barW;

            if (hPx > 0f) {
                float top = baseY - hPx;
                Shader sh = new LinearGradient(left, top, left, baseY,
                        brighten(barColors[i]), barColors[i], Shader.TileMode.CLAMP);
                barPaint.setShader(sh);
                canvas.drawRoundRect(new RectF(left, top, right, baseY), rCorn, rCorn, barPaint);
            }

            if (hPx > 0f) {
                float rh = hPx * reflMaxH;
                if (rh > 0f) {
                    int c = barColors[i];
                    int rTop = withAlpha(brighten(c), REFLECTION_ALPHA * amp);
                    int rBot = withAlpha(c, 0f);
                    Shader sh = new LinearGradient(left, baseY, left, baseY + rh,
                            rTop, rBot, Shader.TileMode.CLAMP);
                    barPaint.setShader(sh);
                    canvas.drawRoundRect(new RectF(left, baseY, right, baseY + rh), rCorn, rCorn, barPaint);
                }
            }

            // The cap sits a small gap above the peak height, takes half the ripple boost, and is
            // clamped so it never rises into the top padding.
            float p = peak[i] + ripple * 0.5f;
            if (p > 0.01f) {
                if (p > 1f) {
                    p = 1f;
                }
                float ph = p * mainMaxH;
                float top2 = baseY - ph - peakCapHeight - peakGap;
                if (top2 < padDp) {
                    top2 = padDp;
                }
                peakPaint.setColor(0xCCFFFFFF);
                canvas.drawRoundRect(new RectF(left, top2, right, top2 + peakCapHeight), rCorn, rCorn, peakPaint);
            }
        }
        barPaint.setShader(null);
    }

    /**
     * Spokes start on an inner circle at 16% of the usable radius and grow outward by up to the
     * remaining 84%, with a glowing core in the centre.
     */
    private void drawRadialMode(Canvas canvas, int w, int h, float padDp) {
        float cx = w / 2f;
        float cy = h / 2f;
        float maxR = Math.min(w, h) / 2f - padDp;
        float innerR = maxR * 0.16f;
        float barMaxLen = maxR - innerR;

        double seg = innerR * (2.0 * Math.PI) / BAR_COUNT;
        // Spoke width is 55% of the arc each bar gets on the inner circle, but at least 2.5 dp.
        float strokeW = Math.max(2.5f * density, (float) (seg * 0.55f));
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(strokeW);
        barPaint.setShader(null);

        for (int i = 0; i < BAR_COUNT; i++) {
            float amp = displayed[i];

            float ripple = computeRippleBoost(i);
            amp = amp + ripple;
            if (amp < 0f) {
                amp = 0f;
            }
            if (amp > 1f) {
                amp = 1f;
            }

            // Bar 0 points straight up and later bars follow clockwise, since screen y grows
            // downward.
            double ang = (float) i / BAR_COUNT * (float) (2 * Math.PI) - (float) (Math.PI / 2);
            float cosA = (float) Math.cos(ang);
            float sinA = (float) Math.sin(ang);
            float len = amp * barMaxLen;

            float x1 = cx + cosA * innerR;
            float y1 = cy + sinA * innerR;
            barPaint.setColor(barColors[i]);
            if (len > 0f) {
                float x2 = cx + cosA * (innerR + len);
                float y2 = cy + sinA * (innerR + len);
                canvas.drawLine(x1, y1, x2, y2, barPaint);
            }

            float p = peak[i] + ripple * 0.5f;
            if (p > 0.01f) {
                if (p > 1f) {
                    p = 1f;
                }
                float pr = innerR + p * barMaxLen;
                float px = cx + cosA * pr;
                float py = cy + sinA * pr;
                peakPaint.setColor(0xCCFFFFFF);
                canvas.drawCircle(px, py, strokeW * 0.45f, peakPaint);
            }
        }

        // The core grows from 70% to 130% of the inner radius as energy rises.
        float coreR = innerR * (0.7f + energy * 0.6f);
        int c = barColors[BAR_COUNT / 2];
        Shader sh = new RadialGradient(cx, cy, coreR,
                withAlpha(brighten(c), 0.55f + energy * 0.3f), withAlpha(c, 0f), Shader.TileMode.CLAMP);
        centerPaint.setShader(sh);
        canvas.drawCircle(cx, cy, coreR, centerPaint);
        centerPaint.setShader(null);
    }

    private void drawRippleRings(Canvas canvas) {
        ringPaint.setStrokeWidth(2.5f * density);
        for (int i = 0; i < MAX_RINGS; i++) {
            if (ringA[i] < 0.01f) {
                continue;
            }
            // Steps through the palette by 7, so the five slots use colours 0, 7, 14, 21 and 28.
            int ci = (i * 7) % BAR_COUNT;
            ringPaint.setColor(withAlpha(barColors[ci], ringA[i] * 0.7f));
            canvas.drawCircle(ringX[i], ringY[i], ringR[i], ringPaint);
        }
    }

    /**
     * Lifts bars lying near a band at rippleRadius bars from the centre, with linear falloff over
     * 2.5 bars. Example: centre 10, radius 3, bar 14 has dist 1 and gets 0.51 times rippleEnergy.
     */
    private float computeRippleBoost(int i) {
        if (rippleCenter < 0) {
            return 0f;
        }
        float dist = Math.abs(Math.abs(i - rippleCenter) - rippleRadius);
        if (dist < 2.5f) {
            return rippleEnergy * (1f - dist / 2.5f) * 0.85f;
        }
        return 0f;
    }

    /**
     * Gives a lighter, less saturated variant of the colour, used for gradient tops; both channels
     * stay within 0 to 1.
     */
    private static int brighten(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = Math.max(0f, hsv[1] - 0.18f);
        hsv[2] = Math.min(1f, hsv[2] + 0.22f);
        return Color.HSVToColor(hsv);
    }

    /**
     * Replaces the colour's alpha with one clamped to 0 to 1; for example 0.5 becomes 127.
     */
    private static int withAlpha(int color, float alpha) {
        int a = (int) (255 * Math.max(0f, Math.min(1f, alpha)));
        return (a << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Maps the touch x to the nearest bar using the same layout as drawBarsMode, starts a new
     * ripple there and claims the next ring slot.
     */
    private void injectRipple(float x, float y) {
        float padDp = 6f * density;
        float gap = 3f * density;
        float barW = (getWidth() - 2f * padDp - gap * (BAR_COUNT - 1)) / BAR_COUNT;
        if (barW > 0f) {
            // Example: width 1080 at density 3 gives a bar pitch of 29.25, so x = 500 maps to
            // round(16.48) = bar 16.
            int center = Math.round((x - padDp) / (barW + gap));
            if (center < 0) {
                center = 0;
            }
            if (center >= BAR_COUNT) {
                center = BAR_COUNT - 1;
            }
            rippleCenter = center;
            rippleRadius = 0f;
            rippleEnergy = 1.0f;
        }
        // A sixth ring while five are still visible overwrites the oldest one.
        ringX[ringHead] = x;
        ringY[ringHead] = y;
        ringR[ringHead] = 0f;
        ringA[ringHead] = 1.0f;
        ringHead = (ringHead + 1) % MAX_RINGS;
        ensureAnimating();
    }

    /**
     * Unlike setStyle, this path also notifies the style listener.
     */
    private void toggleStyle() {
        style = (style + 1) % STYLE_COUNT;
        invalidate();
        if (styleListener != null) {
            styleListener.onStyleChanged(style);
        }
    }

    /**
     * Returns true for every event so the view receives the whole gesture; every down and move
     * also adds a ripple and a ring.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        float x = e.getX();
        float y = e.getY();
        curX = x;
        curY = y;
        if (action == MotionEvent.ACTION_DOWN) {
            injectRipple(x, y);
            long now = SystemClock.uptimeMillis();
            float slopDp = 24f * density;
            // A second down within 280 ms and 24 dp of the previous one toggles the style.
            if (now - lastTapTime < DOUBLE_TAP_MS
                    && Math.abs(x - lastTapX) < slopDp
                    && Math.abs(y - lastTapY) < slopDp) {
                toggleStyle();
                // Resetting the time means a third quick tap starts a new pair instead of toggling
                // again.
                lastTapTime = 0L;
            } else {
                lastTapTime = now;
            }
            lastTapX = x;
            lastTapY = y;

            downX = x;
            downY = y;
            // The tone engages when the delayed runnable fires after 150 ms, or earlier on a drag
            // of more than 18 dp.
            tonePending = true;
            postDelayed(engageToneRun, TONE_ENGAGE_DELAY_MS);
        } else if (action == MotionEvent.ACTION_MOVE) {
            injectRipple(x, y);
            if (tonePending && !toneEngaged) {
                float dragPx = 18f * density;
                double moved = Math.hypot(x - downX, y - downY);
                if (moved > dragPx) {
                    engageTone();
                }
            }
            if (toneEngaged) {
                cursorX = x;
                cursorY = y;
                if (toneListener != null) {
                    toneListener.onToneMove(normalizeX(x));
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Dropping the pending callback and flag keeps a tap shorter than 150 ms from starting
            // a tone after the finger lifts.
            removeCallbacks(engageToneRun);
            tonePending = false;
            if (toneEngaged) {
                toneEngaged = false;
                cursorVisible = false;
                invalidate();
                if (toneListener != null) {
                    toneListener.onToneEnd();
                }
            }
        }
        performClick();
        return true;
    }

    /**
     * Runs from the delayed runnable or from a long enough drag; the guard makes the second of
     * these a no-op and ignores calls after lift.
     */
    private void engageTone() {
        if (!tonePending || toneEngaged) {
            return;
        }
        toneEngaged = true;
        cursorVisible = true;
        cursorX = curX;
        cursorY = curY;
        invalidate();
        if (toneListener != null) {
            toneListener.onToneStart(normalizeX(curX));
        }
    }

    /**
     * Gives the listener x as a fraction of the width clamped to 0 to 1, and 0.5 while the width
     * is still 0.
     */
    private float normalizeX(float x) {
        float w = getWidth();
        float v = w > 0 ? x / w : 0.5f;
        if (v < 0f) {
            v = 0f;
        }
        if (v > 1f) {
            v = 1f;
        }
        return v;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * Clearing animating lets ensureAnimating restart the loop if the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        animating = false;
        super.onDetachedFromWindow();
    }
}
