/*
 * Opens three sound-list screens the way the home grid does, calling FunctionNavigator.navigate
 * with ids 23, 15 and 21 from a plain host FragmentActivity. Each target is then built from the
 * Intent it started. Each test taps a preset, row or timer and reads the private mediaPlayer
 * field. The shadow confirms that the player is playing, looping and using the expected raw
 * resource, and timers are checked by advancing the main looper's simulated clock.
 */
package com.zenviria.hzsound.ui.fasong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.FunctionNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** 首页网格里的三个声音列表：低频(23)、放松的声音(15)、警报声(21) */
@RunWith(RobolectricTestRunner.class)
public class SoundListScreensTest {

    /** 像首页网格那样经 FunctionNavigator 打开 */
    private static <T extends Activity> T open(int id, Class<T> type) {
        // A bare FragmentActivity gives navigate an activity to start from without opening the
        // home screen.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        FunctionNavigator.navigate(host, id, "");
        // getNextStartedActivity consumes the recorded Intent. The class check fails at once if an
        // id routes to the wrong screen.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The target is built from the captured Intent, so any extras that navigate put on it
        // reach the activity.
        T a = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MediaPlayer player(Activity a) {
        return ReflectionHelpers.getField(a, "mediaPlayer");
    }

    /**
     * True only when all three hold. A stopped player, a player that does not loop or a different
     * clip each make it false.
     */
    private static boolean plays(MediaPlayer p, int raw) {
        return p.isPlaying() && p.isLooping() && shadowOf(p).getSourceResId() == raw;
    }

    private static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // A RecyclerView attaches no rows until it is measured and laid out. 1080 wide and up to
        // 4000 high is enough to attach the rows used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 低频：预设“放松”播放 40Hz 录音，定时 5 分钟到点后停止 */
    @Test
    public void dingPinRelaxPresetPlays40HzUntilTimer() {
        DingPinHzActivity a = open(23, DingPinHzActivity.class);
        ((ViewGroup) a.findViewById(R.id.presetContainer)).getChildAt(0).performClick();
        // Child 0 of presetContainer is the relax preset. It plays the 40 Hz clip and names it in
        // the now-playing label.
        assertEquals(a.getString(R.string.dipin_now_playing) + " · " + a.getString(R.string.hz40),
                text(a, R.id.tvNowPlayingLabel));
        assertEquals(a.getString(R.string.dipin_40_desc), text(a, R.id.tvBenefitDesc));
        MediaPlayer p = player(a);
        assertTrue(plays(p, R.raw.hz40));

        ((ViewGroup) a.findViewById(R.id.timerContainer)).getChildAt(1).performClick();
        // Child 1 of timerContainer is the 5-minute timer. One second past it, the player is
        // stopped and the label goes back to the prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        assertFalse(p.isPlaying());
        assertEquals(a.getString(R.string.dipin_select_to_start), text(a, R.id.tvNowPlayingLabel));
    }

    /** 放松的声音：点“夏夜幻想”循环播放 night，底栏显示名字；定时 15 分钟再选“不关闭”就不停；停止键停下 */
    @Test
    public void fangSongRowPlaysLoopAndStopBarStops() {
        FangSongMusicActivity a = open(15, FangSongMusicActivity.class);
        // Row 0 is the night clip, 夏夜幻想. The tap is idled so the started playback is in place
        // before the field is read.
        row(a, 0).findViewById(R.id.startMusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer p = player(a);
        assertTrue(plays(p, R.raw.night));
        assertEquals(View.VISIBLE, a.findViewById(R.id.nowPlayingBar).getVisibility());
        assertEquals(a.getString(R.string.xinyehuanxiang), text(a, R.id.npName));

        a.findViewById(R.id.timer15).performClick();
        assertTrue(a.findViewById(R.id.timer15).isSelected());
        // Choosing timerOff after timer15 cancels the 15-minute countdown and hides its text, so
        // after 16 simulated minutes the clip still loops.
        a.findViewById(R.id.timerOff).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.npTimerText).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertTrue(plays(p, R.raw.night));

        a.findViewById(R.id.npStop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After npStop, the mediaPlayer field is set to null and the now-playing bar is hidden.
        assertEquals(null, player(a));
        assertEquals(View.GONE, a.findViewById(R.id.nowPlayingBar).getVisibility());
    }

    /** 警报声：预设“紧急”播放救护车声，“全部停止”停下 */
    @Test
    public void jingBaoShengPresetPlaysSirenAndStopAll() {
        JingBaoShengActivity a = open(21, JingBaoShengActivity.class);
        ((ViewGroup) a.findViewById(R.id.presetContainer)).getChildAt(0).performClick();
        MediaPlayer p = player(a);
        // Child 0 is the emergency preset, which loops the ambulance clip.
        assertTrue(plays(p, R.raw.jijiudeshengyin));
        assertEquals(a.getString(R.string.alert_now_playing) + " · " + a.getString(R.string.jiuhuchedeshengying),
                text(a, R.id.tvNowPlayingLabel));

        a.findViewById(R.id.btnStopAll).performClick();
        assertFalse(p.isPlaying());
        // Once stopped, the "stop all" button hides itself until something plays again.
        assertEquals(View.GONE, a.findViewById(R.id.btnStopAll).getVisibility());
    }
}
