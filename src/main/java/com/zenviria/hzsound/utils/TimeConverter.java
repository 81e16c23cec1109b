/*
 * Reformats timestamp strings from one fixed pattern to another.
 */
package com.zenviria.hzsound.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间格式转换
 */
public class TimeConverter {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 "yyyy年MM月dd日 HH:mm"，无法解析时原样返回
     */
    public static String convertTimeYear(String time) {
        try {
            // SimpleDateFormat keeps mutable parse state, so new instances per call avoid sharing
            // it across threads.
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat out = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
            return out.format(in.parse(time));
        } catch (ParseException e) {
            // Only ParseException is caught; a null input still fails inside parse.
            return time;
        }
    }
}
