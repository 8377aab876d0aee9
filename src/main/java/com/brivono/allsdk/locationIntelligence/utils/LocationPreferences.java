/*
 * Stores one Android Location and a separate last-fetch timestamp in shared preferences so they
 * survive process restarts. The timestamp lives in the app's default preferences. The location's
 * fields are written one key each into a separate preferences file named by PREF_STORED_LOCATION.
 * saveStoredLocation and getStoredLocation use the same keys: latitude, longitude and altitude go
 * through strings and safeParseDouble, and the vertical-accuracy helpers guard the API 26 calls on
 * both the write and read paths. Errors while reading or writing the location are printed and
 * swallowed rather than thrown.
 */
package com.brivono.allsdk.locationIntelligence.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * Stores the last known location and the last fetch timestamp in shared preferences.
 */
public class LocationPreferences {

    public static String PREF_LAST_FETCHED_TIMESTAMP = "pref_last_fetched_timestamp";
    /**
     * Used as the name of the preferences file that holds the location fields, not as a key inside
     * a file.
     */
    public static String PREF_STORED_LOCATION = "pref_stored_location";
    private static final String PREF_LOCATION_LATITUDE = "location_latitude";
    private static final String PREF_LOCATION_LONGITUDE = "location_longitude";
    private static final String PREF_LOCATION_HORIZONTAL_ACCURACY = "location_horizontal_accuracy";
    private static final String PREF_LOCATION_SPEED = "location_horizontal_speed";
    private static final String PREF_LOCATION_TIME = "location_time";
    private static final String PREF_LOCATION_ALTITUDE = "location_horizontal_altitude";
    private static final String PREF_LOCATION_VERTICAL_ACCURACY_METERS = "location_vertical_accuracy_meters";
    private static final String PREF_LOCATION_BEARING = "location_horizontal_bearing";

    public static long getLocationLastTimeStamp(Context mContext) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns 0 when no timestamp has been stored yet.
        return sharedPreferences.getLong(PREF_LAST_FETCHED_TIMESTAMP, 0);
    }

    public static Location getStoredLocation(Context mContext) {
        try {
            // Mode 0 is MODE_PRIVATE, so only this app can read the file.
            SharedPreferences prefs = mContext.getSharedPreferences(PREF_STORED_LOCATION, 0);
            // Both coordinates must be present; otherwise, or on any exception, the method returns
            // null rather than a Location at 0,0.
            if (prefs.contains(PREF_LOCATION_LATITUDE) && prefs.contains(PREF_LOCATION_LONGITUDE)) {
                Location location = new Location("stored_location");
                // A missing time falls back to the current time, so a stored location without one
                // looks freshly fetched.
                location.setTime(prefs.getLong(PREF_LOCATION_TIME, System.currentTimeMillis()));
                // Coordinates are stored as strings because SharedPreferences has no double type,
                // and a float would drop precision.
                location.setLatitude(safeParseDouble(prefs.getString(PREF_LOCATION_LATITUDE, "0.0"), 0.0));
                location.setLongitude(safeParseDouble(prefs.getString(PREF_LOCATION_LONGITUDE, "0.0"), 0.0));
                // Fields that were saved as 0 because the source Location lacked them come back as
                // 0, not as absent.
                location.setAccuracy(prefs.getFloat(PREF_LOCATION_HORIZONTAL_ACCURACY, 0f));

                // Altitude and its accuracy
                location.setAltitude(safeParseDouble(prefs.getString(PREF_LOCATION_ALTITUDE, "0"), 0.0));
                setVerticalAccuracy(location, prefs.getFloat(PREF_LOCATION_VERTICAL_ACCURACY_METERS, 0f));

                // Direction of travel and speed
                location.setBearing(prefs.getFloat(PREF_LOCATION_BEARING, 0f));
                location.setSpeed(prefs.getFloat(PREF_LOCATION_SPEED, 0f));

                InHouseUtils.printLog("LocationSDK", "GET_STORED_LOCATION >>> LOCATION >>>  " + location);
                return location;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static float getVerticalAccuracy(Location location) {
        float vAcc = 0f;
        try {
            // The getter exists only from API 26. Older devices, and locations without vertical
            // accuracy, yield 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()) {
                vAcc = location.getVerticalAccuracyMeters();
            }

        } catch (NoSuchMethodError e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return vAcc;
    }

    public static Double safeParseDouble(String value, Double defaultValue) {
        try {
            // Null, empty and unparsable input all return defaultValue; for example "12.5" gives
            // 12.5, while "abc" gives the default.
            if (value != null && !value.isEmpty()) {
                return Double.parseDouble(value);
            }
        } catch (Exception ignored) {
            // Unparsable values fall back to the default
        }

        return defaultValue;
    }

    public static void saveStoredLocation(Context mContext, Location location) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(PREF_STORED_LOCATION, 0);
            SharedPreferences.Editor editor = prefs.edit();
            // A null location throws here, before apply is reached, so nothing is written and the
            // catch just prints the trace.
            editor.putLong(PREF_LOCATION_TIME, location.getTime());
            editor.putString(PREF_LOCATION_LATITUDE, String.valueOf(location.getLatitude()));
            editor.putString(PREF_LOCATION_LONGITUDE, String.valueOf(location.getLongitude()));
            editor.putFloat(PREF_LOCATION_HORIZONTAL_ACCURACY, location.hasAccuracy() ? location.getAccuracy() : 0f);

            // Altitude and its accuracy
            editor.putString(PREF_LOCATION_ALTITUDE, String.valueOf(location.getAltitude()));
            editor.putFloat(PREF_LOCATION_VERTICAL_ACCURACY_METERS, getVerticalAccuracy(location));

            // Direction of travel
            editor.putFloat(PREF_LOCATION_BEARING, location.hasBearing() ? location.getBearing() : 0f);

            // Speed
            editor.putFloat(PREF_LOCATION_SPEED, location.hasSpeed() ? location.getSpeed() : 0f);

            // apply writes to disk asynchronously. A read right after it still sees the new values
            // through the in-memory preferences.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLocationLastTimeStamp(Context mContext, long timeStamp) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        sharedPreferences.edit().putLong(PREF_LAST_FETCHED_TIMESTAMP, timeStamp).apply();
    }

    public static void setVerticalAccuracy(Location location, float accMeters) {
        try {
            // Below API 26 the value is dropped without any error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                location.setVerticalAccuracyMeters(accMeters);
            }

        } catch (NoSuchMethodError e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
