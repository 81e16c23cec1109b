/*
 * Holds 16-bit little-endian PCM with its sample rate and channel count, parses it from a WAV byte
 * stream and writes frame ranges back out behind a 44-byte header. A frame is one sample per
 * channel, so every frame index becomes a byte offset as frame * 2 * channels; getFrameValue and
 * applyEffect decode samples that way, and applyEffect changes the array in place. readWav buffers
 * the whole stream, walks its chunks in order and needs the fmt chunk to come before the data
 * chunk.
 */
package com.zenviria.hzsound.ui.ringdroid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 编辑器里的声音：16 位 PCM（小端）数据、采样率和声道数。读写 WAV。
 */
public class SoundFile {
    public final int sampleRate;
    public final int channels;
    /** 16 位小端 PCM，声道交错 */
    public final byte[] pcm;

    public SoundFile(int sampleRate, int channels, byte[] pcm) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.pcm = pcm;
    }

    public int getNumFrames() {
        // Integer division drops a trailing partial frame; 10 bytes in stereo (4 bytes per frame)
        // gives 2 frames.
        return pcm.length / (2 * channels);
    }

    public double framesToSeconds(int frames) {
        return frames / (double) sampleRate;
    }

    public int secondsToFrames(double seconds) {
        // Rounds to the nearest frame: 1.5 s at 44100 Hz gives 66150.
        return (int) Math.round(seconds * sampleRate);
    }

    /** 第 frame 帧各声道取平均，-32768..32767 */
    public int getFrameValue(int frame) {
        int sum = 0;
        // frame must be in 0..getNumFrames()-1, or the array access throws.
        int offset = frame * 2 * channels;
        for (int c = 0; c < channels; c++) {
            // The low byte is masked to 0..255 while the high byte keeps its sign through the
            // shift, so bytes 0xFF,0xFF give -1.
            sum += (short) ((pcm[offset + 2 * c] & 0xff) | (pcm[offset + 2 * c + 1] << 8));
        }
        // Integer division truncates toward zero: samples 3 and -4 sum to -1 and average to 0.
        return sum / channels;
    }

    /**
     * 读 WAV，只认 16 位 PCM；格式不对时抛 IOException。
     */
    public static SoundFile readWav(InputStream in) throws IOException {
        // The whole stream is buffered in memory before any parsing.
        byte[] all = readAll(in);
        ByteBuffer buf = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
        // Needs at least 12 bytes and the two fixed tags at offsets 0 and 8, compared as
        // little-endian ints.
        if (all.length < 12 || buf.getInt(0) != 0x46464952 || buf.getInt(8) != 0x45564157) {
            throw new IOException("not a wav file");
        }
        int pos = 12;
        int sampleRate = 0;
        int channels = 0;
        // Each chunk is a 4-byte id, a 4-byte size and the body; the loop stops once fewer than 8
        // bytes remain for a header.
        while (pos + 8 <= all.length) {
            int id = buf.getInt(pos);
            int size = buf.getInt(pos + 4);
            int body = pos + 8;
            // Other chunks must fit in the remaining bytes; the data chunk's size is not checked
            // here because its length is clamped below.
            if (id != 0x61746164 && (size < 0 || size > all.length - body)) {
                throw new IOException("bad chunk size");
            }
            if (id == 0x20746d66) { // "fmt "
                // Fixed offsets in the fmt body: format tag at 0, channels at 2, rate at 4, bits
                // per sample at 14; only format 1 (PCM) at 16 bits passes.
                int format = buf.getShort(body) & 0xffff;
                channels = buf.getShort(body + 2);
                sampleRate = buf.getInt(body + 4);
                int bits = buf.getShort(body + 14);
                if (format != 1 || bits != 16 || channels < 1) {
                    throw new IOException("unsupported wav format");
                }
            } else if (id == 0x61746164) { // "data"
                // A sample rate still at 0 means no fmt chunk came first.
                if (sampleRate == 0) {
                    throw new IOException("no fmt chunk");
                }
                // A negative size counts as unbounded, then the length is cut to the bytes present
                // and to whole frames, e.g. 1003 stereo bytes become 1000.
                int len = Math.min(size < 0 ? Integer.MAX_VALUE : size, all.length - body);
                len -= len % (2 * channels);
                byte[] pcm = new byte[len];
                System.arraycopy(all, body, pcm, 0, len);
                return new SoundFile(sampleRate, channels, pcm);
            }
            // Bodies are padded to even length, so a size of 7 advances 8 bytes.
            pos = body + size + (size & 1);
        }
        throw new IOException("no data chunk");
    }

    /** 把 [startFrame, endFrame) 写成 WAV */
    public void writeWav(OutputStream out, int startFrame, int endFrame) throws IOException {
        int frameBytes = 2 * channels;
        // Needs 0 <= startFrame <= endFrame <= getNumFrames(); the RIFF size 36 + len is the
        // 44-byte header less its first 8 bytes, plus the data.
        int len = (endFrame - startFrame) * frameBytes;
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.putInt(0x46464952).putInt(36 + len).putInt(0x45564157);
        h.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(sampleRate * frameBytes).putShort((short) frameBytes).putShort((short) 16);
        h.putInt(0x61746164).putInt(len);
        out.write(h.array());
        out.write(pcm, startFrame * frameBytes, len);
        // Flushes but leaves the stream open for the caller to close.
        out.flush();
    }

    /**
     * 对 [startFrame, endFrame) 逐帧乘以系数：fadeIn / fadeOut 为线性渐变，否则乘以 gain。
     */
    public void applyEffect(int startFrame, int endFrame, boolean fadeIn, boolean fadeOut, float gain) {
        int n = endFrame - startFrame;
        for (int f = 0; f < n; f++) {
            // fadeIn wins if both flags are set; with n = 4, fadeIn gives 0, .25, .5, .75 and
            // fadeOut gives .75, .5, .25, 0.
            float k = fadeIn ? f / (float) n : fadeOut ? (n - 1 - f) / (float) n : gain;
            int offset = (startFrame + f) * 2 * channels;
            for (int c = 0; c < channels; c++) {
                int i = offset + 2 * c;
                int v = Math.round((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)) * k);
                // Clamps to 16 bits before writing back low byte first; 20000 at gain 2 becomes
                // 32767.
                v = Math.max(-32768, Math.min(32767, v));
                pcm[i] = (byte) v;
                pcm[i + 1] = (byte) (v >> 8);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        // Copies 8 KB at a time until end of stream, without closing the input.
        while ((n = in.read(b)) != -1) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
