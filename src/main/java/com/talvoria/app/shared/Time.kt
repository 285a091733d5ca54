/*
 * Time helpers built on the system clock and SimpleDateFormat with the default locale. Timestamps
 * passed between these helpers are in seconds, not milliseconds. A new formatter is created on
 * each call.
 */
package com.talvoria.app.shared

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Default pattern used by dateFormat and currentDateTime.
 */
const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

/** 当前时间（毫秒） */
val systemTimeInMillis: Long get() = System.currentTimeMillis()

/** 当前时间（秒） */
val systemTimeInSecond: Long get() = systemTimeInMillis / 1000

/** 今天的日期 yyyy-MM-dd */
val currentTodayDate: String get() = dateFormat(systemTimeInSecond, "yyyy-MM-dd")

/** 当前日期时间 yyyy-MM-dd HH:mm:ss */
val currentDateTime: String get() = dateFormat(systemTimeInSecond)

/** 把秒级时间戳格式化为日期字符串 */
fun dateFormat(timeInSecond: Long, pattern: String = DATE_TIME_PATTERN): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeInSecond * 1000))

/**
 * Treats the receiver as seconds and formats it with DATE_TIME_PATTERN.
 */
fun Long.dateFormat(): String = dateFormat(this)

/** 把日期字符串解析为秒级时间戳，解析失败时为 0 */
fun parseDate(date: String, pattern: String): Long = try {
    // Dividing milliseconds by 1000 truncates, so any sub-second part is dropped. A null parse
    // result and a ParseException both give 0, which means a result of 0 cannot be told apart from
    // a failed parse.
    SimpleDateFormat(pattern, Locale.getDefault()).parse(date)?.time?.div(1000) ?: 0L
} catch (e: ParseException) {
    0L
}
