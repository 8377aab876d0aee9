package com.ralrazo.tasks.agenda.month.model

import com.ralrazo.tasks.agenda.database.entity.Events

/**
 * One cell of the month or week grid. code is the day code (yyyyMMdd), startDayIndex the cell's
 * position in the grid (0 at the top left), dayEvents the events that fall on that day.
 */
data class DayMonthly(
    val value: Int,
    val isCurrentMonth: Boolean,
    val isToday: Boolean,
    @JvmField val code: String,
    val weekOfYear: Int,
    var dayEvents: ArrayList<Events>,
    val startDayIndex: Int,
    var isWeekend: Boolean = false
)
