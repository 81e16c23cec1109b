/*
 * Generates a stereo binaural tone on a background thread: the left channel plays the carrier
 * frequency, the right plays carrier plus beat, and both are written as 16-bit PCM to a streaming
 * AudioTrack. start() stops any running loop, sets the volatile frequency and volume fields, and
 * spawns a thread that runs audioLoop. transitionTo() only updates shared fields, which the loop
 * reads once per buffer to glide the beat. stop() clears isPlaying, after which the loop plays a
 * short fade-out and releases the track.
 */
package com.zenviria.hzsound.ui.laboratory.pomodoro;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 番茄钟双耳节拍音频控制器
 */
public class PomodoroAudioController {

    private static final int SAMPLE_RATE = 44100;
    /**
     * Length of a beat glide; 1500 ms into a glide from 20 to 10 Hz, the loop plays 15 Hz.
     */
    private static final long TRANSITION_MS = 3000; // 频率过渡时长

    private AudioTrack audioTrack;
    private Thread playThread;
    private volatile boolean isPlaying = false;

    /**
     * Left-channel frequency; a change takes effect at the next buffer, with no glide.
     */
    private volatile float currentCarrier = 220f;
    private volatile float currentBeat = 20f;
    private volatile float actualBeat = 20f; // 实际正在播放的beat(过渡时渐变)
    private volatile float volume = 0.4f;

    // 淡入淡出 master fade
    private volatile float masterFade = 1f;

    // 过渡状态
    private volatile float transitionFromBeat = 20f;
    private volatile float transitionToBeat = 20f;
    /**
     * Stays -1 until the first transition and is read only while isTransitioning is true.
     */
    private volatile long transitionStartMs = -1;
    private volatile boolean isTransitioning = false;

    /**
     * 启动指定频率
     */
    public void start(PomodoroPhase phase, float volume) {
        start(phase.carrierFrequency, phase.beatFrequency, volume);
    }

    /**
     * 启动自定义频率
     */
    public void start(float carrier, float beat, float volume) {
        // Stops the previous loop before playThread and the shared fields are replaced.
        stop();
        this.currentCarrier = carrier;
        this.currentBeat = beat;
        this.actualBeat = beat;
        // Only the upper bound is applied here, while setVolume also clamps below at 0.
        this.volume = Math.min(volume, 0.6f);
        // The audible fade-in comes from the sample count in audioLoop, which later sets this back
        // to 1.
        this.masterFade = 0f; // 从静音淡入
        this.isPlaying = true;
        this.isTransitioning = false;

        playThread = new Thread(this::audioLoop);
        playThread.start();
    }

    /**
     * 切换到番茄钟阶段频率(带过渡)
     */
    public void transitionToPhase(PomodoroPhase phase) {
        transitionTo(phase.carrierFrequency, phase.beatFrequency);
    }

    /**
     * 平滑过渡到目标频率
     */
    public void transitionTo(float targetCarrier, float targetBeat) {
        // With no loop running there is nothing to glide from, so the target starts directly at
        // the current volume.
        if (!isPlaying) {
            start(targetCarrier, targetBeat, volume);
            return;
        }
        // Starts from the beat actually playing, so retargeting during a glide continues from the
        // intermediate value instead of jumping.
        transitionFromBeat = actualBeat;
        transitionToBeat = targetBeat;
        transitionStartMs = System.currentTimeMillis();
        isTransitioning = true;
        // The carrier switches at the next buffer; only the beat is interpolated.
        currentCarrier = targetCarrier;
    }

    private void audioLoop() {
        // getMinBufferSize returns a byte count, and the same number is used as the length of the
        // short array, so each write carries bufferSize/2 interleaved stereo frames.
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);

        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize * 2, AudioTrack.MODE_STREAM);
        audioTrack.play();

        double leftPhase = 0, rightPhase = 0;
        short[] buffer = new short[bufferSize];
        int totalSamples = 0;
        // 3 s at 44100 Hz is 132300 samples, counted per stereo frame because totalSamples grows
        // once per frame.
        final int FADE_IN_SAMPLES = SAMPLE_RATE * 3;

        while (isPlaying) {
            // 处理过渡
            if (isTransitioning) {
                // Progress uses wall-clock time checked once per buffer, so the glide advances in
                // buffer-sized steps and is clamped to 1.
                float progress = Math.min(1f, (System.currentTimeMillis() - transitionStartMs) / (float) TRANSITION_MS);
                actualBeat = transitionFromBeat + (transitionToBeat - transitionFromBeat) * progress;
                if (progress >= 1f) {
                    actualBeat = transitionToBeat;
                    isTransitioning = false;
                }
            }

            float leftFreq = currentCarrier;
            // This is the binaural pair: for FOCUS it is 220 Hz left and 240 Hz right.
            float rightFreq = currentCarrier + actualBeat;
            // This is the phase step per sample; 220 Hz gives 2π·220/44100 ≈ 0.0313 rad.
            double leftIncrement = 2.0 * Math.PI * leftFreq / SAMPLE_RATE;
            double rightIncrement = 2.0 * Math.PI * rightFreq / SAMPLE_RATE;

            int frameCount = bufferSize / 2;
            for (int i = 0; i < frameCount; i++) {
                float fade = this.masterFade;
                if (totalSamples < FADE_IN_SAMPLES) {
                    // The ramp is quadratic: halfway through, at 66150 frames, the gain is 0.25.
                    fade = (float) totalSamples / FADE_IN_SAMPLES;
                    fade *= fade; // 二次淡入
                } else {
                    this.masterFade = 1f;
                }

                float leftSample = (float) Math.sin(leftPhase);
                float rightSample = (float) Math.sin(rightPhase);

                // Samples are interleaved left then right; with volume capped at 0.6, the peak
                // stays inside the short range.
                buffer[i * 2] = (short) (leftSample * Short.MAX_VALUE * volume * fade);
                buffer[i * 2 + 1] = (short) (rightSample * Short.MAX_VALUE * volume * fade);

                leftPhase += leftIncrement;
                rightPhase += rightIncrement;
                // Wrapping keeps the phase small, so the double keeps its precision over long
                // sessions.
                if (leftPhase > 2 * Math.PI) leftPhase -= 2 * Math.PI;
                if (rightPhase > 2 * Math.PI) rightPhase -= 2 * Math.PI;
                totalSamples++;
            }

            audioTrack.write(buffer, 0, buffer.length);
        }

        // Runs once isPlaying is false and continues from the last phases, so the fade picks up
        // the waveform without a jump.
        fadeOutAndStop(buffer, leftPhase, rightPhase);

        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (Exception ignored) {}
        }
    }

    private void fadeOutAndStop(short[] buffer, double leftPhase, double rightPhase) {
        // 0.2 s is 8820 frames, written in chunks no larger than the loop's buffer.
        int fadeOutSamples = (int) (SAMPLE_RATE * 0.2f);
        float carrier = currentCarrier;
        float beat = actualBeat;
        double leftInc = 2.0 * Math.PI * carrier / SAMPLE_RATE;
        double rightInc = 2.0 * Math.PI * (carrier + beat) / SAMPLE_RATE;
        int fadeSampleIndex = 0;
        int frameCount = buffer.length / 2;
        while (fadeSampleIndex < fadeOutSamples) {
            int cnt = Math.min(frameCount, fadeOutSamples - fadeSampleIndex);
            for (int i = 0; i < cnt; i++) {
                // Gain falls linearly from 1 toward 0 and is squared below; at frame 4410 it is
                // 0.25.
                float fade = 1f - (float) (fadeSampleIndex + i) / fadeOutSamples;
                double fadeSquared = fade * fade;
                double left = Math.sin(leftPhase) * Short.MAX_VALUE;
                double right = Math.sin(rightPhase) * Short.MAX_VALUE;
                buffer[i * 2] = (short) (left * volume * fadeSquared);
                buffer[i * 2 + 1] = (short) (right * volume * fadeSquared);
                leftPhase += leftInc;
                rightPhase += rightInc;
            }
            if (audioTrack != null) {
                audioTrack.write(buffer, 0, cnt * 2);
            }
            fadeSampleIndex += cnt;
        }
    }

    /**
     * Waits at most 500 ms for the thread to finish its fade-out and release the track, then drops
     * the reference.
     */
    public void stop() {
        isPlaying = false;
        if (playThread != null) {
            try { playThread.join(500); } catch (Exception ignored) {}
            playThread = null;
        }
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0, Math.min(0.6f, volume));
    }

    public float getActualBeat() { return actualBeat; }
    public float getCurrentCarrier() { return currentCarrier; }
    public boolean isTransitioning() { return isTransitioning; }
    public boolean isPlaying() { return isPlaying; }
}
