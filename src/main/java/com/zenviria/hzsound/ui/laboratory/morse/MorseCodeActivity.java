/*
 * Runs a Morse code screen that converts what is typed into Morse in encode direction, or back
 * into text in decode direction, and sounds it through a MorsePlayer. The player's callbacks drive
 * the on-screen signal light, the current-character labels and the optional torch and white
 * full-screen overlay effects. Those effects, decoding and the larger quick-phrase list are gated
 * on UserManager's VIP check. A shared direction field decides how updateOutput, playCurrent and
 * shareAudio read the input. shareAudio renders the text to a WAV file in the cache directory on a
 * worker thread and offers it through a FileProvider share chooser.
 */
package com.zenviria.hzsound.ui.laboratory.morse;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 摩尔斯电码
 * - 编码：文本 -> 电码；解码：电码 -> 文本
 * - 播放 / 停止；可选闪光灯、全屏手电及节奏光源效果（声音 / 手电 / 屏幕）
 * - 提供字母与数字对照表，便于查看编码规则
 */
public class MorseCodeActivity extends AppCompatActivity {

    // 方向
    private static final int DIR_ENCODE = 0; // 文本 -> 摩斯
    /**
     * Direction codes stored in the direction field; updateOutput, playCurrent and shareAudio
     * branch on it.
     */
    private static final int DIR_DECODE = 1; // 摩斯 -> 文本

    private EditText etInput;
    private TextView tvInputLabel;
    private TextView tvFullMorse;
    private TextView tvCurrentChar;
    private TextView tvCurrentMorse;
    private TextView tvPitchValue;
    private TextView tvWpmValue;
    private SeekBar seekbarPitch;
    private SeekBar seekbarWpm;
    private TextView btnPlayStop;
    private View viewSignalLight;

    private TextView tabDirEncode;
    private TextView tabDirDecode;
    private View layoutNonVipBanner;
    private View btnNonVipOpen;
    private TextView btnCopy;
    private TextView btnClear;
    private SwitchCompat switchFlashlight;
    private SwitchCompat switchScreen;
    private View screenOverlay;

    private GridLayout gridRefLetters;
    private GridLayout gridRefNumbers;

    /**
     * Created in initViews with callbacks bound to this activity; the seekbars push frequency and
     * speed into it, and onDestroy stops it.
     */
    private MorsePlayer morsePlayer;
    /**
     * Starts in encode direction; only switchDirection changes it, and refreshVipUi forces it back
     * to encode for non-VIP users.
     */
    private int direction = DIR_ENCODE;

    // 效果状态
    private boolean flashlightEnabled = false;
    private boolean screenEnabled = false;
    private CameraManager cameraManager;
    private String cameraId;
    /**
     * True only when setupCamera found a camera whose characteristics report a flash unit;
     * cameraId then holds that camera.
     */
    private boolean flashAvailable = false;
    /**
     * Tracks whether this activity has turned the torch on, so setFlashOn does not repeat
     * setTorchMode and setFlashOff only acts when it is lit.
     */
    private boolean flashOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morse_code);

        // Views must be bound and the player built before setupLogic attaches listeners to them;
        // setupCamera must run first so the flashlight switch sees flashAvailable.
        initViews();
        setupToolbar();
        setupCamera();
        setupLogic();
        buildReferenceTables();
        refreshVipUi();
    }

    private void initViews() {
        etInput = findViewById(R.id.et_input);
        tvInputLabel = findViewById(R.id.tv_input_label);
        tvFullMorse = findViewById(R.id.tv_full_morse);
        tvCurrentChar = findViewById(R.id.tv_current_char);
        tvCurrentMorse = findViewById(R.id.tv_current_morse);
        tvPitchValue = findViewById(R.id.tv_pitch_value);
        tvWpmValue = findViewById(R.id.tv_wpm_value);
        seekbarPitch = findViewById(R.id.seekbar_pitch);
        seekbarWpm = findViewById(R.id.seekbar_wpm);
        btnPlayStop = findViewById(R.id.btn_play_stop);
        viewSignalLight = findViewById(R.id.view_signal_light);

        tabDirEncode = findViewById(R.id.tab_dir_encode);
        tabDirDecode = findViewById(R.id.tab_dir_decode);
        layoutNonVipBanner = findViewById(R.id.layout_nonvip_banner);
        btnNonVipOpen = findViewById(R.id.btn_nonvip_open);
        btnCopy = findViewById(R.id.btn_copy);
        btnClear = findViewById(R.id.btn_clear);
        switchFlashlight = findViewById(R.id.switch_flashlight);
        switchScreen = findViewById(R.id.switch_screen);

        gridRefLetters = findViewById(R.id.grid_ref_letters);
        gridRefNumbers = findViewById(R.id.grid_ref_numbers);

        // Most callbacks post their view changes through runOnUiThread; the signal callbacks call
        // the effect helpers directly.
        morsePlayer = new MorsePlayer(new MorsePlayer.OnMorseCallback() {
            @Override
            public void onPlayStart() {
                runOnUiThread(() -> btnPlayStop.setText(R.string.morse_stop));
            }

            @Override
            public void onPlayStop() {
                // Resets the whole display when playback ends: placeholder labels, signal light
                // off, torch off and overlay removed.
                runOnUiThread(() -> {
                    btnPlayStop.setText(R.string.morse_play);
                    setSignalLight(false);
                    tvCurrentChar.setText("--");
                    tvCurrentMorse.setText("---");
                    setFlashOff();
                    hideScreenOverlay();
                });
            }

            @Override
            public void onCharacterStart(char c, String pattern) {
                runOnUiThread(() -> {
                    tvCurrentChar.setText(String.valueOf(c));
                    tvCurrentMorse.setText(pattern);
                    setSignalLight(true);
                });
            }

            @Override
            public void onCharacterEnd() {
                runOnUiThread(() -> setSignalLight(false));
            }

            @Override
            public void onSignalStart(boolean isDah) {
                // Each dot or dash turns the torch or overlay on for its duration, and onSignalEnd
                // turns it off again, so the effects blink in the Morse rhythm.
                if (flashlightEnabled) setFlashOn();
                if (screenEnabled) showScreenOverlay();
            }

            @Override
            public void onSignalEnd() {
                if (flashlightEnabled) setFlashOff();
                if (screenEnabled) hideScreenOverlay();
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("摩尔斯电码");
        }
    }

    private void setupCamera() {
        // Without the system flash feature there is no camera lookup at all, and flashAvailable
        // stays false.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashAvailable = false;
            return;
        }
        try {
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            if (cameraManager == null) return;
            // Takes the first camera id whose FLASH_INFO_AVAILABLE is TRUE and stops searching; a
            // null value counts as no flash.
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics ch = cameraManager.getCameraCharacteristics(id);
                Boolean hasFlash = ch.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    cameraId = id;
                    flashAvailable = true;
                    return;
                }
            }
        } catch (Exception e) {
            flashAvailable = false;
        }
    }

    private void setupLogic() {
        // 方向切换
        tabDirEncode.setOnClickListener(v -> switchDirection(DIR_ENCODE));
        // Decode direction is VIP-only; non-VIP taps show the VIP dialog and leave the direction
        // unchanged.
        tabDirDecode.setOnClickListener(v -> {
            if (!UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            switchDirection(DIR_DECODE);
        });

        // 输入变化 -> 实时输出（免费/会员都可编码）
        etInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recomputes the full output, so the result view always matches the
                // current input and direction.
                updateOutput();
            }
        });

        // 常用场景快捷按钮
        RecyclerView rvQuickInput = findViewById(R.id.rv_quick_input);
        rvQuickInput.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The chip list is built once here, so its VIP extras reflect membership at creation time.
        // Chip content is plain text, so a tap forces encode direction before filling the input
        // and moves the cursor to the end.
        MorseChipAdapter chipAdapter = new MorseChipAdapter(buildScenarioChips(), content -> {
            if (direction != DIR_ENCODE) {
                switchDirection(DIR_ENCODE);
            }
            etInput.setText(content);
            etInput.setSelection(content.length());
        });
        rvQuickInput.setAdapter(chipAdapter);

        // 播放 / 停止
        btnPlayStop.setOnClickListener(v -> {
            // One button toggles: it stops an active playback or starts a new one from the current
            // input.
            if (morsePlayer.isPlaying()) {
                morsePlayer.stop();
            } else {
                playCurrent();
            }
        });

        // 复制摩斯码结果
        btnCopy.setOnClickListener(v -> {
            String morse = tvFullMorse.getText().toString();
            // "..." is the placeholder updateOutput shows for empty input, so it is treated the
            // same as no output.
            if (morse.isEmpty() || "...".equals(morse)) {
                Toast.makeText(this, "暂无内容可复制", Toast.LENGTH_SHORT).show();
                return;
            }
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText("morse", morse));
                Toast.makeText(this, R.string.morse_copied, Toast.LENGTH_SHORT).show();
            }
        });

        btnClear.setOnClickListener(v -> etInput.setText(""));

        // 闪光灯开关
        switchFlashlight.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked(false) re-enters this listener with isChecked false, which also leaves
            // flashlightEnabled false; the early return keeps a non-VIP user from enabling it.
            if (isChecked && !UserManager.getInstance().isVip()) {
                switchFlashlight.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            flashlightEnabled = isChecked;
            // The flag is set first, then rolled back and the switch unchecked when setupCamera
            // found no flash.
            if (isChecked && !flashAvailable) {
                Toast.makeText(this, "设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                switchFlashlight.setChecked(false);
                flashlightEnabled = false;
            }
        });

        // 全屏手电开关
        switchScreen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !UserManager.getInstance().isVip()) {
                switchScreen.setChecked(false);
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            // hideScreenOverlay does nothing once screenEnabled is false, so the overlay is
            // removed before the flag is cleared.
            if (!isChecked) hideScreenOverlay();
            screenEnabled = isChecked;
        });

        // 非会员开通按钮
        btnNonVipOpen.setOnClickListener(v -> goToMembership());
        // Both the whole banner and its button lead to the same membership broadcast.
        layoutNonVipBanner.setOnClickListener(v -> goToMembership());

        // 参数滑块
        seekbarPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean f) {
                // Progress below 100 is raised to 100 Hz, for example progress 40 plays and shows
                // 100 Hz; shareAudio applies the same floor.
                int pitch = Math.max(100, p);
                tvPitchValue.setText(pitch + " Hz");
                morsePlayer.setFrequency(pitch);
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });

        seekbarWpm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean f) {
                // Speed has a floor of 5 WPM: progress 3 becomes 5 WPM in the label, the player
                // and the exported audio.
                int wpm = Math.max(5, p);
                tvWpmValue.setText(wpm + " WPM");
                morsePlayer.setWpm(wpm);
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });
    }

    private void updateOutput() {
        String input = etInput.getText().toString();
        // Empty input shows the "..." placeholder that the copy button checks for.
        if (input.isEmpty()) {
            tvFullMorse.setText("...");
            return;
        }
        String result;
        if (direction == DIR_ENCODE) {
            result = MorseLogic.convertToMorse(input);
        } else {
            result = MorseLogic.convertToText(input);
            // 结果中含未识别符号时，提示格式不规范
            if (result.indexOf('?') >= 0 && result.matches(".*\\?.*")) {
                result = result + "\n（" + getString(R.string.morse_decode_invalid) + "）";
            }
        }
        tvFullMorse.setText(result);
    }

    private void switchDirection(int dir) {
        // The direction is stored before the tabs are restyled, and updateOutput at the end
        // converts the same input again under the new direction.
        direction = dir;
        if (dir == DIR_ENCODE) {
            tabDirEncode.setBackgroundResource(R.drawable.bg_morse_chip_selected);
            tabDirEncode.setTextColor(0xFFFFFFFF);
            tabDirDecode.setBackgroundResource(R.drawable.bg_morse_chip_normal);
            tabDirDecode.setTextColor(0xFF6C5CE7);
            tvInputLabel.setText(R.string.morse_section_input);
            etInput.setHint(R.string.morse_input_hint_text);
        } else {
            tabDirDecode.setBackgroundResource(R.drawable.bg_morse_chip_selected);
            tabDirDecode.setTextColor(0xFFFFFFFF);
            tabDirEncode.setBackgroundResource(R.drawable.bg_morse_chip_normal);
            tabDirEncode.setTextColor(0xFF6C5CE7);
            tvInputLabel.setText(R.string.morse_dir_decode);
            etInput.setHint(R.string.morse_input_hint_morse);
        }
        updateOutput();
    }

    private void playCurrent() {
        String input = etInput.getText().toString();
        if (input.isEmpty()) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // In decode direction the Morse input is first converted to text, because the player is
        // given text to play.
        if (direction == DIR_DECODE) {
            input = MorseLogic.convertToText(input); // 解码方向先转成文本再播放
        }
        // Checked again after conversion, since decoding may yield an empty string even when the
        // input was not empty.
        if (input.isEmpty()) {
            Toast.makeText(this, "无有效电码可播放", Toast.LENGTH_SHORT).show();
            return;
        }
        morsePlayer.play(input);
    }

    private void refreshVipUi() {
        boolean isVip = UserManager.getInstance().isVip();
        layoutNonVipBanner.setVisibility(isVip ? View.GONE : View.VISIBLE);
        // Non-VIP users lose both effects and the decode direction; the flags are cleared before
        // the switches are unchecked.
        if (!isVip) {
            flashlightEnabled = false;
            screenEnabled = false;
            if (switchFlashlight != null) switchFlashlight.setChecked(false);
            if (switchScreen != null) switchScreen.setChecked(false);
            // 解码 Tab 为 VIP 专属，切回编码
            if (direction == DIR_DECODE) {
                switchDirection(DIR_ENCODE);
            }
        }
    }

    private void goToMembership() {
        Intent intent = new Intent("com.zenviria.hzsound.ACTION_SWITCH_AND_SHOW_MEMBERSHIP");
        // Setting the package limits delivery of this broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    // 构建符号对照表（字母 + 数字）
    private void buildReferenceTables() {
        fillReferenceGrid(gridRefLetters, MorseLogic.getLetterEntries());
        fillReferenceGrid(gridRefNumbers, MorseLogic.getNumberEntries());
    }

    private void fillReferenceGrid(GridLayout grid, List<Map.Entry<Character, String>> entries) {
        // Clearing first lets the grid be refilled without duplicating cells.
        grid.removeAllViews();
        // Cell height is 44 dp converted to pixels for the current screen density.
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        for (int i = 0; i < entries.size(); i++) {
            Map.Entry<Character, String> e = entries.get(i);
            TextView tv = new TextView(this);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = 0;
            lp.height = cellHeight;
            // Entries fill four columns row by row: index 9 goes to row 9/4 = 2, column 9%4 = 1.
            // Zero width with weight 1 gives the four columns equal widths.
            lp.columnSpec = GridLayout.spec(i % 4, 1, 1f);
            lp.rowSpec = GridLayout.spec(i / 4);
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);
            tv.setText(e.getKey() + "  " + e.getValue());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(0xFF333333);
            tv.setTypeface(tv.getTypeface(), android.graphics.Typeface.BOLD);
            tv.setBackgroundResource(R.drawable.bg_morse_ref_cell);
            grid.addView(tv);
        }
    }

    // 构建常用场景快捷词条
    private List<MorseChipAdapter.ChipData> buildScenarioChips() {
        // Each ChipData pairs a label with the text placed in the input; ten phrases are shown to
        // everyone and eleven more only to VIP users.
        List<MorseChipAdapter.ChipData> chips = new ArrayList<>();
        chips.add(new MorseChipAdapter.ChipData("SOS", "SOS"));
        chips.add(new MorseChipAdapter.ChipData("我爱你", "I LOVE YOU"));
        chips.add(new MorseChipAdapter.ChipData("你好世界", "HELLO WORLD"));
        chips.add(new MorseChipAdapter.ChipData("救命", "HELP ME"));
        chips.add(new MorseChipAdapter.ChipData("晚安", "GOOD NIGHT"));
        chips.add(new MorseChipAdapter.ChipData("谢谢", "THANK YOU"));
        chips.add(new MorseChipAdapter.ChipData("生日快乐", "HAPPY BIRTHDAY"));
        chips.add(new MorseChipAdapter.ChipData("再见", "GOODBYE"));
        chips.add(new MorseChipAdapter.ChipData("收到", "RECEIVED"));
        chips.add(new MorseChipAdapter.ChipData("结束", "OVER"));
        if (UserManager.getInstance().isVip()) {
            chips.add(new MorseChipAdapter.ChipData("早上好", "GOOD MORNING"));
            chips.add(new MorseChipAdapter.ChipData("恭喜", "CONGRATULATIONS"));
            chips.add(new MorseChipAdapter.ChipData("对不起", "SORRY"));
            chips.add(new MorseChipAdapter.ChipData("加油", "GOOD LUCK"));
            chips.add(new MorseChipAdapter.ChipData("紧急", "EMERGENCY"));
            chips.add(new MorseChipAdapter.ChipData("一切安好", "ALL IS WELL"));
            chips.add(new MorseChipAdapter.ChipData("等等", "WAIT"));
            chips.add(new MorseChipAdapter.ChipData("小心", "BE CAREFUL"));
            chips.add(new MorseChipAdapter.ChipData("好的", "OK"));
            chips.add(new MorseChipAdapter.ChipData("新年快乐", "HAPPY NEW YEAR"));
            chips.add(new MorseChipAdapter.ChipData("圣诞快乐", "MERRY CHRISTMAS"));
        }
        return chips;
    }

    // 节奏光源（视觉）
    private void setSignalLight(boolean on) {
        viewSignalLight.setBackgroundResource(on ? R.drawable.shape_signal_on : R.drawable.shape_signal_off);
        if (on) {
            // A fast scale-up to 1.25 marks the light as on, and the off branch scales it back to
            // normal size.
            viewSignalLight.animate().scaleX(1.25f).scaleY(1.25f).setDuration(20).start();
        } else {
            viewSignalLight.animate().scaleX(1.0f).scaleY(1.0f).setDuration(30).start();
        }
    }

    // 闪光灯 - 亮
    private void setFlashOn() {
        // Does nothing unless the flashlight effect is enabled and a flash camera was found;
        // flashOn is set only after setTorchMode returns without throwing.
        if (!flashlightEnabled || !flashAvailable || cameraManager == null || cameraId == null) return;
        if (flashOn) return;
        try {
            cameraManager.setTorchMode(cameraId, true);
            flashOn = true;
        } catch (Exception ignored) {}
    }

    // 闪光灯 - 灭
    private void setFlashOff() {
        // Unlike setFlashOn this ignores flashlightEnabled, so the torch is turned off even when
        // the effect was disabled while it was lit. flashOn is cleared even if setTorchMode
        // throws.
        if (!flashAvailable || cameraManager == null || cameraId == null) return;
        if (flashOn) {
            try {
                cameraManager.setTorchMode(cameraId, false);
            } catch (Exception ignored) {}
            flashOn = false;
        }
    }

    // 全屏手电光源 - 显示白色遮罩
    private void showScreenOverlay() {
        if (!screenEnabled) return;
        // The overlay view is created once and reused. It is white, covers the whole window,
        // cannot take focus or touches and may extend beyond the screen limits.
        if (screenOverlay == null) {
            screenOverlay = new View(this);
            screenOverlay.setBackgroundColor(Color.WHITE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            try {
                getWindowManager().addView(screenOverlay, lp);
            } catch (Exception ignored) {}
        } else if (screenOverlay.getWindowToken() == null) {
            try {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSLUCENT);
                getWindowManager().addView(screenOverlay, lp);
            } catch (Exception ignored) {}
        }
    }

    private void hideScreenOverlay() {
        // Returns early when the screen effect is off, so callers that need the overlay gone must
        // run this while screenEnabled is still true.
        if (!screenEnabled) return;
        // Only an overlay that is currently attached, shown by its window token, is removed.
        if (screenOverlay != null && screenOverlay.getWindowToken() != null) {
            try {
                getWindowManager().removeView(screenOverlay);
            } catch (Exception ignored) {}
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_share_audio) {
            shareAudio();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_morse_code, menu);
        return true;
    }

    private void shareAudio() {
        String input = etInput.getText().toString();
        // Same input rules as playCurrent: empty input is refused, and decode direction converts
        // the Morse to text before writing.
        if (input.isEmpty()) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (direction == DIR_DECODE) {
            input = MorseLogic.convertToText(input);
        }
        if (input.isEmpty()) {
            Toast.makeText(this, "无有效电码可分享", Toast.LENGTH_SHORT).show();
            return;
        }

        final String finalText = input;
        new Thread(() -> {
            try {
                File cacheDir = getCacheDir();
                // The timestamp gives each export its own file name in the cache directory.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                String fileName = "MorseCode_" + timeStamp + ".wav";
                File outFile = new File(cacheDir, fileName);

                // The same floors as the seekbar listeners keep the exported audio matched to the
                // shown pitch and speed.
                int freq = Math.max(100, seekbarPitch.getProgress());
                int wpm = Math.max(5, seekbarWpm.getProgress());

                MorseAudioWriter.writeToFile(outFile, finalText, freq, wpm);

                runOnUiThread(() -> {
                    // The file is shared through a content URI from the app's FileProvider
                    // authority, with read permission granted to the receiving app.
                    Uri uri = FileProvider.getUriForFile(
                            MorseCodeActivity.this,
                            getApplication().getPackageName() + ".fileprovider",
                            outFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("audio/wav");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "分享摩尔斯电码音频"));
                });

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(this, "生成音频失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Torch and overlay are cleared before the player is stopped; the overlay is removed only
        // if the screen effect is still enabled.
        setFlashOff();
        hideScreenOverlay();
        if (morsePlayer != null) morsePlayer.stop();
    }
}
