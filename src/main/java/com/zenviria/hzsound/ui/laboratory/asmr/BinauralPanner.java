package com.zenviria.hzsound.ui.laboratory.asmr;

/**
 * 双声道声像器 — 等功率声像 (cos/sin 增益) + 距离衰减
 */
public class BinauralPanner {

    /**
     * 计算双声道输出（基础版本，无距离）
     * @param monoSample 单声道输入
     * @param azimuth 方位角 -1.0(最左) ~ +1.0(最右)
     * @return [leftSample, rightSample]
     */
    public float[] pan(float monoSample, float azimuth) {
        // Because cos² + sin² = 1, total power stays constant across the pan. At the center each
        // gain is about 0.707.
        azimuth = Math.max(-1f, Math.min(1f, azimuth));

        // phase = (azimuth + 1) * PI / 4，范围 0 ~ PI/2
        // azimuth = -1 -> phase = 0    (仅左声道)
        // azimuth = 0  -> phase = PI/4 (左右相等)
        // azimuth = +1 -> phase = PI/2 (仅右声道)
        double phase = (azimuth + 1) * Math.PI / 4;

        float leftGain = (float) Math.cos(phase);
        float rightGain = (float) Math.sin(phase);

        float left = monoSample * leftGain;
        float right = monoSample * rightGain;

        return new float[]{left, right};
    }

    /**
     * 增强版：带距离衰减的声像
     * @param monoSample 单声道输入
     * @param azimuth 方位角 -1.0(左) ~ +1.0(右)
     * @param distance 距离 0.1(近) ~ 1.0(远)
     * @return [leftSample, rightSample]
     */
    public float[] pan(float monoSample, float azimuth, float distance) {
        azimuth = Math.max(-1f, Math.min(1f, azimuth));
        // Distance is floored at 0.1, so the combined attenuation never exceeds 1/1.05 × 0.98 ≈
        // 0.933.
        distance = Math.max(0.1f, Math.min(1f, distance));

        // 角度转换
        double phase = (azimuth + 1) * Math.PI / 4;
        float leftGain = (float) Math.cos(phase);
        float rightGain = (float) Math.sin(phase);

        // 距离衰减：远处的声音更轻
        float distanceFactor = 1.0f / (1.0f + distance * 0.5f);
        leftGain *= distanceFactor;
        rightGain *= distanceFactor;

        // 随距离的额外整体衰减
        float highFreqAtten = 1.0f - distance * 0.2f;

        // Both factors combine. Distance 0.3 gives 0.870 × 0.94 ≈ 0.817, and distance 1.0 gives
        // 0.667 × 0.8 ≈ 0.533.
        float left = monoSample * leftGain * highFreqAtten;
        float right = monoSample * rightGain * highFreqAtten;

        return new float[]{left, right};
    }
}
