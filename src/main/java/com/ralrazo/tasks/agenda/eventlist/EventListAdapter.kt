/*
 * Feeds a flat list of ListItem into a RecyclerView as event rows, hidden day sections and month
 * headers. getItemViewType picks the kind from each item's class, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. On construction the list scrolls to the first
 * upcoming day section, and updateItems swaps in a new list only when its hash differs.
 */
package com.ralrazo.tasks.agenda.eventlist

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.databinding.EventListItemBinding
import com.ralrazo.tasks.agenda.databinding.EventListSectionMonthBinding
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getContrastColor
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.helper.show
import com.ralrazo.tasks.agenda.model.ListEvent
import com.ralrazo.tasks.agenda.model.ListItem
import com.ralrazo.tasks.agenda.model.ListSectionDay
import com.ralrazo.tasks.agenda.model.ListSectionMonth
import com.google.android.material.color.MaterialColors

class EventListAdapter(
    private val activity: Activity,
    var items: ArrayList<ListItem>,
    private val recyclerView: MyRecyclerView,
    val onSelect: OnSelect
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * ArrayList.hashCode combines the elements' hashCodes in order, so a list with equal contents
     * hashes the same and updateItems ignores it.
     */
    private var itemsHash = items.hashCode()

    private val VIEW_TYPE_EVENT = 0
    private val VIEW_TYPE_SECTION = 1
    private val VIEW_TYPE_SECTION_MONTH = 2

    /**
     * Resolved once from the activity theme, falling back to the given color; it colors today's
     * date.
     */
    private val highlightColor =
        MaterialColors.getColor(activity, 2130968918, ContextCompat.getColor(activity, 2131100544))
    private val defaultColor = ContextCompat.getColor(activity, R.color.colorCurrentDay)

    init {
        // Stays -1 when every day section is past or none exists, and then nothing scrolls; for
        // [month, past day, event, upcoming day] it is 3.
        val index =
            items.indexOfFirst { it is ListSectionDay && !it.isPastSection }.takeIf { it != -1 } ?: -1
        if (index != -1)
            // The safe cast skips the scroll when the layout manager is null or not linear.
            activity.runOnUiThread {
                (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
            }
    }


    fun updateItems(list: ArrayList<ListItem>) {
        if (list.hashCode() != itemsHash) {
            itemsHash = list.hashCode()
            // clone makes a shallow copy, so later changes to the caller's list do not reach
            // items; the elements stay shared.
            items = list.clone() as ArrayList<ListItem>
            recyclerView.lastY = 0
            notifyDataSetChanged()

        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is neither ListEvent nor ListSectionDay, ListSectionMonth included,
        // becomes a month row.
        return if (items[position] is ListEvent) VIEW_TYPE_EVENT else if (items[position] is ListSectionDay) VIEW_TYPE_SECTION else VIEW_TYPE_SECTION_MONTH
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is SectionDayViewHolder -> {
                if (item is ListSectionDay) {
                    // Day section rows carry no content and are only hidden.
                    holder.itemView.hide()
                }
            }

            is EventsViewHolder -> {
                if (item is ListEvent) {
                    val listEvent = item

                    listEvent.sectionDay.let { listItem ->
                        if (listItem.title.trim().isNotEmpty()) {

                            // Needed because a recycled holder may still have its date column
                            // invisible from an earlier item.
                            holder.binding.llDate.show()

                            // Formats the day's code with "d" and "EEE", the day of month and the
                            // short weekday name.
                            holder.binding.tvDay.text =
                                Formatter.getDateTimeFromCode(listItem.code).toString("d")
                            holder.binding.tvDayName.text =
                                Formatter.getDateTimeFromCode(listItem.code).toString("EEE")

                            val textColor = if (listItem.isToday) {
                                highlightColor
                            } else defaultColor

                            holder.binding.tvDay.setTextColor(textColor)
                            holder.binding.tvDayName.setTextColor(textColor)
                        } else {
                            // INVISIBLE keeps the column's space, so an event under a blank title
                            // such as "  " stays aligned with dated rows.
                            holder.binding.llDate.visibility = View.INVISIBLE
                        }
                    }
                    holder.binding.apply {
                        llEvent.backgroundTintList =
                            ColorStateList.valueOf(listEvent.color)

                        holder.binding.tvTitle.setTextColor(
                            listEvent.color.getContrastColor()
                        )
                        holder.binding.tvTitle.text = listEvent.title
                    }
                    // Set on every bind so a recycled row reports the event it now shows.
                    holder.itemView.setOnSafeClickListener {
                        onSelect.onEventClick(listEvent)
                    }
                }
            }

            is SectionMonthViewHolder -> {
                if (item is ListSectionMonth) {
                    val sectionMonth = item
                    holder.binding.monthText.text =
                        sectionMonth.title
                }
            }
        }
    }

    class EventsViewHolder(val binding: EventListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SectionDayViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

    class SectionMonthViewHolder(val binding: EventListSectionMonthBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        /**
         * Event rows come from the else branch, which also takes any unknown type; attachToRoot is
         * false because the RecyclerView adds rows itself.
         */
        return when (viewType) {
            VIEW_TYPE_SECTION -> SectionDayViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.event_list_section_day, parent, false)
            )

            VIEW_TYPE_SECTION_MONTH -> SectionMonthViewHolder(
                EventListSectionMonthBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.event_list_section_month, parent, false)
                )
            )


            else -> {
                EventsViewHolder(
                    EventListItemBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.event_list_item, parent, false)
                    )
                )
            }
        }
    }


    interface OnSelect {
        fun onEventClick(event: ListEvent)

    }


}
