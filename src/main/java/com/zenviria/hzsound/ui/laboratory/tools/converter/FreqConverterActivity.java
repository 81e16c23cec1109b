/*
 * Converts a frequency into note and physical readouts: note name, cents, wavelength, period,
 * angular frequency and the notes a semitone either side. It also plays the tone and writes it to
 * a three-second WAV file. The frequency field, MIDI field, note wheel, preset chips, note table,
 * history rows and both spinners all end in updateFromFreq. That method rebuilds lastResult from
 * the shared FreqConverter, rewrites every view while isUpdating stops field listeners from
 * feeding back, and records the frequency in history. Non-VIP users are held to A4 = 440 Hz, 343
 * m/s and the sine wave. onCreate must bind views before wiring listeners and ends with one update
 * at 440 Hz.
 */
package com.zenviria.hzsound.ui.laboratory.tools.converter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FreqConverterActivity extends BaseUIActivity {

    private EditText etFreq, etMidi;
    private TextView tvNoteName, tvNoteNameFlat, tvCents, tvWavelength, tvPeriod, tvAngular;
    private TextView tvPrevNote, tvNextNote;
    private NoteWheelPicker noteWheelPicker;
    private NoteTableView noteTableView;
    private SeekBar seekbarVol;
    private TextView btnPlay, btnToggleTable, btnSaveResult, btnHistory;
    private TextView btnWaveSine, btnWaveTriangle, btnWaveSquare;
    private Spinner spinnerA4;
    private Spinner spinnerSoundSpeed; // 声速选择器
    private LinearLayout panelPresets;

    /**
     * Created in onCreate rather than inline because it needs the activity as context, and it must
     * exist before the first updateFromFreq, which writes to it.
     */
    private ConverterHistory history;
    /**
     * One converter instance holds the reference pitch and sound speed; the wheel picker is handed
     * this same object, so spinner changes reach both.
     */
    private FreqConverter converter = new FreqConverter();
    private ConverterPlayer player  = new ConverterPlayer();

    /**
     * Latest computed result; play, save and both spinners read its frequency, and it is only null
     * before the initial update in onCreate.
     */
    private ConverterResult lastResult;
    /**
     * Set while updateFromFreq writes into etFreq and etMidi, because setText fires
     * afterTextChanged synchronously and would otherwise start a second update.
     */
    private boolean isUpdating  = false; // 防止循环更新
    private boolean tableVisible = false;
    private boolean isVip = false;

    /**
     * Range 0.0 to 1.0, taken from the seek bar; read when a tone starts and when a WAV is
     * generated.
     */
    private float playVolume = 0.6f;
    private ConverterPlayer.WaveType waveType = ConverterPlayer.WaveType.SINE;
    /**
     * Tracks which wave button is highlighted so the wave listener can un-highlight it on the next
     * pick; it starts on sine to match the SINE default of waveType.
     */
    private TextView selectedWaveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freq_converter);
        // Must precede the updateFromFreq call below, which adds an entry to this history.
        history = new ConverterHistory(this); // 初始化历史记录
        // Read once here; the VIP checks in every listener use this cached value for the
        // activity's lifetime.
        isVip = UserManager.getInstance().isVip();
        // All setup methods below use the fields assigned here, so this call must come first.
        bindViews();
        setupA4Spinner();
        setupSoundSpeedSpinner();
        setupInputListeners();
        setupNoteWheel();
        setupPlayControls();
        setupWaveButtons();
        setupPresets();
        setupNoteTable();
        // Fills every readout and the input fields at 440 Hz, which also means lastResult is set
        // before any button can be tapped.
        updateFromFreq(440.0, false);
    }

    // ─── 绑定视图 ─────────────────────────────────────────────────

    private void bindViews() {
        etFreq            = findViewById(R.id.et_freq);
        etMidi            = findViewById(R.id.et_midi);
        tvNoteName        = findViewById(R.id.tv_note_name);
        tvNoteNameFlat    = findViewById(R.id.tv_note_name_flat);
        tvCents           = findViewById(R.id.tv_cents);
        tvWavelength      = findViewById(R.id.tv_wavelength);
        tvPeriod          = findViewById(R.id.tv_period);
        tvAngular         = findViewById(R.id.tv_angular);
        tvPrevNote        = findViewById(R.id.tv_prev_note);
        tvNextNote        = findViewById(R.id.tv_next_note);
        noteWheelPicker   = findViewById(R.id.note_wheel_picker);
        noteTableView     = findViewById(R.id.note_table_view);
        seekbarVol        = findViewById(R.id.seekbar_vol);
        btnPlay           = findViewById(R.id.btn_play);
        btnToggleTable    = findViewById(R.id.btn_toggle_table);
        btnSaveResult     = findViewById(R.id.btn_save_result);
        btnWaveSine       = findViewById(R.id.btn_wave_sine);
        btnWaveTriangle   = findViewById(R.id.btn_wave_triangle);
        btnWaveSquare     = findViewById(R.id.btn_wave_square);
        spinnerA4          = findViewById(R.id.spinner_a4);
        spinnerSoundSpeed  = findViewById(R.id.spinner_sound_speed); // 声速
        panelPresets       = findViewById(R.id.panel_presets);
        btnHistory = findViewById(R.id.btn_history);
        // Matches the SINE default of waveType so the first highlight swap starts from the right
        // button.
        selectedWaveBtn    = btnWaveSine;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        findViewById(R.id.btn_help).setOnClickListener(v -> showHelpDialog());
        btnSaveResult.setOnClickListener(v -> saveResult()); // 保存音频
        btnHistory.setOnClickListener(v -> showHistoryDialog());

        // 音名轮盘绑定转换器
        noteWheelPicker.setConverter(converter);

        // 非VIP：受限项置灰并标注 VIP
        if (!isVip) {
            spinnerA4.setAlpha(0.45f); // 置灰
            spinnerSoundSpeed.setAlpha(0.45f); // 置灰
            btnWaveTriangle.setAlpha(0.45f); // 置灰
            btnWaveSquare.setAlpha(0.45f); // 置灰
            btnToggleTable.setAlpha(0.45f); // 置灰
            btnSaveResult.setText("💾 保存音频 VIP");
            btnSaveResult.setAlpha(0.45f);
            ((TextView) findViewById(R.id.tv_label_a4)).setText("A4= VIP");
            ((TextView) findViewById(R.id.tv_label_speed)).setText("声速= VIP");
            btnWaveTriangle.setText("三角 VIP");
            btnWaveSquare.setText("方波 VIP");
            btnToggleTable.setText("▾ 音名对照表 VIP");
        }
    }

    // ─── A4 频率选择器 ────────────────────────────────────────────

    private void setupA4Spinner() {
        // Display labels and the a4Values array below are parallel, indexed by spinner position,
        // so the two must stay in the same order.
        String[] items = {"415 Hz", "430 Hz", "432 Hz",
                "440 Hz", "442 Hz", "444 Hz", "466 Hz"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, R.layout.item_brainwave_spinner_selected, items);
        adapter.setDropDownViewResource(R.layout.item_brainwave_spinner_dropdown);
        spinnerA4.setAdapter(adapter);
        spinnerA4.setSelection(3); // 默认440

        // 对应的频率值数组
        float[] a4Values = {415f, 430f, 432f, 440f, 442f, 444f, 466f};

        spinnerA4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // 非VIP 只能选 440（索引3）
                if (!isVip && position != 3) {
                    spinnerA4.setSelection(3); // 恢复440
                    DialogUtils.showVipOnlyDialog(FreqConverterActivity.this);
                    return;
                }
                // The row view can be null, which the instanceof test also excludes.
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(0xFF7E57C2);
                }

                // Order matters: the converter takes the new reference first, then the wheel and
                // table are refreshed from it, then the current frequency is recomputed so every
                // readout reflects the new A4.
                converter.setA4Frequency(a4Values[position]);
                noteWheelPicker.setConverter(converter);
                rebuildNoteTable();
                if (lastResult != null)
                    updateFromFreq(lastResult.frequency, false);
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    // ─── 声速选择器 ───────────────────────────────────────────────

    private void setupSoundSpeedSpinner() {
        String[] items = {
                "343 m/s 20°C空气",
                "331 m/s 0°C空气",
                "353 m/s 37°C人体",
                "1480 m/s 水中",
                "5960 m/s 钢铁"
        };
        // Parallel to the labels above by index; a non-VIP user is kept on index 0, 343 m/s.
        float[] speeds = {343f, 331f, 353f, 1480f, 5960f};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, R.layout.item_brainwave_spinner_selected, items);
        adapter.setDropDownViewResource(R.layout.item_brainwave_spinner_dropdown);
        spinnerSoundSpeed.setAdapter(adapter);
        spinnerSoundSpeed.setSelection(0);

        spinnerSoundSpeed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // 非VIP 只能选 空气 20°C（索引0）
                if (!isVip && position != 0) {
                    spinnerSoundSpeed.setSelection(0); // 恢复空气
                    DialogUtils.showVipOnlyDialog(FreqConverterActivity.this);
                    return;
                }

                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(0xFF7E57C2);
                }
                // After the speed changes, the stored frequency is run through updateFromFreq
                // again so the readouts use the new value.
                converter.setSoundSpeed(speeds[position]);
                if (lastResult != null)
                    updateFromFreq(lastResult.frequency, false);
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    // ─── 输入监听 ─────────────────────────────────────────────────

    private void setupInputListeners() {
        // 频率输入
        etFreq.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int i, int c, int a) {}
            @Override public void onTextChanged(CharSequence s, int i, int b, int c) {}
            @Override public void afterTextChanged(Editable s) {
                // Skips edits made by updateFromFreq itself.
                if (isUpdating) return;
                try {
                    // Empty or partial text such as "" or "." throws NumberFormatException and is
                    // ignored, so the display keeps its previous values while the user types.
                    double f = Double.parseDouble(s.toString());
                    // Only 0 < f <= 20000 is applied; fromInput true leaves the user's own text in
                    // etFreq instead of replacing it with the three-decimal form.
                    if (f > 0 && f <= 20000) updateFromFreq(f, true);
                } catch (NumberFormatException ignored) {}
            }
        });

        // MIDI输入
        etMidi.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int i, int c, int a) {}
            @Override public void onTextChanged(CharSequence s, int i, int b, int c) {}
            @Override public void afterTextChanged(Editable s) {
                if (isUpdating) return;
                try {
                    // Only whole numbers 0 to 127 are accepted. The converter turns them into a
                    // frequency, and etFreq is then rewritten with that frequency.
                    int midi = Integer.parseInt(s.toString());
                    if (midi >= 0 && midi <= 127) {
                        double f = converter.midiToFreq(midi);
                        updateFromFreq(f, false);
                    }
                } catch (NumberFormatException ignored) {}
            }
        });
    }

    // ─── 音名轮盘 ────────────────────────────────────────────────

    private void setupNoteWheel() {
        noteWheelPicker.setOnNoteSelectedListener((noteName, octave, freq) -> {
            // Guards against the wheel reporting a selection while updateFromFreq is pushing the
            // frequency into it.
            if (isUpdating) return;
            updateFromFreq(freq, false);
        });
    }

    // ─── 播放控制 ────────────────────────────────────────────────

    private void setupPlayControls() {
        seekbarVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean u) {
                // progress 0-100 → volume 0.0-1.0
                playVolume = p / 100.0f;
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });

        btnPlay.setOnClickListener(v -> {
            // The button toggles. A tap while playing stops the tone; otherwise the tone plays at
            // lastResult's frequency with the current volume and wave type.
            if (player.isPlaying()) {
                player.stop();
                btnPlay.setText("▶ 播放");
            } else {
                if (lastResult != null) {
                    btnPlay.setText("⏹ 停止");
                    // The completion callback may arrive off the UI thread, so the label reset is
                    // posted with runOnUiThread and skipped once the activity is finishing.
                    player.play(
                            lastResult.frequency,
                            playVolume,
                            waveType,
                            () -> runOnUiThread(() -> {
                                if (!isFinishing()) btnPlay.setText("▶ 播放");
                            })
                    );
                }
            }
        });
    }

    private void setupWaveButtons() {
        View.OnClickListener listener = v -> {
            TextView btn = (TextView) v;
            // Tapping the already selected button does nothing.
            if (btn == selectedWaveBtn) return;

            // 非VIP：只有正弦可点，其他全部弹窗
            if (btn != btnWaveSine && !isVip) {
                DialogUtils.showVipOnlyDialog(FreqConverterActivity.this);
                return;
            }

            selectedWaveBtn.setTextColor(0xFF7E57C2);
            selectedWaveBtn.setBackgroundResource(R.drawable.bg_converter_wave_normal);
            btn.setTextColor(0xFFFFFFFF);
            btn.setBackgroundResource(R.drawable.bg_converter_wave_selected);
            selectedWaveBtn = btn;

            // The final else covers the square button, the only remaining one.
            if (btn == btnWaveSine)         waveType = ConverterPlayer.WaveType.SINE;
            else if (btn == btnWaveTriangle) waveType = ConverterPlayer.WaveType.TRIANGLE;
            else                             waveType = ConverterPlayer.WaveType.SQUARE;
        };
        btnWaveSine.setOnClickListener(listener);
        btnWaveTriangle.setOnClickListener(listener);
        btnWaveSquare.setOnClickListener(listener);
    }

    // ─── 预设按钮 ────────────────────────────────────────────────

    private void setupPresets() {
        // LinkedHashMap keeps insertion order, so the chips appear left to right as listed.
        Map<String, Double> presets = new LinkedHashMap<>();
        presets.put("A4=440",  440.0);
        presets.put("A4=432",  432.0);
        presets.put("中央C",   261.626);
        presets.put("1kHz",   1000.0);
        presets.put("20Hz",     20.0);
        presets.put("20kHz", 20000.0);

        for (Map.Entry<String, Double> entry : presets.entrySet()) {
            TextView chip = new TextView(this);
            chip.setText(entry.getKey());
            chip.setTextColor(0xFF7E57C2);
            chip.setTextSize(12);
            chip.setBackgroundResource(R.drawable.bg_string_button);
            chip.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, not dp.
            chip.setPadding(16, 8, 16, 8);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(8);
            chip.setLayoutParams(lp);
            // Copied into a local per iteration so each chip's lambda captures its own frequency.
            double freq = entry.getValue();
            chip.setOnClickListener(v -> updateFromFreq(freq, false));
            panelPresets.addView(chip);
        }
    }

    // ─── 音名对照表 ─────────────────────────────────────────────

    private void setupNoteTable() {
        // Built once here and again by the A4 spinner, so the table always follows the converter's
        // current reference.
        rebuildNoteTable();
        btnToggleTable.setOnClickListener(v -> {
            // The toggle is fully blocked for non-VIP users; the table's visibility never changes
            // for them.
            if (!isVip) {
                DialogUtils.showVipOnlyDialog(FreqConverterActivity.this);
                return;
            }
            tableVisible = !tableVisible;
            noteTableView.setVisibility(tableVisible ? View.VISIBLE : View.GONE);
            btnToggleTable.setText(tableVisible ? "▴ 收起音名对照表" : "▾ 展开完整音名对照表");
        });
        // A cell click updates everything from that cell's frequency, like the other inputs.
        noteTableView.setOnCellClickListener((octave, col, freq) -> updateFromFreq(freq, false));
    }

    private void rebuildNoteTable() {
        // The full table is regenerated from the converter's current A4.
        noteTableView.setNoteTable(converter.buildFullNoteTable());
    }

    // ─── 历史记录对话框 ──────────────────────────────────────────

    private void showHistoryDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_converter_history);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        View view = dialog.getContainerView();
        ScrollView svList = view.findViewById(R.id.sv_history_list);
        LinearLayout llItems = view.findViewById(R.id.ll_history_items);
        TextView tvEmpty = view.findViewById(R.id.tv_history_empty);

        // Rows are built in list order and at most 20 of them are shown.
        List<ConverterHistory.HistoryItem> items = history.getItems();

        if (items.isEmpty()) {
            svList.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            svList.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);

            // 动态高度检测
            int maxHeightPx = (int)(getResources().getDisplayMetrics().heightPixels * 0.45);

            for (int i = 0; i < Math.min(items.size(), 20); i++) {
                ConverterHistory.HistoryItem item = items.get(i);

                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                // dp to px: at density 2.0, 10 dp becomes 20 px vertical padding and 4 dp becomes
                // 8 px horizontal.
                int px = (int)(10 * getResources().getDisplayMetrics().density);
                int pxH = (int)(4 * getResources().getDisplayMetrics().density);
                row.setPadding(pxH, px, pxH, px);
                row.setBackgroundResource(R.drawable.bg_history_item_card);
                LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int mpx = (int)(4 * getResources().getDisplayMetrics().density);
                rlp.setMargins(0, mpx, 0, mpx);
                row.setLayoutParams(rlp);

                // 收藏标记
                TextView tvFav = new TextView(this);
                tvFav.setText(item.isFavorite ? "⭐" : "  ");
                tvFav.setTextSize(14);
                row.addView(tvFav);

                // 频率+音名
                TextView tvInfo = new TextView(this);
                tvInfo.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                tvInfo.setText(item.getFreqLabel() + "  " + item.noteName);
                tvInfo.setTextColor(item.isFavorite ? 0xFFFFD700 : 0xFF4A148C);
                tvInfo.setTextSize(14);
                tvInfo.setTypeface(Typeface.MONOSPACE);
                row.addView(tvInfo);

                // 时间
                TextView tvTime = new TextView(this);
                // Age buckets use integer division; for example, diff = 150000 ms is under an
                // hour, so 150000 / 60000 = 2 gives "2分前".
                long diff = System.currentTimeMillis() - item.timestamp;
                String timeStr;
                if (diff < 60000)          timeStr = "刚刚";
                else if (diff < 3600000)   timeStr = (diff / 60000) + "分前";
                else if (diff < 86400000)  timeStr = (diff / 3600000) + "小时前";
                else                       timeStr = (diff / 86400000) + "天前";
                tvTime.setText(timeStr);
                tvTime.setTextColor(0xFF9E9E9E);
                tvTime.setTextSize(11);
                row.addView(tvTime);

                final double freq = item.freq;
                // Picking a row reloads that frequency, which through updateFromFreq also adds it
                // to history again, then closes the dialog.
                row.setOnClickListener(rv -> {
                    updateFromFreq(freq, false);
                    dialog.dismiss();
                });

                llItems.addView(row);
            }

            // 高度超 45% 屏幕就截断，否则 WRAP_CONTENT
            svList.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            svList.measure(0, 0);
            if (svList.getMeasuredHeight() > maxHeightPx) {
                svList.getLayoutParams().height = maxHeightPx;
            }
        }

        // The close button is optional in the layout, hence the null check.
        View btnClose = view.findViewById(R.id.btn_history_close);
        if (btnClose != null)
            btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    // ─── 核心更新 ────────────────────────────────────────────────

    private void updateFromFreq(double freq, boolean fromInput) {
        // The result is computed before any view changes, so all readouts come from one consistent
        // result.
        lastResult    = ConverterResult.fromFreq(freq, converter);
        // Stays true until every field, the wheel and the table are updated, so their listeners
        // ignore the writes.
        isUpdating = true;

        // 结果区
        tvNoteName.setText(lastResult.noteName);
        // The flat spelling is shown in brackets only when it differs from the main name, so
        // naturals show nothing extra.
        tvNoteNameFlat.setText(lastResult.noteNameFlat.equals(lastResult.noteName)
                ? "" : "(" + lastResult.noteNameFlat + ")");

        tvCents.setText(FreqConverter.formatCents(lastResult.cents));
        tvWavelength.setText(FreqConverter.formatWavelength(lastResult.wavelength));
        tvPeriod.setText(FreqConverter.formatPeriod(lastResult.periodMs));
        tvAngular.setText(String.format("%.3f rad/s", lastResult.angularFreq));

        // 相邻音（±100 音分）
        tvPrevNote.setText(lastResult.prevNoteName + " = "
                + FreqConverter.formatFreq(lastResult.prevFreq)
                + "（-100¢）");
        tvNextNote.setText(lastResult.nextNoteName + " = "
                + FreqConverter.formatFreq(lastResult.nextFreq)
                + "（+100¢）");

        // 更新输入框（来自输入时不覆盖频率输入框）
        if (!fromInput) etFreq.setText(String.format(Locale.US, "%.3f", freq));
        // etMidi is only rewritten when its number differs, so typing a MIDI value does not get
        // replaced by the same text.
        if (!String.valueOf(lastResult.midiInt).equals(etMidi.getText().toString()))
            etMidi.setText(String.valueOf(lastResult.midiInt));

        // 音名轮盘同步
        noteWheelPicker.setFrequency(freq);

        // 对照表高亮
        // 计算 octave 和 col
        int midiInt = lastResult.midiInt;
        // Standard MIDI numbering: 69 / 12 = 5, minus 1 gives octave 4, and 69 % 12 = 9 gives
        // column 9, with column 0 falling on multiples of 12.
        int octave  = midiInt / 12 - 1;
        int col     = midiInt % 12;
        noteTableView.setHighlight(octave, col);

        // Cleared before the history write, which touches no input field.
        isUpdating = false;

        // 写入历史
        history.addItem(freq, lastResult.noteName);
    }

    // ─── 保存音频 ────────────────────────────────────────────────

    private void saveResult() {
        if (!isVip) {
            DialogUtils.showVipOnlyDialog(FreqConverterActivity.this);
            return;
        }
        // Reached only if no update has run yet, which onCreate prevents.
        if (lastResult == null) { Toast.makeText(this, "暂无数据可保存", Toast.LENGTH_SHORT).show(); return; }

        // The button is disabled until the background thread reports back, so repeated taps cannot
        // start parallel saves.
        btnSaveResult.setText("💾 生成中...");
        btnSaveResult.setEnabled(false);

        // WAV generation and disk writing run off the UI thread; lastResult is taken when the
        // button is tapped, while playVolume and waveType are read when the thread runs.
        final ConverterResult result = lastResult;
        new Thread(() -> {
            // Returns the absolute path, or null when writing fails.
            String path = generateAndSaveAudio(result.frequency, playVolume, waveType, result.noteName);

            runOnUiThread(() -> {
                btnSaveResult.setText("💾 保存音频");
                btnSaveResult.setEnabled(true);

                if (path != null) {
                    // The dialog shows the part after the last slash as the file name, next to the
                    // full path.
                    String fileName = path.substring(path.lastIndexOf("/") + 1);
                    showSaveSuccessDialog(fileName, path);
                } else {
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    // ─── 生成并保存 WAV ──────────────────────────────────────────

    private String generateAndSaveAudio(double freq, float volume,
                                        ConverterPlayer.WaveType type,
                                        String noteName) {
        // 44100 samples per second for 3 seconds gives 132300 mono samples.
        final int SAMPLE_RATE = 44100;
        final int DURATION    = 3;
        final int NUM         = SAMPLE_RATE * DURATION;
        short[] samples       = new short[NUM];
        // Phase step per sample; for 440 Hz it is 2π × 440 / 44100, about 0.0627 rad.
        double  angle         = 2.0 * Math.PI * freq / SAMPLE_RATE;
        double  ph            = 0.0;

        for (int i = 0; i < NUM; i++) {
            float env;
            // The envelope fades in linearly over the first 0.05 s (2205 samples) and out over the
            // last 0.1 s (4410 samples), avoiding clicks at the ends.
            if      (i < SAMPLE_RATE * 0.05f)      env = (float) i / (SAMPLE_RATE * 0.05f);
            else if (i > NUM - SAMPLE_RATE * 0.1f)  env = (float)(NUM - i) / (SAMPLE_RATE * 0.1f);
            else                                    env = 1.0f;
            // Squaring makes the fades quadratic; at i = 1102 the ramp is about 0.5, which becomes
            // about 0.25.
            env *= env;

            double val;
            switch (type) {
                case TRIANGLE:
                    // t is the phase in cycles. 1 - 4|round(t) - t| gives 1 at t = 0, 0 at t =
                    // 0.25 and -1 at t = 0.5, since Math.round rounds 0.5 up.
                    double t = ph / (2.0 * Math.PI);
                    val = 1.0 - 4.0 * Math.abs(Math.round(t) - t);
                    break;
                case SQUARE:
                    // The square wave is held at ±0.8 rather than full scale.
                    val = Math.sin(ph) >= 0 ? 0.8 : -0.8;
                    break;
                default:
                    val = Math.sin(ph);
                    break;
            }

            // Peak amplitude is 32767 × volume × envelope; at volume 0.6 the sustained peak is
            // about 19660.
            samples[i] = (short)(val * Short.MAX_VALUE * volume * env);
            ph += angle;
            // Wrapping the phase keeps it small, so sin and the triangle formula stay precise over
            // 132300 steps.
            if (ph > 2.0 * Math.PI) ph -= 2.0 * Math.PI;
        }

        // '#' is replaced by 's' in the note name. A format such as 440.0Hz and a yyyyMMdd_HHmmss
        // timestamp are added, so saves of the same note in different seconds get distinct names.
        String fileName = noteName.replaceAll("[#]", "s")
                + "_" + String.format(Locale.US, "%.1fHz", freq)
                + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date(System.currentTimeMillis()))
                + ".wav";

        // Files go to a subfolder of the shared Music directory. If the folder cannot be made, the
        // FileOutputStream constructor throws and the method returns null.
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC), "HZSound_Converter");
        if (!dir.exists()) dir.mkdirs();
        File outputFile = new File(dir, fileName);

        try (FileOutputStream fos = new FileOutputStream(outputFile);
             DataOutputStream dos = new DataOutputStream(fos)) {
            // The data size is 132300 × 2 = 264600 bytes; the byte rate is 88200, for mono 16-bit
            // samples.
            int dataSize   = NUM * 2;
            int byteRate   = SAMPLE_RATE * 2;
            // WAV headers are little-endian while DataOutputStream writes big-endian, hence the LE
            // helpers for every numeric field.
            dos.writeBytes("RIFF");
            // RIFF size is the 36 header bytes after this field plus the data, here 264636.
            writeIntLE(dos, 36 + dataSize);
            dos.writeBytes("WAVE");
            dos.writeBytes("fmt ");
            // PCM fmt chunk: size 16, format 1, 1 channel, sample rate, byte rate, block align 2
            // and 16 bits per sample.
            writeIntLE(dos, 16);
            writeShortLE(dos, (short) 1);
            writeShortLE(dos, (short) 1);
            writeIntLE(dos, SAMPLE_RATE);
            writeIntLE(dos, byteRate);
            writeShortLE(dos, (short) 2);
            writeShortLE(dos, (short) 16);
            dos.writeBytes("data");
            writeIntLE(dos, dataSize);
            for (short s : samples) {
                // Each sample is written low byte first, matching the little-endian header.
                dos.writeByte(s & 0xFF);
                dos.writeByte((s >> 8) & 0xFF);
            }
            dos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Asks the media scanner to index the new file so music apps can list it.
        Intent si = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        si.setData(Uri.fromFile(outputFile));
        sendBroadcast(si);

        return outputFile.getAbsolutePath();
    }

    /**
     * Writes the int low byte first; 44100 (0x0000AC44) becomes the bytes 44 AC 00 00.
     */
    private void writeIntLE(DataOutputStream dos, int v) throws IOException {
        dos.writeByte(v & 0xFF);
        dos.writeByte((v >> 8) & 0xFF);
        dos.writeByte((v >> 16) & 0xFF);
        dos.writeByte((v >> 24) & 0xFF);
    }

    /**
     * Two-byte counterpart of writeIntLE, also low byte first.
     */
    private void writeShortLE(DataOutputStream dos, short v) throws IOException {
        dos.writeByte(v & 0xFF);
        dos.writeByte((v >> 8) & 0xFF);
    }

    // ─── 保存成功对话框 ───────────────────────────────────────────

    private void showSaveSuccessDialog(String fileName, String filePath) {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_converter_save);
        dialog.setCanCancelOutside(true);
        dialog.setText(R.id.tv_file_name, fileName);
        dialog.setText(R.id.tv_file_path, filePath);
        // Copies the full path to the clipboard and relabels the button to confirm.
        dialog.setViewOnClickListener(R.id.btn_copy_path, v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("path", filePath));
            Toast.makeText(this, "路径已复制", Toast.LENGTH_SHORT).show();
            dialog.setText(R.id.btn_copy_path, "✅ 已复制");
        });
        dialog.setViewOnClickListener(R.id.btn_save_ok, v -> dialog.dismiss());
        dialog.show();
    }

    // ─── 帮助详情对话框 ──────────────────────────────────────────

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_freq_converter_help);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        // 动态设置高度上限
        View scrollView = dialog.getContainerView().findViewById(R.id.svHelpContent);
        if (scrollView != null) {
            // Same 45 percent height cap as the history list, measured at natural height with
            // UNSPECIFIED specs.
            int maxHeightPx = (int)(getResources().getDisplayMetrics().heightPixels * 0.45);
            scrollView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            scrollView.measure(0, 0);
            if (scrollView.getMeasuredHeight() > maxHeightPx) {
                scrollView.getLayoutParams().height = maxHeightPx;
            }
        }

        View btnClose = dialog.getContainerView().findViewById(R.id.btnHelpClose);
        if (btnClose != null)
            btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    // ─── 生命周期 ────────────────────────────────────────────────

    @Override
    protected void onDestroy() {
        // Stops any playing tone so it does not keep going after the screen is gone.
        player.stop();
        super.onDestroy();
    }


    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }
}
