/*
 * Screen for creating or editing one calendar event. The form state lives in the mutable fields:
 * start and end times, all-day flag, repeat interval, reminder text, calendar id and card color.
 * onCreate reads the intent extras to pick a new-event or existing-event path, and the update*Text
 * methods draw those fields into the bound views. The pickers, click listeners and dialog
 * listeners write back into the fields and then call the same update methods. saveEvent hands
 * eventData to the events helper, and finishWithResult chooses how to leave. A banner ad is shown
 * whenever the device is online, behind a consent request in European time zones.
 */
package com.ralrazo.tasks.agenda.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.text.input.internal.b
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ralrazo.tasks.agenda.App
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.ads.ADS
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.databinding.ActivityAddEventsBinding
import com.ralrazo.tasks.agenda.helper.CalendarEventsHelper
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getDavHelper
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.helper.getRepeatLabel
import com.ralrazo.tasks.agenda.helper.hasNotificationPermission
import com.ralrazo.tasks.agenda.helper.hideSoftInput
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.isOnline
import com.ralrazo.tasks.agenda.helper.openAppSettings
import com.ralrazo.tasks.agenda.helper.openNotificationSettings
import com.ralrazo.tasks.agenda.helper.setVisible
import com.ralrazo.tasks.agenda.helper.show
import com.ralrazo.tasks.agenda.helper.showToast
import com.ralrazo.tasks.agenda.helper.syncCalendarEventTypes
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.young508.keyboardheight.HeightProvider
import java.util.Calendar
import java.util.TimeZone
import kotlin.LazyThreadSafetyMode
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Other classes in this package read and write these public fields and the binding directly, so
 * they are the shared state of the screen.
 */
class AddEventsActivity : BaseActivity() {
    var fromCdo = false
    var isNewEvent = true
    var isEventDetails = false
    var savedEventId = 0L
    /**
     * Starts with a null id, so saveEvent inserts it unless a loaded event replaces it.
     */
    var eventData = Events(null)
    var dayCode = 0
    var localEventTypeId = 1L

    var connectivityManager: ConnectivityManager? = null
    var networkCallback: NetworkStateCallback? = null

    var startMillis: Long = 0
    var endMillis: Long = 0

    var calendarId = 0
    /**
     * Holds the English option value, not localized text. updateReminderText maps it to a string
     * resource.
     */
    var reminderText = "At time of event"

    var startDateTime: DateTime = DateTime.now()
    var endDateTime: DateTime = startDateTime.plusHours(1)
    /**
     * Interval in seconds, such as 86400 for daily. 0 means no repeat, and saveEvent tests for a
     * value greater than 0.
     */
    var repeatInterval = 0
    var timeZone: TimeZone = TimeZone.getDefault()
    /**
     * Kotlin would name this property's setter setAllDay(boolean) on the JVM. That clashes with
     * the setAllDay(Boolean) function below, so the setter is renamed.
     */
    @set:JvmName("setAllDayFlag")
    var isAllDay = false

    /**
     * Main-thread handler for the delayed keyboard-provider start. onDestroy clears it.
     */
    val handler2 = Handler(Looper.getMainLooper())
    /**
     * A null value falls back to blue_700 in refreshUi.
     */
    var cardColor: Int? = null

    /**
     * Registered during construction, which the activity-result API requires before the activity
     * reaches STARTED.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), b(this, 5)::onActivityResult
    )


    /**
     * NONE skips locking because the binding is only touched on the main thread. It is first
     * inflated by the setContentView call in onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityAddEventsBinding.inflate(layoutInflater) }

    /**
     * ADS holds one banner view and its flags for the whole app. A loaded banner is reused, and a
     * new load starts only when no other load is running.
     */
    fun showBannerAd() {
        Log.i("bannerAdsEvent", "bannerAds: ${isOnline()}")
        if (isOnline()) {
            Log.i("bannerAdsEvent", "bannerAds: 1 ${ADS.eventLoaded}")
            binding.adLayout.show()
            if (ADS.eventLoaded) {
                binding.bannerContainer.hide()
                binding.bannerShimmer.show()
                // ADS.eventBanner is shared between screens, and a view can have only one parent.
                // Without detaching it first, addView throws IllegalStateException.
                if (ADS.eventBanner?.parent != null) {
                    val parent = ADS.eventBanner!!.parent
                    (parent as ViewGroup).removeView(ADS.eventBanner)
                }
                binding.bannerContainer.removeAllViews()
                binding.bannerContainer.addView(ADS.eventBanner)
                binding.bannerContainer.show()
                binding.bannerShimmer.hide()
            } else {
                Log.i("bannerAdsEvent", "bannerAds: home else ${ADS.eventLoading}")
                binding.bannerContainer.hide()
                binding.bannerShimmer.show()
                // The eventLoading flag stops repeated calls, for example from network callbacks,
                // from starting parallel loads. BannerAdEventListener reveals the banner or hides
                // the ad area when the load ends.
                if (!ADS.eventLoading) {
                    ADS.eventLoading = true
                    ADS.getInstance().loadEventBanner(this, binding.bannerContainer, BannerAdEventListener(this))
                }
            }
        } else {
            binding.adLayout.hide()
        }
    }

    /**
     * Shows a Material date picker preset to the start or end date. The confirm listener receives
     * which one is being edited.
     */
    fun showDatePicker(isStart: Boolean) {
        hideSoftInput(this@AddEventsActivity)
        val constraintsBuilder = CalendarConstraints.Builder()


        // The end date may not come before the start. The picker compares against each day's UTC
        // midnight, so a start at 15:30 would disable its own day if used directly. Going back one
        // day keeps that day selectable.
        if (!isStart) {
            val validator = DateValidatorPointForward.from(startDateTime.minusDays(1).millis)
            constraintsBuilder.setValidator(validator)
        }

        val picker = MaterialDatePicker.Builder.datePicker()
            .apply {
                setTitleText(
                    resources.getString(R.string.select_date)
                )
                setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                setCalendarConstraints(constraintsBuilder.build())
                setSelection(if (isStart) startDateTime.millis else endDateTime.millis)
            }
            .build()

        picker.show(supportFragmentManager, "DATE_PICKER")
        picker.addOnPositiveButtonClickListener(DatePickerConfirmListener(DatePickedHandler(this, isStart)))
    }

    /**
     * A null id means the event is not yet stored, so it is inserted. Otherwise it is updated. A
     * repeating event with updateAll set takes the separate AddEventsRunnable path on the UI
     * thread instead.
     */
    fun saveEvent(updateAll: Boolean) {
        if (eventData.id == null) {
            getEventsHelper().insertEvent(
                eventData, true, true, AddEventsCallback(this, 0)
            )
        } else {
            if (repeatInterval > 0 && updateAll) {
                runOnUiThread(AddEventsRunnable(this, 1))
            } else {
                hideSoftInput(this@AddEventsActivity)
                getEventsHelper().updateEvent(
                    eventData,
                    true,
                    true,
                    AddEventsAction(this, 1)
                )
            }
        }
    }

    /**
     * All-day events hide the time fields, the time-zone row and its divider. Both texts are then
     * redrawn because their format depends on isAllDay.
     */
    fun setAllDay(allDay: Boolean) {
        isAllDay = allDay
        binding.startTimeText.setVisible(!allDay)
        binding.endTimeText.setVisible(!allDay)
        binding.timeZoneRow.setVisible(!allDay)
        binding.bottomDivider.setVisible(!allDay)

        updateStartText()
        updateEndText()
        binding.timeZoneText.text = timeZone.displayName
    }


    /**
     * The clock is preset to the current hour and minute of the chosen end. Its 12 or 24 hour mode
     * follows the device setting.
     */
    fun showTimePicker(isStart: Boolean) {
        hideSoftInput(this@AddEventsActivity)

        val hour = if (isStart) startDateTime.hourOfDay
            else endDateTime.hourOfDay

        val minutes = if (isStart) startDateTime.minuteOfHour
            else endDateTime.minuteOfHour

        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(
                if (DateFormat.is24HourFormat(
                        applicationContext)) TimeFormat.CLOCK_24H
                    else TimeFormat.CLOCK_12H
            )
            .setHour(hour)
            .setMinute(minutes)
            .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
            .setTitleText(resources.getString(R.string.select_time))
            .build()

        picker.show(supportFragmentManager, "TIME_PICKER")
        picker.addOnPositiveButtonClickListener(TimePickerClickListener(picker, isStart, this))
    }


    /**
     * Each row gets its own listener instance, told apart by the number passed with the activity.
     */
    fun setupClickListeners() {
        binding.apply {
            closeButton.setOnClickListener(AddEventsClickListener(this@AddEventsActivity, 8))
            calendarRow.setOnClickListener(AddEventsClickListener(this@AddEventsActivity, 0))

            allDaySwitch.setOnCheckedChangeListener(ChipCheckedListener(this@AddEventsActivity, 0))

            startDateText.setOnClickListener(AddEventsClickListener(this@AddEventsActivity, 1))
            startTimeText.setOnClickListener(AddEventsClickListener(this@AddEventsActivity, 2))
            endDateText.setOnClickListener(AddEventsClickListener(this@AddEventsActivity, 3))
            endTimeText.setOnClickListener(AddEventsClickListener(this@AddEventsActivity, 4))

            repeatRow.setOnClickListener(AddEventsClickListener(this@AddEventsActivity, 5))
            timeZoneRow.setOnClickListener(AddEventsClickListener(this@AddEventsActivity, 6))
            reminderRow.setOnClickListener(AddEventsClickListener(this@AddEventsActivity, 7))
            colorSelectRow.setOnClickListener(AddEventsClickListener(this@AddEventsActivity, 9))

            // Shows or hides the map link as the location text changes.
            locationEditText.addTextChangedListener(MapTextWatcher(this@AddEventsActivity))

            tvMap.setOnClickListener(AddEventsClickListener(this@AddEventsActivity, 10))

            saveButton.setOnClickListener(AddEventsClickListener(this@AddEventsActivity, 11))
        }
    }


    /**
     * Redraws every form field from the activity's fields. In the new-event path it runs before
     * setupClickListeners, so setting allDaySwitch here cannot fire its change listener.
     */
    fun refreshUi() {
        updateCalendarText()
        // Date/time rows
        binding.allDaySwitch.isChecked = isAllDay
        setAllDay(isAllDay)

        updateStartText()
        updateEndText()

        binding.repeatText.text = getRepeatLabel(repeatInterval)
        binding.timeZoneText.text = timeZone.displayName
        updateReminderText()
        binding.cardView.setCardBackgroundColor(cardColor ?: ContextCompat.getColor(this,
            R.color.blue_700
        ))
    }

    /**
     * Order matters: the binding must exist before setContentView, and listeners are attached only
     * after the fields hold their final values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the Arabic language code switches the layout to right-to-left. Every other code
        // uses left-to-right.
        binding.rootLayout.layoutDirection = if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        setContentView(binding.rootLayout)

        // Pads the color row by the system bar insets so its content is not drawn under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.colorRow) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }


        fromCdo = intent.getBooleanExtra("isCdo", false)

        isNewEvent = intent.getBooleanExtra("event_new", false)
        isEventDetails = intent.getBooleanExtra("event_details", false)

        // For a new event the extra is a day in yyyyMMdd digits. It is combined with the current
        // clock time and pushed one hour ahead. At 14:30 the start becomes 15:30 and the end 16:30
        // on that day, and at 23:30 the start moves to 00:30 the next day. Without the extra, the
        // defaults from the field initializers stay.
        if (isNewEvent){
            cardColor = ContextCompat.getColor(this@AddEventsActivity,R.color.blue_700)
            val startTs = intent.getStringExtra("new_event_start_ts")
            startTs?.let  {
                val currentTime = Calendar.getInstance()
                val hour = currentTime[Calendar.HOUR_OF_DAY]
                val minute = currentTime[Calendar.MINUTE]
                startDateTime = DateTimeFormat.forPattern("YYYYMMdd")
                    .withZone(DateTimeZone.getDefault())
                    .parseDateTime(it)
                    .withHourOfDay(hour)
                    .withMinuteOfHour(minute)
                    .plusHours(1)
                endDateTime = startDateTime.plusHours(1)
            }
            refreshUi()
            setupClickListeners()
        } else {
            // Existing events are loaded off the main thread by EventLoaderAction, using the id
            // from the intent.
            val eventId = intent.getLongExtra("event_id", 0L)
            savedEventId = eventId
            Utils.runInBackground(EventLoaderAction(this, eventId, 0))
        }
        if (isOnline()) {
            if (Utils.isEuropeTimeZone()) {
                // If consentManager is null, !! throws. That exception, like any other from the
                // consent request, falls through to showing the banner directly.
                try {
                    App.consentManager!!.requestConsent(this@AddEventsActivity, ConsentSuccessListener(this@AddEventsActivity))
                }catch (e: Exception){
                   showBannerAd()
                }

            } else {
               showBannerAd()
            }
        } else {
            binding.adLayout.hide()
        }

        // Back closes the screen, or from the after-call screen returns to MainActivity.
        onBackPressedDispatcher.addCallback(onBackPressed = AddEventsCallback(this, 1))


        // The keyboard-height provider follows the activity lifecycle. Its start is posted 200 ms
        // later on handler2, which onDestroy clears if the screen closes first.
        val provider = HeightProvider(
            this@AddEventsActivity
        )
        lifecycle.addObserver(provider)



        provider.setHeightListener(KeyboardHeightListener(this@AddEventsActivity))
        handler2.postDelayed(Runnable {
            provider.showProvider()
        }, 200)

    }

    /**
     * Drops the delayed provider start and anything else still queued on handler2.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler2.removeCallbacksAndMessages(null)
    }

    /**
     * Unregisters the callback registered in onResume, so each resume and pause pair registers and
     * removes exactly one callback.
     */
    override fun onPause() {
        super.onPause()
        networkCallback?.let { callback ->
            connectivityManager?.unregisterNetworkCallback(callback)
        }
    }

    /**
     * A new callback is made on every resume. Registration immediately reports an already
     * connected network, which can show the banner again.
     */
    override fun onResume() {
        super.onResume()
        networkCallback = NetworkStateCallback(this@AddEventsActivity)
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        networkCallback?.let { callback ->
            connectivityManager?.registerNetworkCallback(networkRequest, callback)
        }
    }



    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request code 101 is notification permission. When granted, clicking save again
            // retries the save that needed it. When denied and the system will no longer show a
            // rationale, only the settings screen can grant it.
            101 -> {
                if (hasNotificationPermission()) {
                    binding.saveButton.performClick()
                } else {
                    showToast(resources.getString(
                        R.string.allow_notification))
                    if (!shouldShowRequestPermissionRationale(
                            Manifest.permission.POST_NOTIFICATIONS)) {
                        openNotificationSettings()
                    }
                }
            }

            // Request code 102 is calendar permission. When granted, the calendar row is reopened
            // and the calendar event types are synced.
            102 -> {

                if (Utils.hasCalendarPermissions(this)) {
                    binding.calendarRow.performClick()
                    syncCalendarEventTypes(this)
                } else {
                    showToast(resources.getString(R.string.allow_calendar))
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR) || !shouldShowRequestPermissionRationale(
                            Manifest.permission.WRITE_CALENDAR)) {
                        openAppSettings()
                    }
                }
            }
        }
    }

    /**
     * The after-call (isCdo) path replaces the whole task with MainActivity. The details path
     * returns RESULT_OK to its caller. Every other path just closes.
     */
    fun finishWithResult() {
        if (fromCdo) {
            val intent =
                Intent(applicationContext, MainActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("isCdo", true)
            startActivity(intent)
            finish()
        } else if (isEventDetails) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else {
            finish()
        }
    }

    /**
     * For all-day events the end is rebuilt from epoch seconds through Formatter, then set to noon
     * of that day. The end time text therefore shows 12:00 in the chosen time pattern.
     */
    fun updateEndText() {

        if (isAllDay) {
            var endDateAllDay = Formatter.getDateTimeFromTS(Utils.toEpochSeconds(endDateTime))
            Log.i("timeZoneEventCheck", "setEndDateTime: $endDateAllDay")
            endDateAllDay = endDateAllDay.withTimeAtStartOfDay().withHourOfDay(12)
            Log.i("timeZoneEventCheck", "setEndDateTime: 2 $endDateAllDay")
            binding.endDateText.text =  endDateAllDay.toString("EEE, dd MMM, yyyy")
            binding.endTimeText.text =
                endDateAllDay.toString(Formatter.getTimePattern(applicationContext))
        }
        else{
            binding.endDateText.text =  endDateTime.toString("EEE, dd MMM, yyyy")
            binding.endTimeText.text =
                endDateTime.toString(Formatter.getTimePattern(applicationContext))
        }
    }

    /**
     * For all-day events the start is set to the start of its day. For timed events both texts
     * come straight from startDateTime.
     */
    fun updateStartText() {

        if (isAllDay) {
            var starDateAllDay = Formatter.getDateTimeFromTS(Utils.toEpochSeconds(startDateTime))
            Log.i("timeZoneEventCheck", "setStartDateTime: $starDateAllDay")
            starDateAllDay = starDateAllDay.withTimeAtStartOfDay()
            Log.i("timeZoneEventCheck", "setStartDateTime:2 $starDateAllDay")

            binding.startDateText.text =  starDateAllDay.toString("EEE, dd MMM, yyyy")
            binding.startTimeText.text = starDateAllDay.toString(Formatter.getTimePattern(applicationContext))
        }
        else{
            binding.startDateText.text =  startDateTime.toString("EEE, dd MMM, yyyy")
            binding.startTimeText.text =  startDateTime.toString(Formatter.getTimePattern(applicationContext))
        }
    }

    /**
     * Matches the stored English values exactly. Any other string, including the default "At time
     * of event", shows the at-time-of-event text.
     */
    fun updateReminderText(){
    binding.reminderText.text =   when (reminderText) {
            "No reminder" -> {
                resources.getString(R.string.no_reminder)
            }

            "5 Minutes before" -> {
                resources.getString(R.string.min_5_before)
            }

            "10 Minutes before" -> {
                resources.getString(R.string.min_10_before)
            }

            "15 Minutes before" -> {
                resources.getString(R.string.min_15_before)
            }

            "30 Minutes before" -> {
                resources.getString(R.string.min_30_before)
            }

            "1 Hour before" -> {
                resources.getString(R.string.min_1_hour_before)
            }
            else ->{ resources.getString(R.string.at_time_of_event_reminder)}
        }

    }

    /**
     * Id 0 means the default calendar. A non-zero id must match a writable calendar from the DAV
     * helper.
     */
    fun updateCalendarText() {
        binding.calendarText.text = if (calendarId == 0) {
            resources.getString(R.string.default_calendar)
        }else{
            val davCalendars = getDavHelper().getCalendars("", true)
            val selectedType = davCalendars.filter { it.canWrite() }.filter { it.id == calendarId }
            // If the calendar is gone or no longer writable, calendarId is reset to 0. Later reads
            // of the field then use the default calendar too.
            if (selectedType.isEmpty()){
                calendarId = 0
                resources.getString(R.string.default_calendar)
            }else{
                selectedType[0].displayName
            }
        }
    }
}
