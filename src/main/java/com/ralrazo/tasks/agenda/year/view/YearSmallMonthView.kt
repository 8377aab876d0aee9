/*
 * Draws a small month grid: a header row of weekday initials and six rows of day numbers in seven
 * columns sized from the view width. setDays and setEvents request a redraw, but assigning
 * firstDay or todaysId does not. A day's text uses its event color if it has one, otherwise the
 * weekend color for flagged columns, otherwise the default, and today gets its own paint over a
 * filled circle.
 */
package com.ralrazo.tasks.agenda.year.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.compose.material.ripple.DispatchRunnable
import androidx.core.content.ContextCompat
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.helper.isWeekdayEnabled
import com.ralrazo.tasks.agenda.helper.rotateWeekDays
import com.ralrazo.tasks.agenda.year.model.DayYearly
import com.google.android.material.color.MaterialColors

class YearSmallMonthView : View {

    private var textPaint: Paint
    private var todayCirclePaint: Paint
    private var todayTextPaint: Paint

    private var daysInMonth: Int = 31
    var todaysId: Int = 0
    private var cellSize = 0f
    private var events: ArrayList<DayYearly>? = null
    var firstDay = 0
    private var highlightWeekends = true
    private var weekendColor = 0

    /**
     * The only constructor takes an AttributeSet, so the view is created by XML inflation; the
     * finally block recycles the TypedArray even if reading daysInMonth throws.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        // Load attributes
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.YearSmallMonthView, 0, 0
        )

        try {
            daysInMonth = typedArray.getInt(R.styleable.YearSmallMonthView_daysInMonth, 31)
        } finally {
            typedArray.recycle()
        }

        val color = ContextCompat.getColor(context, R.color.wallpaper_icon_tint2)
        weekendColor = ContextCompat.getColor(context, R.color.md_red_A200)

        // Set up the default text Paint object
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = color
        textPaint.textSize = resources.getDimensionPixelSize(R.dimen.small_text_size).toFloat()
        textPaint.textAlign = Paint.Align.CENTER

        todayTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        todayTextPaint.color = ContextCompat.getColor(context, R.color.antiquewhite)
        todayTextPaint.textSize = resources.getDimensionPixelSize(R.dimen.small_text_size).toFloat()
        todayTextPaint.textAlign = Paint.Align.CENTER

        // Copies the flags and alignment of textPaint; only the color is replaced below.
        todayCirclePaint = Paint(textPaint)

        // Falls back to the dark default primary color when the theme does not resolve
        // colorPrimary.
        val colorN = MaterialColors.getColor(
            context,
            R.attr.colorPrimary,
            ContextCompat.getColor(context, R.color.design_default_color_primary_dark)
        )
        todayCirclePaint.color = colorN
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val context = context
        val resourceArray: Array<String> = context.resources.getStringArray(R.array.week_days_initials)
        val rotatedWeekDays: List<String> = context.rotateWeekDays(
            days = resourceArray.toList()
        )

        // Computed once from width and then kept; a width of 0 leaves it at 0, so the next draw
        // tries again. For a width of 294, each cell is 42.
        if (cellSize == 0f) {
            cellSize = width / 7f
        }

        // Starts firstDay cells before day 1: with firstDay 3, the first three cells of row two
        // get -2, -1 and 0 and are skipped, and day 1 lands in column four.
        var counter = 1 - firstDay
        for (i in 1..7) {
            for (j in 1..7) {

                val mInfo = events?.getOrNull(counter)
                val daySpan = mInfo?.eventColors ?: HashSet<Int>()

                var localTextPaint = textPaint
                if (daySpan.isNotEmpty()) {
                    // A copy is changed so textPaint stays untouched for later cells; HashSet has
                    // no fixed order, so with several colors it is unspecified which one is shown.
                    localTextPaint = Paint(localTextPaint)
                    localTextPaint.color = daySpan.first()
                } else if (highlightWeekends && context.isWeekdayEnabled(j - 1)) {
                    localTextPaint = Paint(localTextPaint)
                    localTextPaint.color = weekendColor
                }

                if (i == 1) {
                    // Indexes rotatedWeekDays from 0 to 6, so it must hold at least seven entries;
                    // y is the text baseline at the bottom of row one.
                    canvas.drawText(rotatedWeekDays[j - 1], j * cellSize - cellSize/2, i * cellSize, localTextPaint)
                } else {
                    if (counter in 1..daysInMonth) {

                        if (counter == todaysId) {
                            val radiusScale = 2.1
                            val yOffsetScale = 4.5
                            // For a cellSize of 42, the center is 20 px left of the column's right
                            // edge, 1 px right of the text's center line, and about 9.3 px above
                            // the baseline, with a radius of 21.
                            canvas.drawCircle(j * cellSize - (cellSize / radiusScale).toFloat(), i * cellSize - (cellSize / yOffsetScale).toFloat(), cellSize*0.5f, todayCirclePaint)
                        }

                        if (counter == todaysId) {
                            canvas.drawText(counter.toString(), j * cellSize - cellSize/2, i * cellSize, todayTextPaint)
                        } else {
                            canvas.drawText(counter.toString(), j * cellSize - cellSize/2, i * cellSize, localTextPaint)
                        }
                    }
                    counter++
                }
            }
        }
    }

    /**
     * @param  days  Days in month.
     */
    fun setDays(days: Int) {
        daysInMonth = days
        invalidate() // to tell Android it has to be redrawn
    }

    fun setEvents(events: ArrayList<DayYearly>?) {
        this.events = events
        post(DispatchRunnable(this, 19))
    }

    companion object {
        // Run by DispatchRunnable kind 19.
        @JvmStatic
        fun refreshView(view: YearSmallMonthView) {
            view.invalidate() // to tell Android it has to be redrawn
        }
    }
}
