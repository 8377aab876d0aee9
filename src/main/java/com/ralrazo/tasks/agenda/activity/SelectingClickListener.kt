/*
 * Handles clicks on the selecting screen: type 0 goes back through the back-press dispatcher, and
 * any other type clears the search field, doing nothing when its text is null.
 */
package com.ralrazo.tasks.agenda.activity

import android.view.View

class SelectingClickListener(val activity: SelectingActivity, val type: Int) :
    Function1<View, Unit> {
    override fun invoke(view: View) {

        when (type) {
            0 -> {
                activity.apply {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
            else -> {
                activity.apply {
                    binding.etSearch.text?.clear()
                }
            }
        }


    }
}
