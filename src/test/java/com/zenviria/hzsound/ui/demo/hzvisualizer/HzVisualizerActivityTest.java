/*
 * Opens HzVisualizerActivity as a non-member and as a member and checks the preset readouts, the
 * members-only controls and the sound. Membership is set through MemberTestSupport and reset in
 * tearDown. Audio is checked through PcmTrack, which is cleared before each sound starts and then
 * queried for the frequency and peak level.
 */
package com.zenviria.hzsound.ui.demo.hzvisualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioTrack;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.PcmTrack;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HzVisualizerActivityTest {

    /**
     * JUnit runs this after every test, failed ones included, so membership set by makeMember
     * cannot carry over into the next test.
     */
    @After
    public void tearDown() {
        MemberTestSupport.leaveMembership();
    }

    /** FunctionNavigator id 1045 打开的页面 */
    private static ActivityController<HzVisualizerActivity> open() {
        // setup() drives the activity from create through resume and makes it visible, so its
        // views can be clicked straight away.
        return Robolectric.buildActivity(HzVisualizerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HzVisualizerActivity.class)).setup();
    }

    /**
     * Searches under the given root. The cast fails if the id belongs to a view that is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 非会员：预设解释频率；声音和方波是会员功能，点了弹会员框，声音不开 */
    @Test
    public void nonMemberPresetExplainsHzAndLockedControlsShowMembersDialog() {
        HzVisualizerActivity a = open().get();
        View root = a.getWindow().getDecorView();
        // With no preset picked yet, the value shown is 10.
        assertEquals("10", text(root, R.id.tvHzValue));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutNonVipBanner).getVisibility());
        a.findViewById(R.id.ivHelp).performClick(); // 说明弹窗，关闭
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        // getLatestDialog still returns the help dialog after it closes, so the check is on
        // isShowing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        ((ViewGroup) a.findViewById(R.id.presetContainer)).getChildAt(4).performClick(); // 屏幕刷新 60Hz
        // Child 4 of presetContainer is the 60 Hz screen-refresh preset.
        assertEquals("60", text(root, R.id.tvHzValue));
        assertEquals("每秒 60 次", text(root, R.id.tvTimesPerSec));
        // The interval is 1000 / 60 = 16.67 ms, rounded to one decimal as 16.7.
        assertEquals("间隔 16.7 毫秒", text(root, R.id.tvInterval));
        assertEquals(a.getString(R.string.hz_hint_high), text(root, R.id.tvContextHint));

        // Child 1 of containerWaveType is the square-wave option. For non-members its label ends
        // in " VIP".
        TextView square = (TextView) ((ViewGroup) a.findViewById(R.id.containerWaveType)).getChildAt(1);
        assertEquals("方波 VIP", square.getText().toString());
        square.performClick();
        MemberTestSupport.assertMembersDialogShown();
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.btnSound).performClick();
        MemberTestSupport.assertMembersDialogShown();
        // The sound button only opened the members dialog, so no AudioTrack was ever created.
        assertNull(ReflectionHelpers.getField(a, "audioTrack"));
    }

    /** 会员：没有横幅，方波可选，声音开后按 1000Hz 播放一个循环音；开着声音点 60Hz 预设，改按 60Hz 播放 */
    @Test
    public void memberPicksSquareWaveAndTurnsSoundOn() {
        MemberTestSupport.makeMember();
        HzVisualizerActivity a = open().get();
        assertEquals(View.GONE, a.findViewById(R.id.layoutNonVipBanner).getVisibility());

        ((ViewGroup) a.findViewById(R.id.presetContainer)).getChildAt(7).performClick(); // 鼠标回报率 1000Hz
        // Child 7 is the 1000 Hz mouse polling-rate preset, which gives the ultra hint rather than
        // the high one shown for 60 Hz.
        assertEquals(a.getString(R.string.hz_hint_ultra),
                text(a.getWindow().getDecorView(), R.id.tvContextHint));
        TextView square = (TextView) ((ViewGroup) a.findViewById(R.id.containerWaveType)).getChildAt(1);
        assertEquals("方波", square.getText().toString());
        square.performClick();
        // No dialog has been shown during this test, so the member's click on the square wave
        // opened nothing.
        assertNull(ShadowDialog.getLatestDialog());
        // Wave type 1 is the square wave, the same index as its child position.
        assertEquals(1, (int) ReflectionHelpers.getField(a, "currentWaveType"));

        PcmTrack.clear();
        a.findViewById(R.id.btnSound).performClick();
        assertEquals(a.getString(R.string.hz_visualizer_sound_on), a.findViewById(R.id.btnSound).getContentDescription());
        // The track is kept so the same object can be checked again after pause.
        AudioTrack track = ReflectionHelpers.getField(a, "audioTrack");
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        // 1000Hz：每周期 44100/1000 = 44 个样本（1002 Hz）；方波 ±7208
        assertEquals(44100 / 44.0, PcmTrack.frequency(44100, 1, 0), 1);
        // The peak is normalised to the 32768 full scale, so an amplitude of 7208 reads about
        // 0.22.
        assertEquals(7208 / 32768f, PcmTrack.peak(), 1e-4);

        // Pause keeps the same track in the paused state rather than dropping it. The button label
        // turns to 播放 and the per-second counter reads 0 of 1000.
        a.findViewById(R.id.btnPlayPause).performClick();
        assertEquals("播放", text(a.getWindow().getDecorView(), R.id.tvPlayPause));
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.getPlayState());
        assertTrue(text(a.getWindow().getDecorView(), R.id.tvEventsCount).startsWith("本秒已发生 0 / 1000"));

        a.findViewById(R.id.btnPlayPause).performClick();
        // Playback is resumed and the capture is cleared, so the next frequency reading only
        // covers audio written after the preset change.
        PcmTrack.clear();
        ((ViewGroup) a.findViewById(R.id.presetContainer)).getChildAt(4).performClick(); // 屏幕刷新 60Hz
        // Choosing a preset while the sound is on retunes the running output to 60 Hz, within 0.5
        // Hz.
        assertEquals(60, PcmTrack.frequency(44100, 1, 0), 0.5);
    }
}
