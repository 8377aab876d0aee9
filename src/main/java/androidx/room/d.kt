/*
 * Zero-argument tasks chosen by kind from three stored objects. Kind 1 splits one occurrence off a
 * repeating event and saves it as a separate event. Kind 2 loads event sources and passes them to
 * the UI thread. Other kinds pass a chosen ad option to a callback and then set a boolean state to
 * false.
 */
package androidx.room

import androidx.compose.runtime.MutableState
import androidx.core.content.res.a_2
import com.ralrazo.tasks.agenda.activity.AccountsActivity
import com.ralrazo.tasks.agenda.activity.AccountsActivityAction
import com.ralrazo.tasks.agenda.activity.AddEventsAction
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.CalendarEventsHelper
import com.calldorado.ui.debug_dialog_items.adsdebug.AdLoadingType
import com.calldorado.ui.debug_dialog_items.adsdebug.AdProviderType
import kotlin.jvm.internal.Ref

class d(
    val owner: Any,
    val value: Any,
    val kind: Int,
    val state: Any,
) : () -> Any? {

    override operator fun invoke(): Any? = when (kind) {
        1 -> {
            val that = owner as Events
            // id!! throws if the event has no id. The id is read before it is cleared and becomes
            // the parent link, and the null id plus zeroed repeat fields make the saved copy a
            // single event that does not repeat.
            val event = that.id!!
            that.parentId = event
            that.id = null
            that.repeatRule = 0
            that.repeatInterval = 0
            that.repeatLimit = 0
            // The series skips the opened occurrence (its original start), which this event now is.
            (value as CalendarEventsHelper).excludeOccurrence(event, (state as AddEventsAction).activity.startMillis)
            (value as CalendarEventsHelper).insertEvent(
                that, true, true,
                c(state as AddEventsAction, 12)
            )
            Unit
        }
        2 -> {
            val that = owner as CalendarEventsHelper
            val eventSources = Ref.ObjectRef<Any?>()
            // Starting from an empty list means the UI task still gets a list if getSources
            // throws.
            eventSources.element = ArrayList<Any?>()
            try {
                val data = that.eventsDao
                eventSources.element = data.getSources().toMutableList()
            } catch (_: Exception) { }
            (value as AccountsActivity)
                .runOnUiThread(a_2(15, state as AccountsActivityAction, eventSources))
        }
        3 -> {
            (owner as (AdLoadingType) -> Unit).invoke(value as AdLoadingType)
            // The callback runs before the state is cleared.
            state as MutableState<Boolean>
            state.value = false
        }
        else -> {
            (owner as (AdProviderType) -> Unit).invoke(value as AdProviderType)
            state as MutableState<Boolean>
            state.value = false
        }
    }
}
