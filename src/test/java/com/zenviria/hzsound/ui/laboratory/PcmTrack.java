package com.zenviria.hzsound.ui.laboratory;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the 16-bit and float blocks handed to any AudioTrack, which Robolectric drops, and takes
 * short[] writes as a device does (Robolectric reports 0 written, so a static track filled from
 * short[] never becomes ready to play). The one AudioTrack shadow, for every test
 * (robolectric.properties): shadows of one class that change between test classes were not
 * always applied.
 */
@Implements(AudioTrack.class)
public class PcmTrack extends ShadowAudioTrack {

    private static final int MAX_SAMPLES = 44100 * 2 * 4;
    private static final List<Block> BLOCKS = new CopyOnWriteArrayList<>();
    private static final Set<Object> SEEN = ConcurrentHashMap.newKeySet();
    private static final Set<Object> OLD = ConcurrentHashMap.newKeySet();

    @RealObject
    private AudioTrack track;

    /** One block as written, with the channel count of its track. */
    private static final class Block {
        final int channels;
        final float[] data;

        Block(int channels, float[] data) {
            this.channels = channels;
            this.data = data;
        }
    }

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        float[] f = new float[size];
        for (int i = 0; i < size; i++) f[i] = data[offset + i] / 32768f;
        keep(f);
        return size;
    }

    @Implementation
    @Override
    protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
        float[] f = new float[size / 2];
        for (int i = 0; i < f.length; i++) {
            f[i] = (short) ((data[offset + 2 * i] & 0xFF) | (data[offset + 2 * i + 1] << 8)) / 32768f;
        }
        keep(f);
        return super.native_write_byte(data, offset, size, format, blocking);
    }

    @Implementation
    protected int native_write_float(float[] data, int offset, int size, int format, boolean blocking) {
        keep(Arrays.copyOfRange(data, offset, offset + size));
        return size;
    }

    private void keep(float[] block) {
        SEEN.add(this);
        if (!OLD.contains(this) && BLOCKS.stream().mapToInt(b -> b.data.length).sum() < MAX_SAMPLES) {
            BLOCKS.add(new Block(track.getChannelCount(), block));
        }
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits up to ~10 s for n samples, leaving the main looper alone (screens that animate never idle). */
    private static void await(int n) {
        for (int i = 0; i < 1000 && BLOCKS.stream().mapToInt(b -> b.data.length).sum() < n; i++) {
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
        for (Block b : BLOCKS) for (float v : b.data) p = Math.max(p, Math.abs(v));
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
        for (Block block : BLOCKS) {
            float[] b = block.data;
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

    /** Every sample written since clear() to tracks of that many channels (1 mono, 2 stereo), joined, 16-bit. */
    public static short[] samples(int channels) {
        Block[] kept = BLOCKS.toArray(new Block[0]);
        short[] all = new short[Arrays.stream(kept).filter(b -> b.channels == channels).mapToInt(b -> b.data.length).sum()];
        int at = 0;
        for (Block b : kept) {
            if (b.channels != channels) continue;
            for (float v : b.data) all[at++] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v * 32768)));
        }
        return all;
    }
}
