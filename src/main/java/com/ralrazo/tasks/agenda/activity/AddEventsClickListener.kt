/*
 * Handles clicks on the add-event screen, choosing the behaviour from an integer action code fixed
 * at construction rather than from the clicked view. Codes open date or time pickers,
 * single-choice dialogs, another activity or a map app, and any other code saves the event. Each
 * dialog case builds a list of Selecting rows, marks the row that matches the activity's current
 * value, and gives it to a SelectingAdapter whose listener takes the pick. In the calendar case,
 * the picked row goes into a shared Ref that DialogClickListener2 also receives, together with the
 * calendar list in the same order as the rows.
 */
package com.ralrazo.tasks.agenda.activity

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.adepter.ColorSelectingAdapter
import com.ralrazo.tasks.agenda.adepter.SelectingAdapter
import com.ralrazo.tasks.agenda.databinding.DialogSelectingBinding
import com.ralrazo.tasks.agenda.helper.getDavHelper
import com.ralrazo.tasks.agenda.helper.getRepeatLabel
import com.ralrazo.tasks.agenda.helper.hideSoftInput
import com.ralrazo.tasks.agenda.helper.showToast
import com.ralrazo.tasks.agenda.model.CalendarDAVCalendar
import com.ralrazo.tasks.agenda.model.Selecting
import com.ralrazo.tasks.agenda.utils.Utils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref

class AddEventsClickListener(private val activity: AddEventsActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> { //calendar
                // Without calendar permission, no dialog opens; read and write permission are
                // requested with request code 102 instead.
                if (Utils.hasCalendarPermissions(activity)) {
                    hideSoftInput(activity)

                    val davCal = activity.getDavHelper().getCalendars("", true)
                    val davCalnotv = ArrayList<CalendarDAVCalendar>()
                    for (r in davCal) {
                        // Only writable calendars are offered, since the new event is saved into
                        // the chosen one.
                        if (r.canWrite())
                            davCalnotv.add(r)
                    }
                    val arrDavCal = ArrayList(davCalnotv)

                    val new = activity.resources.getString(R.string.new_calendar)
                    // An extra entry with id 0, labelled with the new_calendar string, lets the
                    // user pick a new calendar instead of an existing one.
                    val newDavCal = CalendarDAVCalendar(0, new, "", "", "", 0, 700)
                    arrDavCal.add(newDavCal)

                    // move the calendar with id 0 to the top
                    for ((i,r) in arrDavCal.withIndex()) {
                        // The new entry was appended last, so it is normally the one moved. For
                        // example, [A(3), B(5), New(0)] becomes [New, A, B]. The break is needed
                        // because the list is changed while it is being iterated, and going on to
                        // the next step would throw ConcurrentModificationException.
                        if (r.id == 0) {
                            arrDavCal.removeAt(i)
                            arrDavCal.add(0, r)
                            break
                        }
                    }

                    val selectCal = ArrayList<Selecting>()

                    for (r in 0 until arrDavCal.size) {
                        // The row whose id equals activity.calendarId is pre-checked. If no
                        // calendar matches, no row starts checked.
                        if (arrDavCal[r].id == activity.calendarId) {
                            selectCal.add(Selecting(arrDavCal[r].displayName, arrDavCal[r].accountName, true))
                        }else{
                            selectCal.add(Selecting(arrDavCal[r].displayName, arrDavCal[r].accountName, false))
                        }
                    }

                    val dialogBinding = DialogSelectingBinding.inflate(activity.layoutInflater)
                    // Starts empty and is given to both the row listener and the OK handler, so OK
                    // reads whatever row was tapped last.
                    val refCheckButton = Ref.ObjectRef<Selecting?>()
                    val layout = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    dialogBinding.recyclerView.layoutManager = layout

                    val builder = MaterialAlertDialogBuilder(activity)
                        .setTitle(activity.resources.getString(R.string.calendar))
                        .setView(dialogBinding.root)
                    // arrDavCal goes to the handler in the same order as selectCal, so a row's
                    // position maps back to its calendar.
                    builder.setPositiveButton(activity.resources.getString(R.string.ok),DialogClickListener2(refCheckButton, activity,action,arrDavCal))
                    // With a null listener, Cancel only closes the dialog and the activity's
                    // calendar stays as it was.
                    builder.setNegativeButton(activity.resources.getString(R.string.cancel), null)
                    val alertDialog = builder.create()

                    val calendarSelectionCallback = ObjectSelectListener(refCheckButton)
                    val adapter = SelectingAdapter(activity, selectCal, calendarSelectionCallback)
                    dialogBinding.recyclerView.adapter = adapter


                    alertDialog.show()
                }
                else
                {
                    activity.requestPermissions(arrayOf(READ_CALENDAR, WRITE_CALENDAR), 102)
                }
            }
            // true targets the start and false the end; codes 1 and 3 pick dates, 2 and 4 pick
            // times.
            1 -> activity.showDatePicker(true)
            2 -> activity.showTimePicker(true)
            3 -> activity.showDatePicker(false)
            4 -> activity.showTimePicker(false)
            5 -> { //repeat
                hideSoftInput(activity)

                val selected = ArrayList<Selecting>()
                val labels = activity.resources.getStringArray(R.array.repeat_types)
                val values = activity.resources.getStringArray(R.array.repeat_values)

                for (i in labels.indices) {
                    // Labels are compared, not values, so the current interval is matched through
                    // its label from getRepeatLabel. The values array is indexed in step with
                    // labels and must be at least as long.
                    if(labels[i]==activity.getRepeatLabel(activity.repeatInterval)){
                        selected.add(Selecting(labels[i], values[i], true))
                    }else{
                        selected.add(Selecting(labels[i], values[i], false))
                    }

                }
                val dialogBinding = DialogSelectingBinding.inflate(activity.layoutInflater)
                val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                dialogBinding.recyclerView.layoutManager = layoutManager

                // This dialog has no buttons; the listener is handed the dialog itself along with
                // the activity.
                val alertDialog = MaterialAlertDialogBuilder(activity)
                    .setView(dialogBinding.root)
                    .create()

                val timeRangeSelectionCallback = RepeatSelectListener(activity, alertDialog)
                val adapter = SelectingAdapter(activity, selected, timeRangeSelectionCallback)
                dialogBinding.recyclerView.adapter = adapter
                alertDialog.show()
            }
            6 -> {
                hideSoftInput(activity)
                // The activity's launcher is responsible for the result coming back from
                // SelectingActivity.
                val newIntent = Intent(activity.applicationContext, SelectingActivity::class.java)
                activity.activityLauncher.launch(newIntent)
            }
            7 -> { //reminder
                hideSoftInput(activity)

                val selected = ArrayList<Selecting>()
                val labels = activity.resources.getStringArray(R.array.reminder_labels)
                val values = activity.resources.getStringArray(R.array.reminder_values)

                for (i in labels.indices) {
                    // Unlike the repeat case, values are compared here, against reminderText. A
                    // null reminderText matches no row.
                    if(values[i].equals(activity.reminderText)){
                        selected.add(Selecting(labels[i], values[i], true))
                    }
                    else{
                        selected.add(Selecting(labels[i], values[i], false))
                    }

                }
                val dialogBinding = DialogSelectingBinding.inflate(activity.layoutInflater)
                val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                dialogBinding.recyclerView.layoutManager = layoutManager

                val alertDialog = MaterialAlertDialogBuilder(activity)
                    .setView(dialogBinding.root)
                    .create()

                val timeRangeSelectionCallback = ReminderSelectListener(activity, alertDialog)
                val adapter = SelectingAdapter(activity, selected, timeRangeSelectionCallback)
                dialogBinding.recyclerView.adapter = adapter
                alertDialog.show()
            }
            8 -> {//back
                activity.onBackPressedDispatcher.onBackPressed()
            }
            9 -> {//color
                hideSoftInput(activity)

                val values = Utils.getPaletteColors(activity)

                val dialogBinding = DialogSelectingBinding.inflate(activity.layoutInflater)
                val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                dialogBinding.recyclerView.layoutManager = layoutManager

                val alertDialog = MaterialAlertDialogBuilder(activity)
                    .setView(dialogBinding.root)
                    .create()

                val colorSelectionCallback = ColorSelectListener(activity, alertDialog)
                // The current card color is passed so the adapter can show it. It must not be
                // null, or the !! throws.
                val colorSelectingAdapter = ColorSelectingAdapter(
                    activity,
                    values,
                    activity.cardColor!!,
                    colorSelectionCallback
                )
                dialogBinding.recyclerView.adapter = colorSelectingAdapter

                alertDialog.show()
            }
            10 -> {//map
                // Whitespace-only text counts as empty, so blank input only shows a toast.
                if (activity.binding.locationEditText.getText()?.trim().isNullOrEmpty()) {
                    activity.showToast(activity.resources.getString(R.string.empty_location))
                } else {
                    // The 0,0 coordinates with a q parameter ask a map app to search for the
                    // encoded location text.
                    val gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(activity.binding.locationEditText.text.toString()))
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    activity.startActivity(mapIntent)
                }
            }
            else->{//done
                // Saving runs AddEventsAction with code 0 through runInBackground rather than on
                // the click thread.
                Utils.runInBackground(AddEventsAction(activity, 0))
            }
        }

    }
}
