/*
 * Runs once ad consent gathering ends. It closes the progress dialog, passes Calldorado.a a map
 * marking both EULA and privacy policy as accepted, then starts the splash screen's
 * phone-permission request.
 */
package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.ads.GoogleMobileAdsConsentManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.calldorado.Calldorado

class ConsentGatheredListener(val activity: SplashActivity) : GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener {
    override fun consentGatheringComplete() {
        try {
            Utils.dismissProgressDialog()
            val consent = hashMapOf(Calldorado.Condition.EULA to true, Calldorado.Condition.PRIVACY_POLICY to true)
            Calldorado.a(activity, consent)
            SplashActivity.requestPhonePermissions(activity)

        } catch (e: Exception) {
            // These are the same three steps as the try block, so an exception in any of them
            // restarts the whole sequence, and a second failure is not caught.
            Utils.dismissProgressDialog()
            val consent = hashMapOf(Calldorado.Condition.EULA to true, Calldorado.Condition.PRIVACY_POLICY to true)
            Calldorado.a(activity, consent)
            SplashActivity.requestPhonePermissions(activity)
        }
    }
}
