package com.ralrazo.tasks.agenda.month.model

/**
 * One event bar drawn over the grid, from startDayIndex over daysCount cells. startTs and endTs
 * are the event's own times in seconds.
 */
data class MonthViewEvent(
    val id: Long,
    val title: String,
    val startTs: Long,
    val endTs: Long,
    val color: Int,
    val startDayIndex: Int,
    val daysCount: Int,
    val startRoundedDay: Int,
    val isAllDay: Boolean,
    val isPastEvent: Boolean,
    val isDeclined: Boolean,
    val isPrivate: Boolean,
    val isTask: Boolean
)
