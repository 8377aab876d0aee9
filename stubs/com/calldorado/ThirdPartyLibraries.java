/* Stand-in for the after-call SDK's third-party data partners (the SDK's own build can't be had): none are bundled here, so stopping them records the choice. */
package com.calldorado;

import android.content.Context;

public class ThirdPartyLibraries {
    public static void stopDataCollection(Context context) {
        context.getSharedPreferences("cdo_third_party", Context.MODE_PRIVATE).edit().putBoolean("collectionStopped", true).apply();
    }

    public static void updateConsent(Context context) {
        context.getSharedPreferences("cdo_third_party", Context.MODE_PRIVATE).edit().putLong("consentUpdated", System.currentTimeMillis()).apply();
    }
}
