/*
 * Handles two closing paths of AddEventsActivity, chosen by kind. Kind 0 takes a Long, hides the
 * keyboard, shows any overdue at-time reminder and finishes with a result. Any other kind handles
 * back: when the screen was opened with fromCdo it opens MainActivity in a fresh task.
 */
package com.ralrazo.tasks.agenda.activity

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import com.ralrazo.tasks.agenda.helper.hideSoftInput
import com.ralrazo.tasks.agenda.helper.showEventNotification
import org.joda.time.DateTime

class AddEventsCallback(val activity: AddEventsActivity, val kind: Int):((Any?) -> Unit ) {

    override fun invoke(back: Any?) {
        when(kind){
            0-> {
                // Only checks the type; a value that is not a Long throws ClassCastException, and
                // the value is not used after that.
                back as Long
                hideSoftInput(activity)
                if (DateTime.now().isAfter(activity.startDateTime.millis) && activity.eventData!!.repeatInterval == 0) {
                    val reminders = activity.eventData!!.getReminders()
                    if (reminders.any { it.minutes == 0 })
                        activity.showEventNotification(activity.eventData!!)
                }
                activity.finishWithResult()


            }

            else->{
                back as OnBackPressedCallback
                if (activity.fromCdo) {
                    val intent = Intent(activity.applicationContext, MainActivity::class.java)
                    // CLEAR_TASK with NEW_TASK starts MainActivity as the only activity in a new
                    // task; CLEAR_TOP is added to the same flags.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // MainActivity is told it was reached from the fromCdo path.
                    intent.putExtra("isCdo", true)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    activity.finish()
                }

            }

        }
    }
}
