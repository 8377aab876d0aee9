package com.ralrazo.tasks.agenda.activity

import android.text.Editable
import android.text.TextWatcher
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.show

/**
 * The map link appears only when the location is at least three characters long. For null,
 * empty, or one or two characters it is hidden.
 */
class MapTextWatcher(private val activity: AddEventsActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (charSequence.isNullOrEmpty()) {
            activity.binding.tvMap.hide()

        } else if (charSequence.length > 2) {
            activity.binding.tvMap.show()
        }
        else {
            activity.binding.tvMap.hide()
        }
    }
}
