/*
 * Opens the members' microphone screens as a non-member with RECORD_AUDIO granted.
 * MemberScreens.listening feeds them a synthetic note through LabTestSupport.microphoneHears. The
 * tests check pitch naming, the noise meter and headphone passthrough in the PCM handed to
 * AudioTrack. They also check that member-only controls bring up the members dialog, and they test
 * NoiseProfiler's estimate directly.
 */
package com.zenviria.hzsound.ui.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.membership.noisecancellation.NoiseCancellationActivity;
import com.zenviria.hzsound.ui.membership.noisecancellation.NoiseProfiler;
import com.zenviria.hzsound.ui.membership.pitchdetector.PitchDetectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import java.util.Arrays;
import java.util.Collections;

/** The members' microphone screens as a non-member: the meter works, the analysis asks to join. */
@RunWith(RobolectricTestRunner.class)
public class MemberMicScreensTest {

    @Rule
    public final LabScreens screens = MemberScreens.closing();

    @Before
    public void setUp() {
        // Granted before any screen opens, so the permission check passes without a prompt.
        MemberScreens.allowMicrophone();
    }

    @Test
    public void pitchDetectorNamesA3Sung() {
        // 220 Hz is A3 against the standard A4 = 440 Hz.
        PitchDetectorActivity a = MemberScreens.listening(220, 1013, PitchDetectorActivity.class);
        TextView note = a.findViewById(R.id.tv_note_display);
        // Waits for the note name to read A3, then stops listening before asserting.
        LabTestSupport.waitFor(() -> "A3".equals(note.getText().toString()));
        a.findViewById(R.id.btn_start_stop).performClick();

        assertEquals("A3", note.getText().toString());
        String hz = ((TextView) a.findViewById(R.id.tv_frequency)).getText().toString();
        // The shown frequency must be within 2 Hz of 220.
        assertEquals(220, Double.parseDouble(hz.replace(" Hz", "")), 2);
    }

    @Test
    public void pitchStabilityIsForMembers() {
        PitchDetectorActivity a = MemberScreens.open(1013, PitchDetectorActivity.class).get();
        // For a non-member the stability section is hidden and the membership banner is shown;
        // tapping the banner brings up the dialog.
        assertEquals(View.GONE, a.findViewById(R.id.ll_stability_section).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_vip_banner).getVisibility());
        a.findViewById(R.id.ll_vip_banner).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    @Test
    public void noiseMeterShowsLevelOfWhatItHears() {
        // the microphone's note has an RMS of 0.206 full scale: −13.7 dBFS, shown as 94 − 13.7 dB
        NoiseCancellationActivity a = MemberScreens.listening(440, 1014, NoiseCancellationActivity.class);
        TextView db = a.findViewById(R.id.tv_noise_db);
        // the meter is smoothed: it climbs from silence for a second or two
        boolean shown = false;
        // waitFor reports whether its condition was met, so the smoothed meter gets up to three
        // waits to settle at 94 − 13.7 = 80.3, shown as "80 dB".
        for (int i = 0; i < 3 && !shown; i++) shown = LabTestSupport.waitFor(() -> "80 dB".equals(db.getText().toString()));
        a.findViewById(R.id.btn_start_stop).performClick();
        assertEquals("80 dB", db.getText().toString());
    }

    @Test
    public void noiseStrongerReductionAsksToJoin() {
        NoiseCancellationActivity a = MemberScreens.open(1014, NoiseCancellationActivity.class).get();
        SeekBar strength = a.findViewById(R.id.seekbar_strength);
        // Asking for strength 2 is refused: the dialog shows, the bar goes back to 0 and the
        // spectrum stays hidden.
        strength.setProgress(2);
        MemberTestSupport.assertMembersDialogShown();
        assertEquals(0, strength.getProgress());
        assertTrue(a.findViewById(R.id.ll_spectrum_section).getVisibility() != View.VISIBLE);
    }

    @Test
    public void noiseWithHeadphonesPlaysAllTheMicrophoneHears() {
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Wired headphones are made the only output device, which enables passthrough of what the
        // microphone hears.
        shadowOf(am).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build()));
        // 441 Hz repeats every 100 samples
        NoiseCancellationActivity a = MemberScreens.listening(441, 1014, NoiseCancellationActivity.class);
        // Collects 6 × 2048 = 12288 frames of reduced output before switching to the original.
        short[] reduced = MemberScreens.awaitSamples(1, 6 * 2048);
        a.findViewById(R.id.btn_compare).performClick();
        // Waits for another 12288 frames after the compare tap, so the original has played for a
        // while.
        short[] original = MemberScreens.awaitSamples(1, reduced.length + 6 * 2048);
        a.findViewById(R.id.btn_start_stop).performClick();

        // the reduced sound, then the original, goes on without a gap
        assertRepeatsEvery100(reduced, reduced.length - 4 * 2048);
        assertRepeatsEvery100(original, original.length - 4 * 2048);
    }

    private static void assertRepeatsEvery100(short[] pcm, int from) {
        // Requires at least one 2048-sample frame to be skipped at the start. Each remaining
        // sample must then equal the one 100 later within ±2.
        assertTrue(from >= 2048);
        for (int i = from; i + 100 < pcm.length; i++) assertEquals("sample " + i, pcm[i], pcm[i + 100], 2);
    }

    @Test
    public void noiseEstimateHoldsOnSteadyNoise() {
        // The profiler is driven directly, without any screen.
        NoiseProfiler profiler = new NoiseProfiler();
        // 1025 bins is 2048 / 2 + 1, the spectrum size of one 2048-sample frame.
        double[] hum = new double[1025];
        // A flat spectrum of 0.01 in every bin; bin 100 must settle at 0.01 × 1.5 × 1.3 = 0.0195.
        Arrays.fill(hum, 0.01);
        // about 9 s of the same noise, 2048 samples a frame
        for (int i = 0; i < 200; i++) profiler.updateNoiseEstimate(hum);
        // 1.5 × its minimum, with the 1.3 overestimate
        assertEquals(0.01 * 1.5 * 1.3, profiler.getNoiseSpectrum()[100], 1e-9);
    }
}
