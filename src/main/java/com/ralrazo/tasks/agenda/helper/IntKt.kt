package com.ralrazo.tasks.agenda.helper

import android.graphics.Color

/** Black or white, whichever reads better on this colour. */
fun Int.getContrastColor(): Int {
    val luminance = (0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(this)) / 255
    return if (luminance > 0.5) Color.BLACK else Color.WHITE
}

/** This colour with its alpha scaled by factor (0 to 1). */
fun Int.withAlpha(factor: Float): Int {
    val alpha = Math.round(Color.alpha(this) * factor)
    return Color.argb(alpha, Color.red(this), Color.green(this), Color.blue(this))
}

/** This colour made opaque; stored calendar colours may come without alpha. */
fun Int.resolveColor(): Int = this or 0xFF000000.toInt()

/** A repeat interval in seconds of a whole number of weeks. */
fun Int.isWeekly() = this % 604800 == 0
