/*
 * Plays a tone whose frequency sweeps linearly between two entered values over an entered number
 * of seconds, using a chosen waveform and volume. A play click validates the three text fields and
 * starts the inherited playback. It then builds a ValueAnimator whose every frame re-initialises
 * the inherited waveGenerator at the rounded current frequency and shows it in hzNew. The slide
 * switch sets isCycle, which makes the sweep repeat without end; a single pass stops playback
 * itself when it ends. Save and share copy the last played sweep settings into inherited fields
 * before calling the inherited record actions.
 */
package com.zenviria.hzsound.ui.hz.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.PresetAdapter;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;
import com.zenviria.hzsound.databinding.FragmentAutoVoiceBinding;
import com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils;
import com.zenviria.hzsound.utils.CountDownTimerManager;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;
import com.zenviria.hzsound.utils.ToastUtils;
import com.zenviria.hzsound.view.BaseDialog;
import com.zenviria.hzsound.view.SlideButton;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;
import com.zenviria.hzsound.view.seekbar.OnSeekChangeListener;
import com.zenviria.hzsound.view.seekbar.SeekParams;

import java.util.ArrayList;
import java.util.List;

public class AutoVoiceFragment extends BaseAudioRecorderFragment {

    public static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Boxed so that null means no play click has parsed them yet, which prepareSweepSave checks.
     */
    private Integer startHZ, endHZ;
    /**
     * Duration of one sweep pass in seconds; it stays 0 until a parse succeeds, and
     * prepareSweepSave rejects that.
     */
    private double timeNum;
    //是否循环播放
    private boolean isCycle;
    private int round;
    /**
     * The running sweep; typeWaveStopPlay cancels it and sets it to null, so each start builds a
     * fresh one.
     */
    private ValueAnimator animator;

    private PageViewModel pageViewModel;
    private FragmentAutoVoiceBinding binding;
    int m = 0;
    int waveType = 0;

    private int nowNewTime;

    /**
     * The index goes into the arguments bundle so it survives re-creation of the fragment and is
     * read back in onCreate.
     */
    public static AutoVoiceFragment newInstance(int index) {
        AutoVoiceFragment fragment = new AutoVoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // Falls back to 1 when the fragment was made without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentAutoVoiceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the switch colours; its checked callback is the only place that changes isCycle.
        binding.SlideButton.setBigCircleModel(Color.parseColor("#cccccc"),
                Color.parseColor("#FF4040"),
                Color.parseColor("#00ffffff"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"));
        binding.SlideButton.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {

            @Override
            public void onCheckedChangeListener(boolean state) {
                LogUtils.Sming("onCheckedChangeListener " + state);
                isCycle = state;
            }
        });

        // Volume and waveform are restored from the same keys the dialogs below write, with 100
        // and 0 as defaults.
        volume = (Integer) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_FORTH, 100);
        currentTypeWave = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_THREE, 0);
        updateCurrentTypeWave();
        binding.niceImageViewSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceVoiceDialog();
            }
        });
        binding.niceImageViewWave1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.Sming(" showChoiceWaveDialog ");
                showChoiceWaveDialog();
            }
        });
        // Reads the waveform key again to pick the icon. Values 0 to 3 map to harmonic, triangle,
        // saw and pulse, and any other value keeps the layout's icon.
        int wave_three = (int) SharedPreferencesUtils.get(getActivity(), SharedPreferenceConstants.WAVE_THREE, 0);

        if (wave_three == 0) {
            binding.niceImageViewWave1.setImageResource(R.drawable.ic_harmonic_wave);
        } else if (wave_three == 1) {
            binding.niceImageViewWave1.setImageResource(R.drawable.ic_triangle_wave);
        } else if (wave_three == 2) {
            binding.niceImageViewWave1.setImageResource(R.drawable.ic_saw_wave);
        } else if (wave_three == 3) {
            binding.niceImageViewWave1.setImageResource(R.drawable.ic_pulse_wave);
        }
        binding.playOrStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While the inherited isLvZhi flag is set, a click only shows the inherited toast,
                // and nothing is parsed or played.
                if (isLvZhi) {
                    showToast();
                    return;
                }

                try {
                    // A click while playing stops without reading the fields, so bad input never
                    // blocks stopping.
                    if (binding.playOrStop.isSelected()) {
                        typeWaveStopPlay();
                        return;
                    }
                    final String startHz = binding.startEditText.getText().toString();
                    final String endHz = binding.endEditText.getText().toString();
                    final String time = binding.time.getText().toString();

                    // Empty or non-integer text throws NumberFormatException here, which reaches
                    // the outer catch and its toast.
                    startHZ = Integer.valueOf(startHz);
                    endHZ = Integer.valueOf(endHz);
                    // An unparsable time is passed on to the catch at the end, which shows the
                    // "please enter" toast.
                    try {
                        timeNum = Double.parseDouble(time);
                    } catch (NumberFormatException e) {
                        throw e;
                    }
                    LogUtils.Sming(" startHZ " + startHZ);
                    LogUtils.Sming(" endHZ " + endHZ);
                    LogUtils.Sming(" timeNum " + timeNum);

                    // Checks run in order and only the first failure shows its message; both
                    // frequencies are capped at 22000.
                    if (startHZ > 22000) {
                        //开始频率不能超过 22000
                        ToastUtils.show(getActivity(), R.string.error2, Toast.LENGTH_SHORT);
                        return;
                    } else if (endHZ > 22000) {
                        //结束频率不能超过 22000
                        ToastUtils.show(getActivity(), R.string.error3, Toast.LENGTH_SHORT);
                        return;
                    } else if (timeNum <= 0) {
                        //时间不能为0
                        ToastUtils.show(getActivity(), R.string.error4, Toast.LENGTH_SHORT);
                        return;
                    } else if (Math.round(timeNum * 1000) == 0) {
                        ToastUtils.show(getActivity(), R.string.error5, Toast.LENGTH_SHORT);
                        return;
                    }

                    // Stopping is handled before validation, so here the inputs have passed the
                    // checks above.
                    final boolean selected = binding.playOrStop.isSelected();
                    binding.playOrStop.setSelected(!selected);

                    LogUtils.Sming(" selected " + selected);

                    if (selected) {
                        typeWaveStopPlay();
                    } else {
                        // Playback starts before the sweep exists, and the save and share row
                        // becomes visible.
                        typeWaveStartPlay();
                        binding.baocunyinpingLayout.setVisibility(View.VISIBLE);
                        // When the two values are equal neither branch runs, so no animator is
                        // created and playback keeps going until stopped.
                        if (startHZ > endHZ) {
                            handleNewLogic(true);
                        } else if (startHZ < endHZ) {
                            handleNewLogic(false);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(getActivity(), R.string.qingshuru, Toast.LENGTH_SHORT);
                }
            }
        });


        // The save and share row stays hidden until a sweep starts and is hidden again on every
        // stop.
        binding.baocunyinpingLayout.setVisibility(View.GONE);
        // Both buttons share the same precondition check and differ only in the inherited action
        // called after it.
        binding.baocunyinping.setOnClickListener(v -> {
            if (!prepareSweepSave()) return;
            saveRecord();
        });
        binding.fenxiangyinping.setOnClickListener(v -> {
            if (!prepareSweepSave()) return;
            shareRecord();
        });

        // Each entry is "start-end" in Hz. Picking one only fills the two fields; playback still
        // needs a play click.
        List<String> presetList = new ArrayList<>();
        presetList.add("200-400");
        presetList.add("300-500");
        presetList.add("400-600");
        presetList.add("500-700");
        presetList.add("600-800");
        presetList.add("800-1000");
        presetList.add("200-2000");
        presetList.add("500-1500");
        presetList.add("1000-3000");
        presetList.add("2000-5000");
        presetList.add("5000-10000");
        presetList.add("10000-20000");

        PresetAdapter adapter = new PresetAdapter(presetList);
        binding.recyclerViewPresets.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.recyclerViewPresets.setAdapter(adapter);
        adapter.setOnItemClickListener(item -> {
                    // An entry that does not split into exactly two parts is ignored.
                    String[] range = item.split("-");
                    if (range.length == 2) {
                        binding.startEditText.setText(range[0]);
                        binding.endEditText.setText(range[1]);
                    }
                }
        );
    }

    /**
     * Returns false with a toast unless cycle mode is on and a sweep has been parsed. The values
     * come from the last play click, not from the current field text, so editing the fields after
     * playing does not change what is saved. On success it copies them into the inherited sweep
     * fields and turns on isSweepSaveMode.
     */
    private boolean prepareSweepSave() {
        if (!isCycle) {
            ToastUtils.show(getActivity(), R.string.qingdakaixunhunamoshi, Toast.LENGTH_SHORT);
            return false;
        }
        if (startHZ == null || endHZ == null || timeNum <= 0) {
            ToastUtils.show(getActivity(), R.string.qingshuru, Toast.LENGTH_SHORT);
            return false;
        }
        isSweepSaveMode = true;
        sweepStartHz = startHZ;
        sweepEndHz = endHZ;
        sweepDurationSeconds = timeNum;
        sweepIsCycle = isCycle;
        return true;
    }

    /**
     * Hook the base class uses to set the save button's label.
     */
    @Override
    protected void setButtonText(String text) {
        binding.baocunyinping.setText(text);
    }

    /**
     * Hook the base class uses to show a record path in pashTip.
     */
    @Override
    protected void showRecordPath(String path) {
        binding.pashTip.setText(path);
    }

    /**
     * Builds and starts the frequency sweep. Both branches animate from the smaller value to the
     * larger one: start 800 with end 300 sweeps 300 to 800, and so does start 300 with end 800.
     * The duration is timeNum in milliseconds, so 2.5 s gives 2500, and the linear interpolator
     * changes the frequency at a constant rate.
     */
    private void handleNewLogic(boolean isDescending) {
        // 将秒转换为毫秒
        long durationMs;
        LogUtils.Sming("handleNewLogic timeNum  " + timeNum);

        LogUtils.Sming("handleNewLogic  startHZ " + startHZ);
        LogUtils.Sming("handleNewLogic  endHZ " + endHZ);
        //如果开始的频率大于结束的频率
        if (isDescending) {
            animator = ValueAnimator.ofFloat(endHZ, startHZ);
        } else {
            // 开始频率小于等于结束频率
            animator = ValueAnimator.ofFloat(startHZ, endHZ);
        }
        // In cycle mode each pass restarts from the first value. Otherwise one pass runs and
        // onAnimationEnd stops playback.
        if (isCycle) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
        } else {
            animator.setRepeatCount(0);
        }
        animator.setRepeatMode(ValueAnimator.RESTART);
        durationMs = Math.round(timeNum * 1000);
        LogUtils.Sming("handleNewLogic round1  " + durationMs);
        animator.setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator yields a Float, which is rounded to whole Hz for both the generator
                // and the label.
                int animatedValue = Math.round((float) animation.getAnimatedValue());

                if (waveGenerator != null) {
                    // A 0 Hz frame, such as the first frame of a 0 to 400 sweep, is sent as 1 Hz,
                    // so the generator never gets zero.
                    if (animatedValue == 0) {
                        waveGenerator.init(1);
                    } else {
                        waveGenerator.init(animatedValue);
                    }
                }

                // Frames can still arrive after the view or activity is gone, so the label is only
                // set while both exist.
                if (binding != null && getActivity() != null && !isDetached()) {
                    binding.hzNew.setText(animatedValue + "  " + getActivity().getString(R.string.hz));
                }
                LogUtils.Sming(" handleNewLogic animatedValue " + animatedValue);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Ends a single pass by stopping playback, which resets the play button and hides the
            // frequency views.
            @Override
            public void onAnimationEnd(Animator animation) {
                typeWaveStopPlay();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * A chosen type updates currentTypeWave, then the icon by the same 0 to 3 mapping used in
     * onViewCreated, then the inherited generator setup through updateCurrentTypeWave.
     */
    private void showChoiceWaveDialog() {
        ChoiceWaveDialogUtils.showChoiceWaveDialog(
                getActivity(), SharedPreferenceConstants.WAVE_THREE, new ChoiceWaveDialogUtils.ChooseWaveCallback() {
                    @Override
                    public void onWaveType(int type) {
                        currentTypeWave = type;
                        if (type == 0) {
                            binding.niceImageViewWave1.setImageResource(R.drawable.ic_harmonic_wave);
                        } else if (type == 1) {
                            binding.niceImageViewWave1.setImageResource(R.drawable.ic_triangle_wave);
                        } else if (type == 2) {
                            binding.niceImageViewWave1.setImageResource(R.drawable.ic_saw_wave);
                        } else if (type == 3) {
                            binding.niceImageViewWave1.setImageResource(R.drawable.ic_pulse_wave);
                        }
                        LogUtils.Sming(" currentTypeWave = " + currentTypeWave);
                        updateCurrentTypeWave();
                    }
                });

    }


    /**
     * Shows the volume dialog seeded from the stored percentage. Every seek step sets volume,
     * applies it to a running generator at once and persists it, so there is nothing to confirm;
     * the three buttons only dismiss.
     */
    private void showChoiceVoiceDialog() {
        BaseDialog dialog = new BaseDialog(
                getActivity())
                .setCustomerContent(R.layout.choic_voice_layout);
        final View mIvCloseDialog = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        final TextView gotoDoorView = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        final View finishView = dialog.getContainerView().findViewById(R.id.tv_finish_exit);
        final TextView tv_voice = dialog.getContainerView().findViewById(R.id.tv_voice);
        final IndicatorSeekBar indicatorSeekBarVoice = dialog.getContainerView().findViewById(R.id.indicatorSeekBarVoice);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
        int value = (int) SharedPreferencesUtils.get(getActivity(),
                SharedPreferenceConstants.VOICE_PROGRESS_FORTH, 100);

        tv_voice.setText(value + "%");
        indicatorSeekBarVoice.setProgress(value);
        volume = value;
        indicatorSeekBarVoice.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                final int progress = seekParams.progress;
                volume = progress;
                tv_voice.setText(progress + "%");
                if (waveGenerator != null) {
                    waveGenerator.updateVolume(volume);
                }
                SharedPreferencesUtils.put(getActivity(), SharedPreferenceConstants.VOICE_PROGRESS_FORTH, progress);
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
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        gotoDoorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Hides the frequency views and the save row, stops the shared countdown timer and the
     * inherited playback, then resets the button. Only after that is the animator cancelled and
     * dropped, so a later start builds a new one.
     */
    @Override
    protected void typeWaveStopPlay() {
        binding.hzTip.setVisibility(View.INVISIBLE);
        binding.hzNew.setVisibility(View.INVISIBLE);
        binding.baocunyinpingLayout.setVisibility(View.GONE);
        CountDownTimerManager.getInstance().stopCountDownTimer();
        super.typeWaveStopPlay();
        binding.playOrStop.setSelected(false);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Shows the frequency views and starts inherited playback; the click handler adds the sweep
     * afterwards.
     */
    @Override
    protected void typeWaveStartPlay() {
        binding.hzTip.setVisibility(View.VISIBLE);
        binding.hzNew.setVisibility(View.VISIBLE);
        super.typeWaveStartPlay();
        binding.playOrStop.setSelected(true);

    }

    /**
     * The binding is null before onCreateView, so after the inherited stop and the timer reset
     * this returns early without a view. It runs the full UI stop only while the inherited playing
     * flag is set, then cancels any animator that is left.
     */
    @Override
    public void stopVoice() {
        super.stopVoice();
        CountDownTimerManager.getInstance().stopCountDownTimer();

        if (binding == null) {
            return;
        }
        if (playing) {
            typeWaveStopPlay();
        }
        if (animator != null) {
            animator.cancel();
        }

    }

    /**
     * Answers true for this fragment to the base class's background play query.
     */
    @Override
    protected boolean isBackgroundPlayEnabled() {
        return true;
    }
}
