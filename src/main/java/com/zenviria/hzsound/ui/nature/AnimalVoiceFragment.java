/*
 * Plays one animal sound at a time for a three-column grid built from the ViewModel's list. Taps
 * and the shuffle button go through AnimalAdapter, whose listener calls startMusic or stopVoice.
 * startMusic releases any previous player, creates a new one through the ViewModel and starts it
 * after a short delay. The player lives in a static field, so every instance of this class shares
 * it. Completion clears the grid's animations, and destroying the view releases the player.
 */
package com.zenviria.hzsound.ui.nature;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zenviria.hzsound.databinding.AnimalVoiceFragmentBinding;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.ArrayList;

public class AnimalVoiceFragment extends Fragment {

    public static MediaPlayer mediaPlayer;

    private AnimalVoiceViewModel pageViewModel;
    private AnimalVoiceFragmentBinding binding;

    private static final String ARG_SECTION_NUMBER = "section_number";

    private RippleImageView mRippleImageView;
    private AnimalAdapter animalAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(AnimalVoiceViewModel.class);

        // Defaults to 1 when no arguments were set; NaturePageSettingUtils passes the tab position
        // instead.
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
        binding = AnimalVoiceFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getData builds a new list on each call, so playing flags do not survive the view being
        // recreated.
        final ArrayList<AnimalBean> data = pageViewModel.getData();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        animalAdapter = new AnimalAdapter(getActivity(), data);
        binding.recyclerView.setAdapter(animalAdapter);

        animalAdapter.setOnClickListener(new AnimalAdapter.OnClickListener() {
            @Override
            public void onClick(int voice, int text, RippleImageView rippleImageView) {
                startMusic(voice);
                // Only a BirdActivity host shows the sound's title; with other hosts the sound
                // just plays.
                if (AnimalVoiceFragment.this.getActivity() instanceof BirdActivity) {
                    BirdActivity birdActivity = (BirdActivity) getActivity();
                    birdActivity.setText(text);
                }
                // Null when playback came from playAt or the shuffle button.
                mRippleImageView = rippleImageView;
            }

            @Override
            public void onStop() {
                stopVoice();
            }
        });

        binding.shuffleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int playRandom = animalAdapter.playRandom();
                // playRandom returns -1 for an empty list, and then nothing is scrolled.
                if (playRandom >= 0) {
                    binding.recyclerView.smoothScrollToPosition(playRandom);
                }
            }
        });
    }

    private void startMusic(int MUSIC_ID) {
        // Releasing first keeps a single player in the static field.
        stopVoice();
        LogUtils.Sming(" startMusic water_voice  " + MUSIC_ID);
        mediaPlayer = pageViewModel.getMediaPlayer(getContext(), MUSIC_ID);
        mediaPlayer.setLooping(false);
        // Completion only clears the highlight; the finished player stays held until the next
        // stopVoice.
        mediaPlayer.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        LogUtils.Sming(" onCompletion   ");
                        animalAdapter.stopAnimation();
                    }
                }
        );
        // The runnable reads the static field when it runs, 50 ms later, so it starts whichever
        // player is held at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // the player may have been stopped before the delay elapsed
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        }, 50);
    }

    /**
     * Pauses, releases and drops the player; does nothing when no player is held.
     */
    public void stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player together with the view, so the sound stops when the grid goes away.
        stopVoice();
    }
}
