/*
 * Supplies and tracks the five pages of a tabbed sound screen, one WaterVoiceFragment per position
 * from 0 to 4. getFragment creates each page with its position in the arguments and keeps the
 * latest instance in a static field. judgeNeedStop later uses those fields to stop playback on
 * every page still attached. makeTabView and onTabSelected map the same positions to a tab icon
 * and a MainActivity title, so all four methods must agree on the numbering.
 */
package com.zenviria.hzsound.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenviria.hzsound.MainActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.water_voice.WaterVoiceFragment;

public final class WaterVoicePageSettingUtils {
    // 定义要显示的Fragment数量
    public static final int PAGE_NUM = 5;
    // 定义传递给Fragment的参数key
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Static slots hold the most recent fragment created for each position; each getFragment call
     * for that position replaces the slot.
     */
    public static WaterVoiceFragment waterVoiceFragment;
    public static WaterVoiceFragment waterVoiceFragment1;
    public static WaterVoiceFragment waterVoiceFragment2;
    public static WaterVoiceFragment waterVoiceFragment3;
    public static WaterVoiceFragment waterVoiceFragment4;

    // 获取指定位置的Fragment
    public static Fragment getFragment(int position) {
        // 如果位置为0，创建并返回第一个WaterVoiceFragment
        if (position == 0) {
            // A new instance is created on every call, even when an earlier one exists, and the
            // position is stored under "section_number" in its arguments.
            waterVoiceFragment = new WaterVoiceFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, position);
            waterVoiceFragment.setArguments(args);
            return waterVoiceFragment;
        } else if (position == 1) {
            // 如果位置为1，创建并返回第二个WaterVoiceFragment
            waterVoiceFragment1 = new WaterVoiceFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, position);
            waterVoiceFragment1.setArguments(args);
            return waterVoiceFragment1;
        } else if (position == 2) {
            waterVoiceFragment2 = new WaterVoiceFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, position);
            waterVoiceFragment2.setArguments(args);
            return waterVoiceFragment2;
        } else if (position == 3) {
            waterVoiceFragment3 = new WaterVoiceFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, position);
            waterVoiceFragment3.setArguments(args);
            return waterVoiceFragment3;
        } else if (position == 4) {
            waterVoiceFragment4 = new WaterVoiceFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, position);
            waterVoiceFragment4.setArguments(args);
            return waterVoiceFragment4;
        }
        // A position outside 0-4 returns the position-0 slot, which is null if position 0 has
        // never been requested.
        return waterVoiceFragment;
    }

    /**
     * Calls stopVoice on each of the five stored fragments that exists and is currently added to
     * an activity, whatever position is passed. Fragments that are detached or never created are
     * skipped.
     */
    public static void judgeNeedStop(int position) {
        if (waterVoiceFragment!=null&&waterVoiceFragment.isAdded()) {
            waterVoiceFragment.stopVoice();
        }
        if (waterVoiceFragment1!=null&&waterVoiceFragment1.isAdded()) {
            waterVoiceFragment1.stopVoice();
        }
        if (waterVoiceFragment2!=null&&waterVoiceFragment2.isAdded()) {
            waterVoiceFragment2.stopVoice();
        }
        if (waterVoiceFragment3!=null&&waterVoiceFragment3.isAdded()) {
            waterVoiceFragment3.stopVoice();
        }
        if (waterVoiceFragment4!=null&&waterVoiceFragment4.isAdded()) {
            waterVoiceFragment4.stopVoice();
        }
    }

    public static void makeTabView(View tab, int position) {
        // The tab view must contain R.id.iv_icon; an unmatched position leaves its image
        // unchanged.
        ImageView iv_icon = tab.findViewById(R.id.iv_icon);
        if (position == 0) {
            iv_icon.setImageResource(R.drawable.lib_res_selector_water_1);
        } if (position == 1) {
            iv_icon.setImageResource(R.drawable.lib_res_selector_water_2);
        } if (position == 2) {
            iv_icon.setImageResource(R.drawable.lib_res_selector_water_3);
        } if (position == 3) {
            iv_icon.setImageResource(R.drawable.lib_res_selector_water_4);
        } if (position == 4) {
            iv_icon.setImageResource(R.drawable.lib_res_selector_water_5);
        }
    }

    public static void onTabSelected(int position, FragmentActivity context) {
        // The title is changed only when the host is a MainActivity; any other activity, or an
        // unmatched position, leaves it as it was.
        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            if (position == 0) {
                mainActivity.setText(R.string.shandongdeshuishen);
            }
            if (position == 1) {
                mainActivity.setText(R.string.niaoyuqingchuang);

            }
            if (position == 2) {
                mainActivity.setText(R.string.yuerdeshuisheng);
            }
            if (position == 3) {
                mainActivity.setText(R.string.huanmanxiliushen);
            }
            if (position == 4) {
                mainActivity.setText(R.string.juanjuanliushuisheng);
            }
        }
    }
}
