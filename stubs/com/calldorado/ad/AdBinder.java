/* Stand-in for the after-call SDK's ad binder (an ad service, not rebuilt): ads never fill, so nothing binds. */
package com.calldorado.ad;

import android.content.Context;
import android.view.View;

import com.appvestor.adssdk.ads.model.ads.AdModel;

public class AdBinder {
    public static class BindResult {
        public View view;
        public String providerName;
    }

    public static BindResult bind(Context context, AdsLoader loader, AdModel ad) {
        return null;
    }
}
