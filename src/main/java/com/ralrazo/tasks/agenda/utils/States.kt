/*
 * Keeps a single process-wide isActive flag, which starts as false.
 */
package com.ralrazo.tasks.agenda.utils

object States {

    var isActive = false

}
