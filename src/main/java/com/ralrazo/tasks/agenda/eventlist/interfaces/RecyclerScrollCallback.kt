/*
 * Declares a callback for when a recycler scroll reaches its end.
 */
package com.ralrazo.tasks.agenda.eventlist.interfaces

interface RecyclerScrollCallback {
    fun onScrollEnd()
}
