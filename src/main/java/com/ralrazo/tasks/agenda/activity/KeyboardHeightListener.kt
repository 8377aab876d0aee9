/*
 * Sizes the reminder container to the reported keyboard height, then asks the color row to lay out
 * again.
 */
package com.ralrazo.tasks.agenda.activity

import com.young508.keyboardheight.ImeHeightListener

class KeyboardHeightListener(private val activity: AddEventsActivity) :
    ImeHeightListener {
    override fun imeHeightChanged(height: Int) {
        activity.binding.reminderContainer.layoutParams.height = height
        activity.binding.colorRow.requestLayout()
    }
}
