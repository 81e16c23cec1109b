/*
 * Supplies the ViewPager2 pages for one of four sound categories, where the type fixed at
 * construction selects which page-settings helper creates each fragment and how many pages there
 * are. Types 0 to 3 map to PageSettingUtils, WaterVoicePageSettingUtils, NaturePageSettingUtils
 * and BabySleepPageSettingUtils, and any other type behaves like type 0. judgeNeedStop uses the
 * same 0-to-3 mapping, but applies it to its currentItem argument.
 */
package com.zenviria.hzsound.ui.hz.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zenviria.hzsound.ui.baby_sleep.BabySleepPageSettingUtils;
import com.zenviria.hzsound.ui.nature.NaturePageSettingUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.PageSettingUtils;
import com.zenviria.hzsound.utils.WaterVoicePageSettingUtils;

/**
 * A [FragmentStateAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentStateAdapter {

    /**
     * Final, so an adapter never switches category; showing another type needs a new adapter.
     */
    private final int type;

    public SectionsPagerAdapter(@NonNull FragmentActivity fragmentActivity, int type) {
        super(fragmentActivity);
        this.type = type;
    }

    /**
     * Chooses the helper by currentItem, not by type, and forwards position to it; values outside
     * 0 to 3 do nothing.
     */
    public void judgeNeedStop(int position, int currentItem) {
        if (currentItem == 0) {
            PageSettingUtils.judgeNeedStop(position);
        } else if (currentItem == 1) {
            WaterVoicePageSettingUtils.judgeNeedStop(position);
        } else if (currentItem == 2) {
            NaturePageSettingUtils.judgeNeedStop(position);
        } else if (currentItem == 3) {
            BabySleepPageSettingUtils.judgeNeedStop(position);
        }

    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        LogUtils.Sming(" SectionsPagerAdapter  getItem " + position);
        if (type == 0) {
            return PageSettingUtils.getFragment(position);
        } else if (type == 1) {
            return WaterVoicePageSettingUtils.getFragment(position);
        } else if (type == 2) {
            return NaturePageSettingUtils.getFragment(position);
        } else if (type == 3) {
            return BabySleepPageSettingUtils.getFragment(position);
        }
        return PageSettingUtils.getFragment(position);
    }


    @Override
    public int getItemCount() {

        // ViewPager2 requests fragments only for positions below this count, so these counts bound
        // what createFragment receives: 6, 5, 2 and 3 for types 0 to 3, and 6 otherwise, matching
        // the type-0 fallback.
        if (type == 0) {
            return 6;
        } else if (type == 1) {
            return 5;
        } else if (type == 2) {
            return 2;
        } else if (type == 3) {
            return 3;
        }
        return 6;
    }

}
