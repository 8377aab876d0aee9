/*
 * Stores the position of each tapped option in the shared Ref.IntRef, so every holder of that
 * reference sees the latest choice.
 */
package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.adepter.SelectingAdapter
import com.ralrazo.tasks.agenda.model.Selecting
import kotlin.jvm.internal.Ref

class DeleteEventOnSelect(val selectedRef: Ref.IntRef) : SelectingAdapter.OnSelect {
    override fun onItemSelected(position: Int, selecting: Selecting) {
        selectedRef.element = position
    }
}
