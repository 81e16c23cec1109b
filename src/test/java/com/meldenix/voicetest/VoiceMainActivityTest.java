package com.meldenix.voicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VoiceMainActivityTest {

    private final ByteArrayOutputStream lastTone = new ByteArrayOutputStream();
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
        lastTone.reset();
        lastTone.write(data, 0, data.length);
    };
    private VoiceMainActivity activity;

    @Before
    public void setUp() {
        ShadowAudioTrack.addAudioDataListener(listener);
        // FunctionNavigator.navigate(activity, 12, title) 用的 Intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceMainActivity.class);
        activity = Robolectric.buildActivity(VoiceMainActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** 最近一次测试音里左、右声道的最大幅度 */
    private int[] peaks() {
        byte[] d = lastTone.toByteArray();
        int[] peak = new int[2];
        for (int i = 0; i + 3 < d.length; i += 4) {
            for (int c = 0; c < 2; c++) {
                int v = Math.abs((short) ((d[i + 2 * c] & 0xff) | (d[i + 2 * c + 1] << 8)));
                peak[c] = Math.max(peak[c], v);
            }
        }
        return peak;
    }

    @Test
    public void testRunsThroughBothEarsAndShowsThresholds() {
        assertEquals(View.GONE, activity.findViewById(R.id.btn_voice_heard).getVisibility());
        click(R.id.btn_voice_start);
        assertEquals("左耳", text(R.id.tv_voice_ear));
        assertEquals("250 Hz", text(R.id.tv_voice_freq));
        assertEquals("-60 dB", text(R.id.tv_voice_level));
        assertEquals(176400, lastTone.size());
        int[] p = peaks();
        assertEquals(33, p[0], 1); // 32767 × 10^(-60/20)
        assertEquals(0, p[1]);

        click(R.id.btn_voice_not_heard);
        click(R.id.btn_voice_not_heard);
        assertEquals("-50 dB", text(R.id.tv_voice_level));
        assertEquals(104, peaks()[0], 1);
        click(R.id.btn_voice_heard);
        assertEquals("500 Hz", text(R.id.tv_voice_freq));
        assertEquals("-60 dB", text(R.id.tv_voice_level));
        assertEquals("第 2 / 12 项", text(R.id.tv_voice_progress));
        for (int i = 1; i < 6; i++) {
            click(R.id.btn_voice_heard);
        }
        assertEquals("右耳", text(R.id.tv_voice_ear));
        assertEquals("250 Hz", text(R.id.tv_voice_freq));
        p = peaks();
        assertEquals(0, p[0]);
        assertEquals(33, p[1], 1);
        for (int i = 0; i < 6; i++) {
            click(R.id.btn_voice_heard);
        }
        String result = text(R.id.tv_voice_result);
        assertTrue(result, result.contains("左耳  250 Hz  -50 dB"));
        assertTrue(result, result.contains("右耳  8000 Hz  -60 dB"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_voice_heard).getVisibility());
        assertEquals("开始测试", text(R.id.btn_voice_start));
    }

    @Test
    public void toneNotHeardAtFullVolumeIsRecordedAsNotHeard() {
        click(R.id.btn_voice_start);
        for (int db = -60; db < 0; db += 5) {
            click(R.id.btn_voice_not_heard);
        }
        assertEquals("0 dB", text(R.id.tv_voice_level));
        assertEquals(32767, peaks()[0], 1);
        click(R.id.btn_voice_not_heard);
        assertEquals("500 Hz", text(R.id.tv_voice_freq));
        for (int i = 1; i < 12; i++) {
            click(R.id.btn_voice_heard);
        }
        assertTrue(text(R.id.tv_voice_result).contains("左耳  250 Hz  未听到"));
    }

    @Test
    public void infoMenuOpensInstructionsPage() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_info));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        WebView web = info.findViewById(R.id.wv_prorocol);
        assertEquals("file:///android_asset/testshuoming.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("测试说明", info.getSupportActionBar().getTitle().toString());
    }
}
