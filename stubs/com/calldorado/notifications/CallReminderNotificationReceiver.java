/*
 * Stand-in for the after-call SDK's call-reminder receiver (the SDK's own build can't be had): the alarm the
 * after-call screen set posts a reminder about the caller; tapping it opens the after-call screen again.
 */
package com.calldorado.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.calldorado.ui.aftercall.CallerIdActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CallReminderNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.calldorado.android.intent.NOTIFICATION_SHOW".equals(intent.getAction())) return;
        String caller = "";
        try {
            JSONObject search = new JSONObject(intent.getStringExtra("search"));
            caller = search.optString("name").isEmpty() ? search.optString("phoneNumber") : search.optString("name");
        } catch (JSONException | NullPointerException ignored) {
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("cdo_call_reminder", "Call reminders", NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = new Intent(context, CallerIdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = intent.getIntExtra("notificationId", 0);
        PendingIntent content = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, "cdo_call_reminder")
                .setSmallIcon(android.R.drawable.sym_call_missed).setContentTitle("Call back?").setContentText(caller)
                .setContentIntent(content).setAutoCancel(true).build());
    }
}
