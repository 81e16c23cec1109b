package com.zenviria.hzsound.view.seekbar;

/**
 * onSeeking 回调的参数
 */
public class SeekParams {

    /** 当前进度 */
    public int progress;
}
