/*
 * Robolectric tests of the DTMF keypad in MultiFrequencyActivity. Keys are pressed with raw down
 * and up touch events. The two tone frequencies are read from the private players audioTrackPlay1
 * and audioTrackPlay2 through their waveGenerator. A down starts both tones and shows the pair; an
 * up stops them and appends the digit. While one key sounds, a second key neither stops it nor
 * dials. The number is capped at 20 characters, and auto-dial on an empty number shows a toast.
 */
package com.zenviria.hzsound.ui.multi_frequency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.utils.AudioTrackPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MultiFrequencyActivityTest {

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // A single pointer at (1, 1), inside the key. recycle returns the event to the pool after
        // dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, 1, 1, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Private fields are read by name; renaming audioTrackPlay1, audioTrackPlay2 or waveGenerator
     * breaks these tests.
     */
    private static int freq(Object activity, String field) {
        AudioTrackPlay p = ReflectionHelpers.getField(activity, field);
        WaveFormGenerator g = ReflectionHelpers.getField(p, "waveGenerator");
        return g.getFrequency();
    }

    /** id 17：按下“1”发出1209Hz+697Hz，松开后号码显示“1”。 */
    @Test
    public void keyPlaysDtmfPairAndDials() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiFrequencyActivity.class);
        ActivityController<MultiFrequencyActivity> c = Robolectric.buildActivity(MultiFrequencyActivity.class, intent).setup();
        MultiFrequencyActivity a = c.get();
        View key1 = a.findViewById(R.id.button1);
        touch(key1, MotionEvent.ACTION_DOWN);
        // Key 1 sounds the 1209 Hz column tone plus the 697 Hz row tone; player 1 holds the high
        // tone and player 2 the low.
        assertEquals("1209+697 HZ", ((TextView) a.findViewById(R.id.dangqianpinlv)).getText().toString());
        assertEquals(1209, freq(a, "audioTrackPlay1"));
        assertEquals(697, freq(a, "audioTrackPlay2"));
        touch(key1, MotionEvent.ACTION_UP);
        // After release, the first player field is null.
        assertNull(ReflectionHelpers.getField(a, "audioTrackPlay1"));

        touch(a.findViewById(R.id.button_gjin), MotionEvent.ACTION_DOWN);
        touch(a.findViewById(R.id.button_gjin), MotionEvent.ACTION_UP);
        TextView dial = a.findViewById(R.id.dial_display);
        // button_gjin appends '#', as the expected 1# shows; backspace then removes the last
        // character.
        assertEquals("1#", dial.getText().toString());
        a.findViewById(R.id.btn_backspace).performClick();
        assertEquals("1", dial.getText().toString());
        c.pause().stop().destroy();
    }

    /** 按住“1”时按下又松开“2”：“1”的音不断，号码里只记“1”。 */
    @Test
    public void secondKeyWhileOneSoundsNeitherStopsNorDials() {
        MultiFrequencyActivity a = Robolectric.buildActivity(MultiFrequencyActivity.class).setup().get();
        View key1 = a.findViewById(R.id.button1);
        View key2 = a.findViewById(R.id.button2);
        TextView dial = a.findViewById(R.id.dial_display);
        touch(key1, MotionEvent.ACTION_DOWN);
        touch(key2, MotionEvent.ACTION_DOWN);
        touch(key2, MotionEvent.ACTION_UP);
        assertEquals(1209, freq(a, "audioTrackPlay1"));
        // The dial stays empty after key 2's release, so the second key added nothing.
        assertEquals("", dial.getText().toString());
        touch(key1, MotionEvent.ACTION_UP);
        // The digit is appended when the key that is sounding is released.
        assertEquals("1", dial.getText().toString());
    }

    /** 号码为空时自动拨号给出提示；号码最多20位。 */
    @Test
    public void autoDialNeedsNumberAndDialIsCappedAt20() {
        MultiFrequencyActivity a = Robolectric.buildActivity(MultiFrequencyActivity.class).setup().get();
        // With an empty number, auto-dial only shows the empty-number toast.
        a.findViewById(R.id.btn_auto_dial).performClick();
        assertEquals(a.getString(R.string.dtmf_empty), ShadowToast.getTextOfLatestToast());
        View key5 = a.findViewById(R.id.button5);
        // 25 presses of key 5 leave 20 characters; the last 5 presses are dropped.
        for (int i = 0; i < 25; i++) {
            touch(key5, MotionEvent.ACTION_DOWN);
            touch(key5, MotionEvent.ACTION_UP);
        }
        assertEquals(20, ((TextView) a.findViewById(R.id.dial_display)).getText().length());
    }
}
