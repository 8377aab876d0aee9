/*
 * Drives MainActivity's drawer items, toolbar buttons, in-app update checks and back-press
 * handling, with caseIndex fixed at construction choosing one action. p1 is cast to the clicked
 * View, an AppUpdateInfo or the OnBackPressedCallback to match that action. Navigation cases close
 * the drawer, write Constant.selectedTab, then call showFragment(null) and highlightTabs, so the
 * shared tab value is set before the fragment is rebuilt. Update cases use the activity's
 * appUpdateManager with request code 107 for immediate flows and 106 for flexible ones, and
 * register updateListener before a flexible download starts. The back-press case closes an open
 * drawer first; otherwise it shows a rating dialog or the permission dialog, depending on stored
 * preferences.
 */
package com.ralrazo.tasks.agenda.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.common.fragmant.MyFragmentHolder
import com.ralrazo.tasks.agenda.databinding.FeedbackDialogBinding
import com.ralrazo.tasks.agenda.helper.KeyboardVisibilityListener
import com.ralrazo.tasks.agenda.helper.hideSoftInput
import com.ralrazo.tasks.agenda.helper.isOnline
import com.ralrazo.tasks.agenda.helper.openUrl
import com.ralrazo.tasks.agenda.helper.showToast
import com.ralrazo.tasks.agenda.helper.resolveColor
import com.ralrazo.tasks.agenda.utils.Constant
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.google.android.material.color.MaterialColors
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.jvm.internal.Ref

class MainActivityCallback(val activity: MainActivity, val caseIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit {
        when (caseIndex) {
            0 -> {
                val view = p1 as View
                activity.closeDrawer()
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        SettingsActivity::class.java
                    )
                )
            }
            1 -> {
                val view = p1 as View
                activity.closeDrawer()
                // Opens the app's own store listing through openUrl.
                activity.openUrl(
                    "https://play.google.com/store/apps/details?id=com.ralrazo.tasks.agenda"
                )
            }
            2 -> {
                val view = p1 as View
                activity.closeDrawer()
                // Any exception while building or starting the share chooser is caught and
                // dropped, so the tap then does nothing beyond closing the drawer.
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        activity.getString(R.string.app_name)
                    )
                    // The store link is appended directly to share_app_message, so any separating
                    // space must come from that string; trim only strips the ends.
                    val shareMessage: String =
                        activity.getString(R.string.share_app_message) + "https://play.google.com/store/apps/details?id=com.ralrazo.tasks.agenda"
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        shareMessage.trim()
                    )
                    activity.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            "choose one"
                        )
                    )
                } catch (e: Exception) {
                }
            }
            3 -> {
                val view = p1 as View
                Log.i("flotingButton", "initClick: ")
                val intent2 =
                    Intent(activity, AddEventsActivity::class.java)
                // The top fragment holder's screen title is sent under new_event_start_ts. last()
                // needs at least one entry in fragmentHolders, and the cast needs that entry to be
                // a MyFragmentHolder.
                intent2.putExtra("new_event_start_ts", (activity.fragmentHolders.last() as MyFragmentHolder).getScreenTitle())
                intent2.putExtra("event_new", true)
                activity.startActivity(intent2)
            }
            4 -> {
                val view = p1 as View
                activity.closeDrawer()
                val intent = Intent(activity, AccountsActivity::class.java)
                // The accounts screen is launched through accountsResultLauncher so its result
                // reaches the activity (UpdateCheckListener redraws the events on RESULT_OK).
                activity.accountsResultLauncher.launch(intent)
            }
            5 -> {
                val view = p1 as View
                // Search opens only when at least one event type is set for display; otherwise a
                // toast says there are no calendars to show.
                if (PreferenceManager.getDisplayEventTypes().isEmpty()) {
                    activity.showToast(activity.getString(R.string.no_calendars_to_display))
                } else {
                    activity.startActivity(
                        Intent(
                            activity.applicationContext,
                            EventsSearchActivity::class.java
                        )
                    )
                }
            }
            6 -> {
                val view = p1 as View
                activity.closeDrawer()
                // selectedTab is set before showFragment(null), and the matching drawer entry is
                // highlighted: 1 is navMonth, 2 is navYear, 3 is navEvents, 4 is navWeek.
                Constant.selectedTab = 1
                activity.showFragment(null)
                activity.highlightTabs(activity.binding.navMonth)
            }
            7 -> {
                val view = p1 as View
                activity.closeDrawer()
                Constant.selectedTab = 4
                activity.showFragment(null)
                activity.highlightTabs(activity.binding.navWeek)
            }
            8 -> {
                val view = p1 as View
                activity.closeDrawer()
                Constant.selectedTab = 2
                activity.showFragment(null)
                activity.highlightTabs(activity.binding.navYear)
            }

            9 -> {
                val appUpdateInfo = p1 as AppUpdateInfo
                // On resume, flexible mode only installs an update whose download has already
                // finished, while immediate mode re-enters an immediate flow that is already in
                // progress. viewMode is compared as a plain string, so any other value does
                // nothing.
                if (Constant.viewMode == "flexible") {
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        Log.e("UpdateDialog", " onResume DOWNLOADED: ")
                        activity.appUpdateManager.completeUpdate()
                    }
                } else if (Constant.viewMode == "immediate" && appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    Log.e("UpdateDialog", "onResume: DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ")
                    activity.appUpdateManager
                        .startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 107)
                }
            }
            10 -> {
                val view = p1 as View
                activity.closeDrawer()
                Constant.selectedTab = 3
                activity.showFragment(null)
                activity.highlightTabs(activity.binding.navEvents)
            }
            11 -> {
                val view = p1 as View
                activity.closeDrawer()
                // Syncing runs only when calendar permission is granted; otherwise the permission
                // request is made and no sync starts here.
                if (Utils.hasCalendarPermissions(activity)) {
                    activity.syncCalendarEvents()
                } else {
                    activity.requestCalendarPermissions()
                }
            }
            12 -> {
                val view = p1 as View
                // This case and the next act on the last holder in fragmentHolders, treated as the
                // visible screen: one rebuilds its views and the other reloads its data.
                val fragmentHolder = activity.fragmentHolders.last() as MyFragmentHolder
                fragmentHolder.setupViews()
            }
            13 -> {
                val view = p1 as View
                val fragmentHolder = activity.fragmentHolders.last() as MyFragmentHolder
                fragmentHolder.loadData()

            }
            14 -> {
                val appUpdateInfo = p1 as AppUpdateInfo
                // An immediate update starts only if one is available and the immediate type is
                // allowed. Its result returns under request code 107, the same code the resume
                // check in case 9 uses.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    )
                ) {
                    Log.e("UpdateDialog", "checkForImmediateAppUpdate: ")
                    activity.appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 107
                    )
                } else {
                    Log.e("UpdateDialog", "checkForImmediateAppUpdate: else ")
                }
            }
            15 -> {
                val appUpdateInfo = p1 as AppUpdateInfo

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                        AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                    )
                ) {


                    Log.e("UpdateDialog", "checkForFlexibleInappUpdate: ")
                    // The listener is registered before the flexible flow starts, so download
                    // state changes reach activity.updateListener; code 106 keeps this result
                    // apart from the immediate flow's 107.
                    activity.appUpdateManager.registerListener(activity.updateListener)
                    activity.appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        activity,
                        106
                    )
                } else {
                    Log.i("UpdateDialog", "checkForFlexibleInappUpdate: else ")
                }
            }
            else->{
                val callback = p1 as OnBackPressedCallback
                // An open drawer absorbs the back press, and nothing else happens until a later
                // press.
                if (activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.closeDrawer()
                } else if (!PreferenceManager.preferences.getBoolean("Rateing", false)) {
                    if (activity.isOnline()) {
                        // When online, the rating dialog appears only when getTodayOpanTime
                        // returns exactly 1 or 3; any other value, null included, shows the
                        // permission dialog.
                        if (PreferenceManager.getTodayOpanTime() != 1 && PreferenceManager.getTodayOpanTime() != 3) {
                            activity.showPermissionDialog()
                        } else {

                            // BooleanRef gives KeyboardVisibilityListener, which is handed the
                            // decor view, a mutable flag this code reads just below; the flag
                            // starts false.
                            val isKeyboardShowing = Ref.BooleanRef()

                            val activityRootView: View = activity.window.decorView

                            // register a listener to detect layout changes
                            activityRootView.viewTreeObserver
                                .addOnGlobalLayoutListener(
                                    KeyboardVisibilityListener(activityRootView, isKeyboardShowing)
                                )
                            if (isKeyboardShowing.element) {
                                hideSoftInput(activity)
                            }
                            if (!PreferenceManager.preferences.getBoolean("Rateing", false)) {
                                val rateDialog = Dialog(activity)
                                rateDialog.setCancelable(true)
                                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                // The window background is replaced with a plain ColorDrawable
                                // before the content is set. setLayout below then makes the dialog
                                // full width and as tall as its content.
                                rateDialog.window!!.setBackgroundDrawable(ColorDrawable(0))

                                val rateings: FeedbackDialogBinding =
                                    FeedbackDialogBinding.inflate(activity.layoutInflater)
                                // The layout direction is chosen from the language code: one value
                                // for "ar" and another for every other language.
                                rateings.root.layoutDirection =
                                    if (PreferenceManager.getLanguageCode() == "ar") 1 else 0
                                rateDialog.window!!.setGravity(17)
                                rateDialog.setContentView(rateings.root)
                                rateDialog.window!!
                                    .setLayout(
                                        WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    )
                                // The OK button's tag carries the chosen rating as a Float and
                                // starts at 5.0, matching setRating(5f) further down.
                                rateings.txtOk.setTag(5.0f)
                                rateings.txtOk.setTextColor(
                                    MaterialColors.getColor(
                                        activity,
                                        com.google.android.material.R.attr.colorControlNormal,
                                        ContextCompat.getColor(
                                            activity,
                                            R.color.grey
                                        )
                                    ).resolveColor()
                                )
                                // Only changes made by the user are handled. A rating under 5, say
                                // 3.5, stores 3.5 in the tag and turns the button into a submit
                                // label in the primary color, while 5 stores 5.0 and switches back
                                // to the grey rate_us label.
                                rateings.simpleRatingBar.setOnRatingChangeListener { ratingBar, rating, fromUser ->
                                    if (fromUser) {
                                        var ratingsNew: Float = rating
                                        if (ratingsNew < 5.0f) {
                                            ratingsNew = rating
                                            rateings.txtOk.setTag(ratingsNew)
                                            rateings.txtOk.setText(activity.getString(R.string.submit))
                                            rateings.txtOk.setTextColor(
                                                MaterialColors.getColor(
                                                    activity,
                                                    androidx.appcompat.R.attr.colorPrimary,
                                                    ContextCompat.getColor(
                                                        activity,
                                                        R.color.colorPrimary
                                                    )
                                                ).resolveColor()
                                            )
                                        } else {
                                            rateings.txtOk.setTag(ratingsNew)
                                            rateings.txtOk.setTextColor(
                                                MaterialColors.getColor(
                                                    activity,
                                                    com.google.android.material.R.attr.colorControlNormal,
                                                    ContextCompat.getColor(
                                                        activity,
                                                        R.color.grey
                                                    )
                                                ).resolveColor()
                                            )
                                            rateings.txtOk.setText(
                                                activity.getString(R.string.rate_us)
                                            )
                                        }
                                    }
                                }
                                // Starting at 5 stars keeps the bar consistent with the initial
                                // tag and grey button color set above.
                                rateings.simpleRatingBar.setRating(5f)


                                // The two RateDialogClickListener calls pass the dialog and the
                                // activity in opposite orders, which selects different
                                // constructors for the close icon and the OK button.
                                rateings.imgClose.setOnClickListener(
                                    RateDialogClickListener(rateDialog, activity)
                                )
                                rateings.txtOk.setOnClickListener(
                                    RateDialogClickListener(activity, rateDialog)
                                )
                                // Showing is skipped when the activity is finishing or destroyed,
                                // because a dialog cannot attach to a window that is going away.
                                if (!activity.isFinishing && !activity.isDestroyed) {
                                    rateDialog.show()
                                }

                            }
                        }
                    } else {
                        // When offline, a value of 1 or 3 is lowered by one, for example 3 becomes
                        // 2, so the stored value no longer qualifies for the rating dialog; the
                        // permission dialog is shown either way.
                        if (PreferenceManager.getTodayOpanTime() == 1 || PreferenceManager.getTodayOpanTime()==3) {
                            PreferenceManager.setTodayOpanTime(PreferenceManager.getTodayOpanTime()!! - 1)
                        }
                        activity.showPermissionDialog()
                    }
                } else {
                    activity.showPermissionDialog()
                }
            }
        }
        return Unit
    }
}
