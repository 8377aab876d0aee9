/*
 * Shows one row per calendar (EventType) with a coloured icon or initial letter, its name and a
 * selection checkbox. Selection is read from selectedKeys, which holds ids as strings. Checkbox
 * changes go to an AccountCheckListener made for each row's model, and a tap on the row goes
 * through setOnSafeClickListener. The items list and selectedKeys are kept by reference, so
 * callers change them and then notify the adapter.
 */
package com.ralrazo.tasks.agenda.adepter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.room.c
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.databinding.ItemAccountSelectionBinding
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.resolveColor
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.helper.show

class AccountsSelectingAdapter(
    val context: Context,
    val items: ArrayList<EventType>,
    var selectedKeys: MutableSet<String>
) : RecyclerView.Adapter<AccountsSelectingAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemAccountSelectionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_account_selection, parent, false)
        val binding = ItemAccountSelectionBinding.bind(view)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]

            // Two titles are matched literally and get localized names: "Regular event" shows a
            // tinted image, and "Holidays" shows a letter; any other title shows the
            // caldavDisplayName instead.
            if (model.title == "Regular event") {
                holder.binding.imageView.show()
                holder.binding.leterText.hide()
                holder.binding.calendarName.text = context.getString(R.string.my_calendar)
                // The icon and letter use model.color.resolveColor(), while the background tint
                // and card below use model.color unchanged.
                val colorStateList = ColorStateList.valueOf(model.color.resolveColor())
                holder.binding.imageView.imageTintList = colorStateList
            } else if (model.title == "Holidays") {
                holder.binding.imageView.hide()
                holder.binding.leterText.show()
                holder.binding.calendarName.text = context.getString(R.string.holidays)
                // The letter comes from the localized label rather than the title, so a label of
                // "Holidays" gives "H".
                holder.binding.leterText.text =
                    holder.binding.calendarName.text.subSequence(0, 1).toString().uppercase()
                holder.binding.leterText.setTextColor(model.color.resolveColor())
            } else {
                holder.binding.imageView.hide()
                holder.binding.leterText.show()
                holder.binding.calendarName.text = model.caldavDisplayName
                // take(1) leaves the letter blank when caldavDisplayName is
                // empty.
                holder.binding.leterText.text = model.caldavDisplayName.take(1).uppercase()
                holder.binding.leterText.setTextColor(model.color.resolveColor())
            }

        // These two colour settings run for every branch, so each row gets them whatever its
        // title.
        holder.binding.colorLayout.backgroundTintList= ColorStateList.valueOf(model.color)
        holder.binding.colorCard.setCardBackgroundColor(model.color)
        // An id of 7 shows as checked only if selectedKeys holds the string "7".
        val isSelect=selectedKeys.contains(model.id.toString())
        holder.binding.cbSelectedItem.isChecked=isSelect
        // A new listener is attached on every bind, so a recycled holder reports changes against
        // the model it currently shows.
        holder.binding.cbSelectedItem.setOnCheckedChangeListener(AccountCheckListener(this,model))
        // A row tap only clicks the checkbox (c kind 8), so it goes through the same
        // AccountCheckListener.
        holder.itemView.setOnSafeClickListener {
            c(holder, 8).invoke(this)
        }
    }

}
