/*
 * Plays a continuous test tone by filling one short PCM buffer with whole waveform periods and
 * handing it to a static-mode AudioTrack that loops it. start builds the buffer and the track on a
 * background thread. stop and that thread coordinate through the volatile isPlaying flag and a
 * lock on this instance, so a stop during startup either keeps the track from being created or
 * releases it. Frequency, volume and waveform are read only while the buffer is built, so changes
 * take effect through restart.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.spectrum;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * 信号发生器 - 使用AudioTrack生成正弦波/方波/锯齿波/三角波
 */
public class ToneGenerator {

    private static final String TAG = "ToneGenerator";
    private static final int SAMPLE_RATE = 44100;

    private AudioTrack audioTrack;
    private Thread playThread;
    /**
     * Set before the thread starts so a second start returns at once; cleared by stop, by a failed
     * track or by an exception on the play thread.
     */
    private volatile boolean isPlaying = false;

    private double frequency = 440.0;
    private float volume = 0.3f;
    private Waveform waveform = Waveform.SINE;

    // ============================================================================
    // 波形类型
    // ============================================================================
    public enum Waveform {
        SINE, SQUARE, SAW, TRIANGLE
    }

    // ============================================================================
    // 启动/停止
    // ============================================================================

    public void start() {
        if (isPlaying) return;
        isPlaying = true;

        playThread = new Thread(() -> {
            try {
                short[] wavBuffer = buildBuffer();

                AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

                AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(SAMPLE_RATE)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .build();

                // Static tracks take their size in bytes; 16-bit mono is two bytes per sample.
                int bufferSize = wavBuffer.length * 2;

                synchronized (this) {
                    // stop() already ran; create nothing.
                    if (!isPlaying) return;

                    audioTrack = new AudioTrack(
                        attrs, format, bufferSize,
                        AudioTrack.MODE_STATIC,
                        AudioManager.AUDIO_SESSION_ID_GENERATE
                    );

                    // A static track stays in STATE_NO_STATIC_DATA until the buffer below is written.
                    if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                        Log.e(TAG, "AudioTrack init failed");
                        audioTrack.release();
                        audioTrack = null;
                        isPlaying = false;
                        return;
                    }

                    audioTrack.write(wavBuffer, 0, wavBuffer.length);
                    // Loop count -1 repeats the whole buffer until the track is paused or
                    // released.
                    audioTrack.setLoopPoints(0, wavBuffer.length, -1);
                    audioTrack.play();
                }

            } catch (Exception e) {
                Log.e(TAG, "start failed: " + e.getMessage());
                // Clearing the flag lets a later start try again.
                isPlaying = false;
            }
        }, "ToneGenThread");

        playThread.start();
    }

    public void stop() {
        // The flag is cleared before the lock is taken, so a play thread that gets the lock
        // afterwards returns without creating a track.
        isPlaying = false;
        synchronized (this) {
            if (audioTrack != null) {
                try {
                    // The finally nulls the field even if pause, flush or release throws, so a
                    // later stop does not touch a released track.
                    audioTrack.pause();
                    audioTrack.flush();
                    audioTrack.release();
                } catch (Exception e) {
                    Log.e(TAG, "stop failed: " + e.getMessage());
                } finally {
                    audioTrack = null;
                }
            }
        }
        if (playThread != null) {
            try {
                // Waits at most 300 ms; the reference is dropped even if the thread is still
                // running.
                playThread.join(300);
            } catch (InterruptedException ignored) {}
            playThread = null;
        }
    }

    public void restart() {
        // Only a tone that was playing is started again, which rebuilds the buffer from the
        // current settings.
        boolean wasPlaying = isPlaying;
        stop();
        if (wasPlaying) {
            start();
        }
    }

    // ============================================================================
    // 缓冲区构建
    // ============================================================================

    private short[] buildBuffer() {
        // Truncated, so 440 Hz gives 100 samples. SAW and TRIANGLE use this period and sound at
        // 441 Hz; SINE and SQUARE fit whole cycles into the buffer, close to the exact frequency.
        int period = (int) (SAMPLE_RATE / frequency);
        if (period < 2) period = 2;

        int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        int cycles = 4;
        // At least four periods and at least the reported minimum, then cut down to whole periods:
        // with 100-sample periods, 400 stays 400 and 4321 becomes 4300.
        int numSamples = Math.max(minBufferSize, period * cycles);
        numSamples = (numSamples / period) * period;
        if (numSamples < period) numSamples = period;

        // Whole cycles in the buffer, so SINE and SQUARE also meet the seam in phase. Their buffer
        // length follows the cycle count, so the pitch stays within half a sample per loop of the
        // set frequency.
        long loopCycles = Math.max(1, Math.round(numSamples * frequency / SAMPLE_RATE));
        // At 440 Hz with 400 samples, loopCycles = round(400 * 440 / 44100) = round(3.99) = 4, and
        // numSamples becomes round(4 * 44100 / 440) = 401.
        if (waveform == Waveform.SINE || waveform == Waveform.SQUARE) {
            numSamples = (int) Math.max(2, Math.round(loopCycles * SAMPLE_RATE / frequency));
        }
        short[] buffer = new short[numSamples];
        // Phase step that makes loopCycles full sine cycles span exactly numSamples, e.g. 2π * 4 /
        // 401 per sample.
        double angularFreq = 2.0 * Math.PI * loopCycles / numSamples;

        for (int i = 0; i < numSamples; i++) {
            double t = i * angularFreq;
            double sampleVal;

            switch (waveform) {
                case SQUARE:
                    // The sign of the sine, so the square wave shares its whole-cycle fit; sin(0)
                    // = 0 makes each cycle start at +1.
                    sampleVal = Math.sin(t) >= 0 ? 1.0 : -1.0;
                    break;
                case SAW:
                    sampleVal = 2.0 * ((i % period) / (double) period) - 1.0;
                    break;
                case TRIANGLE:
                    // Rises from -1 to 1 over the first half period and falls back over the
                    // second; phases 0.25 and 0.75 both give 0.
                    double phase = (i % period) / (double) period;
                    sampleVal = phase < 0.5
                        ? 4.0 * phase - 1.0
                        : 3.0 - 4.0 * phase;
                    break;
                case SINE:
                default:
                    sampleVal = Math.sin(t);
                    break;
            }

            // At volume 0.3 the peak is about 0.3 * 32767 ≈ 9830; volume is clamped to 1, so the
            // product stays in short range.
            buffer[i] = (short) (sampleVal * volume * Short.MAX_VALUE);
        }

        return buffer;
    }

    // ============================================================================
    // 参数设置 / 查询
    // ============================================================================

    public boolean isPlaying() { return isPlaying; }

    public double getFrequency() { return frequency; }

    public void setFrequency(double freq) {
        frequency = Math.max(20, Math.min(20000, freq));
    }

    public float getVolume() { return volume; }

    public void setVolume(float vol) {
        volume = Math.max(0, Math.min(1, vol));
    }

    public Waveform getWaveform() { return waveform; }

    public void setWaveform(Waveform type) { waveform = type; }
}
