/*
 * Signal generator screen: the UI controls write shared volatile fields (frequency, level,
 * waveform, duty, mute), and a background thread started in onResume reads them to synthesise mono
 * 16-bit audio into an AudioTrack. The knob and the fine slider together give a log position that
 * updateFrequency converts to Hz. The step buttons and presets go back through setFrequency, which
 * converts Hz into a knob position. onPause clears the thread field, which ends the play loop.
 * Presets are kept in SharedPreferences as one comma-separated string.
 */
package com.zenviria.hzsound.siggen;

import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.SiGenMainBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 信号发生器：旋钮调频率（10 Hz 起，每 200 单位十倍频程），微调、电平、占空比，
 * 正弦/方波/锯齿波，静音，频率预设的保存与选取。
 */
public class SiGenMainActivity extends AppCompatActivity
        implements Knob.OnKnobChangeListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    static final int SAMPLE_RATE = 44100;
    static final int SINE = 0, SQUARE = 1, SAWTOOTH = 2;
    /**
     * Knob ceiling: 660 units is 10^(660/200 + 1), about 19953 Hz.
     */
    static final float MAX_VALUE = 660;
    static final String PREFS = "siggen";
    static final String KEY_PRESETS = "presets";

    private SiGenMainBinding binding;

    volatile double frequency;
    volatile double level;
    volatile int waveform = SINE;
    volatile double duty = 0.5;
    volatile boolean mute;
    /**
     * Index into the preset list; it is -1 until a preset is chosen, so the first press of next
     * picks index 0.
     */
    private int presetIndex = -1;

    /**
     * Acts as the run flag: play loops while this is non-null, and onPause sets it to null.
     */
    private volatile Thread thread;
    /**
     * Used only by generate on the playback thread, so the wave continues from one buffer to the
     * next.
     */
    private double phase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SiGenMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.knob.setMax(MAX_VALUE);
        binding.knob.setOnKnobChangeListener(this);
        binding.fine.setOnSeekBarChangeListener(this);
        binding.level.setOnSeekBarChangeListener(this);
        binding.dutySeekBarId.setOnSeekBarChangeListener(this);
        for (View v : new View[]{binding.sine, binding.square, binding.sawtooth, binding.mute,
                binding.back, binding.forward, binding.lower, binding.higher, binding.less, binding.more,
                binding.previous, binding.next, binding.btnSavePreset, binding.btnHistoryPreset}) {
            v.setOnClickListener(this);
        }

        // Position 400 gives 10^(400/200 + 1) = 1000 Hz when the fine slider sits at 50.
        binding.knob.setValue(400);
        updateFrequency();
        updateLevel();
        setWaveform(SINE);
    }

    @Override
    public void onKnobChange(Knob knob, float value) {
        updateFrequency();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == binding.fine) {
            updateFrequency();
        } else if (seekBar == binding.level) {
            updateLevel();
        } else if (seekBar == binding.dutySeekBarId) {
            // Progress is clamped to 1 through 99 so the square wave always has both levels;
            // progress 0 gives duty 0.01.
            duty = Math.max(1, Math.min(99, progress)) / 100.0;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sine) {
            setWaveform(SINE);
        } else if (id == R.id.square) {
            setWaveform(SQUARE);
        } else if (id == R.id.sawtooth) {
            setWaveform(SAWTOOTH);
        } else if (id == R.id.mute) {
            mute = !mute;
            binding.mute.setText(mute ? R.string.siggen_unmute : R.string.siggen_mute);
            binding.display.setMute(mute);
        } else if (id == R.id.back) {
            setFrequency(frequency - 1);
        } else if (id == R.id.forward) {
            setFrequency(frequency + 1);
        } else if (id == R.id.lower) {
            setFrequency(frequency / 2);
        } else if (id == R.id.higher) {
            setFrequency(frequency * 2);
        } else if (id == R.id.less) {
            setFrequency(frequency / 10);
        } else if (id == R.id.more) {
            setFrequency(frequency * 10);
        } else if (id == R.id.previous || id == R.id.next) {
            List<Double> presets = loadPresets();
            if (presets.isEmpty()) {
                Toast.makeText(this, R.string.siggen_no_preset, Toast.LENGTH_SHORT).show();
                return;
            }
            int step = id == R.id.next ? 1 : -1;
            // Taking the modulo twice keeps the index in range when stepping back from 0: with 4
            // presets, (0 - 1) % 4 is -1, plus 4 gives 3.
            presetIndex = ((presetIndex + step) % presets.size() + presets.size()) % presets.size();
            setFrequency(presets.get(presetIndex));
        } else if (id == R.id.btn_save_preset) {
            List<Double> presets = loadPresets();
            // Rounded to two decimals to match the %.2f text written by savePresets; the same
            // value can be saved more than once.
            presets.add(Math.round(frequency * 100) / 100.0);
            savePresets(presets);
            Toast.makeText(this, getString(R.string.siggen_preset_saved, frequency), Toast.LENGTH_SHORT).show();
        } else if (id == R.id.btn_history_preset) {
            List<Double> presets = loadPresets();
            if (presets.isEmpty()) {
                Toast.makeText(this, R.string.siggen_no_preset, Toast.LENGTH_SHORT).show();
                return;
            }
            String[] items = new String[presets.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = String.format(Locale.getDefault(), "%.2f Hz", presets.get(i));
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.siggen_presets)
                    .setItems(items, (dialog, which) -> {
                        presetIndex = which;
                        setFrequency(presets.get(which));
                    })
                    .show();
        }
    }

    /**
     * 把频率换算成旋钮位置（微调归中）。
     */
    private void setFrequency(double f) {
        // Centring the fine slider makes its offset zero, so the knob position alone sets f. An
        // updateFrequency triggered by this progress change still uses the old knob value and is
        // overridden below.
        binding.fine.setProgress(50);
        // Inverse of updateFrequency: 1000 Hz gives 200 * (3 - 1) = 400. The knob clamps the
        // result, so 5 Hz gives -60, which becomes 0, and that means 10 Hz.
        binding.knob.setValue((float) (200 * (Math.log10(f) - 1)));
        updateFrequency();
    }

    private void updateFrequency() {
        // The fine slider shifts the position by a tenth of a unit per step from its midpoint, so
        // progress 60 with knob 400 gives 401.
        float value = binding.knob.getValue() + (binding.fine.getProgress() - 50) / 10f;
        // Position 401 gives 10^(401/200 + 1), about 1011.6 Hz.
        frequency = Math.pow(10, value / 200.0 + 1);
        binding.scale.setValue(value);
        binding.display.setFrequency(frequency);
    }

    private void updateLevel() {
        // 0..100 → -50..0 dB
        level = (binding.level.getProgress() - 100) / 2.0;
        binding.display.setLevel(level);
    }

    private void setWaveform(int w) {
        waveform = w;
        int res = w == SQUARE ? R.string.hz_wave_square : w == SAWTOOTH ? R.string.hz_wave_sawtooth : R.string.hz_wave_sine;
        binding.display.setWaveform(getString(res));
    }

    private List<Double> loadPresets() {
        List<Double> list = new ArrayList<>();
        // An empty string splits into one empty item, which the isEmpty check skips, so no presets
        // gives an empty list.
        String s = getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_PRESETS, "");
        for (String item : s.split(",")) {
            if (!item.isEmpty()) {
                // parseDouble expects a dot as the decimal point, which is why savePresets formats
                // with Locale.US.
                list.add(Double.parseDouble(item));
            }
        }
        return list;
    }

    private void savePresets(List<Double> presets) {
        StringBuilder sb = new StringBuilder();
        for (Double p : presets) {
            if (sb.length() > 0) sb.append(',');
            sb.append(String.format(Locale.US, "%.2f", p));
        }
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
        // apply writes in the background, but the next loadPresets already reads the new string.
        editor.putString(KEY_PRESETS, sb.toString()).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is created on each resume, and its reference is the flag that play keeps
        // checking.
        thread = new Thread(this::play, "SiGen");
        thread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Thread t = thread;
        thread = null;
        if (t != null) {
            try {
                // Waits at most 500 ms for the loop to finish its current write and release the
                // track.
                t.join(500);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private void play() {
        // At least 4096 bytes; the buffer holds half that many shorts because each 16-bit sample
        // takes two bytes.
        int size = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        // If the track cannot be set up, the thread releases it and ends without playing.
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            track.release();
            return;
        }
        short[] buffer = new short[size / 2];
        track.play();
        // The volatile field is re-read after each buffer, so stopping waits for at most one
        // write.
        while (thread != null) {
            generate(buffer);
            track.write(buffer, 0, buffer.length);
        }
        track.stop();
        track.release();
    }

    /**
     * 按当前波形、频率、电平、占空比生成一块采样，相位跨块连续。
     */
    void generate(short[] buffer) {
        // Converts decibels to a linear amplitude: -20 dB gives 32767 * 0.1, about 3277. Mute
        // gives zero amplitude while the phase keeps advancing.
        double amplitude = mute ? 0 : 32767 * Math.pow(10, level / 20);
        double step = frequency / SAMPLE_RATE;
        for (int i = 0; i < buffer.length; i++) {
            double v;
            if (waveform == SQUARE) {
                // Duty sets the share of the period spent high: 0.25 gives 1 for the first quarter
                // and -1 for the rest.
                v = phase < duty ? 1 : -1;
            } else if (waveform == SAWTOOTH) {
                v = 2 * phase - 1;
            } else {
                // Any value other than SQUARE or SAWTOOTH plays a sine.
                v = Math.sin(2 * Math.PI * phase);
            }
            buffer[i] = (short) Math.round(v * amplitude);
            phase += step;
            // Wraps only after passing 1; floor also handles steps of a whole period or more, so
            // 1.3 becomes 0.3.
            if (phase >= 1) {
                phase -= Math.floor(phase);
            }
        }
    }
}
