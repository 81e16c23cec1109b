/*
 * Sawtooth shape: 2 * phase - 1 gives -1 at phase 0 and 0 at phase 0.5, then nears 1 before
 * wrapping.
 */
package com.zenviria.hzsound.oldcode.service.digitalgenerator;

import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;

/**
 * 锯齿波：每个周期从 -1 线性升到 1
 */
public class WaveFormDigitalGeneratorSaw extends WaveFormDigitalGenerator {

    public WaveFormDigitalGeneratorSaw(WaveFormGenerator generator) {
        super(generator);
    }

    @Override
    protected double getValue(double phase) {
        return 2 * phase - 1;
    }
}
