/*
 * Turns gear taps into a two-step confirm. The first tap records its time and asks for a tooltip;
 * a second tap within 3000 ms of it opens the settings and clears the record. Taps at 1000 and
 * 3500 open the settings; taps at 1000 and 4500 show the tooltip twice, and 4500 becomes the new
 * first tap.
 */
package com.zenviria.hzsound.ui.pianoli;

/**
 * 钢琴界面的齿轮：点一次提示，提示后 3 秒内再点一次才回到设置，免得弹琴时误触
 */
public class AppConfigTrigger {
    private static final long CONFIRM_WINDOW_MS = 3000;

    public interface AppConfigCallback {
        void onConfigOpenRequested();

        void onShowConfigTooltip();
    }

    private final AppConfigCallback callback;
    /**
     * -1 means no first tap is pending; times come from the caller.
     */
    private long firstTouchTime = -1;

    public AppConfigTrigger(AppConfigCallback callback) {
        this.callback = callback;
    }

    public void onGearTouched(long now) {
        if (firstTouchTime >= 0 && now - firstTouchTime <= CONFIRM_WINDOW_MS) {
            firstTouchTime = -1;
            callback.onConfigOpenRequested();
        } else {
            firstTouchTime = now;
            callback.onShowConfigTooltip();
        }
    }
}
