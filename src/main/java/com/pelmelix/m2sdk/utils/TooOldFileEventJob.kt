/*
 * Pushes one transmit_files_too_old event for a file, prefixed with FileTagHelper's tag for its
 * name; nothing happens if getInstance returns null.
 */
package com.pelmelix.m2sdk.utils

import java.io.File

class TooOldFileEventJob(private val file: File) {
    fun run() {
        FirebaseAnalyticsEvents.getInstance()?.pushEvent(
            "tag_transmit",
            "${FileTagHelper.tagFor(file.name)}${FirebaseAnalyticsEvents.TRANSMIT_TOO_OLD}"
        )
    }
}
