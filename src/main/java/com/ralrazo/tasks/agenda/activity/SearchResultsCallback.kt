/*
 * Merges one batch of search hits into the activity's searchResults, then refreshes the list with
 * a filter mode set by kind: kind 0 uses mode 1, kind 1 uses mode 2 and any other kind uses mode
 * 0. An event counts as present only when both id and startTs match, so another occurrence of the
 * same event is kept separately. New hits go in at index 0, so a batch [A, B] ends up as B, A
 * ahead of the earlier results.
 */
package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.database.entity.Events
import java.util.ConcurrentModificationException

// Adds events not yet in the results (same id and start time), then refreshes the list.
class SearchResultsCallback(val activity : EventsSearchActivity, val kind : Int) : (Any?) -> Any? {
    override fun invoke(ramer: Any?): Any?  {
        // Anything other than an ArrayList throws ClassCastException before kind is checked.
        val rams = ramer as ArrayList<Events>
        when(kind){
            0 ->  {
                (activity ).apply {
                rams.forEach { event ->
                    try {
                        val exists = searchResults.any {
                            it.id == event.id && it.startTs == event.startTs
                        }
                        if (!exists) {
                            searchResults.add(0, event)
                        }
                    }catch (e : ConcurrentModificationException) { }
                }
                filterResults(1, searchResults)
                }
            }
            1 ->  {
                (activity ).apply {
                    rams.forEach { event ->
                        try {
                            val exists = searchResults.any {
                                it.id == event.id && it.startTs == event.startTs
                            }
                            if (!exists) {
                                searchResults.add(0, event)
                            }
                        }catch (e : ConcurrentModificationException) { }
                    }
                    filterResults(2, searchResults)
                }
            }
            else ->  {
                (activity ).apply {
                    rams.forEach { event ->
                        try {
                            val exists = searchResults.any {
                                it.id == event.id && it.startTs == event.startTs
                            }
                            if (!exists) {
                                searchResults.add(0, event)
                            }
                        }catch (e : ConcurrentModificationException) { }
                    }
                    // This branch serves ActionCallback's wider lookup and ends with mode 0, the
                    // same mode ActionCallback kind 0 uses after its first merge.
                    filterResults(0, searchResults)
                }
            }
        }
        return Unit
    }

}
