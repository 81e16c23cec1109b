/*
 * Plays test tones through AudioTrack. The tones are fixed single frequencies, paired tones split
 * across two tracks, a repeating linear 10–500 Hz sweep, logarithmic sweeps, a stepped frequency
 * sequence, and one-side and alternating channel checks. Each start path first builds a
 * WaveFormGenerator with a waveform-specific digital generator. A start method then opens a
 * streaming AudioTrack and a writer thread that pulls sample blocks from the generator while the
 * shared volatile playing flag stays true. Frequency changes come from the main thread, through
 * animators or Handler runnables calling init on the live generator. typeWaveStopPlay is the
 * single teardown for the flag, timers, animator, tracks and threads.
 */
package com.zenviria.hzsound.ui.music_test;

import android.animation.ValueAnimator;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorHarmonic;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorPulse;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorSaw;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorTriangle;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;

/**
 * Holds up to three generator/track/thread sets: the main one for most tests, and sets 1 and 2 for
 * the two sides of a paired-tone test. All of them share one playing flag.
 */
public class MusicTestActivity extends BaseUIActivity {


    /**
     * The same rate is given to every generator and every AudioTrack, so the samples a generator
     * computes per second match what its track consumes.
     */
    private final int sampleRate = 48000;
    /**
     * Used both as the writer thread's sleep when a generator returns no data and as each thread's
     * join timeout in typeWaveStopPlay.
     */
    private final int waitPeriod = 200;

    /*是否是单声道*/
    private final boolean isMONO = true;
    /*是否是左声道*/
    private final boolean isLeft = false;
    /*是否是右声道*/
    private final boolean isRight = false;
    /*是否是 立体声 声道*/
    private final boolean isStereo = true;

    protected WaveFormGenerator waveGenerator;
    protected WaveFormGenerator waveGenerator1;
    protected WaveFormGenerator waveGenerator2;

    private ValueAnimator animator;

    /**
     * Index 0 to 3 selecting sine, pulse, triangle or saw in updateCurrentTypeWave and
     * createDigitalGenerator, and also indexing waveNameResIds.
     */
    protected int    currentTypeWave = 0;
    /**
     * Passed to setParam of the main generator's digital generator; the two paired-tone generators
     * pass 50 directly instead.
     */
    protected int    center          = 50;
    protected Thread threadWaveGenerator;
    protected Thread threadWaveGenerator1;
    protected Thread threadWaveGenerator2;

    protected AudioTrack audioTrack;
    protected AudioTrack audioTrack1;
    protected AudioTrack audioTrack2;
    /**
     * Volatile because the writer threads read it on every loop while the main thread clears it.
     * Clearing it once ends all three loops.
     */
    protected volatile boolean playing = false;
    protected int        volume;
    protected int        frequency  = 200;
    /**
     * Sample count for each block request: the byte size from getMinBufferSize halved, since every
     * 16-bit PCM sample takes two bytes. Every start method overwrites it.
     */
    protected int        minSamplesSize;
    private   TextView   dangqianpinlv;
    private   View       dangqianpinlv_layout;

    /**
     * Shared by the stepped sequence and the balance check, so only one of them can be scheduled
     * at a time; cancelAutoTest clears both fields.
     */
    private Handler autoTestHandler;
    private Runnable autoTestRunnable;
    private int autoTestStep;
    private boolean isAutoTesting = false;
    private Button btnWaveform;

    /**
     * Eleven steps of 1500 ms each. Step 0 (20 Hz) plays at once, step 10 (20000 Hz) begins at
     * 15000 ms, and playback stops at 16500 ms.
     */
    private static final int[] AUTO_TEST_FREQUENCIES = {20, 30, 50, 100, 250, 500, 1000, 2000, 5000, 10000, 20000};
    private static final int AUTO_TEST_STEP_MS = 1500;
    /**
     * Order must match the currentTypeWave branches: 0 sine, 1 pulse, 2 triangle, 3 saw.
     */
    private final int[] waveNameResIds = {R.string.test_wave_sine, R.string.test_wave_pulse,
            R.string.test_wave_triangle, R.string.test_wave_saw};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_test_layout);
        needToolbar(getString(R.string.yinxiangshebeices));

        Button hz500_to_10 = findViewById(R.id.hz500_to_10);
        Button hz200 = findViewById(R.id.hz200);
        Button hz150 = findViewById(R.id.hz150);
        Button hz100 = findViewById(R.id.hz100);
        Button hz70 = findViewById(R.id.hz70);
        Button hz60 = findViewById(R.id.hz60);
        Button hz50 = findViewById(R.id.hz50);
        Button hz40 = findViewById(R.id.hz40);
        Button hz30 = findViewById(R.id.hz30);
        Button hz20 = findViewById(R.id.hz20);

        Button hz55_57 = findViewById(R.id.hz55_57);
        Button hz55_58 = findViewById(R.id.hz55_58);
        Button hz55_59 = findViewById(R.id.hz55_59);
        Button hz55_60 = findViewById(R.id.hz55_60);
        Button hz55_61 = findViewById(R.id.hz55_61);
        Button hz55_62 = findViewById(R.id.hz55_62);

        Button stop = findViewById(R.id.stop);

        dangqianpinlv = findViewById(R.id.dangqianpinlv);
        dangqianpinlv_layout = findViewById(R.id.dangqianpinlv_layout);
        // The frequency readout stays hidden until a test shows it through initText or
        // showFrequency.
        dangqianpinlv_layout.setVisibility(View.GONE);

        // volume must be set before updateCurrentTypeWave, because setParam reads it when the
        // startup generator is built.
        volume = 100;
        updateCurrentTypeWave();

        // Each button rebuilds the generator at the frequency field's value, then overrides it
        // with its own Hz before playing.
        handleClickLogic(hz200, 200);
        handleClickLogic(hz150, 150);
        handleClickLogic(hz100, 100);
        handleClickLogic(hz70, 70);
        handleClickLogic(hz60, 60);
        handleClickLogic(hz50, 50);
        handleClickLogic(hz40, 40);
        handleClickLogic(hz30, 30);
        handleClickLogic(hz20, 20);

        // Each pair plays its first value on one track and its second on another, for example 55
        // Hz against 57 Hz.
        handleTwoHZLogic(hz55_57, 55, 57);
        handleTwoHZLogic(hz55_58, 55, 58);
        handleTwoHZLogic(hz55_59, 55, 59);
        handleTwoHZLogic(hz55_60, 55, 60);
        handleTwoHZLogic(hz55_61, 55, 61);
        handleTwoHZLogic(hz55_62, 55, 62);


        hz500_to_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Refuses while anything plays, because the start methods below would replace
                // tracks and threads without stopping the old ones.
                if (playing) {
                    ToastNativeLayoutUtils.toast(MusicTestActivity.this, R.string.zhengzaibofangzhong);
                    return;
                }
                initText(hz500_to_10);

                // playing is false here, so updateCurrentTypeWave only rebuilds the generator and
                // does not restart. The animator started after playback then drives the frequency.
                updateCurrentTypeWave();
                typeWaveStartPlay();
                handleNewLogic(500, 10);
            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the readout before teardown; typeWaveStopPlay itself leaves the view
                // alone.
                dangqianpinlv_layout.setVisibility(View.GONE);
                typeWaveStopPlay();
            }

        });

        btnWaveform = findViewById(R.id.btn_waveform);
        Button btnAutoFull = findViewById(R.id.btn_auto_full);
        Button btnSweepFull = findViewById(R.id.btn_sweep_full);
        Button btnSweepBass = findViewById(R.id.btn_sweep_bass);
        Button btnLeft = findViewById(R.id.btn_left_channel);
        Button btnRight = findViewById(R.id.btn_right_channel);
        Button btnBalance = findViewById(R.id.btn_balance);

        // Unlike the frequency buttons, the start methods behind these buttons stop current
        // playback themselves instead of refusing, except cycleWaveform.
        btnWaveform.setOnClickListener(v -> cycleWaveform());
        btnAutoFull.setOnClickListener(v -> startAutoSequenceTest());
        // Full range, 20 to 20000 Hz every 12 s; bass range, 20 to 250 Hz every 8 s.
        btnSweepFull.setOnClickListener(v -> startLogSweep(20, 20000, 12000));
        btnSweepBass.setOnClickListener(v -> startLogSweep(20, 250, 8000));
        btnLeft.setOnClickListener(v -> startChannelTest(true));
        btnRight.setOnClickListener(v -> startChannelTest(false));
        btnBalance.setOnClickListener(v -> startBalanceCheck());


    }

    /**
     * Builds two separate generators and starts a track and writer thread for each. Both loops
     * watch the same playing flag, so one Stop ends both.
     */
    private void handleTwoHZLogic(Button button, int leftHz, int rightHz) {

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (playing) {
                    ToastNativeLayoutUtils.toast(MusicTestActivity.this, R.string.zhengzaibofangzhong);
                    return;
                }
                initText(button);

                updateCurrentTypeWaveLeft(leftHz);
                typeWaveStartPlayLeft();

                updateCurrentTypeWaveRight(rightHz);
                typeWaveStartPlayRight();
            }
        });
    }

    /**
     * The generator is rebuilt at the frequency field's value, then init(hz) sets the button's
     * frequency before typeWaveStartPlay opens the track.
     */
    private void handleClickLogic(Button button, int hz) {

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (playing) {
                    ToastNativeLayoutUtils.toast(MusicTestActivity.this, R.string.zhengzaibofangzhong);
                    return;
                }
                initText(button);

                updateCurrentTypeWave();
                waveGenerator.init(hz);
                typeWaveStartPlay();
            }
        });
    }

    /**
     * Always uses the harmonic generator with parameter 50, whatever currentTypeWave is. The last
     * two setParam flags differ from the right-side builder.
     */
    protected void updateCurrentTypeWaveLeft(int hz) {
        waveGenerator1 = new WaveFormGenerator(sampleRate);
        waveGenerator1.setParam(hz, volume, true, true, false);
        WaveFormDigitalGenerator digitalGenerator;

        digitalGenerator = new WaveFormDigitalGeneratorHarmonic(waveGenerator1);
        digitalGenerator.setParam(50);
        waveGenerator1.setDigitalGenerator(digitalGenerator);
        waveGenerator1.init(hz);

    }

    /**
     * Same as updateCurrentTypeWaveLeft except for the last two setParam flags; it fills
     * waveGenerator2.
     */
    protected void updateCurrentTypeWaveRight(int hz) {
        waveGenerator2 = new WaveFormGenerator(sampleRate);
        waveGenerator2.setParam(hz, volume, true, false, true);
        WaveFormDigitalGenerator digitalGenerator;

        digitalGenerator = new WaveFormDigitalGeneratorHarmonic(waveGenerator2);
        digitalGenerator.setParam(50);
        waveGenerator2.setDigitalGenerator(digitalGenerator);
        waveGenerator2.init(hz);

    }

    /**
     * Same sequence as typeWaveStartPlay, applied to waveGenerator2, audioTrack2 and
     * threadWaveGenerator2.
     */
    protected void typeWaveStartPlayRight() {
        playing = true;
        int mChannelConfig = (waveGenerator2 != null && waveGenerator2.isMono()) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, mChannelConfig, AudioFormat.ENCODING_PCM_16BIT);

        minSamplesSize = minBufferSize / 2;//数组的大小
        audioTrack2 = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, mChannelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
        // The track is already assigned when this returns early, so typeWaveStopPlay still stops
        // and releases it.
        if (waveGenerator2 == null || waveGenerator2.getDigitalGenerator() == null) {
            return;
        }
        threadWaveGenerator2 = new Thread() {
            public void run() {
                try {
                    while (playing) {
                        short[] waveData;
                        waveData = waveGenerator2.getDigitalData(minSamplesSize);//获取采样数据 ----》播放的核心逻辑
                        if (waveData != null) {
                            audioTrack2.write(waveData, 0, waveGenerator2.getSamples());//播放声音
                        } else {
                            //如果没有就sleep等待
                            try {
                                Thread.sleep(waitPeriod);
                            } catch (InterruptedException e) {

                                LogUtils.Sming(" typeWaveStartPlay 222 " + e.toString());
                            }
                        }
                    }
                } catch (Exception e ) {

                    LogUtils.Sming(" typeWaveStartPlay 222 e " + e.toString());
                }
            }
        };
        threadWaveGenerator2.start();//开启线程
        audioTrack2.play();//开启播放
    }

    /**
     * Same sequence as typeWaveStartPlay, applied to waveGenerator1, audioTrack1 and
     * threadWaveGenerator1.
     */
    protected void typeWaveStartPlayLeft() {
        playing = true;
        int mChannelConfig = (waveGenerator1 != null && waveGenerator1.isMono()) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, mChannelConfig, AudioFormat.ENCODING_PCM_16BIT);

        minSamplesSize = minBufferSize / 2;//数组的大小
        audioTrack1 = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, mChannelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
        if (waveGenerator1 == null || waveGenerator1.getDigitalGenerator() == null) {
            return;
        }
        threadWaveGenerator1 = new Thread() {
            public void run() {
                try {
                    while (playing) {
                        short[] waveData;
                        waveData = waveGenerator1.getDigitalData(minSamplesSize);//获取采样数据 ----》播放的核心逻辑
                        if (waveData != null) {
                            audioTrack1.write(waveData, 0, waveGenerator1.getSamples());//播放声音
                        } else {
                            //如果没有就sleep等待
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
        threadWaveGenerator1.start();//开启线程
        audioTrack1.play();//开启播放
    }

    /**
     * Replaces the main generator at the frequency field's value and attaches a digital generator
     * for currentTypeWave. A value outside 0 to 3 leaves it null, and typeWaveStartPlay then
     * returns without a writer thread.
     */
    protected void updateCurrentTypeWave() {
        LogUtils.Sming("  currentTypeWave 11111 " + currentTypeWave);
        waveGenerator = new WaveFormGenerator(sampleRate);
        waveGenerator.setParam(frequency, volume, true, true, true);

        WaveFormDigitalGenerator digitalGenerator = null;
        LogUtils.Sming("  currentTypeWave " + currentTypeWave);
        if (currentTypeWave == 0) {//正弦
            digitalGenerator = new WaveFormDigitalGeneratorHarmonic(waveGenerator);
        } else if (currentTypeWave == 1) {//方波
            digitalGenerator = new WaveFormDigitalGeneratorPulse(waveGenerator);
        } else if (currentTypeWave == 2) {
            digitalGenerator = new WaveFormDigitalGeneratorTriangle(waveGenerator);
        } else if (currentTypeWave == 3) {
            digitalGenerator = new WaveFormDigitalGeneratorSaw(waveGenerator);
        }
        if (digitalGenerator != null) {
            digitalGenerator.setParam(center);
        }
        waveGenerator.setDigitalGenerator(digitalGenerator);

        waveGenerator.init(frequency);
        // When called during playback, this stops everything, including the animator and scheduled
        // steps, and restarts on the new generator.
        if (playing) {
            typeWaveStopPlay();
            typeWaveStartPlay();
        }
    }

    /**
     * The animator runs from endHz to startHz, so handleNewLogic(500, 10) climbs from 10 to 500 Hz
     * over 8000 ms and then restarts at 10. At 4000 ms the value is 10 + 490 × 0.5 = 255 Hz.
     */
    private void handleNewLogic(int startHz, int endHz) {
        LogUtils.Sming("handleNewLogic  startHZ ********************   " + startHz);
        LogUtils.Sming("handleNewLogic  endHZ " + endHz);
        animator = ValueAnimator.ofFloat(endHz, startHz);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000 * 8);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Updates arrive on the main thread. init changes the frequency the writer thread
                // reads on its next getDigitalData call.
                Float animatedValue = (Float) animation.getAnimatedValue();
                int round = Math.round(animatedValue);
                waveGenerator.init(round);
                dangqianpinlv.setText(round + "HZ");
                LogUtils.Sming(" handleNewLogic animatedValue " + round);
            }
        });
        animator.start();//开始扫频
    }

    /**
     * The flag is cleared first so every writer loop exits. The animator and scheduled steps are
     * cancelled next, so nothing re-inits a generator during teardown.
     */
    protected void typeWaveStopPlay() {
        playing = false;
        cancelAutoTest();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Each track is stopped and released before its thread is joined. Each join waits at most
        // waitPeriod, up to 600 ms in total on the calling thread. Fields are nulled so the next
        // start creates fresh objects.
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        if (threadWaveGenerator != null) {
            try {
                threadWaveGenerator.join(waitPeriod);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator = null;
        }

        if (audioTrack1 != null) {
            audioTrack1.stop();
            audioTrack1.release();
            audioTrack1 = null;
        }
        if (threadWaveGenerator1 != null) {
            try {
                threadWaveGenerator1.join(waitPeriod);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator1 = null;
        }

        if (audioTrack2 != null) {
            audioTrack2.stop();
            audioTrack2.release();
            audioTrack2 = null;
        }
        if (threadWaveGenerator2 != null) {
            try {
                threadWaveGenerator2.join(waitPeriod);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator2 = null;
        }
    }

    /**
     * Sets playing before the thread exists so the loop runs. The channel mask is mono or stereo
     * depending on the generator's isMono, and the buffer is the platform minimum for that mask at
     * 16-bit PCM.
     */
    protected void typeWaveStartPlay() {
        playing = true;
        int mChannelConfig = (waveGenerator != null && waveGenerator.isMono()) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, mChannelConfig, AudioFormat.ENCODING_PCM_16BIT);

        minSamplesSize = minBufferSize / 2;//数组的大小
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, mChannelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
        // Without a digital generator there is nothing to pull, so no thread starts and the track
        // is never played. It is still released by typeWaveStopPlay.
        if (waveGenerator == null || waveGenerator.getDigitalGenerator() == null) {
            return;
        }
        // Each pass asks for minSamplesSize samples and writes getSamples() of them. Stream-mode
        // writes block until buffer space frees, which paces the loop. Any exception ends the
        // thread after logging.
        threadWaveGenerator = new Thread() {
            public void run() {
                try {
                    while (playing) {
                        short[] waveData;
                        waveData = waveGenerator.getDigitalData(minSamplesSize);//获取采样数据 ----》播放的核心逻辑
                        if (waveData != null) {
                            audioTrack.write(waveData, 0, waveGenerator.getSamples());//播放声音
                        } else {
                            //如果没有就sleep等待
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
        // The thread starts before play, so early writes can fill the buffer as output begins.
        threadWaveGenerator.start();//开启线程
        audioTrack.play();//开启播放
    }

    /**
     * Shows the pressed button's own label as the current frequency.
     */
    private void initText(Button button) {
        dangqianpinlv.setText(button.getText());
        dangqianpinlv_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the waveGenerator field, so callers must assign the new generator first. Returns null
     * for a type outside 0 to 3, and the center parameter is applied only when a generator exists.
     */
    private WaveFormDigitalGenerator createDigitalGenerator() {
        WaveFormDigitalGenerator digitalGenerator = null;
        if (currentTypeWave == 0) {
            digitalGenerator = new WaveFormDigitalGeneratorHarmonic(waveGenerator);
        } else if (currentTypeWave == 1) {
            digitalGenerator = new WaveFormDigitalGeneratorPulse(waveGenerator);
        } else if (currentTypeWave == 2) {
            digitalGenerator = new WaveFormDigitalGeneratorTriangle(waveGenerator);
        } else if (currentTypeWave == 3) {
            digitalGenerator = new WaveFormDigitalGeneratorSaw(waveGenerator);
        }
        if (digitalGenerator != null) {
            digitalGenerator.setParam(center);
        }
        return digitalGenerator;
    }

    /**
     * Refused while playing. Otherwise it advances the type with wraparound, for example (3 + 1) %
     * 4 = 0 back to sine, rebuilds the generator and shows the waveform's name.
     */
    private void cycleWaveform() {
        if (playing) {
            ToastNativeLayoutUtils.toast(this, R.string.zhengzaibofangzhong);
            return;
        }
        currentTypeWave = (currentTypeWave + 1) % 4;
        updateCurrentTypeWave();
        String waveName = getString(waveNameResIds[currentTypeWave]);
        btnWaveform.setText(waveName);
        ToastNativeLayoutUtils.toast(this, getString(R.string.test_wave_changed, waveName));
    }

    /**
     * The first frequency is set before playback so the track never starts at the default 200 Hz.
     * Later steps come from the runnable reposting itself on the main looper.
     */
    private void startAutoSequenceTest() {
        if (playing) {
            typeWaveStopPlay();
        }
        autoTestStep = 0;
        isAutoTesting = true;
        updateCurrentTypeWave();
        int firstFreq = AUTO_TEST_FREQUENCIES[0];
        waveGenerator.init(firstFreq);
        showFrequency(firstFreq + " HZ");
        typeWaveStartPlay();
        autoTestHandler = new Handler(Looper.getMainLooper());
        autoTestRunnable = new Runnable() {
            @Override
            public void run() {
                autoTestStep++;
                // Ends after the last index, or if playback was stopped meanwhile;
                // typeWaveStopPlay also removes the runnable.
                if (autoTestStep >= AUTO_TEST_FREQUENCIES.length || !playing) {
                    dangqianpinlv_layout.setVisibility(View.GONE);
                    typeWaveStopPlay();
                    ToastNativeLayoutUtils.toast(MusicTestActivity.this, R.string.test_auto_done);
                    return;
                }
                int freq = AUTO_TEST_FREQUENCIES[autoTestStep];
                waveGenerator.init(freq);
                showFrequency(freq + " HZ");
                autoTestHandler.postDelayed(this, AUTO_TEST_STEP_MS);
            }
        };
        autoTestHandler.postDelayed(autoTestRunnable, AUTO_TEST_STEP_MS);
    }

    /**
     * Animates the natural log of the frequency linearly, so each tenfold span takes equal time.
     * For 20 to 20000 over 12000 ms, each decade takes 4000 ms, and at 6000 ms exp of the midpoint
     * gives about 632 Hz. max(..., 1) keeps the log defined for zero or negative input.
     */
    private void startLogSweep(int startHz, int endHz, int durationMs) {
        if (playing) {
            typeWaveStopPlay();
        }
        updateCurrentTypeWave();
        animator = ValueAnimator.ofFloat((float) Math.log(Math.max(startHz, 1)),
                (float) Math.log(Math.max(endHz, 1)));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                int hz = (int) Math.round(Math.exp(value));
                waveGenerator.init(hz);
                showFrequency(hz + " HZ");
            }
        });
        // Playback starts before the animator, so the first update lands on a running generator;
        // the sweep repeats from startHz until stopped.
        typeWaveStartPlay();
        animator.start();
    }

    /**
     * Plays 200 Hz in the current waveform, with the side flags set to (left, !left) on the main
     * track.
     */
    private void startChannelTest(boolean left) {
        if (playing) {
            typeWaveStopPlay();
        }
        setupStereoGenerator(200, left, !left);
        typeWaveStartPlay();
        String label = left ? getString(R.string.test_left_label) : getString(R.string.test_right_label);
        showFrequency(label + " 200 HZ");
    }

    /**
     * Starts on the left side. Every 1000 ms the runnable flips its own left field and rewrites
     * the live generator's flags, so the right side plays at 1 s, the left at 2 s, and so on.
     */
    private void startBalanceCheck() {
        if (playing) {
            typeWaveStopPlay();
        }
        setupStereoGenerator(200, true, false);
        typeWaveStartPlay();
        showFrequency(getString(R.string.test_left_label) + " 200 HZ");
        autoTestHandler = new Handler(Looper.getMainLooper());
        autoTestRunnable = new Runnable() {
            private boolean left = true;
            @Override
            public void run() {
                // Once playback stops, the runnable returns without reposting, which ends the
                // alternation.
                if (!playing) {
                    return;
                }
                left = !left;
                waveGenerator.setParam(200, volume, false, left, !left);
                waveGenerator.init(200);
                String label = left ? getString(R.string.test_left_label) : getString(R.string.test_right_label);
                showFrequency(label + " 200 HZ");
                autoTestHandler.postDelayed(this, 1000);
            }
        };
        autoTestHandler.postDelayed(autoTestRunnable, 1000);
    }

    /**
     * waveGenerator is assigned before createDigitalGenerator, because that method binds the new
     * digital generator to the field.
     */
    private void setupStereoGenerator(int hz, boolean left, boolean right) {
        waveGenerator = new WaveFormGenerator(sampleRate);
        waveGenerator.setParam(hz, volume, false, left, right);
        WaveFormDigitalGenerator digitalGenerator = createDigitalGenerator();
        waveGenerator.setDigitalGenerator(digitalGenerator);
        waveGenerator.init(hz);
    }

    private void showFrequency(String text) {
        dangqianpinlv.setText(text);
        dangqianpinlv_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Removes any pending sequence or balance step and clears the shared fields, so a later start
     * schedules on a fresh Handler.
     */
    private void cancelAutoTest() {
        if (autoTestHandler != null && autoTestRunnable != null) {
            autoTestHandler.removeCallbacks(autoTestRunnable);
        }
        autoTestHandler = null;
        autoTestRunnable = null;
        isAutoTesting = false;
    }

    /**
     * Tears down tracks and threads before the activity is destroyed, so no writer keeps feeding a
     * track afterward.
     */
    @Override
    protected void onDestroy() {
        typeWaveStopPlay();
        super.onDestroy();

    }
}
