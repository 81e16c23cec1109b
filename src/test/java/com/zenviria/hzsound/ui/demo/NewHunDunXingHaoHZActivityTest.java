/*
 * Starts and stops playback in NewHunDunXingHaoHZActivity with the playOrStop view and advances
 * the main looper's simulated clock. While playing, the frequency shown on screen is parsed and
 * compared with the private waveGenerator field. After the second click, the text must stay the
 * same while two more simulated seconds pass.
 */
package com.zenviria.hzsound.ui.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class NewHunDunXingHaoHZActivityTest {

    /** FunctionNavigator id 28：播放后每 500 ms 在 100–5000 Hz 间随机换一个频率，发声器跟着换；停止后不再变化。 */
    @Test
    public void playJumpsBetweenStartAndEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHunDunXingHaoHZActivity.class);
        ActivityController<NewHunDunXingHaoHZActivity> c = Robolectric.buildActivity(NewHunDunXingHaoHZActivity.class, intent).setup();
        NewHunDunXingHaoHZActivity a = c.get();
        TextView current = a.findViewById(R.id.dangqian_hz);
        a.findViewById(R.id.playOrStop).performClick();
        assertTrue(a.findViewById(R.id.playOrStop).isSelected());

        // Advancing 600 ms gets past the first 500 ms period, so at least one scheduled frequency
        // change has run before the label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The label must match the whole pattern. Group 1 holds the digits of the frequency that
        // is checked against 100–5000.
        Matcher m = Pattern.compile("生成的频率: (\\d+)Hz").matcher(current.getText());
        assertTrue(current.getText().toString(), m.matches());
        int hz = Integer.parseInt(m.group(1));
        assertTrue(hz >= 100 && hz <= 5000);
        // The private field is read by name, so renaming waveGenerator breaks this test. The tone
        // being played must equal the number on screen.
        WaveFormGenerator gen = ReflectionHelpers.getField(a, "waveGenerator");
        assertEquals(hz, gen.getFrequency());

        a.findViewById(R.id.playOrStop).performClick();
        assertFalse(a.findViewById(R.id.playOrStop).isSelected());
        String shown = current.getText().toString();
        // Two seconds covers four 500 ms periods, so any change still scheduled after stop would
        // have altered the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, current.getText().toString());
        c.pause().stop().destroy();
    }
}
