/*
 * Stand-in for the partner framework's consent dialog (its build can't be had): the message with allow and deny
 * buttons; the listener gets the user's choice, or null when the dialog is dismissed otherwise or is disabled.
 */
package io.bravovia.consent.dialog

import android.app.AlertDialog
import android.content.Context
import io.bravovia.consent.models.ConsentData
import io.bravovia.consent.models.ConsentSettings

class ConsentDialogController(private val context: Context, private val settings: ConsentSettings) {
    private var listener: ((ConsentData?) -> Unit)? = null
    private var enabled = true
    private var dialog: AlertDialog? = null

    fun setListener(listener: ((ConsentData?) -> Unit)?) {
        this.listener = listener
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun show() {
        if (!enabled) {
            listener?.invoke(null)
            return
        }
        var answer: ConsentData? = null
        dialog = AlertDialog.Builder(context)
            .setMessage(settings.message)
            .setPositiveButton(settings.allowText) { _, _ -> answer = ConsentData(true) }
            .setNegativeButton(settings.denyText) { _, _ -> answer = ConsentData(false) }
            .setOnDismissListener { dialog = null; listener?.invoke(answer) }
            .show()
    }

    fun cancel() {
        dialog?.cancel()
    }

    fun isRunning(): Boolean = dialog?.isShowing == true
}
