/*
 * Initializes the SDK from a coroutine using the activity's application context.
 */
package com.pelmelix.m2sdk.permissions

import android.app.Activity
import com.pelmelix.m2sdk.external.M2SDK

suspend fun initSdk(activity: Activity) {
    M2SDK.initialize(activity.applicationContext)
}
