package com.ralrazo.tasks.agenda.model

/**
 * One event row of the agenda list. Times are in seconds; sectionDay is the day header the event
 * falls under.
 */
data class ListEvent(
    var id: Long,
    var startTS: Long,
    var endTS: Long,
    var title: String,
    var description: String,
    var isAllDay: Boolean,
    var color: Int,
    var customDescription: String,
    var isPastEvent: Boolean,
    var hasEmailReminder: Boolean,
    var isCompleted: Boolean,
    var isRepeatable: Boolean,
    var isMultiDay: Boolean,
    var sectionDay: ListSectionDay
) : ListItem()
