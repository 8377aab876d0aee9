/*
 * Converts minutes and seconds to milliseconds, maps a boolean to 1 or 0, and formats dates as
 * text in UTC or local time.
 */
package com.pelmelix.m2sdk.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun minutesToMillis(minutes: Int): Long {
    // Widening to Long before multiplying avoids Int overflow; 40,000 minutes gives 2,400,000,000
    // ms, past the Int maximum.
    return minutes.toLong() * 1000 * 60
}

fun secondsToMillis(seconds: Int): Long {
    return seconds.toLong() * 1000
}

fun booleanToInt(value: Boolean): Int {
    return if (value) 1 else 0
}

fun Date.formatUtcDate(): String {
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(this)
}

fun ConvertMsToDateAndTime(unix: Long): String {
    val date = Date(unix)
    // Uses the default locale and time zone with a 12-hour clock and an AM/PM marker.
    val dateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a")
    return dateFormat.format(date)
}

fun currentTimestamp(): String {
    return ConvertMsToDateAndTime(System.currentTimeMillis())
}
