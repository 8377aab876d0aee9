/*
 * Lists time zones for SelectingActivity: each row shows the zone's display name, its current
 * wall-clock time in the user's time pattern plus the stored offset text, and a city name when one
 * exists. Tapping a row hands the zone's ID to the OnSelect callback; replacing timeZones only
 * changes the rows after the adapter is notified.
 */
package com.ralrazo.tasks.agenda.adepter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.activity.SelectingActivity
import com.ralrazo.tasks.agenda.databinding.ItemTimeZoneBinding
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.helper.show
import com.ralrazo.tasks.agenda.model.MyTimeZone

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class TimeZoneAdapter(val activity: SelectingActivity, var timeZones: List<MyTimeZone>,val selectListener: OnSelect) : RecyclerView.Adapter<TimeZoneAdapter.ViewHolder>() {
    interface OnSelect {
        fun onSelect(id: String)
    }
    override fun getItemCount() = timeZones.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val addElementOption = ItemTimeZoneBinding.bind(inflater.inflate(R.layout.item_time_zone, parent, false))
        return ViewHolder(addElementOption)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewHolder = holder
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so such a row
        // shows GMT and reports that ID on click.
        val timeZone = TimeZone.getTimeZone(timeZones[position].id)
        val newDateTime = Calendar.getInstance(timeZone)
        val formatter: DateFormat = SimpleDateFormat(Formatter.getTimePattern(activity))
        // Without this the formatter would render the instant in the device's default zone; with a
        // 24-hour pattern, 12:00 UTC shows as 17:30 for Asia/Kolkata.
        formatter.timeZone = timeZone
        // Current wall-clock time in this zone, in the user's time format, followed by the stored
        // offset text.
        val offset = formatter.format(newDateTime.time)+" "+timeZones[position].offset
        viewHolder.binding.apply {
            zoneOffset.text = timeZone.displayName
            zoneId.text = offset
            // Rows are recycled, so the city view is hidden explicitly when the name is empty;
            // otherwise it would keep a previous row's name.
            if (timeZones[position].cityName.isNotEmpty()) {
                zoneName.show()
                zoneName.text = timeZones[position].cityName
            }else zoneName.hide()
        }

        viewHolder.itemView.setOnSafeClickListener {
            selectListener.onSelect(timeZone.toZoneId().toString())
        }
    }

    class ViewHolder(val binding: ItemTimeZoneBinding) : RecyclerView.ViewHolder(binding.root)
}
