package com.ralrazo.tasks.agenda.helper

import com.ralrazo.tasks.agenda.model.MyTimeZone
import java.util.TimeZone

/**
 * The region time zones ("Europe/Paris"), by UTC offset then id, each with its offset label and
 * city name.
 */
fun getAllTimeZones(): ArrayList<MyTimeZone> {
    val now = System.currentTimeMillis()
    return TimeZone.getAvailableIDs()
        .filter { it.contains("/") && !it.startsWith("Etc/") && !it.startsWith("SystemV/") }
        .map { TimeZone.getTimeZone(it) }
        .sortedWith(compareBy({ it.getOffset(now) }, { it.id }))
        .mapTo(ArrayList()) {
            val offsetMinutes = it.getOffset(now) / 60000
            val sign = if (offsetMinutes < 0) "-" else "+"
            val offset = String.format("GMT%s%02d:%02d", sign, Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60)
            MyTimeZone(it.id, offset, it.id.substringAfterLast("/").replace("_", " "))
        }
}
