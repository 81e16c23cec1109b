/*
 * Fixed catalogue of scene presets, each made of a label string resource, an emoji and a list of
 * AsmrSoundType values meant to be loaded together as one mix. getDisplayName joins the emoji with
 * the localized label, and isFree gates presets by their declaration order.
 */
package com.zenviria.hzsound.ui.laboratory.asmr;

import android.content.Context;

import com.zenviria.hzsound.R;

import java.util.Arrays;
import java.util.List;

public enum AsmrScenePreset {
    /**
     * Each preset lists exactly four sounds, matching the engine's four track slots. Arrays.asList
     * gives a fixed-size list, so add or remove on it throws UnsupportedOperationException.
     */
    DEEP_SLEEP(R.string.asmr_preset_deep_sleep, "🌙", Arrays.asList(
            AsmrSoundType.WATER_RAIN_LIGHT, AsmrSoundType.WHISPER_BREATH,
            AsmrSoundType.TAP_FINGER_SKIN, AsmrSoundType.WATER_STREAM)),
    STUDY_FOCUS(R.string.asmr_preset_study_focus, "📚", Arrays.asList(
            AsmrSoundType.SPECIAL_KEYBOARD, AsmrSoundType.TAP_PENCIL,
            AsmrSoundType.SPECIAL_BOOK, AsmrSoundType.SCRATCH_PAPER)),
    STRESS_RELIEF(R.string.asmr_preset_stress_relief, "🧘", Arrays.asList(
            AsmrSoundType.SCRATCH_HEAD, AsmrSoundType.WHISPER_SOFT,
            AsmrSoundType.WATER_DRIP, AsmrSoundType.TAP_FINGER_SKIN)),
    COZY_ROOM(R.string.asmr_preset_cozy_room, "🏠", Arrays.asList(
            AsmrSoundType.SCRATCH_FABRIC, AsmrSoundType.WATER_POUR,
            AsmrSoundType.WHISPER_LIP, AsmrSoundType.SPECIAL_BOOK)),
    NATURE_WALK(R.string.asmr_preset_nature_walk, "🌿", Arrays.asList(
            AsmrSoundType.WATER_STREAM, AsmrSoundType.SCRATCH_PAPER,
            AsmrSoundType.WATER_DRIP, AsmrSoundType.WHISPER_BREATH)),
    CREATIVE_FLOW(R.string.asmr_preset_creative_flow, "✨", Arrays.asList(
            AsmrSoundType.SPECIAL_KEYBOARD, AsmrSoundType.TAP_NAIL_GLASS,
            AsmrSoundType.SCRATCH_COMB, AsmrSoundType.WATER_DRIP)),
    MEDITATION(R.string.asmr_preset_meditation, "\ud83e\uddd8\u200d\u2640\ufe0f", Arrays.asList(
            AsmrSoundType.WHISPER_BREATH, AsmrSoundType.WATER_DRIP,
            AsmrSoundType.TAP_FINGER_SKIN, AsmrSoundType.WHISPER_SOFT)),
    BEDTIME(R.string.asmr_preset_bedtime, "🌚", Arrays.asList(
            AsmrSoundType.WHISPER_SOFT, AsmrSoundType.SCRATCH_FABRIC,
            AsmrSoundType.WATER_RAIN_LIGHT, AsmrSoundType.WHISPER_BREATH)),
    CAMPFIRE_NIGHT(R.string.asmr_preset_campfire_night, "🌅", Arrays.asList(
            AsmrSoundType.CAMPFIRE, AsmrSoundType.CRICKET,
            AsmrSoundType.OCEAN_WAVE, AsmrSoundType.WHISPER_BREATH)),
    OCEAN_DREAMS(R.string.asmr_preset_ocean_dreams, "🌌", Arrays.asList(
            AsmrSoundType.OCEAN_WAVE, AsmrSoundType.BELL_BOWL,
            AsmrSoundType.WIND_CHIME, AsmrSoundType.HEARTBEAT)),
    /**
     * Uses the same emoji literal as NATURE_WALK, so only the name resource tells the two apart on
     * screen.
     */
    FOREST_MORNING(R.string.asmr_preset_forest_morning, "🌿", Arrays.asList(
            AsmrSoundType.BIRD_SONG, AsmrSoundType.WATER_STREAM,
            AsmrSoundType.CRICKET, AsmrSoundType.WIND_CHIME)),
    COZY_PET(R.string.asmr_preset_cozy_pet, "🐾", Arrays.asList(
            AsmrSoundType.CAT_PURR, AsmrSoundType.HEARTBEAT,
            AsmrSoundType.SCRATCH_FABRIC, AsmrSoundType.WHISPER_SOFT));

    /**
     * Public final fields; sounds holds the list built in each constant's declaration.
     */
    public final int nameRes;
    public final String emoji;
    public final List<AsmrSoundType> sounds;

    AsmrScenePreset(int nameRes, String emoji, List<AsmrSoundType> sounds) {
        this.nameRes = nameRes;
        this.emoji = emoji;
        this.sounds = sounds;
    }

    /**
     * Needs a Context to resolve nameRes. The result is the emoji, a space, then the localized
     * name.
     */
    public String getDisplayName(Context context) {
        return emoji + " " + context.getString(nameRes);
    }

    /**
     * Depends on declaration order: DEEP_SLEEP, STUDY_FOCUS and STRESS_RELIEF are the free ones,
     * and inserting or reordering constants above them changes which presets pass.
     */
    public boolean isFree() {
        // First 3 presets are free for all users
        return ordinal() < 3;
    }
}
