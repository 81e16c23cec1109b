package com.zenviria.hzsound.ui.laboratory;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.function.IntUnaryOperator;

/** Plays a made-up signal into the microphone (AudioRecord) for the laboratory screens' tests. */
public final class LabBMic {

    private LabBMic() {
    }

    /** Grants RECORD_AUDIO and makes AudioRecord.read return sample(i) for the i-th sample read. */
    public static void play(IntUnaryOperator sample) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int index;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++) {
                    buf[offset + i] = (short) sample.applyAsInt(index++);
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
    }

    /** A tone with harmonics: amps[k] is the amplitude of harmonic k+1 of f0. */
    public static IntUnaryOperator tone(double f0, int sampleRate, double... amps) {
        return i -> {
            double v = 0;
            for (int k = 0; k < amps.length; k++) {
                v += amps[k] * Math.sin(2 * Math.PI * f0 * (k + 1) * i / sampleRate);
            }
            return (int) Math.round(v);
        };
    }

    /** Lets the recording thread run for about ms milliseconds, then runs what it posted. */
    public static void listen(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper every 20 ms until done() holds, for at most maxMs milliseconds. */
    public static void listenUntil(java.util.function.BooleanSupplier done, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        do {
            listen(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    public static void reset() {
        ShadowAudioRecord.clearSource();
    }
}
