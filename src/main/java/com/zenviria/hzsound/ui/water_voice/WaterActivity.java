/*
 * Lets the user mix several looping water sounds at once, each at its own volume, and stops them
 * all after a chosen duration. buildSounds fills the list that WaterSoundAdapter shows, and row
 * taps and seek-bar moves come back through the adapter's listener to toggleSound and the volumes
 * map. The players map holds one MediaPlayer per playing row, keyed by row position. Whether that
 * map is empty drives the shared countdown: refreshTimerState starts it when the first sound
 * begins and stops it once none remain. The countdown length comes from the 15, 30 and 60 minute
 * chips or from the custom time dialog, and the countdown's onFinish calls stopAll.
 */
package com.zenviria.hzsound.ui.water_voice;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.utils.CountDownTimerManager;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaterActivity extends BaseUIActivity {

    /**
     * A key is present exactly while that row is playing, and toggleSound relies on this to choose
     * between starting and stopping the row.
     */
    private final Map<Integer, MediaPlayer> players = new HashMap<>();
    /**
     * Keeps the last volume set for each row even after its player is released, so starting that
     * row again resumes at the same level. A row that was never adjusted plays at 1.
     */
    private final Map<Integer, Float> volumes = new HashMap<>();
    private WaterSoundAdapter adapter;
    /**
     * Countdown length in seconds. 1800 is 30 minutes, which matches chip_30, the chip that
     * setupTimerChips marks as selected at start.
     */
    private int deTotalTime = 1800;
    private final ArrayList<WaterSoundAdapter.WaterSound> sounds = new ArrayList<>();

    private TextView timeText;
    private TextView selectedChip;
    private View timeLayout;
    /**
     * Seconds picked in the custom dialog; this value reaches deTotalTime only when the user
     * confirms.
     */
    private int customTotalTime;
    /**
     * Set while a countdown is active, so starting a second sound does not restart the timer from
     * the full length.
     */
    private boolean timerRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.water_voice_layout);
        needToolbar(getString(R.string.liushuideshenyin));
        buildSounds();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WaterSoundAdapter(this, sounds);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new WaterSoundAdapter.OnClickListener() {
            @Override
            public void onToggle(int position) {
                toggleSound(position);
            }

            @Override
            public void onVolumeChanged(int position, float volume) {
                // The volume is saved even when the row is silent, so the next start of that row
                // uses it. A row that is playing changes at once, on both channels.
                volumes.put(position, volume);
                MediaPlayer player = players.get(position);
                if (player != null) {
                    player.setVolume(volume, volume);
                }
            }
        });

        timeText = findViewById(R.id.time);
        timeLayout = findViewById(R.id.timeLayout);
        timeText.setText(second2Time(deTotalTime));
        setupTimerChips();
        timeLayout.setOnClickListener(v -> showCustomTimeDialog());
        findViewById(R.id.btn_stop_all).setOnClickListener(v -> stopAll());
    }

    /**
     * Each entry pairs a title, a cover image, a looping audio resource and its tag strings. The
     * order here fixes the row positions used as keys in players and volumes.
     */
    private void buildSounds() {
        sounds.add(new WaterSoundAdapter.WaterSound(R.string.shandongdeshuishen,
                R.mipmap.shandongdeshuishen, R.raw.shangdongdeshuisheng,
                new int[]{R.string.zumzian, R.string.fangsong, R.string.jieya}));
        sounds.add(new WaterSoundAdapter.WaterSound(R.string.niaoyuqingchuang,
                R.mipmap.niaoyuqingquan, R.raw.niaoyuqingquan,
                new int[]{R.string.jieya, R.string.liaoyushenxin}));
        sounds.add(new WaterSoundAdapter.WaterSound(R.string.yuerdeshuisheng,
                R.mipmap.maxresdefault, R.raw.water_voice,
                new int[]{R.string.fangsong, R.string.piaoyidongting}));
        sounds.add(new WaterSoundAdapter.WaterSound(R.string.huanmanxiliushen,
                R.mipmap.xiliusheng, R.raw.huanmandexiliusheng,
                new int[]{R.string.fangsong, R.string.qingrenxinfei}));
        sounds.add(new WaterSoundAdapter.WaterSound(R.string.juanjuanliushuisheng,
                R.mipmap.juanjuanliushuisheng, R.raw.juanjuanliushuisheng,
                new int[]{R.string.ningjing, R.string.yueerdongting}));
    }

    private void toggleSound(int position) {
        // A row that already has a player is stopped and released. Otherwise a new looping player
        // is created at the row's saved volume, or at 1 if none was saved.
        if (players.containsKey(position)) {
            releasePlayer(position);
            adapter.setPlaying(position, false);
        } else {
            try {
                MediaPlayer player = MediaPlayer.create(this, sounds.get(position).rawRes);
                // MediaPlayer.create returns null when the resource cannot be prepared. Returning
                // here leaves players, the row state and the timer unchanged.
                if (player == null) {
                    Toast.makeText(this, R.string.play_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                player.setLooping(true);
                float volume = volumes.containsKey(position) ? volumes.get(position) : 1f;
                player.setVolume(volume, volume);
                player.start();
                // The player is recorded only after start returns, so a failure caught below
                // leaves the row marked as stopped.
                players.put(position, player);
                adapter.setPlaying(position, true);
            } catch (Exception e) {
                LogUtils.Sming("WaterActivity create player error " + e);
            }
        }
        // Runs after each start or stop, so the countdown follows whether any sound is still
        // playing.
        refreshTimerState();
    }

    private void releasePlayer(int position) {
        // The entry is removed before stopping, so the map stays correct even if stop fails.
        // MediaPlayer.stop throws IllegalStateException in some player states; that is swallowed
        // so release still runs.
        MediaPlayer player = players.remove(position);
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
        }
    }

    private void stopAll() {
        // Loops over a copy of the keys, because releasePlayer removes entries and would break an
        // iterator over the live key set.
        for (Integer index : new ArrayList<>(players.keySet())) {
            releasePlayer(index);
        }
        // Resets the play state of every row in one pass. refreshTimerState then finds players
        // empty and stops the countdown.
        adapter.clearPlaying();
        refreshTimerState();
    }

    private void setupTimerChips() {
        // Any chip other than chip_15 and chip_60 counts as 30 minutes, so chip_30 needs no branch
        // of its own.
        View.OnClickListener listener = v -> {
            int minute = 30;
            if (v.getId() == R.id.chip_15) {
                minute = 15;
            } else if (v.getId() == R.id.chip_60) {
                minute = 60;
            }
            selectTimerChip(v, minute);
        };
        findViewById(R.id.chip_15).setOnClickListener(listener);
        findViewById(R.id.chip_30).setOnClickListener(listener);
        findViewById(R.id.chip_60).setOnClickListener(listener);
        // chip_30 starts selected to match the default of 1800 seconds. Only the reference is set
        // here; the chip is not restyled.
        selectedChip = findViewById(R.id.chip_30);
    }

    private void selectTimerChip(View chip, int minute) {
        // The previous chip goes back to the normal style before the new one is highlighted.
        // selectedChip is null after a custom time has been applied.
        if (selectedChip != null) {
            selectedChip.setBackgroundResource(R.drawable.bg_water_chip_normal);
            selectedChip.setTextColor(Color.WHITE);
            selectedChip.setTypeface(null, android.graphics.Typeface.NORMAL);
        }
        selectedChip = (TextView) chip;
        selectedChip.setBackgroundResource(R.drawable.bg_water_chip_selected);
        selectedChip.setTextColor(0xFF0E5165);
        selectedChip.setTypeface(null, android.graphics.Typeface.BOLD);
        // For example, 15 minutes gives 900 seconds and shows 15:00.
        deTotalTime = minute * 60;
        timeText.setText(second2Time(deTotalTime));
        // If sounds are playing, the countdown restarts from the new full length. If none are
        // playing, it waits until the first sound starts.
        if (!players.isEmpty()) {
            startCountDown();
        }
    }

    /**
     * When the last sound stops, the countdown is cancelled and the display goes back to the full
     * length. When sounds are playing and no countdown is running, one is started.
     */
    private void refreshTimerState() {
        if (players.isEmpty()) {
            timerRunning = false;
            CountDownTimerManager.getInstance().stopCountDownTimer();
            timeText.setText(second2Time(deTotalTime));
        } else if (!timerRunning) {
            startCountDown();
        }
    }

    private void startCountDown() {
        timerRunning = true;
        CountDownTimerManager.getInstance().startCountDownTimer(deTotalTime, 1000L,
                new CountDownTimerManager.CountDownTimerCallBack() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds the remaining milliseconds to whole seconds and subtracts one.
                        // For example, 5000 gives 4 and shows 00:04, and a result below zero shows
                        // 00:00.
                        int time = (int) Math.round(millisUntilFinished / 1000.0) - 1;
                        timeText.setText(second2Time(Math.max(time, 0)));
                    }

                    @Override
                    public void onFinish() {
                        // Clearing the flag first means that stopAll, which empties players, leads
                        // refreshTimerState to stop the countdown rather than restart it.
                        timerRunning = false;
                        stopAll();
                    }
                });
    }

    private void showCustomTimeDialog() {
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.choice_time_layout);
        View mIvCloseDialog = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView sure = dialog.getContainerView().findViewById(R.id.sure);
        View tv_finish_exit = dialog.getContainerView().findViewById(R.id.tv_finish_exit);
        TimePicker timepicker = dialog.getContainerView().findViewById(R.id.timepicker);
        // The picker is used as a duration in hours and minutes, not as a clock time. It opens at
        // 0:30, which matches the customTotalTime of 1800 set just below.
        timepicker.setIs24HourView(true);
        timepicker.setHour(0);
        timepicker.setMinute(30);
        customTotalTime = 30 * 60;
        // Each change recomputes the total. For example, 1 hour 30 minutes gives 3600 + 1800 =
        // 5400 seconds.
        timepicker.setOnTimeChangedListener((view, hour, minute) ->
                customTotalTime = hour * 60 * 60 + minute * 60);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        mIvCloseDialog.setOnClickListener(v -> dialog.dismiss());
        tv_finish_exit.setOnClickListener(v -> dialog.dismiss());
        sure.setOnClickListener(v -> {
            dialog.dismiss();
            // A pick of 0:00 is rejected with a toast and leaves the current duration and chip as
            // they were.
            if (customTotalTime == 0) {
                ToastNativeLayoutUtils.toast(this, R.string.shijianbukeshizhiweinull);
                return;
            }
            // A custom duration deselects whichever chip was active, and selectedChip stays null
            // until a chip is tapped again.
            if (selectedChip != null) {
                selectedChip.setBackgroundResource(R.drawable.bg_water_chip_normal);
                selectedChip.setTextColor(Color.WHITE);
                selectedChip.setTypeface(null, android.graphics.Typeface.NORMAL);
                selectedChip = null;
            }
            deTotalTime = customTotalTime;
            timeText.setText(second2Time(deTotalTime));
            if (!players.isEmpty()) {
                startCountDown();
            }
        });
    }

    /**
     * Formats seconds as MM:SS and adds an HH: part only from one hour up. 1800 gives 30:00, 3725
     * gives 01:02:05, and zero or a negative value gives 00:00.
     */
    private String second2Time(int second) {
        if (second <= 0) {
            return "00:00";
        }
        long h = second / 3600;
        long m = (second % 3600) / 60;
        long s = second % 60;
        String result = "";
        if (h > 0) {
            result += (h < 10 ? "0" + h : h) + ":";
        }
        result += (m < 10 ? "0" + m : m) + ":";
        result += (s < 10 ? "0" + s : s);
        return result;
    }

    @Override
    protected void onDestroy() {
        // Stops the shared countdown and releases every player directly. The adapter is not
        // updated, because the page is being destroyed.
        CountDownTimerManager.getInstance().stopCountDownTimer();
        timerRunning = false;
        for (Integer index : new ArrayList<>(players.keySet())) {
            releasePlayer(index);
        }
        super.onDestroy();
    }

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }
}
