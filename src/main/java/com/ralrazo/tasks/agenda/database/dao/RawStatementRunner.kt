/*
 * Runs caller-supplied SQL on a connection, binding every argument as a Long in list order. The
 * kind property chooses between two paths. One executes the statement and returns Unit. The other
 * collects the first column of every result row into a List<Long>. Because the return type is Any,
 * callers must cast the result to match the kind they passed.
 */
package com.ralrazo.tasks.agenda.database.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// Kind 0 only executes the statement; any other kind returns the first column of each row.
class RawStatementRunner(
    val sql: String,
    val kind: Int,
    val args: List<Long>
) : Function1<SQLiteConnection, Any> {
    /**
     * Each branch prepares its own statement and closes it in finally, whether or not binding or
     * stepping throws.
     */
    override fun invoke(_connection: SQLiteConnection): Any {
        when (kind) {
            0 -> {
                val sql = this.sql
                val args = this.args
                val _sql: String = sql
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // Arguments are bound to positions 1, 2, 3 and onward. The list should
                    // therefore hold exactly one value per placeholder, in order.
                    for (_arg in args) {
                        _stmt.bindLong(_argIndex, _arg)
                        _argIndex++
                    }
                    // The statement is stepped a single time, and the returned boolean is ignored.
                    // This is enough for a write, but any result rows are not read.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            else -> {
                val sql = this.sql
                val args = this.args
                val _sql: String = sql
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    for (_arg in args) {
                        _stmt.bindLong(_argIndex, _arg)
                        _argIndex++
                    }
                    val _result: MutableList<Long> = mutableListOf<Long>()
                    while (_stmt.step()) {
                        val _item: Long
                        // Column 0 is read as a Long for every row. For example, a query selecting
                        // ids yields those ids in row order, and no rows yields an empty list.
                        _item = _stmt.getLong(0)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
