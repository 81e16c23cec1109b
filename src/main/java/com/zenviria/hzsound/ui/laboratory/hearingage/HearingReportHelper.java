/*
 * Keeps a history of hearing test results as a JSON array in the app's internal files directory,
 * and builds a plain-text Chinese report to share. saveResult reads the whole file through
 * loadHistory, puts the new result first, trims the list to MAX_HISTORY and rewrites the file.
 * Read and write errors are swallowed: an unreadable file loads as an empty list and is
 * overwritten on the next save. shareReport sends the text from generateReport through the system
 * chooser.
 */
package com.zenviria.hzsound.ui.laboratory.hearingage;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 听力报告 — 历史记录持久化 + 分享报告生成
 * <p>
 * 数据存储：JSON 文件（app 内部存储）
 * 分享：生成文本报告，调用系统分享
 */
public class HearingReportHelper {

    private static final String FILE_NAME = "hearing_age_history.json";

    private static final int MAX_HISTORY = 20;

    private final Context context;

    public HearingReportHelper(Context context) {
        // This keeps the application context, which is also why shareReport has to add
        // FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    /**
     * 保存一条结果
     */
    public void saveResult(HearingTestResult result) {
        List<HearingTestResult> history = loadHistory();
        // The newest result goes to index 0, so keeping the first MAX_HISTORY entries drops the
        // oldest. Saving a 21st result drops the last stored one.
        history.add(0, result);
        // 只保留最新 MAX_HISTORY 条
        if (history.size() > MAX_HISTORY) {
            history = history.subList(0, MAX_HISTORY);
        }
        saveHistory(history);
    }

    /**
     * 加载所有历史记录（最新在前）
     */
    public List<HearingTestResult> loadHistory() {
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            // A missing file, as on first use, means an empty history.
            if (!file.exists()) return new ArrayList<>();

            FileInputStream fis = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            fis.read(data);
            fis.close();

            String json = new String(data, "UTF-8");
            JSONArray arr = new JSONArray(json);
            return HearingTestResult.fromJsonArray(arr);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private void saveHistory(List<HearingTestResult> history) {
        try {
            JSONArray arr = new JSONArray();
            for (HearingTestResult r : history) {
                arr.put(r.toJson());
            }
            // The whole file is rewritten on every save.
            try (FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME))) {
                fos.write(arr.toString().getBytes("UTF-8"));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 生成文本报告（中文版）
     */
    public String generateReport(HearingTestResult result) {
        StringBuilder sb = new StringBuilder();
        sb.append("【听力年龄测试报告】\n\n");
        sb.append("测试时间：").append(formatTime(result.getTimestamp())).append("\n");
        sb.append("测试耳朵：").append(earLabel(result.getEar())).append("\n\n");
        sb.append("最高可听频率：").append(formatKHz(result.getHighestHeardFrequency())).append(" kHz\n");
        sb.append("听力年龄评估：").append(result.getHearingAgeRange()).append("\n");
        sb.append("听力类型：").append(result.getHearingAgeEmoji()).append(" ").append(result.getHearingAgeLabel()).append("\n\n");
        sb.append("频率测试详情：\n");
        boolean[] heard = result.getHeardArray();
        int[] freqs = result.getFrequencies();
        for (int i = 0; i < freqs.length; i++) {
            // Each frequency gets one line with a check or a cross, indexed the same way in heard
            // and freqs.
            String icon = heard[i] ? "✅" : "❌";
            sb.append(icon).append(" ").append(formatKHz(freqs[i])).append(" kHz\n");
        }
        sb.append("\n建议：").append(result.getSuggestion());
        sb.append("\n\n—— 来自 HZSound 听力年龄测试");
        return sb.toString();
    }

    /**
     * 通过系统分享发送报告
     */
    public void shareReport(HearingTestResult result) {
        String report = generateReport(result);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, report);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(intent, "分享听力测试结果");
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK on the
        // intent that is actually started, which is the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private String earLabel(String ear) {
        // Any value other than "left" or "right" is labelled as both ears.
        switch (ear) {
            case "left":
                return "左耳";
            case "right":
                return "右耳";
            default:
                return "双耳";
        }
    }

    static String formatKHz(long hz) {
        // BigDecimal converts Hz to kHz without floating-point rounding: 12500 gives "12.5" and
        // 8000 gives "8".
        return BigDecimal.valueOf(hz).movePointLeft(3).stripTrailingZeros().toPlainString();
    }

    private String formatTime(long timestamp) {
        // The timestamp is in milliseconds and is formatted in the device's default time zone.
        return DateFormat.format(
                "yyyy-MM-dd HH:mm", timestamp).toString();
    }
}
