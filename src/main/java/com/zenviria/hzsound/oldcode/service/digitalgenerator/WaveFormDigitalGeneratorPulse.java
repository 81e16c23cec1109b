/*
 * Square shape with a fixed half duty cycle: phase below 0.5 gives 1, and phase 0.5 and above
 * gives -1.
 */
package com.zenviria.hzsound.oldcode.service.digitalgenerator;

import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;

/**
 * 方波（脉冲）：前半周期 1，后半周期 -1
 */
public class WaveFormDigitalGeneratorPulse extends WaveFormDigitalGenerator {

    public WaveFormDigitalGeneratorPulse(WaveFormGenerator generator) {
        super(generator);
    }

    @Override
    protected double getValue(double phase) {
        return phase < 0.5 ? 1 : -1;
    }
}
