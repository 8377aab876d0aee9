/*
 * Click callback with two modes. Type 0 opens AddEventsActivity to create an event starting at the
 * value held in valueRef, then finishes the host when it is an activity. Any other type opens
 * MainActivity on that value as a day code. Both set Constant.isFirstLaunch and mark the intent
 * with isCdo. valueRef is read at click time, so changes made after construction are seen.
 */
package com.ralrazo.tasks.agenda.cdo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import com.ralrazo.tasks.agenda.activity.AddEventsActivity
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.utils.Constant
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class OpenCalendarClickHandler(
    private val fragment: AfterCallFeatureFragment,
    private val context: Context,
    private val valueRef: Ref.ObjectRef<String>,
    private val type:Int
):Function1<View,Unit>{
    override fun invoke(p1: View) {
        when(type){
            0->{
                Constant.isFirstLaunch = true
                val homeIntent =
                    Intent(context, AddEventsActivity::class.java)
                // NEW_TASK allows the launch when the context is not an activity.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                homeIntent.putExtra("event_new", true)
                // The start time is passed as a String taken from valueRef, not as a Long.
                homeIntent.putExtra("new_event_start_ts", valueRef.element)
                homeIntent.putExtra("isCdo", true)
                fragment.startActivity(homeIntent)

                if (context is Activity) {
                    Log.i("NewEventAdd", "updateMonthlyCalendar: ")
                    (context as Activity).finish()
                }

            }
            else->{
                Constant.isFirstLaunch = true
                val intent2 = Intent(context, MainActivity::class.java)
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK )
                intent2.putExtra("isCdo", true)
                intent2.putExtra("day_code", valueRef.element)
                fragment.startActivity(intent2)
            }
        }
    }
}
