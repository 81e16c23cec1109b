/*
 * Plays one looping low-frequency tone at a time on an Android screen, chosen from a three-column
 * grid of eleven items (25 to 75 Hz) or from preset chips, and stopped by a stop button or a sleep
 * timer. The grid adapter reports a started item through onPlayStarted, which replaces the single
 * MediaPlayer and updates the resonance view and labels. The adapter's stop callback and
 * stopAllPlayback both lead to onPlayStopped, which releases the player and resets the labels.
 * Preset chips find a grid item by the number in its name and pass it to adapter.playFrequency.
 * Timer chips share one CountDownTimer, and onDestroy cancels it and releases the player.
 */
package com.zenviria.hzsound.ui.fasong;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.DinPinItemAdapter;
import com.zenviria.hzsound.adapter.FangSongDataBean;
import com.zenviria.hzsound.utils.ToastUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds at most one MediaPlayer and one CountDownTimer; each field is set to null right after
 * release or cancel, so the null checks elsewhere can tell whether one is live.
 */
public class DingPinHzActivity extends BaseUIActivity {

    // ── Views ─────────────────────────────────────────────────────────────────
    private LowFreqResonanceView resonanceView;
    private TextView tvBenefitDesc;
    private TextView tvNowPlayingLabel;
    private TextView tvTimerCountdown;
    private TextView btnStopAll;
    private View playingDot;
    private RecyclerView recyclerView;
    private LinearLayout presetContainer;
    private LinearLayout timerContainer;

    // ── State ─────────────────────────────────────────────────────────────────
    private DinPinItemAdapter adapter;
    private MediaPlayer mediaPlayer;
    private CountDownTimer sleepTimer;
    /**
     * Bean of the tone now playing; set at the start of onPlayStarted and cleared in
     * onPlayStopped.
     */
    private FangSongDataBean currentPlaying;
    /**
     * Duration chosen on the timer row, with 0 meaning off; it is reset to 0 when a countdown
     * finishes.
     */
    private long timerDurationMs = 0;
    /**
     * Currently selected chip in each row, kept so the next click can deselect it; single
     * selection is enforced by hand rather than by a radio group.
     */
    private TextView lastPresetChip;
    private TextView lastTimerChip;

    /**
     * Each entry becomes one timer chip after the off chip, e.g. 30 becomes 30 * 60_000 =
     * 1,800,000 ms.
     */
    private static final int[] TIMER_MINUTES = {5, 10, 15, 30};

    // Preset combos: { labelRes, hzValue, descRes }
    private final Object[][] presets = {
            {R.string.dipin_preset_relax,    40, R.string.dipin_40_desc},
            {R.string.dipin_preset_sleep,    60, R.string.dipin_60_desc},
            {R.string.dipin_preset_meditate, 50, R.string.dipin_50_desc},
            {R.string.dipin_preset_focus,    30, R.string.dipin_30_desc},
    };

    // ── Lifecycle ─────────────────────────────────────────────────────────────
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diyinpin_test_layout);
        setupDarkToolbar(getString(R.string.dipinshijie));
        initViews();
        setupFrequencyGrid();
        setupPresets();
        setupTimers();
        setupAbout();
        // The idle screen shows 40 Hz, the same value extractHz and getFreqShort fall back to.
        resonanceView.setFrequency(40f);
        resonanceView.setCenterText("40HZ", getString(R.string.dipin_40_short));
        resonanceView.setPlaying(false);
        playingDot.setVisibility(View.INVISIBLE);
        btnStopAll.setVisibility(View.GONE);
    }

    private void initViews() {
        resonanceView     = findViewById(R.id.resonanceView);
        tvBenefitDesc     = findViewById(R.id.tvBenefitDesc);
        tvNowPlayingLabel = findViewById(R.id.tvNowPlayingLabel);
        tvTimerCountdown  = findViewById(R.id.tvTimerCountdown);
        btnStopAll        = findViewById(R.id.btnStopAll);
        playingDot        = findViewById(R.id.playingDot);
        presetContainer   = findViewById(R.id.presetContainer);
        timerContainer    = findViewById(R.id.timerContainer);
        recyclerView      = findViewById(R.id.mRecyclerView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            toolbar.setTitleTextColor(Color.WHITE);
            // 图标设置白色
            DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
        }
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(getString(R.string.dipinshijie));
        btnStopAll.setOnClickListener(v -> stopAllPlayback());
    }

    private void setupFrequencyGrid() {
        GridLayoutManager lm = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        // Disabling nested scrolling lets an enclosing scrolling parent handle scroll gestures
        // instead of the grid.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new DinPinItemAdapter(true, this, getData(), new DinPinItemAdapter.OnAdapterClickListener() {
            // Starts are handled through setOnPlayListener below, so this callback is left empty.
            @Override public void onStartMusic(int pos) {}
            @Override public void onStopMusic() { onPlayStopped(); }
        });
        adapter.setOnPlayListener(this::onPlayStarted);
        recyclerView.setAdapter(adapter);
    }

    // ── Playback ──────────────────────────────────────────────────────────────
    private void onPlayStarted(FangSongDataBean bean) {
        currentPlaying = bean;
        // The old player is released and dropped before the new one is made, so two tones never loop
        // at once.
        if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
        mediaPlayer = MediaPlayer.create(this, bean.getMusicAddress());
        // MediaPlayer.create returns null when the resource can't be prepared; the method then
        // returns before touching the views, so the labels keep their previous text.
        if (mediaPlayer == null) return;
        // Looping keeps the tone running until a stop path releases the player.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        // The numeric Hz drives the animation and both texts, e.g. a name "40HZ" gives 40, then
        // the dipin_40 short and description strings.
        int hz = extractHz(bean.getName());
        resonanceView.setFrequency(hz);
        resonanceView.setCenterText(bean.getName(), getFreqShort(hz));
        resonanceView.setPlaying(true);

        tvBenefitDesc.setText(getFreqBenefit(hz));
        tvNowPlayingLabel.setText(getString(R.string.dipin_now_playing) + " · " + bean.getName());
        playingDot.setVisibility(View.VISIBLE);
        btnStopAll.setVisibility(View.VISIBLE);
    }

    /**
     * Safe to call more than once in a row, since the player release is guarded by a null check;
     * it clears the preset selection but leaves the sleep timer running.
     */
    private void onPlayStopped() {
        currentPlaying = null;
        if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
        resonanceView.setPlaying(false);
        tvNowPlayingLabel.setText(getString(R.string.dipin_select_to_start));
        tvBenefitDesc.setText(getString(R.string.dipin_subtitle));
        playingDot.setVisibility(View.INVISIBLE);
        btnStopAll.setVisibility(View.GONE);
        if (lastPresetChip != null) {
            lastPresetChip.setSelected(false);
            lastPresetChip = null;
        }
    }

    /**
     * Tells the adapter to stop, then resets this screen directly so the reset happens whether or
     * not the adapter calls onStopMusic back.
     */
    private void stopAllPlayback() {
        if (adapter != null) adapter.stopAll();
        onPlayStopped();
    }

    // ── Presets ───────────────────────────────────────────────────────────────
    private void setupPresets() {
        for (Object[] row : presets) {
            // The casts rely on each row holding autoboxed Integers in label, Hz, description
            // order.
            final int labelRes = (int) row[0];
            final int hz       = (int) row[1];
            final int descRes  = (int) row[2];
            TextView chip = createPresetChip(getString(labelRes));
            chip.setOnClickListener(v -> {
                // The chip becomes selected even when no grid item matches its Hz.
                if (lastPresetChip != null) lastPresetChip.setSelected(false);
                chip.setSelected(true);
                lastPresetChip = chip;
                FangSongDataBean match = findBeanByHz(hz);
                if (match != null) {
                    adapter.playFrequency(match);
                    // The preset's description resource is the same one getFreqBenefit picks for
                    // its Hz, e.g. 60 gives dipin_60_desc.
                    tvBenefitDesc.setText(getString(descRes));
                }
            });
            presetContainer.addView(chip);
        }
    }

    private TextView createPresetChip(String label) {
        TextView tv = new TextView(this);
        tv.setText(label);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(13);
        // The selector background shows the chip's selected state, which the click handler
        // toggles.
        tv.setBackgroundResource(R.drawable.bg_lowfreq_preset_chip_selector);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dp(38));
        // Chips are 38 dp high and as wide as their text, with an 8 dp gap after each one.
        lp.setMarginEnd(dp(8));
        tv.setLayoutParams(lp);
        tv.setPadding(dp(18), 0, dp(18), 0);
        tv.setGravity(android.view.Gravity.CENTER);
        return tv;
    }

    // ── Timer ─────────────────────────────────────────────────────────────────
    private void setupTimers() {
        // OFF chip
        TextView offChip = createTimerChip(getString(R.string.dipin_timer_off), 0);
        timerContainer.addView(offChip);
        lastTimerChip = offChip;
        offChip.setSelected(true);

        for (int min : TIMER_MINUTES) {
            // The L suffix makes the product a long, e.g. 15 gives 900,000 ms.
            TextView chip = createTimerChip(getString(R.string.dipin_timer_min, min), min * 60_000L);
            timerContainer.addView(chip);
        }
    }

    private TextView createTimerChip(String label, long durationMs) {
        TextView tv = new TextView(this);
        tv.setText(label);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(13);
        tv.setGravity(4);
        tv.setBackgroundResource(R.drawable.bg_lowfreq_timer_chip_selector);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, dp(38), 1f);
        lp.setMarginStart(dp(4));
        lp.setMarginEnd(dp(4));
        tv.setLayoutParams(lp);
        tv.setPadding(0, 0, 0, 0);
        tv.setGravity(android.view.Gravity.CENTER);
        tv.setOnClickListener(v -> {
            if (lastTimerChip != null) lastTimerChip.setSelected(false);
            tv.setSelected(true);
            lastTimerChip = tv;
            // Any running countdown is cancelled first, so only one timer exists; clicking the
            // same chip again restarts it from its full duration.
            if (sleepTimer != null) { sleepTimer.cancel(); sleepTimer = null; }
            timerDurationMs = durationMs;
            if (durationMs > 0) {
                tvTimerCountdown.setVisibility(View.VISIBLE);
                startCountdown(durationMs);
            } else {
                tvTimerCountdown.setVisibility(View.GONE);
            }
        });
        return tv;
    }

    private void startCountdown(long totalMs) {
        // Ticks once per second; the off path hides the countdown text without starting a timer.
        sleepTimer = new CountDownTimer(totalMs, 1000) {
            @Override
            public void onTick(long remaining) {
                // Whole seconds split into m:ss, e.g. 125,400 ms remaining gives s = 125, shown as
                // "2:05".
                long s = remaining / 1000;
                tvTimerCountdown.setText(String.format("%d:%02d", s / 60, s % 60));
            }
            @Override
            public void onFinish() {
                // After the timer ends, the chosen chip is deselected and the off chip is not
                // reselected, so no timer chip is left selected.
                tvTimerCountdown.setVisibility(View.GONE);
                stopAllPlayback();
                ToastUtils.showShort(DingPinHzActivity.this, getString(R.string.dipin_timer_done));
                if (lastTimerChip != null) lastTimerChip.setSelected(false);
                timerDurationMs = 0;
            }
        }.start();
    }

    // ── About ─────────────────────────────────────────────────────────────────
    private void setupAbout() {
        findViewById(R.id.about_hz_haoping).setOnClickListener(v -> showDialog());
    }

    // ── Helpers ───────────────────────────────────────────────────────────────
    /** 从 item 名称提取数值 Hz，如 "40HZ" → 40 */
    private int extractHz(String name) {
        // A null name, a name with no digits (the empty string makes parseInt throw) or a number
        // too large for int all fall back to 40.
        if (name == null) return 40;
        // Every non-digit is removed and the remaining digits are joined, e.g. "40HZ" gives "40".
        String num = name.replaceAll("[^0-9]", "");
        try { return Integer.parseInt(num); } catch (NumberFormatException e) { return 40; }
    }

    /**
     * Returns the first grid item whose name parses to hz, or null if the adapter isn't built yet
     * or no item matches.
     */
    private FangSongDataBean findBeanByHz(int hz) {
        if (adapter == null) return null;
        for (FangSongDataBean b : adapter.getData()) {
            if (extractHz(b.getName()) == hz) return b;
        }
        return null;
    }

    private String getFreqShort(int hz) {
        // Any Hz outside the eleven listed values gets the 40 Hz text.
        switch (hz) {
            case 25:  return getString(R.string.dipin_25_short);
            case 30:  return getString(R.string.dipin_30_short);
            case 35:  return getString(R.string.dipin_35_short);
            case 40:  return getString(R.string.dipin_40_short);
            case 45:  return getString(R.string.dipin_45_short);
            case 50:  return getString(R.string.dipin_50_short);
            case 55:  return getString(R.string.dipin_55_short);
            case 60:  return getString(R.string.dipin_60_short);
            case 65:  return getString(R.string.dipin_65_short);
            case 70:  return getString(R.string.dipin_70_short);
            case 75:  return getString(R.string.dipin_75_short);
            default:  return getString(R.string.dipin_40_short);
        }
    }

    private String getFreqBenefit(int hz) {
        // Uses the same fallback to 40 Hz as getFreqShort.
        switch (hz) {
            case 25:  return getString(R.string.dipin_25_desc);
            case 30:  return getString(R.string.dipin_30_desc);
            case 35:  return getString(R.string.dipin_35_desc);
            case 40:  return getString(R.string.dipin_40_desc);
            case 45:  return getString(R.string.dipin_45_desc);
            case 50:  return getString(R.string.dipin_50_desc);
            case 55:  return getString(R.string.dipin_55_desc);
            case 60:  return getString(R.string.dipin_60_desc);
            case 65:  return getString(R.string.dipin_65_desc);
            case 70:  return getString(R.string.dipin_70_desc);
            case 75:  return getString(R.string.dipin_75_desc);
            default:  return getString(R.string.dipin_40_desc);
        }
    }

    private int dp(int dp) {
        // Converts dp to pixels, rounding to the nearest pixel, e.g. density 2.75 and 38 dp give
        // 104.5 + 0.5, which is 105 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void showDialog() {
        BaseDialog baseDialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_webview_layout);
        TextView cancel  = baseDialog.getContainerView().findViewById(R.id.tv_finish);
        TextView title   = baseDialog.getContainerView().findViewById(R.id.mTitle);
        title.setText(getString(R.string.dipinshijie));
        TextView gotoDoor = baseDialog.getContainerView().findViewById(R.id.tv_goto_door);
        View close = baseDialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        WebView webContent = baseDialog.getContainerView().findViewById(R.id.webview);
        // The dialog shows an HTML page bundled in the app's assets.
        webContent.loadUrl("file:///android_asset/dipin_tip.html");
        baseDialog.setCanceledOnTouchOutside(true);
        baseDialog.setCancelable(true);
        baseDialog.show();
        // The close icon, cancel text and go-to button all only dismiss the dialog.
        close.setOnClickListener(v -> baseDialog.dismiss());
        cancel.setOnClickListener(v -> baseDialog.dismiss());
        gotoDoor.setOnClickListener(v -> baseDialog.dismiss());
    }

    // ── Lifecycle cleanup ─────────────────────────────────────────────────────
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from running against a destroyed screen; releasing
        // the player stops the looping tone.
        if (sleepTimer != null) { sleepTimer.cancel(); sleepTimer = null; }
        if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
    }

    // ── Data ──────────────────────────────────────────────────────────────────
    public List<FangSongDataBean> getData() {
        // List order sets grid positions; each entry pairs a name string, image and raw sound, and
        // extractHz later reads the Hz back from the name.
        ArrayList<FangSongDataBean> datas = new ArrayList<>();
        initUniDateBean(datas, getString(R.string.hz25), R.mipmap.img25hz, R.raw.hz25_sound);
        initUniDateBean(datas, getString(R.string.hz30), R.mipmap.img30hz, R.raw.hz30);
        initUniDateBean(datas, getString(R.string.hz35), R.mipmap.img35hz, R.raw.hz35);
        initUniDateBean(datas, getString(R.string.hz40), R.mipmap.img40hz, R.raw.hz40);
        initUniDateBean(datas, getString(R.string.hz45), R.mipmap.img45hz, R.raw.hz45);
        initUniDateBean(datas, getString(R.string.hz50), R.mipmap.img50hz, R.raw.hz50);
        initUniDateBean(datas, getString(R.string.hz55), R.mipmap.img55hz, R.raw.hz55);
        initUniDateBean(datas, getString(R.string.hz60), R.mipmap.img60hz, R.raw.hz60);
        initUniDateBean(datas, getString(R.string.hz65), R.mipmap.img65hz, R.raw.hz65);
        initUniDateBean(datas, getString(R.string.hz70), R.mipmap.img70hz, R.raw.hz70);
        initUniDateBean(datas, getString(R.string.hz75), R.mipmap.img75hz, R.raw.hz75);
        return datas;
    }

    /**
     * Builds one bean from a name, background image and raw sound resource, and appends it to the
     * list.
     */
    private static void initUniDateBean(ArrayList<FangSongDataBean> datas, String name, int bg, int res) {
        FangSongDataBean b = new FangSongDataBean();
        b.setName(name);
        b.setBgRes(bg);
        b.setMusicAddress(res);
        datas.add(b);
    }
}
