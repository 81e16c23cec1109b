/*
 * Synthesizes tones on a background thread into a mono, 16-bit, 44.1 kHz streaming AudioTrack.
 * playChord mixes one oscillator per frequency and keeps writing buffers until stopped, and
 * updateChord can swap those frequencies while it runs. playArpeggio instead plays each frequency
 * in turn as a separate blocking note, optionally looping. Both play methods first call
 * stopAndWait, and the volatile fields are the state that the render thread rereads between
 * buffers. When a chord loop ends, it writes a short fade-out before releasing its track.
 */
package com.zenviria.hzsound.ui.laboratory.chord;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/** 独立 AudioTrack 合成，多音同时播放 */
public class ChordSynthesizer {

    private static final int SAMPLE_RATE = 44100;

    private AudioTrack audioTrack;
    /**
     * Cleared by stop and stopAndWait; the chord loop checks it once per buffer, so stopping takes
     * effect after the current buffer is written.
     */
    private volatile boolean isPlaying = false;
    private volatile Thread playThread;
    /**
     * Replaced as a whole array rather than edited in place, so the render loop can take one
     * reference per buffer and read a consistent set.
     */
    private volatile float[] frequencies = new float[0];
    private volatile float volume = 0.6f;
    private volatile WaveformType waveform = WaveformType.SINE;

    public void setWaveform(WaveformType type) {
        waveform = type != null ? type : WaveformType.SINE;
    }

    public void setVolume(float v) {
        volume = Math.max(0f, Math.min(1f, v));
    }

    public synchronized void playChord(final float[] freqs, float v, WaveformType wave) {
        // Stops the old thread before checking the input, so a call with a null or empty array
        // still silences current playback.
        stopAndWait();
        if (freqs == null || freqs.length == 0) return;

        // Cloned so that later changes to the caller's array do not reach the audio thread.
        frequencies = freqs.clone();
        volume = Math.min(v, 0.85f);
        waveform = wave != null ? wave : WaveformType.SINE;
        isPlaying = true;

        playThread = new Thread(() -> {
            // If the size query returns zero or an error code, the fallback is SAMPLE_RATE / 10 =
            // 4410.
            int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (minBuf <= 0) minBuf = SAMPLE_RATE / 10;

            // minBuf * 2 bytes holds exactly minBuf 16-bit samples, which is the length of every
            // write below.
            audioTrack = createAudioTrack(minBuf * 2);
            audioTrack.play();

            short[] buffer = new short[minBuf];
            // Phases carry over between buffers so each wave stays continuous; when updateChord
            // changes the note count, they restart at zero.
            double[] phases = new double[frequencies.length];
            int totalSamples = 0;
            // A 2205-sample (50 ms) linear fade-in measured from the start of playback, not from
            // each buffer.
            final int fadeIn = SAMPLE_RATE / 20;

            while (isPlaying) {
                float[] cur = frequencies;
                int n = cur.length;
                if (n == 0) break;
                if (phases.length != n) phases = new double[n];

                WaveformType w = waveform;
                for (int i = 0; i < minBuf; i++) {
                    double mix = 0;
                    for (int j = 0; j < n; j++) {
                        double freq = cur[j];
                        // For example, 440 Hz advances 2π·440/44100 ≈ 0.0627 radians per sample.
                        double inc = 2.0 * Math.PI * freq / SAMPLE_RATE;
                        mix += waveSample(phases[j], w);
                        phases[j] += inc;
                        // Wrapping keeps the phase near [0, 2π] so it does not grow without bound
                        // during long playback.
                        if (phases[j] > 2.0 * Math.PI) phases[j] -= 2.0 * Math.PI;
                    }
                    // Ramps linearly from 0 to 1; sample 1102 gets about 0.5.
                    float envelope = (totalSamples < fadeIn) ? (float) totalSamples / fadeIn : 1f;
                    // Every waveform returns a value in [-1, 1], so dividing by n keeps the mix
                    // within 16-bit range. For example, three sines all at peak give 3/3 = 1, then
                    // 32767 × volume.
                    buffer[i] = (short) (mix / n * Short.MAX_VALUE * volume * envelope);
                    totalSamples++;
                }
                // In stream mode the write blocks until the data is queued, which holds the loop
                // to playback speed.
                audioTrack.write(buffer, 0, buffer.length);
            }

            fadeOutAndRelease(buffer, phases);
        }, "ChordSynth");
        playThread.start();
    }

    private AudioTrack createAudioTrack(int bufferSize) {
        AudioAttributes attr = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        AudioFormat fmt = new AudioFormat.Builder()
                .setSampleRate(SAMPLE_RATE)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                .build();
        return new AudioTrack.Builder()
                .setAudioAttributes(attr)
                .setAudioFormat(fmt)
                .setBufferSizeInBytes(bufferSize)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
    }

    /**
     * Continues the chord from its current phases for 4410 samples (100 ms) under a squared
     * envelope (1 − t)². Halfway through, the envelope is 0.25. Any failure during the fade is
     * ignored, and the finally block still stops, releases and clears the track.
     */
    private void fadeOutAndRelease(short[] buffer, double[] phases) {
        if (audioTrack == null) return;
        try {
            float[] cur = frequencies;
            int n = cur != null ? cur.length : 0;
            // With no frequencies there is nothing to fade, so the track is released at once.
            if (n == 0) {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
                return;
            }
            if (phases.length != n) phases = new double[n];
            WaveformType w = waveform;
            int fadeSamples = SAMPLE_RATE / 10;
            int written = 0;
            while (written < fadeSamples && audioTrack != null) {
                int chunk = Math.min(buffer.length, fadeSamples - written);
                for (int i = 0; i < chunk; i++) {
                    float env = 1f - (float) (written + i) / fadeSamples;
                    double mix = 0;
                    for (int j = 0; j < n; j++) {
                        double freq = cur[j];
                        mix += waveSample(phases[j], w);
                        phases[j] += 2.0 * Math.PI * freq / SAMPLE_RATE;
                        if (phases[j] > 2.0 * Math.PI) phases[j] -= 2.0 * Math.PI;
                    }
                    buffer[i] = (short) (mix / n * Short.MAX_VALUE * volume * env * env);
                }
                audioTrack.write(buffer, 0, chunk);
                written += chunk;
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (audioTrack != null) {
                    audioTrack.stop();
                    audioTrack.release();
                }
            } catch (Exception ignored) {
            }
            audioTrack = null;
        }
    }

    /**
     * Returns one sample of the chosen shape at the given phase. Square is limited to ±0.75, and
     * the other shapes span [-1, 1].
     */
    private static double waveSample(double phase, WaveformType w) {
        switch (w) {
            case SQUARE:
                return Math.sin(phase) >= 0 ? 0.75 : -0.75;
            case SAWTOOTH: {
                // t is the fraction of the current cycle. The sawtooth rises from -1 at t = 0
                // toward 1 at the end of the cycle.
                double cyc = phase / (2.0 * Math.PI);
                double t = cyc - Math.floor(cyc);
                return 2.0 * t - 1.0;
            }
            case TRIANGLE: {
                double cyc = phase / (2.0 * Math.PI);
                double t = cyc - Math.floor(cyc);
                // The triangle gives -1 at t = 0, 0 at 0.25, 1 at 0.5 and 0 again at 0.75.
                if (t < 0.5) {
                    return 4.0 * t - 1.0;
                }
                return 3.0 - 4.0 * t;
            }
            case SINE:
            default:
                return Math.sin(phase);
        }
    }

    /**
     * 分解音程：逐音试听，不混音
     */
    public synchronized void playArpeggio(final float[] freqs, float v, WaveformType wave,
                                          int noteMs, boolean loop) {
        // Unlike playChord, this leaves the frequencies field unchanged; the notes come only from
        // freqs.
        stopAndWait();
        if (freqs == null || freqs.length == 0) return;
        isPlaying = true;
        final float vol = Math.min(v, 0.85f);
        final WaveformType w = wave != null ? wave : WaveformType.SINE;
        playThread = new Thread(() -> {
            try {
                do {
                    // Checking playThread against the current thread lets a thread that
                    // stopAndWait replaced or cleared exit at the next note. Without it, that
                    // thread could keep playing beside the new one.
                    for (int i = 0; i < freqs.length && isPlaying
                            && playThread == Thread.currentThread(); i++) {
                        // Each note lasts at least 80 ms, whatever noteMs asks for.
                        playSingleNoteBlocking(freqs[i], vol, w, Math.max(noteMs, 80));
                    }
                } while (loop && isPlaying && playThread == Thread.currentThread());
            } finally {
                // Only the thread that is still current clears the flag, so a finished old thread
                // cannot cancel newer playback.
                if (playThread == Thread.currentThread()) isPlaying = false;
            }
        }, "ChordArp");
        playThread.start();
    }

    /**
     * Creates, plays and releases its own track, and blocks the caller for the whole note. It does
     * not read isPlaying, so a note that has started always plays to its end.
     */
    public void playSingleNoteBlocking(float freq, float v, WaveformType wave, int durationMs) {
        if (freq <= 0 || durationMs <= 0) return;
        // For example, 300 ms gives 13230 samples.
        int totalSamples = SAMPLE_RATE * durationMs / 1000;
        int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (minBuf <= 0) minBuf = SAMPLE_RATE / 10;
        AudioTrack track = createAudioTrack(minBuf);
        track.play();
        short[] buffer = new short[minBuf];
        double phase = 0;
        double phaseInc = 2.0 * Math.PI * freq / SAMPLE_RATE;
        WaveformType w = wave != null ? wave : WaveformType.SINE;
        float vol = Math.min(v, 0.85f);
        // The last fifth of the note fades out; for 300 ms that is 2646 samples.
        int fadeTail = Math.max(1, totalSamples / 5);
        int written = 0;
        while (written < totalSamples) {
            int remaining = totalSamples - written;
            int len = Math.min(buffer.length, remaining);
            for (int i = 0; i < len; i++) {
                // Inside the tail, the envelope is the number of samples left divided by fadeTail,
                // which falls linearly toward zero.
                float env = (written + i > totalSamples - fadeTail)
                        ? (float) (remaining - i) / fadeTail : 1f;
                buffer[i] = (short) (waveSample(phase, w) * Short.MAX_VALUE * vol * env);
                phase += phaseInc;
                if (phase > 2.0 * Math.PI) phase -= 2.0 * Math.PI;
            }
            track.write(buffer, 0, len);
            written += len;
        }
        track.stop();
        track.release();
    }

    /**
     * Null or empty input is ignored. A running chord loop picks up the new array at its next
     * buffer.
     */
    public void updateChord(float[] freqs) {
        if (freqs != null && freqs.length > 0) {
            frequencies = freqs.clone();
        }
    }

    public synchronized void stop() {
        isPlaying = false;
        stopAndWait();
    }

    /**
     * Waits at most 400 ms and then drops the thread reference whether or not it ended. If
     * interrupted, it restores the interrupt flag for the caller.
     */
    private void stopAndWait() {
        isPlaying = false;
        if (playThread != null) {
            try {
                playThread.join(400);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            playThread = null;
        }
    }
}
