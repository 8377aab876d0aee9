/* Stand-in for the after-call SDK's network watcher (the SDK's own build can't be had): its context and the callback it registered. */
package com.calldorado.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class CdoNetworkManager {
    public static CdoNetworkManager instance;
    public Context context;
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback();
}
