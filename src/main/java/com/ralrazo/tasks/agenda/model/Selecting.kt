package com.ralrazo.tasks.agenda.model

/**
 * One row of a single-choice list: the label shown, the value it stands for, and whether it is the
 * chosen one.
 */
data class Selecting(var title: String, var value: String, var isSelected: Boolean)
