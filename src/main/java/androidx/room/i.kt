/*
 * Provides one-argument functions chosen by kind. They cover sort keys and filters over Events,
 * EventType and MonthViewEvent, two queries run on a SQLiteConnection, a remote-config setting and
 * process exit. Each branch casts p1 to the type it needs and returns the key or result, or Unit
 * for side-effect branches. Kinds 24 to 28 repeat kinds 14 to 18, and every other unlisted kind
 * returns the title, as kind 19 does.
 */
package androidx.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ralrazo.tasks.agenda.activity.SplashActivity
import com.ralrazo.tasks.agenda.cdo.AfterCallFeatureFragment
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.month.model.MonthViewEvent
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.system.exitProcess

class i(val kind: Int) : Function1<Any?, Any?> {

    /**
     * The activity argument is neither stored nor used; this constructor only fixes kind 6.
     */
    constructor(activity: SplashActivity) : this(6)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            4 -> {
                (p1 as FirebaseRemoteConfigSettings.Builder).setMinimumFetchIntervalInSeconds(0L)
                return Unit
            }
            5 -> {
                // exitProcess never returns, so this branch needs no return value.
                exitProcess(0)
            }
            6 -> {
                PreferenceManager.addEventType("1")
                return Unit
            }
            7 -> {
                // Kinds 7 to 9 delegate the sort key for an Events item to
                // AfterCallFeatureFragment.
                return AfterCallFeatureFragment.flagSortKey(p1 as Events)
            }
            8 -> {
                return AfterCallFeatureFragment.codeSortKey(p1 as Events)
            }
            9 -> {
                return AfterCallFeatureFragment.titleSortKey(p1 as Events)
            }
            10 -> {
                val connection = p1 as SQLiteConnection
                // All columns are located by name before stepping, so a missing column throws
                // before any row is read. The finally block closes the statement on both success
                // and failure.
                val statement = connection.prepare("SELECT * FROM EVENTS_TYPES ORDER BY title ASC")
                try {
                    val idColumn = getColumnIndexOrThrow(statement, "id")
                    val titleColumn = getColumnIndexOrThrow(statement, "title")
                    val colorColumn = getColumnIndexOrThrow(statement, "color")
                    val caldavCalendarIdColumn = getColumnIndexOrThrow(statement, "caldav_calendar_id")
                    val caldavDisplayNameColumn = getColumnIndexOrThrow(statement, "caldav_display_name")
                    val caldavEmailColumn = getColumnIndexOrThrow(statement, "caldav_email")
                    val typeColumn = getColumnIndexOrThrow(statement, "type")
                    val eventTypes = ArrayList<EventType>()
                    while (statement.step()) {
                        // id is the only column checked for NULL. The integer columns are read as
                        // Long and narrowed with toInt.
                        val id = if (statement.isNull(idColumn)) null else statement.getLong(idColumn)
                        val title = statement.getText(titleColumn)
                        val color = statement.getLong(colorColumn).toInt()
                        val caldavCalendarId = statement.getLong(caldavCalendarIdColumn).toInt()
                        val caldavDisplayName = statement.getText(caldavDisplayNameColumn)
                        val caldavEmail = statement.getText(caldavEmailColumn)
                        val type = statement.getLong(typeColumn).toInt()
                        eventTypes.add(EventType(id, title, color, caldavCalendarId, caldavDisplayName, caldavEmail, type))
                    }
                    return eventTypes
                } finally {
                    statement.close()
                }
            }
            11 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("SELECT id FROM EVENTS_TYPES WHERE type = ?")
                try {
                    // Binds 3 to the single placeholder (index 1). Returns the first matching id,
                    // or null when no row matches or that id is NULL.
                    statement.bindLong(1, 3L)
                    return if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
                } finally {
                    statement.close()
                }
            }
            12 -> {
                val events = p1 as Events
                // True when the day code of the event's start time appears in its repetition
                // exceptions.
                return events.repetitionExceptions.contains(Formatter.getDayCodeFromTS(events.startTs))
            }
            13 -> {
                val type = p1 as EventType
                // Keeps types with a zero CalDAV calendar id, except id 1, the default type that
                // f's kind 7 creates.
                return type.caldavCalendarId == 0 && type.id != 1L
            }
            14 -> {
                // Negating the count sorts longer events first in ascending order. For example, 3
                // days gives -3, which sorts before 1 day at -1.
                return -(p1 as MonthViewEvent).daysCount
            }
            15 -> {
                // false sorts before true, so all-day events come first in an ascending sort.
                return !(p1 as MonthViewEvent).isAllDay
            }
            16 -> {
                return (p1 as MonthViewEvent).startTs
            }
            17 -> {
                return (p1 as MonthViewEvent).endTs
            }
            18 -> {
                return (p1 as MonthViewEvent).startDayIndex
            }
            19 -> {
                return (p1 as MonthViewEvent).title
            }
            20 -> {
                // Same trick for Events: all-day items map to false and sort first.
                return !(p1 as Events).isAllDay()
            }
            21 -> {
                return (p1 as Events).startTs
            }
            22 -> {
                return (p1 as Events).endTs
            }
            23 -> {
                return (p1 as Events).title
            }
            24 -> {
                return -(p1 as MonthViewEvent).daysCount
            }
            25 -> {
                return !(p1 as MonthViewEvent).isAllDay
            }
            26 -> {
                return (p1 as MonthViewEvent).startTs
            }
            27 -> {
                return (p1 as MonthViewEvent).endTs
            }
            28 -> {
                return (p1 as MonthViewEvent).startDayIndex
            }
            else -> {
                return (p1 as MonthViewEvent).title
            }
        }
    }
}
