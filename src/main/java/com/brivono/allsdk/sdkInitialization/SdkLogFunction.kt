/*
 * Packs several unrelated one-argument behaviours into one Function1, chosen by kind: 0–2 log at
 * error level and return Unit, 3 returns the iterator of a Sequence, 4 returns the value itself
 * and 5 tests it for null.
 */
package com.brivono.allsdk.sdkInitialization

import android.util.Log

import kotlin.sequences.Sequence

class SdkLogFunction(val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Any kind outside 0–5 throws NullPointerException, and kinds 0–3 fail when value has
        // another type.
        when (kind) {
            0 -> {
                Log.e("LocationSDK", "BravoVia initialized ${value as Boolean}")
                return Unit
            }
            1 -> {
                Log.e("LocationSDK", "Success: ${value as String}")
                return Unit
            }
            2 -> {
                Log.e("LocationSDK", "Error: ${(value as Exception).localizedMessage}")
                return Unit
            }
            3 -> return (value as Sequence<*>).iterator()
            4 -> return value
            5 -> return value == null
            else -> {
                throw NullPointerException()
            }
        }
    }
}
