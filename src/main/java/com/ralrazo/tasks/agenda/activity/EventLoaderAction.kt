/*
 * Loads one event by id for the add or the view event screen on the calling thread, then hands the
 * result to a runnable posted to the UI thread. An id of 0 means no existing event and always goes
 * on to the UI post. A nonzero id whose event is not found hides the keyboard and leaves the
 * screen instead.
 */
package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.helper.getEventTypesDao
import com.ralrazo.tasks.agenda.helper.getEventsDao
import com.ralrazo.tasks.agenda.helper.hideSoftInput

// Loads the event with the given id (and its types) and hands it to the UI thread.
class EventLoaderAction(val activity : BaseActivity, val eventId : Long, val kind : Int) : () -> Unit {
    override fun invoke() {
        when(kind){
            0 -> {
                (activity as com.ralrazo.tasks.agenda.activity.AddEventsActivity).apply {
                    // The type list is read but not kept here, unlike the view branch, which
                    // stores it in items.
                    getEventTypesDao().getEventTypes().toMutableList()
                    val event = getEventsDao().getEventById(eventId)
                    if (eventId != 0L && event == null) {
                        hideSoftInput(this)
                        finish()
                    } else {
                        // The event, which is null for id 0, goes to the UI runnable with code 12.
                        runOnUiThread(androidx.core.content.res.a_2(12, this, event))
                    }
                }
            }
            else -> {
                (activity as com.ralrazo.tasks.agenda.activity.ViewEventsActivity).apply {
                    // items and event are written on this thread before the UI post reads them.
                    items = getEventTypesDao().getEventTypes().toMutableList()
                    event = getEventsDao().getEventById(eventId)
                    if (eventId != 0L && event == null) {
                        hideSoftInput(this)
                        navigateBack()
                    } else {
                        // Matches the event's type id against the loaded types. The result is null
                        // when the event is null or no type matches, and that value goes to the
                        // runnable with code 13.
                        val eventType = items.find { it.id == event?.eventType }
                        runOnUiThread(androidx.core.content.res.a_2(13, this, eventType))
                    }
                }
            }
        }
    }
}
