package com.ralrazo.tasks.agenda.model

/**
 * A time zone row: the zone id ("Europe/Paris"), its UTC offset label ("GMT+01:00") and the city
 * part of the id ("Paris").
 */
data class MyTimeZone(val id: String, val offset: String, val cityName: String)
