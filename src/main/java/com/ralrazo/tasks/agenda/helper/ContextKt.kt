/*
 * Extension functions on Context for an agenda app. They schedule reminder alarms that
 * AlarmManager delivers to NotificationReceiver, build and post event notifications with a snooze
 * action, and group events into month and day list sections. They also trigger calendar syncs and
 * background refreshes, and open settings, URL and email screens. The usual reminder path is
 * rescheduleAllReminders, then scheduleEventReminders, which hands the found occurrences to
 * ReminderScheduleCallback. The usual notification path is showEventNotification, which picks the
 * occurrence, formats the text and calls buildNotification on a background task. Alarms,
 * notifications and their PendingIntents are all keyed by the event id cut to Int, so cancelling
 * calls must be given that same id.
 */
@file:JvmName("ContextKt")

package com.ralrazo.tasks.agenda.helper

import android.Manifest
import android.accounts.Account
import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.activity.ViewEventsActivity
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.base.DeferredAction
import com.ralrazo.tasks.agenda.database.EventsDatabase
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.model.ListEvent
import com.ralrazo.tasks.agenda.model.ListItem
import com.ralrazo.tasks.agenda.model.ListSectionDay
import com.ralrazo.tasks.agenda.model.ListSectionMonth
import com.ralrazo.tasks.agenda.receiver.NotificationReceiver
import com.ralrazo.tasks.agenda.service.SnoozeEventService
import com.ralrazo.tasks.agenda.utils.Constant
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import java.util.Locale

@Volatile
var isSyncing = false

/**
 * Monitor held only around the Utils.runInBackground call in refreshNotifications.
 */
private val lock = Any()

/**
 * The timestamp is in milliseconds, because it is compared with System.currentTimeMillis. A time
 * in the past schedules nothing. A future time arms a wake-up alarm that broadcasts the event id
 * and occurrence start to NotificationReceiver.
 */
fun Context.scheduleEventAlarm(timestamp: Long, event: Events, showToasts: Boolean) {

    val currentTime = System.currentTimeMillis()
    Log.i("scheduleNextEventReminder",
        "scheduleEventIn: $currentTime $timestamp ${timestamp < currentTime}")

    // The toast appears only when this context is an Activity. For any other context the cast
    // throws, and the exception is caught and printed.
    if (timestamp < currentTime) {
        if (showToasts) {
            try {
                (this as Activity).runOnUiThread {
                    Toast.makeText(this, R.string.activate_event_reminders, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return
    }

    // The alarm fires one second after the due time, e.g. a timestamp of 1_700_000_000_000 is
    // armed for 1_700_000_001_000.
    val scheduledTS = timestamp + 1000L


    val intent = Intent(this, NotificationReceiver::class.java)
    intent.putExtra("event_id", event.id)
    intent.putExtra("event_occurrence_ts", event.startTs)
    // The request code is the event id as Int, so a later call for the same event updates this
    // PendingIntent. Setting an alarm with an equal PendingIntent replaces the earlier alarm,
    // leaving one alarm per event. A null id throws here.
    val pendingIntent =
        PendingIntent.getBroadcast(this, (event.id!!).toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    val alarmManager = this.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    try {
        // schedule alarm even when the app is killed / in power save mode
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms()) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduledTS, pendingIntent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduledTS, pendingIntent)
        }
    } catch (e: Exception) {
        try {
            (this as Activity).runOnUiThread {
                Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }


}

/**
 * Only reminders with type 0 are used. Their order is reversed and their minutes turned into
 * seconds, e.g. 15 minutes becomes 900. Occurrences of this event from now up to 31536000 seconds
 * ahead are then fetched, and the callback receives the offsets, the event's completion state and
 * now.
 */
fun Context.scheduleEventReminders(events: Events, showMessage: Boolean) {
    val reminders = events.getReminders().filter { it.type == 0 }
    if (reminders.isEmpty()) {
        if (showMessage) {
            showToast(resources.getString(R.string.no_reminders))
        }
        return
    }

    val now = Utils.getCurrentTimeSeconds()
    val remindersInSeconds = reminders.reversed().map { it.minutes * 60 }
    val isReminderProvider = events.isCompleted()
    getEventsHelper().getEvents(now, now + 31536000, events.id!!, null, ReminderScheduleCallback(isReminderProvider, remindersInSeconds, now, this, showMessage))

}

/**
 * Guarded by isSyncing, so only one holiday refresh is queued at a time.
 */
fun Context.scheduleNextSync() {
    if (isSyncing) {
        return
    }
    isSyncing = true
    // A refresh is started, with argument 1, only when at least one holiday list is selected.
    // Otherwise the flag is reset right away so later calls are not blocked.
    if (PreferenceManager.getSelectHolidayList().isNotEmpty()) Utils.runInBackground(CalendarRefreshTask(this, 1))
    else isSyncing = false
}

/**
 * Does nothing when the context is not an Activity, because the failed cast is caught and ignored.
 */
fun Context.showToast(msg: String?) {
    try {
        (this as Activity).runOnUiThread {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    } catch (ignored: Exception) {
    }
}

/**
 * Rotates the list so it starts at the preferred first day. For example, days a..g with preference
 * 3 give index 2 and return c,d,e,f,g,a,b. Preference 1 returns an unchanged copy.
 */
fun <T> Context.rotateWeekDays(days: Collection<T>): ArrayList<T> {
    return if (PreferenceManager.getFirstDayOfWeek2() == 1) {
        ArrayList(days)
    } else {
        val index = PreferenceManager.getFirstDayOfWeek2() - 1
        val firstPart = days.drop(index)
        val secondPart = days.take(index)
        ArrayList(firstPart + secondPart)
    }
}


fun Context.refreshNotifications() {
    synchronized(lock) {
        Utils.runInBackground(CalendarRefreshTask(this, 0))
    }
}

/**
 * The id is cut to Int to match the notify id used in showEventNotification.
 */
fun Context.cancelNotification(id: Long) {
    val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.cancel(id.toInt())
}


/**
 * Rebuilds a PendingIntent that matches the one from scheduleEventAlarm, with the same component
 * and request code; extras take no part in the match. It then cancels that token so the scheduled
 * broadcast can no longer be sent.
 */
fun Context.cancelReminderAlarm(id: Long) {
    val intent = Intent(this, NotificationReceiver::class.java)
    val pendingIntent = PendingIntent.getBroadcast(this, id.toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    pendingIntent.cancel()
}

fun Context.hasNotificationPermission(): Boolean {
    // POST_NOTIFICATIONS is a runtime permission only from Android 13. Below that the answer is
    // always true.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    } else {
        true
    }
}


/**
 * Collects the app version, device model, API level, Android release and network country, then
 * opens a chooser for an email draft. A rating of -1 leaves the rating line out. If the package
 * lookup fails, the !! on the next use throws.
 */
fun Context.sendFeedbackEmail(rating: Float) {
    var pInfo: PackageInfo? = null
    try {
        pInfo = packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    val version = pInfo!!.versionName
    val deviceName = Build.MANUFACTURER + " " + Build.MODEL
    val androidVer = Build.VERSION.RELEASE
    val sdkNumber = Build.VERSION.SDK_INT

    var countryName = ""
    var getNetworkCountryISO = ""

    try {
        val telephonyManager = (this.getSystemService(Context.TELEPHONY_SERVICE)) as TelephonyManager
        // The ISO code from the telephony network becomes a country name in the default locale.
        // Any failure leaves both strings empty.
        getNetworkCountryISO = telephonyManager.getNetworkCountryIso()
        val locale = Locale("", getNetworkCountryISO)
        countryName = locale.getDisplayCountry()
    } catch (e2: Exception) {
        e2.printStackTrace()
    }
    val statusData = HashMap<String, Boolean>()

    //get status message....
    val listOfStringText =StringBuilder()
    for ((itemName, itemStatus) in statusData)
    {
        var adName = itemName
        var isPremium = itemStatus
        val length = adName.length
        var startIndex = 0
        var endIndex = length - 1
        var didStartFlag = false
        // trim leading and trailing whitespace
        while (startIndex <= endIndex){
            val nearlyCompleted = if (!didStartFlag) startIndex else endIndex
            val isContainsChar = adName[nearlyCompleted] <= ' '
            if (!didStartFlag) {
            if (!isContainsChar) {
                didStartFlag = true
            }
            else {
                startIndex++
            }
            }
            else {
                if (!isContainsChar) {
                    break
                }
                else {
                    endIndex--
                }
            }
            }
        adName = adName.subSequence(startIndex, endIndex+ 1).toString()
        if (adName.length > 0) {
            listOfStringText.append("$itemName : ${ if (isPremium) "YES"  else  "NO"}")
        }
        }

    val description = """
                     ${if (rating != -1f) "Rating :${rating}" else ""}
                     Device Information - ${getString(R.string.app_name)}
                     Version : $version
                     Device Name : $deviceName
                     Android API : $sdkNumber
                     Android Version : $androidVer
                     Country : $countryName
                     """.trimIndent()
    val email = "feedback@calendar-app.example"
    val subject = "Feedback/Suggestion ${getString(R.string.app_name)}"

    try {
        // Subject and body are URI-encoded, so spaces and newlines survive inside the mailto
        // query. A missing email app is caught and ignored.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email?cc=&subject=${Uri.encode(subject)}&body=${Uri.encode(description)}"))
        startActivity(
            Intent.createChooser(
                emailIntent,
                "Choose an email client from…",
            ),
        )
    } catch (e: ActivityNotFoundException) {
    }
}

fun Context.getDavHelper() = CalendarDAVHelper(this)

fun Context.getEventsHelper() = CalendarEventsHelper(this)

fun Context.init() {
}

/**
 * 1 is Monday and 7 is Sunday, matching Joda's dayOfWeek numbering. Any other index throws
 * IllegalArgumentException.
 */
fun Context.getDayName(index: Int): String {
    return when (index) {
        1 -> resources.getString(R.string.monday)
        2 -> resources.getString(R.string.tuesday)
        3 -> resources.getString(R.string.wednesday)
        4 -> resources.getString(R.string.thursday)
        5 -> resources.getString(R.string.friday)
        6 -> resources.getString(R.string.saturday)
        7 -> resources.getString(R.string.sunday)
        else -> throw IllegalArgumentException("Invalid day: $index")
    }
}

/**
 * Sorts the events by start, then end, then title, then description, where the custom description
 * is used when replace_description is on. It then walks the sorted events in order, adding a month
 * header whenever the "Month, YYYY" text changes and a day header whenever the day code changes,
 * each time before the event itself.
 */
fun Context.getEventListItems(events: List<Events>): ArrayList<ListItem> {
    val listItems = ArrayList<ListItem>(events.size)
    val replaceDescription = PreferenceManager.preferences.getBoolean("replace_description", false)

    val startComparator = EventStartComparator()
    val endComparator = EventEndComparator(startComparator)
    val titleComparator = EventTitleComparator(endComparator)
    val comparator = EventDescriptionComparator(titleComparator, replaceDescription)
    val sorted = events.sortedWith(comparator)

    val now = Utils.getCurrentTimeSeconds()
    val todayCode = Formatter.getDayCodeFromTS(now)

    var lastMonthString = ""
    var lastDayCode = ""
    for (event in sorted) {
        val dayCode = Formatter.getDayCodeFromTS(event.startTs)
        val date = Formatter.getDateTimeFromCode(dayCode)
        // Characters 4 and 5 of the day code are read as the month number for getMonthName.
        val monthNum = dayCode.substring(4, 6).toInt()
        val monthString = "${Formatter.getMonthName(monthNum, this)}, ${date.toString("YYYY")}"

        if (monthString != lastMonthString) {
            listItems.add(ListSectionMonth(monthString))
            lastMonthString = monthString
        }

        // An event on the same day as the previous one gets this placeholder, which is never added
        // to the list, rather than that day's real header.
        var sectionDay = ListSectionDay("", "", false, true)
        if (dayCode != lastDayCode) {
            val day = Formatter.getDateTimeFromCode(dayCode).toString("d EEEE")
            val isToday = dayCode == todayCode
            // A day counts as past only if it is not today and this, its first sorted event,
            // starts before now.
            val isPastSection = !isToday && event.startTs < now
            sectionDay = ListSectionDay(day, dayCode, isToday, isPastSection)
            listItems.add(sectionDay)
            lastDayCode = dayCode
        }


        // The pinned flag comes from bit value 2 of flags, and the reminder flag is true for any
        // reminder1Type above 0.
        val listEvent = ListEvent(
            event.id!!,
            event.startTs,
            event.endTs,
            event.title,
            event.description,
            event.isAllDay(),
            event.color,
            event.customDescription,
            event.flags and 2 != 0,
            event.reminder1Type > 0,
            event.isCompleted(),
            event.isRepeating(),
            event.isMultiDay(),
            sectionDay
        )
        Log.i("getEventListItems", "getEventListItems: $listEvent" )
        listItems.add(
            listEvent
        )
    }
    return listItems
}

/**
 * Both DAOs come from the database singleton through applicationContext, so an Activity context is
 * not kept.
 */
fun Context.getEventTypesDao() = EventsDatabase.getInstance(applicationContext).EventTypesDao()

fun Context.getEventsDao() = EventsDatabase.getInstance(applicationContext).EventsDao()


/**
 * Channel settings such as sound cannot change after a channel is created. For this reason the
 * channel id includes a stored timestamp that is renewed whenever the default notification sound
 * differs from the last one saved. For example, stored 0 and eventType 3 give calendar_0_5_3;
 * after a sound change at time T the id becomes calendar_T_5_3. Returns null if channel creation
 * fails.
 */
fun Context.buildNotification(contentIntent: PendingIntent?, events: Events, content: String, isReminder: Boolean): Notification? {
    var BODY = content
    var soundPath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()
    if (soundPath == "silent") {
        soundPath = ""
    } else {
        try {
            // Lets SystemUI read the sound URI so it can play it. Errors are ignored.
            grantUriPermission("com.android.systemui", Uri.parse(soundPath), Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (ignored: Exception) {
        }
    }

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    var versionCode = PreferenceManager.preferences.getLong("last_reminder_channel_ID", 0L)

    val oldReminderSound = PreferenceManager.preferences.getString("last_sound_uri", "")!!
    var channelId = "calendar_${versionCode}_5_${events.eventType}"
    if (soundPath != oldReminderSound) {
        // Only the outer, non-reminder call deletes the old channel. The nested public-version
        // call passes isReminder true, and by then the stored sound already matches.
        if (!isReminder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(channelId)
        }

        val ts = System.currentTimeMillis()
        PreferenceManager.prefEditor.putLong("last_reminder_channel_ID", ts).apply()
        PreferenceManager.prefEditor.putString("last_sound_uri", soundPath).apply()
    }

    // Read again so both paths build the id from the timestamp currently stored.
    versionCode = PreferenceManager.preferences.getLong("last_reminder_channel_ID", 0L)
    channelId = "calendar_${versionCode}_5_${events.eventType}"

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION).build()

        // This is a database read on the calling thread. showEventNotification calls it from
        // inside runInBackground. The channel is named after the event type's display title,
        // falling back to "Reminders".
        val eventName = getEventTypesDao().getById(events.eventType)?.getDisplayTitle()

        val notificationChannel = NotificationChannel(
            channelId,
            if (eventName.isNullOrEmpty()) "Reminders" else eventName,
            NotificationManager.IMPORTANCE_HIGH,
        )

        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)
        notificationChannel.lightColor = events.color

        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC


        notificationChannel.setSound(Uri.parse(soundPath), audioAttributes)

        try {
            notificationManager.createNotificationChannel(notificationChannel)
        } catch (e: Exception) {
            return null
        }
    }


    // The reminder form shows the app name and a generic upcoming-events body. The full form needs
    // a non-null title, or it throws.
    val TITLE = if (isReminder) getString(R.string.app_name) else events.title!!
    if (isReminder) {
        BODY = getString(R.string.upcoming_events)
    }


    val builder = NotificationCompat.Builder(this, channelId)
        .setContentTitle(TITLE)
        .setContentText(BODY)
        .setSmallIcon(R.drawable.splash_screen_calendar_icon)
        .setStyle(NotificationCompat.BigTextStyle().bigText(BODY))
        .setContentIntent(contentIntent).setPriority(Notification.PRIORITY_MAX)
        .setDefaults(Notification.DEFAULT_LIGHTS).setCategory(Notification.CATEGORY_EVENT)
        .setAutoCancel(true)
        .setSound(Uri.parse(soundPath)).setChannelId(channelId)

    val actionLabel = resources.getString(R.string.snooze)
    val snoozeIntent = Intent(this, SnoozeEventService::class.java).setAction("Snooze")
    snoozeIntent.putExtra("event_id", events.id)

    // The snooze action goes to SnoozeEventService with the event id. The request code is the
    // event id, so each event has one snooze PendingIntent, and it is updated in place.
    val pendingIntentSnooz = PendingIntent.getService(this, events.id!!.toInt(), snoozeIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    builder.addAction(
        R.drawable.ic_snooze_vector,
        actionLabel,
        pendingIntentSnooz
    )

    // The pattern waits 500 ms and then vibrates for 500 ms.
    val delay = longArrayOf(500, 500)
    builder.setVibrate(delay)

    // The recursion goes only one level deep. The generic reminder form becomes the lock-screen
    // public version, so the event details stay hidden there.
    if (!isReminder) {
        val publicVersion = buildNotification(contentIntent, events, content, true)
        if (publicVersion != null) {
            builder.setPublicVersion(publicVersion)
        }
    }

    return builder.build()
}

/**
 * Returns 0 to 6, where dayOfWeek 1 is Monday. For example, with first day 1, a Wednesday (3)
 * gives 2; with first day 7, a Wednesday gives 3 + 0 = 3.
 */
fun Context.getWeekDayIndex(time: DateTime): Int {
    val firstDay = PreferenceManager.getFirstDayOfWeek2()
    val dateTime = time
    val currentDay = dateTime.dayOfWeek
    return if (currentDay >= firstDay) {
        currentDay - firstDay
    } else {
        currentDay + (7 - firstDay)
    }
}

/**
 * The argument is a repeat interval in seconds. Only exact matches get a label, and anything else
 * reads as not repeating.
 */
fun Context.getRepeatLabel(days: Int): String {
    return when (days) {
        86400 -> resources.getString(R.string.daily)
        604800 -> resources.getString(R.string.weekly)
        2592001 -> resources.getString(R.string.monthly)
        31536000 -> resources.getString(R.string.annually)
        else -> resources.getString(R.string.does_not_repeat)
    }
}

fun Context.isOnline(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetwork
    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
    // Checks only that the active network advertises internet capability. No active network gives
    // false.
    return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}


/**
 * The shifted day is 1 to 7, and the result is true only when it equals 7. For example, day 5 with
 * first day 2 gives 7, which is true; day 1 with first day 1 gives 2, which is false.
 */
fun Context.isWeekdayEnabled(day: Int): Boolean {
    val rotationShift = PreferenceManager.getFirstDayOfWeek2()
    var weekDay = (day + rotationShift) % 7
    weekDay = if (weekDay == 0) 7 else weekDay
    return weekDay in listOf(7)
}

/**
 * Holiday events, whose source is countries-holiday, are gated by festival_notification and all
 * others by event_notification, both defaulting to true. scheduleNextSync runs even when the
 * notification is disabled. The last event and minute are recorded in Constant, and the work then
 * goes on with a copy of the event.
 */
fun Context.showEventNotification(originalEvents: Events) {
    Log.i("notifyEvent", "notifyEvent: ${originalEvents.source} ${PreferenceManager.preferences.getBoolean("festival_notification", true)} ${PreferenceManager.preferences.getBoolean("event_notification", true)}")
    val source = originalEvents.source
    val showNotificationEnabled = if (source == "countries-holiday") PreferenceManager.preferences.getBoolean("festival_notification", true)
    else PreferenceManager.preferences.getBoolean("event_notification", true)

    scheduleNextSync();
    if (!showNotificationEnabled) {
        return
    }

    Constant.lastEvent = originalEvents
    Constant.lastUpdateTime = Utils.getCurrentMinuteSeconds()
    var events = originalEvents.copy()
    val now = Utils.getCurrentTimeSeconds()
    // All-day events count from the start of their day, not from startTs.
    val eventStartTime = if (events.isAllDay()) {
        Formatter.getDayStartTS(Formatter.getDayCodeFromTS(events.startTs))
    } else {
        events.startTs
    }

    val reminderType = events.reminder1Type

    // the reminder already passed: move on to the latest occurrence whose reminder is due
    if (reminderType == Events.REMINDER_NOTIFICATION && eventStartTime - events.reminder1Minutes * 60 < now) {

        // Fetches up to 24 recent occurrences from 604800 seconds back to 31536000 ahead and walks
        // them in the order returned. It keeps the last occurrence whose earliest reminder is
        // already due and stops at the first one that is not. For example, a start at 10:00 with
        // reminders of 15 and 60 minutes is due from 9:00. If all three reminder minutes are -1,
        // max() throws NoSuchElementException.
        val nextEvents =
            getEventsHelper().getRecentEvents(now - 604800, now + 31536000, events.id!!, 24)
        for (nextEvent in nextEvents) {
            val nextStartTime = if (nextEvent.isAllDay()) {
                Formatter.getDayStartTS(Formatter.getDayCodeFromTS(nextEvent.startTs))
            } else {
                nextEvent.startTs
            }

            val nextReminders = listOf(nextEvent.reminder3Minutes, nextEvent.reminder2Minutes, nextEvent.reminder1Minutes).filterNot { it == -1 }
            var nextNotifyTSLastSeconds = nextReminders.max()
            nextNotifyTSLastSeconds *= 60
            if (nextStartTime - nextNotifyTSLastSeconds > now) {
                break
            }
            events = nextEvent
        }
    }

    val senderEvent = events
    val contentIntent = Intent(applicationContext, ViewEventsActivity::class.java).apply {
        putExtra("event_new", false)
        putExtra("event_id", senderEvent.id)
        putExtra("event_occurrence_ts", senderEvent.startTs)
        putExtra("event_notification", true)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    // Opens ViewEventsActivity on this occurrence. The request code is the event id, so a newer
    // notification for the event updates the extras.
    val pendingContentIntent = PendingIntent.getActivity(applicationContext, senderEvent.id!!.toInt(), contentIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)


    val fromDate = Formatter.getDateTimeFromTS(events.startTs).toString(Formatter.getTimePattern(applicationContext))
    val toDate = Formatter.getDateTimeFromTS(events.endTs).toString(Formatter.getTimePattern(applicationContext))
    val localDateTime = LocalDate(events.startTs * 1000L, DateTimeZone.getDefault())
    // The prefix is empty for today, the tomorrow string for tomorrow, and "Month d," otherwise,
    // with the year added only when it differs from the current one.
    val prefixText = when {
        localDateTime == LocalDate.now() -> ""
        localDateTime == LocalDate.now().plusDays(1) -> resources.getString(R.string.tomorrow)
        else -> {
            val dayCode = Formatter.getDayCodeFromTS(events.startTs)
            val date = Formatter.getDateTimeFromCode(dayCode)
            val day = date.toString("d")
            val year = date.toString("YYYY")
            val monthNum = dayCode.substring(4, 6).toInt()
            val month = "${Formatter.getMonthName(monthNum, this)} $day"
            val yearText = if (year == DateTime().toString("YYYY")) "" else " $year"
            "$month$yearText" + ","
        }
    }
    // The time range shows "from – to" only when the formatted times differ, and all-day events
    // show the all-day label.
    val expectedTimeString = if (events.isAllDay()) {
        resources.getString(R.string.all_day)
    } else
        "${fromDate}${if (fromDate != toDate) " – $toDate" else ""}"

    val description = if (PreferenceManager.preferences.getBoolean("replace_description", false))
        events.customDescription
    else
        events.description
    val BODY =
        "$prefixText $expectedTimeString $description"
    // Trimming removes the leading space left when the prefix is empty, e.g. " 10:00 – 11:00
    // notes" becomes "10:00 – 11:00 notes".
    val message = BODY.trim()

    // Built off the calling thread because buildNotification reads the database. The notify id is
    // the event id as Int, the same id cancelNotification takes.
    Utils.runInBackground {
        val notification = buildNotification(pendingContentIntent, events, message, false)
        if (notification != null) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(events.id!!.toInt(), notification)
        }
    }
}

/**
 * Opens this package's app details screen.
 */
fun Context.openAppSettings() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    val uri = Uri.fromParts("package", packageName, null)
    intent.data = uri
    startActivity(intent)
}

fun Context.openUrl(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets this start from a context that is not an Activity. Failures such as a
        // missing handler are only printed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse(url)
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun BaseActivity.openNotificationSettings() {
    // Per-app notification settings exist from Android 8. Older versions open the general settings
    // screen.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)

        startActivity(intent)
    } else {
        startActivity(
            Intent(Settings.ACTION_SETTINGS)
        )
    }
}

fun Context.openPrivacyPolicy() {
    // Opens the fixed privacy policy page through openUrl.
    openUrl("https://www.privacypolicycenter.com/view_custom.php?v=YOUR_POLICY_ID&n=Calendar")

}

/**
 * Runs the function once per row. A null cursor returns without calling it, and the use block
 * closes the cursor. Any exception is swallowed, or shown as a toast when showErrors is set and
 * this is an Activity.
 */
fun Context.queryAndForEach(
    uri: Uri, columnNames: Array<String>?, selection: String?, selectionArgs: Array<String>? = null, showErrors: Boolean = false,
    function: (cursor: Cursor) -> Unit,
) {
    try {
        val cursor = contentResolver.query(uri, columnNames, selection, selectionArgs, null) ?: return
        cursor.use {
            if (cursor.moveToFirst()) {
                do {
                    function(cursor)
                } while (cursor.moveToNext())
            }
        }
    } catch (e: Exception) {
        if (showErrors) {
            showToast(e.message)
        }
    }
}


/**
 * With calendar permission, the callback runs in the background inside DeferredAction. Without it,
 * the callback is never run, and a notification refresh is queued instead.
 */
fun Context.runWhenPermitted(callback: () -> Unit) {
    if (Utils.hasCalendarPermissions(this)) {
        Utils.runInBackground(
            DeferredAction(
                1,
                this,
                callback
            )
        )
    } else {
        refreshNotifications()
    }
}

/**
 * Collects the distinct accounts of the calendars chosen by ids, or of all calendars when
 * manualSync is true; the HashSet merges calendars that share an account name and type. It then
 * requests one expedited sync per account on the calendar provider's authority.
 */
fun Context.requestCalendarSync(
    ids: String,
    manualSync: Boolean,
) {
    val authority = CalendarContract.Calendars.CONTENT_URI
    val accounts = HashSet<Account>()
    val calendars = getDavHelper().getCalendars(id = ids, all = manualSync)
    calendars.forEach {
        accounts.add(Account(it.accountName, it.accountType))
    }

    val bundle = Bundle()
    bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true) // run immediately
    if (manualSync) {
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true) // run immediately despite sync settings
    }

    for (account in accounts) {
        ContentResolver.requestSync(account, authority.authority, bundle)
    }
}

/**
 * Loads events from the DAO query given the current time in seconds and schedules reminders for
 * each without toasts, then asks for a holiday sync.
 */
fun Context.rescheduleAllReminders() {
    val currentTS = Utils.getCurrentTimeSeconds()
    val events = getEventsDao().getByEventType(currentTS)
    events.forEach { event ->
        scheduleEventReminders(event, false)
    }
    scheduleNextSync()
}
