package com.ralrazo.tasks.agenda.helper

import android.content.Context
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.model.CountryModel
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import org.json.JSONArray
import java.util.Locale

/**
 * The countries offered for holidays and their holidays. A country's holidays are read from the
 * asset "holidays/<country code>.json", an array of {"date": "yyyyMMdd", "name": "..."}.
 */
object JSONParser {
    private const val HOLIDAYS_DIR = "holidays"

    /** The countries that have a holidays asset. */
    private val HOLIDAY_COUNTRIES = setOf("AU", "BR", "CA", "DE", "ES", "FR", "GB", "IN", "IT", "MX", "NL", "US")

    /** The ISO countries that have holidays, by name in the device language; ids follow the ISO list. */
    @JvmStatic
    fun loadCountryList(): List<CountryModel> =
        Locale.getISOCountries().mapIndexed { index, code ->
            CountryModel(id = index + 1, countryCode = code, name = Locale("", code).displayCountry, detail = code)
        }.filter { it.countryCode in HOLIDAY_COUNTRIES }.sortedBy { it.name }

    /** The country list with the countries chosen for holidays marked selected. */
    @JvmStatic
    fun merged(): List<CountryModel> {
        val selectedCodes = PreferenceManager.getSelectHolidayList().map { it.countryCode }.toHashSet()
        return loadCountryList().onEach { it.isSelected = it.countryCode in selectedCodes }
    }

    /**
     * Adds the holidays of the country as all-day events of the event type typeId, each with a
     * reminder at its start (scheduled by scheduleNextSync, one holiday at a time). Holidays
     * already in allEvents (same import id) are not added again.
     */
    @JvmStatic
    fun addCountryHolidays(context: Context, country: CountryModel, typeId: Long, allEvents: MutableList<Events>) {
        val existingImportIds = allEvents.map { it.importId }.toHashSet()
        val json = try {
            context.assets.open("$HOLIDAYS_DIR/${country.countryCode.uppercase(Locale.ROOT)}.json")
                .bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            return
        }
        val holidays = JSONArray(json)
        val eventsDao = context.getEventsDao()
        for (i in 0 until holidays.length()) {
            val holiday = holidays.getJSONObject(i)
            val dayCode = holiday.getString("date")
            val importId = "holiday-${country.id}-$dayCode"
            if (importId in existingImportIds) {
                continue
            }
            val event = Events(
                id = null,
                startTs = Formatter.getDayStartTS(dayCode),
                endTs = Formatter.getDayEndTS(dayCode),
                title = holiday.getString("name"),
                description = country.name,
                reminder1Minutes = 0,
                importId = importId,
                flags = Events.FLAG_ALL_DAY,
                eventType = typeId,
                lastUpdated = System.currentTimeMillis(),
                source = Events.SOURCE_HOLIDAYS
            )
            event.id = eventsDao.insertOrUpdate(event)
            existingImportIds.add(importId)
            allEvents.add(event)
        }
    }
}
