/*
 * Plays text as Morse code tones on a background thread and reports progress to a listener on the
 * main thread. play() stops any run in progress and calls onPlayStart directly. It then starts a
 * worker that opens a shared streaming AudioTrack and converts each upper-cased character with
 * MorseLogic. For each dot or dash the worker writes a sine tone and sleeps for its length,
 * posting character and signal events through the main-looper Handler. stop() clears the playing
 * flag, releases the track and posts onPlayStop, and the worker checks isCurrentRun between steps
 * so that a stopped or replaced run winds down.
 */
package com.zenviria.hzsound.ui.laboratory.morse;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

public class MorsePlayer {
    public interface OnMorseCallback {
        void onPlayStart();
        void onCharacterStart(char c, String morse);
        default void onSignalStart(boolean isDash) {}
        default void onSignalEnd() {}
        void onCharacterEnd();
        void onPlayStop();
    }

    private static final int SAMPLE_RATE = 44100;
    private AudioTrack audioTrack;
    /**
     * Identifies the current run; play() replaces it, which makes an older worker fail
     * isCurrentRun and leave its loop.
     */
    private volatile Thread playThread;
    private volatile boolean isPlaying = false;
    private OnMorseCallback callback;
    /**
     * Posts every callback except onPlayStart onto the main thread, since the worker thread
     * produces those events.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int frequency = 700;
    private int wpm = 20;

    public MorsePlayer(OnMorseCallback callback) {
        this.callback = callback;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setWpm(int wpm) {
        this.wpm = wpm;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public synchronized void play(String text) {
        if (isPlaying) {
            stop();
        }

        isPlaying = true;
        if (callback != null) callback.onPlayStart();

        playThread = new Thread(() -> {
            initAudioTrack();
            String msg = text.toUpperCase();
            // Dot length in ms from words per minute: at the default 20 wpm a dot is 60 ms and a
            // dash 180 ms; wpm must be above zero, as 0 makes this division throw on the worker
            // thread.
            int unitLen = 1200 / wpm;

            for (int i = 0; i < msg.length() && isCurrentRun(); i++) {
                char c = msg.charAt(i);
                String morse = MorseLogic.convertToMorse(String.valueOf(c));

                if (callback != null) handler.post(() -> callback.onCharacterStart(c, morse));

                // "/" stands for a word gap: 3 units of silence on top of the 4 after the previous
                // character, making 7.
                if (morse.equals("/")) {
                    try { Thread.sleep(unitLen * 3L); } catch (InterruptedException e) { break; }
                } else {
                    for (char sym : morse.toCharArray()) {
                        if (!isCurrentRun()) break;
                        if (sym == '.') {
                            if (callback != null) handler.post(() -> callback.onSignalStart(false));
                            generateTone(frequency, unitLen);
                        } else if (sym == '-') {
                            if (callback != null) handler.post(() -> callback.onSignalStart(true));
                            generateTone(frequency, unitLen * 3);
                        }
                        if (callback != null) handler.post(() -> callback.onSignalEnd());
                        try { Thread.sleep(unitLen); } catch (InterruptedException e) { break; }
                    }
                    // Together with the unit slept after the last symbol, this puts 4 units
                    // between characters, e.g. 240 ms at 20 wpm.
                    try { Thread.sleep(unitLen * 3L); } catch (InterruptedException e) { break; }
                }
                if (callback != null) handler.post(() -> callback.onCharacterEnd());
            }
            // Locks the player so the end check cannot interleave with play() or stop(); only the
            // run that is still current stops itself, so a finishing older worker leaves a newer
            // run's track alone.
            synchronized (MorsePlayer.this) {
                if (isCurrentRun()) stop();
            }
        });
        playThread.start();
    }

    private boolean isCurrentRun() {
        return isPlaying && playThread == Thread.currentThread();
    }

    public synchronized void stop() {
        isPlaying = false;
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioTrack = null;
        }
        if (callback != null) handler.post(() -> callback.onPlayStop());
    }

    private synchronized void initAudioTrack() {
        if (audioTrack != null) return;
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
    }

    private void generateTone(double freq, int durationMs) {
        AudioTrack track = audioTrack;
        if (track == null) return;
        // At 60 ms this gives 2646 samples; clearing the low bit rounds an odd count down by one.
        int count = (int) (SAMPLE_RATE * durationMs / 1000.0);
        // Ensure count is even for 16-bit PCM
        count = count & ~1;
        short[] samples = new short[count];
        for (int i = 0; i < count; i++) {
            double time = i / (double) SAMPLE_RATE;
            // Avoid popping noise by smooth start/stop envelope
            double envelope = 1.0;
            int attackSamples = 500;
            if (i < attackSamples) envelope = (double) i / attackSamples;
            // Both ramps span 500 samples (about 11 ms at 44100 Hz); for tones under 1000 samples
            // they overlap, and the release ramp, checked second, wins.
            if (i > count - attackSamples) envelope = (double) (count - i) / attackSamples;
            
            samples[i] = (short) (Math.sin(2 * Math.PI * freq * time) * Short.MAX_VALUE * envelope);
        }
        try {
            track.write(samples, 0, samples.length);
            // Wait for the tone duration
            Thread.sleep(durationMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
