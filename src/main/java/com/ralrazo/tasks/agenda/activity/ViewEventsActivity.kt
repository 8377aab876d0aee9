/*
 * Shows one event, loaded on a background thread by the id in the intent, and offers back, delete
 * and an edit launched for result. The event field stays null until that load finishes, so the
 * delete dialogs and the edit intent read it through safe calls, and a missing event sends the
 * user back at once. Delete asks which occurrences to remove when the event repeats and otherwise
 * just confirms. navigateBack serves the back arrow, the system back and the missing-event case,
 * and returns to MainActivity when the screen was opened from a notification.
 */
package com.ralrazo.tasks.agenda.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.adepter.SelectingAdapter
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.databinding.ActivityViewEventsBinding
import com.ralrazo.tasks.agenda.databinding.DialogSelectingBinding
import com.ralrazo.tasks.agenda.helper.getEventsDao
import com.ralrazo.tasks.agenda.model.Selecting
import com.ralrazo.tasks.agenda.utils.Utils
import kotlin.jvm.internal.Ref

class ViewEventsActivity : BaseActivity() {
    /**
     * Written on the worker thread by the load below and read on the main thread; it is null until
     * then, or when no event matches.
     */
    var event: Events? = null
    var syncing = false
    /**
     * Timestamp of the tapped occurrence, 0 when the extra is absent, forwarded unchanged to the
     * edit screen.
     */
    var occurrenceTimestamp: Long = 0
    private var fromNotification = false
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityViewEventsBinding.inflate(layoutInflater) }
    var items: MutableList<EventType> = ArrayList()
    private val defaultEventTypeId = 1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        fromNotification = intent.getBooleanExtra("event_notification", false)

        // Lets the layout draw behind the status bar, which is why the top padding is added below.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        window.statusBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // In night mode the light-navigation-bar appearance is cleared so the bar keeps light
            // icons; in day mode it is set for dark icons.
            if (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
                window.insetsController?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
            } else {
                window.insetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            }
        } else {
            val flag = when {
                // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from API 26; below that the flag is
                // 0, and both branches leave the visibility bits unchanged.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                else -> 0
            }
            if (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
                // (flag or v.inv()).inv() equals v and flag.inv(), so it clears only that bit:
                // with v 0b0110 and flag 0b0010 the result is 0b0100.
                window.decorView.systemUiVisibility = (flag or window.decorView.systemUiVisibility.inv()).inv()
            } else {
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or flag
            }
        }

        // Add padding for the status bar
        val identifier = applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform dimension is missing, so the height stays 0
        // and no top padding is added.
        var statusBarHeight = 0
        if (identifier > 0) {
            statusBarHeight = applicationContext.resources.getDimensionPixelSize(identifier)
        }
        binding.layout.setPadding(0, statusBarHeight, 0, 0)

        // A missing extra gives id 0, which the load below looks up like any other id.
        val eventId = intent.getLongExtra("event_id", 0L)
        occurrenceTimestamp = intent.getLongExtra("event_occurrence_ts", 0L)

        // The DAO query runs off the main thread, and view updates are posted back with
        // runOnUiThread.
        Utils.runInBackground {
            event = getEventsDao().getEventById(eventId)
            runOnUiThread {
                val loadedEvent = event
                if (loadedEvent == null) {
                    // An id with no event leaves the screen right away instead of showing empty
                    // fields.
                    navigateBack()
                } else {
                    binding.title.text = loadedEvent.title
                    binding.description.text = loadedEvent.description
                }
            }
        }

        binding.view1.setOnClickListener {
            navigateBack()
        }

        binding.row.setOnClickListener {
            // The IntRef starts at 0, matching the preselected first option, so pressing OK
            // without a tap uses position 0; taps overwrite it through DeleteEventOnSelect.
            val selectedOption = Ref.IntRef()
            // A repeating event asks which occurrences go (mode 0, 1 or 2 of CalendarSyncAction);
            // a single event is deleted whole on OK.
            if ((event?.repeatInterval ?: 0) > 0) {
                val dialogBinding = DialogSelectingBinding.inflate(layoutInflater)
                dialogBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                // One option per string in the array; only index 0 starts selected.
                val options = resources.getStringArray(R.array.a_repeat).mapIndexed { i, s -> Selecting(s, "", i == 0) }
                dialogBinding.recyclerView.adapter = SelectingAdapter(this, ArrayList(options), DeleteEventOnSelect(selectedOption))
                MaterialAlertDialogBuilder(this).setView(dialogBinding.rootLayout)
                    .setPositiveButton(R.string.ok, ActionClickListener(2, this, selectedOption))
                    .setNegativeButton(R.string.cancel, null).show()
            } else {
                // A non-repeating event gets a plain confirmation titled with the event's title,
                // which is null if the event has not loaded.
                MaterialAlertDialogBuilder(this).setTitle(event?.title)
                    .setPositiveButton(R.string.ok, DialogClickListener(this, 1))
                    .setNegativeButton(R.string.cancel, null).show()
            }
        }
        binding.ivMenu.setOnClickListener(ViewEventsClickListener(this, 1))

        // System back takes the same route as the back arrow, so a notification launch still lands
        // on MainActivity.
        onBackPressedDispatcher.addCallback {
            navigateBack()
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed and before it starts, as the Activity Result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultReloader(this@ViewEventsActivity))


    /**
     * The popup menu's items: edit opens the add-event screen on this event (its RESULT_OK brings
     * the user back through ActivityResultReloader), delete asks as the row does.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Sends id 0 if the event has not loaded yet.
            R.id.action_edit -> resultLauncher.launch(
                Intent(this, AddEventsActivity::class.java).putExtra("event_id", event?.id ?: 0L)
                    .putExtra("event_occurrence_ts", occurrenceTimestamp).putExtra("event_details", true)
            )
            // Delete reuses the row's click handler, so both paths show the same dialog.
            R.id.action_delete -> binding.row.performClick()
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the item as handled; other ids fall through to the superclass.
        return true
    }

    fun navigateBack() {
        // When opened from a notification it starts MainActivity with SyncProgress false before
        // finishing; otherwise it only finishes.
        if (fromNotification) {
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.putExtra("SyncProgress", false)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }
}
