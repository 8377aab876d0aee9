/*
 * Key listener for the re-opt-in or re-activate dialog that passes a back key press on to the
 * settings activity.
 */
package com.calldorado.ui.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calldorado.log.DebugLogger;

public final class ReoptinBackKeyListener implements DialogInterface.OnKeyListener {
    public final SettingsActivity activity;

    public ReoptinBackKeyListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int count = SettingsActivity.instanceCount;

        SettingsActivity settingsActivity = this.activity;
        DebugLogger.debug("SettingsActivity", "back from reoptin/reactivate dialog");
        // 4 is the back key
        if (keyCode == 4) {
            settingsActivity.onReoptinDialogBack();
        }
        // Returning true for every key makes the dialog consume all keys. The key action is not
        // checked, so onReoptinDialogBack runs for both the down event and the up event of a back
        // press.
        return true;
    }
}
