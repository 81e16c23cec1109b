/*
 * Stores detection sessions as one JSON array string in private SharedPreferences, turns a session
 * into a readable text report, and hands report text to the system share chooser. saveSession
 * reads the stored list through loadSessions, puts the new session first, trims the list and
 * rewrites the whole array, so stored order is newest first. The helper keeps no state besides the
 * Context, so every call reads from or writes to preferences again.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 啸叫检测报告管理器
 * <p>
 * 负责：会话的 JSON 持久化、历史记录加载、报告文本分享。
 */
public class FeedbackReportHelper {

    /**
     * The whole history lives under one key as a single string, and the cap of 10 means saving an
     * 11th session drops the oldest.
     */
    private static final String PREFS_NAME = "feedback_detector_history";
    private static final String KEY_SESSIONS = "sessions";
    private static final int MAX_SESSIONS = 10;

    private final Context context;

    public FeedbackReportHelper(Context context) {
        this.context = context;
    }

    /**
     * 保存一次检测会话
     */
    public void saveSession(FeedbackSession session) {
        // This is a read-modify-write: the existing history is loaded, the new session goes to
        // index 0, and the list is trimmed from the tail. For example, 10 stored sessions plus 1
        // new one gives 11, and the last (oldest) is removed.
        List<FeedbackSession> sessions = loadSessions();
        sessions.add(0, session);
        // 只保留最近 MAX_SESSIONS 条
        while (sessions.size() > MAX_SESSIONS) {
            sessions.remove(sessions.size() - 1);
        }

        JSONArray array = new JSONArray();
        for (FeedbackSession s : sessions) {
            // A session whose toJson throws is left out of the array, so it disappears from
            // history on this write.
            try {
                array.put(s.toJson());
            } catch (JSONException ignored) {}
        }

        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The new array string replaces the previous one entirely, and apply() commits it
        // asynchronously.
        sp.edit().putString(KEY_SESSIONS, array.toString()).apply();
    }

    /**
     * 加载历史检测会话（最新在前）
     */
    public List<FeedbackSession> loadSessions() {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields "[]", so an empty or cleared history gives an empty list rather
        // than an error.
        String json = sp.getString(KEY_SESSIONS, "[]");
        List<FeedbackSession> sessions = new ArrayList<>();
        // One try wraps the whole loop, so if entry i fails to parse, the entries before it are
        // kept and the rest are dropped.
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                sessions.add(FeedbackSession.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException ignored) {}
        return sessions;
    }

    /**
     * 清除所有历史记录
     */
    public void clearSessions() {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Removing the key makes loadSessions fall back to its empty default.
        sp.edit().remove(KEY_SESSIONS).apply();
    }

    /**
     * 生成可读报告文本
     */
    public String generateReport(FeedbackSession session) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        StringBuilder sb = new StringBuilder();

        sb.append("===== 啸叫频率检测报告 =====\n\n");
        sb.append("检测时间: ").append(sdf.format(new Date(session.getStartTimeMs()))).append("\n");
        sb.append("持续时间: ").append(session.getDurationText()).append("\n");
        sb.append("啸叫点数: ").append(session.getTotalFeedbackPoints()).append("\n");

        // Peak lines appear only when a peak frequency above 0 was recorded. A session with no
        // points keeps peakFrequency at 0 and skips them.
        if (session.getPeakFrequency() > 0) {
            sb.append(String.format("峰值频率: %.1f Hz\n", session.getPeakFrequency()));
            sb.append(String.format("峰值强度: %.1f dB\n", session.getPeakIntensity()));
        }

        sb.append("\n--- 啸叫点详情 ---\n");
        for (FeedbackPoint p : session.getPoints()) {
            sb.append(String.format("\n[%s] %s | %.1f dB | 持续 %s",
                    p.getRiskText(), p.getFrequencyText(),
                    p.getIntensityDb(), p.getDurationText()));
            sb.append("\n  建议: ").append(p.getNotchFilterSuggestion());
        }

        sb.append("\n\n--- 抑制建议 ---\n");
        // The advice depends only on whether the point list is empty, not on the points' risk
        // levels.
        if (session.getPoints().isEmpty()) {
            sb.append("本次检测未发现啸叫。\n");
        } else {
            sb.append("1. 在均衡器中添加陷波滤波器（Notch Filter）\n");
            sb.append("2. 降低麦克风增益或拉远音箱距离\n");
            sb.append("3. 调整音箱朝向，避免直接对准麦克风\n");
            sb.append("4. 使用定向麦克风降低反馈回路\n");
        }

        sb.append("\n--- 报告由 HZSound 生成 ---\n");

        return sb.toString();
    }

    /**
     * 通过系统分享面板分享报告
     */
    public void shareReport(String reportText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "啸叫频率检测报告");
        intent.putExtra(Intent.EXTRA_TEXT, reportText);
        // The context may not be an Activity, so both the send intent and the chooser that is
        // actually started carry FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "分享报告")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
