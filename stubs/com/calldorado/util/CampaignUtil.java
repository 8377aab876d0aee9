/* Stand-in for the after-call SDK's campaign helper (the SDK's own build can't be had): it reads the advertising id and hands it, with the listener, to the SDK's campaign callback; no referrer service answers here, so with no referral known the fetch ends at once. */
package com.calldorado.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ralrazo.tasks.agenda.activity.ActionCallback;

public class CampaignUtil {
    public interface ReferralListener {
        void onReferralDone();
    }

    public static void fetchReferral(Context context, ReferralListener listener) {
        Configs configs = CalldoradoApplication.getInstance(context).configs;
        new Thread(() -> {
            AdvertisingIdClient.Info info = null;
            try {
                info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (Exception e) { // no Play services
            }
            AdvertisingIdClient.Info result = info;
            new Handler(Looper.getMainLooper()).post(() -> {
                new ActionCallback(9, configs, listener).invoke(result);
                if (TextUtils.isEmpty(configs.getAccountConfig().googlePlayReferral)) listener.onReferralDone();
            });
        }).start();
    }
}
