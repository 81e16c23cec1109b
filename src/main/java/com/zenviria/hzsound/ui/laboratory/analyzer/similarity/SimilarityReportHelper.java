/*
 * Builds a readable similarity report and a shorter share text from a SimilarityResult, and maps
 * percentages to level labels, star strings and colours. It also keeps a capped history of past
 * results as JSON in SharedPreferences. All localized text comes from string resources read
 * through the application's global context. The overall similarity is used as a 0–100 value, but
 * each dimension value is multiplied by 100 before rounding. saveResult reads the stored history,
 * puts the new entry first, trims the list and writes the whole array back. getHistoryJson and
 * clearHistory read and remove that same preference key.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.similarity;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.UnitConverterApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimilarityReportHelper {

    private static final String PREFS_NAME = "similarity_history";
    private static final String KEY_HISTORY = "history";
    /**
     * Number of newest entries kept in history; saveResult drops the oldest entries beyond this
     * count.
     */
    private static final int MAX_HISTORY = 10;

    public static String generateReportText(SimilarityResult result) {
        Context ctx = UnitConverterApplication.getGlobalContext();
        StringBuilder sb = new StringBuilder();

        float overall = result.getOverallSimilarity();
        // The overall value is already on a 0–100 scale, so it is only rounded; for example 82.6
        // becomes 83, which falls in the 75–89 level band.
        int overallPct = Math.round(overall);
        String level = getSimilarityLevel(overallPct);
        sb.append(String.format(ctx.getString(R.string.similarity_report_overall), overallPct, level));
        sb.append("\n\n");
        sb.append(ctx.getString(R.string.similarity_report_detail)).append("\n");

        // The labels must stay in the same order as SimilarityResult.getAllDimensionSimilarities,
        // because sims[i] is labelled with dimNames[i]; an array longer than seven would overrun
        // this one.
        String[] dimNames = {
                ctx.getString(R.string.similarity_dim_spectrum),
                ctx.getString(R.string.similarity_dim_brightness),
                ctx.getString(R.string.similarity_dim_octave),
                ctx.getString(R.string.similarity_dim_mfcc),
                ctx.getString(R.string.similarity_dim_loudness),
                ctx.getString(R.string.similarity_dim_pitch),
                ctx.getString(R.string.similarity_dim_zcr)
        };

        float[] sims = result.getAllDimensionSimilarities();
        for (int i = 0; i < sims.length; i++) {
            // Dimension values are fractions; for example 0.734 becomes 73%, which getStars shows
            // as three filled stars.
            int pct = Math.round(sims[i] * 100);
            String stars = getStars(pct);
            sb.append(String.format("• %s: %d%% %s\n", dimNames[i], pct, stars));
        }

        sb.append("\n").append(ctx.getString(R.string.similarity_report_diff)).append("\n");
        // The search starts at 1.0 and uses a strict less-than, so ties keep the earliest index,
        // and index 0 is reported when no value is below 1.0.
        float minSim = 1.0f;
        int minIdx = 0;
        for (int i = 0; i < sims.length; i++) {
            if (sims[i] < minSim) {
                minSim = sims[i];
                minIdx = i;
            }
        }
        int minPct = Math.round(minSim * 100);
        sb.append(String.format("• %s 差异最大 (%d%%)\n", dimNames[minIdx], minPct));

        sb.append("\n").append(ctx.getString(R.string.similarity_report_suggestion)).append("\n");
        // These cut points match the "very" and "fairly" bands of getSimilarityLevel, so the
        // advice agrees with the level shown on the first line.
        if (overallPct >= 75) {
            sb.append("两段声音高度相似，音色特征一致性好。");
        } else if (overallPct >= 55) {
            sb.append("两段声音有一定相似性，但存在可辨识的差异。");
        } else {
            sb.append("两段声音差异明显，建议调整录音条件后重新对比。");
        }

        return sb.toString();
    }

    /**
     * Bands are inclusive lower bounds checked from the top: 90 and up, 75–89, 55–74, 35–54, and
     * below 35. getStars and getSimilarityColor use the same cut points.
     */
    public static String getSimilarityLevel(int overallPercent) {
        Context ctx = UnitConverterApplication.getGlobalContext();
        if (overallPercent >= 90) return ctx.getString(R.string.similarity_level_extreme);
        if (overallPercent >= 75) return ctx.getString(R.string.similarity_level_very);
        if (overallPercent >= 55) return ctx.getString(R.string.similarity_level_fairly);
        if (overallPercent >= 35) return ctx.getString(R.string.similarity_level_partial);
        return ctx.getString(R.string.similarity_level_different);
    }

    /**
     * Uses the same five bands to choose one to five filled stars, then pads with empty stars to
     * five characters; for example 60 gives three filled and two empty.
     */
    private static String getStars(int percent) {
        int filled;
        if (percent >= 90) filled = 5;
        else if (percent >= 75) filled = 4;
        else if (percent >= 55) filled = 3;
        else if (percent >= 35) filled = 2;
        else filled = 1;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < filled; i++) sb.append("★");
        for (int i = filled; i < 5; i++) sb.append("☆");
        return sb.toString();
    }

    /**
     * A shorter variant of generateReportText with no stars, weakest-dimension line or advice; the
     * overall value is rounded the same way for both the percentage and the level.
     */
    public static String generateShareText(SimilarityResult result) {
        Context ctx = UnitConverterApplication.getGlobalContext();
        StringBuilder sb = new StringBuilder();
        sb.append(ctx.getString(R.string.similarity_share_title)).append("\n\n");
        sb.append(ctx.getString(R.string.similarity_overall)).append(": ").append(Math.round(result.getOverallSimilarity())).append("%\n");
        sb.append(getSimilarityLevel(Math.round(result.getOverallSimilarity()))).append("\n\n");

        String[] dimNames = {
                ctx.getString(R.string.similarity_dim_spectrum),
                ctx.getString(R.string.similarity_dim_brightness),
                ctx.getString(R.string.similarity_dim_octave),
                ctx.getString(R.string.similarity_dim_mfcc),
                ctx.getString(R.string.similarity_dim_loudness),
                ctx.getString(R.string.similarity_dim_pitch),
                ctx.getString(R.string.similarity_dim_zcr)
        };

        float[] sims = result.getAllDimensionSimilarities();
        for (int i = 0; i < sims.length; i++) {
            sb.append(dimNames[i]).append(": ").append(Math.round(sims[i] * 100)).append("%\n");
        }
        return sb.toString();
    }

    /**
     * If toJson fails, the new entry is skipped, but the existing history is still trimmed and
     * written back.
     */
    public static void saveResult(SimilarityResult result) {
        List<JSONObject> history = getHistoryJson();
        try {
            JSONObject json = toJson(result);
            history.add(0, json);
        } catch (JSONException ignored) {}
        // The newest entry is at index 0, so removing from the end drops the oldest entries.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        saveHistoryJson(history);
    }

    /**
     * A missing key yields "[]" and an empty list. If parsing fails, the catch returns whatever
     * objects were collected before the failure.
     */
    public static List<JSONObject> getHistoryJson() {
        Context ctx = UnitConverterApplication.getGlobalContext();
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String jsonStr = prefs.getString(KEY_HISTORY, "[]");
        List<JSONObject> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(jsonStr);
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.getJSONObject(i));
            }
        } catch (JSONException ignored) {}
        return list;
    }

    public static void clearHistory() {
        Context ctx = UnitConverterApplication.getGlobalContext();
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply() commits in the background; after it, getHistoryJson falls back to the empty
        // default.
        prefs.edit().remove(KEY_HISTORY).apply();
    }

    /**
     * These keys are the stored history format. Overall is saved on its 0–100 scale, and each
     * dimension is saved as held in the result.
     */
    private static JSONObject toJson(SimilarityResult r) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("timestamp", r.getTimestamp());
        obj.put("overall", r.getOverallSimilarity());
        obj.put("spectral", r.getSpectralSimilarity());
        obj.put("brightness", r.getBrightnessSimilarity());
        obj.put("octave", r.getOctaveSimilarity());
        obj.put("mfcc", r.getMfccSimilarity());
        obj.put("loudness", r.getLoudnessSimilarity());
        obj.put("pitch", r.getPitchSimilarity());
        obj.put("zcr", r.getZcrSimilarity());
        return obj;
    }

    private static void saveHistoryJson(List<JSONObject> list) {
        Context ctx = UnitConverterApplication.getGlobalContext();
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        JSONArray arr = new JSONArray();
        for (JSONObject obj : list) arr.put(obj);
        // The whole array is rewritten on each save, so the stored value always mirrors the list
        // passed in.
        prefs.edit().putString(KEY_HISTORY, arr.toString()).apply();
    }

    /**
     * Returns an ARGB colour int chosen by the same five bands as getSimilarityLevel.
     */
    public static int getSimilarityColor(int percent) {
        if (percent >= 90) return 0xFF4CAF50;
        if (percent >= 75) return 0xFF66BB6A;
        if (percent >= 55) return 0xFFFFC107;
        if (percent >= 35) return 0xFFFF9800;
        return 0xFFF44336;
    }
}
