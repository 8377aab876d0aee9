/*
 * Draws a month grid from the DayMonthly cells passed to setData. setData stores the cells,
 * reloads the weekday names and turns the cells' events into MonthViewEvent bars, one per event,
 * placed on the first cell the event appears on. onDraw lays out a header and six rows from the
 * canvas size, draws the day numbers and records in dayHeights how far down each cell is filled.
 * drawEvent then stacks bars below that height, row by row, so onDraw fills dayHeights before any
 * bar is drawn.
 */
package com.ralrazo.tasks.agenda.month.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.room.i
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getContrastColor
import com.ralrazo.tasks.agenda.helper.isWeekdayEnabled
import com.ralrazo.tasks.agenda.helper.rotateWeekDays
import com.ralrazo.tasks.agenda.helper.withAlpha
import com.ralrazo.tasks.agenda.month.model.DayMonthly
import com.ralrazo.tasks.agenda.month.model.MonthViewEvent
import com.google.android.material.color.MaterialColors
import kotlin.math.max
import kotlin.math.min
import org.joda.time.Days

/**
 * Draws one month as six rows of seven days under a header of weekday names: the day numbers,
 * then either a dot per day with events or stacked event bars.
 */
class MonthView(context: Context, attrs: AttributeSet) : View(context, attrs, 0) {

    private val rowCount = 6
    /**
     * columnWidth and rowHeight are set at the start of every onDraw from the canvas size, and
     * drawEvent reads them, so drawEvent works only inside onDraw.
     */
    private var columnWidth = 0f
    private var rowHeight = 0f
    /**
     * When true, each day with events gets a dot and no bars are drawn.
     */
    private var showEventDots = false
    private var dayNames: ArrayList<String> = ArrayList()
    private var days: ArrayList<DayMonthly> = ArrayList()
    /**
     * Built by groupEvents in stacking order. drawEvent draws the bars in this order, so earlier
     * bars sit higher in a cell.
     */
    private var eventViews: ArrayList<MonthViewEvent> = ArrayList()
    /**
     * Per cell index, the height in pixels below the row top that is already taken; missing keys
     * read as 0. onDraw sets it under the day number, and each drawn bar raises it for every cell
     * the bar covers.
     */
    private val dayHeights = SparseIntArray()
    /**
     * eventRect and textBounds are reused across draws rather than created for each bar or day.
     */
    private val eventRect = RectF()
    private val textBounds = Rect()
    private val cornerRadius = 8f

    /**
     * The tapped cell: x is the row and y the column. (-1, -1) means no cell was tapped, and
     * today is outlined instead.
     */
    @JvmField
    var selectedCell: Point = Point(-1, -1)

    private val primaryColor = MaterialColors.getColor(
        context,
        R.attr.colorPrimary,
        ContextCompat.getColor(context, R.color.color_primary)
    )
    private val textColor = ContextCompat.getColor(context, R.color.color_text_primary)
    private val weekendColor = ContextCompat.getColor(context, R.color.bg_month_reminder)
    /**
     * Truncated to whole pixels per dp, so a density of 2.75 gives 2. Used as the bar inset and
     * spacing.
     */
    private val density = resources.displayMetrics.density.toInt()
    /**
     * Strip for the weekday names, twice the smaller text size.
     */
    private val headerHeight = resources.getDimensionPixelSize(R.dimen.smaller_text_size) * 2
    private val textSize = resources.getDimensionPixelSize(R.dimen.text_size)
    /**
     * Base paint for day numbers and the "..." marker. getDayPaint and the header copy it before
     * changing the colour, so this paint keeps textColor.
     */
    private val dayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = resources.getDimensionPixelSize(R.dimen.smaller_text_size).toFloat()
        textAlign = Paint.Align.CENTER
    }
    private val eventTitlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = this@MonthView.textSize.toFloat()
        textAlign = Paint.Align.LEFT
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Grid lines use the text colour at a quarter of its alpha.
        color = textColor.withAlpha(.25f)
    }

    /**
     * Names are loaded here so a view drawn before setData still has a header.
     */
    init {
        loadDayNames()
    }

    /**
     * Replaces the whole content: the bars are rebuilt from the new cells each time, and the
     * redraw is requested last.
     */
    fun setData(newDays: ArrayList<DayMonthly>, showEventDots: Boolean) {
        this.showEventDots = showEventDots
        days = newDays
        loadDayNames()
        groupEvents()
        invalidate()
    }

    private fun loadDayNames() {
        dayNames = context.rotateWeekDays(context.resources.getStringArray(R.array.week_day_array).toList())
    }

    /**
     * One bar per event, starting at the first shown day it falls on and spanning the shown days
     * up to its end. Longer and all-day events are stacked first.
     */
    private fun groupEvents() {
        eventViews = ArrayList()
        // With no cells there are no bars, and there is no first shown day to read.
        if (days.isEmpty()) {
            return
        }
        // Date of the first cell. An event that began before the grid is counted from this day.
        val firstShownDay = Formatter.getDateTimeFromCode(days.first().code).toLocalDate()
        days.forEach { day ->
            val dayEvents = day.dayEvents.sortedWith(
                compareBy(
                    i(20) as (Events) -> Comparable<*>?,
                    i(21) as (Events) -> Comparable<*>?,
                    i(22) as (Events) -> Comparable<*>?,
                    i(23) as (Events) -> Comparable<*>?
                )
            )
            dayEvents.forEach { event ->
                // An event is drawn once: from the first day it appears on.
                val drawn = eventViews.any { it.id == event.id && it.startTs == event.startTs }
                if (!drawn) {
                    val startDate = Formatter.getDateTimeFromTS(event.startTs).toLocalDate()
                    val endDateTime = Formatter.getDateTimeFromTS(event.endTs)
                    var endDate = endDateTime.toLocalDate()
                    // An event ending exactly at midnight does not cover the day it ends on.
                    if (event.startTs != event.endTs && endDateTime == endDateTime.withTimeAtStartOfDay()) {
                        endDate = endDate.minusDays(1)
                    }
                    val visibleStart = if (startDate.isBefore(firstShownDay)) firstShownDay else startDate
                    // Counts the days from the first shown day the event covers to its last
                    // covered day, inclusive. 3 March 10:00 to 5 March 00:00 covers 3 and 4 March,
                    // so 2 days. The count is at least 1: an event from before the grid that ends
                    // at midnight on the first shown day gets an end date the day before, a count
                    // of 0, and is raised to 1.
                    val daysCount = max(1, Days.daysBetween(visibleStart, endDate).days + 1)
                    eventViews.add(
                        MonthViewEvent(
                            id = event.id!!,
                            title = event.title,
                            startTs = event.startTs,
                            endTs = event.endTs,
                            color = event.color,
                            startDayIndex = day.startDayIndex,
                            daysCount = daysCount,
                            startRoundedDay = day.startDayIndex,
                            isAllDay = event.isAllDay(),
                            isPastEvent = (event.flags and 2) != 0,
                            isDeclined = event.isNotActual(),
                            isPrivate = event.isPrivate(),
                            isTask = event.isTask()
                        )
                    )
                }
            }
        }
        // Final drawing order. The selectors are applied in the order listed, each one breaking
        // the ties of the one before.
        eventViews = ArrayList(
            eventViews.sortedWith(
                compareBy(
                    i(14) as (MonthViewEvent) -> Comparable<*>?,
                    i(15) as (MonthViewEvent) -> Comparable<*>?,
                    i(16) as (MonthViewEvent) -> Comparable<*>?,
                    i(17) as (MonthViewEvent) -> Comparable<*>?,
                    i(18) as (MonthViewEvent) -> Comparable<*>?,
                    i(19) as (MonthViewEvent) -> Comparable<*>?
                )
            )
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Cleared each frame so heights left from the last draw do not push bars down.
        dayHeights.clear()
        columnWidth = canvas.width / 7f
        // The rows share the height left under the header equally.
        rowHeight = (canvas.height - headerHeight) / rowCount.toFloat()

        // Header: weekday names, the weekend columns in the weekend colour.
        for (i in 0 until 7) {
            val paint = if (context.isWeekdayEnabled(i)) Paint(dayPaint).apply { color = weekendColor } else dayPaint
            if (i < dayNames.size) {
                canvas.drawText(dayNames[i], i * columnWidth + columnWidth / 2, headerHeight * .7f, paint)
            }
        }
        // rowCount + 1 lines: one above the first row and one under each row.
        for (row in 0..rowCount) {
            val y = headerHeight + row * rowHeight
            canvas.drawLine(0f, y, canvas.width.toFloat(), y, gridPaint)
        }

        // Only the first matching cell is outlined.
        var selectedDrawn = false
        for (row in 0 until rowCount) {
            for (column in 0 until 7) {
                // With fewer than 42 cells, the remaining places stay blank.
                val day = days.getOrNull(row * 7 + column) ?: continue
                val left = column * columnWidth
                val top = headerHeight + row * rowHeight
                val paint = getDayPaint(day)
                // With no tapped cell (x == -1), today's cell is the one outlined.
                val isSelected = if (selectedCell.x != -1) {
                    selectedCell.x == row && selectedCell.y == column
                } else {
                    day.isToday
                }
                if (isSelected && !selectedDrawn) {
                    val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        style = Paint.Style.STROKE
                        strokeWidth = 5f
                        color = primaryColor
                    }
                    canvas.drawRect(left, top, left + columnWidth, top + rowHeight - 4, selectedPaint)
                    selectedDrawn = true
                }
                val text = day.value.toString()
                val textX = left + columnWidth / 2
                // Baseline at one text height plus 7 pixels below the row top.
                val textY = top + paint.textSize + 7
                canvas.drawText(text, textX, textY, paint)

                if (showEventDots && day.dayEvents.isNotEmpty()) {
                    paint.getTextBounds(text, 0, text.length, textBounds)
                    val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = day.dayEvents.first().color }
                    // The dot takes the first event's colour and sits below the number by three
                    // quarters of the number's measured height.
                    canvas.drawCircle(textX, textY + textBounds.height() * 0.75f, paint.textSize * .2f, dotPaint)
                }
                // Space reserved under the number: two text heights plus 7 pixels. The first bar
                // in this cell starts here.
                dayHeights.put(day.startDayIndex, (paint.textSize * 2 + 7).toInt())
            }
        }

        if (!showEventDots) {
            eventViews.forEach { drawEvent(canvas, it) }
        }
    }

    /**
     * Today is drawn bold in the primary colour, weekends in the weekend colour; days of the
     * previous and next month at half alpha.
     */
    private fun getDayPaint(day: DayMonthly): Paint {
        val color = when {
            day.isToday -> primaryColor
            day.isWeekend -> weekendColor
            else -> textColor
        }
        // Each call copies dayPaint, so the colour and typeface set here leave the shared paint
        // unchanged.
        return Paint(dayPaint).apply {
            this.color = if (day.isCurrentMonth) color else color.withAlpha(0.5f)
            if (day.isToday) {
                typeface = ResourcesCompat.getFont(context, R.font.inter_extra_bold)
            }
        }
    }

    /**
     * Draws a bar for the part of the event in its start row; the rest continues at the start of
     * the next row.
     */
    private fun drawEvent(canvas: Canvas, event: MonthViewEvent) {
        // startDayIndex runs row by row from 0 to 41; for example, 12 is row 1, column 5.
        val column = event.startDayIndex % 7
        val row = event.startDayIndex / 7
        // A bar that starts past the sixth row is not drawn.
        if (row >= rowCount) {
            return
        }
        // The part that fits before the row ends. An event of 5 days at column 5 draws 2 cells
        // here and leaves 3 for the next row.
        val daysInRow = min(event.daysCount, 7 - column)
        var stackedHeight = 0
        for (index in 0 until daysInRow) {
            // The bar goes below the fullest cell it spans, so it clears every number and earlier
            // bar in those cells.
            stackedHeight = max(stackedHeight, dayHeights[event.startDayIndex + index])
        }
        val top = headerHeight + row * rowHeight
        val left = column * columnWidth
        // With no room left in the row, a "..." goes at the bottom middle of the start cell, and
        // dayHeights stay as they were.
        if (stackedHeight + textSize > rowHeight) {
            canvas.drawText("...", left + columnWidth / 2, top + rowHeight - 4, dayPaint)
        } else {
            val padding = 2 * density
            val barTop = top + stackedHeight
            val barBottom = barTop + textSize + padding
            // Spans daysInRow columns, inset by density on each side.
            val right = left + columnWidth * daysInRow - density
            eventRect.set(left + density, barTop, right, barBottom)
            val lighter = event.isPastEvent || event.isDeclined
            // Past and declined events are drawn at half alpha.
            val barColor = if (lighter) event.color.withAlpha(0.5f) else event.color
            canvas.drawRoundRect(eventRect, cornerRadius, cornerRadius, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = barColor })
            val titlePaint = Paint(eventTitlePaint).apply {
                // Black or white, chosen against the event's full colour even when the bar is
                // faded.
                color = event.color.getContrastColor()
                isStrikeThruText = event.isTask && event.isPastEvent
            }
            val maxWidth = right - left - 2 * padding
            // Ellipsized to the bar width minus a padding on each side.
            val title = TextUtils.ellipsize(event.title, eventTitlePaint, maxWidth, TextUtils.TruncateAt.END)
            canvas.drawText(title, 0, title.length, left + 2 * padding, barBottom - padding - 1, titlePaint)
            // Raises every spanned cell to just below this bar plus a density gap, where the next
            // bar stacked in those cells starts.
            for (index in 0 until daysInRow) {
                dayHeights.put(event.startDayIndex + index, stackedHeight + textSize + padding + density)
            }
        }
        // The part after the end of the row starts again in the first column of the next row.
        if (event.daysCount > daysInRow && row + 1 < rowCount) {
            // Recurses with the remainder from column 0 of the next row, for example startDayIndex
            // 14 with 3 days left. This runs even when this row's part showed only "...", and
            // nothing past the sixth row is drawn.
            drawEvent(
                canvas,
                event.copy(startDayIndex = (row + 1) * 7, daysCount = event.daysCount - daysInRow)
            )
        }
    }
}
