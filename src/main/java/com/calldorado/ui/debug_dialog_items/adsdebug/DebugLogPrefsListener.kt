/*
 * Pushes the latest adSdkDebugLog preference text into a producer channel whenever that key
 * changes.
 */
package com.calldorado.ui.debug_dialog_items.adsdebug

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

internal class DebugLogPrefsListener(
    private val producerScope: ProducerScope<String>,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key != "adSdkDebugLog") return
        // A missing value sends "". trySend never suspends, and its result is ignored.
        producerScope.trySend(sharedPreferences.getString(key, "").orEmpty())
    }
}
