/*
 * Runs dialog button actions for several screens, where kind picks the action, first is the owning
 * screen and second holds the value the dialog edited. Kinds 0 and 2 read a selected option index
 * from an IntRef and start CalendarSyncAction in the background, for the add or the view event
 * screen. Kind 1 saves the chosen first day of the week, and any other kind applies a year picked
 * in a DatePicker. The button index given to onClick is not used.
 */
package com.ralrazo.tasks.agenda.activity

import android.content.DialogInterface
import android.widget.DatePicker
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.helper.getDayName
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import kotlin.jvm.internal.Ref

// Dialog click handler; kind selects which screen's action runs.
class ActionClickListener(val kind : Int, val first : Any, val second : Any) : DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface, i: Int) {
        when(kind){
            // The IntRef is read at click time, so the option last picked in the dialog becomes
            // CalendarSyncAction's mode; its kind 0 targets AddEventsActivity.
            0 -> Utils.runInBackground(com.ralrazo.tasks.agenda.activity.CalendarSyncAction((second as Ref.IntRef).element, first as AddEventsActivity ,0))
            1 -> {
                // Maps the localized day name to a number from 1 for Monday to 7 for Sunday, so
                // the Wednesday string stores 3. Any other text throws IllegalArgumentException
                // before anything is saved.
                PreferenceManager.prefEditor.putInt("first_day_of_week", (
                        (second as Ref.ObjectRef<*>).element as String).let {
                    when (it) {
                        (first as SettingsActivity).resources.getString(R.string.monday) -> 1
                        first.resources.getString(R.string.tuesday) -> 2
                        first.resources.getString(R.string.wednesday) -> 3
                        first.resources.getString(R.string.thursday) -> 4
                        first.resources.getString(R.string.friday) -> 5
                        first.resources.getString(R.string.saturday) -> 6
                        first.resources.getString(R.string.sunday) -> 7
                        else -> throw IllegalArgumentException("Invalid day: $it")
                    }
                }).apply()
                (first as SettingsActivity).binding.tvWeekStartDay.setText(
                    (first as SettingsActivity).getDayName(PreferenceManager.getFirstDayOfWeek2())
                )
            }
            // Same as kind 0, but CalendarSyncAction gets kind 1 for ViewEventsActivity.
            2 -> Utils.runInBackground(com.ralrazo.tasks.agenda.activity.CalendarSyncAction((second as Ref.IntRef).element, (first as com.ralrazo.tasks.agenda.activity.ViewEventsActivity),1))
            else -> {
                val ac = first as com.ralrazo.tasks.agenda.year.fragmant.YearFragmentsMain

                    // Only a year different from the current one updates currentYear, reloads the
                    // pages and fades the pager out; picking the same year does nothing.
                    if (ac.currentYear != (second as DatePicker).year) {
                        ac.currentYear = (second as DatePicker).year
                         ac.reloadPages()
                        val fadeOutAnimation =
                            android.view.animation.AnimationUtils.loadAnimation(
                                ac.requireContext(),
                                com.ralrazo.tasks.agenda.R.anim.anim_fade_out
                            )
                              ac.viewPager.startAnimation(
                            fadeOutAnimation
                        )

                    }

            }
        }
    }

}
