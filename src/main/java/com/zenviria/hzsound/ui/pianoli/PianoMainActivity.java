/*
 * Hosts a full-screen landscape piano canvas with a song-teaching mode on top of it. onCreate sets
 * the window flags, loads the chosen sound set from Preferences into the PianoCanvas and wires the
 * teaching bar. onResume reloads the sound set, and immersive flags are reapplied on resume and
 * whenever focus returns. A song is picked in a dialog or with the previous/next buttons, both of
 * which skip VIP songs for non-VIP users through findAccessibleSong; startTeachingSong then shows
 * the bar and hands the Melody to the canvas. The canvas reports progress, completion and stop
 * through TeachingCallback, and selectedSongIndex is the shared position in Melody.all that all of
 * these paths read and update.
 */
package com.zenviria.hzsound.ui.pianoli;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.ui.pianoli.melodies.Melody;
import com.zenviria.hzsound.view.BaseDialog;

/**
 * Implements AppConfigCallback so the canvas, which is given this activity in onCreate, can ask
 * for configuration (handled here by closing the activity) or ask for a tooltip toast.
 */
public class PianoMainActivity extends BaseUIActivity implements AppConfigTrigger.AppConfigCallback{

    private static final int REQUEST_CONFIG = 1;
    /**
     * ARGB colors for the song picker dots; row i uses entry i modulo the array length, so the row
     * at index 8 reuses the color at index 0.
     */
    private static final int[] SONG_COLORS = {
            -1739917, -4560696, -11549705, -11677471,
            -18611, -8271996, -1023342, -6982195,
    };



    private PianoCanvas piano_canvas = null;
    private View teachingBar;
    private View btnLearnSongs;
    private TextView tvSongName;
    private TextView tvProgress;
    private View btnExitTeaching;
    private View btnRestartSong;
    private View btnPrevSong;
    private View btnNextSong;
    /**
     * Position in Melody.all of the current or last chosen song. It starts at the first song and
     * is changed by the picker, the prev/next buttons and the auto-advance after a song is
     * completed.
     */
    private int selectedSongIndex = 0;

    /**
     * Order matters here: the no-title request must come before setContentView, and the canvas
     * must be looked up before initTeachingUI, which registers the teaching callback on it. Each
     * window call is wrapped so that an exception leaves the piano usable instead of aborting
     * creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //.NO_TITLE 去掉窗口的标题。
        try{ requestWindowFeature(Window.FEATURE_NO_TITLE); } catch(Exception err){}
        //.FULLSCREEN 不显示状态栏；同时保持屏幕常亮。
        try{ getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); } catch(Exception err){}

        // Hide ActionBar if exists
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Set orientation
        try{ setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); } catch(Exception err) { }

        setContentView(R.layout.activity_main_pianoli);

        piano_canvas = this.findViewById(R.id.piano_canvas);
        piano_canvas.setConfigRequestCallback(this);
        // Reads the sound-set preference that the settings screen writes; onResume repeats this so
        // that a change made elsewhere applies when the user returns.
        piano_canvas.selectSoundset(this, Preferences.selectedSoundSet(this));

        // Teaching mode UI
        initTeachingUI();

        // Avoid status bar show on startup
        try{
            View decorView = getWindow().getDecorView();
            // Sticky immersive mode hides the status and navigation bars; a swipe shows them
            // briefly, and they hide again afterwards.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception err) { }

    }

    /**
     * Binds the teaching-bar views and their listeners and registers the TeachingCallback. It
     * dereferences piano_canvas, so it must run after the canvas is found. The exit-piano button
     * is bound only if the layout has one, while the other views are used without a null check.
     */
    private void initTeachingUI() {
        teachingBar = findViewById(R.id.teachingBar);
        btnLearnSongs = findViewById(R.id.btnLearnSongs);
        tvSongName = findViewById(R.id.tvSongName);
        tvProgress = findViewById(R.id.tvProgress);
        btnExitTeaching = findViewById(R.id.btnExitTeaching);
        btnRestartSong = findViewById(R.id.btnRestartSong);
        btnPrevSong = findViewById(R.id.btnPrevSong);
        btnNextSong = findViewById(R.id.btnNextSong);
        View btnExitPiano = findViewById(R.id.btnExitPiano);
        if (btnExitPiano != null) {
            btnExitPiano.setOnClickListener(v -> finish());
        }

        btnLearnSongs.setOnClickListener(v -> showSongPicker());

        // Only asks the canvas to stop. Hiding the bar and showing the Learn button again happen
        // when the canvas calls onTeachingStopped.
        btnExitTeaching.setOnClickListener(v -> exitTeaching());

        btnRestartSong.setOnClickListener(v -> {
            if (piano_canvas != null) piano_canvas.restartTeaching();
        });

        // Steps backward with wraparound to the nearest song the user may open and starts it at
        // once. For example, from index 0 with eight songs it lands on 7 if that song is
        // accessible.
        btnPrevSong.setOnClickListener(v -> {
            selectedSongIndex = findAccessibleSong(selectedSongIndex, -1);
            startTeachingSong(Melody.all[selectedSongIndex]);
        });
        btnNextSong.setOnClickListener(v -> {
            selectedSongIndex = findAccessibleSong(selectedSongIndex, 1);
            startTeachingSong(Melody.all[selectedSongIndex]);
        });

        piano_canvas.setTeachingCallback(new PianoCanvas.TeachingCallback() {
            @Override
            public void onTeachingProgress(int current, int total, String songName) {
                // Views are updated inside runOnUiThread so the callback works whichever thread
                // the canvas reports from.
                runOnUiThread(() -> {
                    tvSongName.setText(songName);
                    tvProgress.setText(current + " / " + total);
                });
            }
            @Override
            public void onTeachingComplete() {
                runOnUiThread(() -> {
                    Toast.makeText(PianoMainActivity.this, "🎉 太棒了！歌曲弹完啦！", Toast.LENGTH_SHORT).show();
                    // Waits 1500 ms after the toast, then moves to the next accessible song only
                    // if teaching is still active, so an exit during the pause is respected.
                    tvProgress.postDelayed(() -> {
                        if (piano_canvas != null && piano_canvas.isTeachingActive()) {
                            selectedSongIndex = findAccessibleSong(selectedSongIndex, 1);
                            startTeachingSong(Melody.all[selectedSongIndex]);
                        }
                    }, 1500);
                });
            }
            @Override
            public void onTeachingStopped() {
                runOnUiThread(() -> {
                    teachingBar.setVisibility(View.GONE);
                    btnLearnSongs.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    /**
     * Builds one row per Melody in a dialog, marks the current song, and starts the tapped song
     * unless it is VIP-only and the user is not VIP. VIP status is read once when the picker opens
     * and reused for every row and every click.
     */
    private void showSongPicker() {
        final Melody[] melodies = Melody.all;
        final int currentIndex = selectedSongIndex;
        final boolean isVip = UserManager.getInstance().isVip();

        BaseDialog dialog = new BaseDialog(this)
                .setCustomerContent(R.layout.piano_song_picker_layout);

        View close = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        View cancel = dialog.getContainerView().findViewById(R.id.tv_cancel);

        // The key listener consumes Back, so the dialog closes only by tapping outside, by the
        // close or cancel button, or by picking a song.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        // The dialog is shown before rows are added; the scroll height is limited afterwards, once
        // layout has run.
        dialog.show();

        LinearLayout container = dialog.getContainerView().findViewById(R.id.selector_container);
        final View[] itemViews = new View[melodies.length];

        for (int i = 0; i < melodies.length; i++) {
            final int index = i;
            Melody melody = melodies[i];
            View itemView = LayoutInflater.from(this).inflate(R.layout.piano_song_item, container, false);

            View colorDot = itemView.findViewById(R.id.item_icon);
            tintCircle(colorDot, SONG_COLORS[i % SONG_COLORS.length]);

            TextView title = itemView.findViewById(R.id.item_title);
            title.setText(melody.getDisplayName());

            TextView desc = itemView.findViewById(R.id.item_desc);
            // The description is formatted from the note count, the same total that the progress
            // text uses.
            desc.setText(getString(R.string.piano_song_notes, melody.getNotes().length));

            TextView vipBadge = itemView.findViewById(R.id.item_vip_badge);
            if (melody.isVip()) {
                vipBadge.setVisibility(View.VISIBLE);
                // A VIP song always shows the badge; users who are not VIP see it with an extra
                // prefix.
                vipBadge.setText(isVip ? "VIP" : "\uD83D\uDD12 VIP");
            } else {
                vipBadge.setVisibility(View.GONE);
            }

            itemViews[i] = itemView;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every row after the first gets a top margin, so there is spacing between rows but
            // none above the list.
            if (i > 0) params.topMargin = (int) getResources().getDimension(R.dimen.dp_12);
            container.addView(itemView, params);

            itemView.setOnClickListener(v -> {
                // A locked song only shows a toast and leaves the selection, the current song and
                // the dialog unchanged.
                if (melody.isVip() && !isVip) {
                    Toast.makeText(this, R.string.piano_vip_song_locked, Toast.LENGTH_SHORT).show();
                    return;
                }
                updateSelectorSelection(itemViews, index);
                selectedSongIndex = index;
                startTeachingSong(melody);
                dialog.dismiss();
            });
        }

        updateSelectorSelection(itemViews, currentIndex);
        constrainScrollHeight(dialog, R.id.selector_scroll);

        View.OnClickListener dismissListener = v -> dialog.dismiss();
        close.setOnClickListener(dismissListener);
        cancel.setOnClickListener(dismissListener);
    }

    /** 把圆点背景染成指定颜色（原地，不影响其他 icon clone） */
    private void tintCircle(View dot, int color) {
        // Without a background there is nothing to tint, and the dot keeps its look. SRC_IN keeps
        // the drawable's shape and replaces its color with the given one.
        android.graphics.drawable.Drawable bg = dot.getBackground();
        if (bg != null) {
            android.graphics.drawable.Drawable mutable = bg.mutate();
            mutable.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
            dot.setBackground(mutable);
        }
    }

    /** 把选中索引（从 0 开始）对应的 View 设为 selected, 取消其余 */
    private void updateSelectorSelection(View[] items, int selectedIndex) {
        // The index is 0-based: selectedIndex 2 selects only the third row and shows its check
        // mark. INVISIBLE rather than GONE keeps the check mark's space reserved on the other
        // rows.
        for (int i = 0; i < items.length; i++) {
            boolean sel = (i == selectedIndex);
            items[i].setSelected(sel);
            items[i].findViewById(R.id.item_check).setVisibility(sel ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** scroll 内容测量后取 min(contentH, screenH*0.55) */
    private void constrainScrollHeight(BaseDialog dialog, int scrollViewId) {
        ScrollView sv = dialog.getContainerView().findViewById(scrollViewId);
        if (sv == null) return;
        // Posted so it runs after layout, when the child's height is known. On a 2000 px tall
        // screen maxH is 1100, so 1400 px of content is capped at 1100 while 800 px of content
        // stays 800.
        sv.post(() -> {
            int contentH = sv.getChildAt(0).getHeight();
            int maxH = (int) (getResources().getDisplayMetrics().heightPixels * 0.55);
            ViewGroup.LayoutParams lp = sv.getLayoutParams();
            lp.height = Math.min(contentH, maxH);
            sv.setLayoutParams(lp);
        });
    }

    /**
     * 从当前索引沿 direction 扫描，返回第一个对当前用户可选（非 VIP 或已是 VIP）的歌曲索引。
     * 找不到时退回原 index。
     */
    private int findAccessibleSong(int from, int direction) {
        // Scans at most count steps, which visits every index once and ends back at from. The
        // double modulo keeps the index non-negative: with count 8, from 0 and direction -1, (-1 %
        // 8 + 8) % 8 gives 7. If no song is accessible, from is returned unchanged.
        int count = Melody.all.length;
        boolean isVip = UserManager.getInstance().isVip();
        int idx = from;
        for (int step = 0; step < count; step++) {
            idx = ((idx + direction) % count + count) % count;
            if (isVip || !Melody.all[idx].isVip()) return idx;
        }
        return from;
    }

    /**
     * Shows the bar and sets the progress to 0 of the note count before the canvas starts, so the
     * bar has text until the first progress callback arrives.
     */
    private void startTeachingSong(Melody song) {
        teachingBar.setVisibility(View.VISIBLE);
        btnLearnSongs.setVisibility(View.GONE);
        tvSongName.setText(song.getDisplayName());
        tvProgress.setText("0 / " + song.getNotes().length);
        piano_canvas.startTeaching(song);
    }

    private void exitTeaching() {
        piano_canvas.stopTeaching();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so that a sound set changed in settings takes effect on return.
        piano_canvas.selectSoundset(this, Preferences.selectedSoundSet(this));

        // Reapply immersive mode when returning from another activity
        try {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        } catch (Exception err) { }

    }


    @Override
    protected boolean needFullScreen() {
        return true;
    }

    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // System bars are restored before the base class tears down, so the next screen does not
        // inherit hidden bars or fullscreen.
        restoreNormalSystemUI();
        super.onDestroy();
    }

    /**
     * 退出虚拟钢琴时恢复系统栏显示，避免影响其他页面
     */
    private void restoreNormalSystemUI() {
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = getWindow().getDecorView();
            // Setting only the light-status-bar flag replaces the immersive flags as a whole, so
            // the bars become visible with dark icons over the white color set next.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(android.graphics.Color.WHITE);

            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), decorView);
            controller.setAppearanceLightStatusBars(true);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Re-applies immersive system UI whenever the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Focus comes back after the picker dialog closes or after bars are swiped in, so the
            // bars are hidden again each time.
            reapplyImmersive();
        }
    }

    private void reapplyImmersive() {
        try {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception err) { }
    }

    @Override
    public void onConfigOpenRequested() {
        // A configuration request from the canvas closes the piano and returns to the previous
        // screen on the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the piano and only shows a hint. The piano is
        // left through the exit button or a configuration request.
        Toast.makeText(this, R.string.piano_back_hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowConfigTooltip() {
        Toast.makeText(getApplicationContext(), R.string.config_tooltip, Toast.LENGTH_LONG).show();
    }


}
