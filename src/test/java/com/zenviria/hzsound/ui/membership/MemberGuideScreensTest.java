/*
 * Opens the members' guide, keypad and player screens through FunctionNavigator as a non-member.
 * It checks what free use does and where the members dialog appears. Sound checks read the PCM the
 * screens hand to AudioTrack through MemberScreens.awaitSamples, then count or measure it.
 * Animation checks pause the Choreographer, so frames advance only when the main looper's clock is
 * moved with idleFor. The closing rule shuts every screen opened through MemberScreens.open after
 * each test.
 */
package com.zenviria.hzsound.ui.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.membership.bowelrelax.BowelRelaxMusicActivity;
import com.zenviria.hzsound.ui.membership.breathing.BreathingGuideActivity;
import com.zenviria.hzsound.ui.membership.dtmf.DtmfActivity;
import com.zenviria.hzsound.ui.membership.dtmf.DtmfEngine;
import com.zenviria.hzsound.ui.membership.meditation.MeditationSceneActivity;
import com.zenviria.hzsound.ui.membership.metronome.MetronomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import android.os.Looper;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The members' guides, keypads and players as a non-member. */
@RunWith(RobolectricTestRunner.class)
public class MemberGuideScreensTest {

    /**
     * Sample rate passed to awaitSamples and level; for example, RATE / 4 is 11025 frames, a
     * quarter second.
     */
    private static final int RATE = 44100;

    /**
     * Closes the screens opened by MemberScreens.open after each test, then runs LabScreens' own
     * cleanup.
     */
    @Rule
    public final LabScreens screens = MemberScreens.closing();

    /**
     * Counts samples in [from, to) whose magnitude is over 100, stopping early at the array end.
     * For example, loud(pcm, 0, 5000) on 3000 samples checks only 0..2999.
     */
    private static int loud(short[] pcm, int from, int to) {
        int n = 0;
        for (int i = from; i < to && i < pcm.length; i++) if (Math.abs(pcm[i]) > 100) n++;
        return n;
    }

    @Test
    public void breathing424ModeLeadsFromPrepareToInhaleAndBuzzes() {
        // 1015 is the navigator item; open() also asserts that it starts BreathingGuideActivity.
        BreathingGuideActivity a = MemberScreens.open(1015, BreathingGuideActivity.class).get();
        // laid out; from now on animation frames come only as the clock moves
        ShadowChoreographer.setPaused(true);
        ((LinearLayout) a.findViewById(R.id.ll_mode_chips)).getChildAt(1).performClick(); // 4-2-4, free
        assertEquals(a.getString(R.string.breathing_mode_424), ((TextView) a.findViewById(R.id.tv_mode_tag)).getText().toString());
        // Starts the session in the free 4-2-4 mode chosen by the chip above.
        a.findViewById(R.id.btn_play_pause).performClick();
        // 2 s to prepare, then the ball rises for 4 s: inhale
        for (int i = 0; i < 25; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("吸气", ((TextView) a.findViewById(R.id.tv_phase_label)).getText().toString());
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        // Entering the inhale phase must trigger a 30 ms vibration.
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void breathingRestartAfterResetShowsThePreparePhase() {
        BreathingGuideActivity a = MemberScreens.open(1015, BreathingGuideActivity.class).get();
        ShadowChoreographer.setPaused(true);
        ((LinearLayout) a.findViewById(R.id.ll_mode_chips)).getChildAt(1).performClick(); // 4-2-4, free
        a.findViewById(R.id.btn_play_pause).performClick();
        // 5 × 100 ms is 0.5 s, so reset is pressed while the 2 s prepare phase is still running.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        a.findViewById(R.id.btn_reset).performClick(); // still preparing
        TextView hint = a.findViewById(R.id.tv_phase_hint);
        // Right after reset the hint shows the ready string.
        assertEquals(a.getString(R.string.breathing_phase_hint_ready), hint.getText().toString());

        a.findViewById(R.id.btn_play_pause).performClick(); // start again
        // Another 0.5 s after restarting is still within the prepare phase, so the prepare hint
        // must replace the ready one.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("请放松身体，准备开始呼吸训练", hint.getText().toString());
    }

    @Test
    public void breathing478ModeAsksToJoin() {
        BreathingGuideActivity a = MemberScreens.open(1015, BreathingGuideActivity.class).get();
        LinearLayout chips = a.findViewById(R.id.ll_mode_chips);
        // The fourth chip is the member-only 4-7-8 mode, so tapping it must bring up the members
        // dialog.
        chips.getChildAt(3).performClick(); // 4-7-8
        MemberTestSupport.assertMembersDialogShown();
    }

    @Test
    public void metronomeWritesOneClickPerBeatAt125Bpm() {
        MetronomeActivity a = MemberScreens.open(1020, MetronomeActivity.class).get();
        // One +5 tap must land the tempo on 125 before playing.
        a.findViewById(R.id.btn_plus5).performClick();
        assertEquals("125", ((TextView) a.findViewById(R.id.tv_bpm)).getText().toString());
        a.findViewById(R.id.btn_play).performClick();
        // Waits for 2 × 21168 = 42336 mono frames, which is two full beats.
        short[] pcm = MemberScreens.awaitSamples(1, 2 * 21168);
        a.findViewById(R.id.btn_play).performClick();

        // 44100 × 60 / 125 = 21168 samples a beat: a 50 ms accent click, then silence
        assertTrue(loud(pcm, 0, 2205) > 1000);
        // Samples 2205 to 2300 are left as a margin after the 50 ms click; from there to the next
        // beat everything must be quiet.
        assertEquals(0, loud(pcm, 2300, 21168));
        // The second beat begins at 21168, and its first 1323 samples (30 ms) must hold over 500
        // loud ones.
        assertTrue(loud(pcm, 21168, 21168 + 1323) > 500);
    }

    @Test
    public void metronomeWoodSoundAsksToJoin() {
        MemberScreens.assertTapAsksToJoin(1020, MetronomeActivity.class, R.id.btn_sound_wood);
    }

    @Test
    public void meditationCountsDownAndSounds() {
        MeditationSceneActivity a = MemberScreens.open(1028, MeditationSceneActivity.class).get();
        TextView remaining = a.findViewById(R.id.meditation_tv_remaining);
        // Read before play, so the countdown can be compared afterwards.
        int before = seconds(remaining);
        a.findViewById(R.id.meditation_btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the audio threads' SystemClock.sleep moves Robolectric's clock too: at least 5 s gone
        assertTrue(seconds(remaining) <= before - 5);
        // Collects one second of mono output after the countdown check.
        short[] pcm = MemberScreens.awaitSamples(1, RATE);
        a.findViewById(R.id.meditation_btn_stop).performClick();
        // Any sample above 100 proves that the scene is actually sounding.
        assertTrue(loud(pcm, 0, pcm.length) > 0);
    }

    /**
     * Parses the first mm:ss in the text, for example "12:30" gives 750. If nothing matches, the
     * assertion fails with the text as its message.
     */
    private static int seconds(TextView t) {
        Matcher m = Pattern.compile("(\\d\\d):(\\d\\d)").matcher(t.getText());
        assertTrue(t.getText().toString(), m.find());
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }

    @Test
    public void meditationMembersPresetAsksToJoin() {
        MeditationSceneActivity a = MemberScreens.open(1028, MeditationSceneActivity.class).get();
        Spinner presets = a.findViewById(R.id.meditation_spinner_preset);
        // Remembers the current preset so the test can show the refused choice is undone.
        int was = presets.getSelectedItemPosition();
        // Position 5 is a members' preset; after idling, the dialog must show and the spinner must
        // return to the old position.
        presets.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        MemberTestSupport.assertMembersDialogShown();
        assertEquals(was, presets.getSelectedItemPosition());
    }

    /** The keypad redraws every frame: frames come only when the clock moves. */
    private static DtmfActivity openDtmf() {
        // Paused before the screen opens, so the keypad's per-frame redraw never runs unless a
        // test advances the clock.
        ShadowChoreographer.setPaused(true);
        return MemberScreens.open(1051, DtmfActivity.class).get();
    }

    /**
     * A key may be an included layout whose inner key_root takes the click; otherwise the cell
     * itself is clicked.
     */
    private static void press(DtmfActivity a, int key) {
        View cell = a.findViewById(key);
        View root = cell.findViewById(R.id.key_root);
        (root != null ? root : cell).performClick();
    }

    @Test
    public void dtmfKeyShowsAndSoundsItsTonePair() {
        DtmfActivity a = openDtmf();
        press(a, R.id.key_1);
        shadowOf(Looper.getMainLooper()).idle();
        // Key 1 must show the standard DTMF pair of row tone 697 Hz and column tone 1209 Hz.
        assertEquals("697 + 1209 Hz", ((TextView) a.findViewById(R.id.tv_freq)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_number)).getText().toString().contains("1"));

        short[] pcm = MemberScreens.awaitSamples(1, RATE / 4);
        // level is a single-frequency DFT over the quarter second. 941 Hz is a DTMF row tone that
        // key 1 does not use, so both real tones must be over 10 times its level.
        double low = MemberScreens.level(pcm, 697, RATE), high = MemberScreens.level(pcm, 1209, RATE);
        double other = MemberScreens.level(pcm, 941, RATE);
        assertTrue(low > 10 * other && high > 10 * other);
    }

    /** Stop silences a playing melody at once, not after the rest of its ~6 s tune. */
    @Test
    public void dtmfMelodyStopSilencesIt() throws InterruptedException {
        DtmfActivity a = openDtmf();
        ((GridLayout) a.findViewById(R.id.melody_grid)).getChildAt(0).performClick(); // free
        // A real sleep, because the melody plays on its own thread; stop is pressed half a second
        // into the tune.
        Thread.sleep(500);
        a.findViewById(R.id.btn_melody_stop).performClick();
        // Reads the private engine field through reflection to ask it directly whether it is
        // muted.
        DtmfEngine engine = ReflectionHelpers.getField(a, "engine");
        // Polls every 10 ms for 1.5 s; the message reports how long after stop any sound was
        // found.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(10);
            assertTrue("sounding after stop, " + 10 * i + " ms", engine.isMuted());
        }
    }

    @Test
    public void dtmfKeyAAsksToJoin() {
        DtmfActivity a = openDtmf();
        press(a, R.id.key_a);
        MemberTestSupport.assertMembersDialogShown();
    }

    @Test
    public void bowelRelaxDeepPresetPlaysFrom80Hz() {
        BowelRelaxMusicActivity a = MemberScreens.open(1054, BowelRelaxMusicActivity.class).get();
        // 300 ms of clock lets the screen start playing on its own before the preset is changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // it starts on its own
        ((LinearLayout) a.findViewById(R.id.presetContainer)).getChildAt(1).performClick();
        // The second preset is the free deep one at 80 Hz, and playback must continue.
        assertEquals("80 Hz", ((TextView) a.findViewById(R.id.tvHz)).getText().toString());
        assertEquals(a.getString(R.string.bowel_relax_status_playing), ((TextView) a.findViewById(R.id.tvStatus)).getText().toString());
        // Two channels for RATE frames give 88200 samples; more than RATE / 2 = 22050 of them must
        // be loud.
        short[] pcm = MemberScreens.awaitSamples(2, RATE);
        assertTrue(loud(pcm, 0, pcm.length) > RATE / 2);
    }

    @Test
    public void bowelRelaxSessionCountsAfterPlayTappedDuringCall() {
        BowelRelaxMusicActivity a = MemberScreens.open(1054, BowelRelaxMusicActivity.class).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // it starts on its own
        ShadowChoreographer.setPaused(true); // the spectrum redraws every frame: frames come only as the clock moves
        // A transient focus loss pauses playback, and the following tap on play resumes it.
        a.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT); // e.g. a call comes in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        a.findViewById(R.id.btnPlay).performClick(); // the user plays again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(a.getString(R.string.bowel_relax_status_playing), ((TextView) a.findViewById(R.id.tvStatus)).getText().toString());
        // 30 × 100 ms moves the clock 3 s, so the session time must read "00:03".
        for (int i = 0; i < 30; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(a.getString(R.string.bowel_relax_session_format, "00:03"), ((TextView) a.findViewById(R.id.tvSession)).getText().toString());
    }

    @Test
    public void bowelRelaxRhythmicPresetAsksToJoin() {
        BowelRelaxMusicActivity a = MemberScreens.open(1054, BowelRelaxMusicActivity.class).get();
        ((LinearLayout) a.findViewById(R.id.presetContainer)).getChildAt(2).performClick();
        MemberTestSupport.assertMembersDialogShown();
        assertEquals("120 Hz", ((TextView) a.findViewById(R.id.tvHz)).getText().toString());
    }
}
