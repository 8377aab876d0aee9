/*
 * Handles check changes for switches on SettingsActivity and StateLegislationActivity, choosing
 * the branch by the switchId given at construction rather than by the button passed in. The four
 * call-type branches (0 to 3) share one pattern. Each acts only on presses and forces the switch
 * off with a flag dialog when that call type is flagged. It then saves the switch's resulting
 * state, marks settingsChanged, shows a disable dialog or calls onSettingEnabled, and ends with
 * refreshSettings. Branch 4 stores the dark-mode choice in settings and app config, broadcasts it
 * locally and reapplies the theme; branch 5 enables other calls; any other id drives the data-sell
 * consent of StateLegislationActivity.
 */
package com.calldorado.ui.settings

import android.content.Intent
import android.widget.CompoundButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.calldorado.Calldorado
import com.calldorado.ThirdPartyLibraries
import com.calldorado.stats.StatsReceiver
import com.calldorado.translations.Translations
import com.calldorado.ui.settings.data_models.CallTypeSetting
import com.calldorado.util.LegislationUtil
import com.calldorado.log.DebugLogger

import java.util.Locale

/**
 * The activity must be a SettingsActivity for ids 0 to 5 and a StateLegislationActivity for any
 * other id, because each branch casts it without a check and a wrong pairing throws
 * ClassCastException.
 */
class SettingsSwitchListener(private val activity: AppCompatActivity, private val switchId: Int) :
        CompoundButton.OnCheckedChangeListener {

    /**
     * buttonView is never read; which switch changed is known only from switchId.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (switchId) {
            0 -> {
                val mSettingsActivity = activity as SettingsActivity

                // Only changes made while the user is pressing the switch get through; a checked
                // state set from code while the switch is not pressed has no effect here.
                if (mSettingsActivity.missedCallsSwitch.isPressed) {

                    // With a missed-calls flag present the switch is turned back off and the flag
                    // dialog is shown instead, so the value saved just below becomes false.
                    if ((mSettingsActivity.settingsManager.hasMissedCallsFlag())) {
                        mSettingsActivity.missedCallsSwitch.isChecked = false
                        mSettingsActivity.showFlagDialog(
                                CallTypeSetting("MissedCalls"),
                                mSettingsActivity.settingsManager.getMissedCallsFlag()
                        )
                    }
                    // This stores the switch's current state, so a switch reset above is saved as
                    // off.
                    mSettingsActivity.settingsManager.setMissedCallsOn(mSettingsActivity.missedCallsSwitch.isChecked)

                    mSettingsActivity.settingsChanged = true
                    // Turning off asks for confirmation through showDisableDialog, which gets the
                    // row title and the switch itself; turning on goes to onSettingEnabled.
                    if (!isChecked) {
                        mSettingsActivity.showDisableDialog(mSettingsActivity.missedCallsTitle.text.toString(), true, mSettingsActivity.missedCallsSwitch, 1)
                    } else mSettingsActivity.onSettingEnabled()

                    mSettingsActivity.refreshSettings()
                }
            }
            1 -> {
                val mSettingsActivity = activity as SettingsActivity
                if (mSettingsActivity.completedCallsSwitch.isPressed) {

                    // The flag test reads the settings entry directly: any flag value other than
                    // -1 counts as flagged and resets the switch.
                    if ((mSettingsActivity.settingsManager.settings.findByType(CallTypeSetting("CompletedCalls"))
                                    .flagList.getFlag().value != -1)
                    ) {
                        mSettingsActivity.completedCallsSwitch.isChecked = false
                        mSettingsActivity.showFlagDialog(
                                CallTypeSetting("CompletedCalls"),
                                mSettingsActivity.settingsManager.getCompletedCallsFlag()
                        )
                    }
                    // The save comes after the possible reset, as in branch 0, so a flagged
                    // completed-calls type is stored as off.
                    mSettingsActivity.settingsManager.setCompletedCallsOn(mSettingsActivity.completedCallsSwitch.isChecked)
                    mSettingsActivity.settingsChanged = true
                    if (!isChecked) mSettingsActivity.showDisableDialog(mSettingsActivity.completedCallsTitle.text.toString(), true, mSettingsActivity.completedCallsSwitch, 2)
                    else mSettingsActivity.onSettingEnabled()

                    mSettingsActivity.refreshSettings()
                }
            }
            // Dismissed calls, with the same steps and order as branches 0 and 1.
            2 -> {
                val mSettingsActivity = activity as SettingsActivity
                if (mSettingsActivity.dismissedCallsSwitch.isPressed) {

                    if ((mSettingsActivity.settingsManager.settings.findByType(CallTypeSetting("DismissedCalls"))
                                    .flagList.getFlag().value != -1)
                    ) {
                        mSettingsActivity.dismissedCallsSwitch.isChecked = false
                        mSettingsActivity.showFlagDialog(
                                CallTypeSetting("DismissedCalls"),
                                mSettingsActivity.settingsManager.getDismissedCallsFlag()
                        )
                    }
                    mSettingsActivity.settingsManager.setDismissedCallsOn(mSettingsActivity.dismissedCallsSwitch.isChecked)
                    mSettingsActivity.settingsChanged = true

                    if (!isChecked) mSettingsActivity.showDisableDialog(mSettingsActivity.dismissedCallsTitle.text.toString(), true, mSettingsActivity.dismissedCallsSwitch, 3)
                    else mSettingsActivity.onSettingEnabled()
                    mSettingsActivity.refreshSettings()

                }
            }
            // Unknown calls, again the same steps and order.
            3 -> {
                val mSettingsActivity = activity as SettingsActivity
                if (mSettingsActivity.unknownCallsSwitch.isPressed) {
                    if ((mSettingsActivity.settingsManager.settings.findByType(CallTypeSetting("UnknownCalls"))
                                    .flagList.getFlag().value != -1)
                    ) {
                        mSettingsActivity.unknownCallsSwitch.isChecked = false
                        mSettingsActivity.showFlagDialog(
                                CallTypeSetting("UnknownCalls"),
                                mSettingsActivity.settingsManager.getUnknownCallsFlag()
                        )
                    }
                    mSettingsActivity.settingsManager.setUnknownCallsOn(mSettingsActivity.unknownCallsSwitch.isChecked)
                    mSettingsActivity.settingsChanged = true
                    if (!isChecked) mSettingsActivity.showDisableDialog(mSettingsActivity.unknownCallsTitle.text.toString(), true, mSettingsActivity.unknownCallsSwitch, 4)
                    else mSettingsActivity.onSettingEnabled()

                    mSettingsActivity.refreshSettings()
                }
            }
            // Dark mode has no isPressed guard, so a state set from code also sends a stat, saves
            // and rethemes the screen.
            4 -> {
                val mSettingsActivity = activity as SettingsActivity

                if (isChecked)
                    Calldorado.sendStat(mSettingsActivity.mContext, "dark_mode_enabled")
                else
                    Calldorado.sendStat(mSettingsActivity.mContext, "dark_mode_disabled")

                // Writes true to a private preferences file whatever the new state is, recording
                // only that a choice was made.
                val mSharedPreferences = mSettingsActivity.mContext.getSharedPreferences(
                        "dark_mode_default_checked", AppCompatActivity.MODE_PRIVATE
                )
                val mEditor = mSharedPreferences.edit()
                mEditor.putBoolean("dark_mod_default_checked", true)
                mEditor.apply()

                // The new state goes to three places: the DarkMode settings entry, persisted by
                // saveSettings, the darkModeUi field and the darkModeUI config key.
                mSettingsActivity.settingsManager.settings
                        .findByType(CallTypeSetting("DarkMode"))?.state = isChecked
                mSettingsActivity.settingsManager.saveSettings()
                val appConfig = mSettingsActivity.calldoradoApplication.configs.getAppConfig()
                appConfig.darkModeUi = isChecked
                appConfig.putBoolean("darkModeUI", isChecked, true, false)
                DebugLogger.debug(
                        "SettingsActivity",
                        "darkmodeSwitch: " + mSettingsActivity.settingsManager.isDarkModeOn() + " " +
                                mSettingsActivity.calldoradoApplication.configs.getAppConfig().isDarkModeUiEnabled()
                )
                // A local broadcast reaches only receivers in this app process registered for
                // DARK_MODE_EVENT; applyTheme then restyles this screen.
                val pushIntent = Intent("DARK_MODE_EVENT")
                LocalBroadcastManager.getInstance(mSettingsActivity).sendBroadcast(pushIntent)
                mSettingsActivity.applyTheme()
            }
            // Other calls: only a press to on does anything beyond the refresh, and with a
            // missed-calls flag it resets the switch and shows the same missed-calls flag dialog
            // as branch 0 instead of calling enableOtherCalls.
            5 -> {
                val mSettingsActivity = activity as SettingsActivity
                if (mSettingsActivity.otherCallsSwitch.isPressed) {

                    if (isChecked) {
                        if ((mSettingsActivity.settingsManager.hasMissedCallsFlag())) {
                            mSettingsActivity.otherCallsSwitch.isChecked = false
                            mSettingsActivity.showFlagDialog(
                                    CallTypeSetting("MissedCalls"),
                                    mSettingsActivity.settingsManager.getMissedCallsFlag()
                            )
                        } else {
                            mSettingsActivity.enableOtherCalls()
                        }
                    }
                    mSettingsActivity.refreshSettings()
                }
            }
            else -> {
                // Here the switch is the data-sell switch of the state legislation screen, and
                // checked means the user refuses data sharing; this branch has no isPressed guard.
                val stateLegislationActivity = activity as StateLegislationActivity
                if (isChecked) {
                    val state: LegislationUtil.UsaStates =
                            stateLegislationActivity.mStateSelected
                    // The event name ends with the state's display name lowercased in Locale.ROOT,
                    // which keeps the result independent of the device language, with spaces
                    // turned into underscores; a display name such as "Two Words" yields the
                    // suffix two_words.
                    StatsReceiver.broadcastEvent(
                        stateLegislationActivity,
                        "yourstateprivacyrights_legislation_settings_enabled_${state.displayName.lowercase(
                            Locale.ROOT).replace(
                            " ",
                            "_"
                        )}",
                        null
                    )
                    DebugLogger.debug("DataCollectionDebug", "setupDataSellSwitch:switch is checked on, setDataSellAccepted to false")
                    // Stores consent as refused, then stops third-party data collection and
                    // updates consent.
                    stateLegislationActivity.mPermissionsConfig.setDataSellAccepted(false)
                    ThirdPartyLibraries.stopDataCollection(stateLegislationActivity)
                    ThirdPartyLibraries.updateConsent(stateLegislationActivity)
                    Translations.getInstance(stateLegislationActivity)
                    // notify user with information about the last selection.
                    Toast.makeText(
                            stateLegislationActivity,
                            "Your personal data sharing is disabled.",
                            Toast.LENGTH_LONG
                    ).show()

                    // The listener, if one is set, receives false here; the off branch reports
                    // true after storing acceptance.
                    stateLegislationActivity.dataSellListener?.onDataSellResult(false)
                } else {
                    DebugLogger.debug("DataCollectionDebug", "setupDataSellSwitch:switch is checked off, setDataSellAccepted to true")
                    // Switching off only stores acceptance and informs the listener; unlike the on
                    // branch it sends no stat, makes no third-party call and shows no toast.
                    stateLegislationActivity.mPermissionsConfig.setDataSellAccepted(true)
                    stateLegislationActivity.dataSellListener?.onDataSellResult(true)
                }
            }
        }
    }
}
