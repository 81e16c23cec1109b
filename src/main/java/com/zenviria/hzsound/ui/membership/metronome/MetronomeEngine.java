/*
 * Plays a metronome by streaming one synthesized buffer per beat into an AudioTrack from a
 * dedicated thread. Each buffer is exactly one beat long, so the blocking write paces the loop and
 * sets the tempo; after each write, the beat index and accent flag are posted to the main thread
 * through BeatCallback. Settings live in volatile fields read at the start of each beat, so tempo
 * and time-signature changes apply from the next beat. start and stop hand the loop over by
 * replacing or clearing engineThread.
 */
package com.zenviria.hzsound.ui.membership.metronome;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * Metronome Audio Engine
 * Uses AudioTrack streaming PCM data to generate precise metronome audio clicks
 */
public class MetronomeEngine {

    private static final int SAMPLE_RATE = 44100;

    private volatile int bpm = 120;
    private volatile int beatsPerBar = 4;
    private volatile int beatUnit = 4;
    private volatile boolean isRunning = false;
    private volatile Thread engineThread;

    /**
     * Written by start before the thread runs, then only by the engine thread; resetBeat asks that
     * thread to zero it at its next beat.
     */
    private int currentBeat = 0;
    private volatile boolean resetBeat = false;

    private BeatCallback callback;

    private final MetronomeAudioSynthesizer synthesizer = new MetronomeAudioSynthesizer();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ==================== Callback ====================

    public interface BeatCallback {
        /**
         * @param beatInBar Current beat in the bar (0-indexed)
         * @param isAccent Whether this is the first beat (accent)
         */
        void onBeat(int beatInBar, boolean isAccent);
    }

    public void setCallback(BeatCallback cb) {
        this.callback = cb;
    }

    public MetronomeAudioSynthesizer getSynthesizer() {
        return synthesizer;
    }

    // ==================== Start / Stop ====================

    public void start() {
        if (isRunning) return;
        isRunning = true;
        currentBeat = 0;

        engineThread = new Thread(() -> {
            // Create AudioTrack for streaming PCM data
            int bufSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

            final AudioTrack track = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufSize * 4,
                AudioTrack.MODE_STREAM
            );

            // If playback cannot start, the engine marks itself stopped and releases the track
            // before the thread ends.
            try { track.play(); } catch (Exception ignored) { isRunning = false; track.release(); return; }

            // A thread left from an earlier start exits once engineThread points to another thread
            // or is null.
            while (isRunning && engineThread == Thread.currentThread()) {
                if (resetBeat) { resetBeat = false; currentBeat = 0; }
                // One beat in samples, e.g. 22050 (0.5 s) at 120 BPM or 8820 at 300 BPM; the
                // buffer holds the click plus silence, so its length is what spaces the beats.
                int samples = (int)(SAMPLE_RATE * 60.0 / bpm);
                // Beat 0 of each bar is the accent, e.g. beats 0, 4 and 8 with four beats per bar.
                boolean accent = (currentBeat % beatsPerBar == 0);

                // Generate PCM audio data and write directly to AudioTrack
                short[] pcm = synthesizer.generateBeatBuffer(samples, accent);
                // In stream mode this write blocks until the data fits into the track's buffer, so
                // the loop runs at playback speed; a failed write ends the loop.
                try { track.write(pcm, 0, pcm.length); } catch (Exception ignored) { break; }
                if (engineThread != Thread.currentThread()) break;

                // Notify UI on main thread
                if (callback != null) {
                    // Copied into finals because the lambda runs later on the main thread, after
                    // currentBeat has moved on.
                    final int beatInBar = currentBeat % beatsPerBar;
                    final boolean isAccentCopy = accent;
                    mainHandler.post(() -> callback.onBeat(beatInBar, isAccentCopy));
                }

                currentBeat++;
            }

            // Cleanup
            try {
                track.stop();
                track.release();
            } catch (Exception ignored) {}
        });
        engineThread.setPriority(Thread.MAX_PRIORITY);
        engineThread.start();
    }

    public void stop() {
        isRunning = false;
        if (engineThread != null) {
            // Waits at most 500 ms, since the thread may still be blocked in its current write;
            // clearing the field makes that thread exit at its next check.
            try { engineThread.join(500); } catch (InterruptedException ignored) {}
            engineThread = null;
        }
    }

    public void release() {
        stop();
    }

    public boolean isPlaying() { return isRunning; }

    // ==================== Settings ====================

    public void setBpm(int newBpm) {
        // Clamped to 20..300 BPM, which gives buffers of 132300 down to 8820 samples.
        this.bpm = Math.max(20, Math.min(300, newBpm));
    }

    public int getBpm() { return bpm; }

    public void setTimeSignature(int beats, int unit) {
        this.beatsPerBar = Math.max(1, Math.min(12, beats));
        // beatUnit is stored as given and does not affect timing.
        this.beatUnit = unit;
        // Makes the next beat beat 0, so it is played as an accent.
        this.resetBeat = true;
    }

    public int getBeatsPerBar() { return beatsPerBar; }

    public int getBeatUnit() { return beatUnit; }

    public int getBeatDurationMs() {
        // Whole milliseconds per beat, truncated: 500 at 120 BPM, 666 at 90 BPM.
        return (int)(60000.0 / bpm);
    }
}
