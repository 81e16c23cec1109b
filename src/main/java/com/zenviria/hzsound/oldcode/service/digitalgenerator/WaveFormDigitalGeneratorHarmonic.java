/*
 * Sine shape: phase 0 to 1 covers one full sine period, so phase 0.25 gives 1 and phase 0.75 gives
 * -1.
 */
package com.zenviria.hzsound.oldcode.service.digitalgenerator;

import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;

/**
 * 正弦波
 */
public class WaveFormDigitalGeneratorHarmonic extends WaveFormDigitalGenerator {

    public WaveFormDigitalGeneratorHarmonic(WaveFormGenerator generator) {
        super(generator);
    }

    @Override
    protected double getValue(double phase) {
        return Math.sin(2 * Math.PI * phase);
    }
}
