package com.ralrazo.tasks.agenda.ads

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * The {@link GoogleMobileAdsConsentManager} class is used to simplify requesting consent information as well as
 * loading and presenting a consent form.
 */
class GoogleMobileAdsConsentManager(context: Context) {
    val consentInformation: ConsentInformation

    init {
        consentInformation = UserMessagingPlatform.getConsentInformation(context)
    }

    /**
     * Interface definition for a callback to be invoked when consent gathering is complete.
     */
    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete()
    }

    /**
     * Calls ad.onSuccess only when the update succeeds and canRequestAds() is true. The failure
     * callback is empty, so on error the caller is never notified. No consent form is shown here.
     */
    public fun requestConsent(activity: Activity,ad:ConcentMangaerRequestAd) {

        // Built with no test devices or debug geography set, so it adds no debug behaviour.
        val debugSettings = ConsentDebugSettings.Builder(activity)
            .build()

        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build()

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                if (consentInformation.canRequestAds()) {
                    ad.onSuccess()
                }
            },
            { })
    }


    /**
     * Helper method to call the UMP SDK methods to request consent information and load/present a
     * consent form if necessary.
     */
    fun gatherConsent(
        activity: Activity, onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {

            val android_id = android.provider.Settings.Secure.getString(
                activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID
            )
            // Stays empty if the platform has no MD5 implementation.
            var md5 = ""
            try {
                val messageDigest =
                    MessageDigest.getInstance("MD5")
                messageDigest.update(android_id.toByteArray())

                val messageDigest1 = messageDigest.digest()
                val hexString = java.lang.StringBuffer()
                for (b in messageDigest1) {
                    // Masking with 0xFF reads the signed byte as 0..255, so -1 becomes "ff" and
                    // not "ffffffff".
                    var h = Integer.toHexString(0xFF and b.toInt())
                    // Pads one-digit values, so 0x0A becomes "0a". Each of the 16 digest bytes
                    // gives two characters, 32 in all.
                    while (h.length < 2) h = "0$h"
                    hexString.append(h)
                }
                md5 = hexString.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            // Upper-cased hashed device id; not passed to the debug settings
            md5.uppercase(Locale.getDefault())
            val debugSettings = ConsentDebugSettings.Builder(activity)
                .build()

            val params = ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build()


        // Requests an update to the UMP SDK to receive the latest consent information.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,  // Called when consent information is successfully updated
            {
                // Shows the form only if the SDK says it is required. The listener runs after the
                // form is dismissed, or at once when no form is needed.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity
                ) {
                    // Notify the listener that consent gathering is complete
                    onConsentGatheringCompleteListener.consentGatheringComplete()
                }

            },  // Called when consent information fails to update
            {
                // Notify the listener that consent gathering is complete, even if there was an error
                onConsentGatheringCompleteListener.consentGatheringComplete()
            })
    }

    /**
     * Shows the privacy options form; the listener runs once it is dismissed or fails to show.
     */
    fun showPrivacyOptionsForm(
        activity: Activity, onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) {
            onConsentGatheringCompleteListener.consentGatheringComplete()
        }
    }

    companion object {
        private var instance: GoogleMobileAdsConsentManager? = null
    }
    /**
     * Callback for requestConsent. It fires only when ads may be requested.
     */
    public interface ConcentMangaerRequestAd {
        fun onSuccess()
    }
}
