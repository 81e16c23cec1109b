/*
 * Drives StartMeditationActivity under Robolectric and checks both its screen and the audio it
 * writes. A ShadowAudioTrack listener, added in setUp and removed in tearDown, keeps a rolling
 * window of the last second of interleaved stereo samples. frequency() counts zero crossings per
 * channel in that window. start() builds the Intent the meditation list sends and records the
 * controller in the static started list so tearDown can destroy it. Main-looper time is advanced
 * with idleFor to move through stages, while the listener is fed by audio writes that waitForAudio
 * polls from the test thread.
 */
package com.zenviria.hzsound.home.meditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.dao.GreenDaoHelper;
import com.zenviria.hzsound.dao.bean.MeditationHistoryBean;
import com.zenviria.hzsound.dao.utils.MeditationHistoryUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartMeditationActivityTest {

    // 最近写入 AudioTrack 的一秒（44100 帧）立体声样本
    private final short[] lastSecond = new short[44100 * 2];
    /**
     * Number of samples written since the last all-zero buffer. It is volatile because the
     * listener updates it while the test thread polls it.
     */
    private volatile int filled;
    /**
     * True when the most recent buffer held only zeros.
     */
    private volatile boolean silentBuffer;
    /**
     * Each buffer arrives as little-endian 16-bit PCM bytes, so data.length / 2 is the number of
     * samples it adds.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
        boolean silent = true;
        synchronized (lastSecond) {
            int n = data.length / 2;
            // Shifts the window left by n samples, dropping the oldest, so that the new samples
            // land at the end. This holds only while one buffer has at most 88200 samples.
            System.arraycopy(lastSecond, n, lastSecond, 0, lastSecond.length - n);
            for (int i = 0; i < n; i++) {
                // The low byte is masked to stop sign extension, and the high byte keeps its sign.
                // For example, bytes 0x00 and 0x80 give -32768.
                short s = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
                lastSecond[lastSecond.length - n + i] = s;
                if (s != 0) silent = false;
            }
            // Any all-zero buffer resets the count. filled reaching the window length therefore
            // means the whole window comes from one uninterrupted run of sound.
            filled = silent ? 0 : filled + n;
        }
        silentBuffer = silent;
    };

    @Before
    public void setUp() {
        // The listener is registered through a static ShadowAudioTrack method, so it is added per
        // test and removed in tearDown. Otherwise later tests would keep writing into this
        // instance's array.
        ShadowAudioTrack.addAudioDataListener(listener);
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
        for (ActivityController<StartMeditationActivity> c : started) {
            c.pause().stop().destroy();
        }
        started.clear();
    }

    // 每个测试结束时关掉，合成线程随之停止
    static final List<ActivityController<StartMeditationActivity>> started = new ArrayList<>();

    /** 与 MeditationFragment 点击程序时相同的 Intent。 */
    static ActivityController<StartMeditationActivity> start(String cat, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartMeditationActivity.class);
        intent.putExtra("program_name", name);
        // For example, SLEEP and powernap give SLEEP_POWERNAP.
        intent.putExtra("program_method", (cat + "_" + name).toUpperCase());
        intent.putExtra("program_cat", cat);
        ActivityController<StartMeditationActivity> c = Robolectric.buildActivity(StartMeditationActivity.class, intent).setup();
        started.add(c);
        return c;
    }

    private static String text(StartMeditationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 每个声道过零次数的一半即一秒内的周期数（Hz）。 */
    private int frequency(int channel) {
        // Each sine cycle crosses zero twice. Starting at 2 + channel and stepping by 2 stays on
        // one channel of the interleaved frames: 0 is left and 1 is right. At 144 Hz the
        // one-second window has about 288 crossings, which gives 144.
        int crossings = 0;
        synchronized (lastSecond) {
            for (int i = 2 + channel; i < lastSecond.length; i += 2) {
                if ((lastSecond[i - 2] < 0) != (lastSecond[i] < 0)) crossings++;
            }
        }
        return Math.round(crossings / 2f);
    }

    private void waitForAudio(boolean silent) throws InterruptedException {
        // Polls every 10 ms up to 1000 times, about 10 s. On timeout it returns quietly, so the
        // assertions that follow are what fail.
        for (int i = 0; i < 1000 && (silent ? !silentBuffer : filled < lastSecond.length); i++) {
            Thread.sleep(10);
        }
    }

    /** 小睡复能：150Hz 载波，第一阶段 12Hz 节拍；阶段推进、暂停静音并记下练习时长。 */
    @Test
    public void playsBinauralBeatAdvancesPeriodsAndSavesHistoryOnPause() throws Exception {
        StartMeditationActivity a = start("SLEEP", "powernap").get();
        assertEquals("小睡复能", ((Toolbar) a.findViewById(R.id.mToolBar)).getTitle().toString());
        assertEquals("20分", text(a, R.id.tvInfoDuration));
        assertEquals("3 阶", text(a, R.id.tvInfoStages));
        assertEquals("θ Theta", text(a, R.id.tvInfoBrainwave));
        assertEquals(60, ((SeekBar) a.findViewById(R.id.soundVolumeBar)).getProgress());
        assertEquals(24, ((SeekBar) a.findViewById(R.id.soundBGVolumeBar)).getProgress());

        a.findViewById(R.id.kaishibofang).performClick();
        assertEquals("播放中", ShadowToast.getTextOfLatestToast());
        // One second of main-looper time runs the screen updates scheduled after play, so the
        // progress layout and stage text are set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutProgress).getVisibility());
        assertEquals("阶段 1/3", text(a, R.id.tvStageIndicator));
        assertTrue(text(a, R.id.Status).startsWith("节拍 11.9"));
        List<MeditationHistoryBean> rows = MeditationHistoryUtils.queryByProgramName("小睡复能");
        assertEquals(1, rows.size());
        // The history row already exists at play time, with a completed time of 0 until a pause or
        // the end of the program.
        assertEquals(0L, rows.get(0).getCompletedTime());

        // 左耳 150-6=144Hz，右耳 150+6=156Hz：两耳相差 12Hz
        waitForAudio(false);
        // The delta of 1 Hz absorbs a crossing lost at either edge of the window.
        assertEquals(144, frequency(0), 1);
        assertEquals(156, frequency(1), 1);

        // 180 more seconds makes 181 s in all, which reaches the second of the three stages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertEquals("阶段 2/3", text(a, R.id.tvStageIndicator));
        // 181 s of a 1200 s program is 15.08%, shown as 15. The remaining 1200 - 181 = 1019 s is
        // shown as 16 min 59 s.
        assertEquals(15, ((ProgressBar) a.findViewById(R.id.progressBarMeditation)).getProgress());
        assertEquals("剩余 16分59秒", text(a, R.id.tvRemainingTime));

        a.findViewById(R.id.kaishibofang).performClick();
        assertEquals("已暂停播放", ShadowToast.getTextOfLatestToast());
        // After the pause the track should receive all-zero buffers, and this waits for the first
        // one.
        waitForAudio(true);
        assertTrue(silentBuffer);
        // The pause stores the played time on the same row, which is read back by its id.
        long played = MeditationHistoryUtils.queryById(rows.get(0).getId()).getCompletedTime();
        assertTrue(played > 0);
    }

    /** 播放到最后一个阶段结束：进度 100、“已完成”，记录下整段时长，再点一次开始新的一条记录。 */
    @Test
    public void endOfProgramCompletesHistoryRow() {
        StartMeditationActivity a = start("SLEEP", "powernap").get();
        // Wall time around the looper advance gives an upper bound for the duration stored in
        // history.
        long wallStart = System.currentTimeMillis();
        a.findViewById(R.id.kaishibofang).performClick();
        // 1202 s of looper time passes the 1200 s program length with a margin, so the
        // end-of-program path runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1202));
        long wallElapsed = System.currentTimeMillis() - wallStart;
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.progressBarMeditation)).getProgress());
        assertEquals("已完成", text(a, R.id.tvRemainingTime));
        assertEquals("20分", text(a, R.id.tvElapsed));
        List<MeditationHistoryBean> rows = MeditationHistoryUtils.queryByProgramName("小睡复能");
        assertEquals(1, rows.size());
        // 记录按墙上时钟累计（Robolectric 的主线程时钟不影响 Date）
        assertTrue(rows.get(0).getCompletedTime() > 0 && rows.get(0).getCompletedTime() <= wallElapsed);

        // Pressing play after completion starts a new session, which adds a second history row for
        // the same program.
        a.findViewById(R.id.kaishibofang).performClick();
        assertEquals(2, MeditationHistoryUtils.queryByProgramName("小睡复能").size());
    }

    /** 记录按钮只列出本程序的记录，没有记录时显示空提示。 */
    @Test
    public void historyDialogListsThisProgramOnly() {
        // A unity session is recorded first, so the powernap dialog has to filter it out.
        start("MEDITATION", "unity").get().findViewById(R.id.kaishibofang).performClick();

        StartMeditationActivity a = start("SLEEP", "powernap").get();
        a.findViewById(R.id.ivMeditationHistory).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // powernap has no rows yet, so its dialog shows only the empty hint.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tvEmpty).getVisibility());
        d.dismiss();

        // This play adds a powernap row with zero duration, since no looper time passes before the
        // dialog opens.
        a.findViewById(R.id.kaishibofang).performClick();
        a.findViewById(R.id.ivMeditationHistory).performClick();
        d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView rv = d.findViewById(R.id.rvHistory);
        // Manual layout binds the dialog's rows, so getChildAt(0) is the first history entry.
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 1000);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("小睡复能", ((TextView) rv.getChildAt(0).findViewById(R.id.tvProgramName)).getText().toString());
        assertEquals("0秒", ((TextView) rv.getChildAt(0).findViewById(R.id.tvDuration)).getText().toString());
    }

    /** 脑波类型取各阶段起止节拍中点的平均值：δ<4≤θ<8≤α<13≤β<30。 */
    @Test
    public void brainwaveBandFollowsAverageBeat() {
        // Each case is a category, a program name and the expected band label. The program name
        // doubles as the assertion message.
        String[][] cases = {
                {"SLEEP", "deep_slumber", "δ Delta"},
                {"MEDITATION", "wakefulrelax", "α Alpha"},
                {"STIMULATION", "highest_mental_activity", "β Beta"},
        };
        for (String[] k : cases) {
            assertEquals(k[1], k[2], text(start(k[0], k[1]).get(), R.id.tvInfoBrainwave));
        }
    }
}
