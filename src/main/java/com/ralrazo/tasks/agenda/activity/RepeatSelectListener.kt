/*
 * Turns the tapped repeat option into an interval in seconds, stores it on the activity, updates
 * the repeat label and closes the dialog. The option is matched by its title, so titles must equal
 * these English strings.
 */
package com.ralrazo.tasks.agenda.activity

import androidx.appcompat.app.AlertDialog
import com.ralrazo.tasks.agenda.adepter.SelectingAdapter
import com.ralrazo.tasks.agenda.helper.getRepeatLabel
import com.ralrazo.tasks.agenda.model.Selecting

class  RepeatSelectListener(
    private val activity: AddEventsActivity,
    private val dialog: AlertDialog
) : SelectingAdapter.OnSelect {

    override fun onItemSelected(position: Int, selecting: Selecting) {
        // Any title that matches none of these, such as a translated one, gives 0, which means no
        // repeat.
        val value = when (selecting.title) {
            "Does not repeat" -> 0
            "Everyday" -> 86400
            "Every week" -> 604800
            "Every month" -> 2592001
            "Every year" -> 31536000
            else -> 0
        }
        activity.repeatInterval = value
        activity.binding.repeatText.text = activity.getRepeatLabel(activity.repeatInterval)
        dialog.dismiss()
    }

}
