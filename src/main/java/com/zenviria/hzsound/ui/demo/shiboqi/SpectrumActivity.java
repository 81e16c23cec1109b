/*
 * Runs a spectrum analyser. A background thread records 16-bit mono PCM at 22050 Hz in blocks of
 * 4096 samples. Each block gets a Hann window and a real FFT, and the magnitudes and peak
 * frequency go to the spectrum view. The thread lives between onResume and onPause and stops once
 * the thread field no longer names it. Hold skips the analysis, so the last spectrum stays on
 * screen.
 */
package com.zenviria.hzsound.ui.demo.shiboqi;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.ActivitySpectrumLayoutBinding;
import com.zenviria.hzsound.fftpack.RealDoubleFFT;

/**
 * 频谱仪：麦克风信号做 FFT，显示 0 到采样率一半的幅度谱和峰值频率。
 */
public class SpectrumActivity extends BaseUIActivity {

    static final int SAMPLE = 22050;
    /**
     * FFT length. The bin spacing is 22050 / 4096 ≈ 5.38 Hz, giving 2048 bins that reach just
     * below 11025 Hz.
     */
    static final int SAMPLES = 4096;

    private ActivitySpectrumLayoutBinding binding;
    /**
     * Volatile because the menu toggles it on the UI thread while the recording thread reads it.
     */
    private volatile boolean hold;
    private volatile Thread thread;
    private final RealDoubleFFT fft = new RealDoubleFFT(SAMPLES);
    /**
     * Hann coefficients, filled once in onCreate before any recording thread starts.
     */
    private final double[] window = new double[SAMPLES];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySpectrumLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        needToolbar(getString(R.string.pinpuyi));

        // 单位为 0 时标签显示 freq
        binding.specunit.scale = 0;
        // The ruler must use the recording rate so that its ticks line up with the bins.
        binding.freqscale.sample = SAMPLE;
        for (int i = 0; i < SAMPLES; i++) {
            // Periodic Hann window: 0 at i = 0 and 1 at i = 2048.
            window[i] = 0.5 - 0.5 * Math.cos(2 * Math.PI * i / SAMPLES);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.spectrum, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.spectrum_hold) {
            hold = !hold;
            item.setChecked(hold);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        thread = new Thread(this::processAudio, "Spectrum");
        thread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the field so the loop's identity check fails, then waits up to 500 ms for the
        // recorder to be released.
        Thread t = thread;
        thread = null;
        if (t != null) {
            try {
                t.join(500);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void processAudio() {
        int size = AudioRecord.getMinBufferSize(SAMPLE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(size, SAMPLES * 2));
        } catch (Exception e) {
            return;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        short[] buffer = new short[SAMPLES];
        record.startRecording();
        while (thread == Thread.currentThread()) {
            int n = record.read(buffer, 0, SAMPLES);
            if (n <= 0) {
                break;
            }
            // Reads continue while held, so the recorder keeps being drained. Only the analysis is
            // skipped.
            if (!hold) {
                process(buffer);
            }
        }
        record.stop();
        record.release();
    }

    /**
     * 加窗、FFT，得到每个频点的幅度（满量程正弦约为 1）和峰值频率，交给频谱视图。
     */
    void process(short[] buffer) {
        double[] x = new double[SAMPLES];
        for (int i = 0; i < SAMPLES; i++) {
            // Scales the shorts to the range -1..1, so a full-scale sine has an amplitude of about
            // 1, then applies the window.
            x[i] = buffer[i] / 32768.0 * window[i];
        }
        // ft transforms x in place. The code below reads x[0] as DC and x[2k-1], x[2k] as the real
        // and imaginary parts of bin k.
        fft.ft(x);
        double[] mags = new double[SAMPLES / 2];
        // The peak search starts at bin 1, so the DC term never wins.
        int peak = 1;
        for (int k = 1; k < SAMPLES / 2; k++) {
            // 汉宁窗的相干增益为 0.5
            mags[k] = Math.hypot(x[2 * k - 1], x[2 * k]) * 4 / SAMPLES;
            if (mags[k] > mags[peak]) {
                peak = k;
            }
        }
        // DC has no mirrored half, so it uses 2/N with the window gain included instead of 4/N.
        mags[0] = Math.abs(x[0]) * 2 / SAMPLES;
        // Converts the peak bin to Hz. Bin 186 gives 186 × 22050 / 4096 ≈ 1001.3 Hz.
        binding.spectrum.setData(mags, (double) peak * SAMPLE / SAMPLES);
    }
}
