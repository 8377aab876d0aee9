/*
 * Loads anchored adaptive banner ads for three screens, home, add-event and language, into a
 * caller's FrameLayout. Each load method builds a new AdView, puts it into the container, sizes it
 * from the container width and loads it with a cached or fresh AdRequest. Its AdListener then
 * records the banner and flags in the companion object and reports onShow or onFailed to the
 * caller. The banners and flags are static, so every ADS instance shares them; getInstance hands
 * out one lazily created instance.
 */
package com.ralrazo.tasks.agenda.ads

import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.widget.FrameLayout

import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.activity.AddEventsActivity
import com.ralrazo.tasks.agenda.activity.LanguageActivity
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.helper.isOnline
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class ADS {

    /**
     * Per-screen requests reused by the next load of that screen; each load method sets and clears
     * its own in a different way, as noted at each method.
     */
    private var homeRequest: AdRequest? = null
    private var languageRequest: AdRequest? = null
    private var eventRequest: AdRequest? = null

    companion object {
        @Volatile
        private var instance: ADS? = null
        /**
         * The most recently loaded banner per screen, kept so the next successful load can destroy
         * it; a failed load sets it back to null.
         */
        var homeBanner: AdView? = null
        var languageBanner: AdView? = null
        var eventBanner: AdView? = null
        /**
         * homeLoaded and the others go true on a successful load and false on a failure; the
         * loading flags are set false in both callbacks.
         */
        var homeLoaded: Boolean = false
        var languageLoaded: Boolean = false
        var eventLoaded: Boolean = false
        var homeLoading: Boolean = false
        var languageLoading: Boolean = false
        var eventLoading: Boolean = false


        @Synchronized
        fun getInstance(): ADS {
            if (instance == null) {
                instance = ADS()
            }
            return instance as ADS
        }
        /**
         * Converts the width available to the banner from pixels to dp, the unit the adaptive size
         * API takes; a 1080 px container at density 2.625 gives 411 dp.
         */
        private fun getAdSize(activity: BaseActivity, adContainer: FrameLayout) : AdSize {
            val display = activity.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainer.width.toFloat()
            // A container that has not been laid out yet reports width 0, so the full screen width
            // is used instead.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }
    }

    /**
     * Home banner: the request is cached as soon as it is built and dropped on the first
     * impression, so reloads before any impression reuse it.
     */
    fun loadHomeBanner(activity: MainActivity, adContainer: FrameLayout, listener: AdEventListener){
        val bannerAd: AdView
        try {
            // When offline nothing is loaded and no callback fires, so the caller's listener hears
            // neither onShow nor onFailed.
            if (activity.isOnline()) {
                bannerAd = AdView(activity)
                bannerAd.adUnitId = activity.resources.getString(R.string.home_activity_banner_id)
                // Clears any earlier banner from the container so only the new AdView is shown;
                // the old one stays in homeBanner until this load succeeds or fails.
                adContainer.removeAllViews()
                adContainer.addView(bannerAd)
                // The unit ID and size have to be set before loadAd; the size reads the
                // container's measured width.
                bannerAd.setAdSize(getAdSize(activity,adContainer))
                val adRequest = if (homeRequest != null){
                    Log.i("AdRequestBanner","LoadAdaptiveBanner: homeAdRequest $homeRequest" )
                    homeRequest !!
                } else{
                    AdRequest.Builder().build().also {
                        homeRequest = it
                        Log.i("AdRequestBanner","LoadAdaptiveBanner: $it" )
                    }
                }
                bannerAd.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Log.i("bannerAdsHome", "bannerAds: onAdLoaded ")
                        // Identity check: if this same AdView reports a load again, it is kept
                        // rather than destroyed; a different previous banner is destroyed to free
                        // it.
                        if (homeBanner !== bannerAd) homeBanner?.destroy()
                        homeBanner = bannerAd
                        homeLoaded = true
                        listener.onShow()
                        homeLoading= false
                    }
                    override fun onAdImpression() {
                        super.onAdImpression()
                        Log.i("bannerAdsHome", "bannerAds: onAdImpression ")
                        homeRequest = null
                    }
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        Log.i("bannerAdsHome", "bannerAds: onLoadError ${adError.message}")
                        listener.onFailed()
                        homeBanner = null
                        homeLoaded = false
                        homeLoading= false
                        // Stores the failed request so the next call for this screen retries with
                        // the same one.
                        homeRequest = adRequest
                        Log.e("AdRequestBanner", "onAdFailedAdaptiveBanner: $adError")
                    }
                    override fun onAdClosed() {
                        super.onAdClosed()
                        Log.i("bannerAdsHome", "bannerAds: onAdClosed ")
                    }
                }
                // The listener is attached before loadAd so none of this load's callbacks are
                // missed.
                bannerAd.loadAd(adRequest)
            }

        }catch (e:Exception){
            // Any exception while creating or loading the view is only printed; the listener is
            // not told.
            e.printStackTrace()
        }
    }
    /**
     * Add-event banner: unlike the home banner, a freshly built request is not cached here, only
     * after a failure, and it is cleared 100 ms after an impression.
     */
    fun loadEventBanner(activity: AddEventsActivity, adContainer: FrameLayout, listener: AdEventListener){
        val bannerAd: AdView
        try {
            if (activity.isOnline()) {
                bannerAd = AdView(activity)
                bannerAd.adUnitId = activity.resources.getString(R.string.add_event_activity_banner_id)
                adContainer.removeAllViews()
                adContainer.addView(bannerAd)
                bannerAd.setAdSize(getAdSize(activity,adContainer))
                val adRequest = if (eventRequest != null){
                    Log.i("AdRequestBanner","LoadAdaptiveBannerEvent: langAdRequest $eventRequest" )
                    eventRequest !!
                }else{
                    AdRequest.Builder().build().also {
                        Log.i("AdRequestBanner","LoadAdaptiveBannerEvent: $it" )
                    }
                }
                bannerAd.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Log.i("bannerAdsEvent", "bannerAds: onAdLoaded ")
                        if (eventBanner !== bannerAd) eventBanner?.destroy()
                        eventBanner = bannerAd
                        eventLoaded = true
                        listener.onShow()
                        eventLoading= false
                    }
                    override fun onAdImpression() {
                        super.onAdImpression()
                        Log.i("bannerAdsEvent", "bannerAds: onAdImpression ")
                        Handler(Looper.getMainLooper()).postDelayed({
                            eventRequest= null
                        },100)
                    }
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        Log.i("bannerAdsEvent", "bannerAds: onLoadError ${adError.message}")
                        listener.onFailed()
                        eventBanner = null
                        eventLoaded = false
                        eventLoading= false
                        eventRequest = adRequest
                        Log.e("AdRequestBanner", "onAdFailedAdaptiveBanner: $adError")
                    }
                    override fun onAdClosed() {
                        super.onAdClosed()
                        Log.i("bannerAdsEvent", "bannerAds: onAdClosed ")
                    }
                }
                bannerAd.loadAd(adRequest)
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * Language banner: the request is cached only on failure and never cleared here, so after one
     * failure every later load of this screen reuses that request.
     */
    fun loadLanguageBanner(activity: LanguageActivity, adContainer: FrameLayout, listener: AdEventListener) {
        val bannerAd: AdView
        try {
            if (activity.isOnline()) {
                bannerAd = AdView(activity)
                bannerAd.adUnitId = activity.resources.getString(R.string.language_activity_banner_id)
                adContainer.removeAllViews()
                adContainer.addView(bannerAd)
                bannerAd.setAdSize(getAdSize(activity,adContainer))
                val adRequest = if (languageRequest != null) {
                    Log.i("AdRequestBanner", "LoadAdaptiveBanner: langAdRequest $languageRequest")
                    languageRequest !!
                } else {
                    AdRequest.Builder().build().also {
                        Log.i("AdRequestBanner", "LoadAdaptiveBanner: $it")
                    }
                }
                bannerAd.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Log.i("bannerAdsLanguage", "bannerAds: onAdLoaded ")
                        if (languageBanner !== bannerAd) languageBanner?.destroy()
                        languageBanner = bannerAd
                        languageLoaded = true
                        listener.onShow()
                        languageLoading= false
                    }

                    // Unlike the other two screens, an impression leaves languageRequest
                    // untouched.
                    override fun onAdImpression() {
                        super.onAdImpression()
                        Log.i("bannerAdsLanguage", "bannerAds: onAdImpression ")
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        Log.i("bannerAdsLanguage", "bannerAds: onLoadError ${adError.message}")
                        listener.onFailed()
                        languageBanner = null
                        languageLoaded = false
                        languageLoading= false
                        languageRequest = adRequest
                        Log.e("AdRequestBanner", "onAdFailedAdaptiveBanner: $adError")
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        Log.i("bannerAdsLanguage", "bannerAds: onAdClosed ")
                    }
                }
                bannerAd.loadAd(adRequest)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

}
