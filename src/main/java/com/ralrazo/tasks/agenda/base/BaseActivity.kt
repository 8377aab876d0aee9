/*
 * Applies the user's chosen language to every activity before its context is attached, locks
 * portrait orientation except on API 26, creates a LocationSDK in onCreate and offers a
 * location-permission check. It also holds a calendar content observer that debounces change
 * notifications. Each external change clears the handler and re-posts onCalDAVSyncChanged, so
 * subclasses get one callback after a burst of changes ends. DeferredAction's case 0 is what
 * registers this observer.
 */
package com.ralrazo.tasks.agenda.base

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.ContentObserver
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralrazo.tasks.agenda.activity.MainTaskFunction
import com.ralrazo.tasks.agenda.language.ContextUtils
import com.brivono.allsdk.LocationSDK
import com.brivono.allsdk.PreferencesManager
import java.util.Locale

open class BaseActivity : AppCompatActivity() {
    /**
     * Shared by the debounce below; clearing it drops every pending callback, not just the last
     * one.
     */
    private val handler: Handler = Handler()
    var currentActivity: MainTaskFunction? = null
    val requiredPermissions: ArrayList<String> = arrayListOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION)

    lateinit var locationSDK: LocationSDK

    private val preferencesLazy: Lazy<PreferencesManager> = lazy {
        PreferencesManager(this)
    }

    internal val preferencesManager: PreferencesManager
        get() = preferencesLazy.value

    /**
     * Reads the saved language code, defaulting to "en", makes it the process default and sets it
     * on the configuration. API 25 and up wrap a new configuration context; older versions change
     * the resources in place and keep newBase.
     */
    final override fun attachBaseContext(newBase: Context) {
        val languageCode = PreferenceManager.getDefaultSharedPreferences(newBase)
            .getString("Locale.Helper.Selected.Language", "en")
        val locale = Locale(languageCode!!)
        val resources = newBase.resources
        val configuration: Configuration = resources.configuration
        val semitargetSdkVersion = Build.VERSION.SDK_INT
        val localeList = LocaleList(locale)
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)
        val context: Context = if (semitargetSdkVersion >= 25) {
            newBase.createConfigurationContext(configuration)
        } else {
            resources.updateConfiguration(configuration, resources.displayMetrics)
            newBase
        }
        super.attachBaseContext(ContextUtils(context))
    }

    /**
     * True only when no listed permission is denied, so both fine and coarse location must be
     * granted.
     */
    fun hasLocationPermissions(): Boolean = requiredPermissions.none {
        ContextCompat.checkSelfPermission(
            this,
            it
        )!= PackageManager.PERMISSION_GRANTED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only API 26 (Android O) leaves orientation unlocked.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        locationSDK = LocationSDK(this)
    }

    // Runs once the calendar provider has stopped reporting changes for the sync delay
    protected open fun onCalDAVSyncChanged() {}

    val syncDelayMillis = 3000L

    val calDAVSyncObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            if (!selfChange) {
                // Debounce: with changes at 0 s, 1 s and 2 s, each cancels the previous post, so
                // onCalDAVSyncChanged runs once at 5 s. Changes the app causes itself (selfChange)
                // are ignored.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ onCalDAVSyncChanged() }, syncDelayMillis)

            }
        }
    }
}
