/* Stand-in for the after-call SDK's caller-id manager (the SDK's own build can't be had): the last caller shown and the mute switch, kept in the SDK's preferences. */
package com.calldorado.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

public class CallerIdManager {
    private static CallerIdManager instance;
    private final Context context;
    private final SharedPreferences preferences;

    private CallerIdManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("cdo_caller_id", Context.MODE_PRIVATE);
    }

    public static synchronized CallerIdManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new CallerIdManager(context.getApplicationContext());
        return instance;
    }

    public void setMuted(boolean muted) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) audio.setMicrophoneMute(muted);
    }

    public void saveCallerInfo(String number, String displayString) {
        preferences.edit().putString("number", number).putString("caller", displayString).apply();
    }
}
