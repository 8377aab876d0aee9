package com.ralrazo.tasks.agenda.model

/**
 * A day header of the agenda list. code is the day code (yyyyMMdd).
 */
data class ListSectionDay(
    var title: String,
    var code: String,
    var isToday: Boolean,
    var isPastSection: Boolean
) : ListItem()
