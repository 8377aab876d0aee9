/*
 * Stand-in for the after-call SDK's permission handler (the SDK's own build can't be had): asks for the phone
 * permissions the after-call screen needs that are not granted yet.
 */
package com.calldorado.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class CalldoradoPermissionHandler {
    static final int REQUEST_CODE = 58;

    public static void a(Activity activity) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG}) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (!missing.isEmpty()) activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }
}
