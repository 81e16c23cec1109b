package com.zenviria.hzsound.ui.laboratory;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the 16-bit and float blocks handed to any AudioTrack, which Robolectric drops. */
@Implements(AudioTrack.class)
public class PcmTrack extends ShortPcmAudioTrack {

    private static final List<float[]> BLOCKS = new CopyOnWriteArrayList<>();
    private static final Set<Object> SEEN = ConcurrentHashMap.newKeySet();
    private static final Set<Object> OLD = ConcurrentHashMap.newKeySet();

    @Implementation
    @Override
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        float[] f = new float[size];
        for (int i = 0; i < size; i++) f[i] = data[offset + i] / 32768f;
        keep(this, f);
        return size;
    }

    @Implementation
    @Override
    protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
        float[] f = new float[size / 2];
        for (int i = 0; i < f.length; i++) {
            f[i] = (short) ((data[offset + 2 * i] & 0xFF) | (data[offset + 2 * i + 1] << 8)) / 32768f;
        }
        keep(this, f);
        return size;
    }

    @Implementation
    protected int native_write_float(float[] data, int offset, int size, int format, boolean blocking) {
        keep(this, Arrays.copyOfRange(data, offset, offset + size));
        return size;
    }

    private static void keep(Object track, float[] block) {
        SEEN.add(track);
        if (!OLD.contains(track) && BLOCKS.size() < 400) BLOCKS.add(block);
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits up to ~3 s for n samples, leaving the main looper alone (screens that animate never idle). */
    private static void await(int n) {
        for (int i = 0; i < 300 && BLOCKS.stream().mapToInt(b -> b.length).sum() < n; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Forgets what was written so far; tracks that wrote before this are not heard again. */
    public static void clear() {
        OLD.addAll(SEEN);
        BLOCKS.clear();
    }

    /** Loudest sample (full scale 1.0) of every block written since clear(); waits up to ~1 s for one. */
    public static float peak() {
        await(1);
        float p = 0;
        for (float[] b : BLOCKS) for (float v : b) p = Math.max(p, Math.abs(v));
        return p;
    }

    /**
     * Frequency of the tone in the blocks written since clear(): whole periods between the first
     * and the last rising zero crossing of one channel, crossings placed between samples.
     */
    public static double frequency(int sampleRate, int channels, int channel) {
        await(sampleRate * channels / 2);
        int crossings = 0;
        long frame = 0;
        double first = -1, last = -1;
        float prev = 0;
        for (float[] b : BLOCKS) {
            for (int i = channel; i < b.length; i += channels, frame++) {
                if (prev < 0 && b[i] >= 0) {
                    double t = frame - 1 + prev / (prev - b[i]);
                    if (first < 0) first = t;
                    last = t;
                    crossings++;
                }
                prev = b[i];
            }
        }
        return (crossings - 1) * (double) sampleRate / (last - first);
    }

}
