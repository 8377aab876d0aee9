/*
 * Places one clickable day view per available day, up to seven, in one row over the week drawn by
 * WeekView, sized from the wrapper's own width and height. Each cell is (width - leftOffset) / 7
 * wide and as tall as the space below topOffset, and updateCellSize recomputes both on every
 * global layout and layout pass. buildLayout inflates the day views and gives each an
 * ItemClickListener with its day and column. onLayout then measures each child that is not a
 * WeekView to exactly one cell and places it by column.
 */
package com.ralrazo.tasks.agenda.week.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.room.c
import androidx.room.f
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.adepter.ItemClickListener
import com.ralrazo.tasks.agenda.databinding.WeekViewBinding
import com.ralrazo.tasks.agenda.helper.onGlobalLayout
import com.ralrazo.tasks.agenda.month.model.DayMonthly

class WeekViewWrapper(context: Context, attributes: AttributeSet) : FrameLayout(context, attributes, 0) {
    private var cellWidth = 0f
    private var cellHeight = 0f
    /**
     * Set to true by clearLayout once the children are gone.
     */
    var needsRebuild = false
    var listener: c? = null
    var clearBackground = true
    var days = ArrayList<DayMonthly>()
    /**
     * While locked, a new layout pass does not rebuild the cells.
     */
    var isLocked = false
    var selectDay: String = ""
    /**
     * Uses the same formula as WeekView's headerHeight, so the cells start just below the weekday
     * names.
     */
    val topOffset = resources.getDimensionPixelSize(R.dimen.smaller_text_size) * 2
    val inflater : LayoutInflater = LayoutInflater.from(context)
    var binding = WeekViewBinding.inflate(inflater, this)
    var leftOffset = 1

    init {
        onGlobalLayout {
            updateCellSize()
        }
    }

    /**
     * Shows a new week: the cells and the drawing are rebuilt (f kind 10) once the wrapper has its
     * size.
     */
    fun updateWeeks(newDays: ArrayList<DayMonthly>) {
        days = newDays
        // A positive width means the wrapper is already laid out, so cell sizes can be computed
        // right away; otherwise the work waits for the next global layout.
        if (width > 0) {
            updateCellSize()
            f(this, 10).invoke()
        } else {
            onGlobalLayout {
                updateCellSize()
                f(this, 10).invoke()
            }
        }
    }

    /**
     * Removes every child, including the drawn week, and inflates the binding again so the wrapper
     * starts from a fresh week view.
     */
    fun clearLayout() {
        removeAllViews()
        binding  = WeekViewBinding.inflate(inflater, this)
        needsRebuild = true
    }

    fun buildLayout() {
        var index = 0
        for (curRow in 0 until 1) {
            for (dayOfWeek in 0..6) {
                days.getOrNull(index)?.let { day ->
                    val xOffset = leftOffset + (dayOfWeek * cellWidth)
                    val yOffset = topOffset + curRow * cellHeight
                    val dayView = inflater.inflate(R.layout.week_day_view, this, false)
                    if (clearBackground) {
                        dayView.background = null
                    }
                    dayView.layoutParams.width = cellWidth.toInt()
                    dayView.layoutParams.height = cellHeight.toInt()
                    // Sets the translation while the child's layout position is still 0, so the
                    // cell appears at its column.
                    dayView.x = xOffset.toFloat()
                    dayView.y = yOffset.toFloat()
                    dayView.setOnClickListener(ItemClickListener(this, day, dayOfWeek))
                    addView(dayView)
                }
                index++
            }
        }
    }


    private fun updateCellSize() {
        cellWidth = (width - leftOffset) / 7.0f
        cellHeight = (height - topOffset) / 1.0f
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        updateCellSize()
        var curRow = 0
        var dayOfWeek = 0
        var curRight = (r + paddingRight).toInt()
        var curWidth = cellWidth.toInt()
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is WeekView) continue

            child.measure(
                View.MeasureSpec.makeMeasureSpec(
                  cellWidth.toInt() , View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                   cellHeight.toInt(), View.MeasureSpec.EXACTLY
                )
            )
            // The translation is subtracted because a child shows at its layout position plus its
            // translation, which buildLayout already set.
            val xOffset = leftOffset + (dayOfWeek * cellWidth) - child.translationX
            val yOffset = topOffset + curRow * cellHeight - child.translationY
            curWidth += child.measuredWidth
            child.layout(
                xOffset.toInt(),
                yOffset.toInt(),
                (xOffset + child.measuredWidth).toInt(),
                (yOffset + child.measuredHeight).toInt()
            )
            // The column advances until the summed child widths reach the right edge; after that
            // the next child starts a new row at column 0.
            if (curWidth < curRight) {
                dayOfWeek++
            } else {
                curRow++
                dayOfWeek = 0
                curWidth = child.measuredWidth
            }
        }
    }


}
