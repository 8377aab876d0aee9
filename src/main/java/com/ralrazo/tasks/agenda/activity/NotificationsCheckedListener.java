/*
 * Checked-change handler for two notification switches in NotificationsActivity. actionType 0
 * drives the festival_notification preference, and any other value drives event_notification. A
 * preference is written only when notification permission is already held. Turning a switch on
 * without that permission requests permissions on API 33 and above, using request code 101 or 202
 * so the results can be told apart. On older versions it does nothing.
 */
package com.ralrazo.tasks.agenda.activity;

import android.os.Build;
import android.widget.CompoundButton;

import com.ralrazo.tasks.agenda.helper.ContextKt;
import com.ralrazo.tasks.agenda.utils.PreferenceManager;

public final class NotificationsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int actionType;
    public final NotificationsActivity activity;

    public NotificationsCheckedListener(NotificationsActivity notificationsActivity, int i) {

        this.actionType = i;
        this.activity = notificationsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {

        NotificationsActivity notificationsActivity = this.activity;

        switch (actionType) {

            case 0:
                // Turning a switch off without permission leaves the stored value unchanged, so it
                // can still read true.
                if (!z) {
                    if (ContextKt.hasNotificationPermission(notificationsActivity)) {
                        PreferenceManager.Companion.getPrefEditor().putBoolean("festival_notification", false).apply();
                        return;
                    }
                    return;
                } else if (ContextKt.hasNotificationPermission(notificationsActivity)) {
                    PreferenceManager.Companion.getPrefEditor().putBoolean("festival_notification", true).apply();
                    return;
                } else if (Build.VERSION.SDK_INT >= 33) {
                    // POST_NOTIFICATIONS exists only from API 33, hence the version check, and the
                    // two calendar permissions are requested alongside it. The preference is not
                    // written here, even if the user grants the request.
                    notificationsActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS", "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, 101);
                    return;
                } else {
                    // Below API 33 with no permission, the new switch state is not stored.
                    return;
                }
            default:
                if (!z) {
                    if (ContextKt.hasNotificationPermission(notificationsActivity)) {
                        PreferenceManager.Companion.getPrefEditor().putBoolean("event_notification", false).apply();
                        return;
                    }
                    return;
                } else if (ContextKt.hasNotificationPermission(notificationsActivity)) {
                    PreferenceManager.Companion.getPrefEditor().putBoolean("event_notification", true).apply();
                    return;
                } else if (Build.VERSION.SDK_INT >= 33) {
                    // Same flow as case 0, with request code 202 and the event_notification key.
                    notificationsActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS", "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, 202);
                    return;
                } else {
                    return;
                }
        }
    }
}
