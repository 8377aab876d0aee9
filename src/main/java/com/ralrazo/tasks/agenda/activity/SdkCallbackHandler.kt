/*
 * One object implements several library callbacks, and each method does its own small job. The
 * insets callback pads a view by the system bar insets. Consent-info update failures are logged to
 * the Android log. The call-service visibility callback and Volley JSON responses and errors are
 * logged through DebugLogger.
 */
package com.ralrazo.tasks.agenda.activity

import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.volley.Response
import com.android.volley.VolleyError
import com.calldorado.log.DebugLogger
import com.calldorado.search.Search
import com.calldorado.ui.wic.WICController
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import org.json.JSONObject

// Shared callback object (the call service's search listener is kind 4)
class SdkCallbackHandler(val type: Int) : OnApplyWindowInsetsListener, ConsentInformation.OnConsentInfoUpdateFailureListener,
    Search.RYC, WICController.WicVisibilityCallback, Response.Listener<JSONObject>, Response.ErrorListener {


    override fun a() {
        DebugLogger.info("ForegroundService", "Wic is visible")
    }

    /**
     * Returns the insets without consuming them, so child views still receive them after this view
     * takes the system bar padding.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(inset.left, inset.top, inset.right, inset.bottom)
        return insets
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        Log.e("AdsConsent", "=====onConsentInfoUpdateFailure======> ${formError.message}")
    }

    override fun onResponse(response: JSONObject?) {
        DebugLogger.info("CalldoradoCommunication", "res=$response")
    }

    /**
     * networkResponse is null when no HTTP response arrived, as on a timeout or with no
     * connection, so the log then shows the status as null.
     */
    override fun onErrorResponse(error: VolleyError) {
        DebugLogger.error(
            "CalldoradoCommunication",
            "Volley error " + error.networkResponse?.statusCode
        )
    }
}
