/*
 * Runs an audio equalizer screen that loops a track, either the bundled one or an audio file the
 * user picks, and attaches Equalizer, BassBoost and PresetReverb effects to that player's audio
 * session. onCreate builds the controls: five band seek bars, bass and reverb knobs, a preset
 * spinner, an on/off switch and a line chart that mirrors the band levels. State is shared through
 * static fields on Settings and its equalizerModel. That state is read from default
 * SharedPreferences as JSON before any effect is created and is written back in onStop. Each new
 * player goes through attachAudioEffects, which releases the old effects, reapplies the stored
 * settings and, once the views exist, re-syncs the seek bars and chart. onDestroy releases the
 * effects and then the player.
 */
package com.zenviria.hzsound.ui.nature;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.google.gson.Gson;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.databinding.EqualizerFragmentLayoutBinding;
import com.zenviria.hzsound.ui.hz.main.PageViewModel;
import com.zenviria.hzsound.ui.hz.qaualizer.EqualizerModel;
import com.zenviria.hzsound.ui.hz.qaualizer.EqualizerSettings;
import com.zenviria.hzsound.ui.hz.qaualizer.Settings;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.view.AnalogController;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 音频均衡器
 */
public class ShengYinJueHenQiActivity extends BaseUIActivity {
    /**
     * onActivityResult matches this code to recognize the audio Uri returned by the document
     * picker opened in openMusicPicker.
     */
    private static final int REQUEST_CODE_PICK_MUSIC = 5001;
    private static final String ARG_SECTION_NUMBER = "section_number";
    public static final String ARG_AUDIO_SESSIOIN_ID = "audio_session_id";
    /**
     * loadEqualizerSettings reads, and saveEqualizerSettings writes, the Gson JSON of
     * EqualizerSettings under this key.
     */
    public static final String PREF_KEY = "equalizer";

    /**
     * The chart line uses themeColor, the bass knob uses themeColor1, the reverb knob uses
     * themeColor2 and the band seek bar thumbs use themeColor3; being static, they are shared by
     * every instance.
     */
    static int themeColor = Color.parseColor("#000000");
    static int themeColor3 = Color.parseColor("#FF5383");
    static int themeColor1 = Color.RED;
    static int themeColor2 = Color.GREEN;
    static boolean showBackButton = true;

    private PageViewModel pageViewModel;
    private EqualizerFragmentLayoutBinding binding;
    /**
     * A new Equalizer is created for each player session and set to null by releaseAudioEffects;
     * onCreate closes the screen if it is still null after initStart.
     */
    public Equalizer mEqualizer;
    public BassBoost bassBoost;
    public PresetReverb presetReverb;
    private MediaPlayer mediaPlayer;
    /**
     * onCreate sets this to 5 to match the five seek bars in the layout, rather than reading it
     * from the device; until then it is 0.
     */
    short numberOfFrequencyBands;
    /**
     * This is the session id of the current player, and each effect constructor in
     * attachAudioEffects receives it.
     */
    private int audioSesionId;
    private ImageButton btnPlayPause;
    private TextView tvTrackName;

    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shenyin_voice_layout);
        needToolbar(getString(R.string.shengyingjuhenqi));

        // initStart loads the stored settings and starts the default track, which creates the
        // effects, so it must run before the null check below and before anything reads
        // mEqualizer.
        initStart();
        // 设备不支持均衡器，或默认音乐没能加载：没有可调的均衡器，提示后关闭页面
        if (mEqualizer == null) {
            Toast.makeText(this, R.string.eq_unavailable, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        backBtn = findViewById(R.id.equalizer_back_btn);
        // The static showBackButton flag decides whether the back arrow is shown at all.
        backBtn.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fragTitle = findViewById(R.id.equalizer_fragment_title);

        equalizerSwitch = findViewById(R.id.equalizer_switch);
        // loadEqualizerSettings sets isEqualizerEnabled to true during initStart, so the switch
        // opens checked.
        equalizerSwitch.setChecked(Settings.isEqualizerEnabled);
        equalizerSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton buttonView, boolean isEqualizerEnable) {
                        // Each effect is null-checked because a failed attach or a release leaves
                        // it null; the switch toggles all three effects together and records the
                        // flag in both Settings and the model.
                        if (mEqualizer != null) {
                            mEqualizer.setEnabled(isEqualizerEnable);
                        }
                        if (bassBoost != null) {
                            bassBoost.setEnabled(isEqualizerEnable);
                        }
                        if (presetReverb != null) {
                            presetReverb.setEnabled(isEqualizerEnable);
                        }
                        Settings.isEqualizerEnabled = isEqualizerEnable;
                        Settings.equalizerModel.setEqualizerEnabled(isEqualizerEnable);
                    }
                });

        btnPlayPause = findViewById(R.id.btn_play_pause);
        tvTrackName = findViewById(R.id.tv_track_name);
        btnPlayPause.setOnClickListener(v -> togglePlayPause());
        findViewById(R.id.btn_import_music).setOnClickListener(v -> openMusicPicker());
        findViewById(R.id.btn_eq_help).setOnClickListener(v -> showHelpDialog());
        // The call inside startDefaultTrack returned early because btnPlayPause was not yet found,
        // so this sets the icon for the player that is already running.
        updatePlayPauseIcon();

        spinnerDropDownIcon = findViewById(R.id.spinner_dropdown_icon);
        spinnerDropDownIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presetSpinner.performClick(); // 打开下拉菜单
                    }
                });

        presetSpinner = findViewById(R.id.equalizer_preset_spinner);

        equalizerBlocker = findViewById(R.id.equalizerBlocker);
        chart = findViewById(R.id.lineChart);
        // paint only styles the chart grid, and dataset receives one point per band in the loop
        // below.
        paint = new Paint();
        dataset = new LineSet();

        bassController = findViewById(R.id.controllerBass);
        reverbController = findViewById(R.id.controller3D);
        bassController.setLabel(getString(R.string.eq_knob_bass));
        reverbController.setLabel(getString(R.string.eq_knob_reverb));
        // The knob colours come from the static theme fields, and invalidate forces a redraw with
        // them.
        bassController.circlePaint2.setColor(themeColor1);
        bassController.linePaint.setColor(themeColor1);
        bassController.invalidate();
        reverbController.circlePaint2.setColor(themeColor2);
        reverbController.linePaint.setColor(themeColor2);
        reverbController.invalidate();

        // The knobs use a 0..19 scale. Without a reload, the values come from the live effects;
        // otherwise they come from Settings. loadEqualizerSettings sets isEqualizerReloaded before
        // this point, so in this flow the else branch runs.
        if (!Settings.isEqualizerReloaded) {
            int x = 0;
            if (bassBoost != null) {
                try {
                    // Bass strength runs 0..1000 and is scaled to 0..19 with integer division, for
                    // example 500 * 19 / 1000 = 9.
                    x = (bassBoost.getRoundedStrength() * 19) / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (presetReverb != null) {
                try {
                    // Reverb presets run 0..6 and are scaled to 0..19, for example 3 * 19 / 6 = 9.
                    y = (presetReverb.getPreset() * 19) / 6;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A mapped value of 0 is shown as position 1, so a knob is never placed at 0 here.
            if (x == 0) {
                bassController.setProgress(1);
            } else {
                bassController.setProgress(x);
            }
            if (y == 0) {
                reverbController.setProgress(1);
            } else {
                reverbController.setProgress(y);
            }
        } else {
            int x = (Settings.bassStrength * 19) / 1000;
            // y is the field that keeps the reverb knob position, and the reverb listener updates
            // it later.
            y = (Settings.reverbPreset * 19) / 6;
            if (x == 0) {
                bassController.setProgress(1);
            } else {
                bassController.setProgress(x);
            }
            if (y == 0) {
                reverbController.setProgress(1);
            } else {
                reverbController.setProgress(y);
            }
        }
        bassController.setOnProgressChangedListener(
                new AnalogController.onProgressChangedListener() {
                    @Override
                    public void onProgressChanged(int pos) {
                        // 52.63158 is 1000 / 19, the inverse of the scaling above: position 19
                        // gives 1000 and position 1 gives 52. Settings changes before the try
                        // block, while the model changes only if setStrength succeeds.
                        Settings.bassStrength = (short) (pos * 52.63158f);
                        try {
                            bassBoost.setStrength(Settings.bassStrength);
                            Settings.equalizerModel.setBassStrength(Settings.bassStrength);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        reverbController.setOnProgressChangedListener(
                new AnalogController.onProgressChangedListener() {
                    @Override
                    public void onProgressChanged(int pos) {
                        // The integer division maps position 19 to 6, 10 to 3 and 3 to 0. Unlike
                        // the bass handler, the model is updated before the effect call, so the
                        // saved value changes even if setPreset throws.
                        Settings.reverbPreset = (short) ((pos * 6) / 19);
                        Settings.equalizerModel.setReverbPreset(Settings.reverbPreset);
                        try {
                            presetReverb.setPreset(Settings.reverbPreset);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        y = pos;
                    }
                });

        mLinearLayout = findViewById(R.id.equalizerContainer);

        // The count is fixed because the layout holds exactly five seek bars; the band listener
        // checks each index against getNumberOfBands.
        numberOfFrequencyBands = 5;
        // Each entry is a band level minus the lower limit, so the values start at 0; the chart,
        // the seek bar listeners, the preset spinner and attachAudioEffects all write to this
        // array.
        points = new float[numberOfFrequencyBands]; // 确保长度正确
        // The device range is in millibels, for example -1500..1500; it is captured once here and
        // reused by the listeners below.
        final short lowerEqualizerBandLevel = mEqualizer.getBandLevelRange()[0];
        final short upperEqualizerBandLevel = mEqualizer.getBandLevelRange()[1];
        for (short i = 0; i < numberOfFrequencyBands; i++) {
            TextView equalizerBandCentreFrequencyTextView = new TextView(this);
            equalizerBandCentreFrequencyTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            equalizerBandCentreFrequencyTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            equalizerBandCentreFrequencyTextView.setTextColor(Color.parseColor("#000000"));
            // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz, for example 60000
            // becomes "60Hz"; this TextView only carries the label text that is copied into
            // seekbartext.
            equalizerBandCentreFrequencyTextView.setText(String.valueOf((mEqualizer.getCenterFreq(i)) / 1000) + "Hz");

            LinearLayout seekBarRowLayout = new LinearLayout(this);
            seekBarRowLayout.setOrientation(LinearLayout.VERTICAL);

            TextView lowerEqualizerBandLevelTextView = new TextView(this);

            lowerEqualizerBandLevelTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            lowerEqualizerBandLevelTextView.setTextColor(Color.parseColor("#000000"));
            // Millibels divided by 100 gives whole dB, for example -1500 becomes "-15dB".
            lowerEqualizerBandLevelTextView.setText(String.valueOf((lowerEqualizerBandLevel) / 100) + "dB");
            TextView upperEqualizerBandLevelTextView = new TextView(this);

            lowerEqualizerBandLevelTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            upperEqualizerBandLevelTextView.setTextColor(Color.parseColor("#000000"));
            upperEqualizerBandLevelTextView.setText(String.valueOf((upperEqualizerBandLevel) / 100) + "dB");

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            SeekBar seekBar = new SeekBar(this);
            TextView seekbartext = new TextView(this);

            // Band index i selects the matching seek bar and label from the layout; the SeekBar
            // and TextView created above are replaced.
            switch (i) {
                case 0:
                    seekBar = findViewById(R.id.seekBar1);
                    seekbartext = findViewById(R.id.textView1);
                    break;
                case 1:
                    seekBar = findViewById(R.id.seekBar2);
                    seekbartext = findViewById(R.id.textView2);
                    break;
                case 2:
                    seekBar = findViewById(R.id.seekBar3);
                    seekbartext = findViewById(R.id.textView3);
                    break;
                case 3:
                    seekBar = findViewById(R.id.seekBar4);
                    seekbartext = findViewById(R.id.textView4);
                    break;
                case 4:
                    seekBar = findViewById(R.id.seekBar5);
                    seekbartext = findViewById(R.id.textView5);
                    break;
            }
            // The preset spinner and attachAudioEffects later move the bars through this array.
            seekBarFinal[i] = seekBar;
            seekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#656667"), PorterDuff.Mode.SRC_IN));
            seekBar.getThumb().setColorFilter(new PorterDuffColorFilter(themeColor3, PorterDuff.Mode.SRC_IN));

            // The band index replaces the layout id because the listener uses seekBar.getId() to
            // index points and seekbarpos, so id and band index must match.
            seekBar.setId(i);
            // Progress 0 stands for the lower limit; with -1500..1500 the max is 3000, and a level
            // of 0 becomes progress 1500.
            seekBar.setMax(upperEqualizerBandLevel - lowerEqualizerBandLevel);
            seekbartext.setText(equalizerBandCentreFrequencyTextView.getText());
            seekbartext.setTextColor(Color.BLACK);
            seekbartext.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // Settings.seekbarpos holds absolute millibel levels, so subtracting the lower limit
            // turns each one into seek bar progress.
            if (Settings.isEqualizerReloaded) {
                points[i] = Settings.seekbarpos[i] - lowerEqualizerBandLevel;
                dataset.addPoint(equalizerBandCentreFrequencyTextView.getText().toString(), points[i]);
                seekBar.setProgress(Settings.seekbarpos[i] - lowerEqualizerBandLevel);

            } else {
                // Without saved values, the live band level is read and also stored in seekbarpos
                // so later code finds it there.
                points[i] = mEqualizer.getBandLevel(i) - lowerEqualizerBandLevel;
                dataset.addPoint(equalizerBandCentreFrequencyTextView.getText().toString(), points[i]);
                seekBar.setProgress(mEqualizer.getBandLevel(i) - lowerEqualizerBandLevel);
                Settings.seekbarpos[i] = mEqualizer.getBandLevel(i);

                Settings.isEqualizerReloaded = true;
            }

            final short equalizerBandIndex = i;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (mEqualizer != null) {
                        try {
                            // 获取最大带数并检查索引
                            short maxBands = mEqualizer.getNumberOfBands();
                            if (equalizerBandIndex >= maxBands) {
                                Log.w("Equalizer", "Invalid band index: " + equalizerBandIndex);
                                return;
                            }

                            // 获取电平范围
                            final short[] bandLevelRange = mEqualizer.getBandLevelRange();
                            if (bandLevelRange == null || bandLevelRange.length != 2) {
                                Log.e("Equalizer", "Failed to get band level range.");
                                return;
                            }

                            short lowerLimit = bandLevelRange[0];
                            short upperLimit = bandLevelRange[1];

                            // 将电平限制在范围内
                            short newLevel = (short) (lowerEqualizerBandLevel + progress);
                            if (newLevel < lowerLimit) {
                                newLevel = lowerLimit;
                            } else if (newLevel > upperLimit) {
                                newLevel = upperLimit;
                            }

                            // 设置频段电平
                            mEqualizer.setBandLevel(equalizerBandIndex, newLevel);
                            Log.d("Equalizer", "Set band " + equalizerBandIndex + " to " + newLevel);

                            // 更新 UI
                            points[seekBar.getId()] = mEqualizer.getBandLevel(equalizerBandIndex) - lowerEqualizerBandLevel;
                            Settings.seekbarpos[seekBar.getId()] = lowerEqualizerBandLevel + progress;
                            Settings.equalizerModel.getSeekbarpos()[seekBar.getId()] = lowerEqualizerBandLevel + progress;

                            // All five points are pushed to the dataset together, and then the
                            // chart redraws.
                            dataset.updateValues(points);
                            chart.notifyDataUpdate();

                        } catch (UnsupportedOperationException e) {
                            Log.e("Equalizer", "Unsupported operation: " + e.getMessage());
                        } catch (IllegalArgumentException e) {
                            Log.e("Equalizer", "Illegal argument: " + e.getMessage());
                        } catch (Exception e) {
                            Log.e("Equalizer", "Runtime error: " + e.getMessage());
                        }
                    } else {
                        Log.w("Equalizer", "mEqualizer is null");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Touching any band switches the spinner to the custom entry at index 0 and
                    // records presetPos 0, so attachAudioEffects later reapplies the manual levels
                    // instead of a preset.
                    presetSpinner.setSelection(0);
                    Settings.presetPos = 0;
                    Settings.equalizerModel.setPresetPos(0);
                }


                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // This call fills the preset spinner and may restore a saved selection whose handler
        // writes to seekBarFinal, points and chart, so it must come after the band loop.
        equalizeSound();


        paint.setColor(Color.parseColor("#000000"));

        // The grid stroke width scales with Settings.ratio.
        paint.setStrokeWidth((float) (Settings.ratio * 1.1));
        dataset.setColor(themeColor);
        dataset.setSmooth(true);
        dataset.setThickness(5);
        chart.setXAxis(false);
        chart.setYAxis(false);
        chart.setYLabels(AxisController.LabelPosition.NONE);
        chart.setXLabels(AxisController.LabelPosition.NONE);
        chart.setGrid(ChartView.GridType.NONE, 7, 10, paint);
        chart.setAxisBorderValues(-300, 3300);
        // The dataset is added only once; later changes go through updateValues on this same
        // dataset, followed by notifyDataUpdate.
        chart.addData(dataset);
        chart.show();
        Button button = new Button(this);
        button.setBackgroundColor(themeColor);
        button.setTextColor(Color.WHITE);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving happens on every stop, and only the fields of Settings.equalizerModel are
        // written.
        saveEqualizerSettings();
    }

    @Override
    public void onPause() {
        try {
            // When no player exists, the exception from this call is caught and only logged.
            mediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.Sming(" onPause " + e.toString());

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.Sming(" onResume " + mediaPlayer);

        // Any paused player is restarted on return, including one the user paused with the button.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {

                mediaPlayer.start();

                LogUtils.Sming(" onResume 11111 " + mediaPlayer);


            } catch (Exception e) {
                e.printStackTrace();

                LogUtils.Sming(" onResume 222 " + mediaPlayer);

            }

        }
        updatePlayPauseIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The effects are released first, then the player whose session they were bound to.
        releaseAudioEffects();
        releaseMediaPlayerSafe();
    }

    private void initStart() {
        // This must come first because attachAudioEffects, reached through startDefaultTrack,
        // reads Settings.presetPos, seekbarpos and equalizerModel.
        loadEqualizerSettings();
        Settings.isEditing = true;

        // loadEqualizerSettings has just assigned a model, so this fallback runs only when the
        // model is still null.
        if (Settings.equalizerModel == null) {
            Settings.equalizerModel = new EqualizerModel();
            Settings.equalizerModel.setReverbPreset((short) 0);
            Settings.equalizerModel.setReverbPreset((short) 1);
            Settings.equalizerModel.setBassStrength((short) 1);
        }

        startDefaultTrack();
    }

    private void startDefaultTrack() {
        // Releasing first leaves only one player in the activity when switching between the
        // bundled and the imported track.
        releaseMediaPlayerSafe();
        try {
            // MediaPlayer.create returns a prepared player or null; a null result leaves
            // mEqualizer null, and onCreate then closes the screen.
            mediaPlayer = MediaPlayer.create(this, R.raw.leka);
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                // The effects are bound to this session id, so they are created again for every
                // new player.
                audioSesionId = mediaPlayer.getAudioSessionId();
                LogUtils.Sming(" audioSesionId  " + audioSesionId);
                attachAudioEffects(audioSesionId);
                // Playback starts only after the effects are attached, so the stored settings are
                // heard from the start.
                mediaPlayer.start();
                // The null check covers the first call from initStart, which runs before onCreate
                // looks up this view.
                if (tvTrackName != null) {
                    tvTrackName.setText(R.string.eq_default_track_name);
                }
                updatePlayPauseIcon();
            }
        } catch (Exception e) {
            LogUtils.SmingE("startDefaultTrack " + e);
        }
    }

    private void startImportedTrack(Uri uri) {
        releaseMediaPlayerSafe();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.setLooping(true);
            // Effects are attached in the prepared callback, once the asynchronous prepare has
            // finished, and then playback starts.
            mediaPlayer.setOnPreparedListener(mp -> {
                audioSesionId = mp.getAudioSessionId();
                attachAudioEffects(audioSesionId);
                mp.start();
                updatePlayPauseIcon();
            });
            // On a playback error the screen falls back to the bundled track; returning true marks
            // the error as handled, so MediaPlayer does not go on to call a completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Toast.makeText(this, R.string.eq_import_failed, Toast.LENGTH_SHORT).show();
                startDefaultTrack();
                return true;
            });
            mediaPlayer.prepareAsync();
            if (tvTrackName != null) {
                // The label is set right away from the document's display name, while preparation
                // is still running.
                tvTrackName.setText(getString(R.string.eq_imported_format, queryDisplayName(uri)));
            }
        } catch (Exception e) {
            LogUtils.SmingE("startImportedTrack " + e);
            Toast.makeText(this, R.string.eq_import_failed, Toast.LENGTH_SHORT).show();
            startDefaultTrack();
        }
    }

    private void attachAudioEffects(int sessionId) {
        // The previous effects are released so that the activity holds at most one set of effects.
        releaseAudioEffects();
        try {
            mEqualizer = new Equalizer(0, sessionId);
            bassBoost = new BassBoost(0, sessionId);
            presetReverb = new PresetReverb(0, sessionId);
            // presetPos 0 means custom, so the stored levels are applied band by band, limited by
            // both the device band count and the array length. Otherwise the spinner index minus
            // one is the device preset, for example presetPos 3 calls usePreset(2).
            if (Settings.presetPos == 0) {
                for (short i = 0; i < mEqualizer.getNumberOfBands() && i < Settings.seekbarpos.length; i++) {
                    mEqualizer.setBandLevel(i, (short) Settings.seekbarpos[i]);
                }
            } else {
                mEqualizer.usePreset((short) (Settings.presetPos - 1));
            }
            // Bass strength and the reverb preset come from the model, not from the Settings
            // statics, and all three effects follow the stored enable flag.
            BassBoost.Settings bassSettings = bassBoost.getProperties();
            bassSettings.strength = Settings.equalizerModel.getBassStrength();
            bassBoost.setProperties(bassSettings);
            bassBoost.setEnabled(Settings.isEqualizerEnabled);
            presetReverb.setPreset(Settings.equalizerModel.getReverbPreset());
            presetReverb.setEnabled(Settings.isEqualizerEnabled);
            mEqualizer.setEnabled(Settings.isEqualizerEnabled);
        } catch (Exception e) {
            // A failure is only logged, and each field keeps whatever had been assigned before the
            // exception.
            LogUtils.SmingE("attachAudioEffects " + e);
        }
        // Re-sync seekbars and chart with the new equalizer
        if (mEqualizer != null && seekBarFinal[4] != null && chart != null) {
            try {
                final short lowerEqualizerBandLevel = mEqualizer.getBandLevelRange()[0];
                for (short j = 0; j < numberOfFrequencyBands; j++) {
                    short bandLevel = mEqualizer.getBandLevel(j);
                    // setProgress fires each bar's listener, which writes the same level back to
                    // the new equalizer.
                    seekBarFinal[j].setProgress(bandLevel - lowerEqualizerBandLevel);
                    points[j] = bandLevel - lowerEqualizerBandLevel;
                    Settings.seekbarpos[j] = bandLevel;
                    Settings.equalizerModel.getSeekbarpos()[j] = bandLevel;
                }
                dataset.updateValues(points);
                chart.notifyDataUpdate();
            } catch (Exception e) {
                LogUtils.SmingE("attachAudioEffects sync ui " + e);
            }
        }
    }

    private void releaseAudioEffects() {
        // Each release has its own try block so one failure does not stop the others; the fields
        // are set to null afterwards so later null checks skip them.
        try {
            if (mEqualizer != null) mEqualizer.release();
        } catch (Exception ignored) {
        }
        try {
            if (bassBoost != null) bassBoost.release();
        } catch (Exception ignored) {
        }
        try {
            if (presetReverb != null) presetReverb.release();
        } catch (Exception ignored) {
        }
        mEqualizer = null;
        bassBoost = null;
        presetReverb = null;
    }

    private void releaseMediaPlayerSafe() {
        // stop and release are each guarded, and the field is set to null so togglePlayPause and
        // updatePlayPauseIcon treat this as no player.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }

    /**
     * The name comes from the OpenableColumns display name; if the query fails or the column is
     * missing or null, the last path segment is used, and if that is null too the result is an
     * empty string.
     */
    private String queryDisplayName(Uri uri) {
        try {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        if (idx >= 0) {
                            String name = cursor.getString(idx);
                            if (name != null) return name;
                        }
                    }
                } finally {
                    // The finally block closes the cursor on both the early return and the
                    // fall-through path.
                    try {
                        cursor.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
        String last = uri.getLastPathSegment();
        return last == null ? "" : last;
    }

    private void openMusicPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "audio/mpeg",
                "audio/wav",
                "audio/mp4a-latm",
                "audio/3gpp",
                "audio/ogg",
                "audio/x-flac"
        });
        try {
            // startActivityForResult throws when no activity can handle the intent, and that case
            // shows the import-failed toast.
            startActivityForResult(intent, REQUEST_CODE_PICK_MUSIC);
        } catch (Exception e) {
            Toast.makeText(this, R.string.eq_import_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void togglePlayPause() {
        // Without a player, the button does nothing.
        if (mediaPlayer == null) return;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            LogUtils.SmingE("togglePlayPause " + e);
        }
        // The icon is refreshed even after a failure, so it matches the real player state.
        updatePlayPauseIcon();
    }

    private void updatePlayPauseIcon() {
        if (btnPlayPause == null) return;
        boolean playing = false;
        try {
            // If isPlaying throws, the player is treated as not playing and the play icon is
            // shown.
            playing = mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception ignored) {
        }
        btnPlayPause.setImageResource(playing ? R.drawable.ic_editor_pause_dark : R.drawable.ic_editor_play_dark);
        btnPlayPause.setContentDescription(getString(playing ? R.string.stop : R.string.play));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_MUSIC && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri == null) return;
            try {
                // A failure to take the persistable read permission is ignored, and playback is
                // still attempted with the Uri.
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception ignored) {
            }
            startImportedTrack(uri);
        }
    }

    // SETTINGS
    private void loadEqualizerSettings() {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        // When nothing is stored, "{}" is parsed instead, so Gson returns an EqualizerSettings
        // whose fields keep their defaults.
        String json = mPreferences.getString(PREF_KEY, "{}");
        EqualizerSettings equalizerModel = gson.fromJson(json, EqualizerSettings.class);
        EqualizerModel model = new EqualizerModel();

        model.setBassStrength(equalizerModel.bassStrength);
        model.setPresetPos(equalizerModel.presetPos);
        model.setReverbPreset(equalizerModel.reverbPreset);
        model.setSeekbarpos(equalizerModel.seekbarpos);
        // Both flags are set to true on every load, whatever was stored before.
        Settings.isEqualizerEnabled = true;
        Settings.isEqualizerReloaded = true;
        Settings.bassStrength = equalizerModel.bassStrength;
        Settings.presetPos = equalizerModel.presetPos;
        Settings.reverbPreset = equalizerModel.reverbPreset;
        Settings.seekbarpos = equalizerModel.seekbarpos;
        Settings.equalizerModel = model;
    }

    /**
     * Only bass strength, preset position, reverb preset and seek bar positions are written, so
     * the enable flag is not part of the JSON.
     */
    private void saveEqualizerSettings() {
        if (Settings.equalizerModel != null) {
            EqualizerSettings equalizerSettingsModel = new EqualizerSettings();
            equalizerSettingsModel.bassStrength = Settings.equalizerModel.getBassStrength();
            equalizerSettingsModel.presetPos = Settings.equalizerModel.getPresetPos();
            equalizerSettingsModel.reverbPreset = Settings.equalizerModel.getReverbPreset();
            equalizerSettingsModel.seekbarpos = Settings.equalizerModel.getSeekbarpos();
            SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor mEditor = mPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(equalizerSettingsModel);
            // apply writes the change asynchronously.
            mEditor.putString(PREF_KEY, json).apply();
        }
    }

    float[] points;
    Paint paint;
    LineSet dataset;
    /**
     * The five slots match the fixed band count, and attachAudioEffects treats a filled last slot
     * as the sign that onCreate has finished.
     */
    SeekBar[] seekBarFinal = new SeekBar[5];
    /**
     * This holds the reverb knob position on the 0..19 scale.
     */
    int y = 0;
    AnalogController bassController;
    AnalogController reverbController;
    LineChartView chart;
    LinearLayout mLinearLayout;
    SwitchCompat equalizerSwitch;
    TextView fragTitle;
    FrameLayout equalizerBlocker; /* package */
    Spinner presetSpinner;
    ImageView spinnerDropDownIcon;

    /**
     * Spinner index 0 is the custom entry, followed by each device preset with its translated
     * name, so position p maps to device preset p - 1.
     */
    public void equalizeSound() {

        final ArrayList<String> equalizerPresetNames = new ArrayList<>();
        final ArrayAdapter<String> equalizerPresetSpinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, equalizerPresetNames);
        equalizerPresetSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        equalizerPresetNames.add(getString(R.string.eq_preset_custom));

        for (short i = 0; i < mEqualizer.getNumberOfPresets(); i++) {
            equalizerPresetNames.add(translatePresetName(mEqualizer.getPresetName(i)));
        }
        presetSpinner.setAdapter(equalizerPresetSpinnerAdapter);

        // Reload spinner
        if (Settings.isEqualizerReloaded && Settings.presetPos != 0) {
            presetSpinner.setSelection(Settings.presetPos);
        }
        presetSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        // Position 0 leaves the band levels as they are; the handler only records
                        // the choice.
                        if (position != 0) {
                            try {
                                mEqualizer.usePreset((short) (position - 1));
                                Settings.presetPos = position;
                                final short lowerEqualizerBandLevel = mEqualizer.getBandLevelRange()[0];

                                for (short j = 0; j < 5; j++) {
                                    seekBarFinal[j].setProgress(
                                            mEqualizer.getBandLevel(j) - lowerEqualizerBandLevel);
                                    points[j] = mEqualizer.getBandLevel(j) - lowerEqualizerBandLevel;
                                    // Absolute levels are stored so that custom mode can reapply
                                    // them later.
                                    Settings.seekbarpos[j] = mEqualizer.getBandLevel(j);
                                    Settings.equalizerModel.getSeekbarpos()[j] = mEqualizer.getBandLevel(j);
                                }

                                dataset.updateValues(points);
                                chart.notifyDataUpdate();
                            } catch (Exception ignored) {
                            }
                        }
                        // The model records every selection, including 0, and
                        // saveEqualizerSettings later persists it.
                        Settings.equalizerModel.setPresetPos(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Maps the device's English preset names to Chinese labels for the spinner.
     */
    private static final Map<String, String> PRESET_NAME_ZH;

    static {
        Map<String, String> m = new HashMap<>();
        m.put("Normal", "普通");
        m.put("Classical", "古典");
        m.put("Dance", "舞曲");
        m.put("Flat", "平直");
        m.put("Folk", "民谣");
        m.put("Heavy Metal", "重金属");
        m.put("Hip Hop", "嘻哈");
        m.put("Jazz", "爵士");
        m.put("Pop", "流行");
        m.put("Rock", "摇滚");
        m.put("Bass", "低音增强");
        m.put("Treble", "高音增强");
        m.put("Vocal", "人声");
        m.put("Small Speaker", "小扬声器");
        m.put("Live", "现场");
        m.put("Late Night", "深夜");
        m.put("R&B", "节奏布鲁斯");
        PRESET_NAME_ZH = Collections.unmodifiableMap(m);
    }

    /**
     * Whitespace is trimmed before the lookup; unknown names are returned as received, untrimmed,
     * and null becomes an empty string.
     */
    private static String translatePresetName(String raw) {
        if (raw == null) return "";
        String key = raw.trim();
        String zh = PRESET_NAME_ZH.get(key);
        return zh != null ? zh : raw;
    }

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this)
                .setCustomerContent(R.layout.dialog_eq_help);
        dialog.setCanCancelOutside(true);
        dialog.show();
        // Each close view is wired only if the dialog layout contains it, and both simply dismiss
        // the dialog.
        View closeBtn = dialog.findViewById(R.id.btnClose);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> dialog.dismiss());
        }
        View x = dialog.findViewById(R.id.mIvCloseDialog);
        if (x != null) {
            x.setOnClickListener(v -> dialog.dismiss());
        }
    }
}
