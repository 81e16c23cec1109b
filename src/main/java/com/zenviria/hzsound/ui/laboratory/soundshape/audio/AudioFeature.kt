package com.zenviria.hzsound.ui.laboratory.soundshape.audio

/**
 * 音频特征数据包。
 *
 * 每次 [AudioAnalyzerEngine.analyze] 产出一个实例，所有值已做帧间平滑。
 *
 * @param amplitude  当前帧峰值幅度 [0, 1]
 * @param volume     当前帧响度映射 [0, 1]，基于 dB
 * @param lowEnergy  低频能量（0–~300 Hz），平均值
 * @param midEnergy  中频能量（~300–2000 Hz）
 * @param highEnergy 高频能量（~2000–22050 Hz）
 * @param fftMagnitudes 归一化到 [0,1] 的 FFT 幅度谱，长度 = fftSize/2
 * @param durationMs 时长（毫秒）
 */
data class AudioFeature(
    val amplitude: Float = 0f,
    val volume: Float = 0f,
    val lowEnergy: Float = 0f,
    val midEnergy: Float = 0f,
    val highEnergy: Float = 0f,
    val fftMagnitudes: FloatArray = FloatArray(0),
    val durationMs: Long = 0
) {
    /**
     * Arrays compare by identity by default, so the spectrum is compared by content. durationMs is
     * left out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioFeature) return false
        return amplitude == other.amplitude &&
                volume == other.volume &&
                lowEnergy == other.lowEnergy &&
                midEnergy == other.midEnergy &&
                highEnergy == other.highEnergy &&
                fftMagnitudes.contentEquals(other.fftMagnitudes)
    }

    /**
     * Only fields compared in equals may be hashed here. Keep this set a subset of those.
     */
    override fun hashCode(): Int {
        var result = amplitude.hashCode()
        result = 31 * result + volume.hashCode()
        result = 31 * result + fftMagnitudes.contentHashCode()
        return result
    }
}
