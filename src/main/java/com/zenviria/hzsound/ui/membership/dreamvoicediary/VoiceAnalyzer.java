/*
 * Reads 16-bit PCM from a WAV file and writes loudness, pitch, a relaxation score and a mood tag
 * into a DreamDiaryEntry. analyze drives everything: readPcm loads the samples, a centered slice
 * of at most eight seconds is measured for RMS energy, and a decimated copy of that slice feeds
 * estimatePitchAmdf. pitchJitter reruns the same pitch search on four segments to measure pitch
 * instability. Energy and jitter together give the score, and the tag is derived from the score.
 */
package com.zenviria.hzsound.ui.membership.dreamvoicediary;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 轻量级本地语音分析器。
 *
 * 输入：录音生成的 16-bit PCM WAV 文件（录音模块输出）。
 * 输出：写入 DreamDiaryEntry 的 avgPitch / avgEnergy /
 *       relaxationScore / moodTag 字段。
 *
 * 设计要点：
 *  1. 完全在本地运行，不依赖第三方库——使用纯 Java 音频处理算法；
 *  2. 单次入口 analyze(...) 一次性完成全部指标计算，避免重复遍历；
 *  3. 最贵的基频检测（AMDF）做了降采样 + 限窗（最多取中间 8 秒）；
 *  4. 音量在降采样前在原始 PCM 上计算。
 *
 * 指标算法：
 *  - 音量均值 (avgEnergy)：RMS 归一化到 [0,1]；
 *  - 基频 (avgPitch)：AMDF，在 80Hz~400Hz 范围内寻找最优周期；
 *  - 情绪分 (relaxationScore)：基于能量与基频抖动综合评估，0~100；
 *  - 情绪标签 (moodTag)：relaxation > 65 -> calm / 41~65 -> neutral / 其它 -> tense。
 */
public final class VoiceAnalyzer {

    private static final String TAG = "VoiceAnalyzer";

    /** 录音采样率（项目标准 44.1kHz）。 */
    private static final int SAMPLE_RATE = 44100;

    /** 低频上限 80Hz -> 周期约 551 采样 (44100/80)。 */
    private static final int MAX_LAG = SAMPLE_RATE / 80;
    /** 高频下限 400Hz -> 周期约 110 采样 (44100/400)。 */
    private static final int MIN_LAG = SAMPLE_RATE / 400;

    /** 基频搜索范围（Hz）：80~400Hz 覆盖人类言语主要频段。 */
    private static final int F_MIN = 80;
    private static final int F_MAX = 400;

    /** 最多取中间 N 秒做分析以节省时间。 */
    private static final int MAX_ANALYZE_SECONDS = 8;

    private VoiceAnalyzer() {}

    /**
     * 同步分析单个 WAV 文件，结果写入 entry。
     * 调用方需保证 wavPath 存在且可读。
     */
    public static void analyze(String wavPath, DreamDiaryEntry entry) {
        // With missing input, the entry is left untouched and no fields are written.
        if (wavPath == null || entry == null) return;

        short[] pcm = readPcm(wavPath);
        // SAMPLE_RATE / 4 is 11025 samples. A shorter or unreadable file also leaves every entry
        // field unchanged.
        if (pcm == null || pcm.length < SAMPLE_RATE / 4) {
            // 录音不足 0.25 秒或文件无效，跳过
            return;
        }

        // 仅分析中间最多 N 秒，加速基频计算
        int limit = Math.min(pcm.length, MAX_ANALYZE_SECONDS * SAMPLE_RATE);
        // Example: a 20 s clip has 882000 samples and limit 352800, so offset 264600 skips the
        // first 6 s and keeps the middle 8 s.
        int offset = (pcm.length - limit) / 2;
        short[] slice = new short[limit];
        System.arraycopy(pcm, offset, slice, 0, limit);

        // ---- 音量均值（全程 RMS） ----
        double sumSq = 0;
        for (int i = 0; i < slice.length; i++) {
            double v = slice[i] / 32768.0;
            sumSq += v * v;
        }
        // Samples are scaled by 32768 into about [-1, 1), so full-scale audio gives an RMS near 1;
        // the next line clamps it to at most 1.
        float avgRms = (float) Math.sqrt(sumSq / slice.length);
        entry.avgEnergy = Math.min(1.0f, avgRms);

        // ---- 基频（AMDF） ----
        float[] lowRes = downsample(slice, 16000);
        // downsample keeps every (44100 / 16000 = 2)-th sample, so the real rate is 22050 Hz.
        int lowRate = SAMPLE_RATE / (SAMPLE_RATE / 16000);
        float pitch = estimatePitchAmdf(lowRes, lowRate);
        entry.avgPitch = pitch;

        // ---- 情绪评分（综合：能量低 + 基频稳定） ----
        // 简化判据：avgEnergy 越低 + 基频越稳定 -> 越平缓
        float pitchJitter = pitchJitter(lowRes, lowRate, pitch); // 0~1，越大越不稳定
        // Example: energy 0.1 and jitter 0.2 give 100 - 6 - 8 = 86, which becomes "calm"; the
        // largest possible deduction is 100, so the clamps only guard the bounds.
        int relax = Math.round(100f
                - entry.avgEnergy * 60f          // 能量越低越平缓
                - pitchJitter * 40f);            // 基频波动越小越平缓
        if (relax < 0) relax = 0;
        if (relax > 100) relax = 100;
        entry.relaxationScore = relax;
        entry.moodTag = relax > 65 ? "calm" : relax > 40 ? "neutral" : "tense";
    }

    /** PCM 降采样到目标采样率（线性抽取） */
    private static float[] downsample(short[] pcm, int targetRate) {
        if (targetRate >= SAMPLE_RATE) {
            float[] out = new float[pcm.length];
            for (int i = 0; i < pcm.length; i++) out[i] = pcm[i] / 32768.0f;
            return out;
        }
        // The integer step keeps every step-th sample with no filtering, and outLen is floored, so
        // trailing samples that do not fill a step are dropped.
        int step = SAMPLE_RATE / targetRate;
        int outLen = pcm.length / step;
        float[] out = new float[Math.max(1, outLen)];
        for (int i = 0; i < outLen; i++) {
            out[i] = pcm[i * step] / 32768.0f;
        }
        return out;
    }

    /** AMDF：average magnitude difference，找局部周期最小值 = 基频 */
    private static float estimatePitchAmdf(float[] samples, int sampleRate) {
        // At 22050 Hz the lag range is 55 to 275 samples, which covers 400 Hz down to about 80 Hz.
        int minLag = Math.max(2, sampleRate / F_MAX);
        int maxLag = Math.min(samples.length - 1, sampleRate / F_MIN);
        if (maxLag <= minLag) return 0f;

        // The difference sum runs over at most half a second taken from the start, and n is
        // reduced so that i + lag stays inside the array.
        int n = Math.min(samples.length - maxLag, sampleRate / 2); // 最多半秒窗
        double bestAmdf = Double.MAX_VALUE;
        int bestLag = 0;

        for (int lag = minLag; lag <= maxLag; lag++) {
            double acc = 0;
            for (int i = 0; i < n; i++) {
                acc += Math.abs(samples[i] - samples[i + lag]);
            }
            acc /= n;
            if (acc < bestAmdf) {
                bestAmdf = acc;
                bestLag = lag;
            }
        }
        if (bestLag <= 0) return 0f;
        // The lag with the lowest mean difference is taken as one period; for example, lag 110 at
        // 22050 Hz gives about 200.5 Hz.
        return (float) sampleRate / (float) bestLag;
    }

    /**
     * 基频抖动度：把音频分 4 段分别算基频，求标准差。
     * 越大代表声音基频越不稳定（通常焦虑/紧张），用来辅助情绪评分。
     */
    private static float pitchJitter(float[] samples, int sampleRate, float overallPitch) {
        // 0.3 is the fallback jitter whenever a reliable spread cannot be measured.
        if (overallPitch <= 0) return 0.3f; // 拿不到稳定基频，给默认抖动值
        int segCount = 4;
        int segLen = samples.length / segCount;
        // Each quarter must hold more samples than the shortest lag (55 + 4 at 22050 Hz), or the
        // segment search would have no room to compare.
        if (segLen < sampleRate / F_MAX + 4) return 0.3f;
        double[] estimates = new double[segCount];
        int count = 0;
        double sum = 0;
        for (int s = 0; s < segCount; s++) {
            float[] seg = new float[segLen];
            System.arraycopy(samples, s * segLen, seg, 0, segLen);
            float p = estimatePitchAmdf(seg, sampleRate);
            if (p > 0) { estimates[count++] = p; sum += p; }
        }
        // Segments returning 0 Hz are skipped, so at least two valid estimates are needed to form
        // a spread.
        if (count < 2) return 0.3f;
        double mean = sum / count;
        double var = 0;
        for (int i = 0; i < count; i++) { double d = estimates[i] - mean; var += d * d; }
        var /= count;
        // 标准差 / 均值 -> 归一化到 [0,1]
        double relStd = Math.sqrt(var) / Math.max(1.0, mean);
        // Example: estimates 200, 210, 190 and 200 give mean 200, standard deviation about 7.07
        // and relative deviation 0.035, which ×5 gives jitter about 0.18; the result is capped at
        // 1.
        return (float) Math.min(1.0, relStd * 5.0);
    }

    /** 读取 WAV 文件 PCM 数据（跳过 44 字节头） */
    private static short[] readPcm(String path) {
        try (FileInputStream fis = new FileInputStream(path)) {
            // 跳过 WAV 头
            byte[] hdr = new byte[44];
            // The first 44 bytes are assumed to be a plain WAV header and are not parsed, so the
            // format and rate are taken for granted.
            if (fis.read(hdr) < hdr.length) return null;
            // The sample count comes from available() after the header, and the loop below stops
            // at whichever comes first: that count or end of stream.
            long dataLen = Math.max(0, fis.available());
            if (dataLen < 2) return null;
            int samples = (int) (dataLen / 2);
            short[] out = new short[samples];
            byte[] buf = new byte[8192];
            int read;
            int filled = 0;
            while (filled < samples && (read = fis.read(buf)) > 0) {
                int toCopy = Math.min(read / 2, samples - filled);
                for (int i = 0; i < toCopy; i++) {
                    // Little-endian assembly: the low byte is masked to unsigned, while the high
                    // byte keeps its sign through the shift, so negative samples decode correctly.
                    out[filled++] = (short) ((buf[i * 2] & 0xFF) | (buf[i * 2 + 1] << 8));
                }
            }
            return out;
        } catch (IOException e) {
            Log.w(TAG, "readPcm failed: " + e.getMessage());
            return null;
        }
    }
}
