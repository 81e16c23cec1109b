/*
 * Runs a timed tone session that plays a wave while sweeping its frequency down, and swaps between
 * start, stop and done layouts as it goes. Each tap on cleanWater first cancels the timers, then
 * resets from the done screen, stops, or starts. start() begins an 80-second CountDownTimer that
 * drives the progress bar, starts playback, and launches handleNewLogic. There, a ValueAnimator
 * passes a falling frequency to waveGenerator and stops playback when it ends. stop, stopVoice and
 * onDestroyView tear down the timer and the animator, and those three methods plus onFinish keep
 * isStart in step with the layouts.
 */
package com.zenviria.hzsound.ui.hz.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.ViewModelProvider;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.FragmentCleanWaterBinding;
import com.zenviria.hzsound.ui.hz.OtherBaseFragment;
import com.zenviria.hzsound.utils.CountDownTimerManager;
import com.zenviria.hzsound.utils.LogUtils;

public class CleanWaterFragment extends OtherBaseFragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private PageViewModel pageViewModel;
    private FragmentCleanWaterBinding binding;

    public static CleanWaterFragment newInstance(int index) {
        CleanWaterFragment fragment = new CleanWaterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The section index from newInstance goes to the page ViewModel; it defaults to 1 when no
        // arguments were set.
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
            Bundle savedInstanceState) {
        binding = FragmentCleanWaterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the inherited volume to full before updateCurrentTypeWave runs.
        volume = 100;
        updateCurrentTypeWave();
        binding.cleanWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap clears the countdown, the progress count and the shared timer first,
                // so whichever branch follows starts from zero.
                if (mTimerCountDown != null) {
                    mTimerCountDown.cancel();
                    mTimerCountDown = null;
                }
                progress = 0;
                cycleCount = 0;
                CountDownTimerManager.getInstance().stopCountDownTimer();
                // The done layout shows only after a full run; tapping there just returns to the
                // start screen and does not play.
                if (binding.doneLayout.getVisibility() == View.VISIBLE) {
                    binding.doneLayout.setVisibility(View.GONE);
                    binding.startLayout.setVisibility(View.VISIBLE);
                    isStart = false;
                    binding.tip.setText(getString(R.string.heshishiyong));
                    binding.tip2.setText(getString(R.string.heshishiyong1));
                } else {
                    if (isStart) {
                        stop();
                    } else {
                        start();
                    }
                }
            }
        });

    }

    /**
     * True from start() until stop, onFinish or a teardown; the tap handler uses it to choose
     * between stop and start.
     */
    private boolean isStart;

    private void stop() {
        binding.startLayout.setVisibility(View.VISIBLE);
        binding.stopLayout.setVisibility(View.GONE);
        binding.doneLayout.setVisibility(View.GONE);
        CountDownTimerManager.getInstance().stopCountDownTimer();
        isStart = false;
        binding.tip.setText(getString(R.string.heshishiyong));
        binding.tip2.setText(getString(R.string.heshishiyong1));
        typeWaveStopPlay();
        // Cancelling also fires onAnimationEnd, so the stop calls in that listener run again here.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void start() {
        binding.tip.setText(getString(R.string.tip_clean_water));
        binding.tip2.setText(getString(R.string.tip_clean_water1));
        isStart = true;
        binding.startLayout.setVisibility(View.GONE);
        binding.stopLayout.setVisibility(View.VISIBLE);
        binding.doneLayout.setVisibility(View.GONE);
        binding.ProgressBar.setProgress(0);
        LogUtils.Sming(" start  ");
        // Any earlier timer is cancelled so that two timers never advance the same progress count.
        if (mTimerCountDown != null) {
            mTimerCountDown.cancel();
            mTimerCountDown = null;
        }
        // 80 s at one tick every 800 ms gives about 100 ticks, so progress climbs to roughly 100
        // over a run.
        mTimerCountDown = new CountDownTimer(1000 * 80, 800) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress++;
                LogUtils.Sming(" onTick progress  " + progress);
                // Capped so that a surplus tick never pushes the bar past 100.
                if (progress <= 100)
                    binding.ProgressBar.setProgress(progress);

            }

            @Override
            public void onFinish() {
                // onFinish only switches the layouts; playback is stopped by the animator, whose
                // four 20 s passes also total 80 s.
                binding.ProgressBar.setProgress(0);
                isStart = false;
                binding.startLayout.setVisibility(View.GONE);
                binding.stopLayout.setVisibility(View.GONE);
                binding.doneLayout.setVisibility(View.VISIBLE);
                progress = 0;
                LogUtils.Sming(" end  ");
            }
        };
        mTimerCountDown.start();

        typeWaveStartPlay();

        handleNewLogic();

    }

    /**
     * The sweep runs from endHZ down to startHZ, so the tone falls from 400 Hz to 50 Hz.
     */
    int endHZ = 400;
    int startHZ = 50;

    private ValueAnimator animator;

    private void handleNewLogic() {
        LogUtils.Sming("handleNewLogic  startHZ ********************   " + startHZ);
        LogUtils.Sming("handleNewLogic  endHZ " + endHZ);


        // 创建一个 ValueAnimator 对象，动画状态变化范围从 endHZ 到 startHZ
        animator = ValueAnimator.ofFloat(endHZ, startHZ);
        // 设置动画重复次数
        animator.setRepeatCount(3);
        // 设置动画时长
        animator.setDuration(1000 * 20);
        // 设置动画插值器，这里设置为线性插值器，使得动画匀速运动
        animator.setInterpolator(new LinearInterpolator());
        // 设置动画监听器，用于监听动画状态变化
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // 在这里获取当前动画状态值
                int animatedValue = Math.round((float) valueAnimator.getAnimatedValue());
                // The float is rounded to whole hertz before each frame's value goes to
                // waveGenerator.init.
                waveGenerator.init(animatedValue);
                LogUtils.Sming(" handleNewLogic animatedValue " + animatedValue);
            }
        });

        // 添加动画监听器，用于监听动画开始、结束等事件
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.Sming(" handleNewLogic onAnimationEnd   ******************  ");
                // Runs on natural completion and on cancel; it stops the shared timer and the
                // playback.
                CountDownTimerManager.getInstance().stopCountDownTimer();
                typeWaveStopPlay();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // 启动动画
        animator.start();
    }

    private void handleLogic() {
        sweepHz = startHZ;
        if (stepHz == 0) {
            stepHz = 1;
        }
        CountDownTimerManager.getInstance().startCountDownTimer(2, 20 * 2L, new CountDownTimerManager.CountDownTimerCallBack() {
            @Override
            public void onTick(long millisUntilFinished) {
                //计算频率，每次累加stepHz

                tickCount++;
                sweepHz += stepHz;

                if (sweepHz >= startHZ && sweepHz <= endHZ) {
                    waveGenerator.init(sweepHz);
                } else {
                    waveGenerator.init(endHZ);
                }


            }

            @Override
            public void onFinish() {
                cycleCount++;
                LogUtils.Sming(" onFinish  j  " + cycleCount);
                if (cycleCount == 15) {
                    cycleCount = 0;
                    CountDownTimerManager.getInstance().stopCountDownTimer();
                    typeWaveStopPlay();
                } else {
                    handleLogic();
                }

            }
        });
    }

    private CountDownTimer mTimerCountDown;
    int progress = 0;
    int stepHz, tickCount, sweepHz;
    int cycleCount = 0;

    @Override
    public void onDestroyView() {
        // The timer and animator are cancelled before super so that none of their callbacks touch
        // the binding once the view is gone.
        if (mTimerCountDown != null) {
            mTimerCountDown.cancel();
            mTimerCountDown = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        isStart = false;
        super.onDestroyView();
    }

    @Override
    protected void onException() {
        super.onException();
        try {
            // Posts to the UI thread: it releases the inherited audioTrack if one exists, then
            // restarts playback. Any exception from posting, such as having no activity, is caught
            // and ignored.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (audioTrack != null) {
                        audioTrack.release();
                    }
                    typeWaveStartPlay();
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void stopVoice() {
        super.stopVoice();

        try {
            // Returns early when no view has been created, since every step after this one uses
            // the binding.
            if (binding == null)
                return;
            if (mTimerCountDown != null) {
                mTimerCountDown.cancel();
                mTimerCountDown = null;
            }
            progress = 0;
            cycleCount = 0;
            CountDownTimerManager.getInstance().stopCountDownTimer();
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            binding.tip.setText(getString(R.string.heshishiyong));
            binding.tip2.setText(getString(R.string.heshishiyong1));
            binding.ProgressBar.setProgress(0);
            isStart = false;
            binding.startLayout.setVisibility(View.VISIBLE);
            binding.stopLayout.setVisibility(View.GONE);
            binding.doneLayout.setVisibility(View.GONE);
            // Playback is stopped only when the base class reports it is playing; the rest of the
            // reset always runs.
            if (playing) {
                typeWaveStopPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.Sming(" e " + e.toString());
        }

    }
}
