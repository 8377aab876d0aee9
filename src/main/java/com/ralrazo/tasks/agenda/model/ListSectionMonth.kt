package com.ralrazo.tasks.agenda.model

/**
 * A month header of the agenda list, e.g. "March, 2025".
 */
data class ListSectionMonth(var title: String) : ListItem()
