/*
 * Decodes the first audio track of a file into one 44.1 kHz mono 16-bit array. A new thread feeds
 * compressed samples from MediaExtractor into a MediaCodec decoder and drains its output in the
 * same loop. Each output frame of channels is averaged into one sample in a growing
 * ShortArrayBuilder. At end of stream the result goes through resample() and then to the listener,
 * which has already received rising progress percentages.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.spectrum;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * 音频文件解码：MediaExtractor + MediaCodec 解出 PCM，混成单声道并重采样到 44.1 kHz。
 * 在后台线程运行，回调也在后台线程。
 */
public class AudioFileDecoder {

    private static final int TARGET_RATE = 44100;

    public interface DecodeListener {
        void onProgress(int percent);

        void onComplete(DecodedAudio audio);

        void onError(String msg);
    }

    public static class DecodedAudio {
        /** 44.1 kHz 单声道 16 位 PCM */
        public final short[] pcm;

        DecodedAudio(short[] pcm) {
            this.pcm = pcm;
        }
    }

    /**
     * Returns at once, and all work and listener calls happen on a thread named AudioFileDecoder.
     * Only the application context is captured, so the thread holds no reference to the caller's
     * context.
     */
    public static void decode(Context context, Uri uri, String name, DecodeListener listener) {
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            MediaExtractor extractor = new MediaExtractor();
            MediaCodec codec = null;
            try {
                extractor.setDataSource(app, uri, null);
                int track = -1;
                MediaFormat format = null;
                // Only the first track whose MIME type begins with audio/ is used, and any later
                // audio tracks are ignored.
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat f = extractor.getTrackFormat(i);
                    String mime = f.getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith("audio/")) {
                        track = i;
                        format = f;
                        break;
                    }
                }
                if (track < 0) {
                    listener.onError("“" + name + "”中没有音频轨道");
                    // Returning here still runs the finally block, which releases the extractor.
                    return;
                }
                extractor.selectTrack(track);
                int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                // A missing duration leaves 0, which turns off progress reports until the final
                // 100.
                long durationUs = format.containsKey(MediaFormat.KEY_DURATION)
                        ? format.getLong(MediaFormat.KEY_DURATION) : 0;

                codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                codec.configure(format, null, null, 0);
                codec.start();

                ShortArrayBuilder mono = new ShortArrayBuilder();
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                boolean inputDone = false;
                int lastPct = -1;
                while (true) {
                    if (!inputDone) {
                        // Input and output are polled with 10 ms timeouts in one loop, so the
                        // decoder keeps taking input while output builds up. Once end of stream
                        // has been queued, only output is drained.
                        int in = codec.dequeueInputBuffer(10000);
                        if (in >= 0) {
                            ByteBuffer buf = codec.getInputBuffer(in);
                            int size = extractor.readSampleData(buf, 0);
                            // A negative size means the extractor has no samples left, so an empty
                            // end-of-stream buffer is queued.
                            if (size < 0) {
                                codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                inputDone = true;
                            } else {
                                long t = extractor.getSampleTime();
                                codec.queueInputBuffer(in, 0, size, t, 0);
                                extractor.advance();
                                if (durationUs > 0) {
                                    // Progress comes from the timestamp of the sample just queued
                                    // and is capped at 99, so 100 is sent only after decoding
                                    // ends. For example, t at 30 s of 120 s gives 25, and only
                                    // changed values are reported.
                                    int pct = (int) Math.min(99, t * 100 / durationUs);
                                    if (pct != lastPct) {
                                        lastPct = pct;
                                        listener.onProgress(pct);
                                    }
                                }
                            }
                        }
                    }
                    int out = codec.dequeueOutputBuffer(info, 10000);
                    if (out >= 0) {
                        if (info.size > 0) {
                            ByteBuffer ob = codec.getOutputBuffer(out);
                            // Position and limit narrow the buffer to the valid bytes before
                            // slicing, so the short view starts at info.offset.
                            ob.position(info.offset);
                            ob.limit(info.offset + info.size);
                            ShortBuffer sb = ob.slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                            // Each pass averages one frame of interleaved little-endian samples
                            // into one mono sample. The sum is kept in an int so it cannot wrap;
                            // e.g. stereo 30000 and 20000 give 25000. A partial frame at the end
                            // of a buffer is dropped.
                            while (sb.remaining() >= channels) {
                                int sum = 0;
                                for (int c = 0; c < channels; c++) sum += sb.get();
                                mono.add((short) (sum / channels));
                            }
                        }
                        codec.releaseOutputBuffer(out, false);
                        // The loop ends only when a buffer flagged end of stream comes out, after
                        // that buffer has been released.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                    } else if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // The decoder's output format replaces the rate and channel count read
                        // from the container, so mixing and resampling use the decoded layout.
                        MediaFormat of = codec.getOutputFormat();
                        rate = of.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        channels = of.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    }
                }
                listener.onProgress(100);
                listener.onComplete(new DecodedAudio(resample(mono.toArray(), rate)));
            } catch (Exception e) {
                // Any exception during setup, decoding or resampling is reported as one message
                // naming the file.
                listener.onError("解码失败：" + name);
            } finally {
                if (codec != null) {
                    try {
                        codec.stop();
                    } catch (Exception ignored) {
                    }
                    codec.release();
                }
                extractor.release();
            }
        }, "AudioFileDecoder").start();
    }

    /** 线性插值重采样到 44.1 kHz */
    static short[] resample(short[] src, int rate) {
        // Data already at 44.1 kHz, or empty data, is returned as the same array.
        if (rate == TARGET_RATE || src.length == 0) return src;
        // The output length scales by 44100 / rate and is computed in long to avoid overflow; e.g.
        // 48000 samples at 48 kHz become 44100.
        int n = (int) ((long) src.length * TARGET_RATE / rate);
        short[] dst = new short[n];
        double step = (double) rate / TARGET_RATE;
        for (int i = 0; i < n; i++) {
            // Each output sample sits at i * rate / 44100 in the source and blends its two
            // neighbours. At 48 kHz, i = 1 gives pos ≈ 1.088, which is 91.2% of src[1] plus 8.8%
            // of src[2]. The upper neighbour is clamped to the last sample.
            double pos = i * step;
            int i0 = (int) pos;
            int i1 = Math.min(i0 + 1, src.length - 1);
            double frac = pos - i0;
            dst[i] = (short) Math.round(src[i0] * (1 - frac) + src[i1] * frac);
        }
        return dst;
    }

    /**
     * Starts with 44100 slots and doubles when full. toArray() returns a copy trimmed to the
     * filled length.
     */
    private static class ShortArrayBuilder {
        private short[] data = new short[44100];
        private int size;

        void add(short s) {
            if (size == data.length) data = java.util.Arrays.copyOf(data, size * 2);
            data[size++] = s;
        }

        short[] toArray() {
            return java.util.Arrays.copyOf(data, size);
        }
    }
}
