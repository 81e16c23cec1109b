/*
 * Describes one entry in the pet sound library: display name, category, tone frequency, duration
 * and two synthesis settings, all set in the constructor and only read through getters.
 */
package com.zenviria.hzsound.ui.laboratory.pet;

public class PetSoundItem {
    private String name;
    private String category;
    /**
     * Values below 1.0 make PetSoundLibraryAdapter use its low-frequency format string.
     */
    private float frequency;
    /**
     * In milliseconds; PetSoundLibraryAdapter divides this by 1000 to show seconds.
     */
    private int duration;
    private float vibratoRate;
    private boolean hasHarmonics;

    public PetSoundItem(String name, String category, float frequency, int duration, float vibratoRate, boolean hasHarmonics) {
        this.name = name;
        this.category = category;
        this.frequency = frequency;
        this.duration = duration;
        this.vibratoRate = vibratoRate;
        this.hasHarmonics = hasHarmonics;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public float getFrequency() {
        return frequency;
    }

    public int getDuration() {
        return duration;
    }

    public float getVibratoRate() {
        return vibratoRate;
    }

    public boolean isHasHarmonics() {
        return hasHarmonics;
    }
}
