/*
 * Hosts the calendar's main screen: it swaps one month, year, week or agenda fragment into a
 * single container, wires the drawer and bottom-tab buttons to those swaps, and keeps the device
 * calendars in step with the view. onCreate reads the launch extras (splash, CDO, weekly, day
 * code), asks for location, notification and calendar permissions, starts a sync, shows the first
 * fragment and then sets up remote config, consent and the banner ad. Sync goes through
 * syncCalendarEvents, which stores a finish callback in onSyncComplete and runs updateCalDAVEvents
 * in the background; that callback hides the progress bar and redraws through showFragment. The
 * selected view is kept in the shared Constant.selectedTab, so other screens that change it before
 * refreshEvents or showFragment runs change what is drawn here. In-app updates, network callbacks
 * and permission results are handled in onResume, onPause, onDestroy and the result launchers.
 */
package com.ralrazo.tasks.agenda.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.ralrazo.tasks.agenda.App
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.ads.ADS
import com.ralrazo.tasks.agenda.ads.AdEventListener
import com.ralrazo.tasks.agenda.ads.GoogleMobileAdsConsentManager.ConcentMangaerRequestAd
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.base.DeferredAction
import com.ralrazo.tasks.agenda.common.fragmant.MyFragmentHolder
import com.ralrazo.tasks.agenda.databinding.ActivityMainBinding
import com.ralrazo.tasks.agenda.eventlist.EventListFragment
import com.ralrazo.tasks.agenda.eventlist.interfaces.RefreshRecyclerViewListener
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getDavHelper
import com.ralrazo.tasks.agenda.helper.hasNotificationPermission
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.isOnline
import com.ralrazo.tasks.agenda.helper.refreshNotifications
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.helper.show
import com.ralrazo.tasks.agenda.helper.syncCalendarEventTypes
import com.ralrazo.tasks.agenda.month.fragmant.MonthFragmentsMain
import com.ralrazo.tasks.agenda.utils.Constant
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.ralrazo.tasks.agenda.week.fragmant.WeekFragmentsMain
import com.ralrazo.tasks.agenda.year.fragmant.YearFragmentsMain
import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.brivono.allsdk.LocationSDK
import com.brivono.allsdk.PreferencesManager
import com.brivono.allsdk.Utils as LocationUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.system.exitProcess

/**
 * Also a RefreshRecyclerViewListener: refreshEvents is its entry point, and other code can redraw
 * this screen through the Constant.mainActivity reference set at the end of onCreate.
 */
class MainActivity : BaseActivity(), RefreshRecyclerViewListener {

    /**
     * Set only in onCreate when the device is online and the launch came from the splash screen;
     * otherwise it stays null and every use goes through ?.
     */
    var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Both are assigned in onResume and used in onPause, so onPause relies on onResume having run
     * first.
     */
    private lateinit var connectivityManager: ConnectivityManager
    private lateinit var networkCallback: NetworkStateCallback
    /**
     * LazyThreadSafetyMode.NONE has no locking, so the binding must first be touched on the main
     * thread; onCreate does this before setContentView.
     */
    val binding: ActivityMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }
    /**
     * After each showFragment call this list holds exactly the one fragment just added;
     * refreshEvents reads its last entry to find an agenda list.
     */
    val fragmentHolders = ArrayList<MyFragmentHolder>()
    /**
     * Each of these is a launch extra read once in onCreate; syncProgress is later reset to true
     * by syncCalendarEvents after its first use.
     */
    private var fromSplash = false
    private var fromCdo = false
    private var syncProgress = true
    /**
     * The day the month and week views open on; it starts at today and may be replaced by the
     * "day_code" extra of a CDO launch or reset to today by the "today" buttons.
     */
    private var dayCode: String = Formatter.getTodayDayCode()



    /**
     * Built on first use from MainTaskFunction kind 3; the cast throws if that call returns
     * anything other than an AppUpdateManager.
     */
    val appUpdateManager: AppUpdateManager by lazy {
        MainTaskFunction(this, 3).invoke() as AppUpdateManager
    }

    /**
     * The order matters: the extras must be read before the first showFragment, and the binding
     * must be set as content view before any click listener or view lookup runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)

        fromSplash = intent.getBooleanExtra("isSplash", false)
        fromCdo = intent.getBooleanExtra("isCdo", false)
        syncProgress = intent.getBooleanExtra("SyncProgress", true)

        if (fromCdo) {
            dayCode = intent.getStringExtra("day_code") ?: Formatter.getTodayDayCode()
        }

        // Tab codes used throughout: 1 month, 2 year, 3 agenda, 4 week; a launch with WEEKLY=true
        // opens the week view, every other launch the month view.
        Constant.selectedTab = if (intent.getBooleanExtra("WEEKLY", false)) 4 else 1

        // Only the language code "ar" turns the whole layout right-to-left; every other code keeps
        // left-to-right.
        binding.root.layoutDirection =
            if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL
            else View.LAYOUT_DIRECTION_LTR

        setContentView(binding.root)


        // Initialize SDK
        locationSDK = LocationSDK(this)

        // Check location permission
        if (LocationUtils.isLocationPermissionGranted(this)) {
            locationSDK.startAutoLocationUpdates()
        }

        // The !! throws when App.consentManager is null; the catch only prints the trace, so the
        // screen still opens without consent gathering.
        try {
            val googleMobileAdsConsentManager = App.consentManager!!

            googleMobileAdsConsentManager.gatherConsent(this) {}



        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With calendar access the events are synced at once; without it, only a splash launch
        // asks for it, so a launch from elsewhere shows the views without device events.
        if (Utils.hasCalendarPermissions(this)) {
            if (Utils.hasCalendarPermissions(this)) {
                syncCalendarEventTypes(this)
                syncCalendarEvents()
                // Watches the calendar provider while the app is open (onCalDAVSyncChanged) and asks its accounts to sync.
                Utils.runInBackground(DeferredAction(0, this, this))
            }

            // Location is asked for together with notifications on Android 13 and later when both
            // are missing; otherwise location alone, or notifications alone once location is
            // granted, and request code 125 is what onRequestPermissionsResult uses to start
            // location updates.
            if (fromSplash) {
                if (!this.hasNotificationPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !LocationUtils.isLocationPermissionGranted(
                        this
                    )
                ) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.POST_NOTIFICATIONS,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        125
                    )
                } else {
                    if (!LocationUtils.isLocationPermissionGranted(this)) {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ), 125
                        )
                    } else if (!this.hasNotificationPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissions(
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            101
                        )
                    }
                }


            }
        } else if (fromSplash) {

            // Without calendar access, notifications are refreshed first and then one request asks
            // for calendar (and on Android 13+ notification) access under code 102.
            this.refreshNotifications()
            requestCalendarPermissions()
        }






        // The header shows the full weekday and date in the device's default locale, for example
        // the weekday, two-digit day, month name and four-digit year.
        binding.textViewdate.text =
            SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault()).format(Date())

        val bottomCalendar = binding.layoutHome.bottomCalendar

        // The day of month as a string without leading zero picks the icon: "9" gives calendar_09,
        // "14" gives calendar_14_; the else branch only catches strings outside 1 to 31.
        val drawable = when (Formatter.getDateTimeFromTS(Utils.getCurrentTimeSeconds())
            .toString("d")) {
            "1" -> R.drawable.calendar_01
            "2" -> R.drawable.calendar_02
            "3" -> R.drawable.calendar_03
            "4" -> R.drawable.calendar_04
            "5" -> R.drawable.calendar_05
            "6" -> R.drawable.calendar_06
            "7" -> R.drawable.calendar_07
            "8" -> R.drawable.calendar_08
            "9" -> R.drawable.calendar_09
            "10" -> R.drawable.calendar_10
            "11" -> R.drawable.calendar_11
            "12" -> R.drawable.calendar_12
            "13" -> R.drawable.calendar_13
            "14" -> R.drawable.calendar_14_
            "15" -> R.drawable.calendar_15
            "16" -> R.drawable.calendar_16
            "17" -> R.drawable.calendar_17
            "18" -> R.drawable.calendar_18
            "19" -> R.drawable.calendar_19
            "20" -> R.drawable.calendar_20
            "21" -> R.drawable.calendar_21
            "22" -> R.drawable.calendar_22
            "23" -> R.drawable.calendar_23
            "24" -> R.drawable.calendar_24
            "25" -> R.drawable.calendar_25
            "26" -> R.drawable.calendar_26
            "27" -> R.drawable.calendar_27
            "28" -> R.drawable.calendar_28
            "29" -> R.drawable.calendar_29
            "30" -> R.drawable.calendar_30
            "31" -> R.drawable.calendar_31
            else -> R.drawable.calendar_01
        }

        bottomCalendar.setImageResource(drawable)



        binding.layoutHome.buttonSearch.setOnClickListener {
            openActivity(EventsSearchActivity::class.java, "")
        }

        binding.buttonMenu.setOnSafeClickListener {
            binding.drawerLayout.open()
        }

        // On the agenda tab (3) the "today" button also starts a full sync, whose finish callback
        // redraws again once the calendars are read.
        binding.layoutHome.layoutBottomToday.setOnSafeClickListener {
            dayCode = Formatter.getTodayDayCode()

            if (Constant.selectedTab == 3) {
                syncCalendarEvents()
            }

            showFragment(dayCode)
        }


        // The bottom tab bar is shown only while buttonSelectYear is enabled; the tab code is set
        // before showFragment because showFragment reads it to choose the fragment.
        binding.navMonth.setOnSafeClickListener {
            if (binding.layoutHome.buttonSelectYear.isEnabled) {
                binding.layoutHome.viewDivider.hide()
                binding.layoutHome.layoutBottomTab.show()
                binding.layoutHome.layoutBottomToday.background = null
            }
            Constant.selectedTab = 1
            showFragment(dayCode)
        }

        // The year and agenda views hide the bottom tab bar and show the divider and "today"
        // button instead.
        binding.navYear.setOnSafeClickListener {
            binding.layoutHome.viewDivider.show()
            binding.layoutHome.layoutBottomToday.show()
            binding.layoutHome.layoutBottomTab.hide()
            Constant.selectedTab = 2
            showFragment(dayCode)
        }

        binding.navEvents.setOnSafeClickListener {
            binding.layoutHome.viewDivider.show()
            binding.layoutHome.layoutBottomToday.show()
            binding.layoutHome.layoutBottomTab.hide()
            Constant.selectedTab = 3
            showFragment(dayCode)
        }


        binding.navWeek.setOnSafeClickListener {
            if (binding.layoutHome.buttonSelectWeek.isEnabled) {
                binding.layoutHome.viewDivider.hide()
                binding.layoutHome.layoutBottomTab.show()
                binding.layoutHome.layoutBottomToday.background = null
            }
            Constant.selectedTab = 4
            showFragment(dayCode)
        }

        // A manual sync first reloads the event types, then the events; without calendar access
        // the explanation dialog leads the user to the settings screen.
        binding.navSync.setOnSafeClickListener {
            closeDrawer()
            if (Utils.hasCalendarPermissions(this@MainActivity)) {
                syncCalendarEventTypes(this@MainActivity)
                syncCalendarEvents()
            } else {
                showPermissionDialog()
            }
        }

        binding.layoutHome.bottomCalendar.setOnSafeClickListener {
            dayCode = Formatter.getTodayDayCode()
            showFragment(dayCode)
        }

        // Tapping the month-and-year title jumps to the year view and highlights its drawer entry,
        // which the drawer's own year button does not do.
        binding.layoutHome.textViewlongmonthAndYear.setOnSafeClickListener {
            Constant.selectedTab = 2
            highlightTabs(binding.navYear)
            showFragment(dayCode)
        }

        // Shares a plain-text store link built from this app's package name through the system
        // chooser.
        binding.navShare.setOnSafeClickListener {
            closeDrawer()
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=$packageName"
                )
            }
            startActivity(Intent.createChooser(intent, null))
        }

        binding.navSettings.setOnSafeClickListener {
            closeDrawer()
            openActivity(SettingsActivity::class.java, "")
        }

        binding.navLanguage.setOnSafeClickListener {
            closeDrawer()
            openActivity(LanguageActivity::class.java, "")
        }

        binding.navHolidays.setOnSafeClickListener {
            closeDrawer()
            openActivity(HolidayCountriesActivity::class.java, "")
        }

        binding.navNotifications.setOnSafeClickListener {
            closeDrawer()
            openActivity(NotificationsActivity::class.java, "")
        }

        binding.layoutHome.bottomCalenderCard.setOnSafeClickListener {
            dayCode = Formatter.getTodayDayCode()
            showFragment(dayCode)
        }

        // The week and year buttons of the bottom tab bar, the add button, the calendars and rate
        // entries of the drawer, and the go-to-date picker on the date header.
        binding.layoutHome.buttonSelectWeek.setOnClickListener { MainActivityCallback(this, 7).invoke(it) }
        binding.layoutHome.buttonSelectYear.setOnClickListener { MainActivityCallback(this, 8).invoke(it) }
        binding.layoutHome.buttonAdd.setOnClickListener { MainActivityCallback(this, 3).invoke(it) }
        binding.navAccounts.setOnClickListener { MainActivityCallback(this, 4).invoke(it) }
        binding.navRate.setOnClickListener { MainActivityCallback(this, 1).invoke(it) }
        binding.textViewdate.setOnClickListener { MainActivityCallback(this, 13).invoke(it) }

        // The first fragment is drawn after all listeners exist, with the tab chosen from the
        // WEEKLY extra and the day from the CDO extra or today.
        showFragment(dayCode)


        // Count how often the app is opened from the splash screen on the current day
        if (fromSplash) {
            // "OpanTime" holds the time in milliseconds of the first splash launch of the last
            // counted day; a missing value reads as 0, which is never today, so the first launch
            // starts the count at 1.
            val preferences = PreferenceManager.preferences
            val openCount = preferences.getLong("OpanTime", 0)
            val lastOpenCal = Calendar.getInstance()
            val todayCal = Calendar.getInstance()

            lastOpenCal.timeInMillis = openCount

            val isSameDay =
                lastOpenCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) &&
                        lastOpenCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH) &&
                        lastOpenCal.get(Calendar.DAY_OF_MONTH) == todayCal.get(Calendar.DAY_OF_MONTH)

            // A third splash launch on the same calendar day stores 3; the first one on a new day
            // stores the current time and resets the count to 1.
            if (isSameDay) {
                PreferenceManager.setTodayOpanTime(
                    PreferenceManager.getTodayOpanTime()!! + 1
                )
            } else {
                val currentTimeMillis = System.currentTimeMillis()
                PreferenceManager.prefEditor.putLong("OpanTime", currentTimeMillis).apply()
                PreferenceManager.setTodayOpanTime(1)
            }
        }


        // Remote config is fetched only on an online splash launch; when fetching and activation
        // complete, UpdateCheckListener receives the result.
        if (this.isOnline() && fromSplash) {
            remoteConfig = Firebase.remoteConfig
            val configSettings = remoteConfigSettings {
                // One second is the shortest time between fetches, so nearly every such launch
                // asks the server again.
                minimumFetchIntervalInSeconds = 1
            }

            remoteConfig?.setConfigSettingsAsync(configSettings)
            // The code's own values stand while no fetched ones are active (offline, a failed fetch).
            remoteConfig?.setDefaultsAsync(mapOf("UPDATE_TYPE" to Constant.viewMode, "UPDATE_REQUIRED" to Constant.isEnabled))
            remoteConfig?.fetchAndActivate()
                ?.addOnCompleteListener(this, (UpdateCheckListener(this)))
        }




        // In a European time zone the banner waits for consent and loads only on success; a null
        // consent manager or a thrown error loads it directly instead.
        if (this.isOnline()) {
            if (Utils.isEuropeTimeZone()) {
                try {
                    App.consentManager!!
                        .requestConsent(this, object : ConcentMangaerRequestAd {
                            override fun onSuccess() {
                                loadBannerAds()
                            }
                        })
                } catch (e: Exception) {
                    loadBannerAds()
                }

            } else {
                loadBannerAds()
            }



        } else {
            // Offline, the whole banner card stays hidden; NetworkStateCallback loads it later
            // when a network with internet appears.
            binding.layoutHome.customBannerCard.hide()
        }

        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            // While the drawer is open a loaded ad is made invisible, not gone, so the layout
            // under it does not shift; closing the drawer shows it again.
            override fun onDrawerOpened(drawerView: View) {
                if (this@MainActivity.isOnline() && ADS.homeLoaded) {
                    binding.layoutHome.flAds.visibility = View.INVISIBLE
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                if (this@MainActivity.isOnline() && ADS.homeLoaded) {
                    binding.layoutHome.flAds.show()
                }
            }

            override fun onDrawerStateChanged(newState: Int) {
            }


        })


        // Back closes an open drawer first; otherwise MainActivityCallback shows its dialog.
        onBackPressedDispatcher.addCallback {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                closeDrawer()
            } else {
                // The rating dialog, or the calendar permission dialog (MainActivityCallback's
                // default kind).
                MainActivityCallback(this@MainActivity, 16).invoke(this)
            }
        }

        // Cleared again in onDestroy, so other code sees a reference only while this activity
        // exists.
        Constant.mainActivity = this
    }

    /**
     * Shows the shared home banner once loaded, or starts one load; ADS.homeLoaded and
     * ADS.homeLoading are shared state, so a second call while loading only switches the
     * placeholder on.
     */
    fun loadBannerAds() {
        Log.i("bannerAdsHome", "bannerAds: ${this.isOnline()}")
        if (this.isOnline()) {
            Log.i("bannerAdsHome", "bannerAds: 1 ${ADS.homeLoaded}")
            binding.layoutHome.customBannerCard.show()
            // While the banner is loaded the placeholder layout (layoutComposeFragment) is hidden
            // and the ad shown; otherwise the placeholder stays visible.
            if (ADS.homeLoaded) {
                binding.layoutHome.flCustomBanner.hide()
                binding.layoutHome.layoutComposeFragment.show()

                // A view can have only one parent, so the shared banner is taken out of any
                // earlier container before it is added here.
                if (ADS.homeBanner?.parent != null) {
                    (ADS.homeBanner!!.parent as ViewGroup).removeView(
                        ADS.homeBanner
                    )
                }
                binding.layoutHome.flCustomBanner.removeAllViews()
                binding.layoutHome.flCustomBanner.addView(ADS.homeBanner)
                binding.layoutHome.flCustomBanner.show()
                binding.layoutHome.layoutComposeFragment.hide()


            } else {
                Log.i("bannerAdsHome", "bannerAds: home else ${ADS.homeLoading}")
                binding.layoutHome.flCustomBanner.hide()
                binding.layoutHome.layoutComposeFragment.show()

                // The flag is set before the load starts so that calls from onCreate and from the
                // network callback do not both start a load.
                if (!ADS.homeLoading) {
                    ADS.homeLoading = true
                    ADS.getInstance().loadHomeBanner(this, binding.layoutHome.flCustomBanner,
                        object : AdEventListener {
                            override fun onDismissed() {
                            }

                            // A failed load hides the whole card, including the placeholder.
                            override fun onFailed() {
                                binding.layoutHome.customBannerCard.hide()
                            }

                            override fun onShow() {
                                binding.layoutHome.customBannerCard.show()
                                binding.layoutHome.layoutComposeFragment.hide()
                                binding.layoutHome.flCustomBanner.show()
                            }

                            override fun onPaid() {

                            }

                        })
                }


            }
        } else {
            binding.layoutHome.customBannerCard.hide()
        }

    }

    /**
     * Called from other threads through RefreshRecyclerViewListener, so everything runs on the UI
     * thread.
     */
    override fun refreshEvents() {
        runOnUiThread {
            // Constant.tabiconclicked is a one-shot flag: it is cleared here and causes one full
            // sync.
            if (Constant.tabiconclicked) {
                Constant.tabiconclicked = false
                syncCalendarEvents()
            }

            // The agenda list reloads in place: it keeps its scroll position and what it loaded.
            (fragmentHolders.lastOrNull() as? EventListFragment)?.takeIf { it.isAdded }?.let { it.loadEvents(); return@runOnUiThread }
            // Any other view, or an agenda fragment no longer added, is rebuilt from scratch for
            // the current tab and day.
            showFragment(dayCode)
        }
    }


    /**
     * Starts a background re-read of the device calendars; its result comes back through
     * onSyncComplete, which hides the progress bar and redraws the current tab.
     */
    fun syncCalendarEvents() {
        // The progress bar is skipped once when the activity was started without it
        if (syncProgress.not()) {
            syncProgress = true
        } else {
            runOnUiThread {
                binding.layoutHome.progressIndicator.show()
            }
        }
        Log.i("Progress", "updateCalDAVEvents: show")

        Utils.runInBackground {
            Thread.sleep(1000)

        }
        val syncFinished: () -> Unit = {
            runOnUiThread {
                binding.layoutHome.progressIndicator.hide()
                showFragment(dayCode)
            }
        }

        var syncStarted = false
        // The query only checks that the calendar provider answers with a cursor; the cursor is
        // closed at once and its rows are never read.
        try {
            if (Utils.hasCalendarPermissions(this)) {
                val uri: Uri = CalendarContract.Calendars.CONTENT_URI
                val cursor2: Cursor? = this.contentResolver.query(uri, null, null, null, null)
                val hasCalendar = cursor2 != null
                cursor2?.close()

                if (hasCalendar) {
                    // The callback is stored before the background work starts, so
                    // updateCalDAVEvents finds it when the refresh ends; a later call replaces it.
                    onSyncComplete = syncFinished
                    Utils.runInBackground {
                        updateCalDAVEvents(this)
                    }
                    syncStarted = true
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()

        }
        // When no refresh was started (no access, no cursor, or an exception), the bar is hidden
        // at once, because no finish callback will hide it.
        if (!syncStarted) {
            runOnUiThread {
                binding.layoutHome.progressIndicator.hide()
            }
        }
    }

    /**
     * Receives network changes registered in onResume; callbacks arrive off the main thread, hence
     * runOnUiThread before any view work.
     */
    class NetworkStateCallback(private val activity: MainActivity) :
        ConnectivityManager.NetworkCallback() {
        /**
         * Each time a network with internet becomes available the banner is tried again, with the
         * same consent rule as onCreate.
         */
        override fun onAvailable(network: Network) {
            activity.runOnUiThread {
                if (Utils.isEuropeTimeZone()) {
                    try {
                        App.consentManager!!
                            .requestConsent(activity, AvailableConsentListener(activity))
                    } catch (e: Exception) {
                        activity.loadBannerAds()
                    }
                } else {
                    activity.loadBannerAds()
                }
            }
        }

        override fun onLost(network: Network) {

        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
        }

        /**
         * Loads the banner once the consent request reports success.
         */
        class AvailableConsentListener(private val activity: MainActivity) :
            ConcentMangaerRequestAd {
            override fun onSuccess() {
                activity.loadBannerAds()
            }
        }
    }

    /**
     * Constant.selectedIndex == 1 asks for one re-sync on return, for example after the settings
     * screen; it is reset to 0 so that later resumes do not sync again.
     */
    override fun onResume() {
        super.onResume()
        if (Constant.selectedIndex == 1) {
            if (Utils.hasCalendarPermissions(this)) {
                syncCalendarEventTypes(this)
                syncCalendarEvents()
            }
            Constant.selectedIndex = 0
        }
        // The update check runs only online and when Constant.isEnabled is set.
        if (this.isOnline() && Constant.isEnabled) {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo

            // A downloaded flexible update is installed, an immediate one in progress is resumed
            // (MainActivityCallback kind 9).
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                MainActivityCallback(this, 9).invoke(appUpdateInfo)
            }
        }
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A new callback is created and registered on every resume and unregistered in onPause, so
        // exactly one is registered while the screen is in the foreground.
        networkCallback = NetworkStateCallback(this)
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun onPause() {
        super.onPause()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Asks for read and write calendar access under code 102, adding notification access on
     * Android 13 and later when it is not yet granted.
     */
    fun requestCalendarPermissions() {
        if (!hasNotificationPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                ), 102
            )
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                ), 102
            )
        }
    }

    /**
     * The install listener is unregistered only in flexible mode; calDAVSyncObserver is the
     * content observer this activity's sync watches.
     */
    override fun onDestroy() {
        if (Constant.viewMode == "flexible") {
            appUpdateManager.unregisterListener(updateListener)
        }
        super.onDestroy()
        contentResolver.unregisterContentObserver(calDAVSyncObserver)

        Constant.mainActivity = null
    }

    /**
     * When a flexible update finishes downloading, an indefinite snackbar offers "INSTALL", which
     * calls completeUpdate.
     */
    val updateListener: InstallStateUpdatedListener =
        InstallStateUpdatedListener({ state: InstallState ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                val snackbar = Snackbar.make(
                    findViewById<View>(android.R.id.content)!!,
                    "An update has just been downloaded\nRestart the app to update",
                    Snackbar.LENGTH_INDEFINITE
                )
                snackbar.setAction(
                    "INSTALL"
                ) { appUpdateManager.completeUpdate() }
                snackbar.show()
            }
        })

    /**
     * A result other than RESULT_OK restarts the flow as a flexible update, but only when the
     * update reports DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        try {
                            appUpdateManager.startUpdateFlow(
                                appUpdateInfo,
                                this,
                                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                            )
                        } catch (e: Exception) {


                        }
                    }
                }
            }
        }

    /**
     * The calendars screen (AccountsActivity); on RESULT_OK the events are drawn again.
     */
    val accountsResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UpdateCheckListener(this))

    /**
     * Code 102 handles calendar access and 125 location access.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {

            // Granted calendar access starts a sync at once; otherwise a dialog appears only when
            // the system will no longer show its own prompt for one of the two calendar
            // permissions.
            102 -> {
                if (Utils.hasCalendarPermissions(this)) {
                    if (Utils.hasCalendarPermissions(this)) {
                        syncCalendarEventTypes(this)
                        syncCalendarEvents()
                    }
                } else {
                    // "Don't ask again" selected
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR) ||
                        !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR)
                    ) {
                        MaterialAlertDialogBuilder(this).apply {
                            setTitle(getString(R.string.title_permission_required))
                            setMessage(getString(R.string.msg_permission_calendar))

                            setPositiveButton(getString(R.string.btn_dismiss), null)

                            // The negative button opens the app's details screen in system
                            // settings, where the permission can still be granted.
                            setNegativeButton(getString(R.string.btn_settings)) { _, _ ->
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    data = Uri.fromParts("package", packageName, null)
                                }
                                startActivity(intent)
                            }

                            show()
                        }
                    }
                }
            }

            // Granted location switches the location preference on and starts automatic location
            // updates.
            125 -> {
                if (LocationUtils.isLocationPermissionGranted(this)) {
                    val prefsManager = PreferencesManager(this)
                    prefsManager.setLocationOn(true)
                    locationSDK.startAutoLocationUpdates()
                }
            }

        }
    }

    /**
     * Explains why calendar access is needed; the positive button goes on to
     * showSystemPermissionDialog.
     */
    fun showPermissionDialog() {
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.msg_title_permission_calendar))
        builder.setMessage(getString(R.string.calendar_permission_message))
        builder.setPositiveButton(getString(R.string.btn_goto_settings)) { _, _ ->
            this.showSystemPermissionDialog()
        }
        builder.setNegativeButton(getString(R.string.btn_dismiss), null)
        val errorDialog = builder.create()
        errorDialog.show()
    }

    /**
     * After a CDO launch or the first launch the home screen is started in a new cleared task
     * before the process ends; otherwise every activity of the task is finished and the process
     * ends.
     */
    fun restartApp() {
        if (fromCdo || Constant.isFirstLaunch) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finishAndRemoveTask()
            exitProcess(0)
        } else {
            finishAffinity()
            exitProcess(0)
        }

    }

    /**
     * An empty extra adds nothing to the intent; any other string becomes a boolean extra set to
     * true.
     */
    fun openActivity(activityClass: Class<*>, extra: String) {
        val intent = Intent(this, activityClass)
        // A non-empty extra is passed on as a flag the opened screen can read.
        if (extra.isNotEmpty()) {
            intent.putExtra(extra, true)
        }
        startActivity(intent)
    }

    /**
     * The "go to settings" button of the calendar permission dialog: the app's settings screen,
     * and a re-sync when the user comes back (MainActivityDialogListener kind 0).
     */
    fun showSystemPermissionDialog() {
        MainActivityDialogListener(this, 0).onClick(null, DialogInterface.BUTTON_POSITIVE)
    }

    /** The calendar provider changed while the app is open: the device calendars are read again and the view redrawn. */
    override fun onCalDAVSyncChanged() {
        Utils.runInBackground { MainTaskFunction(this, 0).invoke() }
    }

    /**
     * Runs once the device calendars have been read again; set by syncCalendarEvents.
     */
    var onSyncComplete: (() -> Unit)? = null

    /**
     * Reads the device calendars and their events again, then runs onSyncComplete.
     */
    fun updateCalDAVEvents(context: Context) {
        // The false argument is passed to refreshCalendars as given; the callback fires when that
        // refresh reports it is done.
        context.getDavHelper().refreshCalendars(false) {
            onSyncComplete?.invoke()
        }
    }

    /**
     * Flexible update: downloads in the background (MainActivityCallback kind 15).
     */
    fun startUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            MainActivityCallback(this, 15).invoke(appUpdateInfo)
        }
    }

    /**
     * Immediate update: the full-screen update flow (MainActivityCallback kind 14).
     */
    fun manageUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            MainActivityCallback(this, 14).invoke(appUpdateInfo)
        }
    }

    fun setLongMonthAndYear(longMonthAndYear: String) {
        binding.layoutHome.textViewlongmonthAndYear.text = longMonthAndYear
    }

    fun closeDrawer() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Views are compared by identity: the one passed in gets the selected color, the other three
     * the default; the theme attributes win and the color resources are only fallbacks.
     */
    fun highlightTabs(selectTab: LinearLayoutCompat) {
        val tabList = listOf(
            binding.navMonth,
            binding.navYear,
            binding.navWeek,
            binding.navEvents
        )
        val selectedColor = MaterialColors.getColor(
            this,
            R.attr.selectedBottomTab, ContextCompat.getColor(this, R.color.selectedBottomTab)
        )
        val defaultColor = MaterialColors.getColor(
            this,
            R.attr.unselectedBottomTab, ContextCompat.getColor(this, R.color.unselectedBottomTab)
        )

        tabList.forEach { tab ->
            if (tab == selectTab) {
                tab.setBackgroundColor(selectedColor)
            } else {
                tab.setBackgroundColor(defaultColor)
            }
        }
    }

    /**
     * Replaces the shown view with a new fragment for Constant.selectedTab; any other code than 1
     * to 4 falls back to the month view.
     */
    fun showFragment(dayCode: String?) {
        val fragment: MyFragmentHolder = when (Constant.selectedTab) {
            1 -> {
                binding.layoutHome.bottomCalenderCard.show()
                MonthFragmentsMain()
            }

            2 -> {
                binding.layoutHome.bottomCalenderCard.hide()

                YearFragmentsMain()
            }

            4 -> {
                binding.layoutHome.bottomCalenderCard.show()
                WeekFragmentsMain()
            }

            3 -> {
                binding.layoutHome.bottomCalenderCard.hide()
                EventListFragment()
            }

            else -> {
                binding.layoutHome.bottomCalenderCard.show()
                MonthFragmentsMain()
            }
        }
        // Every held fragment is removed in its own transaction; if one throws, the method returns
        // at once, so the list keeps its old entries and the new fragment is not shown.
        fragmentHolders.forEach {
            try {
                supportFragmentManager.beginTransaction().run {
                    remove(it)
                    commit()
                }
            } catch (e: Exception) {
                return
            }
        }
        fragmentHolders.clear()
        fragmentHolders.add(fragment)
        val bundle = Bundle()
        var newDayCode = dayCode
        // For the year view an eight-character day code becomes a year string through the "YYYY"
        // pattern; shorter or empty codes are passed as they are.
        if ((Constant.selectedTab == 2) && !dayCode.isNullOrEmpty() && dayCode.length == 8) {
            newDayCode = Formatter.getDateTimeFromCode(dayCode).toString("YYYY")
        }
        // Month and week get "day_code" with today as fallback, the year view gets "year_to_open",
        // which may be null, and the agenda list gets an empty bundle.
        when (Constant.selectedTab) {
            1 -> {
                bundle.putString(
                    "day_code",
                    newDayCode ?: Formatter.getTodayDayCode()
                )
            }

            2 -> {
                bundle.putString("year_to_open", newDayCode)
            }

            4 -> {
                bundle.putString(
                    "day_code",
                    newDayCode ?: Formatter.getTodayDayCode()
                )
            }
        }
        fragment.arguments = bundle

        // The fragment slides in on entry and on pop exit, with no animation for the other two
        // slots.
        supportFragmentManager.beginTransaction().also { fragmentTransaction ->
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in,
                0,
                0,
                R.anim.slide_in
            )
            fragmentTransaction.add(R.id.fragmentCalender, fragment)
            fragmentTransaction.commit()
        }
    }

}
