/*
 * Plays a continuous generated tone through an AudioTrack at 48 kHz. The constructor builds a
 * WaveFormGenerator for the given frequency, with a digital generator chosen by currentTypeWave.
 * startPlay creates the track and a thread that pulls sample blocks from the generator and writes
 * them while playing is true. stopPlay clears the flag, stops and releases the track, drops the
 * generator and waits briefly for the thread. Because stopPlay nulls waveGenerator, a later
 * startPlay on the same object starts no feeding thread unless updateCurrentTypeWave runs first.
 */
package com.zenviria.hzsound.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils;

public class AudioTrackPlay {

    private final int sampleRate = 48000;
    /**
     * Milliseconds the feeding thread sleeps when the generator returns no data.
     */
    private final int waitPeriod = 200;
    private final boolean isMONO = false;
    private final boolean isLeft = false;
    private final boolean isRight = false;
    private final boolean isStereo = false;

    protected WaveFormGenerator waveGenerator;
    protected Thread threadWaveGenerator;
    protected AudioTrack audioTrack;
    protected int minSamplesSize;
    protected int volume = 100;
    protected volatile boolean playing = false;
    /**
     * Passed to ChoiceWaveDialogUtils to pick the digital generator; center is then passed to its
     * setParam.
     */
    protected int currentTypeWave = 0;  // 波形类型
    protected int center = 50;          // 波形中心值


    public AudioTrackPlay(int frequency) {
        updateCurrentTypeWave(frequency);
    }

    protected void updateCurrentTypeWave(final int frequency) {
        LogUtils.Sming("updateCurrentTypeWave  frequency " + frequency);
            // A fresh generator is built on each call, replacing any earlier one.
            waveGenerator = new WaveFormGenerator(sampleRate);
            waveGenerator.setParam(frequency, volume, false, true, true);
            WaveFormDigitalGenerator currentGen = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave, waveGenerator);
            // A null generator leaves no digital generator set, so startPlay then starts neither
            // the thread nor playback.
            if (currentGen != null) {
                currentGen.setParam(center);
            }
            waveGenerator.setDigitalGenerator(currentGen);
            waveGenerator.init(frequency);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Cleared first so the feeding loop exits on its next check.
        playing = false;
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
            waveGenerator = null;
        }
        if (threadWaveGenerator != null) {
            try {
                // Waits at most 200 ms, so the thread may still be running when this returns.
                threadWaveGenerator.join(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator = null;
        }
    }

    /**
     * 播放音频
     */
    public void startPlay() {
        playing = true;
        // Chooses mono or stereo output according to the generator.
        int channelConfiguration = (waveGenerator != null && waveGenerator.isMono())
                ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;  //音道
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfiguration,
                AudioFormat.ENCODING_PCM_16BIT);            //buffer缓冲
        // Converts bytes to 16-bit samples, e.g. 7680 bytes gives 3840 samples requested per
        // block.
        minSamplesSize = bufferSize / 2;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfiguration,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        if (waveGenerator != null && waveGenerator.getDigitalGenerator() != null) {
            threadWaveGenerator = new Thread() {
                @Override
                public void run() {
                    try {
                        while (playing) {
                            short[] dataSource = waveGenerator.getDigitalData(minSamplesSize);
                            if (dataSource != null) {
                                // The count written comes from getSamples, not from
                                // minSamplesSize.
                                audioTrack.write(dataSource, 0, waveGenerator.getSamples());
                            } else {
                                try {
                                    Thread.sleep(waitPeriod);
                                } catch (InterruptedException e) {
                                    LogUtils.Sming(" typeWaveStartPlay 222 " + e.toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.Sming(" typeWaveStartPlay 222 e " + e.toString());
                    }
                }
            };
            threadWaveGenerator.start();
            // Called after the thread starts; in stream mode, early writes simply fill the buffer
            // before playback begins.
            audioTrack.play();
        }
    }

}
