/*
 * Checks the sound doodle screen. A touch on the canvas sounds a tone whose pitch follows the
 * finger's position. Recording while the finger is down writes a stereo WAV, whose header and
 * loudness are read back from the path shown in the save dialog. The synth mode, which needs
 * membership, opens the members dialog.
 */
package com.zenviria.hzsound.ui.laboratory.creative.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabScreens;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.laboratory.PcmTrack;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** Sound doodle (1043). */
@RunWith(RobolectricTestRunner.class)
public class SoundDoodleActivityTest {

    @Rule
    public final LabScreens screens = new LabScreens();

    /**
     * Sends one synthetic touch event at (x, y) straight to the canvas, then recycles it.
     */
    private static void touch(SoundDoodleView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * id 1043: a finger at the middle of the canvas top sounds the middle of 50–4000 Hz on a log
     * scale (447 Hz) at full volume; recorded, it lands in a stereo WAV; the synth mode asks to join.
     */
    @Test
    public void drawingPlaysAndRecordsATone() throws IOException {
        SoundDoodleActivity a = screens.open(SoundDoodleActivity.class).get();
        SoundDoodleView canvas = a.findViewById(R.id.doodle_view);
        // x at half the width and y at 0 is the top middle of the canvas.
        touch(canvas, MotionEvent.ACTION_DOWN, canvas.getWidth() / 2f, 0);
        // On a log scale the midpoint of 50–4000 Hz is the geometric mean, √(50·4000) = √200000 ≈
        // 447.2 Hz, checked to within 5 Hz on channel 0 of the stereo output.
        assertEquals(Math.sqrt(50 * 4000), PcmTrack.frequency(44100, 2, 0), 5);

        a.findViewById(R.id.btn_record).performClick();
        // The condition never holds, so the full wait passes while the held tone is being
        // recorded.
        LabTestSupport.waitFor(() -> false);
        a.findViewById(R.id.btn_record).performClick();
        // The finger is lifted only after recording has stopped, so the recording holds the tone
        // throughout.
        touch(canvas, MotionEvent.ACTION_UP, canvas.getWidth() / 2f, 0);
        String path = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_file_path)).getText().toString();
        // WAV fields are little-endian, hence the byte order before reading the header.
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav.array(), 0, 4, "US-ASCII"));
        // In the 44-byte header, offset 22 holds the channel count and offset 24 holds the sample
        // rate.
        assertEquals(2, wav.getShort(22));
        assertEquals(44100, wav.getInt(24));
        int peak = 0;
        // 16-bit samples start after the 44-byte header. The bound i + 1 keeps every read inside
        // the buffer.
        for (int i = 44; i + 1 < wav.capacity(); i += 2) peak = Math.max(peak, Math.abs(wav.getShort(i)));
        // A peak above 10000 of a possible 32767 shows the tone was written loudly, not as
        // near-silence.
        assertTrue("peak " + peak, peak > 10000);
        // Dismissed so that the next dialog checked is the members dialog, not this one.
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.btn_mode_synth).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }
}
