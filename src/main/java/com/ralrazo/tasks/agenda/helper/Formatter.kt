package com.ralrazo.tasks.agenda.helper

import android.content.Context
import android.text.format.DateFormat
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.Locale

/**
 * Day codes ("yyyyMMdd"), DateTime and epoch-seconds conversions, and date labels. Times are in
 * seconds and in the default time zone.
 */
object Formatter {
    const val DAYCODE_PATTERN = "yyyyMMdd"
    const val TIME_PATTERN_12 = "hh:mm a"
    const val TIME_PATTERN_24 = "HH:mm"

    @JvmStatic
    fun getTodayDayCode(): String = getDayCodeFromDateTime(DateTime())

    @JvmStatic
    fun getDayCodeFromTS(ts: Long): String = getDayCodeFromDateTime(getDateTimeFromTS(ts))

    @JvmStatic
    fun getDayCodeFromDateTime(dateTime: DateTime): String =
        dateTime.toString(DAYCODE_PATTERN, Locale.ENGLISH)

    @JvmStatic
    fun getDateTimeFromCode(dayCode: String): DateTime =
        DateTimeFormat.forPattern(DAYCODE_PATTERN).parseLocalDate(dayCode).toDateTimeAtStartOfDay()

    @JvmStatic
    fun getDateTimeFromTS(ts: Long): DateTime = DateTime(ts * 1000L, DateTimeZone.getDefault())

    /** The first second of the day. */
    @JvmStatic
    fun getDayStartTS(dayCode: String): Long = getDateTimeFromCode(dayCode).withTimeAtStartOfDay().millis / 1000L

    /** The last second of the day. */
    @JvmStatic
    fun getDayEndTS(dayCode: String): Long =
        getDateTimeFromCode(dayCode).plusDays(1).withTimeAtStartOfDay().millis / 1000L - 1

    /** Midnight UTC of the local day of ts, the form the calendar provider keeps all-day times in. */
    @JvmStatic
    fun toAllDayTimestamp(ts: Long): Long =
        getDateTimeFromTS(ts).toLocalDate().toDateTimeAtStartOfDay(DateTimeZone.UTC).millis / 1000L

    @JvmStatic
    fun toEpochSecondsIn(dateTime: DateTime, zone: DateTimeZone): Long =
        dateTime.withZoneRetainFields(zone).millis / 1000L

    /** The month name, month 1 being January, in the app's language. */
    @JvmStatic
    fun getMonthName(month: Int, context: Context): String =
        DateTime().withDayOfMonth(1).withMonthOfYear(month).monthOfYear().getAsText(appLocale(context))

    /** "March 2025" for a day code. */
    @JvmStatic
    fun getLongMonthAndYear(context: Context, dayCode: String): String {
        val date = getDateTimeFromCode(dayCode)
        return "${getMonthName(date.monthOfYear, context)} ${date.toString("yyyy")}"
    }

    /** "Monday, 3 March 2025" for a day code. */
    @JvmStatic
    fun getDateLabel(dayCode: String): String =
        getDateTimeFromCode(dayCode).toString("EEEE, d MMMM yyyy", Locale.getDefault())

    /** The time pattern of the device's 12/24-hour setting. */
    @JvmStatic
    fun getTimePattern(context: Context): String =
        if (DateFormat.is24HourFormat(context)) TIME_PATTERN_24 else TIME_PATTERN_12

    private fun appLocale(context: Context): Locale = context.resources.configuration.locales[0]
}
