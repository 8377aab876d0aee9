/*
 * Reacts to a calendar-change broadcast: when both read and write calendar permissions are
 * granted, it requests a sync of the CalDAV calendar ids stored in preferences; otherwise it only
 * logs.
 */
package com.ralrazo.tasks.agenda.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.ralrazo.tasks.agenda.helper.requestCalendarSync
import com.ralrazo.tasks.agenda.helper.runWhenPermitted
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils

class CalendarEventChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.i("autoFetchEvent", "onReceive: CalendarEventChangeReceiver ${(Utils.hasCalendarPermissions(context))}")
        if (Utils.hasCalendarPermissions(context)) {
            // PreferenceManager.preferences must already be assigned in this process, or reading
            // the ids throws.
            context.requestCalendarSync(PreferenceManager.getCaldavSyncedCalendarIds(), false)
            context.runWhenPermitted { }

        }
    }

}
