package androidx.core.content.res

import com.ralrazo.tasks.agenda.activity.AccountsActivityAction
import com.ralrazo.tasks.agenda.activity.AddEventsActivity
import com.ralrazo.tasks.agenda.activity.ViewEventsActivity
import com.ralrazo.tasks.agenda.database.entity.Events
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * UI-thread step after a background load; kind picks the cast of a and b. 12 fills the add/edit
 * form from the loaded event (b may be null for a new one), 13 shows the event on the view
 * screen, 15 hands a loaded list to the accounts screen.
 */
class a_2(val kind: Int, val a: Any?, val b: Any?) : Runnable {
    override fun run() {
        when (kind) {
            12 -> (a as AddEventsActivity).apply {
                val event = b as Events?
                if (event != null) {
                    eventData = event
                    // An occurrence of a repeating event opens at its own start; startMillis and
                    // endMillis keep the occurrence's original times (seconds) for the save.
                    val occurrenceTs = intent.getLongExtra("event_occurrence_ts", 0L)
                    startMillis = if (occurrenceTs > 0L) occurrenceTs else event.startTs
                    endMillis = startMillis + event.endTs - event.startTs
                    isAllDay = event.flags and 1 != 0
                    timeZone = if (isAllDay) TimeZone.getDefault() else TimeZone.getTimeZone(event.timeZone)
                    // The stored times are shown as wall-clock times of the event's zone, the
                    // reverse of the offset AddEventsAction subtracts on save.
                    val zone = DateTimeZone.forTimeZone(timeZone)
                    startDateTime = DateTime(startMillis * 1000L, zone).withZoneRetainFields(DateTimeZone.getDefault())
                    endDateTime = DateTime(endMillis * 1000L, zone).withZoneRetainFields(DateTimeZone.getDefault())
                    repeatInterval = event.repeatInterval
                    reminderText = when (event.reminder1Minutes) {
                        -1 -> "No reminder"
                        5 -> "5 Minutes before"
                        10 -> "10 Minutes before"
                        15 -> "15 Minutes before"
                        30 -> "30 Minutes before"
                        60 -> "1 Hour before"
                        else -> "At time of event"
                    }
                    calendarId = event.source.removePrefix("Caldav-").toIntOrNull() ?: 0
                    cardColor = event.color
                }
                refreshUi()
                setupClickListeners()
                // Set after the listeners, so the location watcher shows the map link.
                if (event != null) {
                    binding.titleEditText.setText(event.title)
                    binding.descriptionEditText.setText(event.description)
                    binding.locationEditText.setText(event.location)
                }
            }
            13 -> (a as ViewEventsActivity).apply {
                binding.title.text = event?.title
                binding.description.text = event?.description
            }
            else -> (a as AccountsActivityAction).invoke((b as Ref.ObjectRef<*>).element)
        }
    }
}
