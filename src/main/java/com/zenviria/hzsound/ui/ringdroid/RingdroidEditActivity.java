package com.zenviria.hzsound.ui.ringdroid;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.databinding.AfterSaveActionBinding;
import com.zenviria.hzsound.databinding.DialogAudioEffectsBinding;
import com.zenviria.hzsound.databinding.DialogRingdroidErrorBinding;
import com.zenviria.hzsound.databinding.EditorBinding;
import com.zenviria.hzsound.databinding.FileSaveBinding;
import com.zenviria.hzsound.databinding.RecordAudioBinding;
import com.zenviria.hzsound.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 音频剪辑：打开或录制声音，显示波形，拖动起止标记，播放选区，把选区另存为新的声音文件，
 * 并可设为铃声或联系人铃声。
 */
public class RingdroidEditActivity extends BaseUIActivity implements View.OnClickListener,
        MarkerView.MarkerListener, WaveformView.WaveformListener {

    private static final int REQUEST_OPEN = 1;
    private static final int REQUEST_RECORD_PERMISSION = 2;
    private static final int RECORD_RATE = 44100;
    private static final float[] SPEEDS = {1.0f, 1.5f, 2.0f, 0.5f};

    /** 保存类型，顺序与下拉框一致 */
    static final int TYPE_MUSIC = 0;
    static final int TYPE_ALARM = 1;
    static final int TYPE_NOTIFICATION = 2;
    static final int TYPE_RINGTONE = 3;

    private EditorBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SoundFile sound;
    private String title;
    private int startFrame;
    private int endFrame;
    private volatile int playFrame;
    private volatile boolean playing;
    private volatile boolean loop;
    private int speedIndex;
    private AudioTrack track;
    private volatile boolean recording;
    private float touchStartX;
    private int touchStartFrame;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBarAll(binding.toolbar, getString(R.string.edit_intent));
        binding.waveform.setListener(this);
        binding.startmarker.setListener(this);
        binding.endmarker.setListener(this);
        View[] buttons = {binding.play, binding.rew, binding.ffwd, binding.btnLoop, binding.btnZoomIn,
                binding.btnZoomOut, binding.btnSelectAll, binding.btnEffects, binding.markStart,
                binding.markEnd, binding.tvSpeed};
        for (View v : buttons) {
            v.setOnClickListener(this);
        }
        binding.starttext.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && sound != null) {
                setSelection(parseFrame(binding.starttext, startFrame), endFrame);
            }
            return false;
        });
        binding.endtext.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && sound != null) {
                setSelection(startFrame, parseFrame(binding.endtext, endFrame));
            }
            return false;
        });
        // 波形视图量好宽度后再摆标记
        binding.waveform.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> updateDisplay());
        binding.tvHint.setText(R.string.editor_hint_open);
        updateDisplay();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_options, menu);
        if (sound != null) {
            getMenuInflater().inflate(R.menu.edit_options, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_open) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_OPEN);
            return true;
        } else if (id == R.id.action_record) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                startRecording();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.editor_record_permission),
                        REQUEST_RECORD_PERMISSION, Manifest.permission.RECORD_AUDIO);
            }
            return true;
        } else if (id == R.id.action_save) {
            showSaveDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == REQUEST_RECORD_PERMISSION) {
            startRecording();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_OPEN || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("no stream");
            }
            String name = uri.getLastPathSegment();
            if (name != null && name.contains("/")) {
                name = name.substring(name.lastIndexOf('/') + 1);
            }
            if (name != null && name.contains(".")) {
                name = name.substring(0, name.lastIndexOf('.'));
            }
            setSound(SoundFile.readWav(in), name);
        } catch (IOException | SecurityException e) {
            showError(R.string.editor_read_error_title, R.string.editor_read_error);
        }
    }

    private void setSound(SoundFile soundFile, String name) {
        stopPlayback();
        sound = soundFile;
        title = name == null || name.isEmpty() ? getString(R.string.editor_default_name) : name;
        binding.waveform.setSoundFile(sound);
        startFrame = 0;
        endFrame = sound.getNumFrames();
        playFrame = 0;
        binding.info.setText(getString(R.string.editor_info_format, title,
                sound.framesToSeconds(sound.getNumFrames()), sound.sampleRate));
        binding.tvHint.setText(R.string.editor_hint_drag);
        invalidateOptionsMenu();
        updateDisplay();
    }

    // ---------- 录音 ----------

    private void startRecording() {
        int minBuf = AudioRecord.getMinBufferSize(RECORD_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final int bufSize = Math.max(minBuf, 4096);
        final AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORD_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize);
            recorder.startRecording();
        } catch (IllegalStateException | SecurityException e) {
            showError(R.string.editor_record_error_title, R.string.editor_record_error);
            return;
        }
        stopPlayback();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final RecordAudioBinding recordBinding = RecordAudioBinding.inflate(getLayoutInflater());
        recordBinding.recordAudioTimer.setText(formatTime(0));
        recording = true;
        final Thread thread = new Thread(() -> {
            byte[] buf = new byte[bufSize];
            while (recording) {
                int n = recorder.read(buf, 0, buf.length);
                if (n > 0) {
                    synchronized (out) {
                        out.write(buf, 0, n);
                    }
                }
            }
            // 录音中页面被销毁：停止按钮已无法点击，由这里释放麦克风
            if (isDestroyed()) {
                recorder.stop();
                recorder.release();
            }
        });
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                int size;
                synchronized (out) {
                    size = out.size();
                }
                recordBinding.recordAudioTimer.setText(formatTime(size / (2.0 * RECORD_RATE)));
                handler.postDelayed(this, 200);
            }
        };
        new AlertDialog.Builder(this)
                .setTitle(R.string.editor_recording)
                .setView(recordBinding.getRoot())
                .setCancelable(false)
                .setPositiveButton(R.string.editor_record_stop, (dialog, which) -> {
                    recording = false;
                    handler.removeCallbacks(tick);
                    try {
                        thread.join();
                    } catch (InterruptedException ignored) {
                    }
                    recorder.stop();
                    recorder.release();
                    byte[] pcm = out.toByteArray();
                    if (pcm.length < 2) {
                        showError(R.string.editor_record_error_title, R.string.editor_record_error);
                        return;
                    }
                    setSound(new SoundFile(RECORD_RATE, 1, pcm), getString(R.string.editor_default_name));
                })
                .show();
        thread.start();
        handler.post(tick);
    }

    // ---------- 播放 ----------

    private void startPlayback(int from) {
        stopPlayback();
        if (from >= endFrame) {
            from = startFrame;
        }
        final SoundFile s = sound;
        int channelMask = s.channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufSize = Math.max(AudioTrack.getMinBufferSize(s.sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT), 8192);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, s.sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, bufSize, AudioTrack.MODE_STREAM);
        track.setPlaybackRate(Math.round(s.sampleRate * SPEEDS[speedIndex]));
        track.play();
        playing = true;
        playFrame = from;
        final AudioTrack t = track;
        final int chunkFrames = 4096;
        final int frameBytes = 2 * s.channels;
        new Thread(() -> {
            int pos = playFrame;
            while (playing && t == track) {
                if (pos >= endFrame) {
                    if (!loop) {
                        break;
                    }
                    pos = startFrame;
                }
                int n = Math.min(chunkFrames, endFrame - pos);
                t.write(s.pcm, pos * frameBytes, n * frameBytes);
                pos += n;
                playFrame = pos;
            }
            handler.post(() -> {
                if (t == track) {
                    stopPlayback();
                    updateDisplay();
                }
            });
        }).start();
        binding.play.setImageResource(R.drawable.ic_editor_pause_dark);
        handler.post(playTick);
    }

    private final Runnable playTick = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                updateDisplay();
                handler.postDelayed(this, 50);
            }
        }
    };

    private void stopPlayback() {
        playing = false;
        handler.removeCallbacks(playTick);
        if (track != null) {
            AudioTrack t = track;
            track = null;
            t.pause();
            t.flush();
            t.release();
        }
        binding.play.setImageResource(R.drawable.ic_editor_play_dark);
    }

    // ---------- 控件 ----------

    @Override
    public void onClick(View v) {
        if (sound == null) {
            return;
        }
        int id = v.getId();
        int fiveSeconds = sound.secondsToFrames(5);
        if (id == R.id.play) {
            if (playing) {
                stopPlayback();
            } else {
                startPlayback(playFrame);
            }
        } else if (id == R.id.rew || id == R.id.ffwd) {
            int pos = playFrame + (id == R.id.rew ? -fiveSeconds : fiveSeconds);
            pos = Math.max(startFrame, Math.min(endFrame, pos));
            if (playing) {
                startPlayback(pos);
            } else {
                playFrame = pos;
            }
        } else if (id == R.id.btn_loop) {
            loop = !loop;
            binding.btnLoop.setSelected(loop);
            binding.btnLoop.setAlpha(loop ? 1f : 0.5f);
        } else if (id == R.id.btn_zoom_in) {
            binding.waveform.zoomIn();
        } else if (id == R.id.btn_zoom_out) {
            binding.waveform.zoomOut();
        } else if (id == R.id.btn_select_all) {
            setSelection(0, sound.getNumFrames());
        } else if (id == R.id.mark_start) {
            setSelection(Math.min(playFrame, endFrame), endFrame);
        } else if (id == R.id.mark_end) {
            setSelection(startFrame, Math.max(playFrame, startFrame));
        } else if (id == R.id.tv_speed) {
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            if (track != null) {
                track.setPlaybackRate(Math.round(sound.sampleRate * SPEEDS[speedIndex]));
            }
        } else if (id == R.id.btn_effects) {
            showEffectsDialog();
        }
        updateDisplay();
    }

    private void setSelection(int start, int end) {
        startFrame = Math.max(0, Math.min(start, sound.getNumFrames()));
        endFrame = Math.max(startFrame, Math.min(end, sound.getNumFrames()));
        playFrame = Math.max(startFrame, Math.min(endFrame, playFrame));
        updateDisplay();
    }

    private int parseFrame(EditText text, int fallback) {
        try {
            return sound.secondsToFrames(Double.parseDouble(text.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void updateDisplay() {
        binding.tvSpeed.setText(getString(R.string.editor_speed_format, SPEEDS[speedIndex]));
        boolean ready = sound != null;
        binding.startmarker.setVisibility(ready ? View.VISIBLE : View.INVISIBLE);
        binding.endmarker.setVisibility(ready ? View.VISIBLE : View.INVISIBLE);
        if (!ready) {
            binding.tvDuration.setText("");
            return;
        }
        binding.tvDuration.setText(getString(R.string.editor_duration_format,
                sound.framesToSeconds(endFrame - startFrame)));
        if (!binding.starttext.hasFocus()) {
            binding.starttext.setText(String.format(Locale.US, "%.2f", sound.framesToSeconds(startFrame)));
        }
        if (!binding.endtext.hasFocus()) {
            binding.endtext.setText(String.format(Locale.US, "%.2f", sound.framesToSeconds(endFrame)));
        }
        binding.btnZoomIn.setEnabled(binding.waveform.canZoomIn());
        binding.btnZoomOut.setEnabled(binding.waveform.canZoomOut());
        binding.waveform.setParameters(startFrame, endFrame, playFrame);
        if (binding.waveform.isReady()) {
            placeMarker(binding.startmarker, startFrame);
            placeMarker(binding.endmarker, endFrame);
        }
    }

    private void placeMarker(MarkerView marker, int frame) {
        marker.setTranslationX(binding.waveform.getLeft() + binding.waveform.frameToPixel(frame)
                - marker.getLeft() - marker.getWidth() / 2f);
    }

    @Override
    public void markerTouchStart(MarkerView marker, float x) {
        touchStartX = x;
        touchStartFrame = marker == binding.startmarker ? startFrame : endFrame;
    }

    @Override
    public void markerTouchMove(MarkerView marker, float x) {
        int frame = touchStartFrame + Math.round((x - touchStartX) * binding.waveform.getFramesPerPixel());
        if (marker == binding.startmarker) {
            setSelection(Math.min(frame, endFrame), endFrame);
        } else {
            setSelection(startFrame, Math.max(frame, startFrame));
        }
    }

    @Override
    public void markerTouchEnd(MarkerView marker) {
        if (playing) {
            startPlayback(startFrame);
        }
    }

    @Override
    public void waveformScrolled() {
        updateDisplay();
    }

    @Override
    public void waveformTap(int frame) {
        if (playing) {
            startPlayback(frame);
        } else {
            playFrame = frame;
            updateDisplay();
        }
    }

    // ---------- 音效 ----------

    private void showEffectsDialog() {
        final DialogAudioEffectsBinding b = DialogAudioEffectsBinding.inflate(getLayoutInflater());
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(b.getRoot()).create();
        b.seekGain.setMax(200);
        b.seekGain.setProgress(100);
        b.tvGainValue.setText(getString(R.string.editor_effect_gain, 100));
        b.seekGain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                b.tvGainValue.setText(getString(R.string.editor_effect_gain, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        View.OnClickListener apply = v -> {
            if (v != b.btnEffectCancel) {
                stopPlayback();
                sound.applyEffect(startFrame, endFrame, v == b.btnEffectFadeIn, v == b.btnEffectFadeOut,
                        b.seekGain.getProgress() / 100f);
                binding.waveform.invalidate();
                ToastUtils.showShort(this, R.string.editor_effect_applied);
            }
            dialog.dismiss();
        };
        b.btnEffectFadeIn.setOnClickListener(apply);
        b.btnEffectFadeOut.setOnClickListener(apply);
        b.btnEffectGainApply.setOnClickListener(apply);
        b.btnEffectCancel.setOnClickListener(apply);
        dialog.show();
    }

    // ---------- 保存 ----------

    private void showSaveDialog() {
        if (endFrame - startFrame < sound.sampleRate / 10) {
            showError(R.string.editor_save_error_title, R.string.too_small_error);
            return;
        }
        final FileSaveBinding b = FileSaveBinding.inflate(getLayoutInflater());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.editor_save_types));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.ringtoneType.setAdapter(adapter);
        b.ringtoneType.setSelection(TYPE_RINGTONE);
        b.filename.setText(getString(R.string.editor_save_name_format, title));
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.file_save_title)
                .setView(b.getRoot()).create();
        b.save.setOnClickListener(v -> {
            String name = b.filename.getText().toString().trim();
            dialog.dismiss();
            saveSelection(name.isEmpty() ? title : name, b.ringtoneType.getSelectedItemPosition());
        });
        b.cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void saveSelection(String name, int type) {
        String[] dirs = {Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_ALARMS,
                Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_RINGTONES};
        String[] flags = {MediaStore.Audio.Media.IS_MUSIC, MediaStore.Audio.Media.IS_ALARM,
                MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_RINGTONE};
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".wav");
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
        values.put(flags[type], true);
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, dirs[type]);
                uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    throw new IOException("insert failed");
                }
                try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                    if (out == null) {
                        throw new IOException("no stream");
                    }
                    sound.writeWav(out, startFrame, endFrame);
                }
            } else {
                File file = new File(getExternalFilesDir(dirs[type]), name + ".wav");
                try (OutputStream out = new FileOutputStream(file)) {
                    sound.writeWav(out, startFrame, endFrame);
                }
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                uri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(
                        file.getAbsolutePath()), values);
                if (uri == null) {
                    uri = Uri.fromFile(file);
                }
            }
        } catch (IOException | RuntimeException e) {
            showError(R.string.editor_save_error_title, R.string.write_error);
            return;
        }
        ToastUtils.showShort(this, getString(R.string.editor_saved, name));
        if (type == TYPE_RINGTONE) {
            showAfterSaveDialog(uri);
        }
    }

    private void showAfterSaveDialog(final Uri uri) {
        AfterSaveActionBinding b = AfterSaveActionBinding.inflate(getLayoutInflater());
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.what_to_do_with_ringtone)
                .setView(b.getRoot()).create();
        b.buttonMakeDefault.setOnClickListener(v -> {
            dialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
                ToastUtils.showShort(this, R.string.editor_need_write_settings);
                startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + getPackageName())));
                return;
            }
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
            ToastUtils.showShort(this, R.string.editor_default_ringtone_set);
        });
        b.buttonChooseContact.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(this, ChooseContactActivity.class).setData(uri));
        });
        b.buttonDoNothing.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void showError(int titleRes, int messageRes) {
        DialogRingdroidErrorBinding b = DialogRingdroidErrorBinding.inflate(getLayoutInflater());
        b.tvRingdroidErrorTitle.setText(titleRes);
        b.tvRingdroidErrorMessage.setText(messageRes);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(b.getRoot()).create();
        b.btnRingdroidErrorOk.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private static String formatTime(double seconds) {
        int s = (int) seconds;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onDestroy() {
        recording = false;
        stopPlayback();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
