/*
 * Turns an RT60Result into values a screen can show: distance from a room profile's target range,
 * per-band improvement between two results, a four-part score, and a per-band diagnosis made of
 * string resources. Every method is static and keeps no state. Each first rejects null input,
 * unset validity flags or RT60 values that are not finite and above zero, returning an object
 * marked invalid or holding -1 rather than throwing. Band arrays are read by index 0 to 5, with
 * bands 0-1, 2-3 and 4-5 treated as low, mid and high groups in diagnose.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.rt60;

import com.zenviria.hzsound.R;

import java.util.ArrayList;
import java.util.List;

public final class RT60AcousticHelper {

    /**
     * Target RT60 range for each room type, min then max, in the units getOverallRT60 returns;
     * simulate measures how far a result falls outside one of these.
     */
    public static final SpaceProfile[] SPACE_PROFILES = new SpaceProfile[]{
            new SpaceProfile(R.string.rt60_space_bedroom, 0.30f, 0.60f),
            new SpaceProfile(R.string.rt60_space_living, 0.40f, 0.80f),
            new SpaceProfile(R.string.rt60_space_studio, 0.15f, 0.35f),
            new SpaceProfile(R.string.rt60_space_home_cinema, 0.25f, 0.50f),
            new SpaceProfile(R.string.rt60_space_meeting, 0.40f, 0.70f)
    };

    private RT60AcousticHelper() {
    }

    public static Simulation simulate(RT60Result result, SpaceProfile profile) {
        if (result == null || profile == null || !result.isOverallValid()
                || !finitePositive(result.getOverallRT60())) {
            return new Simulation(false, 0f, 0);
        }
        float rt60 = result.getOverallRT60();
        // Example: overall 0.25 against the bedroom range 0.30 to 0.60 gives delta 0.05 and
        // direction -1, while 0.70 gives delta 0.10 and direction 1.
        if (rt60 < profile.min) {
            return new Simulation(true, profile.min - rt60, -1);
        }
        if (rt60 > profile.max) {
            return new Simulation(true, rt60 - profile.max, 1);
        }
        return new Simulation(true, 0f, 0);
    }

    public static Comparison compare(RT60Result after, RT60Result before) {
        Comparison comparison = new Comparison();
        if (after == null || before == null) {
            return comparison;
        }
        // A band counts only if both results flag it valid and both values are finite and
        // positive; otherwise its percent stays 0.
        for (int i = 0; i < 6; i++) {
            float beforeRt = before.getBandRT60()[i];
            float afterRt = after.getBandRT60()[i];
            comparison.valid[i] = before.getBandValid()[i] && after.getBandValid()[i]
                    && finitePositive(beforeRt) && finitePositive(afterRt);
            if (comparison.valid[i]) {
                comparison.improvementPercent[i] = targetImprovement(beforeRt, afterRt);
            }
        }
        comparison.midValid = after.isOverallValid() && before.isOverallValid()
                && finitePositive(before.getOverallRT60()) && finitePositive(after.getOverallRT60());
        if (comparison.midValid) {
            comparison.midImprovementPercent = targetImprovement(before.getOverallRT60(),
                    after.getOverallRT60());
        }
        return comparison;
    }

    /**
     * Sub-scores run from 0 to 100, with -1 meaning not enough data: [0] overall closeness to
     * 0.50, [1] low-to-mid balance, [2] evenness across bands, [3] signal-to-noise.
     */
    public static ScoreReport score(RT60Result result) {
        ScoreReport report = new ScoreReport();
        if (result == null) {
            return report;
        }
        boolean[] valid = result.getBandValid();
        float[] bands = result.getBandRT60();
        for (boolean ok : valid) {
            if (ok) {
                // Counts raw validity flags only, without the finite-positive check applied to the
                // spread score below.
                report.validBandCount++;
            }
        }
        if (result.isOverallValid() && finitePositive(result.getOverallRT60())) {
            // Example: overall 0.65 scores 100 - 0.15 / 0.80 * 100 = 81.25.
            report.scores[0] = closeness(result.getOverallRT60(), 0.50f, 0.80f);
        }
        if (valid[0] && valid[1] && valid[2] && valid[3]) {
            float low = (bands[0] + bands[1]) / 2f;
            float high = (bands[2] + bands[3]) / 2f;
            // Compares the average of bands 0-1 with the average of bands 2-3 against a ratio of
            // 1.15; low 0.65 and high 0.50 give ratio 1.3 and a score of 80. The 0.05 floor stops
            // a tiny denominator from blowing up the ratio.
            report.scores[1] = closeness(low / Math.max(0.05f, high), 1.15f, 0.75f);
        }
        float mean = 0f;
        List<Float> validValues = new ArrayList<>();
        for (int i = 0; i < bands.length; i++) {
            if (valid[i] && finitePositive(bands[i])) {
                validValues.add(bands[i]);
            }
        }
        if (validValues.size() >= 4) {
            for (float value : validValues) {
                mean += value;
            }
            mean /= validValues.size();
            float variance = 0f;
            for (float value : validValues) {
                float d = value - mean;
                variance += d * d;
            }
            float std = (float) Math.sqrt(variance / validValues.size());
            // Spread relative to the mean: mean 0.5 and population std 0.1 give 100 - 0.2 * 180 =
            // 64, and large spreads clamp to 0.
            report.scores[2] = clamp(100f - std / Math.max(0.05f, mean) * 180f);
        }
        float snrSum = 0f;
        int snrN = 0;
        float[] snr = result.getBandSnrDb();
        for (int i = 0; i < snr.length; i++) {
            if (valid[i] && Float.isFinite(snr[i])) {
                // Each band's SNR maps linearly from 0 at 40 dB to 100 at 70 dB, so 55 dB gives
                // 50.
                snrSum += clamp((snr[i] - 40f) / 30f * 100f);
                snrN++;
            }
        }
        if (snrN >= 4) {
            report.scores[3] = snrSum / snrN;
        }
        if (report.validBandCount >= 4) {
            float total = 0f;
            int count = 0;
            for (float score : report.scores) {
                if (score >= 0f) {
                    total += score;
                    count++;
                }
            }
            // A total exists only with at least four valid bands and all four sub-scores present;
            // any -1 leaves total at -1.
            if (count == report.scores.length) {
                report.total = total / count;
            }
        }
        return report;
    }

    public static Diagnosis diagnose(RT60Result result, int bandIndex) {
        if (result == null || bandIndex < 0 || bandIndex >= 6
                || !result.getBandValid()[bandIndex]
                || !finitePositive(result.getBandRT60()[bandIndex])) {
            return new Diagnosis(DiagnosisState.INVALID,
                    R.string.rt60_diag_invalid_cause,
                    R.string.rt60_diag_invalid_material,
                    R.string.rt60_diag_invalid_placement);
        }
        float rt60 = result.getBandRT60()[bandIndex];
        // The same 0.30 to 0.80 window applies to every band; for example, 0.9 in band 4 gives
        // TOO_LONG with the high-band resources.
        DiagnosisState state = rt60 < 0.30f ? DiagnosisState.TOO_SHORT
                : (rt60 > 0.80f ? DiagnosisState.TOO_LONG : DiagnosisState.IN_RANGE);
        if (bandIndex <= 1) {
            return new Diagnosis(state, R.string.rt60_diag_low_cause,
                    R.string.rt60_diag_low_material, R.string.rt60_diag_low_placement);
        }
        if (bandIndex <= 3) {
            return new Diagnosis(state, R.string.rt60_diag_mid_cause,
                    R.string.rt60_diag_mid_material, R.string.rt60_diag_mid_placement);
        }
        return new Diagnosis(state, R.string.rt60_diag_high_cause,
                R.string.rt60_diag_high_material, R.string.rt60_diag_high_placement);
    }

    private static float closeness(float value, float center, float span) {
        return clamp(100f - Math.abs(value - center) / span * 100f);
    }

    /**
     * Improvement toward 0.55 as a percentage of the earlier error: before 0.95 and after 0.65
     * give (0.40 - 0.10) / 0.40 * 100 = 75, and overshooting by the same distance, as with after
     * 0.15, gives 0.
     */
    private static float targetImprovement(float before, float after) {
        float target = 0.55f;
        float beforeError = Math.abs(before - target);
        float afterError = Math.abs(after - target);
        // When the earlier value is already within 0.05 of the target, its error is too small to
        // divide by, so the later error is scaled by 0.05 instead: before 0.57 and after 0.70 give
        // -300.
        if (beforeError < 0.05f) {
            return afterError < 0.05f ? 0f : -afterError / 0.05f * 100f;
        }
        return (beforeError - afterError) / beforeError * 100f;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(100f, value));
    }

    private static boolean finitePositive(float value) {
        return Float.isFinite(value) && value > 0f;
    }

    public enum DiagnosisState {
        INVALID,
        TOO_SHORT,
        IN_RANGE,
        TOO_LONG
    }

    public static final class SpaceProfile {
        public final int nameRes;
        public final float min;
        public final float max;

        SpaceProfile(int nameRes, float min, float max) {
            this.nameRes = nameRes;
            this.min = min;
            this.max = max;
        }
    }

    public static final class Simulation {
        public final boolean valid;
        /**
         * Distance to the nearer range edge, or 0 inside the range.
         */
        public final float delta;
        /**
         * -1 below the profile minimum, 1 above the maximum, and 0 when in range or invalid.
         */
        public final int direction;

        Simulation(boolean valid, float delta, int direction) {
            this.valid = valid;
            this.delta = delta;
            this.direction = direction;
        }
    }

    public static final class Comparison {
        public final float[] improvementPercent = new float[6];
        public final boolean[] valid = new boolean[6];
        /**
         * Same percentage as improvementPercent, but for the overall RT60; it is set only when
         * midValid is true.
         */
        public float midImprovementPercent;
        public boolean midValid;
    }

    public static final class ScoreReport {
        /**
         * -1 marks a sub-score that could not be computed; computed scores are clamped or averaged
         * from clamped values, so they are never negative.
         */
        public final float[] scores = new float[]{-1f, -1f, -1f, -1f};
        public float total = -1f;
        public int validBandCount;
    }

    public static final class Diagnosis {
        public final DiagnosisState state;
        public final int causeRes;
        public final int materialRes;
        public final int placementRes;

        Diagnosis(DiagnosisState state, int causeRes,
                  int materialRes, int placementRes) {
            this.state = state;
            this.causeRes = causeRes;
            this.materialRes = materialRes;
            this.placementRes = placementRes;
        }
    }
}
