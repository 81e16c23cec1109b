/*
 * Robolectric tests for the ringtone editor: opening a WAV through a content picker, moving the
 * selection with markers or text fields, playing it, applying an effect, saving through
 * MediaStore, setting a default ringtone or contact, rejecting bad files and recording from the
 * microphone. Test WAVs are built in memory with SoundFile at 8000 Hz mono 16-bit, so expected
 * bytes are sliced straight from the file after its 44-byte header. Played audio is gathered into
 * played by a ShadowAudioTrack listener, and saved audio lands in saved by routing the first
 * insert's URI there. setUp adds the listener and builds a visible activity; tearDown removes the
 * listener and destroys the activity unless a test already did.
 */
package com.zenviria.hzsound.ui.ringdroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenviria.hzsound.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RingdroidEditActivityTest {

    /**
     * 8000 frames a second keeps buffers small: 3 s of mono 16-bit audio is 48 000 bytes.
     */
    private static final int RATE = 8000;
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener =
            (track, data, format) -> {
                synchronized (played) {
                    played.write(data, 0, data.length);
                }
            };
    private ActivityController<RingdroidEditActivity> controller;
    private RingdroidEditActivity activity;

    @Before
    public void setUp() {
        ShadowAudioTrack.addAudioDataListener(listener);
        // FunctionNavigator.navigate(activity, 8, title) 用的 Intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingdroidEditActivity.class);
        // visible() attaches the window so views get real sizes; the marker drag test needs a
        // waveform wider than 100 px.
        controller = Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().visible();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
        // The microphone test destroys the activity itself, so a second destroy is skipped.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 3 秒单声道 WAV：第 i 帧的值为 i % 1000 */
    private static byte[] wav(int seconds) throws IOException {
        // Two bytes per frame, low byte first: frame 1234 holds 234 (bytes 234, 0) and frame 999
        // holds 999 (bytes 0xE7, 0x03).
        byte[] pcm = new byte[RATE * seconds * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            int v = i % 1000;
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Later slices start at byte 44, so they rely on writeWav putting exactly 44 header bytes
        // before the samples.
        new SoundFile(RATE, 1, pcm).writeWav(out, 0, RATE * seconds);
        return out.toByteArray();
    }

    private void open(byte[] data, String name) throws IOException {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_open));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        // The file URI comes back as the picker's result, and idle() runs the loading work posted
        // to the main thread.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** 媒体库里第一条插入得到 …/audio/media/1，写到这里的内容记在 saved 里 */
    private static final Uri SAVED = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/1");
    private final ByteArrayOutputStream saved = new ByteArrayOutputStream();

    private void setUpMedia() {
        // openOutputStream on SAVED then writes into saved, which the save tests read back as a
        // WAV.
        shadowOf(activity.getContentResolver()).registerOutputStream(SAVED, saved);
    }

    private ContentValues inserted() {
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(activity.getContentResolver()).getInsertStatements();
        // Exactly one insert, into the external audio collection, is expected.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        return inserts.get(0).getContentValues();
    }

    private void setSelection(String start, String end) {
        TextView s = activity.findViewById(R.id.starttext);
        s.setText(start);
        // Each typed time is committed with a DONE editor action, the start first and then the
        // end.
        s.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView e = activity.findViewById(R.id.endtext);
        e.setText(end);
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private byte[] playSelection() {
        activity.findViewById(R.id.play).performClick();
        // Playback runs on its own time, so this polls for up to one real second, sleeping 10 ms
        // and running main-thread tasks each round while the pause icon shows, then returns
        // whatever was written even if time ran out.
        long until = System.currentTimeMillis() + 1000;
        while (playingIcon() && System.currentTimeMillis() < until) {
            sleep();
            idle();
        }
        synchronized (played) {
            return played.toByteArray();
        }
    }

    private boolean playingIcon() {
        // getCreatedFromResId tells which drawable resource the button currently shows.
        return shadowOf(((android.widget.ImageButton) activity.findViewById(R.id.play)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_editor_pause_dark;
    }

    private static int frame(byte[] pcm, int i) {
        // The low byte is masked to 0–255 and the high byte shifted above it; the cast keeps 16
        // bits with sign, so bytes 0xE7, 0x03 give 999.
        return (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
    }

    private static boolean sleep() {
        try {
            // Interruption is ignored; the 10 ms pause only gives other threads time to run.
            Thread.sleep(10);
        } catch (InterruptedException ignored) {
        }
        return true;
    }

    @Test
    public void openWavShowsWaveformAndSelectsAll() throws IOException {
        assertEquals(activity.getString(R.string.editor_hint_open), text(R.id.tv_hint));
        open(wav(3), "bell.wav");
        // The name is shown without its extension, with the duration as 3.0 and the rate.
        assertEquals(activity.getString(R.string.editor_info_format, "bell", 3.0, RATE), text(R.id.info));
        assertEquals("0.00", text(R.id.starttext));
        assertEquals("3.00", text(R.id.endtext));
        // Opening selects the whole 3 s file.
        assertEquals("选区时长：3.00 秒", text(R.id.tv_duration));
        assertEquals(activity.getString(R.string.editor_hint_drag), text(R.id.tv_hint));
    }

    @Test
    public void draggingStartMarkerMovesSelectionStart() throws IOException {
        open(wav(3), "bell.wav");
        MarkerView marker = activity.findViewById(R.id.startmarker);
        WaveformView waveform = activity.findViewById(R.id.waveform);
        assertTrue(waveform.getWidth() > 100);
        long t = SystemClock.uptimeMillis();
        // Dragging a third of the waveform's width moves the start from 0.00 to 1.00, so an opened
        // 3 s file fills the view's full width.
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + waveform.getWidth() / 3f, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + waveform.getWidth() / 3f, 10, 0));
        assertEquals("1.00", text(R.id.starttext));
        assertEquals("选区时长：2.00 秒", text(R.id.tv_duration));
        // 终点不能拖到起点前面
        MarkerView end = activity.findViewById(R.id.endmarker);
        end.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        // Dragged far past the left edge, the end marker stops at the start, 1.00, leaving 0 s.
        end.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -5000, 10, 0));
        assertEquals("1.00", text(R.id.endtext));
        assertEquals("选区时长：0.00 秒", text(R.id.tv_duration));
    }

    @Test
    public void playHandsTheSelectionToAudioTrack() throws IOException {
        byte[] file = wav(3);
        open(file, "bell.wav");
        setSelection("0.5", "1.25");
        byte[] got = playSelection();
        // 0.5 s is 4000 frames, 8000 bytes (= RATE), after the header, and 1.25 s is 10 000
        // frames, 20 000 bytes, so exactly frames 4000 to 9999 must be played.
        byte[] expected = Arrays.copyOfRange(file, 44 + RATE, 44 + (int) (RATE * 1.25) * 2);
        assertArrayEquals(expected, got);
        // Once playback ends the button shows the play icon again.
        assertEquals(R.drawable.ic_editor_play_dark, shadowOf(((android.widget.ImageButton)
                activity.findViewById(R.id.play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fadeOutEffectChangesOnlyTheSelection() throws IOException {
        open(wav(1), "bell.wav");
        // In the 1 s file this selects frames 4000 to 7999 for the fade.
        setSelection("0.5", "1");
        activity.findViewById(R.id.btn_effects).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_effect_fade_out).performClick();
        assertEquals(activity.getString(R.string.editor_effect_applied), ShadowToast.getTextOfLatestToast());
        // The selection is widened to the whole second so playback covers both halves.
        setSelection("0", "1");
        // 点波形最左边，从头播放
        WaveformView waveform = activity.findViewById(R.id.waveform);
        long t = SystemClock.uptimeMillis();
        waveform.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        waveform.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 10, 0));
        byte[] got = playSelection();
        // A full second plays: 8000 frames × 2 bytes.
        assertEquals(RATE * 2, got.length);
        // 前半段不变；后半段从原值线性淡到 0
        assertEquals(999, frame(got, 999));
        // Frame 5500 holds 500 and is 1500 frames into the 4000-frame fade, so its gain is (4000 −
        // 1500 − 1) / 4000 = 2499/4000 and it becomes round(312.375) = 312.
        assertEquals(Math.round(500 * 2499 / 4000f), frame(got, 5500));
        // The last frame, 7999, gets gain 0/4000.
        assertEquals(0, frame(got, RATE - 1));
    }

    @Test
    public void saveAsRingtoneWritesWavAndSetsDefault() throws IOException {
        byte[] file = wav(3);
        open(file, "bell.wav");
        setSelection("1", "2");
        setUpMedia();

        activity.invalidateOptionsMenu();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView name = dialog.findViewById(R.id.filename);
        // The name field starts from the file's base name with a ringtone suffix.
        assertEquals("bell 铃声", name.getText().toString());
        name.setText("我的铃声");
        dialog.findViewById(R.id.save).performClick();

        ContentValues values = inserted();
        // The ringtone type saves a .wav into the Ringtones folder, flagged as a ringtone.
        assertEquals("我的铃声.wav", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Ringtones", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        SoundFile out = SoundFile.readWav(new ByteArrayInputStream(saved.toByteArray()));
        assertEquals(RATE, out.sampleRate);
        // Selection 1–2 s is bytes 16 000 to 32 000 after the header, which must come back
        // unchanged as the saved PCM.
        assertArrayEquals(Arrays.copyOfRange(file, 44 + RATE * 2, 44 + RATE * 4), out.pcm);

        // After saving, a second dialog offers what to do with the new sound; make-default writes
        // SAVED as the system ringtone.
        AlertDialog after = (AlertDialog) ShadowDialog.getLatestDialog();
        after.findViewById(R.id.button_make_default).performClick();
        assertEquals(SAVED.toString(), Settings.System.getString(activity.getContentResolver(),
                Settings.System.RINGTONE));
        assertEquals(activity.getString(R.string.editor_default_ringtone_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void makeDefaultWithoutWriteSettingsOpensTheSystemPage() throws IOException {
        open(wav(3), "bell.wav");
        setUpMedia();
        // With the write-settings app op denied, make-default has to open the system settings page
        // instead of writing the setting.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_make_default).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The ringtone setting stays unwritten.
        assertEquals(null, Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void chooseContactHandsTheSavedUriToTheContactPicker() throws IOException {
        open(wav(3), "bell.wav");
        setUpMedia();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_contact).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseContactActivity.class.getName(), next.getComponent().getClassName());
        // The contact picker receives the inserted URI as its data, which it then assigns.
        assertEquals(SAVED, next.getData());
    }

    @Test
    public void saveAsMusicAsksNothingMore() throws IOException {
        open(wav(3), "bell.wav");
        setUpMedia();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.Spinner) dialog.findViewById(R.id.ringtone_type)).setSelection(RingdroidEditActivity.TYPE_MUSIC);
        dialog.findViewById(R.id.save).performClick();
        ContentValues values = inserted();
        assertEquals("Music", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));
        // For music no second dialog opens: the latest dialog is still the save dialog, and a
        // toast names the saved file instead.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("已保存：bell 铃声", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooShortSelectionIsNotSaved() throws IOException {
        open(wav(3), "bell.wav");
        // A 0.05 s selection is below the minimum, so saving shows the too-small error and nothing
        // is inserted.
        setSelection("1", "1.05");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.too_small_error),
                ((TextView) error.findViewById(R.id.tv_ringdroid_error_message)).getText().toString());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void fileThatIsNotPcmWavShowsErrorAndKeepsEditorEmpty() throws IOException {
        byte[] eightBit = wav(1);
        // Byte 34 of a canonical 44-byte WAV header is the low byte of the bits-per-sample field,
        // so the 16-bit file now claims 8 bits.
        eightBit[34] = 8; // 位深改成 8
        open(eightBit, "old.wav");
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.editor_read_error),
                ((TextView) error.findViewById(R.id.tv_ringdroid_error_message)).getText().toString());
        // A failed open leaves the editor on its opening hint.
        assertEquals(activity.getString(R.string.editor_hint_open), text(R.id.tv_hint));
        // 截断在 fmt 块里：块长度超出剩余字节
        open(Arrays.copyOf(wav(1), 30), "cut.wav");
        assertEquals(activity.getString(R.string.editor_read_error), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_ringdroid_error_message)).getText().toString());
        // A plain text file fails too and leaves the info line empty.
        open("not a sound".getBytes(), "note.txt");
        assertEquals("", text(R.id.info));
    }

    @Test
    public void recordingBecomesTheEditedSound() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every read waits 10 ms and fills the buffer with 1s, so the recorder gets steady data at
        // a slow pace.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean block) {
                sleep();
                Arrays.fill(data, offset, offset + size, (byte) 1);
                return size;
            }
        });
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_record));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.record_audio_timer));
        // The short pause lets some audio be read before the positive button stops recording.
        sleep();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(text(R.id.info).startsWith(activity.getString(R.string.editor_default_name)));
        // The recording gets the default name and 44 100 Hz, not the 8000 Hz of opened files.
        assertTrue(text(R.id.info).endsWith("44100 Hz"));
        assertEquals("0.00", text(R.id.starttext));
    }

    @Test
    public void destroyingWhileRecordingReleasesTheMicrophone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecord[] mic = new AudioRecord[1];
        CompletableFuture<Thread> reader = new CompletableFuture<>();
        // The provider runs when the recorder asks for its source; it keeps the AudioRecord and
        // completes the future with the current thread, so the test can wait until recording has
        // begun.
        ShadowAudioRecord.setSourceProvider(record -> {
            mic[0] = record;
            reader.complete(Thread.currentThread());
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean block) {
                    sleep();
                    return size;
                }
            };
        });
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_record));
        // Waits up to 5 s for recording to start.
        Thread thread = reader.get(5, TimeUnit.SECONDS);
        // 录音中旋转屏幕等：页面被销毁
        controller.pause().stop().destroy();
        // Waits up to 5 s for the recording thread to end after the destroy.
        thread.join(5000);
        // The destroy must have released the recorder and stopped its recording.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, mic[0].getState());
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, mic[0].getRecordingState());
    }
}
