/*
 * Holds one day's event color ints; equality compares the set contents.
 */
package com.ralrazo.tasks.agenda.year.model

data class DayYearly(val eventColors: HashSet<Int>)
