/*
 * Wraps one SharedPreferences instance and its editor in static getters and setters. Both fields
 * are lateinit, so they must be assigned before any method here runs. Every setter writes through
 * the shared editor and calls apply. Event types are kept as string sets, added colours as text
 * lines, and holiday countries as Gson JSON.
 */
package com.ralrazo.tasks.agenda.utils

import android.content.SharedPreferences
import com.ralrazo.tasks.agenda.model.CountryModel
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet
import java.util.Locale

class PreferenceManager {

    companion object {

        lateinit var preferences: SharedPreferences

        lateinit var prefEditor: SharedPreferences.Editor

        /**
         * Merges type into the stored display types through a fresh HashSet, because the set
         * returned by getStringSet must not be changed in place. Adding a type that is already
         * present leaves the set unchanged.
         */
        fun addEventType(type: String) {
            val eventTypesSet = setOf(type).toHashSet()
            val allTypesSet = getDisplayEventTypes().toHashSet()
            allTypesSet.addAll(eventTypesSet)
            setDisplayEventTypes(allTypesSet)
        }

        /** Colours added on Settings' add-colour screen by name, in the order added ("AARRGGBB name" lines). */
        fun getAddedColors(): Map<String, Int> =
            preferences.getString("added_colors", "")!!.lines().filter { it.isNotEmpty() }
                .associate { it.substringAfter(' ') to it.substringBefore(' ').toLong(16).toInt() }

        /**
         * Appends one line that getAddedColors parses back. Colour 0xFF00FF00 (-16711936 as Int)
         * named "Mint" becomes "FF00FF00 Mint", because %08X prints a negative Int as unsigned
         * hex. Adding the same name again adds a second line, and the later line wins when
         * reading.
         */
        fun addColor(name: String, color: Int) {
            prefEditor.putString("added_colors", preferences.getString("added_colors", "") + "%08X %s\n".format(color, name)).apply()
        }

        fun getLanguageCode(): String? {
            return preferences.getString("languageCode", "en")
        }
        fun isSecondTime(): Boolean {
            return preferences.getBoolean("isSecondTime", false)
        }

        fun getCaldavSyncedCalendarIds() = preferences.getString("caldav_synced_calendar_ids", "")!!

        /**
         * The default follows the device locale, converted to ISO: a Sunday-first locale gives 7
         * and a Monday-first one gives 1.
         */
        fun getFirstDayOfWeek2(): Int {
            val defaultDayOfWeek = Utils.toIsoDayOfWeek(Calendar.getInstance(Locale.getDefault()).firstDayOfWeek)
            return preferences.getInt("first_day_of_week", defaultDayOfWeek)
        }

        /**
         * Returns 0 when nothing is stored; despite the nullable type, it never returns null.
         */
        fun getTodayOpanTime(): Int? {
            return preferences.getInt("TodayOpanTime", 0)
        }

        fun setQuickFilterEventTypes(quickFilterEventTypes: Set<String>) {
            prefEditor.remove("quick_filter_event_types").putStringSet("quick_filter_event_types", quickFilterEventTypes).apply()
        }

        fun getQuickFilterEventTypes(): Set<String> {
            return preferences.getStringSet("quick_filter_event_types", HashSet())!!
        }

        fun setDisplayEventTypes(displayEventTypes: Set<String>) {
            prefEditor.remove("display_event_types").putStringSet("display_event_types", displayEventTypes).apply()
        }

        fun getDisplayEventTypes(): Set<String> {
            return preferences.getStringSet("display_event_types", HashSet())!!
        }

        /**
         * Each stored string is parsed as a Long, so {"3","7"} gives 3 and 7 in the set's
         * iteration order. A non-numeric entry throws NumberFormatException.
         */
        fun getDisplayEventTypeIds(): ArrayList<Long> {
            return getDisplayEventTypes().map { it.toLong() }.toMutableList() as ArrayList<Long>
        }

        /**
         * A null argument throws at integer!!.
         */
        fun setTodayOpanTime(integer: Int?) {
            prefEditor.putInt("TodayOpanTime", integer!!).apply()
        }

        /**
         * Returns an empty list when nothing is stored, when Gson yields null, or when parsing
         * throws (the stack trace is printed).
         */
        fun getSelectHolidayList(): ArrayList<CountryModel> {
            var readList = ArrayList<CountryModel>()
            try {
                val readDbString = preferences.getString("holiday_list", "")
                if (readDbString.isNullOrEmpty().not()) {
                    val type = GetSelectHolidayListTypeToken().type
                    val gsonObj = Gson()
                    val parsedList = gsonObj.fromJson<ArrayList<CountryModel>?>(readDbString, type)
                    readList = parsedList ?: ArrayList()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            return readList
        }

        fun setHolidayList(list: ArrayList<CountryModel>?) {

            try {
                val writeDbString: String
                when {
                    // A null or empty list is stored as an empty string, which
                    // getSelectHolidayList reads back as an empty list.
                    list.isNullOrEmpty() -> {
                        writeDbString = ""
                    }
                    else -> {
                        val gsonObj = Gson()
                        writeDbString = gsonObj.toJson(list)
                    }
                }
                prefEditor.putString("holiday_list", writeDbString).apply()
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }
}
