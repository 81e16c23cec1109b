/*
 * Runs one sound page with a blurred background, a rotating icon, play and stop buttons, and a
 * countdown that stops playback when it runs out. startMusic builds a looping player from the view
 * model, keeps it in the static mediaPlayer field shared by every instance of this class, and
 * starts the countdown from deTotalTime; stopVoice releases that player and resets the buttons,
 * icon and timer text. The time dialog changes deTotalTime and restarts a running countdown.
 * Because the player field is static, pagePlayer records which player this page made, and
 * onDestroyView stops only when the shared player is gone or is this page's own.
 */
package com.zenviria.hzsound.ui.baby_sleep;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.BabySleepFragmentBinding;
import com.zenviria.hzsound.utils.CountDownTimerManager;
import com.zenviria.hzsound.utils.FastBlur;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;
import com.zenviria.hzsound.view.BaseDialog;

public class BabySleepFragment extends Fragment {

    private BabySleepPageViewModel pageViewModel;
    private BabySleepFragmentBinding binding;
    /**
     * Static, so starting on any page releases whatever player another page left here.
     */
    public static MediaPlayer mediaPlayer;
    /** The player this page last started, to tell whether the shared player belongs to it. */
    private MediaPlayer pagePlayer;
    /**
     * Page number from the "section_number" argument, 1 when there are no arguments; it selects
     * the view model data and the icon.
     */
    int index = 1;

    /**
     * The background is shrunk by this factor before blurring, so 1080x1920 becomes 180x320 and
     * the blur works on far fewer pixels.
     */
    private int scaleRatio = 6;
    private int blurRadius = 8;

    /**
     * Last length chosen in the dialog, in seconds.
     */
    private int totalTime;

    /**
     * Countdown length in seconds used by startMusic, and by stopVoice to reset the label; 1800
     * matches the "30:00" set on the label and the picker's 0:30 default.
     */
    private int deTotalTime = 30 * 60;

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        pageViewModel = new ViewModelProvider(this).get(BabySleepPageViewModel.class);
        if (getArguments() != null) {
            index = getArguments().getInt("section_number");
        }
        // index must be set on the view model before onViewCreated reads its bitmap and title and
        // startMusic asks it for a player.
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle saveInstanceState) {
        binding = BabySleepFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle saveInstanceState) {
        super.onViewCreated(view, saveInstanceState);
        //模糊处理
        Bitmap originBitmap = pageViewModel.getBitmap(getResources());
        Bitmap topBit = Bitmap.createScaledBitmap(originBitmap, originBitmap.getWidth() / scaleRatio, originBitmap.getHeight() / scaleRatio, false);
        Bitmap newTopBit = FastBlur.doBlur(topBit, blurRadius, true);
        binding.gaosi.setImageBitmap(newTopBit);

        binding.musicIcon.setImageResource(BabySleepPageSettingUtils.getImageMusicIconResource(index));
        // The page starts in the stopped state, with only the play button showing.
        binding.stopMusic.setVisibility(View.GONE);
        binding.startMusic.setVisibility(View.VISIBLE);


        binding.startMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMusic();
            }
        });
        binding.stopMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();
            }
        });

        showInfo();

        binding.timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        binding.time.setText("30:00");

    }

    //获取时分秒
    public String second2Time(int second) {
        // Zero or negative seconds show "00:00".
        if (second == 0 || second < 0) {
            return "00:00";
        } else {
            // Hours appear only when nonzero; 4500 gives "01:15:00" and 1799 gives "29:59".
            int hour = second / 3600;
            int minute = second % 3600 / 60;
            second = second % 3600 % 60;
            StringBuilder t = new StringBuilder();
            t.append(hour > 0 ? ((hour < 10 ? ("0" + hour) : hour) + ":") : "");
            t.append((minute < 10 ? ("0" + minute) : minute) + ":");
            t.append(second < 10 ? ("0" + second) : second);
            return t.toString();
        }
    }


    private void showDialog() {
        BaseDialog dialog = new BaseDialog(getContext()).setCustomerContent(R.layout.choice_time_layout);
        View mClose = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView mSure = dialog.getContainerView().findViewById(R.id.sure);
        View mFinish = dialog.getContainerView().findViewById(R.id.tv_finish_exit);

        TimePicker timePicker = dialog.getContainerView().findViewById(R.id.timepicker);
        // The picker opens at 0 h 30 min each time, whatever deTotalTime holds.
        timePicker.setIs24HourView(true);
        timePicker.setHour(0);
        timePicker.setMinute(30);
        TimePicker.OnTimeChangedListener listener = (timePicker1, hourOfDay, minute) -> {
            LogUtils.Sming(" hourOfDay " + hourOfDay + "  minute " + minute);
            // Seconds from the picker. For example, 1 h 15 min gives 4500. totalTime is also read
            // from the picker when the choice is confirmed.
            totalTime = hourOfDay * 60 * 60 + minute * 60;
        };
        timePicker.setOnTimeChangedListener(listener);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Read again from the picker so confirming the default without touching it still
                // gives 1800.
                totalTime = timePicker.getHour() * 60 * 60 + timePicker.getMinute() * 60;
                // A zero time shows a toast and keeps the previous deTotalTime.
                if (totalTime == 0) {
                    ToastNativeLayoutUtils.toast(getContext(), R.string.shijianbukeshizhiweinull);
                    return;
                }
                deTotalTime = totalTime;
                String time = second2Time(deTotalTime);
                binding.time.setText(time);

                // A running countdown is replaced by one for the new length; when nothing plays,
                // the new length waits for the next startMusic.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    CountDownTimerManager.getInstance().stopCountDownTimer();
                    CountDownTimerManager.getInstance().startCountDownTimer(
                            totalTime,
                            1000,
                            new CountDownTimerManager.CountDownTimerCallBack() {
                                @Override
                                public void onTick(long l) {
                                    // l is taken as milliseconds, rounded to whole seconds, less
                                    // one; 1799600 gives 1800 - 1 = 1799, shown as "29:59".
                                    int time = (int) Math.round(l / 1000.00) - 1;
                                    String timeStr = second2Time(time);
                                    binding.time.setText(timeStr);
                                }

                                @Override
                                public void onFinish() {
                                    stopVoice();
                                }
                            }
                    );
                }
            }
        });

    }

    private void showInfo() {
        String title = pageViewModel.getTitle(getActivity());
        binding.title.setText(title);

    }

    private void startMusic() {
        binding.startMusic.setVisibility(View.GONE);
        binding.stopMusic.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = getRotateAnimation();
        binding.musicIcon.setAnimation(rotateAnimation);
        // Any player in the shared field, from this page or another, is released before a new one
        // replaces it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = pageViewModel.getMediaPlayer(getContext());
        // Marks the new player as this page's own for the check in onDestroyView.
        pagePlayer = mediaPlayer;
        mediaPlayer.setLooping(true);
        // Start is deferred 50 ms on the view's queue; the null check covers a stopVoice in that
        // gap, which nulls the field.
        binding.stopMusic.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        }, 50);


        // Counts down deTotalTime with a tick every 1000; onFinish calls stopVoice, which also
        // stops this timer.
        CountDownTimerManager.getInstance().startCountDownTimer(
                deTotalTime,
                1000,
                new CountDownTimerManager.CountDownTimerCallBack() {
                    @Override
                    public void onTick(long l) {
                        int time = (int) Math.round(l / 1000.00) - 1;

                        String timeStr = second2Time(time);
                        binding.time.setText(timeStr);
                    }

                    @Override
                    public void onFinish() {
                        stopVoice();
                    }
                }
        );

    }

    public static RotateAnimation getRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 10 s around the icon's center; a repeat count of -1 repeats without
        // end until clearAnimation in stopVoice.
        rotateAnimation.setDuration(10000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
        return rotateAnimation;
    }


    /**
     * Runs from the stop button, timer finish and onDestroyView. The player is released and its
     * reference dropped, so a repeated call skips the player.
     */
    public void stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Without a binding the player is still released above, but the views and the countdown
        // timer are left as they are.
        if (binding == null) {
            return;
        }

        binding.musicIcon.clearAnimation();
        binding.stopMusic.setVisibility(View.GONE);
        binding.startMusic.setVisibility(View.VISIBLE);
        binding.time.setText(second2Time(deTotalTime));
        CountDownTimerManager.getInstance().stopCountDownTimer();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared field may hold another page's player, which is left playing; only this page's
        // player, or none, leads to stopVoice.
        if (mediaPlayer == null || mediaPlayer == pagePlayer) {
            stopVoice();
        }
    }
}
