/*
 * Captures mono 16-bit microphone audio on a background thread and runs each block of 2048 samples
 * through FFT.calculateFFT. It reports the magnitudes, their bin frequencies, the strongest bin's
 * frequency and a rough level to a single listener. start opens the recorder and launches the
 * loop; stop ends the loop, waits for it and releases the recorder; setSampleRate restarts capture
 * when it is running. The listener is called on the capture thread, not the UI thread.
 */
package com.zenviria.hzsound.ui.laboratory.ultrasonic;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.zenviria.hzsound.utils.FFT;

public class UltrasonicAnalyzer {

    private static final String TAG = "UltrasonicAnalyzer";
    private static final int FFT_SIZE = 2048;
    
    private int sampleRate = 48000;
    private AudioRecord audioRecord;
    /**
     * Read by the capture loop on its own thread; it is volatile so that clearing it in stop is
     * seen there.
     */
    private volatile boolean isRunning = false;
    private Thread processThread;
    private OnSpectrumListener listener;

    public interface OnSpectrumListener {
        void onSpectrumUpdate(float[] magnitude, float[] freqs, float peakFreq, float peakDb);
    }

    public void setOnSpectrumListener(OnSpectrumListener listener) {
        this.listener = listener;
    }
    
    /**
     * While running, the rate is swapped between a full stop and a new start, because the recorder
     * is opened with its rate fixed.
     */
    public void setSampleRate(int rate) {
        if (isRunning) {
            stop();
            sampleRate = rate;
            start(); // Restart with new rate
        } else {
            sampleRate = rate;
        }
    }
    
    public int getSampleRate() {
        return sampleRate;
    }

    public boolean start() {
        if (isRunning) return true;
        
        // Calculate min buffer size
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        
        if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
             Log.e(TAG, "Invalid buffer size for rate: " + sampleRate);
             return false;
        }
        
        // Ensure buffer holds at least FFT_SIZE samples
        int bufferSize = Math.max(minBufferSize, FFT_SIZE * 2); // 2 bytes per short read

        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, 
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Failed to create AudioRecord", e);
            return false;
        }

        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "AudioRecord not initialized");
            audioRecord.release();
            audioRecord = null;
            return false;
        }

        audioRecord.startRecording();
        isRunning = true;

        processThread = new Thread(() -> {
            short[] buffer = new short[FFT_SIZE];
            while (isRunning) {
                // Blocks until samples arrive; a result of zero or an error code skips the frame.
                int readResult = audioRecord.read(buffer, 0, FFT_SIZE);
                if (readResult > 0) {
                    float[] magnitude = FFT.calculateFFT(buffer, sampleRate);
                    analyzeAndNotify(magnitude);
                }
            }
        });
        processThread.start();
        return true;
    }

    public void stop() {
        // Cleared before joining so the loop exits after its current read. The recorder is
        // released only once the thread is gone, and the join is skipped when stop is called from
        // the capture thread itself.
        isRunning = false;
        if (processThread != null && processThread != Thread.currentThread()) {
            try {
                processThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void analyzeAndNotify(float[] magnitude) {
        if (listener == null) return;

        // Analyze spectrum to find peak frequency
        float maxMag = -1;
        int peakIndex = 0;
        float[] freqs = new float[magnitude.length];
        
        // Frequency resolution = SampleRate / FFT_SIZE
        float binWidth = (float) sampleRate / FFT_SIZE;

        for (int i = 0; i < magnitude.length; i++) {
            freqs[i] = i * binWidth;
            if (magnitude[i] > maxMag) {
                maxMag = magnitude[i];
                peakIndex = i;
            }
        }

        float peakFreq = peakIndex * binWidth;
        
        // Rough dB conversion (relative amplitude)
        float peakDb = (float) (20 * Math.log10(maxMag + 1)); 

        listener.onSpectrumUpdate(magnitude, freqs, peakFreq, peakDb);
    }
}
