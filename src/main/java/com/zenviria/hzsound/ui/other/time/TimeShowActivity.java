/*
 * Runs a full-screen clock of three FlipLayout cards. A runnable on the main-thread Handler reads
 * the time, passes hour (0–23), minute and second to the cards, and posts itself again. onResume
 * starts the loop at once and onPause removes any pending run, so the clock ticks only while the
 * activity is in the foreground.
 */
package com.zenviria.hzsound.ui.other.time;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.databinding.KapianLayoutBinding;

import java.util.Calendar;

/**
 * 翻页时钟：三张卡片依次显示时、分、秒，每秒刷新
 */
public class TimeShowActivity extends BaseActivity {
    private KapianLayoutBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // One Calendar read serves all three cards and the delay; at 12:00:05.300 the next run
            // comes 700 ms later, near 12:00:06.
            Calendar c = Calendar.getInstance();
            binding.bitFlip1.flip(c.get(Calendar.HOUR_OF_DAY));
            binding.bitFlip2.flip(c.get(Calendar.MINUTE));
            binding.bitFlip3.flip(c.get(Calendar.SECOND));
            // 对齐到下一整秒
            handler.postDelayed(this, 1000 - c.get(Calendar.MILLISECOND));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = KapianLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs at once so the cards show the time without a wait; each run schedules the next.
        tick.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this the runnable would keep posting itself after the activity is paused.
        handler.removeCallbacks(tick);
    }

    @Override
    protected boolean needFullScreen() {
        return true;
    }
}
