/*
 * Follows reminders end to end: a saved event gets an alarm ten minutes before each occurrence,
 * firing it posts a notification whose tap opens that occurrence, Snooze re-arms it, and the
 * receiver and boot set the next alarms. Robolectric shadows of AlarmManager and
 * NotificationManager let tests fire alarms or send the receiver's broadcast by hand, and waitFor
 * polls until the app's background work shows. save goes through the events helper, which
 * schedules the reminder, while store writes straight to the DAO so nothing is armed, as after a
 * restart. The Notifications screen is opened through MainActivity's tab.
 */
package com.ralrazo.tasks.agenda.helper

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.activity.NotificationsActivity
import com.ralrazo.tasks.agenda.activity.ViewEventsActivity
import com.ralrazo.tasks.agenda.database.EventsDatabase
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.receiver.NotificationReceiver
import com.ralrazo.tasks.agenda.service.SnoozeEventService
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import com.ralrazo.tasks.agenda.idle

/** Reminders through their alarms, the notification, Snooze and boot, and the Notifications screen. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Getters, so each use reads the shadow of the current run's service.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Seconds in seven days, the repeat interval of a weekly event.
     */
    private val week = 604800

    /** The same local time n weeks on, as weekly occurrences fall (also across a DST change). */
    private fun weeks(ts: Long, n: Int) = DateTime(ts * 1000).plusWeeks(n).millis / 1000

    @Before
    fun setUp() {
        // Cleared on a thread of its own and joined, so every test starts with empty tables.
        Thread { EventsDatabase.getInstance(app).clearAllTables() }.apply { start() }.join()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // As the first start does (SplashActivity): the regular event type (1) is shown.
        PreferenceManager.addEventType("1")
    }

    /**
     * Runs the main looper, then returns the value once it is non-null; after 10 seconds the test
     * fails naming what was awaited.
     */
    private fun <T : Any> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) fail("not seen: $what")
            Thread.sleep(50)
        }
    }

    /** A minute start in seconds, the given number of minutes from now. */
    private fun minute(fromNow: Int) = DateTime().plusMinutes(fromNow).withSecondOfMinute(0).withMillisOfSecond(0).millis / 1000

    /**
     * A one-hour event with one reminder 10 minutes before; repeat is the interval in seconds, 0
     * for none.
     */
    private fun event(start: Long, repeat: Int = 0) =
        Events(null, start, start + 3600, "Dentist", description = "Main street", reminder1Minutes = 10, repeatInterval = repeat, color = 0xFF1565C0.toInt())

    /** Saved as the app saves an event: its reminder is scheduled. */
    private fun save(event: Events) = event.also { app.getEventsHelper().insertEvent(it, false, false) }

    /** Stored with no alarm, as after a restart. */
    private fun store(event: Events) = event.also { it.id = app.getEventsDao().insertOrUpdate(it) }

    /**
     * Matched by the event id in the alarm's intent, and the trigger must be (occurrence − 600) ×
     * 1000 + 1000 ms: for an occurrence at 12:00:00 that is 11:50:01. Any other alarm found first
     * for the event keeps waitFor polling.
     */
    private fun alarmAt(event: Events, occurrence: Long): ShadowAlarmManager.ScheduledAlarm = waitFor("the alarm of $occurrence") {
        alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.getLongExtra("event_id", 0) == event.id }
            ?.takeIf { it.triggerAtTime == (occurrence - 600) * 1000 + 1000 }
    }

    private fun fire(alarm: ShadowAlarmManager.ScheduledAlarm): Notification {
        alarms.fireAlarm(alarm)
        // singleOrNull keeps polling while no notification, or more than one, is posted.
        return waitFor("the notification") { notifications.allNotifications.singleOrNull() }
    }

    /** The broadcast an alarm of this occurrence sends. */
    private fun alarmBroadcast(event: Events, occurrence: Long): Notification {
        // The extras an alarm carries, sent straight to NotificationReceiver, so any occurrence
        // can be delivered without scheduling an alarm.
        app.sendBroadcast(Intent(app, NotificationReceiver::class.java).putExtra("event_id", event.id).putExtra("event_occurrence_ts", occurrence))
        return waitFor("the notification") { notifications.allNotifications.singleOrNull() }
    }

    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    /** The screen the notification's tap opens. */
    private fun Notification.tap(): Intent {
        contentIntent.send()
        // The shadow records the activity the content intent starts rather than launching it, so
        // that intent is returned.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Uses the app's own time pattern, so the result matches the notification text.
     */
    private fun time(ts: Long) = Formatter.getDateTimeFromTS(ts).toString(Formatter.getTimePattern(app))

    private fun dateOf(ts: Long) = Formatter.getDateTimeFromTS(ts).let { "${Formatter.getMonthName(it.monthOfYear, app)} ${it.dayOfMonth}" }

    @Test
    fun savedReminderAlarmPostsTheNotificationWhoseTapOpensTheEvent() {
        val start = minute(120)
        val event = save(event(start))
        val notification = fire(alarmAt(event, start))

        assertEquals("Dentist", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Two hours from now falls on tomorrow late in the evening, and the text then says so.
        val day = if (LocalDate(start * 1000) == LocalDate.now()) "" else "Tomorrow "
        // The text begins with the start and end times joined by an en dash, after "Tomorrow "
        // when the start falls on the next day.
        assertTrue(notification.text(), notification.text().startsWith("$day${time(start)} – ${time(start + 3600)}"))
        val opened = notification.tap()
        assertEquals(ViewEventsActivity::class.java.name, opened.component!!.className)
        assertEquals(event.id, opened.getLongExtra("event_id", 0))
        // The tap carries both the event and the occurrence's start.
        assertEquals(start, opened.getLongExtra("event_occurrence_ts", 0))
    }

    @Test
    fun snoozeReArmsTheReminderFiveMinutesLater() {
        val start = minute(120)
        val event = save(event(start))
        // The notification has exactly one action.
        val snooze = fire(alarmAt(event, start)).actions.single()
        assertEquals("Snooze", snooze.title.toString())

        val before = System.currentTimeMillis()
        // The service is built with the snooze action's intent and handles it directly.
        Robolectric.buildIntentService(SnoozeEventService::class.java, shadowOf(snooze.actionIntent).savedIntent).create().handleIntent()
        val alarm = alarms.scheduledAlarms.single()
        // 301 s is five minutes plus the one second every alarm gets; before and the current time
        // bound when the snooze ran.
        assertTrue(alarm.triggerAtTime in before + 301_000..System.currentTimeMillis() + 301_000)
        // Snoozing also removes the notification, posted under the event id.
        assertNull(notifications.getNotification(event.id!!.toInt()))
    }

    @Test
    fun weeklyEventsSecondWeekNotificationNamesThatDateAndOpensThatOccurrence() {
        val second = minute(2 * 24 * 60)
        // The event started a week before, so the one at second is its next occurrence, and its
        // alarm the next one set.
        val event = save(event(weeks(second, -1), repeat = week))
        val notification = fire(alarmAt(event, second))

        // An occurrence further off than tomorrow is named by its date at the start of the text.
        assertTrue(notification.text(), notification.text().startsWith(dateOf(second)))
        assertEquals(second, notification.tap().getLongExtra("event_occurrence_ts", 0))
    }

    @Test
    fun lateAlarmShowsTheOccurrenceNowDueAndSetsTheNextOnesAlarm() {
        val due = minute(5)
        // Due in 5 minutes, so its reminder time has already passed; the event started a week
        // earlier and has no alarm.
        val event = store(event(weeks(due, -1), repeat = week))
        // last week's alarm, fired after this week's reminder time
        val notification = alarmBroadcast(event, weeks(due, -1))

        // The broadcast named last week's occurrence, yet the tap opens this week's, the one now
        // due.
        assertEquals(due, notification.tap().getLongExtra("event_occurrence_ts", 0))
        // The following week's alarm must be set as well.
        alarmAt(event, weeks(due, 1))
    }

    @Test
    fun alarmFiredInItsMinuteSetsTheNextOccurrencesAlarm() {
        // the whole test runs within one minute, the minute of the reminder
        if (DateTime().secondOfMinute > 45) Thread.sleep((61 - DateTime().secondOfMinute) * 1000L)
        // Due in 10 minutes, so its reminder time is this very minute, and the broadcast names
        // this occurrence.
        val due = minute(10)
        val event = store(event(weeks(due, -1), repeat = week))
        alarmBroadcast(event, due)
        // Handling the due occurrence sets the next week's alarm.
        alarmAt(event, weeks(due, 1))
    }

    @Test
    fun bootReschedulesTheAlarmsOfFutureEvents() {
        val start = minute(180)
        val future = store(event(start))
        // Three hours past: it must get no alarm.
        store(event(minute(-180)))
        // The boot broadcast makes the app schedule alarms from the database again.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))

        alarmAt(future, start)
        // Exactly one alarm, so the past event was skipped.
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    private fun openNotificationsScreen(): NotificationsActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        idle()
        main.binding.navNotifications.performClick()
        // The notifications tab starts NotificationsActivity; the recorded intent builds it here.
        return Robolectric.buildActivity(NotificationsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Collects the text of every TextView under the view, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun notificationsScreenListsTheUpcomingReminderAndItsSwitchStopsTheNext() {
        val start = minute(120)
        val event = save(event(start))
        val screen = openNotificationsScreen()
        // The title is returned only once it is listed, because waitFor needs a non-null value.
        waitFor("the reminder in the list") { "Dentist".takeIf { it in texts(screen.binding.rvNotifications) } }
        assertEquals(View.GONE, screen.binding.tvNoNotifications.visibility)

        screen.binding.switchEventNotification.performClick()
        // The switch turns reminders off by writing false to event_notification.
        assertFalse(PreferenceManager.preferences.getBoolean("event_notification", true))
        // The alarm still fires, but the receiver must post nothing.
        alarms.fireAlarm(alarmAt(event, start))
        // the receiver has done its work once it has set the reminder again
        alarmAt(event, start)
        idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun notificationsScreenDeletesAllPostedRemindersAndEditOpensTheSystemSettings() {
        val start = minute(120)
        // A posted notification for the screen's delete-all to remove.
        fire(alarmAt(save(event(start)), start))
        val screen = openNotificationsScreen()
        idle()
        screen.binding.tvDeleteAll.performClick()
        assertTrue(notifications.allNotifications.isEmpty())
        idle()
        screen.binding.tvEdit.performClick()
        // The edit link opens the system's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }
}
