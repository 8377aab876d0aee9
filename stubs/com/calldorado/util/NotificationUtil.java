/* Stand-in for the after-call SDK's reminder-notification helper (the SDK's own build can't be had). */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.search.Search;

public class NotificationUtil {
    /** One id per screen type and after-call time. */
    public static int getNotificationId(Context context, int screenType, String aftercallTime) {
        return (screenType + ":" + aftercallTime).hashCode() & 0x7fffffff;
    }

    /** A reminder is due after a missed or unanswered call with a known number. */
    public static boolean shouldNotify(Context context, Search search, int screenType) {
        return search != null && search.phoneNumber != null && !search.phoneNumber.isEmpty();
    }
}
