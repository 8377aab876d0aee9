/*
 * Holds process-wide mutable state as companion fields: tab and index selections, launch and view
 * flags, the view mode, the current MainActivity, and the last event with its update time. None of
 * it is persisted.
 */
package com.ralrazo.tasks.agenda.utils

import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.database.entity.Events

class Constant {
    companion object {

        var selectedTab: Int = 1
        var selectedIndex: Int = 0
        var isFirstLaunch = false
        var isEnabled = false
        var tabiconclicked = false

        var viewMode: String = "flexible"
        var mainActivity: MainActivity? = null
        var lastUpdateTime: Long = 0L
        var lastEvent: Events? = null
    }
}
