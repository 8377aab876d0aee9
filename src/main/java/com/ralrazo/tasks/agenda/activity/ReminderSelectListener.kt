package com.ralrazo.tasks.agenda.activity

import androidx.appcompat.app.AlertDialog
import com.ralrazo.tasks.agenda.adepter.SelectingAdapter
import com.ralrazo.tasks.agenda.model.Selecting

/**
 * Stores the chosen English value, which updateReminderText maps to localized text, then closes
 * the dialog.
 */
class ReminderSelectListener(
    private val activity: AddEventsActivity,
    private val dialog: AlertDialog
) : SelectingAdapter.OnSelect {

    override fun onItemSelected(position: Int, selecting: Selecting) {
        activity.reminderText = selecting.value
        activity.updateReminderText()
        dialog.dismiss()
    }

}
