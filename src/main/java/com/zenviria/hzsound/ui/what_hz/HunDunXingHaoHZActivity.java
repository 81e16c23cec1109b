/*
 * Plays a continuous tone through an AudioTrack at a chosen frequency, wave type and volume, and
 * can add a linear congruential sequence to every sample. onCreate restores volume, frequency and
 * wave type from shared preferences and then builds the WaveFormGenerator through
 * updateCurrentTypeWave. The seek bar and the minus and plus buttons change and save the
 * frequency. The play button toggles typeWaveStartPlay and typeWaveStopPlay, which create a track
 * and a writer thread that pulls buffers from waveGenerator. The UI thread and the writer thread
 * share waveGenerator, playing, threadWaveGenerator, tongYuIsOpen and chaosGenerator, and the
 * settings dialog rewrites chaosGenerator's parameters in place.
 */
package com.zenviria.hzsound.ui.what_hz;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils;
import com.zenviria.hzsound.utils.JsonUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;
import com.zenviria.hzsound.view.BaseDialog;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;
import com.zenviria.hzsound.view.seekbar.OnSeekChangeListener;
import com.zenviria.hzsound.view.seekbar.SeekParams;

/**
 * 混沌信号
 */
public class HunDunXingHaoHZActivity extends BaseUIActivity {

    /**
     * Starting value only; onCreate always overwrites it with the saved value or with 2400.
     */
    protected int frequency = 200;
    private AudioTrack audioTrack;
    private volatile Thread threadWaveGenerator;
    private volatile boolean playing = false;
    /**
     * Output rate in Hz, used both for the generator and for the AudioTrack, so the two stay in
     * step.
     */
    private final int sampleRate = 48000;
    /**
     * Milliseconds: the writer sleeps this long when no buffer is ready, and stop waits at most
     * this long for the writer to end.
     */
    private final int waitPeriod = 200;

    private final boolean isMONO = true;

    private final boolean isLeft = false;
    private final boolean isRight = false;

    private final boolean isStereo = false;
    /**
     * Size of one requested buffer in 16-bit samples, which is half of the track's minimum buffer
     * size in bytes.
     */
    private int minSamplesSize;
    private WaveFormGenerator waveGenerator;
    private View playOrStop;
    private int volume;
    private int currentTypeWave = 0;
    /**
     * Passed to the digital wave generator's setParam each time the generator is rebuilt.
     */
    private int center = 50;
    private NiceImageView niceImageViewWave;

    // 同余算法（混沌信号）开启状态
    private boolean tongYuIsOpen;

    /**
     * Read by the writer thread on every sample while the switch is on, and changed from the
     * settings dialog.
     */
    private CongruenceGenerator chaosGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hundun_xinhao_about_hz);

        needToolbar(getString(R.string.tongyusuanfa));
        View about_hz_haoping = findViewById(R.id.about_hz_haoping);
        View setting = findViewById(R.id.setting);

        // The arguments are seed, multiplier, increment and modulus. With m of 65536, every value
        // lies in 0..65535 before the short cast.
        chaosGenerator = new CongruenceGenerator(10, 1664525, 1013904223, 65536);


        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsDialog();
            }
        });


        playOrStop = findViewById(R.id.playOrStop);
        TextView hz_number = findViewById(R.id.hz_number);
        IndicatorSeekBar indicatorSeekBar = findViewById(R.id.indicatorSeekBar);
        ImageView indicatorSeekBarReduce = findViewById(R.id.indicatorSeekBarReduce);

        NiceImageView niceImageViewSound = findViewById(R.id.niceImageViewSound);
        niceImageViewWave = findViewById(R.id.niceImageViewWave);
        ImageView indicatorSeekBarAdd = findViewById(R.id.indicatorSeekBarAdd);

        Switch switchButton = findViewById(R.id.switchButton);

        // Only sets the flag. The writer thread reads it on each buffer, so toggling takes effect
        // during playback without a restart.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 处理开关按钮状态变化事件
            // isChecked表示开关按钮当前的状态，true表示打开状态，false表示关闭状态
            tongYuIsOpen = isChecked;
            if (isChecked) {
                // 执行打开操作
                Toast.makeText(HunDunXingHaoHZActivity.this, "混沌信号已开启", Toast.LENGTH_SHORT).show();
            } else {
                // 执行关闭操作
                Toast.makeText(HunDunXingHaoHZActivity.this, "混沌信号已关闭", Toast.LENGTH_SHORT).show();
            }
        });

        about_hz_haoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // A View keeps one click listener, so this one is replaced by the identical listener set
        // again further down.
        findViewById(R.id.niceImageViewSound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceVoiceDialog();
            }
        });


        // Must be read before updateCurrentTypeWave runs at the end of onCreate, because the
        // generator is built with this volume.
        volume = (int) SharedPreferencesUtils.get(this, SharedPreferenceConstants.VOICE_PROGRESS_chao_pin, 100);

        // The frequency is saved as a string. "0" is the default and means nothing was saved, so
        // 2400 is used. Any other value must parse as an int or onCreate throws.
        String string = (String) SharedPreferencesUtils.get(this, SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_chao_ping, "0");
        if ("0".equals(string)) {
            hz_number.setText("2400");
            indicatorSeekBar.setProgress(2400);
            frequency = 2400;
        } else {
            hz_number.setText(string);
            frequency = Integer.parseInt(string);
            indicatorSeekBar.setProgress(Float.parseFloat(string));
        }

        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                hz_number.setText("" + seekParams.progress);
                frequency = seekParams.progress;
                // waveGenerator is non-null here only because updateCurrentTypeWave is called
                // later in onCreate, before any touch can reach this listener.
                waveGenerator.init(frequency);
                SharedPreferencesUtils.put(HunDunXingHaoHZActivity.this, SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_chao_ping, "" + seekParams.progress);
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
                int progressR = indicatorSeekBar.getProgress();
                // The minus button stops at 1. At 1 nothing changes or is saved.
                if (progressR > 1) {
                    progressR = progressR - 1;
                    hz_number.setText(progressR + "");
                    frequency = progressR;
                    waveGenerator.init(frequency);
                    indicatorSeekBar.setProgress(progressR);
                    SharedPreferencesUtils.put(HunDunXingHaoHZActivity.this, SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_chao_ping, "" + progressR);
                }
            }
        });

        indicatorSeekBarAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progressR = indicatorSeekBar.getProgress();
                int i = progressR + 1;
                indicatorSeekBar.setProgress(i);
                // Reads the progress back after setting it, so the frequency and the saved value
                // follow the bar's own value and not the raw i.
                i = indicatorSeekBar.getProgress();
                hz_number.setText("" + i);
                frequency = i;
                waveGenerator.init(frequency);
                SharedPreferencesUtils.put(HunDunXingHaoHZActivity.this, SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_chao_ping, "" + i);
            }
        });

        playOrStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read before the toggle. A selected button means audio is playing,
                // so this click stops it.
                boolean selected = playOrStop.isSelected();
                playOrStop.setSelected(!selected);
                LogUtils.Sming(" selected " + selected);
                if (selected) {
                    typeWaveStopPlay();
                } else {
                    typeWaveStartPlay();
                }
            }
        });


        // The saved type must be loaded before the rebuild, because updateCurrentTypeWave uses
        // currentTypeWave to pick the digital generator.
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
                showChoiceWaveDialog();
            }
        });


        // Sets the icon from the saved wave type, the same type the generator was built with.
        int typeWave = (int) SharedPreferencesUtils.get(this, SharedPreferenceConstants.wave_chao_pin, 0);
        if (typeWave == 0) {
            niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);
        } else if (typeWave == 1) {
            niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);
        } else if (typeWave == 2) {
            niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);
        } else if (typeWave == 3) {
            niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);
        }

    }


    /**
     * Lets the user set seed, multiplier, increment and modulus for chaosGenerator. Each value
     * takes effect on the generator's next call, including during playback.
     */
    private void showSettingsDialog() {

        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_setting_xinhao_layout);
        TextView tvQd = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        EditText seed = dialog.getContainerView().findViewById(R.id.dialog_setting_xinhao_layout1);
        EditText a = dialog.getContainerView().findViewById(R.id.dialog_setting_xinhao_layout2);
        EditText c = dialog.getContainerView().findViewById(R.id.dialog_setting_xinhao_layout3);
        EditText m = dialog.getContainerView().findViewById(R.id.dialog_setting_xinhao_layout4);
        View iv = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(HunDunXingHaoHZActivity.this, "x_0：" + seed.getText()
                        + " 乘数a: " + a.getText()

                        + " 增量c: " + c.getText()

                        + " 模数m: " + m.getText(), Toast.LENGTH_SHORT).show();
                // The fields are assigned one by one. If c fails to parse, for example, the seed
                // and a are already changed while c and m keep their old values. The dialog closes
                // either way.
                try {
                    chaosGenerator.lastValue = Long.parseLong(seed.getText().toString());
                    chaosGenerator.a = Long.parseLong(a.getText().toString());
                    chaosGenerator.c = Long.parseLong(c.getText().toString());
                    long newM = Long.parseLong(m.getText().toString());
                    // Only a positive modulus is taken; otherwise the previous one is kept.
                    if (newM > 0) {
                        chaosGenerator.m = newM;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.SmingE("  发生了错误 " + e.toString());
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The callback keeps currentTypeWave and the icon in sync and then rebuilds the generator,
     * which restarts playback if audio is on.
     */
    private void showChoiceWaveDialog() {
        ChoiceWaveDialogUtils.showChoiceWaveDialog(this, SharedPreferenceConstants.wave_chao_pin, new ChoiceWaveDialogUtils.ChooseWaveCallback() {
            @Override
            public void onWaveType(int typeWave) {
                currentTypeWave = typeWave;
                if (typeWave == 0) {
                    niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);
                } else if (typeWave == 1) {
                    niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);
                } else if (typeWave == 2) {
                    niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);
                } else if (typeWave == 3) {
                    niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);
                }
                updateCurrentTypeWave();
            }
        });
    }

    /**
     * Changes to the volume apply live and are saved on every seek step. Closing with any of the
     * three buttons keeps the last value, and back cannot dismiss the dialog because it is not
     * cancelable.
     */
    private void showChoiceVoiceDialog() {

        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.choic_voice_layout);
        View closeView = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView tvQd = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        View finishExitView = dialog.getContainerView().findViewById(R.id.tv_finish_exit);

        TextView tv_voice = dialog.getContainerView().findViewById(R.id.tv_voice);
        IndicatorSeekBar indicatorSeekBar = dialog.getContainerView().findViewById(R.id.indicatorSeekBarVoice);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();


        // Reloads the saved volume so the bar and the field match what was last stored.
        int progress = (int) SharedPreferencesUtils.get(this, SharedPreferenceConstants.VOICE_PROGRESS_chao_pin, 100);
        tv_voice.setText(progress + "%");
        indicatorSeekBar.setProgress(progress);
        volume = progress;
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                volume = progress;
                tv_voice.setText(progress + "%");
                // Null-checked because the dialog can set the volume whether or not a generator
                // exists.
                if (waveGenerator != null) {
                    waveGenerator.updateVolume(volume);
                }
                SharedPreferencesUtils.put(HunDunXingHaoHZActivity.this, SharedPreferenceConstants.VOICE_PROGRESS_chao_pin, progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });


        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        finishExitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces waveGenerator with a new instance built from the current frequency, volume, channel
     * flags and wave type. If no digital generator exists for the type, null is set, and a later
     * start then creates the track but neither starts the writer nor calls play.
     */
    protected void updateCurrentTypeWave() {
        waveGenerator = new WaveFormGenerator(sampleRate);
        waveGenerator.setParam(frequency, volume, isMONO, isLeft, isStereo);

        WaveFormDigitalGenerator wave = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave, waveGenerator);
        if (wave != null) {
            wave.setParam(center);
        }
        waveGenerator.setDigitalGenerator(wave);
        waveGenerator.init(frequency);

        // A running writer holds the old track. Stop and start create a fresh track whose channel
        // setting matches the new generator's mono flag.
        if (playing) {
            typeWaveStopPlay();
            typeWaveStartPlay();
        }
    }


    /**
     * Marks the button as playing, sizes and creates a streaming 16-bit track, and starts a writer
     * thread that fills it buffer by buffer.
     */
    protected void typeWaveStartPlay() {
        playOrStop.setSelected(true);
        playing = true;
        int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        if (waveGenerator != null && waveGenerator.isMono()) {
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        }
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // Bytes to 16-bit samples. For example, a 3840-byte minimum gives 1920 samples per
        // request.
        minSamplesSize = minBufferSize / 2;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);

        if (waveGenerator != null && waveGenerator.getDigitalGenerator() != null) {
            // The local copy keeps the thread writing to the track it started with, even after the
            // field is replaced or set to null.
            final AudioTrack track = audioTrack;
            threadWaveGenerator = new Thread() {
                public void run() {
                    // The loop checks playing and that it is still the current writer on every
                    // pass, so clearing it in typeWaveStopPlay is what lets this thread end.
                    // Exceptions inside the loop are caught, so the thread keeps running until then.
                    while (playing && threadWaveGenerator == this) {
                        // The field is read on each pass, so a generator rebuilt during playback
                        // is used from its next buffer on.
                        short[] digitalData = waveGenerator.getDigitalData(minSamplesSize);
                        try {
                            if (digitalData != null) {
                                if (tongYuIsOpen) {
                                    // 叠加线性同余发生器产生的混沌信号
                                    for (int i = 0; i < digitalData.length; i++) {
                                        // The sum is clipped to the 16-bit range rather than
                                        // wrapped. For example, 30000 + 10000 becomes 32767.
                                        int sum = digitalData[i] + chaosGenerator.nextValue();
                                        digitalData[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum));
                                    }
                                    LogUtils.SmingE(" 同余算法开启  " + JsonUtils.toJson(digitalData));
                                    // Writes getSamples() values, which is the generator's count
                                    // and not necessarily digitalData.length.
                                    track.write(digitalData, 0, waveGenerator.getSamples());
                                } else {
                                    LogUtils.SmingE(" 同余算法关闭  " + JsonUtils.toJson(digitalData));
                                    track.write(digitalData, 0, waveGenerator.getSamples());
                                }

                            } else {
                                // No data yet, so the thread waits instead of spinning.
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
     * Sets playing to false first so the writer's loop condition fails. It then stops the track,
     * waits up to waitPeriod for the writer, and releases the track.
     */
    protected void typeWaveStopPlay() {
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
            // Cleared even if the join timed out, so a writer still running fails its identity
            // check and exits.
            threadWaveGenerator = null;
        }
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }


    /**
     * Stops audio when the activity ends so that no writer thread or track is left running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playing) {
            typeWaveStopPlay();
        }
    }

    /**
     * Shows a dialog with the bundled tongyu_hz.html page. All three buttons only dismiss it.
     */
    private void showDialog() {
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.dialog_webview_layout);
        TextView tvFinish = dialog.getContainerView().findViewById(R.id.tv_finish);
        TextView tvQd = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        View iv = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        WebView webView = dialog.getContainerView().findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/tongyu_hz.html");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        iv.setOnClickListener(new View.OnClickListener() {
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
        tvQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Inner linear congruential generator. Its fields are public so the settings dialog can
     * overwrite them directly.
     */
    public class CongruenceGenerator {
        public long lastValue;
        public long a;
        public long c;
        public long m;

        public CongruenceGenerator(long seed, long a, long c, long m) {
            this.lastValue = seed;
            this.a = a;
            this.c = c;
            this.m = m;
        }

        /**
         * With the defaults, the first call computes (1664525 * 10 + 1013904223) % 65536 = 61409,
         * and 61409 cast to short is -4127. Values from 32768 upward become negative, so the
         * output covers the whole short range.
         */
        public short nextValue() {
            lastValue = (a * lastValue + c) % m;
            return (short) (lastValue & 0xFFFF);
        }
    }


}
