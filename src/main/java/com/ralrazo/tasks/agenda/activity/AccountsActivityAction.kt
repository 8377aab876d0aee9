package com.ralrazo.tasks.agenda.activity

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrazo.tasks.agenda.adepter.AccountsSelectingAdapter
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.utils.PreferenceManager

/**
 * Each instance handles one action code: 0 for back, 1 for loaded accounts, any other code for
 * saving the selection and closing.
 */
class AccountsActivityAction(private val activity: AccountsActivity, private val action: Int):Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when(action){
            0->{  //back
                val view = arg as View
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1->{  // sort the loaded accounts and show them
                // For action 1 the argument must be an ArrayList of EventType, and it is sorted in
                // place so the adapter rows follow the sorted order.
                val calendars = arg as ArrayList<EventType>
                val displayedEventTypes = PreferenceManager.getDisplayEventTypes()
                activity.binding.accountsRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                calendars.sortWith(EventTypeThenByComparator(EventTypeOrderComparator()))
                activity.adapter = AccountsSelectingAdapter(activity, calendars, displayedEventTypes.toMutableSet())

                activity.binding.accountsRecyclerView.adapter = activity.adapter
            }
            else->{  // store the selection and close
                val view = arg as View
                // With no adapter, nothing is stored, but the activity still finishes. The same
                // keys are saved as both display and quick-filter types, and RESULT_OK tells the
                // main screen to draw the events again.
                activity.adapter?.let { adapter ->
                    PreferenceManager.setDisplayEventTypes(adapter.selectedKeys)
                    PreferenceManager.setQuickFilterEventTypes(activity.adapter!!.selectedKeys)
                }
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }

}
