/*
 * Triangle shape: -1 at phase 0, 0 at 0.25, and 1 at 0.5 where both branches meet, then 0 at 0.75
 * and back toward -1.
 */
package com.zenviria.hzsound.oldcode.service.digitalgenerator;

import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;

/**
 * 三角波：前半周期从 -1 升到 1，后半周期降回 -1
 */
public class WaveFormDigitalGeneratorTriangle extends WaveFormDigitalGenerator {

    public WaveFormDigitalGeneratorTriangle(WaveFormGenerator generator) {
        super(generator);
    }

    @Override
    protected double getValue(double phase) {
        return phase < 0.5 ? 4 * phase - 1 : 3 - 4 * phase;
    }
}
