/*
 * Splash screen that branches on the stored "isFirstTime" flag. When the flag is true it fires the
 * consent request and schedules navigation at once; otherwise it shows a privacy notice and a
 * button. The button drives a chain: consent gathering, then ConsentGatheredListener, then
 * requestPhonePermissions, then checkAndRequestPermissions, and finally scheduleNavigation.
 * Permission answers come back through onRequestPermissionsResult, where the two request codes
 * tell the phone step from the calendar step. scheduleNavigation reads the flag again when it
 * runs, choosing between MainActivity and the first-run setup.
 */
package com.ralrazo.tasks.agenda.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.compose.material.ripple.DispatchRunnable
import com.ralrazo.tasks.agenda.App
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.ads.GoogleMobileAdsConsentManager
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.databinding.ActivitySplashBinding
import com.ralrazo.tasks.agenda.helper.hasNotificationPermission
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.openAppSettings
import com.ralrazo.tasks.agenda.helper.refreshNotifications
import com.ralrazo.tasks.agenda.helper.show
import com.ralrazo.tasks.agenda.helper.syncCalendarEventTypes
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.calldorado.Calldorado
import com.calldorado.util.LegislationUtil

class SplashActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySplashBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An unset flag reads as false, so the SDK is initialized on a worker thread on every
        // launch where the flag is absent or false.
        if (!PreferenceManager.preferences.getBoolean("isFirstTime", false)) {
            Utils.runInBackground {
                Utils.initializeSdk(this)
            }
        }
        // Direction must be set before setContentView; only the "ar" language code gets
        // right-to-left.
        binding.root.layoutDirection = if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        setContentView(binding.root)

        // Pads the content by the system bar insets so nothing sits under the status or navigation
        // bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.content) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

            if (PreferenceManager.preferences.getBoolean("isFirstTime", false)) {
                binding.row.show()
                binding.content.hide()
                try {
                    // The !! throws when no consent manager exists, and the catch only prints it.
                    // Navigation below is scheduled either way, without waiting for onSuccess,
                    // which is empty.
                    App.consentManager!!.requestConsent(
                        this@SplashActivity,
                        object : GoogleMobileAdsConsentManager.ConcentMangaerRequestAd {
                            override fun onSuccess() {
                            }
                        })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                scheduleNavigation()
            } else {
                binding.row.hide()
                binding.content.show()

                // The span covers the whole string, from 0 to its length, so a tap anywhere on the
                // text opens the privacy policy.
                val span = SpannableString(this@SplashActivity.getString(R.string.privacy_policy_text))
                span.setSpan(PrivacyClickableSpan(this@SplashActivity), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.privacyText.setText(span)

                val green = TypedValue()
                // Resolves the theme's colorPrimary into the TypedValue; its data field holds the
                // color used for the link.
                theme.resolveAttribute(com.ralrazo.tasks.agenda.R.attr.colorPrimary, green, true)
                binding.privacyText.setLinkTextColor(green.data)
                // Without LinkMovementMethod the TextView would not pass taps on to the
                // ClickableSpan.
                binding.privacyText.setMovementMethod(LinkMovementMethod.getInstance())

                // The "do not sell" option is only offered to users inside the USA
                binding.view4.visibility = if (LegislationUtil.a(this) === LegislationUtil.USALegislationUser.OUTSIDE_USA) View.GONE else View.VISIBLE
            }
        binding.view4.setOnClickListener {
            // The result object passed here only logs the user's answer.
            binding.view4.onAboutCCPA(this, LegislationDialogResult())
        }
        binding.button.setOnClickListener {
            // With no consent manager the button does nothing; otherwise ConsentGatheredListener
            // closes the progress dialog shown here.
            App.consentManager?.also { adsConsentManager ->
                Utils.showProgressDialog(this)
                adsConsentManager.gatherConsent(this, ConsentGatheredListener(this))
            }
        }
    }

    private fun scheduleNavigation() {
        val handler = Handler(Looper.getMainLooper())
        // A delay of 0 still posts the work to the main queue, so it runs after the current
        // callback returns rather than inside it.
        handler.postDelayed({
            // The flag is read when the runnable runs, not when it was posted.
            if (PreferenceManager.preferences.getBoolean("isFirstTime", false)) {
                startActivity(Intent(this, MainActivity::class.java).putExtra("isSplash", true))
                finish()
            } else {
                // First run: the setup (default event type, language, week start, holiday
                // country), then the overlay, location and language screens before Main.
                androidx.room.f(this, 7).invoke()
                DispatchRunnable(this, 14).run()
            }
        }, 0)
    }

    private fun checkAndRequestPermissions() {
        // With both calendar and notification access already held, no dialog is needed: event
        // types are synced and navigation follows.
        if (Utils.hasCalendarPermissions(this) && hasNotificationPermission()) {
            syncCalendarEventTypes(this)
            scheduleNavigation()
            return
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions ask for
        // the two calendar permissions alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                REQUEST_CALENDAR_PERMISSION,
            )
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), REQUEST_CALENDAR_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CALENDAR_PERMISSION -> {
                // Navigation is scheduled whether or not access was granted; because it is posted,
                // the sync or notification refresh below runs first.
                scheduleNavigation()
                if (Utils.hasCalendarPermissions(applicationContext)) {
                    syncCalendarEventTypes(this)
                } else {
                    refreshNotifications()
                }
            }

            REQUEST_PHONE_PERMISSION -> {
				// The flow moves on to the calendar step, after two opt-in stats, only when access
				// is granted. A denial calls no navigation, so the user stays on this screen.
				if (Utils.hasPhonePermissions(this)) {
					Calldorado.sendStat(this, "optin_permission_phone_accepted_first")
					Calldorado.sendStat(this, "optin_permission_contacts_accepted_first")
					checkAndRequestPermissions()
				} else {
                    Toast.makeText(this@SplashActivity, getString(R.string.please_allow_all_permissions), Toast.LENGTH_SHORT).show()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // shouldShowRequestPermissionRationale returns false for a permission
                        // denied with "don't ask again". If any of the three returns false, the
                        // app settings open; for example, CALL_PHONE denied for good makes the &&
                        // false.
                        if (!(shouldShowRequestPermissionRationale(Manifest.permission.ANSWER_PHONE_CALLS) && shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE) && shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE))) {
                            openAppSettings()
                        }
                    } else {
                        // ANSWER_PHONE_CALLS does not exist before API 26, so only the two
                        // remaining rationales are checked.
                        if (!(shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE) && shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE))) {
                            openAppSettings()
                        }
                    }
                }
            }
        }
    }


    companion object {
        /**
         * These request codes route each answer in onRequestPermissionsResult to the phone branch
         * or the calendar branch.
         */
        private const val REQUEST_PHONE_PERMISSION = 10
        private const val REQUEST_CALENDAR_PERMISSION = 11

        /**
         * Entry point after consent: it goes straight to the calendar step when phone access is
         * already held, otherwise it asks and continues in onRequestPermissionsResult.
         */
        fun requestPhonePermissions(activity: SplashActivity) {
            if (Utils.hasPhonePermissions(activity)) {
                activity.checkAndRequestPermissions()
                return
            }
            // ANSWER_PHONE_CALLS exists from API 26, so it is asked for only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				activity.requestPermissions(arrayOf(Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE), REQUEST_PHONE_PERMISSION)
            } else {
                activity.requestPermissions(arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE), REQUEST_PHONE_PERMISSION)
            }
        }
    }
}
