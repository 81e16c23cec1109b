/*
 * Drives one tone channel: it keeps a frequency, volume and wave type, builds a WaveFormGenerator
 * from them and streams its 16-bit PCM output to an AudioTrack from a background thread.
 * initWaveGenerator must run before samples can be produced, and startPlay calls it when no
 * generator exists yet. The volatile playing flag is shared between the caller's thread and the
 * writer loop. The AudioTrack object is also the lock that keeps stopPlay from releasing the track
 * during a write. The three key strings are only stored and returned here.
 */
package com.zenviria.hzsound.model;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils;
import com.zenviria.hzsound.utils.LogUtils;

public class FrequencyChannel {
    private static final int SAMPLE_RATE = 48000;
    /**
     * Milliseconds the writer loop sleeps when the generator returns no data, so it does not spin.
     */
    private static final int WAIT_PERIOD = 200;
    private int id;
    private String name;
    private String frequencyKey;
    private String volumeKey;
    private String waveKey;
    private int volume;   // 默认音量
    private int waveType;  // 默认波形类型
    private int frequency;            // 当前频率
    private int defaultFrequency;     // 默认频率
    private int center = 50;
    private volatile boolean playing = false;
    private WaveFormGenerator waveGenerator;
    private AudioTrack audioTrack;
    private Thread playThread;

    /**
     * Starts at volume 100 and wave type 0, with the current frequency equal to the default; name
     * stays null until setName.
     */
    public FrequencyChannel(int id,  int defaultFrequency, String frequencyKey, String volumeKey, String waveKey) {
        this.volume = 100;
        this.waveType = 0;
        this.id = id;
        this.defaultFrequency = defaultFrequency;
        this.frequency = defaultFrequency;
        this.frequencyKey = frequencyKey;
        this.volumeKey = volumeKey;
        this.waveKey = waveKey;
    }

    public void initWaveGenerator() {
        waveGenerator = new WaveFormGenerator(SAMPLE_RATE);
        waveGenerator.setParam(frequency, volume, true, false, false);
        // The wave type selects the digital generator, which may be null. A null one is still
        // stored, and startPlay then creates the track but starts no writer thread.
        WaveFormDigitalGenerator digitalGenerator = ChoiceWaveDialogUtils.getWaveFormWaveType(waveType, waveGenerator);
        if (digitalGenerator != null) {
            digitalGenerator.setParam(center);
        }
        waveGenerator.setDigitalGenerator(digitalGenerator);
        waveGenerator.init(frequency);
    }

    /**
     * Re-inits the existing generator in place rather than rebuilding it, so a running writer loop
     * keeps going at the new frequency.
     */
    public void updateFrequency(int freq) {
        frequency = freq;
        if (waveGenerator != null) {
            waveGenerator.init(frequency);
        }
    }

    /**
     * A wave change rebuilds the generator. While playing, the old loop and track are stopped
     * first, and then a fresh track and loop start on the new generator.
     */
    public void updateWaveType(int type) {
        waveType = type;
        if (playing) {
            stopPlay();
            initWaveGenerator();
            startPlay();
        } else {
            initWaveGenerator();
        }
    }

    public void updateVolume(int vol) {
        volume = vol;
        if (waveGenerator != null) {
            waveGenerator.updateVolume(volume);
        }
    }

    public void startPlay() {
        if (waveGenerator == null) {
            initWaveGenerator();
        }

        playing = true;

        int channelConfig = waveGenerator.isMono() ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize is in bytes and each 16-bit sample is two bytes, so 3840 bytes, for
        // example, gives 1920 shorts requested per read.
        int shortsSize = bufferSize / 2;

        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                channelConfig,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM
        );

        if (waveGenerator.getDigitalGenerator() == null) {
            return;
        }

        final AudioTrack track = audioTrack;
        playThread = new Thread(() -> {
            while (playing) {
                short[] audioData = waveGenerator.getDigitalData(shortsSize);
                if (audioData != null && track != null) {
                    // Holding the track lock here and in stopPlay means release cannot run in the
                    // middle of a write. After release, the state check fails and the write is
                    // skipped.
                    synchronized (track) {
                        if (track.getState() == AudioTrack.STATE_INITIALIZED) {
                            try {
                                // Writes getSamples() values from the returned array, which need
                                // not equal shortsSize.
                                track.write(audioData, 0, waveGenerator.getSamples());
                            } catch (Exception e) {
                                LogUtils.Sming("AudioTrack write error: " + e.getMessage());
                            }
                        }
                    }
                } else {
                    try {
                        Thread.sleep(WAIT_PERIOD);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        });

        playThread.start();
        audioTrack.play();
    }

    public void stopPlay() {
        // Clearing the flag first lets the writer loop exit at its next check.
        playing = false;

        if (audioTrack != null) {
            synchronized (audioTrack) {
                try {
                    audioTrack.stop();
                    audioTrack.release();
                } catch (Exception ignored) {
                }
            }
            audioTrack = null;
        }

        if (playThread != null) {
            try {
                // Waits at most 200 ms. A thread still sleeping or writing ends by itself once it
                // sees that playing is false.
                playThread.join(200);
            } catch (InterruptedException ignored) {
            }
            playThread = null;
        }
    }

    public void togglePlay() {
        if (playing) {
            stopPlay();
        } else {
            startPlay();
        }
    }

    // Getters and Setters
    public int getId() {
        return id;
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * Stores the value only. The generator sees it at the next initWaveGenerator, unlike with
     * updateFrequency.
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getDefaultFrequency() {
        return defaultFrequency;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getWaveType() {
        return waveType;
    }

    public void setWaveType(int waveType) {
        this.waveType = waveType;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrequencyKey() {
        return frequencyKey;
    }

    public String getVolumeKey() {
        return volumeKey;
    }

    public String getWaveKey() {
        return waveKey;
    }
}
