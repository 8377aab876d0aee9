/*
 * Supplies a ViewBinding; invoke always throws NullPointerException.
 */
package com.ralrazo.tasks.agenda.helper

import androidx.viewbinding.ViewBinding

class ViewBindingFactory : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        throw NullPointerException()
    }
}
