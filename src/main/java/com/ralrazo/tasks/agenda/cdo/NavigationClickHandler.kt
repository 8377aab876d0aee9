/*
 * Click callback that moves the after-call fragment's view: type 0 goes to the previous view, 1 to
 * the next, and any other value to today.
 */
package com.ralrazo.tasks.agenda.cdo

import android.content.Context
import android.view.View
import kotlin.jvm.functions.Function1

class NavigationClickHandler(
    private val fragment: AfterCallFeatureFragment,
    private val context: Context,
    private val type:Int
) :Function1<View,Unit>{
    override fun invoke(p1: View) {
        when(type){
            0->{
                fragment.viewChange(context, fragment.PREV)
            }
            1->{
                fragment.viewChange(context, fragment.NEXT)
            }
            else->{
                fragment.viewChange(context, fragment.GO_TO_TODAY)
            }
        }
    }
}
