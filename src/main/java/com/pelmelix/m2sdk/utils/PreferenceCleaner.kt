/*
 * Deletes stored device identifiers from two private shared preference files; each function
 * returns early when the context is null.
 */
package com.pelmelix.m2sdk.utils

import android.content.Context

fun clearServerDeviceId(context: Context?) {
    if (context == null) {
        return
    }

    val preferences = context.getSharedPreferences(
        "ServerIds",
        Context.MODE_PRIVATE
    )
    preferences.edit()
        .remove("device_id")
        .apply()
}

fun clearDeviceInfoGuid(context: Context?) {
    if (context == null) {
        return
    }

    val preferences = context.getSharedPreferences(
        "com.pelmelix.m2appinsight.sdk.vo.deviceinfo",
        Context.MODE_PRIVATE
    )
    // apply() updates the in-memory preferences at once and writes to disk asynchronously.
    preferences.edit()
        .remove("deviceGuid")
        .apply()
}
