/*
 * Stand-in for the after-call SDK's third-party data clearing (the SDK's own build can't be had): in the background
 * the data partners stop collecting and their stored data goes (none are bundled here), then the callback runs on
 * the main thread.
 */
package com.calldorado.util.third_party;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calldorado.ThirdPartyLibraries;

public class CalldoradoThirdPartyAsync {
    public Context context;
    public Runnable callback;

    public void execute() {
        new Thread(() -> {
            ThirdPartyLibraries.stopDataCollection(context);
            ThirdPartyLibraries.updateConsent(context);
            new Handler(Looper.getMainLooper()).post(callback);
        }).start();
    }
}
