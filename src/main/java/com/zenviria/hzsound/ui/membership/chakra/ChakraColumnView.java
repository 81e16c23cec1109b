/*
 * Custom Android view that draws the seven catalog chakras as a vertical column of coloured orbs
 * with a name and frequency label beside each one. A tap or long press turns the touch's y
 * position into the nearest row, updates the selection and notifies the Listener. setPlaying runs
 * a repeating animator whose pulse value widens the glow and ring around the selected orb. onDraw
 * and selectAt use the same top margin and row spacing, so drawn rows and touch rows line up.
 */
package com.zenviria.hzsound.ui.membership.chakra;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenviria.hzsound.R;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ChakraColumnView extends View {

    /**
     * Both callbacks fire after the view has already updated its own selection and redrawn.
     */
    public interface Listener {
        void onChakraSelected(@NonNull ChakraCatalog.Chakra chakra);

        void onChakraLongPressed(@NonNull ChakraCatalog.Chakra chakra);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    /**
     * Ids whose frequency label gets the custom mark appended; the size of this set is also read
     * out in the accessibility description.
     */
    private final Set<String> customIds = new HashSet<>();

    private Listener listener;
    private ValueAnimator animator;
    /**
     * Index into ChakraCatalog.all(); 3 is heart, which matches the byId fallback.
     */
    private int selectedIndex = 3;
    /**
     * Animator value swinging between 0 and 1; it is reset to 0 when the animation stops.
     */
    private float pulse;
    /**
     * Kept after detach so onAttachedToWindow can restart the pulse.
     */
    private boolean playing;

    public ChakraColumnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent event) {
                // Returning true on the down event is what lets the detector go on to report the
                // tap or long press for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent event) {
                selectAt(event.getY(), false);
                performClick();
                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent event) {
                selectAt(event.getY(), true);
                performLongClick();
            }
        });
        updateAccessibility();
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * An id that is not in the catalog leaves the current selection as it was.
     */
    public void setSelectedId(@NonNull String id) {
        List<ChakraCatalog.Chakra> chakras = ChakraCatalog.all();
        for (int i = 0; i < chakras.size(); i++) {
            if (chakras.get(i).id.equals(id)) {
                selectedIndex = i;
                updateAccessibility();
                invalidate();
                return;
            }
        }
    }

    public void setCustomIds(@NonNull List<String> ids) {
        customIds.clear();
        // The set is rebuilt from scratch, so ids missing from the new list lose their mark.
        customIds.addAll(ChakraPreferences.sanitizeIds(ids));
        updateAccessibility();
        invalidate();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing) {
            startAnimator();
        } else {
            stopAnimator();
        }
    }

    private void startAnimator() {
        // Prevents a second animator from running if setPlaying(true) or attach happens while one
        // is already running.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2600);
        // With infinite REVERSE repeats, pulse goes 0 to 1 over 2.6 s and then back, so one full
        // breath takes 5.2 s.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            pulse = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
        }
        // Dropping the reference lets the next startAnimator build a new animator.
        animator = null;
        pulse = 0f;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            startAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator when the view leaves the window, but the playing flag is left as it
        // is.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        List<ChakraCatalog.Chakra> chakras = ChakraCatalog.all();
        // Rows start 38dp from the top, and the six gaps between the seven rows fill the height
        // minus 76dp, so the last row sits 38dp from the bottom.
        float x = getWidth() * 0.36f;
        float top = dp(38f);
        float step = (getHeight() - dp(76f)) / 6f;

        paint.setStrokeWidth(dp(2f));
        paint.setColor(0x5543a047);
        // The guide line runs from the first row centre to the last.
        canvas.drawLine(x, top, x, top + step * 6f, paint);

        for (int i = 0; i < chakras.size(); i++) {
            ChakraCatalog.Chakra chakra = chakras.get(i);
            float y = top + step * i;
            boolean selected = i == selectedIndex;
            float radius = dp(selected ? 22f : 17f);
            if (selected) {
                // Glow radius is the orb radius plus 9dp plus a pulse term: 0 to 9dp while
                // playing, a fixed 2dp when not. For the selected orb at pulse 0.5 that is 22 + 9
                // + 4.5 = 35.5dp.
                float glow = radius + dp(9f + (playing ? pulse * 9f : 2f));
                // The gradient fades from the chakra colour at the centre to the same RGB with
                // zero alpha at the edge.
                paint.setShader(new RadialGradient(
                        x,
                        y,
                        glow,
                        chakra.color,
                        chakra.color & 0x00ffffff,
                        Shader.TileMode.CLAMP));
                canvas.drawCircle(x, y, glow, paint);
                paint.setShader(null);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1.5f));
                // Keeps the chakra's RGB but forces alpha to 0x88, so the ring is
                // half-transparent.
                paint.setColor((chakra.color & 0x00ffffff) | 0x88000000);
                canvas.drawCircle(x, y, radius + dp(4f + pulse * 8f), paint);
                // The style goes back to FILL so later orbs are not drawn as outlines.
                paint.setStyle(Paint.Style.FILL);
            }

            paint.setColor(chakra.color);
            // A white highlight offset up and left by a quarter radius gives the orb a lit,
            // spherical look.
            paint.setShader(new RadialGradient(
                    x - radius * 0.25f,
                    y - radius * 0.25f,
                    radius * 1.3f,
                    0xffffffff,
                    chakra.color,
                    Shader.TileMode.CLAMP));
            canvas.drawCircle(x, y, radius, paint);
            paint.setShader(null);

            float textX = x + dp(38f);
            textPaint.setTextSize(dp(selected ? 15f : 14f));
            textPaint.setColor(selected ? 0xff2d3436 : 0xff607070);
            canvas.drawText(getContext().getString(chakra.nameRes) +
                            (selected ? getContext().getString(R.string.chakra_selected_suffix) : ""),
                    textX, y - dp(2f), textPaint);
            // The frequency label uses the regular face; the loop restores bold at the end so the
            // next row's name is bold again.
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextSize(dp(11f));
            textPaint.setColor(0xff7f8c8d);
            String label = String.format(Locale.getDefault(), "%.0fHz", chakra.frequency);
            if (customIds.contains(chakra.id)) {
                label += getContext().getString(R.string.chakra_custom_mark);
            }
            canvas.drawText(label, textX, y + dp(15f), textPaint);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The detector handles taps and long presses; super still gets the event when the detector
        // does not consume it.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    private void selectAt(float y, boolean longPress) {
        float top = dp(38f);
        float step = (getHeight() - dp(76f)) / 6f;
        // This is the inverse of the onDraw row layout, rounded to the nearest row and clamped to
        // 0..6. Example: height 800px at density 2 gives top 76 and step 108, so a touch at y 300
        // gives 224 / 108 ≈ 2.07, which is row 2, throat.
        int next = Math.max(0, Math.min(6, Math.round((y - top) / step)));
        selectedIndex = next;
        ChakraCatalog.Chakra chakra = ChakraCatalog.all().get(next);
        updateAccessibility();
        invalidate();
        if (listener != null) {
            if (longPress) {
                listener.onChakraLongPressed(chakra);
            } else {
                listener.onChakraSelected(chakra);
            }
        }
    }

    private void updateAccessibility() {
        // Called after every change to the selection or the custom ids so the spoken text tracks
        // what is drawn.
        ChakraCatalog.Chakra chakra = ChakraCatalog.all().get(selectedIndex);
        setContentDescription(getContext().getString(R.string.chakra_column_accessibility,
                getContext().getString(chakra.nameRes),
                Math.round(chakra.frequency),
                customIds.size()));
    }

    private float dp(float value) {
        // Converts dp to pixels using the display density.
        return value * getResources().getDisplayMetrics().density;
    }
}
