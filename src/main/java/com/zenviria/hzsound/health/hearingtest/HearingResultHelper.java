/*
 * Turns per-ear maps of frequency in Hz to threshold in dB HL into a three-level quick screening,
 * a grade with advice, and a text report. generateReport calls appendEar for each reported ear;
 * appendEar grades through evaluateGrade and lists thresholds in AudiogramView.TEST_FREQS order.
 */
package com.zenviria.hzsound.health.hearingtest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** 听力结果评估与报告 */
public final class HearingResultHelper {

    private HearingResultHelper() {
    }

    public enum QuickScreening {
        PASS,
        ATTENTION,
        DOCTOR
    }

    public static final class HearingGrade {
        public final String label;
        public final String advice;

        HearingGrade(String label, String advice) {
            this.label = label;
            this.advice = advice;
        }
    }

    /** 快速筛查：任一频率 > 40 dB 建议就医，> 25 dB 需要留意 */
    public static QuickScreening quickScreen(Map<Float, Integer> worstPerFreq) {
        // Because worst starts at MIN_VALUE, an empty map yields PASS.
        int worst = Integer.MIN_VALUE;
        for (Integer db : worstPerFreq.values()) {
            worst = Math.max(worst, db);
        }
        // Only the worst frequency matters: {20, 30} gives 30, which is above 25, so the result is
        // ATTENTION.
        if (worst > 40) {
            return QuickScreening.DOCTOR;
        }
        if (worst > 25) {
            return QuickScreening.ATTENTION;
        }
        return QuickScreening.PASS;
    }

    /** 按平均听阈（WHO 分级）评估一只耳朵 */
    public static HearingGrade evaluateGrade(Map<Float, Integer> results) {
        if (results == null || results.isEmpty()) {
            return new HearingGrade("—", "无数据");
        }
        int sum = 0;
        for (Integer db : results.values()) {
            sum += db;
        }
        // The average is a float mean over all frequencies: {15, 25, 30} averages 23.3, which
        // lands in the 20–35 band.
        float avg = (float) sum / results.size();
        // Each band includes its lower bound, so an average of exactly 20 already falls outside
        // the first band.
        if (avg < 20) {
            return new HearingGrade("正常", "听力良好，注意用耳卫生");
        } else if (avg < 35) {
            return new HearingGrade("轻度下降", "减少噪声暴露，定期复查");
        } else if (avg < 50) {
            return new HearingGrade("中度下降", "建议到医院做专业听力检查");
        } else if (avg < 65) {
            return new HearingGrade("中重度下降", "请尽快就医咨询");
        } else if (avg < 80) {
            return new HearingGrade("重度下降", "请尽快就医，考虑助听方案");
        }
        return new HearingGrade("极重度下降", "请立即就医");
    }

    public static String generateReport(HearingResult r) {
        StringBuilder sb = new StringBuilder();
        sb.append("【听力测试报告】\n");
        // A timestamp of zero or less falls back to the current time.
        long ts = r.timestamp > 0 ? r.timestamp : System.currentTimeMillis();
        sb.append("时间：").append(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(ts))).append('\n');
        // earMode 0 reports only the left ear, 1 only the right ear, and any other value both
        // ears.
        if (r.earMode != 1) {
            appendEar(sb, "左耳", r.leftMinHz, r.leftMaxHz, r.leftEarResults);
        }
        if (r.earMode != 0) {
            appendEar(sb, "右耳", r.rightMinHz, r.rightMaxHz, r.rightEarResults);
        }
        // Any non-null key other than "pass" or "attention" prints the see-a-doctor line; a null
        // key prints no screening line.
        if ("pass".equals(r.quickAssessmentKey)) {
            sb.append("快速筛查：通过\n");
        } else if ("attention".equals(r.quickAssessmentKey)) {
            sb.append("快速筛查：需要留意\n");
        } else if (r.quickAssessmentKey != null) {
            sb.append("快速筛查：建议就医检查\n");
        }
        sb.append("本结果仅供参考，不能替代专业医疗诊断。");
        return sb.toString();
    }

    private static void appendEar(StringBuilder sb, String ear, int minHz, int maxHz, Map<Float, Integer> results) {
        HearingGrade g = evaluateGrade(results);
        sb.append(ear).append("：").append(g.label).append("（").append(g.advice).append("）\n");
        // A negative bound on either side leaves out the audible-range line.
        if (minHz >= 0 && maxHz >= 0) {
            sb.append("  可听范围 ").append(minHz).append(" – ").append(maxHz).append(" Hz\n");
        }
        // Keys are Float, so a threshold is listed only when its key exactly equals a TEST_FREQS
        // value; other entries still count toward the grade but are not printed.
        for (float f : AudiogramView.TEST_FREQS) {
            if (results.containsKey(f)) {
                // The frequency is truncated to an int for display.
                sb.append("  ").append((int) f).append(" Hz：").append(results.get(f)).append(" dB HL\n");
            }
        }
    }
}
