/* Stand-in for the User Messaging Platform's consent form (not served here; see UserMessagingPlatform). */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
