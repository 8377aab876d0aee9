/*
 * Stand-in for the measurement SDK's missing file-tag helper (outside code; called members only): the analytics
 * prefix of a transmission file, from the record kind its name starts with.
 */
package com.pelmelix.m2sdk.utils

object FileTagHelper {
    fun tagFor(fileName: String): String = when {
        fileName.startsWith("ndt") -> FirebaseAnalyticsEvents.FIREBASE_TAG_NDT
        fileName.startsWith("wifi") -> FirebaseAnalyticsEvents.FIREBASE_TAG_WIFI
        fileName.startsWith("no_signal") -> FirebaseAnalyticsEvents.FIREBASE_TAG_NO_SIGNAL
        fileName.startsWith("location") -> FirebaseAnalyticsEvents.FIREBASE_TAG_LOCATION
        else -> FirebaseAnalyticsEvents.FIREBASE_TAG_MNSI
    }
}
