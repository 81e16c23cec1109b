/*
 * Synthesizes a mono 16-bit sine tone at 44.1 kHz with linear fade-in and fade-out, loads the
 * whole clip into a static AudioTrack and plays it. play calls stop first, so the previous track
 * is released before a new one is stored in audioTrack. The playing flag is set when play starts
 * and cleared by stop or by the marker callback at the last frame; it is volatile so the
 * callback's write is visible to whichever thread calls isPlaying.
 */
package com.zenviria.hzsound.ui.laboratory.games;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * 钢琴音播放器
 * 使用 AudioTrack 播放正弦波纯音
 */
public class NotePlayer {

    private static final int SAMPLE_RATE = 44100;
    /**
     * At 44100 Hz this fade length is 2205 samples per ramp.
     */
    private static final double FADE_DURATION = 0.05; // 50ms 淡入淡出

    private AudioTrack audioTrack;
    private volatile boolean playing;

    /**
     * 播放指定频率的钢琴音
     * @param frequency 频率 Hz
     * @param durationSec 时长 秒
     */
    public void play(double frequency, double durationSec) {
        stop();
        playing = true;

        // The cast truncates: 1.5 s gives 44100 * 1.5 = 66150 samples.
        int numSamples = (int) (SAMPLE_RATE * durationSec);
        short[] samples = new short[numSamples];
        // 32767 * 0.6 is about 19660, the peak sample value before the envelope is applied.
        double maxAmp = Short.MAX_VALUE * 0.6; // 60% 音量
        double fadeSamples = SAMPLE_RATE * FADE_DURATION;

        for (int i = 0; i < numSamples; i++) {
            // The phase is computed from the sample index on every step rather than accumulated,
            // so rounding error does not build up over long tones.
            double value = Math.sin(2.0 * Math.PI * frequency * (double) i / SAMPLE_RATE);
            // 淡入
            double fadeIn = Math.min(1.0, i / fadeSamples);
            // 淡出
            double fadeOut = Math.min(1.0, (numSamples - 1 - i) / fadeSamples);
            // The envelope is the product of both ramps. At i = 1000 of 66150, fadeIn is 1000 /
            // 2205 ≈ 0.45 and fadeOut is 1, so the peak is about 8900. The first and last samples
            // both get a factor of 0 and are silent, which avoids clicks. Tones shorter than 0.1 s
            // never reach full amplitude because the ramps overlap.
            samples[i] = (short) (value * maxAmp * (fadeIn * fadeOut));
        }

        // Static mode needs the whole clip in the buffer before play. Each 16-bit mono sample
        // takes two bytes, so 1.5 s needs 132300 bytes.
        AudioTrack.Builder builder = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setBufferSizeInBytes(numSamples * 2)
                .setTransferMode(AudioTrack.MODE_STATIC);

        AudioTrack track = builder.build();
        track.write(samples, 0, numSamples);

        // 播放完成回调
        track.setNotificationMarkerPosition(numSamples - 1);
        // The listener only clears the flag. The track itself stays allocated until the next play
        // or stop releases it.
        track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override public void onMarkerReached(AudioTrack t) { playing = false; }
            @Override public void onPeriodicNotification(AudioTrack t) {}
        });

        // The track is stored before play so that a later stop can stop and release it.
        audioTrack = track;
        track.play();
    }

    /** 播放钢琴音（1.5秒） */
    public void playNote(double frequency) {
        play(frequency, 1.5);
    }

    /**
     * Stops the track only if it is playing, but always releases it. IllegalStateException is
     * swallowed, and the field is set to null, so repeated calls do nothing.
     */
    public void stop() {
        playing = false;
        if (audioTrack != null) {
            try {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                }
                audioTrack.release();
            } catch (IllegalStateException ignored) {}
            audioTrack = null;
        }
    }

    public boolean isPlaying() {
        return playing;
    }
}
