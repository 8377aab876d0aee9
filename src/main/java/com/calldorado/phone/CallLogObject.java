/*
 * Holds one call-log entry: the duration, type, number and date of a call. Alongside it sit
 * mutable daily, weekly and monthly counters and durations, plus a time-span indicator that starts
 * at -1.
 */
package com.calldorado.phone;

public class CallLogObject {
    public String number;
    public final int duration;
    public final int type;
    public final long date;

    public int dailyCounter = 0;
    public int weeklyCounter = 0;
    public int monthlyCounter = 0;
    public int dailyDuration = 0;
    public int weeklyDuration = 0;
    public int monthlyDuration = 0;
    public int timeSpanIndicator = -1;


    /**
     * Marks an empty entry: duration, type and date are all -1 and number stays null.
     */
    public CallLogObject() {
        duration = -1;
        type = -1;
        date = -1;
    }

    public CallLogObject(int duration, int type, String number, long date) {
        this.number = number;
        this.duration = duration;
        this.type = type;
        this.date = date;
    }

    @Override
    public final String toString() {
        // The printed restCounter is always 0, because no field backs it.
        return "CallLogObject{" +
                "dailyCounter=" + dailyCounter +
                ", weeklyCounter=" + weeklyCounter +
                ", monthlyCounter=" + monthlyCounter +
                ", restCounter=" + 0 +
                ", dailyDuration=" + dailyDuration +
                ", weeklyDuration=" + weeklyDuration +
                ", monthlyDuration=" + monthlyDuration +
                ", timeSpanIndicator=" + timeSpanIndicator +
                ", number='" + number + '\'' +
                ", duration=" + duration +
                ", type=" + type +
                ", date=" + date +
                '}';
    }
}
