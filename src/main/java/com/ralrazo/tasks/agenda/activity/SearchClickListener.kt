/*
 * Handles two search-screen buttons: kind 0 acts like the system back button, and any other kind
 * empties the query and restores the empty-search view by showing searchPlaceholder2 and hiding
 * searchPlaceholder and the clear icon.
 */
package com.ralrazo.tasks.agenda.activity

import android.view.View
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.show

// kind 0: back button; otherwise clears the search field.
class SearchClickListener(val activity : EventsSearchActivity, val kind : Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind){
            0 -> { activity.onBackPressedDispatcher.onBackPressed() }
            else -> {
                activity.binding.etSearch.text?.clear()
                activity.binding.searchPlaceholder2.show()
                activity.binding.searchPlaceholder.hide()
                activity.binding.ivClear.hide()
            }
        }
    }
}
