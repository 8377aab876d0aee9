/* Stand-in for the after-call SDK's permission check (the SDK's own build can't be had). */
package com.calldorado.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** What the call flow needs: the phone state. */
    public static boolean hasRequiredPermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }
}
