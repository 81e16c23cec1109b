/*
 * Plays a sine tone whose frequency glides across a SweepConfig's range, streaming 16-bit mono PCM
 * at 44.1 kHz to an AudioTrack. play, pause, stop and release steer a background generator thread
 * through atomic flags and a volatile start time. Each loop of the generator turns wall-clock
 * progress into a frequency, then fills and writes one buffer. It posts frequency updates to the
 * main thread, and state and completion callbacks also go through that main-thread Handler. After
 * release, play does nothing.
 */
package com.zenviria.hzsound.ui.laboratory.sweep;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class SweepTonePlayer {
    
    private static final int SAMPLE_RATE = 44100;
    private static final int BUFFER_SIZE_FACTOR = 2;
    
    public interface OnFrequencyChangeListener {
        void onFrequencyChanged(double frequency, double progress);
    }
    
    public interface OnStateChangeListener {
        void onStateChanged(State state);
    }
    
    public interface OnSweepCompleteListener {
        void onSweepComplete();
    }
    
    public enum State {
        IDLE,
        PLAYING,
        PAUSED,
        STOPPED
    }
    
    private AudioTrack audioTrack;
    private Thread playThread;
    
    /**
     * isPlaying stays true while paused, so the two flags together, not isPlaying alone, tell
     * playing from paused.
     */
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);
    private final AtomicBoolean isPaused = new AtomicBoolean(false);
    private final AtomicBoolean isReleased = new AtomicBoolean(false);
    
    private SweepConfig config;
    
    /**
     * Phase in radians, carried across buffers so the waveform stays continuous when the frequency
     * steps.
     */
    private double currentPhase = 0;
    
    private double currentFrequency = 0;
    
    /**
     * Wall-clock origin of the current pass. The generator reads it every buffer and both threads
     * move it, which is why it is volatile.
     */
    private volatile long startTimeMs = 0;
    
    private long pausedElapsedMs = 0;
    
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    
    private OnFrequencyChangeListener frequencyListener;
    private OnStateChangeListener stateListener;
    private OnSweepCompleteListener completeListener;
    
    public SweepTonePlayer(SweepConfig config) {
        this.config = config;
    }
    
    public void setConfig(SweepConfig config) {
        this.config = config;
    }
    
    public void setFrequencyListener(OnFrequencyChangeListener listener) {
        this.frequencyListener = listener;
    }
    
    public void setStateListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }
    
    public void setCompleteListener(OnSweepCompleteListener listener) {
        this.completeListener = listener;
    }
    
    public void play() {
        if (isReleased.get()) {
            return;
        }
        
        if (isPlaying.get() && !isPaused.get()) {
            return;
        }
        
        // Resuming moves the start time back by the paused elapsed time so progress continues
        // where it stopped: paused 4000 ms into a 10 s sweep resumes at progress 0.4. The
        // generator thread is still alive and simply leaves its sleep loop.
        if (isPaused.get()) {
            startTimeMs = System.currentTimeMillis() - pausedElapsedMs;
            isPaused.set(false);
            isPlaying.set(true);
            
            if (audioTrack != null) {
                try {
                    audioTrack.play();
                } catch (IllegalStateException e) {
                }
            }
            
            notifyStateChanged(State.PLAYING);
            return;
        }
        
        // A fresh start signals any old generator to end and releases its track before a new track
        // is built.
        stopInternal();
        
        isPlaying.set(true);
        isPaused.set(false);
        
        // Buffer size is twice the platform minimum for this format.
        int bufferSize = AudioTrack.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        ) * BUFFER_SIZE_FACTOR;
        
        audioTrack = new AudioTrack.Builder()
            .setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build())
            .setAudioFormat(new AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(SAMPLE_RATE)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                .build())
            .setBufferSizeInBytes(bufferSize)
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build();
        
        audioTrack.play();
        
        startTimeMs = System.currentTimeMillis();
        pausedElapsedMs = 0;
        currentPhase = 0;
        
        float volume = config.getVolume();
        // The constructor does not clamp, so out-of-range volumes are skipped here and the track
        // keeps its default volume.
        if (volume >= 0 && volume <= 1) {
            audioTrack.setVolume(volume);
        }
        
        notifyStateChanged(State.PLAYING);
        
        // The track is started and the clock set before the thread starts, so the first buffer
        // sees progress near 0.
        playThread = new Thread(this::generateSweep);
        playThread.setPriority(Thread.MAX_PRIORITY);
        playThread.start();
    }
    
    public void pause() {
        if (!isPlaying.get() || isPaused.get()) {
            return;
        }
        
        isPaused.set(true);
        // Elapsed time is captured before the track pauses, and resume adds it back.
        pausedElapsedMs = System.currentTimeMillis() - startTimeMs;
        
        if (audioTrack != null) {
            try {
                audioTrack.pause();
            } catch (IllegalStateException e) {
            }
        }
        
        notifyStateChanged(State.PAUSED);
    }
    
    public void stop() {
        stopInternal();
        notifyStateChanged(State.STOPPED);
    }
    
    public void release() {
        isReleased.set(true);
        stopInternal();
        // Clearing the handler drops callbacks that are posted but have not run yet, so no
        // listener fires after release.
        uiHandler.removeCallbacksAndMessages(null);
    }
    
    private void stopInternal() {
        isPlaying.set(false);
        isPaused.set(false);
        currentPhase = 0;
        currentFrequency = 0;
        pausedElapsedMs = 0;
        
        // The interrupt ends the generator's loop or its pause sleep. The join waits at most 300
        // ms, and the track is released either way.
        if (playThread != null) {
            playThread.interrupt();
            try {
                playThread.join(300);
            } catch (InterruptedException e) {
            }
            playThread = null;
        }
        
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {
            }
            try {
                audioTrack.release();
            } catch (IllegalStateException e) {
            }
            audioTrack = null;
        }
    }
    
    private void generateSweep() {
        short[] buffer = new short[1024];
        
        // Config is read once per run, so setConfig affects only the next fresh play; the loop
        // flag is read again at completion.
        float startFreq = config.getActualStartFrequency();
        float endFreq = config.getActualEndFrequency();
        long durationMs = config.getDurationMs();
        SweepMode mode = config.getMode();
        
        while (isPlaying.get() && !Thread.currentThread().isInterrupted()) {
            
            if (isPaused.get()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }
            
            long currentTimeMs = System.currentTimeMillis();
            long elapsedMs = currentTimeMs - startTimeMs;
            
            // Progress is elapsed wall-clock time divided by duration, so it follows real time
            // rather than the number of buffers written.
            double progress = (double) elapsedMs / durationMs;
            boolean shouldComplete = false;
            
            switch (mode) {
                case LOOP:
                case LOG_LOOP:
                    // Loop modes restart the clock and reset the phase each time a pass ends.
                    if (progress >= 1.0) {
                        progress = progress % 1.0;
                        startTimeMs = System.currentTimeMillis();
                        currentPhase = 0;
                    }
                    break;
                    
                case PING_PONG:
                case LOG_PONG:
                    // Ping-pong modes use a period of two durations, so progress 1.3 becomes 0.7
                    // on the way back. On reaching 2.0, the remainder is kept by back-dating the
                    // start time.
                    if (progress >= 2.0) {
                        progress = progress % 2.0;
                        startTimeMs = System.currentTimeMillis() - (long)(durationMs * progress);
                        currentPhase = 0;
                    }
                    if (progress >= 1.0) {
                        progress = 2.0 - progress;
                    }
                    break;
                    
                default:
                    // One-shot modes hold the end frequency and flag completion; the final buffer
                    // is still written at that frequency.
                    if (progress >= 1.0) {
                        progress = 1.0;
                        shouldComplete = true;
                    }
                    break;
            }
            
            progress = Math.max(0, Math.min(1.0, progress));
            
            // The frequency is fixed for a whole buffer: 1024 samples at 44100 Hz last about 23.2
            // ms, so the sweep moves in steps of that length.
            double frequency = calcFrequency(startFreq, endFreq, progress, mode);
            currentFrequency = frequency;
            
            for (int i = 0; i < buffer.length; i++) {
                double sample = Math.sin(currentPhase);
                // Peak amplitude is 0.75 of full scale, about 24575.
                buffer[i] = (short) (sample * Short.MAX_VALUE * 0.75);
                
                double phaseIncrement = 2.0 * Math.PI * frequency / SAMPLE_RATE;
                currentPhase += phaseIncrement;
                
                // Subtracting 2000π, a whole number of cycles, leaves the sine unchanged while
                // keeping the phase small enough for double precision.
                if (currentPhase > 2000.0 * Math.PI) {
                    currentPhase -= 2000.0 * Math.PI;
                }
            }
            
            if (audioTrack != null && isPlaying.get()) {
                try {
                    // In stream mode this write blocks until the track accepts the data, which
                    // paces the loop to playback speed.
                    int written = audioTrack.write(buffer, 0, buffer.length);
                    // A negative result is an error code, so the thread ends and asks the main
                    // thread to stop.
                    if (written < 0) {
                        onWriteFailed();
                        break;
                    }
                } catch (IllegalStateException e) {
                    onWriteFailed();
                    break;
                }
            }
            
            final double finalFreq = currentFrequency;
            final double finalProgress = progress;
            // Posted once per buffer, about 43 times a second. The values are copied into finals
            // because the lambda runs later on the main thread.
            uiHandler.post(() -> {
                if (frequencyListener != null) {
                    frequencyListener.onFrequencyChanged(finalFreq, finalProgress);
                }
            });
            
            if (shouldComplete) {
                if (!config.isLoopEnabled()) {
                    // stop is posted to the main thread, where it joins this thread after the
                    // break below lets it finish.
                    uiHandler.post(() -> {
                        stop();
                        if (completeListener != null) {
                            completeListener.onSweepComplete();
                        }
                    });
                    break;
                } else {
                    // With loop enabled, one-shot modes restart from the start frequency instead
                    // of ending.
                    startTimeMs = System.currentTimeMillis();
                    currentPhase = 0;
                }
            }
        }
    }
    
    private void onWriteFailed() {
        final Thread failed = Thread.currentThread();
        uiHandler.post(() -> {
            // Comparing against playThread keeps a failure in an older generator from stopping
            // playback that a later play started.
            if (playThread == failed) {
                stop();
            }
        });
    }
    
    private double calcFrequency(double startFreq, double endFreq, double progress, SweepMode mode) {
        // For 100→1000 Hz at progress 0.5, QUAD_IN gives 325 Hz, QUAD_OUT gives 775 Hz and SMOOTH
        // gives 550 Hz. At progress 0.25, SMOOTH gives about 241 Hz.
        switch (mode) {
            case LOG:
            case LOG_LOOP:
            case LOG_PONG:
                return logInterpolate(startFreq, endFreq, progress);
                
            case QUAD_IN:
                double t = progress * progress;
                return startFreq + (endFreq - startFreq) * t;
                
            case QUAD_OUT:
                double inv = 1 - progress;
                double t2 = 1 - (inv * inv);
                return startFreq + (endFreq - startFreq) * t2;
                
            case SMOOTH:
                double t3 = progress * progress * (3 - 2 * progress);
                return startFreq + (endFreq - startFreq) * t3;
                
            case LINEAR:
            case LOOP:
            case PING_PONG:
            default:
                return startFreq + (endFreq - startFreq) * progress;
        }
    }
    
    private double logInterpolate(double startFreq, double endFreq, double progress) {
        // Non-positive endpoints are replaced by 20 Hz so the ratio and the power stay defined.
        // For example, 20→20000 at progress 0.5 gives 20·√1000 ≈ 632 Hz, and each equal step in
        // progress multiplies the frequency by the same factor.
        double base = startFreq <= 0 ? 20 : startFreq;
        return base * Math.pow((endFreq <= 0 ? 20 : endFreq) / base, progress);
    }
    
    public double getCurrentFrequency() {
        return currentFrequency;
    }
    
    public boolean isPlaying() {
        return isPlaying.get() && !isPaused.get();
    }
    
    public boolean isPaused() {
        return isPaused.get();
    }
    
    public State getState() {
        // Reports IDLE after a plain stop, and STOPPED only after release.
        if (isReleased.get()) return State.STOPPED;
        if (!isPlaying.get()) return State.IDLE;
        if (isPaused.get()) return State.PAUSED;
        return State.PLAYING;
    }
    
    public void setVolume(float volume) {
        // The config stores the clamped value for the next play, while the live track receives the
        // value as passed.
        config.setVolume(volume);
        if (audioTrack != null) {
            try {
                audioTrack.setVolume(volume);
            } catch (IllegalStateException e) {
            }
        }
    }
    
    private void notifyStateChanged(State state) {
        // Callbacks run on the main thread through the handler, even when the generator thread
        // triggers them.
        uiHandler.post(() -> {
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        });
    }
}
