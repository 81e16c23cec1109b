/*
 * Central table for the two nature pages: it creates the page fragments by position, chooses each
 * tab's icon and title, and stops sound on both pages. Each fragment it creates is also stored in
 * a static field, which judgeNeedStop later uses to reach it.
 */
package com.zenviria.hzsound.ui.nature;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenviria.hzsound.MainActivity;
import com.zenviria.hzsound.R;

public final class NaturePageSettingUtils {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Page count handed to the pager adapter; getFragment, makeTabView and onTabSelected handle
     * only positions 0 and 1.
     */
    public static final int PAGE_NUM = 2;

    public static AnimalVoiceFragment animalVoiceFragment;
    public static XumuVoiceFragment xumuVoiceFragment;

    /**
     * Each call makes a new fragment and overwrites the matching static field. Any position other
     * than 0 or 1 returns the last AnimalVoiceFragment created, which is null if position 0 was
     * never requested.
     */
    public static Fragment getFragment(int position) {
        if (position == 0) {
            animalVoiceFragment = new AnimalVoiceFragment();
            Bundle bundle = new Bundle();
            // The position becomes the section number argument, which AnimalVoiceFragment reads
            // back in onCreate.
            bundle.putInt(ARG_SECTION_NUMBER, position);
            animalVoiceFragment.setArguments(bundle);
            return animalVoiceFragment;
        }

        if (position == 1) {
            xumuVoiceFragment = new XumuVoiceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_SECTION_NUMBER, position);

            xumuVoiceFragment.setArguments(bundle);
            return xumuVoiceFragment;
        }
        return animalVoiceFragment;
    }

    /**
     * currentItem is not read: each stored fragment that is still added has its voice stopped,
     * whichever page is current.
     */
    public static void judgeNeedStop(int currentItem) {
        if (animalVoiceFragment != null && animalVoiceFragment.isAdded()) {
            animalVoiceFragment.stopVoice();
        }
        if (xumuVoiceFragment != null && xumuVoiceFragment.isAdded()) {
            xumuVoiceFragment.stopVoice();
        }
    }


    /**
     * For positions other than 0 and 1 the image view is left unchanged.
     */
    public static void makeTabView(View tabView, final int position) {

        ImageView iv_icon = tabView.findViewById(R.id.iv_icon);
        if (position == 0) {
            iv_icon.setImageResource(R.drawable.lib_res_selector_niao_1);
        }
        if (position == 1) {
            iv_icon.setImageResource(R.drawable.lib_res_selector_niao_2);
        }
    }

    /**
     * Only a MainActivity host gets a title; positions other than 0 and 1 change nothing.
     */
    public static void onTabSelected(int position, FragmentActivity activity) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (position == 0)
                mainActivity.setText(R.string.niaodejiaosheng);
            if (position == 1)
                mainActivity.setText(R.string.muxushengyin);
        }
    }
}
