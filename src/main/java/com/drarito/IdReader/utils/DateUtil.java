// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static Date getCurrentDate() { return new Date(); }

    public static String format(Date date, String pattern) { return new SimpleDateFormat(pattern, Locale.CHINA).format(date); }

    /** 当天日期 yyyy-MM-dd */
    public static String getCurrentDateStr() { return format(getCurrentDate(), "yyyy-MM-dd"); }
}
