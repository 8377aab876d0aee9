/* Stand-in for the after-call SDK's channel factory (the SDK's own build can't be had): the call service's quiet channel. */
package com.calldorado.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;

class NotificationChannelFactory {
    static NotificationChannel create(String name) {
        return new NotificationChannel("new_calldorado_foreground_service", name, NotificationManager.IMPORTANCE_LOW);
    }
}
