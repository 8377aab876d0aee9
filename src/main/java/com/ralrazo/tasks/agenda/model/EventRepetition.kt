package com.ralrazo.tasks.agenda.model

/**
 * A parsed RRULE: interval in seconds, the weekday bitmask or month rule, and the limit (an end
 * time in seconds, or a negative occurrence count).
 */
data class EventRepetition(val repeatInterval: Int, val repeatRule: Int, val repeatLimit: Long)
