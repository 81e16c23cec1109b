package com.zenviria.hzsound.ui.laboratory.guitartuner;

import java.util.Arrays;
import java.util.List;

/**
 * 调弦方案数据模型。
 *
 * <p>包含 16 套预设调弦：
 * 标准调弦、降全音 Eb、Drop D、Drop C、Drop B、
 * 开放 G、开放 D、开放 E、开放 A、开放 C、DADGAD、
 * 半音降调、双降全音 D、那不勒斯调、
 * 新标准调弦（CGDGAD）、全四度（EADGCF）。
 *
 * <p>频率以 MIDI 音符公式计算（A4 频率由参数给定），不硬编码数字。
 */
public class TuningScheme {

    /** 方案名称 */
    public final String name;
    /** 各弦目标频率（从低到高：第6弦到第1弦），单位 Hz */
    public final double[] frequencies;
    /** 各弦音名（从低到高：第6弦到第1弦） */
    public final String[] noteNames;

    /**
     * frequencies and noteNames are stored as passed, not copied. Both hold six entries, with
     * index 0 the sixth (lowest) string, and the same index must describe the same string in both.
     */
    private TuningScheme(String name, double[] frequencies, String[] noteNames) {
        this.name        = name;
        this.frequencies = frequencies;
        this.noteNames   = noteNames;
    }

    /**
     * MIDI 音符转 Hz 公式。
     *
     * @param midiNote  MIDI 音符编号（C4=60, A4=69）
     * @param standardA 标准音 A4 频率（Hz）
     * @return 对应频率
     */
    private static double midiToFreq(int midiNote, double standardA) {
        // Twelve-tone equal temperament relative to A4 (MIDI 69). Example: E2 is MIDI 40, so 440 x
        // 2^(-29/12) ≈ 82.41 Hz; with standardA = 432 it becomes about 80.91 Hz.
        return standardA * Math.pow(2.0, (midiNote - 69) / 12.0);
    }

    /**
     * 返回全部调弦方案列表（基于传入的标准音）。
     *
     * @param standardA 标准音 A4 频率（Hz），用于实时生成各弦频率
     * @return 调弦方案列表
     */
    public static List<TuningScheme> getAll(double standardA) {
        // Every call builds new schemes and arrays from standardA, so editing an array from one
        // call never affects another; call again after changing A4. standardA is not checked: zero
        // gives all-zero frequencies and a negative value gives negative ones. The list from
        // Arrays.asList is fixed-size, so add and remove throw UnsupportedOperationException, and
        // its order is the order written here. Each MIDI number must match its name as 12 x
        // (octave + 1) + pitch class, e.g. E2 = 12 x 3 + 4 = 40 and D4 = 5 x 12 + 2 = 62. Names
        // here use flats, but YinPitchDetector.frequencyToNoteName returns only sharps, so the
        // pitch listed as "Eb2" comes back from it as "D#2".
        return Arrays.asList(
            // 1. 标准调弦 E2 A2 D3 G3 B3 E4
            new TuningScheme("标准调弦",
                new double[]{ midiToFreq(40, standardA), midiToFreq(45, standardA),
                              midiToFreq(50, standardA), midiToFreq(55, standardA),
                              midiToFreq(59, standardA), midiToFreq(64, standardA) },
                new String[]{"E2","A2","D3","G3","B3","E4"}),

            // 2. 降全音 Eb2 Ab2 Db3 Gb3 Bb3 Eb4
            new TuningScheme("降全音 Eb",
                new double[]{ midiToFreq(39, standardA), midiToFreq(44, standardA),
                              midiToFreq(49, standardA), midiToFreq(54, standardA),
                              midiToFreq(58, standardA), midiToFreq(63, standardA) },
                new String[]{"Eb2","Ab2","Db3","Gb3","Bb3","Eb4"}),

            // 3. Drop D D2 A2 D3 G3 B3 E4
            new TuningScheme("Drop D",
                new double[]{ midiToFreq(38, standardA), midiToFreq(45, standardA),
                              midiToFreq(50, standardA), midiToFreq(55, standardA),
                              midiToFreq(59, standardA), midiToFreq(64, standardA) },
                new String[]{"D2","A2","D3","G3","B3","E4"}),

            // 4. Drop C C2 G2 C3 F3 A3 D4
            new TuningScheme("Drop C",
                new double[]{ midiToFreq(36, standardA), midiToFreq(43, standardA),
                              midiToFreq(48, standardA), midiToFreq(53, standardA),
                              midiToFreq(57, standardA), midiToFreq(62, standardA) },
                new String[]{"C2","G2","C3","F3","A3","D4"}),

            // 5. Drop B B1 Gb2 B2 E3 Ab3 Db4
            new TuningScheme("Drop B",
                new double[]{ midiToFreq(35, standardA), midiToFreq(42, standardA),
                              midiToFreq(47, standardA), midiToFreq(52, standardA),
                              midiToFreq(56, standardA), midiToFreq(61, standardA) },
                new String[]{"B1","Gb2","B2","E3","Ab3","Db4"}),

            // 6. 开放 G D2 G2 D3 G3 B3 D4
            new TuningScheme("开放 G",
                new double[]{ midiToFreq(38, standardA), midiToFreq(43, standardA),
                              midiToFreq(50, standardA), midiToFreq(55, standardA),
                              midiToFreq(59, standardA), midiToFreq(62, standardA) },
                new String[]{"D2","G2","D3","G3","B3","D4"}),

            // 7. 开放 D D2 A2 D3 F#3 A3 D4
            new TuningScheme("开放 D",
                new double[]{ midiToFreq(38, standardA), midiToFreq(45, standardA),
                              midiToFreq(50, standardA), midiToFreq(54, standardA),
                              midiToFreq(57, standardA), midiToFreq(62, standardA) },
                new String[]{"D2","A2","D3","F#3","A3","D4"}),

            // 8. 开放 E E2 B2 E3 G#3 B3 E4
            new TuningScheme("开放 E",
                new double[]{ midiToFreq(40, standardA), midiToFreq(47, standardA),
                              midiToFreq(52, standardA), midiToFreq(56, standardA),
                              midiToFreq(59, standardA), midiToFreq(64, standardA) },
                new String[]{"E2","B2","E3","G#3","B3","E4"}),

            // 9. 开放 A E2 A2 E3 A3 C#4 E4
            new TuningScheme("开放 A",
                new double[]{ midiToFreq(40, standardA), midiToFreq(45, standardA),
                              midiToFreq(52, standardA), midiToFreq(57, standardA),
                              midiToFreq(61, standardA), midiToFreq(64, standardA) },
                new String[]{"E2","A2","E3","A3","C#4","E4"}),

            // 10. 开放 C C2 G2 C3 G3 C4 E4
            new TuningScheme("开放 C",
                new double[]{ midiToFreq(36, standardA), midiToFreq(43, standardA),
                              midiToFreq(48, standardA), midiToFreq(55, standardA),
                              midiToFreq(60, standardA), midiToFreq(64, standardA) },
                new String[]{"C2","G2","C3","G3","C4","E4"}),

            // 11. DADGAD D2 A2 D3 G3 A3 D4
            new TuningScheme("DADGAD",
                new double[]{ midiToFreq(38, standardA), midiToFreq(45, standardA),
                              midiToFreq(50, standardA), midiToFreq(55, standardA),
                              midiToFreq(57, standardA), midiToFreq(62, standardA) },
                new String[]{"D2","A2","D3","G3","A3","D4"}),

            // 12. 半音降调 Eb2 Ab2 Db3 Gb3 Bb3 Eb4
            new TuningScheme("半音降调",
                new double[]{ midiToFreq(39, standardA), midiToFreq(44, standardA),
                              midiToFreq(49, standardA), midiToFreq(54, standardA),
                              midiToFreq(58, standardA), midiToFreq(63, standardA) },
                new String[]{"Eb2","Ab2","Db3","Gb3","Bb3","Eb4"}),

            // 13. 双降全音 D D2 G2 C3 F3 A3 D4
            new TuningScheme("双降全音 D",
                new double[]{ midiToFreq(38, standardA), midiToFreq(43, standardA),
                              midiToFreq(48, standardA), midiToFreq(53, standardA),
                              midiToFreq(57, standardA), midiToFreq(62, standardA) },
                new String[]{"D2","G2","C3","F3","A3","D4"}),

            // 14. 那不勒斯调 Eb2 Ab2 Db3 Gb3 Bb3 Eb4
            new TuningScheme("那不勒斯调",
                new double[]{ midiToFreq(39, standardA), midiToFreq(44, standardA),
                              midiToFreq(49, standardA), midiToFreq(54, standardA),
                              midiToFreq(58, standardA), midiToFreq(63, standardA) },
                new String[]{"Eb2","Ab2","Db3","Gb3","Bb3","Eb4"}),

            // 15. 新标准调弦 C2 G2 D3 G3 A3 D4
            new TuningScheme("新标准调弦",
                new double[]{ midiToFreq(36, standardA), midiToFreq(43, standardA),
                              midiToFreq(50, standardA), midiToFreq(55, standardA),
                              midiToFreq(57, standardA), midiToFreq(62, standardA) },
                new String[]{"C2","G2","D3","G3","A3","D4"}),

            // 16. 全四度 E2 A2 D3 G3 C4 F4
            new TuningScheme("全四度",
                new double[]{ midiToFreq(40, standardA), midiToFreq(45, standardA),
                              midiToFreq(50, standardA), midiToFreq(55, standardA),
                              midiToFreq(60, standardA), midiToFreq(65, standardA) },
                new String[]{"E2","A2","D3","G3","C4","F4"})
        );
    }
}
