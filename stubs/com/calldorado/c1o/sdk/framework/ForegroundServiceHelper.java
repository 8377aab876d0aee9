/* Stand-in for the after-call SDK's foreground helper (the SDK's own build can't be had): the call service goes to the foreground as a phone-call service. */
package com.calldorado.c1o.sdk.framework;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public class ForegroundServiceHelper {
    public static void startForeground(Service service, Notification notification) {
        service.startForeground(11553353, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
    }
}
