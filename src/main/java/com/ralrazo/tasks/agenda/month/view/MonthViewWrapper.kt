package com.ralrazo.tasks.agenda.month.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.room.c
import androidx.room.f
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.databinding.MonthViewBinding
import com.ralrazo.tasks.agenda.helper.onGlobalLayout
import com.ralrazo.tasks.agenda.month.model.DayMonthly

/**
 * Lays a clickable cell over each of the 42 days that the MonthView draws, below its header of
 * weekday names.
 */
class MonthViewWrapper(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, 0) {
    private var cellWidth = 0f
    private var cellHeight = 0f
    private val topOffset = resources.getDimensionPixelSize(R.dimen.smaller_text_size) * 2
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * While locked, a new layout pass does not rebuild the cells.
     */
    var isLocked = false
    var days = ArrayList<DayMonthly>()
    var clearBackground = false

    /**
     * Told about the tapped day; see DayClickListener.
     */
    @JvmField
    var callback: c? = null

    @JvmField
    var binding: MonthViewBinding = MonthViewBinding.inflate(inflater, this)

    init {
        onGlobalLayout {
            updateCellSize()
        }
    }

    /**
     * Shows new days: the cells and the drawing are rebuilt once the wrapper has its size.
     */
    fun updateDays(newDays: ArrayList<DayMonthly>, callback: c?) {
        this.callback = callback
        days = newDays
        if (width > 0) {
            updateCellSize()
            f(this, 9).invoke()
        } else {
            onGlobalLayout {
                updateCellSize()
                f(this, 9).invoke()
            }
        }
    }

    /**
     * Removing all views also removes the MonthView, so it is inflated again to stay first.
     */
    fun clearLayout() {
        removeAllViews()
        binding = MonthViewBinding.inflate(inflater, this)
    }

    fun buildLayout() {
        var index = 0
        for (row in 0 until 6) {
            for (column in 0 until 7) {
                days.getOrNull(index)?.let { day ->
                    val dayView = inflater.inflate(R.layout.month_view_background, this, false)
                    if (clearBackground) {
                        dayView.background = null
                    }
                    dayView.layoutParams.width = cellWidth.toInt()
                    dayView.layoutParams.height = cellHeight.toInt()
                    dayView.x = column * cellWidth
                    dayView.y = topOffset + row * cellHeight
                    dayView.setOnClickListener(DayClickListener(this, day, row, column))
                    addView(dayView)
                }
                index++
            }
        }
    }

    private fun updateCellSize() {
        cellWidth = width / 7f
        cellHeight = (height - topOffset) / 6f
    }

    /**
     * The cells are measured to one day each; the MonthView keeps the full size.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        updateCellSize()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is MonthView) continue
            child.measure(
                View.MeasureSpec.makeMeasureSpec(cellWidth.toInt(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(cellHeight.toInt(), View.MeasureSpec.EXACTLY)
            )
            val left = child.x - child.translationX
            val top = child.y - child.translationY
            child.layout(left.toInt(), top.toInt(), (left + child.measuredWidth).toInt(), (top + child.measuredHeight).toInt())
        }
    }
}
