/*
 * Plain data holder for one voice diary recording, turned into JSON and back by the store, which
 * groups entries by dateKey and tells entries within a day apart by recordTime.
 */
package com.zenviria.hzsound.ui.membership.dreamvoicediary;

/** 一条梦境语音日记（type 0 = 睡前，1 = 起床） */
public class DreamDiaryEntry {

    /** yyyyMMdd */
    public String dateKey;
    public int type;
    public String audioPath;
    public float durationSec;
    /** 录音开始时间（毫秒），同一天内唯一 */
    public long recordTime;
    public float avgPitch;
    public float avgEnergy;
    /** 0~100，0 表示未评分 */
    public int relaxationScore;
    /** calm / neutral / tense */
    public String moodTag;
    /** 逗号分隔的梦境标签 */
    public String dreamTags;

    public DreamDiaryEntry(String dateKey, int type) {
        this.dateKey = dateKey;
        this.type = type;
    }
}
