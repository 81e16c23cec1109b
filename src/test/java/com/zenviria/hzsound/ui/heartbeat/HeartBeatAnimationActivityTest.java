/*
 * Sets seekBpm's progress from code and checks that tvBpm follows it and is clamped at the low
 * end: progress 150 shows 150, and progress 5 shows 30.
 */
package com.zenviria.hzsound.ui.heartbeat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatAnimationActivityTest {

    /** id 13：拖动心率条，显示的BPM跟着变，并限制在30..180。 */
    @Test
    public void bpmSeekShowsClampedBpm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeartBeatAnimationActivity.class);
        HeartBeatAnimationActivity a = Robolectric.buildActivity(HeartBeatAnimationActivity.class, intent).setup().get();
        SeekBar seek = a.findViewById(R.id.seekBpm);
        TextView tv = a.findViewById(R.id.tvBpm);
        // setProgress from code still fires the change listener, so no touch event is needed to
        // update the label.
        seek.setProgress(150);
        assertEquals("150", tv.getText().toString());
        seek.setProgress(5);
        assertEquals("30", tv.getText().toString());
    }
}
