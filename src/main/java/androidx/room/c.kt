/*
 * Packs many unrelated one-argument callbacks into one class: the constructor stores a target
 * object and a kind number, and invoke switches on the kind. Each branch casts the target and
 * input to the types it expects, then runs its action. The branches cover UI clicks and back
 * navigation, calendar view updates, a query mapping EtCalendarEvents rows into Events, DAO
 * runQuery delegation, self-safe toString helpers and a one-shot null filter. Callers must pair
 * each kind with a matching target and input, because a wrong type is caught only at invoke time,
 * as a ClassCastException.
 */
package androidx.room

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.calldorado.ui.settings.adapters.UsaStatesAdapter
import com.calldorado.ui.settings.fragments.UsaLegislationBottomSheet
import com.calldorado.util.LegislationUtil
import com.ralrazo.tasks.agenda.activity.AddEventsAction
import com.ralrazo.tasks.agenda.activity.LanguageActivity
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.activity.ViewEventsActivity
import com.ralrazo.tasks.agenda.adepter.AccountsSelectingAdapter
import com.ralrazo.tasks.agenda.adepter.HolidayCountyAdapter
import com.ralrazo.tasks.agenda.database.dao.EventsDao_Impl
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.month.MonthlyCalendar
import com.ralrazo.tasks.agenda.month.fragmant.MonthFragmentSub
import com.ralrazo.tasks.agenda.month.model.DayMonthly
import com.ralrazo.tasks.agenda.utils.Constant
import com.ralrazo.tasks.agenda.week.WeeklyCalendar
import com.ralrazo.tasks.agenda.week.fragmant.WeekFragmentSub
import com.pelmelix.m2sdk.database.daos.LocationDao_Impl
import com.pelmelix.m2sdk.database.daos.MNSIDao_Impl
import com.pelmelix.m2sdk.database.daos.NDTDao_Impl
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao_Impl
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class c(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Wraps a plain no-argument function with kind 27, so invoke ignores its input and returns
     * that function's result.
     */
    constructor(function: () -> Any?) : this(function, 27)

    /**
     * Returns a List for kind 10, a String for kinds 24 and 25 and a Boolean for the fallback
     * branch; other branches return whatever their last call returns.
     */
    override operator fun invoke(input: Any?): Any? = when (kind) {
        // Goes through the dispatcher rather than finishing directly, so enabled
        // OnBackPressedCallbacks run before the default back action.
        6 -> {
            val itemView = input as View
            val that = target as LanguageActivity
            that.onBackPressedDispatcher.onBackPressed()
        }
        7 -> {
            val addCallback = input as OnBackPressedCallback
            val that = target as ViewEventsActivity
            that.navigateBack()
        }
        // Clicking the checkbox, rather than setting its state, runs the checkbox's own click
        // handling, so tapping the row and tapping the box behave alike.
        8 -> {
            (target as AccountsSelectingAdapter.ViewHolder)
                .binding.cbSelectedItem.performClick()
            Unit
        }
        9 -> {
            (target as HolidayCountyAdapter.ViewHolder)
                .binding.checkBox.performClick()
            Unit
        }
        // Reads every EtCalendarEvents row that passes the import_id filter into a new list of
        // Events and returns that list.
        10 -> {
            val that = target as EventsDao_Impl
            val _connection = input as SQLiteConnection
            val _sql: String = "SELECT * FROM EtCalendarEvents WHERE import_id != \"\""
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            val _result: MutableList<Events> = mutableListOf()
            try {
                // Column positions are resolved once by name before the loop;
                // getColumnIndexOrThrow throws if a column is missing, so a schema mismatch fails
                // before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfStartTs: Int = getColumnIndexOrThrow(_stmt, "start_ts")
                val _columnIndexOfEndTs: Int = getColumnIndexOrThrow(_stmt, "end_ts")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfReminder1Minutes: Int = getColumnIndexOrThrow(_stmt,
                        "reminder_1_minutes")
                val _columnIndexOfReminder2Minutes: Int = getColumnIndexOrThrow(_stmt,
                        "reminder_2_minutes")
                val _columnIndexOfReminder3Minutes: Int = getColumnIndexOrThrow(_stmt,
                        "reminder_3_minutes")
                val _columnIndexOfReminder1Type: Int = getColumnIndexOrThrow(_stmt,
                        "reminder_1_type")
                val _columnIndexOfReminder2Type: Int = getColumnIndexOrThrow(_stmt,
                        "reminder_2_type")
                val _columnIndexOfReminder3Type: Int = getColumnIndexOrThrow(_stmt,
                        "reminder_3_type")
                val _columnIndexOfRepeatInterval: Int = getColumnIndexOrThrow(_stmt,
                        "repeat_interval")
                val _columnIndexOfRepeatRule: Int = getColumnIndexOrThrow(_stmt, "repeat_rule")
                val _columnIndexOfRepeatLimit: Int = getColumnIndexOrThrow(_stmt, "repeat_limit")
                val _columnIndexOfRepetitionExceptions: Int = getColumnIndexOrThrow(_stmt,
                        "repetition_exceptions")
                val _columnIndexOfAttendees: Int = getColumnIndexOrThrow(_stmt, "attendees")
                val _columnIndexOfImportId: Int = getColumnIndexOrThrow(_stmt, "import_id")
                val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
                val _columnIndexOfFlags: Int = getColumnIndexOrThrow(_stmt, "flags")
                val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parent_id")
                val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "last_updated")
                val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
                val _columnIndexOfAvailability: Int = getColumnIndexOrThrow(_stmt, "availability")
                val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                while (_stmt.step()) {
                    // Only id is read with a NULL check and kept as Long?; every other column is
                    // read as a non-null value.
                    val _tmpId: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpStartTs: Long
                    _tmpStartTs = _stmt.getLong(_columnIndexOfStartTs)
                    val _tmpEndTs: Long
                    _tmpEndTs = _stmt.getLong(_columnIndexOfEndTs)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpLocation: String
                    _tmpLocation = _stmt.getText(_columnIndexOfLocation)
                    val _tmpDescription: String
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    val _tmpReminder1Minutes: Int
                    // Integer columns come back as Long and are narrowed with toInt, which keeps
                    // the low 32 bits, so a stored 4294967297 becomes 1.
                    _tmpReminder1Minutes = _stmt.getLong(_columnIndexOfReminder1Minutes).toInt()
                    val _tmpReminder2Minutes: Int
                    _tmpReminder2Minutes = _stmt.getLong(_columnIndexOfReminder2Minutes).toInt()
                    val _tmpReminder3Minutes: Int
                    _tmpReminder3Minutes = _stmt.getLong(_columnIndexOfReminder3Minutes).toInt()
                    val _tmpReminder1Type: Int
                    _tmpReminder1Type = _stmt.getLong(_columnIndexOfReminder1Type).toInt()
                    val _tmpReminder2Type: Int
                    _tmpReminder2Type = _stmt.getLong(_columnIndexOfReminder2Type).toInt()
                    val _tmpReminder3Type: Int
                    _tmpReminder3Type = _stmt.getLong(_columnIndexOfReminder3Type).toInt()
                    val _tmpRepeatInterval: Int
                    _tmpRepeatInterval = _stmt.getLong(_columnIndexOfRepeatInterval).toInt()
                    val _tmpRepeatRule: Int
                    _tmpRepeatRule = _stmt.getLong(_columnIndexOfRepeatRule).toInt()
                    val _tmpRepeatLimit: Long
                    _tmpRepeatLimit = _stmt.getLong(_columnIndexOfRepeatLimit)
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfRepetitionExceptions)
                    // Repetition exceptions and attendees are stored as text and turned into lists
                    // by the DAO's converters.
                    val _tmpRepetitionExceptions = that.converters.toStringList(_tmp)
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfAttendees)
                    val _tmpAttendees = that.converters.toStringList(_tmp_1)
                    val _tmpImportId: String
                    _tmpImportId = _stmt.getText(_columnIndexOfImportId)
                    val _tmpTimeZone: String
                    _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
                    val _tmpFlags: Int
                    _tmpFlags = _stmt.getLong(_columnIndexOfFlags).toInt()
                    val _tmpEventType: Long
                    _tmpEventType = _stmt.getLong(_columnIndexOfEventType)
                    val _tmpParentId: Long
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
                    val _tmpLastUpdated: Long
                    _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
                    val _tmpSource: String
                    _tmpSource = _stmt.getText(_columnIndexOfSource)
                    val _tmpAvailability: Int
                    _tmpAvailability = _stmt.getLong(_columnIndexOfAvailability).toInt()
                    val _tmpColor: Int
                    _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    // Arguments are positional and must follow the Events constructor order
                    // exactly.
                    _result.add(Events(_tmpId,_tmpStartTs,_tmpEndTs,_tmpTitle,_tmpLocation,
                            _tmpDescription,_tmpReminder1Minutes,_tmpReminder2Minutes,_tmpReminder3Minutes,_tmpReminder1Type,_tmpReminder2Type,
                            _tmpReminder3Type,_tmpRepeatInterval,_tmpRepeatRule,_tmpRepeatLimit,_tmpRepetitionExceptions,_tmpAttendees,
                            _tmpImportId,_tmpTimeZone,_tmpFlags,_tmpEventType,_tmpParentId,_tmpLastUpdated,_tmpSource,_tmpAvailability,_tmpColor,_tmpType))
                }
                // A query that matches no rows returns an empty list, not null.
                _result
            } finally {
                // Closing in finally releases the statement whether mapping finishes or throws
                // partway.
                _stmt.close()
            }
        }
        // Kinds 11 and 12 both just run the stored AddEventsAction; d.kt passes kind 12 as the
        // completion callback of an insert.
        11 -> {
            (target as AddEventsAction).invoke()
            Unit
        }
        12 -> {
            (target as AddEventsAction).invoke()
            Unit
        }
        // Replaces the month calendar's events with the loaded list and rebuilds its days; the
        // input must be an ArrayList of Events.
        13 -> {
            val that = target as MonthlyCalendar
            that.events = input as ArrayList<Events>
            that.buildDays(true)
        }
        14 -> {
            val it = input as DayMonthly
            val that = target as MonthFragmentSub
            val activity = that.activity as MainActivity
            // The day code is turned into a date-time and back into a day code before being passed
            // on, and selectedTab is set to 4 before the fragment switch starts.
            val time = Formatter.getDateTimeFromCode(it.code)
            Constant.selectedTab = 4
            activity.showFragment(Formatter.getDayCodeFromDateTime(time))
        }
        // Same as kind 13, for the weekly calendar.
        15 -> {
            val that = target as WeeklyCalendar
            that.events = input as ArrayList<Events>
            that.buildDays(true)
        }
        16 -> {
            val it = input as DayMonthly
            val that = target as WeekFragmentSub
            // If mainFragment is null the tap does nothing; the branch returns Unit either way.
            that.mainFragment?.updateSelectedDate(it.code)
            Unit
        }
        18 -> {
            val pos = input as Int
            val that = target as UsaStatesAdapter

            // Example: with row 2 selected, tapping row 5 stores 5, refreshes row 2 so it redraws
            // unselected, and passes states[5] to the listener.
            val prevPosition = that.selectedPosition
            that.selectedPosition = pos

            // NO_POSITION marks that nothing was selected before, so there is no old row to
            // refresh.
            if (prevPosition != RecyclerView.NO_POSITION) {
                that.notifyItemChanged(prevPosition)
            }
            that.stateClickListener.invoke(that.states[pos])
        }
        19 -> {
            // Only records the chosen state on the bottom sheet.
            val it = input as LegislationUtil.UsaStates
            val that = target as UsaLegislationBottomSheet
            that.selectedState = it
        }
        // Each of these four branches hands its DAO and the coroutine continuation to that DAO's
        // runQuery and returns whatever runQuery returns.
        20 -> LocationDao_Impl.runQuery(target as LocationDao_Impl, input as Continuation<*>)
        21 -> MNSIDao_Impl.runQuery(target as MNSIDao_Impl, input as Continuation<*>)
        22 -> NDTDao_Impl.runQuery(target as NDTDao_Impl, input as Continuation<*>)
        23 -> NoSignalMNSIDao_Impl.runQuery(target as NoSignalMNSIDao_Impl, input as Continuation<*>)
        // Guards against a collection that contains itself, which would otherwise recurse without
        // end while printing; a list holding itself and 1 prints its parts as "(this Collection)"
        // and "1".
        24 -> if (input === target) "(this Collection)" else input.toString()
        25 -> {
            // Same guard for map entries: an entry whose key is the map itself and whose value is
            // 1 prints as "(this Map)=1".
            val e = input as Map.Entry<*, *>
            val m = target as AbstractMap<*, *>
            "${if (e.key === m) "(this Map)" else e.key}=${if (e.value === m) "(this Map)" else e.value}"
        }
        // Kind 27 is the one the secondary constructor uses.
        27 -> (target as () -> Any?).invoke()
        else -> {
            // Any kind not listed above, including 17 and 26, lands here and needs a
            // Ref.BooleanRef target; the inputs a, null, null give true, false, true, because the
            // ref stays set after the first null.
            val ref = target as Ref.BooleanRef
            // Lets everything through except the first null.
            if (!ref.element && input == null) {
                ref.element = true
                false
            } else {
                true
            }
        }
    }
}
