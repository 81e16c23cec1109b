/*
 * Keeps the noise generator's editable spectrum and its volume-limit settings, and moves them
 * between three places: SharedPreferences, the in-memory PhononMutable, and an Intent to
 * NoiseService. loadState and saveState use the same keys ("bar0" to "bar31",
 * "volumeLimitEnabled", "volumeLimit"), so saving and then loading restores the same values.
 * sendToService sends whatever the spectrum and limit hold at the moment of the call. Lock
 * listeners are kept in a list that holds no duplicates.
 */
package com.zenviria.hzsound.ui.noise_generator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * 噪音生成器的界面状态：正在编辑的频谱与音量限制，保存在偏好设置里，并交给 NoiseService 播放。
 */
public class UIState {

    public interface LockListener {
        enum LockEvent {TOGGLE}

        void onLockStateChange(LockEvent lockEvent);
    }

    private final Context mContext;
    private final PhononMutable mPhonon = new PhononMutable();
    private final ArrayList<LockListener> mLockListeners = new ArrayList<>();
    private boolean mVolumeLimitEnabled = false;
    private int mVolumeLimit = 100;

    public UIState(Context context) {
        mContext = context;
    }

    /**
     * Overwrites every band and both limit fields; with no saved values the limit is disabled and
     * set to 100.
     */
    public void loadState(SharedPreferences prefs) {
        for (int i = 0; i < PhononMutable.BAND_COUNT; i++) {
            // 没有保存过时为白噪音（与预设“白噪音”相同）
            mPhonon.setBar(i, prefs.getFloat("bar" + i, 0.75f));
        }
        mVolumeLimitEnabled = prefs.getBoolean("volumeLimitEnabled", false);
        mVolumeLimit = prefs.getInt("volumeLimit", 100);
    }

    /**
     * Only writes into the editor; the caller must commit or apply it for anything to be stored.
     */
    public void saveState(SharedPreferences.Editor prefs) {
        for (int i = 0; i < PhononMutable.BAND_COUNT; i++) {
            prefs.putFloat("bar" + i, mPhonon.getBar(i));
        }
        prefs.putBoolean("volumeLimitEnabled", mVolumeLimitEnabled);
        prefs.putInt("volumeLimit", mVolumeLimit);
    }

    public PhononMutable getPhononMutable() {
        return mPhonon;
    }

    public void setVolumeLimitEnabled(boolean enabled) {
        mVolumeLimitEnabled = enabled;
    }

    public void setVolumeLimit(int limit) {
        mVolumeLimit = limit;
    }

    /**
     * 把当前频谱与音量交给 NoiseService，服务未运行时由此开始播放
     */
    public void sendToService() {
        // Copies the bands into a new array because the Intent extra takes a float[], not the
        // PhononMutable itself.
        float[] bars = new float[PhononMutable.BAND_COUNT];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = mPhonon.getBar(i);
        }
        Intent intent = new Intent(mContext, NoiseService.class);
        intent.putExtra(NoiseService.EXTRA_BARS, bars);
        // The stored limit is sent only while enabled: enabled with 40 sends 40, disabled with 40
        // sends 100.
        intent.putExtra(NoiseService.EXTRA_VOLUME, mVolumeLimitEnabled ? mVolumeLimit : 100);
        mContext.startService(intent);
    }

    public void addLockListener(LockListener listener) {
        // contains uses equals, so adding the same listener twice leaves a single entry.
        if (!mLockListeners.contains(listener)) {
            mLockListeners.add(listener);
        }
    }

    public void removeLockListener(LockListener listener) {
        mLockListeners.remove(listener);
    }
}
