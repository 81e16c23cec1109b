package com.zenviria.hzsound.ad;

/**
 * 替身：激励视频广告页。与全屏视频广告页的占位内容相同；关闭本页即算看完，
 * 通过 ObserverManager 通知观察者（激励次数因此重置）。
 */
public class MediationRewardActivity extends FullScreenVideoActivity {
}
