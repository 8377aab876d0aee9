/*
 * Shows a grid of named calendar colours and outlines each card in its own colour. Each name is
 * turned into a colour int by Utils.getCalendarColor, and that int is compared with selectedColor.
 * The matching card is filled with its colour, and every other card is filled white. Taps go to an
 * ItemClickListener built with this adapter, the row position and the holder, and the OnSelect
 * listener is kept for it.
 */
package com.ralrazo.tasks.agenda.adepter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.activity.ColorSelectListener
import com.ralrazo.tasks.agenda.databinding.ItemColorSelectingBinding
import com.ralrazo.tasks.agenda.utils.Utils

class ColorSelectingAdapter(
    val context: Context,
    val colors: Array<String>, val selectedColor: Int?, val listener: OnSelect
) :
    RecyclerView.Adapter<ColorSelectingAdapter.ViewHolder>() {
    interface OnSelect {
         fun indexSelect(index: Int)
    }

    class ViewHolder(val binding: ItemColorSelectingBinding) :
        RecyclerView.ViewHolder(binding.root)
    override fun getItemCount(): Int {
        return colors.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_color_selecting, parent, false)
        val binding = ItemColorSelectingBinding.bind(view)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = colors[position]
        holder.binding.colorLabel.text=model
        // The match uses the resolved colour int, not the name, so two names that resolve to the
        // same int would both look selected; a null selectedColor matches no row.
        val col= Utils.getCalendarColor(context,model)

        if (selectedColor==col){
            holder.binding.colorCard.setCardBackgroundColor(Utils.getCalendarColor(context,model))
            holder.binding.colorCard.strokeColor=Utils.getCalendarColor(context,model)
            // Both branches use a stroke width of 10 in the row's colour, so only the fill colour
            // shows the selection.
            holder.binding.colorCard.strokeWidth=10
        }else{
            holder.binding.colorCard.setCardBackgroundColor(ContextCompat.getColor(context,R.color.c_FFFFFF))
            holder.binding.colorCard.strokeColor=Utils.getCalendarColor(context,model)
            holder.binding.colorCard.strokeWidth=10

        }

        // The position is captured at bind time, so the click reports the index the row had when
        // it was last bound.
        holder.itemView.setOnClickListener(ItemClickListener(this,position,holder))



    }

}
