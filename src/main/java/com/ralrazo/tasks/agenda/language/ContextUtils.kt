/*
 * Declares a ContextWrapper that adds nothing, forwarding every call to its base context.
 */
package com.ralrazo.tasks.agenda.language

import android.content.Context
import android.content.ContextWrapper

class ContextUtils(base: Context?) : ContextWrapper(base) {
    companion object
}
