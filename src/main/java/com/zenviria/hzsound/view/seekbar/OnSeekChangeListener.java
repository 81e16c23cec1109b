package com.zenviria.hzsound.view.seekbar;

/**
 * IndicatorSeekBar 的进度回调
 */
public interface OnSeekChangeListener {

    /**
     * 进度改变（拖动或 setProgress）时回调
     */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
