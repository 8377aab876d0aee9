package com.ralrazo.tasks.agenda.dilaog

import android.view.View

/**
 * Index 0 calls onNegativeButtonClick and any other index calls onPositiveButtonClick. In both cases the callback runs
 * before the dialog is dismissed.
 */
class DialogButtonListener(private val dialog: ConformationDialog, val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {

                dialog.onSelect.onNegativeButtonClick()
                dialog.dismiss()
            }

            else -> {
                dialog.onSelect.onPositiveButtonClick()
                dialog.dismiss()
            }
        }
    }
}
