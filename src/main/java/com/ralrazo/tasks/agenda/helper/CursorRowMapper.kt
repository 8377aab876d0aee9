package com.ralrazo.tasks.agenda.helper

import android.database.Cursor
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import com.ralrazo.tasks.agenda.model.CalendarDAVCalendar
import com.ralrazo.tasks.agenda.model.Reminder

/**
 * Maps cursor rows to either CalendarDAVCalendar or Reminder objects based on the specified type.
 *
 * @property results The list where the mapped objects will be added.
 * @property type The type of objects to map from the cursor: 0 maps calendars, any other value maps reminders.
 */
class CursorRowMapper(
    private val results: ArrayList<Any>,
    private val type: Int
) : (Cursor) -> Unit {

    /**
     * Called once per cursor row. It appends to the shared results list, which may end up mixing
     * types if reused.
     */
    override fun invoke(cursor: Cursor) {


        when (type) {
            0 -> {

                val id = cursor.getIntColumn(Calendars._ID);
                val title = cursor.getStringColumn(Calendars.CALENDAR_DISPLAY_NAME);
                val name = cursor.getStringColumn(Calendars.ACCOUNT_NAME);
                // This local type holds the account type string and shadows the mapper's type
                // property.
                val type = cursor.getStringColumn(Calendars.ACCOUNT_TYPE);
                val calDAVCalendarId: String? = cursor.getStringColumn(Calendars.OWNER_ACCOUNT)
                val color = cursor.getIntColumn(Calendars.CALENDAR_COLOR)
                val accessLevel = cursor.getIntColumn(Calendars.CALENDAR_ACCESS_LEVEL)
                // Title, account name and account type must be non-null or this throws
                // NullPointerException. A null owner account becomes "".
                val calendar = CalendarDAVCalendar(id,title!!,name!!,type!!,calDAVCalendarId?:"",color,accessLevel)
                 results.add(calendar)

            }
            else-> {
                val minutes = cursor.getIntColumn(CalendarContract.Reminders.MINUTES)
                val method = cursor.getIntColumn(CalendarContract.Reminders.METHOD)

                // Only alert and e-mail reminders are kept; e-mail ones get type 1, alerts type 0
                if (method == CalendarContract.Reminders.METHOD_ALERT || method == CalendarContract.Reminders.METHOD_EMAIL) {
                    val notificationType =
                        if (method == CalendarContract.Reminders.METHOD_EMAIL) 1 else 0

                    val reminder = Reminder(minutes,notificationType)
                            results.add(reminder)
                        }
            }
        }

    }

}
