package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.ads.AdEventListener

/**
 * Ad callbacks for the banner load started in showBannerAd.
 */
class BannerAdEventListener(private val activity: AddEventsActivity) : AdEventListener {

}
