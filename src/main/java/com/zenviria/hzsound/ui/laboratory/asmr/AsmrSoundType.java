/*
 * Catalogue of the sounds a track can play, each carrying a name string resource, a Category, an
 * emoji and a color int. Constants are declared in category blocks: four each for WHISPER,
 * SCRATCH, TAP, WATER and SPECIAL, and ten for NATURE. Their order matters because isFree reads
 * the ordinal. getDisplayName builds the visible label the same way AsmrScenePreset does.
 */
package com.zenviria.hzsound.ui.laboratory.asmr;

import android.content.Context;

import com.zenviria.hzsound.R;

public enum AsmrSoundType {
    // 气声
    WHISPER_SOFT(R.string.asmr_sound_whisper_soft, Category.WHISPER, "🤫", 0xFFB39DDB),
    WHISPER_MOUTH(R.string.asmr_sound_whisper_mouth, Category.WHISPER, "👄", 0xFFCE93D8),
    WHISPER_BREATH(R.string.asmr_sound_whisper_breath, Category.WHISPER, "💨", 0xFFAB47BC),
    WHISPER_LIP(R.string.asmr_sound_whisper_lip, Category.WHISPER, "😊", 0xFF9C27B0),

    // 摩擦/抓挠
    SCRATCH_PAPER(R.string.asmr_sound_scratch_paper, Category.SCRATCH, "📄", 0xFFFFB74D),
    SCRATCH_COMB(R.string.asmr_sound_scratch_comb, Category.SCRATCH, "💇", 0xFFFF8A65),
    SCRATCH_HEAD(R.string.asmr_sound_scratch_head, Category.SCRATCH, "💆", 0xFFE57373),
    SCRATCH_FABRIC(R.string.asmr_sound_scratch_fabric, Category.SCRATCH, "👕", 0xFFEF5350),

    // 敲击
    TAP_NAIL_GLASS(R.string.asmr_sound_tap_nail_glass, Category.TAP, "💎", 0xFF64B5F6),
    TAP_FINGER_WOOD(R.string.asmr_sound_tap_finger_wood, Category.TAP, "🪵", 0xFF42A5F5),
    TAP_FINGER_SKIN(R.string.asmr_sound_tap_finger_skin, Category.TAP, "🤚", 0xFF2196F3),
    TAP_PENCIL(R.string.asmr_sound_tap_pencil, Category.TAP, "\u270f\ufe0f", 0xFF1E88E5),

    // 水声
    WATER_DRIP(R.string.asmr_sound_water_drip, Category.WATER, "💧", 0xFF4DD0E1),
    WATER_POUR(R.string.asmr_sound_water_pour, Category.WATER, "🫗", 0xFF26C6DA),
    WATER_STREAM(R.string.asmr_sound_water_stream, Category.WATER, "\ud83c\udfde\ufe0f", 0xFF00BCD4),
    WATER_RAIN_LIGHT(R.string.asmr_sound_water_rain_light, Category.WATER, "\ud83c\udf27\ufe0f", 0xFF0097A7),

    // 特殊
    SPECIAL_BOOK(R.string.asmr_sound_special_book, Category.SPECIAL, "📖", 0xFFA5D6A7),
    SPECIAL_KEYBOARD(R.string.asmr_sound_special_keyboard, Category.SPECIAL, "\u2328\ufe0f", 0xFF81C784),
    SPECIAL_SCISSOR(R.string.asmr_sound_special_scissor, Category.SPECIAL, "\u2702\ufe0f", 0xFF66BB6A),
    SPECIAL_PLUG(R.string.asmr_sound_special_plug, Category.SPECIAL, "🎧", 0xFF4CAF50),

    // ===== 扩展声音 (10个) =====

    // 自然/白噪音
    HEARTBEAT(R.string.asmr_sound_heartbeat, Category.NATURE, "🩸", 0xFFE91E63),
    WIND_CHIME(R.string.asmr_sound_wind_chime, Category.NATURE, "🎐", 0xFF7C4DFF),
    CRICKET(R.string.asmr_sound_cricket, Category.NATURE, "🦋", 0xFF69F0AE),
    BELL_BOWL(R.string.asmr_sound_bell_bowl, Category.NATURE, "🔔", 0xFFFFAB40),
    CAT_PURR(R.string.asmr_sound_cat_purr, Category.NATURE, "🐱", 0xFFFF80AB),
    THUNDER(R.string.asmr_sound_thunder, Category.NATURE, "\u26c8\ufe0f", 0xFF7E57C2),
    CAMPFIRE(R.string.asmr_sound_campfire, Category.NATURE, "🔥", 0xFFFF6E40),
    OCEAN_WAVE(R.string.asmr_sound_ocean_wave, Category.NATURE, "🌊", 0xFF40C4FF),
    BIRD_SONG(R.string.asmr_sound_bird_song, Category.NATURE, "🐦", 0xFFB2FF59),
    FOOTSTEP(R.string.asmr_sound_footstep, Category.NATURE, "👣", 0xFFA1887F);

    public final int nameRes;
    public final Category category;
    public final String emoji;
    /**
     * Stored as the int literal given in each constant; this enum does not interpret it.
     */
    public final int color;

    AsmrSoundType(int nameRes, Category category, String emoji, int color) {
        this.nameRes = nameRes;
        this.category = category;
        this.emoji = emoji;
        this.color = color;
    }

    // 前 6 个声音免费
    public boolean isFree() {
        // True for ordinals 0 to 5, which are the four WHISPER sounds plus SCRATCH_PAPER and
        // SCRATCH_COMB. Inserting or moving a constant before SCRATCH_COMB shifts which sounds are
        // free.
        return ordinal() < 6;
    }

    public String getDisplayName(Context context) {
        // Returns the emoji, a space, then the name resolved through the given Context.
        return emoji + " " + context.getString(nameRes);
    }

    /**
     * Groups sounds by kind; labelRes holds the string resource for each group's label.
     */
    public enum Category {
        WHISPER(R.string.asmr_cat_whisper),
        SCRATCH(R.string.asmr_cat_scratch),
        TAP(R.string.asmr_cat_tap),
        WATER(R.string.asmr_cat_water),
        SPECIAL(R.string.asmr_cat_special),
        NATURE(R.string.asmr_cat_nature);

        public final int labelRes;

        Category(int labelRes) {
            this.labelRes = labelRes;
        }
    }
}
