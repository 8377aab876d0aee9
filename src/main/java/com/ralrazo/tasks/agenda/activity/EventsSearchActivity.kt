/*
 * Searches the user's events by text as it is typed and widens the window of time searched as the
 * user scrolls. Each change to the search field calls searchEvents, which resets the time window
 * and starts a query through the events helper. Results come back through callbacks and reach
 * filterResults. filterResults checks them against the field's current text before it changes any
 * view. The fields rangeStart, rangeEnd, maxRangeEnd and searchQuery are shared between the first
 * search and the scroll listener, so both must be reset together for each new query.
 */
package com.ralrazo.tasks.agenda.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.databinding.ActivityEventsSearchBinding
import com.ralrazo.tasks.agenda.eventlist.EventListAdapter
import com.ralrazo.tasks.agenda.eventlist.MyRecyclerView
import com.ralrazo.tasks.agenda.helper.getEventListItems
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.show
import com.ralrazo.tasks.agenda.model.ListEvent
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.young508.keyboardheight.HeightProvider
import com.young508.keyboardheight.ImeHeightListener
import org.joda.time.DateTime

/**
 * Searches the events by text. The first search covers six months back to a year ahead; with fewer
 * than 30 hits it is widened to everything up to maxRangeEnd (ActionCallback kind 0). Scrolling to
 * either end of the results searches the next half year (SearchResultsCallback kinds 0 and 1).
 */
class EventsSearchActivity : BaseActivity() {

    /**
     * Created on first use in onCreate, on the main thread. Other threads reach the views only
     * through runOnUiThread in filterResults, so the lazy needs no locking.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEventsSearchBinding.inflate(layoutInflater)
    }
    /**
     * Cleared at the start of every new search. When the field is empty it is passed to
     * filterResults still empty.
     */
    val searchResults = ArrayList<Events>()
    /**
     * Epoch seconds of the earliest instant searched so far. It moves 180 days earlier each time
     * the list is scrolled to the top, with no lower limit.
     */
    var rangeStart = 0L
    /**
     * Epoch seconds of the latest instant searched so far. The check in loadNextEvents comes
     * before the 180-day step, so the last step can pass maxRangeEnd.
     */
    var rangeEnd = 0L
    var maxRangeEnd = 0L
    /**
     * While this is empty, both scroll loaders return at once, so scrolling does not search.
     */
    private var searchQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arabic is the one language code that switches the layout to right-to-left.
        binding.root.layoutDirection =
            if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        setContentView(binding.root)
        // Pads the root by the system bar insets so the search bar and list are not drawn under
        // the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom)
            insets
        }

        binding.ivBack.setOnClickListener(SearchClickListener(this, 0))
        binding.ivClear.setOnClickListener(SearchClickListener(this, 1))
        binding.rvSearchResults.layoutManager = LinearLayoutManager(this)
        binding.rvSearchResults.setEndlessScrollListener(object : MyRecyclerView.EndlessScrollListener {
            override fun loadPreviousEvents() {
                if (searchQuery.isEmpty()) {
                    return
                }
                // The new window ends one second before the old start, so no event is fetched
                // twice. For example, with rangeStart at 1,000,000,000 the query covers
                // 984,448,000 to 999,999,999, since 15,552,000 seconds is 180 days.
                val prevStart = rangeStart
                rangeStart = prevStart - 15552000
                getEventsHelper().getEvents(rangeStart, prevStart - 1, 0L, searchQuery) {
                    SearchResultsCallback(this@EventsSearchActivity, 0).invoke(it)
                }
            }

            override fun loadNextEvents() {
                // No later results are loaded once rangeEnd has reached five years ahead, the
                // limit set in searchEvents.
                if (searchQuery.isEmpty() || rangeEnd >= maxRangeEnd) {
                    return
                }
                val prevEnd = rangeEnd
                rangeEnd += 15552000
                // Starts one second after the old end so the boundary second is not searched
                // twice.
                getEventsHelper().getEvents(prevEnd + 1, rangeEnd, 0L, searchQuery) {
                    SearchResultsCallback(this@EventsSearchActivity, 1).invoke(it)
                }
            }
        })

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Leading and trailing spaces are trimmed, so a field of only spaces counts as
                // empty and clears the results.
                searchEvents(s?.toString()?.trim() ?: "")
            }
        })
        // The starting state, before any text is typed: the empty-query placeholder is shown, and
        // the no-results placeholder, clear button and list are hidden.
        binding.searchPlaceholder2.show()
        binding.searchPlaceholder.hide()
        binding.ivClear.hide()
        binding.rvSearchResults.hide()

        // The spacer under the list takes the keyboard's height (HeightProviderRunnable kind 1
        // starts the provider once the window is up).
        val provider = HeightProvider(this)
        lifecycle.addObserver(provider)
        provider.setHeightListener(object : ImeHeightListener {
            override fun imeHeightChanged(height: Int) {
                binding.keyboardSpace.layoutParams.height = height
                // Changing layoutParams alone does not lay the view out again; the request makes
                // the new keyboard height take effect.
                binding.main.requestLayout()
            }
        })
        Handler(Looper.getMainLooper()).postDelayed(HeightProviderRunnable(this, provider, 1), 200)
    }

    /**
     * Every change to the text starts over from a window centred on now. Earlier windows reached
     * by scrolling are dropped.
     */
    private fun searchEvents(query: String) {
        searchQuery = query
        searchResults.clear()
        // An empty query only resets the views; no query is sent.
        if (query.isEmpty()) {
            filterResults(0, searchResults)
            return
        }
        binding.ivClear.show()
        // All three bounds are epoch seconds measured from the device's current time.
        rangeStart = Utils.toEpochSeconds(DateTime().minusMonths(6))
        rangeEnd = Utils.toEpochSeconds(DateTime().plusYears(1))
        maxRangeEnd = Utils.toEpochSeconds(DateTime().plusYears(5))
        getEventsHelper().getEvents(rangeStart, rangeEnd, 0L, query) { ActionCallback(0, this, query).invoke(it) }
    }

    /**
     * Shows the results that still match the text in the search field. Stage 0 shows a new list,
     * stages 1 and 2 add earlier or later results to the shown list.
     */
    fun filterResults(stage: Int, events: ArrayList<Events>) {
        // Callers include the events helper's callbacks, so every view change is posted to the UI
        // thread.
        runOnUiThread {
            // The text is read again here rather than taken from the caller. Results of an older
            // query that arrive after the text has changed are then tested against the new text.
            val query = binding.etSearch.text?.toString()?.trim() ?: ""
            if (query.isEmpty()) {
                binding.searchPlaceholder2.show()
                binding.searchPlaceholder.hide()
                binding.ivClear.hide()
                binding.rvSearchResults.hide()
                return@runOnUiThread
            }
            // A case-insensitive match on title, description or location. For example, "gym"
            // matches the title "Gym class".
            val found = events.filter {
                it.title.contains(query, true) || it.description.contains(query, true) || it.location.contains(query, true)
            }
            binding.searchPlaceholder2.hide()
            if (found.isEmpty()) {
                binding.searchPlaceholder.show()
                binding.rvSearchResults.hide()
                return@runOnUiThread
            }
            binding.searchPlaceholder.hide()
            binding.rvSearchResults.show()
            val items = getEventListItems(found)
            val adapter = binding.rvSearchResults.adapter as? EventListAdapter
            // A new list also gets built when no adapter exists yet, even at a later stage.
            if (stage == 0 || adapter == null) {
                binding.rvSearchResults.adapter = EventListAdapter(this, items, binding.rvSearchResults, object : EventListAdapter.OnSelect {
                    override fun onEventClick(event: ListEvent) {
                        Intent(this@EventsSearchActivity, ViewEventsActivity::class.java).apply {
                            // The event id and the start of the tapped occurrence are sent, so a
                            // repeating event opens at the right occurrence.
                            putExtra("event_id", event.id)
                            putExtra("event_occurrence_ts", event.startTS)
                            startActivity(this)
                        }
                    }
                })
            } else {
                adapter.updateItems(items)
            }
        }
    }

    companion object {
        /**
         * Exposed to Java as a plain static field, not through a getter.
         */
        @JvmField
        val defaultIndex = 0
    }
}
