/*
 * Plain data record of one voice training session: a timestamp, target type, average, lowest and
 * highest pitch, result label and score. Gson reads and writes it under the annotated keys, and it
 * is Serializable so Java serialization can write it as a whole.
 */
package com.zenviria.hzsound.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 声音训练历史记录
 */
public class VoiceTrainingRecord implements Serializable {

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("targetType")
    private String targetType;

    @SerializedName("avgPitch")
    private float avgPitch;

    @SerializedName("minPitch")
    private float minPitch;

    @SerializedName("maxPitch")
    private float maxPitch;

    @SerializedName("resultLabel")
    private String resultLabel;

    @SerializedName("score")
    private int score;

    /**
     * Gives Gson and callers an empty record to fill through the setters; keys missing from the
     * JSON leave 0, 0f or null.
     */
    public VoiceTrainingRecord() {
    }

    /**
     * Stores the values as given, with no check that minPitch ≤ avgPitch ≤ maxPitch and no check
     * on the score's range.
     */
    public VoiceTrainingRecord(long timestamp, String targetType, float avgPitch, float minPitch,
                               float maxPitch, String resultLabel, int score) {
        this.timestamp = timestamp;
        this.targetType = targetType;
        this.avgPitch = avgPitch;
        this.minPitch = minPitch;
        this.maxPitch = maxPitch;
        this.resultLabel = resultLabel;
        this.score = score;
    }

    // Getters and Setters
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public String getTargetType() { return targetType; }
    public void setTargetType(String targetType) { this.targetType = targetType; }

    public float getAvgPitch() { return avgPitch; }
    public void setAvgPitch(float avgPitch) { this.avgPitch = avgPitch; }

    public float getMinPitch() { return minPitch; }
    public void setMinPitch(float minPitch) { this.minPitch = minPitch; }

    public float getMaxPitch() { return maxPitch; }
    public void setMaxPitch(float maxPitch) { this.maxPitch = maxPitch; }

    public String getResultLabel() { return resultLabel; }
    public void setResultLabel(String resultLabel) { this.resultLabel = resultLabel; }

    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
}
