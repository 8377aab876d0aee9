/*
 * Consent-request callback, the same as ConsentSuccessListener: on success it calls showBannerAd.
 */
package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.ads.GoogleMobileAdsConsentManager

class NetworkConsentListener(private val activity: AddEventsActivity) : GoogleMobileAdsConsentManager.ConcentMangaerRequestAd {
    override fun onSuccess() {
        activity.showBannerAd()
    }
}
