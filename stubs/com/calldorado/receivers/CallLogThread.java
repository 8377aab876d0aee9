/*
 * Stand-in for the after-call SDK's call-log reader (the SDK's own build can't be had): reads the newest row of
 * the call log, when the permission allows, and hands it, if it is of this call (from its start on), to the
 * service's WorkFinishedListener on the main thread.
 */
package com.calldorado.receivers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;

import com.calldorado.phone.CallLogObject;

class CallLogThread extends Thread {
    private final WicForegroundService service;

    CallLogThread(WicForegroundService service) {
        this.service = service;
    }

    @Override
    public void run() {
        CallLogObject newest = null;
        if (service.context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            String[] columns = {CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.NUMBER, CallLog.Calls.DATE};
            try (Cursor cursor = service.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, columns, null, null, CallLog.Calls.DATE + " DESC")) {
                if (cursor != null && cursor.moveToFirst() && cursor.getLong(3) >= service.phoneStateData.timeWhenCallWasInitiated) {
                    newest = new CallLogObject(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getLong(3));
                }
            } catch (RuntimeException ignored) {
                // no call log on this device
            }
        }
        final CallLogObject result = newest;
        new Handler(Looper.getMainLooper()).post(() -> new WorkFinishedListener(service).onThreadWorkFinished(result));
    }
}
