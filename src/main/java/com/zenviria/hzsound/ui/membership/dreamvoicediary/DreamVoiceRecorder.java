/*
 * Records microphone audio as 44.1 kHz mono 16-bit PCM into a WAV file and sends a loudness level
 * to a listener on the main thread. start opens the device and the file, writes a 44-byte
 * placeholder, and launches a background thread that reads samples, writes them and computes
 * levels. stop clears the recording flag, waits for that thread and releases the device. It then
 * either deletes a file shorter than one second or writes the real header over the placeholder.
 * Volatile flags carry the stop request to the thread and carry a write failure back.
 */
package com.zenviria.hzsound.ui.membership.dreamvoicediary;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/** 录音为 44.1 kHz 单声道 16 位 WAV（VoiceAnalyzer 读取的格式），并推送音量电平 0..1 */
public class DreamVoiceRecorder {

    public interface LevelListener {
        void onLevel(float level);
    }

    private static final int SAMPLE_RATE = 44100;
    /** 不足 1 秒的录音不保存 */
    private static final long MIN_BYTES = SAMPLE_RATE * 2L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LevelListener levelListener;
    private AudioRecord record;
    private Thread thread;
    private volatile boolean recording;
    private volatile boolean writeFailed;
    private File file;
    private long dataBytes;

    public void setLevelListener(LevelListener listener) {
        this.levelListener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    /** 开始录音到 dir/name.wav，失败返回 false */
    @SuppressLint("MissingPermission")
    public synchronized boolean start(File dir, String name) {
        if (recording) {
            return false;
        }
        // A value of zero or below means the device cannot supply this format.
        int minBuf = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBuf <= 0) {
            return false;
        }
        FileOutputStream opened = null;
        final FileOutputStream out;
        try {
            // The device buffer is twice the minimum, so reads have slack if the loop falls behind
            // briefly.
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuf * 2);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                record = null;
                return false;
            }
            file = new File(dir, name + ".wav");
            out = opened = new FileOutputStream(file);
            // Reserves the 44 header bytes; stop overwrites them once the data length is known.
            out.write(new byte[44]);
            record.startRecording();
        } catch (IOException | RuntimeException e) {
            // Only a file opened during this attempt is closed and deleted; if the failure came
            // before opening, there is no file to remove.
            if (opened != null) {
                try {
                    opened.close();
                } catch (IOException ignored) {
                }
                file.delete();
            }
            if (record != null) {
                record.release();
                record = null;
            }
            return false;
        }
        dataBytes = 0;
        writeFailed = false;
        recording = true;
        final AudioRecord r = record;
        // Reads use half the minimum buffer size counted in samples, which is minBuf bytes since
        // each sample takes two bytes.
        final int bufSize = minBuf / 2;
        thread = new Thread(() -> loop(r, out, bufSize), "DreamVoiceRecorder");
        thread.start();
        return true;
    }

    private void loop(AudioRecord r, FileOutputStream out, int bufSize) {
        short[] buf = new short[bufSize];
        byte[] bytes = new byte[bufSize * 2];
        try {
            while (recording) {
                int n = r.read(buf, 0, buf.length);
                if (n <= 0) {
                    continue;
                }
                double sum = 0;
                for (int i = 0; i < n; i++) {
                    // Each sample is written little-endian, low byte first, as WAV requires.
                    bytes[i * 2] = (byte) buf[i];
                    bytes[i * 2 + 1] = (byte) (buf[i] >> 8);
                    double v = buf[i] / 32768.0;
                    sum += v * v;
                }
                out.write(bytes, 0, n * 2);
                dataBytes += n * 2L;
                // Takes the root-mean-square of the block, multiplies it by four and caps it at 1:
                // an RMS of 0.1 of full scale reports 0.4, and any RMS of 0.25 or more reports 1.
                final float level = (float) Math.min(1.0, Math.sqrt(sum / n) * 4);
                // The listener is read once, so the posted callback uses the same instance even if
                // it is replaced during the loop.
                final LevelListener l = levelListener;
                if (l != null) {
                    mainHandler.post(() -> l.onLevel(level));
                }
            }
        } catch (IOException e) {
            // A write error ends the loop; stop later sees writeFailed and deletes the file.
            writeFailed = true;
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** 停止录音；返回 WAV 文件，太短或失败时删除文件并返回 null */
    public synchronized File stop() {
        if (!recording) {
            return null;
        }
        recording = false;
        try {
            // Waits up to one second for the loop to see the cleared flag and close the stream
            // before the file is patched.
            thread.join(1000);
        } catch (InterruptedException ignored) {
        }
        thread = null;
        try {
            record.stop();
        } catch (IllegalStateException ignored) {
        }
        record.release();
        record = null;
        File f = file;
        file = null;
        // dataBytes is written by the recording thread; the join above lets stop see its final
        // count.
        if (dataBytes < MIN_BYTES || writeFailed) {
            f.delete();
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // Writes at offset 0, replacing the placeholder with a header that carries the real
            // sizes.
            raf.write(wavHeader(dataBytes));
        } catch (IOException e) {
            f.delete();
            return null;
        }
        return f;
    }

    public synchronized void release() {
        if (recording) {
            stop();
        }
    }

    private static byte[] wavHeader(long data) {
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        // The RIFF chunk size is the total file length minus 8: the 36 header bytes after this
        // field plus the data.
        putInt(h, 4, (int) (36 + data));
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        putInt(h, 16, 16);
        // Format code 1 (PCM) goes at offset 20 and channel count 1 at offset 22; the upper bytes
        // of these 16-bit fields stay zero.
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, SAMPLE_RATE * 2);
        // Block align is 2 bytes per frame, followed by 16 bits per sample.
        h[32] = 2;
        h[34] = 16;
        put(h, 36, "data");
        putInt(h, 40, (int) data);
        return h;
    }

    private static void put(byte[] b, int off, String s) {
        for (int i = 0; i < 4; i++) b[off + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }
}
