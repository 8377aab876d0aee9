/*
 * Walks the user through granting the draw-over-other-apps permission, then routes to the next
 * onboarding screen. The Allow button, or a relaunch that carries the isSetting extra, calls
 * checkOverLay. If the app op is already allowed it goes to checkEula; otherwise it registers an
 * app-op watcher and opens the system overlay settings through overlayPermissionLauncher, whose
 * result also leads to checkEula. checkEula ends in moveNext, which passes colour settings to the
 * library and starts the location, language or main screen depending on stored preferences. The
 * watcher held in opWatcher is shared by checkOverLay and onDestroy, and onDestroy unregisters it.
 */
package com.ralrazo.tasks.agenda.activity

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.databinding.ActivityOverlayBinding
import com.ralrazo.tasks.agenda.helper.openAppSettings
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.calldorado.Calldorado
import com.calldorado.log.DebugLogger
import com.calldorado.permissions.CalldoradoPermissionHandler
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class OverlayActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOverlayBinding.inflate(layoutInflater)
    }

    /**
     * The activity result is not inspected, so returning from the settings screen always leads to
     * checkEula whatever the user chose there.
     */
    private val overlayPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        checkEula()
    }

    /**
     * Kept so that the same listener can be unregistered before a new one is registered, and again
     * in onDestroy; the listener captures this activity.
     */
    private var opWatcher: AppOpsManager.OnOpChangedListener? = null

    /**
     * Acts only when the returned conditions hold an EULA entry. A true entry goes straight to
     * moveNext; a false one first sets EULA and PRIVACY_POLICY to true through the library call,
     * then also goes to moveNext. With no EULA key nothing happens.
     */
    fun checkEula() {
        val conditions = Calldorado.b(this)
        if (conditions
                .containsKey(Calldorado.Condition.EULA)
        ) {
            if (conditions[Calldorado.Condition.EULA] as Boolean) {
                moveNext()
            } else {
                val map: HashMap<Calldorado.Condition, Boolean> = HashMap<Calldorado.Condition, Boolean>()
                map[Calldorado.Condition.EULA] = true
                map[Calldorado.Condition.PRIVACY_POLICY] = true
                Calldorado.a(this, map)
                moveNext()
            }

        }
    }

    fun checkOverLay() {

        val manager = getSystemService(APP_OPS_SERVICE) as AppOpsManager

        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as granted,
        // so MODE_DEFAULT or MODE_ERRORED take the watcher-and-settings path.
        if (manager.checkOpNoThrow(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                Process.myUid(),
                packageName
            ) == AppOpsManager.MODE_ALLOWED
        ) {
           checkEula()
        } else {
            // Drops any earlier watcher, so repeated taps on Allow leave a single listener
            // registered.
            opWatcher?.let { manager.stopWatchingMode(it) }
            manager.startWatchingMode(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                applicationContext.packageName,
                (object : AppOpsManager.OnOpChangedListener {
                    // The mode is read again because a change to the watched op may also be a
                    // revocation, and only an allowed mode triggers the relaunch.
                    override fun onOpChanged(op: String, packageName: String) {
                        val packageNameNew = this@OverlayActivity.packageName
                        if (manager.checkOpNoThrow(
                                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                                Process.myUid(),
                                packageNameNew
                            ) == AppOpsManager.MODE_ALLOWED
                        ) {
                            // Unregistered at once, so the stat and relaunch below happen only for
                            // the first grant this listener sees.
                            manager.stopWatchingMode(this)
                            Calldorado.sendStat(
                                this@OverlayActivity,
                                "optin_permission_overlay_accepted_first"
                            )
                            // Reuses this activity's own launch intent, so the relaunched copy
                            // takes the isSetting branch in onCreate and continues to checkEula.
                            val intent = this@OverlayActivity.intent
                            overridePendingTransition(0, 0)
                            // NEW_TASK together with CLEAR_TASK starts the copy in a fresh task
                            // after clearing the existing one.
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            var line: String? = null
                            var input: BufferedReader? = null
                            try {
                                // Runs getprop in a separate process and keeps only the first line
                                // of its output, which is null when there is none.
                                val p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name")
                                input =
                                    BufferedReader(InputStreamReader(p.inputStream), 1024)
                                line = input.readLine()
                                input.close()
                            } catch (ex: IOException) {
                                // Property could not be read
                            } finally {
                                try {
                                    input?.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                            // A non-empty property value marks the device as MIUI. A failed read
                            // leaves line null, which counts as not MIUI.
                            val isMIUI = !TextUtils.isEmpty(line)
                            // This instance is finished before the relaunch only on systems that
                            // are not MIUI.
                            if (!isMIUI) {
                                this@OverlayActivity.finish()
                            }
                            overridePendingTransition(0, 0)
                            intent.putExtra("isSetting", true)
                            this@OverlayActivity.startActivity(intent)
                        }
                    }
                }).also { opWatcher = it }
            )
            // Any failure to build or launch the settings intent is only printed, which leaves the
            // user on this screen.
            try {
                // Settings.canDrawOverlays is checked separately from the app op; if it already
                // reports true, the settings screen is skipped.
                if (!Settings.canDrawOverlays(this)) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())
                    )
                    overlayPermissionLauncher.launch(intent)
                } else {
                    checkEula()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The relaunch in checkOverLay sets isSetting; without it, the first launch waits for the
        // Allow button.
        if (intent.getBooleanExtra("isSetting", false)) {
            if (!Settings.canDrawOverlays(this)) {
                checkOverLay()
            } else {
                checkEula()
            }
        }


        // 1 and 0 are View.LAYOUT_DIRECTION_RTL and LAYOUT_DIRECTION_LTR, so the Arabic language
        // code gives a right-to-left layout.
        binding.root.layoutDirection = if (PreferenceManager.getLanguageCode() == "ar") 1 else 0
        binding.btnAllow.setOnClickListener {
            checkOverLay()
        }

        // Consume back presses on this screen
        onBackPressedDispatcher.addCallback {
        }
    }

    override fun onDestroy() {
        // Stops the op watcher so that the system no longer calls back into a destroyed activity.
        opWatcher?.let { (getSystemService(APP_OPS_SERVICE) as AppOpsManager).stopWatchingMode(it) }
        opWatcher = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 10 is handled; every other code only reaches the superclass.
        if (requestCode == 10) {
            // Both the phone and the contacts stats are sent on the single hasPhonePermissions
            // check, and then the overlay step follows.
            if (Utils.hasPhonePermissions(this)) {
                Calldorado.sendStat(
                    this,
                    "optin_permission_phone_accepted_first"
                )
                Calldorado.sendStat(
                    this,
                    "optin_permission_contacts_accepted_first"
                )
                checkOverLay()
            } else {
                Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show()
                // ANSWER_PHONE_CALLS exists from API 26 on, so it is checked only there.
                // shouldShowRequestPermissionRationale returns false after a permanent denial, and
                // app settings open when any one of the listed permissions returns false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ANSWER_PHONE_CALLS) ||
                        !shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE) ||
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                    ) {
                        openAppSettings()
                    }
                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE) ||
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                    ) {
                        openAppSettings()
                    }
                }
            }
        }
    }

    /**
     * Guards moveNext so that navigation happens once, since both the settings result and the
     * relaunched copy can reach it.
     */
    private var navigated = false



    /**
     * Applies library permission and colour setup, then picks the next screen from stored flags.
     * Errors from the library calls are logged and swallowed, so navigation still proceeds.
     */
    fun moveNext() {

        try {
            CalldoradoPermissionHandler.checkPermissions(this, "OverlayActivity")
        } catch (e: RuntimeException) {
            DebugLogger.error(Calldorado.a, e.message)
            e.printStackTrace()
        }

        // All three colour elements get the same white resource.
        val map: HashMap<Calldorado.ColorElement, Int> =
            HashMap<Calldorado.ColorElement, Int> ()
        map[Calldorado.ColorElement.NavigationColor] =
            ContextCompat.getColor(this, R.color.white)
        map[Calldorado.ColorElement.DarkAccentColor] =
            ContextCompat.getColor(this, R.color.white)
        map[Calldorado.ColorElement.AccentColor] =
            ContextCompat.getColor(this, R.color.white)
        try {
            com.calldorado.RYC.c(this, map)
        } catch (e: RuntimeException) {
            DebugLogger.error(Calldorado.a, e.message)
            e.printStackTrace()
        }

        Log.e("overlyToLang", "moveNext: $navigated", )
        if (!navigated) {
            // Recorded before routing, even when no branch below matches.
            PreferenceManager.prefEditor.putBoolean("isOverlayTime", true).apply()

            // Routing order: the location screen until isLocationTime is set, then the language
            // screen until isSecondTime holds, then the main screen if isFirstTime is true. If
            // none of these match, the activity stays open and navigated stays false.
            if (!PreferenceManager.preferences.getBoolean("isLocationTime", false)) {
                navigated = true
                startActivity(
                    Intent(
                        this@OverlayActivity,
                        LocationPermissionActivity::class.java
                    )
                )
                finish()
            } else if (!PreferenceManager.isSecondTime()) {
                navigated = true
                startActivity(
                    Intent(
                        this@OverlayActivity,
                        LanguageActivity::class.java
                    )
                )
                finish()


            } else if (PreferenceManager.preferences.getBoolean("isFirstTime", false)
                && PreferenceManager.isSecondTime()
            ) {
                navigated = true
                val intent = Intent(this@OverlayActivity, MainActivity::class.java)
                intent.putExtra("isSplash", true)
                // Clearing the task leaves the main screen as the only activity in its task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }
    }
}
