/*
 * Receives advertising ID info as a Kotlin Function1 callback and records on the settings activity
 * whether ad personalization is allowed.
 */
package com.calldorado.ui.settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.jvm.functions.Function1;

public final class AdTrackingInfoCallback implements Function1 {
    public final SettingsActivity activity;

    public AdTrackingInfoCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object adTrackingIdInfo) {
        AdvertisingIdClient.Info info = (AdvertisingIdClient.Info) adTrackingIdInfo;
        int count = SettingsActivity.instanceCount;
        SettingsActivity settingsActivity = this.activity;
        // A null info leaves adPersonalizationAllowed unchanged, and limit-ad-tracking being on
        // stores false. The method returns null because Function1 must return a value.
        if (info != null) {
            settingsActivity.adPersonalizationAllowed = !info.isLimitAdTrackingEnabled();
        }
        return null;
    }
}
