package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.ads.AdEventListener
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.show

/**
 * Ad callbacks for the banner load started in showBannerAd: a loaded banner replaces the shimmer,
 * a failed load hides the whole ad area.
 */
class BannerAdEventListener(private val activity: AddEventsActivity) : AdEventListener {
    override fun onShow() {
        activity.binding.bannerShimmer.hide()
        activity.binding.bannerContainer.show()
    }

    override fun onFailed() {
        activity.binding.adLayout.hide()
    }
}
