/*
 * Turns a sixteen-key keypad into two-tone sound playback and a dial string, playing each key's
 * pair of frequencies through two AudioTrackPlay instances at once. Pressing a key starts its
 * pair, and releasing it stops the pair and appends the key to a sequence capped at
 * MAX_DIAL_LENGTH. Auto-dial walks that sequence on a main-thread Handler, playing each key for
 * TONE_MS, pausing GAP_MS and highlighting the matching button. The flags isPlay and isAutoDialing
 * are shared by touch handling, random dial, auto-dial start and teardown, so those paths check
 * them first. A help dialog shows a bundled HTML page.
 */
package com.zenviria.hzsound.ui.multi_frequency;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.AudioTrackPlay;
import com.zenviria.hzsound.utils.CountDownTimerManager;
import com.zenviria.hzsound.utils.ToastUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MultiFrequencyActivity extends BaseUIActivity {

    /**
     * Longest dial string kept; further key releases still play their tones but append nothing.
     */
    private static final int MAX_DIAL_LENGTH = 20;
    /** 每键音长（毫秒） */
    private static final int TONE_MS = 200;
    /**
     * Silent gap in milliseconds after each auto-dial tone, so one key starts every TONE_MS +
     * GAP_MS = 300 ms.
     */
    private static final int GAP_MS = 100;

    /**
     * Shows the frequencies of the sounding key as "freq1+freq2 HZ"; after a manual key release it
     * stays visible until a stop or the end of auto-dial hides its layout.
     */
    private TextView dangqianpinlv;
    private TextView dialDisplay;
    private View dangqianpinlvLayout;
    private Button btnAutoDial;

    /**
     * The two generators for the current key; stopTonePair nulls both, so they are non-null only
     * while a pair is playing.
     */
    private AudioTrackPlay audioTrackPlay1;
    private AudioTrackPlay audioTrackPlay2;
    /**
     * True from startTonePair until stopTonePair; a new key press is ignored while it is set, so
     * only one pair sounds at a time.
     */
    private boolean isPlay;

    private final StringBuilder dialSequence = new StringBuilder();
    /**
     * Both maps are filled by setupButton in onCreate and keyed by the dial character, letting
     * auto-dial find a key's button and its frequencies from the sequence text alone.
     */
    private final Map<Character, Button> buttonMap = new HashMap<>();
    private final Map<Character, int[]> dtmfMap = new HashMap<>();

    /**
     * Created lazily on the main looper, so queued tone and step callbacks run on the UI thread
     * and may touch views directly.
     */
    private Handler dialHandler;
    private boolean isAutoDialing = false;
    /**
     * Position in dialSequence of the next key auto-dial will play.
     */
    private int autoDialIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_frequency_layout);
        needToolbar(getString(R.string.shuangyinduopin));
        findViewById(R.id.multi_frequency_layout_tip).setOnClickListener(v -> showIdeasDialog());
        dialDisplay = findViewById(R.id.dial_display);
        dangqianpinlvLayout  = findViewById(R.id.dangqianpinlv_layout);
        dangqianpinlv = findViewById(R.id.dangqianpinlv);
        btnAutoDial   = findViewById(R.id.btn_auto_dial);

        Button button0 = findViewById(R.id.button0);
        Button button1 = findViewById(R.id.button1);
        Button button2 = findViewById(R.id.button2);
        Button button3 = findViewById(R.id.button3);
        Button button4 = findViewById(R.id.button4);
        Button button5 = findViewById(R.id.button5);
        Button button6 = findViewById(R.id.button6);
        Button button7 = findViewById(R.id.button7);
        Button button8 = findViewById(R.id.button8);
        Button button9 = findViewById(R.id.button9);
        Button buttonX = findViewById(R.id.button_x);
        Button buttonJ = findViewById(R.id.button_gjin);
        Button buttonA = findViewById(R.id.buttonA);
        Button buttonB = findViewById(R.id.buttonB);
        Button buttonC = findViewById(R.id.buttonC);
        Button buttonD = findViewById(R.id.buttonD);

        // Each call passes the column frequency first and the row frequency second: keys in one
        // row share the second value, e.g. '1', '2', '3' and 'A' all use 697, while keys in one
        // column share the first, e.g. '1', '4', '7' and '*' all use 1209.
        setupButton(button1, '1', 1209, 697);
        setupButton(button2, '2', 1336, 697);
        setupButton(button3, '3', 1477, 697);
        setupButton(buttonA, 'A', 1633, 697);
        setupButton(button4, '4', 1209, 770);
        setupButton(button5, '5', 1336, 770);
        setupButton(button6, '6', 1477, 770);
        setupButton(buttonB, 'B', 1633, 770);
        setupButton(button7, '7', 1209, 852);
        setupButton(button8, '8', 1336, 852);
        setupButton(button9, '9', 1477, 852);
        setupButton(buttonC, 'C', 1633, 852);
        setupButton(buttonX, '*', 1209, 941);
        setupButton(button0, '0', 1336, 941);
        setupButton(buttonJ, '#', 1477, 941);
        setupButton(buttonD, 'D', 1633, 941);

        findViewById(R.id.btn_backspace).setOnClickListener(v -> deleteLastDigit());
        findViewById(R.id.stop).setOnClickListener(v -> stopAllPlayback());

        // The same button toggles between starting and stopping auto-dial; its label is switched
        // by startAutoDial and stopAutoDial.
        btnAutoDial.setOnClickListener(v -> {
            if (isAutoDialing) {
                stopAutoDial();
            } else {
                startAutoDial();
            }
        });

        findViewById(R.id.btn_random).setOnClickListener(v -> generateRandomAndDial());

        // Playback is stopped before clearing so a running auto-dial can't keep reading a sequence
        // being emptied.
        findViewById(R.id.btn_clear).setOnClickListener(v -> {
            stopAllPlayback();
            clearDialSequence();
        });
    }

    private void setupButton(Button button, char key, int freq1, int freq2) {
        buttonMap.put(key, button);
        dtmfMap.put(key, new int[]{freq1, freq2});
        // Touch rather than click handling lets the tone last exactly as long as the finger is
        // down. All touches are swallowed during auto-dial.
        button.setOnTouchListener((v, event) -> {
            if (isAutoDialing) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A second key pressed while another is sounding is consumed without setting
                    // its pressed state, so its later ACTION_UP is skipped below and it neither
                    // stops the first tone nor adds a digit.
                    if (isPlay) {
                        return true;
                    }
                    button.setPressed(true);
                    startTonePair(freq1, freq2);
                    showFrequency(freq1, freq2);
                    return true;
                // Only a completed press adds the key; ACTION_CANCEL stops the sound but leaves
                // the sequence unchanged.
                case MotionEvent.ACTION_UP:
                    if (!button.isPressed()) {
                        return true;
                    }
                    button.setPressed(false);
                    stopTonePair();
                    addToDialSequence(key);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    button.setPressed(false);
                    stopTonePair();
                    return true;
                default:
                    return false;
            }
        });
    }

    private void startTonePair(int freq1, int freq2) {
        // Stopping first releases any previous pair so no generator is left playing unreferenced
        // when a new pair begins.
        stopTonePair();
        audioTrackPlay1 = new AudioTrackPlay(freq1);
        audioTrackPlay2 = new AudioTrackPlay(freq2);
        isPlay = true;
        audioTrackPlay1.startPlay();
        audioTrackPlay2.startPlay();
    }

    private void stopTonePair() {
        isPlay = false;
        // Also stops the shared countdown timer whenever a tone pair ends.
        CountDownTimerManager.getInstance().stopCountDownTimer();
        if (audioTrackPlay1 != null) {
            audioTrackPlay1.stopPlay();
            audioTrackPlay1 = null;
        }
        if (audioTrackPlay2 != null) {
            audioTrackPlay2.stopPlay();
            audioTrackPlay2 = null;
        }
    }

    /**
     * Routes through stopAutoDial when auto-dialing so pending handler callbacks are removed as
     * well as the sound.
     */
    private void stopAllPlayback() {
        if (isAutoDialing) {
            stopAutoDial();
        } else {
            stopTonePair();
        }
        dangqianpinlvLayout.setVisibility(View.GONE);
    }

    private void addToDialSequence(char key) {
        if (dialSequence.length() >= MAX_DIAL_LENGTH) {
            return;
        }
        dialSequence.append(key);
        updateDialDisplay();
    }

    private void deleteLastDigit() {
        if (dialSequence.length() == 0) {
            return;
        }
        dialSequence.deleteCharAt(dialSequence.length() - 1);
        updateDialDisplay();
    }

    private void clearDialSequence() {
        dialSequence.setLength(0);
        updateDialDisplay();
    }

    private void updateDialDisplay() {
        dialDisplay.setText(dialSequence.toString());
    }

    private void showFrequency(int freq1, int freq2) {
        dangqianpinlv.setText(freq1 + "+" + freq2 + " HZ");
        dangqianpinlvLayout.setVisibility(View.VISIBLE);
    }

    private void startAutoDial() {
        // An empty sequence shows a toast and leaves all state untouched.
        if (dialSequence.length() == 0) {
            ToastUtils.showShort(this, R.string.dtmf_empty);
            return;
        }
        // A held manual tone is cut so auto-dial starts from silence.
        if (isPlay) {
            stopTonePair();
        }
        isAutoDialing = true;
        autoDialIndex = 0;
        btnAutoDial.setText(R.string.dtmf_stop);
        dangqianpinlvLayout.setVisibility(View.VISIBLE);

        if (dialHandler == null) {
            dialHandler = new Handler(Looper.getMainLooper());
        }
        dialStep();
    }

    /**
     * Each call plays one key and schedules both its own tone stop at TONE_MS and the next call at
     * TONE_MS + GAP_MS. For "123": '1' sounds 0–200 ms, '2' 300–500, '3' 600–800, and the call at
     * 900 ms finds the index equal to the length and ends auto-dial.
     */
    private void dialStep() {
        if (!isAutoDialing || autoDialIndex >= dialSequence.length()) {
            stopAutoDial();
            return;
        }

        char ch = dialSequence.charAt(autoDialIndex);
        int[] freqs = dtmfMap.get(ch);
        // A character with no frequency entry plays nothing but still takes a full step slot.
        if (freqs != null) {
            highlightButton(ch, true);
            startTonePair(freqs[0], freqs[1]);
            showFrequency(freqs[0], freqs[1]);

            dialHandler.postDelayed(() -> {
                stopTonePair();
                highlightButton(ch, false);
            }, TONE_MS);
        }

        autoDialIndex++;
        dialHandler.postDelayed(this::dialStep, TONE_MS + GAP_MS);
    }

    private void stopAutoDial() {
        isAutoDialing = false;
        if (dialHandler != null) {
            // Passing null removes every pending callback and message, both the tone-stop and
            // next-step runnables.
            dialHandler.removeCallbacksAndMessages(null);
        }
        stopTonePair();
        // Resets every button because a stop mid-step can leave the current key highlighted.
        unhighlightAllButtons();
        btnAutoDial.setText(R.string.dtmf_dial);
        dangqianpinlvLayout.setVisibility(View.GONE);
    }

    private void highlightButton(char key, boolean active) {
        Button button = buttonMap.get(key);
        if (button == null) {
            return;
        }
        button.setBackgroundResource(active ? R.drawable.bg_dtmf_active : R.drawable.bg_share4);
    }

    private void unhighlightAllButtons() {
        for (Button button : buttonMap.values()) {
            button.setBackgroundResource(R.drawable.bg_share4);
        }
    }

    private void generateRandomAndDial() {
        // Refuses to replace the sequence while anything is sounding, showing a busy toast
        // instead.
        if (isAutoDialing || isPlay) {
            ToastUtils.showShort(this, R.string.zhengzaibofangzhong);
            return;
        }
        dialSequence.setLength(0);
        char[] keys = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
        Random random = new Random();
        // nextInt(4) yields 0 to 3, so the length is 7 to 10 digits; only the ten digits are
        // drawn, never letters, '*' or '#'.
        int length = 7 + random.nextInt(4);
        for (int i = 0; i < length; i++) {
            dialSequence.append(keys[random.nextInt(keys.length)]);
        }
        updateDialDisplay();
        startAutoDial();
    }

    @Override
    protected void onDestroy() {
        // Stops sound and clears queued handler work so nothing plays or touches views after the
        // activity is gone.
        stopAllPlayback();
        super.onDestroy();
    }


    private void showIdeasDialog() {
        // The dialog closes only through its two buttons, since touching outside and back cancel
        // are disabled below.
        BaseDialog baseDialog = new BaseDialog(this).setCustomerContent(R.layout.show_tips_layout);
        TextView cancelTV = baseDialog.findViewById(R.id.yijingzhidaole);
        View mIvCloseDialog = baseDialog.findViewById(R.id.mIvCloseDialog);

        WebView webView = baseDialog.findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/tip_what_is_multi_frequency.html");

        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.setCancelable(false);
        baseDialog.show();

        mIvCloseDialog.setOnClickListener(v -> baseDialog.dismiss());
        cancelTV.setOnClickListener(v -> baseDialog.dismiss());

    }
}
