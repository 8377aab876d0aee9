package com.ralrazo.tasks.agenda.activity

import androidx.appcompat.app.AlertDialog
import com.ralrazo.tasks.agenda.adepter.ColorSelectingAdapter

/**
 * Receives color picks for the given activity and dialog.
 */
class ColorSelectListener(
    private val activity: AddEventsActivity,
    private val dialog: AlertDialog
) : ColorSelectingAdapter.OnSelect {
}
