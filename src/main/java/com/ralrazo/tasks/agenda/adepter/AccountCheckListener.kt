package com.ralrazo.tasks.agenda.adepter

import android.widget.CompoundButton

import com.ralrazo.tasks.agenda.database.entity.EventType

/**
 * Keeps the adapter's selectedKeys in step with one row's checkbox: the type's id, as text, is
 * added when checked and removed when unchecked.
 */
class AccountCheckListener(
    private val adapter: AccountsSelectingAdapter,
    private val model: EventType
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            adapter.selectedKeys.add(model.id.toString())
        } else {
            adapter.selectedKeys.remove(model.id.toString())
        }
    }
}
