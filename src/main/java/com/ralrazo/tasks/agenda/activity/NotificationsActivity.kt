/*
 * Shows the reminder settings screen and the list of upcoming reminders. onCreate sets the
 * switches from the saved preferences and the permission, then attaches their listeners. onResume
 * reloads the reminder list each time the screen comes back to the front.
 * onRequestPermissionsResult turns a preference on once notifications are permitted and then
 * refreshes the switches. Delete-all and edit each have a text button and an image button.
 */
package com.ralrazo.tasks.agenda.activity

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.databinding.ActivityNotificationsBinding
import com.ralrazo.tasks.agenda.eventlist.EventListAdapter
import com.ralrazo.tasks.agenda.helper.getEventListItems
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.helper.hasNotificationPermission
import com.ralrazo.tasks.agenda.helper.openNotificationSettings
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.model.ListEvent
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils

/**
 * Holiday ("festival_notification") and event ("event_notification") reminder switches, read by
 * showEventNotification, and the upcoming reminders (a tap opens the event). Delete-all clears the
 * reminders on show; edit opens the system notification settings of the app.
 */
class NotificationsActivity : BaseActivity(), EventListAdapter.OnSelect {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityNotificationsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.root.layoutDirection =
            if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Called before the listeners are attached, so setting isChecked here does not fire
        // NotificationsCheckedListener.
        updateSwitches()
        binding.switchHolidayNotification.setOnCheckedChangeListener(NotificationsCheckedListener(this, 0))
        binding.switchEventNotification.setOnCheckedChangeListener(NotificationsCheckedListener(this, 1))

        binding.ivBack.setOnSafeClickListener(NotificationsClickListener(this, 0))
        binding.tvDeleteAll.setOnSafeClickListener(NotificationsClickListener(this, 1))
        binding.tvEdit.setOnSafeClickListener(NotificationsClickListener(this, 2))
        binding.rvNotifications.layoutManager = LinearLayoutManager(this)
        // Removes this app's notifications that are on show now; saved reminders stay.
        binding.imgDeleteAll.setOnSafeClickListener {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        }
        binding.imgEdit.setOnSafeClickListener {
            openNotificationSettings()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so the list reflects changes made in an opened event or in the
        // system settings.
        loadReminders()
    }

    /** The events of the coming year that have a notification reminder, in the agenda list's rows. */
    private fun loadReminders() {
        val now = Utils.getCurrentTimeSeconds()
        // The window runs from now to 31,536,000 seconds ahead, which is 365 days.
        getEventsHelper().getEvents(now, now + 31536000) { events ->
            val items = getEventListItems(events.filter { event -> event.startTs >= now && event.getReminders().any { it.type == 0 } })
            runOnUiThread {
                // An empty list shows the no-notifications text.
                binding.tvNoNotifications.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                // A new adapter is set on each load, with this activity as the tap handler.
                binding.rvNotifications.adapter = EventListAdapter(this, items, binding.rvNotifications, this)
            }
        }
    }

    override fun onEventClick(event: ListEvent) {
        startActivity(Intent(this, ViewEventsActivity::class.java).putExtra("event_id", event.id).putExtra("event_occurrence_ts", event.startTS))
    }

    /**
     * A switch shows on only while its preference is set and notifications are permitted.
     */
    private fun updateSwitches() {
        // An unset preference counts as on. For example, with no saved value but the permission
        // denied, the switch shows off.
        val permitted = hasNotificationPermission()
        binding.switchHolidayNotification.isChecked = permitted && PreferenceManager.preferences.getBoolean("festival_notification", true)
        binding.switchEventNotification.isChecked = permitted && PreferenceManager.preferences.getBoolean("event_notification", true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 101 comes from the holiday switch, 202 from the event switch.
        val key = when (requestCode) {
            // Any other request code returns after the super call and changes nothing.
            101 -> "festival_notification"
            202 -> "event_notification"
            else -> return
        }
        // The preference is only turned on when the permission is granted. A refusal leaves it as
        // it was, though updateSwitches still shows it off.
        if (hasNotificationPermission()) {
            PreferenceManager.prefEditor.putBoolean(key, true).apply()
        }
        updateSwitches()
    }
}
