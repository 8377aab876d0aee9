package com.ralrazo.tasks.agenda.model

/**
 * minutes before the start; type 0 is a notification, 1 an e-mail.
 */
data class Reminder(val minutes: Int, val type: Int)
