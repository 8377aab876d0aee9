package com.ralrazo.tasks.agenda.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a list of strings (day codes of skipped occurrences, attendees) as a JSON array in one
 * TEXT column.
 */
class Converters {
    private val gson = Gson()
    private val stringListType = object : TypeToken<List<String>>() {}.type

    @TypeConverter
    fun toStringList(value: String): List<String> =
        if (value.isEmpty()) emptyList() else gson.fromJson(value, stringListType) ?: emptyList()

    @TypeConverter
    fun fromStringList(list: List<String>): String = gson.toJson(list)
}
