/*
 * Exercises the sound-effect screen built around a looping MediaPlayer. A before-hook gives every
 * clip a 60000 ms duration and records created players in order. One test turns the reverb knob
 * with synthetic touches and reads the JSON the screen writes to default shared preferences under
 * "equalizer" when paused and stopped. Another makes player creation throw so the screen has no
 * equalizer, and a third runs the import flow through a document-picker Intent and its result.
 */
package com.zenviria.hzsound.ui.nature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.AnalogController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShengYinJueHenQiActivityTest {

    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void fakeClips() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Runs setup; by the time it returns, the bundled track has been created and started looping
     * as players.get(0).
     */
    private ActivityController<ShengYinJueHenQiActivity> open() {
        // FunctionNavigator id 4
        return Robolectric.buildActivity(ShengYinJueHenQiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShengYinJueHenQiActivity.class)).setup();
    }

    /** Turning the reverb knob picks a reverb preset; leaving the screen saves it as JSON. */
    @Test
    public void reverbKnobIsAppliedAndSaved() {
        ActivityController<ShengYinJueHenQiActivity> controller = open();
        ShengYinJueHenQiActivity activity = controller.get();
        assertTrue(players.get(0).isPlaying() && players.get(0).isLooping());

        AnalogController reverb = activity.findViewById(R.id.controller3D);
        long t = SystemClock.uptimeMillis();
        // 从第 1 个 15° 扇区拖到第 7 个：旋钮 1 → 7，混响预设 7 * 6 / 19 = 2
        reverb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, -34, 94, 0));
        reverb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -94, -34, 0));
        reverb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -94, -34, 0));
        assertEquals(7, reverb.getProgress());

        // Pausing and stopping writes the preferences; presetPos is 0 because no equalizer preset
        // is chosen in this test.
        controller.pause().stop();
        String json = PreferenceManager.getDefaultSharedPreferences(activity).getString("equalizer", null);
        // Passing the JSON as the message prints the saved text if the check fails.
        assertTrue(json, json.contains("\"reverbPreset\":2"));
        assertTrue(json, json.contains("\"presetPos\":0"));
    }

    /** If the bundled track can't be loaded there is no equalizer: a toast says so and the screen closes. */
    @Test
    public void missingEqualizerClosesScreen() {
        // MediaPlayer.create 捕获此异常并返回 null
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            throw new IllegalArgumentException();
        });
        ShengYinJueHenQiActivity activity = open().get();
        assertEquals(activity.getString(R.string.eq_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** "Import" asks for an audio document; the picked track replaces the default one and is named. */
    @Test
    public void importedTrackReplacesDefault() {
        ShengYinJueHenQiActivity activity = open().get();
        activity.findViewById(R.id.btn_import_music).performClick();
        // The click starts the picker for a result, and getNextStartedActivity returns that same
        // Intent so the result can be matched to its request.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("audio/*", pick.getType());

        Intent data = new Intent().setData(Uri.parse("content://music/song.mp3"));
        // Delivers RESULT_OK with a content URI, and the looper idle lets the screen swap tracks;
        // the name shown is the last path segment of the URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已导入：song.mp3", ((TextView) activity.findViewById(R.id.tv_track_name)).getText().toString());
        // The default player is released, and the newest recorded player is the imported track,
        // playing and looping.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        MediaPlayer imported = players.get(players.size() - 1);
        assertTrue(imported.isPlaying() && imported.isLooping());
    }
}
