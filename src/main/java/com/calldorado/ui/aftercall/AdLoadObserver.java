/*
 * Reacts to each update of an observed ad list by taking one native ad from the application's ads
 * loader, binding it into a view and handing that view to the aftercall fragment state through
 * postEvent. It acts only when the activity holds no ad yet, or holds a NoAdAvailable marker, and
 * the new list is non-empty, so a bound ad is never replaced by later updates. After a successful
 * bind it records fill and provider stats and sets adLoaded. It then either starts the ad timer or
 * sets adPending, depending on which fragment is current. The postRendered flag only selects which
 * render stat name is sent.
 */
package com.calldorado.ui.aftercall;

import android.view.View;

import androidx.lifecycle.Observer;

import com.appvestor.adssdk.ads.model.ads.AdModel;
import com.appvestor.adssdk.ads.model.ads.NoAdAvailable;
import com.calldorado.ad.AdBinder;
import com.calldorado.log.DebugLogger;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.aftercall.fragments.AftercallFragmentState;
import com.calldorado.util.IntentUtil;

import java.util.List;

public final class AdLoadObserver implements Observer {

    public final CallerIdActivity activity;
    /**
     * Set by the creator; true sends the "ac_ad_post_rendered" events and false the
     * "ac_ad_in_time_rendered" ones, and nothing else here reads it.
     */
    public final boolean postRendered;

    public AdLoadObserver(CallerIdActivity activity, boolean postRendered) {
        this.activity = activity;
        this.postRendered = postRendered;
    }

    @Override
    public final void onChanged(Object value) {
        // Unchecked cast: the observed value must be a List, and a null value would throw at
        // isEmpty below.
        List<AdModel> adsList = (List) value;
        if ((activity.nativeAd == null || (activity.nativeAd instanceof NoAdAvailable)) && !adsList.isEmpty()) {

            // The list's contents are never used; its being non-empty only triggers pulling a
            // single ad from the loader.
            activity.nativeAd = activity.calldoradoApplication.adsLoader.getNativeAd();

            // The NoAdAvailable marker stays stored in nativeAd, so a later non-empty update
            // passes the outer check again and retries.
            if (activity.nativeAd instanceof NoAdAvailable) {

                DebugLogger.debug("AftercallActivity", "No ad set as we have NoAdAvailable from AvAds");
                IntentUtil.sendExternalBroadcast(activity, "ac_ad_not_available", IntentUtil.EXTERNAL_BROADCAST_TYPE.firebase, null, null);
                return;
            }

            // adUnit is read before binding and serves as the source label for every fill and
            // provider stat below.
            activity.adUnit = activity.nativeAd.getAdUnit();
            AdBinder.BindResult bindResult;
            bindResult = AdBinder.bind(
                    activity,
                    activity.calldoradoApplication.adsLoader,
                    activity.nativeAd);

            // A null result, or a result without a view, skips all stats and flags, leaving
            // adLoaded false so the destroy and home-key paths in AftercallTask can report no
            // fill.
            if (bindResult != null && bindResult.view != null) {
                View rootView = bindResult.view;


                String adSource = activity.adUnit;
                activity.fragmentState.postEvent(new AftercallFragmentState.FragmentCallbacks.AdViewHolder(rootView));

                StatsReceiver.sendFillStat(
                        activity.getApplicationContext(),
                        "ActivityFillOld",
                        adSource);

                StatsReceiver.sendFillStat(
                        activity.getApplicationContext(),
                        "ActivityFill",
                        adSource);
                StatsReceiver.sendFillStat(
                        activity.getApplicationContext(),
                        "ActivityFill_ac",
                        adSource);

                StatsReceiver.sendAdStat(
                        activity.getApplicationContext(),
                        bindResult.providerName,
                        adSource);

                activity.adLoaded = true;
                // The 1000 ms timer starts only while AftercallFragment is current; with any other
                // fragment, such as the news detail set by NewsFragmentOpener, adPending is set
                // instead.
                if (activity.currentFragmentName.equals("AftercallFragment")) {
                    activity.adTimer.start(1000L);
                } else {

                    activity.adPending = true;
                }

                if (postRendered) {
                    StatsReceiver.sendStat(
                            activity,
                            "ac_ad_post_rendered",
                            null);
                    IntentUtil.sendExternalBroadcast(activity,
                            "ac_ad_post_rendered",
                            IntentUtil.EXTERNAL_BROADCAST_TYPE.firebase,
                            null,
                            null);

                } else {
                    StatsReceiver.sendStat(
                            activity,
                            "ac_ad_in_time_rendered",
                            null);
                    IntentUtil.sendExternalBroadcast(activity,
                            "ac_ad_in_time_rendered",
                            IntentUtil.EXTERNAL_BROADCAST_TYPE.firebase,
                            null,
                            null);
                }
                // The shown time is taken after the view was posted and all stats were sent.
                activity.adShownTime = System.currentTimeMillis();

            }
        } else {

            DebugLogger.debug("AftercallActivity", "Ad list is empty");
        }
    }
}
