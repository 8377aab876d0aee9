package com.ralrazo.tasks.agenda.cdo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.facebook.appevents.AppEventsConstants
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action == "custom_firebase_event") {
            // Retrieve event name and parameters from the Intent
            var eventName = intent.getStringExtra("eventName") // Get event name
            if (eventName != null) {
                // Renames the event only for Meta. The Firebase block below reads the extra again
                // and still gets "ad_clicked".
                if (eventName == "ad_clicked") {
                    eventName = "AdClick" // log ad clicks to Meta as AdClick
                }
                val eventParams = intent.getBundleExtra("eventParams") // Get event parameters

                // The logger is null until MetaLogger.initialize runs. Meta logging is then
                // skipped, but Firebase logging below still happens.
                val logger = MetaLogger.logger
                if (logger != null) {
                    val currency = eventParams?.getString("av_currency")
                    // getDouble returns 0.0 for a missing key. The revenue form is used only with
                    // a currency and revenue above zero. Otherwise only the event name is sent.
                    val revenue = eventParams?.getDouble("av_revenue") ?: 0.0

                    if (currency != null && revenue > 0) {
                        // Log the event with currency and revenue parameters
                        logger.logEvent(
                            eventName, // Event name
                            revenue, // Value (revenue)
                            Bundle().apply {
                                putString(
                                    AppEventsConstants.EVENT_PARAM_CURRENCY, // Set currency parameter
                                    currency
                                )
                            }
                        )
                        val message = "Logging Meta event: $eventName with params \n\tfb_currency = $currency \n\tvalue = $revenue "
                        if (MetaLogger.loggingEnabled) Log.d("MetaLogger", message)
                    } else {
                        // Log only the event name if no currency or revenue is provided
                        logger.logEvent(eventName)
                        val message = "Logging Meta event: $eventName"
                        if (MetaLogger.loggingEnabled) Log.d("MetaLogger", message)
                    }
                }
            }

            // Runs even when the Meta block was skipped.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

            // Extract data from the Intent
            val eventName1 = intent.getStringExtra("eventName")
            val imageName = intent.getStringExtra("imageName")
            val fullText = intent.getStringExtra("fullText")
            val eventType = intent.getStringExtra("eventType")

            // Log the event if event name is valid and type is Firebase
            if (eventName1 != null && eventName1.isNotEmpty() && "firebase" == eventType) {
                // Reached only for a non-empty event name whose eventType is "firebase". A missing
                // bundle becomes an empty one so the extra keys can still be added.
                var eventParams = intent.getBundleExtra("eventParams") // Get existing parameters
                if (eventParams == null) {
                    eventParams = Bundle()
                }

                // Add additional parameters if available
                if (imageName != null) {
                    // Writes into the bundle taken from the intent, replacing any image_name or
                    // full_text already there.
                    eventParams.putString("image_name", imageName)
                }
                if (fullText != null) {
                    eventParams.putString("full_text", fullText)
                }

                firebaseAnalytics.logEvent(eventName1, eventParams)
            }

        }
    }
}
