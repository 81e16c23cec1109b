/*
 * Plays continuously synthesized noise in five spectral colors through a streaming AudioTrack fed
 * by a background thread. Controls cover volume, preset scenes, a sleep timer, fade-in and
 * fade-out, and an optional ambient layer driven through AmbientSoundManager. Main-thread
 * callbacks change shared fields such as volume and fadeMultiplier, which the audio thread reads
 * while it fills each buffer. The noise type is captured once when playback starts, so a type
 * change goes through restartAudio. startAudio and stopAudioInternal bracket each playback
 * session, taking and releasing the wake lock, the timer and the ambient sound together, while
 * refreshVipUi reapplies VIP gating on create and on every resume.
 */
package com.zenviria.hzsound.ui.laboratory;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.ui.laboratory.brainwave.AmbientSoundManager;
import com.zenviria.hzsound.ui.laboratory.brainwave.AmbientSoundType;
import com.zenviria.hzsound.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class WhiteNoiseActivity extends BaseUIActivity {

    private TextView btnWhiteNoise, btnPinkNoise, btnBrownNoise, btnBlueNoise, btnVioletNoise;
    private TextView tvNoiseDesc;

    private TextView tvNoiseTitle;
    private TextView tvNoiseTip;
    private NoiseWaveformView noiseVisualizer;

    private SeekBar seekbarVolume;
    private TextView tvVolumeValue;
    private TextView wnLblVolume;
    private ImageButton btnPlayStop;

    private RadioGroup rgTimer;
    private TextView tvTimerStatus;
    private TextView btnCustomTimer;
    /**
     * Custom timer length in milliseconds from the dialog; -1 means none, and any positive value
     * takes priority over the radio presets in getSelectedDuration.
     */
    private long customDuration = -1;

    /**
     * Only one of this and elapsedRunnable runs at a time: the countdown when a duration is
     * selected, the count-up otherwise. startTimer cancels both before choosing.
     */
    private CountDownTimer countDownTimer;
    private Runnable elapsedRunnable;

    /**
     * Partial wake lock that keeps the CPU running while noise plays with the screen off; acquired
     * in startAudio and released in stopAudioInternal.
     */
    private PowerManager.WakeLock wakeLock;

    private LinearLayout sceneContainer;

    private Spinner spinnerAmbient;
    private SeekBar seekAmbientVolume;
    private TextView lblAmbientVolume;
    private SeekBar seekFadeIn;
    private SeekBar seekFadeOut;
    private TextView lblFadeIn;
    private TextView lblFadeOut;

    private View layoutVipBanner;

    private final ArrayList<TextView> sceneChipViews = new ArrayList<>();
    /**
     * Index into SCENES of the highlighted preset, or -1 when the user picked a noise type
     * directly.
     */
    private int selectedSceneIndex = -1;

    private final AmbientSoundManager ambient = new AmbientSoundManager();
    /**
     * Position in the ambient spinner; 0 is the off entry, which non-VIP users are forced back to.
     */
    private int ambientTypeIndex = 0;
    private float ambientVolume = 0.4f;
    /**
     * Fade lengths in whole seconds taken from the fade seek bars; 0 disables that fade.
     */
    private int fadeInSec = 0;
    private int fadeOutSec = 0;

    private AudioTrack audioTrack;
    /**
     * Volatile because the main thread sets it while the audio thread polls it to decide when to
     * leave its loop.
     */
    private volatile boolean isPlaying = false;
    /**
     * Linear gain from 0 to 1 applied to every sample, set from the volume seek bar as progress /
     * 100.
     */
    private float volume = 0.8f;
    private int noiseType = 0; // 0-白噪音 1-粉噪音 2-棕噪音 3-蓝噪音 4-紫噪音
    /**
     * Output rate in Hz; it is also passed to getMinBufferSize so the buffer size matches the
     * track.
     */
    private final int SAMPLE_RATE = 44100;
    /**
     * Generator thread of the current session; stopAudioInternal joins it before releasing the
     * track.
     */
    private Thread audioThread;

    // 淡入淡出
    private volatile float fadeMultiplier = 1f;
    /**
     * Steps the fades every 50 ms on the main thread; the audio thread reads each new value
     * through the volatile fadeMultiplier.
     */
    private final Handler fadeHandler = new Handler(Looper.getMainLooper());
    private Runnable fadeInRunnable;
    private Runnable fadeOutRunnable;
    /**
     * True while a fade-out runs, so a second stop request skips the fade and stops at once.
     */
    private boolean isFadingOut = false;

    // 累计播放时间
    private Handler elapsedHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds shown in the count-up display when no timer is selected; reset on each startTimer.
     */
    private long elapsedSeconds = 0;

    // 推荐方案：{noiseTypeIndex, volumePct, vipLocked}
    private static final int[][] SCENES = {
            {0, 60, 0}, {2, 40, 1}, {1, 35, 1}, {0, 70, 1}, {2, 35, 1}, {3, 50, 1}
    };
    /**
     * Display names for SCENES, matched by index, e.g. row {2, 40, 1} is brown noise at 40%
     * volume, locked for non-VIP users. Both arrays must keep the same length because
     * buildSceneChips and refreshSceneChipStyles index them with one counter.
     */
    private static final int[] SCENE_NAME_RES = {
            R.string.white_noise_scene_focus, R.string.white_noise_scene_sleep,
            R.string.white_noise_scene_baby, R.string.white_noise_scene_tinnitus,
            R.string.white_noise_scene_relax, R.string.white_noise_scene_creative,
    };

    /**
     * Views are looked up before listeners are attached, and refreshVipUi runs after the scene
     * chips and ambient seek bar exist, because it restyles and resets them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_noise);
        needToolbar(getString(R.string.white_noise));

        initViews();
        setupListeners();
        setupWakeLock();
        buildSceneChips();
        setupAmbientVolumeSeek();
        refreshVipUi();
        refreshFadeLabels();
        refreshAmbientVolumeLabel();
    }

    /**
     * Ends with updateNoiseTypeUI so the chips and texts show the initial white noise selection
     * before any interaction.
     */
    private void initViews() {
        btnWhiteNoise = findViewById(R.id.btn_white_noise);
        btnPinkNoise = findViewById(R.id.btn_pink_noise);
        btnBrownNoise = findViewById(R.id.btn_brown_noise);
        btnBlueNoise = findViewById(R.id.btn_blue_noise);
        btnVioletNoise = findViewById(R.id.btn_violet_noise);

        tvNoiseDesc = findViewById(R.id.tv_noise_desc);
        tvNoiseTitle = findViewById(R.id.tv_noise_title);
        tvNoiseTip = findViewById(R.id.tv_noise_tip);
        noiseVisualizer = findViewById(R.id.noise_visualizer);

        seekbarVolume = findViewById(R.id.seekbar_volume);
        tvVolumeValue = findViewById(R.id.tv_volume_value);
        wnLblVolume = findViewById(R.id.wn_lbl_volume);

        btnPlayStop = findViewById(R.id.btn_play_stop);

        rgTimer = findViewById(R.id.rg_timer);
        tvTimerStatus = findViewById(R.id.tv_timer_status);
        btnCustomTimer = findViewById(R.id.btn_custom_timer);

        sceneContainer = findViewById(R.id.wn_scene_container);
        spinnerAmbient = findViewById(R.id.wn_spinner_ambient);
        seekAmbientVolume = findViewById(R.id.wn_seek_ambient_volume);
        lblAmbientVolume = findViewById(R.id.wn_lbl_ambient_volume);
        seekFadeIn = findViewById(R.id.wn_seek_fade_in);
        seekFadeOut = findViewById(R.id.wn_seek_fade_out);
        lblFadeIn = findViewById(R.id.wn_lbl_fade_in);
        lblFadeOut = findViewById(R.id.wn_lbl_fade_out);
        layoutVipBanner = findViewById(R.id.wn_vip_banner);

        updateNoiseTypeUI();
    }

    /**
     * Only creates the lock; nothing holds it until playback starts.
     */
    private void setupWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "HZSound::WhiteNoiseWakeLock");
    }

    /**
     * Called on each interaction rather than cached, so a change in VIP status shows at the next
     * click or resume.
     */
    private boolean isVipUser() {
        return UserManager.getInstance().isVip();
    }

    private void setupListeners() {
        // Shared by the three free chips. It clears the scene selection because a manual choice no
        // longer matches a preset, and it restarts playback because the audio thread fixed its
        // type at start.
        View.OnClickListener freeNoiseTypeListener = v -> {
            int id = v.getId();
            if (id == R.id.btn_white_noise) noiseType = 0;
            else if (id == R.id.btn_pink_noise) noiseType = 1;
            else if (id == R.id.btn_brown_noise) noiseType = 2;
            selectedSceneIndex = -1;
            updateNoiseTypeUI();
            refreshSceneChipStyles();
            if (isPlaying) restartAudio();
        };
        btnWhiteNoise.setOnClickListener(freeNoiseTypeListener);
        btnPinkNoise.setOnClickListener(freeNoiseTypeListener);
        btnBrownNoise.setOnClickListener(freeNoiseTypeListener);

        // Blue and violet need VIP; otherwise only the dialog opens and the current type is kept.
        btnBlueNoise.setOnClickListener(v -> {
            if (!isVipUser()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            noiseType = 3;
            selectedSceneIndex = -1;
            updateNoiseTypeUI();
            refreshSceneChipStyles();
            if (isPlaying) restartAudio();
        });

        btnVioletNoise.setOnClickListener(v -> {
            if (!isVipUser()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            noiseType = 4;
            selectedSceneIndex = -1;
            updateNoiseTypeUI();
            refreshSceneChipStyles();
            if (isPlaying) restartAudio();
        });

        seekbarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Takes effect without a restart because the audio thread reads volume for every
                // sample; onSceneClick moving the bar also lands here.
                volume = progress / 100f;
                tvVolumeValue.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        btnPlayStop.setOnClickListener(v -> {
            if (isPlaying) {
                stopAudio();
            } else {
                startAudio();
            }
        });

        // clearCheck, used when a custom timer is confirmed, fires this with -1; that case must
        // keep customDuration and not restart the timer. A real preset drops the custom duration
        // and, during playback, restarts the countdown with the new length.
        rgTimer.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1) {
                customDuration = -1;
            }
            if (isPlaying && checkedId != -1) {
                startTimer();
            }
        });

        btnCustomTimer.setOnClickListener(v -> {
            if (!isVipUser()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            showCustomTimerDialog();
        });

        seekFadeIn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For non-VIP users the value is ignored, so fadeInSec stays 0 even when
                // refreshVipUi resets the progress.
                if (!isVipUser()) return;
                fadeInSec = progress;
                refreshFadeLabels();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekFadeOut.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!isVipUser()) return;
                fadeOutSec = progress;
                refreshFadeLabels();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The open button and the banner may be absent from the layout, hence the null checks;
        // each only opens the VIP dialog.
        View btnOpen = findViewById(R.id.wn_btn_vip_open);
        if (btnOpen != null) {
            btnOpen.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(this));
        }
        if (layoutVipBanner != null) {
            layoutVipBanner.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(this));
        }
    }

    /**
     * Creates one chip per SCENES row in code. Clearing both the container and the list first
     * keeps sceneChipViews index-aligned with SCENES if this is called again.
     */
    private void buildSceneChips() {
        sceneContainer.removeAllViews();
        sceneChipViews.clear();
        for (int i = 0; i < SCENES.length; i++) {
            TextView chip = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dp(38));
            lp.setMarginEnd(dp(8));
            chip.setLayoutParams(lp);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dp(16), 0, dp(16), 0);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            chip.setText(getString(SCENE_NAME_RES[i]));
            // Copy of the loop index so each click lambda captures its own scene.
            final int index = i;
            chip.setOnClickListener(v -> onSceneClick(index));
            sceneContainer.addView(chip);
            sceneChipViews.add(chip);
        }
        refreshSceneChipStyles();
    }

    /**
     * Applies a preset. For example, index 1 {2, 40, 1} sets brown noise and volume 0.4 and moves
     * the seek bar to 40. For a non-VIP user, a locked preset only shows the dialog.
     */
    private void onSceneClick(int index) {
        int[] rec = SCENES[index];
        if (rec[2] == 1 && !isVipUser()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        selectedSceneIndex = index;
        noiseType = rec[0];
        volume = rec[1] / 100f;
        seekbarVolume.setProgress(rec[1]);
        tvVolumeValue.setText(rec[1] + "%");
        updateNoiseTypeUI();
        refreshSceneChipStyles();
        if (isPlaying) restartAudio();
    }

    /**
     * Restyles every chip from the current VIP state. A locked chip never appears selected, even
     * if selectedSceneIndex points at it, and its name gets a lock suffix.
     */
    private void refreshSceneChipStyles() {
        boolean vip = isVipUser();
        for (int i = 0; i < sceneChipViews.size(); i++) {
            TextView chip = sceneChipViews.get(i);
            int[] scene = SCENES[i];
            boolean vipLocked = scene[2] == 1 && !vip;
            boolean selected = i == selectedSceneIndex && !vipLocked;
            String name = getString(SCENE_NAME_RES[i]);
            chip.setText(vipLocked ? name + " 🔒" : name);
            chip.setBackgroundResource(selected ? R.drawable.bg_isochronic_chip_selected
                    : vipLocked ? R.drawable.bg_isochronic_chip_locked
                    : R.drawable.bg_isochronic_chip_normal);
            chip.setTextColor(selected ? Color.WHITE
                    : vipLocked ? 0xFFA8B0C0 : 0xFF5B6B85);
        }
    }

    /**
     * For non-VIP users, blue and violet are drawn locked and never selected. Any noiseType
     * outside 1–4 falls into the default branch and shows the white noise texts.
     */
    private void updateNoiseTypeUI() {
        boolean vip = isVipUser();
        styleNoiseChip(btnWhiteNoise, noiseType == 0, false);
        styleNoiseChip(btnPinkNoise, noiseType == 1, false);
        styleNoiseChip(btnBrownNoise, noiseType == 2, false);
        styleNoiseChip(btnBlueNoise, vip && noiseType == 3, !vip);
        styleNoiseChip(btnVioletNoise, vip && noiseType == 4, !vip);

        int descRes;
        int titleRes;
        int tipRes;
        switch (noiseType) {
            default:
            case 0:
                descRes = R.string.white_noise_desc;
                titleRes = R.string.white_noise_title;
                tipRes = R.string.white_noise_tip;
                break;
            case 1:
                descRes = R.string.pink_noise_desc;
                titleRes = R.string.pink_noise_title;
                tipRes = R.string.pink_noise_tip;
                break;
            case 2:
                descRes = R.string.brown_noise_desc;
                titleRes = R.string.brown_noise_title;
                tipRes = R.string.brown_noise_tip;
                break;
            case 3:
                descRes = R.string.blue_noise_desc;
                titleRes = R.string.blue_noise_title;
                tipRes = R.string.blue_noise_tip;
                break;
            case 4:
                descRes = R.string.violet_noise_desc;
                titleRes = R.string.violet_noise_title;
                tipRes = R.string.violet_noise_tip;
                break;
        }
        tvNoiseDesc.setText(descRes);
        // Title, tip and visualizer may be missing from the layout, while tvNoiseDesc is used
        // without a check.
        if (tvNoiseTitle != null) tvNoiseTitle.setText(titleRes);
        if (tvNoiseTip != null) tvNoiseTip.setText(tipRes);
        if (noiseVisualizer != null) noiseVisualizer.setNoiseType(noiseType);
    }

    /**
     * The locked style wins over selected, so a locked chip never looks chosen.
     */
    private void styleNoiseChip(TextView v, boolean selected, boolean locked) {
        if (locked) {
            v.setBackgroundResource(R.drawable.bg_isochronic_chip_locked);
            v.setTextColor(0xFFA8B0C0);
        } else {
            v.setBackgroundResource(selected
                    ? R.drawable.bg_isochronic_chip_selected
                    : R.drawable.bg_isochronic_chip_normal);
            v.setTextColor(selected ? Color.WHITE : 0xFF5B6B85);
        }
    }

    /**
     * Cancels any pending fade-out first, since its later run would call stopAudioInternal and end
     * the new session. The full stop and start then also restarts fade-in, the ambient layer, and
     * the timer from its full duration.
     */
    private void restartAudio() {
        if (fadeOutRunnable != null) {
            fadeHandler.removeCallbacks(fadeOutRunnable);
            fadeOutRunnable = null;
        }
        stopAudioInternal();
        startAudio();
    }

    /**
     * For example, the 30-minute preset gives 1,800,000 ms. A custom value wins over the presets,
     * and -1 means play without a limit.
     */
    private long getSelectedDuration() {
        if (customDuration > 0) {
            return customDuration;
        }
        int checkedId = rgTimer.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_15_min) return 15 * 60 * 1000L;
        if (checkedId == R.id.rb_30_min) return 30 * 60 * 1000L;
        if (checkedId == R.id.rb_60_min) return 60 * 60 * 1000L;
        return -1;
    }

    /**
     * The dialog takes either a number of minutes or a clock time. On confirm, either becomes
     * customDuration in milliseconds and the presets are cleared. Playback then starts, or its
     * timer restarts if already playing.
     */
    private void showCustomTimerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_timer, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView tabDuration = view.findViewById(R.id.tab_duration);
        TextView tabTimePoint = view.findViewById(R.id.tab_target_time);
        View layoutDuration = view.findViewById(R.id.layout_duration_input);
        View layoutTime = view.findViewById(R.id.layout_time_input);

        EditText etDuration = view.findViewById(R.id.et_duration);
        View btnMinus = view.findViewById(R.id.btn_minus);
        View btnPlus = view.findViewById(R.id.btn_plus);

        TimePicker timePicker = view.findViewById(R.id.time_picker);
        TextView tvTimePreview = view.findViewById(R.id.tv_time_preview);

        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);

        timePicker.setIs24HourView(true);

        // One-element array so the tab lambdas can change the mode the confirm handler reads.
        final boolean[] isDurationMode = {true};
        View.OnClickListener tabListener = v -> {
            boolean isDur = v.getId() == R.id.tab_duration;
            isDurationMode[0] = isDur;
            layoutDuration.setVisibility(isDur ? View.VISIBLE : View.GONE);
            layoutTime.setVisibility(isDur ? View.GONE : View.VISIBLE);
            if (isDur) {
                tabDuration.setBackgroundResource(R.drawable.bg_isochronic_chip_selected);
                tabDuration.setTextColor(Color.WHITE);
                tabTimePoint.setBackgroundColor(Color.TRANSPARENT);
                tabTimePoint.setTextColor(0xFF3A7BCC);
            } else {
                tabTimePoint.setBackgroundResource(R.drawable.bg_isochronic_chip_selected);
                tabTimePoint.setTextColor(Color.WHITE);
                tabDuration.setBackgroundColor(Color.TRANSPARENT);
                tabDuration.setTextColor(0xFF3A7BCC);
            }
        };
        tabDuration.setOnClickListener(tabListener);
        tabTimePoint.setOnClickListener(tabListener);

        // Steps by 5 but only subtracts when above 5, so 12 becomes 7 and 5 stays 5; unparsable
        // text is left alone, while plus turns it into 5.
        btnMinus.setOnClickListener(v -> {
            try {
                int val = Integer.parseInt(etDuration.getText().toString());
                if (val > 5) etDuration.setText(String.valueOf(val - 5));
            } catch (Exception e) {
            }
        });
        btnPlus.setOnClickListener(v -> {
            try {
                int val = Integer.parseInt(etDuration.getText().toString());
                etDuration.setText(String.valueOf(val + 5));
            } catch (Exception e) {
                etDuration.setText("5");
            }
        });

        // A time earlier than now is shown as tomorrow; at 23:50, choosing 00:10 reads as
        // tomorrow.
        timePicker.setOnTimeChangedListener((vtp, hourOfDay, minute) -> {
            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.set(Calendar.HOUR_OF_DAY, hourOfDay);
            target.set(Calendar.MINUTE, minute);
            target.set(Calendar.SECOND, 0);
            if (target.before(now)) {
                target.add(Calendar.DAY_OF_YEAR, 1);
                tvTimePreview.setText("将于明天 " + String.format("%02d:%02d", hourOfDay, minute) + " 停止");
            } else {
                tvTimePreview.setText("将于今天 " + String.format("%02d:%02d", hourOfDay, minute) + " 停止");
            }
        });

        // The picker starts 30 minutes ahead, so at 14:40 it shows 15:10.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.MINUTE, 30);
        timePicker.setHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(now.get(Calendar.MINUTE));

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        // Duration mode: 45 gives 45 * 60 * 1000L = 2,700,000 ms. Zero, negative or non-numeric
        // input shows a toast and leaves the dialog open.
        btnConfirm.setOnClickListener(v -> {
            if (isDurationMode[0]) {
                try {
                    String inputStr = etDuration.getText().toString();
                    int minutes = Integer.parseInt(inputStr);
                    if (minutes > 0) {
                        customDuration = minutes * 60 * 1000L;
                        // No preset stays checked; the radio listener receives -1 and keeps the
                        // custom value.
                        rgTimer.clearCheck();
                        if (isPlaying) startTimer();
                        else startAudio();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(this, "请输入有效时间", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "请输入有效时间", Toast.LENGTH_SHORT).show();
                }
            } else {
                int hour = timePicker.getHour();
                int minute = timePicker.getMinute();

                // Seconds are zeroed but milliseconds kept. At 14:05:30, choosing 14:05 gives a
                // target before now, so it rolls to tomorrow, about 23 h 59 min 30 s ahead.
                Calendar nowCal = Calendar.getInstance();
                Calendar targetCal = Calendar.getInstance();
                targetCal.set(Calendar.HOUR_OF_DAY, hour);
                targetCal.set(Calendar.MINUTE, minute);
                targetCal.set(Calendar.SECOND, 0);
                if (targetCal.before(nowCal)) {
                    targetCal.add(Calendar.DAY_OF_YEAR, 1);
                }
                long diff = targetCal.getTimeInMillis() - nowCal.getTimeInMillis();

                if (diff > 0) {
                    customDuration = diff;
                    rgTimer.clearCheck();
                    if (isPlaying) startTimer();
                    else startAudio();
                    dialog.dismiss();
                } else {
                    Toast.makeText(this, "请选择未来的时间", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Cancels both timer sources first so a restart never leaves two ticking. A positive duration
     * starts a countdown; otherwise a count-up runs from 0 each second.
     */
    private void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (elapsedRunnable != null) {
            elapsedHandler.removeCallbacks(elapsedRunnable);
        }

        long duration = getSelectedDuration();

        if (duration > 0) {
            // The end time is formatted once, so starting at 22:10 with 30 minutes shows 22:40 on
            // every tick.
            long endTime = System.currentTimeMillis() + duration;
            String timeStr = new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(new Date(endTime));
            tvTimerStatus.setText(String.format("剩余 %s (将于 %s 停止)",
                    formatTime(duration), timeStr));

            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTimerStatus.setText(String.format("剩余 %s (将于 %s 停止)",
                            formatTime(millisUntilFinished), timeStr));
                }

                @Override
                public void onFinish() {
                    // Goes through stopAudio so a configured fade-out still applies when the
                    // countdown ends.
                    stopAudio();
                    tvTimerStatus.setText("完成");
                    Toast.makeText(WhiteNoiseActivity.this, "定时器已结束", Toast.LENGTH_SHORT).show();
                }
            }.start();
        } else {
            elapsedSeconds = 0;
            tvTimerStatus.setText(String.format("已播放 %s", formatTimeSeconds(elapsedSeconds)));
            // Re-posts itself every second until stopAudioInternal or the next startTimer removes
            // it.
            elapsedRunnable = new Runnable() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    tvTimerStatus.setText(String.format("已播放 %s", formatTimeSeconds(elapsedSeconds)));
                    elapsedHandler.postDelayed(this, 1000);
                }
            };
            elapsedHandler.postDelayed(elapsedRunnable, 1000);
        }
    }

    private String formatTime(long millis) {
        return formatTimeSeconds(millis / 1000);
    }

    /**
     * For example, 3725 gives 01:02:05 and 125 gives 02:05. Hours appear only when nonzero and are
     * not wrapped, so 25 hours print as 25.
     */
    private String formatTimeSeconds(long totalSeconds) {
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * The selected position is passed unchanged to ambient.setAmbientTypeIndex, so this order is
     * the index the manager receives, with 0 as off.
     */
    private void setupAmbientSpinner() {
        String[] names = {
                getString(R.string.brainwave_ambient_off),
                getString(R.string.brainwave_ambient_white_noise),
                getString(R.string.brainwave_ambient_pink_noise),
                getString(R.string.brainwave_ambient_brown_noise),
                getString(R.string.brainwave_ambient_rain),
                getString(R.string.brainwave_ambient_breeze),
                getString(R.string.brainwave_ambient_ember),
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_isochronic_spinner_selected, names);
        adapter.setDropDownViewResource(R.layout.item_isochronic_spinner_dropdown);
        spinnerAmbient.setAdapter(adapter);
        // Passing false skips the animation while restoring the stored choice each time
        // refreshVipUi rebuilds the adapter.
        spinnerAmbient.setSelection(ambientTypeIndex, false);
    }

    /**
     * For non-VIP users the touch listener consumes every event by returning true, so the dropdown
     * never opens and only finger-up shows the VIP dialog. For VIP users that listener is removed
     * and the selection handler installed.
     */
    private void applyAmbientSpinnerInteraction() {
        if (spinnerAmbient == null) return;
        if (!isVipUser()) {
            spinnerAmbient.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    DialogUtils.showVipOnlyDialog(this);
                }
                return true;
            });
        } else {
            spinnerAmbient.setOnTouchListener(null);
            spinnerAmbient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the choice, starts or stops the ambient layer to match, and enables
                    // the volume slider only when not off.
                    ambientTypeIndex = position;
                    ambient.setAmbientTypeIndex(position);
                    applyAmbientPlaybackState();
                    refreshAmbientVolumeEnable();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Starts at 0.4 → 40. Programmatic changes are ignored through fromUser, and non-VIP drags
     * leave the volume unchanged.
     */
    private void setupAmbientVolumeSeek() {
        seekAmbientVolume.setProgress((int) (ambientVolume * 100f));
        seekAmbientVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || !isVipUser()) return;
                ambientVolume = progress / 100f;
                ambient.setVolume(ambientVolume);
                refreshAmbientVolumeLabel();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Non-VIP always stops the ambient layer. Otherwise volume and type are pushed even when idle
     * so the next startAudio uses them. While playing, index 0 stops the layer and any other index
     * starts it if needed.
     */
    private void applyAmbientPlaybackState() {
        if (!isVipUser()) {
            ambient.stop();
            return;
        }
        ambient.setVolume(ambientVolume);
        ambient.setAmbientTypeIndex(ambientTypeIndex);
        if (!isPlaying) return;
        if (ambientTypeIndex == 0) ambient.stop();
        else ambient.startIfNeeded();
    }

    /**
     * The slider is usable only for VIP users with an ambient type other than off; it is dimmed to
     * half alpha otherwise.
     */
    private void refreshAmbientVolumeEnable() {
        boolean enabled = isVipUser() && ambientTypeIndex > 0;
        seekAmbientVolume.setEnabled(enabled);
        seekAmbientVolume.setAlpha(enabled ? 1f : 0.5f);
        lblAmbientVolume.setAlpha(enabled ? 1f : 0.5f);
        refreshAmbientVolumeLabel();
    }

    /**
     * Rounds the fraction to a percent, e.g. 0.37 → 37.
     */
    private void refreshAmbientVolumeLabel() {
        lblAmbientVolume.setText(getString(R.string.isochronic_ambient_volume_label,
                Math.round(ambientVolume * 100f)));
    }

    /**
     * A zero fade shows the off text; 8 shows brainwave_unit_sec formatted with 8.
     */
    private void refreshFadeLabels() {
        lblFadeIn.setText(getString(R.string.white_noise_fade_in_label)
                + " · " + (fadeInSec == 0
                ? getString(R.string.white_noise_fade_off)
                : getString(R.string.brainwave_unit_sec, fadeInSec)));
        lblFadeOut.setText(getString(R.string.white_noise_fade_out_label)
                + " · " + (fadeOutSec == 0
                ? getString(R.string.white_noise_fade_off)
                : getString(R.string.brainwave_unit_sec, fadeOutSec)));
    }

    /**
     * Ramps fadeMultiplier from 0 to 1 in 20 steps per second, one every 50 ms. With fadeInSec 3
     * the step is 1/60, reaching 1 after 60 steps, about 3 s. It stops early if playback ends, and
     * with fadeInSec 0 full level applies at once.
     */
    private void startFadeIn() {
        if (fadeInRunnable != null) {
            fadeHandler.removeCallbacks(fadeInRunnable);
            fadeInRunnable = null;
        }
        if (fadeInSec <= 0) {
            fadeMultiplier = 1f;
            return;
        }
        fadeMultiplier = 0f;
        final float step = 1f / Math.max(1, fadeInSec * 20);
        fadeInRunnable = new Runnable() {
            @Override
            public void run() {
                fadeMultiplier = Math.min(1f, fadeMultiplier + step);
                if (fadeMultiplier < 1f && isPlaying) {
                    fadeHandler.postDelayed(this, 50);
                }
            }
        };
        fadeHandler.postDelayed(fadeInRunnable, 50);
    }

    /**
     * Cancels fade-in first so the two ramps don't fight, then lowers fadeMultiplier from its
     * current value. With fadeOutSec 5 the step is 0.01, so from 0.6 it takes 60 steps, about 3 s.
     * Reaching 0, or playback ending, triggers the real stop.
     */
    private void startFadeOutAndStop() {
        if (fadeOutRunnable != null) {
            fadeHandler.removeCallbacks(fadeOutRunnable);
            fadeOutRunnable = null;
        }
        if (fadeInRunnable != null) {
            fadeHandler.removeCallbacks(fadeInRunnable);
            fadeInRunnable = null;
        }
        if (fadeOutSec <= 0) {
            stopAudioInternal();
            return;
        }
        isFadingOut = true;
        final float step = 1f / Math.max(1, fadeOutSec * 20);
        fadeOutRunnable = new Runnable() {
            @Override
            public void run() {
                fadeMultiplier = Math.max(0f, fadeMultiplier - step);
                if (fadeMultiplier > 0f && isPlaying) {
                    fadeHandler.postDelayed(this, 50);
                } else {
                    isFadingOut = false;
                    stopAudioInternal();
                }
            }
        };
        fadeHandler.postDelayed(fadeOutRunnable, 50);
    }

    /**
     * For non-VIP users this forces the ambient layer off and stops it, zeros both fades and
     * resets their sliders. It then restyles the noise and scene chips. Because it runs on create
     * and every resume, a status change made elsewhere is picked up.
     */
    private void refreshVipUi() {
        boolean vip = isVipUser();
        if (layoutVipBanner != null) {
            layoutVipBanner.setVisibility(vip ? View.GONE : View.VISIBLE);
        }
        if (!vip) {
            ambientTypeIndex = 0;
            ambient.setAmbientType(AmbientSoundType.OFF);
            ambient.stop();
            if (spinnerAmbient != null) {
                spinnerAmbient.setSelection(0, false);
            }
        }
        // The adapter is rebuilt on every call, and touch handling is then chosen from the current
        // status.
        setupAmbientSpinner();
        applyAmbientSpinnerInteraction();
        refreshAmbientVolumeEnable();
        seekFadeIn.setEnabled(vip);
        seekFadeOut.setEnabled(vip);
        seekFadeIn.setAlpha(vip ? 1f : 0.5f);
        seekFadeOut.setAlpha(vip ? 1f : 0.5f);
        lblFadeIn.setAlpha(vip ? 1f : 0.5f);
        lblFadeOut.setAlpha(vip ? 1f : 0.5f);
        if (!vip) {
            fadeInSec = 0;
            fadeOutSec = 0;
            seekFadeIn.setProgress(0);
            seekFadeOut.setProgress(0);
        }
        refreshFadeLabels();
        btnCustomTimer.setAlpha(vip ? 1f : 0.85f);
        updateNoiseTypeUI();
        refreshSceneChipStyles();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshVipUi();
    }

    /**
     * isPlaying is set first so the guard blocks double starts, and so fade-in and the timer see
     * playback as active. Wake lock, fade, timer and ambient layer are started before the track
     * and the generator thread are created.
     */
    private void startAudio() {
        if (isPlaying) return;
        isPlaying = true;
        btnPlayStop.setImageResource(R.drawable.ic_baseline_stop_24);
        if (noiseVisualizer != null) noiseVisualizer.setPlaying(true);

        if (wakeLock != null && !wakeLock.isHeld()) {
            // A 2-hour timeout (7,200,000 ms) lets the lock lapse even if it is never released.
            wakeLock.acquire(2 * 60 * 60 * 1000L);
        }

        // startFadeIn sets fadeMultiplier to 0 before the thread starts, so the first buffer is
        // already silent when a fade-in is configured.
        startFadeIn();
        startTimer();
        applyAmbientPlaybackState();

        // The minimum size is in bytes; 16-bit mono uses 2 bytes per sample, hence the halving for
        // the short buffer.
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();

        // Captured once, so the thread keeps this type for its whole life; type changes therefore
        // go through restartAudio.
        final int type = noiseType;
        audioThread = new Thread(() -> {
            Random random = new Random();
            short[] buffer = new short[bufferSize / 2];
            final int bufSize = bufferSize / 2;

            // Filter states are local to this thread and start from zero each session.
            double p0 = 0, p1 = 0, p2 = 0, p3 = 0, p4 = 0, p5 = 0, p6 = 0;
            double bluePrev = 0f;
            double violetPrev1 = 0, violetPrev2 = 0;
            double brownWalk = 0f;

            // The flag is checked only between buffers and before each write, so a buffer in
            // progress is finished before the thread exits.
            while (isPlaying) {
                // Read once per buffer, so a fade step takes effect at the next buffer boundary.
                float fade = fadeMultiplier;
                for (int i = 0; i < bufSize; i++) {
                    double sample;
                    // Every color starts from a standard normal sample with mean 0 and deviation
                    // 1.
                    double white = random.nextGaussian();
                    switch (type) {
                        // Pink: six leaky accumulators with different decay rates plus a
                        // one-sample-delayed term. Slow decays retain more low-frequency energy,
                        // and 0.11 scales the sum back down.
                        case 1:
                            p0 = 0.99886 * p0 + white * 0.0555179;
                            p1 = 0.99332 * p1 + white * 0.0750759;
                            p2 = 0.96900 * p2 + white * 0.1538520;
                            p3 = 0.86650 * p3 + white * 0.3104856;
                            p4 = 0.55000 * p4 + white * 0.5329522;
                            p5 = -0.7616 * p5 - white * 0.0168980;
                            sample = p0 + p1 + p2 + p3 + p4 + p5 + p6 + white * 0.5362;
                            // Updated after the sum, so the sum uses the previous sample's value.
                            p6 = white * 0.115926;
                            sample *= 0.11;
                            break;
                        case 2:
                            // Brown: a random walk that leaks toward 0 through the division by
                            // 1.02, so it stays bounded; 3.5 raises its small amplitude.
                            brownWalk = (brownWalk + white * 0.02) / 1.02;
                            sample = brownWalk * 3.5;
                            break;
                        case 3:
                            // Blue: the first difference of successive white samples, which
                            // weakens low frequencies.
                            sample = (white - bluePrev) * 0.7;
                            bluePrev = white;
                            break;
                        case 4:
                            // Violet: the second difference of the last three white samples,
                            // tilting further toward high frequencies.
                            sample = (white - 2.0 * violetPrev1 + violetPrev2) * 0.5;
                            violetPrev2 = violetPrev1;
                            violetPrev1 = white;
                            break;
                        // Type 0, and any unexpected value, is plain Gaussian noise halved.
                        default:
                            sample = white;
                            sample *= 0.5;
                            break;
                    }
                    // For example, sample 0.5 at volume 0.8 and fade 1 gives 0.4, which becomes
                    // 13106 after scaling.
                    sample = fade * (sample * volume);
                    // Clamping keeps the short cast from wrapping: a Gaussian peak of 3.2 in white
                    // noise at full volume gives 1.6, clamped to 1.0 → 32767.
                    sample = Math.max(-1.0, Math.min(1.0, sample));
                    buffer[i] = (short) (sample * Short.MAX_VALUE);
                }
                // A stream-mode write blocks until the data is queued, which paces the loop to the
                // playback rate; it is skipped once the session has ended.
                if (audioTrack != null && isPlaying) {
                    audioTrack.write(buffer, 0, bufSize);
                }
            }
        });
        audioThread.start();
    }

    /**
     * Icon and visualizer switch to stopped at once, but during a fade-out isPlaying stays true
     * until the fade runnable calls stopAudioInternal. Pressing stop again then finds isFadingOut
     * set and stops immediately.
     */
    private void stopAudio() {
        if (!isPlaying) return;
        btnPlayStop.setImageResource(R.drawable.ic_baseline_play_arrow_24);
        if (noiseVisualizer != null) noiseVisualizer.setPlaying(false);
        if (isVipUser() && fadeOutSec > 0 && !isFadingOut) {
            startFadeOutAndStop();
        } else {
            stopAudioInternal();
        }
    }

    /**
     * Clearing isPlaying lets the audio thread leave its loop, and the join waits for it, so the
     * track is stopped and released only after the last write. Fade state and status text are
     * reset at the end.
     */
    private void stopAudioInternal() {
        isPlaying = false;
        btnPlayStop.setImageResource(R.drawable.ic_baseline_play_arrow_24);
        if (noiseVisualizer != null) noiseVisualizer.setPlaying(false);

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (elapsedRunnable != null) {
            elapsedHandler.removeCallbacks(elapsedRunnable);
        }
        try {
            // Runs on the calling thread and waits for the current buffer to finish.
            if (audioThread != null) audioThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        ambient.stop();
        // Reset to 1 so a later session without fade-in starts at full level.
        fadeMultiplier = 1f;
        isFadingOut = false;
        tvTimerStatus.setText(R.string.binaural_ready);
    }

    /**
     * Pending fade steps are removed before teardown so none runs after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fadeInRunnable != null) fadeHandler.removeCallbacks(fadeInRunnable);
        if (fadeOutRunnable != null) fadeHandler.removeCallbacks(fadeOutRunnable);
        ambient.release();
        stopAudioInternal();
    }

    /**
     * Converts dp to pixels with rounding: 8 dp at density 2.75 gives 22 + 0.5, truncated to 22.
     */
    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }
}
