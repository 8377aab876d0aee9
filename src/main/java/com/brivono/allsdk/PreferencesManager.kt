/*
 * Reads and writes one private SharedPreferences file named by Constant.PREF_NAME: an
 * accommodation integer (0 when absent) and a location-on flag.
 */
package com.brivono.allsdk

import android.content.Context
import android.content.SharedPreferences

internal class PreferencesManager(context: Context) {
    @Volatile
    lateinit var mPreferences: SharedPreferences
    init {
        try {
            mPreferences = context.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
        } catch (e: Exception) {
            // On failure the error is only printed and mPreferences stays uninitialized, so any
            // later read or write throws.
            e.printStackTrace()
        }
    }

    fun getAccommodation():Int = mPreferences.getInt(Constant.OU_ACCOMMODATION, 0)
    fun setLocationOn( ou_location_on:Boolean) {
        val editor = mPreferences.edit()
        editor.putBoolean(Constant.LOCATION_ON, ou_location_on)
        // apply() writes to disk asynchronously and does not report failure.
        editor.apply()
    }
}
