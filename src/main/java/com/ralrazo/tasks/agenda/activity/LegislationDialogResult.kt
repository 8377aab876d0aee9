/*
 * Receives the US legislation dialog's answer and only logs whether data sale is allowed.
 */
package com.ralrazo.tasks.agenda.activity

import android.util.Log
import com.calldorado.Calldorado

class LegislationDialogResult : Calldorado.USALegislationDialogResult {
    override fun a(isAllowed: Boolean) {
        Log.d("####$", "onClick: result = is data sell allowed-----$isAllowed")
    }
}
