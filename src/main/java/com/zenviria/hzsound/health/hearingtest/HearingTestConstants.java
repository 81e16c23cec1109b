/*
 * Fixed frequency lists in Hz for the low sweep, the standard test, quick screening and the high
 * sweep. The arrays are public and shared, so writing to an element changes it for every user.
 */
package com.zenviria.hzsound.health.hearingtest;

/** 听力测试频率表 */
public final class HearingTestConstants {

    private HearingTestConstants() {
    }

    /** 低频扫描：从最低往上，连续两次听到即为最低可听频率；都听不到记 150 Hz */
    public static final float[] LOW_FREQ_SEQUENCE = {
            20f, 25f, 31.5f, 40f, 50f, 63f, 80f, 100f, 125f
    };

    /** 标准频率（临床顺序：1k 起往高，再测低频） */
    public static final float[] STANDARD_FREQS_CLINICAL_ORDER = {
            1000f, 2000f, 3000f, 4000f, 6000f, 8000f, 500f, 250f
    };

    /** 快速筛查频率 */
    public static final float[] QUICK_FREQS = {
            1000f, 2000f, 4000f, 500f
    };

    /** 高频扫描：从 4k 以上往高，连续两次听不到即结束；全部听到记 20000 Hz */
    public static final float[] HIGH_FREQ_SEQUENCE = {
            6000f, 8000f, 10000f, 12000f, 14000f, 15000f, 16000f, 17000f, 18000f, 19000f
    };
}
