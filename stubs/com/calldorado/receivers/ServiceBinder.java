/* Stand-in for the after-call SDK's call-service binder (the SDK's own build can't be had). */
package com.calldorado.receivers;

import android.os.Binder;

import java.lang.ref.WeakReference;

public class ServiceBinder extends Binder {
    public WeakReference<WicForegroundService> serviceReference;
}
