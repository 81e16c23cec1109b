/*
 * Shows the healing frequency picker: a three-column grid of every SolfeggioFrequency, a favorites
 * strip, a total-duration label, and dialogs for a 432/440 comparison, custom Hz entry and help.
 * Each playable choice starts HealingPlayActivity with an int "freq" extra, plus "compare" or
 * "is_custom" and "custom_freq_float" where they apply. VIP status from UserManager decides, per
 * item, whether a grid tap plays or opens the VIP dialog. The grid is built only from onCreate,
 * while onResume rebuilds the duration label and favorites so changes made during playback show on
 * return.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.List;

public class HealingPlayerActivity extends BaseUIActivity {

    /**
     * Number of leading grid entries, in enum declaration order, that play without VIP;
     * SolfeggioFrequency.isFreeForNonVip hard-codes the same 3, so both must change together.
     */
    private static final int FREE_FREQ_COUNT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healing_player);
        setupStatusBar();
        initViews();
    }

    private void setupStatusBar() {
        // The light-status-bar flag switches the status icons to dark so they stay visible on this
        // pale lavender bar color.
        getWindow().setStatusBarColor(0xFFF5F0FF);
        getWindow().getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_compare).setOnClickListener(v -> showCompareDialog());
        findViewById(R.id.btn_help).setOnClickListener(v -> showHelpDialog());
        findViewById(R.id.btn_journey).setOnClickListener(v ->
                startActivity(new Intent(this, HealingJourneyActivity.class)));
        // Custom entry is gated before the dialog is built, so non-VIP users never see the input
        // field, only the VIP dialog.
        findViewById(R.id.btn_custom_hz).setOnClickListener(v -> {
            if (!isVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            showCustomHzDialog();
        });

        // 构建频率网格（3 列）
        buildFrequencyGrid();

        // 总时长
        updateTotalDuration();
        // 收藏
        buildFavorites();
    }

    private void buildFrequencyGrid() {
        GridLayout grid = findViewById(R.id.grid_frequencies);
        // Clearing first means a repeat call replaces the items instead of appending a second set.
        grid.removeAllViews();

        SolfeggioFrequency[] freqs = SolfeggioFrequency.values();
        boolean isVip = isVip();

        // Item i goes to row i / 3, column i % 3; for example index 7 (F432) lands in row 2,
        // column 1, and 15 entries fill five rows.
        for (int i = 0; i < freqs.length; i++) {
            SolfeggioFrequency sf = freqs[i];
            View item = LayoutInflater.from(this).inflate(R.layout.item_healing_frequency, grid, false);

            TextView tvValue = item.findViewById(R.id.tv_freq_value);
            TextView tvEmoji = item.findViewById(R.id.tv_freq_emoji);
            TextView tvName = item.findViewById(R.id.tv_freq_name);
            TextView tvIntention = item.findViewById(R.id.tv_freq_intention);
            TextView tvVip = item.findViewById(R.id.tv_vip_badge);
            View glowBg = item.findViewById(R.id.view_glow_bg);

            tvValue.setText(sf.freq + "Hz");
            tvEmoji.setText(sf.emoji);
            tvName.setText(sf.name);
            tvIntention.setText(sf.intention);
            glowBg.setBackgroundTintList(ColorStateList.valueOf(sf.color));

            // Free access depends on position, not on the frequency value, so reordering the enum
            // changes which items are free.
            boolean isFree = i < FREE_FREQ_COUNT;
            if (isFree || isVip) {
                tvVip.setVisibility(View.GONE);
                // sf is a fresh local per iteration, so each listener launches its own frequency.
                item.setOnClickListener(v -> {
                    Intent intent = new Intent(this, HealingPlayActivity.class);
                    intent.putExtra("freq", sf.freq);
                    startActivity(intent);
                });
            } else {
                tvVip.setVisibility(View.VISIBLE);
                item.setAlpha(0.7f);
                item.setOnClickListener(v -> DialogUtils.showVipOnlyDialog(this));
            }

            // 设置网格布局参数（3 列）
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // Width 0 with column weight 1f makes the three columns split the grid width equally
            // instead of sizing to content; the margins are raw pixels, not dp.
            lp.width = 0;
            lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
            lp.columnSpec = GridLayout.spec(i % 3, 1, 1f);
            lp.rowSpec = GridLayout.spec(i / 3);
            lp.setMargins(6, 6, 6, 6);
            item.setLayoutParams(lp);

            grid.addView(item);
        }
    }

    private void updateTotalDuration() {
        TextView tv = findViewById(R.id.tv_total_duration);
        String durationText = HealingFavorite.getTotalDurationText(this);
        // The text from HealingFavorite fills the placeholder in the healing_total_duration string
        // resource.
        tv.setText(getString(R.string.healing_total_duration, durationText));
    }

    private void buildFavorites() {
        LinearLayout llFav = findViewById(R.id.ll_favorites);
        llFav.removeAllViews();
        List<Integer> favs = HealingFavorite.getFavorites();
        // With no favorites a single hint TextView replaces the chips and the method stops there.
        if (favs.isEmpty()) {
            TextView tv = new TextView(this);
            tv.setText(R.string.healing_no_favorites);
            tv.setTextColor(0xFFB4AEDC);
            tv.setTextSize(12);
            llFav.addView(tv);
            return;
        }
        int margin = dp(8);
        for (int freq : favs) {
            // fromFreq falls back to F432, so a stored value with no matching enum entry is shown
            // and played as 432Hz.
            SolfeggioFrequency sf = SolfeggioFrequency.fromFreq(freq);
            TextView tv = new TextView(this);
            tv.setText(sf.emoji + " " + sf.freq + "Hz");
            tv.setTextColor(sf.color);
            tv.setTextSize(13);
            tv.setBackgroundResource(R.drawable.bg_healing_chip_outline);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only a right margin is set, spacing chips horizontally without a gap before the
            // first one.
            lp.setMargins(0, 0, margin, 0);
            tv.setLayoutParams(lp);
            tv.setPadding(dp(16), dp(10), dp(16), dp(10));
            tv.setOnClickListener(v -> {
                Intent intent = new Intent(this, HealingPlayActivity.class);
                intent.putExtra("freq", sf.freq);
                startActivity(intent);
            });
            llFav.addView(tv);
        }
    }

    private boolean isVip() {
        return UserManager.getInstance().isVip();
    }

    private int dp(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void showCompareDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_healing_compare);
        dialog.setCanCancelOutside(true);
        // Both compare buttons open the same player with "compare" set, differing only in the 432
        // or 440 value, and dismiss the dialog after starting it.
        dialog.setViewOnClickListener(R.id.btn_play_432, v -> {
            Intent intent = new Intent(this, HealingPlayActivity.class);
            intent.putExtra("freq", 432);
            intent.putExtra("compare", true);
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.setViewOnClickListener(R.id.btn_play_440, v -> {
            Intent intent = new Intent(this, HealingPlayActivity.class);
            intent.putExtra("freq", 440);
            intent.putExtra("compare", true);
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.setViewOnClickListener(R.id.btn_compare_close, v -> dialog.dismiss());
        dialog.show();
    }

    private void showCustomHzDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_healing_custom_hz);
        dialog.setCanCancelOutside(true);
        // The field is looked up after setCustomerContent so that the inflated layout already
        // contains it.
        EditText etFreq = dialog.findViewById(R.id.et_custom_freq);

        // 快捷按钮（15 个频率点）
        int[] quickIds = new int[]{
                R.id.btn_quick_136, R.id.btn_quick_210, R.id.btn_quick_256, R.id.btn_quick_320,
                R.id.btn_quick_396, R.id.btn_quick_432, R.id.btn_quick_528, R.id.btn_quick_639,
                R.id.btn_quick_741, R.id.btn_quick_852, R.id.btn_quick_963, R.id.btn_quick_1080,
                R.id.btn_quick_1720, R.id.btn_quick_2675, R.id.btn_quick_5000
        };
        // Parallel to quickIds by index; both arrays hold 15 entries and must stay the same
        // length, since the loop reads quickFreqs with indexes from quickIds.
        String[] quickFreqs = new String[]{
                "136", "210", "256", "320", "396", "432", "528", "639",
                "741", "852", "963", "1080", "1720", "2675", "5000"
        };
        for (int i = 0; i < quickIds.length; i++) {
            final String val = quickFreqs[i];
            // Quick buttons only fill the input field; playback still needs the play button, which
            // validates the text like typed input.
            dialog.setViewOnClickListener(quickIds[i], v -> etFreq.setText(val));
        }

        dialog.setViewOnClickListener(R.id.btn_custom_close, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.btn_custom_cancel, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.btn_custom_play, v -> {
            String input = etFreq.getText().toString().trim();
            if (input.isEmpty()) {
                Toast.makeText(this, R.string.healing_input_freq_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Decimals are accepted and the range check is inclusive, so 20 and 20000 pass
                // while 19.9 shows the range toast and leaves the dialog open.
                float hz = Float.parseFloat(input);
                if (hz < 20 || hz > 20000) {
                    Toast.makeText(this, R.string.healing_freq_range_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, HealingPlayActivity.class);
                // The int extra truncates while the float keeps the exact value; for example input
                // "432.7" sends freq 432 and custom_freq_float 432.7.
                intent.putExtra("freq", (int) hz);
                intent.putExtra("custom_freq_float", hz);
                intent.putExtra("is_custom", true);
                startActivity(intent);
                dialog.dismiss();
            } catch (NumberFormatException e) {
                // Non-numeric text such as "abc" lands here and the dialog stays open for another
                // try.
                Toast.makeText(this, R.string.healing_invalid_number, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_healing_help);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.btnClose, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.btnGotIt, v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTotalDuration();
        buildFavorites();
    }
}
