/*
 * Generates one synthesized voice in real time on a background thread and streams it to an
 * AudioTrack, and can also append the same samples to a WAV file. Setters store parameters in
 * volatile fields that the render thread reads for every sample, so a change takes effect on the
 * next sample without a lock. noteOn moves the envelope into attack and starts the thread if
 * needed; noteOff starts the release from the current level. The engine's monitor guards envelope
 * state changes and starting or stopping the thread, while recLock guards the recording stream and
 * byte count shared with the render thread. Each rendered block is also posted to the listener on
 * the main thread.
 */
package com.zenviria.hzsound.ui.membership.synthlab;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 单音合成引擎：振荡器（0=正弦, 1=方波, 2=三角, 3=锯齿）→ 状态变量低通滤波 → ADSR 包络，
 * LFO 可调制音高或截止频率（目标 0=无, 1=音高, 2=截止）。
 * 输出 44.1 kHz 单声道 16 位，可同时录制为 WAV（每秒 88200 字节）。
 */
public class SynthEngine {

    public interface Listener {
        void onFrame(float[] frame);
    }

    private static final int SAMPLE_RATE = 44100;
    /**
     * Samples per rendered block; at 44.1 kHz one block lasts about 11.6 ms.
     */
    private static final int BLOCK = 512;
    /** 短于 0.5 秒的录音不保存 */
    private static final int MIN_RECORD_BYTES = SAMPLE_RATE;

    private static final int ENV_IDLE = 0;
    private static final int ENV_ATTACK = 1;
    private static final int ENV_DECAY = 2;
    private static final int ENV_SUSTAIN = 3;
    private static final int ENV_RELEASE = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;

    private volatile int waveform = 3;
    private volatile float baseFreq = 261.63f;
    private volatile float cutoff = 0.85f;
    private volatile float resonance = 0.2f;
    private volatile float attack = 0.02f;
    private volatile float decay = 0.2f;
    private volatile float sustain = 0.7f;
    private volatile float release = 0.3f;
    private volatile int lfoTarget;
    private volatile float lfoRate = 5f;
    private volatile float lfoDepth;

    private volatile int envState = ENV_IDLE;
    /**
     * The oscillator, filter and envelope state below is advanced by the render thread for every
     * sample; noteOff reads envLevel and panicStop resets it.
     */
    private float envLevel;
    private float releaseStart;
    private double phase;
    private double lfoPhase;
    /**
     * low and band are the filter's two integrator states, carried across blocks so the filter
     * output stays continuous.
     */
    private float low;
    private float band;

    private AudioTrack track;
    private Thread thread;
    private volatile boolean running;

    private final Object recLock = new Object();
    private FileOutputStream recOut;
    private File recFile;
    private long recBytes;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setWaveform(int waveform) {
        this.waveform = waveform;
    }

    public void setBaseFreq(float freq) {
        this.baseFreq = freq;
    }

    public void setCutoff(float cutoff) {
        this.cutoff = cutoff;
    }

    public void setResonance(float resonance) {
        this.resonance = resonance;
    }

    public void setAttack(float attack) {
        this.attack = attack;
    }

    public void setDecay(float decay) {
        this.decay = decay;
    }

    public void setSustain(float sustain) {
        this.sustain = sustain;
    }

    public void setRelease(float release) {
        this.release = release;
    }

    public float getAttack() {
        return attack;
    }

    public float getDecay() {
        return decay;
    }

    public float getSustain() {
        return sustain;
    }

    public float getRelease() {
        return release;
    }

    public void setLfoTarget(int target) {
        this.lfoTarget = target;
    }

    public void setLfoRate(float rate) {
        this.lfoRate = rate;
    }

    public void setLfoDepth(float depth) {
        this.lfoDepth = depth;
    }

    public void applyPreset(float cutoff, float reso, float atk, float dec, float sus, float rel,
                            int lfoTarget, float lfoRate, float lfoDepth) {
        this.cutoff = cutoff;
        this.resonance = reso;
        this.attack = atk;
        this.decay = dec;
        this.sustain = sus;
        this.release = rel;
        this.lfoTarget = lfoTarget;
        this.lfoRate = lfoRate;
        this.lfoDepth = lfoDepth;
    }

    public synchronized void noteOn() {
        envState = ENV_ATTACK;
        ensureRunning();
    }

    public synchronized void noteOff() {
        if (envState != ENV_IDLE) {
            // Release starts from the level reached at note off and takes the release time
            // whatever that level is: releasing at 0.5 with a 0.3 s release falls by 0.5/0.3 per
            // second and reaches zero after 0.3 s.
            releaseStart = envLevel;
            envState = ENV_RELEASE;
        }
    }

    /** 立即静音并停止输出（录制中则保持输出静音以继续计时） */
    public synchronized void panicStop() {
        envState = ENV_IDLE;
        envLevel = 0f;
        // While a recording is open the thread keeps running and writes silence, so the recorded
        // duration keeps growing.
        synchronized (recLock) {
            if (recOut != null) {
                return;
            }
        }
        stopThread();
    }

    public void startRecording(File dir, String name) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("mkdirs failed: " + dir);
        }
        File f = new File(dir, name + ".wav");
        FileOutputStream out = new FileOutputStream(f);
        // Placeholder header; stopRecording writes the real one once the length is known.
        out.write(new byte[44]);
        // The stream is published under recLock, so the render thread starts appending on its next
        // block.
        synchronized (recLock) {
            recFile = f;
            recOut = out;
            recBytes = 0;
        }
        synchronized (this) {
            // Only the render thread writes to the file, so it is started here even when no note
            // is playing.
            ensureRunning();
        }
    }

    /** 结束录制，返回 WAV 文件；过短则删除并返回 null */
    public File stopRecording() {
        File f;
        long bytes;
        synchronized (recLock) {
            if (recOut == null) {
                return null;
            }
            try {
                recOut.close();
            } catch (IOException ignored) {
            }
            // Clearing recOut under the lock stops the render thread from writing to a closed
            // stream.
            recOut = null;
            f = recFile;
            bytes = recBytes;
            recFile = null;
        }
        if (bytes < MIN_RECORD_BYTES) {
            f.delete();
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.write(wavHeader(bytes));
        } catch (IOException e) {
            f.delete();
            return null;
        }
        return f;
    }

    public float getRecordedSeconds() {
        synchronized (recLock) {
            // For example, 132300 recorded bytes give 1.5 seconds.
            return recBytes / (SAMPLE_RATE * 2f);
        }
    }

    public synchronized void release() {
        envState = ENV_IDLE;
        // Any open recording is finished before the thread stops.
        stopRecording();
        stopThread();
    }

    private void ensureRunning() {
        if (running) {
            return;
        }
        int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The buffer holds at least four blocks (4096 bytes), so the track can queue several
        // blocks ahead.
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuf, BLOCK * 4), AudioTrack.MODE_STREAM);
        track.play();
        running = true;
        final AudioTrack t = track;
        thread = new Thread(() -> renderLoop(t), "SynthEngine");
        thread.start();
    }

    private void stopThread() {
        running = false;
        Thread t = thread;
        thread = null;
        // Joining is skipped when this is called from the render thread itself, which would
        // otherwise wait on itself.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(500);
            } catch (InterruptedException ignored) {
            }
        }
        if (track != null) {
            try {
                track.stop();
            } catch (IllegalStateException ignored) {
            }
            track.release();
            track = null;
        }
    }

    private void renderLoop(AudioTrack t) {
        short[] pcm = new short[BLOCK];
        byte[] bytes = new byte[BLOCK * 2];
        while (running) {
            // A new array is made for each block because the listener receives it later on the
            // main thread, and a shared array would be overwritten by later blocks before it is
            // read.
            float[] frame = new float[BLOCK];
            render(frame);
            for (int i = 0; i < BLOCK; i++) {
                // Clips to -1..1 before scaling so loud resonant peaks do not wrap around when
                // cast to short.
                short s = (short) (Math.max(-1f, Math.min(1f, frame[i])) * 32767);
                pcm[i] = s;
                bytes[i * 2] = (byte) s;
                bytes[i * 2 + 1] = (byte) (s >> 8);
            }
            // A return below BLOCK, including a negative error code, triggers the pause below.
            int written = t.write(pcm, 0, BLOCK);
            synchronized (recLock) {
                if (recOut != null) {
                    try {
                        recOut.write(bytes);
                        recBytes += bytes.length;
                    } catch (IOException e) {
                        try {
                            recOut.close();
                        } catch (IOException ignored) {
                        }
                        recFile.delete();
                        recOut = null;
                        recFile = null;
                    }
                }
            }
            final Listener l = listener;
            if (l != null) {
                mainHandler.post(() -> l.onFrame(frame));
            }
            if (written < BLOCK) {
                // 输出设备未消费数据时按实时节奏等待，避免空转
                try {
                    // Sleeps for one block's duration: 512 * 1000 / 44100 gives 11 ms after
                    // integer division.
                    Thread.sleep(BLOCK * 1000L / SAMPLE_RATE);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void render(float[] out) {
        final float dt = 1f / SAMPLE_RATE;
        for (int i = 0; i < out.length; i++) {
            float lfo = (float) Math.sin(lfoPhase);
            // LFO phase advances by 2π times the rate per second; at 5 Hz that is about 0.000712
            // radians per sample.
            lfoPhase += 2 * Math.PI * lfoRate * dt;
            if (lfoPhase > 2 * Math.PI) lfoPhase -= 2 * Math.PI;

            float freq = baseFreq;
            float cut = cutoff;
            if (lfoTarget == 1) {
                // Pitch modulation scales the frequency by up to plus or minus half the depth:
                // depth 0.2 swings 261.63 Hz between about 235.5 and 287.8 Hz.
                freq *= 1f + lfoDepth * 0.5f * lfo;
            } else if (lfoTarget == 2) {
                // Cutoff modulation adds up to plus or minus half the depth, then clamps the
                // result to 0.02..1.
                cut = Math.max(0.02f, Math.min(1f, cut + lfoDepth * 0.5f * lfo));
            }
            // phase is measured in cycles (0 to 1), not radians, and each sample advances it by
            // freq / 44100.
            phase += freq * dt;
            if (phase >= 1.0) phase -= Math.floor(phase);
            float osc;
            switch (waveform) {
                case 0:
                    osc = (float) Math.sin(2 * Math.PI * phase);
                    break;
                case 1:
                    osc = phase < 0.5 ? 1f : -1f;
                    break;
                case 2:
                    // The triangle rises from -1 to 1 over the first half cycle and falls back
                    // over the second.
                    osc = (float) (phase < 0.5 ? 4 * phase - 1 : 3 - 4 * phase);
                    break;
                case 3:
                default:
                    osc = (float) (2 * phase - 1);
                    break;
            }

            // Chamberlin 状态变量低通
            float fc = (float) (40 * Math.pow(2, cut * 9));
            // The Chamberlin coefficient is 2 sin(π fc / fs), capped at 0.9 because this filter
            // form becomes unstable as the coefficient grows.
            float f = (float) Math.min(0.9, 2 * Math.sin(Math.PI * fc / SAMPLE_RATE));
            // Damping falls as resonance rises: resonance 0.2 gives q 0.82 and resonance 1 gives
            // 0.1.
            float q = 1f - resonance * 0.9f;
            low += f * band;
            float high = osc - low - q * band;
            band += f * high;

            // The low-pass output is scaled by the envelope and by 0.6 to leave headroom before
            // clipping.
            out[i] = low * nextEnv(dt) * 0.6f;
        }
    }

    private float nextEnv(float dt) {
        switch (envState) {
            case ENV_ATTACK:
                // Attack rises linearly to 1 over the attack time in seconds; the 1 ms floor
                // avoids division by zero.
                envLevel += dt / Math.max(0.001f, attack);
                if (envLevel >= 1f) {
                    envLevel = 1f;
                    // Checking the state again under the lock keeps a noteOff or noteOn that
                    // arrived in the meantime from being overwritten.
                    synchronized (this) {
                        if (envState == ENV_ATTACK) {
                            envState = ENV_DECAY;
                        }
                    }
                }
                break;
            case ENV_DECAY:
                // Decay falls at (1 - sustain) / decay per second, so it reaches sustain level
                // after decay seconds from full level.
                envLevel -= dt * (1f - sustain) / Math.max(0.001f, decay);
                if (envLevel <= sustain) {
                    envLevel = sustain;
                    synchronized (this) {
                        if (envState == ENV_DECAY) {
                            envState = ENV_SUSTAIN;
                        }
                    }
                }
                break;
            case ENV_SUSTAIN:
                // sustain is read for every sample, so changing it while a note is held moves the
                // level at once.
                envLevel = sustain;
                break;
            case ENV_RELEASE:
                envLevel -= dt * releaseStart / Math.max(0.001f, release);
                if (envLevel <= 0f) {
                    envLevel = 0f;
                    envState = ENV_IDLE;
                }
                break;
            default:
                envLevel = 0f;
                break;
        }
        return envLevel;
    }

    private static byte[] wavHeader(long dataBytes) {
        byte[] h = new byte[44];
        long byteRate = SAMPLE_RATE * 2L;
        putStr(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataBytes));
        putStr(h, 8, "WAVE");
        putStr(h, 12, "fmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, (int) byteRate);
        h[32] = 2;
        h[34] = 16;
        putStr(h, 36, "data");
        putInt(h, 40, (int) dataBytes);
        return h;
    }

    private static void putStr(byte[] b, int off, String s) {
        for (int i = 0; i < 4; i++) b[off + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }
}
