/*
 * Callback for the Google Mobile Ads initialization result that does nothing with it. Whether
 * initialization succeeded or failed has no effect here.
 */
package com.ralrazo.tasks.agenda;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitializationListener implements OnInitializationCompleteListener {
    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
