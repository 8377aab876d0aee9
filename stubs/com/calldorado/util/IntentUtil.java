/* Stand-in for the after-call SDK's intent helper (the SDK's own build can't be had): events for the host's crash and analytics receivers go out as app-local broadcasts; URLs open in the browser. */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {
    public enum EXTERNAL_BROADCAST_TYPE { crashlytics, firebase }

    public static void sendExternalBroadcast(Context context, String event, EXTERNAL_BROADCAST_TYPE type, String extra, Object value) {
        Intent intent = new Intent("com.calldorado.android.intent." + type.name().toUpperCase()).setPackage(context.getPackageName());
        intent.putExtra("event", event);
        if (extra != null) intent.putExtra("extra", extra);
        context.sendBroadcast(intent);
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
