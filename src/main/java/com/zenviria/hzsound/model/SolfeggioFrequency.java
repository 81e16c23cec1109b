/*
 * Holds one fixed frequency entry: a whole-number frequency, a title and a description, all set
 * once in the constructor.
 */
package com.zenviria.hzsound.model;

/**
 * 索尔菲亚频率条目：频率、标题、说明
 */
public class SolfeggioFrequency {

    /**
     * Stored as an int, so entries only hold whole-number frequencies.
     */
    private final int frequency;
    private final String title;
    private final String description;

    public SolfeggioFrequency(int frequency, String title, String description) {
        this.frequency = frequency;
        this.title = title;
        this.description = description;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
