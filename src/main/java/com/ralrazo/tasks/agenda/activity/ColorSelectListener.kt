package com.ralrazo.tasks.agenda.activity

import androidx.appcompat.app.AlertDialog
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.adepter.ColorSelectingAdapter
import com.ralrazo.tasks.agenda.utils.Utils

/**
 * Receives color picks for the given activity and dialog: the palette entry at index becomes the
 * card color, then the dialog closes.
 */
class ColorSelectListener(
    private val activity: AddEventsActivity,
    private val dialog: AlertDialog
) : ColorSelectingAdapter.OnSelect {
    override fun indexSelect(index: Int) {
        val name = Utils.getPaletteColors(activity)[index]
        activity.cardColor = Utils.getCalendarColor(activity, name)
        activity.binding.cardView.setCardBackgroundColor(activity.cardColor!!)
        dialog.dismiss()
    }
}
