/*
 * Snaps a frequency in Hz to the nearest note of a chosen scale. The frequency is rounded to a
 * MIDI note number (A4 = 440 Hz = note 69), the scale degree nearest in pitch class is picked, and
 * the result is converted back to Hz.
 */
package com.zenviria.hzsound.ui.laboratory.creative.doodle;

/**
 * 音阶吸附辅助类
 */
public class ScaleHelper {

    private static final float A4 = 440f;

    /**
     * Scale type and root are read on every call, so a change takes effect on the next snap.
     */
    private ScaleType scaleType = ScaleType.PENTATONIC;
    private int rootNote = 0; // 根音 C=0

    public enum ScaleType {

        CHROMATIC("半音阶",  new int[]{0,1,2,3,4,5,6,7,8,9,10,11}),
        MAJOR("自然大调", new int[]{0,2,4,5,7,9,11}),
        PENTATONIC("五声音阶",  new int[]{0,2,4,7,9}),
        BLUES("蓝调音阶",  new int[]{0,3,5,6,7,10}),
        MINOR("自然小调", new int[]{0,2,3,5,7,8,10});

        public final String label;
        public final int[] intervals;

        ScaleType(String label, int[] intervals) {
            this.label = label;
            this.intervals = intervals;
        }
    }

    /** 将频率吸附到最近的音阶音符 */
    public float snapToScale(float freq) {
        if (freq <= 0) return freq;
        // Example: 450 Hz gives 69 + 12·log2(450/440) ≈ 69.39, which rounds to note 69.
        int midiNote = (int) Math.round(69 + 12.0 * Math.log(freq / A4) / Math.log(2));
        int snapped = findNearestScaleNote(midiNote);
        return (float) (A4 * Math.pow(2.0, (snapped - 69) / 12.0));
    }

    private int findNearestScaleNote(int midiNote) {
        int note = midiNote % 12;
        int bestDist = Integer.MAX_VALUE;
        int bestNote = scaleType.intervals[0];
        for (int interval : scaleType.intervals) {
            int sn = (rootNote + interval) % 12;
            int d = Math.abs(note - sn);
            // Folds distance around the octave, so pitch classes 11 and 0 count as 1 apart.
            if (d > 6) d = 12 - d;
            if (d < bestDist) { bestDist = d; bestNote = sn; }
        }
        // Example: note 71 (pitch class 11) in C pentatonic picks class 0, giving 60, an octave
        // low; the check below lifts it to 72.
        int result = (midiNote / 12) * 12 + bestNote;
        // 最近的音阶音跨越八度边界时，调整到相邻八度
        if (bestNote - note > 6) result -= 12;
        else if (note - bestNote > 6) result += 12;
        return result;
    }

    public void setScale(ScaleType t) { this.scaleType = t; }
    public void setRootNote(int r) { this.rootNote = r % 12; }
    public ScaleType getScaleType() { return scaleType; }
}
