/*
 * Turns an RRULE-style string into an EventRepetition that holds an interval in seconds, a bitmask
 * and a repeat limit. It also pulls a number out of text that comes just before a marker.
 * parseRecurrenceRule splits the rule on ';' and then on '=', and walks the parts in their given
 * order, updating three shared locals. INTERVAL multiplies the current interval and BYDAY tests
 * it, so FREQ must come before them for them to take effect. Unknown keys are ignored.
 */
package com.ralrazo.tasks.agenda.helper

import com.ralrazo.tasks.agenda.model.EventRepetition
import com.ralrazo.tasks.agenda.utils.Utils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import kotlin.math.pow

object Parser {

    /**
     * Returns the first run of digits directly followed by event, which is used as a regex
     * fragment. For "2D3W" with event "W" it returns 3; with no match it returns 0.
     */
    @JvmStatic
    fun extractNumberBefore(recurrenceRule: String,event :String): Int {
        val regex = "[0-9]+(?=$event)".toRegex()
        val match = regex.find(recurrenceRule)
        return match?.value?.toInt() ?: 0
    }

    /**
     * fromTimeInSeconds is read only to pick the start weekday bit. Values that no part sets stay
     * 0, so a rule without FREQ yields an interval of 0.
     */
    @JvmStatic
    fun parseRecurrenceRule(fromTimeInSeconds: Long, rruleString:String):  EventRepetition {
        var bitmask:Int = 0
        var rruleSeconds:Int = 0
        var shouldRepeatUntil:Long = 0

        // Split the RRULE into its individual components
        val rruleLinesArray =  rruleString.split(";").filter { it.isNotEmpty() }

        rruleLinesArray.forEach() { rruleLine ->
            val rruleLineArray =  rruleLine.split("=")
            // Parts without '=' are skipped. Only the text between the first and second '=' is
            // used as the value.
            if (rruleLineArray.size > 1) {
                val property = rruleLineArray[0]
                val value = rruleLineArray[1]

                when (property) {
                    "FREQ" -> {
                        // Interval lengths in seconds
                        when (value) {
                            "DAILY" -> rruleSeconds = 86400
                            "WEEKLY" -> rruleSeconds = 604800
                            "MONTHLY" -> rruleSeconds = 2592001
                            "YEARLY" -> rruleSeconds = 31536000
                            else -> rruleSeconds = 0
                        }
                        if (value == "WEEKLY") {
                            // Start weekday bit: a dayOfWeek of 3 gives 2^2 = 4, the same bit that
                            // BYDAY sets for WE. A later BYDAY part overwrites it.
                            bitmask = 2.0.pow((Formatter.getDateTimeFromTS(fromTimeInSeconds).dayOfWeek - 1).toDouble()).toInt()
                        } else if (value == "MONTHLY" || value == "YEARLY") {
                            bitmask = 1
                        } else if (value == "DAILY" && rruleString.contains("INTERVAL")) {
                            // A daily rule with an interval divisible by 7 repeats on the start weekday
                            val interval = rruleString.substringAfter("INTERVAL=").substringBefore(";")
                            // For INTERVAL=14 this branch is taken and keeps 86400; the INTERVAL
                            // part later makes it 1209600. A non-numeric interval skips this
                            // branch.
                            if (Regex("[0-9]+").matches(interval) && interval.toInt() % 7 == 0) {
                                bitmask = 2.0.pow((Formatter.getDateTimeFromTS(fromTimeInSeconds).dayOfWeek - 1).toDouble()).toInt()
                            } else if (rruleString.contains("BYDAY")) {
                                // Daily rules whose interval is not a multiple of 7 but that have
                                // BYDAY switch to the weekly length, which a later INTERVAL part
                                // still multiplies.
                                rruleSeconds = 604800
                            }
                        }
                    }
                    "INTERVAL" -> {
                        // Multiply the base repetition rule by the interval value
                        rruleSeconds *= value.toInt()
                    }
                    "COUNT" -> {
                        // Set the repetition limit to the specified count
                        shouldRepeatUntil = -value.toLong()
                    }
                    "UNTIL" -> {
                        // Strips separators, so a date-time value becomes 14 digits (8 for the
                        // date, 6 for the time) and a date-only value becomes 8.
                        val cleanValue = value.replace("T", "").replace("Z", "").replace("-", "")
                        if (cleanValue.length == 14){
                            // A trailing Z reads the parsed fields as UTC; otherwise
                            // withZoneRetainFields keeps the same fields in the default zone.
                            val isZulu = value.endsWith("Z")
                            shouldRepeatUntil = if (isZulu) {
                                Utils.toEpochSeconds(DateTime.parse(cleanValue, DateTimeFormat.forPattern("yyyyMMddHHmmss")).withZoneRetainFields(DateTimeZone.UTC))
                            } else {
                                Utils.toEpochSeconds(DateTime.parse(cleanValue, DateTimeFormat.forPattern("yyyyMMddHHmmss")).withZoneRetainFields(DateTimeZone.getDefault()))
                            }
                        } else {
                            // Any other length is parsed as yyyyMMdd at UTC and passed to
                            // Formatter.toEpochSecondsIn with the default zone. Text that does not
                            // fit that pattern makes parseDateTime throw.
                            shouldRepeatUntil = Formatter.toEpochSecondsIn(DateTimeFormat.forPattern("yyyyMMdd").withZoneUTC().parseDateTime(cleanValue), DateTimeZone.getDefault())
                        }
                    }

                    "BYMONTHDAY" ->{
                        // Any -1 in the comma list sets bitmask 3. A non-numeric item makes toInt
                        // throw out of the whole parse.
                        if (value.split(",").any { it.toInt() == -1 }) {
                            bitmask = 3
                        }
                    }

                    "BYDAY" ->{
                        // This test uses the interval set so far by FREQ and by any earlier
                        // INTERVAL part.
                        if (rruleSeconds.isWeekly()) {
                            // One bit per weekday, Monday = 1 up to Sunday = 64
                            bitmask = if (value.contains("MO")) 1 else 0
                            bitmask += if (value.contains("TU")) 2 else 0
                            bitmask += if (value.contains("WE")) 4 else 0
                            bitmask += if (value.contains("TH")) 8 else 0
                            bitmask += if (value.contains("FR")) 16 else 0
                            bitmask += if (value.contains("SA")) 32 else 0
                            bitmask += if (value.contains("SU")) 64 else 0
                        } else if ((rruleSeconds != 0 && rruleSeconds % 2592001 == 0) || (rruleSeconds != 0 && rruleSeconds % 31536000 == 0))  {
                            bitmask = if (value.startsWith("-1")) 2 else 4
                        }
                    }

                    else -> {
                    }
                }

            }
        }

        // COUNT=5 gives a limit of -5, UNTIL gives epoch seconds, and the limit stays 0 when
        // neither part appears.
        return EventRepetition(rruleSeconds,bitmask,shouldRepeatUntil)
    }

}
