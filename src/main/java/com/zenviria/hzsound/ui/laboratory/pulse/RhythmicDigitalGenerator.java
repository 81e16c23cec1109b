/*
 * Plays a tone switched on and off at a rhythm rate, written as mono 16-bit PCM through an
 * AudioTrack in streaming mode. start builds the track and a worker thread that fills a short
 * buffer sample by sample and writes it in a loop. The parameter fields are volatile, so setters
 * called from another thread take effect on later samples. stop clears the shared flag, waits for
 * the thread, then stops and releases the track.
 */
package com.zenviria.hzsound.ui.laboratory.pulse;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 频闪声生成器 - 核心类
 */
public class RhythmicDigitalGenerator {
    private AudioTrack audioTrack;
    private final int sampleRate = 44100;
    /**
     * Read by the worker before each buffer, so clearing it ends the loop after the current buffer
     * is written.
     */
    private volatile boolean isPlaying = false;
    private Thread audioThread;

    // 参数使用 double + volatile (保证线程可见性)
    private volatile double toneFreq = 440.0;
    private volatile double rhythmFreq = 1.0;
    private volatile double dutyCycle = 0.5;
    private volatile double volume = 0.8;  // 音量 (0.0~1.0)
    private volatile WaveformType waveformType = WaveformType.SINE; // 波形类型

    public void setWaveformType(WaveformType type) {
        this.waveformType = type != null ? type : WaveformType.SINE;
    }

    public WaveformType getWaveformType() {
        return waveformType;
    }

    // 波形类型枚举
    public enum WaveformType {
        SINE,      // 正弦波
        SQUARE,    // 方波
        TRIANGLE,  // 三角波
        SAWTOOTH   // 锯齿波
    }

    /**
     * 设置占空比
     */
    public void setDutyCycle(double duty) {
        // Kept between 0.05 and 0.95, so every rhythm cycle has both an on part and an off part.
        this.dutyCycle = Math.max(0.05, Math.min(0.95, duty));
    }

    public double getDutyCycle() {
        return dutyCycle;
    }

    /**
     * 设置音量 (0.0 ~ 1.0)
     */
    public void setVolume(double vol) {
        this.volume = Math.max(0.0, Math.min(1.0, vol));
    }

    public double getVolume() {
        return volume;
    }

    public void start() {
        // A second start while playing does nothing, so only one track and one thread exist at a
        // time.
        if (isPlaying) return;

        isPlaying = true;
        // 缓冲区大小：确保足够避免 underrun
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // 4410 used as a sample count is 100 ms at 44100 Hz.
        if (minBufferSize < 4410) { // 至少 100ms
            minBufferSize = 4410;
        }

        // The track holds minBufferSize·2 bytes, which is exactly one short buffer of
        // minBufferSize samples.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2, AudioTrack.MODE_STREAM);

        audioTrack.play();

        final int finalMinBufferSize = minBufferSize;

        audioThread = new Thread(() -> {
            final short[] buffer = new short[finalMinBufferSize];
            // Time keeps running across buffers, so the carrier and the gate stay continuous from
            // one buffer to the next.
            double t = 0.0;

            while (isPlaying) {
                for (int i = 0; i < finalMinBufferSize; i++) {
                    // 根据波形类型计算信号值
                    double sample;
                    // Phase within one carrier cycle, in 0 to 1, which the square, triangle and
                    // sawtooth shapes read.
                    double carrierPhase = (toneFreq * t) - Math.floor(toneFreq * t);
                    switch (waveformType) {
                        case SQUARE:
                            sample = (carrierPhase < 0.5) ? 1.0 : -1.0;
                            break;
                        case TRIANGLE:
                            sample = (carrierPhase < 0.5) ? (4 * carrierPhase - 1) : (3 - 4 * carrierPhase);
                            break;
                        case SAWTOOTH:
                            sample = (2 * carrierPhase - 1);
                            break;
                        case SINE:
                        default:
                            sample = Math.sin(2 * Math.PI * toneFreq * t);
                            break;
                    }

                    // 频闪调制 + 音量控制
                    double modulation = rhythmFreq * t - Math.floor(rhythmFreq * t);
                    // Only rhythm phases below the duty cycle pass sound; with duty 0.5 at 1 Hz,
                    // each second has 0.5 s of tone.
                    boolean isOn = modulation < dutyCycle;

                    // 最终样本 = 信号 × 开关状态 × 音量
                    short finalSample = (short) (sample * (isOn ? 1.0 : 0.0) * Short.MAX_VALUE * volume);

                    buffer[i] = finalSample;
                    t += 1.0 / sampleRate;
                }

                if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    // A blocking write in streaming mode, which keeps generation at the playback
                    // rate.
                    audioTrack.write(buffer, 0, buffer.length);
                }
            }
        });
        audioThread.start();
    }

    public void stop() {
        // The flag is cleared before join, so the worker can leave its loop; the track is released
        // only after the thread is done writing to it.
        isPlaying = false;
        // Calling stop before start, or a second time, finds a null track and does nothing.
        if (audioTrack != null) {
            try {
                audioThread.join(); // 等待线程结束
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * Not clamped, unlike duty and volume; the worker reads the new value on its next sample.
     */
    public void setToneFreq(double toneFreq) {
        this.toneFreq = toneFreq;
    }

    public void setRhythmFreq(double rhythmFreq) {
        this.rhythmFreq = rhythmFreq;
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
