/* Stand-in for the after-call SDK's re-engagement event (the SDK's own build can't be had). */
package com.calldorado.ui.aftercall.reengagement.database.dao;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class EventModel {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public enum EventType { UNKNOWN }

    public enum EventSource { PHONECALL }

    public final EventType type;
    public final boolean seen, clicked, dismissed;
    public final EventSource source;
    public final String date, name, phone;

    public EventModel(EventType type, boolean seen, boolean clicked, boolean dismissed, EventSource source, String date, String name, String phone) {
        this.type = type;
        this.seen = seen;
        this.clicked = clicked;
        this.dismissed = dismissed;
        this.source = source;
        this.date = date;
        this.name = name;
        this.phone = phone;
    }
}
