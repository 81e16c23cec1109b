/*
 * Demonstrates a chaotic tone signal: a sound whose frequency keeps changing between two
 * user-chosen bounds while it plays. Seek bars and +/- buttons set the start and end frequencies
 * and the change interval, a radio group picks one of three modes (random, sine-shaped or linear
 * sweep), and dialogs pick the waveform shape and the volume. While playing, a main-thread Handler
 * picks a new frequency every changeTime ms, re-initialises the shared WaveFormGenerator with it
 * and plots it on the chart. A background thread at the same time pulls 16-bit PCM blocks from
 * that generator into a streaming AudioTrack. Playback must be started and stopped through
 * typeWaveStartPlay and typeWaveStopPlay, which keep the handler, the playing flag, the writer
 * thread and the track in step.
 */
package com.zenviria.hzsound.ui.demo;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;
import com.zenviria.hzsound.view.BaseDialog;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;
import com.zenviria.hzsound.view.seekbar.OnSeekChangeListener;
import com.zenviria.hzsound.view.seekbar.SeekParams;

import java.util.Random;

/**
 * 混沌信号演示
 */
public class NewHunDunXingHaoHZActivity extends BaseUIActivity {


    /**
     * Chart that receives one point per generated frequency; its vertical scale follows the larger
     * of the two bounds.
     */
    private TimeValueGraphView lineChart;
    /**
     * Volume handed to the generator; the voice dialog shows it as a percentage and resets it to
     * 100 on every opening.
     */
    private int volume;
    private TextView dangqian_hz;

    /**
     * Frequency modes picked by the radio group and compared against chooseType on every tick:
     * random, sine-shaped and linear sweep.
     */
    public static final int Type_1 = 0;
    public static final int Type_2 = 1;
    public static final int Type_3 = 2;
    /**
     * The two bounds may be set in either order; every generator takes min and max of them before
     * using them.
     */
    protected int startFrequency = 100;
    protected int endFrequency = 5000;
    /**
     * Interval in milliseconds between two frequency changes, read again at every tick, so slider
     * changes apply from the next reschedule.
     */
    protected int changeTime = 500;

    // 波形发生线程,
    private volatile Thread threadWaveGenerator;
    /**
     * Replaced by a new instance on every waveform change; the writer thread reads this field on
     * each loop pass rather than keeping its own copy.
     */
    private WaveFormGenerator waveGenerator;
    private AudioTrack audioTrack;
    /**
     * Volatile because the writer thread polls it to know when to leave its loop.
     */
    private volatile boolean playing = false;
    /**
     * Number of 16-bit samples asked from the generator per write: the AudioTrack minimum buffer
     * size in bytes divided by two.
     */
    private int minSamplesSize;
    private final int sampleRate = 48000;
    /**
     * Milliseconds the writer sleeps when the generator returns no data, and also the longest time
     * stop waits for the writer to finish.
     */
    private final int waitPeriod = 200;
    private final boolean isMONO = true;
    private final boolean isLeft = false;
    private final boolean isRight = false;
    private final boolean isStereo = false;
    private int currentTypeWave = 0;
    /**
     * Position of the waveform's middle line, passed to the digital generator on every rebuild.
     */
    private int center = 50;

    private View playOrStop;
    private NiceImageView niceImageViewWave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_hundun_xinhao_about_hz);
        needToolbar(getString(R.string.hundunxinghao));

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackground(getResources().getDrawable(R.drawable.bg_signal_toolbar));
            toolbar.setTitleTextColor(Color.WHITE);
            // 返回图标着色为白色
            Drawable icon = toolbar.getNavigationIcon();
            if (icon != null) {
                Drawable tinted = icon.mutate();
                DrawableCompat.setTint(tinted, Color.WHITE);
                toolbar.setNavigationIcon(tinted);
            }
        }

        // Opaque ARGB colour for the status bar.
        getWindow().setStatusBarColor(0xFF5C6BC0);


        playOrStop = findViewById(R.id.playOrStop);
        niceImageViewWave = findViewById(R.id.niceImageViewWave);
        lineChart = findViewById(R.id.lineChart);
        volume = 100;
        TextView hz_number = findViewById(R.id.hz_number);
        dangqian_hz = findViewById(R.id.dangqian_hz);
        IndicatorSeekBar indicatorSeekBar = findViewById(R.id.indicatorSeekBar);
        ImageView indicatorSeekBarReduce = findViewById(R.id.indicatorSeekBarReduce);
        NiceImageView niceImageViewSound = findViewById(R.id.niceImageViewSound);
        ImageView indicatorSeekBarAdd = findViewById(R.id.indicatorSeekBarAdd);

        // The checked radio button only updates chooseType; the next handler tick reads it, so a
        // running signal switches mode without restarting.
        RadioGroup radioGroup_for_xinhao = findViewById(R.id.radioGroup_for_xinhao);

        chooseType = Type_1;
        // 设置RadioGroup的选中改变监听器
        radioGroup_for_xinhao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //checkedId 不是叫你选中的是什么 RadioButton 而是比较 id 一致就行 无论你的 引用是哪个都没关系

                if (checkedId == R.id.radioButton1) {
                    chooseType = Type_1;
                } else if (checkedId == R.id.radioButton2) {
                    chooseType = Type_2;
                } else if (checkedId == R.id.radioButton3) {
                    chooseType = Type_3;
                }

            }
        });

        // The end-frequency and interval controls are wired before the start-frequency bar, so
        // setMaxValue called from any listener sees both bounds already set.
        hzTwo();
        hzTime();

        hz_number.setText(startFrequency + "");
        // Setting the progress before adding the listener avoids a callback for the initial value.
        indicatorSeekBar.setProgress(startFrequency);
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                hz_number.setText(seekParams.progress + "");
                startFrequency = seekParams.progress;
                // Either bound can be the larger one, so the chart maximum is recomputed on each
                // move.
                setMaxValue();


            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });


        indicatorSeekBarReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentProgress = indicatorSeekBar.getProgress();
                // Keeps the value at 1 or above; at 1 a press does nothing.
                if (currentProgress > 1) {
                    int progressValue = currentProgress - 1;
                    hz_number.setText(progressValue + "");
                    startFrequency = progressValue;
                    indicatorSeekBar.setProgress(progressValue);
                }
            }
        });


        indicatorSeekBarAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentProgress = indicatorSeekBar.getProgress();
                // The value is written to the bar first and then read back, so the label and
                // startFrequency follow what the bar actually holds rather than the requested
                // value.
                int progressValue = currentProgress + 1;
                indicatorSeekBar.setProgress(progressValue);
                progressValue = indicatorSeekBar.getProgress();
                hz_number.setText(progressValue + "");
                startFrequency = progressValue;

            }
        });


        playOrStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state serves as the play flag; it is read before being
                // flipped, so true here means playback was running and must stop.
                boolean isPlaying = playOrStop.isSelected();
                playOrStop.setSelected(!isPlaying);
                if (isPlaying) {
                    // 停止播放
                    typeWaveStopPlay();
                } else {
                    // 开始播放
                    typeWaveStartPlay();
                }
            }
        });


        // 第一次进入的时候 也要更新一下波形实体
        currentTypeWave = (int) SharedPreferencesUtils.get(this, SharedPreferenceConstants.wave_chao_pin, 0);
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
                // 选择波形
                showChoiceWaveDialog();
            }
        });

        // 根据存储的波形的类型看 显示不同的图案给图片控件
        int type = (int) SharedPreferencesUtils.get(this, SharedPreferenceConstants.wave_chao_pin, 0);
        if (type == 0) {
            niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);
        } else if (type == 1) {
            niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);
        } else if (type == 2) {
            niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);
        } else if (type == 3) {
            niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);
        }
    }


    /**
     * Appends one generated frequency to the chart.
     */
    private void startLineView(int hz) {
        lineChart.addValue(hz);
    }


    /**
     * Wires the change-interval seek bar; it only updates the label and changeTime, which the
     * running handler picks up on its next reschedule.
     */
    private void hzTime() {
        TextView hz_number_time = findViewById(R.id.hz_number_time);
        IndicatorSeekBar indicatorSeekBar = findViewById(R.id.indicatorSeekBar_time);

        hz_number_time.setText(changeTime + "");
        indicatorSeekBar.setProgress(changeTime);
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                hz_number_time.setText(seekParams.progress + "");
                changeTime = seekParams.progress;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

    }


    /**
     * Wires the end-frequency seek bar and its +/- buttons the same way as the start-frequency
     * controls, writing into endFrequency.
     */
    private void hzTwo() {

        TextView hz_number_end = findViewById(R.id.hz_number_end);
        IndicatorSeekBar indicatorSeekBar = findViewById(R.id.indicatorSeekBar_end);
        ImageView indicatorSeekBarReduce = findViewById(R.id.indicatorSeekBarReduce_end);
        ImageView indicatorSeekBarAdd = findViewById(R.id.indicatorSeekBarAdd_end);

        indicatorSeekBar.setProgress(endFrequency);
        hz_number_end.setText(endFrequency + "");
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                hz_number_end.setText(seekParams.progress + "");
                endFrequency = seekParams.progress;
                setMaxValue();


            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });


        indicatorSeekBarReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentProgress = indicatorSeekBar.getProgress();
                // Same lower limit of 1 as the start-frequency minus button.
                if (currentProgress > 1) {
                    int progressValue = currentProgress - 1;
                    hz_number_end.setText(progressValue + "");
                    endFrequency = progressValue;
                    indicatorSeekBar.setProgress(progressValue);
                }
            }
        });


        indicatorSeekBarAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentProgress = indicatorSeekBar.getProgress();
                int progressValue = currentProgress + 1;
                indicatorSeekBar.setProgress(progressValue);
                // Read back so endFrequency matches the value the bar kept.
                progressValue = indicatorSeekBar.getProgress();
                hz_number_end.setText(progressValue + "");
                endFrequency = progressValue;
            }
        });
    }


    /**
     * Opens the shared waveform picker under the wave_chao_pin key; the callback swaps the icon
     * and rebuilds the generator with the chosen type.
     */
    private void showChoiceWaveDialog() {
        ChoiceWaveDialogUtils.showChoiceWaveDialog(this, SharedPreferenceConstants.wave_chao_pin, new ChoiceWaveDialogUtils.ChooseWaveCallback() {
            @Override
            public void onWaveType(int type) {
                // Must be stored before updateCurrentTypeWave, which reads currentTypeWave to
                // choose the digital generator.
                currentTypeWave = type;
                if (type == 0) {
                    niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);
                } else if (type == 1) {
                    niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);
                } else if (type == 2) {
                    niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);
                } else if (type == 3) {
                    niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);
                }
                updateCurrentTypeWave();
            }
        });


    }


    /**
     * Shows the volume dialog; each opening sets the volume back to 100 and pushes it to any
     * existing generator before the user moves the bar.
     */
    private void showChoiceVoiceDialog() {
        final BaseDialog baseDialog = new BaseDialog(NewHunDunXingHaoHZActivity.this).setCustomerContent(R.layout.choic_voice_layout);
        View mIvCloseDialog = baseDialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView tv_goto_door = baseDialog.getContainerView().findViewById(R.id.tv_goto_door);
        View tv_finish_exit = baseDialog.getContainerView().findViewById(R.id.tv_finish_exit);

        TextView tv_voice = baseDialog.getContainerView().findViewById(R.id.tv_voice);
        IndicatorSeekBar indicatorSeekBarVoice = baseDialog.getContainerView().findViewById(R.id.indicatorSeekBarVoice);


        // Back press does not close the dialog, so its buttons and outside touches are the ways to
        // close it.
        baseDialog.setCanceledOnTouchOutside(true);
        baseDialog.setCancelable(false);
        baseDialog.show();

        volume = 100;

        tv_voice.setText(volume + "%");
        indicatorSeekBarVoice.setProgress(volume);
        if (waveGenerator != null) {
            waveGenerator.updateVolume(volume);
        }
        indicatorSeekBarVoice.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                volume = seekParams.progress;
                tv_voice.setText(volume + "%");
                // The generator may not exist yet, so the volume is then only stored and used by
                // the next updateCurrentTypeWave.
                if (waveGenerator != null) {
                    waveGenerator.updateVolume(volume);
                }

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });

        tv_finish_exit.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  baseDialog.dismiss();
                                              }
                                          }
        );


        // All three buttons of this dialog only dismiss it.
        tv_goto_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });


    }

    // 更新波形实体
    protected void updateCurrentTypeWave() {
        // 音量 频率 左右声道 参数都在这里设置
        waveGenerator = new WaveFormGenerator(sampleRate);
        waveGenerator.setParam(startFrequency, volume, isMONO, isLeft, isRight);
        // The utility maps the waveform type to a digital generator; null is handled below and
        // means no writer thread is started on play.
        WaveFormDigitalGenerator digitalGenerator = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave, waveGenerator);
        // 把中间那条线的位置参数设置进去
        if (digitalGenerator != null) {
            digitalGenerator.setParam(center);
        }
        waveGenerator.setDigitalGenerator(digitalGenerator);

        // Seeds the generator with startFrequency; while playing, the handler then replaces it
        // with each newly generated frequency.
        waveGenerator.init(startFrequency);
        // 正在播放时 用新的波形实体重新开始播放
        if (playing) {
            typeWaveStopPlay();
            typeWaveStartPlay();
        }
    }

    /**
     * Created during construction, so its callbacks run on that thread's looper, the main thread,
     * which lets them touch views directly.
     */
    private Handler handler = new Handler();
    private Random random = new Random();

    private int chooseType = Type_1;

    /**
     * Schedules the first tick 100 ms ahead; each tick computes a frequency for the current mode,
     * re-initialises the generator, shows it and plots it, then reposts itself after changeTime ms
     * until stopGenerating clears the handler.
     */
    public void startGenerating() {
        // Scales the chart before the first point arrives.
        setMaxValue();
        // 按所选方式周期性地生成新频率，周期为 changeTime 毫秒
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (chooseType == Type_1) {
                    // 生成随机频率
                    int hz = generateRandomFrequency();
                    LogUtils.SmingE("生成的随机数: " + hz);
                    // 通知 更新
                    waveGenerator.init(hz);
                    dangqian_hz.setText("生成的频率: " + hz + "Hz");
                    startLineView(hz);
                } else if (chooseType == Type_2) {
                    // 生成另一个频率
                    int hz = generateAnotherFrequency();
                    LogUtils.SmingE("生成的另一个频率: " + hz);
                    // 通知 更新
                    waveGenerator.init(hz);
                    dangqian_hz.setText("生成的频率: " + hz + "Hz");
                    startLineView(hz);
                } else if (chooseType == Type_3) {
                    // 生成线性变化的频率
                    int pin = getLinearFrequency();
                    LogUtils.SmingE("贝塞尔曲线: " + pin);
                    // 通知 更新
                    waveGenerator.init(pin);
                    dangqian_hz.setText("生成的频率: " + pin + "Hz");
                    startLineView(pin);
                }


                // Uses the current changeTime, so a value of 0 reposts with no delay.
                handler.postDelayed(this, changeTime);
            }
        }, 100);
    }

    // 随时间线性变化的频率，每 10 秒一个周期
    private int getLinearFrequency() {
        // 当前时间秒数对 10 取余，范围 0-10
        double number = (System.currentTimeMillis() / 1000.0) % 10;
        double start = Math.min(startFrequency, endFrequency);
        double end = Math.max(startFrequency, endFrequency);
        double result = start + (end - start) * (number / 10.0);
        // The clamp keeps the result within the bounds.
        if (result < start) {
            result = start;
        } else if (result > end) {
            result = end;
        }
        LogUtils.SmingE("线性频率: " + result);
        // Truncated toward zero when cast to int.
        return (int) result;
    }

    /**
     * Centres the frequency between the bounds and swings it by half their span along a sine of a
     * phase taken from the current millisecond. Example: bounds 100 and 5000 at 250 ms give phase
     * 1325, sin(2π × 1.325) ≈ 0.891, so 2550 + 2450 × 0.891 ≈ 4733 Hz.
     */
    private int generateAnotherFrequency() {
        // 以当前时间的毫秒部分 (0-999) 为变量，在起始频率和结束频率之间做正弦变化
        double number = System.currentTimeMillis() % 1000;
        double start = Math.min(startFrequency, endFrequency);
        double end = Math.max(startFrequency, endFrequency);
        double amplitude = (end - start) / 2.0;
        double phase = (number / 1000.0) * (end - start) + start;
        // 使用正弦函数来模拟频率的变化
        double frequency = (start + end) / 2.0 + amplitude * Math.sin(2 * Math.PI * phase / 1000);

        return (int) frequency;
    }

    /**
     * Sets the chart maximum to the larger bound, since the user may set the end frequency below
     * the start.
     */
    private void setMaxValue() {
        int max = Math.max(startFrequency, endFrequency);
        lineChart.setMaxValue(max);
    }

    /**
     * Inclusive on both ends: bounds 100 and 5000 give 100 + nextInt(4901), a value from 100 to
     * 5000.
     */
    private int generateRandomFrequency() {
        // 在最小频率和最大频率之间生成随机频率
        int min = Math.min(startFrequency, endFrequency);
        int max = Math.max(startFrequency, endFrequency);
        return min + random.nextInt(max - min + 1);
    }


    /**
     * Passing null removes every pending callback and message on this handler, which ends the
     * repeating tick.
     */
    public void stopGenerating() {
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Starts the frequency ticks, then opens a streaming 16-bit track whose mono or stereo layout
     * follows the generator. The writer thread and play() run only when a digital generator
     * exists.
     */
    protected void typeWaveStartPlay() {
        startGenerating();

        playOrStop.setSelected(true);
        playing = true;
        int channelConfig = waveGenerator != null && waveGenerator.isMono() ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        // The minimum buffer size is given in bytes; at 16-bit PCM each sample takes two bytes,
        // hence the halving for minSamplesSize.
        final int minSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        minSamplesSize = minSize / 2;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM);

        if (waveGenerator != null && waveGenerator.getDigitalGenerator() != null) {
            // The thread keeps its own reference to this track, so later reassignment or clearing
            // of the audioTrack field does not change which track it writes to.
            final AudioTrack track = audioTrack;
            threadWaveGenerator = new Thread() {
                public void run() {
                    // The identity check ends an older writer as soon as a newer one replaces
                    // threadWaveGenerator, so a quick stop and start does not leave two writers on
                    // the generator.
                    while (playing && threadWaveGenerator == this) {
                        short[] data = waveGenerator.getDigitalData(minSamplesSize);
                        try {
                            if (data != null) {
                                // Writes the number of samples the generator reports for the last
                                // block, not the length asked for.
                                track.write(data, 0, waveGenerator.getSamples());
                            } else {
                                Thread.sleep(waitPeriod);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };
            threadWaveGenerator.start();
            audioTrack.play();
        }
    }

    /**
     * Order matters: the ticks stop first, playing goes false so the writer loop ends, the track
     * stops, then the writer is joined for up to waitPeriod ms before the track is released.
     */
    protected void typeWaveStopPlay() {
        stopGenerating();


        playOrStop.setSelected(false);
        playing = false;


        if (audioTrack != null) {
            audioTrack.stop();
        }

        if (threadWaveGenerator != null) {
            try {
                threadWaveGenerator.join(waitPeriod);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Cleared so a writer still running after the join timeout fails its identity check
            // and leaves its loop.
            threadWaveGenerator = null;
        }

        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only tears down playback if it is running, so the handler, thread and track are released
        // when the screen closes.
        if (playing) {
            typeWaveStopPlay();
        }
    }

    /**
     * Shows a dialog holding a WebView loaded from a bundled asset page; all three of its buttons
     * only dismiss it.
     */
    private void showDialog() {
        final BaseDialog baseDialog = new BaseDialog(NewHunDunXingHaoHZActivity.this).setCustomerContent(R.layout.dialog_webview_layout);
        TextView tv_finish = baseDialog.getContainerView().findViewById(R.id.tv_finish);
        TextView tv_goto_door = baseDialog.getContainerView().findViewById(R.id.tv_goto_door);
        View mIvCloseDialog = baseDialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        WebView webView = baseDialog.getContainerView().findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/tongyu_hz.html");
        baseDialog.setCanceledOnTouchOutside(true);
        baseDialog.setCancelable(true);
        baseDialog.show();

        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });

        tv_goto_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });


    }
}
