/*
 * Reads the device gyroscope at the fastest delivery rate and shows each axis both as captured and
 * upsampled twofold by inserting the average of every neighbouring pair. onSensorChanged appends
 * each event to growing raw and interpolated lists, which CSV export reads, and to a fixed
 * 200-slot ring buffer, which updateDisplay turns into waveform data at most once per 500 ms of
 * wall-clock time. startCollecting clears all captured state and registers the listener;
 * stopCollecting, also run from onPause, unregisters it but keeps the data. Freezing only skips
 * the redraws made from sensor callbacks, while axis and overlay toggles change what the three
 * waveform views show.
 */
package com.zenviria.hzsound.ui.demo.gyro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class GyroInterpolationActivity extends BaseActivity implements SensorEventListener {

    /**
     * Split mode shows waveOriginal and waveInterpolated; overlay mode shows waveOverlay, which
     * draws interpolated data over the original data.
     */
    private GyroWaveformView waveOriginal;
    private GyroWaveformView waveInterpolated;
    private GyroWaveformView waveOverlay;

    private TextView tvOriginalRate;
    private TextView tvInterpolatedRate;
    private TextView tvSensorStatus;
    private TextView tvOriginalCount;
    private TextView tvInterpolatedCount;
    private TextView tvStatus;

    private ImageView btnStartStop;
    private TextView btnFreeze;
    private TextView btnReset;
    private TextView btnAxisX;
    private TextView btnAxisY;
    private TextView btnAxisZ;
    private TextView btnOverlay;
    private TextView tvPeakX;
    private TextView tvPeakY;
    private TextView tvPeakZ;

    private View layoutSplitWave;
    private View layoutOverlayWave;

    private SensorManager sensorManager;
    private Sensor gyroscope;
    /**
     * Gates onSensorChanged, so an event delivered after stopCollecting is ignored.
     */
    private boolean isCollecting = false;
    /**
     * Only suppresses the periodic redraw in onSensorChanged; samples, peaks and the rate keep
     * updating while frozen.
     */
    private boolean isFrozen = false;
    private boolean isOverlayMode = false;

    /**
     * Caps the displayed history at 200 raw points, which the display expands to 399 interpolated
     * points.
     */
    private static final int BUFFER_SIZE = 200;
    /**
     * Minimum wall-clock gap between rate recalculations and redraws, so the UI is not rebuilt on
     * every sensor event.
     */
    private static final long RATE_UPDATE_INTERVAL_MS = 500;

    /**
     * Both lists grow without limit until start or reset; after n events rawBuffer holds n entries
     * and interpolatedBuffer holds 2n-1.
     */
    private final LinkedList<float[]> rawBuffer = new LinkedList<>();
    private final LinkedList<float[]> interpolatedBuffer = new LinkedList<>();

    /**
     * One single-element array per event, holding its timestamp and added in step with rawBuffer.
     */
    private final ArrayList<long[]> timestampList = new ArrayList<>();

    // Ring buffer of the most recent samples shown in the waveforms
    private final float[][] ringBuffer = new float[BUFFER_SIZE][3];
    /**
     * ringHead is the slot the next sample is written to; ringCount is how many slots hold valid
     * samples and stops growing at BUFFER_SIZE.
     */
    private int ringHead = 0;
    private int ringCount = 0;

    /**
     * A value of -1 means no event has arrived yet; otherwise these hold event timestamps in
     * nanoseconds.
     */
    private long firstTimestamp = -1;
    private long lastTimestamp = -1;
    private int totalSamples = 0;
    private float measuredRate = 0;

    /**
     * Largest absolute reading per axis since the last start or reset.
     */
    private float peakX = 0, peakY = 0, peakZ = 0;

    /**
     * Wall-clock milliseconds of the last redraw; startCollecting sets it to 0 so the first event
     * triggers an update.
     */
    private long lastRateUpdateTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gyro_interpolation);
        needToolbar(getString(R.string.gyro_title));
        initViews();
        initSensor();
    }

    private void initViews() {
        waveOriginal     = findViewById(R.id.waveOriginal);
        waveInterpolated = findViewById(R.id.waveInterpolated);
        waveOverlay      = findViewById(R.id.waveOverlay);

        tvOriginalRate     = findViewById(R.id.tvOriginalRate);
        tvInterpolatedRate = findViewById(R.id.tvInterpolatedRate);
        tvSensorStatus     = findViewById(R.id.tvSensorStatus);
        tvOriginalCount    = findViewById(R.id.tvOriginalCount);
        tvInterpolatedCount = findViewById(R.id.tvInterpolatedCount);
        tvStatus           = findViewById(R.id.tvStatus);

        btnStartStop       = findViewById(R.id.btnStartStop);
        btnFreeze          = findViewById(R.id.btnFreeze);
        btnReset           = findViewById(R.id.btnReset);
        btnAxisX           = findViewById(R.id.btnAxisX);
        btnAxisY           = findViewById(R.id.btnAxisY);
        btnAxisZ           = findViewById(R.id.btnAxisZ);
        btnOverlay         = findViewById(R.id.btnOverlay);
        tvPeakX            = findViewById(R.id.tvPeakX);
        tvPeakY            = findViewById(R.id.tvPeakY);
        tvPeakZ            = findViewById(R.id.tvPeakZ);

        layoutSplitWave    = findViewById(R.id.layoutSplitWave);
        layoutOverlayWave  = findViewById(R.id.layoutOverlayWave);

        // The original trace uses one grey for all three axes, the interpolated trace uses a
        // separate colour per axis, and the overlay draws the original in translucent grey beneath
        // it.
        waveOriginal.setColors(0xFF9E9E9E, 0xFF9E9E9E, 0xFF9E9E9E);
        waveOriginal.setLineWidth(1.5f);

        waveInterpolated.setColors(0xFFEF5350, 0xFF66BB6A, 0xFF42A5F5);
        waveInterpolated.setLineWidth(1.2f);

        waveOverlay.setColors(0xFFEF5350, 0xFF66BB6A, 0xFF42A5F5);
        waveOverlay.setLineWidth(2.0f);
        waveOverlay.setOverlayColors(0x669E9E9E, 0x669E9E9E, 0x669E9E9E);
        waveOverlay.setOverlayLineWidth(1.0f);

        btnStartStop.setOnClickListener(v -> {
            if (isCollecting) {
                stopCollecting();
            } else {
                startCollecting();
            }
        });

        findViewById(R.id.ivHelp).setOnClickListener(v -> showHelpDialog());
        findViewById(R.id.ivExport).setOnClickListener(v -> exportCSV());

        btnFreeze.setOnClickListener(v -> toggleFreeze());
        btnReset.setOnClickListener(v -> showResetConfirmDialog());

        btnAxisX.setOnClickListener(v -> toggleAxis(0, btnAxisX));
        btnAxisY.setOnClickListener(v -> toggleAxis(1, btnAxisY));
        btnAxisZ.setOnClickListener(v -> toggleAxis(2, btnAxisZ));
        // All three axis buttons start highlighted; toggleAxis keeps each highlight in step with
        // its axis state.
        btnAxisX.setActivated(true);
        btnAxisY.setActivated(true);
        btnAxisZ.setActivated(true);

        btnOverlay.setOnClickListener(v -> toggleOverlayMode());

        tvSensorStatus.setText(R.string.gyro_waiting);
        tvStatus.setText(R.string.gyro_click_to_start);
    }

    private void toggleAxis(int axis, TextView btn) {
        // Only waveOriginal is asked for the current state, and the new state is pushed to all
        // three views so they never disagree about an axis.
        boolean newState = !waveOriginal.isAxisVisible(axis);
        waveOriginal.setAxisVisible(axis, newState);
        waveInterpolated.setAxisVisible(axis, newState);
        waveOverlay.setAxisVisible(axis, newState);
        btn.setActivated(newState);
    }

    private void toggleFreeze() {
        isFrozen = !isFrozen;
        if (isFrozen) {
            btnFreeze.setText(R.string.gyro_unfreeze);
            btnFreeze.setBackground(getResources().getDrawable(R.drawable.bg_control_btn_active));
            btnFreeze.setTextColor(0xFFFFFFFF);
        } else {
            btnFreeze.setText(R.string.gyro_freeze);
            btnFreeze.setBackground(getResources().getDrawable(R.drawable.bg_control_btn));
            btnFreeze.setTextColor(0xFF5E35B1);
        }
    }

    /**
     * Swaps which layout is visible, then redraws at once so the newly shown view has the current
     * ring contents even when frozen or stopped.
     */
    private void toggleOverlayMode() {
        isOverlayMode = !isOverlayMode;
        btnOverlay.setActivated(isOverlayMode);
        if (isOverlayMode) {
            layoutSplitWave.setVisibility(View.GONE);
            layoutOverlayWave.setVisibility(View.VISIBLE);
        } else {
            layoutSplitWave.setVisibility(View.VISIBLE);
            layoutOverlayWave.setVisibility(View.GONE);
        }
        updateDisplay();
    }

    /**
     * Data is cleared only through the confirm button; cancel or a touch outside the dialog just
     * dismisses it.
     */
    private void showResetConfirmDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reset_confirm);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            resetData();
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Clears captured data and labels but leaves the listener registered, so if collection is
     * running new samples keep arriving and counts start again from zero.
     */
    private void resetData() {
        rawBuffer.clear();
        interpolatedBuffer.clear();
        timestampList.clear();
        ringHead = 0;
        ringCount = 0;
        firstTimestamp = -1;
        lastTimestamp = -1;
        totalSamples = 0;
        measuredRate = 0;
        peakX = 0; peakY = 0; peakZ = 0;

        waveOriginal.setData(null);
        waveInterpolated.setData(null);
        waveOverlay.setData(null);
        waveOverlay.setOverlayData(null);

        tvOriginalRate.setText("--");
        tvInterpolatedRate.setText("--");
        tvOriginalCount.setText(getString(R.string.gyro_points_format, 0));
        tvInterpolatedCount.setText(getString(R.string.gyro_points_format, 0));
        tvPeakX.setText("X: 0.00");
        tvPeakY.setText("Y: 0.00");
        tvPeakZ.setText("Z: 0.00");
        tvStatus.setText(R.string.gyro_reset_done);
        tvSensorStatus.setText(R.string.gyro_waiting);
        tvSensorStatus.setTextColor(0xFFB39DDB);
    }

    /**
     * Writes both growing lists to a timestamp-named file in app-specific external storage; an
     * empty raw list or unavailable storage only shows a toast.
     */
    private void exportCSV() {
        if (rawBuffer.isEmpty()) {
            Toast.makeText(this, R.string.gyro_no_data_export, Toast.LENGTH_SHORT).show();
            return;
        }

        File dir = getExternalFilesDir(null);
        if (dir == null) {
            Toast.makeText(this, R.string.gyro_storage_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String filename = "gyro_" + timestamp + ".csv";
        File file = new File(dir, filename);

        try (FileWriter writer = new FileWriter(file)) {
            writer.write("index,original_x,original_y,original_z,interpolated_x,interpolated_y,interpolated_z\n");

            // Row i pairs rawBuffer[i] with interpolatedBuffer[i], which are not aligned in time;
            // with 3 raw samples the interpolated list has 5 entries, giving 5 rows where rows 3
            // and 4 carry zeros in the original columns.
            int maxSize = Math.max(rawBuffer.size(), interpolatedBuffer.size());
            int rawSize = rawBuffer.size();
            int interpSize = interpolatedBuffer.size();

            for (int i = 0; i < maxSize; i++) {
                float[] raw = i < rawSize ? rawBuffer.get(i) : new float[]{0, 0, 0};
                float[] interp = i < interpSize ? interpolatedBuffer.get(i) : new float[]{0, 0, 0};
                writer.write(String.format(Locale.getDefault(),
                        "%d,%.6f,%.6f,%.6f,%.6f,%.6f,%.6f\n",
                        i, raw[0], raw[1], raw[2],
                        interp[0], interp[1], interp[2]));
            }

            Toast.makeText(this, getString(R.string.gyro_export_success, file.getAbsolutePath()),
                    Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.gyro_export_failed, e.getMessage()),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        }

        // With no gyroscope the start button is dimmed and made unclickable; startCollecting also
        // returns early in that case.
        if (gyroscope == null) {
            tvSensorStatus.setText(R.string.gyro_unavailable);
            tvStatus.setText(R.string.gyro_not_supported);
            btnStartStop.setAlpha(0.3f);
            btnStartStop.setClickable(false);
        }
    }

    private void startCollecting() {
        if (gyroscope == null || sensorManager == null) return;

        // Unfreezes and clears every buffer, counter and peak so a new run never mixes with
        // earlier data, then registers the listener.
        isCollecting = true;
        isFrozen = false;
        rawBuffer.clear();
        interpolatedBuffer.clear();
        timestampList.clear();
        ringHead = 0;
        ringCount = 0;
        firstTimestamp = -1;
        lastTimestamp = -1;
        totalSamples = 0;
        measuredRate = 0;
        lastRateUpdateTime = 0;
        peakX = 0; peakY = 0; peakZ = 0;

        sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_FASTEST);

        btnStartStop.setImageResource(R.drawable.ic_meditation_pause);
        tvSensorStatus.setText(R.string.gyro_collecting);
        tvSensorStatus.setTextColor(0xFF4CAF50);
        tvStatus.setText(R.string.gyro_collecting_data);

        waveOriginal.setData(null);
        waveInterpolated.setData(null);
        waveOverlay.setData(null);
        waveOverlay.setOverlayData(null);

        btnFreeze.setText(R.string.gyro_freeze);
        btnFreeze.setBackground(getResources().getDrawable(R.drawable.bg_control_btn));
        btnFreeze.setTextColor(0xFF5E35B1);
    }

    /**
     * Keeps all collected data so it can still be exported, and reports the total sample count in
     * the status line.
     */
    private void stopCollecting() {
        isCollecting = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        btnStartStop.setImageResource(R.drawable.ic_meditation_play);
        tvSensorStatus.setText(R.string.gyro_stopped);
        tvSensorStatus.setTextColor(0xFFB39DDB);
        tvStatus.setText(getString(R.string.gyro_stopped_format, totalSamples));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!isCollecting) return;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        long timestamp = event.timestamp;

        // totalSamples counts every event since start and is the numerator of the rate estimate.
        totalSamples++;

        if (Math.abs(x) > peakX) peakX = Math.abs(x);
        if (Math.abs(y) > peakY) peakY = Math.abs(y);
        if (Math.abs(z) > peakZ) peakZ = Math.abs(z);

        // Writes at ringHead and advances it modulo BUFFER_SIZE, so once full each new sample
        // overwrites the oldest.
        ringBuffer[ringHead][0] = x;
        ringBuffer[ringHead][1] = y;
        ringBuffer[ringHead][2] = z;
        ringHead = (ringHead + 1) % BUFFER_SIZE;
        if (ringCount < BUFFER_SIZE) ringCount++;

        rawBuffer.add(new float[]{x, y, z});
        timestampList.add(new long[]{timestamp});

        // Insert the midpoint between the previous and current sample before the current one
        int rawSize = rawBuffer.size();
        // The first event has no predecessor, so only the sample itself is stored; afterwards each
        // event adds a midpoint and then the sample, for example previous x 1.0 and current x 3.0
        // add 2.0 then 3.0.
        if (rawSize >= 2) {
            float[] prev = rawBuffer.get(rawSize - 2);
            float interpX = (prev[0] + x) / 2.0f;
            float interpY = (prev[1] + y) / 2.0f;
            float interpZ = (prev[2] + z) / 2.0f;
            interpolatedBuffer.add(new float[]{interpX, interpY, interpZ});
        }
        interpolatedBuffer.add(new float[]{x, y, z});

        if (firstTimestamp < 0) {
            firstTimestamp = timestamp;
        }
        lastTimestamp = timestamp;

        long now = System.currentTimeMillis();
        if (now - lastRateUpdateTime >= RATE_UPDATE_INTERVAL_MS) {
            lastRateUpdateTime = now;

            // Rate is samples divided by seconds between first and last event timestamps, computed
            // only after more than 0.1 s has passed; for example 1000 samples across 2.5e9 ns
            // gives 400 samples per second.
            if (lastTimestamp > firstTimestamp) {
                float durationSec = (lastTimestamp - firstTimestamp) / 1e9f;
                if (durationSec > 0.1f) {
                    measuredRate = totalSamples / durationSec;
                }
            }

            if (!isFrozen) {
                updateDisplay();
            }
        }
    }

    /**
     * Rebuilds all waveform data from the ring buffer alone, so the display never shows more than
     * the last BUFFER_SIZE samples however long collection runs.
     */
    private void updateDisplay() {
        int count = ringCount;

        float[] origX = new float[count];
        float[] origY = new float[count];
        float[] origZ = new float[count];

        // Read the ring buffer from oldest to newest
        for (int i = 0; i < count; i++) {
            // Adding BUFFER_SIZE keeps the operand non-negative because count never exceeds it;
            // with ringHead 5 and count 200, i 0 maps to slot 5, the oldest sample, and i 199 to
            // slot 4, the newest.
            int idx = (ringHead - count + i + BUFFER_SIZE) % BUFFER_SIZE;
            origX[i] = ringBuffer[idx][0];
            origY[i] = ringBuffer[idx][1];
            origZ[i] = ringBuffer[idx][2];
        }
        float[][] originalData = {origX, origY, origZ};

        // Each pair of neighbours gains one midpoint, so 200 points give 399; with 0 or 1 points
        // there is nothing to insert between.
        int interpCount = count > 1 ? count * 2 - 1 : count;
        float[] interpX = new float[interpCount];
        float[] interpY = new float[interpCount];
        float[] interpZ = new float[interpCount];

        // Even slots hold the original samples and odd slots the midpoints between them, matching
        // how onSensorChanged builds interpolatedBuffer.
        for (int i = 0; i < count; i++) {
            interpX[i * 2] = origX[i];
            interpY[i * 2] = origY[i];
            interpZ[i * 2] = origZ[i];

            if (i < count - 1) {
                interpX[i * 2 + 1] = (origX[i] + origX[i + 1]) / 2.0f;
                interpY[i * 2 + 1] = (origY[i] + origY[i + 1]) / 2.0f;
                interpZ[i * 2 + 1] = (origZ[i] + origZ[i + 1]) / 2.0f;
            }
        }
        float[][] interpolatedData = {interpX, interpY, interpZ};

        waveOriginal.setData(originalData);
        waveInterpolated.setData(interpolatedData);
        waveOverlay.setData(interpolatedData);
        waveOverlay.setOverlayData(originalData);

        // The interpolated rate is derived as twice the measured rate rather than measured on its
        // own.
        float interpRate = measuredRate * 2;
        tvOriginalRate.setText(String.format("%.0f", measuredRate));
        tvInterpolatedRate.setText(String.format("%.0f", interpRate));
        tvOriginalCount.setText(getString(R.string.gyro_points_format, ringCount));
        tvInterpolatedCount.setText(getString(R.string.gyro_points_format, interpCount));
        tvStatus.setText(getString(R.string.gyro_realtime_format,
                String.format("%.0f", measuredRate), String.format("%.0f", interpRate)));
        tvPeakX.setText(String.format("X: %.2f", peakX));
        tvPeakY.setText(String.format("Y: %.2f", peakY));
        tvPeakZ.setText(String.format("Z: %.2f", peakZ));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the sensor when the screen leaves the foreground; the collected data remains and
        // collection restarts only by pressing start.
        if (isCollecting) {
            stopCollecting();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters unconditionally, covering the case where the listener is still registered
        // when the activity is destroyed.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    private void showHelpDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_gyro_help);
        // The window background is made transparent so only the dialog layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        dialog.findViewById(R.id.btnClose).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
