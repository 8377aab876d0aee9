/*
 * Stand-in for the after-call SDK's phone-state receiver of its receivers chain (the SDK's own build can't be
 * had): each PHONE_STATE broadcast is written into PhoneStateData; a call's start (with no number and no search
 * yet) shows the in-call window, whose visibility callback starts the call service with on_call_start; at the
 * return to idle a new call service is bound, which reads the state before the end (off-hook: answered) as it is
 * created, then idle is stored and the service is started with on_call_end.
 */
package com.calldorado.receivers.chain;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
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
        if (previous != TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_IDLE) {
            // the service of the call's start is stopped; a new one, bound, is created before idle is stored
            Context app = context.getApplicationContext();
            app.stopService(new Intent(app, WicForegroundService.class));
            app.bindService(new Intent(app, WicForegroundService.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    data.setPhoneState(TelephonyManager.CALL_STATE_IDLE);
                    d(app, RYC.ON_CALL_END);
                    app.unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);
            return;
        }
        data.setPhoneState(state);
        if (started) {
            application.getWicController().showWic(new androidx.work.impl.f(context.getApplicationContext()));
        }
    }

    /** Starts the call service for the event. */
    public static void d(Context context, RYC event) {
        Intent service = new Intent(context, WicForegroundService.class);
        service.putExtra("foreground_state_extra", event == RYC.ON_CALL_START ? "on_call_start" : "on_call_end");
        ContextCompat.startForegroundService(context, service);
    }
}
