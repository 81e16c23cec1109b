/*
 * Synthesises up to five voices into 16-bit stereo audio on a dedicated thread and streams it to
 * an AudioTrack. After start() launches the mix loop, startVoice, updateVoice and stopVoice write
 * into per-voice arrays that the loop reads on each 256-frame block. Frequency and volume glide
 * toward their targets once per block. The global sound mode picks the waveform formula for every
 * voice, and the summed block is scaled, soft-clipped, optionally passed to the recorder, then
 * written. stop() clears the running flag and waits briefly, while the thread itself stops and
 * releases the track.
 */
package com.zenviria.hzsound.ui.laboratory.creative.doodle;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.Arrays;

public class DoodleAudioEngine {

    private static final int SAMPLE_RATE = 44100;
    /**
     * Frames per mix block, about 5.8 ms at 44100 Hz; smoothing and the active check run once per
     * block.
     */
    private static final int BUFFER_FRAMES = 256;
    /**
     * Fraction of the remaining gap to the target frequency that is closed per block, so about 90%
     * of a glide is done after 45 blocks, roughly 0.26 s.
     */
    private static final float FREQ_SMOOTH = 0.05f;
    /**
     * Volume closes 8% of its gap per block, so a released voice at volume 1 falls below the 0.001
     * cutoff after about 83 blocks, near 0.48 s.
     */
    private static final float VOL_SMOOTH = 0.08f;
    /**
     * Vibrato oscillation rate in Hz; FLUTE tremolo runs at 1.5 times this rate.
     */
    private static final float VIBRATO_RATE = 6.0f;
    /**
     * Valid voice indices are 0 to 4, and each public voice method ignores indices outside this
     * range.
     */
    private static final int MAX_VOICES = 5;

    private final float[] targetFreq = new float[MAX_VOICES];
    private final float[] currentFreq = new float[MAX_VOICES];
    private final float[] targetVol = new float[MAX_VOICES];
    private final float[] currentVol = new float[MAX_VOICES];
    private final double[] phase = new double[MAX_VOICES];
    private final boolean[] active = new boolean[MAX_VOICES];
    /**
     * Fractional pitch swing around the base frequency; 0.05 gives plus or minus 5%.
     */
    private final float[] vibratoDepth = new float[MAX_VOICES];
    private final double[] vibratoPhase = new double[MAX_VOICES];
    /**
     * Samples rendered since startVoice; this drives the decay envelopes of PIANO, HARP and
     * GUITAR.
     */
    private final long[] noteAge = new long[MAX_VOICES];
    /**
     * Phases of two detuned partner oscillators, used only by CHORUS.
     */
    private final double[] chorusPhase2 = new double[MAX_VOICES];
    private final double[] chorusPhase3 = new double[MAX_VOICES];

    /**
     * These volatile fields are read by the mix thread and written by callers on other threads.
     */
    private volatile boolean isRunning = false;
    private volatile SoundMode soundMode = SoundMode.SOFT;
    private AudioTrack audioTrack;
    private Thread mixThread;
    private volatile DoodleRecorder recorder;

    public void start() {
        isRunning = true;
        // Voices start at 440 Hz so that smoothing has a defined value before any startVoice call.
        Arrays.fill(currentFreq, 440f);
        Arrays.fill(targetFreq, 440f);

        mixThread = new Thread(() -> {
            // Uses the platform minimum buffer for this format, but never less than 1024 bytes.
            int bufSize = Math.max(
                    AudioTrack.getMinBufferSize(SAMPLE_RATE,
                            AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT),
                    1024);

            AudioAttributes attr = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(SAMPLE_RATE)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                    .build();

            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(attr)
                    .setAudioFormat(format)
                    .setBufferSizeInBytes(bufSize)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();

            // The method is looked up by reflection, so where AudioTrack lacks it the exception is
            // caught and playback continues without it.
            try {
                AudioTrack.class.getMethod("setPerformanceMode", int.class)
                        .invoke(audioTrack, 1);
            } catch (Exception ignored) {
                // silently skip
            }

            audioTrack.play();

            short[] stereoBuffer = new short[BUFFER_FRAMES * 2];
            float[] mix = new float[BUFFER_FRAMES];

            while (isRunning) {
                // The mix is mono and is cleared on each block because every voice adds into it.
                Arrays.fill(mix, 0f);

                int activeCount = 0;
                for (int v = 0; v < MAX_VOICES; v++) {
                    // A voice is rendered while it is active or while its volume is still fading
                    // out after stopVoice.
                    if (!active[v] && currentVol[v] < 0.001f) continue;

                    currentFreq[v] += (targetFreq[v] - currentFreq[v]) * FREQ_SMOOTH;
                    float tVol = active[v] ? targetVol[v] : 0f;
                    currentVol[v] += (tVol - currentVol[v]) * VOL_SMOOTH;

                    // Skips voices that stay inaudible, such as an active voice whose target
                    // volume is near zero.
                    if (currentVol[v] < 0.001f) continue;

                    float baseFreq = currentFreq[v];
                    float depth = vibratoDepth[v];

                    for (int i = 0; i < BUFFER_FRAMES; i++) {
                        // Vibrato scales the frequency per sample. VIBRATO and PURE share the same
                        // sine formula, so any vibrato heard comes from the depth set through
                        // updateVoice.
                        double vibrato = depth * Math.sin(vibratoPhase[v]);
                        double dynamicFreq = baseFreq * (1.0 + vibrato);
                        double inc = dynamicFreq * 2.0 * Math.PI / SAMPLE_RATE;

                        float sample;
                        // soundMode is read per sample, so a mode change takes effect mid-block
                        // for every voice.
                        switch (soundMode) {
                            case PIANO: {
                                // Decays per sample: after one second, or 44100 samples, the
                                // factor is exp(-0.689), about 0.5.
                                double decay = Math.exp(-noteAge[v] * 0.004 / BUFFER_FRAMES);
                                sample = (float)((Math.sin(phase[v]) * 0.6
                                        + Math.sin(phase[v] * 2) * 0.25
                                        + Math.sin(phase[v] * 3) * 0.10
                                        + Math.sin(phase[v] * 4) * 0.05) * decay) * currentVol[v] * 1.3f;
                                break;
                            }
                            case FLUTE: {
                                double tremolo = 1.0 + 0.08 * Math.sin(vibratoPhase[v] * 1.5);
                                double s = Math.sin(phase[v]);
                                sample = (float)(s * tremolo) * currentVol[v] * 0.9f;
                                break;
                            }
                            case BELL: {
                                double fm = 2.0 * Math.sin(phase[v] * 3.5);
                                sample = (float)(Math.sin(phase[v] + fm)) * currentVol[v] * 0.8f;
                                break;
                            }
                            case SYNTH: {
                                // Maps phase in 0 to 2π linearly onto -1 to 1, giving a rising
                                // ramp that drops at each wrap.
                                double t = phase[v] / Math.PI - 1.0;
                                sample = (float) t * currentVol[v];
                                break;
                            }
                            case PURE: {
                                sample = (float) Math.sin(phase[v]) * currentVol[v];
                                break;
                            }
                            case VIBRATO: {
                                sample = (float) Math.sin(phase[v]) * currentVol[v];
                                break;
                            }
                            case NOISE: {
                                double noise = Math.random() * 2.0 - 1.0;
                                sample = (float)(noise * Math.sin(phase[v])) * currentVol[v] * 0.5f;
                                break;
                            }
                            case CHORUS: {
                                double s1 = Math.sin(phase[v]) * 0.5;
                                double s2 = Math.sin(chorusPhase2[v]) * 0.3;
                                double s3 = Math.sin(chorusPhase3[v]) * 0.2;
                                // The partner oscillators run 0.3% above and below the main one,
                                // at 441.32 and 438.68 Hz for a 440 Hz note, so the sum beats
                                // slowly.
                                chorusPhase2[v] = (chorusPhase2[v] + inc * 1.003) % (2.0 * Math.PI);
                                chorusPhase3[v] = (chorusPhase3[v] + inc * 0.997) % (2.0 * Math.PI);
                                sample = (float)(s1 + s2 + s3);
                                sample = sample * currentVol[v];
                                break;
                            }
                            case DISTORTION: {
                                double raw = Math.sin(phase[v]) * 3.0;
                                double clipped = Math.max(-1.0, Math.min(1.0, raw));
                                sample = (float)clipped * currentVol[v] * 0.7f;
                                break;
                            }
                            case TRIANGLE: {
                                float tri = (float)(1.0 - Math.abs(phase[v] / Math.PI - 1.0) * 2.0);
                                sample = tri * currentVol[v] * 0.85f;
                                break;
                            }
                            case SQUARE: {
                                double sq = Math.sin(phase[v]) >= 0 ? 1.0 : -1.0;
                                sample = (float)sq * currentVol[v] * 0.6f;
                                break;
                            }
                            case ORGAN: {
                                double s1 = Math.sin(phase[v]) * 0.4;
                                double s2 = Math.sin(phase[v] * 2) * 0.3;
                                double s3 = Math.sin(phase[v] * 3) * 0.2;
                                double s4 = Math.sin(phase[v] * 4) * 0.1;
                                sample = (float)(s1 + s2 + s3 + s4);
                                sample = sample * currentVol[v];
                                break;
                            }
                            case BASS: {
                                float tri = (float)(1.0 - Math.abs(phase[v] / Math.PI - 1.0) * 2.0);
                                float sub = tri * 0.8f + (float)(Math.random() * 0.06);
                                sample = sub * currentVol[v] * 0.95f;
                                break;
                            }
                            case HARP: {
                                // Only the upper partials decay here, by about 16% per second,
                                // while the fundamental keeps its level.
                                double decay = Math.exp(-noteAge[v] * 0.001 / BUFFER_FRAMES);
                                sample = (float)(Math.sin(phase[v]) * 0.7
                                        + Math.sin(phase[v] * 2) * 0.2 * decay
                                        + Math.sin(phase[v] * 5) * 0.1 * decay);
                                sample = sample * currentVol[v];
                                break;
                            }
                            case GUITAR: {
                                double decay = Math.exp(-noteAge[v] * 0.0015 / BUFFER_FRAMES);
                                double s1 = Math.sin(phase[v]) * 0.5;
                                double s2 = Math.sin(phase[v] * 2) * 0.2;
                                double s3 = Math.sin(phase[v] * 3) * 0.12;
                                double s4 = Math.sin(phase[v] * 4) * 0.06;
                                sample = (float)((s1 + s2 + s3 + s4) * decay * currentVol[v] * 1.1);
                                break;
                            }
                            case SOFT:
                            default: {
                                double s1 = Math.sin(phase[v]) * 0.85;
                                double harmonic = Math.sin(phase[v] * 2) * 0.15;
                                sample = (float)(s1 + harmonic);
                                sample = sample * currentVol[v];
                                break;
                            }
                        }

                        mix[i] += sample;

                        phase[v] += inc;
                        vibratoPhase[v] += 2.0 * Math.PI * VIBRATO_RATE / SAMPLE_RATE;
                        noteAge[v]++;

                        // Wrapping keeps the phase within one cycle, which the ramp and triangle
                        // formulas rely on.
                        if (phase[v] > 2.0 * Math.PI) phase[v] -= 2.0 * Math.PI;
                        if (vibratoPhase[v] > 2.0 * Math.PI) vibratoPhase[v] -= 2.0 * Math.PI;
                    }
                    activeCount++;
                }

                // Divides by the square root of the voice count, so 4 voices are scaled by 0.5,
                // which keeps dense chords from swamping the mix.
                float norm = activeCount > 1 ? 1f / (float) Math.sqrt(activeCount) : 1f;
                for (int i = 0; i < BUFFER_FRAMES; i++) {
                    float s = mix[i] * norm;
                    // tanh soft-clips into the range -1 to 1, so scaling by 32767 stays within the
                    // short range.
                    s = (float) Math.tanh(s * 0.85f);
                    short shortVal = (short)(s * 32767f);

                    // The mono sample goes to both the left and right slots of each interleaved
                    // stereo frame.
                    stereoBuffer[i * 2] = shortVal;
                    stereoBuffer[i * 2 + 1] = shortVal;
                }

                // The recorder receives each finished interleaved block before it is written.
                if (recorder != null && recorder.isRecording()) {
                    recorder.feedBuffer(stereoBuffer);
                }

                // In stream mode this write blocks until the track accepts the data, which paces
                // the loop at the playback rate.
                audioTrack.write(stereoBuffer, 0, stereoBuffer.length);
            }

            // The track is stopped and released on the mix thread once the loop ends.
            audioTrack.stop();
            audioTrack.release();
        });

        mixThread.setName("DoodleAudioThread");
        mixThread.setPriority(Thread.MAX_PRIORITY);
        mixThread.start();
    }

    /**
     * Sets both target and current frequency, so a new note starts at pitch without gliding.
     * Phases and age are reset so decay envelopes restart, while currentVol is kept, so a reused
     * voice ramps from its present level.
     */
    public void startVoice(int idx, float freq, float vol, SoundMode mode) {
        if (idx < 0 || idx >= MAX_VOICES) return;
        targetFreq[idx] = freq;
        currentFreq[idx] = freq;
        targetVol[idx] = vol;
        vibratoDepth[idx] = 0f;
        phase[idx] = 0;
        vibratoPhase[idx] = 0;
        noteAge[idx] = 0;
        chorusPhase2[idx] = 0;
        chorusPhase3[idx] = 0;
        active[idx] = true;
    }

    /**
     * Ignored for voices that have not been started. vibratoAmount is divided by 3000 and capped
     * at 0.05, so a value of 150 or more reaches the maximum depth.
     */
    public void updateVoice(int idx, float freq, float vol, float vibratoAmount) {
        if (idx < 0 || idx >= MAX_VOICES || !active[idx]) return;
        targetFreq[idx] = freq;
        targetVol[idx] = vol;
        this.vibratoDepth[idx] = Math.min(0.05f, vibratoAmount / 3000f);
    }

    /**
     * Only clears the flag; the mix loop then fades the voice out through VOL_SMOOTH.
     */
    public void stopVoice(int idx) {
        if (idx < 0 || idx >= MAX_VOICES) return;
        active[idx] = false;
    }

    public void setSoundMode(SoundMode mode) {
        this.soundMode = mode;
    }

    public void setRecorder(DoodleRecorder rec) {
        this.recorder = rec;
    }

    /**
     * Waits at most 500 ms for the mix thread. If the thread has not finished by then, stop
     * returns while the thread runs on to its own stop and release.
     */
    public void stop() {
        isRunning = false;
        if (mixThread != null) {
            try { mixThread.join(500); } catch (InterruptedException ignored) {}
        }
    }
}
