/*
 * Runs one of several MainActivity jobs chosen by mode, and implements Function0 so it can be
 * passed around as a plain () -> Any. Mode 0 and the fallback branch start a calendar refresh
 * through getDavHelper and pass a new MainTaskFunction, with mode 2 or mode 1, as the completion
 * callback. That follow-up refreshes events and posts MainActivityRunnable kind 1 to the UI
 * thread. Mode 3 only returns an AppUpdateManager, and every other mode returns Unit.
 */
package com.ralrazo.tasks.agenda.activity

import android.content.Context
import android.util.Log
import com.ralrazo.tasks.agenda.helper.getDavHelper
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

class MainTaskFunction  (val activity: MainActivity, val mode:Int) : Function0<Any> {
    override fun invoke(): Any {
        val activity = activity
        when(mode){
            1 -> {
                activity.refreshEvents()
                activity.runOnUiThread(MainActivityRunnable(activity,1))
                Log.i("Progress", "syncCalDAVCalendars: hide ")
            }

            0 ->{
                // Mode 0 passes false, while the fallback branch passes true; its callback runs
                // mode 2, which does the same work as mode 1.
                activity.getDavHelper().refreshCalendars(false) { MainTaskFunction(activity,2).invoke() }
            }

            2 ->{
                activity.refreshEvents()
                activity.runOnUiThread(MainActivityRunnable(activity,1))

                Log.i("Progress", "updateCalDAVEvents: hide")
            }
            3 ->{
                // Callers must cast the Any result to get the manager; no refresh or UI work
                // happens in this mode.
                val manager: AppUpdateManager = updateManagerFactory(activity)
                return manager
            }

            else ->{
                val activity1 = activity
                // Any mode outside 0..3 lands here; kind 2 is posted before the refresh starts,
                // and the mode 1 callback later posts kind 1, matching the show and hide log
                // lines.
                activity1.runOnUiThread(MainActivityRunnable(activity1,2))
                Log.i("Progress", "syncCalDAVCalendars: show ")
                activity1.getDavHelper().refreshCalendars(true) { MainTaskFunction(activity1,1).invoke() }
            }

        }
        return Unit
    }

    companion object {
        /** Makes MainActivity's in-app update manager: Play's own; a test hands in Play's FakeAppUpdateManager. */
        var updateManagerFactory: (Context) -> AppUpdateManager = AppUpdateManagerFactory::create
    }
}
