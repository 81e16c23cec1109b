/*
 * Drives an animated Lissajous curve view from a control panel of six seek bars, a theme spinner,
 * preset chips, play/pause, random and reset buttons, and menu actions that export the animation
 * as a GIF. The view holds the live parameters. Preset, reset and random paths write to the view
 * first and then pull values back into the seek bars, labels, spinner and background colours,
 * while a seek bar drag writes one value and refreshes only the labels. A main-thread Handler loop
 * advances the view's time phase about every 16 ms while playing. VIP status is checked on each
 * gated action and again in onResume to lock or unlock controls and presets. A GIF export
 * snapshots the view on the main thread, encodes on one background thread, and returns the bytes
 * to the UI thread to share or save.
 */
package com.zenviria.hzsound.ui.laboratory.lissajous;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 实验室：李萨如图形，由 {@link LissajousView} 绘制。
 */
public class LissajousActivity extends BaseUIActivity {

    /**
     * The drawing view; every slider, label and the spinner are derived from its getters, so it is
     * the reference state for the whole screen.
     */
    private LissajousView lissa;
    private View panelCard;
    private ScrollView scrollRoot;

    private SeekBar seekFreqX;
    private SeekBar seekFreqY;
    private SeekBar seekPhase;
    private SeekBar seekAmplitude;
    private SeekBar seekStroke;
    private SeekBar seekSpeed;
    private TextView tvFreqX;
    private TextView tvFreqY;
    private TextView tvPhase;
    private TextView tvAmplitude;
    private TextView tvStroke;
    private TextView tvSpeed;

    private GridLayout gridPresets;
    private TextView tvPresetVipHint;
    private TextView tvParamsVipHint;
    private Spinner spinnerTheme;
    private Button btnPlayPause;
    private Button btnRandom;
    private Button btnResetLocal;

    /**
     * Starts true so the loop started at the end of onCreate animates immediately; animTick stops
     * reposting itself as soon as this is false.
     */
    private boolean playing = true;
    /**
     * Raised while syncSeekBarsFromView sets progress, so the shared listener does not write
     * rounded values back into the view.
     */
    private boolean suppressSeek;
    /**
     * Raised around programmatic spinner selections so the item listener does not treat them as
     * user choices or trigger the VIP dialog.
     */
    private boolean suppressSpinnerTheme;
    /** 当前高亮的预设索引；-1 表示未选中预设 */
    private int highlightedPresetIndex = -1;
    /**
     * Chip at position i corresponds to LissajousPreset.PRESETS[i]; refreshPresetChipStyles
     * depends on that ordering.
     */
    private final ArrayList<TextView> presetChipViews = new ArrayList<>();

    /**
     * A single worker thread, so GIF exports run one at a time; it is shut down in onDestroy.
     */
    private final ExecutorService gifEncodeExecutor = Executors.newSingleThreadExecutor();
    private AlertDialog gifProgressDialog;
    /**
     * Set on the UI thread before work is queued and cleared on the UI thread when it ends, so a
     * second menu tap during an export is ignored.
     */
    private volatile boolean gifExportInFlight;

    private final Handler animHandler = new Handler(Looper.getMainLooper());
    /**
     * Uptime of the previous tick, used to measure the real interval between frames.
     */
    private long lastAnimUptime;
    /**
     * Frame-rate independent step: with a 33 ms gap and speed 1.0, dt = 0.033 and the phase
     * advances by 0.033 × 1.0 × 1.65 ≈ 0.054 rad. A gap over 80 ms, such as after the handler was
     * starved, or a non-positive one, is replaced by 0.016 so the curve never jumps.
     */
    private final Runnable animTick = new Runnable() {
        @Override
        public void run() {
            if (!playing || lissa == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastAnimUptime) / 1000f;
            lastAnimUptime = now;
            if (dt <= 0f || dt > 0.08f) {
                dt = 0.016f;
            }
            float dPhi = dt * lissa.getSpeed() * 1.65f;
            lissa.addTimePhase(dPhi);
            // Reposts itself; the loop ends either by the early return above or by removeCallbacks
            // in togglePlayPause and onDestroy.
            animHandler.postDelayed(this, 16);
        }

    };

    private final Random random = new Random();

    /**
     * Forces a dark status bar with light icons to match the dark canvas; any failure from the
     * window or insets controller is ignored so the screen still opens.
     */
    @Override
    protected void applyLightStatusBar() {
        try {
            getWindow().setStatusBarColor(Color.parseColor("#0B1020"));
            WindowInsetsControllerCompat wic = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            wic.setAppearanceLightStatusBars(false);
        } catch (Exception ignored) { }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lissajous);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_pure);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        scrollRoot = findViewById(R.id.scroll_root);
        lissa = findViewById(R.id.lissajous_view);
        panelCard = findViewById(R.id.panel_lissa_card);

        seekFreqX = findViewById(R.id.seek_freq_x);
        seekFreqY = findViewById(R.id.seek_freq_y);
        seekPhase = findViewById(R.id.seek_phase);
        seekAmplitude = findViewById(R.id.seek_amplitude);
        seekStroke = findViewById(R.id.seek_stroke);
        seekSpeed = findViewById(R.id.seek_speed);

        tvFreqX = findViewById(R.id.tv_freq_x_val);
        tvFreqY = findViewById(R.id.tv_freq_y_val);
        tvPhase = findViewById(R.id.tv_phase_val);
        tvAmplitude = findViewById(R.id.tv_amplitude_val);
        tvStroke = findViewById(R.id.tv_stroke_val);
        tvSpeed = findViewById(R.id.tv_speed_val);

        gridPresets = findViewById(R.id.grid_presets);
        tvPresetVipHint = findViewById(R.id.tv_preset_vip_hint);
        tvParamsVipHint = findViewById(R.id.tv_params_vip_hint);
        spinnerTheme = findViewById(R.id.spinner_theme);
        btnPlayPause = findViewById(R.id.btn_play_pause);
        btnRandom = findViewById(R.id.btn_random);
        btnResetLocal = findViewById(R.id.btn_reset_local);

        // Reset first so the seek bars, labels and chrome below are synced from the view's default
        // values rather than whatever it had before.
        lissa.reset();
        syncSeekBarsFromView();
        applyChromeTheme(lissa.getTheme());

        // Chips, hint and spinner are built before the VIP lock runs, so the lock can disable the
        // spinner that setupThemeSpinner just populated.
        buildPresetChips();
        updatePresetVipHint();
        setupThemeSpinner();
        wireSeekBars();

        btnPlayPause.setOnClickListener(v -> togglePlayPause());
        btnRandom.setOnClickListener(v -> randomizeNice());
        btnResetLocal.setOnClickListener(v -> doReset());

        // The lock is applied after the listeners are wired; the listeners also recheck VIP on
        // their own, so enabled state is not the only guard.
        applyPremiumParamLock();
        updatePlayButtonLabel();
        startAnimationLoop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lissajous, menu);
        return true;
    }

    /**
     * Reset and random from the menu are VIP-gated here as well as inside doReset and
     * randomizeNice; GIF share and save are not gated.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_lissa_help) {
            showLissajousHelpDialog();
            return true;
        }
        if (id == R.id.action_lissa_reset) {
            if (!UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return true;
            }
            doReset();
            return true;
        }
        if (id == R.id.action_lissa_random) {
            if (!UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return true;
            }
            randomizeNice();
            return true;
        }
        if (id == R.id.action_lissa_share_gif) {
            startGifExport(true);
            return true;
        }
        if (id == R.id.action_lissa_save_gif) {
            startGifExport(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Visible only to non-VIP users, where it reports how many presets are free.
     */
    private void updatePresetVipHint() {
        if (tvPresetVipHint == null) {
            return;
        }
        boolean vip = UserManager.getInstance().isVip();
        tvPresetVipHint.setVisibility(vip ? View.GONE : View.VISIBLE);
        if (!vip) {
            tvPresetVipHint.setText(getString(R.string.lissajous_preset_vip_hint, LissajousPreset.FREE_PRESET_COUNT));
        }
    }

    /**
     * 非 VIP：参数滑块、主题选择与随机/重置按钮统一变灰并禁用交互。
     */
    private void applyPremiumParamLock() {
        // Disabled controls are dimmed to 48% opacity for non-VIP users and restored to full
        // opacity for VIP users; each view is null-checked because onResume can call this as well.
        boolean vip = UserManager.getInstance().isVip();
        float alpha = vip ? 1f : 0.48f;

        SeekBar[] bars = {
                seekFreqX, seekFreqY, seekPhase, seekAmplitude, seekStroke, seekSpeed
        };
        for (SeekBar sb : bars) {
            if (sb == null) {
                continue;
            }
            sb.setEnabled(vip);
            sb.setAlpha(alpha);
        }
        if (spinnerTheme != null) {
            spinnerTheme.setEnabled(vip);
            spinnerTheme.setAlpha(alpha);
        }
        if (btnRandom != null) {
            btnRandom.setEnabled(vip);
            btnRandom.setAlpha(alpha);
        }
        if (btnResetLocal != null) {
            btnResetLocal.setEnabled(vip);
            btnResetLocal.setAlpha(alpha);
        }
        if (tvParamsVipHint != null) {
            tvParamsVipHint.setVisibility(vip ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Lays presets out three per row: preset i goes to column i % 3 and row i / 3, so preset 7
     * lands at column 1, row 2. Width 0 with column weight 1 makes the three columns share the
     * grid width equally. Sizes are given in dp and converted with the display density.
     */
    private void buildPresetChips() {
        if (gridPresets == null) {
            return;
        }
        gridPresets.removeAllViews();
        presetChipViews.clear();
        float dp = getResources().getDisplayMetrics().density;
        int margin = Math.round(4 * dp);
        int padH = Math.round(8 * dp);
        int padV = Math.round(10 * dp);
        for (int i = 0; i < LissajousPreset.PRESETS.length; i++) {
            final int index = i;
            TextView chip = new TextView(this);
            chip.setTextSize(11f);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(padH, padV, padH, padV);
            chip.setMinHeight(Math.round(40 * dp));
            // The loop index is copied into a final local so each chip's click handler keeps its
            // own preset.
            chip.setOnClickListener(v -> onPresetChipClick(index));

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = 0;
            lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
            lp.columnSpec = GridLayout.spec(i % 3, 1f);
            lp.rowSpec = GridLayout.spec(i / 3);
            lp.setMargins(margin, margin, margin, margin);
            chip.setLayoutParams(lp);

            gridPresets.addView(chip);
            presetChipViews.add(chip);
        }
        // Styles are applied after every chip exists, because refreshPresetChipStyles walks the
        // whole list.
        refreshPresetChipStyles();
    }

    /**
     * Each chip is in one of three states: locked (non-VIP and not free) gets a lock suffix and a
     * dim background; selected and unlocked gets the highlight background; anything else gets the
     * normal background. A locked chip never shows as selected even if highlightedPresetIndex
     * points at it.
     */
    private void refreshPresetChipStyles() {
        boolean vip = UserManager.getInstance().isVip();
        for (int i = 0; i < presetChipViews.size(); i++) {
            TextView chip = presetChipViews.get(i);
            LissajousPreset p = LissajousPreset.PRESETS[i];
            boolean locked = !vip && !LissajousPreset.isPresetFreeForNonVip(i);
            boolean sel = i == highlightedPresetIndex;
            chip.setText(locked ? p.name + " 🔒" : p.name);
            if (sel && !locked) {
                chip.setBackgroundResource(R.drawable.bg_lissa_preset_chip_selected);
                chip.setTextColor(Color.parseColor("#E8EEFF"));
            } else if (locked) {
                chip.setBackgroundResource(R.drawable.bg_lissa_preset_chip_locked);
                chip.setTextColor(Color.parseColor("#66708A"));
            } else {
                chip.setBackgroundResource(R.drawable.bg_lissa_preset_chip);
                chip.setTextColor(Color.parseColor("#E8EEFF"));
            }
        }
    }

    /**
     * After a VIP or free-preset check, the preset is applied to the view and every control is
     * re-synced from the view, then the chip styles are redrawn to move the highlight.
     */
    private void onPresetChipClick(int index) {
        if (!UserManager.getInstance().isVip() && !LissajousPreset.isPresetFreeForNonVip(index)) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        highlightedPresetIndex = index;
        lissa.applyPreset(LissajousPreset.PRESETS[index]);
        syncSeekBarsFromView();
        applyChromeTheme(lissa.getTheme());
        syncThemeSpinnerToView();
        refreshPresetChipStyles();
    }

    /**
     * Repeats the VIP-dependent setup so a membership change made while the screen was hidden
     * takes effect on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updatePresetVipHint();
        refreshPresetChipStyles();
        applyPremiumParamLock();
    }

    private void setupThemeSpinner() {
        // Label order must match LissajousTheme.ALL, because the listener and
        // syncThemeSpinnerToView use the same position as an index into ALL.
        String[] labels = new String[]{
                getString(R.string.lissajous_theme_cyber),
                getString(R.string.lissajous_theme_aurora),
                getString(R.string.lissajous_theme_sunset),
                getString(R.string.lissajous_theme_emerald),
        };
        ArrayAdapter<String> ad = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting the adapter and initial selection can fire onItemSelected, so the suppress flag
        // is raised around them.
        suppressSpinnerTheme = true;
        spinnerTheme.setAdapter(ad);
        spinnerTheme.setSelection(0, false);
        suppressSpinnerTheme = false;
        spinnerTheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (suppressSpinnerTheme) {
                    return;
                }
                // A selection that already matches the drawn theme (including one delivered
                // after a programmatic setSelection) needs no action.
                if (position >= 0 && position < LissajousTheme.ALL.length
                        && LissajousTheme.ALL[position] == lissa.getTheme()) {
                    return;
                }
                // For non-VIP users the spinner is put back to the view's theme before the dialog,
                // so the displayed choice never differs from what is drawn.
                if (!UserManager.getInstance().isVip()) {
                    syncThemeSpinnerToView();
                    DialogUtils.showVipOnlyDialog(LissajousActivity.this);
                    return;
                }
                if (position >= 0 && position < LissajousTheme.ALL.length) {
                    lissa.setTheme(LissajousTheme.ALL[position]);
                    applyChromeTheme(lissa.getTheme());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Aligns the spinner with the view's current theme, which reset() may have set to
        // something other than position 0.
        syncThemeSpinnerToView();
    }

    /**
     * Finds the view's theme in LissajousTheme.ALL by identity; if it is absent, index 0 is used.
     */
    private void syncThemeSpinnerToView() {
        LissajousTheme current = lissa.getTheme();
        int idx = 0;
        for (int i = 0; i < LissajousTheme.ALL.length; i++) {
            if (LissajousTheme.ALL[i] == current) {
                idx = i;
                break;
            }
        }
        suppressSpinnerTheme = true;
        spinnerTheme.setSelection(idx, false);
        suppressSpinnerTheme = false;
    }

    /**
     * One listener serves all six bars and maps each progress to a view value: frequency is
     * progress + 1; phase is progress / 1000 of a full turn (250 gives π/2); amplitude spans 0.4
     * to 1.0 over progress 0 to 60 (30 gives 0.7); stroke is 2 + progress px; speed spans 0.2 to
     * 3.0 over progress 0 to 280 (140 gives 1.6).
     */
    private void wireSeekBars() {
        SeekBar.OnSeekBarChangeListener l = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes are skipped through both the suppress flag and fromUser, so
                // only drags reach the view.
                if (suppressSeek || !fromUser) {
                    return;
                }
                // A non-VIP drag is undone by re-reading the view, and the VIP dialog is shown.
                if (!UserManager.getInstance().isVip()) {
                    syncSeekBarsFromView();
                    DialogUtils.showVipOnlyDialog(LissajousActivity.this);
                    return;
                }
                if (seekBar == seekFreqX) {
                    lissa.setFreqX(progress + 1);
                } else if (seekBar == seekFreqY) {
                    lissa.setFreqY(progress + 1);
                } else if (seekBar == seekPhase) {
                    lissa.setPhase((float) Math.PI * 2f * (progress / 1000f));
                } else if (seekBar == seekAmplitude) {
                    lissa.setAmplitude(0.4f + (progress / 60f) * 0.6f);
                } else if (seekBar == seekStroke) {
                    lissa.setStrokeWidthPx(2f + progress);
                } else if (seekBar == seekSpeed) {
                    lissa.setSpeed(0.2f + (progress / 280f) * 2.8f);
                }
                // Only the labels are refreshed here; re-setting the bars would fight the drag in
                // progress.
                syncValueLabelsOnly();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekFreqX.setOnSeekBarChangeListener(l);
        seekFreqY.setOnSeekBarChangeListener(l);
        seekPhase.setOnSeekBarChangeListener(l);
        seekAmplitude.setOnSeekBarChangeListener(l);
        seekStroke.setOnSeekBarChangeListener(l);
        seekSpeed.setOnSeekBarChangeListener(l);
    }

    /**
     * Applies the inverse of the listener's mappings with rounding, for example amplitude 0.72
     * gives (0.32 / 0.6) × 60 = 32, and speed 1.0 gives (0.8 / 2.8) × 280 = 80. Values written
     * back from a bar can therefore differ slightly from what the view holds.
     */
    private void syncSeekBarsFromView() {
        suppressSeek = true;
        seekFreqX.setProgress(Math.round(lissa.getFreqX()) - 1);
        seekFreqY.setProgress(Math.round(lissa.getFreqY()) - 1);
        seekPhase.setProgress(Math.round((lissa.getPhase() / ((float) Math.PI * 2f)) * 1000f));
        float amp = lissa.getAmplitude();
        seekAmplitude.setProgress(Math.round(((amp - 0.4f) / 0.6f) * 60f));
        seekStroke.setProgress(Math.round(lissa.getStrokeWidthPx() - 2f));
        seekSpeed.setProgress(Math.round(((lissa.getSpeed() - 0.2f) / 2.8f) * 280f));
        // The flag is lowered before the labels are refreshed; the labels read the view directly,
        // not the bars.
        suppressSeek = false;
        syncValueLabelsOnly();
    }

    /**
     * Locale.US keeps a dot decimal separator whatever the device language is; phase is shown in
     * radians.
     */
    private void syncValueLabelsOnly() {
        tvFreqX.setText(String.valueOf(Math.round(lissa.getFreqX())));
        tvFreqY.setText(String.valueOf(Math.round(lissa.getFreqY())));
        tvPhase.setText(String.format(Locale.US, "%.2f", lissa.getPhase()));
        tvAmplitude.setText(String.format(Locale.US, "%.2f", lissa.getAmplitude()));
        tvStroke.setText(String.format(Locale.US, "%.0f", lissa.getStrokeWidthPx()));
        tvSpeed.setText(String.format(Locale.US, "%.2f", lissa.getSpeed()));
    }

    /**
     * Repaints the scroll background and gives the panel card an 18 dp rounded fill in the theme's
     * panel colour, with a 1 dp outline at alpha 51 of 255. A null theme or a missing root leaves
     * the colours unchanged.
     */
    private void applyChromeTheme(LissajousTheme theme) {
        if (theme == null || scrollRoot == null) {
            return;
        }
        scrollRoot.setBackgroundColor(theme.backgroundColor);
        if (panelCard != null) {
            float rDp = 18f * getResources().getDisplayMetrics().density;
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(theme.panelColor);
            gd.setCornerRadius(rDp);
            gd.setStroke((int) (1 * getResources().getDisplayMetrics().density), Color.argb(51, 138, 159, 255));
            panelCard.setBackground(gd);
        }
    }

    /**
     * Pausing removes the pending tick so it does not run again; resuming restarts the loop with a
     * fresh timestamp.
     */
    private void togglePlayPause() {
        playing = !playing;
        if (playing) {
            startAnimationLoop();
        } else {
            animHandler.removeCallbacks(animTick);
        }
        updatePlayButtonLabel();
    }

    private void updatePlayButtonLabel() {
        btnPlayPause.setText(getString(playing ? R.string.lissajous_pause : R.string.lissajous_play));
    }

    /**
     * Pending ticks are removed first so repeated calls never run two loops at once. Resetting the
     * timestamp makes the first tick's dt near zero, so that tick falls back to the 0.016 s step.
     */
    private void startAnimationLoop() {
        animHandler.removeCallbacks(animTick);
        lastAnimUptime = SystemClock.uptimeMillis();
        animHandler.post(animTick);
    }

    /**
     * Reset also clears the preset highlight, so a later GIF footer reads as custom.
     */
    private void doReset() {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        highlightedPresetIndex = -1;
        lissa.reset();
        syncSeekBarsFromView();
        applyChromeTheme(lissa.getTheme());
        syncThemeSpinnerToView();
        refreshPresetChipStyles();
    }

    /**
     * @param shareNotSave true：用系统分享；false：保存到相册
     */
    private void startGifExport(boolean shareNotSave) {
        // Width and height must exceed 1 px, meaning the view has been laid out, before a snapshot
        // is taken.
        if (gifExportInFlight) {
            return;
        }
        if (lissa == null || lissa.getWidth() <= 1 || lissa.getHeight() <= 1) {
            Toast.makeText(this, R.string.lissajous_gif_not_ready, Toast.LENGTH_SHORT).show();
            return;
        }
        gifExportInFlight = true;
        showGifProgressDialog(shareNotSave);
        // The snapshot, size, starting phase and both caption strings are captured on the UI
        // thread, so the worker never reads the live view or resources.
        final LissajousSnapshot snap = lissa.createSnapshot();
        final int w = lissa.getWidth();
        final int h = lissa.getHeight();
        final float startPhi = lissa.getTimePhase();
        final String presetCaption = resolvePresetCaptionForGif();
        final String shareLine = getString(R.string.lissajous_gif_overlay_line2);

        gifEncodeExecutor.execute(() -> {
            List<Bitmap> frames = LissajousGifExporter.captureFrames(snap, w, h, startPhi, presetCaption, shareLine);
            // An empty frame list is reported as a failure and clears the in-flight flag on the UI
            // thread.
            if (frames.isEmpty()) {
                runOnUiThread(() -> {
                    gifExportInFlight = false;
                    dismissGifProgressDialog();
                    Toast.makeText(this, R.string.lissajous_gif_failed, Toast.LENGTH_SHORT).show();
                });
                return;
            }
            byte[] gifBytes;
            try {
                gifBytes = LissajousGifExporter.encodeFrames(frames);
            } catch (IOException e) {
                gifBytes = null;
            } finally {
                // Frames are recycled in finally, so bitmap memory is released whether encoding
                // succeeds or throws an IOException.
                LissajousGifExporter.recycleFrames(frames);
            }
            final byte[] finalGif = gifBytes;
            runOnUiThread(() -> {
                gifExportInFlight = false;
                dismissGifProgressDialog();
                // Null (IOException) and zero-length results both count as failure; otherwise the
                // flag and the dialog are cleared before sharing or saving.
                if (finalGif == null || finalGif.length == 0) {
                    Toast.makeText(this, R.string.lissajous_gif_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (shareNotSave) {
                    LissajousGifShareHelper.shareGif(this, finalGif, null);
                } else {
                    LissajousGifShareHelper.saveGifToGallery(this, finalGif);
                }
            });
        });
    }

    /**
     * A highlighted preset puts its name in the GIF footer; after reset, random, or with no preset
     * chosen (index -1), the custom caption is used.
     */
    private String resolvePresetCaptionForGif() {
        if (highlightedPresetIndex >= 0 && highlightedPresetIndex < LissajousPreset.PRESETS.length) {
            return getString(R.string.lissajous_gif_footer_preset_fmt,
                    LissajousPreset.PRESETS[highlightedPresetIndex].name);
        }
        return getString(R.string.lissajous_gif_footer_custom);
    }

    private void showGifProgressDialog(boolean shareNotSave) {
        // Any earlier dialog is dismissed first so at most one is tracked. The dialog cannot be
        // cancelled, so it stays until the export callback dismisses it.
        dismissGifProgressDialog();
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_lissajous_gif_progress, null, false);
        TextView tv = content.findViewById(R.id.tv_gif_progress_msg);
        tv.setText(shareNotSave ? R.string.lissajous_gif_progress_msg_share : R.string.lissajous_gif_progress_msg_save);
        gifProgressDialog = new AlertDialog.Builder(this)
                .setView(content)
                .setCancelable(false)
                .create();
        gifProgressDialog.show();
        // Window background and size are set after show() so they apply to the created window:
        // transparent behind the custom layout, 82% of screen width.
        if (gifProgressDialog.getWindow() != null) {
            gifProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            gifProgressDialog.getWindow().setLayout((int) (dm.widthPixels * 0.82f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Dismissal errors, for example when the window is already gone, are ignored, and the
     * reference is always cleared so the next export starts fresh.
     */
    private void dismissGifProgressDialog() {
        if (gifProgressDialog != null) {
            try {
                if (gifProgressDialog.isShowing()) {
                    gifProgressDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
            gifProgressDialog = null;
        }
    }

    /**
     * The help dialog's two close controls share one listener; it is sized to 88% of screen width
     * with the background dimmed to 0.58.
     */
    private void showLissajousHelpDialog() {
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_lissajous_help, null, false);
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setView(content)
                .create();
        View.OnClickListener close = v -> dlg.dismiss();
        content.findViewById(R.id.btn_lissa_help_close).setOnClickListener(close);
        content.findViewById(R.id.btn_lissa_help_close_icon).setOnClickListener(close);
        dlg.show();
        if (dlg.getWindow() != null) {
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dlg.getWindow().setDimAmount(0.58f);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            dlg.getWindow().setLayout((int) (dm.widthPixels * 0.88f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Picks one of twelve frequency ratios and random values inside fixed ranges: phase in [0,
     * 2π), amplitude in [0.72, 0.94), stroke in [3, 7) px, speed in [0.65, 2.45), plus a random
     * theme. All controls are then re-synced from the view as after a preset.
     */
    private void randomizeNice() {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        highlightedPresetIndex = -1;
        int[][] pairs = {
                {3, 2}, {4, 3}, {5, 4}, {5, 6}, {7, 5}, {6, 7}, {4, 5}, {8, 5}, {3, 4}, {7, 8}, {2, 3}, {9, 7},
        };
        int[] p = pairs[random.nextInt(pairs.length)];
        lissa.setFreqX(p[0]);
        lissa.setFreqY(p[1]);
        lissa.setPhase(random.nextFloat() * (float) Math.PI * 2f);
        lissa.setAmplitude(0.72f + random.nextFloat() * 0.22f);
        lissa.setStrokeWidthPx(3f + random.nextFloat() * 4f);
        lissa.setSpeed(0.65f + random.nextFloat() * 1.8f);
        lissa.setTheme(LissajousTheme.ALL[random.nextInt(LissajousTheme.ALL.length)]);
        syncSeekBarsFromView();
        applyChromeTheme(lissa.getTheme());
        syncThemeSpinnerToView();
        refreshPresetChipStyles();
        // A brief fade to 75% opacity over 80 ms and back over 120 ms marks the change visually.
        lissa.animate().alpha(0.75f).setDuration(80).withEndAction(() ->
                lissa.animate().alpha(1f).setDuration(120).start()).start();
    }

    /**
     * The tick is removed and the dialog dismissed before the window goes away; shutdownNow
     * interrupts an in-progress encode and drops queued exports.
     */
    @Override
    protected void onDestroy() {
        animHandler.removeCallbacks(animTick);
        dismissGifProgressDialog();
        gifEncodeExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }
}
