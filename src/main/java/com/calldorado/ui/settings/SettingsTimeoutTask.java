/*
 * Runs one of several jobs for SettingsActivity, chosen by taskId. Task 0 handles the in-app
 * data-clearing timeout, and task 1 posts task 0 to the UI thread unless clearing has already
 * finished. Task 2 posts task 3, and task 3 or any other id resets the debug tap counter used by
 * SettingsClickListener.
 */
package com.calldorado.ui.settings;

import com.calldorado.log.DebugLogger;
import com.calldorado.util.third_party.CalldoradoThirdPartyAsync;

public final class SettingsTimeoutTask implements Runnable {
    public final int taskId;
    public final SettingsActivity activity;

    public SettingsTimeoutTask(SettingsActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                int count = SettingsActivity.instanceCount;
                DebugLogger.debug("SettingsActivity", "Inapp timeout! Moving on.");
                // Set before branching, so the timeout is recorded whichever branch follows.
                this.activity.inAppTimedOut = true;
                if (this.activity.cdoThirdPartyDataCleared) {
                    DebugLogger.debug("SettingsActivity", "setTimeOutTask inApp3rdPartyDataCleared = "
                            + this.activity.inAppThirdPartyDataCleared);
                    // The inAppThirdPartyDataCleared check keeps this path from calling
                    // onThirdPartyDataCleared again once the flag is set.
                    if (!this.activity.inAppThirdPartyDataCleared) {
                        this.activity.inAppThirdPartyDataCleared = true;
                        this.activity.onThirdPartyDataCleared();
                    }
                } else {
                    DebugLogger.debug("SettingsActivity", "cdo3rdPartyDataCleared not cleared..clearing them now");
                    // The flag is set before the async job starts, so a later task 1 sees it and
                    // does not post task 0 again.
                    this.activity.inAppThirdPartyDataCleared = true;
                    SettingsActivity$ThirdPartyDataClearedListener listener = new SettingsActivity$ThirdPartyDataClearedListener(this.activity);
                    CalldoradoThirdPartyAsync async = new CalldoradoThirdPartyAsync();
                    async.context = this.activity;
                    async.callback = listener;
                    async.execute();
                }
                return;
            }
            case 1: {
                if (!this.activity.inAppThirdPartyDataCleared) {
                    // Task 0 then runs on the UI thread, where it changes activity fields and
                    // starts the async job.
                    this.activity.runOnUiThread(new SettingsTimeoutTask(this.activity, 0));
                }
                return;
            }
            case 2: {
                int count = SettingsActivity.instanceCount;
                this.activity.runOnUiThread(new SettingsTimeoutTask(this.activity, 3));
                return;
            }
            default: {
                // Resets the debug tap counter
                this.activity.debugTapCount = 0;
                // Clearing the pending flag lets the next tap on action 19 schedule a new reset.
                this.activity.debugTapResetPending = false;
            }
        }
    }
}
