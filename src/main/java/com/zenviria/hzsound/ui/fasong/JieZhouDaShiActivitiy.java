/*
 * Plays a tone at a chosen frequency, waveform and volume, switched on and off in a repeating
 * work/rest cycle. onCreate reads frequency, volume and wave type from shared preferences, and
 * each is saved again whenever the user changes it. updateCurrentTypeWave builds a
 * WaveFormGenerator from those values. typeWaveStartPlay opens a streaming AudioTrack that a
 * background thread fills with 16-bit samples pulled from the generator, and typeWaveStopPlay
 * tears the track and the thread down. The confirm button chains two UI-thread runnables that call
 * start and stop in turn, and the stop button and onDestroy remove them so playback cannot resume.
 */
package com.zenviria.hzsound.ui.fasong;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;
import com.zenviria.hzsound.view.BaseDialog;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;
import com.zenviria.hzsound.view.seekbar.OnSeekChangeListener;
import com.zenviria.hzsound.view.seekbar.SeekParams;

/**
 * State is shared between the UI thread, which starts and stops playback, and one writer thread
 * per playback run. playing and threadWaveGenerator are volatile so that thread sees changes made
 * on the UI thread.
 */
public class JieZhouDaShiActivitiy extends BaseUIActivity {

    // 当前频率
    protected int frequency = 200;
    /**
     * Volume as the percentage shown in the volume dialog. It is loaded from preferences, with
     * default 100, before the generator is built.
     */
    private int volume;
    /**
     * Created on the thread that constructs the activity, so the work/rest runnables posted here
     * run on the UI thread and can touch views.
     */
    Handler mainHandler = new Handler();
    /**
     * Replaced on every start and set to null on stop. The writer thread reads this field again on
     * each write.
     */
    private AudioTrack audioTrack;


    // 是否正在播放音频
    private volatile boolean playing = false;

    /**
     * Rebuilt by updateCurrentTypeWave. Frequency and volume changes are pushed into the existing
     * instance.
     */
    private WaveFormGenerator waveGenerator;
    /**
     * Samples per second for both the generator and the AudioTrack.
     */
    private final int sampleRate = 48000;
    // time_to_wait_before_generate_next_track
    private final int waitPeriod = 200;
    /**
     * The current writer thread. A writer loop exits as soon as this field no longer points at it,
     * so starting again leaves at most one thread writing. Stop waits up to waitPeriod, 200 ms,
     * for it to end.
     */
    private volatile Thread threadWaveGenerator;
    private final boolean isMONO = true;
    private final boolean isLeft = false;
    private final boolean isRight = false;

    private final boolean isStereo = false;


    /**
     * startRunnable and stopRunnable post each other to form the work/rest loop, so both must be
     * removed together to break it.
     */
    private Runnable startRunnable;
    private Runnable stopRunnable;
    private View playOrStop;
    /**
     * The AudioTrack minimum buffer size converted from bytes to 16-bit samples. It is the number
     * of samples requested from the generator for each write.
     */
    private int minSamplesSize;

    /**
     * Wave type index 0 to 3, matching the harmonic, triangle, saw and pulse icons. The generator
     * for an index comes from ChoiceWaveDialogUtils.
     */
    private int currentTypeWave = 0;
    /**
     * Value passed to the digital generator's setParam each time the generator is rebuilt.
     */
    private int center = 50;
    private NiceImageView niceImageViewWave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jie_zhou_dashi_layout);
        needToolbar(getString(R.string.jiezhoudashi));
        View aboutHzHaoping = findViewById(R.id.about_hz_haoping);
        playOrStop = findViewById(R.id.playOrStop);
        final TextView hz_number = findViewById(R.id.hz_number);
        final IndicatorSeekBar indicatorSeekBar = findViewById(R.id.indicatorSeekBar);
        final ImageView indicatorSeekBarReduce = findViewById(R.id.indicatorSeekBarReduce);

        final NiceImageView niceImageViewSound = findViewById(R.id.niceImageViewSound);

        final EditText edtext_jiange = findViewById(R.id.edtext_jiange);

        final EditText edtext_jiange1 = findViewById(R.id.edtext_jiange1);

        final Button queding = findViewById(R.id.queding);
        Button tingzhi = findViewById(R.id.tingzhi);

        // Removes both pending runnables before stopping, so neither a scheduled restart nor a
        // scheduled stop fires later.
        tingzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (startRunnable != null) mainHandler.removeCallbacks(startRunnable);
                if (stopRunnable != null) mainHandler.removeCallbacks(stopRunnable);
                typeWaveStopPlay();

                ToastNativeLayoutUtils.toast(JieZhouDaShiActivitiy.this, getString(R.string.tingzhijiezhoudashi));
            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state of playOrStop tracks whether a tone is playing, because start
                // and stop set it.
                final boolean selected = playOrStop.isSelected();
                final String workTimeText = edtext_jiange.getText().toString();
                final String stopTimeText = edtext_jiange1.getText().toString();

                // Already playing: the same validation as the other branch, but the current track
                // is stopped before the new cycle is scheduled.
                if (selected) {

                    try {

                        // Both fields are milliseconds. Empty or non-numeric text makes parseInt
                        // throw, which is caught below and answered with an invalid-input toast.
                        int hzWorkTime = Integer.parseInt(workTimeText);
                        int stopTime = Integer.parseInt(stopTimeText);
                        // Each interval must be at least 100 ms. For example, work 99 shows the
                        // first tip and schedules nothing, and any cycle already running
                        // continues.
                        if (hzWorkTime < 100) {
                            ToastNativeLayoutUtils.toast(JieZhouDaShiActivitiy.this, getString(R.string.jiezhoujiange1tip1));
                        } else if (stopTime < 100) {
                            ToastNativeLayoutUtils.toast(JieZhouDaShiActivitiy.this, getString(R.string.jiezhoujiange1tip2));
                        } else {

                            // Stopping first releases the running track, so the first start below
                            // does not open a second one on top of it.
                            typeWaveStopPlay();

                            // Old runnables are removed before the fields are reassigned, because
                            // after that they can no longer be referenced.
                            if (startRunnable != null) mainHandler.removeCallbacks(startRunnable);
                            if (stopRunnable != null) mainHandler.removeCallbacks(stopRunnable);

                            // Example: work 500 and stop 300 plays from 0 to 500 ms, stays silent
                            // until 800 ms, then repeats every 800 ms until removed.
                            startRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    typeWaveStartPlay();
                                    // stopRunnable is read as a field when this runs, so it refers
                                    // to the runnable assigned just below.
                                    mainHandler.postDelayed(stopRunnable, hzWorkTime);
                                }
                            };
                            stopRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    typeWaveStopPlay();
                                    mainHandler.postDelayed(startRunnable, stopTime);

                                }
                            };
                            // A delay of 0 queues the first start behind work already waiting on
                            // the UI thread, rather than calling it inline.
                            mainHandler.postDelayed(startRunnable, 0);
                        }
                    } catch (Exception e) {
                        ToastNativeLayoutUtils.toast(JieZhouDaShiActivitiy.this, getString(R.string.qingshuruzhengque));

                    }


                } else {

                    try {

                        int hzWorkTime = Integer.parseInt(workTimeText);
                        int stopTime = Integer.parseInt(stopTimeText);
                        if (hzWorkTime < 100) {
                            ToastNativeLayoutUtils.toast(JieZhouDaShiActivitiy.this, getString(R.string.jiezhoujiange1tip1));
                        } else if (stopTime < 100) {
                            ToastNativeLayoutUtils.toast(JieZhouDaShiActivitiy.this, getString(R.string.jiezhoujiange1tip2));
                        } else {

                            if (startRunnable != null) mainHandler.removeCallbacks(startRunnable);
                            if (stopRunnable != null) mainHandler.removeCallbacks(stopRunnable);
                            // Marks the control as playing at once. typeWaveStartPlay sets it
                            // again when the queued start runs.
                            playOrStop.setSelected(true);
                            startRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    typeWaveStartPlay();
                                    mainHandler.postDelayed(stopRunnable, hzWorkTime);
                                }
                            };
                            stopRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    typeWaveStopPlay();
                                    mainHandler.postDelayed(startRunnable, stopTime);

                                }
                            };
                            mainHandler.postDelayed(startRunnable, 0);
                        }
                    } catch (Exception e) {
                        ToastNativeLayoutUtils.toast(JieZhouDaShiActivitiy.this, getString(R.string.qingshuruzhengque));

                    }
                }
            }
        });

        niceImageViewWave = findViewById(R.id.niceImageViewWave);

        final ImageView indicatorSeekBarAdd = findViewById(R.id.indicatorSeekBarAdd);
        aboutHzHaoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        findViewById(R.id.niceImageViewSound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceVoiceDialog();
            }

        });

        // Volume and frequency are loaded before updateCurrentTypeWave runs below, because it
        // hands both to the new generator.
        volume = (int) SharedPreferencesUtils.get(this,
                SharedPreferenceConstants.seekParams_progress_jiezhou_ping, 100);

        // Frequency is stored as text. The stored default "0" means nothing has been saved yet,
        // which selects 2400 Hz.
        final String seekbar_progress = (String) SharedPreferencesUtils.get(this,
                SharedPreferenceConstants.seekParams_progress_jiezhou, "0");
        if ("0".equals(seekbar_progress)) {
            hz_number.setText("2400");
            indicatorSeekBar.setProgress(2400);
            frequency = 2400;
        } else {
            hz_number.setText(seekbar_progress);
            frequency = Integer.parseInt(seekbar_progress);
            indicatorSeekBar.setProgress(Float.parseFloat(seekbar_progress));
        }

        // Each drag step updates the label, the generator frequency and the saved value together,
        // so the tone follows the thumb while playing. waveGenerator already exists by then,
        // because updateCurrentTypeWave runs later in onCreate before any touch can arrive.
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                hz_number.setText(seekParams.progress + "");
                frequency = seekParams.progress;
                waveGenerator.init(frequency);
                SharedPreferencesUtils.put(JieZhouDaShiActivitiy.this,
                        SharedPreferenceConstants.seekParams_progress_jiezhou, seekParams.progress + "");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });


        indicatorSeekBarReduce.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int progress = indicatorSeekBar.getProgress();

                // Decrements stop at 1: 2 becomes 1, and further taps change nothing.
                if (progress > 1) {
                    progress = progress - 1;

                    hz_number.setText(progress + "");
                    frequency = progress;
                    waveGenerator.init(frequency);
                    indicatorSeekBar.setProgress(progress);

                    SharedPreferencesUtils.put(JieZhouDaShiActivitiy.this,
                            SharedPreferenceConstants.seekParams_progress_jiezhou, progress + "");
                }
            }
        });


        // Mirrors the minus button upward, for example 2400 becomes 2401 in the bar, the label,
        // the generator and the saved text.
        indicatorSeekBarAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int progress = indicatorSeekBar.getProgress();
                progress = progress + 1;
                indicatorSeekBar.setProgress(progress);
                hz_number.setText(progress + "");
                frequency = progress;

                waveGenerator.init(frequency);

                SharedPreferencesUtils.put(JieZhouDaShiActivitiy.this,
                        SharedPreferenceConstants.seekParams_progress_jiezhou, progress + "");
            }
        });

        // playOrStop only reflects state. Tapping it shows a hint toast, and playback is driven
        // only by the confirm and stop buttons.
        playOrStop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ToastNativeLayoutUtils.toast(JieZhouDaShiActivitiy.this, getString(R.string.qingdianjikaishibofang));
            }
        });


        // 初始化当前声音类型
        currentTypeWave = (int) SharedPreferencesUtils.get(this,
                SharedPreferenceConstants.wave_chao_pin_jiezhou, 0);
        // Builds the generator from the loaded frequency, volume and wave type. The listeners set
        // up above rely on waveGenerator being non-null.
        updateCurrentTypeWave();

        niceImageViewSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceVoiceDialog();
            }
        });

        niceImageViewWave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceWaveDialog();
            }
        });


        // Reads the same saved wave type again to pick the icon. A value outside 0 to 3 leaves the
        // layout's default image.
        final int wave_chao_pin_jiezhou = (int) SharedPreferencesUtils.get(this,
                SharedPreferenceConstants.wave_chao_pin_jiezhou, 0);

        if (wave_chao_pin_jiezhou == 0) {
            niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);
        } else if (wave_chao_pin_jiezhou == 1) {
            niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);
        } else if (wave_chao_pin_jiezhou == 2) {
            niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);
        } else if (wave_chao_pin_jiezhou == 3) {
            niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);
        }
    }


    /**
     * The helper receives this screen's preference key for the wave type. Its callback updates the
     * field and the icon, then rebuilds the generator.
     */
    private void showChoiceWaveDialog() {
        ChoiceWaveDialogUtils.showChoiceWaveDialog(JieZhouDaShiActivitiy.this,
                SharedPreferenceConstants.wave_chao_pin_jiezhou,
                new ChoiceWaveDialogUtils.ChooseWaveCallback() {
                    @Override
                    public void onWaveType(int currentTypeWave) {
                        JieZhouDaShiActivitiy.this.currentTypeWave = currentTypeWave;
                        if (currentTypeWave == 0) { //Harmonic
                            JieZhouDaShiActivitiy.this.niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);
                        } else if (currentTypeWave == 1) { //Triangle
                            JieZhouDaShiActivitiy.this.niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);
                        } else if (currentTypeWave == 2) { //Saw
                            JieZhouDaShiActivitiy.this.niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);
                        } else if (currentTypeWave == 3) { //Square
                            JieZhouDaShiActivitiy.this.niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);
                        }
                        // Rebuilding restarts playback if a tone is playing, so the new wave is
                        // heard at once.
                        updateCurrentTypeWave();
                    }
                });
    }

    /**
     * 选择音量
     */
    private void showChoiceVoiceDialog() {
        final BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.choic_voice_layout);
        final View mIvCloseDialog = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);

        final TextView tvGotoDoor = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        final View tvFinishExit = dialog.getContainerView().findViewById(R.id.tv_finish_exit);
        final TextView tv_voice = dialog.getContainerView().findViewById(R.id.tv_voice);
        IndicatorSeekBar indicatorSeekBarVoice = dialog.getContainerView().findViewById(R.id.indicatorSeekBarVoice);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
        // The dialog starts from the saved volume and also resets the field to that value.
        int volume = (int) SharedPreferencesUtils.get(JieZhouDaShiActivitiy.this,
                SharedPreferenceConstants.seekParams_progress_jiezhou_ping, 100);
        tv_voice.setText(volume + "%");
        indicatorSeekBarVoice.setProgress(volume);
        JieZhouDaShiActivitiy.this.volume = volume;

        indicatorSeekBarVoice.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                JieZhouDaShiActivitiy.this.volume = progress;
                tv_voice.setText(progress + "%");

                // Volume changes go straight into the running generator, and the value is saved on
                // every step, so closing the dialog needs no save.
                if (waveGenerator != null) {
                    waveGenerator.updateVolume(JieZhouDaShiActivitiy.this.volume);
                }

                SharedPreferencesUtils.put(JieZhouDaShiActivitiy.this,
                        SharedPreferenceConstants.seekParams_progress_jiezhou_ping, progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // All three controls only dismiss the dialog. Nothing is applied or undone on close.
        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvFinishExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvGotoDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }



    /**
     * Replaces the generator rather than changing it: a new WaveFormGenerator at 48000 Hz gets the
     * saved parameters, then the digital generator chosen for the wave type, which may be null.
     */
    protected void updateCurrentTypeWave() {
        int waveType = currentTypeWave;
        // 初始化
        waveGenerator = new WaveFormGenerator(sampleRate);

        waveGenerator.setParam(frequency, volume, true, false, false);
        WaveFormDigitalGenerator generator = ChoiceWaveDialogUtils.getWaveFormWaveType(waveType, waveGenerator);
        if (generator != null) {
            generator.setParam(center);
        }
        waveGenerator.setDigitalGenerator(generator);
        waveGenerator.init(frequency);

        // 恢复播放状态
        if (playing) {
            typeWaveStopPlay();
            typeWaveStartPlay();
        }

    }

    protected void typeWaveStartPlay() {

        // The UI flag and playing are set before the thread starts, because the writer loop exits
        // immediately while playing is false.
        playOrStop.setSelected(true);
        playing = true;

        // Mono or stereo follows the generator. Without a generator it falls back to stereo.
        final int channelConfiguration = waveGenerator != null && waveGenerator.isMono()
                ? AudioFormat.CHANNEL_OUT_MONO
                : AudioFormat.CHANNEL_OUT_STEREO;

        final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        final int audioStream = AudioManager.STREAM_MUSIC;
        final int audioTrackMode = AudioTrack.MODE_STREAM;

        final int minSize = AudioTrack.getMinBufferSize(sampleRate, channelConfiguration, audioEncoding);
        // 16-bit PCM uses two bytes per sample. For example, a 3840-byte minimum gives 1920
        // samples per request.
        minSamplesSize = minSize / 2;

        // The buffer is the platform minimum, so the writer must keep it fed. In streaming mode a
        // write waits until buffer space frees up.
        audioTrack = new AudioTrack(audioStream, sampleRate, channelConfiguration, audioEncoding,
                minSize, audioTrackMode);

        // Without a digital generator the method ends here. A track exists, but no writer thread
        // starts and play() is not called, and a later stop still releases it.
        if (waveGenerator == null || waveGenerator.getDigitalGenerator() == null) return;

        threadWaveGenerator = new Thread() {
            @Override
            public void run() {

                short[] data;
                // The identity check ends this loop when a newer start replaces
                // threadWaveGenerator or a stop clears it.
                while (playing && threadWaveGenerator == this) {
                    data = waveGenerator.getDigitalData(minSamplesSize);

                    // A null buffer means no data is ready, so the thread sleeps waitPeriod, 200
                    // ms, instead of spinning. Exceptions are swallowed, for example once stop has
                    // nulled or released the track, and the loop then ends because playing is
                    // false.
                    try {
                        if (data != null) {
                            // Writes the sample count that the generator reports, starting at the
                            // front of the returned array.
                            audioTrack.write(data, 0, waveGenerator.getSamples());
                        } else Thread.sleep(waitPeriod);
                    } catch (
                            Exception e) {
                    }
                }
            }
        };

        // The thread starts before play(), so writes fill the stream buffer until playback begins.
        threadWaveGenerator.start();
        // A track that failed to initialise is not played. The user gets a toast, and the writer
        // thread runs until stop.
        if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.play();
        } else {
            LogUtils.Sming("AudioTrack 未初始化，无法播放 ");
            ToastNativeLayoutUtils.toast(this, " AudioTrack 未初始化，无法播放 ");
        }
    }

    protected void typeWaveStopPlay() {

        // playing is cleared first so that the writer thread's loop condition fails.
        playOrStop.setSelected(false);
        playing = false;

        // The field is nulled before teardown so the writer thread cannot pick this track up
        // again. All teardown uses the local copy.
        AudioTrack at = audioTrack;
        audioTrack = null;
        if (at != null) {
            try {
                if (at.getState() == AudioTrack.STATE_INITIALIZED) {
                    // stop() is called only on an initialised track that is not already stopped.
                    // flush then drops any queued samples.
                    if (at.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                        at.stop();
                    }
                }
                try {
                    at.flush();
                } catch (Exception e) { /* ignore */ }
            } catch (IllegalStateException e) {
                // audioTrack might already have been released after calling AudioTrack.stop()
            } finally {
                // release runs even if stop or flush threw.
                try {
                    at.release();
                } catch (Exception e) { /* ignore */ }
            }
        }

        if (threadWaveGenerator != null) {
            try {
                // Waits at most 200 ms for the writer to notice the stop. The field is cleared
                // even if the thread has not finished.
                threadWaveGenerator.join(waitPeriod);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped and both runnables removed. Otherwise a queued start could reopen
        // audio after the activity is destroyed.
        if (playing) {
            typeWaveStopPlay();
        }

        if (startRunnable != null) {
            mainHandler.removeCallbacks(startRunnable);
        }
        if (stopRunnable != null) {
            mainHandler.removeCallbacks(stopRunnable);
        }
    }


    /**
     * Information dialog in which each control only dismisses it. Unlike the volume dialog, it can
     * also be cancelled.
     */
    private void showDialog() {
        final BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_jiezhoudashi_layout);
        final TextView tvFinish = dialog.getContainerView().findViewById(R.id.tv_finish);
        final TextView tvGotoDoor = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        final View mIvCloseDialog = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        tvGotoDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
