/*
 * Runs one deferred action on a single target object, chosen by an integer opcode, so callers can
 * post different UI actions as one Runnable type. Opcode 14 routes a splash screen to its next
 * activity using stored preference flags and the overlay permission. Opcodes 15 and 17 hide the
 * soft keyboard, 18 shows a toast from a service, and 19 and 20 refresh a view or an adapter. The
 * target is cast only inside the chosen branch, so it must match the type that branch expects.
 */
package androidx.compose.material.ripple

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast

import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.activity.LanguageActivity
import com.ralrazo.tasks.agenda.activity.LocationPermissionActivity
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.activity.OverlayActivity
import com.ralrazo.tasks.agenda.activity.SplashActivity
import com.ralrazo.tasks.agenda.activity.ViewEventsActivity
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.helper.forceHideSoftInput
import com.ralrazo.tasks.agenda.helper.hideSoftInput
import com.ralrazo.tasks.agenda.service.SnoozeEventService
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.ralrazo.tasks.agenda.year.view.YearSmallMonthView

/**
 * Runs one of several deferred actions on [target], chosen by [opcode].
 */
class DispatchRunnable(
    val target: Any?,
    val opcode: Int
) : Runnable {
    /**
     * The opcode picks both the action and the type that target is cast to. A target of the wrong
     * type throws ClassCastException here; any other opcode does nothing.
     */
    override fun run() {
        when (opcode) {
            // Routing order: without overlay permission it goes to OverlayActivity; with it but
            // with isLocationTime false it goes to LocationPermissionActivity; with both but
            // isSecondTime() false it goes to LanguageActivity; otherwise it goes to MainActivity.
            14 -> {
                val splashActivity: SplashActivity = target as SplashActivity
                // This write comes before every check, so each path through this opcode leaves
                // isFirstTime set to true.
                PreferenceManager.prefEditor.putBoolean(
                    "isFirstTime",
                    true
                ).apply()
                // Settings.canDrawOverlays reports whether this app may draw over other apps; if
                // it returns false, the else branch below runs.
                if (Settings.canDrawOverlays(splashActivity)) {
                    // This is stored only once overlay permission is confirmed.
                    PreferenceManager.prefEditor.putBoolean(
                        "isOverlayTime",
                        true
                    ).apply()
                    if (!PreferenceManager.preferences.getBoolean(
                            "isLocationTime",
                            false
                        )
                    ) {
                        splashActivity.startActivity(
                            Intent(
                                splashActivity,
                                LocationPermissionActivity::class.java
                            )
                        )
                        splashActivity.finish()
                    } else {
                        // This is reached only when the overlay and location flags are both set.
                        if (!PreferenceManager.isSecondTime()) {
                            splashActivity.startActivity(
                                Intent(
                                    splashActivity,
                                    LanguageActivity::class.java
                                )
                            )
                            splashActivity.finish()
                        } else {
                            if (PreferenceManager.preferences.getBoolean(
                                    "isFirstTime",
                                    false
                                )
                            ) {
                                if (PreferenceManager.isSecondTime()) {
                                    if (PreferenceManager.preferences.getBoolean(
                                            "isLocationTime",
                                            false
                                        )
                                    ) {
                                        // This is reached only when every nested check holds; if
                                        // any inner check fails, no activity is started and the
                                        // splash screen is not finished.
                                        val intent: Intent =
                                            Intent(splashActivity, MainActivity::class.java)
                                        intent.putExtra("isSplash", true)
                                        splashActivity.startActivity(intent)
                                        splashActivity.finish()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Without overlay permission, no preference is read and only isFirstTime has
                    // been written.
                    splashActivity.startActivity(
                        Intent(
                            splashActivity as Context,
                            OverlayActivity::class.java as Class<*>
                        )
                    )
                    splashActivity.finish()
                }
            }
            15 -> {
                val viewEventsActivity: ViewEventsActivity = target as ViewEventsActivity
                // The keyboard is hidden before navigateBack is called, using the activity just
                // cast.
                hideSoftInput(viewEventsActivity)
                viewEventsActivity.navigateBack()
            }
            // Any Activity subclass is accepted here, unlike the other branches, which need a
            // specific type.
            17 -> forceHideSoftInput(target as Activity)
            18 -> {
                val snoozeEventService: SnoozeEventService = target as SnoozeEventService
                // The duration 1 equals Toast.LENGTH_LONG, and the application context of the
                // service is used to show it.
                Toast.makeText(
                    snoozeEventService.getApplicationContext(),
                    snoozeEventService.getString(R.string.event_added),
                    1
                ).show()
            }
            // invalidate marks the view for a redraw on its next draw pass.
            19 -> (target as YearSmallMonthView).invalidate()
            // This tells the adapter that its whole data set changed, so every visible item is
            // rebound.
            20 -> (target as com.calldorado.ui.news.bottomsheet.NewsAdapter).notifyDataSetChanged()
        }
    }
}
