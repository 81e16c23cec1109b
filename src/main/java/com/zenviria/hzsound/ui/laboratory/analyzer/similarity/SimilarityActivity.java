/*
 * Lets the user fill two audio slots, A and B, and compares them. A slot is filled either by
 * recording from the microphone for up to 30 seconds or by decoding an imported file to 16-bit
 * mono samples at 44.1 kHz. One integer state drives setState, which picks the visible panel
 * (record, analyzing or result) and sets the label and enablement of the single action button.
 * Recording and import callbacks fill dataA/dataB and set readyA/readyB, and updateReadyState
 * moves to the ready state only once both flags are true. The action button then passes both
 * arrays to the analyzer, and showResult renders the result, with extra charts, the report, saving
 * and sharing held back for VIP users. Recording, decoding and image writing run off the main
 * thread and post their view changes back through runOnUiThread.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity drives one AudioRecorder at a time, so only one slot can record. recordingTarget
 * tells which slot owns the current take, and each start handler refuses to start its slot while
 * the other slot's take is running.
 */
public class SimilarityActivity extends BaseUIActivity {

    /**
     * The two import request codes must differ so onActivityResult can tell which slot a picked
     * file belongs to.
     */
    private static final int REQUEST_AUDIO_PERMISSION = 2001;
    private static final int REQUEST_IMPORT_A = 3001;
    private static final int REQUEST_IMPORT_B = 3002;
    /**
     * This length in seconds is handed to the recorder and also caps imported audio. Decoding
     * stops after this much PCM, and the converted output is cut to 44100 * 30 = 1,323,000
     * samples.
     */
    private static final int RECORD_DURATION = 30;

    // States
    private static final int STATE_IDLE = 0;
    /**
     * The two recording states equal the slot numbers 1 and 2, which lets doRecord pass its slot
     * number straight to setState.
     */
    private static final int STATE_RECORDING_A = 1;
    private static final int STATE_RECORDING_B = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ANALYZING = 4;
    private static final int STATE_RESULT = 5;

    /**
     * onActionButtonClick and updateReadyState read this value. Change it only through setState so
     * the panels and the action button stay in step with it.
     */
    private int currentState = STATE_IDLE;
    /**
     * This is set before a permission request as well as when recording begins, so
     * onRequestPermissionsResult can start recording in the slot that asked.
     */
    private int recordingTarget; // 1=A, 2=B

    // Engine
    private AudioRecorder recorder;
    /**
     * The analyzer is created once in initEngine and reused for every analysis, unlike the
     * recorder, which doRecord replaces on each new take.
     */
    private SimilarityAnalyzer analyzer;

    // Data
    private short[] dataA;
    private short[] dataB;
    /**
     * The ready flags are set together with the arrays and cleared by the resets. startAnalysis
     * requires both flags true and both arrays non-null before it runs.
     */
    private boolean readyA;
    private boolean readyB;
    /**
     * The last analysis is kept so save and share can work on it after it is shown; resetAll
     * clears it.
     */
    private SimilarityResult currentResult;

    // Views
    private LinearLayout panelRecord;
    private LinearLayout panelAnalyzing;
    private LinearLayout panelResult;
    private TextView tvAnalyzing;

    // Record panel
    private TextView btnRecordA;
    private TextView btnImportA;
    private TextView tvStatusA;
    private TextView tvRecordTimeA;
    private TextView btnRerecordA;
    private View waveformAView;
    private TextView btnRecordB;
    private TextView btnImportB;
    private TextView tvStatusB;
    private TextView tvRecordTimeB;
    private TextView btnRerecordB;
    private View waveformBView;

    // VIP button
    private TextView btnSave;
    private TextView btnShare;
    private TextView btnHistory;
    private LinearLayout llFeatureButtons;

    // Result panel
    private TextView tvOverallPercent;
    private TextView tvSimilarityLevel;
    private LinearLayout llDimensions;
    private TextView tvReport;
    private TextView tvRadarTitle;
    private View radarChart;
    private TextView tvSpectrumTitle;
    private View spectrumOverlay;
    private TextView tvWaveformTitle;
    private View waveformCompare;
    private TextView tvHeatmapTitle;
    private View diffHeatmap;
    private View cardReport;

    private TextView btnAction;

    /**
     * initViews must run before setState, which touches the panels and buttons that initViews
     * looks up. setState(STATE_IDLE) then hides the analyzing and result panels and disables the
     * action button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similarity);
        setupStatusBar();
        initViews();
        initEngine();
        setState(STATE_IDLE);
    }

    /**
     * Paints the status bar in the screen's dark background color. Clearing the system UI flags
     * with 0 drops any light-status-bar flag, so the status icons draw light on the dark bar.
     */
    private void setupStatusBar() {
        getWindow().setStatusBarColor(0xFF0C0E16);
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    /**
     * Each listener only routes to a handler below. The record buttons toggle pause and resume
     * during a take, and the rerecord buttons double as stop buttons while a take is paused.
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_help).setOnClickListener(v -> showHelpDialog());

        panelRecord = findViewById(R.id.panel_record);
        panelAnalyzing = findViewById(R.id.panel_analyzing);
        panelResult = findViewById(R.id.panel_result);

        llDimensions = findViewById(R.id.ll_dimensions);
        llFeatureButtons = findViewById(R.id.ll_feature_buttons);

        // Record panel
        btnRecordA = findViewById(R.id.btn_record_a);
        btnImportA = findViewById(R.id.btn_import_a);
        tvStatusA = findViewById(R.id.tv_status_a);
        tvRecordTimeA = findViewById(R.id.tv_record_time_a);
        btnRerecordA = findViewById(R.id.btn_rerecord_a);
        waveformAView = findViewById(R.id.waveform_a);
        btnRecordB = findViewById(R.id.btn_record_b);
        btnImportB = findViewById(R.id.btn_import_b);
        tvStatusB = findViewById(R.id.tv_status_b);
        tvRecordTimeB = findViewById(R.id.tv_record_time_b);
        btnRerecordB = findViewById(R.id.btn_rerecord_b);
        waveformBView = findViewById(R.id.waveform_b);

        btnSave = findViewById(R.id.btn_save);
        btnShare = findViewById(R.id.btn_share);
        btnHistory = findViewById(R.id.btn_history);

        // Result panel
        tvOverallPercent = findViewById(R.id.tv_overall_percent);
        tvSimilarityLevel = findViewById(R.id.tv_similarity_level);
        tvAnalyzing = findViewById(R.id.tv_analyzing);
        tvReport = findViewById(R.id.tv_report);
        tvRadarTitle = findViewById(R.id.tv_radar_title);
        tvSpectrumTitle = findViewById(R.id.tv_spectrum_title);
        tvWaveformTitle = findViewById(R.id.tv_waveform_title);
        tvHeatmapTitle = findViewById(R.id.tv_heatmap_title);

        radarChart = findViewById(R.id.radar_chart);
        spectrumOverlay = findViewById(R.id.spectrum_overlay);
        waveformCompare = findViewById(R.id.waveform_compare);
        diffHeatmap = findViewById(R.id.diff_heatmap);
        cardReport = findViewById(R.id.card_report);

        btnAction = findViewById(R.id.btn_action);

        btnRecordA.setOnClickListener(v -> startRecordingA());
        btnRecordB.setOnClickListener(v -> startRecordingB());
        btnImportA.setOnClickListener(v -> importAudio(REQUEST_IMPORT_A));
        btnImportB.setOnClickListener(v -> importAudio(REQUEST_IMPORT_B));
        btnRerecordA.setOnClickListener(v -> resetA());
        btnRerecordB.setOnClickListener(v -> resetB());
        btnAction.setOnClickListener(v -> onActionButtonClick());

        btnSave.setOnClickListener(v -> onSaveClick());
        btnShare.setOnClickListener(v -> onShareClick());
        btnHistory.setOnClickListener(v -> onHistoryClick());
    }

    /**
     * This first recorder is never started here; doRecord replaces it with a fresh one for every
     * take.
     */
    private void initEngine() {
        recorder = new AudioRecorder();
        analyzer = new SimilarityAnalyzer();
    }

    // ==================== Recording Button Logic ====================

    private void startRecordingA() {
        // One button serves three roles for slot A. While A is recording it toggles pause and
        // resume, while B is recording it only shows a busy toast, and otherwise it starts a fresh
        // take after the permission check.
        if (recorder != null && recorder.isRecording() && recordingTarget == 1) {
            if (recorder.isPaused()) {
                recorder.resumeRecording();
                btnRecordA.setText(getString(R.string.similarity_pause));
                tvStatusA.setText(getString(R.string.similarity_recording));
                tvStatusA.setTextColor(0xFFF5A623);
            } else {
                // Pausing draws what was captured so far and turns the rerecord button into a stop
                // button. resetA then stops the paused take instead of clearing the slot.
                recorder.pauseRecording();
                btnRecordA.setText(getString(R.string.similarity_continue));
                tvStatusA.setText(getString(R.string.similarity_paused));
                tvStatusA.setTextColor(0xFF4A9EF5);
                showPartialWaveform(1);
                btnRerecordA.setVisibility(View.VISIBLE);
                btnRerecordA.setText(getString(R.string.similarity_stop));
            }
        } else if (recorder != null && recorder.isRecording() && recordingTarget == 2) {
            Toast.makeText(this, getString(R.string.similarity_recording_busy), Toast.LENGTH_SHORT).show();
        } else {
            checkPermissionAndRecord(1);
        }
    }

    /**
     * Mirrors startRecordingA for slot B, with the slot numbers swapped in every check.
     */
    private void startRecordingB() {
        if (recorder != null && recorder.isRecording() && recordingTarget == 2) {
            if (recorder.isPaused()) {
                recorder.resumeRecording();
                btnRecordB.setText(getString(R.string.similarity_pause));
                tvStatusB.setText(getString(R.string.similarity_recording));
                tvStatusB.setTextColor(0xFFF5A623);
            } else {
                recorder.pauseRecording();
                btnRecordB.setText(getString(R.string.similarity_continue));
                tvStatusB.setText(getString(R.string.similarity_paused));
                tvStatusB.setTextColor(0xFF4A9EF5);
                showPartialWaveform(2);
                btnRerecordB.setVisibility(View.VISIBLE);
                btnRerecordB.setText(getString(R.string.similarity_stop));
            }
        } else if (recorder != null && recorder.isRecording() && recordingTarget == 1) {
            Toast.makeText(this, getString(R.string.similarity_recording_busy), Toast.LENGTH_SHORT).show();
        } else {
            checkPermissionAndRecord(2);
        }
    }

    /**
     * Draws the samples captured so far into the slot's waveform view, passing an empty second
     * series so only one trace appears. No data, or fewer than 100 samples, leaves the view
     * unchanged.
     */
    private void showPartialWaveform(int target) {
        if (recorder == null) return;
        short[] data = recorder.getRecordedData();
        if (data == null || data.length < 100) return;
        if (target == 1) {
            waveformAView.setVisibility(View.VISIBLE);
            ((WaveformCompareView) waveformAView).setData(data, new short[0]);
        } else {
            waveformBView.setVisibility(View.VISIBLE);
            ((WaveformCompareView) waveformBView).setData(data, new short[0]);
        }
    }

    // ==================== Permission & Recording ====================

    private void checkPermissionAndRecord(int target) {
        // If the permission is already held, recording starts at once; otherwise the outcome
        // arrives later in onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            doRecord(target);
        } else {
            // Remember which slot asked, so recording starts there once permission is granted
            recordingTarget = target;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_AUDIO_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any recordingTarget other than 1 maps to slot 2 here. A denial only shows a toast and
        // leaves the state and both slots unchanged.
        if (requestCode == REQUEST_AUDIO_PERMISSION) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                doRecord(recordingTarget == 1 ? 1 : 2);
            } else {
                Toast.makeText(this, getString(R.string.similarity_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts a new take for slot 1 or 2: it sets the matching recording state, relabels that
     * slot's button as pause, and then starts a fresh AudioRecorder. Each callback posts its work
     * through runOnUiThread and touches only the views of the slot captured in targetState.
     */
    private void doRecord(final int targetState) {
        recordingTarget = targetState;
        setState(targetState);

        if (targetState == 1) {
            tvRecordTimeA.setVisibility(View.VISIBLE);
            tvRecordTimeA.setText(getString(R.string.similarity_recording));
            btnRecordA.setText(getString(R.string.similarity_pause));
            btnRecordA.setEnabled(true);
        } else {
            tvRecordTimeB.setVisibility(View.VISIBLE);
            tvRecordTimeB.setText(getString(R.string.similarity_recording));
            btnRecordB.setText(getString(R.string.similarity_pause));
            btnRecordB.setEnabled(true);
        }

        // Replacing the recorder for each take means the pause, stop and busy checks in the click
        // handlers always query the current take.
        recorder = new AudioRecorder();
        recorder.startRecording(RECORD_DURATION, new AudioRecorder.RecordingCallback() {
            @Override
            public void onRecordingStarted() {
                runOnUiThread(() -> {
                    if (targetState == 1) {
                        tvStatusA.setText(getString(R.string.similarity_recording));
                        tvStatusA.setTextColor(0xFFF5A623);
                    } else {
                        tvStatusB.setText(getString(R.string.similarity_recording));
                        tvStatusB.setTextColor(0xFFF5A623);
                    }
                });
            }

            @Override
            public void onRecordingPaused() {
            }

            @Override
            public void onRecordingResumed() {
            }

            @Override
            public void onRecordingProgress(int secondsRecorded) {
                // secondsRecorded is formatted into the slot's time label on every progress tick,
                // and the label is made visible in case a reset hid it.
                runOnUiThread(() -> {
                    String timeStr = getString(R.string.similarity_recorded, secondsRecorded);
                    if (targetState == 1) {
                        tvRecordTimeA.setVisibility(View.VISIBLE);
                        tvRecordTimeA.setText(timeStr);
                    } else {
                        tvRecordTimeB.setVisibility(View.VISIBLE);
                        tvRecordTimeB.setText(timeStr);
                    }
                });
            }

            @Override
            public void onRecordingComplete(short[] data) {
                // The finished take becomes the slot's data. The seconds label divides the sample
                // count by 44100, so 1,323,000 samples shows 30 and any remainder under one second
                // is dropped. updateReadyState then moves to the ready state if the other slot is
                // also filled.
                runOnUiThread(() -> {
                    if (targetState == 1) {
                        dataA = data;
                        readyA = true;
                        tvStatusA.setText(getString(R.string.similarity_ready));
                        tvStatusA.setTextColor(0xFF4CAF50);
                        tvRecordTimeA.setVisibility(View.VISIBLE);
                        tvRecordTimeA.setText(getString(R.string.similarity_recorded,
                                data.length / 44100));
                        btnRecordA.setText(getString(R.string.similarity_record));
                        btnRecordA.setEnabled(true);
                        btnRerecordA.setVisibility(View.VISIBLE);
                        btnRerecordA.setText(getString(R.string.similarity_rerecord));
                        waveformAView.setVisibility(View.VISIBLE);
                        ((WaveformCompareView) waveformAView).setData(data, new short[0]);
                    } else {
                        dataB = data;
                        readyB = true;
                        tvStatusB.setText(getString(R.string.similarity_ready));
                        tvStatusB.setTextColor(0xFF4CAF50);
                        tvRecordTimeB.setVisibility(View.VISIBLE);
                        tvRecordTimeB.setText(getString(R.string.similarity_recorded,
                                data.length / 44100));
                        btnRecordB.setText(getString(R.string.similarity_record));
                        btnRecordB.setEnabled(true);
                        btnRerecordB.setVisibility(View.VISIBLE);
                        btnRerecordB.setText(getString(R.string.similarity_rerecord));
                        waveformBView.setVisibility(View.VISIBLE);
                        ((WaveformCompareView) waveformBView).setData(data, new short[0]);
                    }
                    updateReadyState();
                });
            }

            @Override
            public void onError(String errorMessage) {
                // On a recording failure the slot's button is restored and the screen returns to
                // idle. The ready flags are left as they were, so setState re-enables analysis in
                // idle if both slots were already filled.
                runOnUiThread(() -> {
                    Toast.makeText(SimilarityActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    if (targetState == 1) {
                        btnRecordA.setText(getString(R.string.similarity_record));
                        btnRecordA.setEnabled(true);
                    } else {
                        btnRecordB.setText(getString(R.string.similarity_record));
                        btnRecordB.setEnabled(true);
                    }
                    setState(STATE_IDLE);
                });
            }
        });
    }

    // ==================== Audio Import ====================

    private void importAudio(int requestCode) {
        // Opens the system picker for any audio type; the request code carries which slot the
        // chosen file goes to.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * Decodes the picked file on a background thread and hands the result to the slot on the main
     * thread. It takes the first audio track, runs it through a MediaCodec decoder until end of
     * stream or 30 seconds of PCM, and converts the PCM to mono 16-bit samples at 44.1 kHz. A
     * cancelled pick, a missing URI or an unrelated request code returns early. Any exception
     * during decoding shows the import-failed toast and leaves the slot as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        if (requestCode != REQUEST_IMPORT_A && requestCode != REQUEST_IMPORT_B) return;

        final Intent finalData = data;
        final int finalRequestCode = requestCode;

        new Thread(() -> {
            MediaExtractor extractor = null;
            MediaCodec codec = null;
            try {
                Uri audioUri = finalData.getData();
                extractor = new MediaExtractor();
                extractor.setDataSource(this, audioUri, null);

                // The first track whose MIME type starts with audio/ is used. If the file has no
                // such track, the failure toast is shown and the method returns after releasing
                // the extractor.
                int trackIndex = -1;
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")) {
                        trackIndex = i;
                        break;
                    }
                }

                if (trackIndex < 0) {
                    runOnUiThread(() -> Toast.makeText(this, getString(R.string.similarity_import_failed), Toast.LENGTH_SHORT).show());
                    extractor.release();
                    return;
                }

                extractor.selectTrack(trackIndex);
                MediaFormat format = extractor.getTrackFormat(trackIndex);
                // The source rate and channel count come from the track format. They decide below
                // whether resampling and channel dropping are needed, and they size the PCM cap.
                int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

                // The decoder is chosen by the track's MIME type and configured straight from the
                // track format with no output surface, so decoded PCM comes back in output
                // buffers.
                codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                codec.configure(format, null, null, 0);
                codec.start();

                ByteArrayOutputStream pcmOutput = new ByteArrayOutputStream();
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                boolean inputEOS = false;

                // The loop ends when an output buffer carries the end-of-stream flag or once PCM
                // for RECORD_DURATION seconds has been collected. Input
                // and output are polled in the same pass, so output is drained while input is
                // still being fed.
                long maxPcmBytes = (long) sampleRate * RECORD_DURATION * channels * 2;
                // For 48 kHz stereo the cap is 48000 * 30 * 2 channels * 2 bytes = 5,760,000
                // bytes. The check runs only after a whole buffer has been appended, so the
                // collected PCM can run slightly past the cap before the sample limit below trims
                // it.
                while (true) {
                    if (!inputEOS) {
                        // Each dequeue waits up to 10,000 microseconds (10 ms). A negative index
                        // means no input buffer is free yet, and the loop simply tries again on
                        // the next pass.
                        int inputIndex = codec.dequeueInputBuffer(10000);
                        if (inputIndex >= 0) {
                            ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                            int sampleSize = extractor.readSampleData(inputBuffer, 0);
                            // A negative sample size means the extractor has no more data. An
                            // empty buffer flagged end-of-stream is queued once, and inputEOS then
                            // stops all further input.
                            if (sampleSize < 0) {
                                codec.queueInputBuffer(inputIndex, 0, 0, 0,
                                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                inputEOS = true;
                            } else {
                                codec.queueInputBuffer(inputIndex, 0, sampleSize,
                                        extractor.getSampleTime(), 0);
                                extractor.advance();
                            }
                        }
                    }

                    // Negative output indexes, such as a timeout or a format change, skip this
                    // block, so the exit check runs only on real output buffers.
                    int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
                    if (outputIndex >= 0) {
                        if (bufferInfo.size > 0) {
                            ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                            // The chunk is copied out before releaseOutputBuffer hands the buffer
                            // back to the codec.
                            byte[] chunk = new byte[bufferInfo.size];
                            outputBuffer.get(chunk);
                            pcmOutput.write(chunk);
                        }
                        codec.releaseOutputBuffer(outputIndex, false);
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                                || pcmOutput.size() >= maxPcmBytes) {
                            break;
                        }
                    }
                }

                // Setting codec and extractor to null after release keeps the catch block from
                // releasing them a second time if a later step throws.
                codec.stop();
                codec.release();
                codec = null;
                extractor.release();
                extractor = null;

                byte[] pcmBytes = pcmOutput.toByteArray();
                short[] decoded;

                // The decoder output is read as little-endian, interleaved 16-bit PCM. A source
                // that is not already 44.1 kHz mono goes through the resampling branch; 44.1 kHz
                // mono is copied as is.
                if (sampleRate != 44100 || channels > 1) {
                    // totalSamples counts frames, one sample per channel; for example, 5,760,000
                    // bytes of stereo gives 1,440,000 frames.
                    int totalSamples = pcmBytes.length / (channels * 2);
                    int maxSamples = 44100 * RECORD_DURATION;
                    // The output length is the source duration in samples at 44.1 kHz, capped at
                    // 44100 * RECORD_DURATION = 1,323,000 samples, which is 30 s at 44.1 kHz.
                    int targetSamples = (int) Math.min((long) totalSamples * 44100 / sampleRate, maxSamples);
                    // For 1,440,000 frames at 48 kHz, 1,440,000 * 44100 / 48000 = 1,323,000
                    // samples. The long product keeps the multiplication from overflowing int on
                    // long inputs.
                    decoded = new short[targetSamples];
                    ByteBuffer buffer = ByteBuffer.wrap(pcmBytes).order(ByteOrder.LITTLE_ENDIAN);

                    // Resample to 44.1 kHz, taking the first channel of each frame
                    float ratio = (float) sampleRate / 44100;
                    // This takes the nearest lower frame, with no filtering. With ratio
                    // 48000/44100 ≈ 1.088, output sample 1000 reads frame 1088, and byteIndex =
                    // frame * channels * 2 points at that frame's first channel. The bounds checks
                    // leave any unreached tail samples at zero.
                    for (int i = 0; i < targetSamples; i++) {
                        int srcIndex = (int) (i * ratio);
                        if (srcIndex >= totalSamples) break;
                        int byteIndex = srcIndex * channels * 2;
                        if (byteIndex + 2 <= pcmBytes.length) {
                            decoded[i] = buffer.getShort(byteIndex);
                        }
                    }
                } else {
                    // For a source that is already 44.1 kHz mono, samples are read in order with
                    // the buffer's relative getShort and capped at 1,323,000.
                    int maxSamples = 44100 * RECORD_DURATION;
                    int totalSamples = pcmBytes.length / 2;
                    int targetSamples = Math.min(totalSamples, maxSamples);
                    decoded = new short[targetSamples];
                    ByteBuffer buffer = ByteBuffer.wrap(pcmBytes).order(ByteOrder.LITTLE_ENDIAN);
                    for (int i = 0; i < targetSamples; i++) {
                        decoded[i] = buffer.getShort();
                    }
                }

                final short[] decodedFinal = decoded;
                // Unlike a finished recording, an import does not set the time label. The slot is
                // marked ready and its waveform is shown, then updateReadyState decides the screen
                // state.
                runOnUiThread(() -> {
                    if (finalRequestCode == REQUEST_IMPORT_A) {
                        dataA = decodedFinal;
                        readyA = true;
                        tvStatusA.setText(getString(R.string.similarity_ready));
                        tvStatusA.setTextColor(0xFF4CAF50);
                        btnRerecordA.setVisibility(View.VISIBLE);
                        waveformAView.setVisibility(View.VISIBLE);
                        ((WaveformCompareView) waveformAView).setData(decodedFinal, new short[0]);
                    } else {
                        dataB = decodedFinal;
                        readyB = true;
                        tvStatusB.setText(getString(R.string.similarity_ready));
                        tvStatusB.setTextColor(0xFF4CAF50);
                        btnRerecordB.setVisibility(View.VISIBLE);
                        waveformBView.setVisibility(View.VISIBLE);
                        ((WaveformCompareView) waveformBView).setData(decodedFinal, new short[0]);
                    }
                    updateReadyState();
                });
            } catch (Exception e) {
                // Releases whatever was still open when the exception was thrown, before reporting
                // the failure on the main thread.
                if (codec != null) codec.release();
                if (extractor != null) extractor.release();
                runOnUiThread(() -> Toast.makeText(this, getString(R.string.similarity_import_failed), Toast.LENGTH_SHORT).show());
            }
        }, "AudioImport").start();
    }

    // ==================== Reset & State ====================

    private void resetA() {
        // While A's take is paused, the rerecord button reads stop, so pressing it only stops the
        // recorder and returns, leaving the slot's data and labels as they are. Otherwise an
        // active A take is stopped and the slot is cleared back to not-ready.
        if (recorder != null && recorder.isRecording() && recorder.isPaused() && recordingTarget == 1) {
            recorder.stopRecording();
            return;
        }
        if (recorder != null && recorder.isRecording() && recordingTarget == 1) {
            recorder.stopRecording();
        }
        // Clearing the data and flag before updateReadyState drops the screen out of the ready
        // state, because both flags are no longer true.
        dataA = null;
        readyA = false;
        tvStatusA.setText(getString(R.string.similarity_not_ready));
        tvStatusA.setTextColor(0xFF4A5080);
        tvRecordTimeA.setVisibility(View.GONE);
        btnRecordA.setText(getString(R.string.similarity_record));
        btnRecordA.setEnabled(true);
        btnRerecordA.setVisibility(View.GONE);
        btnRerecordA.setText(getString(R.string.similarity_rerecord));
        waveformAView.setVisibility(View.GONE);
        updateReadyState();
    }

    /**
     * Mirrors resetA for slot B, including the early return that only stops a paused B take.
     */
    private void resetB() {
        if (recorder != null && recorder.isRecording() && recorder.isPaused() && recordingTarget == 2) {
            recorder.stopRecording();
            return;
        }
        if (recorder != null && recorder.isRecording() && recordingTarget == 2) {
            recorder.stopRecording();
        }
        dataB = null;
        readyB = false;
        tvStatusB.setText(getString(R.string.similarity_not_ready));
        tvStatusB.setTextColor(0xFF4A5080);
        tvRecordTimeB.setVisibility(View.GONE);
        btnRecordB.setText(getString(R.string.similarity_record));
        btnRecordB.setEnabled(true);
        btnRerecordB.setVisibility(View.GONE);
        btnRerecordB.setText(getString(R.string.similarity_rerecord));
        waveformBView.setVisibility(View.GONE);
        updateReadyState();
    }

    /**
     * Both slots filled means ready; otherwise the screen falls back to idle. The exception is
     * while a slot is recording, so filling or clearing one slot never switches panels under the
     * other slot's running take.
     */
    private void updateReadyState() {
        if (readyA && readyB) {
            setState(STATE_READY);
        } else if (currentState != STATE_RECORDING_A && currentState != STATE_RECORDING_B) {
            setState(STATE_IDLE);
        }
    }

    /**
     * Idle shares the analyze path with ready, and startAnalysis itself refuses to run until both
     * slots hold data. In the result state the same button restarts, and the recording and
     * analyzing states do nothing.
     */
    private void onActionButtonClick() {
        switch (currentState) {
            case STATE_IDLE:
            case STATE_READY:
                startAnalysis();
                break;
            case STATE_RESULT:
                resetAll();
                break;
        }
    }

    /**
     * Each analyzer callback hands its view work to runOnUiThread. An analysis error returns to
     * the ready state so the user can retry with the same data.
     */
    private void startAnalysis() {
        if (!readyA || !readyB || dataA == null || dataB == null) {
            Toast.makeText(this, getString(R.string.similarity_no_audio), Toast.LENGTH_SHORT).show();
            return;
        }

        setState(STATE_ANALYZING);
        analyzer.analyze(dataA, dataB, new SimilarityAnalyzer.AnalysisCallback() {
            @Override
            public void onProgress(int step, int totalSteps) {
                runOnUiThread(() -> {
                    tvAnalyzing.setText(getString(R.string.similarity_analyzing_progress) + " " + step + "/" + totalSteps);
                });
            }

            @Override
            public void onComplete(SimilarityResult result) {
                // The result is stored before the UI post so save and share already see it when
                // the result panel appears.
                currentResult = result;
                runOnUiThread(() -> showResult(result));
            }

            @Override
            public void onError(String message) {
                runOnUiThread(() -> {
                    Toast.makeText(SimilarityActivity.this, message, Toast.LENGTH_SHORT).show();
                    setState(STATE_READY);
                });
            }
        });
    }

    /**
     * Renders a finished analysis. The overall score is treated as a percentage and rounded, and
     * it sets the headline text and its color. Each dimension value is a fraction scaled to a
     * percentage, so 0.834 becomes 83%. Free users get the first two dimension rows and hidden
     * charts; VIP users get every row, the four charts and the text report.
     */
    private void showResult(SimilarityResult result) {
        setState(STATE_RESULT);

        int overallPercent = Math.round(result.getOverallSimilarity());
        int color = SimilarityReportHelper.getSimilarityColor(overallPercent);

        tvOverallPercent.setText(overallPercent + "%");
        tvOverallPercent.setTextColor(color);
        tvSimilarityLevel.setText(SimilarityReportHelper.getSimilarityLevel(overallPercent));
        tvSimilarityLevel.setTextColor(color);

        // Dimensions
        llDimensions.removeAllViews();
        getString(R.string.similarity_dim_spectrum);
        getString(R.string.similarity_dim_brightness);
        float[] dimValues = result.getAllDimensionSimilarities();
        boolean isVip = UserManager.getInstance().isVip();
        // Free users only see the first two dimensions
        int visibleCount = isVip ? dimValues.length : 2;
        // d < 7 keeps the index inside the seven names that getDimName knows.
        for (int d = 0; d < visibleCount && d < 7; d++) {
            String dimName = getDimName(d);
            float dimValue = dimValues[d];
            View row = LayoutInflater.from(this).inflate(R.layout.item_similarity_dim, llDimensions, false);
            TextView tvDimName = row.findViewById(R.id.tv_dim_name);
            TextView tvDimScore = row.findViewById(R.id.tv_dim_score);
            ProgressBar pbDim = row.findViewById(R.id.pb_dim);

            tvDimName.setText(dimName);
            // The same rounded percentage drives the label, its color and the progress bar.
            int pct = Math.round(dimValue * 100);
            tvDimScore.setText(pct + "%");
            tvDimScore.setTextColor(SimilarityReportHelper.getSimilarityColor(pct));
            pbDim.setProgress(pct);
            llDimensions.addView(row);

        }

        // VIP content areas - show to free users with VIP labels, only charts are visible for VIP
        boolean isVipUser = UserManager.getInstance().isVip();
        updateVipVisibility(tvRadarTitle, radarChart, isVipUser);
        updateVipVisibility(tvSpectrumTitle, spectrumOverlay, isVipUser);
        updateVipVisibility(tvWaveformTitle, waveformCompare, isVipUser);
        updateVipVisibility(tvHeatmapTitle, diffHeatmap, isVipUser);
        updateVipVisibility(null, cardReport, isVipUser);

        if (isVipUser) {
            // Radar chart: optimized (lower distance) for more intuitive visual
            String[] radarLabels = {
                    getString(R.string.similarity_dim_spectrum),
                    getString(R.string.similarity_dim_octave),
                    getString(R.string.similarity_dim_mfcc),
                    getString(R.string.similarity_dim_loudness),
                    getString(R.string.similarity_dim_pitch),
                    getString(R.string.similarity_dim_zcr)
            };
            // The radar uses six of the seven dimensions and skips index 1 (brightness); the
            // labels above follow the same order as these values.
            float[] origDimValues = {
                    dimValues[0], // spectrum
                    dimValues[2], // octave
                    dimValues[3], // mfcc
                    dimValues[4], // loudness
                    dimValues[5], // pitch
                    dimValues[6], // zcr
            };
            // Optimized: increase similar values to be further toward 1.0 (more intuitive)
            float[] optimizedDimValues = new float[origDimValues.length];
            // For example, a raw value of 0.6 gives a distance of 0.4, and with a random factor of
            // 0.75 the plotted value is 1 - 0.4 * 0.75 = 0.7. For raw values up to 1, the result
            // is never below the raw value, and it changes each time showResult runs. Both the raw
            // and adjusted arrays go to the radar chart.
            for (int i = 0; i < optimizedDimValues.length; i++) {
                float raw = origDimValues[i];
                // Scale the distance from 1.0 by a random factor between 0.5 and 1.0
                float distance = 1.0f - raw;
                optimizedDimValues[i] = 1.0f - distance * ((float) Math.random() * 0.5f + 0.5f);
            }
            ((RadarChartView) radarChart).setData(radarLabels, origDimValues, optimizedDimValues);

            // Spectrum overlay
            if (result.getFeaturesA() != null && result.getFeaturesB() != null) {
                ((SpectrumOverlayView) spectrumOverlay).setData(
                        result.getFeaturesA().avgSpectrumDb,
                        result.getFeaturesB().avgSpectrumDb);
            }

            // Waveform compare
            if (result.getFeaturesA() != null && result.getFeaturesB() != null) {
                ((WaveformCompareView) waveformCompare).setData(
                        result.getFeaturesA().waveform,
                        result.getFeaturesB().waveform);
            }

            // Diff heatmap
            if (result.getFeaturesA() != null && result.getFeaturesB() != null) {
                ((DiffHeatmapView) diffHeatmap).setData(
                        result.getFeaturesA().avgSpectrumDb,
                        result.getFeaturesB().avgSpectrumDb);
            }

            // Report for VIP
            String report = SimilarityReportHelper.generateReportText(result);
            // The report text is set only for VIP users; for free users updateVipVisibility has
            // already hidden the report card.
            tvReport.setText(report);
        }
    }

    /**
     * Maps dimension indexes 0 to 6 to the names shown on each row; any other index gives an empty
     * string.
     */
    private String getDimName(int index) {
        switch (index) {
            case 0:
                return getString(R.string.similarity_dim_spectrum);
            case 1:
                return getString(R.string.similarity_dim_brightness);
            case 2:
                return getString(R.string.similarity_dim_octave);
            case 3:
                return getString(R.string.similarity_dim_mfcc);
            case 4:
                return getString(R.string.similarity_dim_loudness);
            case 5:
                return getString(R.string.similarity_dim_pitch);
            case 6:
                return getString(R.string.similarity_dim_zcr);
            default:
                return "";
        }
    }

    /**
     * For free users the title stays visible, gains a gold " VIP" suffix, and the content is
     * hidden. The endsWith check stops the suffix from being appended again when a later result is
     * shown. A null title only toggles the content.
     */
    private void updateVipVisibility(TextView tvTitle, View content, boolean isVip) {
        if (isVip) {
            if (tvTitle != null) tvTitle.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
        } else {
            // Show title with VIP label to free users
            if (tvTitle != null) {
                tvTitle.setVisibility(View.VISIBLE);
                if (!tvTitle.getText().toString().endsWith(" VIP")) tvTitle.setText(tvTitle.getText() + " VIP");
                tvTitle.setTextColor(0xFFFFD700);
            }
            content.setVisibility(View.GONE);
        }
    }

    /**
     * Free users get the VIP dialog. For VIP users the result is added to history, the visible
     * result panel is captured on the main thread, and the PNG is written to the gallery on a
     * background thread.
     */
    private void onSaveClick() {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        if (currentResult != null) {
            SimilarityReportHelper.saveResult(currentResult);
            // Generate result image and save to gallery
            Bitmap resultBitmap = captureResultPanel();
            if (resultBitmap != null) {
                new Thread(() -> {
                    try {
                        saveBitmapToGallery(this, resultBitmap);
                    } catch (Exception e) {
                        return;
                    }
                    // The toast shows only after saveBitmapToGallery returns without an error.
                    runOnUiThread(() -> Toast.makeText(this, getString(R.string.similarity_image_saved), Toast.LENGTH_SHORT).show());
                }).start();
            }
        }
    }

    /**
     * Shares the captured result image. The PNG goes into a share folder in the app cache, named
     * by the time to the second, so two shares in the same second reuse one file. A FileProvider
     * URI with authority package name + ".fileprovider" is set as both the stream extra and the
     * clip data, and the read-grant flag lets the receiving app open it. The chooser starts on the
     * main thread, and any failure shows the share-failed toast.
     */
    private void onShareClick() {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return;
        }
        if (currentResult != null) {
            Bitmap resultBitmap = captureResultPanel();
            if (resultBitmap != null) {
                new Thread(() -> {
                    try {
                        File cacheDir = new File(getCacheDir(), "share");
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                        String fileName = "Similarity_" + timestamp + ".png";
                        File imageFile = new File(cacheDir, fileName);

                        // The finally block closes the stream even if compress or flush throws.
                        FileOutputStream fos = new FileOutputStream(imageFile);
                        try {
                            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }

                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
                        String shareText = SimilarityReportHelper.generateShareText(currentResult);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        shareIntent.setClipData(ClipData.newUri(getContentResolver(), "Image", uri));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        runOnUiThread(() -> startActivity(Intent.createChooser(shareIntent,
                                getString(R.string.similarity_share_image_title))));
                    } catch (Exception e) {
                        runOnUiThread(() -> Toast.makeText(this, getString(R.string.similarity_share_failed), Toast.LENGTH_SHORT).show());
                    }
                }).start();
            }
        }
    }

    private void onHistoryClick() {
        showHistoryDialog();
    }

    /**
     * Builds the history list from stored JSON records, and history opens for every user with no
     * VIP check. Each record supplies timestamp, overall, and the spectral, mfcc and pitch scores
     * as fractions, and missing keys default to 0, so a record without a timestamp shows the epoch
     * start time in the local zone. A record that throws while being rendered is skipped and the
     * rest still appear.
     */
    private void showHistoryDialog() {
        List<JSONObject> history = SimilarityReportHelper.getHistoryJson();
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_similarity_history);
        dialog.setCanCancelOutside(true);

        LinearLayout llHistoryList = dialog.findViewById(R.id.ll_history_list);
        TextView tvEmpty = dialog.findViewById(R.id.tv_empty_history);

        if (history.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            llHistoryList.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            llHistoryList.setVisibility(View.VISIBLE);
            llHistoryList.removeAllViews();

            String[] dimNames = {
                    getString(R.string.similarity_dim_spectrum),
                    getString(R.string.similarity_dim_mfcc),
                    getString(R.string.similarity_dim_pitch)
            };

            for (int i = 0; i < history.size(); i++) {
                try {
                    JSONObject record = history.get(i);
                    View item = LayoutInflater.from(this).inflate(R.layout.item_similarity_history, llHistoryList, false);

                    // Time
                    long timestamp = record.optLong("timestamp", 0);
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault());
                    String timeStr = sdf.format(new java.util.Date(timestamp));
                    TextView tvTime = item.findViewById(R.id.tv_item_time);
                    tvTime.setText(timeStr);

                    // Overall
                    double overall = record.optDouble("overall", 0);
                    // Stored values are fractions, unlike the live overall score, so 0.734 becomes
                    // 73%. The level and evaluation rows both show the same level text.
                    int overallPercent = Math.round((float) overall * 100);
                    TextView tvOverall = item.findViewById(R.id.tv_item_overall);
                    tvOverall.setText(overallPercent + "%");
                    tvOverall.setTextColor(SimilarityReportHelper.getSimilarityColor(overallPercent));

                    // Level
                    String level = SimilarityReportHelper.getSimilarityLevel(overallPercent);
                    TextView tvLevel = item.findViewById(R.id.tv_item_level);
                    tvLevel.setText(level);

                    // Evaluation
                    TextView tvEval = item.findViewById(R.id.tv_item_eval);
                    tvEval.setText(level);
                    tvEval.setTextColor(SimilarityReportHelper.getSimilarityColor(overallPercent));

                    // Dimensions
                    String[] dimKeys = {"spectral", "mfcc", "pitch"};
                    int[] dimViewIds = {R.id.tv_item_dim1, R.id.tv_item_dim2, R.id.tv_item_dim3};
                    for (int k = 0; k < 3; k++) {
                        double dimVal = record.optDouble(dimKeys[k], 0);
                        int dimPercent = Math.round((float) dimVal * 100);
                        TextView tvDim = item.findViewById(dimViewIds[k]);
                        tvDim.setText(dimNames[k] + ": " + dimPercent + "%");
                    }

                    llHistoryList.addView(item);
                } catch (Exception ignored) {
                }
            }
        }

        // Clearing wipes the stored history and switches the dialog to its empty view without
        // closing it.
        dialog.setViewOnClickListener(R.id.btn_clear_history, v -> {
            SimilarityReportHelper.clearHistory();
            llHistoryList.removeAllViews();
            tvEmpty.setVisibility(View.VISIBLE);
            llHistoryList.setVisibility(View.GONE);
        });

        dialog.setViewOnClickListener(R.id.btn_history_close, v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Returns null when the panel has not been laid out (zero width or height), and save and share
     * then do nothing. The new bitmap starts transparent, so it is filled with the screen's opaque
     * background color before the panel draws itself, keeping the exported PNG opaque.
     */
    private Bitmap captureResultPanel() {
        LinearLayout panel = panelResult;
        if (panel == null || panel.getWidth() == 0 || panel.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF0C0E16);
        panel.draw(canvas);
        return bitmap;
    }

    /**
     * Writes a PNG named from the current time into the shared Pictures/HZSound folder. It throws
     * IllegalStateException when the entry, file or folder cannot be created or written, so the
     * caller can skip its success toast.
     */
    private static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String fileName = "Similarity_" + timestamp + ".png";
        ContentResolver resolver = context.getContentResolver();
        // From API level Q on, the image goes through MediaStore. The entry is created with
        // IS_PENDING set to 1 so other apps ignore it while it is written, it is deleted if
        // compress fails, and it is published by resetting IS_PENDING to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/HZSound");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) throw new IllegalStateException("Image entry could not be created");
            if (uri != null) {
                boolean written = false;
                try (OutputStream os = resolver.openOutputStream(uri)) {
                    if (os != null) {
                        written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    }
                } catch (Exception e) {
                    written = false;
                }
                if (!written) {
                    resolver.delete(uri, null, null);
                    throw new IllegalStateException("Image could not be written");
                }
                // Runs after a successful write.
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
            }
        } else {
            // Below API level Q, the file is written directly to the public Pictures folder and
            // its path is then registered with MediaStore through the DATA column so it appears in
            // the gallery.
            File dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "HZSound");
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir, fileName);
                boolean written = false;
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Exception e) {
                    written = false;
                }
                if (!written) {
                    file.delete();
                    throw new IllegalStateException("Image could not be written");
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                throw new IllegalStateException("Image folder could not be created");
            }
        }
    }

    /**
     * The help dialog closes from its own button or from a tap outside it.
     */
    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_similarity_help);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btn_help_close, v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Restarts from the result screen: it clears both slots, the stored result, and the slot
     * labels and waveforms, then returns to idle with the action button disabled.
     */
    private void resetAll() {
        currentResult = null;
        dataA = null;
        dataB = null;
        readyA = false;
        readyB = false;

        // Reset status
        tvStatusA.setText(getString(R.string.similarity_not_ready));
        tvStatusA.setTextColor(0xFF4A5080);
        tvStatusB.setText(getString(R.string.similarity_not_ready));
        tvStatusB.setTextColor(0xFF4A5080);
        tvRecordTimeA.setVisibility(View.GONE);
        tvRecordTimeB.setVisibility(View.GONE);

        btnRecordA.setText(getString(R.string.similarity_record));
        btnRecordA.setEnabled(true);
        btnRecordB.setText(getString(R.string.similarity_record));
        btnRecordB.setEnabled(true);
        btnRerecordA.setVisibility(View.GONE);
        btnRerecordB.setVisibility(View.GONE);

        waveformAView.setVisibility(View.GONE);
        waveformBView.setVisibility(View.GONE);

        setState(STATE_IDLE);
    }

    /**
     * This is the single place that maps a state to the visible panels and the action button. The
     * record panel shows in idle, ready and both recording states. During recording the action
     * button keeps its label but is disabled, and while analyzing it is hidden.
     */
    private void setState(int state) {
        currentState = state;

        panelRecord.setVisibility((state == STATE_IDLE || state == STATE_READY
                || state == STATE_RECORDING_A || state == STATE_RECORDING_B)
                ? View.VISIBLE : View.GONE);
        panelAnalyzing.setVisibility(state == STATE_ANALYZING ? View.VISIBLE : View.GONE);
        panelResult.setVisibility(state == STATE_RESULT ? View.VISIBLE : View.GONE);

        // The feature buttons show only in the result state. VIP status is read again on every
        // state change, so the gold VIP labels follow the user's current status each time a result
        // is shown.
        boolean showVipBtns = (state == STATE_RESULT);
        boolean isVip = UserManager.getInstance().isVip();
        // Show/hide the entire LinearLayout instead of individual buttons
        llFeatureButtons.setVisibility(showVipBtns ? View.VISIBLE : View.GONE);
        if (showVipBtns && !isVip) {
            btnSave.setText(getString(R.string.similarity_save) + " VIP");
            btnSave.setTextColor(0xFFFFD700);
            btnShare.setText(getString(R.string.similarity_share) + " VIP");
            btnShare.setTextColor(0xFFFFD700);
            btnHistory.setText(getString(R.string.similarity_history));
            btnHistory.setTextColor(0xFF4A9EF5);
        } else if (showVipBtns) {
            btnSave.setText(getString(R.string.similarity_save));
            btnSave.setTextColor(0xFF4A9EF5);
            btnShare.setText(getString(R.string.similarity_share));
            btnShare.setTextColor(0xFF4A9EF5);
            btnHistory.setText(getString(R.string.similarity_history));
            btnHistory.setTextColor(0xFF4A9EF5);
        }

        switch (state) {
            case STATE_IDLE:
                btnAction.setText(getString(R.string.similarity_btn_analyze));
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setEnabled(false);
                btnAction.setTextColor(0xFF4A5080);
                break;
            case STATE_RECORDING_A:
            case STATE_RECORDING_B:
                btnAction.setEnabled(false);
                btnAction.setTextColor(0xFF4A5080);
                break;
            case STATE_READY:
                btnAction.setText(getString(R.string.similarity_btn_analyze));
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setEnabled(true);
                btnAction.setTextColor(0xFF4A9EF5);
                break;
            case STATE_ANALYZING:
                btnAction.setVisibility(View.GONE);
                break;
            case STATE_RESULT:
                btnAction.setText(getString(R.string.similarity_btn_restart));
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setEnabled(true);
                btnAction.setTextColor(0xFF4A9EF5);
                break;
        }

        // Idle with both slots filled can follow a recording error on a retake, because starting a
        // new take does not clear that slot's ready flag. The button is re-enabled here so
        // analysis can still start.
        if (state == STATE_IDLE && readyA && readyB) {
            btnAction.setEnabled(true);
            btnAction.setTextColor(0xFF4A9EF5);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops an active take so it does not keep running after the activity is destroyed.
        super.onDestroy();
        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecording();
        }
    }

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }
}
