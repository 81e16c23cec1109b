/*
 * Shows a scrollable list of musical notes from C3 to B7 and plays each tapped note as a short
 * tone through an AudioTrack. Tapping a row takes the note's frequency and rebuilds the wave
 * generator with the stored wave shape and volume. It then starts playback on a background writer
 * thread and schedules a stop 500 ms later. Wave shape and volume come from shared preferences and
 * can be changed in two dialogs; each change rebuilds the generator and restarts playback if a
 * tone is sounding. The fields playing, audioTrack and waveGenerator are shared between the UI
 * thread and the writer thread, which exits once playing is false or audioTrack no longer points
 * at its own track.
 */
package com.zenviria.hzsound.ui.hz.main;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.YingHuBean;
import com.zenviria.hzsound.adapter.YingHuItemAdapter;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;
import com.zenviria.hzsound.databinding.YinghuFragmentMainBinding;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils;
import com.zenviria.hzsound.ui.hz.OtherBaseFragment;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;
import com.zenviria.hzsound.view.BaseDialog;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;
import com.zenviria.hzsound.view.seekbar.OnSeekChangeListener;
import com.zenviria.hzsound.view.seekbar.SeekParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the note list, the audio playback state and the volume and wave-shape dialogs; the
 * playback methods override hooks of OtherBaseFragment.
 */
public class YingHuFragment extends OtherBaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks that may run after the view is
     * gone check it for null.
     */
    private YinghuFragmentMainBinding binding;

    public YingHuFragment() {
    }

    /**
     * Takes no arguments, so no Bundle is attached to the fragment.
     */
    public static YingHuFragment newInstance() {
        return new YingHuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = YinghuFragmentMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtils.Sming(" PlaceholderFragment onViewCreated  ");

        // 加载音量   进度条
        int SP_VoiceProgress =
                (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS, 100);
        // The starting volume comes from VOICE_PROGRESS, defaulting to 100, the same key the
        // volume dialog reads and writes.
        volume = SP_VoiceProgress;

        // 音量角标  点击
        binding.niceImageViewSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceVoiceDialog();
            }
        });

        // 波形角标   点击
        binding.niceImageViewWave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceWaveDialog();
            }
        });

        // 提示
        binding.niceImageTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showTipDialog(getActivity(), getString(R.string.shenmeshiyinfu),
                        "file:///android_asset/shenmeshiyinghu_shuoming.html");
            }
        });

        // 设置波形角标
        int SP_WaveProgress =
                (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_NEW, 0);
        // The stored index 0 to 3 picks the badge icon below; any other value keeps the layout's
        // default icon, while currentTypeWave still takes the stored value and passes it on to
        // getWaveFormWaveType.
        currentTypeWave = SP_WaveProgress;
        if (SP_WaveProgress == 0) {
            binding.niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);
        } else if (SP_WaveProgress == 1) {
            binding.niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);
        } else if (SP_WaveProgress == 2) {
            binding.niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);
        } else if (SP_WaveProgress == 3) {
            binding.niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);
        }

        // 进入界面,  加载动画
        // 1. 创建 LayoutAnimationController 对象
        LayoutAnimationController controller = AnimationUtils
                .loadLayoutAnimation(getContext(), R.anim.lib_res_anim_list_fall_down);

        // 2.  给 RecyclerView 设置布局管理器
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 3. 给 RecyclerView 设置布局动画
        binding.recyclerView.setLayoutAnimation(controller);

        // 4.  给 RecyclerView 设置适配器
        List<YingHuBean> numberDatas = new ArrayList<>();
        // Twelve notes per octave from C3 to B7, 60 rows in all; each octave doubles the
        // frequency, for example A3 220, A4 440, A5 880.
        numberDatas.add(new YingHuBean("C3",130.81));
        numberDatas.add(new YingHuBean("C#3",138.59));
        numberDatas.add(new YingHuBean("D3",146.83));
        numberDatas.add(new YingHuBean("D#3",155.56));
        numberDatas.add(new YingHuBean("E3",164.81));
        numberDatas.add(new YingHuBean("F3",174.61));
        numberDatas.add(new YingHuBean("F#3",185.00));
        numberDatas.add(new YingHuBean("G3",196.00));
        numberDatas.add(new YingHuBean("G#3",207.65));
        numberDatas.add(new YingHuBean("A3",220.00));
        numberDatas.add(new YingHuBean("A#3",233.08));
        numberDatas.add(new YingHuBean("B3",246.94));

        numberDatas.add(new YingHuBean("C4",261.63));
        numberDatas.add(new YingHuBean("C#4",277.18));
        numberDatas.add(new YingHuBean("D4",293.66));
        numberDatas.add(new YingHuBean("D#4",311.13));
        numberDatas.add(new YingHuBean("E4",329.63));
        numberDatas.add(new YingHuBean("F4",349.23));
        numberDatas.add(new YingHuBean("F#4",369.99));
        numberDatas.add(new YingHuBean("G4",392.00));
        numberDatas.add(new YingHuBean("G#4",415.3));
        numberDatas.add(new YingHuBean("A4",440.00));
        numberDatas.add(new YingHuBean("A#4",466.16));
        numberDatas.add(new YingHuBean("B4",493.88));

        numberDatas.add(new YingHuBean("C5",523.25));
        numberDatas.add(new YingHuBean("C#5",554.37));
        numberDatas.add(new YingHuBean("D5",587.33));
        numberDatas.add(new YingHuBean("D#5",622.25));
        numberDatas.add(new YingHuBean("E5",659.25));
        numberDatas.add(new YingHuBean("F5",698.46));
        numberDatas.add(new YingHuBean("F#5",739.99));
        numberDatas.add(new YingHuBean("G5",783.99));
        numberDatas.add(new YingHuBean("G#5",830.61));
        numberDatas.add(new YingHuBean("A5",880.00));
        numberDatas.add(new YingHuBean("A#5",932.33));
        numberDatas.add(new YingHuBean("B5",987.77));

        numberDatas.add(new YingHuBean("C6",1046.50));
        numberDatas.add(new YingHuBean("C#6",1108.73));
        numberDatas.add(new YingHuBean("D6",1174.66));
        numberDatas.add(new YingHuBean("D#6",1244.51));
        numberDatas.add(new YingHuBean("E6",1318.51));
        numberDatas.add(new YingHuBean("F6",1396.91));
        numberDatas.add(new YingHuBean("F#6",1479.98));
        numberDatas.add(new YingHuBean("G6",1567.98));
        numberDatas.add(new YingHuBean("G#6",1661.22));
        numberDatas.add(new YingHuBean("A6",1760.00));
        numberDatas.add(new YingHuBean("A#6",1864.66));
        numberDatas.add(new YingHuBean("B6",1975.53));

        numberDatas.add(new YingHuBean("C7",2093.00));
        numberDatas.add(new YingHuBean("C#7",2217.46));
        numberDatas.add(new YingHuBean("D7",2349.32));
        numberDatas.add(new YingHuBean("D#7",2489.02));
        numberDatas.add(new YingHuBean("E7",2637.02));
        numberDatas.add(new YingHuBean("F7",2793.83));
        numberDatas.add(new YingHuBean("F#7",2959.96));
        numberDatas.add(new YingHuBean("G7",3135.96));
        numberDatas.add(new YingHuBean("G#7",3322.44));
        numberDatas.add(new YingHuBean("A7",3520.00));
        numberDatas.add(new YingHuBean("A#7",3729.31));
        numberDatas.add(new YingHuBean("B7",3951.07));

        YingHuItemAdapter yingHuItemAdapter = new YingHuItemAdapter(getContext(), numberDatas,
                new YingHuItemAdapter.OnAdapterClickListener() {
                    @Override
                    public void onClick(YingHuBean yingHuBean) {
                        // Hides the card and shows the Stop button while the note sounds; the
                        // pending stop below restores them.
                        binding.cardView1.setVisibility(View.GONE);
                        binding.Stop.setVisibility(View.VISIBLE);
                        // The cast drops the fractional hertz, so C3 at 130.81 plays at 130 and
                        // A#4 at 466.16 plays at 466.
                        frequency = (int) yingHuBean.getHz();
                        LogUtils.Sming(" yingHuItemAdapter "+frequency);
                        // updateCurrentTypeWave on the next line replaces waveGenerator with a
                        // fresh instance built from the new frequency, so the tone comes from that
                        // new generator.
                        waveGenerator.init(frequency);
                        updateCurrentTypeWave();
                        // A tone still sounding from an earlier tap is stopped first, so its
                        // writer thread is told to exit before typeWaveStartPlay builds a new
                        // track.
                        if (playing) {
                            typeWaveStopPlay();
                        }
                        typeWaveStartPlay();

                        // Cancelling the previous timer means a quick second tap gets its own full
                        // 500 ms instead of being cut short by the first tap's stop.
                        if (pendingStop != null) {
                            binding.cardView1.removeCallbacks(pendingStop);
                        }
                        pendingStop = new Runnable() {
                            @Override
                            public void run() {
                                // Playback is stopped regardless; the binding check covers a view
                                // destroyed before the 500 ms elapsed.
                                typeWaveStopPlay();
                                if (binding != null && binding.cardView1!=null){
                                    binding.cardView1.setVisibility(View.VISIBLE);
                                    binding.Stop.setVisibility(View.GONE);
                                }
                            }
                        };
                        // Each tap sounds for 500 ms; the timer runs on the card view's message
                        // queue on the UI thread.
                        binding.cardView1.postDelayed(pendingStop, 500);
                    }
                });

        binding.recyclerView.setAdapter(yingHuItemAdapter);

        // Stop ends playback at once and restores the card, but the Stop button stays visible
        // until the pending timer fires; that timer then calls typeWaveStopPlay again, which finds
        // no track and only resets playing.
        binding.Stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cardView1.setVisibility(View.VISIBLE);
                typeWaveStopPlay();
            }
        });

        // 初始化
        updateCurrentTypeWave();
    }


    /**
     * 选择 波形
     */
    private void showChoiceWaveDialog() {
        // The dialog receives the WAVE_NEW key; the callback then mirrors the chosen index into
        // currentTypeWave, the badge icon and a rebuilt generator, using the same 0 to 3 mapping
        // as onViewCreated.
        ChoiceWaveDialogUtils.showChoiceWaveDialog(getActivity(),
                SharedPreferenceConstants.WAVE_NEW, new ChoiceWaveDialogUtils.ChooseWaveCallback() {
                    @Override
                    public void onWaveType(int selctWaveType) {
                        currentTypeWave = selctWaveType;

                        if (selctWaveType == 0) {
                            binding.niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);
                        } else if (selctWaveType == 1) {
                            binding.niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);
                        } else if (selctWaveType == 2) {
                            binding.niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);
                        } else if (selctWaveType == 3) {
                            binding.niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);
                        }
                        // Rebuilding here makes a sounding tone switch to the new shape at once,
                        // since updateCurrentTypeWave restarts playback when playing is true.
                        updateCurrentTypeWave();
                    }
                });
    }


    /**
     * 选择 音量
     */
    private void showChoiceVoiceDialog() {
        // Seek bar changes take effect live and are saved on every move; the three buttons below
        // all just dismiss the dialog.
        BaseDialog baseDialog_choiceVoice =
                new BaseDialog(getActivity()).setCustomerContent(R.layout.choic_voice_layout);
        View mIvCloseDialog = baseDialog_choiceVoice.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView tv_goto_door = baseDialog_choiceVoice.getContainerView().findViewById(R.id.tv_goto_door);
        View tv_finish_exit = baseDialog_choiceVoice.getContainerView().findViewById(R.id.tv_finish_exit);
        TextView tv_voice = baseDialog_choiceVoice.getContainerView().findViewById(R.id.tv_voice);
        IndicatorSeekBar indicatorSeekBarVoice =
                baseDialog_choiceVoice.getContainerView().findViewById(R.id.indicatorSeekBarVoice);

        baseDialog_choiceVoice.setCanceledOnTouchOutside(true);
        baseDialog_choiceVoice.setCancelable(false);
        baseDialog_choiceVoice.show();

        // The dialog reopens at the saved value, defaulting to 100, and volume is reset to it so
        // the field matches what the bar shows.
        final int SP_VoiceProgress =
                (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS, 100);
        tv_voice.setText(SP_VoiceProgress + "%");
        indicatorSeekBarVoice.setProgress(SP_VoiceProgress);
        volume = SP_VoiceProgress;
        indicatorSeekBarVoice.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int vol = seekParams.progress;
                // Each move updates the field used by the next rebuild, pushes the level to the
                // current generator so a sounding tone changes loudness, and writes it to
                // VOICE_PROGRESS for the next visit.
                volume = vol;
                tv_voice.setText(vol + "%");
                if (waveGenerator != null) {
                    waveGenerator.updateVolume(volume);
                }
                SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS, vol);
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
                baseDialog_choiceVoice.dismiss();
            }
        });
        tv_finish_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog_choiceVoice.dismiss();
            }
        });
        tv_goto_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog_choiceVoice.dismiss();
            }
        });
    }

    /**
     * Builds a new WaveFormGenerator on each call from the current frequency, volume and channel
     * flags, and attaches the shape generator chosen by currentTypeWave. A running writer thread
     * holds its own reference to the old generator, so when playing is true the tone is stopped
     * and restarted to pick up the new one.
     */
    @Override
    protected void updateCurrentTypeWave() {
        waveGenerator = new WaveFormGenerator(sampleRate);
        waveGenerator.setParam(frequency, volume, isMONO, isLeft, isRight);
        WaveFormDigitalGenerator waveformGenerator =
                ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave, waveGenerator);

        // When getWaveFormWaveType returns null, center is not applied and the null is still set
        // on waveGenerator, which makes typeWaveStartPlay skip creating the writer thread.
        if (waveformGenerator != null) {
            waveformGenerator.setParam(center);
        }
        waveGenerator.setDigitalGenerator(waveformGenerator);
        waveGenerator.init(frequency);
        // 如果播放中，应该重新生成波形
        if (playing) {
            typeWaveStopPlay();
            typeWaveStartPlay();
        }
    }

    /**
     * Any previous track is stopped and released under its own lock before a new one is made, so
     * the field holds at most one AudioTrack.
     */
    @Override
    protected void typeWaveStartPlay() {
        if (audioTrack != null) {
            synchronized (audioTrack) {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
        }
        // playing must be true before the thread starts, because the thread's first check breaks
        // out of the loop when it is false.
        playing = true;
        // Mono output when the generator reports mono; otherwise a two-channel front-left and
        // front-right mask.
        int channel = (waveGenerator != null && waveGenerator.isMono()) ? AudioFormat.CHANNEL_OUT_MONO :
                (AudioFormat.CHANNEL_OUT_FRONT_LEFT | AudioFormat.CHANNEL_OUT_FRONT_RIGHT);
        int minBufSize = AudioTrack.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT);
        // Converts the byte size to 16-bit samples, e.g. a 3840-byte minimum would give 1920
        // samples requested per pass.
        minSamplesSize = minBufSize / 2; // 2 bytes in 16bit format
        // The track uses only the minimum buffer in streaming mode, so the writer thread has to
        // keep feeding it.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT,
                minBufSize, AudioTrack.MODE_STREAM);

        // 创建波形生成线程
        if (waveGenerator != null && waveGenerator.getDigitalGenerator() != null) {
            // Final copies pin this track and generator for the thread; later calls replace the
            // fields but not these captured values.
            final AudioTrack track = audioTrack;
            final WaveFormGenerator generator = waveGenerator;
            final int samples = minSamplesSize;
            threadWaveGenerator = new Thread() {
                @Override
                public void run() {
                    while (true) {
                        short[] data = generator.getDigitalData(samples);
                        synchronized (track) {
                            // The write and the release in typeWaveStopPlay both happen under the
                            // track's lock, so once the field is cleared or replaced the next pass
                            // ends the loop instead of writing.
                            if (!playing || audioTrack != track) {
                                break;
                            }
                            if (data != null) {
                                try {
                                    // The count written comes from generator.getSamples(), not
                                    // from the requested size samples.
                                    track.write(data, 0, generator.getSamples());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtils.Sming("Exception " + e.toString());
                                }
                            }
                        }
                        // With no data ready the thread sleeps waitPeriod outside the lock before
                        // asking again, so it neither spins nor holds the lock during a stop.
                        if (data == null) {
                            try {
                                Thread.sleep(waitPeriod);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }
            };
            threadWaveGenerator.start();
            // play() follows the thread start; in MODE_STREAM the output begins from what the
            // thread has written.
            audioTrack.play();
            LogUtils.Sming(" typeWaveStartPlay 111 ");
        }
    }

    /**
     * Clearing playing first makes the writer thread leave on its next check.
     */
    @Override
    protected void typeWaveStopPlay() {
        playing = false;

        if (audioTrack != null) {
            synchronized (audioTrack) {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
        }

        if (threadWaveGenerator != null) {
            try {
                // Waits at most waitPeriod so the UI thread is not held longer than that; the
                // reference is dropped either way.
                threadWaveGenerator.join(waitPeriod);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is cleared before stopping, so a pending 500 ms stop that fires later skips the
        // view updates.
        binding = null;

        if (playing) {
            typeWaveStopPlay();
        }
    }

    @Override
    public void stopVoice() {
        super.stopVoice();

        // A null binding means onDestroyView has already run and stopped any tone, so only the
        // base handling applies.
        if (binding == null) {
            return;
        }
        if (playing) {
            typeWaveStopPlay();
        }
    }
    private AudioTrack audioTrack;
    private WaveFormGenerator waveGenerator;
    private boolean playing = false;
    /**
     * Used for both the generator and the AudioTrack, so the played pitch matches the requested
     * frequency.
     */
    private final int sampleRate = 48000;
    private Thread threadWaveGenerator;
    private int minSamplesSize;
    /**
     * Milliseconds, used as the writer thread's idle sleep and as the longest join in
     * typeWaveStopPlay.
     */
    private final int waitPeriod = 200;
    private final boolean isMONO = true;
    private final boolean isLeft = false;
    private final boolean isRight = false;
    private final boolean isStereo = false;
    private int currentTypeWave = 0;
    /**
     * Seek bar progress, loaded from VOICE_PROGRESS in onViewCreated and in the volume dialog.
     */
    private int volume;
    private int center = 50;
    /**
     * Stays 1000 until a row is tapped; the first updateCurrentTypeWave in onViewCreated builds
     * the generator at this value.
     */
    private int frequency = 1000;
    int waveType = 0;
    /**
     * Timer for the latest tap, kept so the next tap can cancel it.
     */
    private Runnable pendingStop;
}
