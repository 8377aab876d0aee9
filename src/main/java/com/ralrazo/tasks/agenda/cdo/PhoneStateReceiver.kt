/*
 * On each phone-state broadcast, builds a new AfterCallFeatureFragment and either installs it as
 * the Calldorado custom view or clears that view. The choice depends on a stored boolean flag.
 * Other actions are only logged.
 */
package com.ralrazo.tasks.agenda.cdo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.util.Log
import com.calldorado.CalldoradoApplication

class PhoneStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.i("CDoCheck", "onReceive: "+intent.action)
        if (intent.action == TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
            Log.i("CDoCheck", "onReceive: 1 "+intent.action)
            val afterCallFeatureFragment = AfterCallFeatureFragment(context)
            val application = CalldoradoApplication.getInstance(context)
            val configs = application.configs
            // Whether the after-call screen should show the app's native view
            val nativeActionEnabled = synchronized(configs.b) {
                configs.a.getSharedPreferences("cdo_config_stats", 0).getBoolean("nativeActionString", true)
            }
            if (nativeActionEnabled) {
                application.customView = afterCallFeatureFragment
            } else {
                application.customView = null
            }
        }
    }
}
