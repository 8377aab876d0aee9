/* Stand-in for the ad SDK's no-fill result (an ad service, not rebuilt): the only ad there ever is here. */
package com.appvestor.adssdk.ads.model.ads;

public class NoAdAvailable extends AdModel {
    @Override
    public String getAdUnit() {
        return null;
    }
}
