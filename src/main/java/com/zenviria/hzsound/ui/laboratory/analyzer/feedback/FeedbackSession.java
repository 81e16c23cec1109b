/*
 * Collects the feedback points found during one detection run, keeping a running count and the
 * loudest point's frequency and level as points arrive. Timing comes from the wall clock:
 * construction sets the start, endSession sets the end, and the duration text falls back to live
 * elapsed time until the end is set. toJson and fromJson give the flat form that the report helper
 * stores in preferences.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.feedback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次啸叫检测会话
 * <p>
 * 记录从开始检测到结束检测时间段内，所有检测到的啸叫点及元信息。
 */
public class FeedbackSession {

    /**
     * Both the id and the start time come from System.currentTimeMillis at construction.
     */
    private long sessionId;
    private long startTimeMs;
    private long endTimeMs;
    private int totalFeedbackPoints;
    private float peakFrequency;
    /** 从 -90 dB（频谱下限）起，低于任何啸叫点的强度 */
    private float peakIntensity = -90f;
    /**
     * getPoints returns this live list, and adding to it directly skips the count and peak updates
     * done in addPoint.
     */
    private List<FeedbackPoint> points;

    public FeedbackSession() {
        this.sessionId = System.currentTimeMillis();
        this.startTimeMs = System.currentTimeMillis();
        this.points = new ArrayList<>();
    }

    /**
     * The peak is replaced only on a strictly greater intensity, so on a tie the earlier point
     * stays. A point at or below -90 dB never becomes the peak, and peakFrequency then stays 0.
     */
    public void addPoint(FeedbackPoint point) {
        points.add(point);
        totalFeedbackPoints = points.size();
        if (point.getIntensityDb() > peakIntensity) {
            peakIntensity = point.getIntensityDb();
            peakFrequency = point.getFrequency();
        }
    }

    public List<FeedbackPoint> getPoints() { return points; }
    public long getSessionId() { return sessionId; }
    public long getStartTimeMs() { return startTimeMs; }
    public int getTotalFeedbackPoints() { return totalFeedbackPoints; }
    public float getPeakFrequency() { return peakFrequency; }
    public float getPeakIntensity() { return peakIntensity; }

    public void endSession() {
        endTimeMs = System.currentTimeMillis();
    }

    public String getDurationText() {
        // endTimeMs is 0 until endSession runs, so an open session reports the time elapsed so
        // far. For example, 125400 ms gives 125 s, shown as "02:05"; minutes are not rolled over
        // into hours.
        long dur = endTimeMs > 0 ? endTimeMs - startTimeMs
                : System.currentTimeMillis() - startTimeMs;
        long s = dur / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    /**
     * 转为 JSON 用于持久化
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("sessionId", sessionId);
        obj.put("startTime", startTimeMs);
        obj.put("endTime", endTimeMs);
        obj.put("totalPoints", totalFeedbackPoints);
        obj.put("peakFreq", peakFrequency);
        obj.put("peakIntensity", peakIntensity);

        JSONArray arr = new JSONArray();
        for (FeedbackPoint p : points) {
            JSONObject pt = new JSONObject();
            pt.put("freq", p.getFrequency());
            pt.put("intensity", p.getIntensityDb());
            pt.put("duration", p.getDurationMs());
            // Risk is stored by its enum name so fromJson can rebuild it with valueOf.
            pt.put("risk", p.getRiskLevel().name());
            pt.put("time", p.getTimestampMs());
            arr.put(pt);
        }
        obj.put("points", arr);
        return obj;
    }

    /**
     * 从 JSON 恢复
     */
    public static FeedbackSession fromJson(JSONObject obj) throws JSONException {
        // The constructor's fresh id and start time are overwritten below. Missing keys fall back
        // to the defaults shown, with -90 matching the initial peak.
        FeedbackSession session = new FeedbackSession();
        session.sessionId = obj.optLong("sessionId", System.currentTimeMillis());
        session.startTimeMs = obj.optLong("startTime", System.currentTimeMillis());
        session.endTimeMs = obj.optLong("endTime", 0);
        // Count and peak values are taken as stored rather than recomputed, because points are
        // added to the list directly instead of through addPoint.
        session.totalFeedbackPoints = obj.optInt("totalPoints", 0);
        session.peakFrequency = (float) obj.optDouble("peakFreq", 0);
        session.peakIntensity = (float) obj.optDouble("peakIntensity", -90f);

        JSONArray arr = obj.optJSONArray("points");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject pt = arr.getJSONObject(i);
                FeedbackPoint.RiskLevel risk = FeedbackPoint.RiskLevel.valueOf(
                        pt.optString("risk", "SAFE"));
                FeedbackPoint fp = new FeedbackPoint(
                        (float) pt.optDouble("freq", 0),
                        (float) pt.optDouble("intensity", -90f),
                        pt.optLong("duration", 0),
                        risk
                );
                session.points.add(fp);
            }
        }
        return session;
    }
}
