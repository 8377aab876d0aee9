package com.ralrazo.tasks.agenda.activity

import android.os.Bundle
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.helper.openNotificationSettings

/**
 * Settings' notification-tone entry. Reminders sound through their notification channel, whose tone
 * is chosen in the system's notification settings of the app, so this screen opens them and closes.
 */
class CustomNotificationTone : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openNotificationSettings()
        finish()
    }
}
