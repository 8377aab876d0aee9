package com.ralrazo.tasks.agenda.language.model

/**
 * One row of the language list: its display name, its code (as stored under "languageCode") and
 * whether it is the chosen one.
 */
data class Language(val name: String, val code: String, var isSelected: Boolean = false)
