/*
 * Plays one binaural-beat voice through a player whose left and right volumes two channel buttons
 * switch on and off, with a separate button toggling white noise and a web page giving the
 * explanation. onCreate wires the buttons, then builds a Program holding a single Period with one
 * BinauralBeatVoice and starts the player at zero volume, so nothing is heard until a channel is
 * selected. Each channel click flips its flag and calls update, which turns the flags into
 * per-channel volumes; onDestroy silences and shuts down both sound sources.
 */
package com.zenviria.hzsound.ui.laboratory;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.home.meditation.BinauralBeatVoice;
import com.zenviria.hzsound.home.meditation.Period;
import com.zenviria.hzsound.home.meditation.Program;
import com.zenviria.hzsound.home.meditation.SoundLoop;
import com.zenviria.hzsound.utils.LogUtils;

public class ShuangErHZActivity extends BaseUIActivity {

    public static final float DEFAULT_VOLUME = 0.6f;
    public static final float BG_VOLUME_RATIO = 0.4f;
    public static final float PREFERENCE_BG_DEFAULT = 0.24000001f;

    Program mProgram;
    SuangErVoicesPlayer player;
    WhiteNoise whiteNoise;

    /**
     * Track whether each channel is on; each flips on every click of its button, next to the
     * button's selected state, and update reads both.
     */
    boolean l = false;
    boolean r = false;
    float vol;
    float bg;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shuang_er_hz_layout);
        needToolbar(getString(R.string.shuangerjiepai_demo));

        WebView myWebView = findViewById(R.id.shuoming_webview);
        myWebView.loadUrl("file:///android_asset/shuanger_jiepai_shuoming.html");


        final TextView testTextView = findViewById(R.id.test_text);
        testTextView.setVisibility(View.GONE);


        final Button testWhite = findViewById(R.id.test_white);
        // The listeners use whiteNoise and player, which are only assigned further down in
        // onCreate; clicks arrive after onCreate returns, so both are set by then.
        testWhite.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            testWhite.setTextColor(v.isSelected() ? Color.WHITE : Color.BLACK);
            if (whiteNoise.isPlaying()) {
                whiteNoise.stop();
            }else {
                whiteNoise.start();
            }
            whiteNoise.setVolume(bg * BG_VOLUME_RATIO);

        });


        final Button testLeft = findViewById(R.id.test_left);
        final Button testRight = findViewById(R.id.test_right);

        testLeft.setOnClickListener(v -> {

            v.setSelected(!v.isSelected());
            testLeft.setTextColor(v.isSelected() ? Color.WHITE : Color.BLACK);


            // The test text shows only while both channel buttons are selected.
            if (testRight.isSelected() && testLeft.isSelected()) {
                testTextView.setVisibility(View.VISIBLE);
            } else {
                testTextView.setVisibility(View.GONE);
            }

            l = !l;
            update();

        });
        testRight.setOnClickListener(v -> {

            v.setSelected(!v.isSelected());
            testRight.setTextColor(v.isSelected() ? Color.WHITE : Color.BLACK);

            r = !r;
            update();

            if (testRight.isSelected() && testLeft.isSelected()) {
                testTextView.setVisibility(View.VISIBLE);
            } else {
                testTextView.setVisibility(View.GONE);
            }


        });





        // vol and bg start from the same value, so the channels and the white noise share one
        // level before the white noise is scaled by BG_VOLUME_RATIO.
        vol = Sound.log1(PREFERENCE_BG_DEFAULT);
        bg = Sound.log1(PREFERENCE_BG_DEFAULT);

        whiteNoise = new WhiteNoise(this);

        mProgram = new Program(getString(R.string.app_name));

        final Period p = new Period(0, SoundLoop.NONE, BG_VOLUME_RATIO, null);
        BinauralBeatVoice v = new BinauralBeatVoice(10, 10, 0.65f, 520);
        p.addVoice(v);
        mProgram.addPeriod(p);


        player = new SuangErVoicesPlayer(this);
        player.start();

        // Starting muted keeps the voice silent until update sets a channel volume.
        player.setVolume(0f);

        player.playVoices(p.getVoices());
    }


    private void update() {
        LogUtils.Sming("  update vol " + vol);
        LogUtils.Sming("  update l " + l);
        LogUtils.Sming("  update r " + r);
        // A channel plays at vol when its flag is on and at 0 otherwise; with only l set the call
        // is (vol, 0).
        player.setVolume(l ? vol : 0, r ? vol : 0);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (whiteNoise != null) {
            // Each source is set to zero volume before it is closed, and the field is nulled
            // afterwards.
            whiteNoise.setVolume(0);
            whiteNoise.close();
            whiteNoise = null;
        }
        if (player != null) {
            player.setVolume(0);
            player.shutdown();
            player = null;
        }
    }

}
