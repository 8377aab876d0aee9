/*
 * Connects a ViewEventsActivity to two callbacks. An OK activity result calls its navigateBack,
 * and popup menu clicks go to its options handler.
 */
package com.ralrazo.tasks.agenda.activity

import android.app.Activity
import android.view.MenuItem

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu

class ActivityResultReloader(private val activity: ViewEventsActivity) :
    ActivityResultCallback<ActivityResult>, PopupMenu.OnMenuItemClickListener {
    override fun onActivityResult(result: ActivityResult) {
        // Any other result code, such as a cancel, leaves the screen as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.navigateBack()
        }
    }

    // Menu actions are handled by the activity's options handler.
    override fun onMenuItemClick(item: MenuItem): Boolean = activity.onOptionsItemSelected(item)
}
