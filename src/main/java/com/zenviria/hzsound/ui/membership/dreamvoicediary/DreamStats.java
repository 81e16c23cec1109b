/*
 * Works out how many consecutive days have stored diary entries, then maps that count to a title
 * string and to the next day-count target. streak asks the store once per day while walking
 * backward from today, so each counted day costs one preference read and one JSON decode.
 */
package com.zenviria.hzsound.ui.membership.dreamvoicediary;

import android.content.Context;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.UnitConverterApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** 连续记录天数与称号 */
public final class DreamStats {

    /** 称号里程碑：3 天捕梦者，14 天织梦人，30 天守梦人 */
    private static final int[] MILESTONES = {3, 7, 14, 30};

    private DreamStats() {
    }

    /** 连续有记录的天数：从今天往前数；今天还没记录则从昨天开始数 */
    public static int streak() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar c = Calendar.getInstance();
        // Skipping an empty today keeps a streak alive until the day ends; entries yesterday and
        // the day before give 2 even when today has none.
        if (DreamDiaryStore.get(fmt.format(c.getTime())).isEmpty()) {
            c.add(Calendar.DAY_OF_YEAR, -1);
        }
        int n = 0;
        while (!DreamDiaryStore.get(fmt.format(c.getTime())).isEmpty()) {
            n++;
            c.add(Calendar.DAY_OF_YEAR, -1);
        }
        return n;
    }

    public static String title(int streak, int total) {
        Context ctx = UnitConverterApplication.getGlobalContext();
        if (streak >= 30) {
            return ctx.getString(R.string.dreamvoice_title_watcher);
        }
        if (streak >= 14) {
            return ctx.getString(R.string.dreamvoice_title_dreamweaver);
        }
        if (streak >= 3) {
            return ctx.getString(R.string.dreamvoice_title_dreamcatcher);
        }
        return ctx.getString(total > 0 ? R.string.dreamvoice_title_beginner : R.string.dreamvoice_title_none);
    }

    /** 下一个里程碑天数（30 天后每 30 天一个） */
    public static int nextMilestone(int streak) {
        for (int m : MILESTONES) {
            if (streak < m) {
                return m;
            }
        }
        // Past the last milestone, targets step by 30: a streak of 45 gives 60, and a streak of
        // exactly 30 also gives 60.
        return (streak / 30 + 1) * 30;
    }
}
