/*
 * Persists finished pitch-test results as pipe-separated lines in private SharedPreferences and
 * turns a result into a shareable PNG card. saveResult reads the stored lines through
 * loadRawHistory, puts one new line in front and writes the trimmed list back. loadHistory reads
 * the same text and splits each line into fields. shareReport draws the card with
 * createReportBitmap, writes it to the app cache, exposes it through a FileProvider URI and opens
 * the system chooser. Both paths get the mode label from getModeName and read their figures from
 * the PitchResult getters.
 */
package com.zenviria.hzsound.ui.laboratory.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 绝对音感测试结果保存与分享。
 * 将每次测试结果持久化到 SharedPreferences，
 * 并提供分享卡片生成与系统分享能力。
 * History 记录结构：
 *   日期|模式|总题数|正确数|正确率(%)|得分|平均反应时间|连对|等级称号/表情
 */
public class PitchReportHelper {

    /**
     * Preference file and key hold the whole history as one newline-joined string, and MAX_HISTORY
     * caps how many lines survive each save.
     */
    private static final String PREFS_NAME = "pitch_test_history";
    private static final String KEY_HISTORY = "history";
    private static final int MAX_HISTORY = 50;

    /**
     * Used for preferences, the cache directory, starting the chooser and showing the toast;
     * shareReport adds FLAG_ACTIVITY_NEW_TASK so this need not be an Activity.
     */
    private final Context context;

    public PitchReportHelper(Context context) {
        this.context = context;
    }

    /**
     * 保存一次测试结果到 SharedPreferences
     */
    public void saveResult(PitchResult result) {
        List<String> raw = loadRawHistory();

        // The timestamp is taken when the result is saved, not when the test started, and its
        // digits follow the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String dateStr = sdf.format(new Date());
        String modeText = getModeName(result.getMode());

        // Fields are joined with '|' as date, mode, total, correct, accuracy with one decimal (7
        // of 8 gives 87.5), score, average ms, streak and grade. No value written here contains
        // '|', which keeps the count at nine fields.
        String entry = dateStr + "|" + modeText + "|" + result.getTotalQuestions()
                + "|" + result.getCorrectCount()
                + "|" + String.format(Locale.getDefault(), "%.1f", result.getAccuracyPercent())
                + "|" + result.getScore()
                + "|" + result.getAverageReactionMs()
                + "|" + result.getStreak()
                + "|" + result.getGrade();

        // The newest entry goes first, so index 0 of loadHistory is the latest test.
        raw.add(0, entry);
        // 只保留最近 MAX_HISTORY 条
        if (raw.size() > MAX_HISTORY) {
            // With 50 stored lines the add makes 51, and the view keeps indices 0 to 49, dropping
            // the oldest; the view is only iterated below.
            raw = raw.subList(0, MAX_HISTORY);
        }

        // Each line ends with a newline, and the trailing separator does no harm because
        // loadRawHistory skips blank lines.
        StringBuilder sb = new StringBuilder();
        for (String item : raw) {
            sb.append(item).append("\n");
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following loadHistory already sees the entry.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_HISTORY, sb.toString()).apply();
    }

    /**
     * 加载历史记录，返回解析后的字段数组列表
     */
    public List<String[]> loadHistory() {
        List<String> raw = loadRawHistory();
        List<String[]> result = new ArrayList<>();
        for (String line : raw) {
            // Regex split on a literal pipe; lines with fewer than nine fields are skipped, so
            // callers can index 0 to 8 without checks.
            String[] parts = line.split("\\|");
            if (parts.length >= 9) {
                result.add(parts);
            }
        }
        return result;
    }

    private List<String> loadRawHistory() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields an empty string, which becomes an empty list below.
        String data = prefs.getString(KEY_HISTORY, "");
        List<String> list = new ArrayList<>();
        if (!data.isEmpty()) {
            String[] lines = data.split("\n");
            for (String line : lines) {
                if (!line.trim().isEmpty()) {
                    // Trimming removes stray whitespace or carriage returns around each stored
                    // line.
                    list.add(line.trim());
                }
            }
        }
        return list;
    }

    /**
     * Any value other than the three mode constants gets the fallback label instead of failing.
     */
    private String getModeName(int mode) {
        switch (mode) {
            case PitchResult.MODE_CLASSIC: return "经典模式";
            case PitchResult.MODE_PRACTICE: return "练习模式";
            case PitchResult.MODE_CHALLENGE: return "挑战模式";
            default: return "未知";
        }
    }

    // ========== 分享 ==========

    /**
     * 生成分享卡片并触发系统分享
     */
    public void shareReport(PitchResult result) {
        // Any failure here is logged and a short message is shown to the user. This includes I/O
        // errors, a path the provider does not cover, or no activity to start.
        try {
            // The card is rendered first, so if drawing throws, no file is created.
            Bitmap bitmap = createReportBitmap(result);
            File dir = new File(context.getCacheDir(), "share");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The millisecond timestamp gives each share its own file name, so consecutive shares
            // do not overwrite each other's image.
            File file = new File(dir, "pitch_report_" + System.currentTimeMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality argument 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                // Closing in finally releases the file handle even when compress throws; the
                // exception then reaches the outer catch.
                fos.close();
            }
            // The pixels are already on disk, so the bitmap's memory is released before the
            // chooser opens.
            bitmap.recycle();

            // The authority must match a FileProvider declared for this package that covers the
            // share directory; otherwise getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI without any storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK is also set on the chooser because the chooser is what gets started from
            // this context.
            context.startActivity(Intent.createChooser(shareIntent, "分享结果")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Log.e("PitchReportHelper", "Share failed", e);
            // Posting to the main looper lets the toast show even when shareReport runs on a
            // worker thread.
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * 生成美化风格的测试结果卡片 Bitmap
     */
    private Bitmap createReportBitmap(PitchResult result) {
        // Fixed 720x1080 canvas: every coordinate and text size below is in raw pixels, so the
        // card is the same on any screen density.
        int width = 720;
        int height = 1080;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 背景 — 温暖的米色底
        canvas.drawColor(Color.parseColor("#F5F3EE"));

        // 顶部渐变装饰（暖色）
        LinearGradient gradient = new LinearGradient(
                0, 0, width, 320,
                Color.parseColor("#FFB300"), Color.parseColor("#FF6F00"),
                Shader.TileMode.CLAMP);
        Paint headerPaint = new Paint();
        headerPaint.setShader(gradient);
        headerPaint.setAntiAlias(true);
        // The gradient runs diagonally from (0,0) to (720,320) over the 320-pixel header band, and
        // CLAMP extends its end colors past that line.
        canvas.drawRect(0, 0, width, 320, headerPaint);

        // APP名称
        Paint appPaint = new Paint();
        appPaint.setColor(Color.parseColor("#55FFFFFF"));
        appPaint.setTextSize(22);
        appPaint.setAntiAlias(true);
        String appName = "HZSound";
        // Centering used throughout: x = width/2 - textWidth/2, so a 100-pixel-wide string starts
        // at 310; y is the text baseline.
        canvas.drawText(appName, width / 2f - appPaint.measureText(appName) / 2f, 50, appPaint);

        // 标题
        Paint titlePaint = new Paint();
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(42);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setAntiAlias(true);
        String title = "绝对音感测试";
        canvas.drawText(title, width / 2f - titlePaint.measureText(title) / 2f, 110, titlePaint);

        // 大表情
        Paint emojiPaint = new Paint();
        emojiPaint.setTextSize(64);
        emojiPaint.setAntiAlias(true);
        // PitchResult picks the emoji and the grade title from the same accuracy thresholds, so
        // both show the same tier.
        String emoji = result.getGradeEmoji();
        canvas.drawText(emoji, width / 2f - emojiPaint.measureText(emoji) / 2f, 195, emojiPaint);

        // 等级
        Paint gradePaint = new Paint();
        gradePaint.setColor(Color.WHITE);
        gradePaint.setTextSize(34);
        gradePaint.setTypeface(Typeface.DEFAULT_BOLD);
        gradePaint.setAntiAlias(true);
        String grade = result.getGrade();
        canvas.drawText(grade, width / 2f - gradePaint.measureText(grade) / 2f, 250, gradePaint);

        // 模式标签
        Paint modePaint = new Paint();
        modePaint.setColor(Color.parseColor("#55FFFFFF"));
        modePaint.setTextSize(20);
        modePaint.setAntiAlias(true);
        String modeName = getModeName(result.getMode());
        canvas.drawText(modeName, width / 2f - modePaint.measureText(modeName) / 2f, 290, modePaint);

        // 中央卡片 — 暖色阴影 + 白色底
        Paint cardPaint = new Paint();
        cardPaint.setColor(Color.WHITE);
        cardPaint.setAntiAlias(true);
        float cardTop = 350;
        float cardBottom = 680;
        float cardLeft = 48;
        float cardRight = 672;
        float cardRadius = 28;
        // This first fill is covered by the shadow drawn next and then redrawn, and it is the
        // redraw that leaves the white card on top.
        canvas.drawRoundRect(cardLeft, cardTop, cardRight, cardBottom, cardRadius, cardRadius, cardPaint);

        // 阴影效果（用多次绘制模拟）
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.parseColor("#15000000"));
        shadowPaint.setAntiAlias(true);
        // The shadow is the card shape shifted 2 px down at the top and 4 px at the bottom, so
        // only a thin translucent strip shows under the card.
        canvas.drawRoundRect(cardLeft, cardTop + 2, cardRight, cardBottom + 4, cardRadius, cardRadius, shadowPaint);
        canvas.drawRoundRect(cardLeft, cardTop, cardRight, cardBottom, cardRadius, cardRadius, cardPaint);

        // 卡片内容
        String scoreLabel = "得分";
        String accuracyLabel = "正确率";
        String timeLabel = "反应时间";
        String scoreText = String.valueOf(result.getScore());
        // No decimals here, so 87.5 is rounded to 88%, while the saved history keeps 87.5.
        String accuracyText = String.format(Locale.getDefault(), "%.0f%%", result.getAccuracyPercent());
        String timeText = result.getAverageReactionMs() + "ms";

        int[] labelColors = {Color.parseColor("#AAAAAA"), Color.parseColor("#AAAAAA"), Color.parseColor("#AAAAAA")};
        int[] valueColors = {Color.parseColor("#FF8F00"), Color.parseColor("#43A047"), Color.parseColor("#1E88E5")};
        String[] labels = {scoreLabel, accuracyLabel, timeLabel};
        String[] values = {scoreText, accuracyText, timeText};

        // Three columns centred at 152, 360 and 568: the middle one is the canvas centre and the
        // outer ones sit 208 px to each side, inside the card from 48 to 672.
        float statX = cardLeft + 104;
        float statSpacing = 208;
        for (int i = 0; i < 3; i++) {
            // 数值
            Paint vp = new Paint();
            vp.setColor(valueColors[i]);
            vp.setTextSize(36);
            vp.setTypeface(Typeface.DEFAULT_BOLD);
            vp.setAntiAlias(true);
            float vx = statX + statSpacing * i - vp.measureText(values[i]) / 2f;
            canvas.drawText(values[i], vx, 430, vp);

            // 标签
            Paint lp = new Paint();
            lp.setColor(labelColors[i]);
            lp.setTextSize(18);
            lp.setAntiAlias(true);
            float lx = statX + statSpacing * i - lp.measureText(labels[i]) / 2f;
            canvas.drawText(labels[i], lx, 460, lp);

            // 分隔线（除最后一项）
            if (i < 2) {
                Paint sepPaint = new Paint();
                sepPaint.setColor(Color.parseColor("#E8E0D0"));
                sepPaint.setAntiAlias(true);
                // Separators start at 255 and 463 and are 2 px wide, so their centres 256 and 464
                // fall midway between neighbouring column centres.
                float sepX = statSpacing * (i + 1) + 47;
                canvas.drawRect(sepX, 390, sepX + 2, 480, sepPaint);
            }
        }

        // 分隔线
        Paint divider = new Paint();
        divider.setColor(Color.parseColor("#E8E0D0"));
        divider.setAntiAlias(true);
        // The rule runs from x 78 to 642, inset 30 px from each card edge.
        canvas.drawRect(78, 490, width - 78, 492, divider);

        // 详情行
        String detail1 = "答对 " + result.getCorrectCount();
        String detail2 = "答错 " + result.getWrongCount();
        String detail3 = "连对 " + result.getStreak();
        int[] detailColors = {Color.parseColor("#43A047"), Color.parseColor("#E53935"), Color.parseColor("#FF8F00")};
        String[] details = {detail1, detail2, detail3};

        float detailY = 530;
        // These are the same column centres as the stats row, so each detail lines up under a
        // stat.
        float detailStartX = 152;
        float detailSpacing = 208;
        for (int i = 0; i < 3; i++) {
            Paint dp = new Paint();
            dp.setColor(detailColors[i]);
            dp.setTextSize(22);
            dp.setTypeface(Typeface.DEFAULT_BOLD);
            dp.setAntiAlias(true);
            float dx = detailStartX + detailSpacing * i - dp.measureText(details[i]) / 2f;
            canvas.drawText(details[i], dx, detailY, dp);
        }

        // 总题数
        Paint totalPaint = new Paint();
        totalPaint.setColor(Color.parseColor("#AAAAAA"));
        totalPaint.setTextSize(18);
        totalPaint.setAntiAlias(true);
        String totalText = "共 " + result.getTotalQuestions() + " 题";
        // Drawn at y 730, below the card bottom at 680, on the page background.
        canvas.drawText(totalText, width / 2f - totalPaint.measureText(totalText) / 2f, 730, totalPaint);

        // 装饰音符
        Paint notePaint = new Paint();
        notePaint.setColor(Color.parseColor("#22FFB300"));
        notePaint.setTextSize(60);
        notePaint.setAntiAlias(true);
        String[] notes = {"♪", "♫", "♩", "♬"};
        float[] noteX = {60, 600, 160, 640};
        float[] noteY = {820, 800, 900, 880};
        for (int i = 0; i < notes.length; i++) {
            // noteX and noteY must be as long as notes, because the loop indexes all three by i.
            canvas.drawText(notes[i], noteX[i], noteY[i], notePaint);
        }

        // 底部 APP 名
        Paint footerPaint = new Paint();
        footerPaint.setColor(Color.parseColor("#BBBBAA"));
        footerPaint.setTextSize(18);
        footerPaint.setAntiAlias(true);
        String footer = "HZSound · 绝对音感测试";
        canvas.drawText(footer, width / 2f - footerPaint.measureText(footer) / 2f, 1040, footerPaint);

        // 日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        Paint datePaint = new Paint();
        datePaint.setColor(Color.parseColor("#CCCCCCBB"));
        datePaint.setTextSize(16);
        datePaint.setAntiAlias(true);
        // The card shows the time of sharing with slashes, which can differ from the time stored
        // in history.
        String dateStr = sdf.format(new Date());
        canvas.drawText(dateStr, width / 2f - datePaint.measureText(dateStr) / 2f, 1064, datePaint);

        return bitmap;
    }
}
