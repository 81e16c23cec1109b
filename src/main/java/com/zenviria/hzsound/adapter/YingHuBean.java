/*
 * Immutable pair of a name and a frequency in Hz, set once in the constructor.
 */
package com.zenviria.hzsound.adapter;

/**
 * 音名与其频率 (Hz)
 */
public class YingHuBean {

    private final String name;
    private final double hz;

    public YingHuBean(String name, double hz) {
        this.name = name;
        this.hz = hz;
    }

    public String getName() {
        return name;
    }

    public double getHz() {
        return hz;
    }
}
