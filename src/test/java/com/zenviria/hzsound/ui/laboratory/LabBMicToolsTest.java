/*
 * Robolectric tests for the laboratory screens that record from the microphone, each opened with
 * the Intent that FunctionNavigator starts for its grid id. Each test first feeds AudioRecord a
 * made-up signal, either through LabBMic or its own ShadowAudioRecord source. It then taps the
 * screen's buttons and alternates real sleeps with main-looper idling until the UI shows a result.
 * It checks the numbers shown, any shared or saved file, and that one members-only control opens
 * the members dialog. Screens are held by the LabScreens rule, and FileProvider's static cache is
 * cleared before every test.
 */
package com.zenviria.hzsound.ui.laboratory;

import java.util.Map;
import org.robolectric.util.ReflectionHelpers;
import org.junit.Before;
import androidx.core.content.FileProvider;
import static com.zenviria.hzsound.ui.laboratory.LabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.pet.PetCommunicatorActivity;
import com.zenviria.hzsound.ui.laboratory.sonic.SonicRulerActivity;
import com.zenviria.hzsound.ui.laboratory.soundshape.SoundShapeResultActivity;
import com.zenviria.hzsound.ui.laboratory.soundshape.SoundToShapeActivity;
import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature;
import com.zenviria.hzsound.ui.laboratory.soundshape.view.SoundShapeView;
import com.zenviria.hzsound.ui.laboratory.spectrum.SpectrogramActivity;
import com.zenviria.hzsound.ui.laboratory.tuner.TunerActivity;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;

/** The labB screens that listen to the microphone, each opened through FunctionNavigator. */
@RunWith(RobolectricTestRunner.class)
public class LabBMicToolsTest {

    @Rule
    public final LabScreens screens = new LabScreens();

    /** FileProvider keeps the storage paths of the first test that shared; each test has its own. */
    @Before
    public void forgetFileProviderPaths() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Robolectric's getNextStartedActivity removes the Intent from the shadow's queue, so a second
     * call returns the next start or null.
     */
    private static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** id 1008: record a 990.5 Hz tone, the spectrum peaks there; share hands on a WAV; filter 3 is members-only. */
    @Test
    public void spectrogramRecordsFindsPeakAndShares() {
        // 23 × 44100 / 1024 ≈ 990.53 Hz lies exactly on bin 23 of a 1024-point transform at 44100
        // Hz, and the peak label is expected to show it rounded to 991.
        double f = 23 * 44100 / 1024.0;
        LabBMic.play(LabBMic.tone(f, 44100, 8000));
        SpectrogramActivity a = screens.keep(LabBNav.open(1008, SpectrogramActivity.class)).get();
        a.findViewById(R.id.btn_action).performClick();
        assertEquals("● 录音中", text(a, R.id.tv_status));
        // LabBMic's source sleeps 5 ms per read, so 150 ms lets the recording thread collect a
        // number of buffers before the second tap stops it.
        LabBMic.listen(150);
        a.findViewById(R.id.btn_action).performClick();
        // The result actions become visible only after processing ends, so the test polls for up
        // to 2 s before reading the peak and status.
        LabBMic.listenUntil(() -> a.findViewById(R.id.layout_result_actions).getVisibility() == View.VISIBLE, 2000);

        assertEquals("峰值 991 Hz", text(a, R.id.tv_peak_hz));
        assertTrue(text(a, R.id.tv_status).startsWith("录音完成"));

        a.findViewById(R.id.btn_share).performClick();
        Intent chooser = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File wav = new File(a.getCacheDir(), "share/spectrogram.wav");
        // A WAV header is 44 bytes, so a longer file proves that samples were written after it.
        assertTrue(wav.length() > 44);

        ViewGroup grid = a.findViewById(R.id.grid_filters);
        // The filter at index 3 of the grid is expected to be locked for non-members.
        grid.getChildAt(3).findViewById(R.id.btn_spectrum_preset).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /**
     * id 1006: a chirp heard directly and again 300 samples later is an echo 116.8 cm away at 20 °C;
     * leaving the screen stops the measurement and gives the volume back, coming back measures again.
     */
    @Test
    public void sonicRulerMeasuresEchoDistance() {
        // At 44100 Hz, the 176-sample chirp lasts about 3.99 ms.
        float[] chirp = new float[176];
        // The sweep rate is 4500 Hz divided by that duration, so the instantaneous frequency 1500
        // + rate × t climbs from 1500 Hz to 6000 Hz across the chirp.
        double rate = 4500 / (176 / 44100.0);
        for (int i = 0; i < 176; i++) {
            double t = i / 44100.0;
            // The raised-cosine window is 0 at i = 0 and i = 175, so the chirp starts and ends
            // without a click.
            chirp[i] = (float) (0.5 * (1 - Math.cos(2 * Math.PI * i / 175))
                    * Math.sin(2 * Math.PI * (1500 * t + rate / 2 * t * t)));
        }
        // every read: the direct chirp at sample 20, its echo (half as loud) at 320
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean isBlocking) {
                for (int k = 0; k < size; k++) {
                    // The direct chirp covers samples 20–195, and the echo at 6000 covers 320–495.
                    // Their starts differ by 300 samples, or 6.80 ms, and half of that round trip
                    // at 343.4 m/s (sound at 20 °C) is 1.168 m.
                    double v = (k >= 20 && k < 196) ? 12000 * chirp[k - 20] : 0;
                    if (k >= 320 && k < 496) v += 6000 * chirp[k - 320];
                    // Because k is never negative, (k × 7919) % 41 − 20 stays in −20..20. This
                    // adds a small fixed ripple to every sample, so the quiet parts are not exact
                    // zeros.
                    buf[offset + k] = (short) (v + (k * 7919) % 41 - 20);
                }
                // Unlike LabBMic, this source does not sleep and fills every request in full.
                return size;
            }
        });
        ActivityController<SonicRulerActivity> c = screens.keep(Robolectric.buildActivity(SonicRulerActivity.class,
                LabBNav.intentFor(1006)).setup());
        SonicRulerActivity a = c.get();
        AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        a.findViewById(R.id.btn_start).performClick();
        // Starting a measurement is expected to raise the music stream to its maximum, and
        // stopping on pause must restore the volume read before.
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), am.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Polls for up to 3 s until the distance label no longer shows its in-progress text.
        LabBMic.listenUntil(() -> !"测量中".equals(text(a, R.id.tv_distance)), 3000);
        assertEquals("116.8", text(a, R.id.tv_distance));
        c.pause().stop();
        assertEquals("开始测量", text(a, R.id.btn_start));
        assertEquals(volume, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The restart and resume steps must start the measurement again on their own, so the
        // button shows its stop label, and the final tap ends it.
        c.restart().resume();
        assertEquals("停止测量", text(a, R.id.btn_start));
        a.findViewById(R.id.btn_start).performClick();
    }

    /**
     * id 1012: the microphone hears 440 Hz, the live shape gets its loudness and a spectrum that
     * peaks at 440 Hz; stop → result screen, which saves and shares a PNG; a members-only template
     * asks to join.
     */
    @Test
    public void soundToShapeRecordsAndSharesShape() throws Exception {
        LabTestSupport.grantMicrophone();
        LabTestSupport.microphoneHears(440, 44100);
        // the shape view draws itself every frame, which Robolectric's looper never leaves:
        // stop it right after onCreate
        ActivityController<SoundToShapeActivity> c = screens.keep(Robolectric.buildActivity(SoundToShapeActivity.class,
                LabBNav.intentFor(1012)).create());
        SoundToShapeActivity a = c.get();
        SoundShapeView shape = a.findViewById(R.id.soundShapeView);
        shape.stopAnimation();
        // The lifecycle continues only after the animation is stopped, so the later idle calls can
        // return.
        c.start().postCreate(null).resume().visible();
        a.findViewById(R.id.btnStartPause).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("● 录音中", text(a, R.id.tvStatus));
        // a 440 Hz note with harmonics: about -14 dB, spectrum peak in bin 440 / (44100 / 1024) = 10
        LabBMic.listenUntil(() -> shape.getCurrentFeature().getVolume() > 0.84f, 5000);
        AudioFeature heard = shape.getCurrentFeature();
        assertEquals(0.857, heard.getVolume(), 0.02);
        float[] mags = heard.getFftMagnitudes();
        int peak = 0;
        // This is a plain argmax over the magnitudes; on a tie, the lower bin wins.
        for (int i = 1; i < mags.length; i++) if (mags[i] > mags[peak]) peak = i;
        assertEquals(10, peak);
        assertTrue(heard.getMidEnergy() > heard.getHighEnergy());
        // Advancing the looper clock by 100 ms runs the delayed UI refresh that writes the volume
        // percentage.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        int pct = Integer.parseInt(text(a, R.id.tvVolumePct).replace("%", ""));
        // The label is expected within 3 points of 85%, which matches the 0.857 volume.
        assertEquals(85, pct, 3);

        a.findViewById(R.id.btnStop).performClick();
        // The stop tap is expected to start the result screen.
        Intent result = nextStarted(a);
        assertNotNull(result);
        assertEquals(SoundShapeResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen takes its data from the companion's static feature data, which must be
        // non-empty after recording.
        assertTrue(!SoundShapeResultActivity.Companion.getFeatureData().isEmpty());

        ActivityController<SoundShapeResultActivity> r = Robolectric.buildActivity(SoundShapeResultActivity.class, result).setup();
        SoundShapeResultActivity ra = r.get();
        java.io.ByteArrayOutputStream gallery = new java.io.ByteArrayOutputStream();
        // Binding this URI to an in-memory stream lets the PNG written by the save button be read
        // back from gallery.
        shadowOf(ra.getContentResolver()).registerOutputStream(
                android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        ra.findViewById(R.id.btnSave).performClick();
        assertPng(gallery.toByteArray());
        ra.findViewById(R.id.btnShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(ra).getAction());
        assertPng(java.nio.file.Files.readAllBytes(new File(ra.getCacheDir(), "share/sound_shape.png").toPath()));
        // The result screen is torn down before the test returns to the recording screen's
        // template strip.
        r.pause().stop().destroy();

        ((ViewGroup) a.findViewById(R.id.templateStrip)).getChildAt(5).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    private static void assertPng(byte[] bytes) {
        // These are the fixed 8 bytes that start every PNG file.
        byte[] signature = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
        // The length check gives a clear message before Arrays.copyOf, which would pad a short
        // array with zeros.
        assertTrue("no PNG", bytes.length > 8);
        org.junit.Assert.assertArrayEquals(signature, java.util.Arrays.copyOf(bytes, 8));
    }

    /** id 1016: a 120 Hz voice becomes 47 Hz for a cat; calling the pet is members-only. */
    @Test
    public void petCommunicatorTranslatesVoice() {
        LabBMic.play(LabBMic.tone(120, 44100, 9000));
        PetCommunicatorActivity a = screens.keep(LabBNav.open(1016, PetCommunicatorActivity.class)).get();
        a.findViewById(R.id.btnSpeakToPet).performClick();
        // The speak button is disabled while the voice is being translated, so its re-enabling
        // marks the result as ready.
        LabBMic.listenUntil(() -> a.findViewById(R.id.btnSpeakToPet).isEnabled(), 4000);
        assertEquals("你的声音 120 Hz → 宠物听到 47 Hz", text(a, R.id.tvTranslateFreq));

        a.findViewById(R.id.btnCallPet).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1018: tuning starts by itself and names the 110 Hz note A2; other instruments are members-only. */
    @Test
    public void tunerNamesTheNoteHeard() {
        // This is a 110 Hz fundamental with its 2nd and 3rd harmonics at half and quarter
        // amplitude, the note A2 in standard tuning.
        LabBMic.play(LabBMic.tone(110, 44100, 8000, 4000, 2000));
        TunerActivity a = screens.keep(LabBNav.open(1018, TunerActivity.class)).get();
        LabBMic.listenUntil(() -> text(a, R.id.tvNoteName).startsWith("A"), 3000);
        assertEquals("A2", text(a, R.id.tvNoteName));

        ViewGroup instruments = a.findViewById(R.id.llInstruments);
        // the violin
        instruments.getChildAt(2).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1018: when a lapsed microphone grant is asked again and refused, coming back does not ask once more. */
    @Test
    public void tunerAsksForMicrophoneOnceWhenRefused() {
        LabTestSupport.grantMicrophone();
        ActivityController<TunerActivity> c = screens.keep(LabBNav.open(1018, TunerActivity.class));
        // Pausing, revoking the permission and resuming mimics a grant that lapsed while the
        // screen was away.
        c.pause();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        c.resume();
        ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        assertNotNull(asked);
        c.pause();
        // The refusal is delivered while the activity is paused, as it is while the system's
        // permission dialog covers the screen.
        c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        c.resume();
        // If the same request object is still the last one, resuming did not ask again.
        assertSame(asked, shadowOf(c.get()).getLastRequestedPermission());
    }
}
