/*
 * Holds shared date formatters for fixed patterns and Chinese weekday names in one companion, used
 * as constants.
 */
package com.talvoria.nova.utils

import java.text.SimpleDateFormat

annotation class SimpleDateFormatType {
    companion object {
        val YEAR_MONTH_DAY_HOUR24_MIN_SECOND = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val YEAR_MONTH_DAY_LINE = SimpleDateFormat("yyyy-MM-dd")
        val HOUR24_MIN_COLON = SimpleDateFormat("HH:mm")
        val MONTH_DAY_LINE = SimpleDateFormat("MM-dd")
        val MONTH_DAY_CHINESE = SimpleDateFormat("MM月dd日")
        val YEAR_MONTH_DAY_CHINESE = SimpleDateFormat("yyyy年MM月dd日")

        /**
         * Index 0 is Monday and 6 is Sunday, so a Calendar DAY_OF_WEEK value, where Sunday is 1,
         * needs mapping before lookup.
         */
        val WEEKDAY_IN_CHINESE = arrayOf(
            "星期一",
            "星期二",
            "星期三",
            "星期四",
            "星期五",
            "星期六",
            "星期日"
        )
    }
}
