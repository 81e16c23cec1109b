package com.zenviria.hzsound.ui.laboratory;

import static com.zenviria.hzsound.ui.laboratory.LabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.animal.AnimalHealingActivity;
import com.zenviria.hzsound.ui.laboratory.audiolab.AudioLabActivity;
import com.zenviria.hzsound.ui.laboratory.dogwhistle.DogWhistleActivity;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Tools that make or change a sound: voice changer (1007), dog whistle (1017), animal healing (1029),
 * binaural beats (44), noise (45) and the two-channel generator (52).
 */
@RunWith(RobolectricTestRunner.class)
public class SoundToolsTest {

    @Rule
    public final LabScreens screens = new LabScreens();

    /** id 1007: a recorded 440 Hz note, "萌宠" (×1.8) plays higher; save writes a WAV; members' effects locked. */
    @Test
    public void voiceChangerRecordsShiftsAndSaves() throws IOException {
        LabTestSupport.grantMicrophone();
        LabTestSupport.microphoneHears(440, 44100);
        AudioLabActivity a = screens.open(AudioLabActivity.class).get();
        a.findViewById(R.id.btn_record).performClick();
        assertTrue(LabTestSupport.waitFor(() -> text(a, R.id.tv_hz).matches("4[34]\\d Hz")));
        LabTestSupport.waitFor(() -> false);
        a.findViewById(R.id.btn_record).performClick();

        ViewGroup grid = a.findViewById(R.id.grid_effects);
        grid.getChildAt(3).findViewById(R.id.btn_preset).performClick();
        assertEquals("当前效果：萌宠", text(a, R.id.tv_hint));
        assertEquals(440 * 1.8, PcmTrack.frequency(44100, 1, 0), 40);

        a.findViewById(R.id.btn_save).performClick();
        String name = ShadowToast.getTextOfLatestToast().replace("已保存：", "");
        File wav = new File(a.getExternalFilesDir(null), name);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(wav)) {
            assertEquals(4, in.read(head));
        }
        assertEquals("RIFF", new String(head, "US-ASCII"));
        assertTrue(wav.length() > 44 + 44100);

        grid.getChildAt(12).findViewById(R.id.btn_preset).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /**
     * id 1007: a picked WAV (1 s of 440 Hz) becomes the clip that presets change: "萌宠" plays it
     * higher. The platform's extractor reads the WAV's samples; under Robolectric they are handed
     * to its shadow.
     */
    @Test
    public void voiceChangerPlaysImportedWav() throws IOException {
        AudioLabActivity a = screens.open(AudioLabActivity.class).get();
        a.findViewById(R.id.btn_import).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;

        ByteBuffer pcm = ByteBuffer.allocate(2 * 44100).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 44100; i++) pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100)));
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes()).putInt(36 + pcm.capacity()).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(pcm.capacity());
        File wav = new File(a.getCacheDir(), "a440.wav");
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(head.array());
            out.write(pcm.array());
        }
        Uri uri = Uri.fromFile(wav);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(a, uri, null),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 1), pcm.array());

        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(LabTestSupport.waitFor(() -> text(a, R.id.tv_hint).equals("导入完成，点下方效果试听")));
        ((ViewGroup) a.findViewById(R.id.grid_effects)).getChildAt(3).findViewById(R.id.btn_preset).performClick();
        assertEquals(440 * 1.8, PcmTrack.frequency(44100, 1, 0), 40);
    }

    /** id 1017: holding the button whistles at 16 kHz until released; "制止" (20 kHz) is for members. */
    @Test
    public void dogWhistleSoundsWhileHeld() {
        DogWhistleActivity a = screens.open(DogWhistleActivity.class).get();
        long t = SystemClock.uptimeMillis();
        a.findViewById(R.id.btnPlay).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("🔊 播放中...", text(a, R.id.btnPlay));
        assertEquals(16000, PcmTrack.frequency(44100, 1, 0), 50);
        a.findViewById(R.id.btnPlay).dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("按住播放", text(a, R.id.btnPlay));

        ((ViewGroup) a.findViewById(R.id.llPresetsRow1)).getChildAt(1).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /**
     * id 1029: the free sounds play until tapped again: the stream, water without a whistle, and the
     * earth's hum at 528 Hz; birdsong is for members.
     */
    @Test
    public void animalHealingPlaysFreeSounds() {
        AnimalHealingActivity a = screens.open(AnimalHealingActivity.class).get();
        a.findViewById(R.id.btn_play_stream).performClick();
        assertEquals("正在播放…", text(a, R.id.tv_status));
        assertTrue(PcmTrack.peak() > 0.01f);
        short[] pcm = PcmBlocks.samples(1, 44100);
        // the water's slow swells (0.3 Hz, 1.2 Hz) taken per sample would whistle at 13.2 and 8.8 kHz
        assertEquals(0, PcmBlocks.amplitude(pcm, 0, 44100, 44100, 1, 0, 13230), 0.01);
        assertEquals(0, PcmBlocks.amplitude(pcm, 0, 44100, 44100, 1, 0, 8820), 0.01);
        PcmTrack.clear();
        a.findViewById(R.id.btn_play_earth).performClick();
        // the hum's pitch, period by period over its first 4 s: 528 Hz with a vibrato of ±2 Hz
        short[] hum = PcmBlocks.samples(1, 4 * 44100);
        double low = 1e9, high = 0, last = -1;
        for (int i = 1; i < 4 * 44100; i++) {
            if (hum[i - 1] < 0 && hum[i] >= 0) {
                double t = i - 1 + hum[i - 1] / (double) (hum[i - 1] - hum[i]);
                if (last >= 0) {
                    low = Math.min(low, 44100 / (t - last));
                    high = Math.max(high, 44100 / (t - last));
                }
                last = t;
            }
        }
        assertEquals(526, low, 0.5);
        assertEquals(530, high, 0.5);
        a.findViewById(R.id.btn_play_earth).performClick();
        assertEquals("已停止", text(a, R.id.tv_status));

        a.findViewById(R.id.btn_play_bird).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    /** id 44: the free preset "deep sleep" starts 90 Hz left and 93 Hz right; square wave is for members. */
    @Test
    public void binauralPresetPlaysBaseAndBeat() {
        BinauralBeatsActivity a = screens.open(BinauralBeatsActivity.class).get();
        ((ViewGroup) a.findViewById(R.id.grid_free_presets)).getChildAt(0).performClick();
        assertEquals("L: 90.0 Hz", text(a, R.id.tv_left_freq_title));
        assertEquals("R: 93.0 Hz", text(a, R.id.tv_right_freq_title));
        assertEquals(a.getString(R.string.beats_stop), text(a, R.id.btn_play_stop));
        assertEquals(90, PcmTrack.frequency(44100, 2, 0), 1);
        assertEquals(93, PcmTrack.frequency(44100, 2, 1), 1);

        a.findViewById(R.id.tab_wave_square).performClick();
        MemberTestSupport.assertMembersDialogShown();
        a.findViewById(R.id.btn_play_stop).performClick();
    }

    /** id 45: white noise changes sign often, brown noise far less; blue noise is for members. */
    @Test
    public void noiseColourShapesTheSamples() {
        WhiteNoiseActivity a = screens.open(WhiteNoiseActivity.class).get();
        a.findViewById(R.id.btn_play_stop).performClick();
        assertTrue(PcmTrack.peak() > 0.3f);
        assertTrue(PcmTrack.frequency(44100, 1, 0) > 8000);

        PcmTrack.clear();
        a.findViewById(R.id.btn_brown_noise).performClick();
        // brown noise (a leaky random walk) rises through zero about 1,400 times a second, white 11,000
        assertTrue(PcmTrack.frequency(44100, 1, 0) < 4000);
        assertTrue(PcmTrack.peak() > 0.01f);

        a.findViewById(R.id.btn_blue_noise).performClick();
        MemberTestSupport.assertMembersDialogShown();
        a.findViewById(R.id.btn_play_stop).performClick();
    }

    /** id 52: in independent mode a typed 300 Hz plays on the left ear only. */
    @Test
    public void dualChannelPlaysTypedFrequency() {
        DualChannelActivity a = screens.open(DualChannelActivity.class).get();
        a.findViewById(R.id.tab_mode_independent).performClick();
        a.findViewById(R.id.tv_left_value).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_freq_input)).setText("300");
        d.findViewById(R.id.btn_freq_confirm).performClick();
        assertEquals("300.0 Hz", text(a, R.id.tv_left_value));

        a.findViewById(R.id.btn_play_stop).performClick();
        assertEquals(300, PcmTrack.frequency(44100, 2, 0), 1);
        a.findViewById(R.id.btn_play_stop).performClick();
    }
}
