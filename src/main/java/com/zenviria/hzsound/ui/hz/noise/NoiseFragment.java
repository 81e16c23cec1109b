/*
 * Plays one of six looping noise tracks, chosen by tapping cards, and shows a Stop button only
 * while a track is loaded. A tip button opens a help dialog backed by a bundled HTML asset.
 * newInstance stores a section index in the arguments, and onCreate passes it to the
 * PageViewModel. start and stopVoice share isStart and mediaPlayer. Because start returns early
 * while isStart is true, a second track can begin only after stopVoice has released the player and
 * cleared the flag.
 */
package com.zenviria.hzsound.ui.hz.noise;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.NoiseFragmentLayoutBinding;
import com.zenviria.hzsound.ui.hz.main.PageViewModel;
import com.zenviria.hzsound.utils.DialogUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NoiseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NoiseFragment extends Fragment {

    /**
     * Key under which newInstance writes the index and onCreate reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    private PageViewModel pageViewModel;
    private NoiseFragmentLayoutBinding binding;
    /**
     * Set by start and cleared only by stopVoice, so only one player is created between stops.
     */
    boolean isStart = false;

    /**
     * Set to null by stopVoice after release; start assigns a newly created player.
     */
    private MediaPlayer mediaPlayer;

    public static NoiseFragment newInstance(int index) {
        NoiseFragment fragment = new NoiseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // Falls back to 1 when no arguments exist, for example when the fragment is built with its
        // plain constructor instead of newInstance.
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
        binding = NoiseFragmentLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden until a track is started, since there is nothing to stop yet.
        binding.Stop.setVisibility(View.GONE);

        binding.baiNoise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indices 0 to 5 passed by these listeners select, in start, white, pink,
                // brown, blue, purple and gray noise in that order.
                start(0);
            }
        });

        binding.PinkCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(1);
            }
        });


        binding.BulangNoise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(2);
            }
        });

        binding.BlueCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(3);
            }
        });

        binding.ZiNoise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(4);
            }
        });

        binding.HuiCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(5);
            }
        });

        binding.Stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();
            }
        });

        binding.tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });
    }

    private void showTipDialog() {
        DialogUtils.showTipDialog(getActivity(), getString(R.string.gezhongzaoshengdezuoyong_tip), "file:///android_asset/yanse_zasoyin_shuoming.html");
    }

    /**
     * Does nothing while a track is loaded. Otherwise it shows Stop and picks the raw resource by
     * index, so start(2) loads brown_noise, and it starts playback 50 ms later.
     */
    private void start(int index) {
        if (isStart) {
            return;
        }

        isStart = true;
        binding.Stop.setVisibility(View.VISIBLE);
        if (index == 0) {
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.white_noise);
        } else if (index == 1) {
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.pink_noise);
        } else if (index == 2) {
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.brown_noise);
        } else if (index == 3) {
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.blue_noise);
        } else if (index == 4) {
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.purple_noise);
        } else if (index == 5) {
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.gray_noise);
        }
        // Looping keeps the noise going until stopVoice is called.
        mediaPlayer.setLooping(true);//设置循环播放
        //等待状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // stopVoice can run during the 50 ms delay and null the field, and this check
                // keeps the delayed task from using a player that was released.
                if (mediaPlayer != null) {
                    //开始
                    mediaPlayer.start();
                }
            }
        }, 50);
    }

    /**
     * Pauses and releases the player, then drops the reference so the next start creates a new
     * one; does nothing to the player when none exists.
     */
    public void stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The binding check lets this be called when the view binding is absent.
        if (binding != null) {
            binding.Stop.setVisibility(View.GONE);
        }
        // Clearing the flag lets the next card tap start a track again.
        isStart = false;
    }
}
