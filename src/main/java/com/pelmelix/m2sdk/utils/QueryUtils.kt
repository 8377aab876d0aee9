package com.pelmelix.m2sdk.utils

/**
 * Processes a list of items in chunks of 900 elements.
 */
internal suspend fun <T> List<T>.processInChunks(block: suspend (List<T>) -> Unit): Int {
    val chunkSize = 900
    // E.g. 2000 items give 3 chunks of 900, 900 and 200; an empty list gives none.
    val numChunks = (size + chunkSize - 1) / chunkSize

    for (i in 1..numChunks) {
        val beginIndex = (i - 1) * chunkSize
        val finalIndex = if (size < (beginIndex + chunkSize)) {
            size
        } else {
            beginIndex + chunkSize
        }

        block(subList(beginIndex, finalIndex))
    }
    // The count of block calls, 0 for an empty list.
    return numChunks
}

/**
 * Appends "str paramName" to this clause, joined with " AND " when the clause is not empty.
 * Returns the clause unchanged if paramName or str is empty.
 */
fun String.appendCondition(str: String, paramName: String?): String {
    // E.g. "x = ?" with ("y >", "?") becomes "x = ? AND y > ?".
    return if (!paramName.isNullOrEmpty() && str.isNotEmpty()) {
        "$this${if (isNotEmpty()) " AND " else ""}$str $paramName"
    } else {
        this
    }
}
