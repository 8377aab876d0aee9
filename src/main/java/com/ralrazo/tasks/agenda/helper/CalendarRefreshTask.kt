/*
 * Runs one of several calendar maintenance jobs, chosen by kind when the object is invoked as a
 * no-argument function. Kind 0 makes holiday events follow the selected countries: with none
 * selected it takes the Holidays type out of display, otherwise it makes sure the type exists,
 * compares the selection with a list stored as JSON, updates events of countries no longer
 * selected and adds holidays for the selected ones. Kind 1 reschedules reminders of holidays
 * starting with the current event, and kind 2 reschedules all reminders and notifies those due
 * now.
 */
package com.ralrazo.tasks.agenda.helper

import android.content.Context
import android.util.Log
import androidx.core.content.ContextCompat
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.model.CountryModel
import com.ralrazo.tasks.agenda.utils.Constant
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * kind picks the branch in invoke; any value other than 0, 1 or 2 falls to the last branch, which
 * only reschedules all reminders.
 */
class CalendarRefreshTask(val context: Context, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
//            THIS CODE BLOCK SYNCS THE HOLIDAY EVENT TYPE AND ITS EVENTS WITH THE SELECTED COUNTRIES :-
            0 -> {
                // With no countries selected, the Holidays event type (type 3) is removed from the
                // displayed types, written back, and its events are passed to updateEvents with
                // true.
                if (

                    PreferenceManager.getSelectHolidayList().isEmpty()
                ) {

                    Log.e("itemsNotInCurrent", "addHoliday: if isNullOrEmpty")
                    // getHolidaysTypeId gives null when no Holidays type exists; -1 marks that case,
                    // and then nothing is done.
                    var newId = context.getEventsHelper().eventTypesDao.getHolidaysTypeId() ?: -1L
                    if (newId != -1L) {
                        val currentList = context.getEventTypesDao().getById(newId)
                        if (currentList != null) {
                            // The single Holidays type is wrapped in a list so that the id filter
                            // and id mapping below can work on it.
                            val insertedEventType = ArrayList<EventType>()
                            insertedEventType.add(currentList)
                            val helper = context.getEventsHelper()

                            // Only types with a non-null id are kept, which the id!! inside the
                            // loop below relies on.
                            val filteredEventTypes =
                                insertedEventType.asSequence().filter { it.id != null }.toMutableList()
                            val updatedDisplayEventTypes =
                                HashSet(PreferenceManager.getDisplayEventTypes())
                            val newIds =
                                filteredEventTypes.mapTo(ArrayList(), EventType::id).toMutableList()

                            // The display preference holds ids as strings, so each id is turned
                            // into text before removal; id 7 removes the entry "7".
                            updatedDisplayEventTypes.removeAll(
                                newIds.map { it.toString() }.toHashSet()
                            )
                            PreferenceManager.setDisplayEventTypes(updatedDisplayEventTypes)

                            if (newIds.isNotEmpty()) {
                                // The Holidays type row itself is written back through insertAll,
                                // not deleted; only its display entry was removed.
                                helper.eventTypesDao.insertAll(filteredEventTypes)

                                // When the table holds exactly one event type, the quick-filter
                                // set is reset to empty.
                                if (helper.eventTypesDao.getEventTypes().toMutableList().size == 1) {
                                    PreferenceManager.setQuickFilterEventTypes(HashSet())
                                }
                                newIds.forEach { id ->
                                    helper.updateEvents(
                                        helper.eventsDao.getByTypeId(id!!).toMutableList(), true
                                    )

                                }
                            }
                        }
                    }
                } else {

                    // -1 means no Holidays type (type 3) exists, so one is created, and an existing
                    // row with that title keeps its id.
                    var newId = context.getEventsHelper().eventTypesDao.getHolidaysTypeId() ?: -1L

                    if (newId == -1L) {
                        val helper = context.getEventsHelper()
                        val eventType = EventType(
                            id = null,
                            title = "Holidays",
                            color = ContextCompat.getColor(helper.context, R.color.primary),
                            type = 3
                        )
                        val existingId = helper.eventTypesDao.getIdByTitle("Holidays") ?: -1L
                        if (existingId != -1L) {
                            eventType.id = existingId
                        }
                        // The id returned here becomes newId, which is later passed to every
                        // addCountryHolidays call so the added holidays use this type.
                        newId = helper.insertEventType(eventType)
                    }

                    var previousSelectedHolidayList = ArrayList<CountryModel>()

                    // Any exception while reading or parsing the stored JSON is printed and leaves
                    // the previous list empty, so a non-empty selection then compares as changed.
                    try {
                        val previousSelectedHolidayString = PreferenceManager.preferences.getString(
                            "last_holiday_list", ""
                        )
                        if (!previousSelectedHolidayString.isNullOrEmpty()) {
                            val type = object : TypeToken<ArrayList<CountryModel>>() {}.type
                            val gson = Gson()
                            // fromJson gives null for a stored JSON null, and that is replaced by
                            // an empty list.
                            previousSelectedHolidayList = gson.fromJson(previousSelectedHolidayString, type) ?: ArrayList<CountryModel>()
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                    var currentSelectedHolidayList = PreferenceManager.getSelectHolidayList()

                    var isLoadingCountriesEvents = false

                    Log.e("itemsNotInCurrent", "addHoliday: if")
                    // List equality compares element by element in order, so the same countries in
                    // a different order count as a change.
                    if(previousSelectedHolidayList == currentSelectedHolidayList){
                        val mainActivity = Constant.mainActivity

                        // With the selection unchanged, only the main screen is refreshed, and
                        // only if one is set.
                        mainActivity?.refreshEvents()
                    } else {

                        // Countries are matched by countryCode: previous codes A and B against
                        // current B and C leave only A, while C is handled by the add loop below.
                        val itemsNotInCurrent = previousSelectedHolidayList.filterNot { item1 ->
                            currentSelectedHolidayList.any { item2 -> item2.countryCode == item1.countryCode }
                        }

                        itemsNotInCurrent.forEach {
                            // Events of a dropped country are looked up by the model's id, not by
                            // its countryCode.
                            val countryId = it.id

                            context.getEventsDao().getByCountry(countryId).toMutableList().let {events ->
                                context.getEventsHelper().updateEvents(events, false)
                            }
                        }

                        context.scheduleNextSync()

                        isLoadingCountriesEvents = false
                        val selectedCountriesList = PreferenceManager.getSelectHolidayList()

                        // allEvents holds the existing events keyed "countries-holiday" and is
                        // passed to every addCountryHolidays call.
                        val allEvents = context.getEventsDao().getByKey("countries-holiday").toMutableList()
                        try {
                            // All selected countries are passed, not only new ones; the first
                            // exception ends the loop and leaves isLoadingCountriesEvents false,
                            // so the main screen is not refreshed.
                            selectedCountriesList.forEach {
                                JSONParser.addCountryHolidays(
                                    context, it, newId, allEvents
                                )
                            }
                            isLoadingCountriesEvents = true
                        } catch (e: Exception) {
                            Log.i("holidayEvent", "getAllCountryEventList: Exception ${e.message}")
                            e.printStackTrace()
                            isLoadingCountriesEvents = false
                        }
                        Log.i(
                            "holidayEvent", "addHoliday: $isLoadingCountriesEvents ${Constant.mainActivity}"
                        )
                        if (isLoadingCountriesEvents) {
                            val mainActivity = Constant.mainActivity

                            mainActivity?.refreshEvents()
                        }

                        context.scheduleNextSync()
                    }
                }
            }

//            THIS CODE BLOCK RESCHEDULES THE REMINDERS OF THE EVENTS LINKED TO THE CURRENT ONE :-
            1 -> {
                try {
                    // The event at the current second is looked up, and reminders are rescheduled
                    // for every holiday sharing its start time; with no such event nothing is
                    // scheduled.
                    val event = context.getEventsDao()
                        .getEventByTime(Utils.getCurrentTimeSeconds())
                    if (event != null) {
                        context.getEventsDao().getHolidaysStartingAt(event.startTs).forEach {
                            context.scheduleEventReminders(it, false)
                        }
                    }
                } finally {
                    // The finally clears isSyncing even when a query or a scheduling call throws.
                    isSyncing = false
                }
            }

//            THIS CODE BLOCK USE TO RESHEDULE ALL THE REMINDER AFTER DEVICE RESTART :-
            2 -> {
                context.rescheduleAllReminders()

                val helper = context.getEventsHelper()
                val todayInSeconds = Utils.getCurrentTimeSeconds()
                // Both ranges start and end at the current second, so only events covering that
                // moment are gathered, from the DAO and from loadEvents.
                val events = helper.eventsDao.getActiveEventsInRange(todayInSeconds, todayInSeconds).toMutableList()
                val recurringEvents = helper.loadEvents(todayInSeconds, todayInSeconds)
                events.addAll(recurringEvents)
                val eventsToNotify = ArrayList<Events>()
                events.forEach { event ->
                    val reminders = event.getReminders()
                    if (reminders.isEmpty()) {
                        return@forEach
                    }
                    // The break adds an event at most once: reminders of 10 and 0 minutes add it
                    // once, while a lone 10-minute reminder skips it.
                    for (reminder in reminders) {
                        if (reminder.minutes == 0) {
                            eventsToNotify.add(event)
                            break
                        }
                    }
                }
                eventsToNotify.forEach {
                    context.showEventNotification(it)
                }
                
                context.runWhenPermitted { }
            }

//            THIS CODE BLOCK USE TO RESHEDULE ALL THE REMINDER AFTER BROADCAST TIME CHANGES :-
            else -> {
                context.rescheduleAllReminders()
            }
        }
    }
}
