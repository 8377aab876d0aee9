/*
 * Named-column reads for Cursor; an unknown column name throws IllegalArgumentException from
 * getColumnIndexOrThrow instead of reading a wrong index.
 */
package com.ralrazo.tasks.agenda.helper

import android.database.Cursor

fun Cursor.getStringColumn(columnName: String): String? = getString(getColumnIndexOrThrow(columnName))

fun Cursor.getIntColumn(columnName: String): Int = getInt(getColumnIndexOrThrow(columnName))

fun Cursor.getLongColumn(columnName: String): Long = getLong(getColumnIndexOrThrow(columnName))
