/*
 * Describes one doodle setup as immutable public fields: a sound mode, a frequency range, scale
 * snapping with a scale type, a color scheme and a fade duration in milliseconds. all() builds the
 * fixed set of presets, and isVipOnly lets the sound mode decide whether a preset is restricted.
 */
package com.zenviria.hzsound.ui.laboratory.creative.doodle;

import java.util.ArrayList;
import java.util.List;

public class DoodlePreset {
    public final String name;
    public final String emoji;
    public final SoundMode soundMode;
    public final FrequencyMapper.FreqRange freqRange;
    /**
     * Only the cyberpunk synth preset turns snapping off, though it still carries a scale type.
     */
    public final boolean scaleSnap;
    public final ScaleHelper.ScaleType scaleType;
    public final ColorMapper.ColorScheme colorScheme;
    /**
     * Across the presets this runs from 2000 ms for the synth preset to 10000 ms for the bell
     * preset.
     */
    public final long fadeDurationMs;

    public DoodlePreset(String name, String emoji,
                       SoundMode soundMode, FrequencyMapper.FreqRange freqRange,
                       boolean scaleSnap, ScaleHelper.ScaleType scaleType,
                       ColorMapper.ColorScheme colorScheme, long fadeDurationMs) {
        this.name = name;
        this.emoji = emoji;
        this.soundMode = soundMode;
        this.freqRange = freqRange;
        this.scaleSnap = scaleSnap;
        this.scaleType = scaleType;
        this.colorScheme = colorScheme;
        this.fadeDurationMs = fadeDurationMs;
    }

    /** 获取所有预设 */
    public static List<DoodlePreset> all() {
        // Each call creates new preset objects in a new list, so a caller may reorder or filter
        // the result without affecting other callers.
        List<DoodlePreset> list = new ArrayList<>();

        list.add(new DoodlePreset("梦境雨林", "🌴",
            SoundMode.FLUTE, FrequencyMapper.FreqRange.FULL,
            true, ScaleHelper.ScaleType.PENTATONIC,
            ColorMapper.ColorScheme.NEON, 8000));

        list.add(new DoodlePreset("8-bit冒险", "🎮",
            SoundMode.SQUARE, FrequencyMapper.FreqRange.FULL,
            true, ScaleHelper.ScaleType.CHROMATIC,
            ColorMapper.ColorScheme.RAINBOW, 3000));

        list.add(new DoodlePreset("深夜爵士", "🎷",
            SoundMode.BASS, FrequencyMapper.FreqRange.LOW,
            true, ScaleHelper.ScaleType.BLUES,
            ColorMapper.ColorScheme.WARM_COOL, 5000));

        list.add(new DoodlePreset("竖琴晨光", "🌅",
            SoundMode.HARP, FrequencyMapper.FreqRange.FULL,
            true, ScaleHelper.ScaleType.MAJOR,
            ColorMapper.ColorScheme.RAINBOW, 7000));

        list.add(new DoodlePreset("赛博朋克", "🤖",
            SoundMode.SYNTH, FrequencyMapper.FreqRange.MID,
            false, ScaleHelper.ScaleType.CHROMATIC,
            ColorMapper.ColorScheme.NEON, 2000));

        list.add(new DoodlePreset("钢琴诗篇", "🎹",
            SoundMode.PIANO, FrequencyMapper.FreqRange.FULL,
            true, ScaleHelper.ScaleType.MAJOR,
            ColorMapper.ColorScheme.WARM_COOL, 9000));

        list.add(new DoodlePreset("冥想颂钵", "🧘",
            SoundMode.BELL, FrequencyMapper.FreqRange.LOW,
            true, ScaleHelper.ScaleType.PENTATONIC,
            ColorMapper.ColorScheme.WARM_COOL, 10000));

        list.add(new DoodlePreset("摇滚现场", "🤘",
            SoundMode.DISTORTION, FrequencyMapper.FreqRange.FULL,
            true, ScaleHelper.ScaleType.BLUES,
            ColorMapper.ColorScheme.NEON, 2500));

        return list;
    }

    /**
     * The VIP restriction depends only on the sound mode; range, scale and colors play no part.
     */
    public boolean isVipOnly() {
        return soundMode.isVipOnly();
    }
}
