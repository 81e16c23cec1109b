/*
 * Builds the baby-sleep pager's pages and tab icons by position, and keeps static references to
 * the fragments it creates so they can all be stopped together. getFragment creates a new
 * BabySleepFragment for positions 0 to 4, passes the position as its "section_number" argument,
 * and stores it in the matching static slot, replacing any earlier one. judgeNeedStop then walks
 * those slots. makeTabView and getImageMusicIconResource map the same positions to image
 * resources.
 */
package com.zenviria.hzsound.ui.baby_sleep;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zenviria.hzsound.R;

public final class BabySleepPageSettingUtils {

    public static final int PAGE_NUM = 3;
    /**
     * One slot per position. Each getFragment call overwrites its slot, so a slot holds the most
     * recently created fragment for that position, or null if none has been created yet.
     */
    public static BabySleepFragment babySleepFragment, babySleepFragment1, babySleepFragment2, babySleepFragment3, babySleepFragment4;

    /**
     * Builds a fresh fragment for each of positions 0 to 4 rather than reusing the stored one. Any
     * other position creates nothing and returns whatever sits in the position-0 slot, which is
     * null before getFragment(0) has run.
     */
    public static Fragment getFragment(int position) {
        if (position == 0) {
            babySleepFragment = new BabySleepFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("section_number", position);
            babySleepFragment.setArguments(bundle);
            return babySleepFragment;
        }
        if (position == 1) {
            babySleepFragment1 = new BabySleepFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("section_number", position);
            babySleepFragment1.setArguments(bundle);
            return babySleepFragment1;
        }
        if (position == 2) {
            babySleepFragment2 = new BabySleepFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("section_number", position);
            babySleepFragment2.setArguments(bundle);
            return babySleepFragment2;
        }
        if (position == 3) {
            babySleepFragment3 = new BabySleepFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("section_number", position);
            babySleepFragment3.setArguments(bundle);
            return babySleepFragment3;
        }
        if (position == 4) {
            babySleepFragment4 = new BabySleepFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("section_number", position);
            babySleepFragment4.setArguments(bundle);
            return babySleepFragment4;
        }
        return babySleepFragment;

    }

    /**
     * Stops sound on every stored fragment that is currently added to a host, whatever position is
     * passed. The isAdded check skips fragments that were created but are not attached.
     */
    public static void judgeNeedStop(int position) {
        if (babySleepFragment != null && babySleepFragment.isAdded()) {
            babySleepFragment.stopVoice();
        }
        if (babySleepFragment1 != null && babySleepFragment1.isAdded()) {
            babySleepFragment1.stopVoice();
        }
        if (babySleepFragment2 != null && babySleepFragment2.isAdded()) {
            babySleepFragment2.stopVoice();
        }
        if (babySleepFragment3 != null && babySleepFragment3.isAdded()) {
            babySleepFragment3.stopVoice();
        }
        if (babySleepFragment4 != null && babySleepFragment4.isAdded()) {
            babySleepFragment4.stopVoice();
        }
    }

    /**
     * Expects the tab view to contain an ImageView with id iv_icon. Positions outside 0 to 4 leave
     * its image unchanged, and positions 3 and 4 use selector drawables rather than single mipmap
     * images.
     */
    public static void makeTabView(View view, int position) {

        ImageView imageView = view.findViewById(R.id.iv_icon);
        if (position == 0) {
            imageView.setImageResource(R.mipmap.yinghuo);
        }
        if (position == 1) {
            imageView.setImageResource(R.mipmap.hongganjizhige);
        }
        if (position == 2) {
            imageView.setImageResource(R.mipmap.shuidexiaotu);
        }
        if (position == 3) {
            imageView.setImageResource(R.drawable.lib_res_selector_water_4);
        }

        if (position == 4) {
            imageView.setImageResource(R.drawable.lib_res_selector_water_5);
        }
    }

    /**
     * Any position other than 0 to 4, including negatives, falls through to the final default
     * resource.
     */
    public static int getImageMusicIconResource(int position) {
        if (position == 0) {
            return R.mipmap.yinghuodetu;
        }
        if (position == 1) {
            return R.mipmap.hongganjidedatu;
        }
        if (position == 2) {
            return R.mipmap.shuidedatu;
        }
        if (position == 3) {
            return R.mipmap.xiliusheng;
        }
        if (position == 4) {
            return R.mipmap.juanjuanliushuisheng;
        }
        return R.mipmap.niaoyuqingquan;
    }
}
