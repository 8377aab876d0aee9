/*
 * Draws one week as a single row: a header of weekday names, seven day-number cells with at most
 * one selection outline, and either one coloured dot per day or rounded event bars. setData must
 * run first; it stores the days, turns each day's events into MonthViewEvent bars with a start
 * column and a day span, sorts them and asks for a redraw. onDraw then sizes the grid from the
 * canvas and fills the shared dayHeights array as it goes. Day cells record how far down their
 * column is used, and drawEvent reads and raises those heights so bars stack below the number and
 * below each other.
 */
package com.ralrazo.tasks.agenda.week.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getContrastColor
import com.ralrazo.tasks.agenda.helper.getTintedDrawable
import com.ralrazo.tasks.agenda.helper.getWeekDayIndex
import com.ralrazo.tasks.agenda.helper.isWeekdayEnabled
import com.ralrazo.tasks.agenda.helper.rotateWeekDays
import com.ralrazo.tasks.agenda.helper.withAlpha
import com.ralrazo.tasks.agenda.month.model.DayMonthly
import com.ralrazo.tasks.agenda.month.model.MonthViewEvent
import com.ralrazo.tasks.agenda.utils.Utils
import com.google.android.material.color.MaterialColors
import kotlin.comparisons.compareBy
import kotlin.math.max
import kotlin.math.min
import org.joda.time.DateTime
import org.joda.time.Days

class WeekView(context: Context, attrs: AttributeSet) : View(context, attrs, 0) {

    /**
     * Recomputed from the canvas size at the start of every onDraw, so drawEvent gives correct
     * positions only when it is called from inside onDraw.
     */
    private var columnWidth: Float = 0.0f
    private var rowHeight: Float = 0.0f
    /**
     * Header column drawn as today, or -1 when no day in the week is both today and in the current
     * month.
     */
    private var todayIndex: Int = 0
    /**
     * Reset on every draw so that at most one cell gets a selection outline per frame.
     */
    private var selectedDrawn: Boolean = false
    /**
     * When true, each day with events gets a dot and no event bars are drawn.
     */
    private var showEventDots = false
    private var headerRect: Rect? = null
    var selectRctPt: Paint? = null
    private val cornerRadius = 8f
    private val highlightPast = true
    private val highlightFuture = true
    private val highlightToday = true
    /**
     * Rebuilt and sorted by setData; the sort order decides the top-to-bottom stacking of bars in
     * each column.
     */
    private var eventViews: MutableList<MonthViewEvent> = ArrayList()
    private val eventRect = RectF()
    private val textBounds = Rect()
    private var dayNames: ArrayList<String> = ArrayList()
    private var days: ArrayList<DayMonthly> = ArrayList()
    /**
     * Keyed by a day's startDayIndex, it holds the lowest y in pixels already used in that column
     * during the current draw. Keys that are not stored read as 0, and onDraw clears the array
     * before each frame.
     */
    private val dayHeights = SparseIntArray()
    /**
     * Column and row of a tapped cell, set from outside; (-1, -1) means no tap, and then the day
     * whose code equals selectDay is outlined instead.
     */
    var selectedCell: Point = Point(-1, -1)
    private var selectDay: String = ""

    private val selectedColor = MaterialColors.getColor(
        context,
        R.attr.colorPrimary,
        ContextCompat.getColor(context, R.color.color_primary)
    )
    private val textColor = ContextCompat.getColor(context, R.color.color_text_primary)
    private val todayColor = ContextCompat.getColor(context, R.color.bg_month_reminder)
    /**
     * Truncated to an int, so a density of 1.5 gives 1; every event padding below is a multiple of
     * it.
     */
    private val density = resources.displayMetrics.density.toInt()
    /**
     * Height of the weekday-name strip, and also the starting offset for each column in
     * dayHeights.
     */
    private val headerHeight = resources.getDimensionPixelSize(R.dimen.smaller_text_size) * 2
    /**
     * Base paint, centre-aligned; most other paints are copies of it, so changing it changes the
     * header, the day numbers and the event bars.
     */
    private val eventPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = resources.getDimensionPixelSize(R.dimen.smaller_text_size).toFloat()
        textAlign = Paint.Align.CENTER
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor.withAlpha(.25f)
    }

    init {
        val selectedStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.selected_day_stroke_width)
            color = selectedColor
        }
    }

    /**
     * Pixel size of event titles, also used as the height of one stacked event line.
     */
    private val textSize = resources.getDimensionPixelSize(R.dimen.text_size)
    private val dayTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = this@WeekView.textSize.toFloat()
        textAlign = Paint.Align.LEFT
    }

    /**
     * days is still empty at this point, so todayIndex starts at -1 until setData supplies a week.
     */
    init {
        loadDayNames()
        findTodayIndex()
    }

    /**
     * Draws one event bar from column startDayIndex % 7 to the end of its span or of the week. It
     * takes the highest dayHeights value over the covered columns, so the bar clears every
     * column's content, then raises those columns by one line. Example: textSize 40 and density 2
     * give verticalPadding 4. With column heights 80 and 120, the baseline is 120 and both columns
     * become 164.
     */
    private fun MonthViewEvent.drawEvent(canvas: Canvas) {
        val dayColumn = startDayIndex % 7
        // Number of columns left until the week ends; for example, start column 5 leaves 2, so a
        // four-day event is drawn over two columns only.
        val bottomDayIndex = 7 - dayColumn
        val symbolOffset = textSize * 2
        val drawnEventDaysCount = min(daysCount, bottomDayIndex)
        val horizontalPadding = density
        val verticalPadding = 2 * density
        var stackedCount = 0
        for (index in 0 until drawnEventDaysCount) {
            stackedCount = max(stackedCount, dayHeights[startDayIndex + index])
        }
        val left = dayColumn * columnWidth + 0
        var startRow = startDayIndex / 7
        val rowMargin = rowHeight * startRow
        val centerTextX = left + columnWidth / 2
        // When the stack would run past the row, a "..." is drawn in the column instead of the
        // bar. Example: rowHeight 200 and textSize 40 give symbolOffset 80, so stackedCount 290
        // yields 210 > 188 and the ellipsis is shown.
        if (stackedCount - symbolOffset > rowHeight - 12) {
            val moreTextY = rowMargin + stackedCount - textSize / 2
            // getDayPaint returns a new Paint, so overriding its colour here leaves other paints
            // untouched.
            days[startDayIndex].getDayPaint()
                .apply {
                    color = textColor
                    canvas.drawText("...", centerTextX, moreTextY, this)
                }
            return
        }
        val eventBaseline = rowMargin + stackedCount
        // The bar reaches one text height above the baseline and 2 × density below it.
        val top = eventBaseline + horizontalPadding - textSize
        // The width spans daysCount columns, and the next step clamps it to the canvas edge minus
        // padding.
        var right = (left - horizontalPadding) + columnWidth * daysCount
        val bottom = eventBaseline + verticalPadding
        if (right > canvas.width) {
            right = canvas.width - horizontalPadding.toFloat()
            startRow += 1
            if (startRow * 7 < 7) {
                copy(startDayIndex = startRow * 7, daysCount = daysCount - (startRow * 7 - startDayIndex)).drawEvent(canvas)
            }
        }
        // The start day is taken from startRoundedDay, and the end day from the last covered
        // index, capped at 6, the last of the seven cells.
        val startDay = days[startRoundedDay]
        val endDay = days[min(startDayIndex + daysCount - 1, 6)]
        eventRect.set(left + horizontalPadding, top, right, bottom)
        // Declined (isNotActual) events are faded only when they are also private. Other events
        // are faded when both ends fall outside the current month, or when they are marked past.
        // The fill is drawn at half alpha and the text at 75%.
        val drawLighter = if (isDeclined) {
            highlightFuture && isPrivate
        } else {
            (!startDay.isCurrentMonth && !endDay.isCurrentMonth) || (highlightPast && isPastEvent)
        }
        val rectColor = if (drawLighter) color.withAlpha(0.5F) else color
        // Copied so that the shared eventPaint keeps its colour.
        val rectPaint = Paint(eventPaint).apply { color = rectColor }
        canvas.drawRoundRect(eventRect, cornerRadius
            , cornerRadius, rectPaint)
        val contrastedTextColor = color.getContrastColor()
        val textColorValue = if (drawLighter) contrastedTextColor.withAlpha(0.75f) else contrastedTextColor
        val textPaint = dayTextPaint.let {
            Paint(it).apply {
                color = textColorValue
                // Private events and tasks get struck-through titles.
                isStrikeThruText = isPrivate || isTask
            }
        }
        // Declined events get a drawable tinted with the text colour at the bar's left, and the
        // title shifts right by textSize + density to make room for it.
        val eventPaddingRight = if (isDeclined) {
            val drawable = resources.getTintedDrawable(textPaint.color).mutate()
            val iconTop = rowMargin.toInt() + stackedCount - textSize + verticalPadding
            val iconLeft = left.toInt()
            drawable.setBounds(verticalPadding + iconLeft, iconTop, iconLeft + textSize + verticalPadding, iconTop + textSize)
            drawable.draw(canvas)
            textSize + density
        } else {
            0
        }
        val textStartX = left + eventPaddingRight + 5
        val textY = eventBaseline - 2
        // The space for the title is the bar's inner width, minus padding and minus any room taken
        // by the icon.
        val maxTextWidth = right - (left + horizontalPadding) - horizontalPadding - eventPaddingRight - horizontalPadding
        // Only the length of the ellipsized string is used: the first that many characters of
        // title are drawn, which limits the title to roughly the bar's width.
        val textStart = TextUtils.ellipsize(title, dayTextPaint, maxTextWidth, TextUtils.TruncateAt.END)
        canvas.drawText(title, 0, textStart.length, textStartX + verticalPadding, textY, textPaint)

        // Raises every covered column by one line plus padding, so the next event in those columns
        // stacks below this one.
        for (index in 0 until min(daysCount, bottomDayIndex)) {
            dayHeights.put((startDayIndex + index), stackedCount + textSize + verticalPadding)
        }
    }

    /**
     * Today uses the selected colour; otherwise weekend days use todayColor and all other days use
     * the text colour. Days outside the current month get half alpha, and today is drawn in the
     * extra-bold font. A new Paint is returned on each call, so callers may change it.
     */
    private fun DayMonthly.getDayPaint(): Paint {
        val dayPaintColor = (when {
            isToday -> selectedColor
            (highlightToday && isWeekend) -> todayColor
            else -> textColor
        })
        val paintColor = if (!isCurrentMonth) dayPaintColor.withAlpha(0.5f) else dayPaintColor
        val dayPaint = eventPaint.let { Paint(it) }.apply {
            color = paintColor
            if (isToday) {
                typeface = ResourcesCompat.getFont(context, R.font.inter_extra_bold)
            }
        }
        return dayPaint
    }

    /**
     * The header draws dayNames[i] over column i, in the order returned by rotateWeekDays.
     */
    private fun loadDayNames() {
        dayNames = context.rotateWeekDays(context.resources.getStringArray(R.array.week_day_array).toList())
    }

    /**
     * The column comes from getWeekDayIndex for the current time, and only when some day of the
     * week is both today and in the current month.
     */
    private fun findTodayIndex() {
        val today = days.firstOrNull { it.isToday && it.isCurrentMonth }
        todayIndex = if (today == null) {
            -1
        } else {
            context.getWeekDayIndex(DateTime())
        }
    }

    /**
     * Replaces the week and rebuilds the bars. For each event on each day, a bar is added only
     * when no bar with that id exists yet, or when the latest one ends at or before this
     * occurrence's start. A bar is also added when the event lasts longer than its repeatInterval
     * and starts after the latest bar. An event listed on several consecutive days therefore gives
     * one bar, starting at its first listed day.
     */
    fun setData(selectDay: String, newDays: ArrayList<DayMonthly>, showEventDots: Boolean) {
        this.showEventDots = showEventDots
        days = newDays
        eventViews.clear()
        this.selectDay = selectDay
        loadDayNames()
        findTodayIndex()
        days.forEach { day ->
            val weekIndex = day.startDayIndex
            day.dayEvents.forEach { dayEvent ->
                val startTime = Formatter.getDateTimeFromCode(day.code)
                // an event that ends exactly at the start of this day is not drawn as a bar
                val endsAtDayStart = if (dayEvent.startTs != dayEvent.endTs) {
                    Formatter.getDateTimeFromTS(dayEvent.endTs) ==
                            Formatter.getDateTimeFromTS(Utils.toEpochSeconds(startTime!!)).withTimeAtStartOfDay()
                } else {
                    false
                }

                // findLast gives the most recently added bar with this id, which is the one
                // compared against this occurrence.
                val renderEvent = eventViews.findLast { it.id == dayEvent.id }
                if (renderEvent == null
                    ||
                    (renderEvent.endTs <= dayEvent.startTs ||
                            (dayEvent.endTs - dayEvent.startTs > dayEvent.repeatInterval &&
                                    renderEvent.startTs < dayEvent.startTs))
                ) {
                    if (!endsAtDayStart) {
                        val renderStartTimeTS = Formatter.getDateTimeFromTS(dayEvent.startTs)
                        val renderEndTimeTS = Formatter.getDateTimeFromTS(dayEvent.endTs)

                        // Events that began before the first shown day are counted from that day,
                        // so their span covers only the visible part.
                        val startMonthTime = Formatter.getDateTimeFromCode(days.first().code).toLocalDate()

                        val renderStartTime = Formatter.getDateTimeFromTS(Utils.toEpochSeconds(renderStartTimeTS)).toLocalDate()
                        val renderEndTime = Formatter.getDateTimeFromTS(Utils.toEpochSeconds(renderEndTimeTS)).toLocalDate()

                        val eventStartTime = if (Days.daysBetween(startMonthTime, renderStartTime).days >= 0)
                            renderStartTime
                        else
                            startMonthTime

                        // An end at exactly 00:00 does not occupy that day.
                        val endsAtMidnight = Formatter.getDateTimeFromTS(Utils.toEpochSeconds(renderEndTimeTS)) ==
                                Formatter.getDateTimeFromTS(Utils.toEpochSeconds(renderEndTimeTS)).withTimeAtStartOfDay()

                        // Example: a start on Monday and an end on Wednesday at 00:00 give 2 days
                        // between, minus 1 for midnight, plus 1, so the bar spans 2 days. An end
                        // on Wednesday at 10:00 gives 3.
                        var daysCount = Days.daysBetween(eventStartTime, renderEndTime).days
                        if (daysCount > 0 && endsAtMidnight) {
                            daysCount -= 1
                        }
                        daysCount += 1

                        val event = MonthViewEvent(
                            id = dayEvent.id!!,
                            title = dayEvent.title,
                            startTs = dayEvent.startTs,
                            endTs = dayEvent.endTs,
                            color = dayEvent.color,
                            startDayIndex = weekIndex,
                            daysCount = daysCount,
                            startRoundedDay = weekIndex,
                            isAllDay = dayEvent.isAllDay(),
                            isPastEvent = (dayEvent.flags and 2) != 0,
                            isDeclined = dayEvent.isNotActual(),
                            isPrivate = dayEvent.isPrivate(),
                            isTask = dayEvent.isTask(),
                        )
                        eventViews.add(event)
                    }
                }
            }
        }
        // Sorts by column, then timed events before all-day ones (false sorts first), then start,
        // end, span and title; drawing in this order stacks earlier items higher.
        eventViews = eventViews.asSequence()
            .sortedWith(
                compareBy(
                    MonthViewEvent::startDayIndex,
                    MonthViewEvent::isAllDay,
                    MonthViewEvent::startTs,
                    MonthViewEvent::endTs,
                    MonthViewEvent::daysCount,
                    MonthViewEvent::title
                )
            )
            .toMutableList()

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // drawEvent adds to these heights, so they must start empty on every frame.
        dayHeights.clear()
        // Example: a canvas 700 wide gives columns 100 wide; the single row takes all the height
        // below the header.
        columnWidth = canvas.width / 7.0f
        val rowCount = 1
        rowHeight = (canvas.height - headerHeight)/rowCount.toFloat()
        val visibilityDot = 1 * (rowHeight.toInt() - headerHeight) / textSize
        canvas.drawLine(0f, 0f, canvas.width.toFloat(), 0f, gridPaint)
        // The range is inclusive, so lines are drawn at the header's bottom edge and at the row's
        // bottom edge.
        for (i in 0..rowCount) {
            canvas.drawLine(
                0f,
                (rowHeight * i) + headerHeight,
                canvas.width.toFloat(),
                (rowHeight * i) + headerHeight,
                gridPaint
            )
        }
        // Fills the header strip with the theme background before the weekday names are drawn.
        headerRect = Rect()
        headerRect!!.left = 0
        headerRect!!.top = 0
        headerRect!!.right = (columnWidth * 7 + 0).toInt()
        headerRect!!.bottom = headerHeight
        selectRctPt = Paint(Paint.ANTI_ALIAS_FLAG)
        selectRctPt!!.style = Paint.Style.FILL
        selectRctPt!!.color = MaterialColors.getColor(
            context,
            R.attr.backgroundColor,
            ContextCompat.getColor(context, R.color.color_background)
        )
        if (headerRect != null) {
            canvas.drawRect(headerRect!!, selectRctPt!!)
        }

        // Today's column name is bold in the selected colour. Columns for which isWeekdayEnabled
        // returns true use todayColor, and all others use the base paint. Names are centred on
        // their column, with the baseline at 70% of the header height.
        for (i in 0 until 7) {
            var paint = if (i == todayIndex) {
                eventPaint.let {
                    Paint(it).apply {
                        color = selectedColor
                        typeface = ResourcesCompat.getFont(context, R.font.inter_extra_bold)
                    }
                }
            } else if(highlightToday && context.isWeekdayEnabled(i)){
                eventPaint.let {
                    Paint(it).apply {
                        color = todayColor
                    }
                }
            } else {
                eventPaint
            }
            val xPos = (i + 1) * columnWidth + 0 - columnWidth / 2
            canvas.drawText(dayNames[i], xPos, headerHeight * .7f, paint )
        }

        // index always equals i, so cell i shows days[i]; a missing day leaves its cell blank.
        var index = 0
        selectedDrawn = false
        for (i in 0 until 7) {
            days.getOrNull(index)?.let { day ->
                val startDayIndex = day.startDayIndex
                // dayHeights was just cleared, so every column starts at the header height.
                dayHeights.put(startDayIndex, dayHeights[startDayIndex] + headerHeight)
                val dayTopOffset = dayHeights[startDayIndex]
                val dayLeftOffset = i * columnWidth + 0
                // Despite its name, this is a vertical offset: the column's used height plus 7
                // pixels.
                val xOffset = (0 * rowHeight) + (dayTopOffset + 7)
                val text = day.value.toString()
                val paint = day.getDayPaint()
                val textX = dayLeftOffset + columnWidth / 2
                val isToday = day.isToday

                // A tapped cell in row 0 takes priority. Otherwise the day whose code equals
                // selectDay is outlined. selectedDrawn allows at most one outline per draw.
                if (selectedCell.x != -1 && i == selectedCell.x && selectedCell.y == 0 && !selectedDrawn) {
                    // The outline runs from the column's current height down to 4 pixels short of
                    // one row height.
                    val currentRect = Rect()
                    currentRect.left = dayLeftOffset.toInt()
                    currentRect.top = dayTopOffset + (0 * rowHeight).toInt()
                    currentRect.right = (dayLeftOffset + columnWidth).toInt()
                    currentRect.bottom = (dayTopOffset + (0 * rowHeight)).toInt() + rowHeight.toInt() - 4
                    val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    selectedPaint.style = Paint.Style.STROKE
                    selectedPaint.strokeWidth =  5f
                    selectedPaint.color = selectedColor
                    canvas.drawRect(currentRect, selectedPaint)
                    selectedDrawn = true
                    if (isToday) {
                        paint.color = selectedColor
                    }
                } else if (isToday) {
                    Log.i("selectedDayCoords", "onDraw: 2 ")
                    // Today is outlined here only when there is no tap and its code matches
                    // selectDay; otherwise it is just drawn in its own colour.
                    if (selectedCell.x == -1 && selectedCell.y == -1 && !selectedDrawn && selectDay == day.code) {
                        val currentRect = Rect()
                        currentRect.left = dayLeftOffset.toInt()
                        currentRect.top = dayTopOffset + (0 * rowHeight).toInt()
                        currentRect.right = (dayLeftOffset + columnWidth).toInt()
                        currentRect.bottom =
                            (dayTopOffset + (0 * rowHeight)).toInt() + rowHeight.toInt() - 4
                        val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                        selectedPaint.style = Paint.Style.STROKE
                        selectedPaint.strokeWidth = 5f
                        selectedPaint.color = selectedColor
                        selectedDrawn = true
                        canvas.drawRect(currentRect, selectedPaint)
                    }
                }
                else if (selectDay == day.code
                    && !selectedDrawn && selectedCell.x == -1 && selectedCell.y == -1
                ) {
                    Log.i("selectedDayCoords", "onDraw: 3")
                    val currentRect = Rect()
                    currentRect.left = dayLeftOffset.toInt()
                    currentRect.top = dayTopOffset + (0 * rowHeight).toInt()
                    currentRect.right = (dayLeftOffset + columnWidth).toInt()
                    currentRect.bottom = (dayTopOffset + (0 * rowHeight)).toInt() + rowHeight.toInt() - 4
                    val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    selectedPaint.style = Paint.Style.STROKE
                    selectedPaint.strokeWidth = 5f
                    selectedPaint.color = selectedColor
                    selectedDrawn = true
                    canvas.drawRect(currentRect, selectedPaint)
                }
                // One dot in the colour of the day's first event, centred under the number. Its
                // top sits 1.25 times the number's text height below the offset, its centre half a
                // text size lower, and its radius is 0.2 of the text size. dotTextPaint is used
                // only to measure the number.
                if (showEventDots && day.dayEvents.isNotEmpty()) {
                    val dotTextPaint = Paint(eventPaint).apply {
                        this.color = if (!day.isCurrentMonth) selectedColor.withAlpha(0.5F)
                        else selectedColor
                    }
                    dotTextPaint.getTextBounds(text, 0, text.length, textBounds)
                    val dotTop = textBounds.height() * 1.25F + xOffset
                    val dotY = paint.textSize / 2 + dotTop
                    val radius = paint.textSize * .2f
                    val firstEvent: Events = day.dayEvents.first()
                    val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    dotPaint.color = firstEvent.color
                    canvas.drawCircle(textX, dotY, radius, dotPaint)
                }
                canvas.drawText(text, textX, paint.textSize + xOffset, paint)
                // Marks the column as used down to two text sizes below its top, so event bars
                // start under the number. Example: a smaller_text_size of 24 gives a header of 48
                // and a column height of 96.
                dayHeights.put(startDayIndex, (paint.textSize * 2 + dayTopOffset).toInt())
            }
            index += 1
        }
        // Bars are drawn after every cell, so the stacking starts from heights that already
        // include the day numbers.
        if (!showEventDots) {
            eventViews.forEach {
                it.drawEvent(canvas)
            }
        }
    }
}
