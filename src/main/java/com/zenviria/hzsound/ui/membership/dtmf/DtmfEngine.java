/*
 * Synthesizes two-frequency tones: a background audio thread fills 1024-sample 16-bit mono buffers
 * from the shared volatile fields f1, f2, muted, volume and waveType and streams them to an
 * AudioTrack. Single keys, sequences, melodies and call-progress signals never write audio
 * themselves; they only change those fields, timed by sleeping worker threads or, for single keys,
 * a main-thread mute callback. ensureRunning lazily creates the track and audio thread before any
 * sound, and after release every play method returns immediately. Only the thread held in
 * seqThread counts as the current sequence or melody worker.
 */
package com.zenviria.hzsound.ui.membership.dtmf;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * DTMF 双音多频合成引擎 — AudioTrack 后台线程波形合成。
 */
public final class DtmfEngine {

    /**
     * Used both to configure the AudioTrack and to compute per-sample phase steps, so pitch stays
     * correct only while both uses share this value.
     */
    public static final int SAMPLE_RATE = 44100;

    // ── DTMF 频率 ──
    private static final int[] ROW_FREQ = {697, 770, 852, 941};
    /**
     * dtmfFreqs picks one entry from each array by the key's keypad row and column.
     */
    private static final int[] COL_FREQ = {1209, 1336, 1477, 1633};

    // ── 连续信号 ──
    public static final int SIG_DIAL_TONE = 0;   // 拨号音 350+440 Hz
    public static final int SIG_RINGBACK  = 1;   // 回铃音 440+480 Hz (2s on / 4s off)
    public static final int SIG_BUSY      = 2;   // 忙音   480+620 Hz (0.5s on / 0.5s off)

    // ── 波形类型 ──
    public static final int WAVE_SINE     = 0;
    public static final int WAVE_SQUARE   = 1;
    public static final int WAVE_TRIANGLE = 2;

    // ── 状态 ──
    private volatile double f1, f2;
    /**
     * Touched only by the audio thread; kept across buffers so a frequency change continues the
     * waveform instead of restarting it.
     */
    private double phase1, phase2;
    private volatile float volume = 0.5f;
    private volatile int waveType = WAVE_SINE;
    /**
     * While true the audio loop still streams, but writes zero samples.
     */
    private volatile boolean muted;
    private volatile boolean released;
    private volatile boolean running;
    private volatile int stepMs = 200;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main looper to end a single key tone TONE_MS after playKey.
     */
    private final Runnable muteTask = () -> muted = true;
    private Listener listener;
    private AudioTrack audioTrack;
    private Thread audioThread;

    // ── 序列状态 ──
    private final StringBuilder sequence = new StringBuilder();
    private volatile boolean sequenceBusy;
    private volatile String seqText = "";
    private volatile Thread seqThread;
    private volatile Thread sigThread;

    // ── 旋律状态 ──
    private int[] melodySpecs;          // encoded: (durationBeats << 8) | key_char_as_int
    private volatile int melodyBeatMs;  // 毫秒/拍
    private volatile boolean melodyLoop;
    private volatile boolean melodyBusy;

    // ── 信号状态 ──
    private volatile int mode;           // 0=idle, 1=sequence, 2=signal
    private volatile boolean sequenceLoop;
    private volatile int signalType;

    /**
     * How long a single playKey tone sounds before muteTask silences it.
     */
    private static final int TONE_MS = 120;
    private static final int GAP_MS  = 80;

    // ── 序列/旋律回调 ──
    public interface Listener {
        /** 序列播放：正在播放第 index 个字符 */
        void onSequenceChar(int index, char key);
        /** 序列或旋律播放结束 */
        void onSequenceFinished();
        /** 长音信号开始播放 */
        void onSignalStart(int type);
        /** 单个 DTMF 按键音开始播放 */
        void onSingleTone(char key);
    }

    public void setListener(Listener l) { listener = l; }

    /**
     * Clamped to [0, 1]; for example 1.5 is stored as 1.0 and -0.2 as 0.
     */
    public void setVolume(float v) { this.volume = Math.max(0f, Math.min(1f, v)); }
    public float getVolume() { return volume; }
    public double getF1() { return f1; }
    public double getF2() { return f2; }
    public boolean isMuted() { return muted; }

    // ── 波形 ──────────────────────────────────────────────

    public void setWaveType(int type) {
        // Any unrecognized type falls back to sine.
        this.waveType = (type == WAVE_SQUARE || type == WAVE_TRIANGLE) ? type : WAVE_SINE;
    }
    public int getWaveType() { return waveType; }

    // ── 序列速度 ──────────────────────────────────────────

    public void setStepMs(int ms) { this.stepMs = Math.max(80, ms); }
    public int getStepMs() { return stepMs; }

    // ── 单个按键 ──────────────────────────────────────────

    public void playKey(char key) {
        if (released) return;
        int[] freqs = dtmfFreqs(key);
        if (freqs == null) return;
        ensureRunning();
        // Only sequence or melody playback is stopped here, so their worker cannot overwrite f1
        // and f2 afterwards; signal mode is left untouched.
        stopSequenceInternal();
        f1 = freqs[0];
        f2 = freqs[1];
        muted = false;
        Listener l = listener;
        if (l != null) l.onSingleTone(key);

        // 定时自动静音
        mainHandler.removeCallbacks(muteTask);
        mainHandler.postDelayed(muteTask, TONE_MS);
    }

    // ── 顺序播放 ──────────────────────────────────────────

    public void playSequence(String digits) {
        if (released) return;
        // Only valid DTMF characters are kept, e.g. "12-3x#" becomes "123#".
        sequence.setLength(0);
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            if (dtmfFreqs(c) != null) sequence.append(c);
        }
        // With nothing playable the method returns without disturbing current playback.
        if (sequence.length() == 0) return;
        // runSequence reads this snapshot once at its start.
        seqText = sequence.toString();
        Thread t = new Thread(this::runSequence, "DtmfSeq");
        // The new thread is registered before the old one is interrupted, so the old worker's
        // finally block sees it is no longer current and does not reset the flags set below.
        replaceSeqThread(t);
        ensureRunning();
        mode = 1; // sequence mode
        sequenceLoop = false;
        sequenceBusy = true;
        melodyBusy = false;
        audioThreadNotify();

        // Started last so the worker begins after all mode and busy flags are set.
        t.start();
    }

    /** 循环播放 DTMF 序列 — 每个字符占 stepMs，空格作为静音间隔 */
    public void playSequenceLoop(String digits) {
        if (released) return;
        sequence.setLength(0);
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            // Spaces are kept as silent steps, e.g. "12 3" plays 1, 2, one silent step, then 3.
            if (dtmfFreqs(c) != null || c == ' ') sequence.append(c);
        }
        if (sequence.length() == 0) return;
        seqText = sequence.toString();
        Thread t = new Thread(this::runSequence, "DtmfSeq");
        replaceSeqThread(t);
        ensureRunning();
        mode = 1;
        sequenceLoop = true;
        sequenceBusy = true;
        melodyBusy = false;
        audioThreadNotify();
        t.start();
    }

    /**
     * 播放 DTMF 旋律 — 未知字符作为空拍处理。
     * @param melodySpecs 编码数组 (durationBeats << 8) | key
     * @param beatMs      每拍毫秒数
     * @param loop        是否循环播放
     */
    public void playMelody(int[] melodySpecs, int beatMs, boolean loop) {
        // A null or empty spec array leaves current playback untouched.
        if (released || melodySpecs == null || melodySpecs.length == 0) return;
        Thread t = new Thread(this::runMelody, "DtmfMelody");
        replaceSeqThread(t);
        this.melodySpecs = melodySpecs;
        this.melodyBeatMs = beatMs;
        this.melodyLoop = loop;
        ensureRunning();
        mode = 1; // reuse sequence mode
        melodyBusy = true;
        sequenceBusy = false;
        audioThreadNotify();

        t.start();
    }

    public boolean isMelodyPlaying() { return melodyBusy; }

    public void stopMelody() {
        // Acts only while a melody is flagged busy, so a running key sequence is not stopped here.
        if (!melodyBusy) return;
        replaceSeqThread(null);
        melodyLoop = false;
        melodyBusy = false;
        muted = true;
        mode = 0;
        audioThreadNotify();
    }

    private void runMelody() {
        Thread self = Thread.currentThread();
        try {
            do {
                // released is checked before every note, so release ends the melody within one
                // note.
                for (int i = 0; i < melodySpecs.length && !released; i++) {
                    int spec = melodySpecs[i];
                    // Example: spec (2 << 8) | '5' = 512 + 53 = 565 decodes to 2 beats of key '5'.
                    int durationBeats = spec >> 8;
                    char key = (char) (spec & 0xFF);
                    // Zero or negative durations are played as one beat.
                    if (durationBeats <= 0) durationBeats = 1;
                    int[] freqs = dtmfFreqs(key);

                    if (freqs == null) {
                        // 空拍（休止符）
                        muted = true;
                        Thread.sleep(durationBeats * melodyBeatMs);
                        continue;
                    }

                    f1 = freqs[0];
                    f2 = freqs[1];
                    muted = false;
                    int totalMs = durationBeats * melodyBeatMs;
                    // A note sounds for 75% of its length and is silent for the rest so repeated
                    // keys stay distinct; 2 beats at 250 ms give 375 ms on and 125 ms off.
                    int onMs = (int) (totalMs * 0.75);
                    Thread.sleep(onMs);
                    muted = true;
                    Thread.sleep(totalMs - onMs);
                }
            } while (melodyLoop && !released);
        } catch (InterruptedException ignored) {
        } finally {
            // Only the current worker resets shared state; a worker replaced by a newer one leaves
            // it alone, and the finish callback is posted when this worker was current or playback
            // was stopped (seqThread null), but not when it was replaced.
            Thread cur = seqThread;
            if (cur == self) {
                melodyBusy = false;
                melodyLoop = false;
                mode = 0;
                muted = true;
            }
            if ((cur == self || cur == null) && listener != null) mainHandler.post(() -> { Listener l = listener; if (l != null) l.onSequenceFinished(); });
        }
    }

    private void runSequence() {
        Thread self = Thread.currentThread();
        // Read once, so a later playSequence cannot change the text under this worker.
        String seq = seqText;
        try {
            do {
                for (int i = 0; i < seq.length() && !released; i++) {
                    char key = seq.charAt(i);
                    int index = i;
                    int[] freqs = dtmfFreqs(key);
                    // Characters without frequencies here are the spaces kept by playSequenceLoop;
                    // the index is still reported so listeners can follow progress.
                    if (freqs == null) {
                        muted = true;
                        if (listener != null) mainHandler.post(() -> { Listener l = listener; if (l != null) l.onSequenceChar(index, key); });
                        Thread.sleep(stepMs);
                        continue;
                    }
                    f1 = freqs[0];
                    f2 = freqs[1];
                    muted = false;
                    if (listener != null) mainHandler.post(() -> { Listener l = listener; if (l != null) l.onSequenceChar(index, key); });
                    // 60/40 split; at the default 200 ms a key sounds 120 ms and rests 80 ms.
                    int onMs = (int) (stepMs * 0.6);
                    int offMs = stepMs - onMs;
                    Thread.sleep(onMs);
                    muted = true;
                    Thread.sleep(offMs);
                }
            } while (sequenceLoop && !released);
        } catch (InterruptedException ignored) {
        } finally {
            Thread cur = seqThread;
            if (cur == self) {
                sequenceBusy = false;
                sequenceLoop = false;
                mode = 0;
                muted = true;
            }
            if ((cur == self || cur == null) && listener != null) mainHandler.post(() -> { Listener l = listener; if (l != null) l.onSequenceFinished(); });
        }
    }

    public boolean isSequencePlaying() { return sequenceBusy; }

    public void stopSequence() {
        stopSequenceInternal();
        muted = true;
    }

    // ── 连续信号 ──────────────────────────────────────────

    public void startSignal(int type) {
        if (released) return;
        stopSequenceInternal();
        signalType = type;
        mode = 2; // signal mode
        ensureRunning();
        Listener l = listener;
        // Unlike sequence callbacks, this listener call runs synchronously on the caller's thread.
        if (l != null) l.onSignalStart(type);

        Thread t = new Thread(this::runSignal, "DtmfSig");
        // sigThread is swapped before the old thread is interrupted, so the old thread's finally
        // block sees it is not current and does not mute the new signal.
        Thread old = sigThread;
        sigThread = t;
        if (old != null) old.interrupt();
        t.start();
    }

    private void runSignal() {
        Thread self = Thread.currentThread();
        try {
            // This loop stops when the mode leaves 2, as stopSignal and release do, or when a newer
            // signal thread interrupts it. Stopping a sequence does not end it.
            while (mode == 2 && !released) {
                int[] freqs;
                int onMs, offMs;
                // signalType is read on every cycle; any value other than dial tone or ringback
                // plays the busy pattern.
                if (signalType == SIG_DIAL_TONE) {
                    freqs = new int[]{350, 440}; onMs = Integer.MAX_VALUE; offMs = 0;
                } else if (signalType == SIG_RINGBACK) {
                    freqs = new int[]{440, 480}; onMs = 2000; offMs = 4000;
                } else { // SIG_BUSY
                    freqs = new int[]{480, 620}; onMs = 500; offMs = 500;
                }
                f1 = freqs[0];
                f2 = freqs[1];
                muted = false;
                // Dial tone is continuous: instead of one long sleep the thread polls every 50 ms,
                // so leaving signal mode takes effect within about 50 ms.
                if (onMs == Integer.MAX_VALUE) {
                    while (mode == 2 && !released) Thread.sleep(50);
                    break;
                }
                Thread.sleep(onMs);
                muted = true;
                Thread.sleep(offMs);
            }
        } catch (InterruptedException ignored) {
        } finally {
            // Only the current signal thread mutes, so a superseded thread cannot silence its
            // replacement.
            if (sigThread == self) muted = true;
        }
    }

    public void stopSignal() {
        // The signal thread is not interrupted here; muting silences output at once and the thread
        // leaves at its next mode check after its current sleep.
        if (mode != 2) return;
        mode = 0;
        muted = true;
    }

    public boolean isSignalPlaying() { return mode == 2; }

    // ── 通用 ──────────────────────────────────────────────

    public void release() {
        // released is set first so every worker loop and play method stops on its next check
        // before the track is torn down.
        released = true;
        running = false;
        mode = 0;
        muted = true;
        mainHandler.removeCallbacks(muteTask);
        Thread t = audioThread;
        if (t != null) { t.interrupt(); audioThread = null; }
        AudioTrack at = audioTrack;
        if (at != null) {
            // stop is called only on an initialized track, and IllegalStateException from stop or
            // release is ignored so the reference is still cleared.
            try { if (at.getState() == AudioTrack.STATE_INITIALIZED) at.stop(); at.release(); }
            catch (IllegalStateException ignored) {}
            audioTrack = null;
        }
    }

    public void silence() {
        stopSequenceInternal();
        stopSignal();
        muted = true;
    }

    private void stopSequenceInternal() {
        sequenceBusy = false;
        sequenceLoop = false;
        melodyLoop = false;
        melodyBusy = false;
        // mode is reset only when in sequence mode, so an active signal keeps playing.
        if (mode == 1) mode = 0;
        replaceSeqThread(null);
    }

    private void replaceSeqThread(Thread t) {
        Thread old = seqThread;
        seqThread = t;
        // The old != t check keeps a thread from interrupting itself when passed again; passing
        // null clears the slot and interrupts the old worker.
        if (old != null && old != t) old.interrupt();
    }

    // ── DTMF 频率映射 ─────────────────────────────────────

    /** key → {f_row, f_col}，null 表示无效按键 */
    public static int[] dtmfFreqs(char key) {
        int row, col;
        switch (key) {
            case '1': row = 0; col = 0; break;
            case '2': row = 0; col = 1; break;
            case '3': row = 0; col = 2; break;
            case 'A': row = 0; col = 3; break;
            case '4': row = 1; col = 0; break;
            case '5': row = 1; col = 1; break;
            case '6': row = 1; col = 2; break;
            case 'B': row = 1; col = 3; break;
            case '7': row = 2; col = 0; break;
            case '8': row = 2; col = 1; break;
            case '9': row = 2; col = 2; break;
            case 'C': row = 2; col = 3; break;
            case '*': row = 3; col = 0; break;
            case '0': row = 3; col = 1; break;
            case '#': row = 3; col = 2; break;
            case 'D': row = 3; col = 3; break;
            /* 小写字母映射到相同 DTMF 频率 */
            case 'a': row = 0; col = 3; break;  // A
            case 'b': row = 1; col = 3; break;  // B
            case 'c': row = 2; col = 3; break;  // C
            case 'd': row = 3; col = 3; break;  // D
            default: return null;
        }
        return new int[]{ROW_FREQ[row], COL_FREQ[col]};
    }

    // ── AudioTrack 管理 ───────────────────────────────────

    private void ensureRunning() {
        // The running guard makes the track and audio thread get created once.
        if (running) return;
        running = true;
        initTrackIfNeeded();
        audioThread = new Thread(this::audioLoop, "DtmfAudio");
        audioThread.start();
    }

    private void initTrackIfNeeded() {
        if (audioTrack != null) return;
        // The platform minimum buffer size is used, keeping latency low.
        int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                minBuf, AudioTrack.MODE_STREAM);
    }

    private void audioLoop() {
        AudioTrack at = audioTrack;
        if (at == null) return;
        // If playback cannot start the thread exits and no sound is produced.
        try { at.play(); } catch (IllegalStateException e) { return; }
        short[] buf = new short[1024];
        while (running && !released) {
            // Parameters are sampled once per buffer, so changes take effect at buffer boundaries:
            // 1024 samples are about 23 ms at 44100 Hz.
            double mf1 = f1, mf2 = f2;
            boolean shouldMute = muted;
            float vol = volume;
            int wType = waveType;
            for (int i = 0; i < buf.length; i++) {
                double sample = 0;
                // Before any tone is set f1 is 0, so the output stays silent.
                if (!shouldMute && mf1 > 0) {
                    // Averaging the two waves keeps the sample within [-1, 1] before it is scaled
                    // by volume and Short.MAX_VALUE.
                    sample = (waveValue(wType, phase1) + waveValue(wType, phase2)) * 0.5;
                    // Example: 697 Hz advances the phase by 2π·697/44100 ≈ 0.0993 rad per sample.
                    phase1 += 2.0 * Math.PI * mf1 / SAMPLE_RATE;
                    phase2 += 2.0 * Math.PI * mf2 / SAMPLE_RATE;
                    // One subtraction is enough because the per-sample step stays below 2π for
                    // every frequency used here.
                    if (phase1 >= 2.0 * Math.PI) phase1 -= 2.0 * Math.PI;
                    if (phase2 >= 2.0 * Math.PI) phase2 -= 2.0 * Math.PI;
                }
                buf[i] = (short) (sample * vol * Short.MAX_VALUE);
            }
            // In streaming mode write blocks until the track accepts data, which paces this loop
            // to real time.
            synchronized (DtmfEngine.this) {
                AudioTrack a = audioTrack;
                if (a == null || a.getState() != AudioTrack.STATE_INITIALIZED) continue;
                a.write(buf, 0, buf.length);
            }
        }
    }

    // ── 工具 ──────────────────────────────────────────────

    public static String sanitize(String input) {
        // Uses the same filter as playSequence, e.g. "1a-#" becomes "1a#".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            if (dtmfFreqs(input.charAt(i)) != null) sb.append(input.charAt(i));
        }
        return sb.toString();
    }

    /** 波形样本值 [-1, 1]，phase 为当前弧度 */
    private static double waveValue(int type, double phase) {
        switch (type) {
            case WAVE_SQUARE:
                // 方波：前半周期 +1，后半周期 -1
                return phase < Math.PI ? 1.0 : -1.0;
            case WAVE_TRIANGLE:
                // 三角波：线性下降→上升
                double norm = phase / (2.0 * Math.PI);
                // Starts at 1 for phase 0, falls to -1 at π, and rises back to 1 at 2π.
                return 4.0 * Math.abs(norm - 0.5) - 1.0;
            default:
                return Math.sin(phase);
        }
    }

    /** 格式化 DTMF 字符串用于显示：每 3 个字符加一个空格 */
    public static String formatDisplay(String dtmf) {
        if (dtmf == null || dtmf.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dtmf.length(); i++) {
            // A space is inserted only when at least 4 characters remain, so the last group holds
            // 4 or more: "1234567890" becomes "123 456 7890" and "123456" stays unchanged.
            if (i > 0 && i % 3 == 0 && (dtmf.length() - i) >= 4) sb.append(' ');
            sb.append(dtmf.charAt(i));
        }
        return sb.toString();
    }

    /** 预览音效类型显示名称 */
    public static String signalName(int type) {
        switch (type) {
            case SIG_DIAL_TONE: return "拨号音";
            case SIG_RINGBACK:  return "回铃音";
            case SIG_BUSY:      return "忙音";
            // Unknown types show the dial tone name.
            default:            return "拨号音";
        }
    }

    private void audioThreadNotify() {
    }
}
