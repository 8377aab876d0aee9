/*
 * Runs deferred MainActivity UI work, with caseIndex fixed at construction choosing what to do. It
 * can bind the top fragment holder's listeners, animate the home progress indicator in or out, or
 * start banner ads once the network is available. The hide animation uses a new instance with case
 * 3 as its end action, so the indicator becomes invisible only after it has shrunk to zero height.
 */
package com.ralrazo.tasks.agenda.activity

import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.ralrazo.tasks.agenda.App
import com.ralrazo.tasks.agenda.common.fragmant.MyFragmentHolder
import com.ralrazo.tasks.agenda.helper.isOnline
import com.ralrazo.tasks.agenda.helper.show
import com.ralrazo.tasks.agenda.utils.Utils

class MainActivityRunnable(val activity: MainActivity, val caseIndex : Int) : Runnable {
    override fun run() {
        when(caseIndex)
        {
            0->{
                // The destroyed check stops a late run from touching the fragment holders of an
                // activity that is already gone.
                if (!activity.isDestroyed) {
                    val fragmentHolder = activity.fragmentHolders.last() as MyFragmentHolder
                    fragmentHolder.bindListeners()
                }
            }
            1->{
                activity.binding.layoutHome.progressIndicator.animate().scaleY(0f).setDuration(500).setInterpolator(
                    AccelerateDecelerateInterpolator()
                ).withEndAction(MainActivityRunnable(activity, 3)).start()
            }
            2->{
                activity.binding.layoutHome.progressIndicator.show()
                // Scale is reset to 0 first, so the indicator always grows from nothing to full
                // height over 500 ms.
                activity.binding.layoutHome.progressIndicator.scaleY = 0f
                activity.binding.layoutHome.progressIndicator.animate().scaleY(1f).setDuration(500).setInterpolator(
                    AccelerateDecelerateInterpolator()
                ).start()
            }
            3->{
                activity.binding.layoutHome.progressIndicator.visibility = View.INVISIBLE
            }
            else->{
                if (activity.isOnline()) {
                    // Ads load only when online and when the banner card is not already visible.
                    // In a European time zone, consent is requested first, and any exception
                    // there, including a null consentManager, falls back to loading ads directly.
                    if (activity.binding.layoutHome.customBannerCard.visibility != View.VISIBLE) {
                        Log.i("bannerAdsHome", "onNetworkConnectionChanged: home 1 ")

                        if (Utils.isEuropeTimeZone()) {
                            try {
                                App.consentManager!!.requestConsent(activity, MainActivity.NetworkStateCallback.AvailableConsentListener(activity))
                            } catch (e: Exception) {
                                activity.loadBannerAds()
                            }
                        } else {
                            activity.loadBannerAds()
                        }
                    }
                }
            }
        }
    }
}
