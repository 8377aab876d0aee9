/*
 * Sets import_id and source on the EtCalendarEvents row with the given id. A row whose type is not
 * 0 is left unchanged. Nothing is returned, so a caller cannot tell from this call whether any row
 * was updated.
 */
package com.ralrazo.tasks.agenda.database.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class UpdateEventImportSource(
    val importId: String,
    val source: String,
    val eventId: Long
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        val importId = this.importId
        val source = this.source
        val eventId = this.eventId
        val _sql: String = "UPDATE EtCalendarEvents SET import_id = ?, source = ? WHERE id = ? AND type = 0"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // The two text values are bound first and the id third, matching the placeholder order
            // in the SQL above.
            _stmt.bindText(_argIndex, importId)
            _argIndex = 2
            _stmt.bindText(_argIndex, source)
            _argIndex = 3
            _stmt.bindLong(_argIndex, eventId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
