/*
 * Converts between frequencies and equal-tempered MIDI note numbers relative to an adjustable A4
 * reference, and derives note names, cent offsets and note frequencies from them. Every result
 * passes through frequencyToMidi or midiToFrequency, so a new reference set through setA4Frequency
 * shifts all later results.
 */
package com.zenviria.hzsound.ui.laboratory.tuner;

/**
 * 频率到音名映射工具类
 */
public class NoteHelper {
    private static final String[] NOTE_NAMES = {
        "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"
    };
    
    private float a4Frequency = 440.0f;
    
    public void setA4Frequency(float freq) {
        // Clamps the reference to 430–450 Hz; for example, 460 becomes 450.
        this.a4Frequency = Math.max(430, Math.min(450, freq));
    }
    
    public float getA4Frequency() {
        return a4Frequency;
    }
    
    public float frequencyToMidi(float frequency) {
        // Non-positive input yields -1, and callers treat a negative MIDI value as no note;
        // positive frequencies below MIDI 0 (about 8.2 Hz at A4 = 440) also come out negative.
        if (frequency <= 0) return -1;
        // Twelve semitones per doubling: 880 Hz with A4 = 440 gives 69 + 12·1 = 81.
        return 69 + 12 * (float)(Math.log(frequency / a4Frequency) / Math.log(2));
    }
    
    public float midiToFrequency(int midi) {
        return (float)(a4Frequency * Math.pow(2, (midi - 69) / 12.0));
    }
    
    public String getNearestNoteName(float frequency) {
        float midi = frequencyToMidi(frequency);
        if (midi < 0) return "--";
        
        int roundedMidi = Math.round(midi);
        // Java's % keeps the sign, hence the fix-up; 440 Hz gives MIDI 69, index 9 "A", octave
        // 69/12 − 1 = 4, so the result is "A4".
        int noteIndex = roundedMidi % 12;
        if (noteIndex < 0) noteIndex += 12;
        
        int octave = (roundedMidi / 12) - 1;
        return NOTE_NAMES[noteIndex] + octave;
    }
    
    public int getNearestMidi(float frequency) {
        return Math.round(frequencyToMidi(frequency));
    }
    
    public float getCents(float frequency) {
        float midi = frequencyToMidi(frequency);
        if (midi < 0) return 0;
        
        float nearestMidi = Math.round(midi);
        // The result runs from -50 up to just under +50 because Math.round rounds halves up; MIDI
        // 69.3 rounds to 69 and gives +30 cents.
        return (midi - nearestMidi) * 100;
    }
    
    public float getNearestNoteFrequency(float frequency) {
        return midiToFrequency(getNearestMidi(frequency));
    }
    
    public float getNoteFrequency(String noteName, int octave) {
        int noteIndex = -1;
        for (int i = 0; i < NOTE_NAMES.length; i++) {
            if (NOTE_NAMES[i].equals(noteName)) {
                noteIndex = i;
                break;
            }
        }
        if (noteIndex < 0) return -1;
        
        // This numbering puts C4 at (4 + 1)·12 + 0 = 60.
        int midi = (octave + 1) * 12 + noteIndex;
        return midiToFrequency(midi);
    }
    
    /**
     * 将类似 "A#2" 格式的字符串解析为频率
     */
    public float parseNoteToFrequency(String noteStr) {
        // Only a letter or a letter plus '#' is split off, and the rest must parse as an int; "A#"
        // or "Bb3" makes Integer.parseInt throw, and an unknown name such as "a4" gives -1.
        if (noteStr == null || noteStr.length() < 2) return -1;
        
        String namePart;
        int octave;
        
        if (noteStr.charAt(1) == '#') {
            namePart = noteStr.substring(0, 2);
            octave = Integer.parseInt(noteStr.substring(2));
        } else {
            namePart = noteStr.substring(0, 1);
            octave = Integer.parseInt(noteStr.substring(1));
        }
        
        return getNoteFrequency(namePart, octave);
    }
    
    public boolean isInTune(float cents, float threshold) {
        return Math.abs(cents) <= threshold;
    }
}
