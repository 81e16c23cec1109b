/*
 * Shows two NumberPickers side by side: a note wheel with values 0–11 shown as sharp names, and an
 * octave wheel with values 0–8, defaulting to A4. A change on either wheel reads both wheels,
 * converts the pair with FreqConverter.noteToFreq and reports the name, octave and Hz to the
 * listener. setFrequency works in reverse, snapping a frequency to its nearest note and moving
 * both wheels there. setConverter swaps in another converter, so its A4 reference is used in both
 * directions.
 */
package com.zenviria.hzsound.ui.laboratory.tools.converter;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * NoteWheelPicker — 音名滚轮选择器
 *
 * <p>双列 NumberPicker：第1列选音名（C~B，12个），第2列选八度（0~8）。
 * 选中后自动计算对应 Hz 值并回调。
 */
public class NoteWheelPicker extends LinearLayout {

    public interface OnNoteSelectedListener {
        void onNoteSelected(String noteName, int octave, double freq);
    }

    private NumberPicker pickerNote;
    private NumberPicker pickerOctave;
    private OnNoteSelectedListener listener;
    /**
     * Created in the constructor and replaceable through setConverter. It is used both when a
     * wheel changes and in setFrequency.
     */
    private FreqConverter converter;

    public NoteWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        converter = new FreqConverter();
        initPickers();
    }

    private void initPickers() {
        Context ctx = getContext();

        // 音名选择器：C C# D D# E F F# G G# A A# B（12个）
        pickerNote = new NumberPicker(ctx);
        pickerNote.setMinValue(0);
        pickerNote.setMaxValue(11);
        pickerNote.setDisplayedValues(FreqConverter.NOTE_NAMES_SHARP);
        // The note wheel wraps from B back to C, but the octave wheel does not, and wrapping the
        // note does not change the octave.
        pickerNote.setWrapSelectorWheel(true);
        pickerNote.setValue(9); // 默认A

        // 八度选择器：0~8
        pickerOctave = new NumberPicker(ctx);
        pickerOctave.setMinValue(0);
        pickerOctave.setMaxValue(8);
        pickerOctave.setValue(4); // 默认第4组
        pickerOctave.setWrapSelectorWheel(false);

        // 美化：通过反射修改滚轮文字颜色
        try {
            // Reads a private NumberPicker field by reflection. If the lookup or cast fails, the
            // exception is swallowed and the default colours stay.
            Field f = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            f.setAccessible(true);
            ((Paint) f.get(pickerNote)).setColor(0xFF4A148C);
            ((Paint) f.get(pickerOctave)).setColor(0xFF4A148C);
        } catch (Exception ignored) {}

        // One listener serves both wheels and reads both current values rather than newVal, so it
        // works for whichever wheel moved. Note 9 with octave 4 gives "A", 4 and 440 Hz at the
        // default reference.
        NumberPicker.OnValueChangeListener changeListener = (picker, oldVal, newVal) -> {
            if (listener != null) {
                String note = FreqConverter.NOTE_NAMES_SHARP[pickerNote.getValue()];
                int oct = pickerOctave.getValue();
                double freq = converter.noteToFreq(note, oct);
                listener.onNoteSelected(note, oct, freq);
            }
        };
        pickerNote.setOnValueChangedListener(changeListener);
        pickerOctave.setOnValueChangedListener(changeListener);

        // 布局：均分宽度
        LayoutParams lp1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        LayoutParams lp2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);

        addView(pickerNote, lp1);
        addView(pickerOctave, lp2);
    }

    /** 根据频率更新滚轮到对应音名 */
    public void setFrequency(double hz) {
        // 261.63 Hz rounds to MIDI 60, which gives note 0 and octave 4, or C4.
        int midi = converter.freqToNearestMidi(hz);
        int note   = midi % 12;
        int octave = (midi / 12) - 1;
        // Only the octave is clamped to the wheel's range. 20000 Hz rounds to MIDI 135, which
        // gives note 3 and octave 10, so the wheels show D# in octave 8.
        octave = Math.max(0, Math.min(8, octave));

        // The listeners are detached during the setValue calls, so the selection callback cannot
        // fire for this update.
        pickerNote.setOnValueChangedListener(null);
        pickerOctave.setOnValueChangedListener(null);
        pickerNote.setValue(note);
        pickerOctave.setValue(octave);
        // The reattached listener repeats the logic of the one built in initPickers.
        NumberPicker.OnValueChangeListener l = (picker, oldVal, newVal) -> {
            if (listener != null) {
                String n = FreqConverter.NOTE_NAMES_SHARP[pickerNote.getValue()];
                int oct = pickerOctave.getValue();
                double f = converter.noteToFreq(n, oct);
                listener.onNoteSelected(n, oct, f);
            }
        };
        pickerNote.setOnValueChangedListener(l);
        pickerOctave.setOnValueChangedListener(l);
    }

    public void setConverter(FreqConverter converter) { this.converter = converter; }
    public void setOnNoteSelectedListener(OnNoteSelectedListener l) { this.listener = l; }
}
