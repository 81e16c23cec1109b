/*
 * Runs six independent tone channels on one screen. Each channel has its own seek bar, step
 * buttons, play toggle, waveform and volume dialogs, a WaveFormGenerator and an AudioTrack fed by
 * a background thread. onViewCreated calls one setup method per channel; each restores that
 * channel's saved frequency, volume and wave type from SharedPreferences, wires its controls and
 * builds its generator. Starting a channel sets its volatile playing flag, creates a 48000 Hz
 * 16-bit streaming track and starts a thread that pulls sample blocks from the generator and
 * writes them until the flag clears. The two dialogs pick a channel by index 0 to 5 and write the
 * choice both to preferences and to the live generator, and onDestroyView and stopVoice stop every
 * channel still playing.
 */
package com.zenviria.hzsound.ui.hz.main;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;
import com.zenviria.hzsound.databinding.FragmentMultiFrequencyBinding;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils;
import com.zenviria.hzsound.ui.hz.OtherBaseFragment;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;
import com.zenviria.hzsound.view.BaseDialog;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;
import com.zenviria.hzsound.view.seekbar.OnSeekChangeListener;
import com.zenviria.hzsound.view.seekbar.SeekParams;

/**
 * 多频
 */
public class MultiFrequencyFragment extends OtherBaseFragment {
    /**
     * Bundle key under which newInstance stores the section index and from which onCreate reads it
     * back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Receives the section index once in onCreate; nothing else in this class reads it.
     */
    private PageViewModel pageViewModel;
    /**
     * View binding, valid from onCreateView until onDestroyView sets it to null; every setup
     * method and listener reaches views through it, and stopVoice checks it for null before
     * touching the play buttons.
     */
    private FragmentMultiFrequencyBinding binding;
    /**
     * Channel 0 state. Each of the six channels (no suffix, then suffixes 1 to 5) keeps a
     * generator, the thread that writes its samples, the current frequency in Hz and a volume
     * percent. The generator instance is replaced each time that channel's wave type is rebuilt.
     */
    private WaveFormGenerator waveGenerator;
    private Thread threadWaveGenerator;
    private int frequency;
    /**
     * Starts at 0 but is overwritten in setOne from preferences (default 100) before
     * updateCurrentTypeWave builds the generator with it.
     */
    int volume = 0;
    /**
     * Channel 1 fields, restored by setTwo and addressed as index 1 by both dialogs.
     */
    private WaveFormGenerator  waveGenerator1;
    private Thread threadWaveGenerator1;
    private int frequency1;
    int volume1 = 0;
    /**
     * Channel 2 fields, restored by setThree and addressed as index 2 by both dialogs.
     */
    private WaveFormGenerator  waveGenerator2;
    private Thread threadWaveGenerator2;
    private int frequency2;
    int volume2 = 0;
    /**
     * Channel 3 fields, restored by set4 and addressed as index 3 by both dialogs.
     */
    private WaveFormGenerator  waveGenerator3;
    private Thread threadWaveGenerator3;
    private int frequency3;
    int volume3 = 0;
    /**
     * Channel 4 fields, restored by set5 and addressed as index 4 by both dialogs.
     */
    private WaveFormGenerator  waveGenerator4;
    private Thread threadWaveGenerator4;
    private int frequency4;
    int volume4 = 0;
    /**
     * Channel 5 fields, restored by set6 and addressed as index 5 by both dialogs.
     */
    private WaveFormGenerator  waveGenerator5;
    private Thread threadWaveGenerator5;
    private int frequency5;
    int volume5 = 0;

    /**
     * Factory that puts the index into the arguments Bundle rather than a constructor parameter,
     * so the value is kept when the framework recreates the fragment with its no-argument
     * constructor.
     */
    public static MultiFrequencyFragment newInstance(int index) {
        MultiFrequencyFragment fragment = new MultiFrequencyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModel scoped to this fragment. The index falls back to 1 when the fragment was
        // created without arguments.
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = FragmentMultiFrequencyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each call restores one channel and must run after the binding exists, because every
        // setup method reads and writes binding views. setOne covers channel 0, setTwo channel 1,
        // and so on up to set6 for channel 5.
        setOne();
        setTwo();
        setThree();
        set4();
        set5();
        set6();
    }

    /**
     * Restores channel 5: volume5 from VOICE_PROGRESS_TWO_Six (default 100) and the frequency from
     * the string preference seekParams_progress_two_six (default 3800). It then registers the
     * seek, step, toggle and dialog listeners, builds the generator and picks the wave icon.
     */
    private void set6() {
        // Volume is read before updateCurrentTypeWave5 runs further down, so the new generator
        // starts at the saved level.
        volume5 = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_Six, 100);
        // Frequency is stored as text, written by the listeners below as progress plus an empty
        // string, so any saved value parses as an integer.
        String progress_two_six = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.seekParams_progress_two_six, "3800");
        // The default branch needs no parsing. Any other saved value, for example "4200", sets the
        // label, the frequency5 field and the bar position.
        if ("3800".equals(progress_two_six)) {
            binding.hzNumber5.setText("3800");
            binding.indicatorSeekBar5.setProgress(3800);
            frequency5 = 3800;
        } else {
            binding.hzNumber5.setText(progress_two_six);
            frequency5 = Integer.parseInt(progress_two_six);
            binding.indicatorSeekBar5.setProgress(Float.parseFloat(progress_two_six));

        }
        // This listener is attached after the restoring setProgress call above, so restoring the
        // position cannot reach onSeeking or write back to preferences.
        binding.indicatorSeekBar5.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Dragging retunes the live generator and saves the new frequency on every step.
                // waveGenerator5 is created later in this same method by updateCurrentTypeWave5,
                // before any touch can arrive.
                binding.hzNumber5.setText(seekParams.progress + "");
                frequency5 = seekParams.progress;
                waveGenerator5.init(frequency5);
                SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.seekParams_progress_two_six, seekParams.progress + "");

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        // Steps down by 1 Hz. The guard keeps the value at 1 or above: at progress 2 one click
        // gives 1, and at progress 1 the click does nothing.
        binding.indicatorSeekBarReduce5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.indicatorSeekBar5.getProgress();
                if (progress > 1) {
                    progress--;
                    binding.hzNumber5.setText(progress + "");
                    frequency5 = progress;
                    waveGenerator5.init(frequency5);
                    binding.indicatorSeekBar5.setProgress(progress);
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.seekParams_progress_two_six, progress + "");

                }
            }
        });
        // Steps up by 1 Hz to at most 22000: at 21999 one click reaches 22000, and at 22000 the
        // click is ignored.
        binding.indicatorSeekBarAdd5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.indicatorSeekBar5.getProgress();
                if (progress < 22000) {
                    progress++;
                    binding.indicatorSeekBar5.setProgress(progress);
                    binding.hzNumber5.setText(progress + "");
                    frequency5 = progress;
                    waveGenerator5.init(frequency5);
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.seekParams_progress_two_six, progress + "");

                }
            }
        });
        // The button's selected state marks the channel as playing. It is read before being
        // flipped, so a click on a selected (playing) button stops the channel and a click on an
        // unselected one starts it.
        binding.playOrStop5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = binding.playOrStop5.isSelected();
                binding.playOrStop5.setSelected(!selected);
                LogUtils.Sming(" selected " + selected);
                if (selected) {
                    typeWaveStopPlay5();
                } else {
                    typeWaveStartPlay5();
                }
            }
        });
        // Saved wave type, 0 to 3. It must be assigned before the generator is built, because
        // updateCurrentTypeWave5 reads currentTypeWave5.
        currentTypeWave5 = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_Six, 0);
        updateCurrentTypeWave5();
        binding.niceImageViewSound5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 5 routes both dialogs to channel 5's preference keys and fields.
                showChoiceVoiceDialog(5);
            }
        });
        binding.niceImageViewWave5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceWaveDialog(5);
            }
        });
        // The icon is chosen from the same saved type: 0 harmonic, 1 triangle, 2 saw, 3 pulse. Any
        // other value leaves the layout's icon unchanged.
        int waveTwoSix = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_Six, 0);
        if (waveTwoSix == 0) {
            binding.niceImageViewWave5.setImageResource(R.drawable.ic_harmonic_wave);
        } else if (waveTwoSix == 1) {
            binding.niceImageViewWave5.setImageResource(R.drawable.ic_triangle_wave);
        } else if (waveTwoSix == 2) {
            binding.niceImageViewWave5.setImageResource(R.drawable.ic_saw_wave);
        } else if (waveTwoSix == 3) {
            binding.niceImageViewWave5.setImageResource(R.drawable.ic_pulse_wave);
        }
    }

    /**
     * Wave type for channel 5, kept in step with the preference WAVE_TWO_Six by set6 and by the
     * wave dialog's apply handler.
     */
    private int  currentTypeWave5 =0;// 0,谐波  1,三角波  2,锯齿波  3,脉冲波
    private final int sampleRate5 = 48000;  // 采样率
    /**
     * 刷新数据的间隔
     */
    private final int waitPeriod5 = 200;
    /**
     * volatile so the writer thread sees the UI thread clearing the flag and leaves its loop.
     */
    private volatile boolean playing5 = false;  // 是否正在播放
    // 声道选择 左中右
    private final boolean isMONO5 = true;
    /**
     * These flags are passed to setParam as they stand. The generator's isMono() answer then
     * decides the track's channel mask in typeWaveStartPlay5.
     */
    private final boolean isLeft5 = false;
    private final boolean isRight5 = false;
    private final boolean isStereo5 = false;
    /**
     * Created on each start, then stopped, released and nulled on each stop. The writer thread
     * copies it into a local once per pass.
     */
    private AudioTrack audioTrack5;
    // 各个波形的推荐中心频率
    private int center5 = 50;
    /**
     * Rebuilds channel 5's generator from the current frequency, volume and wave type, replacing
     * the old instance. ChoiceWaveDialogUtils may return a null digital generator; in that case no
     * center is set, and typeWaveStartPlay5 checks getDigitalGenerator() before starting a thread.
     */
    private void updateCurrentTypeWave5() {
        // 参数修改, 更新各个波形的范围
        waveGenerator5 = new WaveFormGenerator(sampleRate5);
        waveGenerator5.setParam(frequency5, volume5, isMONO5, isLeft5, isRight5);
        WaveFormDigitalGenerator digitalGenerator = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave5, waveGenerator5);
        if (digitalGenerator != null) {
            digitalGenerator.setParam(center5);
        }
        waveGenerator5.setDigitalGenerator(digitalGenerator);
        // init runs after the digital generator is attached, with the same frequency value the
        // seek and step listeners later pass when retuning.
        waveGenerator5.init(frequency5);
        // Restart order matters: stop clears playing5 and releases the old track before start
        // builds a new track whose mask follows the new generator.
        if (playing5) {
            typeWaveStopPlay5();
            typeWaveStartPlay5();
        }
    }

    // 启动声音播放线程
    private void typeWaveStartPlay5() {
        // 启动播放线程
        playing5 = true;
        // 根据单声道/立体声选择音轨声道
        int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        // Stereo mask unless the generator reports mono. With the flags above, setParam is given
        // the mono flag.
        if (waveGenerator5 != null && waveGenerator5.isMono())
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        // Minimum buffer size in bytes for this rate, mask and 16-bit encoding. The track below is
        // created with exactly this buffer.
        final int minBufSize = AudioTrack.getMinBufferSize(sampleRate5, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // Each 16-bit sample takes two bytes, so this is the number of shorts requested per pass.
        // For example, a 3840-byte minimum gives 1920 samples, which is 40 ms of mono audio at
        // 48000 Hz.
        final int minSamplesSize = minBufSize / 2;
        audioTrack5 = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate5, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);

        // 音频播放线程
        if (waveGenerator5 != null && waveGenerator5.getDigitalGenerator() != null) {
            // The writer loops while playing5 is set. Each pass asks the generator for a block and
            // writes it, or sleeps waitPeriod5 ms when there is no data or the track reference is
            // already gone.
            threadWaveGenerator5 = new Thread() {
                public void run() {
                    while (playing5) {
                        // 获取波形数字信号
                        final short[] digitalData = waveGenerator5.getDigitalData(minSamplesSize);
                        // The field is copied once so that a concurrent stop which nulls
                        // audioTrack5 cannot change the reference partway through this pass.
                        final AudioTrack track = audioTrack5;
                        if (digitalData != null && track != null) {
                            // Locks the same track object that typeWaveStopPlay5 locks around stop
                            // and release, so a write and a release never overlap. The state check
                            // then skips writes to a track that has already been released.
                            synchronized (track) {
                                if (track.getState() == AudioTrack.STATE_INITIALIZED) {
                                    try {
                                        // Writes getSamples() shorts from the start of the block.
                                        // In streaming mode this call blocks while the track
                                        // buffer is full, which paces the loop to the playback
                                        // rate.
                                        track.write(digitalData, 0, waveGenerator5.getSamples());
                                    } catch (Exception e) {
                                        LogUtils.Sming("写入 AudioTrack 时出错: " + e.toString());
                                    }
                                } else {
                                    LogUtils.Sming("AudioTrack 未初始化");
                                }
                            }
                        } else {
                            try {
                                sleep(waitPeriod5);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }
            };
            // The thread is started before play(), so a blocking write can queue data before
            // playback begins. Both happen only when a digital generator exists.
            threadWaveGenerator5.start();
            audioTrack5.play();
        }
    }

    // 停止播放
    private void typeWaveStopPlay5() {
        // Cleared first so the writer exits at its next loop check.
        playing5 = false;
        if (audioTrack5 != null) {
            // Same lock the writer takes, so stop and release wait for any write already in
            // progress on this track.
            synchronized (audioTrack5) {
                audioTrack5.stop();
                audioTrack5.release();
            }
            audioTrack5 = null;
        }
        if (threadWaveGenerator5 != null) {
            try {
                // Waits at most waitPeriod5 ms (200) for the writer to finish, then drops the
                // reference whether or not it has ended.
                threadWaveGenerator5.join(waitPeriod5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator5 = null;
        }
    }

    /**
     * Restores channel 4 with the same steps as set6, using the five keys and a default of 2800
     * Hz. The method's suffix and the channel's field suffix differ by one.
     */
    private void set5() {
        volume4 = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_Five, 100);
        String progress_two_five = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_five, "2800");
        if ("2800".equals(progress_two_five)) {
            binding.hzNumber4.setText("2800");
            binding.indicatorSeekBar4.setProgress(2800);
            frequency4 = 2800;
        } else {
            binding.hzNumber4.setText(progress_two_five);
            frequency4 = Integer.parseInt(progress_two_five);
            // Float overload of setProgress. The same text was parsed as an int just above, so the
            // bar and frequency4 hold the same number.
            binding.indicatorSeekBar4.setProgress(Float.parseFloat(progress_two_five));

        }
        binding.indicatorSeekBar4.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                binding.hzNumber4.setText(seekParams.progress + "");
                frequency4 = seekParams.progress;
                // Retunes the existing generator in place. Wave type and volume are unchanged;
                // only a wave change rebuilds the generator.
                waveGenerator4.init(frequency4);
                SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_five, seekParams.progress + "");

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        binding.indicatorSeekBarReduce4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.indicatorSeekBar4.getProgress();
                // Same lower bound of 1 Hz as the other channels.
                if (progress > 1) {
                    progress--;
                    binding.hzNumber4.setText(progress + "");
                    frequency4 = progress;
                    waveGenerator4.init(frequency4);
                    binding.indicatorSeekBar4.setProgress(progress);
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_five, progress + "");

                }
            }
        });
        binding.indicatorSeekBarAdd4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.indicatorSeekBar4.getProgress();
                // Same upper bound of 22000 Hz as the other channels.
                if (progress < 22000) {
                    progress++;
                    binding.indicatorSeekBar4.setProgress(progress);
                    binding.hzNumber4.setText(progress + "");
                    frequency4 = progress;
                    waveGenerator4.init(frequency4);
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_five, progress + "");

                }
            }
        });
        // Same toggle rule as channel 5: selected means playing, and the old state decides whether
        // to stop or start.
        binding.playOrStop4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = binding.playOrStop4.isSelected();
                binding.playOrStop4.setSelected(!selected);
                LogUtils.Sming(" selected " + selected);
                if (selected) {
                    typeWaveStopPlay4();
                } else {
                    typeWaveStartPlay4();
                }
            }
        });
        // Read into currentTypeWave4 before updateCurrentTypeWave4, which creates the
        // waveGenerator4 instance that every listener above retunes.
        currentTypeWave4 = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_five, 0);
        updateCurrentTypeWave4();
        binding.niceImageViewSound4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceVoiceDialog(4);
            }
        });
        binding.niceImageViewWave4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceWaveDialog(4);
            }
        });
        // The same preference is read a second time, here only to pick the icon.
        int waveTwoFive = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_five, 0);
        if (waveTwoFive == 0) {
            binding.niceImageViewWave4.setImageResource(R.drawable.ic_harmonic_wave);
        } else if (waveTwoFive == 1) {
            binding.niceImageViewWave4.setImageResource(R.drawable.ic_triangle_wave);
        } else if (waveTwoFive == 2) {
            binding.niceImageViewWave4.setImageResource(R.drawable.ic_saw_wave);
        } else if (waveTwoFive == 3) {
            binding.niceImageViewWave4.setImageResource(R.drawable.ic_pulse_wave);
        }
    }

    /**
     * Channel 4 wave type, 0 to 3 as listed alongside.
     */
    private int  currentTypeWave4 =0;// 0,谐波  1,三角波  2,锯齿波  3,脉冲波
    private final int sampleRate4 = 48000;  // 采样率
    /**
     * 刷新数据的间隔
     */
    private final int waitPeriod4 = 200;
    /**
     * volatile for the same reason as playing5: it is written on the UI thread and read by the
     * writer loop.
     */
    private volatile boolean playing4 = false;  // 是否正在播放
    // 声道选择 左中右
    private final boolean isMONO4 = true;
    private final boolean isLeft4 = false;
    private final boolean isRight4 = false;
    private final boolean isStereo4 = false;
    private AudioTrack audioTrack4;
    // 各个波形的推荐中心频率
    private int center4 = 50;
    /**
     * Channel 4 rebuild, the same flow as updateCurrentTypeWave5 but driven by the channel 4
     * fields. A playing channel is stopped and restarted.
     */
    private void updateCurrentTypeWave4() {
        // 参数修改, 更新各个波形的范围
        waveGenerator4 = new WaveFormGenerator(sampleRate4);
        waveGenerator4.setParam(frequency4, volume4, isMONO4, isLeft4, isRight4);
        WaveFormDigitalGenerator digitalGenerator = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave4, waveGenerator4);
        if (digitalGenerator != null) {
            digitalGenerator.setParam(center4);
        }
        waveGenerator4.setDigitalGenerator(digitalGenerator);
        waveGenerator4.init(frequency4);
        if (playing4) {
            typeWaveStopPlay4();
            typeWaveStartPlay4();
        }
    }

    // 启动声音播放线程
    private void typeWaveStartPlay4() {
        // 启动播放线程
        playing4 = true;
        // 根据单声道/立体声选择音轨声道
        int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        if (waveGenerator4 != null && waveGenerator4.isMono())
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        final int minBufSize = AudioTrack.getMinBufferSize(sampleRate4, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // Block size in shorts, half the byte minimum computed above.
        final int minSamplesSize = minBufSize / 2;
        audioTrack4 = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate4, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);

        // 音频播放线程
        if (waveGenerator4 != null && waveGenerator4.getDigitalGenerator() != null) {
            // The channel 4 writer reads the audioTrack4 field directly on each write, without a
            // local copy or a lock. Exceptions from write or sleep are caught and ignored, so the
            // loop only ends when playing4 becomes false.
            threadWaveGenerator4 = new Thread() {
                public void run() {
                    while (playing4) {
                        // 获取波形数字信号
                        final short[] digitalData = waveGenerator4.getDigitalData(minSamplesSize);
                        try {
                            if (digitalData != null) {
                                audioTrack4.write(digitalData, 0, waveGenerator4.getSamples());
                            } else {
                                // No data yet: waits waitPeriod4 ms before asking again.
                                sleep(waitPeriod4);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            };
            threadWaveGenerator4.start();
            audioTrack4.play();
        }
    }

    // 停止播放
    private void typeWaveStopPlay4() {
        // The flag is cleared before the track is stopped, so the loop ends on its next check.
        playing4 = false;
        if (audioTrack4 != null) {
            audioTrack4.stop();
            audioTrack4.release();
            audioTrack4 = null;
        }
        if (threadWaveGenerator4 != null) {
            try {
                // Bounded join, at most 200 ms, after which the thread reference is dropped.
                threadWaveGenerator4.join(waitPeriod4);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator4 = null;
        }
    }

    /**
     * Restores channel 3 from the for keys, with a default of 1800 Hz, and wires its controls the
     * same way as set6 does for channel 5.
     */
    private void set4() {
        volume3 = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_for, 100);
        String progress_two_frfor = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_for, "1800");
        if ("1800".equals(progress_two_frfor)) {
            binding.hzNumber3.setText("1800");
            binding.indicatorSeekBar3.setProgress(1800);
            frequency3 = 1800;
        } else {
            binding.hzNumber3.setText(progress_two_frfor);
            frequency3 = Integer.parseInt(progress_two_frfor);
            binding.indicatorSeekBar3.setProgress(Float.parseFloat(progress_two_frfor));

        }
        binding.indicatorSeekBar3.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                binding.hzNumber3.setText(seekParams.progress + "");
                frequency3 = seekParams.progress;
                // Dragging retunes channel 3 in place and saves the value as text under
                // SEEK_PARAMS_PROGRESS_TWO_for.
                waveGenerator3.init(frequency3);
                SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_for, seekParams.progress + "");

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        binding.indicatorSeekBarReduce3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.indicatorSeekBar3.getProgress();
                // The guard keeps channel 3's frequency at 1 Hz or above.
                if (progress > 1) {
                    progress--;
                    binding.hzNumber3.setText(progress + "");
                    frequency3 = progress;
                    waveGenerator3.init(frequency3);
                    binding.indicatorSeekBar3.setProgress(progress);
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_for, progress + "");

                }
            }
        });
        binding.indicatorSeekBarAdd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.indicatorSeekBar3.getProgress();
                // The guard keeps channel 3's frequency at 22000 Hz or below.
                if (progress < 22000) {
                    progress++;
                    binding.indicatorSeekBar3.setProgress(progress);
                    binding.hzNumber3.setText(progress + "");
                    frequency3 = progress;
                    waveGenerator3.init(frequency3);
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_for, progress + "");

                }
            }
        });
        // Channel 3 play toggle: the old selected state decides between stop and start.
        binding.playOrStop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = binding.playOrStop3.isSelected();
                binding.playOrStop3.setSelected(!selected);
                LogUtils.Sming(" selected " + selected);
                if (selected) {
                    typeWaveStopPlay3();
                } else {
                    typeWaveStartPlay3();
                }
            }
        });
        // Saved wave type for channel 3. It is assigned before the rebuild, which reads
        // currentTypeWave3.
        currentTypeWave3 = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_for, 0);
        updateCurrentTypeWave3();
        binding.niceImageViewSound3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceVoiceDialog(3);
            }
        });
        binding.niceImageViewWave3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceWaveDialog(3);
            }
        });
        // Icon for channel 3, using the same 0 to 3 mapping as every channel.
        int waveTwoFor = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_for, 0);
        if (waveTwoFor == 0) {
            binding.niceImageViewWave3.setImageResource(R.drawable.ic_harmonic_wave);
        } else if (waveTwoFor == 1) {
            binding.niceImageViewWave3.setImageResource(R.drawable.ic_triangle_wave);
        } else if (waveTwoFor == 2) {
            binding.niceImageViewWave3.setImageResource(R.drawable.ic_saw_wave);
        } else if (waveTwoFor == 3) {
            binding.niceImageViewWave3.setImageResource(R.drawable.ic_pulse_wave);
        }
    }

    private int  currentTypeWave3 =0;// 0,谐波  1,三角波  2,锯齿波  3,脉冲波
    private final int sampleRate3 = 48000;  // 采样率
    /**
     * 刷新数据的间隔
     */
    private final int waitPeriod3 = 200;
    /**
     * volatile run flag for channel 3's writer loop.
     */
    private volatile boolean playing3 = false;  // 是否正在播放
    // 声道选择 左中右
    private final boolean isMONO3 = true;
    private final boolean isLeft3 = false;
    private final boolean isRight3 = false;
    private final boolean isStereo3 = false;
    private AudioTrack audioTrack3;
    // 各个波形的推荐中心频率
    private int center3 = 50;
    /**
     * Channel 3 rebuild. It also restarts playback when the channel is already running.
     */
    private void updateCurrentTypeWave3() {
        // 参数修改, 更新各个波形的范围
        waveGenerator3 = new WaveFormGenerator(sampleRate3);
        waveGenerator3.setParam(frequency3, volume3, isMONO3, isLeft3, isRight3);
        WaveFormDigitalGenerator digitalGenerator = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave3, waveGenerator3);
        if (digitalGenerator != null) {
            digitalGenerator.setParam(center3);
        }
        waveGenerator3.setDigitalGenerator(digitalGenerator);
        waveGenerator3.init(frequency3);
        if (playing3) {
            typeWaveStopPlay3();
            typeWaveStartPlay3();
        }
    }

    // 启动声音播放线程
    private void typeWaveStartPlay3() {
        // 启动播放线程
        playing3 = true;
        // 根据单声道/立体声选择音轨声道
        int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        if (waveGenerator3 != null && waveGenerator3.isMono())
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        final int minBufSize = AudioTrack.getMinBufferSize(sampleRate3, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        final int minSamplesSize = minBufSize / 2;
        // A new track is built on every start; typeWaveStopPlay3 releases it.
        audioTrack3 = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate3, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);

        // 音频播放线程
        if (waveGenerator3 != null && waveGenerator3.getDigitalGenerator() != null) {
            // Same locked, state-checked write as channel 5, except that an exception from sleep
            // is logged rather than ignored.
            threadWaveGenerator3 = new Thread() {
                public void run() {
                    while (playing3) {
                        // 获取波形数字信号
                        final short[] digitalData = waveGenerator3.getDigitalData(minSamplesSize);
                        final AudioTrack track = audioTrack3;
                        if (digitalData != null && track != null) {
                            // 使用同步块，防止并发修改
                            synchronized (track) {
                                // A released track reports an uninitialized state, so a write that
                                // follows a concurrent stop is skipped and logged.
                                if (track.getState() == AudioTrack.STATE_INITIALIZED) {
                                    try {
                                        track.write(digitalData, 0, waveGenerator3.getSamples());
                                    } catch (Exception e) {
                                        LogUtils.Sming("写入 AudioTrack 时出错: " + e.toString());
                                    }
                                } else {
                                    LogUtils.Sming("AudioTrack 未初始化");
                                }
                            }
                        } else {
                            try {
                                sleep(waitPeriod3);
                            } catch (Exception e) {
                                LogUtils.Sming("线程睡眠时出错: " + e.toString());
                            }
                        }
                    }
                }
            };
            threadWaveGenerator3.start();
            audioTrack3.play();
        }
    }

    // 停止播放
    private void typeWaveStopPlay3() {
        // Cleared first so the writer loop ends.
        playing3 = false;
        if (audioTrack3 != null) {
            // Held across stop and release so they cannot interleave with the writer's locked
            // write on the same object.
            synchronized (audioTrack3) {
                audioTrack3.stop();
                audioTrack3.release();
            }
            audioTrack3 = null;
        }
        if (threadWaveGenerator3 != null) {
            try {
                threadWaveGenerator3.join(waitPeriod3);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator3 = null;
        }
    }

    /**
     * Restores channel 2 from the TWO_THREE keys, with a default of 800 Hz, then wires controls
     * and builds the generator as the other setup methods do.
     */
    private void setThree() {
        volume2 = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_THREE, 100);
        String progress_two_three = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_THREE, "800");
        if ("800".equals(progress_two_three)) {
            binding.hzNumber2.setText("800");
            binding.indicatorSeekBar2.setProgress(800);
            frequency2 = 800;
        } else {
            binding.hzNumber2.setText(progress_two_three);
            frequency2 = Integer.parseInt(progress_two_three);
            // Parsed saved frequency; for example, "950" puts the bar at 950 and sets frequency2
            // to 950.
            binding.indicatorSeekBar2.setProgress(Float.parseFloat(progress_two_three));

        }
        binding.indicatorSeekBar2.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                binding.hzNumber2.setText(seekParams.progress + "");
                frequency2 = seekParams.progress;
                // Dragging retunes channel 2 without rebuilding it.
                waveGenerator2.init(frequency2);
                SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_THREE, seekParams.progress + "");

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        binding.indicatorSeekBarReduce2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.indicatorSeekBar2.getProgress();
                // Lower step bound for channel 2: progress 1 cannot go lower.
                if (progress > 1) {
                    progress--;
                    binding.hzNumber2.setText(progress + "");
                    frequency2 = progress;
                    waveGenerator2.init(frequency2);
                    binding.indicatorSeekBar2.setProgress(progress);
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_THREE, progress + "");

                }
            }
        });
        binding.indicatorSeekBarAdd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.indicatorSeekBar2.getProgress();
                // Upper step bound for channel 2: progress 22000 cannot go higher.
                if (progress < 22000) {
                    progress++;
                    binding.indicatorSeekBar2.setProgress(progress);
                    binding.hzNumber2.setText(progress + "");
                    frequency2 = progress;
                    waveGenerator2.init(frequency2);
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_THREE, progress + "");

                }
            }
        });
        // Channel 2 play toggle.
        binding.playOrStop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = binding.playOrStop2.isSelected();
                binding.playOrStop2.setSelected(!selected);
                LogUtils.Sming(" selected " + selected);
                if (selected) {
                    typeWaveStopPlay2();
                } else {
                    typeWaveStartPlay2();
                }
            }
        });
        // The channel 2 wave type must be set before updateCurrentTypeWave2 builds waveGenerator2.
        currentTypeWave2 = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_THREE, 0);
        updateCurrentTypeWave2();
        binding.niceImageViewSound2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceVoiceDialog(2);
            }
        });
        binding.niceImageViewWave2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceWaveDialog(2);
            }
        });
        // Channel 2 icon from the saved type; values outside 0 to 3 leave the layout's default.
        int waveTwoThree = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_THREE, 0);
        if (waveTwoThree == 0) {
            binding.niceImageViewWave2.setImageResource(R.drawable.ic_harmonic_wave);
        } else if (waveTwoThree == 1) {
            binding.niceImageViewWave2.setImageResource(R.drawable.ic_triangle_wave);
        } else if (waveTwoThree == 2) {
            binding.niceImageViewWave2.setImageResource(R.drawable.ic_saw_wave);
        } else if (waveTwoThree == 3) {
            binding.niceImageViewWave2.setImageResource(R.drawable.ic_pulse_wave);
        }
    }




    /**
     * Channel 2 wave type, updated by the wave dialog with index 2.
     */
    private  int currentTypeWave2 = 0;// 0,谐波  1,三角波  2,锯齿波  3,脉冲波
    private final int sampleRate2 = 48000;  // 采样率
    /**
     * 刷新数据的间隔
     */
    private final int waitPeriod2 = 200;
    /**
     * volatile run flag for channel 2's writer loop.
     */
    private volatile boolean playing2 = false;  // 是否正在播放
    // 声道选择 左中右
    private final boolean isMONO2 = true;
    private final boolean isLeft2 = false;
    private final boolean isRight2 = false;
    private final boolean isStereo2 = false;
    private AudioTrack audioTrack2;
    // 各个波形的推荐中心频率
    private int center2 = 50;
    /**
     * Channel 2 rebuild, following the same flow as the other channels.
     */
    private void updateCurrentTypeWave2() {
        // 参数修改, 更新各个波形的范围
        waveGenerator2 = new WaveFormGenerator(sampleRate2);
        waveGenerator2.setParam(frequency2, volume2, isMONO2, isLeft2, isRight2);
        WaveFormDigitalGenerator digitalGenerator = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave2, waveGenerator2);
        if (digitalGenerator != null) {
            digitalGenerator.setParam(center2);
        }
        waveGenerator2.setDigitalGenerator(digitalGenerator);
        waveGenerator2.init(frequency2);
        if (playing2) {
            typeWaveStopPlay2();
            typeWaveStartPlay2();
        }
    }

    // 启动声音播放线程
    private void typeWaveStartPlay2() {
        // 启动播放线程
        playing2 = true;
        // 根据单声道/立体声选择音轨声道
        int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        if (waveGenerator2 != null && waveGenerator2.isMono())
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        // Byte minimum for channel 2's track; half of it becomes the per-pass sample count.
        final int minBufSize = AudioTrack.getMinBufferSize(sampleRate2, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        final int minSamplesSize = minBufSize / 2;
        audioTrack2 = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate2, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);

        // 音频播放线程
        if (waveGenerator2 != null && waveGenerator2.getDigitalGenerator() != null) {
            // Like channel 4, this writer uses the field directly and ignores exceptions, looping
            // until playing2 is false.
            threadWaveGenerator2 = new Thread() {
                public void run() {
                    while (playing2) {
                        // 获取波形数字信号
                        final short[] digitalData = waveGenerator2.getDigitalData(minSamplesSize);
                        try {
                            if (digitalData != null) {
                                audioTrack2.write(digitalData, 0, waveGenerator2.getSamples());
                            } else {
                                sleep(waitPeriod2);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            };
            threadWaveGenerator2.start();
            audioTrack2.play();
        }
    }

    // 停止播放
    private void typeWaveStopPlay2() {
        // Stop order for channel 2: flag, then track stop and release, then a bounded join.
        playing2 = false;
        if (audioTrack2 != null) {
            audioTrack2.stop();
            audioTrack2.release();
            audioTrack2 = null;
        }
        if (threadWaveGenerator2 != null) {
            try {
                threadWaveGenerator2.join(waitPeriod2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator2 = null;
        }
    }

    /**
     * Restores channel 1 from the TWO_TWO keys, with a default of 500 Hz, and wires its controls
     * the same way as the other setup methods.
     */
    private void setTwo() {
        volume1 = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_TWO, 100);
        String progress_two_two = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_TWO, "500");
        if ("500".equals(progress_two_two)) {
            binding.hzNumber1.setText("500");
            binding.indicatorSeekBar1.setProgress(500);
            frequency1 = 500;
        } else {
            binding.hzNumber1.setText(progress_two_two);
            frequency1 = Integer.parseInt(progress_two_two);
            binding.indicatorSeekBar1.setProgress(Float.parseFloat(progress_two_two));
        }
        binding.indicatorSeekBar1.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                binding.hzNumber1.setText(seekParams.progress + "");
                frequency1 = seekParams.progress;
                // Dragging retunes channel 1 and stores the value as text.
                waveGenerator1.init(frequency1);
                SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_TWO, seekParams.progress + "");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        binding.indicatorSeekBarReduce1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.indicatorSeekBar1.getProgress();
                // Channel 1 never steps below 1 Hz.
                if (progress > 1) {
                    progress--;
                    binding.hzNumber1.setText(progress + "");
                    frequency1 = progress;
                    waveGenerator1.init(frequency1);
                    binding.indicatorSeekBar1.setProgress(progress);
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_TWO, progress + "");

                }
            }
        });
        binding.indicatorSeekBarAdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.indicatorSeekBar1.getProgress();
                // Channel 1 never steps above 22000 Hz.
                if (progress < 22000) {
                    progress++;
                    binding.indicatorSeekBar1.setProgress(progress);
                    binding.hzNumber1.setText(progress + "");
                    frequency1 = progress;
                    waveGenerator1.init(frequency1);
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_TWO, progress + "");

                }
            }
        });
        // Channel 1 play toggle: the old selected state picks stop or start.
        binding.playOrStop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = binding.playOrStop1.isSelected();
                binding.playOrStop1.setSelected(!selected);
                LogUtils.Sming(" selected " + selected);
                if (selected) {
                    typeWaveStopPlay1();
                } else {
                    typeWaveStartPlay1();
                }
            }
        });
        // Wave type for channel 1, read before the generator is built.
        currentTypeWave1 = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_TWO, 0);
        updateCurrentTypeWave1();
        binding.niceImageViewSound1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceVoiceDialog(1);
            }
        });
        binding.niceImageViewWave1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceWaveDialog(1);
            }
        });
        // Channel 1 icon, using the shared 0 to 3 mapping.
        int waveTwoTwo = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_TWO, 0);
        if (waveTwoTwo == 0) {
            binding.niceImageViewWave1.setImageResource(R.drawable.ic_harmonic_wave);
        } else if (waveTwoTwo == 1) {
            binding.niceImageViewWave1.setImageResource(R.drawable.ic_triangle_wave);
        } else if (waveTwoTwo == 2) {
            binding.niceImageViewWave1.setImageResource(R.drawable.ic_saw_wave);
        } else if (waveTwoTwo == 3) {
            binding.niceImageViewWave1.setImageResource(R.drawable.ic_pulse_wave);
        }

    }


    /**
     * Channel 1 wave type, updated by the wave dialog with index 1.
     */
    private  int currentTypeWave1 = 0;// 0,谐波  1,三角波  2,锯齿波  3,脉冲波
    private final int sampleRate1 = 48000;  // 采样率
    /**
     * 刷新数据的间隔
     */
    private final int waitPeriod1 = 200;
    private volatile boolean playing1 = false;  // 是否正在播放
    // 声道选择 左中右
    private final boolean isMONO1 = true;
    private final boolean isLeft1 = false;
    private final boolean isRight1 = false;
    private final boolean isStereo1 = false;
    private AudioTrack audioTrack1;
    // 各个波形的推荐中心频率
    private int center1 = 50;
    /**
     * Channel 1 rebuild. Playback is restarted when the channel is already running.
     */
    private void updateCurrentTypeWave1() {
        // 参数修改, 更新各个波形的范围
        waveGenerator1 = new WaveFormGenerator(sampleRate1);
        waveGenerator1.setParam(frequency1, volume1, isMONO1, isLeft1, isRight1);
        WaveFormDigitalGenerator digitalGenerator = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave1, waveGenerator1);
        if (digitalGenerator != null) {
            digitalGenerator.setParam(center1);
        }
        waveGenerator1.setDigitalGenerator(digitalGenerator);
        waveGenerator1.init(frequency1);
        if (playing1) {
            typeWaveStopPlay1();
            typeWaveStartPlay1();
        }
    }


    // 启动声音播放线程
    private void typeWaveStartPlay1() {
        // 启动播放线程
        playing1 = true;
        // 根据单声道/立体声选择音轨声道
        int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        // Stereo mask unless the generator reports mono.
        if (waveGenerator1 != null && waveGenerator1.isMono())
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        final int minBufSize = AudioTrack.getMinBufferSize(sampleRate1, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        final int minSamplesSize = minBufSize / 2;
        audioTrack1 = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate1, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);
        // Unlike the other channels, this start checks that the track was constructed correctly.
        // On failure it logs and returns early, so no thread is started and play() is not called.
        if (audioTrack1.getState() != AudioTrack.STATE_INITIALIZED) {
            Log.e("AudioTrack", "AudioTrack 初始化失败");
            return;
        }

        // 音频播放线程
        if (waveGenerator1 != null && waveGenerator1.getDigitalGenerator() != null) {
            threadWaveGenerator1 = new Thread() {
                public void run() {
                    while (playing1) {
                        // 获取波形数字信号
                        final short[] digitalData = waveGenerator1.getDigitalData(minSamplesSize);
                        final AudioTrack track = audioTrack1;
                        if (digitalData != null && track != null) {
                            // Channel 1 writes only while the track reports the playing state.
                            // Passes made before play() below runs, or after stop(), are logged
                            // and skipped.
                            if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                                // write returns the number of shorts written or a negative error
                                // code; only the error case is logged.
                                int result = track.write(digitalData, 0, waveGenerator1.getSamples());
                                if (result < 0) {
                                    Log.e("AudioTrack", "写入 AudioTrack 失败，错误码: " + result);
                                }
                            } else {
                                Log.e("AudioTrack", "AudioTrack 未处于播放状态");
                            }
                        } else {
                            try {
                                sleep(waitPeriod1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
            threadWaveGenerator1.start();
            audioTrack1.play();
        } else {
            Log.e("WaveGenerator", "waveGenerator1 或其 DigitalGenerator 为空");
        }
    }


    // 停止播放
    private void typeWaveStopPlay1() {
        // Stop order for channel 1: flag, then track, then a bounded join of up to waitPeriod1 ms.
        playing1 = false;
        if (audioTrack1 != null) {
            audioTrack1.stop();
            audioTrack1.release();
            audioTrack1 = null;
        }
        if (threadWaveGenerator1 != null) {
            try {
                threadWaveGenerator1.join(waitPeriod1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator1 = null;
        }
    }

    /**
     * Restores channel 0 from the TWO_ONE keys, with a default of 340 Hz, then wires its controls,
     * builds its generator and picks its icon.
     */
    private void setOne() {
        volume = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_ONE, 100);
        String seekParams_two = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_ONE, "340");
        if ("340".equals(seekParams_two)) {
            binding.hzNumber.setText("340");
            binding.indicatorSeekBar.setProgress(340);
            frequency = 340;
        } else {
            binding.hzNumber.setText(seekParams_two);
            frequency = Integer.parseInt(seekParams_two);
            // Saved text other than the default; for example, "440" sets the label, frequency and
            // bar to 440.
            binding.indicatorSeekBar.setProgress(Float.parseFloat(seekParams_two));

        }
        binding.indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                binding.hzNumber.setText(seekParams.progress + "");
                frequency = seekParams.progress;
                // Dragging retunes channel 0's generator and saves the new value.
                waveGenerator.init(frequency);
                SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_ONE, seekParams.progress + "");

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        binding.indicatorSeekBarReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.indicatorSeekBar.getProgress();
                // Channel 0's lower step bound is 1 Hz.
                if (progress > 1) {
                    progress--;
                    binding.hzNumber.setText(progress + "");
                    frequency = progress;
                    waveGenerator.init(frequency);
                    binding.indicatorSeekBar.setProgress(progress);
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_ONE, progress + "");
                }
            }
        });
        binding.indicatorSeekBarAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.indicatorSeekBar.getProgress();
                // Channel 0's upper step bound is 22000 Hz.
                if (progress < 22000) {
                    progress++;
                    binding.indicatorSeekBar.setProgress(progress);
                    binding.hzNumber.setText(progress + "");
                    frequency = progress;
                    waveGenerator.init(frequency);
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS_TWO_ONE, progress + "");

                }
            }
        });
        // Channel 0 play toggle. It calls the overridden typeWaveStartPlay and typeWaveStopPlay.
        binding.playOrStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = binding.playOrStop.isSelected();
                binding.playOrStop.setSelected(!selected);
                LogUtils.Sming(" selected " + selected);
                if (selected) {
                    typeWaveStopPlay();
                } else {
                    typeWaveStartPlay();
                }
            }
        });
        // Wave type for channel 0, read before updateCurrentTypeWave builds waveGenerator.
        currentTypeWave = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_ONE, 0);
        updateCurrentTypeWave();
        binding.niceImageViewSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 selects channel 0, whose fields have no suffix.
                showChoiceVoiceDialog(0);
            }
        });
        binding.niceImageViewWave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceWaveDialog(0);
            }
        });
        // Channel 0 icon from the saved type.
        int waveTwoOne = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_ONE, 0);
        if (waveTwoOne == 0) {
            binding.niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);
        } else if (waveTwoOne == 1) {
            binding.niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);
        }else if (waveTwoOne == 2) {
            binding.niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);
        }else if (waveTwoOne == 3) {
            binding.niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);
        }

    }

    /**
     * Shows a four-tile wave picker for channel index 0 to 5. The waveType field starts at the
     * channel's saved type and follows tile clicks. Only a click on tv_goto_door applies it: it
     * saves the type under the channel's key, updates the channel's type field and icon, and
     * rebuilds the generator. The close and finish views dismiss without applying anything.
     */
    private void showChoiceWaveDialog(int index) {
        // A new dialog is built on every open. The anonymous listeners below capture index, which
        // is why it is never reassigned.
        BaseDialog dialog = new BaseDialog(getActivity());
        dialog.setCustomerContent(R.layout.choic_voice_wave_layout);
        View mIvCloseDialog = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView tv_goto_door = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        View tv_finish_exit = dialog.getContainerView().findViewById(R.id.tv_finish_exit);
        // 正弦波
        LinearLayout choiceVoiceWaveLayoutZhenXuan = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutZhenXuan);
        NiceImageView choiceVoiceWaveLayoutZhenXuanNiceImageView = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutZhenXuanNiceImageView);
        // 三角波
        LinearLayout choiceVoiceWaveLayoutSanJiao = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutSanJiao);
        NiceImageView choiceVoiceWaveLayoutSanJiaoNiceImageView = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutSanJiaoNiceImageView);
        // 锯齿波
        LinearLayout choiceVoiceWaveLayoutJuchi = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutJuchi);
        NiceImageView choiceVoiceWaveLayoutJuchiNiceImageView = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutJuchiNiceImageView);
        // 方波
        LinearLayout choiceVoiceWaveLayoutFangbo = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutFangbo);
        NiceImageView choiceVoiceWaveLayoutFangboNiceImageView = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutFangboNiceImageView);


        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
        // All four borders are reset to white, and the saved type's tile then gets the highlight
        // colour, so exactly one tile is marked when the type is 0 to 3.
        choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
        choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
        choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
        choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
        // Stays 0 for an index outside 0 to 5, so the first tile is highlighted in that case.
        int savedWaveType = 0;
        if (index == 0) {
            savedWaveType = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_ONE, 0);
        } else if (index == 1) {
            savedWaveType = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_TWO, 0);
        } else if (index == 2) {
            savedWaveType = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_THREE, 0);
        } else if (index == 3) {
            savedWaveType = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_for, 0);
        }else if (index == 4) {
            savedWaveType = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_five, 0);
        }else if (index == 5) {
            savedWaveType = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_TWO_Six, 0);
        }
        // 未重新选择时确认保留当前波形
        waveType = savedWaveType;
        if (savedWaveType == 0) {
            choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
        } else if (savedWaveType == 1) {
            choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
        } else if (savedWaveType == 2) {
            choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
        } else if (savedWaveType == 3) {
            choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
        }

        // Each tile click clears every border and then highlights itself. The order matters
        // because the last call sets the marked tile, which keeps exactly one highlighted.
        choiceVoiceWaveLayoutZhenXuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waveType = 0;
                choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
            }
        });

        choiceVoiceWaveLayoutSanJiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waveType = 1;
                choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
            }
        });
        choiceVoiceWaveLayoutJuchi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waveType = 2;
                choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
            }
        });
        choiceVoiceWaveLayoutFangbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waveType = 3;
                choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
            }
        });
        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_finish_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Dismisses first, then applies waveType to the channel chosen by index. An index outside
        // 0 to 5 only dismisses.
        tv_goto_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (index == 0) {
                    // The preference is written and currentTypeWave updated before
                    // updateCurrentTypeWave runs, because the rebuild reads that field; a playing
                    // channel restarts with the new wave.
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.WAVE_TWO_ONE, waveType);
                    currentTypeWave = waveType;
                    if (waveType == 0){
                        binding.niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);
                    }else if (waveType == 1){
                        binding.niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);
                    }else if (waveType == 2){
                        binding.niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);
                    }else if (waveType == 3){
                        binding.niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);
                    }
                    updateCurrentTypeWave();
                }  else if (index == 1) {
                    // Channel 1 is handled the same way: key, field and icon first, then the
                    // rebuild.
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.WAVE_TWO_TWO, waveType);
                    currentTypeWave1 = waveType;
                    if (waveType == 0){
                        binding.niceImageViewWave1.setImageResource(R.drawable.ic_harmonic_wave);
                    }else if (waveType == 1){
                        binding.niceImageViewWave1.setImageResource(R.drawable.ic_triangle_wave);
                    }else if (waveType == 2){
                        binding.niceImageViewWave1.setImageResource(R.drawable.ic_saw_wave);
                    }else if (waveType == 3){
                        binding.niceImageViewWave1.setImageResource(R.drawable.ic_pulse_wave);
                    }
                    updateCurrentTypeWave1();
                } else if (index == 2) {
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.WAVE_TWO_THREE, waveType);
                    currentTypeWave2 = waveType;
                    if (waveType == 0){
                        binding.niceImageViewWave2.setImageResource(R.drawable.ic_harmonic_wave);
                    }else if (waveType == 1){
                        binding.niceImageViewWave2.setImageResource(R.drawable.ic_triangle_wave);
                    }else if (waveType == 2){
                        binding.niceImageViewWave2.setImageResource(R.drawable.ic_saw_wave);
                    }else if (waveType == 3){
                        binding.niceImageViewWave2.setImageResource(R.drawable.ic_pulse_wave);
                    }
                    updateCurrentTypeWave2();
                } else if (index == 3) {
                    // Channel 3 uses the for key, matching set4 and updateCurrentTypeWave3.
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.WAVE_TWO_for, waveType);
                    currentTypeWave3 = waveType;
                    if (waveType == 0){
                        binding.niceImageViewWave3.setImageResource(R.drawable.ic_harmonic_wave);
                    }else if (waveType == 1){
                        binding.niceImageViewWave3.setImageResource(R.drawable.ic_triangle_wave);
                    }else if (waveType == 2){
                        binding.niceImageViewWave3.setImageResource(R.drawable.ic_saw_wave);
                    }else if (waveType == 3){
                        binding.niceImageViewWave3.setImageResource(R.drawable.ic_pulse_wave);
                    }
                    updateCurrentTypeWave3();
                } else if (index == 4) {
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.WAVE_TWO_five, waveType);
                    currentTypeWave4 = waveType;
                    if (waveType == 0){
                        binding.niceImageViewWave4.setImageResource(R.drawable.ic_harmonic_wave);
                    }else if (waveType == 1){
                        binding.niceImageViewWave4.setImageResource(R.drawable.ic_triangle_wave);
                    }else if (waveType == 2){
                        binding.niceImageViewWave4.setImageResource(R.drawable.ic_saw_wave);
                    }else if (waveType == 3){
                        binding.niceImageViewWave4.setImageResource(R.drawable.ic_pulse_wave);
                    }
                    updateCurrentTypeWave4();
                }else if (index == 5) {
                    // Channel 5 uses WAVE_TWO_Six, the same key that set6 reads at startup.
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.WAVE_TWO_Six, waveType);
                    currentTypeWave5 = waveType;
                    if (waveType == 0){
                        binding.niceImageViewWave5.setImageResource(R.drawable.ic_harmonic_wave);
                    }else if (waveType == 1){
                        binding.niceImageViewWave5.setImageResource(R.drawable.ic_triangle_wave);
                    }else if (waveType == 2){
                        binding.niceImageViewWave5.setImageResource(R.drawable.ic_saw_wave);
                    }else if (waveType == 3){
                        binding.niceImageViewWave5.setImageResource(R.drawable.ic_pulse_wave);
                    }
                    updateCurrentTypeWave5();
                }
            }
        });

    }

    /**
     * Shows a volume slider for channel index 0 to 5, set to the saved percent (default 100).
     * Dragging sets the channel's volume field, passes it to the generator when one exists and
     * saves it immediately. Because of that, every dismiss path keeps the last value and none of
     * them reverts it.
     */
    private void showChoiceVoiceDialog(int index) {
        BaseDialog dialog = new BaseDialog(getActivity());
        dialog.setCustomerContent(R.layout.choic_voice_layout);
        View mIvCloseDialog = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView tv_goto_door = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        View tv_finish_exit = dialog.getContainerView().findViewById(R.id.tv_finish_exit);
        TextView tv_voice = dialog.getContainerView().findViewById(R.id.tv_voice);
        IndicatorSeekBar indicatorSeekBarVoice = dialog.getContainerView().findViewById(R.id.indicatorSeekBarVoice);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
        // Opening the dialog also resets the channel's volume field to the saved value, showing it
        // as a percent; for example, 75 displays as "75%".
        if (index == 0) {
            int voice = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_ONE, 100);
            tv_voice.setText(voice + "%");
            indicatorSeekBarVoice.setProgress(voice);
            volume = voice;
        }else if (index == 1) {
            int voice = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_TWO, 100);
            tv_voice.setText(voice + "%");
            indicatorSeekBarVoice.setProgress(voice);
            volume1 = voice;
        }else if (index == 2) {
            int voice = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_THREE, 100);
            tv_voice.setText(voice + "%");
            indicatorSeekBarVoice.setProgress(voice);
            volume2 = voice;
        }else if (index == 3) {
            int voice = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_for, 100);
            tv_voice.setText(voice + "%");
            indicatorSeekBarVoice.setProgress(voice);
            volume3 = voice;
        }else if (index == 4) {
            int voice = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_Five, 100);
            tv_voice.setText(voice + "%");
            indicatorSeekBarVoice.setProgress(voice);
            volume4 = voice;
        }else if (index == 5) {
            int voice = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_Six, 100);
            tv_voice.setText(voice + "%");
            indicatorSeekBarVoice.setProgress(voice);
            volume5 = voice;
        }
        // Volume is persisted as an int under the VOICE keys, unlike frequencies, which are saved
        // as strings.
        indicatorSeekBarVoice.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (index == 0) {
                    volume = seekParams.progress;
                    tv_voice.setText(seekParams.progress + "%");
                    // The null check lets the slider work even before a generator exists. The
                    // saved volume field is then passed to setParam the next time that channel's
                    // generator is built.
                    if (waveGenerator != null) {
                        waveGenerator.updateVolume(volume);
                    }
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_ONE, seekParams.progress);
                }else if (index == 1) {
                    volume1 = seekParams.progress;
                    tv_voice.setText(seekParams.progress + "%");
                    if (waveGenerator1 != null) {
                        waveGenerator1.updateVolume(volume1);
                    }
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_TWO, seekParams.progress);
                }else if (index == 2) {
                    volume2 = seekParams.progress;
                    tv_voice.setText(seekParams.progress + "%");
                    if (waveGenerator2 != null) {
                        waveGenerator2.updateVolume(volume2);
                    }
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_THREE, seekParams.progress);
                }else if (index == 3) {
                    volume3 = seekParams.progress;
                    tv_voice.setText(seekParams.progress + "%");
                    if (waveGenerator3 != null) {
                        waveGenerator3.updateVolume(volume3);
                    }
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_for, seekParams.progress);
                }else if (index == 4) {
                    volume4 = seekParams.progress;
                    tv_voice.setText(seekParams.progress + "%");
                    if (waveGenerator4 != null) {
                        waveGenerator4.updateVolume(volume4);
                    }

                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_Five, seekParams.progress);
                }else if (index == 5) {
                    volume5 = seekParams.progress;
                    tv_voice.setText(seekParams.progress + "%");
                    if (waveGenerator5 != null) {
                        waveGenerator5.updateVolume(volume5);
                    }
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_TWO_Six, seekParams.progress);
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
                dialog.dismiss();
            }
        });
        tv_finish_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // On this dialog tv_goto_door only dismisses, because the volume was already applied while
        // dragging.
        tv_goto_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 波形选择弹窗中当前选中的波形
    int waveType = 0;
    /**
     * Channel 0 wave type, read by updateCurrentTypeWave and set by the wave dialog with index 0.
     */
    private int currentTypeWave =0;// 0,谐波  1,三角波  2,锯齿波  3,脉冲波
    private final int sampleRate = 48000;  // 采样率

    /**
     * 刷新数据的间隔
     */
    private final int waitPeriod = 200;

    /**
     * volatile run flag for channel 0's writer loop.
     */
    private volatile boolean playing = false;  // 是否正在播放
    // 声道选择 左中右
    private final boolean isMONO = true;
    /**
     * The channel flags are passed to setParam as they stand; isMono() later chooses the track
     * mask.
     */
    private final boolean isLeft = false;
    private final boolean isRight = false;
    private final boolean isStereo = false;
    /**
     * Channel 0 track, created on start and released and nulled on stop.
     */
    private AudioTrack audioTrack;

    // 各个波形的推荐中心频率
    private int center = 50;




    /**
     * Channel 0 rebuild, overriding the base class method; it follows the same flow as the
     * numbered channels, including the restart when playing.
     */
    @Override
    protected void updateCurrentTypeWave() {
        // 参数修改, 更新各个波形的范围
        waveGenerator = new WaveFormGenerator(sampleRate);
        waveGenerator.setParam(frequency, volume, isMONO, isLeft, isRight);
        WaveFormDigitalGenerator digitalGenerator = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave, waveGenerator);
        if (digitalGenerator != null) {
            digitalGenerator.setParam(center);
        }
        waveGenerator.setDigitalGenerator(digitalGenerator);
        waveGenerator.init(frequency);
        if (playing) {
            typeWaveStopPlay();
            typeWaveStartPlay();
        }
    }


    /**
     * Stops channel 0 without a lock. The writer in typeWaveStartPlay reads audioTrack directly
     * and ignores exceptions, and the join waits at most waitPeriod ms.
     */
    @Override
    protected void typeWaveStopPlay() {
        playing = false;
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
    }

    /**
     * Starts channel 0: builds a fresh streaming track and, when a digital generator is present, a
     * writer thread and playback.
     */
    @Override
    protected void typeWaveStartPlay() {
        // 启动播放线程
        playing = true;
        // 根据单声道/立体声选择音轨声道
        int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        if (waveGenerator != null && waveGenerator.isMono())
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        final int minBufSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // Shorts per block, half the byte minimum returned above.
        final int minSamplesSize = minBufSize / 2;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);

        // 音频播放线程
        if (waveGenerator != null && waveGenerator.getDigitalGenerator() != null) {
            threadWaveGenerator = new Thread() {
                public void run() {
                    // The loop runs until typeWaveStopPlay clears playing. It writes getSamples()
                    // shorts per block, or sleeps waitPeriod ms when the generator has no data.
                    while (playing) {
                        // 获取波形数字信号
                        final short[] digitalData = waveGenerator.getDigitalData(minSamplesSize);
                        try {
                            if (digitalData != null) {
                                audioTrack.write(digitalData, 0, waveGenerator.getSamples());
                            } else {
                                sleep(waitPeriod);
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
     * The binding is nulled first. The stop methods below touch no views, so each playing channel
     * can still be stopped afterwards. Checking each flag skips channels that were never started.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        if (playing) {
            typeWaveStopPlay();
        }
        if (playing1) {
            typeWaveStopPlay1();
        }
        if (playing2) {
            typeWaveStopPlay2();
        }
        if (playing3) {
            typeWaveStopPlay3();
        }
        if (playing4) {
            typeWaveStopPlay4();
        }
        if (playing5) {
            typeWaveStopPlay5();
        }
    }

    /**
     * Base class hook. Only while the view exists, each playing channel has its button deselected,
     * which matches the toggle rule that selected means playing, and is then stopped. When binding
     * is null, nothing is stopped here.
     */
    @Override
    public void stopVoice() {
        super.stopVoice();
        if (null != binding){
            if (playing) {
                binding.playOrStop.setSelected(false);
                typeWaveStopPlay();
            }
            if (playing1) {
                binding.playOrStop1.setSelected(false);
                typeWaveStopPlay1();
            }
            if (playing2) {
                binding.playOrStop2.setSelected(false);
                typeWaveStopPlay2();
            }
            if (playing3) {
                binding.playOrStop3.setSelected(false);
                typeWaveStopPlay3();
            }
            if (playing4) {
                binding.playOrStop4.setSelected(false);
                typeWaveStopPlay4();
            }
            if (playing5) {
                binding.playOrStop5.setSelected(false);
                typeWaveStopPlay5();
            }

        }
    }
}
