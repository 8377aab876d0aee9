/*
 * Declares an empty interface with no members to implement.
 */
package com.ralrazo.tasks.agenda.year.interfaces

interface YearlyCalendar
