/*
 * Click handler for a ViewEventsActivity. Depending on its type, it sends a back press through the
 * dispatcher or opens holiday_menu as a popup anchored to the clicked view.
 */
package com.ralrazo.tasks.agenda.activity

import android.view.View

import androidx.appcompat.widget.PopupMenu

import com.ralrazo.tasks.agenda.R

// Type 0 goes back, any other type opens the options menu.
class ViewEventsClickListener(private val activity: ViewEventsActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (type == 0) {
            activity.onBackPressedDispatcher.onBackPressed()
        } else {
            // The menu type needs a non-null view as its anchor.
            val pop = PopupMenu(activity, view!!)
            pop.menuInflater.inflate(
                R.menu.holiday_menu, pop.menu
            )
            // Copy-to and export appear only while activity.syncing is true.
            pop.menu.findItem(R.id.action_copyto).isVisible = activity.syncing
            pop.menu.findItem(R.id.action_export).isVisible = activity.syncing
            pop.setOnMenuItemClickListener(ActivityResultReloader(activity))
            pop.show()
        }
    }
}
