/* Stand-in for the after-call SDK's re-engagement store (the SDK's own build can't be had): events kept as JSON lines in the SDK's preferences. */
package com.calldorado.ui.aftercall.reengagement.database.dao;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventRepository {
    private final SharedPreferences preferences;

    private EventRepository(Context context) {
        preferences = context.getSharedPreferences("cdo_reengagement_events", Context.MODE_PRIVATE);
    }

    public static EventRepository getInstance(Context context) {
        return new EventRepository(context);
    }

    public void insert(EventModel event) {
        try {
            JSONArray events = new JSONArray(preferences.getString("events", "[]"));
            events.put(new JSONObject().put("type", event.type.name()).put("source", event.source.name())
                    .put("date", event.date).put("name", event.name).put("phone", event.phone));
            preferences.edit().putString("events", events.toString()).apply();
        } catch (JSONException ignored) {
        }
    }
}
