package com.ralrazo.tasks.agenda.activity

import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.volley.Response
import com.android.volley.VolleyError
import com.calldorado.log.RYC
import com.calldorado.search.Search
import com.calldorado.ui.wic.WICController
import com.cellrebel.sdk.tti.ServerSelection
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import org.json.JSONObject

// Shared callback object; type selects which action onCompleted runs
class SdkCallbackHandler(val type: Int) : OnApplyWindowInsetsListener, ConsentInformation.OnConsentInfoUpdateFailureListener,
    Search.RYC, WICController.WicVisibilityCallback, Response.Listener<JSONObject>, Response.ErrorListener,
    ServerSelection.LatencyMeasurerFactory, FacebookSdk.GraphRequestCreator, FeatureManager.Callback {


    /**
     * Only this method reads type, and only codes 10 to 28 each have their own call. Any other
     * code, including 0, falls to the last branch. The other callbacks behave the same for every
     * type.
     */
    override fun onCompleted(enabled: Boolean) {
        when (type) {
            10 -> FacebookSdk.g(enabled)
            11 -> FacebookSdk.f(enabled)
            12 -> FacebookSdk.a(enabled)
            13 -> FacebookSdk.c(enabled)
            14 -> FacebookSdk.h(enabled)
            15 -> `AppEventsManager$start$1`.i(enabled)
            16 -> `AppEventsManager$start$1`.h(enabled)
            17 -> `AppEventsManager$start$1`.n(enabled)
            18 -> `AppEventsManager$start$1`.c(enabled)
            19 -> `AppEventsManager$start$1`.e(enabled)
            20 -> `AppEventsManager$start$1`.a(enabled)
            21 -> `AppEventsManager$start$1`.g(enabled)
            22 -> `AppEventsManager$start$1`.d(enabled)
            23 -> `AppEventsManager$start$1`.b(enabled)
            24 -> `AppEventsManager$start$1`.f(enabled)
            25 -> `AppEventsManager$start$1`.k(enabled)
            26 -> `AppEventsManager$start$1`.o(enabled)
            27 -> `AppEventsManager$start$1`.m(enabled)
            28 -> `AppEventsManager$start$1`.l(enabled)
            else -> `AppEventsManager$start$1`.j(enabled)
        }
    }

    override fun createPostRequest(
        accessToken: AccessToken?,
        path: String?,
        params: JSONObject?,
        callback: GraphRequest.Callback?,
    ): GraphRequest {
        // Passes every argument through unchanged, nulls included.
        return FacebookSdk.b(accessToken, path, params, callback)
    }

    /**
     * Only logs. Visibility changes cause no other action.
     */
    override fun a() {
        RYC.h("ForegroundService", "Wic is visible")
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Overwrites the view's existing padding with the system-bar insets. The insets are
        // returned unconsumed.
        v.setPadding(inset.left, inset.top, inset.right, inset.bottom)
        return insets
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // The failure is only logged. Nothing here retries the consent update.
        Log.e("AdsConsent", "=====onConsentInfoUpdateFailure======> ${formError.message}")
    }

    override fun onResponse(response: JSONObject?) {
        // The response may be null, in which case the log reads "res=null".
        RYC.h("CalldoradoCommunication", "res=$response")
    }

    override fun onErrorResponse(error: VolleyError) {
        RYC.l(
            "CalldoradoCommunication",
            "Volley error " + error.networkResponse.statusCode
        )
    }
}
