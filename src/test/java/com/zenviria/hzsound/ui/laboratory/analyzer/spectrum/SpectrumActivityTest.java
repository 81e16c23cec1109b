package com.zenviria.hzsound.ui.laboratory.analyzer.spectrum;

import static com.zenviria.hzsound.ui.laboratory.LabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.laboratory.PcmBlocks;
import com.zenviria.hzsound.ui.laboratory.PcmTrack;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Native graphics: the waterfall scrolls its own bitmap, which legacy graphics cannot keep up with. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SpectrumActivityTest {

    @Rule
    public final LabScreens screens = new LabScreens().withMicrophone();

    /**
     * id 1021: the microphone hears A4 with its overtones: the strongest peak is 440 Hz, the note
     * A4, the level that of the samples (RMS 6750 of 32768, 76.3 dB); the FFT settings keep a
     * non-member at size 2048.
     */
    @Test
    public void microphoneSpectrumShowsPeakNoteAndLevel() {
        LabTestSupport.microphoneHears(440, 44100);
        SpectrumActivity a = screens.open(SpectrumActivity.class).get();
        boolean shown = LabTestSupport.soon(() -> text(a, R.id.tv_peaks).matches("Peak 1: 4(39\\.[5-9]|40\\.[0-4]) Hz \\| Peak 2: (879|88[01])\\.\\d Hz.*"));
        assertTrue(text(a, R.id.tv_peaks), shown);
        assertTrue(text(a, R.id.tv_note), text(a, R.id.tv_note).matches("A4 [+-][0-2]¢"));
        float db = Float.parseFloat(text(a, R.id.tv_spl).replace(" dB SPL", ""));
        assertEquals(76.3, db, 0.3);

        a.findViewById(R.id.btn_settings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        ((RadioButton) settings.findViewById(R.id.rb_4096)).performClick();
        MemberTestSupport.assertMembersDialogShown();
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_2048)).isChecked());
    }

    /** The tone generator shows the middle of its scale, 632 Hz, as D#5 and plays it for members only. */
    @Test
    public void toneGeneratorPlaysForMembers() {
        SpectrumActivity a = screens.open(SpectrumActivity.class).get();
        a.findViewById(R.id.btn_tone).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tone_panel).getVisibility());
        assertEquals("信号源为会员专享功能", ShadowToast.getTextOfLatestToast());
        ((android.widget.SeekBar) a.findViewById(R.id.sb_tone_freq)).setProgress(500);
        assertEquals("632 Hz", text(a, R.id.tv_tone_freq));
        assertEquals("D#5", text(a, R.id.tv_tone_note));
        a.findViewById(R.id.btn_tone_play).performClick();
        MemberTestSupport.assertMembersDialogShown();
        assertEquals(0, PcmTrack.peak(), 0);

        MemberTestSupport.makeMember();
        a.findViewById(R.id.btn_tone_play).performClick();
        assertEquals("⏸ 停止", text(a, R.id.btn_tone_play));
        short[] pcm = PcmBlocks.samples(1, 1);
        double amp = PcmBlocks.amplitude(pcm, 0, pcm.length, 44100, 1, 0, 632.456);
        assertEquals(0.3, amp, 0.03);
        a.findViewById(R.id.btn_tone_play).performClick();
        assertEquals("▶ 播放", text(a, R.id.btn_tone_play));
    }
}
