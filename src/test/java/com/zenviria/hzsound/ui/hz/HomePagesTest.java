/*
 * Launches NewMainActivity with the first-start flag already stored and moves its ViewPager2 to
 * each of six home pages: single frequency, multi frequency, auto sweep, notes, water removal and
 * noise. Fragments are found by class in the fragment manager. Their private generator,
 * AudioTrack, animator and flag fields are read by name to check each control. Main-looper work
 * runs through idle and idleFor, while background saves are awaited by polling in waitFor.
 * FileProvider's static path cache is emptied before every test.
 */
package com.zenviria.hzsound.ui.hz;

import java.util.Map;
import org.junit.Before;
import androidx.core.content.FileProvider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenviria.hzsound.NewMainActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorTriangle;
import com.zenviria.hzsound.ui.hz.main.AutoVoiceFragment;
import com.zenviria.hzsound.ui.hz.main.CleanWaterFragment;
import com.zenviria.hzsound.ui.hz.main.MultiFrequencyFragment;
import com.zenviria.hzsound.ui.hz.main.SingleFrequencyFragment;
import com.zenviria.hzsound.ui.hz.main.YingHuFragment;
import com.zenviria.hzsound.ui.hz.noise.NoiseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** 首页（NewMainActivity 第0页，经典布局）的六个页面。 */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    /** FileProvider keeps the storage paths of the first test that shared; each test has its own. */
    @Before
    public void forgetFileProviderPaths() {
        // Runs before each test, so the external storage directory set in
        // singleFrequencySavesAndSharesWav is the one FileProvider resolves paths against.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Created on the first page() call and reused for the rest of the test. JUnit makes a new test
     * instance for each method, so every test gets its own activity.
     */
    private NewMainActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** 保存音频在后台线程里做，等它把结果送回主线程 */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, with 25 ms sleeps, for about 5 s in total. After each sleep it
        // runs main-looper work, so results posted back by the background thread get delivered.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Fails the test if the condition never became true within the polling limit.
        assertTrue(done.getAsBoolean());
    }

    /** 启动应用（已同意协议），首页经典布局，翻到第 position 页 */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(int position, Class<T> type) {
        if (activity == null) {
            // first_start = 1 in sp_file_name is stored before the activity exists, so the app
            // starts as if the agreement was already accepted. commit writes it synchronously.
            RuntimeEnvironment.getApplication().getSharedPreferences("sp_file_name", Context.MODE_PRIVATE)
                    .edit().putInt("first_start", 1).commit();
            activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
            idle();
        }
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // false skips the smooth-scroll animation. The idle that follows lets the fragment
        // transactions for the new page complete.
        pager.setCurrentItem(position, false);
        idle();
        // Returns the first attached fragment of the requested class, or throws if the page has
        // not been created.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    private static WaveFormGenerator gen(Object page, String field) {
        return ReflectionHelpers.getField(page, field);
    }

    /**
     * False both when the track field is null and when the track exists but is paused or stopped.
     */
    private static boolean playing(Object page, String trackField) {
        AudioTrack t = ReflectionHelpers.getField(page, trackField);
        return t != null && t.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    private static void click(Fragment f, int id) {
        // Clicks the view and then idles, so work the click posted has run before the assertions.
        f.requireView().findViewById(id).performClick();
        idle();
    }

    private static void layout(RecyclerView list) {
        // Presets and note rows only exist as children after an explicit measure and layout at
        // 1080 wide and up to 4000 high.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** 单频率：输入频率、±按钮、左声道、三角波，播放；翻页时停止 */
    @Test
    public void singleFrequencyPlaysTypedToneOnChosenChannelAndWave() {
        SingleFrequencyFragment f = page(0, SingleFrequencyFragment.class);
        assertEquals(activity.getString(R.string.danpinglu), title());
        ((EditText) f.requireView().findViewById(R.id.hz_number)).setText("440");
        // 440 typed, then +1 and -10, gives 440 + 1 - 10 = 431.
        click(f, R.id.indicatorSeekBarAdd);
        click(f, R.id.btnMinus10);
        assertEquals("431", ((EditText) f.requireView().findViewById(R.id.hz_number)).getText().toString());

        click(f, R.id.niceImageLiti);
        Dialog channel = ShadowDialog.getLatestDialog();
        // Channel dialog: rb_left selects the left channel only, and tv_goto_door confirms.
        channel.findViewById(R.id.rb_left).performClick();
        channel.findViewById(R.id.tv_goto_door).performClick();
        click(f, R.id.niceImageViewWave);
        Dialog wave = ShadowDialog.getLatestDialog();
        // The wave dialog is confirmed the same way. The idle afterwards runs work posted by the
        // dialogs before playback starts.
        wave.findViewById(R.id.choiceVoiceWaveLayoutSanJiao).performClick();
        wave.findViewById(R.id.tv_goto_door).performClick();
        idle();

        click(f, R.id.playOrStop);
        WaveFormGenerator g = gen(f, "waveGenerator");
        assertEquals(431, g.getFrequency());
        assertTrue(g.isLeft());
        assertFalse(g.isRight());
        // The triangle choice shows up as the type of the generator's digital generator.
        assertTrue(g.getDigitalGenerator() instanceof WaveFormDigitalGeneratorTriangle);
        assertTrue(playing(f, "audioTrack"));
        assertTrue(((TextView) f.requireView().findViewById(R.id.bofangXingxi)).getText().toString()
                .contains("频率: 431"));

        // 翻到别的页面，单频率停止
        page(1, MultiFrequencyFragment.class);
        // page() reuses the same activity, so f is still the single-frequency fragment, and its
        // playing flag is now false.
        assertFalse((boolean) ReflectionHelpers.getField(f, "playing"));
        assertEquals(activity.getString(R.string.duopinglv), title());
    }

    /** 单频率：保存 1 秒 WAV 到 Music/HZSound，分享时弹出分享面板 */
    @Test
    public void singleFrequencySavesAndSharesWav() throws Exception {
        // 设备上 Music 目录在外部存储根目录之下（FileProvider 的 external-path）
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getParentFile().toPath());
        SingleFrequencyFragment f = page(0, SingleFrequencyFragment.class);
        click(f, R.id.playOrStop);
        click(f, R.id.baocunyinping);
        Dialog d = ShadowDialog.getLatestDialog();
        ((SeekBar) d.findViewById(R.id.durationSeekBar)).setProgress(0);
        // Progress 0 is the shortest save length, shown as 1 second.
        assertEquals("1 秒", ((TextView) d.findViewById(R.id.durationText)).getText().toString());
        d.findViewById(R.id.btnConfirm).performClick();
        TextView path = f.requireView().findViewById(R.id.pash_tip);
        // The save runs on a background thread, and pash_tip becomes visible only once the result
        // is posted back.
        waitFor(() -> path.getVisibility() == View.VISIBLE);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "HZSound");
        // The tip is the success prefix and a newline followed by the file path, so removing the
        // prefix leaves the path.
        File wav = new File(path.getText().toString().substring("保存成功！\n".length()));
        assertEquals(dir, wav.getParentFile());
        byte[] head = new byte[44];
        try (FileInputStream in = new FileInputStream(wav)) {
            // A WAV file starts with a 44-byte header that has RIFF at offset 0 and WAVE at offset
            // 8.
            assertEquals(44, in.read(head));
        }
        assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
        // The 1-second clip must add more than 48000 bytes after the header.
        assertTrue(wav.length() > 44 + 48000);

        click(f, R.id.fenxiangyinping);
        // Sharing also confirms a duration dialog and builds the file in the background. waitFor
        // peeks without consuming, so getNextStartedActivity below still sees the Intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND Intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    /** 多频率：六个声道各有默认频率，各自播放、各自调节 */
    @Test
    public void multiFrequencyRunsSixIndependentChannels() {
        MultiFrequencyFragment f = page(1, MultiFrequencyFragment.class);
        int[] defaults = {340, 500, 800, 1800, 2800, 3800};
        // The six fields are named waveGenerator, then waveGenerator1 to waveGenerator5. Channel i
        // must start at defaults[i].
        String[] suffix = {"", "1", "2", "3", "4", "5"};
        for (int i = 0; i < 6; i++) {
            assertEquals(defaults[i], gen(f, "waveGenerator" + suffix[i]).getFrequency());
        }
        click(f, R.id.playOrStop);
        click(f, R.id.playOrStop5);
        // The +1 button on channel 3 changes 1800 to 1801 in both the generator and the field,
        // without starting that channel.
        click(f, R.id.indicatorSeekBarAdd3);
        assertTrue(playing(f, "audioTrack"));
        assertTrue(playing(f, "audioTrack5"));
        assertFalse(playing(f, "audioTrack3"));
        assertEquals(1801, gen(f, "waveGenerator3").getFrequency());
        assertEquals("1801", ((TextView) f.requireView().findViewById(R.id.hz_number3)).getText().toString());

        // Stopping channel 0 leaves channel 5 playing, so each channel has its own track.
        click(f, R.id.playOrStop);
        assertFalse(playing(f, "audioTrack"));
        assertTrue(playing(f, "audioTrack5"));
    }

    /** 自动频率变化：预设 200-400，2 秒扫频；非循环模式不能保存，循环模式可保存 */
    @Test
    public void autoVoiceSweepsPresetRangeAndSavesInLoopMode() throws Exception {
        AutoVoiceFragment f = page(2, AutoVoiceFragment.class);
        assertEquals(activity.getString(R.string.zidongpinglunbianhua), title());
        RecyclerView presets = f.requireView().findViewById(R.id.recyclerViewPresets);
        layout(presets);
        // Child 0 of the presets list is the 200–400 Hz preset, which fills both fields.
        presets.getChildAt(0).performClick();
        assertEquals("200", ((EditText) f.requireView().findViewById(R.id.startEditText)).getText().toString());
        assertEquals("400", ((EditText) f.requireView().findViewById(R.id.endEditText)).getText().toString());
        ((EditText) f.requireView().findViewById(R.id.time)).setText("2");

        f.requireView().findViewById(R.id.playOrStop).performClick();
        // 扫频由 ValueAnimator 驱动：放到第 1 秒
        ValueAnimator sweep = ReflectionHelpers.getField(f, "animator");
        // A sweep time of 2 s becomes a 2000 ms animator.
        assertEquals(2000, sweep.getDuration());
        // 1000 ms into the 2000 ms sweep is halfway, and the generator reads 300 Hz, the middle of
        // 200–400.
        sweep.setCurrentPlayTime(1000);
        int hz = gen(f, "waveGenerator").getFrequency();
        assertEquals(300, hz);
        assertTrue(playing(f, "audioTrack"));
        // The label is the frequency, two spaces and the localised Hz unit.
        assertEquals(hz + "  " + activity.getString(R.string.hz),
                ((TextView) f.requireView().findViewById(R.id.hz_new)).getText().toString());

        click(f, R.id.baocunyinping);
        // Saving is refused with this toast until SlideButton turns loop mode on.
        assertEquals(activity.getString(R.string.qingdakaixunhunamoshi), ShadowToast.getTextOfLatestToast());
        click(f, R.id.SlideButton);
        click(f, R.id.baocunyinping);
        Dialog d = ShadowDialog.getLatestDialog();
        ((SeekBar) d.findViewById(R.id.durationSeekBar)).setProgress(0);
        d.findViewById(R.id.btnConfirm).performClick();
        TextView path = f.requireView().findViewById(R.id.pash_tip);
        // This page signals the finished save through the tip text, so the wait checks the text
        // rather than visibility.
        waitFor(() -> path.getText().toString().startsWith("保存成功"));
        assertTrue(new File(path.getText().toString().substring("保存成功！\n".length())).length() > 44);
    }

    /** 自动频率变化：播放中清空开始频率，再点按钮仍能停止 */
    @Test
    public void autoVoiceStopsWithClearedField() {
        AutoVoiceFragment f = page(2, AutoVoiceFragment.class);
        RecyclerView presets = f.requireView().findViewById(R.id.recyclerViewPresets);
        layout(presets);
        presets.getChildAt(0).performClick();
        ((EditText) f.requireView().findViewById(R.id.time)).setText("2");
        f.requireView().findViewById(R.id.playOrStop).performClick();
        assertTrue(playing(f, "audioTrack"));

        ((EditText) f.requireView().findViewById(R.id.startEditText)).setText("");
        // An empty start field does not block stopping: the stop path still halts the track and
        // deselects the button.
        f.requireView().findViewById(R.id.playOrStop).performClick();
        assertFalse(playing(f, "audioTrack"));
        assertFalse(f.requireView().findViewById(R.id.playOrStop).isSelected());
    }

    /** 音符：60 个音 C3–B7，点 A4 播放 440Hz 半秒 */
    @Test
    public void yingHuNotePlaysHalfSecondTone() {
        YingHuFragment f = page(3, YingHuFragment.class);
        assertEquals(activity.getString(R.string.yinghu), title());
        RecyclerView list = f.requireView().findViewById(R.id.recyclerView);
        // 60 notes from C3 to B7 are five octaves of 12.
        assertEquals(60, list.getAdapter().getItemCount());
        layout(list);
        // Position 21 is A4: C3 is 0, C4 is 12, and A is 9 semitones above C, so 12 + 9 = 21.
        list.scrollToPosition(21);
        // A second layout after scrolling attaches the row at position 21 as a child.
        layout(list);
        View a4 = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child index and adapter position differ after scrolling, so the row is matched by
            // adapter position.
            if (list.getChildAdapterPosition(list.getChildAt(i)) == 21) {
                a4 = list.getChildAt(i);
            }
        }
        a4.findViewById(R.id.layout).performClick();
        assertEquals(440, gen(f, "waveGenerator").getFrequency());
        assertTrue(playing(f, "audioTrack"));
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.Stop).getVisibility());
        // 600 ms is past the half-second note, after which playing is false and the Stop view is
        // hidden.
        idleFor(600);
        assertFalse((boolean) ReflectionHelpers.getField(f, "playing"));
        assertEquals(View.GONE, f.requireView().findViewById(R.id.Stop).getVisibility());
    }

    /** 去除积水：400→50Hz 扫频，进度条前进，80 秒后完成 */
    @Test
    public void cleanWaterSweepsDownWithProgressThenDone() {
        CleanWaterFragment f = page(4, CleanWaterFragment.class);
        assertEquals(activity.getString(R.string.quchushui), title());
        f.requireView().findViewById(R.id.cleanWater).performClick();
        assertTrue(playing(f, "audioTrack"));
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.stop_layout).getVisibility());
        // 每轮 20 秒从 400Hz 降到 50Hz：第 10 秒在 225Hz
        ValueAnimator sweep = ReflectionHelpers.getField(f, "animator");
        sweep.setCurrentPlayTime(10_000);
        // Halfway through a 20 s round: 400 - (400 - 50) × 0.5 = 225 Hz.
        assertEquals(225, gen(f, "waveGenerator").getFrequency());
        // 进度条由 80 秒的计时器驱动（每 0.8 秒 1%）；看进度时先停住扫频
        sweep.pause();
        idleFor(8_000);
        int progress = ((android.widget.ProgressBar) f.requireView().findViewById(R.id.ProgressBar)).getProgress();
        // 8 s at 1% per 0.8 s gives 10%. The 9–11 range allows for a tick landing on either side
        // of the boundary.
        assertTrue("progress " + progress, progress >= 9 && progress <= 11);
        sweep.resume();
        // 8 s plus 73 s is 81 s, which passes the 80 s timer, so the done layout shows and playing
        // is false.
        idleFor(73_000);
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.done_layout).getVisibility());
        assertFalse((boolean) ReflectionHelpers.getField(f, "playing"));
    }

    /** 噪声：点粉红噪声循环播放对应的 raw 片段，停止后释放播放器、隐藏停止键 */
    @Test
    public void noisePlaysColourClipInLoop() {
        NoiseFragment f = page(5, NoiseFragment.class);
        assertEquals(activity.getString(R.string.zaoshengfashengqi), title());
        click(f, R.id.PinkCardView);
        // Gives work posted by the click 100 ms of simulated time before the player is read.
        idleFor(100);
        MediaPlayer player = ReflectionHelpers.getField(f, "mediaPlayer");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(R.raw.pink_noise, shadowOf(player).getSourceResId());
        click(f, R.id.Stop);
        // After Stop, the shadow reports END, the MediaPlayer state reached after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(View.GONE, f.requireView().findViewById(R.id.Stop).getVisibility());
    }
}

