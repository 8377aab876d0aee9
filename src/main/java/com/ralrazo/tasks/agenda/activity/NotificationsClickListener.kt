/*
 * Handles clicks on the notifications screen by type: 0 goes back through the back-press
 * dispatcher, 1 passes the click on to the delete-all image, and any other value passes it to the
 * edit image.
 */
package com.ralrazo.tasks.agenda.activity

import android.view.View

class NotificationsClickListener(val activity: NotificationsActivity,val type : Int) : Function1<View, Unit> {
    override fun invoke(view: View) {

        when (type) {
            0 -> {
                activity.apply {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
            1 -> {
                activity.apply {
                    binding.imgDeleteAll.performClick()
                }
            }
            else -> {
                activity.apply {
                    binding.imgEdit.performClick()
                }
            }
        }
    }
}
