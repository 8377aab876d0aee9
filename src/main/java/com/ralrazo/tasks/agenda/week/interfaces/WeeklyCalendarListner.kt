package com.ralrazo.tasks.agenda.week.interfaces

/**
 * Declares no members, so implementing it adds no methods to a class.
 */
interface WeeklyCalendarListner
