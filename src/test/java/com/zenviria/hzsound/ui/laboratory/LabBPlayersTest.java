package com.zenviria.hzsound.ui.laboratory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.hearingage.HearingAgeActivity;
import com.zenviria.hzsound.ui.laboratory.isochronic.IsochronicTonesActivity;
import com.zenviria.hzsound.ui.laboratory.lissajous.LissajousActivity;
import com.zenviria.hzsound.ui.laboratory.morse.MorseCodeActivity;
import com.zenviria.hzsound.ui.laboratory.pomodoro.PomodoroActivity;
import com.zenviria.hzsound.ui.laboratory.pulse.RhythmicPulseActivity;
import com.zenviria.hzsound.ui.laboratory.sleep.SleepSoundService;
import com.zenviria.hzsound.ui.laboratory.sleep.SoundEngine;
import com.zenviria.hzsound.ui.laboratory.pulse.RhythmicDigitalGenerator;
import com.zenviria.hzsound.ui.laboratory.isochronic.IsochronicTonePlayer;
import com.zenviria.hzsound.ui.laboratory.sweep.SweepTonePlayer;
import com.zenviria.hzsound.ui.laboratory.sleep.SleepSoundscapeActivity;
import com.zenviria.hzsound.ui.laboratory.sweep.SweepGeneratorActivity;
import com.zenviria.hzsound.ui.laboratory.tools.converter.FreqConverterActivity;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** The labB screens that make sounds or count time, each opened through FunctionNavigator. */
@RunWith(RobolectricTestRunner.class)
public class LabBPlayersTest {

    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        MemberTestSupport.leaveMembership();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** id 48: the pulsed tone starts; presets from the third on are members-only. */
    @Test
    public void rhythmicPulsePlays() {
        ActivityController<RhythmicPulseActivity> c = LabBNav.open(48, RhythmicPulseActivity.class);
        controller = c;
        RhythmicPulseActivity a = c.get();
        a.findViewById(R.id.btn_play_switch).performClick();
        RhythmicDigitalGenerator generator = ReflectionHelpers.getField(a, "generator");
        assertTrue(generator.isPlaying());
        a.findViewById(R.id.btn_play_switch).performClick();
        ((ViewGroup) a.findViewById(R.id.ll_preset_chips)).getChildAt(2).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1026: the isochronic tone starts; the night mode is members-only. */
    @Test
    public void isochronicTonesPlay() {
        ActivityController<IsochronicTonesActivity> c = LabBNav.open(1026, IsochronicTonesActivity.class);
        controller = c;
        IsochronicTonesActivity a = c.get();
        a.findViewById(R.id.iso_btn_play_pause).performClick();
        IsochronicTonePlayer player = ReflectionHelpers.getField(a, "player");
        assertTrue(player.isOutputActive());
        a.findViewById(R.id.iso_mode_night).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1027: the sweep plays; the log mode is members-only. */
    @Test
    public void sweepGeneratorPlays() {
        ActivityController<SweepGeneratorActivity> c = LabBNav.open(1027, SweepGeneratorActivity.class);
        controller = c;
        SweepGeneratorActivity a = c.get();
        a.findViewById(R.id.btn_play_pause).performClick();
        SweepTonePlayer player = ReflectionHelpers.getField(a, "player");
        assertTrue(LabTestSupport.waitFor(() -> player.getCurrentFrequency() > 0));
        assertTrue(player.isPlaying());
        a.findViewById(R.id.btn_mode_log).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1031: a sound card starts a mixer track and the foreground service; preset 6 is members-only. */
    @Test
    public void sleepSoundscapeMixesAndStartsService() {
        ActivityController<SleepSoundscapeActivity> c = LabBNav.open(1031, SleepSoundscapeActivity.class);
        controller = c;
        SleepSoundscapeActivity a = c.get();
        // the system binds the service as it would
        Intent bind = new Intent(a, SleepSoundService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(a, SleepSoundService.class),
                Robolectric.buildService(SleepSoundService.class, bind).create().get().onBind(bind));
        ViewGroup water = a.findViewById(R.id.ll_water);
        water.getChildAt(0).findViewById(R.id.btn_sound_toggle).performClick();
        SoundEngine engine = ReflectionHelpers.getField(a, "engine");
        assertEquals(1, engine.getActiveTrackCount());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        assertEquals(SleepSoundService.class.getName(), service.getComponent().getClassName());
        ((ViewGroup) a.findViewById(R.id.ll_presets)).getChildAt(5).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1038: not hearing 20–16 kHz but 15 kHz gives "30-40岁" and is kept in the history file; history is members-only. */
    @Test
    public void hearingAgeTestGivesAgeAndSavesIt() {
        ActivityController<HearingAgeActivity> c = LabBNav.open(1038, HearingAgeActivity.class);
        controller = c;
        HearingAgeActivity a = c.get();
        a.findViewById(R.id.btn_start_test).performClick();
        assertEquals("20 kHz", text(a, R.id.tv_frequency));
        for (int i = 0; i < 5; i++) a.findViewById(R.id.btn_heard_no).performClick();
        for (int i = 5; i < 13; i++) a.findViewById(R.id.btn_heard_yes).performClick();

        assertEquals("30-40岁", text(a, R.id.tv_result_age));
        assertEquals("最高可听频率：15 kHz", text(a, R.id.tv_result_hz));
        assertTrue(new File(a.getFilesDir(), "hearing_age_history.json").length() > 0);
        a.findViewById(R.id.btn_history).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 53: text becomes Morse as typed; the share menu hands on a WAV; decoding is members-only. */
    @Test
    public void morseEncodesAndSharesAudio() {
        ActivityController<MorseCodeActivity> c = LabBNav.open(53, MorseCodeActivity.class);
        controller = c;
        MorseCodeActivity a = c.get();
        ((EditText) a.findViewById(R.id.et_input)).setText("SOS");
        assertEquals("... --- ...", text(a, R.id.tv_full_morse));

        shadowOf(a).clickMenuItem(R.id.action_share_audio);
        LabTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        File[] wavs = a.getCacheDir().listFiles((d, n) -> n.startsWith("MorseCode_"));
        assertEquals(1, wavs.length);
        assertTrue(wavs[0].length() > 44);

        a.findViewById(R.id.tab_dir_decode).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1023: the curve animates and pauses; presets from the fifth on are members-only. */
    @Test
    public void lissajousPausesAndLocksPresets() {
        ActivityController<LissajousActivity> c = LabBNav.open(1023, LissajousActivity.class);
        controller = c;
        LissajousActivity a = c.get();
        assertEquals(a.getString(R.string.lissajous_pause), text(a, R.id.btn_play_pause));
        a.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(a.getString(R.string.lissajous_play), text(a, R.id.btn_play_pause));
        ((ViewGroup) a.findViewById(R.id.grid_presets)).getChildAt(4).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1042: a finished 15-minute focus counts one pomodoro today. */
    @Test
    public void pomodoroCountsFinishedFocus() {
        ActivityController<PomodoroActivity> c = LabBNav.open(1042, PomodoroActivity.class);
        controller = c;
        PomodoroActivity a = c.get();
        a.findViewById(R.id.chip_15).performClick();
        a.findViewById(R.id.fab_play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(1));
        assertEquals("1", text(a, R.id.tv_today_count));
    }

    /** id 1044: 261.626 Hz is C4, MIDI 60; saving the tone is members-only. */
    @Test
    public void freqConverterNamesNote() {
        ActivityController<FreqConverterActivity> c = LabBNav.open(1044, FreqConverterActivity.class);
        controller = c;
        FreqConverterActivity a = c.get();
        ((EditText) a.findViewById(R.id.et_freq)).setText("261.626");
        assertEquals("C4", text(a, R.id.tv_note_name));
        assertEquals("60", text(a, R.id.et_midi));
        a.findViewById(R.id.btn_save_result).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }
}
