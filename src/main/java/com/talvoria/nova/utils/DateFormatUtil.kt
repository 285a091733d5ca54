/*
 * Turns a timestamp into a chat list label that grows coarser with age. It gives a clock time for
 * today, "昨天" for yesterday, a Chinese weekday within the same week, a month-day date within the
 * same year, and a full date otherwise.
 */
package com.talvoria.nova.utils

import com.talvoria.app.shared.dao.platform.NGLog
import java.util.Calendar
import java.util.Date

/**
 * 获取星期几
 */
fun getWeekdayInChinese(date: Date): String {
    val calendar = Calendar.getInstance()
    calendar.time = date
    // DAY_OF_WEEK runs from 1 for Sunday to 7, so the table is read from index 0, with Sunday
    // first.
    return SimpleDateFormatType.WEEKDAY_IN_CHINESE[calendar[Calendar.DAY_OF_WEEK] - 1]
}

fun getChatTime(
    calendar: Calendar
): String {


    val currentTime = Calendar.getInstance()
    // The checks run in order, and the first match wins. The yesterday test compares DAY_OF_YEAR
    // within one year only, so 31 December seen on 1 January falls through to the full date.
    if (calendar[Calendar.YEAR] == currentTime[Calendar.YEAR] &&
        calendar[Calendar.DAY_OF_YEAR] == currentTime[Calendar.DAY_OF_YEAR]
    ) {
        // 同年 同一天
        return SimpleDateFormatType.HOUR24_MIN_COLON.format(calendar.time)
    } else if (currentTime[Calendar.DAY_OF_YEAR] - 1 == calendar[Calendar.DAY_OF_YEAR] && calendar[Calendar.YEAR] == currentTime[Calendar.YEAR]) {
        // 同年 昨天
        return "昨天"
    } else if (calendar[Calendar.WEEK_OF_YEAR] == currentTime[Calendar.WEEK_OF_YEAR] && calendar[Calendar.YEAR] == currentTime[Calendar.YEAR]) {
        // 同年 同一周
        NGLog.debug(
            "DateUtil",
            "${if (currentTime[Calendar.DAY_OF_YEAR] - 1 == calendar[Calendar.DAY_OF_YEAR]) true else false} ${currentTime[Calendar.DAY_OF_YEAR]} ${calendar[Calendar.DAY_OF_YEAR]}"
        )
        return getWeekdayInChinese(calendar.time)
    } else if (calendar[Calendar.YEAR] == currentTime[Calendar.YEAR]) {
        // 同年
        return SimpleDateFormatType.MONTH_DAY_LINE.format(calendar.time)
    } else {
        // 不同年份
        return SimpleDateFormatType.YEAR_MONTH_DAY_LINE.format(calendar.time)
    }


}
