/*
 * Runs an interactive chord screen that turns a chosen root note, octave and chord type into note
 * frequencies, highlights them on an on-screen piano and plays them through one shared
 * synthesizer. Selection handlers update rootIndex, octave and currentChord and then call
 * refreshChordUi to redraw the label, piano and note list. Playback has several modes, and each
 * one stops the others before it starts. Hold and lock run on the UI thread. Arpeggio and broken
 * modes loop on worker threads controlled by arpRunning and arpThread. A progression steps through
 * slots with mainHandler runnables. The suppress flags keep programmatic checked changes from
 * re-running the listeners, and applyChordMembershipUi re-applies the VIP gating on every resume.
 */
package com.zenviria.hzsound.ui.laboratory.chord;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Piano chord generator: root/octave, chord library, sustain / arpeggio / broken, preset progressions.
 */
public class ChordActivity extends BaseUIActivity {

    /**
     * Fixed octave for every progression slot; slots store only a root name and symbol, so the
     * octave buttons do not affect progression playback.
     */
    private static final int PROGRESSION_PLAY_OCTAVE = 4;

    /**
     * One synthesizer instance is shared by hold, lock, arpeggio, broken, progression and
     * piano-key playback; most modes call stop on it before starting their own sound.
     */
    private final ChordSynthesizer synthesizer = new ChordSynthesizer();
    /**
     * Main-looper handler that schedules progression steps and carries key-flash updates from
     * worker threads back to the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    /**
     * Index into NoteFrequencyTable.NOTE_NAMES, set only by the twelve root chips, so it stays
     * within 0 to 11.
     */
    private int rootIndex = 0;
    /**
     * The octave buttons keep this between 2 and 6 inclusive.
     */
    private int octave = 4;
    private ChordLibrary.ChordDef currentChord = ChordLibrary.ALL_CHORDS.get(0);

    private LinearLayout llRootNotes;
    private TextView tvOctave;
    private TextView tvChordFullName;
    private TabLayout categoryTab;
    private ChordTypeAdapter chordTypeAdapter;
    private ChordNoteAdapter chordNoteAdapter;
    private PianoKeyboardView piano;
    private HorizontalScrollView hsvPiano;

    private RadioGroup rgWaveform;
    private SeekBar seekVolume;
    private SeekBar seekArp;
    private Button btnHold;
    private ToggleButton btnLock;
    private ToggleButton btnArp;
    private ToggleButton btnBroken;
    private Spinner spinnerPresets;
    private ChordProgressionAdapter progressionAdapter;

    private SeekBar seekBpm;
    private TextView tvBpm;
    private SwitchCompat switchLoop;
    private Button btnPlayProgression;

    /**
     * Read by the arpeggio and broken worker threads on every note. Clearing arpRunning ends a
     * loop after its current note. Replacing arpThread also ends the older thread, because each
     * loop checks that it is still the current arpThread.
     */
    private volatile boolean arpRunning;
    private volatile Thread arpThread;

    /**
     * Set around programmatic setChecked calls so that the lock, arpeggio and broken listeners
     * return at once instead of reacting to their own resets.
     */
    private boolean suppressToggles;
    /**
     * Set while the preset spinner is reset to its hint item, so the reset is not treated as a
     * preset pick.
     */
    private boolean suppressSpinner;
    /**
     * While true, the waveform listener applies the checked waveform without the VIP check, so
     * forcing sine does not open the dialog again.
     */
    private boolean suppressWaveformProgrammatic;
    /**
     * True from a progression start until it stops; it also makes the hold button ignore touches.
     */
    private boolean progressionPlaying;
    /**
     * False until the first progression slot calls playChord; later slots call updateChord so the
     * running sound changes pitch instead of restarting.
     */
    private boolean progressionSynthStarted;

    private TextView tvVipBanner;
    private View vipBlockArpeggio;
    private View vipBlockProgression;
    /**
     * Index of the next progression slot to apply; the step runner wraps it to 0.
     */
    private int progressionIndex;

    /**
     * Infinite scale animation on the lock button while lock is on; null when no pulse is running.
     */
    private ValueAnimator lockPulseAnimator;

    /**
     * Sets a fixed dark status bar colour with light status icons; any exception is swallowed so
     * window styling cannot abort startup.
     */
    @Override
    protected void applyLightStatusBar() {
        try {
            getWindow().setStatusBarColor(Color.parseColor("#111218"));
            WindowInsetsControllerCompat controller =
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            controller.setAppearanceLightStatusBars(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Wiring follows a fixed order: the views are looked up first, then the adapters are attached,
     * then the listeners. The final refreshChordUi and membership pass set the first display and
     * the gated controls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chord);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_pure);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        llRootNotes = findViewById(R.id.ll_root_notes);
        tvOctave = findViewById(R.id.tv_octave);
        tvChordFullName = findViewById(R.id.tv_chord_full_name);
        categoryTab = findViewById(R.id.chord_category_tab);
        RecyclerView rvChordTypes = findViewById(R.id.rv_chord_types);
        piano = findViewById(R.id.piano_keyboard);
        hsvPiano = findViewById(R.id.hsv_piano);
        RecyclerView rvNotes = findViewById(R.id.rv_chord_notes);
        rgWaveform = findViewById(R.id.rg_waveform);
        seekVolume = findViewById(R.id.seekbar_volume);
        seekArp = findViewById(R.id.seekbar_arpeggio_speed);
        btnHold = findViewById(R.id.btn_play_hold);
        btnLock = findViewById(R.id.btn_play_lock);
        btnArp = findViewById(R.id.btn_arpeggio);
        btnBroken = findViewById(R.id.btn_broken);
        spinnerPresets = findViewById(R.id.spinner_presets);
        Button btnAdd = findViewById(R.id.btn_add_progression);
        Button btnClear = findViewById(R.id.btn_clear_progression);
        RecyclerView rvProgression = findViewById(R.id.rv_progression);

        seekBpm = findViewById(R.id.seekbar_bpm);
        tvBpm = findViewById(R.id.tv_bpm);
        switchLoop = findViewById(R.id.switch_loop_progression);
        btnPlayProgression = findViewById(R.id.btn_play_progression);

        tvVipBanner = findViewById(R.id.tv_chord_vip_banner);
        vipBlockArpeggio = findViewById(R.id.view_vip_block_arpeggio);
        vipBlockProgression = findViewById(R.id.view_vip_block_progression);

        // Chord types appear in a three-column grid; tapping one replaces currentChord and redraws
        // the chord display.
        rvChordTypes.setLayoutManager(new GridLayoutManager(this, 3));
        chordTypeAdapter = new ChordTypeAdapter();
        chordTypeAdapter.setListener(chord -> {
            currentChord = chord;
            refreshChordUi();
        });
        rvChordTypes.setAdapter(chordTypeAdapter);

        rvNotes.setLayoutManager(new LinearLayoutManager(this));
        chordNoteAdapter = new ChordNoteAdapter();
        rvNotes.setAdapter(chordNoteAdapter);

        // This must follow the piano, label and note-adapter setup, because selecting the first
        // chip calls refreshChordUi, which uses all of them.
        buildRootNoteRow();

        rvProgression.setLayoutManager(new LinearLayoutManager(this));
        progressionAdapter = new ChordProgressionAdapter();
        progressionAdapter.setCallback(new ChordProgressionAdapter.Callback() {
            @Override
            public void onSlotsChanged() {
                // no-op
            }

            @Override
            public void onBeatsChanged(int position, float beats) {
                // no-op
            }
        });
        rvProgression.setAdapter(progressionAdapter);

        // Adding the first tab selects it before the listener below is attached, so no selection
        // callback fires; the next line loads the first list directly for that reason.
        setupCategoryTabs();
        chordTypeAdapter.setItems(ChordLibrary.getByCategory("基础"), currentChord);

        // Lowers the octave only while it is above 2, so one tap at 2 does nothing.
        findViewById(R.id.btn_oct_down).setOnClickListener(v -> {
            if (octave > 2) {
                octave--;
                tvOctave.setText(String.valueOf(octave));
                refreshChordUi();
            }
        });
        // Raises the octave only while it is below 6.
        findViewById(R.id.btn_oct_up).setOnClickListener(v -> {
            if (octave < 6) {
                octave++;
                tvOctave.setText(String.valueOf(octave));
                refreshChordUi();
            }
        });

        // Non-VIP users may only keep sine. Any other pick shows the VIP dialog and reverts to
        // sine under the guard flag. The nested callback caused by that revert sets the sine
        // waveform on the synthesizer and returns.
        rgWaveform.setOnCheckedChangeListener((group, checkedId) -> {
            if (suppressWaveformProgrammatic) {
                synthesizer.setWaveform(parseWaveform(checkedId));
                return;
            }
            if (!UserManager.getInstance().isVip() && checkedId != R.id.rb_sine) {
                DialogUtils.showVipOnlyDialog(ChordActivity.this);
                suppressWaveformProgrammatic = true;
                group.check(R.id.rb_sine);
                suppressWaveformProgrammatic = false;
                return;
            }
            synthesizer.setWaveform(parseWaveform(checkedId));
        });
        // Maps seek progress to a volume fraction by dividing by 100, so progress 75 gives 0.75.
        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                synthesizer.setVolume(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The listener fires only on changes, so the starting slider value is pushed to the
        // synthesizer once here.
        synthesizer.setVolume(seekVolume.getProgress() / 100f);

        // Press-and-hold playback works only while lock, arpeggio, broken and progression are all
        // off; otherwise it returns false and lets the button's default touch handling run.
        // Returning true on ACTION_DOWN is what delivers the later UP and CANCEL events to this
        // listener.
        btnHold.setOnTouchListener((v, event) -> {
            if (btnLock.isChecked() || btnArp.isChecked() || btnBroken.isChecked() || progressionPlaying) {
                return false;
            }
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Ends any worker loop and progression, and silently unchecks the arpeggio and
                // broken toggles, so the held chord is the only mode left running.
                arpRunning = false;
                stopProgressionPlayback();
                suppressToggles = true;
                btnArp.setChecked(false);
                btnBroken.setChecked(false);
                suppressToggles = false;
                // Stops the current sound before starting, so a note still ringing from an earlier
                // mode is cut rather than layered.
                synthesizer.stop();
                synthesizer.playChord(currentFreqs(), volume01(), parseWaveform(rgWaveform.getCheckedRadioButtonId()));
                startHoldPulse(v);
                return true;
            }
            // Releasing or cancelling the touch ends the chord and restores the button alpha.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                synthesizer.stop();
                stopHoldPulse(v);
                return true;
            }
            return false;
        });

        // Lock sustains the chord until it is unchecked. For non-VIP users, a check is undone
        // silently and the dialog is shown. An uncheck simply returns, because nothing can be
        // sounding. For VIP users, checking turns off arpeggio, broken and progression before the
        // sustained chord starts.
        btnLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (suppressToggles) {
                return;
            }
            if (!UserManager.getInstance().isVip()) {
                if (isChecked) {
                    suppressToggles = true;
                    buttonView.setChecked(false);
                    suppressToggles = false;
                    DialogUtils.showVipOnlyDialog(ChordActivity.this);
                }
                return;
            }
            if (isChecked) {
                arpRunning = false;
                suppressToggles = true;
                btnArp.setChecked(false);
                btnBroken.setChecked(false);
                suppressToggles = false;
                stopProgressionPlayback();
                synthesizer.playChord(currentFreqs(), volume01(), parseWaveform(rgWaveform.getCheckedRadioButtonId()));
                startLockPulse();
            } else {
                stopLockPulse();
                synthesizer.stop();
            }
        });

        // Arpeggio toggle, with the same VIP gating as lock. Turning it on silently unchecks lock
        // and broken and stops sustain and progression before starting the ordered note loop.
        // Turning it off ends the worker loop and stops the sound.
        btnArp.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (suppressToggles) {
                return;
            }
            if (!UserManager.getInstance().isVip()) {
                if (isChecked) {
                    suppressToggles = true;
                    buttonView.setChecked(false);
                    suppressToggles = false;
                    DialogUtils.showVipOnlyDialog(ChordActivity.this);
                }
                return;
            }
            if (isChecked) {
                suppressToggles = true;
                btnLock.setChecked(false);
                btnBroken.setChecked(false);
                suppressToggles = false;
                stopChordSustainAndProgression();
                startArpeggioLoop();
            } else {
                arpRunning = false;
                synthesizer.stop();
            }
        });
        // Broken-chord toggle, gated and made exclusive like arpeggio, but its loop plays the
        // chord tones in a fresh random order each pass.
        btnBroken.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (suppressToggles) {
                return;
            }
            if (!UserManager.getInstance().isVip()) {
                if (isChecked) {
                    suppressToggles = true;
                    buttonView.setChecked(false);
                    suppressToggles = false;
                    DialogUtils.showVipOnlyDialog(ChordActivity.this);
                }
                return;
            }
            if (isChecked) {
                suppressToggles = true;
                btnLock.setChecked(false);
                btnArp.setChecked(false);
                suppressToggles = false;
                stopChordSustainAndProgression();
                startBrokenLoop();
            } else {
                arpRunning = false;
                synthesizer.stop();
            }
        });

        // Each piano key tap starts its own short-lived thread that plays the tapped frequency at
        // 90% of the current volume with a duration argument of 220. This keeps the playback call
        // off the UI thread, and rapid taps can overlap.
        piano.setKeyClickListener((midi, freq) -> new Thread(() -> synthesizer.playSingleNoteBlocking(freq,
                0.9f * volume01(), parseWaveform(rgWaveform.getCheckedRadioButtonId()), 220), "ChordKey").start());

        // Appends the current root name and chord symbol as a one-beat slot; the octave is not
        // stored.
        btnAdd.setOnClickListener(v -> {
            String root = NoteFrequencyTable.NOTE_NAMES[rootIndex];
            progressionAdapter.addSlot(new ChordProgressionSlot(root, currentChord.symbol, 1f));
        });
        btnClear.setOnClickListener(v -> progressionAdapter.clear());

        // Position 0 of the spinner is the hint text, so preset N sits at position N+1; the
        // handler below subtracts 1 to index the defaults.
        List<String> presetSpinnerTitles = new ArrayList<>();
        presetSpinnerTitles.add(getString(R.string.chord_preset_hint));
        presetSpinnerTitles.addAll(ChordProgressionPreset.presetTitles());
        ArrayAdapter<String> presetAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, presetSpinnerTitles);
        presetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPresets.setAdapter(presetAdapter);
        spinnerPresets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignores the hint and the programmatic reset. A reset callback that arrives after
                // the flag is cleared is still dropped, because its position is 0.
                if (suppressSpinner || position <= 0) {
                    return;
                }
                // Replaces all slots with the preset, one beat each. parseChordStep splits every
                // step, so "A min" becomes root "A" with symbol "min", and "C" becomes "C" with
                // "maj".
                ChordProgressionPreset.Progression p = ChordProgressionPreset.getDefaults().get(position - 1);
                List<ChordProgressionSlot> slots = new ArrayList<>();
                for (String step : p.steps) {
                    String[] parts = parseChordStep(step);
                    slots.add(new ChordProgressionSlot(parts[0], parts[1], 1f));
                }
                progressionAdapter.setSlots(slots);
                // Returns the spinner to the hint so the same preset can be picked again, since
                // re-selecting the current item fires no selection callback.
                suppressSpinner = true;
                spinnerPresets.setSelection(0, false);
                suppressSpinner = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Only the label follows the slider here; the step runner reads getBpm again for each
        // step, so tempo changes apply from the next chord.
        seekBpm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvBpm.setText("BPM " + getBpm());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Shows the starting tempo before the slider is first moved.
        tvBpm.setText("BPM " + getBpm());

        // These overlays are visible only for non-VIP users, where they take taps and show the VIP
        // dialog instead of the controls beneath.
        vipBlockArpeggio.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(ChordActivity.this));
        vipBlockProgression.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(ChordActivity.this));

        // Works as a play/stop toggle. Stopping is allowed for anyone. Starting requires VIP and
        // at least one slot, then clears every other mode, resets the index and the synth-started
        // flag, and posts the first step at once. removeCallbacks first prevents two step chains
        // from running together.
        btnPlayProgression.setOnClickListener(v -> {
            if (progressionPlaying) {
                stopProgressionPlayback();
                btnPlayProgression.setText("▶ 播放和弦进行");
                return;
            }
            if (!UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(ChordActivity.this);
                return;
            }
            List<ChordProgressionSlot> slots = progressionAdapter.getSlots();
            if (slots.isEmpty()) {
                return;
            }
            stopChordSustainAndProgression();
            clearArpBrokenToggles();
            progressionPlaying = true;
            progressionIndex = 0;
            progressionSynthStarted = false;
            btnPlayProgression.setText("■ 停止进行");
            mainHandler.removeCallbacks(progressionStepRunner);
            mainHandler.post(progressionStepRunner);
        });

        refreshChordUi();
        applyChordMembershipUi();
    }

    /**
     * Runs from onCreate and on every resume, so a membership change made elsewhere shows up on
     * return. For non-VIP users it stops all playback and the worker loops, dims and disables the
     * extra waveforms, forces sine, and redraws the selected chord, because a stopped progression
     * may have left a slot chord on screen.
     */
    private void applyChordMembershipUi() {
        boolean vip = UserManager.getInstance().isVip();
        tvVipBanner.setVisibility(vip ? View.GONE : View.VISIBLE);
        vipBlockArpeggio.setVisibility(vip ? View.GONE : View.VISIBLE);
        vipBlockProgression.setVisibility(vip ? View.GONE : View.VISIBLE);

        View rbTri = findViewById(R.id.rb_triangle);
        View rbSq = findViewById(R.id.rb_square);
        View rbSaw = findViewById(R.id.rb_saw);
        if (vip) {
            rbTri.setEnabled(true);
            rbSq.setEnabled(true);
            rbSaw.setEnabled(true);
            rbTri.setAlpha(1f);
            rbSq.setAlpha(1f);
            rbSaw.setAlpha(1f);
            btnLock.setAlpha(1f);
        } else {
            stopChordSustainAndProgression();
            suppressToggles = true;
            btnArp.setChecked(false);
            btnBroken.setChecked(false);
            suppressToggles = false;
            arpRunning = false;
            rbTri.setEnabled(false);
            rbSq.setEnabled(false);
            rbSaw.setEnabled(false);
            rbTri.setAlpha(0.38f);
            rbSq.setAlpha(0.38f);
            rbSaw.setAlpha(0.38f);
            btnLock.setAlpha(0.55f);
            // The guard makes this programmatic check(sine) skip the VIP dialog in the waveform
            // listener.
            suppressWaveformProgrammatic = true;
            rgWaveform.check(R.id.rb_sine);
            synthesizer.setWaveform(WaveformType.SINE);
            suppressWaveformProgrammatic = false;
            refreshChordUi();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyChordMembershipUi();
    }

    /**
     * Tab positions match the order of ChordLibrary.getCategories. On selection, the adapter loads
     * that category with currentChord as a hint, and currentChord then follows whatever the
     * adapter reports as selected, so the display matches the highlighted item.
     */
    private void setupCategoryTabs() {
        categoryTab.removeAllTabs();
        for (String c : ChordLibrary.getCategories()) {
            categoryTab.addTab(categoryTab.newTab().setText(c));
        }
        categoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String cat = ChordLibrary.getCategories().get(tab.getPosition());
                chordTypeAdapter.setItems(ChordLibrary.getByCategory(cat), currentChord);
                currentChord = chordTypeAdapter.getSelected();
                refreshChordUi();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Builds twelve root chips, one per note name, converting dp values to pixels for padding and
     * margins. For example, 14 dp at density 3.0 gives 42 px. It finishes by selecting chip 0,
     * which also triggers the first chord redraw.
     */
    private void buildRootNoteRow() {
        llRootNotes.removeAllViews();
        int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < 12; i++) {
            final int idx = i;
            TextView tv = new TextView(this);
            tv.setText(NoteFrequencyTable.NOTE_NAMES[i]);
            tv.setTextColor(ContextCompat.getColor(this, R.color.chord_text_main));
            tv.setBackgroundResource(R.drawable.bg_chord_root_chip);
            tv.setPadding(padH, padV, padH, padV);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int mr = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
            lp.setMargins(0, 0, mr, 0);
            tv.setLayoutParams(lp);
            tv.setOnClickListener(v -> selectRoot(idx, tv));
            llRootNotes.addView(tv);
        }
        selectRoot(0, (TextView) llRootNotes.getChildAt(0));
    }

    /**
     * Marks only the tapped chip as selected, then plays a 50-step grow to 1.12 and a 50-step
     * shrink back as a tap cue before redrawing the chord for the new root.
     */
    private void selectRoot(int index, TextView chip) {
        rootIndex = index;
        for (int i = 0; i < llRootNotes.getChildCount(); i++) {
            llRootNotes.getChildAt(i).setSelected(i == index);
        }
        chip.animate().scaleX(1.12f).scaleY(1.12f).setDuration(50).withEndAction(() ->
                chip.animate().scaleX(1f).scaleY(1f).setDuration(50).start()).start();
        refreshChordUi();
    }

    /**
     * The tempo is the slider progress plus 60, so progress 0 gives 60 BPM and progress 60 gives
     * 120 BPM.
     */
    private int getBpm() {
        return 60 + seekBpm.getProgress();
    }

    private float volume01() {
        return seekVolume.getProgress() / 100f;
    }

    /**
     * Per-note length for the arpeggio and broken loops, computed as 100 plus the slider progress;
     * progress 150 gives 250.
     */
    private int arpeggioNoteMs() {
        return 100 + seekArp.getProgress();
    }

    /**
     * Any id other than the three extra waveform buttons, including -1 when nothing is checked,
     * falls back to sine.
     */
    private WaveformType parseWaveform(int checkedId) {
        if (checkedId == R.id.rb_triangle) {
            return WaveformType.TRIANGLE;
        } else if (checkedId == R.id.rb_square) {
            return WaveformType.SQUARE;
        } else if (checkedId == R.id.rb_saw) {
            return WaveformType.SAWTOOTH;
        }
        return WaveformType.SINE;
    }

    /**
     * Combines the selected note name with the current octave through NoteFrequencyTable to get
     * the root MIDI number used by playback and display.
     */
    private int currentRootMidi() {
        return NoteFrequencyTable.getRootMidi(NoteFrequencyTable.NOTE_NAMES[rootIndex], octave);
    }

    private float[] currentFreqs() {
        return freqsForRootMidi(currentRootMidi(), currentChord);
    }

    /**
     * Returns one frequency per chord tone, in the order of chord.semitones, by passing the root
     * and each offset to the frequency table.
     */
    private static float[] freqsForRootMidi(int rootMidi, ChordLibrary.ChordDef chord) {
        float[] f = new float[chord.semitones.length];
        for (int i = 0; i < chord.semitones.length; i++) {
            f[i] = NoteFrequencyTable.getFrequencyByMidi(rootMidi, chord.semitones[i]);
        }
        return f;
    }

    /**
     * Builds MIDI numbers parallel to freqsForRootMidi, so index i refers to the same tone in both
     * arrays; root 60 with semitones {0, 4, 7} gives {60, 64, 67}. The worker loops use these to
     * flash keys.
     */
    private static int[] midisForRoot(int rootMidi, ChordLibrary.ChordDef chord) {
        int[] m = new int[chord.semitones.length];
        for (int i = 0; i < chord.semitones.length; i++) {
            m[i] = rootMidi + chord.semitones[i];
        }
        return m;
    }

    /**
     * Redraws the chord display only; it never touches the synthesizer. It highlights the chord on
     * the piano, centres the root, sets a label such as root name plus octave followed by both
     * chord names, and lists each tone with its note name, frequency and interval name.
     */
    private void refreshChordUi() {
        int rm = currentRootMidi();
        piano.highlightChord(rm, currentChord.semitones);
        scrollPianoToRoot(rm);
        String rootLabel = NoteFrequencyTable.NOTE_NAMES[rootIndex] + octave;
        tvChordFullName.setText(rootLabel + " " + currentChord.name + " / " + currentChord.nameEn);

        List<ChordNoteAdapter.Row> rows = new ArrayList<>();
        for (int semi : currentChord.semitones) {
            int midi = rm + semi;
            rows.add(new ChordNoteAdapter.Row(
                    NoteFrequencyTable.getNoteName(midi),
                    NoteFrequencyTable.midiToFreq(midi),
                    NoteFrequencyTable.intervalNameForSemitone(semi)));
        }
        chordNoteAdapter.setRows(rows);
    }

    /**
     * Shows a progression slot like refreshChordUi does, but at PROGRESSION_PLAY_OCTAVE with the
     * slot's own root and symbol. The first slot starts the synthesizer and each later slot only
     * swaps its frequencies.
     */
    private void applyProgressionSlot(ChordProgressionSlot slot) {
        ChordLibrary.ChordDef chord = ChordLibrary.findBySymbol(slot.symbol);
        int rootMidi = NoteFrequencyTable.getRootMidi(slot.root, PROGRESSION_PLAY_OCTAVE);
        float[] freqs = freqsForRootMidi(rootMidi, chord);
        piano.highlightChord(rootMidi, chord.semitones);
        scrollPianoToRoot(rootMidi);

        String rootLabel = slot.root + PROGRESSION_PLAY_OCTAVE;
        tvChordFullName.setText(rootLabel + " " + chord.name + " / " + chord.nameEn);
        List<ChordNoteAdapter.Row> rows = new ArrayList<>();
        for (int semi : chord.semitones) {
            int midi = rootMidi + semi;
            rows.add(new ChordNoteAdapter.Row(
                    NoteFrequencyTable.getNoteName(midi),
                    NoteFrequencyTable.midiToFreq(midi),
                    NoteFrequencyTable.intervalNameForSemitone(semi)));
        }
        chordNoteAdapter.setRows(rows);

        // The waveform and volume are read only when the sound starts; later slots keep what the
        // first slot set.
        WaveformType w = parseWaveform(rgWaveform.getCheckedRadioButtonId());
        if (progressionSynthStarted) {
            synthesizer.updateChord(freqs);
        } else {
            synthesizer.playChord(freqs, volume01(), w);
            progressionSynthStarted = true;
        }
    }

    /**
     * Centres the piano's horizontal scroll on the root's white key, and does nothing when the
     * piano reports a negative index. The work is posted so widths are measured first. For a key
     * centre of 900 and a viewport of 600, the target is 600, which is then clamped to the range 0
     * to piano width minus viewport. A centre of 200 gives -100, which becomes 0.
     */
    private void scrollPianoToRoot(int rootMidi) {
        int whiteIdx = piano.whiteKeyIndexForMidi(rootMidi);
        if (whiteIdx < 0) {
            return;
        }
        hsvPiano.post(() -> {
            float cx = piano.whiteKeyCenterX(whiteIdx);
            int scrollTo = (int) (cx - hsvPiano.getWidth() / 2f);
            scrollTo = Math.max(0, Math.min(scrollTo, Math.max(0, piano.getWidth() - hsvPiano.getWidth())));
            hsvPiano.smoothScrollTo(scrollTo, 0);
        });
    }

    /**
     * Called before another mode starts. It ends the worker loops and the progression chain,
     * silently unchecks lock, resets the play label, stops the sound and the lock pulse. It leaves
     * the arpeggio and broken toggles for the caller to handle.
     */
    private void stopChordSustainAndProgression() {
        arpRunning = false;
        progressionPlaying = false;
        mainHandler.removeCallbacks(progressionStepRunner);
        mainHandler.removeCallbacks(progressionEndRunner);
        btnPlayProgression.setText("▶ 播放和弦进行");
        suppressToggles = true;
        btnLock.setChecked(false);
        suppressToggles = false;
        synthesizer.stop();
        stopProgressionSynthState();
        stopLockPulse();
    }

    /**
     * Unchecks the arpeggio and broken toggles under the guard flag so their listeners do not run,
     * and ends any worker loop.
     */
    private void clearArpBrokenToggles() {
        arpRunning = false;
        suppressToggles = true;
        btnArp.setChecked(false);
        btnBroken.setChecked(false);
        suppressToggles = false;
    }

    /**
     * Makes the next progression start call playChord instead of updateChord.
     */
    private void stopProgressionSynthState() {
        progressionSynthStarted = false;
    }

    /**
     * Full progression stop: it cancels pending steps and the end runnable, silences the
     * synthesizer, resets the label, and redraws the user's selected chord over the last slot
     * shown.
     */
    private void stopProgressionPlayback() {
        arpRunning = false;
        progressionPlaying = false;
        mainHandler.removeCallbacks(progressionStepRunner);
        mainHandler.removeCallbacks(progressionEndRunner);
        synthesizer.stop();
        stopProgressionSynthState();
        btnPlayProgression.setText("▶ 播放和弦进行");
        refreshChordUi();
    }

    /**
     * Starts a worker thread that plays the chord tones in order, one at a time, repeating until
     * it is stopped or replaced. The waveform is captured once at start, but the chord and root
     * are re-read on each pass, so selection changes take effect on the next cycle. Each note's
     * key flash is posted to the main thread before the note plays.
     */
    private void startArpeggioLoop() {
        arpRunning = true;
        arpThread = new Thread(() -> {
            WaveformType w = parseWaveform(rgWaveform.getCheckedRadioButtonId());
            while (arpRunning && arpThread == Thread.currentThread()) {
                ChordLibrary.ChordDef chord = currentChord;
                int rootMidi = currentRootMidi();
                float[] freqs = freqsForRootMidi(rootMidi, chord);
                int[] midis = midisForRoot(rootMidi, chord);
                for (int i = 0; i < freqs.length && arpRunning && arpThread == Thread.currentThread(); i++) {
                    final int flashM = midis[i];
                    final float f = freqs[i];
                    mainHandler.post(() -> piano.setFlashMidi(flashM));
                    synthesizer.playSingleNoteBlocking(f, volume01(), w, arpeggioNoteMs());
                }
            }
        }, "ChordArpUi");
        arpThread.start();
    }

    /**
     * Works like the arpeggio loop, but each pass shuffles the tone indices, so every tone plays
     * once per pass in a random order; the stop check runs before each note.
     */
    private void startBrokenLoop() {
        arpRunning = true;
        arpThread = new Thread(() -> {
            WaveformType w = parseWaveform(rgWaveform.getCheckedRadioButtonId());
            while (arpRunning && arpThread == Thread.currentThread()) {
                ChordLibrary.ChordDef chord = currentChord;
                int rootMidi = currentRootMidi();
                float[] freqs = freqsForRootMidi(rootMidi, chord);
                int[] midis = midisForRoot(rootMidi, chord);
                List<Integer> idx = new ArrayList<>();
                for (int i = 0; i < freqs.length; i++) {
                    idx.add(i);
                }
                Collections.shuffle(idx, random);
                for (int k : idx) {
                    if (!arpRunning || arpThread != Thread.currentThread()) {
                        break;
                    }
                    final int flashM = midis[k];
                    mainHandler.post(() -> piano.setFlashMidi(flashM));
                    synthesizer.playSingleNoteBlocking(freqs[k], volume01(), w, arpeggioNoteMs());
                }
            }
        }, "ChordBroken");
        arpThread.start();
    }

    /**
     * One quick alpha dip to 0.65 and back over 160 as press feedback.
     */
    private void startHoldPulse(View v) {
        ObjectAnimator a = ObjectAnimator.ofFloat(v, "alpha", 1f, 0.65f, 1f);
        a.setDuration(160);
        a.start();
    }

    /**
     * Forces full opacity on release so the button never stays dimmed.
     */
    private void stopHoldPulse(View v) {
        v.animate().cancel();
        v.setAlpha(1f);
    }

    /**
     * Cancels any existing pulse first so only one animator drives the lock button's scale, then
     * loops from 1 to 1.12 and back every 800 until it is stopped.
     */
    private void startLockPulse() {
        stopLockPulse();
        lockPulseAnimator = ValueAnimator.ofFloat(1f, 1.12f, 1f);
        lockPulseAnimator.setDuration(800);
        lockPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        lockPulseAnimator.addUpdateListener(a -> {
            float s = (float) a.getAnimatedValue();
            btnLock.setScaleX(s);
            btnLock.setScaleY(s);
        });
        lockPulseAnimator.start();
    }

    /**
     * Safe to call when no pulse exists; it always restores normal scale.
     */
    private void stopLockPulse() {
        if (lockPulseAnimator != null) {
            lockPulseAnimator.cancel();
            lockPulseAnimator = null;
        }
        btnLock.setScaleX(1f);
        btnLock.setScaleY(1f);
    }

    /**
     * Posted after the last slot's duration when looping is off, so the final chord sounds for its
     * full length before playback stops.
     */
    private final Runnable progressionEndRunner = () -> stopProgressionPlayback();

    /**
     * Applies the current slot and schedules the next step after slot.beats × 60000 / BPM, so 1
     * beat at 120 BPM waits 500 and 2 beats at 90 BPM wait 1333. The index wraps to 0 when the
     * slot list has shrunk. After the last slot, looping reposts this runnable from index 0;
     * otherwise the end runnable is scheduled.
     */
    private final Runnable progressionStepRunner = new Runnable() {
        @Override
        public void run() {
            if (!progressionPlaying) {
                return;
            }
            List<ChordProgressionSlot> slots = progressionAdapter.getSlots();
            if (slots.isEmpty()) {
                stopProgressionPlayback();
                return;
            }
            if (progressionIndex >= slots.size()) {
                progressionIndex = 0;
            }
            ChordProgressionSlot slot = slots.get(progressionIndex);
            applyProgressionSlot(slot);
            long stepMs = (long) (slot.beats * 60_000f / getBpm());
            progressionIndex++;
            if (progressionIndex >= slots.size()) {
                if (switchLoop.isChecked()) {
                    progressionIndex = 0;
                    mainHandler.postDelayed(this, stepMs);
                } else {
                    mainHandler.postDelayed(progressionEndRunner, stepMs);
                }
            } else {
                mainHandler.postDelayed(this, stepMs);
            }
        }
    };

    /**
     * Splits a preset step at its first space into root and symbol, trimming both parts. A step
     * with no space is treated as a major chord.
     */
    private static String[] parseChordStep(String step) {
        String s = step.trim();
        int sp = s.indexOf(' ');
        if (sp < 0) {
            return new String[]{s, "maj"};
        }
        return new String[]{s.substring(0, sp), s.substring(sp + 1).trim()};
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chord, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_chord_help) {
            showChordHelpDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one help section per title/body pair, up to the shorter array. The scroll area height
     * is 28% of the screen height clamped to 110–195 dp; a 2400 px screen at density 3.0 gives 672
     * px, clamped to 585. The window is widened to 92% of the screen after show, once the dialog
     * window exists.
     */
    private void showChordHelpDialog() {
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_chord_help, null, false);
        LinearLayout sections = root.findViewById(R.id.ll_help_sections);
        sections.removeAllViews();
        String[] titles = getResources().getStringArray(R.array.chord_help_section_titles);
        String[] bodies = getResources().getStringArray(R.array.chord_help_section_bodies);
        LayoutInflater inflater = LayoutInflater.from(this);
        int n = Math.min(titles.length, bodies.length);
        for (int i = 0; i < n; i++) {
            View item = inflater.inflate(R.layout.item_chord_help_section, sections, false);
            TextView titleView = item.findViewById(R.id.tv_help_section_title);
            TextView bodyView = item.findViewById(R.id.tv_help_section_body);
            titleView.setText(titles[i]);
            bodyView.setText(bodies[i]);
            sections.addView(item);
        }

        NestedScrollView scrollView = root.findViewById(R.id.nsv_chord_help_scroll);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int min = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 110, dm);
        int max = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 195, dm);
        int screenBased = (int) (dm.heightPixels * 0.28f);
        int scrollH = Math.max(min, Math.min(max, screenBased));
        ViewGroup.LayoutParams scrollLp = scrollView.getLayoutParams();
        scrollLp.height = scrollH;
        scrollView.setLayoutParams(scrollLp);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(root)
                .create();
        View.OnClickListener dismiss = v -> dialog.dismiss();
        root.findViewById(R.id.btn_chord_help_ok).setOnClickListener(dismiss);
        root.findViewById(R.id.btn_chord_help_close).setOnClickListener(dismiss);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int w = (int) (dm.widthPixels * 0.92f);
            dialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Stops the worker loop, removes every pending post on the handler (steps, end runnable and
     * key flashes), ends the lock pulse and silences the synthesizer before the activity is torn
     * down.
     */
    @Override
    protected void onDestroy() {
        arpRunning = false;
        mainHandler.removeCallbacksAndMessages(null);
        stopLockPulse();
        synthesizer.stop();
        super.onDestroy();
    }

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }
}
