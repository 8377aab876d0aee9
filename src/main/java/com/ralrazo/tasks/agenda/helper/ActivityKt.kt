/*
 * Activity helpers that hide the soft keyboard from any thread, show a DatePicker inside a
 * Material alert dialog and create event types for writable CalDAV calendars. JvmName makes Java
 * callers see these top-level functions on a class named ActivityKt.
 */
@file:JvmName("ActivityKt")

package com.ralrazo.tasks.agenda.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.util.Util
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale

fun hideSoftInput(activity: Activity) {
    val isMainThread = Util.isOnMainThread()
    // Window and view calls have to run on the main thread, so calls from other threads are posted
    // to the main looper.
    if (isMainThread) {
        forceHideSoftInput(activity)
    } else {
        Handler(Looper.getMainLooper()).post { forceHideSoftInput(activity) }
    }
}

@SuppressLint("ServiceCast")
fun forceHideSoftInput(activity: Activity) {
    val imm =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(
        (activity.currentFocus
            ?: View(activity)).windowToken, 0
    )

    val window = activity.window
    // The soft input mode keeps the keyboard hidden after this call returns.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    activity.currentFocus?.clearFocus()
}

fun showDatePickerDialog(activity: FragmentActivity, picker: DatePicker, dialogBuilder: MaterialAlertDialogBuilder) {
    if (activity.isDestroyed || activity.isFinishing) {
        return
    }
    // The accent is read from a theme attribute, and colorPrimary is the fallback when the theme
    // does not set it.
    val accent2: Int =
        MaterialColors.getColor(activity, 2130968918, ContextCompat.getColor(activity, R.color.colorPrimary))
    val dialog = dialogBuilder.create()
    if ("".isNotEmpty()) {
        dialog.setTitle("")
    }
    dialog.setView(picker)
    dialog.setCancelable(true)
    if (!activity.isFinishing) dialog.show()
    // Buttons are looked up after show(), and ?. skips any id the dialog has no button for.
    dialog.getButton(-1)?.setTextColor(accent2)
    dialog.getButton(-2)?.setTextColor(accent2)
    dialog.getButton(-3)?.setTextColor(accent2)
}

fun syncCalendarEventTypes(activity: BaseActivity) {
    // Ids of writable calendars are stored comma-joined, so ids 3 and 7 become "3,7", before
    // calendars are read back by the synced-id setting.
    val selectedCaldavCalendarIds = activity.getDavHelper().getCalendars("", true)
        .filter { it.canWrite() }
        .map { it.id }
    PreferenceManager.prefEditor.putString("caldav_synced_calendar_ids", TextUtils.join(",", selectedCaldavCalendarIds))
        .apply()

    val existingEventTypeTitles = activity.getEventsHelper().eventTypesDao.getEventTypes()
        .map { it.getDisplayTitle().lowercase(Locale.getDefault()) }.toMutableList()
    val caldavCalendars = activity.getDavHelper().getCalendars(PreferenceManager.getCaldavSyncedCalendarIds(), false)
    for (caldavCalendar in caldavCalendars) {
        // Titles are matched case-insensitively as "name (account)", so calendar Work on account
        // acct becomes "work (acct)".
        val caldavCalendarTitle = "${caldavCalendar.displayName} (${caldavCalendar.accountName})".lowercase(Locale.getDefault())
        if (caldavCalendarTitle !in existingEventTypeTitles) {
            var eventType =
                EventType(id = null, title = caldavCalendar.displayName, color = caldavCalendar.color, caldavCalendarId = caldavCalendar.id, caldavDisplayName = caldavCalendar.displayName, caldavEmail = caldavCalendar.accountName)
            // Adding the title here stops a second calendar with the same name and account from
            // creating another event type in this loop, and each new type is saved by a background
            // task.
            existingEventTypeTitles.add(caldavCalendarTitle.lowercase(Locale.getDefault()))
            Utils.runInBackground(
                UpdateEventTypeTask(activity.getEventsHelper(), eventType, activity)
            )
        }
    }
}
