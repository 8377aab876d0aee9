/*
 * Reads the consent state cached as JSON in the default shared preferences and parses it with Gson
 * into a KeyState.
 */
package io.bravovia.consent.sfbx.factories

import android.content.Context
import androidx.preference.PreferenceManager
import io.bravovia.consent.sfbx.models.KEY_STATE_KEY
import io.bravovia.consent.sfbx.models.KeyState
import io.bravovia.internal.extensions.GsonProvider

internal object KeyStateFactory {

    fun loadKeyState(context: Context): KeyState? {
        return runCatching {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing entry throws here, and runCatching turns that, or any parse failure, into
            // a null result.
            val cachedStateJson = requireNotNull(preferences.getString(KEY_STATE_KEY, null))

            GsonProvider.gson.fromJson(cachedStateJson, KeyState::class.java)
        }.getOrNull()
    }
}
