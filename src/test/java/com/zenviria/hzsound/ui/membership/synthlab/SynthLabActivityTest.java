/*
 * Robolectric tests of SynthLabActivity. A non-member tapping the saw wave gets the members
 * dialog, and the wave name stays sine. A record, wait 800 ms, stop sequence must leave one WAV
 * file under synth_rec in the cache dir and show a dialog with the duration.
 */
package com.zenviria.hzsound.ui.membership.synthlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class SynthLabActivityTest {

    @Test
    public void nonMemberSawWaveShowsMembersDialog() {
        SynthLabActivity a = LabTestSupport.open(SynthLabActivity.class).get();
        a.findViewById(R.id.btn_wave_saw).performClick();
        MemberTestSupport.assertMembersDialogShown();
        assertEquals(a.getString(R.string.synth_wave_sine),
                ((TextView) a.findViewById(R.id.tv_wave_name)).getText().toString());
    }

    @Test
    public void recordingWritesWavFile() throws Exception {
        SynthLabActivity a = LabTestSupport.open(SynthLabActivity.class).get();
        a.findViewById(R.id.btn_record).performClick();
        Thread.sleep(800);
        a.findViewById(R.id.btn_record).performClick();

        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.findViewById(R.id.tv_rec_duration) != null);
        // listFiles returns null if the folder is missing, which fails here. Exactly one file
        // means the folder starts empty.
        File[] files = new File(a.getCacheDir(), "synth_rec").listFiles();
        assertEquals(1, files.length);
        byte[] head = new byte[12];
        try (FileInputStream in = new FileInputStream(files[0])) {
            // A single read must return all 12 bytes.
            assertEquals(12, in.read(head));
        }
        // RIFF at bytes 0 to 3 and WAVE at bytes 8 to 11 open a WAV file; bytes 4 to 7 hold a
        // size.
        assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
        // The file must be longer than a 44-byte header plus 44100 bytes of data.
        assertTrue(files[0].length() > 44 + 44100);
    }
}
