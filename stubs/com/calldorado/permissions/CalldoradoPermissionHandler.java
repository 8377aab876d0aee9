/*
 * Stand-in for the after-call SDK's permission handler (the SDK's own build can't be had): asks for the phone
 * permissions the after-call screen needs that are not granted yet.
 */
package com.calldorado.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calldorado.log.DebugLogger;

import java.util.ArrayList;

public class CalldoradoPermissionHandler {
    static final int REQUEST_CODE = 58;

    /** From an activity the missing permissions are asked for; from elsewhere they are only logged. */
    public static void checkPermissions(Context context, String from) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG}) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) return;
        if (context instanceof Activity) ((Activity) context).requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        else DebugLogger.debug(from, "missing permissions " + missing);
    }
}
