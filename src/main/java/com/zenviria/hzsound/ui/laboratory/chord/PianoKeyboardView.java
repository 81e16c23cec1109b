/*
 * Draws a three-octave piano keyboard, colours the keys of a chosen chord, and reports touched
 * keys as MIDI note numbers with a frequency. highlightChord stores the root and the absolute
 * chord notes and shifts the visible octaves. onDraw then paints the white keys and draws the
 * black keys over them, choosing each fill through keyFillPaint. onDraw, hitTest and
 * whiteKeyCenterX each derive key geometry from the view width, so the three must stay in step.
 * Pressed and flashed keys are held in fields, and each change to them triggers a redraw through
 * invalidate.
 */
package com.zenviria.hzsound.ui.laboratory.chord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenviria.hzsound.R;

import java.util.HashSet;
import java.util.Set;

public class PianoKeyboardView extends View {

    private static final int WHITE_KEYS_PER_OCT = 7;
    /**
     * Semitone offsets of the seven white keys from C, in left-to-right order, so an entry's index
     * is the white key's position within its octave.
     */
    private static final int[] WHITE_NOTE_OFFSETS = {0, 2, 4, 5, 7, 9, 11};
    /**
     * Semitone offsets of the five black keys from C; entry i pairs with BLACK_AFTER_WHITE[i] for
     * placement.
     */
    private static final int[] BLACK_NOTE_OFFSETS = {1, 3, 6, 8, 10};
    /**
     * Fixed number of visible octaves; measuring, drawing and hit testing all multiply by it,
     * giving 21 white keys.
     */
    private static final int OCTAVE_COUNT = 3;

    private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightRootPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightNotePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Absolute MIDI numbers of the chord notes, each being the root plus one interval;
     * highlightChord clears and refills it.
     */
    private final Set<Integer> highlightedMidis = new HashSet<>();
    /**
     * Root note drawn in the root colour; -1 matches no key.
     */
    private int rootMidi = -1;
    /**
     * Octave number of the leftmost C. The lowest visible key is MIDI (startOctave + 1) * 12,
     * which is 48 for the default 3.
     */
    private int startOctave = 3;
    /**
     * Note briefly covered by the flashPaint overlay; -1 means none.
     */
    private int flashMidi = -1;
    private int pressedMidi = -1; // tracks which key is currently pressed for visual feedback

    // Index of the white key within the octave that each black key follows
    private static final int[] BLACK_AFTER_WHITE = {0, 1, 3, 4, 5};

    /**
     * Receives the MIDI number and frequency of a key on touch-down.
     */
    public interface KeyClickListener {
        void onKeyClick(int midi, float frequency);
    }

    private KeyClickListener keyClickListener;

    public PianoKeyboardView(Context context) {
        super(context);
        init(context);
    }

    public PianoKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PianoKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each paint is configured once here and shared by every key drawn, so any per-key change such
     * as alpha must be restored after use.
     */
    private void init(Context ctx) {
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(ContextCompat.getColor(ctx, R.color.chord_piano_white));

        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(ContextCompat.getColor(ctx, R.color.chord_piano_black));

        highlightRootPaint.setStyle(Paint.Style.FILL);
        highlightRootPaint.setColor(ContextCompat.getColor(ctx, R.color.chord_primary_gold));

        highlightNotePaint.setStyle(Paint.Style.FILL);
        highlightNotePaint.setColor(ContextCompat.getColor(ctx, R.color.chord_note_blue));

        flashPaint.setStyle(Paint.Style.FILL);
        flashPaint.setColor(Color.argb(200, 255, 255, 160));

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(1));
        borderPaint.setColor(ContextCompat.getColor(ctx, R.color.chord_primary_gold));

        textPaint.setColor(ContextCompat.getColor(ctx, R.color.chord_text_secondary));
        textPaint.setTextSize(sp(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height falls back to 120dp only when the parent gives no bound or a zero size. Otherwise
        // the full offered height is used, even under AT_MOST.
        int desiredHeight = (int) dp(120);
        int reportedHeight = MeasureSpec.getSize(heightMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || reportedHeight <= 0
                ? desiredHeight : reportedHeight;
        int totalKeys = OCTAVE_COUNT * WHITE_KEYS_PER_OCT;
        // Asks for 28dp per white key across 21 keys; resolveSize lets the parent shrink or fix
        // that width.
        int w = (int) (totalKeys * dp(28));
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int totalWhiteKeys = OCTAVE_COUNT * WHITE_KEYS_PER_OCT;
        // Example: at 588 px wide, each white key is 28 px and each black key 16.24 px. Black keys
        // cover the top 62% of the height.
        float whiteKeyW = (float) w / totalWhiteKeys;
        float blackKeyW = whiteKeyW * 0.58f;
        float blackKeyH = h * 0.62f;

        // Draw white keys
        int whiteIdx = 0;
        for (int oct = 0; oct < OCTAVE_COUNT; oct++) {
            int octaveStart = startOctave + oct;
            for (int off : WHITE_NOTE_OFFSETS) {
                // Uses the numbering where C4 = 60, so with startOctave 3 the first key is C3 = (3
                // + 1) * 12 = 48.
                int midi = (octaveStart + 1) * 12 + off;
                float left = whiteIdx * whiteKeyW;
                // One pixel is trimmed from each side of every white key so that neighbouring keys
                // show a gap.
                drawWhiteKey(canvas, midi, left + 1, 0, left + whiteKeyW - 1, h, whiteKeyW);
                // Draw note name for C keys
                if (off == 0) {
                    canvas.drawText("C" + octaveStart, left + whiteKeyW / 2f,
                            h - dp(6), textPaint);
                }
                whiteIdx++;
            }
        }

        // Draw black keys on top
        for (int oct = 0; oct < OCTAVE_COUNT; oct++) {
            int octaveStart = startOctave + oct;
            for (int i = 0; i < BLACK_NOTE_OFFSETS.length; i++) {
                int midi = (octaveStart + 1) * 12 + BLACK_NOTE_OFFSETS[i];
                // Each black key is centred on the boundary after its white key. C# follows white
                // index 0, so its centre sits at 1 * whiteKeyW within the octave; F# follows F,
                // index 3, and centres at 4 * whiteKeyW.
                float left = (oct * WHITE_KEYS_PER_OCT + BLACK_AFTER_WHITE[i] + 1) * whiteKeyW
                        - blackKeyW / 2f;
                // Black keys are drawn after all the white keys so that they cover the white keys
                // they overlap.
                drawBlackKey(canvas, midi, left, 0, left + blackKeyW, blackKeyH);
            }
        }
    }

    private void drawWhiteKey(Canvas canvas, int midi, float left, float top, float right, float bottom, float keyWidth) {
        Paint p = keyFillPaint(midi, false);
        // Dim if currently pressed
        float alpha = pressedMidi == midi ? 0.55f : 1f;
        // Fill alpha drops to 55% for the pressed key, so 255 becomes 140. It is restored
        // afterwards because the same Paint fills other keys.
        int originalAlpha = p.getAlpha();
        p.setAlpha((int)(originalAlpha * alpha));
        canvas.drawRect(left, top, right, bottom, p);
        p.setAlpha(originalAlpha);
        if (midi == flashMidi) {
            canvas.drawRect(left, top, right, bottom, flashPaint);
        }
        // The shared border paint gets a low alpha so that white-key outlines stay faint.
        borderPaint.setAlpha(40);
        canvas.drawRect(left, top, right, bottom, borderPaint);
    }

    private void drawBlackKey(Canvas canvas, int midi, float left, float top, float right, float bottom) {
        Paint p = keyFillPaint(midi, true);
        // Dim if currently pressed
        float alpha = pressedMidi == midi ? 0.55f : 1f;
        int originalAlpha = p.getAlpha();
        p.setAlpha((int)(originalAlpha * alpha));
        canvas.drawRect(left, top, right, bottom, p);
        p.setAlpha(originalAlpha);
        if (midi == flashMidi) {
            canvas.drawRect(left, top, right, bottom, flashPaint);
        }
    }

    private Paint keyFillPaint(int midi, boolean isBlack) {
        // The root takes precedence, so a root that also appears in the interval set, for example
        // through interval 0, still gets the root colour.
        if (midi == rootMidi) return highlightRootPaint;
        if (highlightedMidis.contains(midi)) return highlightNotePaint;
        return isBlack ? blackPaint : whitePaint;
    }

    /**
     * Intervals are semitone offsets from the root. Null leaves only the root highlighted, and
     * chord notes outside the three visible octaves have no key to colour.
     */
    public void highlightChord(int rootMidi, int[] intervals) {
        this.rootMidi = rootMidi;
        highlightedMidis.clear();
        if (intervals != null) {
            for (int i : intervals) {
                highlightedMidis.add(rootMidi + i);
            }
        }
        // Shift the visible range according to the root note's octave
        this.startOctave = Math.max(2, Math.min(rootMidi / 12 - 2, 4));
        invalidate();
    }

    public int getStartOctave() { return startOctave; }

    public int whiteKeyIndexForMidi(int midi) {
        // Adding 1200 keeps the pitch class non-negative for negative inputs down to -1200.
        int pc = (midi + 1200) % 12;
        int octave = midi / 12 - 1;
        int idx = indexOfWhiteNoteInOctave(pc);
        if (idx < 0) return -1;
        // Example with startOctave 3: MIDI 64 has pitch class 4 (white index 2) and octave 4,
        // giving 1 * 7 + 2 = 9. Black keys return -1, and notes outside the visible range give
        // indices below 0 or above 20, which callers must check.
        int oct0 = octave - startOctave;
        return oct0 * WHITE_KEYS_PER_OCT + idx;
    }

    private static int indexOfWhiteNoteInOctave(int pc) {
        for (int i = 0; i < WHITE_NOTE_OFFSETS.length; i++) {
            if (WHITE_NOTE_OFFSETS[i] == pc) return i;
        }
        return -1;
    }

    /**
     * Shows the overlay for about 100 ms. The delayed clear runs only if no other note has been
     * flashed in the meantime, so a newer flash is not cut short.
     */
    public void setFlashMidi(int midi) {
        this.flashMidi = midi;
        invalidate();
        postDelayed(() -> {
            if (this.flashMidi == midi) {
                this.flashMidi = -1;
                invalidate();
            }
        }, 100);
    }

    public void setKeyClickListener(KeyClickListener l) {
        this.keyClickListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int finalMidi;
        // Every event is consumed so the view keeps receiving the rest of the gesture. Moves are
        // ignored, so the pressed key stays the one first touched.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                finalMidi = hitTest(event.getX(), event.getY());
                if (finalMidi >= 0) {
                    pressedMidi = finalMidi;
                    invalidate();
                    if (keyClickListener != null) {
                        // The frequency comes from NoteFrequencyTable.midiToFreq for the same MIDI
                        // number.
                        float freq = NoteFrequencyTable.midiToFreq(finalMidi);
                        keyClickListener.onKeyClick(finalMidi, freq);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel clear the press highlight, redrawing only if a key was actually
                // pressed.
                if (pressedMidi >= 0) {
                    pressedMidi = -1;
                    invalidate();
                }
                return true;
        }
        return true;
    }

    private int hitTest(float x, float y) {
        int w = getWidth();
        int h = getHeight();
        int totalWhiteKeys = OCTAVE_COUNT * WHITE_KEYS_PER_OCT;
        float whiteKeyW = (float) w / totalWhiteKeys;
        float blackKeyW = whiteKeyW * 0.58f;
        float blackKeyH = h * 0.62f;

        // Check black keys first (they're on top)
        if (y < blackKeyH) {
            // This geometry mirrors onDraw. With 28 px white keys, C# spans x 19.88 to 36.12, so a
            // touch at x 28 near the top returns (startOctave + 1) * 12 + 1, which is 49 for
            // startOctave 3.
            for (int oct = 0; oct < OCTAVE_COUNT; oct++) {
                for (int i = 0; i < BLACK_NOTE_OFFSETS.length; i++) {
                    float left = (oct * WHITE_KEYS_PER_OCT + BLACK_AFTER_WHITE[i] + 1) * whiteKeyW
                            - blackKeyW / 2f;
                    float right = left + blackKeyW;
                    if (x >= left && x <= right) {
                        return (startOctave + oct + 1) * 12 + BLACK_NOTE_OFFSETS[i];
                    }
                }
            }
        }

        // Check white keys
        int whiteIdx = (int) (x / whiteKeyW);
        // An index past the 21st key gives -1. Example: x 30 with 28 px keys is index 1, which is
        // D, MIDI 50 when startOctave is 3.
        if (whiteIdx >= 0 && whiteIdx < totalWhiteKeys) {
            int oct = whiteIdx / WHITE_KEYS_PER_OCT;
            int wNote = whiteIdx % WHITE_KEYS_PER_OCT;
            return (startOctave + oct + 1) * 12 + WHITE_NOTE_OFFSETS[wNote];
        }

        return -1;
    }

    /**
     * Converts a white key index, as returned by whiteKeyIndexForMidi, to its horizontal centre in
     * view pixels; index 9 with 28 px keys is 266 px.
     */
    public float whiteKeyCenterX(int whiteIndex) {
        int totalWhiteKeys = OCTAVE_COUNT * WHITE_KEYS_PER_OCT;
        float wkW = (float) getWidth() / totalWhiteKeys;
        return (whiteIndex + 0.5f) * wkW;
    }
}
