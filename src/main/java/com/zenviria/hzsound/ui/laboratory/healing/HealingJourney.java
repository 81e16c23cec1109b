/*
 * Holds fixed sequences of Solfeggio frequencies with display text and a per-frequency play time.
 * getJourneys builds the four preset journeys from scratch on every call, so callers each get
 * their own objects.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

public class HealingJourney {
    public final String name;
    public final String emoji;
    public final SolfeggioFrequency[] frequencies;
    public final int minutesPerFreq; // 每个频率播放时间（分钟）
    public final String description;

    public HealingJourney(String name, String emoji, SolfeggioFrequency[] freqs, int minutesPerFreq, String desc) {
        this.name = name;
        this.emoji = emoji;
        this.frequencies = freqs;
        this.minutesPerFreq = minutesPerFreq;
        this.description = desc;
    }

    /**
     * Uses only the array length, so a journey of three frequencies at 5 minutes gives 15 and the
     * five-frequency one at 4 minutes gives 20. An empty array gives 0.
     */
    public int getTotalMinutes() {
        return frequencies.length * minutesPerFreq;
    }

    /**
     * The frequency arrays stay reachable through public fields, so returning new objects on each
     * call keeps a caller's edits out of other callers' lists.
     */
    public static HealingJourney[] getJourneys() {
        return new HealingJourney[]{
            new HealingJourney("基础疗愈", "🌱",
                new SolfeggioFrequency[]{SolfeggioFrequency.F174, SolfeggioFrequency.F285, SolfeggioFrequency.F396},
                5, "从减痛到释放恐惧，基础三频递进疗愈"),
            new HealingJourney("能量净化", "💎",
                new SolfeggioFrequency[]{SolfeggioFrequency.F417, SolfeggioFrequency.F528, SolfeggioFrequency.F639},
                5, "清除负面、爱与奇迹、关系和谐"),
            new HealingJourney("深度觉醒", "🧘",
                new SolfeggioFrequency[]{SolfeggioFrequency.F741, SolfeggioFrequency.F852, SolfeggioFrequency.F963},
                5, "直觉表达到宇宙意识的深度旅程"),
            new HealingJourney("宇宙和谐", "🌌",
                new SolfeggioFrequency[]{
                    SolfeggioFrequency.F396, SolfeggioFrequency.F432, SolfeggioFrequency.F528,
                    SolfeggioFrequency.F639, SolfeggioFrequency.F741
                },
                4, "从根基到直觉，五频全覆盖体验")
        };
    }
}
