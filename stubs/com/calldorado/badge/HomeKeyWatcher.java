/* Stand-in for the after-call SDK's home-key watcher (the SDK's own build can't be had): the system's close-dialogs broadcast with reason "homekey" runs the listener. */
package com.calldorado.badge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {
    private final Context context;
    private BroadcastReceiver receiver;

    public HomeKeyWatcher(Context context, final Runnable onHomePressed) {
        this.context = context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if ("homekey".equals(intent.getStringExtra("reason"))) onHomePressed.run();
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
    }

    public void stopWatch() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
