/*
 * Runs the voice-changer screen: the user records or imports audio, picks a pitch on a slider or
 * taps a preset, and hears the result through an AudioLabEngine. The engine reports waveform,
 * frequency, duration and state changes through a callback, and updateUIForState turns those into
 * button states. The flags isRecording and hasAudio are shared by the click handlers to decide
 * what may run, and the preset grid is rebuilt whenever the VIP status differs from the one it was
 * built for. Save and share both ask the engine to write a WAV file, and sharing hands that file
 * to other apps through a FileProvider URI.
 */
package com.zenviria.hzsound.ui.laboratory.audiolab;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.utils.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AudioLabActivity extends BaseUIActivity {

    /**
     * Matched in onActivityResult to recognise the file picker's result.
     */
    private static final int REQUEST_IMPORT_AUDIO = 1001;
    /**
     * Matched in onRequestPermissionsResult to continue recording once the microphone permission
     * is granted.
     */
    private static final int REQUEST_RECORD_PERMISSION = 2001;

    // 变调范围 0.2x – 3.0x
    private static final float PITCH_MIN = 0.2f;
    private static final float PITCH_MAX = 3.0f;
    // SeekBar 总长度（控制细度）
    private static final int SLIDER_MAX = 280;

    private AudioLabWaveView waveView;
    private TextView tvHz, tvDuration, tvSpeedVal, tvHint;
    private Button btnImport, btnRecord, btnSave, btnShare;
    private ImageButton btnPlay;
    private SeekBar seekPitch;
    private GridLayout gridEffects;

    private final List<Preset> presets = new ArrayList<>();
    private final List<Button> presetButtons = new ArrayList<>();
    private Button selectedPresetBtn = null;

    /**
     * Set by toggleRecording and reset when the engine reports IDLE.
     */
    private boolean isRecording = false;
    /**
     * Cached copy of engine.hasAudio(), refreshed in onAudioReady; it gates preset clicks,
     * playback, saving and sharing.
     */
    private boolean hasAudio = false;
    private File lastSavedFile = null;
    /**
     * VIP status the grid was last built for; onResume compares it with the current status to
     * decide whether to rebuild.
     */
    private boolean gridBuiltForVip = false;
    private AudioLabEngine engine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_lab);

        needToolbar("声波塑形师");

        getWindow().setNavigationBarColor(Color.WHITE);
        View decorView = getWindow().getDecorView();
        // Adds the light-navigation-bar flag so the bar's icons stay visible on the white bar
        // colour set above.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        // Order matters: the views must exist before the presets build the grid, and the engine
        // must exist before the listeners, which call it.
        initViews();
        initPresets();
        initEngine();
        setupListeners();

        // Shows the starting 1.0x value before the user touches the slider.
        updatePitchLabel();
    }

    // ============ Init ============

    private void initViews() {
        waveView    = findViewById(R.id.wave_view);
        tvHz        = findViewById(R.id.tv_hz);
        tvDuration  = findViewById(R.id.tv_duration);
        tvSpeedVal  = findViewById(R.id.tv_speed_val);
        tvHint      = findViewById(R.id.tv_hint);
        btnImport   = findViewById(R.id.btn_import);
        btnRecord   = findViewById(R.id.btn_record);
        btnSave     = findViewById(R.id.btn_save);
        btnShare    = findViewById(R.id.btn_share);
        btnPlay     = findViewById(R.id.btn_play);
        seekPitch   = findViewById(R.id.seek_speed);
        gridEffects = findViewById(R.id.grid_effects);

        // SeekBar 总共有 SLIDER_MAX 档，每档 0.01x
        seekPitch.setMax(SLIDER_MAX);
        // 初始定到 1.0x
        seekPitch.setProgress(progressForPitch(1.0f));

        // Playback and save/share stay unavailable until some audio exists.
        btnPlay.setVisibility(View.GONE);
        disableSaveShare();
    }

    private void initPresets() {
        presets.add(new Preset("原声", 1.00f, AudioLabEngine.Effect.NONE));
        presets.add(new Preset("机器人", 1.00f, AudioLabEngine.Effect.ROBOT));
        presets.add(new Preset("怪兽", 0.55f, AudioLabEngine.Effect.NONE));
        presets.add(new Preset("萌宠", 1.80f, AudioLabEngine.Effect.NONE));
        presets.add(new Preset("幽灵", 0.60f, AudioLabEngine.Effect.ECHO));
        presets.add(new Preset("外星人", 1.30f, AudioLabEngine.Effect.TREMOLO));
        presets.add(new Preset("小孩", 1.50f, AudioLabEngine.Effect.NONE));
        presets.add(new Preset("大叔", 0.78f, AudioLabEngine.Effect.NONE));
        presets.add(new Preset("女巫", 1.35f, AudioLabEngine.Effect.ECHO));
        presets.add(new Preset("蚊子", 2.20f, AudioLabEngine.Effect.NONE));
        presets.add(new Preset("沉重", 0.45f, AudioLabEngine.Effect.NONE));
        presets.add(new Preset("卡通", 1.70f, AudioLabEngine.Effect.TREMOLO));
        presets.add(new Preset("电话音", 1.00f, AudioLabEngine.Effect.TELEPHONE, true));
        presets.add(new Preset("水下音", 0.90f, AudioLabEngine.Effect.UNDERWATER, true));
        presets.add(new Preset("多普勒", 1.00f, AudioLabEngine.Effect.DOPPLER, true));
        presets.add(new Preset("大空旷", 1.00f, AudioLabEngine.Effect.HALL, true));
        presets.add(new Preset("金属机械", 0.85f, AudioLabEngine.Effect.ROBOT, true));
        presets.add(new Preset("魔音", 1.60f, AudioLabEngine.Effect.UNDERWATER, true));

        buildEffectGrid();
    }

    /**
     * Clears the buttons and views first because onResume can call this again, and the button list
     * must stay index-aligned with presets.
     */
    private void buildEffectGrid() {
        presetButtons.clear();
        selectedPresetBtn = null;
        gridEffects.removeAllViews();

        boolean vip = isVip();
        gridBuiltForVip = vip;
        int columns = gridEffects.getColumnCount();
        // Falls back to three columns when the layout does not set a column count.
        if (columns <= 0) columns = 3;

        for (int i = 0; i < presets.size(); i++) {
            Preset preset = presets.get(i);
            View item = LayoutInflater.from(this).inflate(R.layout.item_audiolab_preset, gridEffects, false);
            Button btn = item.findViewById(R.id.btn_preset);
            TextView vipBadge = item.findViewById(R.id.tv_vip_badge);
            btn.setText(preset.name);

            // Locked presets still show, with a badge and dimmed, but a tap opens the VIP dialog
            // instead of applying the preset.
            if (preset.vipOnly && !vip) {
                vipBadge.setVisibility(View.VISIBLE);
                item.setAlpha(0.75f);
                btn.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(this));
            } else {
                vipBadge.setVisibility(View.GONE);
                item.setAlpha(1f);
                // Copies the loop index into a final local so the click lambda can capture it.
                final int index = i;
                btn.setOnClickListener(v -> onPresetClicked(index));
            }

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Width 0 combined with the column weight of 1 splits the row into equal-width
            // columns.
            params.width = 0;
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            // For example, with 3 columns preset 7 goes to column 7 % 3 = 1, row 7 / 3 = 2.
            params.columnSpec = GridLayout.spec(i % columns, 1, 1f);
            params.rowSpec = GridLayout.spec(i / columns, 1);
            item.setLayoutParams(params);

            // Added in preset order, so onPresetClicked can use the same index in both lists.
            presetButtons.add(btn);
            gridEffects.addView(item);
        }
    }

    private void initEngine() {
        engine = new AudioLabEngine(this);
        engine.setCallback(new AudioLabEngine.Callback() {
            @Override public void onWaveformUpdate(float[] buf) { waveView.updateWaveform(buf); }
            @Override public void onFrequencyUpdate(int hz) { tvHz.setText(hz + " Hz"); }
            @Override public void onDurationUpdate(long ms) {
                // For example, 125000 ms gives 125 s, so sec = 5 and m = 2, shown as "02:05".
                long sec = (ms / 1000) % 60;
                long m = (ms / 1000) / 60;
                tvDuration.setText(String.format(Locale.getDefault(), "%02d:%02d", m, sec));
            }
            @Override public void onStateChange(AudioLabEngine.State s) { updateUIForState(s); }
            @Override public void onPlaybackProgress(long cur, long total) { }
        });
    }

    // ============ Listeners ============

    private void setupListeners() {
        btnImport.setOnClickListener(v -> importAudio());
        btnRecord.setOnClickListener(v -> toggleRecording());
        btnSave.setOnClickListener(v -> saveAudioOnly());
        btnShare.setOnClickListener(v -> shareAudio());
        btnPlay.setOnClickListener(v -> togglePlayback());

        // 拖动时只更新视觉标签；松手后再应用音频
        seekPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                updatePitchLabel();
            }
            @Override public void onStartTrackingTouch(SeekBar sb) { }
            // Dragging the slider applies the pitch with Effect.NONE, which drops any effect from
            // an earlier preset, so the preset highlight is cleared as well.
            @Override public void onStopTrackingTouch(SeekBar sb) {
                engine.applySettings(pitchFromProgress(seekPitch.getProgress()), AudioLabEngine.Effect.NONE);
                clearPresetSelection();
                // Starts playback so the change can be heard at once, but not while recording or
                // already playing.
                if (hasAudio && !isRecording && engine.getCurrentState() != AudioLabEngine.State.PLAYING) {
                    engine.startPlayback();
                }
            }
        });
    }

    // ============ Preset Selection ============

    private void onPresetClicked(int index) {
        // Shows a toast and does nothing until audio has been recorded or imported.
        if (!ensureHasAudio()) return;
        Preset preset = presets.get(index);
        // 1. SeekBar 同步
        seekPitch.setProgress(progressForPitch(preset.pitch));
        updatePitchLabel();
        // 2. 引擎应用
        engine.applySettings(preset.pitch, preset.effect);
        // 3. UI 高亮
        highlightPreset(presetButtons.get(index));
        tvHint.setText("当前效果：" + preset.name);
        // 4. 边听边改
        if (!isRecording && engine.getCurrentState() != AudioLabEngine.State.PLAYING) {
            engine.startPlayback();
        }
    }

    private void highlightPreset(Button btn) {
        for (Button b : presetButtons) b.setSelected(false);
        if (btn != null) btn.setSelected(true);
        selectedPresetBtn = btn;
    }

    private void clearPresetSelection() {
        for (Button b : presetButtons) b.setSelected(false);
        selectedPresetBtn = null;
        tvHint.setText("拖动滑块调节音调");
    }

    // ============ Record / Import ============

    private void importAudio() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_IMPORT_AUDIO);
        } catch (Exception e) {
            Toast.makeText(this, "未找到可用的文件选择器", Toast.LENGTH_SHORT).show();
        }
    }

    private void toggleRecording() {
        // Without permission it only sends the request; onRequestPermissionsResult calls this
        // method again when permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_RECORD_PERMISSION);
            return;
        }

        if (!isRecording) {
            // Stops any playback before recording starts.
            if (engine.getCurrentState() == AudioLabEngine.State.PLAYING) engine.stopPlayback();
            engine.startRecording();
            isRecording = true;
            btnRecord.setText("停止");
            btnPlay.setVisibility(View.GONE);
            clearPresetSelection();
            disableSaveShare();
            tvHint.setText("正在录音… 再次点击停止");
        } else {
            engine.stopRecording();
            isRecording = false;
            // onAudioReady reads the engine to find out whether the stop actually left audio to
            // use.
            onAudioReady("录制完成，点下方效果试听");
        }
    }

    /**
     * Shared by the stop-recording path and the import callback; the play button and save/share
     * follow the engine's hasAudio result.
     */
    private void onAudioReady(String msg) {
        hasAudio = engine.hasAudio();
        btnRecord.setText("重录");
        btnPlay.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        if (hasAudio) enableSaveShare(); else disableSaveShare();
        tvHint.setText(msg);
    }

    private boolean isVip() {
        return UserManager.getInstance().isVip();
    }

    private boolean ensureHasAudio() {
        if (!hasAudio) {
            Toast.makeText(this, "请先录音或导入音频", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void togglePlayback() {
        if (!hasAudio) return;
        if (engine.getCurrentState() == AudioLabEngine.State.PLAYING) {
            engine.stopPlayback();
        } else {
            engine.startPlayback();
        }
    }

    // ============ Save & Share ============

    private void saveAudioOnly() {
        if (!ensureHasAudio()) return;
        // The timestamp has one-second resolution, so each save gets a name such as AudioLab_
        // followed by the date and time.
        String filename = "AudioLab_" + timeStamp();
        File file = engine.saveToWav(filename);
        if (file != null && file.exists()) {
            lastSavedFile = file;
            Toast.makeText(this, "已保存：" + file.getName(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareAudio() {
        if (!ensureHasAudio()) return;
        String filename = "AudioLab_" + timeStamp();
        // Each share writes a new WAV file instead of reusing an earlier save.
        File file = engine.saveToWav(filename);
        lastSavedFile = file;
        if (file != null && file.exists()) shareAudioFile(file);
        else Toast.makeText(this, "无音频可分享", Toast.LENGTH_SHORT).show();
    }

    private void shareAudioFile(File file) {
        try {
            // The authority must match a FileProvider entry for this package; if it does not, or
            // the file lies outside the provider's paths, getUriForFile throws and the catch below
            // reports it.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/wav");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI without holding storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "分享音频"));
        } catch (Exception e) {
            LogUtils.SmingE("Share failed: " + e.getMessage());
            Toast.makeText(this, "分享失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void enableSaveShare() {
        btnSave.setEnabled(true); btnShare.setEnabled(true);
        btnSave.setAlpha(1f); btnShare.setAlpha(1f);
    }
    private void disableSaveShare() {
        btnSave.setEnabled(false); btnShare.setEnabled(false);
        btnSave.setAlpha(0.5f); btnShare.setAlpha(0.5f);
    }

    // ============ UI Update ============

    private void updateUIForState(AudioLabEngine.State state) {
        // Called by the engine callback whenever its state changes.
        switch (state) {
            case RECORDING:
                btnRecord.setText("停止");
                btnImport.setEnabled(false);
                btnPlay.setVisibility(View.GONE);
                disableSaveShare();
                break;
            case PLAYING:
                btnPlay.setImageResource(R.drawable.ic_pause);
                btnPlay.setColorFilter(Color.WHITE);
                btnPlay.setBackgroundResource(R.drawable.bg_circle_gradient_red);
                btnRecord.setEnabled(false);
                break;
            case IDLE:
                // Record is re-enabled here after PLAYING disabled it, which happens only in this
                // branch.
                if (hasAudio) {
                    btnRecord.setText("重录");
                    btnPlay.setVisibility(View.VISIBLE);
                    enableSaveShare();
                    btnPlay.setImageResource(R.drawable.ic_play);
                    btnPlay.setBackgroundResource(R.drawable.bg_circle_gradient_blue);
                    btnPlay.clearColorFilter();
                    btnRecord.setEnabled(true);
                } else {
                    btnRecord.setText("录制");
                    disableSaveShare();
                }
                btnImport.setEnabled(true);
                // Keeps the flag in step with the engine when recording ends without
                // toggleRecording.
                isRecording = false;
                break;
        }
    }

    private void updatePitchLabel() {
        float pitch = pitchFromProgress(seekPitch.getProgress());
        // One decimal place, so 1.0 shows as "1.0x".
        tvSpeedVal.setText(String.format(Locale.getDefault(), "%.1fx", pitch));
    }

    private String timeStamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    }

    // ============ Lifecycle ============

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_PERMISSION) {
            // grantResults is empty when the request dialog is interrupted, which is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toggleRecording();
            } else {
                Toast.makeText(this, "需要录音权限才能使用此功能", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMPORT_AUDIO && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            LogUtils.SmingE("Imported URI: " + uri);
            // The callback refreshes hasAudio and the buttons once the engine has loaded the file.
            engine.loadAudioFromUri(uri, () -> onAudioReady(getString(R.string.audiolab_import_done)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The VIP status can change while the screen is away, so the grid is rebuilt to lock or
        // unlock the VIP presets.
        if (isVip() != gridBuiltForVip) {
            buildEffectGrid();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the engine's audio resources; the null check covers an engine that was never
        // created.
        if (engine != null) engine.release();
    }

    // ============ Pitch ↔ Progress mapping ============

    private float pitchFromProgress(int progress) {
        // For example, 0 gives 0.2x, 80 gives 1.0x and 280 gives 3.0x.
        return progress / 100.0f + PITCH_MIN;
    }

    private int progressForPitch(float pitch) {
        // The inverse of pitchFromProgress; the int cast truncates toward zero.
        return (int) ((pitch - PITCH_MIN) * 100.0f);
    }

    // ============ Preset bean ============

    private static final class Preset {
        final String name;
        final float pitch;
        final AudioLabEngine.Effect effect;
        /**
         * When true, non-VIP users see a badge and a VIP dialog instead of the effect.
         */
        final boolean vipOnly;

        /**
         * Presets made with this constructor are available to all users.
         */
        Preset(String name, float pitch, AudioLabEngine.Effect effect) {
            this(name, pitch, effect, false);
        }

        Preset(String name, float pitch, AudioLabEngine.Effect effect, boolean vipOnly) {
            this.name = name;
            this.pitch = pitch;
            this.effect = effect;
            this.vipOnly = vipOnly;
        }
    }
}
