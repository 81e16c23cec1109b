/*
 * Lets the user pick a tone frequency from 1 to 22000 through a text field, a mapped seek bar and
 * step buttons, keeps those controls in sync, and plays the chosen waveform through an AudioTrack
 * fed by a background thread. Frequency, volume, wave type, channel choice and center value are
 * read from and written to SharedPreferencesUtils, so they carry over between views. Wave, channel
 * and center changes go through updateCurrentTypeWave, which builds a new WaveFormGenerator and
 * restarts playback if it is running; frequency changes from the seek bar and buttons only re-init
 * the existing generator. The volatile playing flag is shared by the UI thread and the writer
 * thread, whose loop runs while it is true.
 */
package com.zenviria.hzsound.ui.hz.main;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;
import com.zenviria.hzsound.databinding.FragmentMainBinding;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SeekBarMapper;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;
import com.zenviria.hzsound.view.BaseDialog;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;
import com.zenviria.hzsound.view.seekbar.OnSeekChangeListener;
import com.zenviria.hzsound.view.seekbar.SeekParams;

public class SingleFrequencyFragment extends BaseAudioRecorderFragment {


    /**
     * Center balance passed to the digital generator and shown in the status text; starts at 50
     * and is replaced by the saved value in onViewCreated and after the center dialog closes.
     */
    private int center = 50;



    // 波形生成器
    private WaveFormGenerator waveGenerator;
    //是否播放
    private volatile boolean playing = false;
    // 音频播放器


    private final int sampleRate = 48000;
    /**
     * typeWaveStopPlay sets this to null before releasing the track, and the writer thread reads
     * it into a local each pass, so a stop mid-loop leads to a sleep rather than a write to a
     * released track.
     */
    private AudioTrack audioTrack;
    private Thread threadWaveGenerator;
    /**
     * Milliseconds to sleep when there is no data or track, and the longest wait for the writer
     * thread to end on stop.
     */
    private final int waitPeriod = 200;


    // 左右声道模式
    private boolean isMONO = false;
    /**
     * After refreshShenDao runs, exactly one of these four flags is true.
     */
    private boolean isLeft = false;
    private boolean isRight = false;
    private boolean isStereo = false;


    /**
     * Wave code: 0 sine, 1 triangle, 2 sawtooth, 3 pulse, matching the icons and the names used in
     * updateTip.
     */
    private int currentTypeWave;


    private FragmentMainBinding binding;
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Stores the index in the arguments bundle under section_number; onCreateView and
     * onViewCreated do not read it.
     */
    public static SingleFrequencyFragment newInstance(int index) {
        SingleFrequencyFragment fragment = new SingleFrequencyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The binding is set to null again in onDestroyView, which is why the stop path checks it
        // before use.
        binding = FragmentMainBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Tapping the background removes focus from the frequency field and closes the soft
        // keyboard.
        binding.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.hzNumber.clearFocus(); // 清除 EditText 的焦点
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(binding.hzNumber.getWindowToken(), 0); // 隐藏键盘
                }
            }
        });
        LogUtils.Sming(" PlaceholderFragment onCreateView  ");

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        LogUtils.Sming(" PlaceholderFragment onViewCreated  ");
        // Volume defaults to 100 when nothing has been saved; the volume dialog uses the same key
        // and default.
        int  volume = (int) SharedPreferencesUtils.get(getActivity() , SharedPreferenceConstants.VOICE_PROGRESS_home , 100);
        this. volume = volume;

        // 22000 is also the top value the text watcher and adjustFrequency allow, and the add
        // button stops at this progress.
        binding.indicatorSeekBar.setMax(22000);
        String s = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS, "0");
        // The stored string is a frequency in Hz despite the key name; "0" means nothing was
        // saved, so 2400 Hz is used and converted to a progress value through SeekBarMapper.
        if ("0".equals(s)) {
            binding.hzNumber.setText("2400");
            binding.hzNumber.setSelection(binding.hzNumber.getText().length());
            int progress = SeekBarMapper.realValueToProgress(2400);
            binding.indicatorSeekBar.setProgress(progress);

            this. frequency = 2400;
        } else {
            binding.hzNumber.setText(s);
            binding.hzNumber.setSelection(binding.hzNumber.getText().length());
            // A saved string that is not an integer would throw here; the seek bar, buttons and
            // adjustFrequency only ever write decimal integers.
            this. frequency = Integer.parseInt(s);
            int progress = SeekBarMapper.realValueToProgress(Integer.parseInt(s));
            binding.indicatorSeekBar.setProgress(progress);

        }


// 监听 EditText 输入变化
        binding.hzNumber.addTextChangedListener(new TextWatcher() {
            // The text before each edit, put back when the new text cannot be parsed as an int.
            private String previousText = ""; // 用于存储上一次的输入

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 在文本改变之前保存当前文本
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要处理
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is added after the initial text is set, so that setText does not run
                // it; every setText made inside this method runs it again with the new text.
                String currentText = s.toString();

                // 检查输入是否为空
                if (currentText.isEmpty()) {
                    // 如果输入为空，设置为1
                    binding.hzNumber.setText("1");
                    SingleFrequencyFragment.this. frequency = Integer.parseInt("1");
                    binding.indicatorSeekBar.setProgress(Float.parseFloat("1"));
                    binding.hzNumber.setSelection(binding.hzNumber.getText().length());
                    return;
                }

                // 去除前导零
                String noLeadingZeroText = currentText.replaceFirst("^0+", "");

                // 如果去除前导零后为空，设置为"0"
                if (noLeadingZeroText.isEmpty()) {
                    noLeadingZeroText = "0";
                }

                LogUtils.Sming("noLeadingZeroText   " + noLeadingZeroText);
                int typedNumber;
                try {
                    // Text longer than int range, for example "99999999999", fails here and the
                    // field goes back to the previous text.
                    typedNumber = Integer.parseInt(noLeadingZeroText);
                } catch (NumberFormatException e) {
                    binding.hzNumber.setText(previousText);
                    binding.hzNumber.setSelection(previousText.length());
                    return;
                }
                // frequency takes the raw value before range checks, so typing 30000 briefly sets
                // 30000 until the clamp below resets it to 22000.
                SingleFrequencyFragment.this.frequency = typedNumber;
                int progress1 = SeekBarMapper.realValueToProgress(typedNumber);
                LogUtils.Sming("noLeadingZeroText  在滚动条表示的数字  " + progress1);
                binding.indicatorSeekBar.setProgress(progress1);
                updateTip();

                // 如果去除前导零后的文本与当前文本不同，更新EditText
                if (!noLeadingZeroText.equals(currentText)) {
                    binding.hzNumber.setText(noLeadingZeroText);
                    binding.hzNumber.setSelection(noLeadingZeroText.length()); // 保持光标在合适的位置
                    LogUtils.Sming("noLeadingZeroText  frequency  " + frequency);

                    return;
                }

                try {
                    int inputNumber = Integer.parseInt(noLeadingZeroText);
                    // Keeps the field within 1 to 22000; each setText here reruns the watcher with
                    // a value that passes.
                    if (inputNumber < 1) {
                        // 如果输入小于1，设置为1
                        binding.hzNumber.setText("1");
                        binding.hzNumber.setSelection(binding.hzNumber.getText().length());
                        SingleFrequencyFragment.this.frequency = Integer.parseInt("1");
                        binding.indicatorSeekBar.setProgress(1);
                        return;
                    } else if (inputNumber > 22000) {
                        // 如果输入大于22000，设置为22000
                        binding.hzNumber.setText("22000");
                        binding.hzNumber.setSelection(binding.hzNumber.getText().length());
                        SingleFrequencyFragment.this.frequency = 22000;
                        binding.indicatorSeekBar.setProgress(22000);
                        return;
                    }
                } catch (NumberFormatException e) {
                    // 输入框内容不是数字时恢复到之前的状态
                    binding.hzNumber.setText(previousText);
                    binding.hzNumber.setSelection(previousText.length());
                }
            }
        });


        binding.indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Seek bar progress is not hertz; SeekBarMapper converts it to the real frequency,
                // which is shown, saved and sent to the generator.
                int real = SeekBarMapper.progressToRealValue(seekParams.progress);
                frequency = real;
                LogUtils.Sming( " 真实的 indicatorSeekBar   frequency  " + frequency);
                // Setting the text also runs the text watcher, which maps the same value back to a
                // progress.
                binding.hzNumber.setText(frequency + "");
                binding.hzNumber.setSelection(binding.hzNumber.getText().length());
                // waveGenerator is already set because updateCurrentTypeWave runs during
                // onViewCreated, before the user can touch the controls.
                waveGenerator.init(frequency);
                updateTip();
                SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS, frequency + "");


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
                // 获取当前进度
                int currentProgress = binding.indicatorSeekBar.getProgress();
                // 减少进度
                if (currentProgress > 1) { // 确保进度不会小于1
                    int newProgress = currentProgress - 1;
                    binding.indicatorSeekBar.setProgress(newProgress);
                    int real = SeekBarMapper.progressToRealValue(Integer.parseInt(String.valueOf(newProgress)));
                    binding.hzNumber.setText(real + "");
                    binding.hzNumber.setSelection(binding.hzNumber.getText().length());
                    frequency = real;
                    waveGenerator.init(frequency);
                    updateTip();
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS, real + "");
                }
            }
        });

        binding.indicatorSeekBarAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentProgress = binding.indicatorSeekBar.getProgress();

                // 增加进度
                if (currentProgress < 22000) { // 确保进度不会超过最大值
                    int newProgress = currentProgress + 1;
                    binding.indicatorSeekBar.setProgress(newProgress);
                    int real = SeekBarMapper.progressToRealValue(Integer.parseInt(String.valueOf(newProgress)));
                    binding.hzNumber.setText(real + "");
                    binding.hzNumber.setSelection(binding.hzNumber.getText().length());
                    frequency = real;
                    waveGenerator.init(frequency);
                    updateTip();
                    SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS, real + "");
                }
            }
        });


        binding.playOrStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any press of play or stop hides the saved-record path shown by showRecordPath.
                binding.pashTip.setVisibility(View.GONE);
                //  播放

                if (isLvZhi) {
                    showToast();
                    return;
                }

                // The selected state before the click says what is happening now: selected means
                // playing, so this click stops; unselected means stopped, so it starts.
                boolean selected = binding.playOrStop.isSelected();
                binding.playOrStop.setSelected(!selected);
                LogUtils.Sming(" selected " + selected);
                if (selected) {
                    //点击 转变成 停止
                    typeWaveStopPlay();

                    binding.baocunyinpingLayout.setVisibility(View.GONE);
                    binding.bofangXingxi.setVisibility(View.GONE);
                    binding.playingInfoView.setPlaying(false);
                    binding.playingInfoView.setVisibility(View.GONE);
                } else {
                    //点击转变为 播放
                    typeWaveStartPlay();

                    binding.baocunyinpingLayout.setVisibility(View.VISIBLE);
                    binding.playingInfoView.setVisibility(View.VISIBLE);
                    updatePlayingInfoView();
                    // Called after starting because updateTip does nothing while playing is false.
                    updateTip();
                }

            }
        });


        // Channel flags must be loaded first, since updateCurrentTypeWave passes them to the
        // generator.
        refreshShenDao();
        updateCurrentTypeWave();
        binding.niceImageViewSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showChoiceVoiceDialog();
            }
        });

        binding.niceImageViewWave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceWaveDialog();
            }
        });


        binding.niceImageLiti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the channel dialog, the flags are reloaded and the generator rebuilt,
                // which restarts playback if it is running.
                DialogUtils.showChoiceIsMONODialog(getActivity() , new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        refreshShenDao();
                        updateCurrentTypeWave();
                        updatePlayingInfoView();

                    }
                });
            }
        });

        // Read after the first updateCurrentTypeWave, so that first generator used the default
        // center of 50.
        center = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.zongxin_pianyi_liang, 50);
        binding.niceImageViewCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showZhongXinPianYIDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog saves the new value under the same key, so it is read back
                        // here before rebuilding.
                        center = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.zongxin_pianyi_liang, 50);
                        refreshShenDao();
                        updateCurrentTypeWave();
                        updatePlayingInfoView();
                    }
                });
            }
        });





        // Defaults to sine; a saved value outside 0 to 3 leaves the icon unchanged.
        currentTypeWave = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE, 0);

        if (currentTypeWave == 0) {

            binding.niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);

        } else if (currentTypeWave == 1) {

            binding.niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);


        } else if (currentTypeWave == 2) {

            binding.niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);


        } else if (currentTypeWave == 3) {

            binding.niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);
        }
        // Rebuilds the generator now that the saved wave type and center are loaded, replacing the
        // one built with default values.
        updateCurrentTypeWave();


        // Save and share controls stay hidden until playback starts.
        binding.baocunyinpingLayout.setVisibility(View.GONE);

        binding.baocunyinping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击保存录音按钮逻辑
                saveRecord();
            }
        });

        binding.fenxiangyinping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击分享录音按钮逻辑
                shareRecord();
            }
        });

        // Fixed-hertz steps, unlike the one-progress-unit reduce and add buttons.
        binding.btnMinus20.setOnClickListener(v -> adjustFrequency(-20));
        binding.btnMinus10.setOnClickListener(v -> adjustFrequency(-10));
        binding.btnMinus5.setOnClickListener(v -> adjustFrequency(-5));
        binding.btnPlus5.setOnClickListener(v -> adjustFrequency(5));
        binding.btnPlus10.setOnClickListener(v -> adjustFrequency(10));
        binding.btnPlus20.setOnClickListener(v -> adjustFrequency(20));
    }
    /**
     * Adds delta and clamps to 1..22000, e.g. 15 with -20 gives -5 and becomes 1, and 21995 with
     * +10 becomes 22000; the text, seek bar, generator and saved value then follow.
     */
    private void adjustFrequency(int delta) {
        int newFrequency = frequency + delta;
        if (newFrequency < 1) newFrequency = 1;
        if (newFrequency > 22000) newFrequency = 22000;
        frequency = newFrequency;

        // === EditText 和滚动条同步 ===
        binding.hzNumber.setText(String.valueOf(frequency));
        binding.hzNumber.setSelection(binding.hzNumber.getText().length());
        binding.indicatorSeekBar.setProgress(SeekBarMapper.realValueToProgress(frequency));

        waveGenerator.init(frequency);
        updateTip();
        SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.SEEK_PARAMS_PROGRESS, frequency + "");
    }





    /**
     * 更新提示信息，显示当前波形类型、频率、音量和声道模式
     */
    private void updateTip() {

        // The status line is only refreshed while playing, so changes made while stopped are shown
        // when the next playback starts.
        if (!playing) {
            return;
        }

        String waveType = "未知波形";
        switch (currentTypeWave) {
            case 0:
                waveType = "正弦波";
                break;

            case 1:
                waveType = "三角波";
                break;

            case 2:
                waveType = "锯齿波";
                break;

            case 3:
                waveType = "脉冲波";
                break;
        }
        // Fills the bofangxingxin string resource with the full state description.
        binding.bofangXingxi.setText(getString(R.string.bofangxingxin, getStateDescription(waveType)));
        binding.bofangXingxi.setVisibility(View.VISIBLE);

        updatePlayingInfoView();
    }

    private void updatePlayingInfoView() {
        // Guards against a layout with no playingInfoView.
        if (binding.playingInfoView == null) {
            return;
        }

        // Checked in a fixed order, stereo first; since refreshShenDao sets exactly one flag, the
        // order only matters if the flags are set some other way.
        String channelMode = "未定义";
        if (isStereo) {
            channelMode = "立体声";
        } else if (isMONO) {
            channelMode = "单声道";
        } else if (isLeft) {
            channelMode = "左声道";
        } else if (isRight) {
            channelMode = "右声道";
        }

        // 传递中心偏移信息到PlayingInfoView
        binding.playingInfoView.setPlayingInfo(frequency, volume, currentTypeWave, channelMode, center);
        // Passes the current playing state along with the info, so the view knows whether sound is
        // running.
        binding.playingInfoView.setPlaying(playing);
    }

    /**
     * 根据当前的状态生成描述信息
     *
     * @param waveType 波形类型字符串
     * @return 描述当前状态的字符串
     */
    private String getStateDescription(String waveType) {
        String channelMode = "未定义";

        if (isStereo) {
            channelMode = "立体声";
        } else if (isMONO) {
            channelMode = "单声道";
        } else if (isLeft) {
            channelMode = "左声道";
        } else if (isRight) {
            channelMode = "右声道";
        }

        // Example: a sine wave at 2400 Hz, volume 100, stereo and center 50 gives "波形类型: 正弦波 频率:
        // 2400 音量:100% 声道模式: 立体声 声道平衡: 中心偏移 50".
        return "波形类型: " + waveType + " 频率: " + frequency + " 音量:" + volume + "%" + " 声道模式: " + channelMode + " 声道平衡: 中心偏移 " + center;
    }


    /**
     * Maps the saved choice to the flags: 0 stereo, 1 mono, 2 left, 3 right, and any other value
     * stereo. All four are cleared first so that exactly one ends up true.
     */
    private void refreshShenDao() {
        int  shen_dao_choice = (int) SharedPreferencesUtils.get(getActivity() , SharedPreferenceConstants.shen_dao_choice , 0);

        isStereo = false;
        isMONO = false;
        isLeft = false;
        isRight = false;
        switch (shen_dao_choice){
            case 0:
                isStereo = true;

                break;
            case 1:
                isMONO = true;

                break;
            case 2:
                isLeft = true;

                break;
            case 3:
                isRight = true;

                break;
            default:
                isStereo = true;

                break;
        }

        updateTip();

    }

    @Override
    protected void setButtonText(String text) {
        // Label of the save-record button, set through the base class.
        binding.baocunyinping.setText(text);
    }

    @Override
    protected void showRecordPath(String path) {
        // Shows the saved file path under the controls until play or stop is pressed again.
        super.showRecordPath(path);
        binding.pashTip.setVisibility(View.VISIBLE);
        binding.pashTip.setText(path);
    }

    @Override
    protected int getWaveType() {
        // These getters report this fragment's current state to the base class.
        return currentTypeWave;
    }

    @Override
    protected int getVolume() {
        return volume;
    }

    @Override
    protected boolean isStereoMode() {
        return isStereo ;
    }

    @Override
    protected int getCenterBalance() {
        return center;
    }


    /**
     * The dialog returns a wave code; the icon is updated, then the generator is rebuilt so the
     * new shape is used, restarting playback if it is running.
     */
    private void showChoiceWaveDialog() {
        com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils.showChoiceWaveDialog(getActivity(), SharedPreferenceConstants.WAVE, new com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils.ChooseWaveCallback() {
            @Override
            public void onWaveType(int wave) {

                currentTypeWave = wave;
                if (currentTypeWave == 0) {
                    //正弦波
                    binding.niceImageViewWave.setImageResource(R.drawable.ic_harmonic_wave);

                } else if (currentTypeWave == 1) {
                    //三角波
                    binding.niceImageViewWave.setImageResource(R.drawable.ic_triangle_wave);


                } else if (currentTypeWave == 2) {
                    //锯齿波
                    binding.niceImageViewWave.setImageResource(R.drawable.ic_saw_wave);


                } else if (currentTypeWave == 3) {
                    //脉冲波
                    binding.niceImageViewWave.setImageResource(R.drawable.ic_pulse_wave);

                }

                updateTip();
                updateCurrentTypeWave();
                updatePlayingInfoView();

            }
        });

    }

    /**
     * Volume value shown as a percent and passed to the generator; loaded in onViewCreated and
     * updated live by the volume dialog.
     */
    private int volume ;

    /**
     * 显示选择音量的Dialog
     */
    private void showChoiceVoiceDialog() {
        // All three close views only dismiss the dialog; volume changes are saved as the slider
        // moves, not on close.
        BaseDialog dialog = new BaseDialog(getActivity()).setCustomerContent(R.layout.choic_voice_layout);
        View tv_finish_exit = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView tv_goto_door = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        View tv_finish_exit2 = dialog.getContainerView().findViewById(R.id.tv_finish_exit);
        TextView tv_voice = dialog.getContainerView().findViewById(R.id.tv_voice);
        IndicatorSeekBar indicatorSeekBar = dialog.getContainerView().findViewById(R.id.indicatorSeekBarVoice);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
        // The slider starts at the saved volume, with the same default of 100 used in
        // onViewCreated.
        int volumechose = (int) SharedPreferencesUtils.get(getActivity() , SharedPreferenceConstants.VOICE_PROGRESS_home , 100);
        tv_voice.setText(volumechose + "%");
        indicatorSeekBar.setProgress(volumechose);
        volume = volumechose;
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                volume = progress;
                tv_voice.setText(progress + "%");

                // 立即更新声音生成器的音量
                if (waveGenerator != null) {
                    waveGenerator.updateVolume(volume);
                }

                // 更新提示信息
                updateTip();
                updatePlayingInfoView();

                // 保存音量设置
                SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_home, progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });


        tv_finish_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        tv_finish_exit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_goto_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }



    /**
     * 根据当前选择的波形类型更新波形生成器
     */
    @Override
    protected void updateCurrentTypeWave() {
        // A new generator is built on every call, so the settings passed below fully replace the
        // old ones.
        waveGenerator = new WaveFormGenerator(sampleRate);

        LogUtils.Sming("  updateCurrentTypeWave   isMONO " + isMONO + isLeft + isRight + isStereo );

        // The left output is on for left or stereo and the right output for right or stereo; mono
        // turns on the mono flag with both outputs off.
        waveGenerator.setParam(frequency, volume, isMONO, isLeft || isStereo, isRight || isStereo);
        // The wave shape comes from the wave code and may be null, in which case typeWaveStartPlay
        // starts no writer thread and does not call play.
        WaveFormDigitalGenerator digitalGenerator = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave, waveGenerator);
        if (digitalGenerator != null) {
            digitalGenerator.setParam(center);
        }
        waveGenerator.setDigitalGenerator(digitalGenerator);
        waveGenerator.init(frequency);
        // Restarting opens a new AudioTrack whose channel count matches the new generator's mono
        // setting and a new writer thread.
        if (playing) {
            typeWaveStopPlay();
            typeWaveStartPlay();
        }


    }

    /**
     * Length of each chunk requested from the generator, in 16-bit samples.
     */
    private int minSamplesSize;


    @Override
    protected void typeWaveStartPlay() {
        binding.playOrStop.setSelected(true);
        playing = true;

        int channel = AudioFormat.CHANNEL_OUT_STEREO;
        // The track is mono only when the generator reports mono; left, right and stereo all use a
        // two-channel track.
        if (waveGenerator != null && waveGenerator.isMono()) {
            channel = AudioFormat.CHANNEL_OUT_MONO;
        }
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT);
        // The minimum buffer is in bytes and each 16-bit sample takes two, e.g. 3840 bytes gives
        // 1920 samples per chunk.
        minSamplesSize = minBufferSize / 2;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
        // 播放当前波形
        if (waveGenerator != null && waveGenerator.getDigitalGenerator() != null) {
            // The writer loop pulls a chunk of minSamplesSize samples, then writes getSamples() of
            // them; a blocking write to the streaming track sets the pace of the loop.
            threadWaveGenerator = new Thread() {
                @Override
                public void run() {
                    while (playing) {
                        short[] digitalData = waveGenerator.getDigitalData(minSamplesSize);
                        // A local copy so that stop setting the field to null cannot cause a null
                        // dereference between the check and the write.
                        AudioTrack track = audioTrack;
                        if (digitalData == null || track == null) {
                            try {
                                Thread.sleep(waitPeriod);
                            } catch (Exception e) {
                                LogUtils.Sming("线程睡眠时出错: " + e.toString());
                            }
                            continue;
                        }
                        // typeWaveStopPlay locks the same track while stopping and releasing it,
                        // so a write and a release never overlap; the state is checked inside the
                        // lock for the same reason.
                        synchronized (track) {
                            if (track.getState() == AudioTrack.STATE_INITIALIZED) {
                                try {
                                    track.write(digitalData, 0, waveGenerator.getSamples());
                                } catch (Exception e) {
                                    LogUtils.Sming("写入 AudioTrack 时出错: " + e.toString());
                                }
                            } else {
                                LogUtils.Sming("AudioTrack 未初始化");
                            }
                        }
                    }
                }
            };
            // The thread starts before play, so its first writes fill the buffer; if the track
            // failed to initialize the thread still runs and logs on every pass until stopped.
            threadWaveGenerator.start();

            // 检查 audioTrack 是否初始化成功
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.play();
            } else {
                Log.e("SampleGenerator", "audioTrack 未初始化，无法播放");
            }
        }
    }

    @Override
    protected void typeWaveStopPlay() {
        if (binding != null && binding.playOrStop != null) {
            binding.playOrStop.setSelected(false);
        }
        // Cleared first so the writer loop ends on its next check.
        playing = false;
        try {
            if (audioTrack != null) {
                AudioTrack track = audioTrack;
                // The field is cleared before taking the lock, so the writer's next snapshot sees
                // null and sleeps instead of writing.
                audioTrack = null;
                synchronized (track) {
                    track.stop();
                    track.release();
                }
            }
            if (threadWaveGenerator != null) {
                try {
                    // Waits at most waitPeriod milliseconds; the reference is dropped even if the
                    // thread is still in a write or sleep, and it ends once it sees playing is
                    // false.
                    threadWaveGenerator.join(waitPeriod);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                threadWaveGenerator = null;
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is cleared before stopping, so typeWaveStopPlay skips the button update and only
        // stops audio and the thread.
        binding = null;
        if (playing) {
            typeWaveStopPlay();
        }
    }


    @Override
    public void stopVoice() {
        super.stopVoice();
        // 停止音频播放
        if (binding != null && playing) {
            typeWaveStopPlay();
        }
    }
}
