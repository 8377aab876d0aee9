/*
 * Handles clicks for two MainActivity dialogs; the constructor's argument order, not a flag
 * parameter, picks the behaviour. The (dialog, activity) order gives mode 0, which closes the
 * dialog and restarts the app; the (activity, dialog) order gives mode 1, which treats the tapped
 * view's tag as a Float rating.
 */
package com.ralrazo.tasks.agenda.activity

import android.app.Dialog
import android.view.View
import com.ralrazo.tasks.agenda.helper.openUrl
import com.ralrazo.tasks.agenda.helper.sendFeedbackEmail
import com.ralrazo.tasks.agenda.utils.PreferenceManager

class RateDialogClickListener : View.OnClickListener {

    val dialog: Dialog
    val activity: MainActivity
    val mode: Int

    constructor(dialog: Dialog, activity: MainActivity) {
        mode = 0
        this.dialog = dialog
        this.activity = activity
    }

    constructor(activity: MainActivity, dialog: Dialog) {
        mode = 1
        this.dialog = dialog
        this.activity = activity
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                activity.restartApp()
            }

            1 -> {
                if (v.tag != null) {
                    try {
                        // A tag equal to 5.0f opens the store page; any other tag is cast to Float
                        // for sendFeedbackEmail, so a non-Float tag throws there and is caught
                        // below before the dismiss or the preference write.
                        if (v.tag == 5.0f) {
                            activity.openUrl("https://play.google.com/store/apps/details?id=com.ralrazo.tasks.agenda")
                        } else {
                            activity.sendFeedbackEmail(v.tag as Float)
                        }
                        dialog.dismiss()
                        // The "Rateing" flag is saved only after the open or email call returns
                        // without throwing; a view with no tag does nothing.
                        val edit = PreferenceManager.prefEditor
                        edit.putBoolean("Rateing", true).apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
