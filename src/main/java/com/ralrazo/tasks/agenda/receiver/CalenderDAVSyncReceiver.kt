/*
 * Handles a CalDAV sync broadcast the same way as the calendar-change receiver: it logs the
 * permission state and, only with read and write calendar access, requests a sync of the stored
 * CalDAV calendar ids.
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

class CalenderDAVSyncReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.i("autoFetchEvent", "onReceive: CalenderDAVSyncReceiver ${Utils.hasCalendarPermissions(context)}")
        if (Utils.hasCalendarPermissions(context)) {
            // The ids come as the single stored string, which is empty when none were saved.
            context.requestCalendarSync(PreferenceManager.getCaldavSyncedCalendarIds(), false)
            context.runWhenPermitted { }
        }

    }

}
