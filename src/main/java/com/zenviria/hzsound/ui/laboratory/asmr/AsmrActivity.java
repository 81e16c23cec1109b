/*
 * Screen that lets the user layer up to four looping ASMR sounds, shape them, and set a sleep
 * timer, with all audio work handed to one AsmrEngine it owns. Taps on sound cards, preset chips,
 * intensity and movement buttons change the engine, and the screen then redraws from the engine's
 * state rather than tracking it separately. That redraw is rebuildTrackViews for the per-track
 * rows, refreshGridState for card highlights and updatePlayState for the stop button, usually
 * called in that order. VIP status from UserManager decides which cards and chips are locked, and
 * it is read again on each resume. Timer callbacks go through a main-looper Handler, which is
 * cleared in onDestroy along with stopping the engine.
 */
package com.zenviria.hzsound.ui.laboratory.asmr;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

public class AsmrActivity extends BaseUIActivity {

    /**
     * Caps how many tracks a card tap may add, and is also the number of slots rebuildTrackViews
     * scans, so slot indices are expected to run from 0 to MAX_TRACKS - 1.
     */
    private static final int MAX_TRACKS = 4;

    private final AsmrEngine engine = new AsmrEngine();
    /**
     * Bound to the main looper so timer callbacks and the once-a-second countdown refresh run on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private GridLayout gridSounds;
    private LinearLayout llTracks;
    private LinearLayout llPresets;
    private LinearLayout llIntensity;
    private LinearLayout llSpatial;
    private SeekBar seekbarMasterVolume;
    private TextView btnStopAll;
    private TextView tvTimerStatus;

    private boolean headphoneDialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asmr);
        setupStatusBar();
        // Must run before the build methods, which fill the containers looked up here.
        initViews();
        buildSoundGrid();
        buildPresets();
        buildIntensityButtons();
        buildSpatialButtons();

        if (!headphoneDialogShown) {
            showHeadphoneDialog();
            headphoneDialogShown = true;
        }
    }

    private void setupStatusBar() {
        // Drops the translucent status bar and lets the window paint its own status bar colour.
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#E8F5E9"));
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setTitle(R.string.asmr_title);

        findViewById(R.id.iv_help).setOnClickListener(v -> showHelpDialog());
        findViewById(R.id.tv_headphone_banner).setOnClickListener(v -> showHeadphoneDialog());

        gridSounds = findViewById(R.id.grid_sounds);
        llTracks = findViewById(R.id.ll_tracks);
        llPresets = findViewById(R.id.ll_presets);
        llIntensity = findViewById(R.id.ll_intensity);
        llSpatial = findViewById(R.id.ll_spatial);
        tvTimerStatus = findViewById(R.id.tv_timer_status);
        btnStopAll = findViewById(R.id.btn_stop_all);
        seekbarMasterVolume = findViewById(R.id.seekbar_master_volume);

        seekbarMasterVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                // Progress is divided by 100, so a progress of 75 sets a master volume of 0.75.
                engine.setMasterVolume(p / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {}

            @Override
            public void onStopTrackingTouch(SeekBar s) {}
        });

        btnStopAll.setOnClickListener(v -> {
            // Stops playback, empties the engine and the track rows, then clears card highlights;
            // updatePlayState reads the engine's track count to decide whether this button stays
            // visible.
            engine.stop();
            engine.clearAllTracks();
            llTracks.removeAllViews();
            refreshGridState();
            updatePlayState();
        });

        findViewById(R.id.btn_timer).setOnClickListener(v -> showTimerDialog());
    }

    private boolean isVip() {
        return UserManager.getInstance().isVip();
    }

    /**
     * Creates one card per AsmrSoundType in declaration order, laid out four to a row. A card at
     * position i goes to column i % 4 and row i / 4, so i = 5 lands in row 1, column 1. Width 0
     * with column weight 1 splits each row evenly. Non-free types shown to a non-VIP user are
     * dimmed, badged and open the VIP dialog instead of toggling a track.
     */
    private void buildSoundGrid() {
        gridSounds.removeAllViews();
        AsmrSoundType[] types = AsmrSoundType.values();
        boolean vip = isVip();
        for (int i = 0; i < types.length; i++) {
            AsmrSoundType type = types[i];
            View card = LayoutInflater.from(this).inflate(R.layout.item_asmr_card, gridSounds, false);
            TextView emoji = card.findViewById(R.id.tv_emoji);
            TextView name = card.findViewById(R.id.tv_name);
            TextView category = card.findViewById(R.id.tv_category);
            TextView vipBadge = card.findViewById(R.id.tv_vip_badge);
            emoji.setText(type.emoji);
            name.setText(getString(type.nameRes));
            category.setText(getString(type.category.labelRes));

            if (!type.isFree() && !vip) {
                vipBadge.setVisibility(View.VISIBLE);
                card.setAlpha(0.7f);
                card.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(this));
            } else {
                vipBadge.setVisibility(View.GONE);
                card.setOnClickListener(v -> onSoundCardClick(type, card));
            }
            // The type stored as the tag is what refreshGridState reads to match each card to an
            // engine track.
            card.setTag(type);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = 0;
            lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
            lp.columnSpec = GridLayout.spec(i % 4, 1f);
            lp.rowSpec = GridLayout.spec(i / 4);
            lp.setMargins(4, 4, 4, 4);
            card.setLayoutParams(lp);
            gridSounds.addView(card);
        }
    }

    /**
     * Toggles a sound: a type that already has a track is removed, otherwise a new track is added
     * if fewer than MAX_TRACKS are active. A negative index from findTrackByType or addTrack means
     * no track, and a failed add returns before any redraw.
     */
    private void onSoundCardClick(AsmrSoundType type, View card) {
        int existing = engine.findTrackByType(type);
        if (existing >= 0) {
            engine.removeTrack(existing);
            rebuildTrackViews();
            refreshGridState();
            updatePlayState();
            return;
        }
        if (engine.getActiveTrackCount() >= MAX_TRACKS) {
            Toast.makeText(this,
                    getString(R.string.asmr_max_tracks_toast, MAX_TRACKS),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        int index = engine.addTrack(type);
        if (index < 0) return;
        // The engine is started only for the first added track, so adding to a playing mix does
        // not restart it.
        if (!engine.isPlaying()) {
            engine.start();
        }
        rebuildTrackViews();
        refreshGridState();
        updatePlayState();
    }

    /**
     * Throws away every row and rebuilds one per active slot, so rows always mirror the engine
     * after any add or remove. Each row's listeners capture the slot index idx, not a position in
     * the list, so gaps left by removed slots do not shift which track a row controls.
     */
    private void rebuildTrackViews() {
        llTracks.removeAllViews();
        for (int i = 0; i < MAX_TRACKS; i++) {
            if (!engine.isTrackActive(i)) continue;
            AsmrSoundType type = engine.getTrackType(i);
            View item = LayoutInflater.from(this).inflate(R.layout.item_asmr_track, llTracks, false);
            TextView name = item.findViewById(R.id.tv_track_name);
            SeekBar volume = item.findViewById(R.id.seekbar_volume);
            TextView azimuth = item.findViewById(R.id.tv_azimuth);
            View mute = item.findViewById(R.id.iv_mute);
            View remove = item.findViewById(R.id.iv_remove);

            name.setText(type.emoji + " " + getString(type.nameRes));
            // Engine volume is 0 to 1, scaled by 100 for the seek bar; a volume of 0.5 shows as
            // progress 50.
            volume.setProgress((int) (engine.getTrackVolume(i) * 100));
            final int idx = i;
            volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                    engine.setTrackVolume(idx, p / 100f);
                }
                @Override
                public void onStartTrackingTouch(SeekBar s) {}
                @Override
                public void onStopTrackingTouch(SeekBar s) {}
            });
            // The label always starts at "C" on a rebuild; the click handler derives the next
            // state from the label text.
            azimuth.setText("C");
            azimuth.setOnClickListener(v -> {
                String cur = azimuth.getText().toString();
                // Cycles centre to left to right and back to centre, sending -1, 1 and 0
                // respectively as the track's azimuth.
                String next = "C".equals(cur) ? "L" : "L".equals(cur) ? "R" : "C";
                float pos = "L".equals(next) ? -1f : "R".equals(next) ? 1f : 0f;
                azimuth.setText(next);
                engine.setTrackAzimuth(idx, pos);
            });
            mute.setOnClickListener(v -> {
                // muted holds the state before the toggle, so a track that was playing becomes
                // muted and its icon drops to 0.4 alpha.
                boolean muted = engine.isTrackMuted(idx);
                engine.setTrackMuted(idx, !muted);
                // Dim the icon while the track is muted
                mute.setAlpha(muted ? 1f : 0.4f);
            });
            remove.setOnClickListener(v -> {
                // Rebuilding here discards this row itself; the engine is stopped once no tracks
                // remain.
                engine.removeTrack(idx);
                rebuildTrackViews();
                refreshGridState();
                updatePlayState();
                if (engine.getActiveTrackCount() == 0) {
                    engine.stop();
                }
            });

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 4, 0, 4);
            item.setLayoutParams(lp);
            llTracks.addView(item);
        }
    }

    /**
     * Highlights each card whose type currently has an engine track and resets the rest, so
     * removed tracks lose their highlight.
     */
    private void refreshGridState() {
        for (int i = 0; i < gridSounds.getChildCount(); i++) {
            View card = gridSounds.getChildAt(i);
            Object tag = card.getTag();
            if (tag instanceof AsmrSoundType) {
                AsmrSoundType t = (AsmrSoundType) tag;
                int idx = engine.findTrackByType(t);
                card.setBackgroundResource(idx >= 0 ? R.drawable.bg_asmr_card_active : R.drawable.bg_asmr_card);
            }
        }
    }

    private void updatePlayState() {
        // The Stop All button is shown only while at least one track is active.
        boolean playing = engine.getActiveTrackCount() > 0;
        btnStopAll.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one text chip per AsmrScenePreset. Chips from index 3 on are locked for non-VIP
     * users: they get the VIP suffix, amber text, 0.6 alpha, and open the VIP dialog. For a
     * non-VIP user the fourth chip is therefore locked while the first three apply their preset.
     */
    private void buildPresets() {
        llPresets.removeAllViews();
        AsmrScenePreset[] presets = AsmrScenePreset.values();
        boolean vip = isVip();
        for (int i = 0; i < presets.length; i++) {
            AsmrScenePreset p = presets[i];
            // Only the first three presets are free
            boolean vipOnly = i >= 3;
            TextView chip = new TextView(this);
            chip.setText(p.getDisplayName(this) + (vipOnly && !vip ? getString(R.string.asmr_vip_suffix) : ""));
            chip.setTextColor(vipOnly && !vip ? 0xFFFF8F00 : 0xFF2E7D32);
            chip.setTextSize(12f);
            chip.setPadding(24, 12, 24, 12);
            chip.setBackgroundResource(R.drawable.bg_asmr_card);
            if (vipOnly && !vip) {
                chip.setAlpha(0.6f);
                chip.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(this));
            } else {
                chip.setOnClickListener(v -> applyPreset(p));
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(6, 0, 6, 0);
            chip.setLayoutParams(lp);
            llPresets.addView(chip);
        }
    }

    /**
     * Replaces the whole mix rather than merging it. The engine is stopped and cleared, then each
     * of the preset's sounds is added. The return values of addTrack are not checked, so the rows
     * built afterwards show whatever tracks the engine actually holds.
     */
    private void applyPreset(AsmrScenePreset preset) {
        engine.stop();
        engine.clearAllTracks();
        llTracks.removeAllViews();
        for (AsmrSoundType t : preset.sounds) {
            engine.addTrack(t);
        }
        engine.start();
        rebuildTrackViews();
        refreshGridState();
        updatePlayState();
    }

    /**
     * One equal-width button per AsmrIntensity, with the engine's current intensity highlighted. A
     * click sets the new intensity and rebuilds the whole row so the highlight moves.
     */
    private void buildIntensityButtons() {
        llIntensity.removeAllViews();
        for (AsmrIntensity ai : AsmrIntensity.values()) {
            TextView btn = new TextView(this);
            btn.setText(ai.labelRes);
            btn.setTextColor(0xFF2E7D32);
            btn.setTextSize(12f);
            btn.setPadding(24, 10, 24, 10);
            btn.setGravity(Gravity.CENTER);
            btn.setBackgroundResource(ai == engine.getIntensity() ? R.drawable.bg_asmr_card_active : R.drawable.bg_asmr_card);
            btn.setOnClickListener(v -> {
                engine.setIntensity(ai);
                buildIntensityButtons();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(6, 0, 6, 0);
            btn.setLayoutParams(lp);
            llIntensity.addView(btn);
        }
    }

    /**
     * Same pattern as the intensity row, highlighting the engine's current movement, with index 3
     * and later locked for non-VIP users like the preset chips.
     */
    private void buildSpatialButtons() {
        llSpatial.removeAllViews();
        SpatialMovement[] moves = SpatialMovement.values();
        boolean vip = isVip();
        for (int i = 0; i < moves.length; i++) {
            SpatialMovement m = moves[i];
            // Only the first three movements are free
            boolean vipOnly = i >= 3;
            TextView chip = new TextView(this);
            chip.setText(m.icon + " " + getString(m.nameRes) + (vipOnly && !vip ? getString(R.string.asmr_vip_suffix) : ""));
            chip.setTextColor(vipOnly && !vip ? 0xFFFF8F00 : 0xFF2E7D32);
            chip.setTextSize(11f);
            chip.setPadding(20, 10, 20, 10);
            chip.setBackgroundResource(m == engine.getSpatialMovement() ? R.drawable.bg_asmr_card_active : R.drawable.bg_asmr_card);
            if (vipOnly && !vip) {
                chip.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(this));
            } else {
                chip.setOnClickListener(v -> {
                    engine.setSpatialMovement(m);
                    buildSpatialButtons();
                });
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(6, 0, 6, 0);
            chip.setLayoutParams(lp);
            llSpatial.addView(chip);
        }
    }

    private void showTimerDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_asmr_timer);
        dialog.setCanCancelOutside(true);
        // ids and mins are parallel arrays, so the i-th button starts a timer of mins[i] minutes,
        // for example btn_timer_30 gives 30.
        int[] ids = {R.id.btn_timer_10, R.id.btn_timer_20, R.id.btn_timer_30, R.id.btn_timer_60};
        int[] mins = {10, 20, 30, 60};
        for (int i = 0; i < ids.length; i++) {
            final int m = mins[i];
            dialog.setViewOnClickListener(ids[i], v -> {
                // Both the tick and the finish callback are posted through the main-thread
                // handler, so the views are touched on the UI thread whichever thread the engine
                // calls them from.
                engine.startTimer(m, () -> handler.post(() -> updateTimerDisplay()),
                        () -> handler.post(() -> {
                            tvTimerStatus.setText(getString(R.string.asmr_timer_finished));
                            updatePlayState();
                        }));
                // Shows the countdown at once and starts its one-second refresh loop.
                updateTimerDisplay();
                dialog.dismiss();
            });
        }
        dialog.setViewOnClickListener(R.id.btn_timer_cancel, v -> {
            engine.stopTimer();
            tvTimerStatus.setText("");
            dialog.dismiss();
        });
        dialog.setViewOnClickListener(R.id.btn_timer_close, v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Splits the remaining milliseconds into minutes and seconds. For example 754000 ms gives 12
     * minutes and 34 seconds. It reposts itself every second only while the timer runs, so the
     * loop ends on its own once the timer stops.
     */
    private void updateTimerDisplay() {
        if (engine.isTimerRunning()) {
            long ms = engine.getTimerRemainingMs();
            long min = ms / 60000;
            long sec = (ms % 60000) / 1000;
            tvTimerStatus.setText(getString(R.string.asmr_timer_remaining, min, sec));
            handler.postDelayed(this::updateTimerDisplay, 1000);
        }
    }

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_asmr_help);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btn_help_close, v -> dialog.dismiss());
        dialog.show();
    }

    private void showHeadphoneDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_asmr_headphone);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btn_headphone_got_it, v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds the cards and preset chips so a VIP change made elsewhere unlocks them on return.
     * refreshGridState is needed after buildSoundGrid because the new cards start without active
     * highlights.
     */
    @Override
    protected void onResume() {
        super.onResume();
        buildSoundGrid();
        refreshGridState();
        buildPresets();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops audio and drops every pending handler post, including countdown refreshes, so
        // nothing touches this activity's views after it is destroyed.
        engine.stop();
        handler.removeCallbacksAndMessages(null);
    }
}
