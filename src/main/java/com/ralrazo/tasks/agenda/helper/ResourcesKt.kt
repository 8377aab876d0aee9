/*
 * Returns the circular background drawable tinted with the given color.
 */
package com.ralrazo.tasks.agenda.helper

import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import com.ralrazo.tasks.agenda.R

fun Resources.getTintedDrawable(color: Int): Drawable {
    return this.getDrawable(R.drawable.bg_circular_white_background).apply {
        // mutate() keeps the tint and alpha off other drawables that share this resource's state.
        mutate().setColorFilter(
            color, PorterDuff.Mode.SRC_IN
        )
        mutate().alpha = 255
    }

}
