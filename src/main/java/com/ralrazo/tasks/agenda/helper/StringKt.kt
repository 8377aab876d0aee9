package com.ralrazo.tasks.agenda.helper

/**
 * Extension function to get the first six characters of a string.
 * If the string length is more or less than 8, it returns an empty string.
 * @return String The first six characters of the string or an empty string.
 */
fun String.firstSixChars(): String {
    // Check if the length of the string is 8.
    return if (this.length == 8) {
        // Return the first six characters of the string.
        this.substring(0, 6)
    } else {
        // If the length of the string is not 8, return an empty string.
        ""
    }
}
