/*
 * Formats and parses dates as text and compares them against the current clock. Each formatter
 * builds a new SimpleDateFormat per call in the JVM's default time zone, and "yyyy-MM-dd HH:mm:ss"
 * is the default pattern for both output and parsing. formatDataWithPrefixZero uses the shared
 * dateRegex to turn loose date strings into a four-digit-year, zero-padded form.
 */
package com.drarito.IdReader.ble.batch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateHelper {
    /**
     * Matches three digit runs separated by any of |, -, / or ., and captures them as groups 1 to
     * 3.
     */
    private final static Pattern dateRegex = Pattern
            .compile("(\\d+)[\\|\\-/\\.](\\d+)[\\|\\-/\\.](\\d+)");

    public static String getCurrentMinute() {
        // 创建日期时间对象
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");// hh=12,HH=24
        return sdf.format(date);
    }

    /**
     * 获取当前帧时间
     *
     * @return
     */
    public static String getCurrentTime() {
        // 创建日期时间对象
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// hh=12,HH=24
        return sdf.format(date);
    }

    public static String getCurrentTime(int timeSub) {
        // timeSub is in seconds and is subtracted from now, so 60 gives the time one minute ago
        // and a negative value gives a future time.
        Date date = new Date(System.currentTimeMillis() - timeSub * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// hh=12,HH=24
        return sdf.format(date);
    }

    /**
     * 将Date对象按模板转为字符串
     *
     * @param date
     * @param dateTemplate
     * @return 当参数date为null时返回空字符串
     */
    public static String stringFromDate(Date date, String dateTemplate) {
        if (date == null)
            return "";
        String dateTemplate2 = dateTemplate;
        // A null or empty template falls back to the full date-time pattern; an invalid non-empty
        // one makes the SimpleDateFormat constructor throw IllegalArgumentException.
        if (dateTemplate2 == null || dateTemplate2.length() == 0) {
            dateTemplate2 = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateTemplate2);
        return sdf.format(date);
    }

    /**
     * 将java.sql.Date对象按模板转为字符串
     *
     * @param date
     * @param dateTemplate
     * @return 当参数date为null时返回空字符串
     */
    public static String stringFromDate(java.sql.Date date, String dateTemplate) {
        if (date == null)
            return "";
        String dateTemplate2 = dateTemplate;
        if (dateTemplate2 == null || dateTemplate2.length() == 0) {
            dateTemplate2 = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateTemplate2);
        return sdf.format(date);
    }

    /**
     * 根据给定字符串转成Date对象
     *
     * @param dateString 支持 ： 2014-12-09 14:04:11
     * @return
     */
    public static Date dateFromString(String dateString) {
        Date result = null;
        if (dateString == null || dateString.length() == 0)
            return result;
        // Normalises separators before parsing with the fixed pattern: "2014/12/09 14:04:11"
        // becomes "2014-12-09 14:04:11", and "2014-12-09T14:04:11Z" becomes "2014-12-09 14:04:11
        // ", whose trailing space parse ignores. Because the Z is dropped, the time is read in the
        // default zone, not UTC.
        dateString = dateString.replaceAll("年|月|日|/", "-").replaceAll(
                "T|Z", " ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A string without a time part, such as "2014-12-09", fails to parse; the exception is
        // printed and null is returned.
        try {
            result = sdf.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据给定字符串转成java.sql.Date对象
     *
     * @param dateString 支持 ： 2014-12-09 14:04:11
     * @return
     */
    public static java.sql.Date sqlDateFromString(String dateString) {
        java.sql.Date result = null;
        if (dateString == null || dateString.length() == 0)
            return result;
        dateString = dateString.replaceAll("年|月|日|/", "-").replaceAll(
                "T|Z", " ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Same parsing as dateFromString, keeping only the millisecond value in a
            // java.sql.Date; failures likewise give null.
            result = new java.sql.Date(sdf.parse(dateString).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断当前时间跟提供的时间的差值是否大于seconds
     *
     * @param date
     * @param seconds
     * @return
     */
    public static boolean isDateExpired(Date date, int seconds) {
        // A null date counts as expired.
        if (date == null)
            return true;
        Date current = new Date();
        long currentTicks = current.getTime();
        // Expired once date plus seconds is at or before now. For example, a date 10 s old with
        // seconds = 30 is not expired, but with seconds = 10 it is, since equality falls to the
        // else branch.
        if (date.getTime() + seconds * 1000 > currentTicks) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断一个时间是不是早于另一个时间
     *
     * @param date
     * @param toDate 对照时间参数
     * @return
     */
    public static boolean isDateEarlier(Date date, Date toDate) {
        // A null date is treated as earliest and checked first, so two nulls give true; a null
        // toDate with a non-null date gives false.
        if (date == null)
            return true;
        if (toDate == null)
            return false;
        return date.before(toDate);
    }

    /**
     * 得到时间戳
     *
     * @param date
     * @return 当参数date为null时返回0
     */

    public static long getDateTicks(Date date) {
        return date == null ? 0 : date.getTime();
    }

    /**
     * 将Date对象转为字符串
     *
     * @param date
     * @param dateOnly
     * @return 当参数date为null时返回空字符串
     */
    public static String stringFromDate(Date date, boolean dateOnly) {
        if (date == null)
            return "";
        String template = "yyyy-MM-dd HH:mm:ss";
        if (dateOnly) {
            template = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(template).format(date);
    }

    /**
     * 如2014-12-1
     *
     * @param date
     * @return
     */
    public static String formatDataWithPrefixZero(String date) {
        // Null or empty input is returned as is, and so is input with no three separated digit
        // runs.
        if (date == null || date.length() == 0)
            return date;
        Matcher m = dateRegex.matcher(date);
        StringBuilder sb = new StringBuilder(10);
        if (m.find()) {
            if (m.toString().length() == 10 && date.indexOf('-') >= 0) {// 并且符合日期格式要求
                return date;
            }
            // A two-digit first group is taken as a year in the 2000s, and single-digit month and
            // day get a leading zero, so "14.1.5" becomes "2014-01-05". Text before or after the
            // match is dropped from the result.
            if (m.group(1).length() == 2) {
                sb.append("20");
            }
            sb.append(m.group(1));
            sb.append("-");
            if (m.group(2).length() < 2) {
                sb.append("0");
            }
            sb.append(m.group(2));
            sb.append("-");
            if (m.group(3).length() < 2) {
                sb.append("0");
            }
            sb.append(m.group(3));
            date = sb.toString();
        }
        return date;
    }
}
