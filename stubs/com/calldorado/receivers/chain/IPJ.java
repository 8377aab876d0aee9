/*
 * Stand-in for the after-call SDK's phone-state receiver of its receivers chain (the SDK's own build can't be
 * had): each PHONE_STATE broadcast is written into PhoneStateData; a call's start (with no number and no search
 * yet) shows the in-call window, whose visibility callback starts the call service with on_call_start; an answered
 * call restarts the service, whose new instance reads off-hook as the state before the end; the return to idle
 * starts it with on_call_end.
 */
package com.calldorado.receivers.chain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.calldorado.CalldoradoApplication;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.receivers.WicForegroundService;

public class IPJ extends BroadcastReceiver {
    public static final IPJ a = new IPJ();

    public enum RYC { ON_CALL_START, ON_CALL_END }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) return;
        String extraState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        int state = TelephonyManager.EXTRA_STATE_RINGING.equals(extraState) ? TelephonyManager.CALL_STATE_RINGING
                : TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extraState) ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_IDLE;
        CalldoradoApplication application = CalldoradoApplication.getInstance(context);
        PhoneStateData data = application.getPhoneStateData();
        int previous = data.phoneState;
        boolean started = previous == TelephonyManager.CALL_STATE_IDLE && state != TelephonyManager.CALL_STATE_IDLE;
        if (started) {
            // a new call: ringing first means incoming, off-hook first means outgoing
            data.setIncomingCall2(state == TelephonyManager.CALL_STATE_RINGING);
            data.setPhoneNumber2("");
            application.configs.getCallConfig().setLastSearch(null, "IPJ");
        }
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (number != null && !number.isEmpty()) data.setPhoneNumber2(number);
        data.setPhoneState(state);
        if (started) {
            application.getWicController().showWic(new androidx.work.impl.f(context.getApplicationContext()));
        } else if (previous == TelephonyManager.CALL_STATE_RINGING && state == TelephonyManager.CALL_STATE_OFFHOOK) {
            context.stopService(new Intent(context, WicForegroundService.class));
            ContextCompat.startForegroundService(context, new Intent(context, WicForegroundService.class));
        } else if (previous != TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_IDLE) {
            d(context, RYC.ON_CALL_END);
        }
    }

    /** Starts the call service for the event. */
    public static void d(Context context, RYC event) {
        Intent service = new Intent(context, WicForegroundService.class);
        service.putExtra("foreground_state_extra", event == RYC.ON_CALL_START ? "on_call_start" : "on_call_end");
        ContextCompat.startForegroundService(context, service);
    }
}
