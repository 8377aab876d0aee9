/* Stand-in for the partner framework's log (its build can't be had): messages go to the verbose log. */
package io.bravovia

import android.util.Log

object BravoviaLog {
    private const val TAG = "Bravovia"

    fun v(message: String) {
        Log.v(TAG, message)
    }

    fun v(message: String, error: Throwable) {
        Log.v(TAG, message, error)
    }
}
