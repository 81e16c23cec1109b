/*
 * Builds the text of a tinnitus report from one record and supplies the formatters that the
 * history list also uses. Frequency is bucketed twice with the same boundaries, 500, 1000, 3000,
 * 6000 and 10000 Hz: once for a zone name and once for a common association. Volume is bucketed by
 * fixed thresholds.
 */
package com.zenviria.hzsound.ui.membership.tinnitus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 生成耳鸣评估报告文本。
 */
public class TinnitusReportHelper {

    // 生成完整报告文本
    public static String generateReport(TinnitusRecord record) {
        String freqDesc   = getFrequencyDescription(record.matchedFrequency);
        String volDesc    = getVolumeDescription(record.matchedVolume);
        String earDesc    = record.getEarDesc();
        String assoc      = getCommonAssociation(record.matchedFrequency);
        String timeStr    = formatDate(record.timestamp);

        StringBuilder sb = new StringBuilder();
        sb.append("耳鸣频率匹配报告\n");
        sb.append("─────────────────\n");
        // Rounds to whole hertz and formats with the device locale.
        sb.append("匹配频率：").append(String.format(Locale.getDefault(), "%.0f", record.matchedFrequency)).append(" Hz\n");
        sb.append("响度感知：").append(volDesc).append("\n");
        sb.append("声音类型：").append(record.soundType).append("\n");
        sb.append("耳侧：").append(earDesc).append("\n");
        sb.append("频率区间：").append(freqDesc).append("\n");
        // The note line is left out when the note is null or empty.
        if (record.note != null && !record.note.isEmpty())
            sb.append("备注：").append(record.note).append("\n");
        sb.append("常见关联：").append(assoc).append("\n");
        sb.append("记录时间：").append(timeStr).append("\n");
        sb.append("─────────────────\n");
        sb.append("⚠️ 本结果仅供参考，不构成医疗诊断\n");
        return sb.toString();
    }

    public static String getFrequencyDescription(float freqHz) {
        // Each upper bound is exclusive, so 3000 Hz falls in the 3-6 kHz zone while 2999 Hz stays
        // in 1-3 kHz.
        if (freqHz < 500) return "极低频区（< 500Hz）";
        else if (freqHz < 1000) return "低频区（500Hz-1kHz）";
        else if (freqHz < 3000) return "中频区（1-3kHz）";
        else if (freqHz < 6000) return "中高频区（3-6kHz）";
        else if (freqHz < 10000) return "高频区（6-10kHz）";
        else return "超高频区（> 10kHz）";
    }

    public static String getVolumeDescription(float volume) {
        // The thresholds assume a 0-1 volume scale; for example 0.25 falls in the fourth bucket,
        // and anything at 0.35 or above falls in the last.
        if (volume < 0.05f) return "极轻（barely audible）";
        else if (volume < 0.1f)  return "很轻";
        else if (volume < 0.2f)  return "轻度（约 5 dB SL）";
        else if (volume < 0.35f) return "中度（约 10 dB SL）";
        else return "较响（约 15+ dB SL）";
    }

    private static String getCommonAssociation(float freqHz) {
        if (freqHz < 500)  return "低频耳鸣，可能与血管性因素有关";
        else if (freqHz < 1000) return "低中频耳鸣，建议排查中耳疾病";
        else if (freqHz < 3000) return "中频耳鸣，常见于噪声性损伤早期";
        else if (freqHz < 6000) return "中高频耳鸣，常见于噪声暴露、年龄相关性听力损失";
        else if (freqHz < 10000) return "高频耳鸣，常见于感音神经性听力损失";
        else return "超高频耳鸣，可能与耳蜗毛细胞损伤有关";
    }

    public static String formatDate(long timestamp) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe, so no
        // instance is shared; output uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String formatDateShort(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
