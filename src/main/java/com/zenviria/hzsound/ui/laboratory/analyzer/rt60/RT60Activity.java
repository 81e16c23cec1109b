/*
 * Measures a room's reverberation time on one screen. It first records three seconds of ambient
 * sound to set a noise floor. It then records until a sharp impulse is found, hands the samples
 * and impulse position to the calculator, and shows overall and per-band decay figures. Recorder
 * and calculator callbacks post back with runOnUiThread before touching views, and every screen
 * change goes through setState, which switches among six layouts and sets the bottom button. The
 * impulse flag, impulse index, noise-floor RMS, recorded buffer and current result are shared by
 * the recorder callback, a polling thread and the UI. Save, share, history and the lab dialogs
 * depend on UserManager VIP status and act on currentResult.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.rt60;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * RT60混响时间测试页面
 * <p>
 * 状态流转: PREPARE → (检查权限) → CALIBRATE(校准3s) → READY
 *          → MEASURING(测量中+脉冲等待) → CALCULATING(计算中) → RESULT(结果展示)
 */
public class RT60Activity extends BaseUIActivity {

    /**
     * Request code for the microphone prompt; onRequestPermissionsResult reacts only when the
     * returned code equals this value.
     */
    private static final int REQUEST_AUDIO_PERMISSION = 1001;

    // 状态码
    private static final int STATE_PREPARE = 0;
    /**
     * The state values are only compared for equality, in setState and onActionButtonClick. Their
     * order follows the flow given in the class comment.
     */
    private static final int STATE_CALIBRATE = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_MEASURING = 3;
    private static final int STATE_CALCULATING = 4;
    private static final int STATE_RESULT = 5;

    /**
     * Only PREPARE, READY and RESULT make the action button do anything. In the other states
     * setState hides that button, and onActionButtonClick ignores them anyway.
     */
    private int currentState = STATE_PREPARE;
    private RT60Recorder recorder;
    private ImpulseDetector impulseDetector;
    private RT60Calculator calculator;
    /**
     * Set when a calculation finishes or when a history entry is opened. Save, share and the lab
     * features do nothing while it is null, and resetMeasurement clears it.
     */
    private RT60Result currentResult;

    // 测量状态
    private boolean impulseDetected = false;
    /**
     * -1 means no impulse yet. The recorder completion callback and the polling thread can both
     * write it, and a calculation starts only when it is above zero.
     */
    private int impulseSampleIndex = -1;
    /**
     * RMS of the calibration recording, handed to the calculator. It stays 0 until the first
     * calibration completes.
     */
    private float noiseFloorRms = 0.0f;
    /**
     * The whole buffer delivered when the measuring recording ends; startCalculation reads it from
     * here.
     */
    private short[] measuringData;
    /**
     * Incremented on each measurement so a polling thread only acts on its own recording.
     */
    private volatile int measureGeneration = 0;

    // State layouts
    private LinearLayout statePrepare, stateCalibrate, stateReady;
    private LinearLayout stateMeasuring, stateCalculating, stateResult;

    // measuring
    private TextView tvMeasuring;
    private View pulseIndicator;

    // result
    private TextView tvOverallRT60, tvRoomType, tvEvaluation, tvSuggestion;
    private TextView tvEdtValue, tvT20Value, tvT30Value, tvNoiseFloor;
    private RT60ResultView rt60ResultView;
    private DecayCurveView decayCurveView;
    private LinearLayout llSnrTable;

    // bottom buttons
    private TextView btnAction;  // single button (start/measure again)
    private TextView btnSave, btnShare, btnHistory;

    // feature buttons
    private TextView btnReference, btnSpaceSimulation, btnHistoryCompare;
    private TextView btnAcousticScore, btnBandDiagnosis;
    private LinearLayout llFeatureButtons;
    private TextView tvBandDetail;

    /**
     * The order matters. Views must be looked up before setState touches them, and the engine
     * objects must exist before any button can start recording.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rt60);

        setupStatusBar();
        initViews();
        initEngine();
        setState(STATE_PREPARE);
    }

    private void setupStatusBar() {
        // The status bar gets a light fixed colour, and the light-status-bar flag switches its
        // icons to dark so they stay readable.
        getWindow().setStatusBarColor(0xFFF8F3E7);
        getWindow().getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_help).setOnClickListener(v -> showHelpDialog());

        // State layouts
        statePrepare = findViewById(R.id.state_prepare);
        stateCalibrate = findViewById(R.id.state_calibrate);
        stateReady = findViewById(R.id.state_ready);
        stateMeasuring = findViewById(R.id.state_measuring);
        stateCalculating = findViewById(R.id.state_calculating);
        stateResult = findViewById(R.id.state_result);

        // Result views
        tvOverallRT60 = findViewById(R.id.tv_overall_rt60);
        tvRoomType = findViewById(R.id.tv_room_type);
        tvEvaluation = findViewById(R.id.tv_evaluation);
        tvSuggestion = findViewById(R.id.tv_suggestion);
        tvEdtValue = findViewById(R.id.tv_edt_value);
        tvT20Value = findViewById(R.id.tv_t20_value);
        tvT30Value = findViewById(R.id.tv_t30_value);
        tvNoiseFloor = findViewById(R.id.tv_noise_floor);
        tvMeasuring = findViewById(R.id.tv_measuring);
        rt60ResultView = findViewById(R.id.rt60_result_view);
        decayCurveView = findViewById(R.id.decay_curve_view);

        // bottom buttons
        btnAction = findViewById(R.id.btn_action);
        btnSave = findViewById(R.id.btn_save);
        btnShare = findViewById(R.id.btn_share);
        btnHistory = findViewById(R.id.btn_history);

        // feature buttons
        btnReference = findViewById(R.id.btn_reference);
        btnSpaceSimulation = findViewById(R.id.btn_space_simulation);
        btnHistoryCompare = findViewById(R.id.btn_history_compare);
        btnAcousticScore = findViewById(R.id.btn_acoustic_score);
        btnBandDiagnosis = findViewById(R.id.btn_band_diagnosis);
        tvBandDetail = findViewById(R.id.tv_band_detail);

        // SNR table
        llSnrTable = findViewById(R.id.ll_snr_table);

        // Feature button container
        llFeatureButtons = findViewById(R.id.ll_feature_buttons);

        // Pulse indicator
        pulseIndicator = findViewById(R.id.pulse_indicator);

        // Click listeners
        btnAction.setOnClickListener(v -> onActionButtonClick());
        btnSave.setOnClickListener(v -> onSaveClick());
        btnShare.setOnClickListener(v -> onShareClick());
        btnHistory.setOnClickListener(v -> onHistoryClick());

        btnReference.setOnClickListener(v -> showReferenceDialog());
        // The four lab buttons pass method references to runVipFeature. Each dialog opens only
        // after the VIP and non-null result checks pass.
        btnSpaceSimulation.setOnClickListener(v -> runVipFeature(this::showSimulationDialog));
        btnHistoryCompare.setOnClickListener(v -> runVipFeature(this::showComparisonDialog));
        btnAcousticScore.setOnClickListener(v -> runVipFeature(this::showScoreDialog));
        btnBandDiagnosis.setOnClickListener(v -> runVipFeature(this::showDiagnosisDialog));

        // Band click listener
        rt60ResultView.setOnBandSelectedListener(this::showBasicBandDetail);
    }

    private void initEngine() {
        recorder = new RT60Recorder();
        impulseDetector = new ImpulseDetector();
        calculator = new RT60Calculator();
    }

    // ==================== Action handlers ====================

    private void onActionButtonClick() {
        // Taps in CALIBRATE, MEASURING or CALCULATING fall through with no effect.
        switch (currentState) {
            case STATE_PREPARE:
                checkPermissionAndCalibrate();
                break;
            case STATE_READY:
                startMeasuring();
                break;
            case STATE_RESULT:
                resetMeasurement();
                break;
        }
    }

    private void checkPermissionAndCalibrate() {
        // When permission is already held, calibration starts at once. Otherwise the system prompt
        // opens and the answer comes back through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            startCalibration();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_AUDIO_PERMISSION) {
            // The permission is checked again through EasyPermissions instead of reading
            // grantResults. Calibration therefore starts only if the microphone is really granted
            // at this point.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                startCalibration();
            } else {
                Toast.makeText(this, getString(R.string.rt60_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ==================== Calibration ====================

    private void startCalibration() {
        setState(STATE_CALIBRATE);

        // Records a fixed 3-second window. On completion, the RMS over every sample becomes the
        // noise floor for both the impulse detector and the later calculation.
        recorder.startRecording(3, new RT60Recorder.RecordingCallback() {
            @Override
            public void onRecordingStarted() {
            }

            @Override
            public void onRecordingComplete(short[] data) {
                float rms = impulseDetector.computeRms(data, 0, data.length);
                impulseDetector.setNoiseFloor(rms);
                noiseFloorRms = rms;
                // The callback may run off the main thread, so the state change, which touches
                // views, is posted to the UI thread.
                runOnUiThread(() -> setState(STATE_READY));
            }

            @Override
            public void onError(String error) {
                // A calibration failure shows the error and returns to PREPARE, so the next tap
                // runs the permission check and calibration again.
                runOnUiThread(() -> {
                    Toast.makeText(RT60Activity.this, error, Toast.LENGTH_SHORT).show();
                    setState(STATE_PREPARE);
                });
            }
        });
    }

    // ==================== Measurement ====================

    private void startMeasuring() {
        setState(STATE_MEASURING);
        // The flags are cleared before recording starts, so an impulse found in an earlier run
        // cannot send this run straight to calculation.
        impulseDetected = false;
        impulseSampleIndex = -1;
        // Each run gets a new generation number. The polling thread started below keeps its own
        // copy and stops acting once a newer run replaces it.
        final int generation = ++measureGeneration;

        startPulseAnimation();

        // This recording has no fixed length. It ends only when stopRecording is called, here by
        // the polling thread or by onDestroy.
        recorder.startRecordingUntilStopped(new RT60Recorder.RecordingCallback() {
            @Override
            public void onRecordingStarted() {
            }

            @Override
            public void onRecordingComplete(short[] data) {
                // The full buffer is kept for the calculator. If polling did not find an impulse,
                // detection runs once over the whole buffer as a fallback.
                measuringData = data;
                if (!impulseDetected) {
                    int impulseIdx = impulseDetector.detectImpulse(data);
                    // Only indices above zero count as a hit, so a detector result of 0 or -1 is
                    // treated as no impulse.
                    if (impulseIdx > 0) {
                        impulseSampleIndex = impulseIdx;
                        impulseDetected = true;
                        runOnUiThread(() -> tvMeasuring.setText(getString(R.string.rt60_impulse_detected)));
                    }
                }

                // With a valid impulse index the calculation starts on the UI thread. Otherwise a
                // toast asks for another try and the screen returns to READY.
                if (impulseDetected && impulseSampleIndex > 0) {
                    runOnUiThread(RT60Activity.this::startCalculation);
                } else {
                    runOnUiThread(() -> {
                        Toast.makeText(RT60Activity.this, getString(R.string.rt60_no_impulse), Toast.LENGTH_LONG).show();
                        setState(STATE_READY);
                    });
                }
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    Toast.makeText(RT60Activity.this, error, Toast.LENGTH_SHORT).show();
                    // On a recording error the screen goes back to READY, without recalibrating,
                    // so the user can measure again with the same noise floor.
                    setState(STATE_READY);
                });
            }
        });

        // Poll the running recording for an impulse after an initial 500ms delay
        new Thread(() -> {
            try {
                Thread.sleep(500);
                while (generation == measureGeneration && recorder.isRecording() && !impulseDetected) {
                    Thread.sleep(200);
                    short[] snapshot = recorder.getRecording();
                    // Detection is skipped until the snapshot holds more than 4096 samples, so
                    // very short early buffers are never searched.
                    if (snapshot != null && snapshot.length > 4096) {
                        int impulseIdx = impulseDetector.detectImpulse(snapshot);
                        if (impulseIdx > 0) {
                            impulseSampleIndex = impulseIdx;
                            impulseDetected = true;
                            runOnUiThread(() -> tvMeasuring.setText(getString(R.string.rt60_impulse_detected)));
                            try { Thread.sleep(4000); } catch (InterruptedException ignored) {}
                            // The generation check keeps a thread that wakes late from stopping a
                            // newer recording the user has since started.
                            if (generation == measureGeneration) {
                                recorder.stopRecording();
                            }
                            break;
                        }
                    }
                }
                // Reached when the loop ended with no impulse, because recording stopped or a
                // newer run began. The thread waits 4000 ms, then stops the recording only if this
                // run is still the current one.
                if (!impulseDetected) {
                    Thread.sleep(4000);
                    if (generation == measureGeneration) {
                        recorder.stopRecording();
                    }
                }
            } catch (InterruptedException ignored) {}
        }, "RT60ImpulseDetect").start();
    }

    private void startPulseAnimation() {
        // Fades between 30% and full opacity over 600 ms and reverses forever, so one full pulse
        // takes about 1.2 s. setState clears it for any state other than MEASURING.
        AlphaAnimation pulse = new AlphaAnimation(0.3f, 1.0f);
        pulse.setDuration(600);
        pulse.setRepeatMode(AlphaAnimation.REVERSE);
        pulse.setRepeatCount(AlphaAnimation.INFINITE);
        pulseIndicator.startAnimation(pulse);
    }

    private void stopPulseAnimation() {
        pulseIndicator.clearAnimation();
    }

    // ==================== Calculation ====================

    private void startCalculation() {
        setState(STATE_CALCULATING);

        // Receives the captured buffer, the impulse position, the recorder's sample rate and the
        // calibration RMS. The sample rate lets sample counts become seconds.
        calculator.calculate(measuringData, impulseSampleIndex,
                recorder.getSampleRate(), noiseFloorRms,
                new RT60Calculator.CalculationCallback() {
                    @Override
                    public void onCalculationComplete(RT60Result result) {
                        // The timestamp is set here, at calculation time. The comparison dialog
                        // uses it to leave the current result out of its candidates, and history
                        // labels show it.
                        result.setTimestamp(System.currentTimeMillis());
                        currentResult = result;
                        // A room type comes from the overall RT60 only when that value is valid.
                        // Otherwise the insufficient-data text is stored as the room type.
                        String roomType = result.isOverallValid()
                                ? RT60ReportHelper.evaluateRoomType(result.getOverallRT60())
                                : getString(R.string.rt60_insufficient_data);
                        result.setRoomType(roomType);
                        runOnUiThread(() -> showResult(result));
                    }

                    @Override
                    public void onError(String error) {
                        runOnUiThread(() -> {
                            Toast.makeText(RT60Activity.this, error, Toast.LENGTH_SHORT).show();
                            setState(STATE_READY);
                        });
                    }
                });
    }

    // ==================== Result display ====================

    private void showResult(RT60Result result) {
        // Also called when a history entry is opened, so currentResult and every result view
        // switch to that stored entry.
        currentResult = result;
        setState(STATE_RESULT);

        tvOverallRT60.setText(result.isOverallValid()
                ? String.format(getString(R.string.rt60_seconds_format), result.getOverallRT60())
                : getString(R.string.rt60_insufficient_data));
        tvRoomType.setText(result.getRoomType());
        // Quality is judged against a 0.3–0.8 s target, the same range given to the band chart
        // below.
        String evaluation = result.isOverallValid()
                ? RT60ReportHelper.evaluateQuality(result.getOverallRT60(), 0.3f, 0.8f)
                : getString(R.string.rt60_noisy_retest);
        tvEvaluation.setText(evaluation);
        tvSuggestion.setText(result.isOverallValid()
                ? RT60ReportHelper.generateSuggestion(result.getOverallRT60())
                : getString(R.string.rt60_snr_explanation));

        // Each of EDT, T20 and T30 shows in seconds when positive; zero or negative shows the
        // insufficient-data text.
        tvEdtValue.setText(formatOptionalSeconds(result.getOverallEDT()));
        tvT20Value.setText(formatOptionalSeconds(result.getOverallT20()));
        tvT30Value.setText(formatOptionalSeconds(result.getOverallT30()));
        // The noise floor is printed with one decimal, for example -42.37 becomes "-42.4 dB",
        // using the default locale.
        tvNoiseFloor.setText(String.format("%.1f dB", result.getNoiseFloorDb()));

        rt60ResultView.setBandData(
                result.getBandRT60(),
                result.getBandSnrDb(),
                result.getBandRSquared(),
                result.getBandValid());
        rt60ResultView.setTargetRange(0.3f, 0.8f);
        // Any band detail still shown belongs to the previous result, so it is hidden until a band
        // is tapped again.
        tvBandDetail.setVisibility(View.GONE);
        // Lab button labels are rebuilt with each result, so they follow the user's current VIP
        // status.
        refreshLabVipLabels();

        populateSnrTable(result);

        // The decay curve view is updated only when the result carries a curve. Otherwise it keeps
        // whatever it drew before.
        if (result.getDecayCurveDb() != null) {
            decayCurveView.setData(result.getDecayCurveDb(), result.getSampleRate(), result.getDecayCurveHopSamples());
        }
    }

    /**
     * Example: 0.456 goes through the seconds format resource; 0 or -1 returns the
     * insufficient-data text.
     */
    private String formatOptionalSeconds(float seconds) {
        if (seconds > 0) {
            return String.format(getString(R.string.rt60_seconds_format), seconds);
        }
        return getString(R.string.rt60_insufficient_data);
    }

    private void populateSnrTable(RT60Result result) {
        llSnrTable.removeAllViews();

        // The table always has six octave-band rows. The band arrays of the result are read at
        // indices 0 to 5, so they must hold at least six entries.
        String[] bandNames = {"125", "250", "500", "1k", "2k", "4k"};

        for (int i = 0; i < 6; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);

            TextView tvFreq = createTableCell(bandNames[i]);
            row.addView(tvFreq);

            // SNR is printed with one decimal. A band's RT60 is shown only when that band is
            // valid; otherwise the noisy-retest text is shown.
            TextView tvSnr = createTableCell(String.format("%.1f", result.getBandSnrDb()[i]));
            row.addView(tvSnr);

            String rt60Text = result.getBandValid()[i]
                    ? String.format("%.2f", result.getBandRT60()[i])
                    : getString(R.string.rt60_noisy_retest);
            TextView tvRt60 = createTableCell(rt60Text);
            row.addView(tvRt60);

            llSnrTable.addView(row);
        }
    }

    private TextView createTableCell(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setGravity(android.view.Gravity.CENTER);
        tv.setTextColor(0xFF302B20);
        tv.setTextSize(12);
        // 4 dp converted to pixels; at density 2.0 this is 8 px of padding on each side.
        int dp4 = (int) (4 * getResources().getDisplayMetrics().density);
        tv.setPadding(dp4, dp4, dp4, dp4);
        // Zero width with weight 1 gives each of the three cells an equal share of the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tv.setLayoutParams(lp);
        return tv;
    }

    // ==================== Reference dialog ====================

    private void showReferenceDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_rt60_reference);
        dialog.setCanCancelOutside(true);

        // The close button only dismisses the dialog, and tapping outside also cancels it.
        dialog.setViewOnClickListener(R.id.btn_reference_close, v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * bandIndex must be 0–5, because it indexes the six-entry band-name array.
     */
    private void showBasicBandDetail(int bandIndex, float rt60,
                                     float snrDb, float rSquared, boolean valid) {
        String[] bandNames = {"125", "250", "500", "1k", "2k", "4k"};
        String band = bandNames[bandIndex];
        String rt60Str = valid ? String.format("%.2fs", rt60)
                : getString(R.string.rt60_noisy_retest);
        // SNR that is NaN, infinite or not above zero shows as "--". Example: 12.34 becomes
        // "12.3dB".
        String snrStr = (Float.isFinite(snrDb) && snrDb > 0)
                ? String.format("%.1fdB", snrDb) : "--";
        // R² follows the same rule with three decimals. Example: 0.9876 becomes "0.988", and 0
        // becomes "--".
        String rStr = (Float.isFinite(rSquared) && rSquared > 0)
                ? String.format("%.3f", rSquared) : "--";

        tvBandDetail.setText(getString(R.string.rt60_band_detail_format,
                band, rt60Str, snrStr, rStr,
                getString(valid ? R.string.rt60_band_valid
                        : R.string.rt60_band_invalid)));
        tvBandDetail.setVisibility(View.VISIBLE);
    }

    // ==================== VIP laboratory ====================

    private void runVipFeature(Runnable action) {
        // Non-VIP users get the VIP-only dialog. VIP users with no result yet get nothing, since
        // every lab dialog reads currentResult.
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        if (currentResult != null) {
            action.run();
        }
    }

    private void refreshLabVipLabels() {
        // The suffix is empty for VIP users. For others it is appended to each of the four lab
        // button labels.
        String suffix = UserManager.getInstance().isVip() ? ""
                : getString(R.string.rt60_vip_suffix);
        btnSpaceSimulation.setText(getString(R.string.rt60_lab_simulation) + suffix);
        btnHistoryCompare.setText(getString(R.string.rt60_lab_compare) + suffix);
        btnAcousticScore.setText(getString(R.string.rt60_lab_score) + suffix);
        btnBandDiagnosis.setText(getString(R.string.rt60_lab_diagnosis) + suffix);
    }

    /**
     * Shared shell for the four lab dialogs: content, outside-cancel, title and close button. Each
     * caller then shows its own option strip or radar view.
     */
    private BaseDialog createLabDialog(int titleRes) {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_rt60_lab);
        dialog.setCanCancelOutside(true);
        ((TextView) dialog.findViewById(R.id.tv_lab_dialog_title)).setText(titleRes);
        dialog.setViewOnClickListener(R.id.btn_lab_dialog_close, v -> dialog.dismiss());
        return dialog;
    }

    private void showSimulationDialog() {
        BaseDialog dialog = createLabDialog(R.string.rt60_simulation_title);
        LinearLayout options = dialog.findViewById(R.id.ll_lab_options);
        View scrollOptions = dialog.findViewById(R.id.scroll_lab_options);
        TextView body = dialog.findViewById(R.id.tv_lab_dialog_body);
        scrollOptions.setVisibility(View.VISIBLE);
        body.setText(R.string.rt60_simulation_select);

        // One option per space profile. A tap also moves the band chart's target range to that
        // profile's min–max, and this stays after the dialog closes.
        for (RT60AcousticHelper.SpaceProfile profile : RT60AcousticHelper.SPACE_PROFILES) {
            TextView item = createLabOption(getString(profile.nameRes));
            item.setOnClickListener(v -> {
                rt60ResultView.setTargetRange(profile.min, profile.max);
                RT60AcousticHelper.Simulation simulation = RT60AcousticHelper.simulate(currentResult, profile);
                // The sign of direction picks the message: above zero means longer than the
                // profile range, below zero means shorter, and zero means within range with the
                // current RT60 shown.
                if (!simulation.valid) {
                    body.setText(R.string.rt60_simulation_no_data);
                } else if (simulation.direction > 0) {
                    body.setText(getString(R.string.rt60_simulation_too_long,
                            getString(profile.nameRes), profile.min, profile.max, simulation.delta));
                } else if (simulation.direction < 0) {
                    body.setText(getString(R.string.rt60_simulation_too_short,
                            getString(profile.nameRes), profile.min, profile.max, simulation.delta));
                } else {
                    body.setText(getString(R.string.rt60_simulation_in_range,
                            getString(profile.nameRes), profile.min, profile.max, currentResult.getOverallRT60()));
                }
            });
            options.addView(item);
        }
        dialog.show();
    }

    private void showComparisonDialog() {
        BaseDialog dialog = createLabDialog(R.string.rt60_compare_title);
        LinearLayout options = dialog.findViewById(R.id.ll_lab_options);
        View scrollOptions = dialog.findViewById(R.id.scroll_lab_options);
        TextView body = dialog.findViewById(R.id.tv_lab_dialog_body);
        List<RT60Result> candidates = new ArrayList<>();
        // Any stored result whose timestamp equals the current one is left out. A saved copy of
        // the current measurement is therefore not offered as its own reference.
        for (RT60Result result : RT60ReportHelper.getHistory()) {
            if (result.getTimestamp() != currentResult.getTimestamp()) {
                candidates.add(result);
            }
        }
        if (candidates.isEmpty()) {
            body.setText(R.string.rt60_compare_empty);
            dialog.show();
            return;
        }
        scrollOptions.setVisibility(View.VISIBLE);
        body.setText(R.string.rt60_compare_select);
        // The list labels use a short month-day hour:minute format; the chosen label is repeated
        // at the top of the comparison text.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        for (RT60Result candidate : candidates) {
            String label = sdf.format(new Date(candidate.getTimestamp()));
            TextView item = createLabOption(label);
            item.setOnClickListener(v -> body.setText(buildComparisonText(candidate, label)));
            options.addView(item);
        }
        dialog.show();
    }

    /**
     * Builds a text table with the reference RT60, the current RT60 and the change for each band,
     * then a mid-band summary line. All figures come from RT60AcousticHelper.compare.
     */
    private String buildComparisonText(RT60Result reference, String timeLabel) {
        RT60AcousticHelper.Comparison comparison = RT60AcousticHelper.compare(currentResult, reference);
        String[] bands = {"125", "250", "500", "1k", "2k", "4k"};
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.rt60_compare_time, timeLabel)).append("\n\n")
                .append(getString(R.string.rt60_compare_basis)).append("\n\n")
                .append(getString(R.string.rt60_compare_header)).append("\n");
        for (int i = 0; i < 6; i++) {
            // Each side prints "--" for a band that side marks invalid, independent of whether the
            // comparison for that band is valid.
            String old = reference.getBandValid()[i]
                    ? String.format("%.2f", reference.getBandRT60()[i]) : "--";
            String now = currentResult.getBandValid()[i]
                    ? String.format("%.2f", currentResult.getBandRT60()[i]) : "--";
            String delta = comparison.valid[i]
                    ? formatImprovement(comparison.improvementPercent[i])
                    : getString(R.string.rt60_compare_unavailable);
            sb.append(getString(R.string.rt60_compare_row, bands[i], old, now, delta)).append("\n");
        }
        sb.append("\n").append(getString(R.string.rt60_compare_mid,
                comparison.midValid
                        ? formatImprovement(comparison.midImprovementPercent)
                        : getString(R.string.rt60_compare_unavailable)));
        return sb.toString();
    }

    /**
     * Zero or positive percentages count as improvement. Example: 12.5 uses the improved text with
     * 12.5, while -8.0 uses the worse text with 8.0.
     */
    private String formatImprovement(float percent) {
        if (percent >= 0) {
            return getString(R.string.rt60_compare_improved, percent);
        }
        return getString(R.string.rt60_compare_worse, Math.abs(percent));
    }

    private void showScoreDialog() {
        BaseDialog dialog = createLabDialog(R.string.rt60_score_title);
        RT60RadarView radar = dialog.findViewById(R.id.rt60_radar_view);
        TextView body = dialog.findViewById(R.id.tv_lab_dialog_body);
        RT60AcousticHelper.ScoreReport report = RT60AcousticHelper.score(currentResult);
        radar.setVisibility(View.VISIBLE);
        radar.setScores(report.scores);
        // A negative total means no score. Example: 73.6 prints as "74/100" with zero decimals.
        String totalText = report.total >= 0
                ? String.format("%.0f/100", report.total)
                : getString(R.string.rt60_score_unavailable);
        body.setText(getString(R.string.rt60_score_total, totalText) + "\n\n"
                + getString(R.string.rt60_score_basis));
        dialog.show();
    }

    private void showDiagnosisDialog() {
        BaseDialog dialog = createLabDialog(R.string.rt60_diagnosis_title);
        LinearLayout options = dialog.findViewById(R.id.ll_lab_options);
        View scrollOptions = dialog.findViewById(R.id.scroll_lab_options);
        TextView body = dialog.findViewById(R.id.tv_lab_dialog_body);
        scrollOptions.setVisibility(View.VISIBLE);
        body.setText(R.string.rt60_diagnosis_select);
        String[] bands = {"125", "250", "500", "1k", "2k", "4k"};
        for (int i = 0; i < bands.length; i++) {
            final int band = i;
            TextView item = createLabOption(bands[i] + "Hz");
            item.setOnClickListener(v -> {
                RT60AcousticHelper.Diagnosis diagnosis = RT60AcousticHelper.diagnose(currentResult, band);
                int stateRes;
                // Any state other than the three named ones, including invalid, uses the invalid
                // text.
                switch (diagnosis.state) {
                    case TOO_SHORT:
                        stateRes = R.string.rt60_diag_state_short;
                        break;
                    case IN_RANGE:
                        stateRes = R.string.rt60_diag_state_good;
                        break;
                    case TOO_LONG:
                        stateRes = R.string.rt60_diag_state_long;
                        break;
                    default:
                        stateRes = R.string.rt60_diag_state_invalid;
                }
                // The band name, verdict, cause, material advice and placement advice all come
                // from the diagnosis for the tapped band index.
                body.setText(getString(R.string.rt60_diag_format, bands[band],
                        getString(stateRes),
                        getString(diagnosis.causeRes),
                        getString(diagnosis.materialRes),
                        getString(diagnosis.placementRes)));
            });
            options.addView(item);
        }
        dialog.show();
    }

    private TextView createLabOption(String text) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setTextColor(0xFF302B20);
        item.setTextSize(12);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundResource(R.drawable.bg_rt60_lab_item);
        // Padding is 12 dp horizontal and 8 dp vertical, plus a 6 dp end margin, so the options in
        // the strip are spaced apart.
        int padH = (int) (12 * getResources().getDisplayMetrics().density);
        int padV = (int) (8 * getResources().getDisplayMetrics().density);
        item.setPadding(padH, padV, padH, padV);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd((int) (6 * getResources().getDisplayMetrics().density));
        item.setLayoutParams(lp);
        return item;
    }

    // ==================== Save / Share / History ====================

    private void onSaveClick() {
        // Saving requires VIP, and a non-VIP tap only shows the VIP dialog.
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        if (currentResult != null) {
            // After saving, the history dialog opens so the new entry can be seen in the list.
            RT60ReportHelper.saveResult(currentResult);
            Toast.makeText(this, getString(R.string.rt60_saved), Toast.LENGTH_SHORT).show();
            showHistoryDialog();
        }
    }

    private void onShareClick() {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        if (currentResult != null) {
            String text = RT60ReportHelper.generateShareText(currentResult);
            // Shares the report as plain text through the system chooser, with a subject line.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.rt60_share_subject));
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, getString(R.string.rt60_share_title)));
        }
    }

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_rt60_help);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btn_help_close, v -> dialog.dismiss());
        dialog.show();
        // The size is set after show(), in dp: 90% of screen width capped at 420, and 82% of
        // height capped at 620. Example: a 360×800 dp screen gives 324×620, since 656 is capped.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float widthDp = dm.widthPixels / dm.density;
        float heightDp = dm.heightPixels / dm.density;
        dialog.setDialogSize(Math.min(420f, widthDp * 0.9f), Math.min(620f, heightDp * 0.82f));
    }

    private void onHistoryClick() {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        showHistoryDialog();
    }

    private void showHistoryDialog() {
        // The history is read once when the dialog opens. Item clicks use this same list, so
        // entries keep their positions.
        List<RT60Result> historyList = RT60ReportHelper.getHistory();

        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_rt60_history);
        dialog.setCanCancelOutside(true);

        LinearLayout llHistory = dialog.findViewById(R.id.ll_history_list);
        TextView tvEmpty = dialog.findViewById(R.id.tv_empty_history);

        if (historyList.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);
            llHistory.removeAllViews();

            // History rows show the full year, unlike the shorter labels in the comparison dialog.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

            for (int i = 0; i < historyList.size(); i++) {
                RT60Result item = historyList.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_rt60_history, llHistory, false);

                TextView tvTime = view.findViewById(R.id.tv_item_time);
                TextView tvRoom = view.findViewById(R.id.tv_item_room);
                TextView tvRt60 = view.findViewById(R.id.tv_item_rt60_value);
                TextView tvEval = view.findViewById(R.id.tv_item_eval);
                TextView tvEdt = view.findViewById(R.id.tv_item_edt);
                TextView tvT20 = view.findViewById(R.id.tv_item_t20);
                TextView tvT30 = view.findViewById(R.id.tv_item_t30);

                tvTime.setText(sdf.format(new Date(item.getTimestamp())));
                tvRoom.setText(item.getRoomType());
                tvRt60.setText(item.isOverallValid()
                        ? String.format("%.2f", item.getOverallRT60())
                        : getString(R.string.rt60_insufficient_data));

                String evalText = item.isOverallValid()
                        ? RT60ReportHelper.evaluateQuality(item.getOverallRT60(), 0.3f, 0.8f)
                        : getString(R.string.rt60_noisy_retest);
                // The label colour comes from matching the text against the localized evaluation
                // words: excellent or good is green, fair is orange, and anything else, including
                // the noisy-retest text, is red.
                tvEval.setText(evalText);

                // Color by evaluation
                if (evalText.contains(getString(R.string.rt60_eval_excellent)) ||
                        evalText.contains(getString(R.string.rt60_eval_good))) {
                    tvEval.setTextColor(0xFF4CAF50);
                } else if (evalText.contains(getString(R.string.rt60_eval_fair))) {
                    tvEval.setTextColor(0xFFFF9800);
                } else {
                    tvEval.setTextColor(0xFFF44336);
                }

                // Each of EDT, T20 and T30 shows with two decimals and an "s" when positive; zero
                // or negative shows the insufficient-data text.
                tvEdt.setText("EDT " + (item.getOverallEDT() > 0
                        ? String.format("%.2f", item.getOverallEDT()) + "s"
                        : getString(R.string.rt60_insufficient_data)));
                tvT20.setText("T20 " + (item.getOverallT20() > 0
                        ? String.format("%.2f", item.getOverallT20()) + "s"
                        : getString(R.string.rt60_insufficient_data)));
                tvT30.setText("T30 " + (item.getOverallT30() > 0
                        ? String.format("%.2f", item.getOverallT30()) + "s"
                        : getString(R.string.rt60_insufficient_data)));

                final int index = i;
                // Opening an entry replaces the displayed result and currentResult, then closes
                // the dialog.
                view.setOnClickListener(v -> {
                    showResult(historyList.get(index));
                    dialog.dismiss();
                });

                llHistory.addView(view);
            }
        }

        // Clearing empties the stored history and the visible list but leaves the dialog open
        // showing its empty message.
        dialog.setViewOnClickListener(R.id.btn_clear_history, v -> {
            RT60ReportHelper.clearHistory();
            llHistory.removeAllViews();
            tvEmpty.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.GONE);
        });

        dialog.setViewOnClickListener(R.id.btn_history_close, v -> dialog.dismiss());

        dialog.show();
    }

    // ==================== State management ====================

    private void resetMeasurement() {
        // The noise floor is not cleared here. From PREPARE, the next measurement always goes
        // through calibration again, which overwrites it.
        currentResult = null;
        impulseDetected = false;
        impulseSampleIndex = -1;
        measuringData = null;
        setState(STATE_PREPARE);
    }

    /**
     * The only place the screen state changes. It sets layout visibility, the feature strip, the
     * bottom button labels and the pulse animation together.
     */
    private void setState(int state) {
        currentState = state;

        // Hide/show state layouts
        statePrepare.setVisibility(state == STATE_PREPARE ? View.VISIBLE : View.GONE);
        stateCalibrate.setVisibility(state == STATE_CALIBRATE ? View.VISIBLE : View.GONE);
        stateReady.setVisibility(state == STATE_READY ? View.VISIBLE : View.GONE);
        stateMeasuring.setVisibility(state == STATE_MEASURING ? View.VISIBLE : View.GONE);
        stateCalculating.setVisibility(state == STATE_CALCULATING ? View.VISIBLE : View.GONE);
        stateResult.setVisibility(state == STATE_RESULT ? View.VISIBLE : View.GONE);

        // Feature buttons container visibility
        boolean isResult = (state == STATE_RESULT);
        boolean isVip = UserManager.getInstance().isVip();
        llFeatureButtons.setVisibility(isResult ? View.VISIBLE : View.GONE);
        // Bottom button labels are rewritten only for RESULT. Non-VIP users see a " VIP" suffix in
        // gold; VIP users see plain cyan labels. Other states leave them unchanged.
        if (isResult && !isVip) {
            btnSave.setText(getString(R.string.rt60_save_result) + " VIP");
            btnSave.setTextColor(0xFFFFD700);
            btnShare.setText(getString(R.string.rt60_share) + " VIP");
            btnShare.setTextColor(0xFFFFD700);
            btnHistory.setText(getString(R.string.rt60_history) + " VIP");
            btnHistory.setTextColor(0xFFFFD700);
        } else if (isResult) {
            btnSave.setText(getString(R.string.rt60_save_result));
            btnSave.setTextColor(0xFF00BCD4);
            btnShare.setText(getString(R.string.rt60_share));
            btnShare.setTextColor(0xFF00BCD4);
            btnHistory.setText(getString(R.string.rt60_history));
            btnHistory.setTextColor(0xFF00BCD4);
        }

        // Update bottom button text
        switch (state) {
            case STATE_PREPARE:
                btnAction.setText(getString(R.string.rt60_btn_start));
                btnAction.setVisibility(View.VISIBLE);
                break;
            case STATE_CALIBRATE:
                btnAction.setVisibility(View.GONE);
                break;
            case STATE_READY:
                btnAction.setText(getString(R.string.rt60_ready_btn));
                btnAction.setVisibility(View.VISIBLE);
                break;
            case STATE_MEASURING:
                btnAction.setVisibility(View.GONE);
                break;
            case STATE_CALCULATING:
                btnAction.setVisibility(View.GONE);
                break;
            case STATE_RESULT:
                btnAction.setText(getString(R.string.rt60_measure_again));
                btnAction.setVisibility(View.VISIBLE);
                break;
        }

        // The pulse animation is cleared on every change to a state other than MEASURING,
        // including error returns to READY or PREPARE.
        if (state != STATE_MEASURING) {
            stopPulseAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 返回前台时刷新VIP标签
        if (btnSpaceSimulation != null) {
            refreshLabVipLabels();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running when the activity is destroyed is stopped here, and the
        // polling loop also checks isRecording before each pass.
        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecording();
        }
    }

    @Override
    protected boolean needKeepScreenOn() {
        return true; // 保持屏幕常亮
    }
}
