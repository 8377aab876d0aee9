/*
 * Keeps the state of the current phone call in memory and mirrors each field into the "PhoneState"
 * shared preferences, so each new instance restores the last state from disk in its constructor.
 * Every setter updates its field, writes it with a synchronous commit and then calls
 * notifyStateChanged. That call hands this object to an attached WicLayout and posts a WicUpdater
 * on the main thread. Phone-state changes also reach registered PhoneStateListener instances until
 * the hangup time is set, which clears them. toString gives a comma-separated form that fromString
 * parses back by position.
 */
package com.calldorado.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calldorado.log.DebugLogger;
import com.calldorado.receivers.NumberCallback;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.ui.wic.WicLayout;
import com.calldorado.ui.wic.WicUpdater;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PhoneStateData {
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    public boolean incomingCall;
    /**
     * 0, 1 and 2 stand for idle, ringing and offhook, following the mapping in toString and
     * fromString.
     */
    public int phoneState;
    public String phoneNumber;
    public boolean ready;

    /**
     * Read once at construction, right after the stored flag is reset, so each instance sees
     * false.
     */
    public final boolean blocked;

    public long lastCallLength = 0;
    public boolean lastCallSuccessful = false;

    public long timeWhenCallWasInitiated = 0;
    public long timeWhenPreviousCallWasInitiated = 0;
    public boolean mutePressed = false;
    public long timeAtHangup = 0;

    public String formattedNumber;
    public final SharedPreferences preferences;
    public WicLayout wicLayout;
    /**
     * Gets the first non-empty number passed to setPhoneNumber2; setPhoneNumber2 then sets this
     * field to null.
     */
    public NumberCallback numberCallback;
    /**
     * Receive onPhoneStateChanged on each real state change; setTimeAtHangup empties the list.
     */
    public final ArrayList<PhoneStateListener> listeners = new ArrayList<>();

    public interface PhoneStateMarker {
    }

    public long phoneStateTime;

    public PhoneStateData(Context context) {
        phoneStateTime = 0;

        DebugLogger.debug("bsp", "new Phone state ... reading from shared preferences first ...");
        preferences = context.getSharedPreferences("PhoneState", 0);

        incomingCall = preferences.getBoolean("mIsIncoming", false);

        // The blocked flag is always reset before it is read back
        preferences.edit().putBoolean("blocked", false).apply();

        blocked = preferences.getBoolean("blocked", false);
        phoneState = preferences.getInt("mPhoneState", 0);

        phoneNumber = preferences.getString("phoneNumber", "");

        // An unsaved formatted number falls back to the restored raw number; in the same way, the
        // previous initiation time below falls back to the current one.
        formattedNumber = preferences.getString("formattedNumber", phoneNumber);

        lastCallSuccessful = preferences.getBoolean("mIsTheLastCallSuccessful", false);
        lastCallLength = preferences.getLong("mLastCallLength", 0);

        timeWhenCallWasInitiated = preferences.getLong("mTimeWhenCallWasInitiated", 0);
        timeWhenPreviousCallWasInitiated = preferences.getLong("mPreviousTimeWhenCallWasInitiated", timeWhenCallWasInitiated);

        mutePressed = preferences.getBoolean("isMutePressed", mutePressed);

        timeAtHangup = preferences.getLong("timeAtHangup", timeAtHangup);

        phoneStateTime = preferences.getLong("phoneStateTime", phoneStateTime);
    }

    // Rebuilds the state from the output of toString()
    public static PhoneStateData fromString(String message, CallerIdActivity context) {
        PhoneStateData state = new PhoneStateData(context);
        DebugLogger.debug("bsp", " Before: " + message);
        try {
            // Drops the leading class name and the closing brace, then splits on ", ". Entries are
            // taken by index, so index 0 (sdf), 5 (blocked), 8 (previous initiation time) and 12
            // (preferences) are skipped.
            String content = message.substring("PhoneStateData".length(), message.length() - 1);
            String[] subStrings = content.split(", ");
            state.setIncomingCall2(subStrings[1].substring("incomingCall=".length()).equals("true"));
            // Any label other than offhook, ringing or idle, such as unknown, leaves -1, and that
            // -1 is still stored.
            int phoneState = -1;
            if (subStrings[2].substring("phoneState=".length()).equals("offhook")) {
                phoneState = 2;
            } else if (subStrings[2].substring("phoneState=".length()).equals("ringing")) {
                phoneState = 1;
            } else if (subStrings[2].substring("phoneState=".length()).equals("idle")) {
                phoneState = 0;
            }

            state.setPhoneState(phoneState);
            // Strips the label with its opening quote, and the trailing quote; for example
            // phoneNumber='123' gives 123.
            state.setPhoneNumber2(subStrings[3].substring("phoneNumber='".length(), subStrings[3].length() - 1));
            state.setLastCallSuccessful(subStrings[4].substring("currentCallCompleted=".length()).equals("true"));

            // toString prints seconds, so the value is turned back into millis for
            // setCurrentCallLength: 42 becomes 42000, which is stored again as 42.
            state.setCurrentCallLength(Long.valueOf(subStrings[6].substring("currentCallLength=".length())) * 1000);
            state.setTimeWhenCallWasInitiated2(Long.valueOf(subStrings[7].substring("timeWhenCallWasInitiated=".length())));

            state.setMutePressed(subStrings[9].substring("isMutePressed=".length()).equals("true"));
            state.setTimeAtHangup(Long.valueOf(subStrings[10].substring("timeAtHangup=".length())));
            state.setFormattedNumber2(subStrings[11].substring("formattedNumber='".length(), subStrings[11].length() - 1));
        } catch (Exception e) {
            DebugLogger.debug("bsp", "fromString: " + e);
        }
        DebugLogger.debug("bsp", " After: " + state.toString());
        return state;
    }

    public final String getPhoneNumber() {
        // Reads the persisted number, not the field, so a direct write to the public field is not
        // seen here.
        return this.preferences.getString("phoneNumber", "");
    }

    public final void setTimeWhenCallWasInitiated2(long timeWhenCallWasInitiated) {
        DebugLogger.debug("bsp", "setTimeWhenCallWasInitiated()    mTimeWhenCallWasInitiated = " + timeWhenCallWasInitiated);
        // Moves the old start time into the previous slot before overwriting it, so after two
        // calls both starts are known; both are persisted.
        this.timeWhenPreviousCallWasInitiated = this.timeWhenCallWasInitiated;
        this.timeWhenCallWasInitiated = timeWhenCallWasInitiated;
        saveToPrefs(timeWhenCallWasInitiated, "mTimeWhenCallWasInitiated");
        saveToPrefs(timeWhenPreviousCallWasInitiated, "mPreviousTimeWhenCallWasInitiated");
        notifyStateChanged();
    }

    public final synchronized boolean getLastCallSuccessful() {
        return this.lastCallSuccessful;
    }

    /**
     * Does nothing when no WicLayout is attached. Otherwise the layout is pointed at this object
     * and a refresh is posted to the main looper, so the update runs on the main thread whichever
     * thread called the setter.
     */
    public final void notifyStateChanged() {
        if (wicLayout != null) {
            DebugLogger.debug("WicLayout", "onPhoneStateDataChanged: " + this);
            wicLayout.phoneStateData = this;
            new Handler(Looper.getMainLooper()).post(new WicUpdater(wicLayout, 3));
        }
    }

    public final void setPhoneState(int phoneState) {
        // The state is written even when it is unchanged, but the timestamp and listeners react
        // only to a real change; for example, two calls with 1 notify once.
        saveToPrefs(phoneState, "mPhoneState");

        if (this.phoneState != phoneState) {
            phoneStateTime = System.currentTimeMillis();
            saveToPrefs(phoneStateTime, "phoneStateTime");
            this.phoneState = phoneState;
            for (PhoneStateListener l : listeners) {
                DebugLogger.debug("bsp", "setPhoneState: notify");
                l.onPhoneStateChanged(phoneState);
            }
        }
        notifyStateChanged();
    }

    public final void setCurrentCallLength(long lastCallLength) {
        long inSeconds = 0;
        // Converts millis to whole seconds by truncation: 2500 gives 2, and anything under 1000,
        // negatives included, gives 0.
        if (lastCallLength >= 1000) {
            inSeconds = lastCallLength / 1000;
        }

        DebugLogger.debug("bsp", "setCurrentCallLength: " + lastCallLength + ", in seconds " + inSeconds);
        this.lastCallLength = inSeconds;
        saveToPrefs(inSeconds, "mLastCallLength");

        notifyStateChanged();
    }

    /**
     * Picks the editor method from the runtime type of value. A type outside Integer, String,
     * Boolean, Long and Float writes nothing, though commit still runs. commit is synchronous, so
     * the value is on disk when this returns.
     */
    public final void saveToPrefs(final Object value, final String tag) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(tag, (int) value);
        } else if (value instanceof String) {
            editor.putString(tag, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(tag, (boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(tag, (long) value);
        } else if (value instanceof Float) {
            editor.putFloat(tag, (float) value);
        }
        editor.commit();
    }

    @Override
    public final String toString() {
        // The entry order here is the positional contract fromString relies on; adding or moving
        // an entry shifts its indexes.
        return "PhoneStateData{" +
                "sdf=" + this.timeFormat +
                ", incomingCall=" + this.incomingCall +
                ", phoneState=" + (this.phoneState == 2 ? "offhook" : this.phoneState == 1 ? "ringing" : this.phoneState == 0 ? "idle" : "unknown") +
                ", phoneNumber='" + this.phoneNumber + '\'' +
                ", currentCallCompleted=" + this.lastCallSuccessful +
                ", blocked=" + this.blocked +
                ", currentCallLength=" + this.lastCallLength +
                ", timeWhenCallWasInitiated=" + this.timeWhenCallWasInitiated +
                ", timeWhenPreviousCallWasInitiated=" + this.timeWhenPreviousCallWasInitiated +
                ", isMutePressed=" + this.mutePressed +
                ", timeAtHangup=" + this.timeAtHangup +
                ", formattedNumber='" + this.formattedNumber + '\'' +
                ", phoneStateSharedPreference=" + this.preferences +
                '}';
    }

    public final void setFormattedNumber2(String formatted) {
        DebugLogger.debug("bsp", "setFormattedNumber()     fNumber = " + formatted);
        // Null or empty becomes an empty string before it is stored.
        if (TextUtils.isEmpty(formatted)) formatted = "";
        this.formattedNumber = formatted;
        saveToPrefs(formatted, "formattedNumber");
        notifyStateChanged();
    }

    /**
     * ready is not persisted, so a new instance starts with false.
     */
    public final void setReady(boolean b) {
        ready = b;

        notifyStateChanged();
    }

    public final synchronized void setLastCallSuccessful(final boolean completed) {
        this.lastCallSuccessful = completed;
        saveToPrefs(completed, "mIsTheLastCallSuccessful");
        notifyStateChanged();
    }

    public final void setMutePressed(boolean pressed) {
        mutePressed = pressed;
        saveToPrefs(pressed, "isMutePressed");
        notifyStateChanged();
    }

    public final void setTimeAtHangup(long timeAtHangup) {
        this.timeAtHangup = timeAtHangup;
        saveToPrefs(timeAtHangup, "timeAtHangup");
        // Hangup ends the listeners' registration; listeners have to be added again for the next
        // call.
        listeners.clear();
        notifyStateChanged();
    }

    public final void setPhoneNumber2(String phoneNumber) {
        DebugLogger.debug("bsp", "setPhoneNumber()    number = " + phoneNumber);

        // Null becomes empty and surrounding spaces are trimmed before the callback check, so a
        // blank number does not fire the callback. The callback fires at most once because it is
        // cleared right after.
        this.phoneNumber = phoneNumber != null ? phoneNumber : "";
        this.phoneNumber = this.phoneNumber.trim();

        if (this.numberCallback != null && !this.phoneNumber.isEmpty()) {
            this.numberCallback.onNumberAvailable(this.phoneNumber);
            this.numberCallback = null;
        }
        saveToPrefs(this.phoneNumber, "phoneNumber");
        notifyStateChanged();
    }

    public final void setIncomingCall2(boolean incomingCall) {
        DebugLogger.debug("bsp", "setIncomingCall()     mIsIncoming = " + incomingCall);
        this.incomingCall = incomingCall;
        saveToPrefs(incomingCall, "mIsIncoming");
        notifyStateChanged();
    }

    public interface PhoneStateListener {
        void onPhoneStateChanged(int phoneState);
    }
}
