/*
 * Carries out a three-way choice for one event, where mode is the option picked and kind picks the
 * screen: 0 for AddEventsActivity, anything else for ViewEventsActivity. On the add screen, each
 * mode starts one more background task built from eventData and the stored times. Each of those
 * tasks gets an AddEventsAction with its own code, 2, 3 or 4, to report back. On the view screen
 * the work runs directly on the thread calling invoke, after which a DispatchRunnable is posted to
 * the UI thread.
 */
package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.utils.Utils

// Runs the option chosen in a dialog (mode 0, 1 or 2) for the current event.
class CalendarSyncAction(val mode : Int, val activity : BaseActivity, val kind : Int) : () -> Unit {
    override fun invoke() {
        when(kind){
            0 -> {
                ((activity as com.ralrazo.tasks.agenda.activity.AddEventsActivity)) .apply {
                    // A mode outside 0..2 starts no task and sends no callback.
                    when(mode) {
                        0 -> Utils.runInBackground {
                            androidx.room.d(
                                eventData,
                                getEventsHelper(),
                                1,
                                com.ralrazo.tasks.agenda.activity.AddEventsAction(this, 2)
                            ).invoke()
                        }
                        // Mode 1 gives EventUpdateTask only startMillis, while mode 2 gives
                        // EventUpdateAction both startMillis and endMillis.
                        1 -> Utils.runInBackground(
                            com.ralrazo.tasks.agenda.helper.EventUpdateTask(
                                eventData,
                                getEventsHelper(),
                                startMillis,
                                com.ralrazo.tasks.agenda.activity.AddEventsAction(this, 3)
                            )
                        )
                        2 -> Utils.runInBackground {
                            com.ralrazo.tasks.agenda.helper.EventUpdateAction(
                                getEventsHelper(),
                                eventData,
                                startMillis,
                                endMillis,
                                com.ralrazo.tasks.agenda.activity.AddEventsAction(this, 4)
                            ).invoke()
                        }
                    }

                }
            }
            else -> {
                (activity as com.ralrazo.tasks.agenda.activity.ViewEventsActivity).apply {
                    // A mode outside 0..2 skips the work here but still posts the UI runnable.
                    when(mode) {
                        0 -> Utils.runInBackground {
                            // Each branch needs the event to be loaded: event?.id!! throws
                            // NullPointerException when it is null.
                            com.ralrazo.tasks.agenda.helper.CalendarInsertAction(
                                getEventsHelper(),
                                event?.id!!,
                                occurrenceTimestamp
                            ).invoke()
                        }
                        // Mode 1 limits the repeat at occurrenceTimestamp. Mode 2 deletes the
                        // whole event by id in a one-element list, with the flag set to true.
                        1 -> getEventsHelper().addEventRepeatLimit(event?.id!!, occurrenceTimestamp)
                        2 -> {
                                getEventsHelper().deleteEvents(
                                    listOf(event?.id!!), true
                                )
                        }
                    }
                    runOnUiThread(androidx.compose.material.ripple.DispatchRunnable(this, 15))
                }
            }
        }
    }


}
