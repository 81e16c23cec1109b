/*
 * Plays one looping water sound per page with a sleep countdown, and shows a blurred background, a
 * rotating icon and a subtitle list. The page's WaterPageViewModel, keyed by the section index
 * from the arguments, supplies the image, texts and player. Start, stop, the card toggle, timer
 * chips, the custom-time dialog and the volume bar all act on one static MediaPlayer shared by
 * every instance and on the CountDownTimerManager singleton. A non-null player means sound is
 * playing. stopVoice is the single path that pauses it, resets the controls and stops the
 * countdown.
 */
package com.zenviria.hzsound.ui.water_voice;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.WaterVoiceFragmentBinding;
import com.zenviria.hzsound.utils.CountDownTimerManager;
import com.zenviria.hzsound.utils.FastBlur;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.ArrayList;

public class WaterVoiceFragment extends Fragment {

    /**
     * Argument key read in onCreate; without arguments the index stays 1.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    private WaterPageViewModel pageViewModel;
    private WaterVoiceFragmentBinding binding;
    /**
     * Seconds chosen in the custom-time dialog, updated as the picker moves and again on confirm.
     */
    private int totalTime;
    private int scaleRatio = 6;//图片缩小比例
    private int blurRadius = 8;//模糊系数，越大越模糊
    /**
     * Countdown length in seconds; 1800 is 30 minutes, matching the initial "30:00" text and the
     * chip_30 default.
     */
    private int deTotalTime = 1800;
    /**
     * Player volume from 0 to 1, kept here so startMusic can apply it to a newly obtained player.
     */
    private float volume = 1;
    /**
     * Highlighted timer chip, or null after a custom time from the dialog has replaced the chip
     * choice.
     */
    private TextView selectedChip;

    /**
     * Static, so every page and instance sees the same player; stopVoice sets it to null, which
     * the toggles read as stopped.
     */
    public static MediaPlayer mediaPlayer;

    /** The player this page last started, to tell whether the shared player belongs to it. */
    private MediaPlayer pagePlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModel is scoped to this fragment, so each page holds its own index and content.
        pageViewModel = new ViewModelProvider(this).get(WaterPageViewModel.class);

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
        binding = WaterVoiceFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bitmap bitmap = pageViewModel.getBitmap(getResources());
        binding.musicIcon.setImageResource(pageViewModel.getImageResource());
        binding.stopMusic.setVisibility(View.GONE);
        binding.startMusic.setVisibility(View.VISIBLE);

        // Integer division shrinks both sides by scaleRatio, e.g. 1080x1920 becomes 180x320, so
        // the blur works on fewer pixels; a side under 6 pixels would give 0, which
        // createScaledBitmap rejects.
        Bitmap samll = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleRatio, bitmap.getHeight() / scaleRatio, false);
        Bitmap blur = FastBlur.doBlur(samll, blurRadius, true);
        binding.gaosi.setImageBitmap(blur);

        binding.startMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMusic();
            }
        });

        binding.stopMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopVoice();
            }
        });
        binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the shared player, so tapping the card while another page plays stops that
                // sound rather than starting this one.
                if (mediaPlayer != null) {
                    stopVoice();
                } else {
                    startMusic();
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        showInfo();
        binding.timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        // Matches the default deTotalTime of 1800 seconds before any chip or dialog choice.
        binding.time.setText("30:00");
        setupVolume();
        setupTimerChips();
    }

    private void setupVolume(){
        binding.volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Scales progress by 100, e.g. progress 50 gives 0.5 for both channels; a stopped
                // player gets the value on the next start.
                volume = progress / 100f;
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(volume, volume);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    private void setupTimerChips(){
        View.OnClickListener listener = v -> {
            // Any id other than chip_15 or chip_60 falls through to 30 minutes.
            int minutes = v.getId() == R.id.chip_15 ? 15 : v.getId() == R.id.chip_60 ? 60 : 30;
            selectTimerChip(v, minutes);
        };
        binding.chip15.setOnClickListener(listener);
        binding.chip30.setOnClickListener(listener);
        binding.chip60.setOnClickListener(listener);
        // chip_30 counts as selected at start, so the first chip tap resets it to the normal
        // style.
        selectedChip = binding.chip30;
    }

    private void selectTimerChip(View v, int minutes){
        if (selectedChip != null){
            selectedChip.setBackgroundResource(R.drawable.bg_water_chip_normal);
            selectedChip.setTextColor(0xFFFFFFFF);
            selectedChip.setTextSize(13f);
            selectedChip.setTypeface(null, Typeface.NORMAL);
        }
        if (v instanceof TextView){
            selectedChip = (TextView) v;
            selectedChip.setBackgroundResource(R.drawable.bg_water_chip_selected);
            selectedChip.setTextColor(0xFF0E5165);
            selectedChip.setTextSize(13f);
            selectedChip.setTypeface(null, Typeface.BOLD);
        }
        // E.g. 15 minutes gives 900 seconds, shown as "15:00"; if sound is playing, the countdown
        // restarts with the new length.
        deTotalTime = minutes * 60;
        binding.time.setText(second2Time(deTotalTime));
        if (mediaPlayer != null){
            startCountDown();
        }
    }

    private void clearTimerChips(){
        if (selectedChip != null){
            selectedChip.setBackgroundResource(R.drawable.bg_water_chip_normal);
            selectedChip.setTextColor(0xFFFFFFFF);
            selectedChip.setTextSize(13f);
            selectedChip.setTypeface(null, Typeface.NORMAL);
            selectedChip = null;
        }
    }


    public String second2Time(int seconds) {
        // Zero and negative counts both show "00:00".
        if (seconds == 0 || seconds < 0) {
            return "00:00";
        }
        // E.g. 3725 gives 1 hour, 2 minutes, 5 seconds, shown as "01:02:05"; under an hour the
        // hour part is left out, so 1800 shows "30:00".
        long hour = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long second = seconds % 60;
        String time = "";
        if (hour > 0) {
            time += (hour < 10 ? "0" + hour : hour) + ":";
        }
        time += (minutes < 10 ? "0" + minutes : minutes) + ":";
        time += (second < 10 ? "0" + second : second);
        return time;
    }

    private void showDialog() {
        BaseDialog baseDialog = new BaseDialog(getContext()).setCustomerContent(R.layout.choice_time_layout);
        View closeDialog = baseDialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView sure = baseDialog.getContainerView().findViewById(R.id.sure);
        View finishExit = baseDialog.getContainerView().findViewById(R.id.tv_finish_exit);
        TimePicker timepicker = baseDialog.getContainerView().findViewById(R.id.timepicker);
        timepicker.setIs24HourView(true);
        // totalTime is also read from the picker when the choice is confirmed.
        timepicker.setHour(0);
        timepicker.setMinute(30);
        /* 首页 时分 */
        timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                LogUtils.Sming(" hourOfDay " + hourOfDay + "  minute " + minute);
                totalTime = hourOfDay * 3600 + minute * 60;
            }
        });
        baseDialog.setCanceledOnTouchOutside(true);
        baseDialog.setCancelable(false);
        baseDialog.show();

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseDialog.dismiss();
            }
        });

        finishExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                totalTime = timepicker.getHour() * 3600 + timepicker.getMinute() * 60;
                // A 0:00 pick is refused with a toast and leaves the current length and countdown
                // as they were.
                if (totalTime == 0) {
                    ToastNativeLayoutUtils.toast(getContext(), R.string.shijianbukeshizhiweinull);
                    return;
                }
                // Clears the chip highlight, since the length no longer matches any chip.
                clearTimerChips();
                deTotalTime = totalTime;
                // This countdown starts whether or not sound is playing; its finish runs stopVoice
                // either way.
                CountDownTimerManager.getInstance().startCountDownTimer(totalTime, 1000, new CountDownTimerManager.CountDownTimerCallBack() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds to whole seconds and subtracts one, e.g. 1799600 ms left rounds
                        // to 1800 and shows "29:59".
                        int countTime = (int) Math.round((double) millisUntilFinished / 1000) - 1;
                        String timeStr = second2Time(countTime);
                        binding.time.setText(timeStr);
                    }

                    @Override
                    public void onFinish() {
                        stopVoice();
                    }
                });

            }
        });

    }

    private void showInfo() {
        String title = pageViewModel.getTitle(getActivity());
        binding.title.setText(title);
        ArrayList<String> datas = pageViewModel.getSubTitle(getActivity());
        SubTitleAdapter subTitleAdapter = new SubTitleAdapter(getActivity(), datas);
        binding.recyclerView.setAdapter(subTitleAdapter);
    }

    private void startMusic() {
        binding.startMusic.setVisibility(View.GONE);
        binding.stopMusic.setVisibility(View.VISIBLE);
        binding.musicIcon.setAnimation(getRotateAnimation());
        binding.eqView.start();
        // Pauses whatever player is active, possibly another page's, before taking this page's.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        mediaPlayer = pageViewModel.getMediaPlayer(getContext());
        // Recorded so onDestroyView can tell whether the shared player is still this page's.
        pagePlayer = mediaPlayer;
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(volume, volume);
        /* 50ms后再播放 */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the static field when the runnable runs, so a stopVoice within those 50 ms
                // keeps playback from starting.
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        }, 50);

        // Countdown uses deTotalTime, so the chip or dialog choice made before pressing start
        // applies.
        startCountDown();
    }

    private void startCountDown() {
        CountDownTimerManager.getInstance().startCountDownTimer(deTotalTime, 1000, new CountDownTimerManager.CountDownTimerCallBack() {
            @Override
            public void onTick(long millisUntilFinished) {
                int countTime = (int) Math.round((double) millisUntilFinished / 1000) - 1;
                String timeStr = second2Time(countTime);
                binding.time.setText(timeStr);
            }

            @Override
            public void onFinish() {
                stopVoice();
            }
        });
    }


    public static RotateAnimation getRotateAnimation() {
        // Pivots on the view's centre; with the linear interpolator and infinite repeat, the icon
        // turns at a steady one turn per 10 seconds.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(10 * 1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    public void stopVoice() {
        if (mediaPlayer != null) {
            // Pauses without releasing, then drops the reference so the toggles and the delayed
            // start treat playback as stopped.
            mediaPlayer.pause();
            mediaPlayer = null;
        }
        // Without a binding the UI reset and the countdown stop are skipped; the player is still
        // paused first.
        if (binding == null) return;
        binding.musicIcon.clearAnimation();
        binding.eqView.stop();
        binding.stopMusic.setVisibility(View.GONE);
        binding.startMusic.setVisibility(View.VISIBLE);
        // Shows the full chosen length again, not the time left when stopped.
        binding.time.setText(second2Time(deTotalTime));
        CountDownTimerManager.getInstance().stopCountDownTimer();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is static and would outlive this page, so leaving the view stops both sound
        // and countdown unless another page is playing.
        if (mediaPlayer == null || mediaPlayer == pagePlayer) {
            stopVoice();
        }
    }


}
