/*
 * Click handler for list rows, built with a row index, a kind and an adapter. Kind 1 makes that
 * row the only selected item of a SelectingAdapter, and any other kind opens ViewEventsActivity
 * for the tapped event of a WeekEventAdapter.
 */
package androidx.room

import android.content.Intent
import android.view.View
import com.ralrazo.tasks.agenda.activity.ViewEventsActivity
import com.ralrazo.tasks.agenda.adepter.SelectingAdapter
import com.ralrazo.tasks.agenda.adepter.WeekEventAdapter

class b(
    val index: Int,
    val kind: Int,
    val target: Any,
) : (Any?) -> Any? {

    override operator fun invoke(input: Any?): Any? = when (kind) {
        1 -> {
            val itemView = input as View
            val that = target as SelectingAdapter
            that.listener.onItemSelected(index, that.items[index])
            // The listener is told first, then all flags are cleared and one is set, so exactly
            // one item stays selected.
            that.items.forEach { it.isSelected = false }
            that.items[index].isSelected = true
            that.notifyDataSetChanged()
        }
        else -> {
            val itemView = input as View
            val that = target as WeekEventAdapter
            val event = that.eventListener
            val eventsItem = (that.events)[index]
            val fragment = event.fragment
            // requireContext throws once the fragment is detached, so a tap is ignored unless the
            // fragment is added.
            if (fragment.isAdded) {
                val intent = Intent(fragment.requireContext(), ViewEventsActivity::class.java)
                intent.putExtra("event_id", eventsItem.id)
                intent.putExtra("event_occurrence_ts", eventsItem.startTs)
                fragment.startActivity(intent)
            }
            Unit
        }
    }
}
