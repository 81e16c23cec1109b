/*
 * Defines the seven chakras as a fixed list ordered from crown down to root, plus the enums for
 * play mode, named chakra presets, spatial mode and timbre. all() builds that list, and byId and
 * resolveSequence search it to turn stored string ids back into Chakra entries. Positions in the
 * list matter: callers use index 0 as the top entry and index 3 (heart) as the default.
 */
package com.zenviria.hzsound.ui.membership.chakra;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zenviria.hzsound.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public final class ChakraCatalog {

    private ChakraCatalog() {}

    public enum PlayMode {
        SINGLE,
        SEQUENCE,
        CUSTOM
    }

    /**
     * Each preset's ids must match Chakra.id values from all(). BALANCE lists all seven from root
     * upward, which is the reverse of catalog order.
     */
    public enum Preset {
        ROOTING("root", "sacral"),
        EMOTIONAL("sacral", "heart"),
        EXPRESSION("throat", "heart"),
        INTUITION("third_eye", "crown"),
        BALANCE("root", "sacral", "solar", "heart", "throat", "third_eye", "crown");

        private final List<String> ids;

        Preset(@NonNull String... ids) {
            // Wrapping the list as unmodifiable means callers cannot change a preset's ids through
            // ids().
            this.ids = Collections.unmodifiableList(Arrays.asList(ids));
        }

        @NonNull
        public List<String> ids() {
            return ids;
        }
    }

    public enum SpaceMode {
        STILL,
        ORBIT,
        LEFT_RIGHT,
        NEAR_FAR
    }

    public enum Timbre {
        SINGING_BOWL,
        CRYSTAL_BOWL,
        WIND_CHIME,
        BRASS_BELL,
        WOOD_BLOCK,
        KALIMBA,
        STEEL_TONGUE,
        DIDGERIDOO,
        CHANT,
        GUQIN
    }

    /**
     * Immutable description of one chakra; id is the key that byId, resolveSequence and the column
     * view match on.
     */
    public static final class Chakra {
        public final String id;

        @StringRes
        public final int nameRes;

        @StringRes
        public final int englishRes;

        @StringRes
        public final int keywordRes;

        /**
         * Displayed by the column view as a whole number followed by "Hz".
         */
        public final float frequency;

        @ColorInt
        public final int color;

        Chakra(String id, @StringRes int nameRes, @StringRes int englishRes,
               @StringRes int keywordRes, float frequency, @ColorInt int color) {
            this.id = id;
            this.nameRes = nameRes;
            this.englishRes = englishRes;
            this.keywordRes = keywordRes;
            this.frequency = frequency;
            this.color = color;
        }
    }

    @NonNull
    public static List<Chakra> all() {
        // A new list is built on every call, in order crown, third_eye, throat, heart, solar,
        // sacral, root, so index 3 is heart.
        return Collections.unmodifiableList(Arrays.asList(
                new Chakra("crown", R.string.chakra_crown, R.string.chakra_crown_en,
                        R.string.chakra_crown_keywords, 963f, 0xffb45cff),
                new Chakra("third_eye", R.string.chakra_third_eye, R.string.chakra_third_eye_en,
                        R.string.chakra_third_eye_keywords, 852f, 0xff6578ff),
                new Chakra("throat", R.string.chakra_throat, R.string.chakra_throat_en,
                        R.string.chakra_throat_keywords, 741f, 0xff4dd8ff),
                new Chakra("heart", R.string.chakra_heart, R.string.chakra_heart_en,
                        R.string.chakra_heart_keywords, 639f, 0xff65e685),
                new Chakra("solar", R.string.chakra_solar, R.string.chakra_solar_en,
                        R.string.chakra_solar_keywords, 528f, 0xffffd447),
                new Chakra("sacral", R.string.chakra_sacral, R.string.chakra_sacral_en,
                        R.string.chakra_sacral_keywords, 417f, 0xffff9e43),
                new Chakra("root", R.string.chakra_root, R.string.chakra_root_en,
                        R.string.chakra_root_keywords, 396f, 0xffff5151)));
    }

    @NonNull
    public static Chakra byId(@Nullable String id) {
        if (id != null) {
            for (Chakra chakra : all()) {
                if (id.equals(chakra.id)) {
                    return chakra;
                }
            }
        }
        return all().get(3);
    }

    @NonNull
    public static List<Chakra> resolveSequence(@Nullable List<String> ids) {
        List<Chakra> result = new ArrayList<>();
        if (ids != null) {
            // LinkedHashSet removes duplicates while keeping each id's first position.
            for (String id : new LinkedHashSet<>(ids)) {
                for (Chakra chakra : all()) {
                    if (chakra.id.equals(id)) {
                        result.add(chakra);
                        break;
                    }
                }
            }
        }
        return result;
    }
}
