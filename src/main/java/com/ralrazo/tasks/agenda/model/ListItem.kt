package com.ralrazo.tasks.agenda.model

/**
 * A row of the agenda list: a month header, a day header or an event.
 */
open class ListItem
