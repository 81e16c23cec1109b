/*
 * Records 16-bit mono PCM at 44.1 kHz from the microphone into a cache file, or takes decoded
 * audio from a Uri, and keeps it as the original buffer. A processed buffer is rebuilt from that
 * original by resampling with the pitch factor and then applying the selected effect. Playback
 * streams the processed buffer to an AudioTrack on a worker thread, and saving writes it out as a
 * WAV file. The recording and playback threads are stopped through the volatile isRecording and
 * isPlaying flags. Every listener notification is posted to the main looper, so Callback methods
 * run on the UI thread.
 */
package com.zenviria.hzsound.ui.laboratory.audiolab;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenviria.hzsound.ui.laboratory.analyzer.spectrum.AudioFileDecoder;
import com.zenviria.hzsound.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 音频实验室 - 音频引擎
 * 处理录音、变声特效、播放与保存
 */
public class AudioLabEngine {

    public enum State {
        IDLE, RECORDING, PLAYING, PAUSED
    }

    public enum Effect {
        NONE, ROBOT, ECHO, TREMOLO, TELEPHONE, DOPPLER, HALL, UNDERWATER
    }

    /**
     * Each method runs on the main thread through mainHandler. Updates are dropped while callback
     * is null. Waveform arrays hold samples scaled into [-1, 1), one float per 16-bit sample.
     */
    public interface Callback {
        void onWaveformUpdate(float[] data);
        void onFrequencyUpdate(int freqHz);
        void onDurationUpdate(long ms);
        void onPlaybackProgress(long currentMs, long totalMs);
        void onStateChange(State state);
    }

    /**
     * With 16-bit mono samples, one second of audio is SAMPLE_RATE * 2 = 88200 bytes; every
     * duration and progress formula here divides by that value.
     */
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private final Context context;
    private final Handler mainHandler;
    private Callback callback;

    /**
     * The end-of-playback runnable reads this on the main thread to decide whether stopPlayback
     * still applies.
     */
    private State currentState = State.IDLE;

    // PCM 数据
    private byte[] originalPcmData;    // 原始数据
    /**
     * The original buffer is little-endian 16-bit mono and the effects never modify it. The
     * processed buffer is regenerated from it by reprocess, and playback and saving read only the
     * processed one.
     */
    private byte[] processedPcmData;   // 处理后数据
    /**
     * During recording the record thread updates this from the bytes written so far; otherwise it
     * is the length of processedPcmData in milliseconds.
     */
    private long audioDurationMs = 0;
    /**
     * Holds raw headerless PCM; each recording truncates and rewrites it.
     */
    private File tempPcmFile;

    // 处理参数
    private float pitchFactor = 1.0f;
    private Effect effect = Effect.NONE;

    // 录音相关
    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * The record loop polls this flag between reads, so clearing it ends the loop after the read
     * in progress returns.
     */
    private volatile boolean isRecording = false;

    // 播放相关
    private AudioTrack audioTrack;
    private Thread playThread;
    /**
     * The play loop checks this before writing each chunk.
     */
    private volatile boolean isPlaying = false;

    public AudioLabEngine(Context context) {
        this.context = context;
        // Bound to the main looper so notifications reach the callback on the UI thread whichever
        // thread raises them.
        this.mainHandler = new Handler(Looper.getMainLooper());

        // 临时录音文件
        File cacheDir = context.getCacheDir();
        tempPcmFile = new File(cacheDir, "audiolab_temp.pcm");
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public State getCurrentState() {
        return currentState;
    }

    /** 是否已加载可处理的音频 */
    public boolean hasAudio() {
        return originalPcmData != null && originalPcmData.length > 0;
    }

    /** 设置变声+特效后自动重新生成波形与总时长 */
    public void applySettings(float pitch, Effect fx) {
        // The clamp bounds the resampled length: 3.0 gives a third of the input samples and 0.25
        // gives four times as many; a request of 5.0 becomes 3.0.
        this.pitchFactor = clamp(pitch, 0.25f, 3.0f);
        this.effect = fx;
        // Passing true restarts playback with the new buffer if audio was playing.
        reprocess(true);
    }

    public float getPitchFactor() { return pitchFactor; }
    public Effect getEffect() { return effect; }

    /** 恢复原音并重算元数据 */
    public void resetToOriginal() {
        applySettings(1.0f, Effect.NONE);
    }

    /**
     * With no original audio, the processed buffer is cleared and a duration of 0 is reported.
     * Otherwise the processed buffer, the duration and the full waveform are all rebuilt.
     */
    private void reprocess(boolean keepPlayback) {
        if (originalPcmData == null || originalPcmData.length == 0) {
            processedPcmData = null;
            audioDurationMs = 0;
            notifyDurationUpdate(0);
            return;
        }
        boolean wasPlaying = keepPlayback && currentState == State.PLAYING;
        // Playback is stopped without an IDLE notification because the play thread holds the old
        // array; a restarted playback begins at the start of the new buffer, not at the old
        // position.
        if (wasPlaying) {
            stopPlaybackInternal(false);
        }
        processedPcmData = applyEffects(originalPcmData, pitchFactor, effect);
        int bytesPerSec = SAMPLE_RATE * 2;
        // The 1000L keeps the multiplication in long arithmetic. Example: 441000 bytes * 1000 /
        // 88200 = 5000 ms.
        audioDurationMs = processedPcmData.length * 1000L / bytesPerSec;
        notifyDurationUpdate(audioDurationMs);
        notifyWaveformUpdate(bytesToFloats(processedPcmData, 0, processedPcmData.length));
        if (wasPlaying) {
            startPlayback();
        }
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        // Any active recording or playback is torn down first; stopAll does not load the previous
        // recording.
        if (currentState != State.IDLE) {
            stopAll();
        }

        // Each read uses this buffer size; 4096 bytes is 2048 samples, about 46 ms of audio per
        // waveform update.
        int bufferSize = Math.max(
                AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT),
                4096
        );

        try {
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    CHANNEL_CONFIG,
                    AUDIO_FORMAT,
                    bufferSize
            );

            // On a failed init the recorder is released and the method returns with the state
            // unchanged and no callback.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                LogUtils.SmingE("AudioRecord failed to initialize");
                audioRecord.release();
                audioRecord = null;
                return;
            }

            audioRecord.startRecording();
            isRecording = true;
            currentState = State.RECORDING;
            notifyStateChange(State.RECORDING);

            // 录音线程：写入临时文件并回调波形、频率与时长
            final AudioRecord recorder = audioRecord;
            // The lambda uses the local recorder rather than the field, which the stop methods set
            // to null.
            recordThread = new Thread(() -> {
                byte[] buffer = new byte[bufferSize];
                FileOutputStream fos = null;
                try {
                    // Opening the stream truncates the temp file, so the previous recording is
                    // overwritten.
                    fos = new FileOutputStream(tempPcmFile);
                    long totalBytes = 0;

                    while (isRecording) {
                        int read = recorder.read(buffer, 0, buffer.length);
                        // Negative read results are error codes and zero means no data; neither is
                        // written or reported.
                        if (read > 0) {
                            fos.write(buffer, 0, read);
                            totalBytes += read;

                            // 更新波形
                            float[] floatData = bytesToFloats(buffer, read);
                            notifyWaveformUpdate(floatData);

                            // 估算频率
                            int freq = calculateFrequency(floatData, SAMPLE_RATE);
                            notifyFrequencyUpdate(freq);

                            // 更新时长
                            long duration = (totalBytes * 1000) / (SAMPLE_RATE * 2);
                            audioDurationMs = duration;
                            notifyDurationUpdate(duration);
                        }
                    }
                } catch (IOException e) {
                    LogUtils.SmingE("Recording error: " + e.getMessage());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {}
                    }
                }
            });
            recordThread.start();

        } catch (SecurityException e) {
            LogUtils.SmingE("Permission denied: " + e.getMessage());
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // The flag is cleared and the thread joined before the recorder is released, so the thread
        // has finished writing and closed the file before loadPcmData reads it.
        isRecording = false;
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception ignored) {}
            audioRecord = null;
        }

        // 加载录音数据
        loadPcmData();
        currentState = State.IDLE;
        notifyStateChange(State.IDLE);
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        if (processedPcmData == null || processedPcmData.length == 0) {
            LogUtils.SmingE("No audio data to play");
            return;
        }

        // A second start while playing silently stops the current stream before opening a new one.
        if (currentState == State.PLAYING) {
            stopPlaybackInternal(false);
        }

        int bufferSize = Math.max(
                AudioTrack.getMinBufferSize(
                        SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT
                ),
                4096
        );

        // In MODE_STREAM, write blocks until the track has room, which paces the loop at roughly
        // real time.
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM
        );

        audioTrack.play();
        isPlaying = true;
        currentState = State.PLAYING;
        notifyStateChange(State.PLAYING);

        // Locals keep this thread on its own data and track even if a later call replaces the
        // fields.
        final byte[] data = processedPcmData;
        final AudioTrack track = audioTrack;
        playThread = new Thread(() -> {
            int offset = 0;
            while (isPlaying && offset < data.length) {
                // The last chunk is shorter: 10000 bytes with bufferSize 4096 give chunks of 4096,
                // 4096 and 1808.
                int chunkSize = Math.min(bufferSize, data.length - offset);
                track.write(data, offset, chunkSize);

                // 更新播放进度和波形
                float[] floatData = bytesToFloats(data, offset, chunkSize);
                notifyWaveformUpdate(floatData);

                // 进度回调
                long currentMs = (offset * 1000L) / (SAMPLE_RATE * 2);
                notifyPlaybackProgress(currentMs, audioDurationMs);

                offset += chunkSize;
            }

            // When the data runs out, stopPlayback is posted to the main thread. The checks skip
            // it once the state has left PLAYING or a newer playback has started.
            final Thread self = Thread.currentThread();
            mainHandler.post(() -> {
                if (currentState == State.PLAYING && playThread == self) {
                    stopPlayback();
                }
            });
        });
        playThread.start();
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        stopPlaybackInternal(true);
    }

    /**
     * isPlaying is cleared so the loop exits at its next check. The track is stopped and released,
     * then the thread is joined so it has finished before the state changes.
     */
    private void stopPlaybackInternal(boolean notifyState) {
        isPlaying = false;
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (Exception ignored) {}
            audioTrack = null;
        }
        if (playThread != null) {
            try {
                playThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        boolean wasPlaying = currentState == State.PLAYING;
        currentState = State.IDLE;
        if (notifyState) {
            notifyStateChange(State.IDLE);
            // After real playback, the full processed waveform is sent again to replace the last
            // chunk shown during playback.
            if (wasPlaying && processedPcmData != null) {
                notifyWaveformUpdate(bytesToFloats(processedPcmData, 0, processedPcmData.length));
            }
        }
    }

    /**
     * 停止所有操作（录音+播放）
     */
    public void stopAll() {
        // Both flags are cleared and both devices released without joining the threads or loading
        // recorded data; the state becomes IDLE and that change is notified.
        isRecording = false;
        isPlaying = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception ignored) {}
            audioRecord = null;
        }
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (Exception ignored) {}
            audioTrack = null;
        }
        currentState = State.IDLE;
        notifyStateChange(State.IDLE);
    }

    /**
     * 从 Uri 加载音频文件：解码为原音（44.1 kHz 单声道），按当前变声与特效处理，
     * 完成后在主线程调用 onLoaded；解码失败时提示原因。
     */
    public void loadAudioFromUri(Uri uri, Runnable onLoaded) {
        AudioFileDecoder.decode(context, uri, String.valueOf(uri.getLastPathSegment()), new AudioFileDecoder.DecodeListener() {
            @Override public void onProgress(int percent) { }

            @Override public void onComplete(AudioFileDecoder.DecodedAudio audio) {
                // Each decoded short becomes two little-endian bytes, matching the layout that
                // recording produces.
                byte[] pcm = new byte[audio.pcm.length * 2];
                ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(audio.pcm);
                // On the main thread, anything running is stopped and the original buffer
                // replaced. It is then reprocessed with the current pitch and effect, which are
                // kept rather than reset, before onLoaded runs.
                mainHandler.post(() -> {
                    stopAll();
                    originalPcmData = pcm;
                    reprocess(false);
                    onLoaded.run();
                });
            }

            @Override public void onError(String msg) {
                // On failure only a toast is shown; onLoaded is not run and the loaded audio is
                // unchanged.
                mainHandler.post(() -> Toast.makeText(context, msg, Toast.LENGTH_LONG).show());
            }
        });
    }

    /**
     * 从临时文件加载 PCM 数据
     */
    private void loadPcmData() {
        // If no recording has ever written the file, nothing is loaded and the current buffers
        // stay.
        if (tempPcmFile.exists()) {
            try (FileInputStream fis = new FileInputStream(tempPcmFile)) {
                // The array is sized from the file length and filled with a single read call.
                originalPcmData = new byte[(int) tempPcmFile.length()];
                fis.read(originalPcmData);
                pitchFactor = 1.0f;
                effect = Effect.NONE;
                reprocess(false);
            } catch (IOException e) {
                LogUtils.SmingE("Failed to load PCM: " + e.getMessage());
            }
        }
    }

    /**
     * 保存处理后的音频为 WAV 文件
     */
    public File saveToWav(String fileName) {
        // Returns null both when there is nothing to save and when writing fails.
        if (processedPcmData == null || processedPcmData.length == 0) {
            LogUtils.SmingE("saveToWav: no audio data");
            return null;
        }

        // Falls back to internal app storage when external app-specific storage is unavailable.
        File appDir = context.getExternalFilesDir(null);
        if (appDir == null) appDir = context.getFilesDir();

        // ".wav" is appended to the given name, and an existing file with that name is
        // overwritten.
        File wavFile = new File(appDir, fileName + ".wav");
        try {
            writeWavFile(wavFile, processedPcmData, SAMPLE_RATE);
            LogUtils.SmingE("Saved WAV to: " + wavFile.getAbsolutePath());
            return wavFile;
        } catch (IOException e) {
            LogUtils.SmingE("Failed to save WAV: " + e.getMessage());
            return null;
        }
    }

    /**
     * 写入 WAV 文件头
     */
    private void writeWavFile(File file, byte[] pcmData, int sampleRate) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // Truncating first means an older, longer file leaves no trailing bytes after the new
            // data.
            raf.setLength(0);
            int channels = 1;
            int bitsPerSample = 16;
            int byteRate = sampleRate * channels * bitsPerSample / 8;
            int dataSize = pcmData.length;
            // The RIFF size excludes the 8-byte "RIFF"+size prefix of the 44-byte header; 88200
            // data bytes give 88236.
            int fileSize = 36 + dataSize;

            // WAV header
            raf.writeBytes("RIFF");
            // RandomAccessFile writes big-endian, so values are byte-reversed into the
            // little-endian order WAV uses.
            raf.writeInt(Integer.reverseBytes(fileSize));
            raf.writeBytes("WAVE");
            raf.writeBytes("fmt ");
            raf.writeInt(Integer.reverseBytes(16)); // chunk size
            raf.writeShort(Short.reverseBytes((short) 1)); // PCM format
            raf.writeShort(Short.reverseBytes((short) channels));
            raf.writeInt(Integer.reverseBytes(sampleRate));
            raf.writeInt(Integer.reverseBytes(byteRate));
            // Block align: bytes per sample frame, 2 for 16-bit mono.
            raf.writeShort(Short.reverseBytes((short) (channels * bitsPerSample / 8)));
            raf.writeShort(Short.reverseBytes((short) bitsPerSample));
            raf.writeBytes("data");
            raf.writeInt(Integer.reverseBytes(dataSize));
            raf.write(pcmData);
        }
    }

    /**
     * 应用变声（变速）+ 特效
     *
     * 变速：线性插值重采样，输出长度 = 输入长度 / pitchFactor
     *   - pitchFactor > 1.0：输出变短、音调变高
     *   - pitchFactor < 1.0：输出变长、音调变低
     *
     * 特效：在重采样后的样本上叠加
     */
    private byte[] applyEffects(byte[] inputPcm, float pitchFactor, Effect effect) {
        // Null or less than one sample is returned unchanged, as the same reference.
        if (inputPcm == null || inputPcm.length < 2) return inputPcm;
        int inSamples = inputPcm.length / 2;
        // Output length is the input sample count divided by the factor: 1000 samples at 2.0 give
        // 500, and at 0.5 give 2000. It is never below 1.
        int outLen = Math.max(1, (int)(inSamples / pitchFactor));
        short[] in = new short[inSamples];
        short[] out = new short[outLen];

        ByteBuffer bb = ByteBuffer.wrap(inputPcm).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < inSamples; i++) in[i] = bb.getShort(i * 2);

        // 线性插值重采样，pitchFactor>1 时 outLen<inSamples 即跳采样，自然升调
        for (int i = 0; i < outLen; i++) {
            double srcPos = i * pitchFactor;
            int si = (int) srcPos;
            // The neighbour index is clamped to the last sample. Example at pitch 1.5: i = 3 gives
            // srcPos 4.5, so the output is the average of samples 4 and 5.
            int si1 = Math.min(si + 1, inSamples - 1);
            double frac = srcPos - si;
            double v = in[si] + (in[si1] - in[si]) * frac;
            if (v > 32767) v = 32767;
            if (v < -32768) v = -32768;
            out[i] = (short) v;
        }

        // NONE has no case, so the resampled samples pass through unchanged.
        switch (effect) {
            case ROBOT:        applyRobot(out); break;
            case ECHO:         applyEcho(out); break;
            case TREMOLO:      applyTremolo(out); break;
            case TELEPHONE:    applyTelephone(out); break;
            case DOPPLER:      applyDoppler(out); break;
            case HALL:         applyHall(out); break;
            case UNDERWATER:   applyUnderwater(out); break;
        }

        byte[] result = new byte[out.length * 2];
        ByteBuffer outBb = ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN);
        for (short s : out) outBb.putShort(s);
        return result;
    }

    /**
     * Multiplies each sample by a 70 Hz sine. The phase comes from the sample index, so at i = 315
     * (about 7.1 ms, half a period) the factor is near 0.
     */
    private void applyRobot(short[] pcm) {
        // 机器人音：对样本施加 70Hz 正弦振荡器 ring modulation
        double carrierHz = 70.0;
        for (int i = 0; i < pcm.length; i++) {
            double t = (double) i / SAMPLE_RATE;
            double mod = Math.sin(2 * Math.PI * carrierHz * t);
            double v = pcm[i] * mod;
            if (v > 32767) v = 32767;
            if (v < -32768) v = -32768;
            pcm[i] = (short) v;
        }
    }

    /**
     * The delay is 44100 * 0.125 = 5512.5, truncated to 5512 samples. Delayed samples come from
     * the dry clone, so there is one echo and no feedback. Buffers no longer than the delay are
     * left unchanged.
     */
    private void applyEcho(short[] pcm) {
        // 延迟混音：延迟 125ms，衰减 0.45
        int delaySamples = (int)(SAMPLE_RATE * 0.125);
        if (pcm.length <= delaySamples) return;
        short[] src = pcm.clone();
        for (int i = delaySamples; i < pcm.length; i++) {
            double v = pcm[i] + src[i - delaySamples] * 0.45;
            if (v > 32767) v = 32767;
            if (v < -32768) v = -32768;
            pcm[i] = (short) v;
        }
    }

    /**
     * The gain moves between 0.5 and 1.0 with a 1/6 s period, so samples are only ever attenuated.
     */
    private void applyTremolo(short[] pcm) {
        // 颤音：6Hz 正弦调制音量
        double rateHz = 6.0;
        double depth = 0.5;
        for (int i = 0; i < pcm.length; i++) {
            double t = (double) i / SAMPLE_RATE;
            double mod = (1.0 - depth) + depth * (0.5 + 0.5 * Math.sin(2 * Math.PI * rateHz * t));
            double v = pcm[i] * mod;
            if (v > 32767) v = 32767;
            if (v < -32768) v = -32768;
            pcm[i] = (short) v;
        }
    }

    /**
     * Two one-pole filters in series: the low-pass coefficient is about 0.33, and the high-pass,
     * which runs on the low-pass output, uses about 0.93. The result is scaled by 1.6 and clamped
     * to 16-bit range.
     */
    private void applyTelephone(short[] pcm) {
        // 电话音：低通（约 3400Hz）后再高通（约 500Hz），模拟窄带
        double dt = 1.0 / SAMPLE_RATE;
        double rcLow = 1.0 / (2 * Math.PI * 3400.0);
        double alphaLow = dt / (rcLow + dt);
        double rcHigh = 1.0 / (2 * Math.PI * 500.0);
        double alphaHigh = rcHigh / (rcHigh + dt);
        double low = 0, lowPrev = 0, high = 0;
        for (int i = 0; i < pcm.length; i++) {
            low += (pcm[i] - low) * alphaLow;
            high = (high + low - lowPrev) * alphaHigh;
            lowPrev = low;
            double boost = high * 1.6;
            if (boost > 32767) boost = 32767;
            if (boost < -32768) boost = -32768;
            pcm[i] = (short) boost;
        }
    }

    /**
     * maxDelay is 44100 / 50 = 882 samples. The loop starts at that index so both i - offset and i
     * - offset2 stay non-negative, and the first 20 ms are unchanged. A phase of 0.5 gives a delay
     * of exactly 441 with frac 0. The 0.7 dry plus 0.5 wet mix can exceed full scale, which the
     * clamps cap.
     */
    private void applyDoppler(short[] pcm) {
        // 多普勒：延迟时间随 0.7Hz 正弦在 0~20ms 间摆动，与原声混合
        if (pcm.length <= SAMPLE_RATE / 50) return;
        short[] src = pcm.clone();
        int maxDelay = SAMPLE_RATE / 50; // 20ms max offset
        for (int i = SAMPLE_RATE / 50; i < pcm.length; i++) {
            double t = (double) i / SAMPLE_RATE;
            double phaseMod = 0.5 + 0.5 * Math.sin(2 * Math.PI * 0.7 * t); // 0..1
            double delay = maxDelay * phaseMod;
            int offset = (int) delay;
            int offset2 = Math.min(offset + 1, maxDelay);
            double frac = delay - offset;
            double delayed = src[i - offset] * (1 - frac) + src[i - offset2] * frac;
            double mixed = src[i] * 0.7 + delayed * 0.5;
            if (mixed > 32767) mixed = 32767;
            if (mixed < -32768) mixed = -32768;
            pcm[i] = (short) mixed;
        }
    }

    /**
     * The taps are 4410, 7350 and 11025 samples. Starting at d3 keeps every tap index
     * non-negative, leaving the first 250 ms dry. Reading only the clone means no feedback, and
     * the summed gain of up to 1.99 relies on the clamps.
     */
    private void applyHall(short[] pcm) {
        // 礼堂：多抽头延迟（100/167/250ms）+ 衰减
        int d1 = SAMPLE_RATE * 100 / 1000;
        int d2 = SAMPLE_RATE / 6;
        int d3 = SAMPLE_RATE / 4;
        double g1 = 0.45, g2 = 0.32, g3 = 0.22;
        if (pcm.length <= d3) return;
        short[] src = pcm.clone();
        for (int i = d3; i < pcm.length; i++) {
            double v = src[i];
            v += src[i - d1] * g1;
            v += src[i - d2] * g2;
            v += src[i - d3] * g3;
            if (v > 32767) v = 32767;
            if (v < -32768) v = -32768;
            pcm[i] = (short) v;
        }
    }

    /**
     * The cutoff swings between 350 and 1050 Hz, and the filter coefficient is recomputed for each
     * sample; at 700 Hz it is about 0.09.
     */
    private void applyUnderwater(short[] pcm) {
        // 水下：低通滤波（截止频率在 350~1050Hz 间缓慢摆动）+ 1.8 倍增益
        double fc = 700.0;
        double dt = 1.0 / SAMPLE_RATE;
        double y = 0;
        for (int i = 0; i < pcm.length; i++) {
            // 截止频率以 0.4Hz 起伏
            double t = (double) i / SAMPLE_RATE;
            double modFc = fc + 350 * Math.sin(2 * Math.PI * 0.4 * t);
            double rcM = 1.0 / (2 * Math.PI * modFc);
            double alphaM = dt / (rcM + dt);
            y = alphaM * pcm[i] + (1 - alphaM) * y;
            double out = y * 1.8;
            if (out > 32767) out = 32767;
            if (out < -32768) out = -32768;
            pcm[i] = (short) out;
        }
    }

    // ================== 工具方法 ==================

    private static float clamp(float v, float min, float max) {
        // Pins v into [min, max]; for example, clamp(0.1f, 0.25f, 3.0f) returns 0.25.
        return Math.max(min, Math.min(max, v));
    }

    private float[] bytesToFloats(byte[] data, int length) {
        return bytesToFloats(data, 0, length);
    }

    /**
     * The buffer's position starts at offset, and relative getShort advances 2 bytes per sample;
     * an odd trailing byte is ignored. Bytes 0x00 0x40 read as 16384, which becomes 0.5.
     */
    private float[] bytesToFloats(byte[] data, int offset, int length) {
        int samples = length / 2;
        float[] floats = new float[samples];
        ByteBuffer bb = ByteBuffer.wrap(data, offset, length).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            short sample = bb.getShort();
            floats[i] = sample / 32768f;
        }
        return floats;
    }

    /**
     * Counts sign changes, treating 0 as the non-positive side, and divides by two per cycle.
     * Example: 20 crossings in 1024 samples (about 23.2 ms) give 10 / 0.0232 ≈ 430 Hz.
     */
    private int calculateFrequency(float[] data, int sampleRate) {
        // 简单的零交叉法估算频率
        int zeroCrossings = 0;
        for (int i = 1; i < data.length; i++) {
            if ((data[i - 1] > 0 && data[i] <= 0) || (data[i - 1] <= 0 && data[i] > 0)) {
                zeroCrossings++;
            }
        }
        if (data.length == 0) return 0;
        float duration = (float) data.length / sampleRate;
        if (duration == 0) return 0;
        float avgFrequency = zeroCrossings / 2f / duration;
        return (int) avgFrequency;
    }

    /**
     * Every caller passes a newly allocated array from bytesToFloats, so the posted runnable never
     * sees a buffer that is reused later.
     */
    private void notifyWaveformUpdate(float[] data) {
        mainHandler.post(() -> {
            if (callback != null) callback.onWaveformUpdate(data);
        });
    }

    private void notifyFrequencyUpdate(int freq) {
        mainHandler.post(() -> {
            if (callback != null) callback.onFrequencyUpdate(freq);
        });
    }

    private void notifyDurationUpdate(long ms) {
        mainHandler.post(() -> {
            if (callback != null) callback.onDurationUpdate(ms);
        });
    }

    private void notifyPlaybackProgress(long currentMs, long totalMs) {
        mainHandler.post(() -> {
            if (callback != null) callback.onPlaybackProgress(currentMs, totalMs);
        });
    }

    private void notifyStateChange(State state) {
        mainHandler.post(() -> {
            if (callback != null) callback.onStateChange(state);
        });
    }

    /**
     * Stops everything and drops both buffers, so hasAudio becomes false. The callback and the
     * temp file are kept.
     */
    public void release() {
        stopAll();
        originalPcmData = null;
        processedPcmData = null;
    }
}
