/*
 * Base for listeners on the default shared preferences. Register and unregister attach or detach
 * the listener, call the subclass hooks, and use a flag that guards against registering twice.
 */
package io.bravovia.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import io.bravovia.atomic.AtomicFlag

internal abstract class PreferenceBinder : SharedPreferences.OnSharedPreferenceChangeListener {

    private val listenerFlag = AtomicFlag()
    lateinit var context: Context

    open fun onRegistered(sp: SharedPreferences) {}
    open fun onUnregistered(sp: SharedPreferences) {}

    fun unregister(context: Context) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // Errors from detaching are ignored; the flag is still reset and onUnregistered still
        // runs.
        sp.runCatching { unregisterOnSharedPreferenceChangeListener(this@PreferenceBinder) }

        listenerFlag.reset()
        onUnregistered(sp)
    }

    fun register(context: Context): Boolean {
        return context.runCatching {
            // Fails if already registered
            listenerFlag.require()
            this@PreferenceBinder.context = applicationContext
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            sp.registerOnSharedPreferenceChangeListener(this@PreferenceBinder)
            onRegistered(sp)
            // Returns straight from register because runCatching is inline, so getOrElse yields
            // false only when a step above threw.
            return true
        }.getOrElse { false }
    }
}
