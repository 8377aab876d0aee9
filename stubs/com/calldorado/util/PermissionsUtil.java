/* Stand-in for the after-call SDK's acceptance check (the SDK's own build can't be had): the host's accepted conditions. */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.CalldoradoApplication;

public class PermissionsUtil {
    public static boolean isCalldoradoAccepted(Context context) {
        return CalldoradoApplication.getInstance(context).configs.getLegalConfig().isConditionsAccepted();
    }
}
