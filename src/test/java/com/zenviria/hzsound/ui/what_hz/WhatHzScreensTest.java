/*
 * Opens each screen by id through FunctionNavigator, so every test also checks that the id maps to
 * the expected activity class. The chaos-signal tests fill the four settings fields, confirm the
 * dialog and switch the overlay on. They then read the congruence generator by reflection or read
 * the PCM captured by PcmTrack. The about-hertz test follows a row tap through to the article page
 * and the URL it loads.
 */
package com.zenviria.hzsound.ui.what_hz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.ui.laboratory.PcmTrack;
import com.zenviria.hzsound.utils.FunctionNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WhatHzScreensTest {

    /**
     * A plain FragmentActivity acts as host, and the navigator is called with an empty third
     * argument. The intent it starts is then used to build the target, so any extras the navigator
     * sets reach the screen. If nothing is started, started is null and the component check
     * throws.
     */
    private static <T extends Activity> T open(int id, Class<T> type) {
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        FunctionNavigator.navigate(host, id, "");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** 混沌信号(29)：设置 x0、a、c、m，开启后叠加的正是这个线性同余序列 */
    @Test
    public void hunDunUsesCongruenceSetInDialog() {
        HunDunXingHaoHZActivity a = open(29, HunDunXingHaoHZActivity.class);
        a.findViewById(R.id.setting).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_setting_xinhao_layout1)).setText("1");
        ((EditText) d.findViewById(R.id.dialog_setting_xinhao_layout2)).setText("5");
        ((EditText) d.findViewById(R.id.dialog_setting_xinhao_layout3)).setText("3");
        ((EditText) d.findViewById(R.id.dialog_setting_xinhao_layout4)).setText("16");
        // Confirming the dialog applies the four values, which the test treats as x0, a, c and m
        // in that order.
        d.findViewById(R.id.tv_goto_door).performClick();
        ((Switch) a.findViewById(R.id.switchButton)).setChecked(true);

        HunDunXingHaoHZActivity.CongruenceGenerator lcg = ReflectionHelpers.getField(a, "chaosGenerator");
        // (5·1+3)%16=8, (5·8+3)%16=11, (5·11+3)%16=10
        assertEquals(8, lcg.nextValue());
        assertEquals(11, lcg.nextValue());
        assertEquals(10, lcg.nextValue());
        // Turning the switch on should set tongYuIsOpen, which is the flag that enables the
        // overlay.
        assertTrue((boolean) ReflectionHelpers.getField(a, "tongYuIsOpen"));

        // While playing, the generator's frequency must match the activity's frequency field. The
        // second click stops playback so it does not carry on after the test.
        a.findViewById(R.id.playOrStop).performClick();
        assertTrue((boolean) ReflectionHelpers.getField(a, "playing"));
        WaveFormGenerator g = ReflectionHelpers.getField(a, "waveGenerator");
        assertEquals((int) ReflectionHelpers.getField(a, "frequency"), g.getFrequency());
        a.findViewById(R.id.playOrStop).performClick();
    }

    /** 混沌信号(29)：叠加恒为 30000 的同余值时，正弦加噪声到顶就削平，不会绕成负的满幅 */
    @Test
    public void hunDunChaosSumClipsInsteadOfWrapping() {
        HunDunXingHaoHZActivity a = open(29, HunDunXingHaoHZActivity.class);
        a.findViewById(R.id.setting).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_setting_xinhao_layout1)).setText("30000");
        ((EditText) d.findViewById(R.id.dialog_setting_xinhao_layout2)).setText("1");
        ((EditText) d.findViewById(R.id.dialog_setting_xinhao_layout3)).setText("0");
        ((EditText) d.findViewById(R.id.dialog_setting_xinhao_layout4)).setText("65536");
        // With x0 = 30000, a = 1, c = 0 and m = 65536, every step gives (1·30000+0)%65536 = 30000,
        // so the overlay is a constant.
        d.findViewById(R.id.tv_goto_door).performClick();
        ((Switch) a.findViewById(R.id.switchButton)).setChecked(true);

        // Clears earlier captures so only this playback's samples are read.
        PcmTrack.clear();
        a.findViewById(R.id.playOrStop).performClick();
        PcmTrack.peak();
        short[] pcm = PcmTrack.samples(1);
        // Playback stops before the asserts, so a failing assertion cannot leave it running.
        a.findViewById(R.id.playOrStop).performClick();
        assertTrue(pcm.length > 0);
        // 30000 加上 ±32767 以内的正弦：最低约 -2767，最高削到 32767
        for (short v : pcm) assertTrue(v > -3000);
    }

    /** 什么是赫兹(36)：第一行是 about_hz_1，打开的文章页就是第 1 篇 */
    @Test
    public void aboutHzRowOpensItsArticle() {
        AboutHZActivity a = open(36, AboutHZActivity.class);
        RecyclerView list = a.findViewById(R.id.mRecyclerView_about_hz);
        // An AT_MOST height lets the list size itself to its content, up to 4000 px, and layout
        // then uses that measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertEquals(11, list.getAdapter().getItemCount());
        // Tapping the button on row 0 must start the article page with KEY_INT 1, which is one
        // more than the adapter position.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_tip).performClick();

        Intent item = shadowOf(a).getNextStartedActivity();
        assertEquals(AboutHZItemActivity.class.getName(), item.getComponent().getClassName());
        assertEquals(1, item.getIntExtra("KEY_INT", -1));
        AboutHZItemActivity page = Robolectric.buildActivity(AboutHZItemActivity.class, item).setup().get();
        // Runs pending main-looper tasks before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/about_hz_1.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.about_item_hz_webview)).getLastLoadedUrl());
    }
}
