/*
 * Writes the position of each tapped option into a shared integer reference. Only the last tap is
 * kept.
 */
package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.adepter.SelectingAdapter
import com.ralrazo.tasks.agenda.model.Selecting
import kotlin.jvm.internal.Ref

class RepeatIndexSelectListener(private val selectedObj: Ref.IntRef) :
    SelectingAdapter.OnSelect {
    override fun onItemSelected(position: Int, selecting: Selecting) {
        selectedObj.element = position
    }
}
