/*
 * Shows a single-choice list of Selecting items, each as a radio button labelled with its title.
 * The checked state comes only from each item's isSelected flag, so a choice appears only after
 * the items are updated and the rows rebound. Clicks go through setOnSafeClickListener with the
 * bound position, and the OnSelect listener is kept for reporting a choice. The constructor's
 * context is not stored.
 */
package com.ralrazo.tasks.agenda.adepter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.room.b
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.databinding.ItemSelectingBinding
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.model.Selecting

class SelectingAdapter(
    context: Context,
    val items: ArrayList<Selecting>,
    val listener: OnSelect
) : RecyclerView.Adapter<SelectingAdapter.ViewHolder>() {
    interface OnSelect {
        fun onItemSelected(index: Int, s: Selecting)
    }

    class ViewHolder(val binding: ItemSelectingBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_selecting, parent, false)
        val binding = ItemSelectingBinding.bind(view)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        // The title is shown after two spaces, so "Daily" appears as "  Daily".
        holder.binding.radioButton.text = "  " + model.title
        val selected = model.isSelected
        // b kind 1 marks the tapped item as the only selected one, so a rebind shows it checked.
        holder.binding.radioButton.isChecked = selected

        // The position is captured when the row is bound, so a row that has moved reports its old
        // index until it is bound again.
        holder.binding.radioButton.setOnSafeClickListener {
            b(position, 1, this@SelectingAdapter).invoke(this)
        }
    }
}
