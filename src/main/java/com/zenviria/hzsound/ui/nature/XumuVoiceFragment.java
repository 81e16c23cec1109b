/*
 * Shows a three-column grid of animal sounds from the view model's first data list and plays the
 * sound chosen by tapping a cell or the shuffle button. Each tap stops any current playback, gets
 * a fresh player from the view model, and starts it 50 ms later, and completion tells the adapter
 * to stop its animation. When the host is XunmuActivity, the toolbar title becomes the tapped
 * item's name id. The player lives in a static field shared by every instance, and stopVoice
 * releases it.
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

import com.zenviria.hzsound.databinding.AnimalVoiceFragment1Binding;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.ArrayList;

public class XumuVoiceFragment  extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private AnimalVoiceViewModel pageViewModel;
    private AnimalVoiceFragment1Binding binding;
    /**
     * Shared by all instances of this fragment and null whenever no player is held, which the
     * delayed start checks.
     */
    public static MediaPlayer mediaPlayer;
    private AnimalAdapter animalAdapter;
    private RippleImageView mRippleImageView;
    private int scaleRatio = 6;
    private int blurRadius = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(AnimalVoiceViewModel.class);
        // Defaults to 1 without an arguments bundle; a bundle lacking the key makes getInt return
        // 0 instead.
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
        binding = AnimalVoiceFragment1Binding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<AnimalBean> data = pageViewModel.getData1();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        animalAdapter = new AnimalAdapter(getActivity(), data);
        binding.recyclerView.setAdapter(animalAdapter);

        animalAdapter.setOnClickListener(new AnimalAdapter.OnClickListener() {
            @Override
            public void onClick(int voice, int name,RippleImageView rippleImageView) {
                // startMusic stops the previous sound first, so only one plays at a time.
                startMusic(voice);
                if(getActivity() instanceof XunmuActivity) {
                    ((XunmuActivity) getActivity()).setText(name);
                }
                mRippleImageView = rippleImageView;
            }
            @Override
            public void onStop(){
                stopVoice();
            }
        });
        binding.shuffleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = animalAdapter.playRandom();
                // A negative position means no item was picked, so no scroll happens.
                if(pos >= 0){
                    binding.recyclerView.smoothScrollToPosition(pos);
                }
            }
        });
    }

    private void startMusic(int voice) {
        // Releases any existing player before the field is overwritten, so the old one is not
        // leaked.
        stopVoice();
        LogUtils.Sming(" startMusic water_voice  "+voice);
        mediaPlayer = pageViewModel.getMediaPlayer(getContext(), voice);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.Sming(" onCompletion   ");
                animalAdapter.stopAnimation();
            }
        });

        // The Handler uses the calling thread's looper; if stopVoice runs within the 50 ms, the
        // field is null and the start is skipped.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // the player may have been stopped before the delay elapsed
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        }, 50);
    }

    public void stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // Nulling the field after release keeps the delayed start and later calls from
            // touching a released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback when the view is torn down so sound does not outlive the grid.
        stopVoice();
    }
}
