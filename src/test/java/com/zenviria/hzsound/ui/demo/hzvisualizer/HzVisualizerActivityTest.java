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
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HzVisualizerActivityTest.StaticTrack.class)
public class HzVisualizerActivityTest {

    /** Robolectric 不接收 short[] 的静态写入：这里收下样本，让静态音轨能 play() */
    @Implements(AudioTrack.class)
    public static class StaticTrack extends ShadowAudioTrack {
        static short[] written;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            written = java.util.Arrays.copyOfRange(data, offset, offset + size);
            return size;
        }
    }

    @After
    public void tearDown() {
        MemberTestSupport.leaveMembership();
    }

    /** FunctionNavigator id 1045 打开的页面 */
    private static ActivityController<HzVisualizerActivity> open() {
        return Robolectric.buildActivity(HzVisualizerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HzVisualizerActivity.class)).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 非会员：预设解释频率；声音和方波是会员功能，点了弹会员框，声音不开 */
    @Test
    public void nonMemberPresetExplainsHzAndLockedControlsShowMembersDialog() {
        HzVisualizerActivity a = open().get();
        View root = a.getWindow().getDecorView();
        assertEquals("10", text(root, R.id.tvHzValue));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutNonVipBanner).getVisibility());
        a.findViewById(R.id.ivHelp).performClick(); // 说明弹窗，关闭
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        ((ViewGroup) a.findViewById(R.id.presetContainer)).getChildAt(4).performClick(); // 屏幕刷新 60Hz
        assertEquals("60", text(root, R.id.tvHzValue));
        assertEquals("每秒 60 次", text(root, R.id.tvTimesPerSec));
        assertEquals("间隔 16.7 毫秒", text(root, R.id.tvInterval));
        assertEquals(a.getString(R.string.hz_hint_high), text(root, R.id.tvContextHint));

        TextView square = (TextView) ((ViewGroup) a.findViewById(R.id.containerWaveType)).getChildAt(1);
        assertEquals("方波 VIP", square.getText().toString());
        square.performClick();
        MemberTestSupport.assertMembersDialogShown();
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.btnSound).performClick();
        MemberTestSupport.assertMembersDialogShown();
        assertNull(ReflectionHelpers.getField(a, "audioTrack"));
    }

    /** 会员：没有横幅，方波可选，声音开后按 1000Hz 播放一个循环音 */
    @Test
    public void memberPicksSquareWaveAndTurnsSoundOn() {
        MemberTestSupport.makeMember();
        HzVisualizerActivity a = open().get();
        assertEquals(View.GONE, a.findViewById(R.id.layoutNonVipBanner).getVisibility());

        ((ViewGroup) a.findViewById(R.id.presetContainer)).getChildAt(7).performClick(); // 鼠标回报率 1000Hz
        assertEquals(a.getString(R.string.hz_hint_ultra),
                text(a.getWindow().getDecorView(), R.id.tvContextHint));
        TextView square = (TextView) ((ViewGroup) a.findViewById(R.id.containerWaveType)).getChildAt(1);
        assertEquals("方波", square.getText().toString());
        square.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, (int) ReflectionHelpers.getField(a, "currentWaveType"));

        a.findViewById(R.id.btnSound).performClick();
        assertEquals(a.getString(R.string.hz_visualizer_sound_on), a.findViewById(R.id.btnSound).getContentDescription());
        AudioTrack track = ReflectionHelpers.getField(a, "audioTrack");
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        // 1000Hz：每周期 44100/1000 = 44 个样本，共 1000 个周期；方波前半周期 +7208，后半 -7208
        short[] pcm = StaticTrack.written;
        assertEquals(44000, pcm.length);
        assertEquals(7208, pcm[0]);
        assertEquals(7208, pcm[21]);
        assertEquals(-7208, pcm[22]);
        assertEquals(7208, pcm[44]);

        a.findViewById(R.id.btnPlayPause).performClick();
        assertEquals("播放", text(a.getWindow().getDecorView(), R.id.tvPlayPause));
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.getPlayState());
        assertTrue(text(a.getWindow().getDecorView(), R.id.tvEventsCount).startsWith("本秒已发生 0 / 1000"));
    }
}
