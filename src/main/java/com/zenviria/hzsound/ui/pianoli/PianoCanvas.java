/*
 * Draws a keyboard of 27 positions spanning two octaves from C4, and plays it. A touch on the gear
 * area goes to AppConfigTrigger. A touch on a key adds it to the pressed set, plays a tone and,
 * while teaching, reports progress through TeachingCallback. onDraw colours keys from the pressed
 * set and from the key the teaching controller highlights. Tones are synthesized the first time
 * each key is played with the current sound set, cached as 16-bit PCM bytes and played through a
 * short-lived static AudioTrack. The colour theme is chosen once, at construction.
 */
package com.zenviria.hzsound.ui.pianoli;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenviria.hzsound.ui.pianoli.melodies.Melody;

import java.util.HashSet;
import java.util.Set;

/**
 * 两个八度的钢琴键盘（C4–B5）。键序号与 NoteMapper 相同：每八度 14 个位置，偶数为白键、奇数为黑键
 * （5、13、19 没有黑键）。按键用所选音色合成声音；教学模式高亮下一个该弹的键；右上角齿轮回到设置。
 */
public class PianoCanvas extends View {
    /**
     * The view width is divided into 14 equal columns, one per white key.
     */
    private static final int WHITE_KEYS = 14;
    /**
     * Positions 0..26; position 27 would be the gap after the last B, so it is left out.
     */
    private static final int KEYS = 27;
    /**
     * synthesize makes SAMPLE_RATE samples (one second), and AudioTrack plays them at this same
     * rate.
     */
    private static final int SAMPLE_RATE = 22050;
    /** 14 个位置对应的半音，-1 为没有琴键 */
    private static final int[] SEMITONE = {0, 1, 2, 3, 4, -1, 5, 6, 7, 8, 9, 10, 11, -1};
    /**
     * Indexed by (idx % 14) / 2, so idx 20 gives index 3, "F".
     */
    private static final String[] WHITE_NAMES = {"C", "D", "E", "F", "G", "A", "B"};

    /** 各主题：背景、白键、黑键、按下、提示 */
    private static final int[][] THEMES = {
            {0xFF333333, Color.WHITE, Color.BLACK, 0xFFBBDEFB, 0xFF42A5F5},
            {0xFF121212, 0xFFE0E0E0, 0xFF212121, 0xFF9E9E9E, 0xFFFF9800},
            {0xFFFCE4EC, 0xFFFFF9C4, 0xFF8E24AA, 0xFFF8BBD0, 0xFFEC407A},
            {0xFF4E342E, 0xFFFFF3E0, 0xFF5D4037, 0xFFFFCC80, 0xFF8BC34A},
    };

    public interface TeachingCallback {
        void onTeachingProgress(int current, int total, String songName);

        void onTeachingComplete();

        void onTeachingStopped();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TeachingController teaching = new TeachingController();
    private final Set<Integer> pressed = new HashSet<>();
    private final byte[][] samples = new byte[KEYS][];
    /**
     * One THEMES row: background, white key, black key, pressed, hint.
     */
    private final int[] colors;
    private AppConfigTrigger configTrigger;
    private TeachingCallback teachingCallback;
    /**
     * -1 means no set chosen yet; synthesize falls to its default case and plays it as piano.
     */
    private int soundSet = -1;

    public PianoCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        int theme = Preferences.selectedTheme(context);
        // The theme preference counts from 1; values outside 1..4, such as 0 or 5, use the first
        // row.
        colors = THEMES[(theme >= 1 && theme <= THEMES.length ? theme : 1) - 1];
    }

    public void setConfigRequestCallback(AppConfigTrigger.AppConfigCallback callback) {
        configTrigger = new AppConfigTrigger(callback);
    }

    public void setTeachingCallback(TeachingCallback callback) {
        teachingCallback = callback;
    }

    /**
     * 换音色（PianoSettingActivity 的 1–6），已合成的声音作废
     */
    public void selectSoundset(Context context, int soundSet) {
        // Clears the cache only when the set changes, so choosing the same set again keeps the
        // tones already made.
        if (this.soundSet != soundSet) {
            this.soundSet = soundSet;
            for (int i = 0; i < KEYS; i++) {
                samples[i] = null;
            }
        }
    }

    public void startTeaching(Melody song) {
        teaching.start(song);
        invalidate();
    }

    public void stopTeaching() {
        teaching.stop();
        invalidate();
        // Tells the listener even when no teaching was running.
        if (teachingCallback != null) teachingCallback.onTeachingStopped();
    }

    public void restartTeaching() {
        teaching.restart();
        invalidate();
        // Reports progress 0 so the display resets along with the controller.
        if (teachingCallback != null && teaching.getSong() != null) {
            teachingCallback.onTeachingProgress(0, teaching.getTotalNotes(), teaching.getSong().getDisplayName());
        }
    }

    public boolean isTeachingActive() {
        return teaching.isActive();
    }

    static boolean hasKey(int idx) {
        // Index 5 (E–F), 13 (B–C) and 19 (19 % 14 = 5) have no black key, and anything outside
        // 0..26 is rejected.
        return idx >= 0 && idx < KEYS && SEMITONE[idx % 14] >= 0;
    }

    static double frequency(int idx) {
        // Counts semitones above middle C (261.63 Hz). Index 16 is octave 1 with SEMITONE[2] = 2,
        // which is 14 semitones: 261.63·2^(14/12) ≈ 587.3 Hz, D5.
        int semis = (idx / 14) * 12 + SEMITONE[idx % 14];
        return 261.63 * Math.pow(2, semis / 12.0);
    }

    private RectF keyRect(int idx) {
        float w = getWidth() / (float) WHITE_KEYS;
        // The top 15% is left free for the gear.
        float top = getHeight() * 0.15f;
        if (idx % 2 == 0) {
            // White key n covers column n (idx / 2).
            float left = (idx / 2) * w;
            return new RectF(left, top, left + w, getHeight());
        }
        // A black key is centred on the boundary after the white key before it (idx 1 sits at x =
        // w, between C and D). It is 0.6 of a column wide and covers 60% of the key height.
        float cx = ((idx + 1) / 2) * w;
        return new RectF(cx - w * 0.3f, top, cx + w * 0.3f, top + (getHeight() - top) * 0.6f);
    }

    /** 手指所在的键，黑键在上面先判断；没有键时返回 -1 */
    int keyAt(float x, float y) {
        // Positions without a black key are skipped, because keyRect still returns a rectangle for
        // them.
        for (int idx = 1; idx < KEYS; idx += 2) {
            if (hasKey(idx) && keyRect(idx).contains(x, y)) return idx;
        }
        // Every even position has a white key, so no hasKey check is needed.
        for (int idx = 0; idx < KEYS; idx += 2) {
            if (keyRect(idx).contains(x, y)) return idx;
        }
        return -1;
    }

    private RectF gearRect() {
        float s = getHeight() * 0.15f;
        return new RectF(getWidth() - s, 0, getWidth(), s);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            int i = event.getActionIndex();
            float x = event.getX(i), y = event.getY(i);
            // A gear tap consumes the event without playing. uptimeMillis is monotonic, so clock
            // changes do not affect the 3 s window.
            if (gearRect().contains(x, y)) {
                if (configTrigger != null) configTrigger.onGearTouched(SystemClock.uptimeMillis());
                return true;
            }
            // A touch in the top strip left of the gear, or elsewhere off the keys, gives -1 and
            // is ignored.
            int key = keyAt(x, y);
            if (key >= 0) {
                pressed.add(key);
                onKeyDown(key);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // When the last finger lifts or the gesture is cancelled, every pressed key is cleared
            // at once.
            pressed.clear();
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            int i = event.getActionIndex();
            // Removes the key under the lifting finger; a position off the keys gives -1, which is
            // not in the set.
            pressed.remove(keyAt(event.getX(i), event.getY(i)));
        }
        // Redraws after every event so the pressed colours follow the fingers.
        invalidate();
        return true;
    }

    private void onKeyDown(int key) {
        play(key);
        // The tone plays regardless; progress is reported only when the controller accepts the
        // key.
        if (teaching.isActive() && teaching.onKeyPressed(key) && teachingCallback != null) {
            Melody song = teaching.getSong();
            teachingCallback.onTeachingProgress(teaching.getCurrentNoteIndex(), teaching.getTotalNotes(), song.getDisplayName());
            if (teaching.isComplete()) {
                teachingCallback.onTeachingComplete();
            }
        }
    }

    private void play(int key) {
        // Synthesizes once per key per sound set; selectSoundset clears the cache when the set
        // changes.
        if (samples[key] == null) {
            // 16 位小端 PCM
            short[] pcm = synthesize(frequency(key), soundSet);
            byte[] bytes = new byte[pcm.length * 2];
            for (int i = 0; i < pcm.length; i++) {
                // Low byte first, then high byte: 0x1234 is stored as 0x34, 0x12.
                bytes[2 * i] = (byte) pcm[i];
                bytes[2 * i + 1] = (byte) (pcm[i] >> 8);
            }
            samples[key] = bytes;
        }
        byte[] pcm = samples[key];
        AudioTrack track = null;
        try {
            // In MODE_STATIC the buffer must hold the whole sound, so its size equals the byte
            // length. Each press gets its own track, so notes can overlap.
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    pcm.length, AudioTrack.MODE_STATIC);
            track.write(pcm, 0, pcm.length);
            // The marker counts frames, and mono 16-bit has 2 bytes per frame: 44100 bytes put it
            // at frame 22050, the end of the tone, where the track releases itself.
            track.setNotificationMarkerPosition(pcm.length / 2);
            track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioTrack t) {
                    t.release();
                }

                @Override
                public void onPeriodicNotification(AudioTrack t) {
                }
            });
            track.play();
        } catch (Exception e) {
            // 音频设备不可用时静音
            if (track != null) track.release();
        }
    }

    /**
     * 合成 1 秒的音：各音色的泛音强度和衰减不同，颤音琴带 6 Hz 颤音，八音盒高一个八度
     */
    static short[] synthesize(double freq, int soundSet) {
        double[] harmonics;
        double decay;
        // 0 means no tremolo.
        double tremolo = 0;
        switch (soundSet) {
            case PianoSettingActivity.typeGuitar:
                harmonics = new double[]{1, 0.5, 0.33, 0.25};
                decay = 3;
                break;
            case PianoSettingActivity.typeMusicBox:
                harmonics = new double[]{1, 0, 0.3};
                decay = 5;
                // Doubling the frequency raises the music box by one octave.
                freq *= 2;
                break;
            case PianoSettingActivity.typePiano2:
                harmonics = new double[]{1, 0.6, 0.3, 0.15, 0.1};
                decay = 1.5;
                break;
            case PianoSettingActivity.typeSine:
                harmonics = new double[]{1};
                decay = 0.5;
                break;
            case PianoSettingActivity.typeVibraphone:
                harmonics = new double[]{1, 0, 0, 0.2};
                decay = 1;
                tremolo = 6;
                break;
            case PianoSettingActivity.typePiano:
            default:
                harmonics = new double[]{1, 0.4, 0.2, 0.1};
                decay = 2;
                break;
        }
        double sum = 0;
        // The sum normalizes the mix: the piano weights add to 1.7.
        for (double h : harmonics) sum += h;
        short[] out = new short[SAMPLE_RATE];
        // 22050 / 200 = 110 samples, a linear fade-in of about 5 ms at the start.
        int attack = SAMPLE_RATE / 200;
        for (int n = 0; n < out.length; n++) {
            double t = n / (double) SAMPLE_RATE;
            double v = 0;
            for (int h = 0; h < harmonics.length; h++) {
                v += harmonics[h] * Math.sin(2 * Math.PI * freq * (h + 1) * t);
            }
            // Exponential decay times the attack ramp; piano's decay of 2 leaves e^-2 ≈ 0.135 of
            // the level at the end of the second.
            double env = Math.exp(-decay * t) * Math.min(1.0, n / (double) attack);
            // Swings the envelope between 0.6 and 1.0 of its value, six times a second.
            if (tremolo > 0) env *= 0.8 + 0.2 * Math.sin(2 * Math.PI * tremolo * t);
            // The weights are non-negative, so |v| ≤ sum; with env ≤ 1 and the 0.8 factor the
            // value stays within ±0.8·32767 and the cast to short does not wrap.
            out[n] = (short) (v / sum * env * 0.8 * Short.MAX_VALUE);
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(colors[0]);
        int hint = teaching.getHighlightKeyIdx();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int idx = 0; idx < KEYS; idx += 2) {
            RectF r = keyRect(idx);
            paint.setStyle(Paint.Style.FILL);
            // Pressed colour wins over hint colour, which wins over the normal key colour.
            paint.setColor(pressed.contains(idx) ? colors[3] : (idx == hint ? colors[4] : colors[1]));
            canvas.drawRect(r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(r, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(r.width() * 0.35f);
            // The letter sits near the bottom of the key, below where the black keys end.
            canvas.drawText(WHITE_NAMES[(idx % 14) / 2], r.centerX(), r.bottom - r.width() * 0.3f, paint);
        }
        // Black keys are drawn after white keys so they cover them.
        for (int idx = 1; idx < KEYS; idx += 2) {
            if (!hasKey(idx)) continue;
            paint.setColor(pressed.contains(idx) ? colors[3] : (idx == hint ? colors[4] : colors[2]));
            canvas.drawRect(keyRect(idx), paint);
        }
        RectF g = gearRect();
        paint.setColor(Color.LTGRAY);
        paint.setTextSize(g.height() * 0.7f);
        // The glyph is drawn in the same square that onTouchEvent checks for gear taps.
        canvas.drawText("⚙", g.centerX(), g.bottom - g.height() * 0.2f, paint);
    }
}
