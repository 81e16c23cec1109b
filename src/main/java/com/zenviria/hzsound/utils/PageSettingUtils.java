/*
 * Maps pager positions 0 to 5 to their page fragments, tab icons and title strings. getFragment
 * creates a new fragment on each call and keeps it in the static field for its type, replacing the
 * earlier one. judgeNeedStop and stopAutoVoiceIfPlaying later stop audio on whichever fragment of
 * each kind was created last. Those stop methods find nothing to stop until getFragment has filled
 * the fields, and equalizerFragment is never assigned in this class.
 */
package com.zenviria.hzsound.utils;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenviria.hzsound.MainActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.hz.HomeFragment;
import com.zenviria.hzsound.ui.hz.main.AutoVoiceFragment;
import com.zenviria.hzsound.ui.hz.main.CleanWaterFragment;
import com.zenviria.hzsound.ui.hz.main.MultiFrequencyFragment;
import com.zenviria.hzsound.ui.hz.main.SingleFrequencyFragment;
import com.zenviria.hzsound.ui.hz.main.YingHuFragment;
import com.zenviria.hzsound.ui.hz.noise.NoiseFragment;
import com.zenviria.hzsound.ui.hz.qaualizer.EqualizerFragment;

public final class PageSettingUtils {
    /**
     * Number of pages; getFragment, makeTabView and both title methods handle positions 0 to
     * PAGE_NUM - 1.
     */
    public static final int PAGE_NUM =  6;
    /**
     * Each holds the last fragment of its type returned by getFragment and is null before that; a
     * later call overwrites it without touching the old instance.
     */
    public static SingleFrequencyFragment singleFrequencyFragment;
    public static CleanWaterFragment cleanWaterFragment;
    public static AutoVoiceFragment autoVoiceFragment;

    public static NoiseFragment noiseFragment;
    public static MultiFrequencyFragment multiFrequencyFragment;
    private static YingHuFragment yingHuFragment;
    public static EqualizerFragment equalizerFragment;


    /**
     * Any position outside 0 to 5 gets a new SingleFrequencyFragment that is not stored, so the
     * stop methods cannot reach it; position 7, for example, yields newInstance(8).
     */
    public static Fragment getFragment(int position) {
        LogUtils.Sming(" placeholderFragment "+position);
        if(position==0){
            // Only position 0 reaches this line, so the argument is 1.
            singleFrequencyFragment =SingleFrequencyFragment.newInstance(position + 1);
            return singleFrequencyFragment;
        }
        if(position==1){
            multiFrequencyFragment=MultiFrequencyFragment.newInstance(0);
            return multiFrequencyFragment;
        }

        if(position==2){
            autoVoiceFragment=AutoVoiceFragment.newInstance(0);
            return autoVoiceFragment;
        }
        if(position==3){
            yingHuFragment=YingHuFragment.newInstance();
            return yingHuFragment;
        }

        if(position==4){
            cleanWaterFragment=CleanWaterFragment.newInstance(0);
            return cleanWaterFragment;
        }
        if(position==5){
            noiseFragment=NoiseFragment.newInstance(0);
            return noiseFragment;
        }

        // Fallback fragment for any other position.
        return SingleFrequencyFragment.newInstance(position + 1);
    }

    /**
     * Stops each stored fragment that is still added, skipping references to fragments already
     * removed. The auto-switch fragment is not stopped here, and the equalizer fragment is only
     * logged.
     */
    public static void judgeNeedStop(int position) {
        if(singleFrequencyFragment!=null&&singleFrequencyFragment.isAdded()){
            singleFrequencyFragment.stopVoice();
        }
        if(multiFrequencyFragment!=null&&multiFrequencyFragment.isAdded()){
            multiFrequencyFragment.stopVoice();
        }

        if(yingHuFragment!=null&&yingHuFragment.isAdded()){
            yingHuFragment.stopVoice();
        }
        if(cleanWaterFragment!=null&&cleanWaterFragment.isAdded()){
            cleanWaterFragment.stopVoice();
        }

        if(equalizerFragment!=null&&equalizerFragment.isAdded()){
            LogUtils.Sming("judgeNeedStop  equalizerFragment "+equalizerFragment);
        }

        if(noiseFragment!=null&&noiseFragment.isAdded()){
            noiseFragment.stopVoice();
        }

    }

    /** Stops the auto-switch audio if its fragment is added. */
    public static void stopAutoVoiceIfPlaying() {
        if (autoVoiceFragment != null && autoVoiceFragment.isAdded()) {
            autoVoiceFragment.stopVoice();
        }
    }

    /**
     * Positions outside 0 to 5 leave the image as it was.
     */
    public static void makeTabView(ImageView imageView, int i) {
        if(i==0){
            imageView.setImageResource(R.drawable.danpinglv);
        }else if(i==1){
            imageView.setImageResource(R.drawable.duopinlv);
        }else if(i==2){
            imageView.setImageResource(R.drawable.xuanhuan);
        }else if(i==3){
            imageView.setImageResource(R.drawable.yingfu);
        }else if(i==4){
            imageView.setImageResource(R.drawable.wave_water_white);
        }else if(i==5){
            imageView.setImageResource(R.drawable.zaosheng);
        }
    }

    /**
     * Only a MainActivity host has its title set; other activities and out-of-range positions
     * change nothing.
     */
    public static void onTabSelected(int position, FragmentActivity activity) {
        if(activity instanceof  MainActivity){
            MainActivity mainActivity=(MainActivity)activity;
            if(position==0){
                mainActivity.setText(R.string.danpinglu);
            }else if(position==1){
                mainActivity.setText(R.string.duopinglv);
            }else if(position==2){
                mainActivity.setText(R.string.zidongpinglunbianhua);
            }else if(position==3){
                mainActivity.setText(R.string.quchushui);
            }else if(position==4){
                mainActivity.setText(R.string.shengyingjuhenqi);
            }else if(position==5){
                mainActivity.setText(R.string.zaoshengfashengqi);
            }
        }
    }

    /**
     * Same dispatch as onTabSelected, but for a HomeFragment host. Positions 3 and 4 use different
     * string resources from onTabSelected, while position 5 uses the same one.
     */
    public static void onTabSelectedFragment(int position, Fragment  activity) {
        if(activity instanceof  HomeFragment){
            HomeFragment mainActivity=(HomeFragment)activity;
            if(position==0){
                mainActivity.setText(R.string.danpinglu);
            }else if(position==1){
                mainActivity.setText(R.string.duopinglv);
            }else if(position==2){
                mainActivity.setText(R.string.zidongpinglunbianhua);
            }else if(position==3){
                mainActivity.setText(R.string.yinghu);
            }else if(position==4){
                mainActivity.setText(R.string.quchushui);
            }else if(position==5){
                mainActivity.setText(R.string.zaoshengfashengqi);
            }
        }
    }
}
