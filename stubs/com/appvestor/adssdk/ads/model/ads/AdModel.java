/* Stand-in for the ad SDK's ad model (an ad service, not rebuilt): an ad with its unit. */
package com.appvestor.adssdk.ads.model.ads;

public abstract class AdModel {
    public abstract String getAdUnit();
}
