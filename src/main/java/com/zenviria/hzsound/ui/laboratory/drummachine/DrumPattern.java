/*
 * Holds one rhythm as plain data: tempo, beat count, swing, and a track-by-step grid of velocities
 * 0..4. Callers mutate the public fields directly, and nothing here plays sound.
 */
package com.zenviria.hzsound.ui.laboratory.drummachine;

import java.util.Random;

/**
 * 架子鼓 DrumMachine 节奏模式
 * 数据与逻辑分离设计：DrumPattern 只管理数据，不播放声音
 */
public class DrumPattern {

    public static final int STEPS = 16;   // 步数固定为 16
    public int bpm = 120;                 // BPM，60-200 可调
    public int beats = 4;                // 拍数
    public float swing = 0f;             // Swing 偏移量 0.0-0.5
    public int[][] steps = new int[DrumTrack.TRACK_COUNT][STEPS]; // 二维数组[音色索引][步索引]
                                                // 值 0=空, 1/2/3/4=力度

    public DrumPattern() {}

    /** 深拷贝 */
    public DrumPattern copy() {
        DrumPattern p = new DrumPattern();
        for (int t = 0; t < DrumTrack.TRACK_COUNT; t++) {
            System.arraycopy(this.steps[t], 0, p.steps[t], 0, STEPS);
        }
        p.bpm = this.bpm;
        p.beats = this.beats;
        p.swing = this.swing;
        return p;
    }

    /** 全部清空 */
    public void clear() {
        // Allocates a fresh array, so any reference to the old steps array still sees the old
        // values.
        steps = new int[DrumTrack.TRACK_COUNT][STEPS];
    }

    /** 清空指定音色 */
    public void clearTrack(int trackIndex) {
        for (int s = 0; s < STEPS; s++) {
            steps[trackIndex][s] = 0;
        }
    }

    /** 随机：按密度参数随机填充，低音默认密度减半 */
    public void randomize(float density) {
        Random rnd = new Random();
        for (int t = 0; t < DrumTrack.TRACK_COUNT; t++) {
            // 低音（track 0）默认密度减半
            float effectiveDensity = (t == 0) ? density * 0.5f : density;
            for (int s = 0; s < STEPS; s++) {
                steps[t][s] = rnd.nextFloat() < effectiveDensity ? 4 : 0;
            }
        }
    }
}
