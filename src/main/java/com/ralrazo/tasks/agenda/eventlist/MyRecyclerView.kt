package com.ralrazo.tasks.agenda.eventlist

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that asks for more rows when a scroll hits its top or its bottom.
 */
class MyRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The direction of the last load: -1 for earlier rows, 1 for later rows, 0 for none. A load is
     * asked for once per end until the rows change (EventListAdapter.updateItems sets it to 0).
     */
    var lastY = 0
    private var endlessScrollListener: EndlessScrollListener? = null

    fun setEndlessScrollListener(endlessScrollListener: EndlessScrollListener?) {
        this.endlessScrollListener = endlessScrollListener
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val listener = endlessScrollListener ?: return
        if (dy == 0) {
            return
        }
        val direction = if (dy > 0) 1 else -1
        if (!canScrollVertically(direction) && lastY != direction) {
            lastY = direction
            if (direction < 0) {
                listener.loadPreviousEvents()
            } else {
                listener.loadNextEvents()
            }
        }
    }

    interface EndlessScrollListener {
        fun loadPreviousEvents()
        fun loadNextEvents()
    }
}
