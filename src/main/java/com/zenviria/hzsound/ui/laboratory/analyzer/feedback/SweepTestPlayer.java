/*
 * Plays one ten-second logarithmic sine sweep from 20 Hz to 20 kHz through a static AudioTrack,
 * with the whole waveform generated up front in start(). A background thread starts playback,
 * reports an estimated current frequency to the listener every 100 ms, and then calls
 * onSweepComplete if the sweep was not stopped. stop() clears the playing flag first, so that
 * thread leaves its loop without the completion callback, and then releases the track and
 * interrupts the thread.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 扫频测试音播放器
 * 播放 20Hz-20kHz 正弦波对数扫频，用于快速定位反馈频率
 */
public class SweepTestPlayer {

    private static final int SAMPLE_RATE = 44100;
    private static final double START_FREQ = 20.0;
    private static final double END_FREQ = 20000.0;
    private static final double SWEEP_DURATION = 10.0; // 扫频用时10秒
    private AudioTrack audioTrack;
    /**
     * Volatile because stop() writes it from one thread while the sweep thread reads it in its
     * loop.
     */
    private volatile boolean isPlaying = false;
    private Thread sweepThread;
    private OnSweepListener listener;

    public interface OnSweepListener {
        void onFrequencyChanged(double frequencyHz);
        void onSweepComplete();
    }

    public void setListener(OnSweepListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start while a sweep is running is ignored.
        if (isPlaying) return;
        isPlaying = true;

        // 预生成完整扫频波形数据，以静态模式从低到高播放一遍
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                882000, // 10 秒 16 位单声道 PCM 的字节数
                AudioTrack.MODE_STATIC);

        // 生成完整扫频波形（10秒）
        int totalSamples = (int)(SAMPLE_RATE * SWEEP_DURATION);
        // 441000 samples at two bytes each fill the 882000-byte static buffer exactly.
        short[] buffer = new short[totalSamples];
        double phase = 0.0;
        double logStart = Math.log(START_FREQ);
        double logEnd = Math.log(END_FREQ);
        double logRange = logEnd - logStart;

        for (int i = 0; i < totalSamples; i++) {
            double t = (double) i / SAMPLE_RATE;
            double progress = t / SWEEP_DURATION;
            // Frequency rises exponentially with time; at 5 s it is 20 × √1000 ≈ 632 Hz.
            double freq = Math.exp(logStart + logRange * progress);
            // The phase is accumulated rather than computed as sin(2π·f·t), so the waveform stays
            // continuous as the frequency changes.
            phase += 2 * Math.PI * freq / SAMPLE_RATE;
            double sample = Math.sin(phase);
            // Scaling by 0.3 keeps the peak near 9830 instead of full scale.
            buffer[i] = (short)(sample * Short.MAX_VALUE * 0.3);
        }

        audioTrack.write(buffer, 0, totalSamples);
        // A loop count of 0 means the buffer plays once without repeating.
        audioTrack.setLoopPoints(0, totalSamples, 0);

        final AudioTrack track = audioTrack;
        sweepThread = new Thread(() -> {
            try {
                track.play();
            } catch (IllegalStateException e) {
                return; // stop() 已释放播放器
            }
            try {
                // stop() interrupts this sleep to end early.
                // 每 100ms 触发频率更新
                int steps = (int)(SWEEP_DURATION * 10);
                for (int s = 0; s < steps && isPlaying; s++) {
                    if (listener != null) {
                        // Called on the sweep thread and paced by sleep rather than by the
                        // playback position; the last report, at step 99, is about 18.7 kHz.
                        listener.onFrequencyChanged(Math.exp(logStart + logRange * s / steps));
                    }
                    Thread.sleep(100);
                }
            } catch (InterruptedException ignored) {}
            // Skipped after stop(), because stop() has already cleared isPlaying.
            if (isPlaying && listener != null) {
                listener.onSweepComplete();
            }
            stop();
        }, "SweepTest");
        sweepThread.start();
    }

    public void stop() {
        // Cleared before the release, so the sweep thread ends its loop and skips the completion
        // callback.
        isPlaying = false;
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (Exception ignored) {}
            audioTrack = null;
        }
        if (sweepThread != null) {
            sweepThread.interrupt();
            try {
                sweepThread.join(500);
            } catch (InterruptedException ignored) {}
            sweepThread = null;
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
