package com.ralrazo.tasks.agenda.activity

import android.app.Activity
import android.view.View
import com.calldorado.Calldorado
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrazo.tasks.agenda.R

/**
 * The "do not sell my personal information" choice offered to US users from the splash row. OK
 * opts out of the sale of data (result.a(false)); Cancel leaves it allowed (result.a(true)).
 */
fun View.onAboutCCPA(activity: Activity, result: Calldorado.USALegislationDialogResult) {
    MaterialAlertDialogBuilder(activity)
        .setTitle(R.string.layout_do_not_sell)
        .setPositiveButton(R.string.ok) { _, _ -> result.a(false) }
        .setNegativeButton(R.string.cancel) { _, _ -> result.a(true) }
        .show()
}
