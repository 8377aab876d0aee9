package com.ralrazo.tasks.agenda.dilaog

import android.view.View

/**
 * Index 0 calls onNegative and any other index calls onPositive. In both cases the callback runs
 * before the dialog is dismissed.
 */
class DialogButtonListener(private val dialog: ConformationDialog, val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {

                dialog.onSelect.onNegative()
                dialog.dismiss()
            }

            else -> {
                dialog.onSelect.onPositive()
                dialog.dismiss()
            }
        }
    }
}
