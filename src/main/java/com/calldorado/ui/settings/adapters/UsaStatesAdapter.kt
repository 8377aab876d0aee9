package com.calldorado.ui.settings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calldorado.android.R
import com.calldorado.ui.views.radiobutton.RadioButtonMaterial
import com.calldorado.util.LegislationUtil

/**
 * Single-choice list of states; the click callback receives the state of the tapped row (through
 * androidx.room.c case 18).
 */
class UsaStatesAdapter(
    val states: List<LegislationUtil.UsaStates>,
    val stateClickListener: (LegislationUtil.UsaStates) -> Unit
) : RecyclerView.Adapter<UsaStatesAdapter.StateViewHolder>() {

    /**
     * -1 means nothing is selected, so every row is unchecked when it is bound.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return states.size
    }

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        val usaState: LegislationUtil.UsaStates = states[position]
        holder.stateName.text = usaState.displayName
        val rb = holder.radioButton
        // Recycled holders can still show a checked radio from another row; this clears it for
        // every row but the selected one, which it checks.
        if (rb.isChecked && position != selectedPosition) {
            rb.isChecked = false
        } else if (!rb.isChecked && position == selectedPosition) {
            rb.isChecked = true
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StateViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.cdo_settings_usa_state_item, parent,
                false)
        return StateViewHolder(view) { clickPosition ->
            // remembers the selection and rebinds the previously checked row, which runs the uncheck above
            androidx.room.c(this, 18).invoke(clickPosition)
        }
    }

    class StateViewHolder(itemView: View, stateClickListener: (Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButtonMaterial = itemView.requireViewById(R.id.usa_state_radio_button)
        val stateName: TextView = itemView.requireViewById(R.id.usa_state_name)

        init {
            itemView.setOnClickListener {
                val clickPosition = bindingAdapterPosition
                // Checked right away so the tap shows before the rebind.
                radioButton.isChecked = true
                stateClickListener(clickPosition)
            }

        }
    }
}
