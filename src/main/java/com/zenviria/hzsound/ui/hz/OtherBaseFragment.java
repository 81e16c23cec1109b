/*
 * Streams generated 16-bit PCM to an AudioTrack at 48000 Hz from a worker thread.
 * updateCurrentTypeWave rebuilds the generator from frequency, volume, center and currentTypeWave,
 * and restarts playback if it is running. typeWaveStartPlay creates the track and the thread, and
 * typeWaveStopPlay tears them down. The volatile playing flag and the thread's identity check let
 * an old worker exit after a stop or a restart. Subclasses can override isBackgroundPlayEnabled
 * and onException to change behaviour.
 */
package com.zenviria.hzsound.ui.hz;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.fragment.app.Fragment;

import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.PageSettingUtils;

public class OtherBaseFragment extends Fragment {
    protected AudioTrack audioTrack;
    protected Thread threadWaveGenerator;
    protected WaveFormGenerator waveGenerator;
    private final int sampleRate = 48000;
    private final int waitPeriod = 200;
    protected int minSamplesSize;
    protected int frequency = 200;
    protected int volume;
    protected volatile boolean playing = false;
    private final boolean isMONO = true;
    private final boolean isLeft = false;
    private final boolean isRight = false;
    private final boolean isStereo = false;
    protected int currentTypeWave = 0;
    protected int center = 50;

    protected void updateCurrentTypeWave() {
        LogUtils.Sming("  currentTypeWave 11111 " + currentTypeWave);
        // A fresh generator is built on each call, so frequency, volume, center and
        // currentTypeWave must be set before calling.
        waveGenerator = new WaveFormGenerator(sampleRate);
        waveGenerator.setParam(frequency, volume, isMONO, isLeft, isRight);
        // The lookup may return null. The null is still installed, and typeWaveStartPlay then
        // creates a track but starts no thread and never calls play.
        WaveFormDigitalGenerator waveFormDigitalGenerator = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave, waveGenerator);
        if (waveFormDigitalGenerator != null) {
            waveFormDigitalGenerator.setParam(center);
        }
        waveGenerator.setDigitalGenerator(waveFormDigitalGenerator);
        waveGenerator.init(frequency);
        // Restarting rebuilds the track, so its channel config follows the new generator's mono
        // setting.
        if (playing) {
            typeWaveStopPlay();
            typeWaveStartPlay();
        }
    }


    protected void typeWaveStopPlay() {
        // The flag is cleared before the track is released so that the worker loop ends and its
        // catch block does not call onException.
        playing = false;
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        if (threadWaveGenerator != null) {
            try {
                // The join waits at most 200 ms (waitPeriod), so the old thread may still be
                // running when the reference is cleared.
                threadWaveGenerator.join(waitPeriod);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            threadWaveGenerator = null;
        }
    }

    /**
     * Defaults to false, so every start stops auto voice unless a subclass overrides this.
     */
    protected boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void stopVoice() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playing) {
            typeWaveStopPlay();
        }
    }


    protected void typeWaveStartPlay() {
        LogUtils.Sming(" typeWaveStartPlay frequency " + frequency);
        if (!isBackgroundPlayEnabled()) {
            PageSettingUtils.stopAutoVoiceIfPlaying();
        }
        playing = true;
        int channelConfig;
        // With no generator, the channel config falls back to stereo.
        if (waveGenerator != null && waveGenerator.isMono()) {
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        } else {
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        }
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // Each 16-bit sample takes two bytes. For example, a 3840-byte minimum buffer asks the
        // generator for 1920 shorts.
        minSamplesSize = minBufferSize / 2;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
        if (waveGenerator != null && waveGenerator.getDigitalGenerator() != null) {
            threadWaveGenerator = new Thread() {
                @Override
                public void run() {
                    try {
                        // The identity check ends a thread that a restart has replaced, even while
                        // playing is still true.
                        while (playing && threadWaveGenerator == this) {
                            short[] digitalData = waveGenerator.getDigitalData(minSamplesSize);

                            if (digitalData != null) {
                                // Only getSamples() shorts are written, which may be fewer than
                                // the number requested.
                                audioTrack.write(digitalData, 0, waveGenerator.getSamples());
                            } else {
                                try {
                                    // Null data means no samples are ready, so the thread waits
                                    // 200 ms before it asks again.
                                    sleep(waitPeriod);
                                } catch (InterruptedException e) {
                                    onException();
                                    LogUtils.Sming(" typeWaveStartPlay 222 " + e.toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // typeWaveStopPlay clears playing before it drops the track, so a write
                        // that fails because of a stop does not restart the sound.
                        if (playing && threadWaveGenerator == this) {
                            onException();
                        }
                        LogUtils.Sming(" typeWaveStartPlay 222 e " + e.toString());
                    }
                }
            };
            threadWaveGenerator.start();
            audioTrack.play();
        }
    }

    /**
     * This hook does nothing by default. It is called on the worker thread, not the UI thread.
     */
    protected void onException() {

    }
}
