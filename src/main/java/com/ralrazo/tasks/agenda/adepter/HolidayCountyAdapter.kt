/*
 * Lists countries with a name, a detail line and a checkbox that mirrors CountryModel.isSelected.
 * Checkbox changes go to a HolidayCheckListener built with this adapter, the position and the
 * holder. A tap on the row goes through setOnSafeClickListener. The countries list is a var held
 * by reference, so it can be swapped or edited and the adapter then notified.
 */
package com.ralrazo.tasks.agenda.adepter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.room.c
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.databinding.ItemCountyBinding
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.model.CountryModel

class HolidayCountyAdapter(val activity: Activity, var countries:ArrayList<CountryModel>,var selected:ArrayList<CountryModel>, val listener: OnSelect) : RecyclerView.Adapter<HolidayCountyAdapter.ViewHolder>() {
    interface OnSelect {
        fun indexSelect( countryModel:CountryModel)
    }

    class ViewHolder(val binding: ItemCountyBinding) : RecyclerView.ViewHolder(binding.root)
    override fun getItemCount(): Int {
        return countries.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_county, parent, false)
        val binding = ItemCountyBinding.bind(view)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = countries[position]
        holder.binding.countyDetail.text=model.detail
        holder.binding.countyName.text=model.name

        // The listener is attached before isChecked is set, so when a recycled checkbox's state
        // differs from model.isSelected, setting it calls HolidayCheckListener for this row during
        // binding.
        holder.binding.checkBox.setOnCheckedChangeListener(HolidayCheckListener(this,position,holder))
        // The checked state is driven only by the model's flag, so the list must be updated for a
        // change to last through a rebind.
        holder.binding.checkBox.isChecked=model.isSelected
        holder.itemView.setOnSafeClickListener {
            // A row tap only clicks the checkbox, so it reports through HolidayCheckListener.
            c(holder, 9).invoke(this)
        }
    }

}
