package com.ralrazo.tasks.agenda.model

/**
 * A calendar of the device calendar provider. accessLevel is CALENDAR_ACCESS_LEVEL: 500
 * (contributor) and above may write events.
 */
data class CalendarDAVCalendar(
    val id: Int,
    val displayName: String,
    val accountName: String,
    val accountType: String,
    val ownerName: String,
    var color: Int,
    val accessLevel: Int
) {
    fun canWrite() = accessLevel >= 500
}
