/*
 * Syncs one country checkbox with its model: a change is stored in the model at position and that
 * model is passed to the adapter's listener, but checking is refused while adapter.selected has 10
 * or more entries.
 */
package com.ralrazo.tasks.agenda.adepter

import android.widget.CompoundButton

import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.helper.showToast

class HolidayCheckListener(
    private val adapter: HolidayCountyAdapter, private val position: Int, private val holder: HolidayCountyAdapter.ViewHolder
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        val model = adapter.countries[position]
        when (isChecked) {
            // Exits when the new state already matches the model; the setChecked(false) revert
            // below re-enters here with both values false, so it returns without notifying the
            // listener.
            model.isSelected -> return
            else -> when (isChecked) {
                true -> {
                    // at most 10 countries may be selected at once
                    if (adapter.selected.size<10) {
                        model.isSelected = isChecked
                        adapter.listener.indexSelect(adapter.countries[position])
                    } else {
                        holder.binding.checkBox.setChecked(false)
                        adapter.activity.showToast(adapter.activity.getString(R.string.maximum_10_celebrations_selection_allowed))
                    }
                }
                else -> {
                    model.isSelected = isChecked
                    adapter.listener.indexSelect(adapter.countries[position])
                }
            }
        }
    }
}
