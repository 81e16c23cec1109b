/*
 * Generates a continuous 174 Hz sine tone with a slow 0.11 Hz swell and streams it as 16-bit mono
 * PCM to an AudioTrack from one background thread. The public methods only flip volatile flags and
 * pause, play or flush the track, and the loop reads those flags on every block, sleeping while
 * stopped or paused. The first start creates the track and the thread. Stop keeps both for reuse,
 * while release is final: start then does nothing, and the loop frees the track once it sees the
 * flag. Volume changes are eased in per block rather than applied at once.
 */
package com.zenviria.hzsound.ui.membership.meditation;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

/**
 * 舒缓底音：{@link #SAMPLE_RATE} 采样率 + 固定频率正弦 + 慢 LFO 轻微包络。
 */
public final class SoftFrequencyTonePlayer {

    public static final int SAMPLE_RATE = 44100;

    /** 基频（Hz）。 */
    private static final double BASE_HZ = 174;

    /** LFO 极慢频率 — 0.11 Hz（约 9 秒周期）。 */
    private static final double LFO_HZ = 0.11;

    private volatile AudioTrack audioTrack;
    private Thread audioThread;

    private volatile boolean released;
    private volatile boolean outputActive;
    private volatile boolean userPaused;

    /**
     * Only the audio thread touches this, and it starts at 0, so the first playback fades in
     * toward targetVolume.
     */
    private float smoothVolume;
    private volatile float targetVolume = 0.28f;

    public void setVolume(float volume) {
        targetVolume = Math.max(0f, Math.min(1f, volume));
    }

    public float getVolume() {
        return targetVolume;
    }

    public void start() {
        if (released) {
            return;
        }
        // Clears samples queued by an earlier run so the new playback starts from fresh audio.
        stopImmediateNoNotify();
        userPaused = false;
        outputActive = true;
        ensureAudioThread();
        if (audioTrack != null) {
            audioTrack.play();
        }
    }

    public void pause() {
        // The loop sees this flag and sleeps instead of writing, so the thread stays alive while
        // paused.
        userPaused = true;
        if (audioTrack != null) {
            audioTrack.pause();
        }
    }

    public void resume() {
        if (released || !outputActive) {
            return;
        }
        userPaused = false;
        if (audioTrack != null) {
            audioTrack.play();
        }
    }

    public void stop() {
        stopImmediateNoNotify();
    }

    private void stopImmediateNoNotify() {
        // Unlike release, the track and thread are kept here, so a later start reuses them.
        outputActive = false;
        userPaused = false;
        if (audioTrack != null) {
            try {
                audioTrack.pause();
                audioTrack.flush();
            } catch (Exception ignore) {
            }
        }
    }

    public void release() {
        released = true;
        outputActive = false;
        userPaused = false;
        if (audioThread != null) {
            try {
                audioThread.interrupt();
                // The loop only ends by seeing the released flag. The join waits at most 800 ms;
                // if the loop is still running after that, it tears the track down itself.
                audioThread.join(800);
            } catch (InterruptedException ignore) {
                Thread.currentThread().interrupt();
            }
            boolean stillRunning = audioThread.isAlive();
            audioThread = null;
            if (stillRunning) {
                AudioTrack track = audioTrack;
                if (track != null) {
                    try {
                        track.stop();
                    } catch (Exception ignore) {
                    }
                }
                return;
            }
        }
        // Reached when the loop has already ended or no thread was ever started; the loop may have
        // nulled and released the track itself.
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (Exception ignore) {
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    private void ensureAudioThread() {
        if (audioThread != null && audioThread.isAlive()) {
            return;
        }
        initTrackIfNeeded();
        audioThread = new Thread(this::audioLoop, "SoftFreqMeditation");
        audioThread.start();
    }

    private void initTrackIfNeeded() {
        if (audioTrack != null || released) {
            return;
        }
        int minSize = AudioTrack.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
        );
        // For 44100 Hz mono 16-bit audio, 44100*2*2 = 176400 bytes, which is 88200 frames, unless
        // the platform minimum is larger.
        int bufferBytes = Math.max(minSize, SAMPLE_RATE * 2 * 2); // ~2 seconds
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferBytes,
                AudioTrack.MODE_STREAM
        );
    }

    private void audioLoop() {
        final int frames = 2048;
        short[] out = new short[frames];
        double phase = 0;
        double lfoPhase = 0;
        while (!released) {
            if (!outputActive || userPaused) {
                SystemClock.sleep(25);
                continue;
            }
            if (audioTrack == null) {
                SystemClock.sleep(30);
                continue;
            }
            // Closes 7% of the remaining gap per 2048-frame block (about 46 ms), so going from 0
            // toward 0.28 the first block reaches 0.0196, which avoids clicks on volume changes.
            smoothVolume += (targetVolume - smoothVolume) * 0.07f;
            // The peak is held to 12% of full scale, so at volume 0.28 ampShort = 32767*0.0336 ≈
            // 1101.
            double amp = smoothVolume * 0.12;
            double ampShort = 32767 * amp;
            double lfoInc = (Math.PI * 2.0 * LFO_HZ) / SAMPLE_RATE;
            // 2π*174/44100 ≈ 0.0248 radians per sample; both phases carry over between blocks, so
            // the wave stays continuous across writes.
            double phaseInc = (Math.PI * 2.0 * BASE_HZ) / SAMPLE_RATE;
            for (int i = 0; i < frames; i++) {
                lfoPhase += lfoInc;
                if (lfoPhase > Math.PI * 2) {
                    lfoPhase -= Math.PI * 2;
                }
                // The envelope swings between 0.76 and 1.0 over one LFO cycle.
                double lfo = 0.12 * Math.sin(lfoPhase) + 0.88;
                phase += phaseInc;
                if (phase > Math.PI * 2) {
                    phase -= Math.PI * 2;
                }
                double s = Math.sin(phase);
                double v = s * lfo * ampShort;
                if (v > 30000) {
                    v = 30000;
                }
                if (v < -30000) {
                    v = -30000;
                }
                out[i] = (short) v;
            }
            // The flags may have changed while the block was built, and such a block is dropped
            // instead of written.
            if (!outputActive || userPaused) {
                continue;
            }
            if (audioTrack != null) {
                // In stream mode this write blocks until the samples fit into the buffer, which
                // paces the loop to playback speed.
                audioTrack.write(out, 0, frames);
            }
        }
        // The field is cleared before the track is freed, so release will not touch it again.
        AudioTrack track = audioTrack;
        audioTrack = null;
        if (track != null) {
            try {
                track.stop();
            } catch (Exception ignore) {
            }
            track.release();
        }
    }
}
