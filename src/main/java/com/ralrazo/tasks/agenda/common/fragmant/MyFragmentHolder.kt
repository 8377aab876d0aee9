/*
 * Base for screen fragments: subclasses supply view setup, listener binding, a title and data
 * loading, and share a helper that inflates the date_picker layout.
 */
package com.ralrazo.tasks.agenda.common.fragmant

import android.view.View
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import com.ralrazo.tasks.agenda.R

abstract class MyFragmentHolder : Fragment() {

    abstract fun setupViews()
    abstract fun bindListeners()


    abstract fun getScreenTitle(): String
    abstract fun loadData()


    fun inflateDatePicker(): DatePicker {
        // With no parent, the inflated root is returned as it is, so the cast below fails unless
        // that root is a DatePicker.
        val rootView: View? = layoutInflater.inflate(R.layout.date_picker, null, false)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        return rootView as DatePicker
    }

}
