/*
 * Function forms of the Time.kt properties; each call reads the clock again instead of caching a
 * value.
 */
package com.talvoria.app.shared

fun getSystemTimeInMillis(): Long = systemTimeInMillis

fun getSystemTimeInSecond(): Long = systemTimeInSecond

fun getCurrentDateTime(): String = currentDateTime
