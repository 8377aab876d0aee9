package com.ralrazo.tasks.agenda.month.model

/**
 * An attendee of a device calendar event. status and relationship are the CalendarContract
 * Attendees ATTENDEE_STATUS and ATTENDEE_RELATIONSHIP values; isMe marks the calendar's own
 * account.
 */
data class Attendee(
    val name: String,
    val email: String,
    val isMe: Boolean,
    val status: Int,
    val relationship: Int
)
