/*
 * Writes a new repeat_limit to the EtCalendarEvents row whose id matches eventId. Unlike the
 * import-source update, there is no type filter. Nothing is returned, so an unknown id changes no
 * row without any error.
 */
package com.ralrazo.tasks.agenda.database.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class UpdateEventRepeatLimit(
    val repeatLimit: Long,
    val eventId: Long
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val repeatLimit = this.repeatLimit
        val eventId = this.eventId
        // The limit is bound to the first placeholder and the id to the second, so swapping the
        // binds would target the wrong row.
        val _sql: String = "UPDATE EtCalendarEvents SET repeat_limit = ? WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, repeatLimit)
            _argIndex = 2
            _stmt.bindLong(_argIndex, eventId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
