/*
 * Shows a list of events as coloured chips: each row's background is tinted with the event's
 * colour, its title is drawn in the colour getContrastColor derives from that colour, and a tap
 * passes the row's index to EventAdapterListener.onSelect. events starts empty and is replaced by
 * assignment; rows refresh only once the adapter is notified.
 */
package com.ralrazo.tasks.agenda.adepter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.databinding.ItemWeekEventsBinding
import com.ralrazo.tasks.agenda.helper.getContrastColor
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.week.fragmant.EventAdapterListener

class WeekEventAdapter(context: Context, val eventListener: EventAdapterListener) : RecyclerView.Adapter<WeekEventAdapter.ViewHolder>() {
    interface OnSelect
    var events:List<Events> = listOf()
    override fun getItemCount() = events.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val addElementOption = ItemWeekEventsBinding.bind(inflater.inflate(R.layout.item_week_events, parent, false))
        return ViewHolder(addElementOption)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewHolder = holder
        val event=events[position]
        viewHolder.binding.apply {
            eventsContainer.backgroundTintList=ColorStateList.valueOf(event.color)
            dayText.text=event.title
            dayText.setTextColor(event.color.getContrastColor())
        }
        viewHolder.itemView.setOnSafeClickListener {
            // position is the one captured at bind time, an index into events, so the listener
            // must read the same list to resolve it.
            eventListener.onSelect(position)
        }
    }

    class ViewHolder(val binding: ItemWeekEventsBinding) : RecyclerView.ViewHolder(binding.root)
}
