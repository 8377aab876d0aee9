/*
 * Consent-request callback: once consent succeeds, it shows the activity's banner ad.
 */
package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.ads.GoogleMobileAdsConsentManager

class ConsentSuccessListener(private val activity: AddEventsActivity) : GoogleMobileAdsConsentManager.ConcentMangaerRequestAd {
    override fun onSuccess() {
        activity.showBannerAd()
    }
}
