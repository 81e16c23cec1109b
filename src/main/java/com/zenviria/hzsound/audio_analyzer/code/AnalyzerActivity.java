/*
 * Real-time audio analyzer. A background thread reads 16-bit mono microphone frames of fftLen
 * samples and posts each one to the UI thread. There processFrame writes the frame to an optional
 * WAV file, computes RMS, applies a Hann window and FFT, and averages power spectra over average
 * frames before updating the plot, peak, note overlay and cursor readouts. Changing the rate or
 * the length stops the thread, closes any recording and rebuilds the FFT state, then restarts it
 * if the run button is in its run state. The thread field doubles as the stop signal, and
 * framePending limits the UI queue to one frame.
 */
package com.zenviria.hzsound.audio_analyzer.code;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.audio_analyzer.fft.RealDoubleFFT;
import com.zenviria.hzsound.databinding.MainAnalyzerLayoutBinding;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * 音频分析仪：麦克风信号的频谱 / 时频图、峰值、RMS、光标读数、音名，可切换采样率、
 * FFT 长度、平均次数、dB / dBA、线性 / 对数频率轴，并可把输入录成 WAV。
 */
public class AnalyzerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Choices cycled by next(); each default below is in its array, so the first press moves to
     * the following entry.
     */
    static final int[] SAMPLE_RATES = {8000, 16000, 22050, 44100, 48000};
    static final int[] FFT_LENS = {1024, 2048, 4096, 8192};
    static final int[] AVERAGES = {1, 2, 5, 10};

    private MainAnalyzerLayoutBinding binding;
    int sampleRate = 44100;
    int fftLen = 2048;
    int average = 1;

    /**
     * The thread now recording; record() loops only while this field still points to it, so
     * setting it to null or a new thread ends the old loop.
     */
    private volatile Thread thread;
    /**
     * Set by the recording thread when it posts a frame and cleared on the UI thread when that
     * frame runs, so at most one frame waits.
     */
    private volatile boolean framePending;
    private RealDoubleFFT fft;
    private double[] window;
    /**
     * Running power sum per bin 0..fftLen/2 (1025 bins for 2048), next to the count of frames
     * added since the last output.
     */
    private double[] powerSum;
    private int averaged;
    /**
     * Last averaged dB spectrum; showCursor reads it and shows no value until the first one
     * exists.
     */
    private double[] lastDb;
    private double peakFreq;
    private double peakDb;

    // 录音
    private RandomAccessFile wavFile;
    File wavPath;
    /**
     * Count of 16-bit samples written, used for the elapsed-time label and the header sizes.
     */
    private long recordedSamples;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainAnalyzerLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.buttonSampleRate.setOnClickListener(this);
        binding.buttonFftlen.setOnClickListener(this);
        binding.buttonAverage.setOnClickListener(this);
        binding.buttonSetCursorFreq.setOnClickListener(this);
        binding.run.setOnClickListener(this);
        binding.spectrumSpectrogramMode.setOnClickListener(this);
        binding.freqScalingMode.setOnClickListener(this);
        binding.dbA.setOnClickListener(this);
        binding.buttonRecording.setOnClickListener(this);
        setupFft();
        showSettings();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_sample_rate) {
            // The header takes the current sampleRate when recording stops, so the file must be
            // closed before the rate changes.
            stopWav();
            sampleRate = next(SAMPLE_RATES, sampleRate);
            restart();
        } else if (id == R.id.button_fftlen) {
            // The running record() loop keeps its own copy of fftLen, so a new length needs
            // restart().
            fftLen = next(FFT_LENS, fftLen);
            restart();
        } else if (id == R.id.button_average) {
            average = next(AVERAGES, average);
            // Changing the average keeps the thread running; setupFft only clears the partial sums
            // and rebuilds the window at the same length.
            setupFft();
        } else if (id == R.id.button_set_cursor_freq) {
            // Moves the cursor to the last detected peak; before any spectrum peakFreq is 0, which
            // showCursor treats as no cursor.
            binding.plot.cursorFreq = peakFreq;
            binding.plot.invalidate();
            showCursor();
        } else if (id == R.id.run) {
            if (isRunning()) {
                start();
            } else {
                stop();
            }
        } else if (id == R.id.spectrum_spectrogram_mode) {
            binding.plot.showSpectrogram = "spectrogram".equals(binding.spectrumSpectrogramMode.getValue());
            binding.plot.invalidate();
        } else if (id == R.id.freq_scaling_mode) {
            binding.plot.logFrequency = "log".equals(binding.freqScalingMode.getValue());
            binding.plot.invalidate();
        } else if (id == R.id.button_recording) {
            if ("rec".equals(binding.buttonRecording.getValue())) {
                startWav();
            } else {
                stopWav();
            }
        }
        showSettings();
    }

    /**
     * Returns the entry after current, wrapping at the end, e.g. next(FFT_LENS, 8192) gives 1024;
     * a value not in the array yields values[0].
     */
    private static int next(int[] values, int current) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == current) {
                return values[(i + 1) % values.length];
            }
        }
        return values[0];
    }

    private boolean isRunning() {
        return "run".equals(binding.run.getValue());
    }

    private void showSettings() {
        binding.buttonSampleRate.setText(String.format(Locale.getDefault(), "%d Hz", sampleRate));
        binding.buttonFftlen.setText(getString(R.string.analyzer_fft_len, fftLen));
        binding.buttonAverage.setText(getString(R.string.analyzer_average, average));
    }

    private void setupFft() {
        // Hann window of fftLen points: window[0] is 0 and window[fftLen/2] is 1.
        fft = new RealDoubleFFT(fftLen);
        window = new double[fftLen];
        for (int i = 0; i < fftLen; i++) {
            window[i] = 0.5 - 0.5 * Math.cos(2 * Math.PI * i / fftLen);
        }
        powerSum = new double[fftLen / 2 + 1];
        averaged = 0;
    }

    /**
     * The old thread is stopped first so no frame of the previous length reaches the new FFT
     * arrays; then the recording is closed and the state rebuilt.
     */
    private void restart() {
        stop();
        stopWav();
        setupFft();
        if (isRunning()) {
            start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRunning()) {
            start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops reading and finishes any WAV file; onResume restarts reading
        // only in the run state.
        stop();
        stopWav();
    }

    private void start() {
        // Only one recording thread exists at a time; a second start is ignored while the field is
        // set.
        if (thread != null) {
            return;
        }
        thread = new Thread(this::record, "Analyzer");
        thread.start();
    }

    private void stop() {
        Thread t = thread;
        // Clearing the field first makes the loop condition fail; join waits at most 500 ms, since
        // read() may block until the next buffer arrives.
        thread = null;
        if (t != null) {
            try {
                t.join(500);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void record() {
        // Copied when the thread starts, so later button presses do not change the sizes this loop
        // uses.
        int rate = sampleRate;
        int len = fftLen;
        // The buffer holds at least one full frame of 16-bit samples (2048 samples need 4096
        // bytes), or the platform minimum if that is larger.
        int min = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, len * 2));
        } catch (Exception e) {
            // If the recorder cannot be created or initialized, the thread just ends without
            // readings.
            return;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        short[] buffer = new short[len];
        record.startRecording();
        Thread self = Thread.currentThread();
        while (thread == self) {
            int n = record.read(buffer, 0, len);
            // A short read or a negative error code ends the loop and releases the recorder.
            if (n < len) {
                break;
            }
            // 界面还没处理完上一帧时丢掉这一帧，不让帧在主线程排队
            if (framePending) {
                continue;
            }
            framePending = true;
            // The next read reuses buffer, so the UI thread gets its own copy.
            short[] frame = buffer.clone();
            runOnUiThread(() -> {
                framePending = false;
                // Frames posted before stop() or restart() are dropped here, so a frame of an old
                // length never reaches processFrame.
                if (thread == self) {
                    processFrame(frame);
                }
            });
        }
        record.stop();
        record.release();
    }

    /**
     * 一帧 fftLen 个采样：写入录音、算 RMS、加窗 FFT、按平均次数平均功率谱，更新各读数。
     */
    void processFrame(short[] samples) {
        writeWav(samples);

        double sum = 0;
        double[] x = new double[fftLen];
        for (int i = 0; i < fftLen; i++) {
            // Samples are scaled to [-1, 1); RMS uses the unwindowed values, the FFT the windowed
            // ones.
            double s = samples[i] / 32768.0;
            sum += s * s;
            x[i] = s * window[i];
        }
        // Mean power in dB, floored at -120 dB; a constant 16384 gives s = 0.5 and mean 0.25,
        // about -6.0 dB.
        double rmsDb = 10 * Math.log10(Math.max(sum / fftLen, 1e-12));
        binding.textviewRMS.setText(getString(R.string.analyzer_rms, rmsDb));

        // fft.ft transforms x in place; the code reads x[0] as bin 0, x[2k-1] and x[2k] as the two
        // parts of bin k, and x[fftLen-1] as the last bin.
        fft.ft(x);
        // 汉宁窗下满量程正弦的峰值约为 0 dB
        double scale = 4.0 / fftLen;
        powerSum[0] += Math.pow(x[0] * scale / 2, 2);
        for (int k = 1; k < fftLen / 2; k++) {
            powerSum[k] += (x[2 * k - 1] * x[2 * k - 1] + x[2 * k] * x[2 * k]) * scale * scale;
        }
        powerSum[fftLen / 2] += Math.pow(x[fftLen - 1] * scale / 2, 2);
        // Only every average-th frame produces output; with 5 the display updates once every five
        // frames.
        if (++averaged < average) {
            return;
        }

        boolean weighted = "dBA".equals(binding.dbA.getValue());
        double[] db = new double[fftLen / 2 + 1];
        // Bin spacing, e.g. 44100 / 2048 ≈ 21.53 Hz.
        double binHz = (double) sampleRate / fftLen;
        int peak = 1;
        for (int k = 0; k < db.length; k++) {
            // Power is divided by the frame count and floored at 1e-14, i.e. -140 dB.
            db[k] = 10 * Math.log10(Math.max(powerSum[k] / averaged, 1e-14));
            // Bin 0 is not weighted, since aWeighting(0) would take the log of zero.
            if (weighted && k > 0) {
                db[k] += aWeighting(k * binHz);
            }
            // The peak search skips bin 0 and keeps the lower bin on ties.
            if (k > 0 && db[k] > db[peak]) {
                peak = k;
            }
            // Sums are cleared in the same pass so the next average starts from zero.
            powerSum[k] = 0;
        }
        averaged = 0;
        lastDb = db;
        peakFreq = peak * binHz;
        peakDb = db[peak];

        binding.textviewPeak.setText(getString(R.string.analyzer_peak, peakFreq, peakDb));
        binding.noteOverlay.setPeak(peakFreq, peakDb);
        binding.plot.setSpectrum(db, sampleRate);
        showCursor();
    }

    private void showCursor() {
        double f = binding.plot.cursorFreq;
        if (f <= 0 || lastDb == null) {
            binding.textviewCur.setText(R.string.analyzer_cursor_none);
            return;
        }
        // Nearest bin to the cursor, clamped to the last one; 1000 Hz at 44100 Hz and 2048 points
        // gives 46.4, so bin 46.
        int k = (int) Math.min(lastDb.length - 1, Math.round(f * fftLen / sampleRate));
        binding.textviewCur.setText(getString(R.string.analyzer_cursor, f, lastDb[k]));
    }

    /**
     * A 计权（dB），1 kHz 处为 0。
     */
    static double aWeighting(double f) {
        double f2 = f * f;
        // At 1000 Hz, 20·log10(ra) is about -2.0, which the +2.0 offset brings to about 0.
        double ra = 12194.0 * 12194.0 * f2 * f2
                / ((f2 + 20.6 * 20.6) * Math.sqrt((f2 + 107.7 * 107.7) * (f2 + 737.9 * 737.9)) * (f2 + 12194.0 * 12194.0));
        return 20 * Math.log10(ra) + 2.0;
    }

    private void startWav() {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the internal
        // fallback.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        wavPath = new File(dir, "analyzer_" + System.currentTimeMillis() + ".wav");
        try {
            wavFile = new RandomAccessFile(wavPath, "rw");
            // Truncates the file and reserves 44 zero bytes that stopWav later overwrites with the
            // header.
            wavFile.setLength(0);
            wavFile.write(new byte[44]);
            recordedSamples = 0;
        } catch (IOException e) {
            // On failure wavFile stays null, so writeWav does nothing and stopWav returns at once.
            wavFile = null;
        }
        binding.textviewRec.setText(getString(R.string.analyzer_rec, 0.0));
    }

    private void writeWav(short[] samples) {
        if (wavFile == null) {
            return;
        }
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            // 16-bit samples, low byte first, as in the WAV data chunk.
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        try {
            wavFile.write(bytes);
            recordedSamples += samples.length;
        } catch (IOException e) {
            // A write error closes the file with the samples counted so far.
            stopWav();
            return;
        }
        // Elapsed seconds, e.g. 22050 samples at 44100 Hz give 0.5 s.
        binding.textviewRec.setText(getString(R.string.analyzer_rec, (double) recordedSamples / sampleRate));
    }

    /**
     * 补写 WAV 头（16 位单声道）并关闭文件。
     */
    private void stopWav() {
        if (wavFile == null) {
            return;
        }
        RandomAccessFile f = wavFile;
        // Cleared first, so repeated calls return early.
        wavFile = null;
        // Two bytes per mono sample; the header then gives a RIFF size of 36 + dataLen, a byte
        // rate of sampleRate·2 and a block align of 2.
        int dataLen = (int) (recordedSamples * 2);
        java.nio.ByteBuffer h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataLen);
        try {
            f.seek(0);
            f.write(h.array());
            f.close();
        } catch (IOException ignored) {
        }
        binding.textviewRec.setText(getString(R.string.analyzer_saved, wavPath.getName()));
    }
}
