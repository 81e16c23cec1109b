/*
 * Records a clip, runs it through an echo effect chosen from room presets or tuned with three
 * sliders, and lets the user play, compare and save the result. The recorder callback stores
 * originalData and starts a preset pass. Each processing pass runs on its own thread and posts its
 * output back to the main thread, where processToken drops results that a newer pass or recording
 * has replaced. currentState decides what updateUI shows, and only READY reveals the playback
 * panel and the save button. Playback streams through one AudioTrack at a time, and saving writes
 * the processed samples as a mono 16-bit WAV file.
 */
package com.zenviria.hzsound.ui.laboratory.echo;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EchoActivity extends AppCompatActivity {

    /**
     * RECORDED normally lasts only an instant: onRecordingFinished sets it and processWithPreset
     * moves on to PROCESSING at once. It stays only when the recording came back empty.
     */
    private enum State { IDLE, RECORDING, RECORDED, PROCESSING, READY }
    private State currentState = State.IDLE;

    // 录音
    private EchoRecorder recorder;
    /**
     * Samples from the last finished recording at EchoRecorder.SAMPLE_RATE. It is null until the
     * first recording ends, and it is the source for every processing pass and for playOriginal.
     */
    private short[] originalData;

    // 处理
    private RoomPreset selectedPreset = RoomPreset.ROOM;
    /**
     * These slider values are read only by reprocessCustom. The listeners in initViews keep the
     * delay at 5 to 200 ms and the decay and wet at 0 to 1.
     */
    private int customDelayMs = 30;
    private double customDecay = 0.6;
    private double customWet = 0.4;

    // 处理后
    private short[] processedData;
    /**
     * Every processing pass and every new recording raises this value. A pass remembers the value
     * it set and applies its result only if the field still holds it, so late results from older
     * passes are dropped.
     */
    private int processToken;

    // 播放
    private AudioTrack audioTrack;
    /**
     * Set while the matching waveform shows its playing marker. The completion callback or
     * stopPlayback clears it.
     */
    private boolean isPlayingOriginal = false;
    private boolean isPlayingProcessed = false;

    // View 绑定
    private WaveformView waveformOriginal;
    private WaveformView waveformProcessed;
    private RecyclerView rvPresets;
    private TextView btnRecord;
    private TextView btnPlayOriginal;
    private TextView btnPlayProcessed;
    private TextView btnPlayCompare;
    private View panelControls;
    private View panelTuning;
    private SeekBar seekDelay;
    private SeekBar seekDecay;
    private SeekBar seekWet;
    private TextView tvDelayValue;
    private TextView tvDecayValue;
    private TextView tvWetValue;
    private TextView tvStatus;
    private View btnTuning;
    private TextView tvTuningTag;
    private View btnSave;
    private TextView tvSaveVipTag;

    private RoomPresetAdapter presetAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_echo);
        setupStatusBar();
        initViews();
        initRecorder();
        // The activity starts in IDLE, which hides the control panel and the save button.
        updateUI();
    }

    private void setupStatusBar() {
        // The light status bar flag asks for dark icons so they stay readable on the pale bar.
        getWindow().setStatusBarColor(0xFFEDE7F6);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initViews() {
        waveformOriginal = findViewById(R.id.waveform_original);
        waveformProcessed = findViewById(R.id.waveform_processed);
        rvPresets = findViewById(R.id.rv_presets);
        btnRecord = findViewById(R.id.btn_record);
        btnPlayOriginal = findViewById(R.id.btn_play_original);
        btnPlayProcessed = findViewById(R.id.btn_play_processed);
        btnPlayCompare = findViewById(R.id.btn_play_compare);
        panelControls = findViewById(R.id.panel_controls);
        panelTuning = findViewById(R.id.panel_tuning);
        seekDelay = findViewById(R.id.seek_delay);
        seekDecay = findViewById(R.id.seek_decay);
        seekWet = findViewById(R.id.seek_wet);
        tvDelayValue = findViewById(R.id.tv_delay_value);
        tvDecayValue = findViewById(R.id.tv_decay_value);
        tvWetValue = findViewById(R.id.tv_wet_value);
        tvStatus = findViewById(R.id.tv_status);
        btnTuning = findViewById(R.id.btn_tuning);
        tvTuningTag = findViewById(R.id.tv_tuning_tag);
        btnSave = findViewById(R.id.btn_save);
        tvSaveVipTag = findViewById(R.id.tv_save_vip_tag);

        // 返回
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // 帮助
        findViewById(R.id.iv_help).setOnClickListener(v -> showHelpDialog());

        // 录音按钮
        btnRecord.setOnClickListener(v -> onRecordClick());

        // 播放按钮
        btnPlayOriginal.setOnClickListener(v -> playOriginal());
        btnPlayProcessed.setOnClickListener(v -> playProcessed());
        btnPlayCompare.setOnClickListener(v -> playCompare());

        // 保存按钮
        btnSave.setOnClickListener(v -> onSaveClick());

        // 微调面板开关
        btnTuning.setOnClickListener(v -> {
            // checkVip returns true after it has shown the VIP dialog, so users who are not VIP
            // never open the panel.
            if (checkVip()) return;
            toggleTuningPanel();
        });

        // 房间类型列表
        rvPresets.setLayoutManager(new GridLayoutManager(this, 2));
        presetAdapter = new RoomPresetAdapter();
        // This matches the initial selectedPreset, so the highlighted row and the preset used for
        // processing start out the same.
        presetAdapter.setSelected(RoomPreset.ROOM);
        rvPresets.setAdapter(presetAdapter);

        // Seekbar 监听
        seekDelay.setMax(200);
        // setProgress runs before the listener is attached, so no callback fires here. The value
        // texts are filled in at the end of this method instead.
        seekDelay.setProgress(customDelayMs);
        seekDelay.setOnSeekBarChangeListener(new SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                // Progress below 5 is raised to 5, so the delay handed on is 5 to 200 ms; dragging
                // to 2, for example, shows and uses 5 ms.
                customDelayMs = Math.max(5, p);
                tvDelayValue.setText(customDelayMs + " ms");
                // Only user drags in READY start a new pass. Programmatic changes, and drags while
                // recording or processing, just update the stored value.
                if (fromUser && currentState == State.READY) reprocessCustom();
            }
        });

        seekDecay.setMax(100);
        seekDecay.setProgress((int)(customDecay * 100));
        seekDecay.setOnSeekBarChangeListener(new SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                // Progress 0 to 100 maps to 0.00 to 1.00; for example, 60 gives 0.60.
                customDecay = p / 100.0;
                tvDecayValue.setText(String.format("%.2f", customDecay));
                if (fromUser && currentState == State.READY) reprocessCustom();
            }
        });

        seekWet.setMax(100);
        seekWet.setProgress((int)(customWet * 100));
        seekWet.setOnSeekBarChangeListener(new SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                // This uses the same 0 to 1 mapping as decay. The wet value reaches only
                // reprocessCustom, never the preset passes.
                customWet = p / 100.0;
                tvWetValue.setText(String.format("%.2f", customWet));
                if (fromUser && currentState == State.READY) reprocessCustom();
            }
        });

        // 初始显示
        tvDelayValue.setText(customDelayMs + " ms");
        tvDecayValue.setText(String.format("%.2f", customDecay));
        tvWetValue.setText(String.format("%.2f", customWet));

        updateVipLabels();
    }

    private void initRecorder() {
        recorder = new EchoRecorder();
        recorder.setWaveformListener(new EchoRecorder.OnWaveformListener() {
            @Override
            public void onWaveformUpdate(short[] samples, int length) {
                // Posted with runOnUiThread so the waveform view is only touched on the main
                // thread.
                runOnUiThread(() -> {
                    waveformOriginal.setSamples(samples, length);
                    waveformOriginal.setRecording(true);
                });
            }

            @Override
            public void onRecordingFinished(short[] data, int length) {
                runOnUiThread(() -> {
                    // originalData must be set before processWithPreset reads it.
                    // processWithPreset then switches the state to PROCESSING before updateUI
                    // draws it.
                    originalData = data;
                    waveformOriginal.setSamples(data, length);
                    waveformOriginal.setRecording(false);
                    currentState = State.RECORDED;
                    processWithPreset();
                    updateUI();
                });
            }
        });
    }

    // ==================== 录音逻辑 ====================

    private void onRecordClick() {
        // While recording, a press only asks the recorder to stop. The state stays RECORDING until
        // onRecordingFinished sets RECORDED.
        if (currentState == State.RECORDING) {
            recorder.stop();
        } else {
            // A new recording stops playback and clears the old result. Raising processToken makes
            // any pass still running on the previous clip drop its output.
            stopPlayback();
            waveformOriginal.reset();
            waveformProcessed.reset();
            processedData = null;
            processToken++;
            recorder.start();
            currentState = State.RECORDING;
            updateUI();
        }
    }

    // ==================== 处理逻辑 ====================

    private void processWithPreset() {
        // With a missing or empty recording the state is left as it was, which is RECORDED when
        // called from the recorder callback.
        if (originalData == null || originalData.length == 0) return;
        currentState = State.PROCESSING;
        tvStatus.setText(R.string.echo_processing);

        // For example, picking two presets quickly gives tokens 3 and 4. If pass 3 finishes last,
        // its token no longer matches and its result is ignored.
        final int token = ++processToken;
        new Thread(() -> EchoProcessor.process(originalData, EchoRecorder.SAMPLE_RATE, selectedPreset,
                result -> runOnUiThread(() -> {
                    if (token != processToken) return;
                    processedData = result;
                    waveformProcessed.setSamples(result, result.length);
                    // Only a current result moves PROCESSING to READY, which shows the controls
                    // and the save button.
                    currentState = State.READY;
                    updateUI();
                }))).start();
    }

    /**
     * Unlike processWithPreset, this leaves currentState at READY. The controls stay visible,
     * later slider moves keep starting passes, and each new pass replaces the previous one through
     * processToken.
     */
    private void reprocessCustom() {
        if (originalData == null || originalData.length == 0) return;
        tvStatus.setText(R.string.echo_processing);
        final int token = ++processToken;
        new Thread(() -> EchoProcessor.processCustom(
                originalData, EchoRecorder.SAMPLE_RATE, customDelayMs, customDecay, customWet, 8,
                result -> runOnUiThread(() -> {
                    if (token != processToken) return;
                    processedData = result;
                    waveformProcessed.setSamples(result, result.length);
                    tvStatus.setText(R.string.echo_ready);
                }))).start();
    }

    // ==================== 播放逻辑 ====================

    private void playOriginal() {
        if (originalData == null) return;
        // stopPlayback releases any current track and clears both playing markers, so only one
        // clip sounds at a time.
        stopPlayback();
        isPlayingOriginal = true;
        waveformOriginal.setPlaying(true);
        playPcm(originalData, () -> runOnUiThread(() -> {
            isPlayingOriginal = false;
            waveformOriginal.setPlaying(false);
        }));
    }

    private void playProcessed() {
        if (processedData == null) return;
        stopPlayback();
        isPlayingProcessed = true;
        waveformProcessed.setPlaying(true);
        playPcm(processedData, () -> runOnUiThread(() -> {
            isPlayingProcessed = false;
            waveformProcessed.setPlaying(false);
        }));
    }

    private void playCompare() {
        // Comparing needs both clips. The original plays first, and its completion callback starts
        // the processed clip.
        if (originalData == null || processedData == null) return;
        stopPlayback();
        isPlayingOriginal = true;
        waveformOriginal.setPlaying(true);
        playPcm(originalData, () -> runOnUiThread(() -> {
            isPlayingOriginal = false;
            waveformOriginal.setPlaying(false);
            isPlayingProcessed = true;
            waveformProcessed.setPlaying(true);
            // The nested playPcm replaces the track. Completion runs only while its own track is
            // still current, so a stop or another play during the original also cancels this
            // second part.
            playPcm(processedData, () -> runOnUiThread(() -> {
                isPlayingProcessed = false;
                waveformProcessed.setPlaying(false);
            }));
        }));
    }

    private void playPcm(short[] data, Runnable onComplete) {
        // Releasing first means the field holds at most one track, and a previous clip's
        // completion check then fails.
        releaseAudioTrack();
        // The minimum stream buffer is used, so the write below blocks until the clip is mostly
        // played rather than returning as soon as it is copied.
        int bufferSize = AudioTrack.getMinBufferSize(EchoRecorder.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Mono 16-bit at the recorder's rate, matching the short samples written below.
        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(EchoRecorder.SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setBufferSizeInBytes(bufferSize)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
        // In stream mode the track starts sounding as soon as the worker thread writes data.
        audioTrack.play();

        // The local copy lets the worker compare its own track with the field once the write
        // returns.
        final AudioTrack track = audioTrack;
        new Thread(() -> {
            // In stream mode this write blocks on the worker thread while the clip is fed to the
            // track, and onComplete runs once it returns, unless the track was replaced or released.
            track.write(data, 0, data.length);
            runOnUiThread(() -> {
                if (track == audioTrack && onComplete != null) onComplete.run();
            });
        }).start();
    }

    private void stopPlayback() {
        releaseAudioTrack();
        // Both flags and markers are cleared even when nothing is playing, so this can run before
        // any new action.
        isPlayingOriginal = false;
        isPlayingProcessed = false;
        waveformOriginal.setPlaying(false);
        waveformProcessed.setPlaying(false);
    }

    private void releaseAudioTrack() {
        if (audioTrack != null) {
            try {
                // stop() is only called on a playing track. Exceptions from stop and release are
                // swallowed, so cleanup still reaches the null assignment.
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
                    audioTrack.stop();
            } catch (IllegalStateException ignored) {}
            try {
                audioTrack.release();
            } catch (Exception ignored) {}
            // Setting the field to null makes any pending completion check in playPcm fail, so a
            // released clip fires no callback.
            audioTrack = null;
        }
    }

    // ==================== UI 更新 ====================

    private void updateUI() {

        // Each state sets the record button text and selection, the panel visibility and the
        // status line. RECORDED and PROCESSING look the same.
        switch (currentState) {
            case IDLE:
                btnRecord.setText(R.string.echo_record);
                btnRecord.setSelected(false);
                panelControls.setVisibility(View.GONE);
                tvStatus.setText(R.string.echo_status_idle);
                break;
            case RECORDING:
                btnRecord.setText(R.string.echo_stop_record);
                btnRecord.setSelected(true);
                panelControls.setVisibility(View.GONE);
                tvStatus.setText(R.string.echo_status_recording);
                break;
            case RECORDED:
                btnRecord.setText(R.string.echo_record_again);
                btnRecord.setSelected(false);
                panelControls.setVisibility(View.GONE);
                tvStatus.setText(R.string.echo_processing);
                break;
            case PROCESSING:
                btnRecord.setText(R.string.echo_record_again);
                btnRecord.setSelected(false);
                panelControls.setVisibility(View.GONE);
                tvStatus.setText(R.string.echo_processing);
                break;
            case READY:
                btnRecord.setText(R.string.echo_record_again);
                btnRecord.setSelected(false);
                panelControls.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.echo_ready);
                break;
        }
        // Save is shown only in READY; every other state hides it here.
        if (currentState != State.READY) btnSave.setVisibility(View.GONE);
        // Runs on each refresh so the VIP tags follow the current isVip value.
        updateVipLabels();
    }

    private void updateVipLabels() {
        boolean isVip = UserManager.getInstance().isVip();
        tvTuningTag.setVisibility(isVip ? View.GONE : View.VISIBLE);
        tvSaveVipTag.setVisibility(isVip ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true when the user is not VIP and the dialog has been shown, which means the caller
     * should stop.
     */
    private boolean checkVip() {
        if (!UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this);
            return true;
        }
        return false;
    }

    private void toggleTuningPanel() {
        // Each press flips the tuning panel between visible and gone. updateUI never touches it.
        if (panelTuning.getVisibility() == View.VISIBLE) {
            panelTuning.setVisibility(View.GONE);
        } else {
            panelTuning.setVisibility(View.VISIBLE);
        }
    }

    // ==================== 帮助弹窗 ====================

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_echo_help);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btn_close, v -> dialog.dismiss());
        dialog.show();
    }

    // ==================== 保存功能 ====================

    private void onSaveClick() {
        // Users who are not VIP get the VIP dialog. VIP users with no processed result get an
        // error toast instead of the save dialog.
        if (checkVip()) return;
        if (processedData == null || processedData.length == 0) {
            Toast.makeText(this, R.string.echo_save_error, Toast.LENGTH_SHORT).show();
            return;
        }
        showSaveDialog();
    }

    private void showSaveDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_echo_save);
        dialog.setCanCancelOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        View contentView = dialog.getContainerView();
        EditText etFileName = contentView.findViewById(R.id.et_file_name);
        View btnCancel = contentView.findViewById(R.id.btn_cancel);
        View btnConfirm = contentView.findViewById(R.id.btn_confirm_save);

        // 默认文件名: 房间名_MMdd_HHmm
        String roomName = selectedPreset.getDisplayName();
        // Keeps only common CJK ideographs, ASCII letters, digits and underscores; a name such as
        // "Big Hall!" becomes "BigHall".
        roomName = roomName.replaceAll("[^\u4e00-\u9fa5a-zA-Z0-9_]", "");
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd_HHmm", Locale.getDefault());
        // The default name is the cleaned room name, an underscore, then the month-day and
        // hour-minute stamp.
        String defaultName = roomName + "_" + sdf.format(new Date());
        etFileName.setText(defaultName);
        // The cursor is placed at the end so typing appends to the default name.
        etFileName.setSelection(defaultName.length());

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnConfirm.setOnClickListener(v -> {
            String input = etFileName.getText().toString().trim();
            // Blank input falls back to the default name. Characters that file systems reject are
            // then replaced, so "a/b:c" becomes "a_b_c".
            if (input.isEmpty()) input = defaultName;
            input = input.replaceAll("[/:\\\\*?\"<>|]", "_");
            // The dialog closes before the write starts. The outcome arrives later as a toast or
            // the success dialog.
            dialog.dismiss();
            saveAudioFile(input);
        });
    }

    private void saveAudioFile(String fileName) {
        new Thread(() -> {
            try {
                // Files go to an HZSound folder inside the shared Music directory, created on the
                // first save. If it can't be created, the save ends with an error toast.
                File musicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "HZSound");
                if (!musicDir.exists() && !musicDir.mkdirs()) {
                    runOnUiThread(() -> Toast.makeText(this, R.string.echo_save_error, Toast.LENGTH_SHORT).show());
                    return;
                }
                // An existing file with the same name is overwritten, because FileOutputStream
                // truncates it.
                File wavFile = new File(musicDir, fileName + ".wav");
                writeWavFile(processedData, EchoRecorder.SAMPLE_RATE, wavFile);
                String savedPath = wavFile.getAbsolutePath();
                runOnUiThread(() -> showSaveSuccessDialog(savedPath));
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, R.string.echo_save_error, Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private void writeWavFile(short[] data, int sampleRate, File file) throws IOException {
        int bitsPerSample = 16;
        int channels = 1;
        // Bytes per second; at 44100 Hz mono 16-bit, for example, 44100 * 1 * 16 / 8 = 88200.
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        // Two bytes per sample, so 1000 samples give 2000 data bytes.
        int dataSize = data.length * 2;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            writeString(fos, "RIFF");
            // The RIFF size counts everything after this field: 4 bytes for WAVE, 24 for the fmt
            // chunk and 8 for the data header make 36, plus the samples. The whole file is 44 +
            // dataSize bytes.
            writeIntLE(fos, 36 + dataSize);
            writeString(fos, "WAVE");
            writeString(fos, "fmt ");
            // A fmt chunk length of 16 and a format tag of 1 mark uncompressed PCM.
            writeIntLE(fos, 16);
            writeShortLE(fos, (short) 1);
            writeShortLE(fos, (short) channels);
            writeIntLE(fos, sampleRate);
            writeIntLE(fos, byteRate);
            // Block align is the bytes in one sample frame, which is 2 for mono 16-bit.
            writeShortLE(fos, (short) (channels * bitsPerSample / 8));
            writeShortLE(fos, (short) bitsPerSample);
            writeString(fos, "data");
            writeIntLE(fos, dataSize);
            // The 1024-byte buffer holds 512 samples, so samples are converted in chunks of up to
            // 512; 1300 samples, for example, go out as 512, 512 and 276.
            byte[] buffer = new byte[1024];
            int offset = 0;
            while (offset < data.length) {
                int chunk = Math.min(512, data.length - offset);
                for (int i = 0; i < chunk; i++) {
                    short sample = data[offset + i];
                    // Low byte first, as WAV stores little-endian data. The mask after the shift
                    // drops the sign bits of negative samples.
                    buffer[i * 2] = (byte) (sample & 0xFF);
                    buffer[i * 2 + 1] = (byte) ((sample >> 8) & 0xFF);
                }
                fos.write(buffer, 0, chunk * 2);
                offset += chunk;
            }
        }
    }

    private void writeString(FileOutputStream fos, String s) throws IOException {
        // The chunk tags are ASCII, so each character becomes one byte.
        for (byte b : s.getBytes()) fos.write(b);
    }

    private void writeIntLE(FileOutputStream fos, int value) throws IOException {
        // The four bytes go out lowest first; 0x01020304, for example, is written as 04 03 02 01.
        fos.write(value & 0xFF);
        fos.write((value >> 8) & 0xFF);
        fos.write((value >> 16) & 0xFF);
        fos.write((value >> 24) & 0xFF);
    }

    private void writeShortLE(FileOutputStream fos, short value) throws IOException {
        // Same little-endian order for two bytes; masking the shifted high byte removes sign
        // extension.
        fos.write(value & 0xFF);
        fos.write((value >> 8) & 0xFF);
    }

    private void showSaveSuccessDialog(String path) {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_echo_save_result);
        dialog.setCanCancelOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        View contentView = dialog.getContainerView();
        TextView tvPath = contentView.findViewById(R.id.tv_save_path);
        View btnCloseResult = contentView.findViewById(R.id.btn_close_result);
        // Both views are checked for null, so the dialog still shows if the layout lacks them.
        if (tvPath != null) tvPath.setText(path);
        if (btnCloseResult != null) btnCloseResult.setOnClickListener(v -> dialog.dismiss());
    }

    // ==================== 房间类型适配器 ====================

    private class RoomPresetAdapter extends RecyclerView.Adapter<RoomPresetAdapter.ViewHolder> {
        /**
         * The row shown as selected, kept alongside selectedPreset, which is the value processing
         * reads.
         */
        private RoomPreset current = RoomPreset.ROOM;

        void setSelected(RoomPreset preset) {
            current = preset;
            // Rebinding every row updates both the old and the new selection colours.
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_room_preset, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows follow RoomPreset.values() order, so position n is the n-th declared preset,
            // and getItemCount returns the same count.
            RoomPreset preset = RoomPreset.values()[position];
            holder.tvName.setText(preset.getDisplayName());
            holder.tvRt60.setText(getString(R.string.echo_rt60_format, preset.getRt60()));

            // The VIP flag is read when the row binds, and that value is used by the row's click
            // handler.
            boolean isVip = UserManager.getInstance().isVip();
            boolean selected = preset == current;

            // 选中/未选中样式
            holder.itemView.setSelected(selected);
            if (selected) {
                holder.tvName.setTextColor(0xFF4A148C);
                holder.tvRt60.setTextColor(0xFF7E57C2);
            } else {
                holder.tvName.setTextColor(0xFF616161);
                holder.tvRt60.setTextColor(0xFF9E9E9E);
            }

            holder.itemView.setOnClickListener(v -> {
                // VIP-only presets open the VIP dialog for other users and change nothing.
                if (preset.isVipOnly() && !isVip) {
                    DialogUtils.showVipOnlyDialog(EchoActivity.this);
                    return;
                }
                // Both the adapter's highlight and the activity's selectedPreset are updated
                // before the rows rebind.
                current = preset;
                selectedPreset = preset;
                notifyDataSetChanged();

                // A new preset pass starts only once a recording exists. Otherwise the choice is
                // only stored and used by the next processWithPreset call.
                if (currentState == State.READY || currentState == State.RECORDED) {
                    processWithPreset();
                }
            });

            // The VIP tag depends only on the preset, not on whether the user is VIP.
            if (preset.isVipOnly()) {
                holder.tvVipTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvVipTag.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() { return RoomPreset.values().length; }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvRt60, tvVipTag;
            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_room_name);
                tvRt60 = itemView.findViewById(R.id.tv_room_rt60);
                tvVipTag = itemView.findViewById(R.id.tv_vip_tag);
            }
        }
    }

    // ==================== Seekbar 辅助 ====================

    private static abstract class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Empty touch callbacks let each slider listener override only onProgressChanged.
         */
        @Override public void onStartTrackingTouch(SeekBar s) {}
        @Override public void onStopTrackingTouch(SeekBar s) {}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the audio track first, then releases the recorder.
        stopPlayback();
        recorder.release();
    }
}
