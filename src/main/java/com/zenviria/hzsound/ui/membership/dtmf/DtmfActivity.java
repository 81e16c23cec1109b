/*
 * Runs a DTMF keypad screen with several modes, all driving one shared DtmfEngine. The modes are
 * free dialing with history, continuous call-progress signals, an eight-step looping sequencer,
 * quick-play melodies and a tone-guessing challenge. Every control calls into the engine, and the
 * engine's Listener callbacks come back through runOnUiThread to update the status line, the
 * frequency readout, the sequencer step highlight and the melody chip. Selection state lives in
 * views (setSelected on buttons) plus a few fields such as activeSignalBtn, lastMelodyChip and
 * seqPlayingStep, which each mode clears before starting so only one mode's highlight stays lit.
 * onPause silences the engine and resets all of this, including aborting a running challenge, and
 * onDestroy releases the engine.
 */
package com.zenviria.hzsound.ui.membership.dtmf;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class DtmfActivity extends BaseUIActivity {

    /**
     * Upper bound on remembered dialed sequences; addHistory trims the oldest entries past this
     * count.
     */
    private static final int HISTORY_MAX = 8;

    /** Challenge length cap for free users; longer rounds need VIP. */
    private static final int FREE_MAX_LEN = 3;

    /**
     * Queried on each gated tap rather than cached, so every gate sees the current membership
     * state; updateVipTags is the one place that reads it only once, at creation.
     */
    private boolean isVip() {

        return UserManager.getInstance().isVip();
    }

    /**
     * Single audio engine shared by every mode; it is created with the activity and released in
     * onDestroy, so no other code may use it after that.
     */
    private final DtmfEngine engine = new DtmfEngine();

    /**
     * Dial buffer for free mode only; challenge input goes to challengeInput instead, so a
     * challenge never overwrites what was typed before it.
     */
    private final StringBuilder number = new StringBuilder();

    /**
     * Most recent first, with no duplicates, and at most HISTORY_MAX entries (see addHistory).
     */
    private final List<String> history = new ArrayList<>();

    private TextView tvNumber;


    private TextView tvStatus;

    private TextView tvFreq;

    /**
     * Signal button currently shown as selected, or null when none is; it tracks UI selection
     * only, so code that stops a signal must also call clearSignalSelection.
     */
    private View activeSignalBtn;

    private LinearLayout layoutHistory;

    // Challenge state.
    private TextView tvChallengeInfo;


    private TextView tvChallengeAnswer;
    private TextView tvChallengeHint;

    private TextView tvChallengeStart;
    private TextView tvChallengeReplay;

    /**
     * challengeActive switches onKeyPressed, clear and backspace from the dial buffer to
     * challengeInput; challengeJudged freezes input between judging and the next question;
     * challengeVipPrompted limits the VIP dialog to once per run.
     */
    private boolean challengeActive;
    private boolean challengeJudged;
    private boolean challengeVipPrompted;
    private String challengeAnswer;
    private String challengeInput = "";
    private int challengeLevel;
    private int challengeScore;
    private int challengeStreak;

    /**
     * One Random per activity, used only to draw challenge digits.
     */
    private final Random random = new Random();

    /**
     * Only 0 to 9 are drawn, so questions never use star, hash or the A to D keys, although those
     * keys can still be typed as answers.
     */
    private static final char[] CHALLENGE_POOL = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    // Sequencer (8-step pattern).
    private static final int SEQ_STEPS = 8;

    /** Keys available in the sequencer note selector (includes * and #). */
    private static final char[] SEQ_NOTES = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '0', '#'};

    /** Current pattern: one DTMF key per step, ' ' = silent rest. */
    private final char[] seqPattern = new char[SEQ_STEPS];

    private View seqPlayBtn;
    /**
     * Parallel to SEQ_NOTES: seqNoteBtns[i] shows SEQ_NOTES[i]. Both arrays stay null if the
     * sequencer rows are missing from the layout.
     */
    private TextView[] seqNoteBtns;
    private View[] seqStepViews;
    /**
     * Index into SEQ_NOTES of the note that toggleSeqStep writes into a tapped step.
     */
    private int seqNoteIndex = 0;

    /**
     * Step currently marked activated during loop playback; -1 means none, and highlightSeqStep
     * uses it to un-mark the previous step.
     */
    private int seqPlayingStep = -1;

    /** Preset patterns cycled and played by the preset button. */
    private static final String[][] SEQ_PRESETS = {
            {"1", "3", "5", " ", "1", "3", "5", " "},
            {"9", "7", "5", " ", "9", "7", "5", " "},
            {"1", "5", " ", "5", "1", "5", " ", "5"},
            {"2", "4", "6", "8", " ", "8", "6", "4"}
    };

    /**
     * Keeps growing with each preset tap; loadSeqPreset takes it modulo the preset count, so taps
     * cycle through presets 0, 1, 2, 3, 0 and so on.
     */
    private int seqPresetIndex = 0;

    // Phone keypad layout (digit + Latin sub-labels).

    private static final char[][] MAIN_KEYS = {

            {'1', '2', '3'},

            {'4', '5', '6'},

            {'7', '8', '9'},

            {'*', '0', '#'}

    };

    /**
     * Must have the same 4 by 3 shape as MAIN_KEYS, because buildKeypad reads both with the same
     * row and column.
     */
    private static final String[][] MAIN_SUBS = {

            {"", "ABC", "DEF"},

            {"GHI", "JKL", "MNO"},

            {"PQRS", "TUV", "WXYZ"},

            {"", "+", ""}

    };

    /**

     * Easter eggs. Triggered on dial.

     */

    private static final Map<String, Integer> EASTER_EGGS = new HashMap<>();

    static {

        // Keys are full dialed strings, matched exactly by checkEasterEgg, so a longer string that
        // only contains one of these does not trigger it.
        EASTER_EGGS.put("110", R.string.dtmf_easter_110);

        EASTER_EGGS.put("119", R.string.dtmf_easter_119);

        EASTER_EGGS.put("120", R.string.dtmf_easter_120);

        EASTER_EGGS.put("911", R.string.dtmf_easter_911);

        EASTER_EGGS.put("520", R.string.dtmf_easter_520);

        EASTER_EGGS.put("666", R.string.dtmf_easter_666);

        EASTER_EGGS.put("888", R.string.dtmf_easter_888);

        EASTER_EGGS.put("123456", R.string.dtmf_easter_123456);

        EASTER_EGGS.put("9527", R.string.dtmf_easter_9527);

        EASTER_EGGS.put("110120", R.string.dtmf_easter_110120);

    }

    /**
     * Wires the toolbar, views, volume and engine listener, then builds each section. The trailing
     * selectWaveUi and refreshDisplay calls set the default sine wave and the empty display after
     * all handlers exist.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dtmf);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setTitle(R.string.dtmf_title);

        }
        // The navigation icon is tinted white for the dark toolbar; its null check covers themes
        // that supply no up icon.
        toolbar.setNavigationOnClickListener(v -> finish());
        if (toolbar.getNavigationIcon() != null) {
            DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
        }

        tvNumber = findViewById(R.id.tv_number);

        tvStatus = findViewById(R.id.tv_status);

        tvFreq = findViewById(R.id.tv_freq);

        tvChallengeInfo = findViewById(R.id.tv_challenge_info);

        tvChallengeStart = findViewById(R.id.btn_challenge_start);

        tvChallengeReplay = findViewById(R.id.btn_challenge_replay);

        tvChallengeAnswer = findViewById(R.id.tv_challenge_answer);

        tvChallengeHint = findViewById(R.id.tv_challenge_hint);

        layoutHistory = findViewById(R.id.layout_history);

        DtmfVisualizerView visualizer = findViewById(R.id.visualizer);

        // The visualizer is optional in the layout; when present it is handed the same engine so
        // it can reflect what is playing.
        if (visualizer != null) {

            visualizer.setEngine(engine);

        }

        SeekBar seekVolume = findViewById(R.id.seek_volume);

        if (seekVolume != null) {

            // The engine starts at half volume, and each later slider move maps progress onto 0 to
            // 1, for example progress 75 gives 0.75f.
            engine.setVolume(0.5f);

            seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    engine.setVolume(progress / 100f);

                }

                @Override

                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override

                public void onStopTrackingTouch(SeekBar seekBar) {

                }

            });

        }

        // Engine callbacks are wrapped in runOnUiThread so that view updates happen on the UI
        // thread whichever thread the engine reports from.
        engine.setListener(new DtmfEngine.Listener() {

            @Override

            public void onSequenceChar(int index, char key) {

                runOnUiThread(() -> {

                    highlightKey(key);

                    // Step highlighting applies only while the sequencer's play button is
                    // selected, so dialed strings and challenge questions never light sequencer
                    // steps.
                    if (seqPlayBtn != null && seqPlayBtn.isSelected()) {

                        highlightSeqStep(index);

                    }

                });

            }

            @Override

            public void onSequenceFinished() {

                // The end of any sequence resets the status, frequency readout, sequencer button
                // and melody chip together, so whichever mode was playing returns to idle.
                runOnUiThread(() -> {

                    tvStatus.setText(R.string.dtmf_status_ready);

                    clearKeyHighlight();

                    if (seqPlayBtn != null && seqPlayBtn.isSelected()) {

                        clearSeqStepHighlight();

                        seqPlayBtn.setSelected(false);

                        ((TextView) seqPlayBtn).setText(R.string.dtmf_sequencer_play);

                    }

                    if (lastMelodyChip != null) {

                        lastMelodyChip.setSelected(false);

                        lastMelodyChip = null;

                    }

                });

            }

            @Override

            public void onSignalStart(int signalType) {

                runOnUiThread(() -> tvStatus.setText(getString(R.string.dtmf_status_signal,

                        DtmfEngine.signalName(signalType))));

            }

            @Override

            public void onSingleTone(char key) {

                runOnUiThread(() -> showFreqInfo(key));

            }

        });

        buildKeypad();

        setupActions();

        setupSignals();

        setupWave();

        setupSpeed();

        setupSequencer();

        setupMelody();

        setupChallenge();

        updateVipTags();

        selectWaveUi(DtmfEngine.WAVE_SINE);

        refreshDisplay();

    }

    /**
     * Replaces the base status-bar styling with a transparent bar that the layout draws behind,
     * and asks for light icons suited to the dark header.
     */
    @Override

    protected void applyLightStatusBar() {

        getWindow().setStatusBarColor(Color.TRANSPARENT);

        getWindow().getDecorView().setSystemUiVisibility(

                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())

                .setAppearanceLightStatusBars(false);

    }

    // Keypad.

    private void buildKeypad() {

        // idx walks mainIds in the same row-major order as the row and column loops, so mainIds[k]
        // pairs with MAIN_KEYS[k / 3][k % 3]; for example k = 9 is the star key.
        int idx = 0;

        int[] mainIds = {

                R.id.key_1, R.id.key_2, R.id.key_3,

                R.id.key_4, R.id.key_5, R.id.key_6,

                R.id.key_7, R.id.key_8, R.id.key_9,

                R.id.key_star, R.id.key_0, R.id.key_hash

        };

        for (int row = 0; row < 4; row++) {

            for (int col = 0; col < 3; col++) {

                bindMainKey(mainIds[idx++], MAIN_KEYS[row][col], MAIN_SUBS[row][col]);

            }

        }

        // The four extended keys are built separately because bindExtKey adds a VIP check before
        // they play.
        int[] extIds = {R.id.key_a, R.id.key_b, R.id.key_c, R.id.key_d};

        char[] extKeys = {'A', 'B', 'C', 'D'};

        String[] extSubs = {"\u9891\u6bb5 A", "\u9891\u6bb5 B", "\u9891\u6bb5 C", "\u9891\u6bb5 D"};

        for (int i = 0; i < extIds.length; i++) {

            bindExtKey(extIds[i], extKeys[i], extSubs[i]);

        }

    }

    /**
     * Labels one keypad cell and binds its tap to onKeyPressed. A missing cell is skipped
     * silently. The inner key_root view gets the click when it exists, otherwise the whole cell
     * does.
     */
    private void bindMainKey(int keyId, char key, String sub) {

        View cell = findViewById(keyId);

        if (cell == null) {

            return;

        }

        TextView tvDigit = cell.findViewById(R.id.tv_digit);

        TextView tvSub = cell.findViewById(R.id.tv_sub);

        if (tvDigit != null) {

            tvDigit.setText(String.valueOf(key));

        }

        if (tvSub != null) {

            tvSub.setText(sub);

        }

        View clickTarget = cell.findViewById(R.id.key_root);

        if (clickTarget != null) {

            clickTarget.setOnClickListener(v -> onKeyPressed(key));

        } else {

            cell.setOnClickListener(v -> onKeyPressed(key));

        }

    }

    /**
     * Same binding as bindMainKey, except the tap first checks membership: non-members get the VIP
     * dialog and no tone is played or recorded.
     */
    private void bindExtKey(int keyId, char key, String label) {

        View cell = findViewById(keyId);

        if (cell == null) {

            return;

        }

        TextView tvDigit = cell.findViewById(R.id.tv_digit);

        TextView tvSub = cell.findViewById(R.id.tv_sub);

        if (tvDigit != null) {

            tvDigit.setText(String.valueOf(key));

        }

        if (tvSub != null) {

            tvSub.setText(label);

        }

        View clickTarget = cell.findViewById(R.id.key_root);

        if (clickTarget != null) {

            clickTarget.setOnClickListener(v -> {

                if (!isVip()) {

                    DialogUtils.showVipOnlyDialog(this);

                    return;

                }

                onKeyPressed(key);

            });

        } else {

            cell.setOnClickListener(v -> {

                if (!isVip()) {

                    DialogUtils.showVipOnlyDialog(this);

                    return;

                }

                onKeyPressed(key);

            });

        }

    }

    /**
     * Every press plays its tone first. In a challenge the key goes to challengeInput instead of
     * the dial buffer, and filling the last slot auto-judges.
     */
    private void onKeyPressed(char key) {

        engine.playKey(key);

        if (challengeActive) {

            // After judging, presses still sound but no longer change the answer until
            // nextChallengeQuestion resets challengeJudged.
            if (challengeJudged) {
                return;
            }

            // Input stops growing at the answer's length. For example, with a 3-digit answer and
            // "12" typed, one more key gives "123" and judgeChallenge runs right away.
            if (challengeAnswer != null && challengeInput.length() < challengeAnswer.length()) {
                challengeInput += key;
            }

            refreshChallengeAnswer();

            if (challengeAnswer != null && challengeInput.length() >= challengeAnswer.length()) {
                judgeChallenge();
            }

            return;

        }

        number.append(key);

        refreshDisplay();

    }

    // Actions (clear / delete / dial).

    private void setupActions() {

        // Clear stops all sound and drops the signal selection. In a challenge it empties only the
        // typed answer, and a judged round stays judged.
        findViewById(R.id.btn_clear).setOnClickListener(v -> {

            engine.silence();

            clearSignalSelection();

            if (challengeActive) {

                challengeInput = "";

                tvNumber.setText(R.string.dtmf_display_hint);

                refreshChallengeAnswer();

                return;

            }

            number.setLength(0);

            refreshDisplay();

        });

        // In a challenge, backspace removes the last typed answer digit and echoes the remaining
        // input in the main display; on empty input it does nothing.
        findViewById(R.id.btn_backspace).setOnClickListener(v -> {

            if (challengeActive) {

                if (challengeInput.length() > 0) {

                    challengeInput = challengeInput.substring(0, challengeInput.length() - 1);

                    tvNumber.setText(DtmfEngine.formatDisplay(challengeInput));

                    refreshChallengeAnswer();

                }

                return;

            }

            if (number.length() > 0) {

                number.deleteCharAt(number.length() - 1);

                refreshDisplay();

            }

        });

        // The dial button doubles as stop while a sequence plays. Otherwise it plays the buffer,
        // records it in history and checks for an easter egg, and an empty buffer only shows a
        // toast.
        findViewById(R.id.btn_dial).setOnClickListener(v -> {

            if (engine.isSequencePlaying()) {

                engine.silence();

                return;

            }

            String seq = number.toString();

            if (seq.isEmpty()) {

                Toast.makeText(this, R.string.dtmf_empty, Toast.LENGTH_SHORT).show();

                return;

            }

            tvStatus.setText(R.string.dtmf_status_dialing);

            engine.playSequence(seq);

            addHistory(seq);

            checkEasterEgg(seq);

        });

    }

    /* ---------- Help ---------- */

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the help menu; returning true lets the menu show.
        getMenuInflater().inflate(R.menu.menu_dtmf, menu);

        return true;

    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the help item is handled here; everything else, including the toolbar up action,
        // falls through to the superclass.
        if (item.getItemId() == R.id.action_dtmf_help) {

            showHelpDialog();

            return true;

        }

        return super.onOptionsItemSelected(item);

    }

    private void showHelpDialog() {

        // Help is a dismissible BaseDialog that closes on an outside tap or its close button.
        BaseDialog dialog = new BaseDialog(this);

        dialog.setCustomerContent(R.layout.dialog_dtmf_help);

        dialog.setCanCancelOutside(true);

        dialog.setViewOnClickListener(R.id.btn_help_close, v -> dialog.dismiss());

        dialog.show();

    }

    // Easter eggs.

    private void checkEasterEgg(String seq) {

        // A null lookup means the dialed string is not an easter egg, and nothing is shown.
        Integer resId = EASTER_EGGS.get(seq);

        if (resId == null) {

            return;

        }

        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();

    }

    // Tone signals.

    private void setupSignals() {

        // The three button arrays are index-aligned: button i starts types[i] and is gated by
        // free[i]. Buttons missing from the layout are skipped.
        View[] signalBtns = {findViewById(R.id.btn_sig_dial),

                findViewById(R.id.btn_sig_ring), findViewById(R.id.btn_sig_busy)};

        int[] types = {DtmfEngine.SIG_DIAL_TONE, DtmfEngine.SIG_RINGBACK, DtmfEngine.SIG_BUSY};

        // All signals are currently free.

        boolean[] free = {true, true, true};

        for (int i = 0; i < signalBtns.length; i++) {

            final View btn = signalBtns[i];

            final int type = types[i];

            final boolean isFree = free[i];

            if (btn == null) {

                continue;

            }

            btn.setOnClickListener(v -> {

                if (!isFree && !isVip()) {

                    DialogUtils.showVipOnlyDialog(this);

                    return;

                }

                // Tapping the button of the signal that is playing acts as a toggle and stops it;
                // tapping any other signal button switches to that signal.
                if (engine.isSignalPlaying() && activeSignalBtn == btn) {

                    engine.stopSignal();

                    clearSignalSelection();

                    tvStatus.setText(R.string.dtmf_status_ready);

                    return;

                }

                clearSignalSelection();

                btn.setSelected(true);

                activeSignalBtn = btn;

                engine.startSignal(type);

            });

        }

    }

    /**
     * Resets only the button selection and activeSignalBtn; it does not stop any sound, so callers
     * pair it with stopSignal or silence where needed.
     */
    private void clearSignalSelection() {

        if (activeSignalBtn != null) {

            activeSignalBtn.setSelected(false);

            activeSignalBtn = null;

        }

    }

    // Waveform: sine free; square & triangle VIP.

    private void setupWave() {

        // Sine stays ungated, while square and triangle show the VIP dialog for non-members and
        // leave the current wave unchanged.
        findViewById(R.id.btn_wave_sine).setOnClickListener(v -> selectWaveUi(DtmfEngine.WAVE_SINE));

        findViewById(R.id.btn_wave_square).setOnClickListener(v -> {

            if (!isVip()) {

                DialogUtils.showVipOnlyDialog(this);

                return;

            }

            selectWaveUi(DtmfEngine.WAVE_SQUARE);

        });

        findViewById(R.id.btn_wave_triangle).setOnClickListener(v -> {

            if (!isVip()) {

                DialogUtils.showVipOnlyDialog(this);

                return;

            }

            selectWaveUi(DtmfEngine.WAVE_TRIANGLE);

        });

    }

    /**
     * Sets the engine wave and marks the one matching button as selected, so the UI and the engine
     * cannot disagree.
     */
    private void selectWaveUi(int wave) {

        engine.setWaveType(wave);

        findViewById(R.id.btn_wave_sine).setSelected(wave == DtmfEngine.WAVE_SINE);

        findViewById(R.id.btn_wave_square).setSelected(wave == DtmfEngine.WAVE_SQUARE);

        findViewById(R.id.btn_wave_triangle).setSelected(wave == DtmfEngine.WAVE_TRIANGLE);

    }

    // Speed.

    private void setupSpeed() {

        // Step lengths are in milliseconds: 360 for slow, 200 for normal, 110 for fast. Normal is
        // applied at setup, so the engine and buttons start in step.
        selectSpeedUi(200, R.id.btn_speed_normal);

        findViewById(R.id.btn_speed_slow).setOnClickListener(v -> selectSpeedUi(360, R.id.btn_speed_slow));

        findViewById(R.id.btn_speed_normal).setOnClickListener(v -> selectSpeedUi(200, R.id.btn_speed_normal));

        findViewById(R.id.btn_speed_fast).setOnClickListener(v -> selectSpeedUi(110, R.id.btn_speed_fast));

    }

    /**
     * viewId picks which speed button is shown as selected; stepMs is passed to the engine as is.
     */
    private void selectSpeedUi(int stepMs, int viewId) {

        engine.setStepMs(stepMs);

        findViewById(R.id.btn_speed_slow).setSelected(viewId == R.id.btn_speed_slow);

        findViewById(R.id.btn_speed_normal).setSelected(viewId == R.id.btn_speed_normal);

        findViewById(R.id.btn_speed_fast).setSelected(viewId == R.id.btn_speed_fast);

    }

    // 8-step sequencer.

    private void setupSequencer() {

        // Every step starts as a rest. This fill runs before the layout check, so seqPattern is
        // valid even if the sequencer views are absent.
        Arrays.fill(seqPattern, ' ');

        LinearLayout notesRow = findViewById(R.id.layout_seq_notes);

        LinearLayout stepsRow = findViewById(R.id.layout_seq_steps);

        if (notesRow == null || stepsRow == null) {

            return;

        }

        seqNoteBtns = new TextView[SEQ_NOTES.length];

        for (int i = 0; i < SEQ_NOTES.length; i++) {

            TextView noteBtn = new TextView(this);

            noteBtn.setText(String.valueOf(SEQ_NOTES[i]));

            noteBtn.setTextColor(Color.WHITE);

            noteBtn.setTextSize(13);

            noteBtn.setTypeface(noteBtn.getTypeface(), android.graphics.Typeface.BOLD);

            noteBtn.setGravity(Gravity.CENTER);

            // dp converts these sizes to pixels, so the note buttons keep the same physical size
            // on any screen density.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(42), dp(42));

            lp.setMarginEnd(dp(6));

            noteBtn.setLayoutParams(lp);

            noteBtn.setBackgroundResource(R.drawable.bg_dtmf_signal_selector);

            final int idx = i;

            noteBtn.setOnClickListener(v -> selectSeqNote(idx));

            notesRow.addView(noteBtn);

            seqNoteBtns[i] = noteBtn;

        }

        seqStepViews = new View[SEQ_STEPS];

        for (int i = 0; i < SEQ_STEPS; i++) {

            TextView stepBtn = new TextView(this);

            stepBtn.setGravity(Gravity.CENTER);

            stepBtn.setTextSize(12);

            stepBtn.setTextColor(0xFFB9F6CA);

            // Zero width with weight 1 shares the row equally among the eight steps; the last step
            // gets no end margin so the row ends flush.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(52));

            lp.weight = 1f;

            if (i < SEQ_STEPS - 1) {

                lp.setMarginEnd(dp(6));

            }

            stepBtn.setLayoutParams(lp);

            stepBtn.setBackgroundResource(R.drawable.bg_dtmf_step);

            final int idx = i;

            stepBtn.setOnClickListener(v -> toggleSeqStep(idx));

            stepsRow.addView(stepBtn);

            seqStepViews[i] = stepBtn;

        }

        seqPlayBtn = findViewById(R.id.btn_seq_play);

        seqPlayBtn.setOnClickListener(v -> toggleSeqPlay());

        findViewById(R.id.btn_seq_preset).setOnClickListener(v -> loadSeqPreset());

        findViewById(R.id.btn_seq_clear).setOnClickListener(v -> clearSeqPattern());

        // Preselects the first note, so a step tapped before any note choice gets a valid value.
        selectSeqNote(0);

    }

    /**
     * Records the chosen note and selects only its button. The label is rebuilt from the string
     * resource plus the note character.
     */
    private void selectSeqNote(int idx) {

        seqNoteIndex = idx;

        for (int i = 0; i < seqNoteBtns.length; i++) {

            if (seqNoteBtns[i] != null) {

                seqNoteBtns[i].setSelected(i == idx);

            }

        }

        TextView curNote = findViewById(R.id.tv_seq_note);

        if (curNote != null) {

            curNote.setText(getString(R.string.dtmf_sequencer_note) + ": " + SEQ_NOTES[idx]);

        }

    }

    /**
     * Tapping a step that already holds the current note clears it to a rest. Any other state
     * writes the note and previews its tone, so switching a step from '3' to '5' sets '5' and
     * plays it.
     */
    private void toggleSeqStep(int step) {

        char note = SEQ_NOTES[seqNoteIndex];

        if (seqPattern[step] == note) {

            seqPattern[step] = ' ';

        } else {

            seqPattern[step] = note;

            engine.playKey(note);

        }

        refreshSeqSteps();

        View stepView = seqStepViews[step];

        if (stepView != null) {

            // Haptic feedback confirms the tap whether the step was set or cleared.
            stepView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        }

    }

    /**
     * Redraws every step from seqPattern: active steps are selected and show their key, rests are
     * unselected and blank.
     */
    private void refreshSeqSteps() {

        for (int i = 0; i < SEQ_STEPS; i++) {

            View view = seqStepViews[i];

            if (view == null) {

                continue;

            }

            TextView stepBtn = (TextView) view;

            boolean active = seqPattern[i] != ' ';

            stepBtn.setSelected(active);

            stepBtn.setText(active ? String.valueOf(seqPattern[i]) : "");

        }

    }

    /**
     * Toggles looped playback. When a sequence is already playing, it stops it and resets the
     * button and highlights; otherwise it builds the eight-character pattern, rests included, and
     * loops it.
     */
    private void toggleSeqPlay() {

        if (engine.isSequencePlaying()) {

            engine.stopSequence();

            seqPlayBtn.setSelected(false);

            ((TextView) seqPlayBtn).setText(R.string.dtmf_sequencer_play);

            clearSeqStepHighlight();

            return;

        }

        StringBuilder seq = new StringBuilder();

        for (char c : seqPattern) {

            seq.append(c);

        }

        boolean hasContent = false;

        for (char c : seqPattern) {

            if (c != ' ') {

                hasContent = true;

                break;

            }

        }

        // An all-rest pattern is refused with a toast rather than looping silence.
        if (!hasContent) {

            Toast.makeText(this, R.string.dtmf_sequencer_empty, Toast.LENGTH_SHORT).show();

            return;

        }

        clearSignalSelection();

        tvStatus.setText(R.string.dtmf_status_dialing);

        seqPlayBtn.setSelected(true);

        ((TextView) seqPlayBtn).setText(R.string.dtmf_sequencer_stop);

        engine.playSequenceLoop(seq.toString());

    }

    /**
     * Loads the next preset into the pattern, taking the first character of each entry, and plays
     * it once rather than looping, after stopping any running sequence.
     */
    private void loadSeqPreset() {

        String[] preset = SEQ_PRESETS[seqPresetIndex % SEQ_PRESETS.length];

        seqPresetIndex++;

        for (int i = 0; i < SEQ_STEPS; i++) {

            seqPattern[i] = i < preset.length

                    && preset[i].charAt(0) != ' '

                    ? preset[i].charAt(0) : ' ';

        }

        refreshSeqSteps();

        StringBuilder seq = new StringBuilder();

        for (char c : seqPattern) {

            seq.append(c);

        }

        if (engine.isSequencePlaying()) {

            engine.stopSequence();

        }

        engine.playSequence(seq.toString());

    }

    /**
     * Clearing the pattern also stops a running sequence and resets the play button, so playback
     * never continues over empty steps.
     */
    private void clearSeqPattern() {

        Arrays.fill(seqPattern, ' ');

        refreshSeqSteps();

        if (engine.isSequencePlaying()) {

            engine.stopSequence();

            seqPlayBtn.setSelected(false);

            ((TextView) seqPlayBtn).setText(R.string.dtmf_sequencer_play);

            clearSeqStepHighlight();

        }

    }

    /**
     * Moves the single activated step: it un-marks seqPlayingStep, then marks index. Indices
     * outside 0 to 7 only clear the old mark, and -1 leaves nothing marked.
     */
    private void highlightSeqStep(int index) {

        if (seqStepViews == null) {

            return;

        }

        if (seqPlayingStep >= 0 && seqPlayingStep < seqStepViews.length) {

            seqStepViews[seqPlayingStep].setActivated(false);

        }

        seqPlayingStep = index;

        if (index >= 0 && index < seqStepViews.length) {

            seqStepViews[index].setActivated(true);

        }

    }

    /**
     * Un-marks all steps and resets seqPlayingStep to -1; it is safe to call before the sequencer
     * views exist.
     */
    private void clearSeqStepHighlight() {

        if (seqStepViews == null) {

            return;

        }

        for (View stepView : seqStepViews) {

            if (stepView != null) {

                stepView.setActivated(false);

            }

        }

        seqPlayingStep = -1;

    }

    /* ---------- Songs (quick-play only) ---------- */

    /** Duration of one beat in milliseconds. */
    private static final int MELODY_BEAT_MS = 220;

    /** Melody name resources; indices match MELODY_VIP, MELODY_NOTES and MELODY_BEATS. */
    private static final int[][] MELODIES = {
            {R.string.dtmf_melody_twinkle}, {R.string.dtmf_melody_tigers},
            {R.string.dtmf_melody_birthday}, {R.string.dtmf_melody_mary},
            {R.string.dtmf_melody_joy}, {R.string.dtmf_melody_sea},
            {R.string.dtmf_melody_jingle}, {R.string.dtmf_melody_london},
            {R.string.dtmf_melody_bee}, {R.string.dtmf_melody_jasmine}};

    /**
     * Index-aligned with MELODIES: the first two melodies are free and the rest show the VIP
     * dialog to non-members.
     */
    private static final boolean[] MELODY_VIP = {
            false, false, true, true, true, true, true, true, true, true};

    /**
     * Each note character lines up with the beat digit at the same position in MELODY_BEATS, and a
     * '-' marks a rest.
     */
    private static final String[] MELODY_NOTES = {
            "1155665-4433221", "12311231345345", "556517556521", "3212333222355",
            "3345543211233222", "532123565321", "33333335123", "56543234",
            "53342213553", "1356531235321"};

    private static final String[] MELODY_BEATS = {
            "112211421122214", "11121112112112", "121113121113", "1111121111112",
            "1111111111121221", "111111111111", "11211211112", "11111112",
            "11211211121", "1112111112111"};

    /**
     * Chip of the melody started last, or null. It is cleared when a melody stops, when a sequence
     * finishes and in onPause.
     */
    private View lastMelodyChip;

    private void setupMelody() {
        GridLayout grid = findViewById(R.id.melody_grid);
        if (grid == null) {
            return;
        }
        // Removing views first keeps the grid from holding duplicate chips if this method runs
        // again.
        grid.removeAllViews();
        for (int i = 0; i < MELODIES.length; i++) {
            final int index = i;
            final boolean vip = MELODY_VIP[i];

            TextView chip = new TextView(this);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // Zero width with column weight 1 makes the grid's columns share the width equally.
            lp.width = 0;
            lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
            lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            int vPad = dp(10);
            chip.setPadding(dp(6), vPad, dp(6), vPad);
            chip.setLayoutParams(lp);
            chip.setGravity(Gravity.CENTER);

            String richText = getString(MELODIES[i][0]);
            String labelText = vip ? (richText + " \u00b7VIP") : richText;
            int normalColor = vip ? 0xFFC8A951 : 0xFFE0E0E0;
            chip.setText(labelText);
            chip.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setMaxLines(1);
            chip.setBackgroundResource(vip ? R.drawable.bg_dtmf_melody_chip_vip : R.drawable.bg_dtmf_melody_chip);
            // Selected chips show white text; unselected ones use gold for VIP melodies and light
            // grey for free ones, following the VIP background.
            int[][] colorStates = new int[][]{
                    new int[]{android.R.attr.state_selected},
                    new int[]{}
            };
            int[] colorValues = new int[]{Color.WHITE, normalColor};
            chip.setTextColor(new ColorStateList(colorStates, colorValues));
            chip.setOnClickListener(v -> {
                if (vip && !isVip()) {
                    DialogUtils.showVipOnlyDialog(this);
                    return;
                }
                toggleMelody(index, chip);
            });
            grid.addView(chip);
        }
        View stopBtn = findViewById(R.id.btn_melody_stop);
        if (stopBtn != null) {
            stopBtn.setOnClickListener(v -> {
                stopMelody();
                tvStatus.setText(R.string.dtmf_status_ready);
            });
        }
    }

    /**
     * Tapping the chip of the melody that is playing stops it. Otherwise the sequencer and any
     * signal are stopped, selection moves to this chip, and the melody is parsed and played at
     * MELODY_BEAT_MS per beat.
     */
    private void toggleMelody(int index, View chip) {

        if (engine.isMelodyPlaying() && lastMelodyChip == chip) {

            stopMelody();

            return;

        }

        if (engine.isSequencePlaying()) {

            engine.stopSequence();

            seqPlayBtn.setSelected(false);

            ((TextView) seqPlayBtn).setText(R.string.dtmf_sequencer_play);

            clearSeqStepHighlight();

        }

        if (engine.isSignalPlaying()) {

            engine.stopSignal();

            clearSignalSelection();

        }

        if (lastMelodyChip != null && lastMelodyChip != chip) {

            lastMelodyChip.setSelected(false);

        }

        chip.setSelected(true);

        lastMelodyChip = chip;

        tvStatus.setText(R.string.dtmf_status_dialing);

        int[] events = parseMelody(MELODY_NOTES[index], MELODY_BEATS[index]);

        engine.playMelody(events, MELODY_BEAT_MS, false);

    }

    /**
     * Stops the engine's melody and deselects its chip, leaving other modes untouched.
     */
    private void stopMelody() {

        engine.stopMelody();

        if (lastMelodyChip != null) {

            lastMelodyChip.setSelected(false);

            lastMelodyChip = null;

        }

    }

    /** Packs each note char with its beat count (shifted left by 8). {@code -} becomes a rest ' '. */
    private static int[] parseMelody(String notes, String beats) {

        // Uses the shorter string so a length mismatch cannot index past either one.
        int n = Math.min(notes.length(), beats.length());

        int[] out = new int[n];

        for (int i = 0; i < n; i++) {

            char note = notes.charAt(i);

            // Beat digits become a tick count, and values below 1 are raised to 1. For example,
            // beat '0' plays for one tick rather than zero.
            int ticks = beats.charAt(i) - '0';

            if (ticks < 1) {

                ticks = 1;

            }

            if (note == '-') {

                note = ' ';

            }

            // The note char fills the low 8 bits and ticks start at bit 8. For example, note '5'
            // (53) with 2 beats packs to 53 | 512 = 565.
            out[i] = note | (ticks << 8);

        }

        return out;

    }

    // Tone guessing challenge.

    private void setupChallenge() {

        // One button serves three roles: start when idle, next question when its label is the next
        // text, and submit otherwise, which judges whatever has been typed.
        tvChallengeStart.setOnClickListener(v -> {

            if (!challengeActive) {

                startChallenge();

                return;

            }

            if (getString(R.string.dtmf_challenge_next).contentEquals(tvChallengeStart.getText())) {

                nextChallengeQuestion();

                tvChallengeStart.setText(R.string.dtmf_challenge_submit);

                return;

            }

            judgeChallenge();

        });

        tvChallengeReplay.setOnClickListener(v -> {

            // Replay is ignored while a sequence is playing, so the question cannot be restarted
            // over itself.
            if (challengeActive && !engine.isSequencePlaying()) {

                playChallengeQuestion();

            }

        });

    }

    /**
     * Resets level, score, streak and the VIP prompt for a new run, shows replay, and turns the
     * main button into submit before asking the first question.
     */
    private void startChallenge() {

        challengeActive = true;

        challengeLevel = 0;

        challengeScore = 0;

        challengeStreak = 0;

        challengeVipPrompted = false;

        challengeJudged = false;

        tvChallengeReplay.setVisibility(View.VISIBLE);

        tvChallengeStart.setText(R.string.dtmf_challenge_submit);

        nextChallengeQuestion();

    }

    /**
     * The level rises each question, and length is 3 plus (level minus 1), capped at 6: level 1
     * gives 3 digits, level 2 gives 4, level 4 and later give 6.
     */
    private void nextChallengeQuestion() {

        challengeLevel++;

        int length = Math.min(3 + (challengeLevel - 1), 6);

        // Free users cap at 3 digits; VIP unlocks longer rounds.

        if (length > FREE_MAX_LEN && !isVip()) {

            if (!challengeVipPrompted) {

                DialogUtils.showVipOnlyDialog(this);

                challengeVipPrompted = true;

            }

            // For non-members a length above 3 drops the round back to level 1 with 3 digits. Free
            // runs therefore show level 1 each round, while the dialog appears only once.
            challengeLevel = 1;

            length = 3;

        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < length; i++) {

            sb.append(CHALLENGE_POOL[random.nextInt(CHALLENGE_POOL.length)]);

        }

        // Each question clears the typed input and the judged flag, so answering starts fresh
        // before the question plays.
        challengeAnswer = sb.toString();

        challengeInput = "";

        challengeJudged = false;

        tvNumber.setText(R.string.dtmf_display_hint);

        tvChallengeInfo.setVisibility(View.VISIBLE);

        tvChallengeInfo.setText(getString(R.string.dtmf_challenge_level, challengeLevel, length));

        if (tvChallengeAnswer != null) {

            tvChallengeAnswer.setVisibility(View.VISIBLE);

        }

        if (tvChallengeHint != null) {

            tvChallengeHint.setVisibility(View.VISIBLE);

        }

        refreshChallengeAnswer();

        playChallengeQuestion();

    }

    /**
     * Shows typed digits followed by the placeholder character for each unfilled slot, separated
     * by spaces. For example, answer length 4 with "27" typed gives "2 7" plus two placeholders.
     */
    private void refreshChallengeAnswer() {

        if (tvChallengeAnswer == null || challengeAnswer == null) {

            return;

        }

        int total = challengeAnswer.length();

        int filled = challengeInput.length();

        StringBuilder display = new StringBuilder();

        for (int i = 0; i < total; i++) {

            if (i < filled) {

                display.append(challengeInput.charAt(i));

            } else {

                display.append('\u25cb');

            }

            if (i < total - 1) {

                display.append(' ');

            }

        }

        tvChallengeAnswer.setText(display.toString());

    }

    /**
     * Plays the stored answer as the question and drops any signal selection first; it does
     * nothing before the first question exists.
     */
    private void playChallengeQuestion() {

        if (challengeAnswer == null) {

            return;

        }

        clearSignalSelection();

        tvStatus.setText(R.string.dtmf_challenge_playing);

        engine.playSequence(challengeAnswer);

    }

    /**
     * Scores the round. A correct answer earns 10 points per digit plus 5 per prior streak, so 4
     * digits on a streak of 2 gives 40 + 10 = 50 points. A wrong answer resets the streak and
     * shows the answer.
     */
    private void judgeChallenge() {

        if (!challengeActive || challengeAnswer == null) {

            return;

        }

        // Sound is stopped first so a still-playing question does not run on past the verdict.
        engine.silence();

        if (challengeAnswer.equals(challengeInput)) {

            int points = challengeAnswer.length() * 10 + challengeStreak * 5;

            challengeScore += points;

            challengeStreak++;

            tvChallengeInfo.setText(getString(R.string.dtmf_challenge_correct, points));

        } else {

            challengeStreak = 0;

            tvChallengeInfo.setText(getString(R.string.dtmf_challenge_wrong, challengeAnswer));

        }

        tvStatus.setText(getString(R.string.dtmf_challenge_score, challengeScore, challengeStreak));

        // The main button switches to next, and setupChallenge recognizes that label on the
        // following tap to move on.
        tvChallengeStart.setText(R.string.dtmf_challenge_next);

        challengeJudged = true;

        revealChallengeAnswer();

        if (tvChallengeHint != null) {

            tvChallengeHint.setVisibility(View.GONE);

        }

    }

    /**
     * Replaces the answer row with the full answer, spaced like refreshChallengeAnswer but with no
     * placeholders.
     */
    private void revealChallengeAnswer() {

        if (tvChallengeAnswer == null || challengeAnswer == null) {

            return;

        }

        StringBuilder display = new StringBuilder();

        for (int i = 0; i < challengeAnswer.length(); i++) {

            display.append(challengeAnswer.charAt(i));

            if (i < challengeAnswer.length() - 1) {

                display.append(' ');

            }

        }

        tvChallengeAnswer.setText(display.toString());

    }

    // History.

    private void addHistory(String seq) {

        // Removing the sequence first moves a repeated dial to the front instead of storing it
        // twice; the trim loop then drops the oldest entries beyond HISTORY_MAX.
        history.remove(seq);

        history.add(0, seq);

        while (history.size() > HISTORY_MAX) {

            history.remove(history.size() - 1);

        }

        refreshHistory();

    }

    /**
     * Rebuilds the history row from scratch, showing one placeholder text when empty. Otherwise
     * each entry becomes a chip that reloads the dial buffer and replays that sequence.
     */
    private void refreshHistory() {

        if (layoutHistory == null) {

            return;

        }

        layoutHistory.removeAllViews();

        if (history.isEmpty()) {

            TextView empty = new TextView(this);

            empty.setText(R.string.dtmf_history_empty);

            empty.setTextColor(0x99FFFFFF);

            empty.setTextSize(12);

            empty.setPadding(dp(8), dp(8), dp(8), dp(8));

            layoutHistory.addView(empty);

            return;

        }

        for (final String seq : history) {

            getLayoutInflater().inflate(R.layout.item_dtmf_key, layoutHistory, false);

            TextView tv = new TextView(this);

            tv.setText(DtmfEngine.formatDisplay(seq));

            tv.setTextColor(0xFFB9F6CA);

            tv.setTextSize(13);

            tv.setTypeface(tv.getTypeface(), android.graphics.Typeface.BOLD);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(

                    LinearLayout.LayoutParams.WRAP_CONTENT, dp(38));

            lp.setMarginEnd(dp(8));

            tv.setLayoutParams(lp);

            tv.setPadding(dp(14), 0, dp(14), 0);

            tv.setGravity(Gravity.CENTER);

            tv.setBackgroundResource(R.drawable.bg_dtmf_action_off);

            tv.setOnClickListener(v -> {

                number.setLength(0);

                number.append(seq);

                refreshDisplay();

                engine.playSequence(seq);

            });

            layoutHistory.addView(tv);

        }

    }

    /**
     * Rounds to the nearest pixel. For example, 42 dp at density 2.75 gives 115.5 + 0.5 = 116 px.
     */
    private int dp(int value) {

        float scale = getResources().getDisplayMetrics().density;

        return (int) (value * scale + 0.5f);

    }

    // VIP tag visibility on gated controls.

    private void updateVipTags() {

        // Hides VIP tags for members and shows them otherwise. This runs once from onCreate, so a
        // membership change later in the activity's life is not reflected here.
        boolean vip = isVip();

        int tagVisibility = vip ? View.GONE : View.VISIBLE;

        int[] wrapIds = {R.id.tag_wave_vip};

        View waveTag = findViewById(wrapIds[0]);
        if (waveTag != null) {
            waveTag.setVisibility(tagVisibility);
        }

        int[] extKeyIds = {R.id.key_a, R.id.key_b, R.id.key_c, R.id.key_d};

        for (int extKeyId : extKeyIds) {

            View cell = findViewById(extKeyId);

            if (cell == null) {

                continue;

            }

            View tag = cell.findViewById(R.id.tag_vip);

            if (tag != null) {

                tag.setVisibility(tagVisibility);

            }

        }

    }

    // Display / keypad highlights.

    private void refreshDisplay() {

        // An empty buffer shows the hint and clears the frequency readout; a non-empty one keeps
        // the last frequency text.
        if (number.length() == 0) {

            tvNumber.setText(R.string.dtmf_display_hint);

            tvFreq.setText("");

        } else {

            tvNumber.setText(DtmfEngine.formatDisplay(number.toString()));

        }

    }

    /**
     * A key the engine has no frequency pair for returns null and leaves the readout unchanged.
     * Locale.US keeps the digits in ASCII whatever the device locale.
     */
    private void showFreqInfo(char key) {

        int[] freq = DtmfEngine.dtmfFreqs(key);

        if (freq != null) {

            tvFreq.setText(String.format(Locale.US, "%d + %d Hz", freq[0], freq[1]));

        }

    }

    /**
     * Highlighting a key currently means showing its frequency pair; the key views themselves are
     * not changed.
     */
    private void highlightKey(char key) {

        showFreqInfo(key);

    }

    /**
     * The counterpart of highlightKey: it empties the frequency readout.
     */
    private void clearKeyHighlight() {

        tvFreq.setText("");

    }

    /**
     * The engine is released after the superclass teardown, and nothing may call it afterwards.
     */
    @Override

    protected void onDestroy() {

        super.onDestroy();

        engine.release();

    }

    /**
     * Leaving the screen stops all sound and resets every mode's UI. A running challenge is
     * abandoned, and the next start resets its score.
     */
    @Override

    protected void onPause() {

        super.onPause();

        engine.silence();

        clearSignalSelection();

        if (seqPlayBtn != null) {

            seqPlayBtn.setSelected(false);

            ((TextView) seqPlayBtn).setText(R.string.dtmf_sequencer_play);

        }

        clearSeqStepHighlight();

        if (lastMelodyChip != null) {

            lastMelodyChip.setSelected(false);

            lastMelodyChip = null;

        }

        if (challengeActive) {

            challengeActive = false;

            tvChallengeInfo.setVisibility(View.GONE);

            tvChallengeReplay.setVisibility(View.GONE);

            if (tvChallengeAnswer != null) {

                tvChallengeAnswer.setVisibility(View.GONE);
            }

            if (tvChallengeHint != null) {

                tvChallengeHint.setVisibility(View.GONE);
            }

            tvChallengeStart.setText(R.string.dtmf_challenge_start);

            refreshDisplay();

        }

    }

    /**
     * Keeps the screen on for as long as this activity is shown.
     */
    @Override

    protected boolean needKeepScreenOn() {

        return true;

    }
}
