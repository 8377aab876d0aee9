/* Stand-in for the after-call SDK's campaign helper (the SDK's own build can't be had): no referrer service answers here, so the referral fetch ends at once. */
package com.calldorado.util;

import android.content.Context;

public class CampaignUtil {
    public interface ReferralListener {
        void onReferralDone();
    }

    public static void fetchReferral(Context context, ReferralListener listener) {
        listener.onReferralDone();
    }
}
