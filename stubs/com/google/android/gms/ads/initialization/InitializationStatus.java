/* Stand-in for Google Mobile Ads' initialisation status (an ad service, not rebuilt here). */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
