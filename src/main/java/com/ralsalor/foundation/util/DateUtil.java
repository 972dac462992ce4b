/*
 * Formats dates with a given pattern or with yyyy-MM-dd, and parses yyyy-MM-dd text. Each call
 * creates a new SimpleDateFormat with the default locale.
 */
package com.ralsalor.foundation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private final static String date_format = "yyyy-MM-dd";

    public static String toString(Date date, String format) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String toDateString(Date date) {
        return toString(date, date_format);
    }

    /**
     * 按yyyy-MM-dd解析, 解析失败返回默认值.
     */
    public static Date toDate(String text, Date default_value) {
        try {
            return new SimpleDateFormat(date_format, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return default_value;
        }
    }
}
