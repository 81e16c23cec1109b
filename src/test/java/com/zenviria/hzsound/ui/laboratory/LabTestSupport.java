package com.zenviria.hzsound.ui.laboratory;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.function.BooleanSupplier;

/** What the laboratory tests share: the navigator's Intent, a microphone that hears a tone. */
public final class LabTestSupport {

    private LabTestSupport() {
    }

    /** Starts a screen with the plain Intent that FunctionNavigator.navigate builds for it. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * What startWithAudioPermission leads to once the user has allowed the microphone, which then
     * hears silence, delivered in real time as a microphone does.
     */
    public static void grantMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO);
        microphoneHears(0, 44100);
    }

    /**
     * Every AudioRecord from now on hears a note of hz at the given sample rate: the fundamental
     * with its 2nd to 4th harmonics at 1/2, 1/3, 1/4, as an instrument or a voice sounds.
     */
    public static void microphoneHears(double hz, int sampleRate) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long n;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    double t = 2 * Math.PI * hz * n++ / sampleRate;
                    double v = 0;
                    for (int h = 1; h <= 4; h++) v += Math.sin(h * t) / h;
                    buf[offset + i] = (short) (8000 * v);
                }
                pace(size, sampleRate);
                return size;
            }

            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                short[] s = new short[size / 2];
                readInShortArray(s, 0, s.length, blocking);
                for (int i = 0; i < s.length; i++) {
                    buf[offset + 2 * i] = (byte) s[i];
                    buf[offset + 2 * i + 1] = (byte) (s[i] >> 8);
                }
                return size;
            }
        });
    }

    private static void pace(int samples, int sampleRate) {
        try {
            Thread.sleep(Math.max(1, samples * 1000L / sampleRate));
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds or about a second has passed. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** waitFor, for up to five times as long: what a screen shows after a few seconds of sound. */
    public static boolean soon(BooleanSupplier condition) {
        for (int i = 0; i < 5; i++) if (waitFor(condition)) return true;
        return false;
    }
}
