/* Stand-in for the after-call SDK's ads loader (an ad service, not rebuilt): a load never fills, so the ads list holds a no-fill result. */
package com.calldorado.ad;

import androidx.lifecycle.MutableLiveData;

import com.appvestor.adssdk.ads.model.ads.AdModel;
import com.appvestor.adssdk.ads.model.ads.NoAdAvailable;

import java.util.Collections;
import java.util.List;

public class AdsLoader {
    public final MutableLiveData<List<AdModel>> ads = new MutableLiveData<>(Collections.emptyList());

    public void load() {
        ads.postValue(Collections.singletonList(new NoAdAvailable()));
    }

    public AdModel getNativeAd() {
        List<AdModel> list = ads.getValue();
        return list == null || list.isEmpty() ? new NoAdAvailable() : list.get(0);
    }
}
