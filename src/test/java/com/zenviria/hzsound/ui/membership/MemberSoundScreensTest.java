/*
 * Robolectric tests that open each members' sound screen through MemberScreens.open, switch off
 * every layer but one, press play, and measure the interleaved stereo PCM the screen writes,
 * channel by channel, at chosen frequencies. As a non-member, tapping a locked choice must raise
 * the members dialog checked by MemberTestSupport and must leave the choice unapplied. When a test
 * needs member-only layers, makeMember is called before the screen opens. Each test runs inside
 * the LabScreens rule from MemberScreens.closing(), and setUp holds frames first. The order is
 * therefore: hold frames, open, set switches, play, await samples.
 */
package com.zenviria.hzsound.ui.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.membership.alphawave.AlphaWaveRelaxActivity;
import com.zenviria.hzsound.ui.membership.deepsleep.DeepSleepActivity;
import com.zenviria.hzsound.ui.membership.digitalcaffeine.DigitalCaffeineActivity;
import com.zenviria.hzsound.ui.membership.dream.DreamMixerActivity;

import android.app.Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The members' sound screens (binaural beats, ambience) as a non-member: free sound plays, locked choices ask to join; a member's layers play. */
@RunWith(RobolectricTestRunner.class)
public class MemberSoundScreensTest {

    /**
     * Sample rate the level checks assume. Windows such as RATE to 3 * RATE are counted in frames
     * at this rate, so they span seconds one to three.
     */
    private static final int RATE = 44100;

    @Rule
    public final LabScreens screens = MemberScreens.closing();

    @Before
    public void setUp() {
        // the pulse and moon views redraw every frame: frames come only when the clock moves
        ShadowChoreographer.setPaused(true);
    }

    /** Plays with only the binaural layer on: left carries the lower carrier of the beat, right the upper. */
    private static void assertBinaural(Activity a, double leftHz, double rightHz) {
        // Play is pressed before waiting, so the samples come only from the layers the caller left
        // on; the test then waits for 3 * RATE frames of two-channel audio.
        a.findViewById(R.id.btnPlayPause).performClick();
        short[] pcm = MemberScreens.awaitSamples(2, 3 * RATE);
        // The window starts at RATE, skipping the first second. ll is the left channel at the left
        // carrier and lr the left channel at the right carrier; rl and rr are the same for the
        // right channel, index 1.
        double ll = MemberScreens.level(pcm, 2, 0, RATE, 3 * RATE, leftHz, RATE);
        double lr = MemberScreens.level(pcm, 2, 0, RATE, 3 * RATE, rightHz, RATE);
        double rl = MemberScreens.level(pcm, 2, 1, RATE, 3 * RATE, leftHz, RATE);
        double rr = MemberScreens.level(pcm, 2, 1, RATE, 3 * RATE, rightHz, RATE);
        // Each channel must carry its own carrier above 20 and at least ten times louder than the
        // other carrier, so a mono mix of both carriers, or swapped channels, fails. For example,
        // ll = 300 passes only if lr < 30.
        assertTrue("left " + ll + " / " + lr, ll > 20 && ll > 10 * lr);
        assertTrue("right " + rr + " / " + rl, rr > 20 && rr > 10 * rl);
    }

    /**
     * Unchecks each listed switch through setChecked, which runs the screen's change listeners as
     * a user toggle would. Every id must be a CompoundButton or the cast throws.
     */
    private static void off(Activity a, int... switches) {
        for (int id : switches) ((CompoundButton) a.findViewById(id)).setChecked(false);
    }

    @Test
    public void caffeineActiveFocusPlays17HzBeatAround200Hz() {
        DigitalCaffeineActivity a = MemberScreens.open(1046, DigitalCaffeineActivity.class).get();
        // Drone, click and tick are turned off so the binaural layer is the only sound measured.
        off(a, R.id.swDrone, R.id.swClick, R.id.swTick);
        // The carriers 191.5 and 208.5 Hz are 17 Hz apart and centred on 200 Hz: (191.5 + 208.5) /
        // 2 = 200.
        assertBinaural(a, 191.5, 208.5);
        // The status is read after the samples arrived, so it must already show the playing text
        // by then.
        assertEquals(a.getString(R.string.caffeine_status_playing), ((TextView) a.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void caffeineDeepFocusAndAccentAskToJoin() {
        DigitalCaffeineActivity a = MemberScreens.open(1046, DigitalCaffeineActivity.class).get();
        // Deep focus is locked for non-members, so tapping it must raise the members dialog.
        a.findViewById(R.id.btnFocusDeep).performClick();
        MemberTestSupport.assertMembersDialogShown();
        // Dismissing the first dialog lets the isShowing check below prove that the accent switch
        // raised a second one.
        ShadowDialog.getLatestDialog().dismiss();
        CompoundButton accent = a.findViewById(R.id.swAccent);
        // Checking the locked accent switch must be refused: the dialog shows and the switch ends
        // up unchecked again.
        accent.setChecked(true);
        MemberTestSupport.assertMembersDialogShown();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(accent.isChecked());
    }

    @Test
    public void deepSleepLightDepthPlays4HzBeatAround136Hz() {
        DeepSleepActivity a = MemberScreens.open(1047, DeepSleepActivity.class).get();
        // Ambient, heartbeat and wave are turned off. The carriers 134 and 138 Hz are 4 Hz apart
        // around 136 Hz.
        off(a, R.id.swAmbient, R.id.swHeartbeat, R.id.swWave);
        assertBinaural(a, 134, 138);
    }

    @Test
    public void deepSleepRemDepthAsksToJoin() {
        DeepSleepActivity a = MemberScreens.open(1047, DeepSleepActivity.class).get();
        TextView rem = a.findViewById(R.id.btnDepthRem);
        // The locked depth must already carry a lock mark at the end of its label before it is
        // tapped.
        assertTrue(rem.getText().toString().endsWith("🔒"));
        rem.performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    @Test
    public void alphaRelaxPlays10HzBeatAround200Hz() {
        AlphaWaveRelaxActivity a = MemberScreens.open(1048, AlphaWaveRelaxActivity.class).get();
        off(a, R.id.swAmbient);
        assertBinaural(a, 195, 205);
    }

    @Test
    public void alphaMeditateDepthAsksToJoin() {
        MemberScreens.assertTapAsksToJoin(1048, AlphaWaveRelaxActivity.class, R.id.btnDepthMeditate);
    }

    /** A member's drone alone is a 55 Hz hum, not a sub-hertz drift. */
    @Test
    public void alphaDroneAloneHums55Hz() {
        // Membership is set before the screen opens, so the member-only drone can be switched on.
        MemberTestSupport.makeMember();
        AlphaWaveRelaxActivity a = MemberScreens.open(1048, AlphaWaveRelaxActivity.class).get();
        // Binaural and ambient are switched off and the drone is switched on, leaving the drone as
        // the one source.
        off(a, R.id.swBinaural, R.id.swAmbient);
        ((CompoundButton) a.findViewById(R.id.swDrone)).setChecked(true);
        a.findViewById(R.id.btnPlayPause).performClick();
        short[] pcm = MemberScreens.awaitSamples(2, 3 * RATE);
        double hum = MemberScreens.level(pcm, 2, 0, RATE, 3 * RATE, 55, RATE);
        // 70 Hz is a nearby reference. The hum must exceed 20 at 55 Hz and be ten times its 70 Hz
        // level, so noise, or a drone with no 55 Hz tone, fails.
        double near = MemberScreens.level(pcm, 2, 0, RATE, 3 * RATE, 70, RATE);
        assertTrue(hum + " / " + near, hum > 20 && hum > 10 * near);
    }

    @Test
    public void dreamRainyNightPresetPlaysRainAndWind() {
        DreamMixerActivity a = MemberScreens.open(1049, DreamMixerActivity.class).get();
        LinearLayout presets = a.findViewById(R.id.presetContainer);
        // The first preset chip is tapped. It must switch on the first mixer row and set the
        // second row's slider to 40.
        presets.getChildAt(0).performClick();
        LinearLayout rows = a.findViewById(R.id.mixerContainer);
        assertTrue(((CompoundButton) rows.getChildAt(0).findViewById(R.id.swTrack)).isChecked());
        assertEquals(40, ((SeekBar) rows.getChildAt(1).findViewById(R.id.seekTrack)).getProgress());

        a.findViewById(R.id.btnPlayPause).performClick();
        short[] pcm = MemberScreens.awaitSamples(2, RATE);
        int loud = 0;
        // This loop indexes raw shorts, so both interleaved channels count. More than a quarter of
        // those 44100 values, that is over 11025, must exceed 100 in magnitude.
        for (int i = RATE; i < 2 * RATE; i++) if (Math.abs(pcm[i]) > 100) loud++;
        assertTrue("silent: " + loud, loud > RATE / 4);
        // The playing status is formatted with the count 2, matching the two tracks the preset
        // turned on.
        assertEquals(a.getString(R.string.dream_status_playing, 2), ((TextView) a.findViewById(R.id.tvStatus)).getText().toString());
    }

    /** A member's keyboard track alone types: clicks tens of ms apart with silence between, not a buzz. */
    @Test
    public void dreamKeyboardClicksAtTypingRate() {
        MemberTestSupport.makeMember();
        DreamMixerActivity a = MemberScreens.open(1049, DreamMixerActivity.class).get();
        LinearLayout rows = a.findViewById(R.id.mixerContainer);
        ((CompoundButton) rows.getChildAt(5).findViewById(R.id.swTrack)).setChecked(true);
        a.findViewById(R.id.btnPlayPause).performClick();
        short[] pcm = MemberScreens.awaitSamples(2, 2 * RATE);
        // a click after at least 10 ms of silence counts
        int clicks = 0, quiet = RATE;
        for (int f = RATE; f < 2 * RATE; f++) {
            // pcm[2 * f] is the left sample of stereo frame f; magnitudes under 50 count as
            // silence.
            if (Math.abs(pcm[2 * f]) < 50) quiet++;
            else {
                // RATE / 100 = 441 samples, which is 10 ms at 44100 Hz. A loud sample counts only
                // after a longer silence, so the many loud samples of one click count once.
                if (quiet > RATE / 100) clicks++;
                quiet = 0;
            }
        }
        // Over one second, 3 to 40 clicks pass. A steady buzz with no 10 ms gap gives only 1 and
        // fails.
        assertTrue("clicks " + clicks, clicks >= 3 && clicks <= 40);
    }

    @Test
    public void dreamMembersPresetAsksToJoin() {
        DreamMixerActivity a = MemberScreens.open(1049, DreamMixerActivity.class).get();
        LinearLayout presets = a.findViewById(R.id.presetContainer);
        // The fifth chip is a members' preset. After the dialog, row 6 must still be switched off.
        presets.getChildAt(4).performClick();
        MemberTestSupport.assertMembersDialogShown();
        LinearLayout rows = a.findViewById(R.id.mixerContainer);
        assertFalse(((CompoundButton) rows.getChildAt(6).findViewById(R.id.swTrack)).isChecked());
    }

    /** The free study preset as a non-member: its members' fan is refused, rain stays on, the chip is not shown as chosen, and play starts the track. */
    @Test
    public void dreamStudyPresetKeepsFreeRainAndPlays() {
        DreamMixerActivity a = MemberScreens.open(1049, DreamMixerActivity.class).get();
        // The fourth chip is the study preset; it is kept as a TextView so its colour can be read.
        TextView study = (TextView) ((LinearLayout) a.findViewById(R.id.presetContainer)).getChildAt(3);
        study.performClick();
        MemberTestSupport.assertMembersDialogShown();
        LinearLayout rows = a.findViewById(R.id.mixerContainer);
        assertTrue(((CompoundButton) rows.getChildAt(0).findViewById(R.id.swTrack)).isChecked());
        assertFalse(((CompoundButton) rows.getChildAt(11).findViewById(R.id.swTrack)).isChecked());
        // 0xFFFFFFFF, opaque white as an int, must not be the chip's text colour, so the chip is
        // not drawn as chosen.
        assertNotEquals(0xFFFFFFFF, study.getCurrentTextColor());

        a.findViewById(R.id.btnPlayPause).performClick();
        // engine and audioTrack are private fields read by name through reflection; renaming
        // either breaks this test.
        AudioTrack track = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "engine"), "audioTrack");
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
    }
}
