/* Stand-in for the location SDK's log helper (its build can't be had): the SDK's messages go to the debug log. */
package com.brivono.allsdk.locationIntelligence.utils;

import android.util.Log;

public class InHouseUtils {
    public static void printLog(String tag, String message) {
        Log.d(tag, message);
    }
}
