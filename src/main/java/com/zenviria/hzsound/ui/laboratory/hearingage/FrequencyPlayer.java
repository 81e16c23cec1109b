/*
 * Plays one sine tone at a time as 16-bit mono PCM through a streaming AudioTrack. A call to play
 * first stops any running tone, builds a new track and starts a worker thread. The worker renders
 * the whole faded tone, converts it to bytes, writes it to that track and reports start and
 * completion to the listener. The playing flag and the current track are shared between caller and
 * worker. Release is done under the instance lock, so an older worker never releases a newer
 * track.
 */
package com.zenviria.hzsound.ui.laboratory.hearingage;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

public class FrequencyPlayer {

    private static final int SAMPLE_RATE = 44100;
    /**
     * 0.1 s of audio: 44100 * 0.1 = 4410 samples per fade ramp, before the short-tone cap in
     * generateSine.
     */
    private static final int FADE_SAMPLES = (int) (SAMPLE_RATE * 0.1);

    private AudioTrack audioTrack;
    private Thread playThread;
    /**
     * Volatile because the worker thread reads it after the blocking write while stop clears it
     * from another thread.
     */
    private volatile boolean playing;
    private float volume = 0.5f;
    private OnPlayStateListener listener;

    public interface OnPlayStateListener {
        void onPlayStart(int freq);
        void onPlayComplete(int freq);
    }

    public void setListener(OnPlayStateListener listener) {
        this.listener = listener;
    }

    /**
     * Clamped to 0..1, e.g. 1.7 becomes 1 and -0.2 becomes 0; generateSine reads it once per tone,
     * so a change only affects the next play.
     */
    public void setVolume(float v) {
        this.volume = Math.max(0, Math.min(1, v));
    }

    /**
     * durationMs * 44100 must fit in an int, so durations up to about 48695 ms; 3000 ms gives
     * 132000 samples.
     */
    public synchronized void play(int freq, int durationMs) {
        stop();
        playing = true;

        final int totalSamples = (durationMs * SAMPLE_RATE) / 1000;
        // Sized in bytes, two per sample, so the whole clip fits (264000 bytes for 3000 ms) unless
        // the platform minimum is larger.
        int bufferSize = Math.max(
                totalSamples * 2,
                AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT));

        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setBufferSizeInBytes(bufferSize)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();

        // Each playback thread works only on the track created for it
        final AudioTrack track = audioTrack;
        // Sample generation, conversion and the blocking write all run here, off the caller's
        // thread; the listener callbacks also run on this thread.
        playThread = new Thread(() -> {
            try {
                int numSamples = (durationMs * SAMPLE_RATE) / 1000;
                short[] samples = new short[numSamples];
                generateSine(samples, freq, numSamples);

                // 16-bit PCM, little-endian
                byte[] audioData = new byte[numSamples * 2];
                // Low byte first, then the high byte of the sign-extended short, e.g. -2 (0xFFFE)
                // becomes 0xFE, 0xFF.
                for (int i = 0; i < numSamples; i++) {
                    audioData[i * 2] = (byte) (samples[i] & 0xFF);
                    audioData[i * 2 + 1] = (byte) ((samples[i] >> 8) & 0xFF);
                }

                // The listener field is read into a local once, so a concurrent setListener cannot
                // make the null check and the call see different values.
                OnPlayStateListener startListener = listener;
                if (startListener != null) startListener.onPlayStart(freq);
                track.play();
                track.write(audioData, 0, audioData.length);

                // Skipped when stop cleared the flag during the write, so an interrupted tone
                // reports no completion.
                if (playing) {
                    OnPlayStateListener completeListener = listener;
                    if (completeListener != null) completeListener.onPlayComplete(freq);
                }
            } catch (Exception ignored) {
            } finally {
                // Another play may already have replaced audioTrack; comparing with the captured
                // track keeps this worker from releasing the newer track or clearing its playing
                // flag.
                synchronized (FrequencyPlayer.this) {
                    if (audioTrack == track) {
                        releaseTrack();
                        playing = false;
                    }
                }
            }
        });
        playThread.start();
    }

    // Sine tone with a linear fade in and fade out to avoid clicks
    private void generateSine(short[] buf, int freq, int numSamples) {
        // Phase advance per sample, e.g. 8000 Hz gives 2π * 8000 / 44100 ≈ 1.14 rad.
        double step = 2.0 * Math.PI * freq / SAMPLE_RATE;
        // Each ramp is capped at a quarter of the tone, so a 100 ms tone (4410 samples) gets
        // 1102-sample ramps instead of 4410, which leaves a flat middle.
        int fadeIn = Math.min(FADE_SAMPLES, numSamples / 4);
        int fadeOut = Math.min(FADE_SAMPLES, numSamples / 4);
        float baseVol = volume;

        double phase = 0;
        for (int i = 0; i < numSamples; i++) {
            float envelope;
            if (i < fadeIn) {
                envelope = (float) i / fadeIn * baseVol;
            } else if (i > numSamples - fadeOut) {
                // Ramps down linearly toward zero, e.g. with 4410 ramp samples the last sample
                // (numSamples - 1) gets 1/4410 of the volume.
                envelope = (float) (numSamples - i) / fadeOut * baseVol;
            } else {
                envelope = baseVol;
            }
            // Full volume with sin = 1 gives 32767, the largest short, so the product never
            // exceeds the 16-bit range.
            buf[i] = (short) (Math.sin(phase) * envelope * Short.MAX_VALUE);
            phase += step;
            // Keeping phase within one period stops it from growing without bound across the tone.
            if (phase > 2 * Math.PI) phase -= 2 * Math.PI;
        }
    }

    /**
     * Synchronized with play and the worker's cleanup. It clears the flag before releasing, so a
     * worker that wakes from write skips its completion callback.
     */
    public synchronized void stop() {
        playing = false;
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
        releaseTrack();
    }

    /**
     * Callers hold the instance lock. Errors from stopping or releasing are swallowed and the
     * field is still cleared, so a second call does nothing.
     */
    private void releaseTrack() {
        if (audioTrack != null) {
            try {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                }
                audioTrack.release();
            } catch (Exception ignored) {
            }
            audioTrack = null;
        }
    }

    /**
     * False once stop runs or the current track's worker has finished.
     */
    public boolean isPlaying() {
        return playing;
    }
}
