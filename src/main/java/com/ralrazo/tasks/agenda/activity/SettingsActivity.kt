/*
 * Implements the settings screen, whose rows show stored preferences and open dialogs or other
 * screens. updateViews refreshes the shown values, and it runs in onCreate, in onResume and after
 * each selection dialog. The location switch works in steps: check permissions, request them with
 * code 100, handle the answer in onRequestPermissionsResult, then confirm with a
 * ConformationDialog that saves the preference and starts or stops location updates. The language
 * and week-start dialogs share showSelectingDialog. In both, a Ref.ObjectRef box is written by
 * SelectedItemListener when a row is tapped and read by the OK handler.
 */
package com.ralrazo.tasks.agenda.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.text.input.internal.b
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrazo.tasks.agenda.App
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.adepter.SelectingAdapter
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.databinding.ActivitySettingsBinding
import com.ralrazo.tasks.agenda.databinding.DialogSelectingBinding
import com.ralrazo.tasks.agenda.dilaog.ConformationDialog
import com.ralrazo.tasks.agenda.helper.getDayName
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.isOnline
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.helper.show
import com.ralrazo.tasks.agenda.ads.GoogleMobileAdsConsentManager
import com.ralrazo.tasks.agenda.model.Selecting
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.calldorado.Calldorado
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.ump.ConsentInformation
import kotlin.jvm.internal.Ref

@Suppress("DEPRECATION")
class SettingsActivity : BaseActivity() {

    /**
     * Built on first access in onCreate. NONE skips locking because every shown use runs on the
     * main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySettingsBinding.inflate(layoutInflater) }

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. DialogClickListener launches it to open the
     * system app-details page.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback<ActivityResult> { result ->
        b(this, 0).onActivityResult(result)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView. The code "ar" gives right-to-left layout, and every
        // other code gives left-to-right.
        binding.root.layoutDirection =
            if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        setContentView(binding.root)

        // Pads the root by the system bar sizes so content is not drawn under the status or
        // navigation bars. The insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        updateViews()


        binding.ivBack.setOnSafeClickListener {
            onBackPressedDispatcher.onBackPressed()
        }


        binding.llLanguage.setOnSafeClickListener {
            dialogLanguageSelection {
                updateViews()
            }
        }

        // By the time this runs, the switch has already toggled, so isChecked is the new state.
        // Without permissions the switch keeps that state until onRequestPermissionsResult
        // decides. Unchecking with permissions calls the listener's negative handler directly,
        // which shows a second "location off" confirmation instead of turning location off at
        // once.
        binding.switchLocation.setOnClickListener {
            if (!hasLocationPermissions()) {
                requestLocationPermissions(100)
            } else {
                if (binding.switchLocation.isChecked) {
                    askLocationOn()
                } else {
                    LocationManageDialogListener(this).onNegativeButtonClick()
                }

            }
        }

        binding.llNotificationTone.setOnSafeClickListener {
            startActivity(Intent(this@SettingsActivity, CustomNotificationTone::class.java))
        }

        binding.llManageColor.setOnSafeClickListener {
            startActivity(Intent(this@SettingsActivity, ManageColorActivity::class.java))
        }
        binding.llAddColor.setOnSafeClickListener {
            startActivity(Intent(this@SettingsActivity, AddNewColorActivity::class.java))
        }

        binding.llRemoveAds.setOnSafeClickListener {
            startActivity(Intent(this@SettingsActivity, ProRemoveAdActivity::class.java))
        }

        binding.llWeekStartDay.setOnSafeClickListener {
            dialogWeekStartDay {
                updateViews()
            }
        }
        // A method reference fits here because startCustomizationActivity takes the clicked View.
        binding.llCustomization.setOnSafeClickListener(::startCustomizationActivity)
        binding.llPrivacyOptions.setOnSafeClickListener {
            // The form needs the network, so offline taps only show a toast. If the consent
            // manager is null, the safe call does nothing.
            if (isOnline()) {
                App.consentManager?.showPrivacyOptionsForm(this@SettingsActivity, ConsentGatheredListener())
            } else {
                onToast(getString(R.string.please_connect_internet))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only code 100 is handled, which is the code the location switch passes to
        // requestLocationPermissions.
        if (requestCode == 100) {
            // here we are checking if permission granted.
            if (hasLocationPermissions()) {
                askLocationOn()
            } else {
                // permission denied: show a toast message
                Toast.makeText(this, resources.getString(R.string.pemission_denied), Toast.LENGTH_SHORT).show()
                // After a denial, a false rationale flag means the system will not show the prompt
                // again. The app-details settings page is then the only way to grant access.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // for the denied case of permission when shouldshowrequestpermission is false
                    // show the dialog and take the user to the settings
                    val dialogBuilder = MaterialAlertDialogBuilder(this)
                    dialogBuilder.setTitle(getString(R.string.location_request))
                    dialogBuilder.setMessage(getString(R.string.we_need_location_permission))
                    dialogBuilder.setPositiveButton(getString(R.string.go_to_settings), com.ralrazo.tasks.agenda.activity.DialogClickListener(this@SettingsActivity, 0))
                    dialogBuilder.setNegativeButton(getString(R.string.cancel), null)
                    val alert = dialogBuilder.create()
                    alert.show()
                }
                // Runs on every denial, whether or not the settings dialog appeared, so the switch
                // never stays on without permission.
                binding.switchLocation.isChecked = false
                preferencesManager.setLocationOn(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Picks up changes made on screens opened from here, such as a permission granted in
        // system settings.
        updateViews()
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so one of the two buttons always
     * decides the switch state, the saved preference and whether updates run.
     */
    private fun askLocationOn() {
        val confirmationDialog = ConformationDialog(
            this,
            getString(R.string.turn_on_location),
            getString(R.string.your_location_preference),
            getString(R.string.cancel),
            getString(R.string.ok)
        )
        confirmationDialog.setCanceledOnTouchOutside(false)
        confirmationDialog.setCancelable(false)

        confirmationDialog.onSelect = object : ConformationDialog.OnSelect {
            override fun onPositiveButtonClick() {
                binding.switchLocation.isChecked = true
                preferencesManager.setLocationOn(true)
                locationSDK.startLocationUpdates()
            }

            override fun onNegativeButtonClick() {
                binding.switchLocation.isChecked = false
                preferencesManager.setLocationOn(false)
                locationSDK.stopLocationUpdates()
            }
        }
        // Showing a dialog window for an activity that is finishing or destroyed fails. This guard
        // matters because the method can be reached from a permission result callback.
        if (!isFinishing && !isDestroyed) {
            confirmationDialog.show()
        }
    }

    fun requestLocationPermissions(requestCode: Int) {
        // The permission list comes from requiredPermissions. The answer arrives in
        // onRequestPermissionsResult with the same requestCode.
        requestPermissions(requiredPermissions.toTypedArray(), requestCode)
    }

    /**
     * Back from the app's settings page with the permission granted: location goes on.
     */
    fun onLocationPermissionGranted() {
        binding.switchLocation.isChecked = true
        preferencesManager.setLocationOn(true)
        locationSDK.startLocationUpdates()
    }

    fun onToast(message: String) {
        // Used for the offline message from the privacy options row.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Opens the after-call SDK's own settings screen (call types, dark mode, privacy choices).
     */
    fun startCustomizationActivity(view: View) {
        Calldorado.createSettingsActivity(this)
    }

    /**
     * Radio list of the languages, the current one first. OK stores the pick under the same keys
     * as the language screen, applies it, and rebuilds this screen in the new language.
     */
    fun dialogLanguageSelection(onDone: () -> Unit) {
        // The two arrays are parallel: index i of names labels index i of codes, so they must have
        // equal lengths.
        val names = resources.getStringArray(R.array.language_names)
        val codes = resources.getStringArray(R.array.language_codes)
        val current = PreferenceManager.getLanguageCode()
        val items = ArrayList<Selecting>()
        for (index in codes.indices) {
            items.add(Selecting(names[index], codes[index], codes[index] == current))
        }
        // Moves the selected entry to the top. sortWith is stable, so for example if current is at
        // index 3 it becomes first and the rest keep their array order.
        items.sortWith(SortByDescendingComparator())
        // This box is shared with the adapter listener. It is seeded with the current code, so
        // pressing OK without tapping a row leaves the language unchanged.
        val selectedItem = Ref.ObjectRef<Any>()
        selectedItem.element = current
        showSelectingDialog(items, selectedItem) { _, _ ->
            val code = selectedItem.element as String?
            val index = codes.indexOf(code)
            // Nothing is saved when the pick equals the current code or is not in the codes array.
            if (index >= 0 && code != current) {
                // updateViews reads "LanguageName", falling back to "English" when it is absent.
                PreferenceManager.prefEditor.putString("languageCode", code).apply()
                PreferenceManager.prefEditor.putString("LanguageName", names[index]).apply()
                Utils.setAppLocale(this)
                onDone()
                // Recreating the activity reloads every string and the layout direction under the
                // new locale.
                recreate()
            }
        }
    }

    /**
     * Radio list of the weekdays; OK stores the pick through ActionClickListener kind 1.
     */
    fun dialogWeekStartDay(onDone: () -> Unit) {
        // Each label also serves as the stored value, so picks are matched by display text against
        // getDayName's output.
        val days = arrayOf(R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday,
            R.string.friday, R.string.saturday, R.string.sunday).map { getString(it) }
        // If this text matches none of the seven labels, no row starts marked.
        val current = getDayName(PreferenceManager.getFirstDayOfWeek2())
        val items = ArrayList<Selecting>()
        days.forEach { items.add(Selecting(it, it, it == current)) }
        val selectedItem = Ref.ObjectRef<Any>()
        selectedItem.element = current
        val listener = ActionClickListener(1, this, selectedItem)
        // The listener stores the pick first, then onDone refreshes the label. Cancel has no
        // listener, so it only closes the dialog.
        showSelectingDialog(items, selectedItem) { dialog, which ->
            listener.onClick(dialog, which)
            onDone()
        }
    }

    /**
     * Each tap in the list reaches selectedItem through SelectedItemListener. The onOk handler
     * decides what happens to that value when OK is pressed.
     */
    private fun showSelectingDialog(items: ArrayList<Selecting>, selectedItem: Ref.ObjectRef<Any>, onOk: DialogInterface.OnClickListener) {
        val dialogBinding = DialogSelectingBinding.inflate(layoutInflater)
        dialogBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        dialogBinding.recyclerView.adapter = SelectingAdapter(this, items, SelectedItemListener(selectedItem))
        MaterialAlertDialogBuilder(this)
            .setView(dialogBinding.root)
            .setPositiveButton(getString(R.string.ok), onOk)
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    private fun updateViews() {
        binding.tvWeekStartDay.text = getDayName(PreferenceManager.getFirstDayOfWeek2())
        // Shows the stored language name. If none has been saved, "English" is shown.
        binding.tvLanguage.text = PreferenceManager.preferences.getString("LanguageName", "English")
        binding.tvVersion.text = resources.getString(R.string.version_name_code, "1.13")
        // Permissions are checked too, so if they are revoked outside the app the switch shows off
        // even when the saved flag is true.
        binding.switchLocation.isChecked = preferencesManager.mPreferences.getBoolean("location_on", false) && hasLocationPermissions()

        // the privacy options entry is only updated once the consent manager exists
        val consentManager = App.consentManager
        // When the manager is null, the row keeps whatever visibility it had before.
        if (consentManager != null) {
            val isRequired = consentManager.consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

            // Example: if the requirement status is REQUIRED but the device is offline, the row is
            // hidden.
            if (isRequired && isOnline()) {
                binding.llPrivacyOptions.show()
            } else {
                binding.llPrivacyOptions.hide()
            }
        }
    }

    /**
     * Here onNegativeButtonClick does not turn location off itself. It opens a second confirmation
     * whose buttons decide the final state, while onPositiveButtonClick turns location on
     * directly.
     */
    class LocationManageDialogListener(private val activity: SettingsActivity) : ConformationDialog.OnSelect {

        override fun onNegativeButtonClick() {
            val confirmationDialog = ConformationDialog(
                activity,
                activity.getString(R.string.location_off),
                activity.getString(R.string.your_location_is_off),
                activity.getString(R.string.off),
                activity.getString(R.string.on),
            )
            confirmationDialog.setCanceledOnTouchOutside(false)
            confirmationDialog.setCancelable(false)

            confirmationDialog.onSelect = object : ConformationDialog.OnSelect {
                override fun onPositiveButtonClick() {
                    activity.binding.switchLocation.isChecked = true
                    activity.preferencesManager.setLocationOn(true)
                    activity.locationSDK.startLocationUpdates()
                }

                override fun onNegativeButtonClick() {
                    activity.binding.switchLocation.isChecked = false
                    activity.preferencesManager.setLocationOn(false)
                    activity.locationSDK.stopLocationUpdates()
                }
            }
            // This uses the same guard as askLocationOn against showing a dialog over a finishing
            // or destroyed activity.
            if (!activity.isFinishing && !activity.isDestroyed) {
                confirmationDialog.show()
            }
        }

        override fun onPositiveButtonClick() {
            activity.binding.switchLocation.isChecked = true
            activity.preferencesManager.setLocationOn(true)
            activity.locationSDK.startLocationUpdates()
        }
    }

    /**
     * Dismisses the prompt first, then opens this app's system settings page through the result
     * launcher so the activity gets a callback on return.
     */
    class DialogClickListener(private val activity: SettingsActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // Open the app setting's page to let the user manually provide the required permission.
            // This will navigate user to the Settings page of the app.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The URI has the form "package:<package name>", which tells the settings intent
                // which app's page to open.
                data = Uri.fromParts("package", activity.packageName, null)
            }
            activity.activityResultLauncher.launch(intent)
        }
    }

    private class SortByDescendingComparator : Comparator<Selecting> {
        /**
         * The arguments are swapped, which reverses the order so that true (selected) sorts before
         * false.
         */
        override fun compare(o1: Selecting, o2: Selecting): Int = compareValues(o2.isSelected, o1.isSelected)
    }

    class SelectedItemListener(private val selectedItem: Ref.ObjectRef<Any>) : SelectingAdapter.OnSelect {
        override fun onItemSelected(position: Int, selecting: Selecting) {
            // Stores the item's value, not its label: a language code in the language dialog and
            // the day text in the week dialog.
            selectedItem.element = selecting.value
        }
    }

    class ConsentGatheredListener : GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener {
        override fun consentGatheringComplete() {
            // Called when the privacy options form finishes, to close any progress dialog that is
            // still showing.
            Utils.dismissProgressDialog()
        }
    }

}
