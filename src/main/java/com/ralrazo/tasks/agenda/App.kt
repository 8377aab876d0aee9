package com.ralrazo.tasks.agenda

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.ralrazo.tasks.agenda.ads.GoogleMobileAdsConsentManager
import com.ralrazo.tasks.agenda.cdo.MetaLogger
import com.ralrazo.tasks.agenda.utils.PreferenceManager

/**
 * Opens the app's preferences for PreferenceManager, starts the Meta logger and the ads SDK, and holds the
 * consent manager that the screens share.
 */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        PreferenceManager.preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        PreferenceManager.prefEditor = PreferenceManager.preferences.edit()
        consentManager = GoogleMobileAdsConsentManager(this)
        MetaLogger.initialize(this)
        MobileAds.initialize(this, AdsInitializationListener())
    }

    companion object {
        const val PREFERENCES_NAME = "calendar_preferences"

        var consentManager: GoogleMobileAdsConsentManager? = null
    }
}
