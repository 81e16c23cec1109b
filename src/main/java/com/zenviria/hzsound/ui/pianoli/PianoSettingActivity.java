/*
 * Settings screen for the virtual piano, where the user picks an instrument sound and a visual
 * theme and then launches PianoMainActivity. Both choices are stored as 1-based integers under
 * PIANO_TYPE and THEME_TYPE in SharedPreferences, and both default to 1. Each card opens a dialog
 * built from an ordered Option list; tapping a row saves the preference at once, and the dialog
 * buttons close it after refreshing the card label and icon through setTipText or setThemeTipText.
 * The option lists, the type constants, SOUND_COLORS and THEME_PREVIEW_RES must stay aligned,
 * because row position i maps to type i + 1 and to array index i.
 */
package com.zenviria.hzsound.ui.pianoli;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PianoSettingActivity extends BaseUIActivity {

    /**
     * Stored sound-type values. Each one equals its row's 1-based position in buildSoundOptions,
     * which is the order used by the dialog and by setTipText, not the order in which the
     * constants are declared here.
     */
    public static final int typePiano = 3;
    public static final int typePiano2 = 4;
    public static final int typeGuitar = 1;
    public static final int typeSine = 5;
    public static final int typeMusicBox = 2;
    public static final int typeVibraphone = 6;

    /**
     * Stored theme values 1 to 4, matching the row order in buildThemeOptions and in
     * THEME_PREVIEW_RES.
     */
    public static final int theme1 = 1;
    public static final int theme2 = 2;
    public static final int theme3 = 3;
    public static final int theme4 = 4;

    /**
     * One color per sound type in option order, from index 0 for guitar to index 5 for vibraphone.
     * It is used both for the dialog rows and for the card icon.
     */
    private static final int[] SOUND_COLORS = {
            -1739917, -4560696, -11549705, -11677471, -18611, -8271996,
    };
    /**
     * Preview drawable for each theme, indexed by the theme value minus one.
     */
    private static final int[] THEME_PREVIEW_RES = {
            R.drawable.piano_theme_preview_1,
            R.drawable.piano_theme_preview_2,
            R.drawable.piano_theme_preview_3,
            R.drawable.piano_theme_preview_4
    };

    private TextView voiceName;
    private TextView voiceTheme;
    private View voiceIcon;
    private View themeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_setting_pianoli);
        needToolbar(getString(R.string.xunigangqingjianpan));

        voiceName = findViewById(R.id.activity_main_setting_pianoli_vioce_name);
        voiceTheme = findViewById(R.id.activity_main_setting_pianoli_theme);
        voiceIcon = findViewById(R.id.voice_icon);
        themeIcon = findViewById(R.id.theme_icon);
        View voicelayout = findViewById(R.id.cardView_voice_setting);
        View themelayout = findViewById(R.id.cardView_theme_setting);
        voicelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoiceSettingDialog();
            }
        });
        themelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThemeSettingDialog();
            }
        });

        TextView start = findViewById(R.id.qidongxunijianpan);

        // The fragment manager restores SettingsFragment when the activity is recreated, so the
        // transaction runs only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
        // Each tap starts a new PianoMainActivity, which loads its sound set from Preferences.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PianoSettingActivity.this, PianoMainActivity.class);
                startActivity(intent);
            }
        });


        Preferences.selectedSoundSet(this);
        setTipText();
        LogUtils.Sming(" selectedTheme  " + Preferences.selectedTheme(this));

        setThemeTipText();
    }

    private void setThemeTipText() {
        // Values 1 to 3 map to their own theme; 4 and any unknown stored value fall through to
        // theme 4, so THEME_PREVIEW_RES is always indexed within range. For example, type 2 gives
        // the second label and preview index 1.
        int type = (int) SharedPreferencesUtils.get(PianoSettingActivity.this, SharedPreferenceConstants.THEME_TYPE, 1);
        int textId;
        int themeIndex;
        if (type == theme1) {
            textId = R.string.soundset_theme_1;
            themeIndex = 0;
        } else if (type == theme2) {
            textId = R.string.soundset_theme_2;
            themeIndex = 1;
        } else if (type == theme3) {
            textId = R.string.soundset_theme_3;
            themeIndex = 2;
        } else {
            textId = R.string.soundset_theme_4;
            themeIndex = 3;
        }
        voiceTheme.setText(getText(textId));
        themeIcon.setBackgroundResource(THEME_PREVIEW_RES[themeIndex]);
    }

    private void setTipText() {
        // Maps the stored sound type to its label and color index in option order. 6 and any value
        // outside 1 to 5 fall through to vibraphone at index 5. With nothing stored, the default
        // of 1 shows guitar with SOUND_COLORS[0].
        int type = (int) SharedPreferencesUtils.get(PianoSettingActivity.this, SharedPreferenceConstants.PIANO_TYPE, 1);
        int textId;
        int colorIndex;
        if (type == typeGuitar) {
            textId = R.string.soundset_guitar;
            colorIndex = 0;
        } else if (type == typeMusicBox) {
            textId = R.string.soundset_musicbox;
            colorIndex = 1;
        } else if (type == typePiano) {
            textId = R.string.soundset_piano;
            colorIndex = 2;
        } else if (type == typePiano2) {
            textId = R.string.soundset_piano2;
            colorIndex = 3;
        } else if (type == typeSine) {
            textId = R.string.soundset_sine;
            colorIndex = 4;
        } else {
            textId = R.string.soundset_vibraphone;
            colorIndex = 5;
        }
        voiceName.setText(getText(textId));
        tintCircle(voiceIcon, SOUND_COLORS[colorIndex]);
    }

    /** 把圆点背景染成指定颜色（原地，不影响其他 icon clone） */
    private void tintCircle(View dot, int color) {
        // SRC_IN keeps the circle's shape and replaces its color; a view without a background is
        // left unchanged.
        android.graphics.drawable.Drawable bg = dot.getBackground();
        if (bg != null) {
            android.graphics.drawable.Drawable mutable = bg.mutate();
            mutable.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
            dot.setBackground(mutable);
        }
    }

    /**
     * Pairs a title string resource with a description string resource for one selector row.
     */
    private static class Option {
        final int titleRes;
        final int descRes;
        Option(int titleRes, int descRes) { this.titleRes = titleRes; this.descRes = descRes; }
    }

    /**
     * Order is significant: row i is saved as sound type i + 1 and tinted with SOUND_COLORS[i].
     */
    private List<Option> buildSoundOptions() {
        List<Option> opts = new ArrayList<>();
        opts.add(new Option(R.string.soundset_guitar, R.string.soundset_guitar_desc));
        opts.add(new Option(R.string.soundset_musicbox, R.string.soundset_musicbox_desc));
        opts.add(new Option(R.string.soundset_piano, R.string.soundset_piano_desc));
        opts.add(new Option(R.string.soundset_piano2, R.string.soundset_piano2_desc));
        opts.add(new Option(R.string.soundset_sine, R.string.soundset_sine_desc));
        opts.add(new Option(R.string.soundset_vibraphone, R.string.soundset_vibraphone_desc));
        return opts;
    }

    /**
     * Row i is saved as theme i + 1 and shows THEME_PREVIEW_RES[i].
     */
    private List<Option> buildThemeOptions() {
        List<Option> opts = new ArrayList<>();
        opts.add(new Option(R.string.soundset_theme_1, R.string.soundset_theme_1_desc));
        opts.add(new Option(R.string.soundset_theme_2, R.string.soundset_theme_2_desc));
        opts.add(new Option(R.string.soundset_theme_3, R.string.soundset_theme_3_desc));
        opts.add(new Option(R.string.soundset_theme_4, R.string.soundset_theme_4_desc));
        return opts;
    }

    /** 把选中索引（从 1 开始）对应的 View 设为 selected, 取消其余 */
    private void updateSelectorSelection(View[] items, int selectedIndex) {
        for (int i = 0; i < items.length; i++) {
            // selectedIndex is a stored type value, so type 3 selects the third row, at index 2. A
            // value outside the row range leaves every row unselected.
            boolean sel = (i == selectedIndex - 1);
            items[i].setSelected(sel);
            items[i].findViewById(R.id.item_check).setVisibility(sel ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** scroll 内容测量后取 min(contentH, screenH*0.55) */
    private void constrainScrollHeight(BaseDialog dialog, int scrollViewId) {
        ScrollView sv = dialog.getContainerView().findViewById(scrollViewId);
        if (sv == null) return;
        // Runs after layout through post, so the child's height is the laid-out one. On a 1600 px
        // screen the cap is 880, so a 1000 px list scrolls within 880 px.
        sv.post(() -> {
            int contentH = sv.getChildAt(0).getHeight();
            int maxH = (int) (getResources().getDisplayMetrics().heightPixels * 0.55);
            ViewGroup.LayoutParams lp = sv.getLayoutParams();
            lp.height = Math.min(contentH, maxH);
            sv.setLayoutParams(lp);
        });
    }

    /** 三个按钮共用：刷新提示后关闭对话框；偏好已在选中时提交，不回滚 */
    private void bindDialogButtons(BaseDialog dialog, View close, View cancel, TextView done, Runnable onDone) {
        // Close, cancel and done all run onDone and then dismiss. None of them undoes a choice,
        // because each row click has already saved it.
        View.OnClickListener l = v -> {
            onDone.run();
            dialog.dismiss();
        };
        close.setOnClickListener(l);
        cancel.setOnClickListener(l);
        done.setOnClickListener(l);
    }

    private void showThemeSettingDialog() {
        BaseDialog dialog = new BaseDialog(this)
                .setCustomerContent(R.layout.piano_theme_setting_layout);

        View close = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView doneGoto = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        View done = dialog.getContainerView().findViewById(R.id.tv_finish_exit);

        // Back does not close the dialog; tapping outside or one of its buttons does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();

        LinearLayout container = dialog.getContainerView().findViewById(R.id.selector_container);
        List<Option> opts = buildThemeOptions();
        // A one-element array lets the anonymous click listeners update the selection. It also
        // seeds the initial check mark from the saved theme, which defaults to 1.
        final int[] selected = new int[]{(int) SharedPreferencesUtils.get(this, SharedPreferenceConstants.THEME_TYPE, 1)};
        final View[] items = new View[opts.size()];

        for (int i = 0; i < opts.size(); i++) {
            // The 1-based theme value this row saves and selects when it is tapped.
            final int themeType = i + 1;
            Option opt = opts.get(i);
            View v = LayoutInflater.from(this).inflate(R.layout.piano_selector_item, container, false);

            View icon = v.findViewById(R.id.item_icon);
            icon.setBackgroundResource(THEME_PREVIEW_RES[i]);

            ((TextView) v.findViewById(R.id.item_title)).setText(opt.titleRes);
            ((TextView) v.findViewById(R.id.item_desc)).setText(opt.descRes);

            items[i] = v;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.topMargin = (int) getResources().getDimension(R.dimen.dp_12);
            }
            container.addView(v, lp);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection and the preference change on the tap itself, before any button
                    // is pressed.
                    selected[0] = themeType;
                    updateSelectorSelection(items, themeType);
                    SharedPreferencesUtils.put(PianoSettingActivity.this, SharedPreferenceConstants.THEME_TYPE, themeType);
                }
            });
        }

        updateSelectorSelection(items, selected[0]);
        constrainScrollHeight(dialog, R.id.selector_scroll);

        // The done view is passed as the cancel argument and the goto text as done. All three get
        // the same listener, so this order has no effect on behavior.
        bindDialogButtons(dialog, close, done, doneGoto, new Runnable() {
            @Override
            public void run() {
                setThemeTipText();
            }
        });
    }

    private void showVoiceSettingDialog() {
        BaseDialog dialog = new BaseDialog(this)
                .setCustomerContent(R.layout.piano_voice_setting_layout);

        View close = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView doneGoto = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        View done = dialog.getContainerView().findViewById(R.id.tv_finish_exit);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();

        LinearLayout container = dialog.getContainerView().findViewById(R.id.selector_container);
        List<Option> opts = buildSoundOptions();
        // The saved sound type seeds the initial selection; with nothing stored it is 1, the
        // guitar row.
        final int[] selected = new int[]{(int) SharedPreferencesUtils.get(this, SharedPreferenceConstants.PIANO_TYPE, 1)};
        final View[] items = new View[opts.size()];

        for (int i = 0; i < opts.size(); i++) {
            final int soundType = i + 1;
            Option opt = opts.get(i);
            View v = LayoutInflater.from(this).inflate(R.layout.piano_selector_item, container, false);

            View icon = v.findViewById(R.id.item_icon);
            // The circle background is set first so that tintCircle has a drawable to recolor with
            // this sound's color.
            icon.setBackgroundResource(R.drawable.piano_sound_icon_circle);
            tintCircle(icon, SOUND_COLORS[i]);

            ((TextView) v.findViewById(R.id.item_title)).setText(opt.titleRes);
            ((TextView) v.findViewById(R.id.item_desc)).setText(opt.descRes);

            items[i] = v;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.topMargin = (int) getResources().getDimension(R.dimen.dp_12);
            }
            container.addView(v, lp);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected[0] = soundType;
                    updateSelectorSelection(items, soundType);
                    // Saved immediately, so closing the dialog by any route keeps the choice.
                    SharedPreferencesUtils.put(PianoSettingActivity.this, SharedPreferenceConstants.PIANO_TYPE, soundType);
                }
            });
        }

        updateSelectorSelection(items, selected[0]);
        constrainScrollHeight(dialog, R.id.selector_scroll);

        // Refreshes the sound card's label and color when a dialog button is pressed.
        bindDialogButtons(dialog, close, done, doneGoto, new Runnable() {
            @Override
            public void run() {
                setTipText();
            }
        });
    }

}
