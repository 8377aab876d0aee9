/*
 * Copies each selected item into a shared reference, so whoever holds that reference can read the
 * last choice later.
 */
package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.adepter.SelectingAdapter
import com.ralrazo.tasks.agenda.model.Selecting
import kotlin.jvm.internal.Ref

class ObjectSelectListener(private val selectedObj: Ref.ObjectRef<Selecting?>) :
    SelectingAdapter.OnSelect {
    override fun onItemSelected(position: Int, selecting: Selecting) {
        selectedObj.element = selecting
    }
}
