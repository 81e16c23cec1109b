package com.zenviria.hzsound.ui.laboratory;

import java.util.Map;
import org.junit.Before;
import androidx.core.content.FileProvider;
import static com.zenviria.hzsound.ui.laboratory.LabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.hearingage.HearingAgeActivity;
import com.zenviria.hzsound.ui.laboratory.isochronic.IsochronicTonesActivity;
import com.zenviria.hzsound.ui.laboratory.lissajous.LissajousActivity;
import com.zenviria.hzsound.ui.laboratory.morse.MorseCodeActivity;
import com.zenviria.hzsound.ui.laboratory.pomodoro.PomodoroActivity;
import com.zenviria.hzsound.ui.laboratory.pulse.RhythmicPulseActivity;
import com.zenviria.hzsound.ui.laboratory.sleep.SleepSoundService;
import com.zenviria.hzsound.ui.laboratory.sleep.SoundEngine;
import com.zenviria.hzsound.ui.laboratory.sleep.SleepSoundscapeActivity;
import com.zenviria.hzsound.ui.laboratory.sweep.SweepGeneratorActivity;
import com.zenviria.hzsound.ui.laboratory.tools.converter.FreqConverterActivity;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** The labB screens that make sounds or count time, each opened through FunctionNavigator. */
@RunWith(RobolectricTestRunner.class)
public class LabBPlayersTest {

    @Rule
    public final LabScreens screens = new LabScreens();

    /** FileProvider keeps the storage paths of the first test that shared; each test has its own. */
    @Before
    public void forgetFileProviderPaths() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Rising zero crossings per second of the frames from..to (one steady tone). */
    private static double hz(short[] pcm, int from, int to) {
        double first = -1, last = -1;
        int n = 0;
        for (int i = from + 1; i < to; i++) {
            if (pcm[i - 1] < 0 && pcm[i] >= 0) {
                last = i - 1 + pcm[i - 1] / (double) (pcm[i - 1] - pcm[i]);
                if (first < 0) first = last;
                n++;
            }
        }
        return (n - 1) * 44100 / (last - first);
    }

    /** How often the sound in from..to comes on after a silence, counted in 1 ms windows. */
    private static int onsets(short[] pcm, int from, int to) {
        int count = 0;
        boolean on = true;
        for (int w = from; w + 44 <= to; w += 44) {
            int max = 0;
            for (int i = w; i < w + 44; i++) max = Math.max(max, Math.abs(pcm[i]));
            if (max > 1000 && !on) count++;
            on = max > 1000;
        }
        return count;
    }

    /** id 48: preset δ plays 150 Hz switched on and off twice a second; presets from the third on are members-only. */
    @Test
    public void rhythmicPulsePlays() {
        RhythmicPulseActivity a = screens.keep(LabBNav.open(48, RhythmicPulseActivity.class)).get();
        ((ViewGroup) a.findViewById(R.id.ll_preset_chips)).getChildAt(1).performClick();
        PcmTrack.clear();
        a.findViewById(R.id.btn_play_switch).performClick();
        short[] pcm = PcmBlocks.samples(1, 70000);
        assertEquals(150, hz(pcm, 100, 10900), 1);
        // on for the first quarter of each half second: starts at 0.5 s and 1 s
        assertEquals(2, onsets(pcm, 16000, 16000 + 44100));
        a.findViewById(R.id.btn_play_switch).performClick();
        ((ViewGroup) a.findViewById(R.id.ll_preset_chips)).getChildAt(2).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1026: FOCUS pulses a 220 Hz tone 14 times a second; the night mode is members-only. */
    @Test
    public void isochronicTonesPlay() {
        IsochronicTonesActivity a = screens.keep(LabBNav.open(1026, IsochronicTonesActivity.class)).get();
        PcmTrack.clear();
        a.findViewById(R.id.iso_btn_play_pause).performClick();
        // after the 2 s fade-in; a pulse starts every 3150 frames and is on for 42 % of it
        short[] pcm = PcmBlocks.samples(1, 134000);
        int from = 88200;
        while (pcm[from] != 0) from++;             // into the silence between pulses
        while (Math.abs(pcm[from]) < 1000) from++; // to the start of the next pulse
        assertEquals(220, hz(pcm, from, from + 1100), 2);
        assertEquals(14, onsets(pcm, 88200 + 1575, 88200 + 1575 + 44100));
        a.findViewById(R.id.iso_mode_night).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1027: the basic sweep starts at 100 Hz and rises toward 1000 Hz; the log mode is members-only. */
    @Test
    public void sweepGeneratorPlays() {
        SweepGeneratorActivity a = screens.keep(LabBNav.open(1027, SweepGeneratorActivity.class)).get();
        PcmTrack.clear();
        a.findViewById(R.id.btn_play_pause).performClick();
        short[] pcm = PcmBlocks.samples(1, 300000);
        double start = hz(pcm, 0, 4096), later = hz(pcm, pcm.length - 4096, pcm.length);
        assertEquals(100, start, 3);
        assertTrue("sweep at " + later + " Hz", later > start + 20 && later < 1000);
        a.findViewById(R.id.btn_mode_log).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1031: rain and white noise mix into heard sound and start the foreground service; preset 6 is members-only. */
    @Test
    public void sleepSoundscapeMixesAndStartsService() {
        SleepSoundscapeActivity a = screens.keep(LabBNav.open(1031, SleepSoundscapeActivity.class)).get();
        // the system binds the service as it would
        Intent bind = new Intent(a, SleepSoundService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(a, SleepSoundService.class),
                Robolectric.buildService(SleepSoundService.class, bind).create().get().onBind(bind));
        PcmTrack.clear();
        ViewGroup water = a.findViewById(R.id.ll_water);
        water.getChildAt(0).findViewById(R.id.btn_sound_toggle).performClick();
        ViewGroup noise = a.findViewById(R.id.ll_noise);
        noise.getChildAt(0).findViewById(R.id.btn_sound_toggle).performClick();
        SoundEngine engine = ReflectionHelpers.getField(a, "engine");
        assertEquals(2, engine.getActiveTrackCount());
        assertTrue(PcmTrack.peak() > 0.05f);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        assertEquals(SleepSoundService.class.getName(), service.getComponent().getClassName());
        ((ViewGroup) a.findViewById(R.id.ll_presets)).getChildAt(5).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1038: not hearing 20–16 kHz but 15 kHz gives "30-40岁" and is kept in the history file; history is members-only. */
    @Test
    public void hearingAgeTestGivesAgeAndSavesIt() {
        HearingAgeActivity a = screens.keep(LabBNav.open(1038, HearingAgeActivity.class)).get();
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
        MorseCodeActivity a = screens.keep(LabBNav.open(53, MorseCodeActivity.class)).get();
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

    /** A member turns the screen light off while its white overlay is shown: the overlay goes away. */
    @Test
    public void morseScreenLightSwitchedOffMidSignalLeavesNoOverlay() {
        MemberTestSupport.makeMember();
        MorseCodeActivity a = screens.keep(LabBNav.open(53, MorseCodeActivity.class)).get();
        ShadowWindowManagerImpl windows = Shadow.extract(a.getWindowManager());
        int shown = windows.getViews().size();
        ((EditText) a.findViewById(R.id.et_input)).setText("TTT");
        a.findViewById(R.id.switch_screen).performClick();
        a.findViewById(R.id.btn_play_stop).performClick();
        assertTrue(LabTestSupport.waitFor(() -> windows.getViews().size() == shown + 1));
        a.findViewById(R.id.switch_screen).performClick();
        assertTrue(LabTestSupport.soon(() -> text(a, R.id.btn_play_stop).equals(a.getString(R.string.morse_play))));
        assertEquals(shown, windows.getViews().size());
    }

    /** Idles the main looper until the condition holds, for up to ~20 s (GIF encoding runs on a worker). */
    private static void idleUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String head(byte[] bytes) {
        return new String(bytes, 0, Math.min(6, bytes.length), java.nio.charset.StandardCharsets.US_ASCII);
    }

    /**
     * id 1023: the curve animates and pauses; save puts a GIF into the gallery and share hands one
     * on; presets from the fifth on and the random curve are members-only.
     */
    @Test
    public void lissajousPausesExportsGifAndLocksPresets() throws Exception {
        LissajousActivity a = screens.keep(LabBNav.open(1023, LissajousActivity.class)).get();
        assertEquals(a.getString(R.string.lissajous_pause), text(a, R.id.btn_play_pause));
        a.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(a.getString(R.string.lissajous_play), text(a, R.id.btn_play_pause));
        ((ViewGroup) a.findViewById(R.id.grid_presets)).getChildAt(4).performClick();
        MemberTestSupport.assertMembersDialogShown();

        java.io.ByteArrayOutputStream gallery = new java.io.ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).registerOutputStream(
                android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        shadowOf(a).clickMenuItem(R.id.action_lissa_save_gif);
        idleUntil(() -> gallery.size() > 0);
        assertEquals("GIF89a", head(gallery.toByteArray()));

        shadowOf(a).clickMenuItem(R.id.action_lissa_share_gif);
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        File gif = new File(a.getCacheDir(), "gif_share/lissajous_share.gif");
        assertEquals("GIF89a", head(java.nio.file.Files.readAllBytes(gif.toPath())));

        // the export's progress dialog was the latest one
        shadowOf(a).clickMenuItem(R.id.action_lissa_random);
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1042: a finished 15-minute focus counts one pomodoro today; the next tap starts the short break. */
    @Test
    public void pomodoroCountsFinishedFocus() {
        PomodoroActivity a = screens.keep(LabBNav.open(1042, PomodoroActivity.class)).get();
        a.findViewById(R.id.chip_15).performClick();
        a.findViewById(R.id.fab_play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(1));
        assertEquals("1", text(a, R.id.tv_today_count));
        a.findViewById(R.id.fab_play_pause).performClick();
        assertTrue(text(a, R.id.tv_status).startsWith("☕"));
    }

    /** id 1044: 261.626 Hz is C4, MIDI 60; saving the tone is members-only. */
    @Test
    public void freqConverterNamesNote() {
        FreqConverterActivity a = screens.keep(LabBNav.open(1044, FreqConverterActivity.class)).get();
        ((EditText) a.findViewById(R.id.et_freq)).setText("261.626");
        assertEquals("C4", text(a, R.id.tv_note_name));
        assertEquals("60", text(a, R.id.et_midi));
        a.findViewById(R.id.btn_save_result).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 1044: MIDI 72 typed key by key into the MIDI field is C5, and the frequency field follows. */
    @Test
    public void freqConverterTakesTypedMidi() {
        FreqConverterActivity a = screens.keep(LabBNav.open(1044, FreqConverterActivity.class)).get();
        EditText midi = a.findViewById(R.id.et_midi);
        midi.getText().clear();
        midi.getText().insert(midi.getSelectionStart(), "7");
        midi.getText().insert(midi.getSelectionStart(), "2");
        assertEquals("72", text(a, R.id.et_midi));
        assertEquals("C5", text(a, R.id.tv_note_name));
        assertEquals("523.251", text(a, R.id.et_freq));
    }
}
