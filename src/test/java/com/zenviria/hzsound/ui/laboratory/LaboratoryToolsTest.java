/*
 * Drives the laboratory tool screens under Robolectric: the speaker cleaner, the binaural demo and
 * the solfeggio list. Each test clicks views, then checks status text, toasts, private fields read
 * by reflection, or the PCM blocks written to AudioTrack. Screens are opened with
 * LabTestSupport.open rather than through the LabScreens rule. Each test therefore ends its own
 * screen with pause, stop and destroy, so that the screen's sound threads end before the next
 * test.
 */
package com.zenviria.hzsound.ui.laboratory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LaboratoryToolsTest {

    /**
     * The wave view's private frequency field, read by reflection, is taken as the tone the
     * cleaner is playing.
     */
    private static float waveFrequency(SpeakerCleanerActivity a) {
        return ReflectionHelpers.getField(a.findViewById(R.id.wave_view), "frequency");
    }

    /** id 54: water mode plays 165 Hz for 30 s, then stops by itself. */
    @Test
    public void speakerCleanerPlaysWaterToneForThirtySeconds() {
        ActivityController<SpeakerCleanerActivity> c = LabTestSupport.open(SpeakerCleanerActivity.class);
        SpeakerCleanerActivity a = c.get();
        a.findViewById(R.id.btn_action).performClick();
        assertEquals("正在排水...", ((TextView) a.findViewById(R.id.tv_status)).getText().toString());

        // Zeroing the field first means waitFor only succeeds once the playing code writes 165
        // again, not because of a value set before the click.
        ReflectionHelpers.setField(a.findViewById(R.id.wave_view), "frequency", 0f);
        assertTrue(LabTestSupport.waitFor(() -> waveFrequency(a) == 165f));

        // Advancing the main looper's clock by 31 s, one second past the 30 s run, lets the
        // scheduled stop and its toast fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("✅ 清理完成 (如未彻底可重试)", ShadowToast.getTextOfLatestToast());
        assertEquals("设备就绪", ((TextView) a.findViewById(R.id.tv_status)).getText().toString());
        c.pause().stop().destroy();
    }

    /** Dust mode sweeps between 150 and 250 Hz instead of holding one tone. */
    @Test
    public void speakerCleanerDustModeSweeps() {
        ActivityController<SpeakerCleanerActivity> c = LabTestSupport.open(SpeakerCleanerActivity.class);
        SpeakerCleanerActivity a = c.get();
        a.findViewById(R.id.btn_mode_dust).performClick();
        a.findViewById(R.id.btn_action).performClick();
        assertEquals("正在除尘...", ((TextView) a.findViewById(R.id.tv_status)).getText().toString());
        // waitFor idles the main looper for up to about a second until a sampled value falls
        // inside the swept band.
        assertTrue(LabTestSupport.waitFor(() -> waveFrequency(a) >= 170f && waveFrequency(a) <= 250f));
        a.findViewById(R.id.btn_action).performClick();
        c.pause().stop().destroy();
    }

    /** Loudest left and right sample of the next stereo block written to any AudioTrack. */
    private static int[] nextStereoPeaks() {
        AtomicReference<int[]> peaks = new AtomicReference<>();
        // Each written block holds interleaved little-endian 16-bit frames, left then right, so
        // each 4-byte step is one stereo frame; a trailing partial frame is skipped.
        ShadowAudioTrack.OnAudioDataWrittenListener l = (track, data, format) -> {
            ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            int left = 0, right = 0;
            while (b.remaining() >= 4) {
                left = Math.max(left, Math.abs(b.getShort()));
                right = Math.max(right, Math.abs(b.getShort()));
            }
            // compareAndSet keeps only the first block seen after the listener is added; later
            // blocks leave the result unchanged.
            peaks.compareAndSet(null, new int[]{left, right});
        };
        ShadowAudioTrack.addAudioDataListener(l);
        // If no block arrives within about a second, null is returned, and the caller's array
        // access then throws.
        LabTestSupport.waitFor(() -> peaks.get() != null);
        ShadowAudioTrack.removeAudioDataListener(l);
        return peaks.get();
    }

    /** id 41: the demo starts silent; Left sounds only the left ear, Left + Right both ears. */
    @Test
    public void binauralDemoOpensOneEarPerButton() {
        ActivityController<ShuangErHZActivity> c = LabTestSupport.open(ShuangErHZActivity.class);
        ShuangErHZActivity a = c.get();
        int[] silent = nextStereoPeaks();
        assertEquals(0, silent[0] + silent[1]);

        a.findViewById(R.id.test_left).performClick();
        // The first block after a click may already have been filled before the change, so it is
        // skipped and the following block is checked.
        nextStereoPeaks();
        int[] left = nextStereoPeaks();
        assertTrue(left[0] > 1000);
        assertEquals(0, left[1]);

        a.findViewById(R.id.test_right).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.test_text).getVisibility());
        nextStereoPeaks();
        int[] both = nextStereoPeaks();
        assertTrue(both[0] > 1000 && both[1] > 1000);

        a.findViewById(R.id.test_white).performClick();
        WhiteNoise noise = ReflectionHelpers.getField(a, "whiteNoise");
        assertTrue(noise.isPlaying());
        c.pause().stop().destroy();
        // White noise keeps playing until the screen is destroyed; this check shows that
        // destroying the screen stops it.
        assertTrue(!noise.isPlaying());
    }

    private static View playButtonOfRow(RecyclerView list, int position) {
        // A RecyclerView binds rows only after measure and layout, so the list is given 1080 by
        // 10000 px, tall enough for the asked position to have a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_play_pause);
    }

    /** id 46: tapping 528 Hz plays it through the harmonic generator; tapping again stops. */
    @Test
    public void solfeggioPlaysTheTappedFrequency() {
        ActivityController<SolfeggioActivity> c = LabTestSupport.open(SolfeggioActivity.class);
        SolfeggioActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Idling the main looper runs any work the click posted before the fields are read.
        playButtonOfRow(list, 5).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue((boolean) ReflectionHelpers.getField(a, "playing"));
        WaveFormGenerator gen = ReflectionHelpers.getField(a, "waveGenerator");
        assertEquals(528, gen.getFrequency());
        assertTrue(playButtonOfRow(list, 5).isSelected());

        // The button is looked up again each time, since the row may have been rebound after the
        // previous click.
        playButtonOfRow(list, 5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!playButtonOfRow(list, 5).isSelected());
        assertTrue(!(boolean) ReflectionHelpers.getField(a, "playing"));
        c.pause().stop().destroy();
    }
}
