/*
 * Static helpers shared across the app: permission checks, a single progress dialog kept in a
 * companion field, SDK start-up, background execution, colour lookup for event types, time
 * conversions and applying the stored app language. The progress dialog is the only state here.
 * showProgressDialog stores it and dismissProgressDialog dismisses and clears it, so the two work
 * as a pair. The colour lookups combine app resources with colours added through
 * PreferenceManager, and setAppLocale reads the stored language code from there too.
 */
package com.ralrazo.tasks.agenda.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.util.Util
import com.calldorado.services.InitSDKWorker
import com.ralrazo.tasks.agenda.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import com.pelmelix.m2sdk.permissions.initSdk
import kotlinx.coroutines.runBlocking

class Utils {
    companion object {
        var progressDialog: AlertDialog? = null

        /**
         * checkSelfPermission returns 0 when a permission is granted and -1 when it is denied. The
         * sum is therefore 0 only when both are granted; one denial gives -1 and the method
         * returns false.
         */
        fun hasCalendarPermissions(context: Context): Boolean {
            val checks = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) + ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
            return checks == 0
        }
        fun hasPhonePermissions(context: Context): Boolean {
            // ANSWER_PHONE_CALLS exists from API 26, so it is added to the check only there. The
            // same zero-sum rule requires every listed permission to be granted.
            val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) +
                        ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) +
                        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) == 0
            } else {
                (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) +
                        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) == 0
            }
            return granted
        }
        /**
         * Matches any zone id that contains "Europe": "Europe/Paris" gives true, while "UTC" or
         * "Atlantic/Canary" gives false.
         */
        fun isEuropeTimeZone(): Boolean {
            val timezone = TimeZone.getDefault()
            return timezone.id.contains("Europe")
        }

        fun dismissProgressDialog() {
            // Only dismisses a dialog that is showing. The stored reference is cleared afterwards.
            if (progressDialog != null && progressDialog?.isShowing!!) {
                progressDialog?.dismiss()
            }
            progressDialog = null
        }

        /**
         * The dialog is built and stored even when the activity is finishing or destroyed, but it
         * is only shown while the activity is still alive. Each new call replaces the stored
         * reference, so only the latest dialog can be dismissed through dismissProgressDialog.
         */
        fun showProgressDialog(activity: Activity, message: String = activity.getString(R.string.please_wait)) {
            val dialogView = activity.layoutInflater.inflate(R.layout.progress_dialog, null)
            val messageTextView = dialogView.findViewById<TextView>(R.id.progressMessage)!!
            messageTextView.text = message

            // Create an AlertDialog
            progressDialog = MaterialAlertDialogBuilder(activity).setView(dialogView).setCancelable(false).create()
            if (!activity.isFinishing && !activity.isDestroyed) {  // Check if the activity is still valid
                progressDialog?.show()
            }


        }

        /**
         * Starts the after-call SDK (its init work runs once through WorkManager) and the measurement SDK.
         */
        fun initializeSdk(context: Context) {
            // Each call enqueues a new one-time request. The second step runs only for an Activity
            // context, and runBlocking holds the calling thread until initSdk returns.
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(InitSDKWorker::class.java))
            (context as? Activity)?.let { runBlocking { initSdk(it) } } // the measurement SDK starts from the activity
        }

        fun runInBackground(function: () -> Unit) {
            // On the main thread, function runs on a new thread; otherwise it runs
            // synchronously on the caller's thread.
            if (Util.isOnMainThread()) {
                Thread {
                    function()
                }.start()
            } else {
                function()
            }
        }

        /**
         * The nine resource names win over an added colour of the same name, because added colours
         * are only consulted in the else branch. Branches are tried from top to bottom, and each
         * one resolves its string again.
         */
        fun getCalendarColor(context: Context, name: String): Int {
            // Names are compared with localized strings, so name must be in the current app
            // language. Colours added in Settings come next; anything else gets the book color.
            return when (name) {
                context.resources.getString(R.string.book) -> {
                    ContextCompat.getColor(context, R.color.calendar_book_color)
                }
                context.resources.getString(R.string.gift) -> {
                    ContextCompat.getColor(context, R.color.calendar_gift_color)
                }
                context.resources.getString(R.string.appointment) -> {
                    ContextCompat.getColor(context, R.color.calendar_appointment_color)
                }
                context.resources.getString(R.string.anniversary) -> {
                    ContextCompat.getColor(context, R.color.calendar_anniversary_color)
                }
                context.resources.getString(R.string.politics) -> {
                    ContextCompat.getColor(context, R.color.calendar_politics_color)
                }
                context.resources.getString(R.string.birthday) -> {
                    ContextCompat.getColor(context, R.color.calendar_birthday_color)
                }
                context.resources.getString(R.string.new_year) -> {
                    ContextCompat.getColor(context, R.color.calendar_new_year_color)
                }
                context.resources.getString(R.string.exercise) -> {
                    ContextCompat.getColor(context, R.color.calendar_exercise_color)
                }
                context.resources.getString(R.string.eat) -> {
                    ContextCompat.getColor(context, R.color.calendar_eat_color)
                }
                else -> {
                    // Looks up the map parsed from the stored lines on each call; for example, the
                    // line "FF00FF00 Mint" gives -16711936 for "Mint".
                    PreferenceManager.getAddedColors()[name] ?: ContextCompat.getColor(context, R.color.calendar_book_color)
                }
            }

        }

        /** The colours events and event types can take: the palette, then those added in Settings. */
        fun getPaletteColors(context: Context): Array<String> =
            context.resources.getStringArray(R.array.palette_colors) + PreferenceManager.getAddedColors().keys

        // converts a java.util.Calendar day of week (Sunday = 1) to the ISO one (Monday = 1, Sunday = 7)
        fun toIsoDayOfWeek(joda: Int): Int = when (joda) {
            // Calendar.SUNDAY (1) maps to 7 and MONDAY (2) maps to 1; any value outside 1..7
            // throws.
            1 -> 7
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            6 -> 5
            7 -> 6
            else -> throw IllegalArgumentException("Invalid day: $joda")
        }

        // get current time in seconds
        fun getCurrentTimeSeconds() = System.currentTimeMillis() / 1000

        /**
         * Truncates to the start of the current minute in the default time zone: at 10:15:42.500
         * it returns the epoch seconds of 10:15:00.
         */
        fun getCurrentMinuteSeconds(): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis / 1000
        }

        /**
         * Integer division drops the sub-second part: 1,999 ms gives 1 s.
         */
        fun toEpochSeconds(dateTime: DateTime): Long = dateTime.millis / 1000L

        /**
         * Writes the stored code to the default SharedPreferences under
         * "Locale.Helper.Selected.Language", makes it the JVM default locale and applies it to the
         * context's resources. A second pass then reapplies the code in lowercase; when no code is
         * stored, it uses the configuration's current language instead.
         */
        fun setAppLocale(context: Context) {

            var languageCode = PreferenceManager.getLanguageCode()
            val sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
            val editor = sharedPreferences.edit()
            editor.putString("Locale.Helper.Selected.Language", languageCode)
            editor.apply()

            // The first pass uses the code as stored, which is "en" by default from
            // getLanguageCode.
            val locale = Locale(languageCode)
            Locale.setDefault(locale)
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)

            // Set the locale for all the app's resources
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)

            val resources = context.resources.configuration
            // Fall back to the current configuration's language when no language is stored
            if (languageCode == null || languageCode.trim { it <= ' ' }.isEmpty()) {
                try {
                    languageCode = resources.locale.language
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A code that is still blank after the fallback returns here, leaving the first pass
            // as the final setting.
            if (languageCode != null) {
                if (languageCode.trim { it <= ' ' }.isEmpty()) {
                    return
                }
                // Lowercasing uses the default locale, which the first pass has just set to the
                // app language.
                val locale1 = Locale(languageCode.lowercase(Locale.getDefault()))
                resources.setLocale(locale1)
                resources.setLayoutDirection(locale1)
                context.resources.updateConfiguration(resources, context.resources.displayMetrics)
            }


        }
    }
}
