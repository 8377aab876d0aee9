/*
 * Routes every click on the settings screen through one listener, whose actionId chooses the
 * action. Actions include building confirmation and info dialogs, opening the licenses, terms or
 * debug screens, showing call-type flag dialogs, toggling switches from their rows, and a hidden
 * debug-mode gesture. Most branches broadcast a usage stat through StatsReceiver before acting.
 * The debug gesture shares state with SettingsTimeoutTask: action 19 counts taps and schedules a
 * reset, and action 17 reads that count. Every value read or written lives on the SettingsActivity
 * passed in.
 */
package com.calldorado.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.AdsConfigValues;
import com.calldorado.log.DebugLogger;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.translations.Translations;
import com.calldorado.ui.debug_dialog_items.DebugActivity;
import com.calldorado.ui.dialogs.ConfirmDialog;
import com.calldorado.ui.settings.data_models.CallTypeSetting;
import com.calldorado.ui.settings.fragments.UsaLegislationBottomSheet;
import com.calldorado.util.CustomizationUtil;
import com.calldorado.util.LegislationUtil;
import com.calldorado.util.SnackbarUtil;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 20 have their own cases, and any other value
     * falls to the back-press default.
     */
    public final int actionId;
    public final SettingsActivity settingsActivity;

    public SettingsClickListener(SettingsActivity activity, int actionId) {
        this.actionId = actionId;
        this.settingsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity activity = this.settingsActivity;
        // Each case returns on its own, so no branch runs into the next.
        switch (this.actionId) {
            case 0: {
                int count = SettingsActivity.instanceCount;
                SettingsActivity current = this.settingsActivity;
                Translations.getInstance(current);
                Translations.getInstance(current);
                // Wraps the same activity. The do-not-sell listener receives it, and its
                // onActivityResult compares the stored sensitive-data flag with the location
                // permission.
                SensitiveDataResultCallback resultCallback = new SensitiveDataResultCallback(current);
                String cancelText = Translations.getInstance(current).cancel.toUpperCase();
                Translations.getInstance(current);
                String disableText = "DISABLE".toUpperCase();
                int color1 = CalldoradoApplication.getInstance(current).getColorConfig().getAccentColor();
                int color2 = CalldoradoApplication.getInstance(current).getColorConfig().getAccentColor();
                SettingsActivity$DoNotSellListener listener = new SettingsActivity$DoNotSellListener(current, resultCallback);
                // The dialog is stored in the activity's confirmDialog field, replacing any dialog
                // held there. Both button colors are the same accent color. The stat is broadcast
                // only after the dialog is built.
                current.confirmDialog = new ConfirmDialog(current, "Do not sell my data",
                        "By disabling to share your personal info you are restricting some of this app's free services and content.",
                        cancelText, disableText, color1, color2, listener);
                StatsReceiver.broadcastStats(current, "california_state_legislation_settings_opened", null);
                return;
            }
            case 1: {
                int count = SettingsActivity.instanceCount;
                SettingsActivity current = this.settingsActivity;
                // Title, message and negative text are read from activity fields at click time.
                // Unlike cases 0 and 4, this dialog is not stored on the activity.
                String title = current.dialogTitle;
                String message = current.dialogMessage;
                String cancelText = Translations.getInstance(current).cancel.toUpperCase();
                String negativeText = current.dialogNegativeText;
                int color1 = CalldoradoApplication.getInstance(current).getColorConfig().getAccentColor();
                int color2 = CalldoradoApplication.getInstance(current).getColorConfig().getAccentColor();
                SettingsActivity$ReactivateListener listener = new SettingsActivity$ReactivateListener(current);
                new ConfirmDialog(current, title, message, cancelText, negativeText, color1, color2, listener);
                return;
            }
            case 2: {
                int count = SettingsActivity.instanceCount;
                SettingsActivity current = this.settingsActivity;
                StatsReceiver.broadcastStats(current, "report_issues_settings_clicked", null);
                // The body is the three report-issue paragraphs joined by blank lines, giving
                // "A\n\nB\n\nC" for paragraphs A, B and C. show() displays the dialog right away.
                CustomizationUtil.createDialog(current, Translations.getInstance(current.mContext).reportIssueTitle,
                        Translations.getInstance(current.mContext).reportIssueParagraph1 + "\n\n"
                                + Translations.getInstance(current.mContext).reportIssueParagraph2 + "\n\n"
                                + Translations.getInstance(current.mContext).reportIssueParagraph3,
                        Translations.getInstance(current.mContext).reportIssueButton,
                        Translations.getInstance(current.mContext).close,
                        new SettingsActivity$ReportIssueListener(current)).show();
                return;
            }
            case 3: {
                int count = SettingsActivity.instanceCount;
                SettingsActivity current = this.settingsActivity;
                StatsReceiver.broadcastStats(current, "ad_personalization_settings_click", null);
                // All texts come from Translations. The close label is upper-cased, while the
                // button label is used as translated.
                CustomizationUtil.createDialog(current, Translations.getInstance(current.mContext).adPersonalizationTitle,
                        Translations.getInstance(current.mContext).adPersonalizationMessage,
                        Translations.getInstance(current.getApplicationContext()).adPersonalizationButton,
                        Translations.getInstance(current.getApplicationContext()).close.toUpperCase(),
                        new SettingsActivity$AdPersonalizationListener(current)).show();
                return;
            }
            case 4: {
                int count = SettingsActivity.instanceCount;
                SettingsActivity current = this.settingsActivity;
                StatsReceiver.broadcastStats(current, "delete_your_data_and_content_settings_click", null);
                String title = Translations.getInstance(current).deleteDataTitle;
                String message = Translations.getInstance(current).deleteDataMessage;
                String cancelText = Translations.getInstance(current).cancel.toUpperCase();
                String deleteText = Translations.getInstance(current).deleteDataButton.toUpperCase();
                int color1 = CalldoradoApplication.getInstance(current).getColorConfig().getAccentColor();
                int color2 = CalldoradoApplication.getInstance(current).getColorConfig().getAccentColor();
                SettingsActivity$DeleteDataListener listener = new SettingsActivity$DeleteDataListener(current);
                // Stored in confirmDialog as in case 0. Both button labels are upper-cased, so a
                // cancel text of "Cancel" is shown as "CANCEL".
                current.confirmDialog = new ConfirmDialog(current, title, message, cancelText, deleteText, color1, color2, listener);
                return;
            }
            case 5: {
                int count = SettingsActivity.instanceCount;
                StatsReceiver.broadcastStats(activity, "licenses_settings_clicked", null);
                // Starts LicensesActivity on top of the settings screen after the stat is sent.
                activity.startActivity(new Intent(activity, LicensesActivity.class));
                return;
            }
            case 6: {
                int count = SettingsActivity.instanceCount;
                StatsReceiver.broadcastStats(activity, "yourstateprivacyrights_legislation_settings_opened", null);
                // The bottom sheet receives the activity's current legislation user and is added
                // to the fragment manager under the tag "RYC".
                LegislationUtil.USALegislationUser user = activity.usaLegislationUser;
                UsaLegislationBottomSheet bottomSheet = new UsaLegislationBottomSheet(user);
                bottomSheet.show(activity.getSupportFragmentManager(), "RYC");
                return;
            }
            case 7: {
                int count = SettingsActivity.instanceCount;
                // Cases 7 and 8 both open the missed-calls flag dialog. Cases 7 to 11 each pass a
                // call type together with that type's current flag from settingsManager.
                activity.showFlagDialog(new CallTypeSetting("MissedCalls"), activity.settingsManager.getMissedCallsFlag());
                return;
            }
            case 8: {
                int count = SettingsActivity.instanceCount;
                activity.showFlagDialog(new CallTypeSetting("MissedCalls"), activity.settingsManager.getMissedCallsFlag());
                return;
            }
            case 9: {
                int count = SettingsActivity.instanceCount;
                activity.showFlagDialog(new CallTypeSetting("CompletedCalls"), activity.settingsManager.getCompletedCallsFlag());
                return;
            }
            case 10: {
                int count = SettingsActivity.instanceCount;
                activity.showFlagDialog(new CallTypeSetting("DismissedCalls"), activity.settingsManager.getDismissedCallsFlag());
                return;
            }
            case 11: {
                int count = SettingsActivity.instanceCount;
                activity.showFlagDialog(new CallTypeSetting("UnknownCalls"), activity.settingsManager.getUnknownCallsFlag());
                return;
            }
            case 12: {
                // Marks the switch pressed for visual feedback, then toggle() flips its checked
                // state as a tap on the switch itself would. Cases 12 to 16 do the same for the
                // dark-mode switch and the four call-type switches.
                activity.darkSwitch.setPressed(true);
                activity.darkSwitch.toggle();
                return;
            }
            case 13: {
                activity.missedCallsSwitch.setPressed(true);
                activity.missedCallsSwitch.toggle();
                return;
            }
            case 14: {
                activity.completedCallsSwitch.setPressed(true);
                activity.completedCallsSwitch.toggle();
                return;
            }
            case 15: {
                activity.dismissedCallsSwitch.setPressed(true);
                activity.dismissedCallsSwitch.toggle();
                return;
            }
            case 16: {
                activity.unknownCallsSwitch.setPressed(true);
                activity.unknownCallsSwitch.toggle();
                return;
            }
            case 17: {
                // Toggles debug mode when the tap counter has reached two
                int tapCount = activity.debugTapCount;
                // Acts only when the count is exactly two. Example: taps on action 19 at 0 ms and
                // 900 ms, then this tap at 1500 ms, toggle debug mode. A third tap on 19 (count 3)
                // or waiting past the 2000 ms reset (count 0) does nothing.
                if (tapCount > 0 && tapCount == 2) {
                    AdsConfigValues adsConfig = activity.calldoradoApplication.configs.getDebugConfig();
                    boolean debugMode = !activity.calldoradoApplication.configs.getDebugConfig().isDebugMode();
                    // The new mode is the opposite of the stored one. It is written into the debug
                    // config object before the logger switches are set to follow it.
                    adsConfig.debugMode = debugMode;
                    DebugLogger.getInstance(activity);
                    // All five logger switches take the new mode, so turning debug off also
                    // silences warnings and errors.
                    DebugLogger.logEnabled = debugMode;
                    DebugLogger.fileLogEnabled = debugMode;
                    DebugLogger.performanceEnabled = debugMode;
                    DebugLogger.warnEnabled = debugMode;
                    DebugLogger.errorEnabled = debugMode;
                    // The mode is stored through storeValue under the key cfgQWCB. The debug views
                    // are then refreshed, and a snackbar shows the mode read back from the config
                    // as "true" or "false".
                    adsConfig.storeValue("cfgQWCB", debugMode, false, true);
                    activity.updateDebugViews();
                    SnackbarUtil.showSnackbar(activity, activity.rootView, "" + activity.calldoradoApplication.configs.getDebugConfig().isDebugMode());
                }
                // The count is cleared whether or not the toggle happened, so each attempt needs
                // two fresh taps. debugTapResetPending stays set here, so the reset scheduled by
                // case 19 still runs later.
                activity.debugTapCount = 0;
                return;
            }
            case 18: {
                StatsReceiver.sendStat(activity.mContext, "settings_click_readterms");
                String termsUrl = activity.termsUrl;
                // The resolveActivity check skips startActivity when no app handles ACTION_VIEW
                // for the terms URL. Without it, startActivity would throw
                // ActivityNotFoundException.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(termsUrl));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                return;
            }
            case 19: {
                // Every tap increments the counter. Only the first tap of a window schedules a
                // reset, because debugTapResetPending guards the scheduling.
                ++activity.debugTapCount;
                if (!activity.debugTapResetPending) {
                    activity.debugTapResetPending = true;
                    SettingsTimeoutTask resetTask = new SettingsTimeoutTask(activity, 2);
                    // After 2000 ms, task 2 posts task 3 to the UI thread, which zeroes the count
                    // and clears the pending flag. Example: taps at 0, 500 and 2500 ms give counts
                    // 1 and 2, then the reset at 2000 ms zeroes the count, so the 2500 ms tap
                    // gives 1 and opens a new window.
                    activity.handler.postDelayed(resetTask, 2000L);
                }
                return;
            }
            case 20: {
                // While debug mode is off, this click is ignored.
                if (activity.calldoradoApplication.configs.getDebugConfig().isDebugMode()) {
                    activity.startActivity(new Intent(activity, DebugActivity.class));
                }
                return;
            }
            default: {
                int count = SettingsActivity.instanceCount;
                // Any unlisted action id behaves like the back button.
                activity.onBackPressed();
                return;
            }
        }
    }
}
